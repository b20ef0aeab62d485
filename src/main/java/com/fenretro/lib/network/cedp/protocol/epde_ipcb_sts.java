/*
 * Names the bit flags of an IPCB status word as int constants and converts between each flag and
 * its spelled name. The constants are collected into the parallel value and name arrays. The two
 * static methods pass those arrays to the same-named three-argument helpers inherited from
 * EDPEnum, so lookups see exactly the listed entries.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_ipcb_sts extends EDPEnum
{
	/**
	 * READY is zero, so it is the status with no flag bit set. Every other constant below is one
	 * distinct bit from 0x0001 to 0x8000, so flags can be combined with OR; for example, PSD | HLD
	 * gives 0x0003.
	 */
	public final static int EPK_CDP_LIK_IPCB_STS_READY	= 0X0000;
	public final static int EPK_CDP_LIK_IPCB_STS_PSD	= 0X0001;
	public final static int EPK_CDP_LIK_IPCB_STS_HLD    = 0X0002;
	public final static int EPK_CDP_LIK_IPCB_STS_DCT	= 0X0004;
	public final static int EPK_CDP_LIK_IPCB_STS_EDM	= 0X0008;
	public final static int EPK_CDP_LIK_IPCB_STS_WRT	= 0X0010;
	public final static int EPK_CDP_LIK_IPCB_STS_RD	    = 0X0020;
	public final static int EPK_CDP_LIK_IPCB_STS_WTF	= 0X0040;
	public final static int EPK_CDP_LIK_IPCB_STS_MVE	= 0X0080;
	public final static int EPK_CDP_LIK_IPCB_STS_SYS    = 0X0100;
	public final static int EPK_CDP_LIK_IPCB_STS_DLY	= 0X0200;
	public final static int EPK_CDP_LIK_IPCB_STS_WT	    = 0X0400;
	public final static int EPK_CDP_LIK_IPCB_STS_PLS	= 0X0800;
	public final static int EPK_CDP_LIK_IPCB_STS_INT	= 0X1000;
	public final static int EPK_CDP_LIK_IPCB_STS_EMT	= 0X2000;
	public final static int EPK_CDP_LIK_IPCB_STS_IMD	= 0X4000;
	public final static int EPK_CDP_LIK_IPCB_STS_ERL	= 0X8000;

    /**
     * The 17 entries here line up by index with name below, and name[i] spells the constant held
     * at value[i]. When adding a flag, add it to both arrays at the same position so their order
     * and length stay equal.
     */
    public static int[] value = { EPK_CDP_LIK_IPCB_STS_READY, EPK_CDP_LIK_IPCB_STS_PSD, EPK_CDP_LIK_IPCB_STS_HLD, EPK_CDP_LIK_IPCB_STS_DCT, EPK_CDP_LIK_IPCB_STS_EDM, EPK_CDP_LIK_IPCB_STS_WRT, EPK_CDP_LIK_IPCB_STS_RD, EPK_CDP_LIK_IPCB_STS_WTF , EPK_CDP_LIK_IPCB_STS_MVE, EPK_CDP_LIK_IPCB_STS_SYS, EPK_CDP_LIK_IPCB_STS_DLY, EPK_CDP_LIK_IPCB_STS_WT, EPK_CDP_LIK_IPCB_STS_PLS, EPK_CDP_LIK_IPCB_STS_INT, EPK_CDP_LIK_IPCB_STS_EMT, EPK_CDP_LIK_IPCB_STS_IMD, EPK_CDP_LIK_IPCB_STS_ERL};
    public static String[] name = { "EPK_CDP_LIK_IPCB_STS_READY", "EPK_CDP_LIK_IPCB_STS_PSD", "EPK_CDP_LIK_IPCB_STS_HLD", "EPK_CDP_LIK_IPCB_STS_DCT", "EPK_CDP_LIK_IPCB_STS_EDM", "EPK_CDP_LIK_IPCB_STS_WRT", "EPK_CDP_LIK_IPCB_STS_RD", "EPK_CDP_LIK_IPCB_STS_WTF" , "EPK_CDP_LIK_IPCB_STS_MVE", "EPK_CDP_LIK_IPCB_STS_SYS", "EPK_CDP_LIK_IPCB_STS_DLY", "EPK_CDP_LIK_IPCB_STS_WT", "EPK_CDP_LIK_IPCB_STS_PLS", "EPK_CDP_LIK_IPCB_STS_INT", "EPK_CDP_LIK_IPCB_STS_EMT", "EPK_CDP_LIK_IPCB_STS_IMD", "EPK_CDP_LIK_IPCB_STS_ERL"};

    public static String enum2Text(int z_enum)
    {
        return enum2Text(z_enum, value, name);
    }

    public static int text2Enum(String enum_name)
    {
        return text2Enum(enum_name, value, name);
    }
}
