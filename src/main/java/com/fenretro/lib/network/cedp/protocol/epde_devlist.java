/*
 * Names the driver-operation bit flags carried in dvpar as int constants and converts between
 * those constants and their printable names. The first word uses one bit per flag, from 0x1 up to
 * 0x40000000. A second word of flags starts again at bit 0. The value and name arrays are
 * index-aligned, and text2Enum and enum2Text hand both arrays to the shared EDPEnum helpers, so a
 * new flag needs its constant plus an entry at the same position in both arrays.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_devlist extends EDPEnum	{
	// driver operations (for dvpar)	
	public static final int	 EPK_CDP_CRK_DOPR_FCSRC = 0x000001;
	public static final int	 EPK_CDP_CRK_DOPR_FCDST = 0x000002;
	public static final int	 EPK_CDP_CRK_DOPR_FDEL  = 0x000004;
	public static final int	 EPK_CDP_CRK_DOPR_FPSRC = 0x000008;
	public static final int 	 EPK_CDP_CRK_DOPR_FPDST = 0x000010;
	public static final int 	 EPK_CDP_CRK_DOPR_FREN  = 0x000020;
	public static final int 	 EPK_CDP_CRK_DOPR_FTRNS = 0x000040;
	public static final int	 EPK_CDP_CRK_DOPR_FVIEW = 0x000080;
	public static final int	 EPK_CDP_CRK_DOPR_WCRT  = 0x000100;
	public static final int	 EPK_CDP_CRK_DOPR_WREM  = 0x000200;
	public static final int     EPK_CDP_CRK_DOPR_WDEL  = 0x000400;
	public static final int     EPK_CDP_CRK_DOPR_WDSP  = 0x000800;
	public static final int 	 EPK_CDP_CRK_DOPR_WNDOP = 0x001000;
	public static final int     EPK_CDP_CRK_DOPR_CHREAD = 0x002000; 
	public static final int     EPK_CDP_CRK_DOPR_CHWRIT = 0x004000; 
	public static final int     EPK_CDP_CRK_DOPR_SWAP = 0x008000; 
	/**
	 * BINARY holds the same bit as SWAP, 0x008000, so a mask test for either one also matches the
	 * other.
	 */
	public static final int 	 EPK_CDP_CRK_DOPR_BINARY = 0x008000; 
	public static final int 	 EPK_CDP_CRK_DOPR_RDF = 0x010000; 
	public static final int     EPK_CDP_CRK_DOPR_ASREAD = 0x020000;
	public static final int     EPK_CDP_CRK_DOPR_ASWRIT = 0x040000;
	public static final int     EPK_CDP_CRK_DOPR_UPDL2 = 0x080000;
	public static final int     EPK_CDP_CRK_DOPR_UCL = 0x100000;
	public static final int     EPK_CDP_CRK_DOPR_SDEV = 0x200000;
	public static final int     EPK_CDP_CRK_DOPR_GDEV = 0x400000;
	public static final int     EPK_CDP_CRK_DOPR_ATTH = 0x800000;
	/**
	 * MOUNT is bit 24, 0x1000000; from here on the literals drop their zero padding but still
	 * climb one bit at a time.
	 */
	public static final int     EPK_CDP_CRK_DOPR_MOUNT = 0x1000000;
	public static final int     EPK_CDP_CRK_DOPR_DISMNT = 0x2000000;
	public static final int     EPK_CDP_CRK_DOPR_DVCNT = 0x4000000;
	public static final int     EPK_CDP_CRK_DOPR_VOLSPC = 0x8000000;
	public static final int     EPK_CDP_CRK_DOPR_DETH = 0x10000000; 
	public static final int     EPK_CDP_CRK_DOPR_IOXTN = 0x20000000;
	/**
	 * RND is bit 30, the highest flag here; bit 31, the int sign bit, is left unused, so any OR of
	 * these first-word flags stays a non-negative int.
	 */
	public static final int     EPK_CDP_CRK_DOPR_RND  = 0x40000000;

	// driver operations number 2 (for dvpar)        
	public static final int     EPK_CDP_CRK_DOPR2_FDOPT = 0x00000001;
	/**
	 * Second-word flags reuse the low bits 0x01 through 0x10, the same values as FCSRC through
	 * FPDST, so they have to be kept in a separate int from first-word flags to be told apart.
	 */
	public static final int     EPK_CDP_CRK_DOPR2_FUBSRC = 0x00000002; 
	public static final int     EPK_CDP_CRK_DOPR2_FUBDST = 0x00000004;
	public static final int     EPK_CDP_CRK_DOPR2_FUDC = 0x00000008;
	public static final int     EPK_CDP_CRK_DOPR2_WC4G = 0x00000010;	
	
		
	/**
	 * Both conversions pass this class's value and name arrays to the EDPEnum statics, so their
	 * results depend on those two arrays staying aligned.
	 */
	public static int text2Enum(String enum_name){ return EDPEnum.text2Enum(enum_name, value, name); }
	public static String enum2Text(int z_enum){ return EDPEnum.enum2Text(z_enum, value, name); }
	
	/**
	 * Entry i pairs with name[i]; there are 37 entries, the 32 first-word flags followed by the 5
	 * second-word flags.
	 */
	public static int value[] = { EPK_CDP_CRK_DOPR_FCSRC, EPK_CDP_CRK_DOPR_FCDST, EPK_CDP_CRK_DOPR_FDEL,
								   EPK_CDP_CRK_DOPR_FPSRC, EPK_CDP_CRK_DOPR_FPDST, EPK_CDP_CRK_DOPR_FREN,
								   EPK_CDP_CRK_DOPR_FTRNS, EPK_CDP_CRK_DOPR_FVIEW, EPK_CDP_CRK_DOPR_WCRT,
								   EPK_CDP_CRK_DOPR_WREM, EPK_CDP_CRK_DOPR_WDEL, EPK_CDP_CRK_DOPR_WDSP,
								   EPK_CDP_CRK_DOPR_WNDOP, EPK_CDP_CRK_DOPR_CHREAD, EPK_CDP_CRK_DOPR_CHWRIT,
								   EPK_CDP_CRK_DOPR_SWAP, EPK_CDP_CRK_DOPR_BINARY, EPK_CDP_CRK_DOPR_RDF,
								   EPK_CDP_CRK_DOPR_ASREAD, EPK_CDP_CRK_DOPR_ASWRIT, EPK_CDP_CRK_DOPR_UPDL2,
								   EPK_CDP_CRK_DOPR_UCL, EPK_CDP_CRK_DOPR_SDEV, EPK_CDP_CRK_DOPR_GDEV,
								   EPK_CDP_CRK_DOPR_ATTH, EPK_CDP_CRK_DOPR_MOUNT, EPK_CDP_CRK_DOPR_DISMNT,
								   EPK_CDP_CRK_DOPR_DVCNT, EPK_CDP_CRK_DOPR_VOLSPC, EPK_CDP_CRK_DOPR_DETH,
								   EPK_CDP_CRK_DOPR_IOXTN, EPK_CDP_CRK_DOPR_RND,EPK_CDP_CRK_DOPR2_FDOPT, 
								   EPK_CDP_CRK_DOPR2_FUBSRC, EPK_CDP_CRK_DOPR2_FUBDST, EPK_CDP_CRK_DOPR2_FUDC, 
								   EPK_CDP_CRK_DOPR2_WC4G
								   };
								   
	
	/**
	 * Each string repeats its constant's identifier at the same index as in value[], so reordering
	 * one array without the other would pair values with the wrong names.
	 */
	public static String name[] = { "EPK_CDP_CRK_DOPR_FCSRC", "EPK_CDP_CRK_DOPR_FCDST", "EPK_CDP_CRK_DOPR_FDEL",
		 							 "EPK_CDP_CRK_DOPR_FPSRC", "EPK_CDP_CRK_DOPR_FPDST", "EPK_CDP_CRK_DOPR_FREN",
		 							 "EPK_CDP_CRK_DOPR_FTRNS", "EPK_CDP_CRK_DOPR_FVIEW", "EPK_CDP_CRK_DOPR_WCRT",
		 							 "EPK_CDP_CRK_DOPR_WREM", "EPK_CDP_CRK_DOPR_WDEL", "EPK_CDP_CRK_DOPR_WDSP",
		 							 "EPK_CDP_CRK_DOPR_WNDOP", "EPK_CDP_CRK_DOPR_CHREAD", "EPK_CDP_CRK_DOPR_CHWRIT",
		 							 "EPK_CDP_CRK_DOPR_SWAP", "EPK_CDP_CRK_DOPR_BINARY", "EPK_CDP_CRK_DOPR_RDF",
		 							 "EPK_CDP_CRK_DOPR_ASREAD", "EPK_CDP_CRK_DOPR_ASWRIT", "EPK_CDP_CRK_DOPR_UPDL2",
		 							 "EPK_CDP_CRK_DOPR_UCL", "EPK_CDP_CRK_DOPR_SDEV", "EPK_CDP_CRK_DOPR_GDEV",
		 							 "EPK_CDP_CRK_DOPR_ATTH", "EPK_CDP_CRK_DOPR_MOUNT", "EPK_CDP_CRK_DOPR_DISMNT",
		 							 "EPK_CDP_CRK_DOPR_DVCNT", "EPK_CDP_CRK_DOPR_VOLSPC", "EPK_CDP_CRK_DOPR_DETH",
		 							 "EPK_CDP_CRK_DOPR_IOXTN", "EPK_CDP_CRK_DOPR_RND", "EPK_CDP_CRK_DOPR2_FDOPT", 
		 							 "EPK_CDP_CRK_DOPR2_FUBSRC", "EPK_CDP_CRK_DOPR2_FUBDST", "EPK_CDP_CRK_DOPR2_FUDC", 
		 							 "EPK_CDP_CRK_DOPR2_WC4G"
									 };
								   
	
}
