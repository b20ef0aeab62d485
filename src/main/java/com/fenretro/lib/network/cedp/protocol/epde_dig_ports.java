package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Port type codes are distinct numbers, not bit flags. PLC_BIT 0x0007 has the same bits as DIN,
 * DOUT and GO combined, so compare these for equality and never test them with a mask.
 */
public class epde_dig_ports extends EDPEnum{

	public static final int EPL_CDP_GBL_PORT_DIN         = 0x0001; //DIN digital port
	public static final int EPL_CDP_GBL_PORT_DOUT        = 0x0002; //DOUT digital port
	public static final int EPL_CDP_GBL_PLC_BIT          = 0x0007; //PLC bits for functions
	public static final int EPL_CDP_GBL_PORT_FDIN        = 0x000B; //FDIN digital port
	public static final int EPL_CDP_GBL_PORT_FDOUT       = 0x000C; //FDOUT digital port
	public static final int EPL_CDP_GBL_HDIN             = 0x000E; //HDIN  port
	public static final int EPL_CDP_GBL_PORT_IN          = 0x0014; //IN digital port
	public static final int EPL_CDP_GBL_PORT_OUT         = 0x0015; //OUT digital port
	public static final int EPL_CDP_GBL_WORD_BIT         = 0x001D; //WORD bits for CDP statements (PAL_LDO,PAL_WRI,PAL_RDO,PAL_RDI)
	public static final int EPL_CDP_GBL_FMI_BIT          = 0x001E; //Cosmetic emulation of CDP statements (DIN,...)
	public static final int EPL_CDP_GBL_FMO_BIT          = 0x001F; //Cosmetic emulation of CDP statements (SOT)
	/**
	 * These are declared out of numeric order. The lookup tables follow declaration order, not
	 * value order.
	 */
	public static final int EPL_CDP_GBL_PORT_GI          = 0x0003; //GI digital port
	public static final int EPL_CDP_GBL_PORT_GO          = 0x0004; //GO digital port
	public static final int EPL_CDP_GBL_PORT_SLI         = 0x0009; //SLI digital port
	public static final int EPL_CDP_GBL_PORT_SLO         = 0x000A; //SLO digital port
	public static final int EPL_CDP_GBL_PORT_BDI         = 0x000D; //BDI digital port
	public static final int EPL_CDP_GBL_PORT_BDO         = 0x001A; //BDO digital port
	
	public static int text2Enum(String enum_name){ return EDPEnum.text2Enum(enum_name, value, name); }
	public static String enum2Text(int z_enum){ return EDPEnum.enum2Text(z_enum, value, name); }
	
	/**
	 * Each position must match the string at the same position in name[]. A new port has to be
	 * added to both arrays at the same index.
	 */
	public static int value[] = { EPL_CDP_GBL_PORT_DIN, EPL_CDP_GBL_PORT_DOUT, EPL_CDP_GBL_PLC_BIT,
								   EPL_CDP_GBL_PORT_FDIN, EPL_CDP_GBL_PORT_FDOUT, EPL_CDP_GBL_HDIN,
								   EPL_CDP_GBL_PORT_IN, EPL_CDP_GBL_PORT_OUT, EPL_CDP_GBL_WORD_BIT,
								   EPL_CDP_GBL_FMI_BIT, EPL_CDP_GBL_FMO_BIT, EPL_CDP_GBL_PORT_GI,
								   EPL_CDP_GBL_PORT_GO, EPL_CDP_GBL_PORT_SLI, EPL_CDP_GBL_PORT_SLO,
								   EPL_CDP_GBL_PORT_BDI, EPL_CDP_GBL_PORT_BDO};
	
	public static String name[] = { "EPL_CDP_GBL_PORT_DIN", "EPL_CDP_GBL_PORT_DOUT", "EPL_CDP_GBL_PLC_BIT",
									 "EPL_CDP_GBL_PORT_FDIN", "EPL_CDP_GBL_PORT_FDOUT", "EPL_CDP_GBL_HDIN",
									 "EPL_CDP_GBL_PORT_IN", "EPL_CDP_GBL_PORT_OUT", "EPL_CDP_GBL_WORD_BIT",
									 "EPL_CDP_GBL_FMI_BIT", "EPL_CDP_GBL_FMO_BIT", "EPL_CDP_GBL_PORT_GI",
									 "EPL_CDP_GBL_PORT_GO", "EPL_CDP_GBL_PORT_SLI", "EPL_CDP_GBL_PORT_SLO",
									 "EPL_CDP_GBL_PORT_BDI", "EPL_CDP_GBL_PORT_BDO"};
	
}
