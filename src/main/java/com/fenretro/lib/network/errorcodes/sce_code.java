/*
 * Declares int codes for facility 102. 32964608 plus 102 times 512 gives 33016832, which is
 * SCE_CNTRL_C_MOVE1 at offset 0. The constants then rise by one to SCE_CNTRL_C_WTF at offset 9,
 * with SCE_LASTEXT one above it at offset 10.
 */
package com.fenretro.lib.network.errorcodes;

public final class sce_code {

	  static final public int FACIL_SCE = 102;

	  static final public int SCE_CNTRL_C_MOVE1 = 33016832;

	  static final public int SCE_CNTRL_C_MOVE2 = 33016833;
	  static final public int SCE_CNTRL_C_MOVE3 = 33016834;
	  static final public int SCE_CNTRL_C_MOVE4 = 33016835;
	  static final public int SCE_CNTRL_C_SYSC = 33016836;
	  static final public int SCE_CNTRL_C_PULSE = 33016837;
	  static final public int SCE_CNTRL_C_READ = 33016838;
	  static final public int SCE_CNTRL_C_DELAY = 33016839;
	  static final public int SCE_CNTRL_C_WAIT = 33016840;
	  static final public int SCE_CNTRL_C_WTF = 33016841;

	  static final public int SCE_LASTEXT               = 33016842;
}
