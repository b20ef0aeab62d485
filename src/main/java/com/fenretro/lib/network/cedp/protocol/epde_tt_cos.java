package com.fenretro.lib.network.cedp.protocol;

import com.fenretro.lib.network.cedp.EDPEnum;

/** This class contains the enumerations tt_cos */
public class epde_tt_cos extends EDPEnum {
	
	/** ------------------------------------------------------------------------------------ Definizioni relative alla geometria del Robot e all'ambiente. */
	public static final int EPL_CDP_GBM_NAX_ARM = 10;
	/**
	 * 1023 is (1 << 10) - 1, so the low EPL_CDP_GBM_NAX_ARM (10) bits are all set.
	 */
	public static final int EPL_CDP_GBK_NAX_ARM = 1023;
	public static final int EPL_CDP_GBM_AUX_XTN = 4;
	public static final int EPL_CDP_GBM_ARMS = 4;
	/**
	 * Same relation as above: 1023 = (1 << EPL_CDP_GBM_NAX_PHYS) - 1.
	 */
	public static final int EPL_CDP_GBK_NAX_PHYS = 1023;
	public static final int EPL_CDP_GBM_NAX_PHYS = 10;
	public static final int EPL_CDP_GBM_KEY_AUX = 2;
	public static final int EPL_CDP_GBM_CPUS = 3;
	public static final int EPL_CDP_GBM_SCDATAS = 2;
	public static final int EPL_CDP_GBM_BOARDS = 1;
	public static final int EPL_CDP_GBM_BOOTLINE_SIZE = 256;
	
	/** ------------------------------------------------------------------------------------ Definizioni relative al BOOT. */
	public static final int EPL_CDP_GBL_C5G_BOOTLINE = 0;
	public static final int EPL_CDP_GBL_VXW_BOOTLINE = 1;
	public static final int EPL_CDP_GBL_DMD_1ST_BOOTLINE = 2;
	/**
	 * The named bootline indices 0-2 all lie below this count.
	 */
	public static final int EPL_CDP_GBM_NUM_BOOTLINES = 7;
	
	/** ------------------------------------------------------------------------------------ Definizioni relative all' identificazione del Sistema Robotico */
	public static final int EPL_CDP_GBM_SYS_ID = 20;
	
	/** ------------------------------------------------------------------------------------ Valori indefiniti per tutti i tipi */
	public static final int EPL_CDP_GBL_INTUNINIT = 0x80000000;
	/**
	 * 0x80000000 is Integer.MIN_VALUE (-2147483648) as a Java int, so no ordinary positive count
	 * can collide with it.
	 */
	public static final int EPL_CDP_GBL_REAUNINIT = 0x7fffffff;
	/**
	 * Equal to EPL_CDP_GBL_STRUNINIT below: both are Integer.MAX_VALUE (2147483647).
	 */
	public static final int EPL_CDP_GBL_STRUNINIT = 0x7fffffff;
	/**
	 * 0x7f is 127, the largest signed 8-bit value.
	 */
	public static final int EPL_CDP_GBL_BOOUNINIT = 0x7f;
	
	/** ------------------------------------------------------------------------------------ Dimensioni max Stringhe e Variabili DiST */
	public static final int EPL_CDP_GBM_STR_SIZE	 = 2048;		/* massimo caratteri STRINGA							*/
	public static final int EPL_CDP_GBM_DIM_SIZE	 = 300000;
	/**
	 * 65535 is the largest unsigned 16-bit value; the three sizes that follow use the same limit.
	 */
	public static final int EPL_CDP_GBM_REC_SIZE	 = 65535;
	public static final int EPL_CDP_GBM_PTH_SIZE	 = 65535;
	public static final int	EPL_CDP_GBM_FLD_SIZE	 = 65535;
	public static final int EPL_CDP_GBM_TOT_LV_SIZE  = 65535;
	public static final int EPL_CDP_GBM_PNAME_LEN	 = 32;
	public static final int EPL_CDP_GBM_RNAME_LEN	 = 51; /* 31 + 16 + "." = 48 + 3 (al max possono essere 3 "_", aggiunti da KCL alla fine del nome) */
	public static final int EPL_CDP_GBM_VNAME_LEN	 = 64;
	public static final int EPL_CDP_GBM_FILESPEC_LEN = 256;
	public static final int EPL_CDP_GBM_INDENT_LEVEL = 31;
	
