package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * I/O status bits, limits and slot type codes, mirrored in the value and name tables for enum2Text
 * and text2Enum.
 */
public class epde_iodef extends EDPEnum {
	/*
	 * definitons
	 */
	public static final int EPK_CDP_CRB_IOSTATUS_ISPHYSICAL = 0x0000; 	/* physical - UNUSED */
	/**
	 * The CRB values are bit numbers for the CRK masks below. Each CRK mask equals 1 shifted left
	 * by its CRB partner; for example ISPRIV 8 gives 0x0100, and RW_OOR 0x10 (16) gives
	 * 0x00010000.
	 */
	public static final int EPK_CDP_CRB_IOSTATUS_ISVIRTUAL = 0x0001; 	/* virtual */
	public static final int EPK_CDP_CRB_IOSTATUS_ISFORCED = 0x0003; 	/* is forced - UNUSED*/
	public static final int EPK_CDP_CRB_IOSTATUS_ISPRIV = 0x0008; 	/* PRIVLIGED */
	public static final int EPK_CDP_CRB_IOSTATUS_DIGITAL = 0x0009; 	/* Digital(onoff) */
	public static final int EPK_CDP_CRB_IOSTATUS_RW_RO = 0x000A; 	/* Read only */
	public static final int EPK_CDP_CRB_IOSTATUS_INPUT = 0x000B; 	/* Input (RO or Virtual RW) */
	public static final int EPK_CDP_CRB_IOSTATUS_RW_POG = 0x000C; 	/* pog */
	public static final int EPK_CDP_CRB_IOSTATUS_ISSYSTEM = 0x000D; 	/* is system - use */
	public static final int EPK_CDP_CRB_IOSTATUS_ANALOG = 0x000E; 	/* Analog */
	public static final int EPK_CDP_CRB_IOSTATUS_RW_OOR = 0x0010; 	/* OOR */
	public static final int EPK_CDP_CRB_IOSTATUS_RW_NMP = 0x0011; 	/* NMP */
	public static final int EPK_CDP_CRB_IOSTATUS_RW_OPSD_RO = 0x0012; 	/*OPSD RO */
	public static final int EPK_CDP_CRB_IOSTATUS_ORG_DONTCARE = 0x0013; 	/* ORG doesn't care */
	/**
	 * Masks for the CRB bit numbers above. Bits 2, 4 to 7 and 15 have no constant.
	 */
	public static final int EPK_CDP_CRK_IOSTATUS_ISPHYSICAL = 0x0001; 	/* is physical - UNUSED*/
	public static final int EPK_CDP_CRK_IOSTATUS_ISVIRTUAL = 0x0002; 	/* is virtual */
	public static final int EPK_CDP_CRK_IOSTATUS_ISFORCED = 0x0008; 	/* is forced - UNUSED*/
	public static final int EPK_CDP_CRK_IOSTATUS_ISPRIV = 0x0100; 	/* is privliged */
	public static final int EPK_CDP_CRK_IOSTATUS_DIGITAL = 0x0200; 	/* Digital(onoff) */
	public static final int EPK_CDP_CRK_IOSTATUS_RW_RO = 0x0400; 	/* Read only */
	public static final int EPK_CDP_CRK_IOSTATUS_INPUT = 0x0800; 	/* Input (RO or Virtual RW) */
	public static final int EPK_CDP_CRK_IOSTATUS_RW_POG = 0x1000; 	/* can write via POG */
	public static final int EPK_CDP_CRK_IOSTATUS_ISSYSTEM = 0x2000; 	/* Use*/
	public static final int EPK_CDP_CRK_IOSTATUS_ANALOG = 0x4000; 	/* Analog */
	/**
	 * From here the masks pass sixteen bits. The highest is bit 19 (0x00080000), so a status word
	 * holding them needs at least 20 bits.
	 */
	public static final int EPK_CDP_CRK_IOSTATUS_RW_OOR = 0x00010000; 	/* Can write via OOR */
	public static final int EPK_CDP_CRK_IOSTATUS_RW_NMP = 0x00020000; 	/* Can write when np mastert */
	public static final int EPK_CDP_CRK_IOSTATUS_RW_OPSD_RO = 0x00040000; 	/* OPSD do not allow to write */
	public static final int EPK_CDP_CRK_IOSTATUS_ORG_DONTCARE = 0x00080000; 	/* ORG dine't care */
	/*
	 * Limits
	 */
	public static final int EPK_CDP_CRM_MAX_FMI = 159; 	/* Maximum number of flags input */
	public static final int EPK_CDP_CRM_MAX_FMO = 145; 	/* Maximum number of flags output */
	public static final int EPK_CDP_CRM_MAX_AIN = 66; 	/* Maximum number of analog input */
	public static final int EPK_CDP_CRM_MAX_AOUT = 66; 	/* Maximum number of analog output */
	/**
	 * The limits are counts, not masks or bit numbers.
	 */
	public static final int EPK_CDP_CRM_MAX_WORD = 512; 	/* Maximum number words */
	public static final int EPK_CDP_CRM_MAX_BIT = 4142; 	/* Maximum number of bits */
	public static final int EPK_CDP_CRM_MAX_GI = 96; 	/* Maximum number of GP input */
	public static final int EPK_CDP_CRM_MAX_GO = 160; 	/* Maximum number of GP output */
	public static final int EPK_CDP_CRM_MAX_SLI = 352; 	/* Maximum number of SPS inputs  */
	public static final int EPK_CDP_CRM_MAX_SLO = 352; 	/* Maximum number of SPS outputs */
	public static final int EPK_CDP_CRM_MAX_BDI = 32; 	/* Maximum number of BDI inputs */
	public static final int EPK_CDP_CRM_MAX_BDO = 32; 	/* Maximum number of BDO outputs */
	public static final int EPK_CDP_CRM_MAX_HDIN = 8; 	/* Maximum number of HDIN slots */
	
