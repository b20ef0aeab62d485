/*
 * Collects several independent code sets as int constants: MTE and MAD single-bit masks, small LS
 * and MXD state codes, an MJOG mode set with high-bit variants, and MCD and MPE masks. It converts
 * between a code and its name by passing the value and name tables to the inherited EDPEnum
 * lookups; both tables list all 34 constants in order. The sets reuse the same small numbers, so a
 * value maps back to a single name only within a known set.
 */
package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

public class epde_datainfo extends EDPEnum {
/**
 * MTE masks are single bits from 0x01 to 0x80 and can be OR-ed together, e.g. DATATYPE | TYPE_NAME
 * = 0x21.
 */
public static final int EPL_CDP_EPK_MTE_DATATYPE = 0x00000001;
public static final int EPL_CDP_EPK_MTE_TE_ATTR = 0x00000002;
public static final int EPL_CDP_EPK_MTE_TABLE_FLAGS = 0x00000004;
public static final int EPL_CDP_EPK_MTE_TABLE_VP = 0x00000008;
public static final int EPL_CDP_EPK_MTE_TABLE_OP = 0x00000010;
public static final int EPL_CDP_EPK_MTE_TYPE_NAME = 0x00000020;
public static final int EPL_CDP_EPK_MTE_GST_CTR = 0x00000040;
public static final int EPL_CDP_EPK_MTE_IMPORT_IV = 0x00000080;
/**
 * MAD masks restart at 0x01 and overlap the MTE bits. The value 0x01 alone belongs to seven names
 * in this class, so enum2Text cannot tell them apart.
 */
public static final int EPL_CDP_EPK_MAD_OVR = 0x00000001;
public static final int EPL_CDP_EPK_MAD_REFF = 0x00000002;
public static final int EPL_CDP_EPK_MAD_RBS = 0x00000004;
public static final int EPL_CDP_EPK_MAD_CPOS = 0x00000008;
public static final int EPL_CDP_EPK_MAD_JOG = 0x00000010;
/**
 * NOTLOCKED is zero, so this state can only be found by testing for equality, not by an AND test.
 */
public static final int EPL_CDP_EPL_MAD_LS_NOTLOCKED = 0x00;
public static final int EPL_CDP_EPL_MAD_LS_LOCKED = 0x01;
public static final int EPL_CDP_EPL_MAD_LS_RESUMED = 0x02;
public static final int EPL_CDP_EPL_MAD_MJOG_JOINT = 0x00;
public static final int EPL_CDP_EPL_MAD_MJOG_BASE = 0x01;
public static final int EPL_CDP_EPL_MAD_MJOG_TOOL = 0x02;
public static final int EPL_CDP_EPL_MAD_MJOG_UFRAME = 0x03;
/**
 * Each WR code is its plain counterpart with bit 0x80 set, e.g. WR_BASE 0x81 = BASE 0x01 | 0x80;
 * masking with 0x7F gives back the plain code.
 */
public static final int EPL_CDP_EPL_MAD_MJOG_WR_BASE = 0x81;
public static final int EPL_CDP_EPL_MAD_MJOG_WR_TOOL = 0x82;
public static final int EPL_CDP_EPL_MAD_MJOG_WR_UFRAME = 0x83;
public static final int EPL_CDP_EPL_MXD_STS_NO_PRESENT = 0x00;
public static final int EPL_CDP_EPL_MXD_STS_PRESENT = 0x01;
public static final int EPL_CDP_EPL_MXD_STS_NOT_TURN_SET = 0x02;
public static final int EPL_CDP_EPL_MXD_STS_NOT_CALIBRATED = 0x04;
public static final int EPL_CDP_EPL_MXD_STS_DISCONNECTED = 0x08;
public static final int EPL_CDP_EPL_MCD_MOTION = 0x0001;
public static final int EPL_CDP_EPL_MPE_EXEC = 0x01;
public static final int EPL_CDP_EPL_MPE_DEF = 0x02;
public static final int EPL_CDP_EPL_MPE_PROP = 0x04;
public static final int EPL_CDP_EPL_MPE_NAME = 0x08;
/**
 * As an int literal 0xFFFFFFFF equals -1 with all 32 bits set, so any value & DATA_INFO_ALL
 * returns that value unchanged.
 */
public static final int EPL_CDP_EPK_DATA_INFO_ALL = 0xFFFFFFFF;
	
	public static String enum2Text(int z_enum) {

		return enum2Text(z_enum, value, name);
	}
	
	public static int text2Enum(String enum_name) {
		return text2Enum(enum_name, value, name);
	}

	

	// association table
	public static int[] value = {
		 0x00000001,
		 0x00000002,
		 0x00000004,
		 0x00000008,
		 0x00000010,
		 0x00000020,
		 0x00000040,
		 0x00000080,
		 0x00000001,
		 0x00000002,
		 0x00000004,
		 0x00000008,
		 0x00000010,
		 0x00,
		 0x01,
		 0x02,
		 0x00,
		 0x01,
		 0x02,
		 0x03,
		 0x81,
		 0x82,
		 0x83,
		 0x00,
		 0x01,
		 0x02,
		 0x04,
		 0x08,
		 0x0001,
		 0x01,
		 0x02,
		 0x04,
		 0x08,
		 0xFFFFFFFF
	};

	// description table
	public static String[] name = {
		"EPL_CDP_EPK_MTE_DATATYPE",
		"EPL_CDP_EPK_MTE_TE_ATTR",
		"EPL_CDP_EPK_MTE_TABLE_FLAGS",
		"EPL_CDP_EPK_MTE_TABLE_VP",
		"EPL_CDP_EPK_MTE_TABLE_OP",
		"EPL_CDP_EPK_MTE_TYPE_NAME",
		"EPL_CDP_EPK_MTE_GST_CTR",
		"EPL_CDP_EPK_MTE_IMPORT_IV",
		"EPL_CDP_EPK_MAD_OVR",
		"EPL_CDP_EPK_MAD_REFF",
		"EPL_CDP_EPK_MAD_RBS",
		"EPL_CDP_EPK_MAD_CPOS",
		"EPL_CDP_EPK_MAD_JOG",
		"EPL_CDP_EPL_MAD_LS_NOTLOCKED",
		"EPL_CDP_EPL_MAD_LS_LOCKED",
		"EPL_CDP_EPL_MAD_LS_RESUMED",
		"EPL_CDP_EPL_MAD_MJOG_JOINT",
		"EPL_CDP_EPL_MAD_MJOG_BASE",
		"EPL_CDP_EPL_MAD_MJOG_TOOL",
		"EPL_CDP_EPL_MAD_MJOG_UFRAME",
		"EPL_CDP_EPL_MAD_MJOG_WR_BASE",
		"EPL_CDP_EPL_MAD_MJOG_WR_TOOL",
		"EPL_CDP_EPL_MAD_MJOG_WR_UFRAME",
		"EPL_CDP_EPL_MXD_STS_NO_PRESENT",
		"EPL_CDP_EPL_MXD_STS_PRESENT",
		"EPL_CDP_EPL_MXD_STS_NOT_TURN_SET",
		"EPL_CDP_EPL_MXD_STS_NOT_CALIBRATED",
		"EPL_CDP_EPL_MXD_STS_DISCONNECTED",
		"EPL_CDP_EPL_MCD_MOTION",
		"EPL_CDP_EPL_MPE_EXEC",
		"EPL_CDP_EPL_MPE_DEF",
		"EPL_CDP_EPL_MPE_PROP",
		"EPL_CDP_EPL_MPE_NAME",
		"EPL_CDP_EPK_DATA_INFO_ALL"
	};
}