	/** ------------------------------------------------------ Dimensioni max relative a stringhe pi:i' specifiche di quelle sopra indicate */
	
	/** ------------------------------------------------------------- Stringhe relative a OpenEP e CloseEP */
	public static final int EPL_CDP_TTM_EP_SESSIONS	   =      16;
	public static final int EPL_CDP_TTM_HOSTNAME_LEN   =      32;
	public static final int EPL_CDP_TTM_USERNAME_LEN   =      16;		/* ossia anche per il campo NOME completo. */
	public static final int EPL_CDP_TTM_USERID_LEN	   =      16;		/* ossia per il ID numerico.  */
	public static final int EPL_CDP_TTM_PASSWORD_LEN   =      16;
	public static final int EPL_CDP_TTM_PORTNAME_LEN   =	    10;
	public static final int EPL_CDP_TTM_VER_LEN	 	   =	    32;

	/** ------------------------------------------------------------------ Stringhe relative a ATOM */
	public static final int EPL_CDP_TTM_DEVNAMES_LEN   =      80;		/* ossia 8 nomi, ciascuno al massimo di 8+1 caratteri compreso il '\0' */

	/** ------------------------------------------------------- Stringhe relative a SysGetConfig sseMultiSys */
	public static final int EPL_CDP_GBM_SNAME_LEN      =      32;

	/** ---------------------------------------------------------- Stringhe relative a MagicGet e MagicSet epam_from_lsd_ack */
	public static final int EPL_CDP_TTM_SERIAL_NUM_LEN =      16;

	/** ----------------------------------------------------------------------- Valori indicatori di Code */
	public static final int EPL_CDP_GBL_PRIVATE 	 = 255;	/* Privata, per ogni IC comunque il pid e' una coppia [esaid, epcid] */
	public static final int EPL_CDP_GBL_ANY_PID 	 = 254;	/* Comune a tutte le IC, se associata ad un Processo, su CS, RE, INDE */
	/**
	 * Also equal to EPL_CDP_GBL_REC_INTL_PID, so all three 254 entries resolve to the same value.
	 */
	public static final int EPL_CDP_GBL_CL_PID		 = 254; /* deve coincidere con EPL_CDP_GBL_ANY_PID */
	public static final int EPL_CDP_GBL_REC_INTL_PID = 254;	/* Comune a tutte le IC, se associata ad un Ricettore, direttamente su INTL/REC */
	public static final int EPL_CDP_GBL_REC_PID 	 = 253;	/* Comune a tutte le IC, se associata ad un Ricettore, direttamente su CS/REC */
	public static final int EPL_CDP_GBL_JOG_PID 	 = 252;	/* Manual Procedure */
	public static final int EPL_CDP_GBL_EP_PID 		 = 252;
	/**
	 * Shares 251 with EPL_CDP_GBL_EDIT_PID.
	 */
	public static final int EPL_CDP_GBL_ACT_PID 	 = 251;
	/**
	 * Not a process code, but it shares the value 252 with EPL_CDP_GBL_JOG_PID and
	 * EPL_CDP_GBL_EP_PID, so enum2Text cannot tell them apart.
	 */
	public static final int EPL_CDP_GBA_GST_SIZE 	 = 252;/* Cardinalita' contatore globalstack */
	public static final int EPL_CDP_GBL_EDIT_PID 	 = 251;
	public static final int EPL_CDP_GBL_IME_PID 	 = 250;
	public static final int EPL_CDP_GBL_VAFT_PID 	 = 249;
	/**
	 * If narrowed to a signed byte, 248 becomes -8; the same happens to every code from 248 to
	 * 255.
	 */
	public static final int EPL_CDP_GBM_PROD_PID 	 = 248;	/**< Bootloader e Prod Mode. Valore int8. Continuano (252,253,254,255), */