	/**
	 * Slot type codes run from 1 to 20 with no code for 6. RESERVED16 keeps 16 taken.
	 */
	public static final int EPK_CDP_SSL_VIRTUAL = 1;
	public static final int EPK_CDP_SSL_PROFIBUS = 2;
	public static final int EPK_CDP_SSL_PROFIBUS2 = 3;
	public static final int EPK_CDP_SSL_DEVICENET = 4;
	public static final int EPK_CDP_SSL_DEVICENET2 = 5;
	public static final int EPK_CDP_SSL_X20 = 7;
	public static final int EPK_CDP_SSL_POWERLINK = 8;
	public static final int EPK_CDP_SSL_PROFINET = 9;
	public static final int EPK_CDP_SSL_PROFINET2 = 10;
	public static final int EPK_CDP_SSL_ETHERNETIP = 11;
	public static final int EPK_CDP_SSL_ETHERNETIP2 = 12;
	public static final int EPK_CDP_SSL_CANOPENBR = 13;
	public static final int EPK_CDP_SSL_CANOPENBR2 = 14;
	public static final int EPK_CDP_SSL_POWERLINK2 = 15;
	public static final int EPK_CDP_SSL_RESERVED16 = 16;
	public static final int EPK_CDP_SSL_ETHERCAT = 17;
	public static final int EPK_CDP_SSL_ETHERCAT2 = 18;
	public static final int EPK_CDP_SSL_PLK = 19;
	public static final int EPK_CDP_SSL_PLK2 = 20;
	
	/**
	 * Finds the name for a number. CRB, CRK, limit and slot values overlap, so a number alone does
	 * not pick one name.
	 */
	public static String enum2Text (int z_enum){
		return enum2Text (z_enum, value, name);
	}

	/**
	 * Finds the number for a constant's name in this class's tables.
	 */
	public static int text2Enum (String enum_name){
		return text2Enum (enum_name, value, name);
	}
	
