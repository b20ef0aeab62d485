package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/**
 * Data types: the type tags of the values on the wire (EDPValue.m_Type).
 */
public class epde_datatype extends EDPEnum {
public static final int EPL_CDP_DT_INT = 1;
public static final int EPL_CDP_DT_REA = 2;
public static final int EPL_CDP_DT_BOO = 3;
public static final int EPL_CDP_DT_STR = 4;
public static final int EPL_CDP_DT_VEC = 5;
public static final int EPL_CDP_DT_POS = 6;
public static final int EPL_CDP_DT_JNT = 7;
public static final int EPL_CDP_DT_XTN = 8;
public static final int EPL_CDP_DT_REC = 9;
public static final int EPL_CDP_DT_NODE = 12;
public static final int EPL_CDP_DT_IODEV = 15;
public static final int EPL_CDP_DT_IOSTS = 16;
public static final int EPL_CDP_DT_AINT = 31;
public static final int EPL_CDP_DT_AREA = 32;
public static final int EPL_CDP_DT_ABOO = 33;
public static final int EPL_CDP_DT_ASTR = 34;
public static final int EPL_CDP_DT_APOS = 36;
public static final int EPL_CDP_DT_AJNT = 37;
public static final int EPL_CDP_DT_AXTN = 38;
public static final int EPL_CDP_DT_AIODEV = 45;
public static final int EPL_CDP_DT_AIOSTS = 46;
public static final int EPL_CDP_DT_VOID = 256;
public static final int EPL_CDP_DT_NULL = 257;
public static final int EPL_CDP_DT_TE = 258;
public static final int EPL_CDP_DT_LIST = 259;
public static final int EPL_CDP_DT_FUNC = 260;
public static final int EPL_CDP_DT_DPORT = 262;
public static final int EPL_CDP_DT_DPO = 265;
public static final int EPL_CDP_DT_ADPO = 266;
public static final int EPL_CDP_DT_APORT = 267;
public static final int EPL_CDP_DT_APO = 270;
public static final int EPL_CDP_DT_AAPO = 271;
public static final int EPL_CDP_DT_STATUS = 272;
public static final int EPL_CDP_DT_FE = 286;
public static final int EPL_CDP_DT_RAWREC = 287;
public static final int EPL_CDP_DT_LREC = 288;
public static final int EPL_CDP_DT_BUILTIN = 291;
public static final int EPL_CDP_DT_MFE = 293;
public static final int EPL_CDP_DT_MTE = 296;
public static final int EPL_CDP_DT_MPE = 297;
public static final int EPL_CDP_DT_MVE = 298;
public static final int EPL_CDP_DT_MRE = 299;
public static final int EPL_CDP_DT_MSVE = 300;
public static final int EPL_CDP_DT_MAPO = 313;
public static final int EPL_CDP_DT_MPO = 314;
public static final int EPL_CDP_DT_ALARM = 315;
public static final int EPL_CDP_DT_DLINE = 316;
public static final int EPL_CDP_DT_ESD = 317;
public static final int EPL_CDP_DT_INT64 = 320;
public static final int EPL_CDP_DT_MIPCB = 324;
public static final int EPL_CDP_DT_AREC = 325;
public static final int EPL_CDP_DT_RAWAREC = 326;
public static final int EPL_CDP_DT_PROGATTR = 327;
public static final int EPL_CDP_DT_IPCBINFO = 328;
public static final int EPL_CDP_DT_CALLCHAIN = 329;
public static final int EPL_CDP_DT_USERDB = 330;
public static final int EPL_CDP_DT_SCREEN = 331;
public static final int EPL_CDP_DT_ACTION = 334;
public static final int EPL_CDP_DT_ESDIALOG = 335;
public static final int EPL_CDP_DT_MODVAR = 336;
public static final int EPL_CDP_DT_MODLIST = 337;
public static final int EPL_CDP_DT_LOGMESSAGE = 339;
public static final int EPL_CDP_DT_FILE = 342;
public static final int EPL_CDP_DT_LUNDATA = 343;
public static final int EPL_CDP_DT_SRNCOM = 344;
public static final int EPL_CDP_DT_GDATA = 347;
public static final int EPL_CDP_DT_TARGET = 348;
public static final int EPL_CDP_DT_MAD = 350;
public static final int EPL_CDP_DT_MXD = 351;
public static final int EPL_CDP_DT_AMXD = 352;
public static final int EPL_CDP_DT_MCD = 353;
public static final int EPL_CDP_DT_TRC = 358;
public static final int EPL_CDP_DT_CAUSEREMEDY = 359;
public static final int EPL_CDP_DT_UNKNOWN = -2;