	/** ---------------------------------------------------------------------------> File di Preferenze e Personalizzazioni. */
	public static final int EPL_CDP_STATUS_MOD_VXWORKS	  =	  500;/*non vengono eseguiti i processi e connesse le code */
	public static final int EPL_CDP_STATUS_MOD_DIGITEK	  =	  501;/*versione M digitek: non tsk_sys, no Io, e se sono X = 1 lancia la Io */
	public static final int EPL_CDP_STATUS_MOD_SALVAGNINI =	  502;/*sinistra CXXXX: come digitek, tsk_sys eseguito */
	public static final int EPL_CDP_STATUS_MOD_FENRETRO 	  =   503;/* fenretro M, X e seconda cpu : v.dge sopra,St_CKCL_TC_Status.com.Status_Module */

	/** ---------------------------------------------------------------------------> Versione */
	public static final int EPL_CDP_TTL_MAJOR_VERSION  =	 3;
	public static final int EPL_CDP_TTL_MINOR_VERSION  =	 11;

	/** ---------------------------------------------------------------------------> Flag bit definiti per la variabile/costante. */
	public static final int EPL_CDP_GBK_VE_ATTR_MODIF       =  0x00000002; /* variabile editata, da salvare */
	public static final int EPL_CDP_GBK_VE_ATTR_POINTING_TO =  0x00000004; /* (puntatore)punta ad un dato */
	public static final int EPL_CDP_GBK_VE_ATTR_POINTED_AT  =  0x00000008; /* (indice di ridenominazione)da altri v.edit */
	public static final int EPL_CDP_GBK_VE_ATTR_GLOBAL      =  0x00000010; /* identificatore globale */
	public static final int EPL_CDP_GBK_VE_ATTR_CONST       =  0x00000020; /* Costante */
	public static final int EPL_CDP_GBK_VE_ATTR_NODATA		=  0x00000040; /* Codice di utilizzo speciale */

	/**
	 * The TE_ values 0x01 and 0x80 lie outside the bits used by the VE_ attributes above.
	 */
	public static final int EPL_CDP_GBK_TE_ATTR_GLOBAL          = 0x00000001; /* flag global associato ad una label */
	public static final int EPL_CDP_GBK_TE_ATTR_FULL_IMPORTED   = 0x00000080; /* Tutti i valori importati */

	public static final int EPL_CDP_GBZ_STR_VAL         =     9; /* variable VAR : [_ S _], tipo */

    /** ---------------------------------------------------------------------------> Definizioni relative al caso di Import da File  */
    /* ---- valori del primo carattere del Byte Order Mark  */
    public static final int EPL_CDP_PFC_BOM_C1		= 0xff; /* primi caratteri BOM */
    /**
     * 0xff followed by 0xfe is the byte order of U+FEFF when written as UTF-16 little-endian.
     */
    public static final int EPL_CDP_PFC_BOM_C2  	= 0xfe;
    public static final int EPL_CDP_PFC_U_BOM 		= 0xfeff; /* Byte Order Mark UNICODE */

    /* ---- valori dei delimitatori di campo */
    public static final int EPL_CDP_TTS_PROG_VAR_DELIM_C0 	= 45; /* primi 2 caratteri campo dei delimitatori */
    /**
     * In ASCII, 45 is '-' and 62 is '>', so the two delimiter characters read "->".
     */
    public static final int EPL_CDP_TTS_PROG_VAR_DELIM_C1 	= 62;

	public static final int EPL_CDP_TTL_PROPERTY_COD    =  0;
	public static final int EPL_CDP_TTL_PROPERTY_VAR    =  1;
	public static final int EPL_CDP_TTL_PROPERTY_VPS    =  2;
	public static final int EPL_CDP_TTL_PROPERTY_VTR    =  3;
	public static final int EPL_CDP_TTL_PROPERTY_CIO    =  4;
	/**
	 * Equals one past the highest property code (EPL_CDP_TTL_PROPERTY_CIO = 4), so codes 0-4 index
	 * an array of this size.
	 */
	public static final int EPL_CDP_TTM_PROPERTIES      =  5;

