package com.fenretro.lib.network.errorcodes;

public final class hmp_code {
  /**
   * '\177' is an octal char literal for 127, widened to int. The codes below use indices 257 to
   * 272 of facility 127's block, for example 32964608 + 127 * 512 + 257 = 33029889.
   */
  public static final int FACIL_HMP	=	'\177';
 
  public static final int HMP_UOP	=	33029889;	/* Unknown opcode */
  public static final int HMP_NUSED1	=	33029890;	/* IVP is invalid. */
  public static final int HMP_NUSED2	=	33029891;	/* Invalid CPU. */
  public static final int HMP_NUSED3	=	33029892;	/* No card assigned at this location. */
  public static final int HMP_IVP	=	33029893; /* Local card or device is not available. */
  public static final int HMP_CPU	=	33029894;	/* CPU has not been assigned to HMP. */
  public static final int HMP_NOCB	=	33029895;	/* Out of HMP local control blocks. */
  public static final int HMP_NUSED4	=	33029896;	/* Out of IRB's. */
  public static final int HMP_NUSED5	=	33029897;	/* Out of SRB's. */
  public static final int HMP_NOSHR	=	33029898;	/* Request too large for shared memory. */
  public static final int HMP_NUSED6	=	33029899;	/* Can't find shared buffer. */
  public static final int HMP_NOIRB	=	33029900;	/* HMP global control blocks. */
  public static final int HMP_NOSRB	=	33029901;	/* Out of SRB's. */
  public static final int HMP_MBXINT	=	33029902;	/* Mailbox interrupt already enabled. */
  public static final int HMP_ACTIVE	=	33029903; /* Program active - cant detach */
	//	HMP can't be detached.
  public static final int HMP_LASTEXT	=	33029904;
};
//	End of HMP package error codes.