	/**
	 * Lookups pass value and name as parallel arrays; both must keep the same order.
	 */
	public static String enum2Text(int z_enum) {

		return enum2Text(z_enum, value, name);
	}

	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}

	// association table
	public static int[] value = {
		 1,
		 2,
		 3,
		 4,
		 5,
		 6,
		 7,
		 8,
		 9,
		 12,
		 15,
		 16,
		 31,
		 32,
		 33,
		 34,
		 36,
		 37,
		 38,
		 45,
		 46,
		 256,
		 257,
		 258,
		 259,
		 260,
		 262,
		 265,
		 266,
		 267,
		 270,
		 271,
		 272,
		 286,
		 287,
		 288,
		 291,
		 293,
		 296,
		 297,
		 298,
		 299,
		 300,
		 313,
		 314,
		 315,
		 316,
		 317,
		 320,
		 324,
		 325,
		 326,
		 327,
		 328,
		 329,
		 330,
		 331,
		 334,
		 335,
		 336,
		 337,
		 339,
		 342,
		 343,
		 344,
		 347,
		 348,
		 350,
		 351,
		 352,
		 353,
		 358,
		 359,
		 -2
	};

	public static String[] name = {
		 "EPL_CDP_DT_INT",
		 "EPL_CDP_DT_REA",
		 "EPL_CDP_DT_BOO",
		 "EPL_CDP_DT_STR",
		 "EPL_CDP_DT_VEC",
		 "EPL_CDP_DT_POS",
		 "EPL_CDP_DT_JNT",
		 "EPL_CDP_DT_XTN",
		 "EPL_CDP_DT_REC",
		 "EPL_CDP_DT_NODE",
		 "EPL_CDP_DT_IODEV",
		 "EPL_CDP_DT_IOSTS",
		 "EPL_CDP_DT_AINT",
		 "EPL_CDP_DT_AREA",
		 "EPL_CDP_DT_ABOO",
		 "EPL_CDP_DT_ASTR",
		 "EPL_CDP_DT_APOS",
		 "EPL_CDP_DT_AJNT",
		 "EPL_CDP_DT_AXTN",
		 "EPL_CDP_DT_AIODEV",
		 "EPL_CDP_DT_AIOSTS",
		 "EPL_CDP_DT_VOID",
		 "EPL_CDP_DT_NULL",
		 "EPL_CDP_DT_TE",
		 "EPL_CDP_DT_LIST",
		 "EPL_CDP_DT_FUNC",
		 "EPL_CDP_DT_DPORT",
		 "EPL_CDP_DT_DPO",
		 "EPL_CDP_DT_ADPO",
		 "EPL_CDP_DT_APORT",
		 "EPL_CDP_DT_APO",
		 "EPL_CDP_DT_AAPO",
		 "EPL_CDP_DT_STATUS",
		 "EPL_CDP_DT_FE",
		 "EPL_CDP_DT_RAWREC",
		 "EPL_CDP_DT_LREC",
		 "EPL_CDP_DT_BUILTIN",
		 "EPL_CDP_DT_MFE",
		 "EPL_CDP_DT_MTE",
		 "EPL_CDP_DT_MPE",
		 "EPL_CDP_DT_MVE",
		 "EPL_CDP_DT_MRE",
		 "EPL_CDP_DT_MSVE",
		 "EPL_CDP_DT_MAPO",
		 "EPL_CDP_DT_MPO",
		 "EPL_CDP_DT_ALARM",
		 "EPL_CDP_DT_DLINE",
		 "EPL_CDP_DT_ESD",
		 "EPL_CDP_DT_INT64",
		 "EPL_CDP_DT_MIPCB",
		 "EPL_CDP_DT_AREC",
		 "EPL_CDP_DT_RAWAREC",
		 "EPL_CDP_DT_PROGATTR",
		 "EPL_CDP_DT_IPCBINFO",
		 "EPL_CDP_DT_CALLCHAIN",
		 "EPL_CDP_DT_USERDB",
		 "EPL_CDP_DT_SCREEN",
		 "EPL_CDP_DT_ACTION",
		 "EPL_CDP_DT_ESDIALOG",
		 "EPL_CDP_DT_MODVAR",
		 "EPL_CDP_DT_MODLIST",
		 "EPL_CDP_DT_LOGMESSAGE",
		 "EPL_CDP_DT_FILE",
		 "EPL_CDP_DT_LUNDATA",
		 "EPL_CDP_DT_SRNCOM",
		 "EPL_CDP_DT_GDATA",
		 "EPL_CDP_DT_TARGET",
		 "EPL_CDP_DT_MAD",
		 "EPL_CDP_DT_MXD",
		 "EPL_CDP_DT_AMXD",
		 "EPL_CDP_DT_MCD",
		 "EPL_CDP_DT_TRC",
		 "EPL_CDP_DT_CAUSEREMEDY",
		 "EPL_CDP_DT_UNKNOWN"
	};
}
