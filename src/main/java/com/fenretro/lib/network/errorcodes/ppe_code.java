/*
 * Declares int error codes for facility 6 as compile-time constants, so javac copies each value
 * into any class that reads it, and those classes must be recompiled when a value changes. Each
 * code equals 32964608 plus FACIL_PPE times 512 plus a small offset: PPE_OPEN_ERR is 32964608 +
 * 3072 + 1 = 32967681.
 */
package com.fenretro.lib.network.errorcodes;

public final class ppe_code {

	  /**
	   * Times 512 this gives 3072, which places every code of this class between 32967680 and
	   * 32968191.
	   */
	  static final public int FACIL_PPE                = 6;

	  static final public int PPE_OPEN_ERR            = 32967681;
	  static final public int PPE_PREV_PROT           = 32967682;
	  static final public int PPE_INV_VERIF           = 32967683;
	  static final public int PPE_INV_PASSWORD        = 32967684;
	  static final public int PPE_PASSWORD_PROMPT     = 32967685;
	  static final public int PPE_VERIFY_PROMPT       = 32967686;
	  static final public int PPE_FNAME_PROMPT        = 32967687;
	  static final public int PPE_DUP_OPTIONS         = 32967688;
	  static final public int PPE_INV_OPTION          = 32967689;
	  static final public int PPE_DUP_FNAME           = 32967690;
	  static final public int PPE_INV_FNAME           = 32967691;
	  static final public int PPE_PROT_NOT_ON         = 32967692;
	  static final public int PPE_OPEN_OUT_FILE       = 32967693;
	  static final public int PPE_SUCC_PROT_ON        = 32967694;
	  static final public int PPE_SUCC_PROT_OFF       = 32967695;
	  static final public int PPE_INVCODFILE          = 32967696;
	  static final public int PPE_COPYRIGHT_1         = 32967697;
	  static final public int PPE_COPYRIGHT_2         = 32967698;
	  static final public int PPE_COPYRIGHT_3         = 32967699;
	  static final public int PPE_ZERO_LEN_PW         = 32967700;
	  static final public int PPE_EZ_PROT             = 32967701;
	  static final public int PPE_NO_ROOT             = 32967702;
	  static final public int PPE_NO_LIC_FILE         = 32967703;
	  static final public int PPE_BAD_LIC_FILE        = 32967704;
	  static final public int PPE_ILLEGAL_LIC         = 32967705;
	  static final public int PPE_LICENSED_TO         = 32967706;
	  static final public int PPE_KEY_COPYRIGHT_1     = 32967707;
	  static final public int PPE_C4GPROTKEY          = 32967708;

	  /**
	   * The offsets jump from 28 to 99 here. PPE_LASTEXT, at offset 100, is one above
	   * PPE_NEWER_PFILE and above every other code in the class.
	   */
	  static final public int PPE_NEWER_PFILE         = 32967779;
	  static final public int PPE_LASTEXT             = 32967780;

}
