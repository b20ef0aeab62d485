/*
 * Declares the two codes of facility 98: 32964608 plus 98 times 512 gives 33014784 at offset 0,
 * and PUE_LASTEXT is at offset 1.
 */
package com.fenretro.lib.network.errorcodes;

public final class pue_code {

	  static final public int FACIL_PUE                = 98;
	  static final public int PUE_PRIVUSEREVENT        = 33014784;
	  static final public int PUE_LASTEXT              = 33014785;
}