	/* /..........................................    Ordine dei parametri.  */
	public static final int EPL_CDP_TTL_SMART           =  1;
	public static final int EPL_CDP_TTL_MAST            =  2;
	public static final int EPL_CDP_TTL_C5G             =  4;
	public static final int EPL_CDP_TTL_PMAST           =  5;
	public static final int EPL_CDP_TTL_POSNER          = 9;
	public static final int EPL_CDP_TTL_T1O             = 10;
	public static final int EPL_CDP_TTL_T1V             = 11;
	public static final int EPL_CDP_TTL_T2              = 12;
	public static final int EPL_CDP_TTL_TRN             = 13;
	public static final int EPL_CDP_TTL_OBT             = 14;
	public static final int EPL_CDP_TTL_RAIL            = 16;
	/**
	 * The SSL_ numbering differs from the TTL_ numbering above: POSNER is 255 here but 9 as
	 * EPL_CDP_TTL_POSNER, and T1O is 1 here but 10 there.
	 */
	public static final int EPL_CDP_SSL_POSNER          = 255;
	public static final int EPL_CDP_SSL_T1O             = 1;
	public static final int EPL_CDP_SSL_T1V             = 2;
	public static final int EPL_CDP_SSL_T2              = 3;
	public static final int EPL_CDP_SSL_TRN             = 4;
	public static final int EPL_CDP_SSL_OBT             = 5;
	public static final int EPL_CDP_SSL_RAIL            = 6;
	/**
	 * Mask covering bits 8-15; EPL_CDP_SSL_IRAIL (0x100) and EPL_CDP_SSL_ICOL (0x200) both fall
	 * inside it.
	 */
	public static final int EPL_CDP_SSL_AXINT           = 0xFF00;
	public static final int EPL_CDP_SSL_IRAIL           = 0x100;
	public static final int EPL_CDP_SSL_ICOL            = 0x200;
	public static final int EPL_CDP_SSL_IPORTAL         = 0x10000000;  /* Traslazione Portale */
	/**
	 * 0x10010000 is EPL_CDP_SSL_IPORTAL with bit 16 also set; the next value adds bit 17 instead,
	 * and EPL_CDP_SSL_ICOLRT adds bit 18.
	 */
	public static final int EPL_CDP_SSL_I3PORTAL        = 0x10010000;  /* Traslazione Portale */
	public static final int EPL_CDP_SSL_I2PORTAL        = 0x10020000;  /* Traslazione Portale */
	public static final int EPL_CDP_SSL_ICOLRT          = 0x10040000;

	/* Bit dei flag*/
	public static final int EPL_CDP_SSK_BENDING_DIRECTION  = 2;  /* Crossing the Elbow */
	public static final int EPL_CDP_SSK_MPST_NEWRESUME     = 4;  /* Position Based Resume */
	public static final int EPL_CDP_SSK_PALLETIZING        = 8;

	/** ------------------------------------------------------------------------------------ Opzioni (dei parametri) di Jog. */
   public static final int EPL_CDP_TTL_JOG_OVR_FINE     =  1;
   public static final int EPL_CDP_TTL_JOG_OVR_VERYFINE =  2;
	
	/**
	 * Converts a value to its name through the inherited helper, using this class's two tables;
	 * the answer depends on value[] and name[] staying aligned.
	 */
	public static String enum2Text(int z_enum)
	{
		return enum2Text(z_enum, value, name);
	}
	
	/**
	 * Converts a name back to its value through the inherited helper, using the same pair of
	 * tables.
	 */
	public static int text2Enum(String enum_name)
	{
		return text2Enum(enum_name, value, name);
	}
	