	/**
	 * Parallel to name, entry for entry. Values repeat across groups: 1 is both CRB ISVIRTUAL and
	 * CRK ISPHYSICAL, and 8 is both CRB ISPRIV and CRK ISFORCED.
	 */
	public static int[] value = {
		0x0000,	//EPK_CDP_CRB_IOSTATUS_ISPHYSICAL
		0x0001,	//EPK_CDP_CRB_IOSTATUS_ISVIRTUAL
		0x0003,	//EPK_CDP_CRB_IOSTATUS_ISFORCED
		0x0008,	//EPK_CDP_CRB_IOSTATUS_ISPRIV
		0x0009,	//EPK_CDP_CRB_IOSTATUS_DIGITAL
		0x000A,	//EPK_CDP_CRB_IOSTATUS_RW_RO
		0x000B,	//EPK_CDP_CRB_IOSTATUS_INPUT
		0x000C,	//EPK_CDP_CRB_IOSTATUS_RW_POG
		0x000D,	//EPK_CDP_CRB_IOSTATUS_ISSYSTEM
		0x000E,	//EPK_CDP_CRB_IOSTATUS_ANALOG
		0x0010,	//EPK_CDP_CRB_IOSTATUS_RW_OOR
		0x0011,	//EPK_CDP_CRB_IOSTATUS_RW_NMP
		0x0012,	//EPK_CDP_CRB_IOSTATUS_RW_OPSD_RO
		0x0013,	//EPK_CDP_CRB_IOSTATUS_ORG_DONTCARE
		0x0001,	//EPK_CDP_CRK_IOSTATUS_ISPHYSICAL
		0x0002,	//EPK_CDP_CRK_IOSTATUS_ISVIRTUAL
		0x0008,	//EPK_CDP_CRK_IOSTATUS_ISFORCED
		0x0100,	//EPK_CDP_CRK_IOSTATUS_ISPRIV
		0x0200,	//EPK_CDP_CRK_IOSTATUS_DIGITAL
		0x0400,	//EPK_CDP_CRK_IOSTATUS_RW_RO
		0x0800,	//EPK_CDP_CRK_IOSTATUS_INPUT
		0x1000,	//EPK_CDP_CRK_IOSTATUS_RW_POG
		0x2000,	//EPK_CDP_CRK_IOSTATUS_ISSYSTEM
		0x4000,	//EPK_CDP_CRK_IOSTATUS_ANALOG
		0x00010000,	//EPK_CDP_CRK_IOSTATUS_RW_OOR
		0x00020000,	//EPK_CDP_CRK_IOSTATUS_RW_NMP
		0x00040000,	//EPK_CDP_CRK_IOSTATUS_RW_OPSD_RO
		0x00080000,	//EPK_CDP_CRK_IOSTATUS_ORG_DONTCARE
		159,	//EPK_CDP_CRM_MAX_FMI
		145,	//EPK_CDP_CRM_MAX_FMO
		66,	//EPK_CDP_CRM_MAX_AIN
		66,	//EPK_CDP_CRM_MAX_AOUT
		512,	//EPK_CDP_CRM_MAX_WORD
		4142,	//EPK_CDP_CRM_MAX_BIT
		96,	//EPK_CDP_CRM_MAX_GI
		160,	//EPK_CDP_CRM_MAX_GO
		352,	//EPK_CDP_CRM_MAX_SLI
		352,	//EPK_CDP_CRM_MAX_SLO
		32,	//EPK_CDP_CRM_MAX_BDI
		32,	//EPK_CDP_CRM_MAX_BDO
		8,	//EPK_CDP_CRM_MAX_HDIN
		1,	//EPK_CDP_SSL_VIRTUAL
		2,	//EPK_CDP_SSL_PROFIBUS
		3,	//EPK_CDP_SSL_PROFIBUS2
		4,	//EPK_CDP_SSL_DEVICENET
		5,	//EPK_CDP_SSL_DEVICENET2
		7,	//EPK_CDP_SSL_X20
		8,	//EPK_CDP_SSL_POWERLINK
		9,	//EPK_CDP_SSL_PROFINET
		10,	//EPK_CDP_SSL_PROFINET2
		11,	//EPK_CDP_SSL_ETHERNETIP
		12,	//EPK_CDP_SSL_ETHERNETIP2
		13,	//EPK_CDP_SSL_CANOPENBR
		14,	//EPK_CDP_SSL_CANOPENBR2
		15,	//EPK_CDP_SSL_POWERLINK2
		16,	//EPK_CDP_SSL_RESERVED16
		17,	//EPK_CDP_SSL_ETHERCAT
		18,	//EPK_CDP_SSL_ETHERCAT2
		19,	//EPK_CDP_SSL_PLK
		20};	//EPK_CDP_SSL_PLK2
	/**
	 * Must keep the same length and order as value; a constant added to one table belongs at the
	 * same position in the other.
	 */
	public static String[] name = {
		"EPK_CDP_CRB_IOSTATUS_ISPHYSICAL",
		"EPK_CDP_CRB_IOSTATUS_ISVIRTUAL",
		"EPK_CDP_CRB_IOSTATUS_ISFORCED",
		"EPK_CDP_CRB_IOSTATUS_ISPRIV",
		"EPK_CDP_CRB_IOSTATUS_DIGITAL",
		"EPK_CDP_CRB_IOSTATUS_RW_RO",
		"EPK_CDP_CRB_IOSTATUS_INPUT",
		"EPK_CDP_CRB_IOSTATUS_RW_POG",
		"EPK_CDP_CRB_IOSTATUS_ISSYSTEM",
		"EPK_CDP_CRB_IOSTATUS_ANALOG",
		"EPK_CDP_CRB_IOSTATUS_RW_OOR",
		"EPK_CDP_CRB_IOSTATUS_RW_NMP",
		"EPK_CDP_CRB_IOSTATUS_RW_OPSD_RO",
		"EPK_CDP_CRB_IOSTATUS_ORG_DONTCARE",
		"EPK_CDP_CRK_IOSTATUS_ISPHYSICAL",
		"EPK_CDP_CRK_IOSTATUS_ISVIRTUAL",
		"EPK_CDP_CRK_IOSTATUS_ISFORCED",
		"EPK_CDP_CRK_IOSTATUS_ISPRIV",
		"EPK_CDP_CRK_IOSTATUS_DIGITAL",
		"EPK_CDP_CRK_IOSTATUS_RW_RO",
		"EPK_CDP_CRK_IOSTATUS_INPUT",
		"EPK_CDP_CRK_IOSTATUS_RW_POG",
		"EPK_CDP_CRK_IOSTATUS_ISSYSTEM",
		"EPK_CDP_CRK_IOSTATUS_ANALOG",
		"EPK_CDP_CRK_IOSTATUS_RW_OOR",
		"EPK_CDP_CRK_IOSTATUS_RW_NMP",
		"EPK_CDP_CRK_IOSTATUS_RW_OPSD_RO",
		"EPK_CDP_CRK_IOSTATUS_ORG_DONTCARE",
		"EPK_CDP_CRM_MAX_FMI",
		"EPK_CDP_CRM_MAX_FMO",
		"EPK_CDP_CRM_MAX_AIN",
		"EPK_CDP_CRM_MAX_AOUT",
		"EPK_CDP_CRM_MAX_WORD",
		"EPK_CDP_CRM_MAX_BIT",
		"EPK_CDP_CRM_MAX_GI",
		"EPK_CDP_CRM_MAX_GO",
		"EPK_CDP_CRM_MAX_SLI",
		"EPK_CDP_CRM_MAX_SLO",
		"EPK_CDP_CRM_MAX_BDI",
		"EPK_CDP_CRM_MAX_BDO",
		"EPK_CDP_CRM_MAX_HDIN",
		"EPK_CDP_SSL_VIRTUAL",
		"EPK_CDP_SSL_PROFIBUS",
		"EPK_CDP_SSL_PROFIBUS2",
		"EPK_CDP_SSL_DEVICENET",
		"EPK_CDP_SSL_DEVICENET2",
		"EPK_CDP_SSL_X20",
		"EPK_CDP_SSL_POWERLINK",
		"EPK_CDP_SSL_PROFINET",
		"EPK_CDP_SSL_PROFINET2",
		"EPK_CDP_SSL_ETHERNETIP",
		"EPK_CDP_SSL_ETHERNETIP2",
		"EPK_CDP_SSL_CANOPENBR",
		"EPK_CDP_SSL_CANOPENBR2",
		"EPK_CDP_SSL_POWERLINK2",
		"EPK_CDP_SSL_RESERVED16",
		"EPK_CDP_SSL_ETHERCAT",
		"EPK_CDP_SSL_ETHERCAT2",
		"EPK_CDP_SSL_PLK",
		"EPK_CDP_SSL_PLK2"};
}
