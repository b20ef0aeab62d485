package com.fenretro.lib.network.cedp.protocol;

/**
 * Identifiers restart at 1 in each group, so the same number names different entries in different
 * groups and means something only together with its group. These are compile-time constants too
 * and are copied into callers.
 */
public final class ss_offst {

	// Alongside 1D's specific setup group identifiers.

	public static final int A_ALONG_1D_ALGORITHM = 1;

	public static final int A_ALONG_1D_CAL_DATA = 17;

	public static final int A_ALONG_1D_AXNOCNFG = 24;

	// Alongside 2D's specific setup group identifiers.

	public static final int A_ALONG_2D_JOG_JNT_OVR = 1;

	/**
	 * The 2D group uses 1, 2 and 4; 3 is not assigned.
	 */
	public static final int A_ALONG_2D_AX_TYPE = 2;

	public static final int A_ALONG_2D_AX_CNFG = 4;

	// Attended Alongside 1D's specific setup group identifiers.

	public static final int C_ALONG_1D_ATT_AUX_SET_PID = 13;

	public static final int C_ALONG_1D_CAL_FLAG = 14;

	// Build Number's specific setup group identifiers.

	public static final int B_ALONG_1D_NS_BUILD_ID = 29;

	// Ethernet Network Interface's specific setup group identifiers.

	public static final int NET_L_IPADDR = 1;

	public static final int NET_L_HOSTNAME = 2;

	public static final int NET_L_SUBNET = 3;

	public static final int NET_L_IPHOST = 4;

	public static final int NET_L_SPARE = 5;

	public static final int NET_L_GATEWAY = 6;

	// Dual Drive's specific setup group identifiers.

	public static final int DFT_DV_PDL_OUT = 1;

	/**
	 * Dual Drive identifiers run 1 to 13 with no gaps.
	 */
	public static final int DFT_DV_DV_SYS = 2;

	public static final int DFT_DV_DV_BCK = 3;

	public static final int DFT_DV_DV_TMP = 4;

	public static final int DFT_DV_DV_COM = 5;

	public static final int DFT_DV_DV_UNUSED = 6;

	public static final int DFT_DV_DV_FUI = 7;

	public static final int DFT_DV_DV_COMP = 8;

	public static final int DFT_DV_DV_CNFG = 9;

	public static final int DFT_DV_DV_UTIL = 10;

	public static final int DFT_DV_DV_USER = 11;

	public static final int DFT_DV_DV_LIB = 12;

	public static final int DFT_DV_DV_TEMP = 13;
}