	/**
	 * This table and name[] below are parallel: the entry at each index of value[] is the value of
	 * the constant whose name sits at the same index of name[]. Adding, removing or reordering a
	 * constant in one table without doing the same in the other mislabels every later entry.
	 * Several entries share a value (254, 252, 251 and 0x7fffffff each appear more than once), so
	 * a value alone does not pick out one name.
	 */
	public static int value[] =
		{
			EPL_CDP_GBM_NAX_ARM,
			EPL_CDP_GBK_NAX_ARM,
			EPL_CDP_GBM_AUX_XTN,
			EPL_CDP_GBM_ARMS,
			EPL_CDP_GBK_NAX_PHYS,
			EPL_CDP_GBM_NAX_PHYS,
			EPL_CDP_GBM_KEY_AUX,
			EPL_CDP_GBM_CPUS,
			EPL_CDP_GBM_SCDATAS,
			EPL_CDP_GBM_BOARDS,
			EPL_CDP_GBM_BOOTLINE_SIZE,
			EPL_CDP_GBL_C5G_BOOTLINE,
			EPL_CDP_GBL_VXW_BOOTLINE,
			EPL_CDP_GBL_DMD_1ST_BOOTLINE,
			EPL_CDP_GBM_NUM_BOOTLINES,
			EPL_CDP_GBM_SYS_ID,
			EPL_CDP_GBL_INTUNINIT,
			EPL_CDP_GBL_REAUNINIT,
			EPL_CDP_GBL_STRUNINIT,
			EPL_CDP_GBL_BOOUNINIT,
			EPL_CDP_GBM_STR_SIZE,
			EPL_CDP_GBM_DIM_SIZE,
			EPL_CDP_GBM_REC_SIZE,
			EPL_CDP_GBM_PTH_SIZE,
			EPL_CDP_GBM_FLD_SIZE,
			EPL_CDP_GBM_TOT_LV_SIZE,
			EPL_CDP_GBM_PNAME_LEN,
			EPL_CDP_GBM_RNAME_LEN,
			EPL_CDP_GBM_VNAME_LEN,
			EPL_CDP_GBM_FILESPEC_LEN,
			EPL_CDP_GBM_INDENT_LEVEL,
			EPL_CDP_TTM_EP_SESSIONS,
			EPL_CDP_TTM_HOSTNAME_LEN,
			EPL_CDP_TTM_USERNAME_LEN,
			EPL_CDP_TTM_USERID_LEN,
			EPL_CDP_TTM_PASSWORD_LEN,
			EPL_CDP_TTM_PORTNAME_LEN,
			EPL_CDP_TTM_VER_LEN,
			EPL_CDP_TTM_DEVNAMES_LEN,
			EPL_CDP_GBM_SNAME_LEN,
			EPL_CDP_TTM_SERIAL_NUM_LEN,
			EPL_CDP_GBL_PRIVATE,
			EPL_CDP_GBL_ANY_PID,
			EPL_CDP_GBL_CL_PID,
			EPL_CDP_GBL_REC_INTL_PID,
			EPL_CDP_GBL_REC_PID,
			EPL_CDP_GBL_JOG_PID,
			EPL_CDP_GBL_EP_PID,
			EPL_CDP_GBL_ACT_PID,
			EPL_CDP_GBA_GST_SIZE,
			EPL_CDP_GBL_EDIT_PID,
			EPL_CDP_GBL_IME_PID,
			EPL_CDP_GBL_VAFT_PID,
			EPL_CDP_GBM_PROD_PID,
			EPL_CDP_STATUS_MOD_VXWORKS,
			EPL_CDP_STATUS_MOD_DIGITEK,
			EPL_CDP_STATUS_MOD_SALVAGNINI,
			EPL_CDP_STATUS_MOD_FENRETRO,
			EPL_CDP_TTL_MAJOR_VERSION,
			EPL_CDP_TTL_MINOR_VERSION,
			EPL_CDP_GBK_VE_ATTR_MODIF,
			EPL_CDP_GBK_VE_ATTR_POINTING_TO,
			EPL_CDP_GBK_VE_ATTR_POINTED_AT,
			EPL_CDP_GBK_VE_ATTR_GLOBAL,
			EPL_CDP_GBK_VE_ATTR_CONST,
			EPL_CDP_GBK_VE_ATTR_NODATA,
			EPL_CDP_GBK_TE_ATTR_GLOBAL,
			EPL_CDP_GBK_TE_ATTR_FULL_IMPORTED,
			EPL_CDP_GBZ_STR_VAL,
			EPL_CDP_PFC_BOM_C1,
			EPL_CDP_PFC_BOM_C2,
			EPL_CDP_PFC_U_BOM,
			EPL_CDP_TTS_PROG_VAR_DELIM_C0,
			EPL_CDP_TTS_PROG_VAR_DELIM_C1,
			EPL_CDP_TTL_PROPERTY_COD,
			EPL_CDP_TTL_PROPERTY_VAR,
			EPL_CDP_TTL_PROPERTY_VPS,
			EPL_CDP_TTL_PROPERTY_VTR,
			EPL_CDP_TTL_PROPERTY_CIO,
			EPL_CDP_TTM_PROPERTIES,
			EPL_CDP_TTL_SMART,
			EPL_CDP_TTL_MAST,
			EPL_CDP_TTL_C5G,
			EPL_CDP_TTL_PMAST,
			EPL_CDP_TTL_POSNER,
			EPL_CDP_TTL_T1O,
			EPL_CDP_TTL_T1V,
			EPL_CDP_TTL_T2,
			EPL_CDP_TTL_TRN,
			EPL_CDP_TTL_OBT,
			EPL_CDP_TTL_RAIL,
			EPL_CDP_SSL_POSNER,
			EPL_CDP_SSL_T1O,
			EPL_CDP_SSL_T1V,
			EPL_CDP_SSL_T2,
			EPL_CDP_SSL_TRN,
			EPL_CDP_SSL_OBT,
			EPL_CDP_SSL_RAIL,
			EPL_CDP_SSL_AXINT,
			EPL_CDP_SSL_IRAIL,
			EPL_CDP_SSL_ICOL,
			EPL_CDP_SSL_IPORTAL,
			EPL_CDP_SSL_I3PORTAL,
			EPL_CDP_SSL_I2PORTAL,
			EPL_CDP_SSL_ICOLRT,
			EPL_CDP_SSK_BENDING_DIRECTION,
			EPL_CDP_SSK_MPST_NEWRESUME,
			EPL_CDP_SSK_PALLETIZING,
			EPL_CDP_TTL_JOG_OVR_FINE,
			EPL_CDP_TTL_JOG_OVR_VERYFINE,
		};

	/**
	 * Must hold exactly the names of value[], in the same order, spelled as the constants
	 * themselves so that text2Enum finds them.
	 */
	public static String name[] =
		{
			"EPL_CDP_GBM_NAX_ARM",
			"EPL_CDP_GBK_NAX_ARM",
			"EPL_CDP_GBM_AUX_XTN",
			"EPL_CDP_GBM_ARMS",
			"EPL_CDP_GBK_NAX_PHYS",
			"EPL_CDP_GBM_NAX_PHYS",
			"EPL_CDP_GBM_KEY_AUX",
			"EPL_CDP_GBM_CPUS",
			"EPL_CDP_GBM_SCDATAS",
			"EPL_CDP_GBM_BOARDS",
			"EPL_CDP_GBM_BOOTLINE_SIZE",
			"EPL_CDP_GBL_C5G_BOOTLINE",
			"EPL_CDP_GBL_VXW_BOOTLINE",
			"EPL_CDP_GBL_DMD_1ST_BOOTLINE",
			"EPL_CDP_GBM_NUM_BOOTLINES",
			"EPL_CDP_GBM_SYS_ID",
			"EPL_CDP_GBL_INTUNINIT",
			"EPL_CDP_GBL_REAUNINIT",
			"EPL_CDP_GBL_STRUNINIT",
			"EPL_CDP_GBL_BOOUNINIT",
			"EPL_CDP_GBM_STR_SIZE",
			"EPL_CDP_GBM_DIM_SIZE",
			"EPL_CDP_GBM_REC_SIZE",
			"EPL_CDP_GBM_PTH_SIZE",
			"EPL_CDP_GBM_FLD_SIZE",
			"EPL_CDP_GBM_TOT_LV_SIZE",
			"EPL_CDP_GBM_PNAME_LEN",
			"EPL_CDP_GBM_RNAME_LEN",
			"EPL_CDP_GBM_VNAME_LEN",
			"EPL_CDP_GBM_FILESPEC_LEN",
			"EPL_CDP_GBM_INDENT_LEVEL",
			"EPL_CDP_TTM_EP_SESSIONS",
			"EPL_CDP_TTM_HOSTNAME_LEN",
			"EPL_CDP_TTM_USERNAME_LEN",
			"EPL_CDP_TTM_USERID_LEN",
			"EPL_CDP_TTM_PASSWORD_LEN",
			"EPL_CDP_TTM_PORTNAME_LEN",
			"EPL_CDP_TTM_VER_LEN",
			"EPL_CDP_TTM_DEVNAMES_LEN",
			"EPL_CDP_GBM_SNAME_LEN",
			"EPL_CDP_TTM_SERIAL_NUM_LEN",
			"EPL_CDP_GBL_PRIVATE",
			"EPL_CDP_GBL_ANY_PID",
			"EPL_CDP_GBL_CL_PID",
			"EPL_CDP_GBL_REC_INTL_PID",
			"EPL_CDP_GBL_REC_PID",
			"EPL_CDP_GBL_JOG_PID",
			"EPL_CDP_GBL_EP_PID",
			"EPL_CDP_GBL_ACT_PID",
			"EPL_CDP_GBA_GST_SIZE",
			"EPL_CDP_GBL_EDIT_PID",
			"EPL_CDP_GBL_IME_PID",
			"EPL_CDP_GBL_VAFT_PID",
			"EPL_CDP_GBM_PROD_PID",
			"EPL_CDP_STATUS_MOD_VXWORKS",
			"EPL_CDP_STATUS_MOD_DIGITEK",
			"EPL_CDP_STATUS_MOD_SALVAGNINI",
			"EPL_CDP_STATUS_MOD_FENRETRO",
			"EPL_CDP_TTL_MAJOR_VERSION",
			"EPL_CDP_TTL_MINOR_VERSION",
			"EPL_CDP_GBK_VE_ATTR_MODIF",
			"EPL_CDP_GBK_VE_ATTR_POINTING_TO",
			"EPL_CDP_GBK_VE_ATTR_POINTED_AT",
			"EPL_CDP_GBK_VE_ATTR_GLOBAL",
			"EPL_CDP_GBK_VE_ATTR_CONST",
			"EPL_CDP_GBK_VE_ATTR_NODATA",
			"EPL_CDP_GBK_TE_ATTR_GLOBAL",
			"EPL_CDP_GBK_TE_ATTR_FULL_IMPORTED",
			"EPL_CDP_GBZ_STR_VAL",
			"EPL_CDP_PFC_BOM_C1",
			"EPL_CDP_PFC_BOM_C2",
			"EPL_CDP_PFC_U_BOM",
			"EPL_CDP_TTS_PROG_VAR_DELIM_C0",
			"EPL_CDP_TTS_PROG_VAR_DELIM_C1",
			"EPL_CDP_TTL_PROPERTY_COD",
			"EPL_CDP_TTL_PROPERTY_VAR",
			"EPL_CDP_TTL_PROPERTY_VPS",
			"EPL_CDP_TTL_PROPERTY_VTR",
			"EPL_CDP_TTL_PROPERTY_CIO",
			"EPL_CDP_TTM_PROPERTIES",
			"EPL_CDP_TTL_SMART",
			"EPL_CDP_TTL_MAST",
			"EPL_CDP_TTL_C5G",
			"EPL_CDP_TTL_PMAST",
			"EPL_CDP_TTL_POSNER",
			"EPL_CDP_TTL_T1O",
			"EPL_CDP_TTL_T1V",
			"EPL_CDP_TTL_T2",
			"EPL_CDP_TTL_TRN",
			"EPL_CDP_TTL_OBT",
			"EPL_CDP_TTL_RAIL",
			"EPL_CDP_SSL_POSNER",
			"EPL_CDP_SSL_T1O",
			"EPL_CDP_SSL_T1V",
			"EPL_CDP_SSL_T2",
			"EPL_CDP_SSL_TRN",
			"EPL_CDP_SSL_OBT",
			"EPL_CDP_SSL_RAIL",
			"EPL_CDP_SSL_AXINT",
			"EPL_CDP_SSL_IRAIL",
			"EPL_CDP_SSL_ICOL",
			"EPL_CDP_SSL_IPORTAL",
			"EPL_CDP_SSL_I3PORTAL",
			"EPL_CDP_SSL_I2PORTAL",
			"EPL_CDP_SSL_ICOLRT",
			"EPL_CDP_SSK_BENDING_DIRECTION",
			"EPL_CDP_SSK_MPST_NEWRESUME",
			"EPL_CDP_SSK_PALLETIZING",
			"EPL_CDP_TTL_JOG_OVR_FINE",
			"EPL_CDP_TTL_JOG_OVR_VERYFINE"
		};
}
