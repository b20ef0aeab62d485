package com.fenretro.lib.network.errorcodes;

/**
 * Status codes of the GBE facility. Every code here equals 32964608 + 512 * FACIL_GBE + index,
 * with the index from 0 to 511. For example, GBE_NOPE is 32964608 + 512 * 40 + 1 = 32985089. The
 * lower run leaves some numbers unassigned: indices 28, 38, 41 to 44 and 46 (32985116, 32985126,
 * 32985129 to 32985132, 32985134). Indices 146 to 506 are also unassigned, between GBE_LASTEXT and
 * GBE_BAD_CASE_VALUE. Two codes with the same value could not be told apart by a caller, so a new
 * code needs a number not already listed here. All of these are compile-time constants, so Java
 * copies their values into every class that reads them. A changed value only reaches those classes
 * after they are recompiled. FACIL_GBE does not feed the literals below. Changing it moves none of
 * the codes.
 */
public final class gbe_code {
  //            GBE DOMAIN FACILITY
  public static final int FACIL_GBE  = 40;
  //            Unknown parforms.
  public static final int  GBE_NOPE              =32985089;
  //            Parform name too long.
  public static final int  GBE_LNGPENAM          =32985090;
  //            Version mismatch.
  public static final int  GBE_VRSN              =32985091;
  //            The GASM Table is full.
  public static final int  GBE_GSTFUL            =32985092;
  //            Duplicate parform name.
  public static final int  GBE_DUPPE             =32985093;
  //            Invalid parform name.
  public static final int  GBE_INVPENAM          =32985094;
  //            No parform specified.
  public static final int  GBE_NOVE              =32985095;
  //            Duplicate entry.
  public static final int  GBE_DUPVE             =32985096;
  //            Invalid entry name.
  public static final int  GBE_INVVENAM          =32985097;
  //            Invalid parform index.
  public static final int  GBE_INVPEIDX          =32985098;
  //            System parform not found.
  public static final int  GBE_INVTYP            =32985099;
  //            Variable is in use.
  public static final int  GBE_VARUSED           =32985100;
  //            GBE_PROBLEM.
  public static final int  GBE_NUSED_RECNOTYET   =32985101;
  //            GBE_PROBLEM.
  public static final int  GBE_NUSED_PTHNOTYET   =32985102;
  //            Type mismatch.
  public static final int  GBE_TYPMIS            =32985103;
  //            Parform is exported.
  public static final int  GBE_EXPSTAT           =32985104;
  //            Variable used for immed.
  public static final int  GBE_CODEUSED          =32985105;
  //            Not constant type.
  public static final int  GBE_NOCNST            =32985106;
  //            Not Settable type.
  public static final int  GBE_NOSVE             =32985107;
  //            LDPROG Error (See Nxxxx)
  public static final int  GBE_PROGERRS          =32985108;
  //            Corrupt Code File
  public static final int  GBE_CRPTFILE          =32985109;
  //            Load Stack Is Full.
  public static final int  GBE_LDSTKFULL         =32985110;
  //            Not Routine Entry.
  public static final int  GBE_NORE              =32985111;
  //            Routine Mismatch.
  public static final int  GBE_ROUTMIS           =32985112;
  //            Parameter Mismatch.
  public static final int  GBE_PARAMMIS          =32985113;
  //            Private Routine.
  public static final int  GBE_PRIVROUT          =32985114;
  //            No longer used
  public static final int  GBE_NOSAVEMIS         =32985115;
  //            Versions are garbage
  public static final int  GBE_VRSN_VAR          =32985117;
  //            Error writing data or variable
  public static final int  GBE_WRITE             =32985118;
  //            Parform Entry Read Error
  public static final int  GBE_READ              =32985119;
  //            Internal Parform File Open Error
  public static final int  GBE_FOPEN             =32985120;
  //            Internal Parform File Close Error
  public static final int  GBE_FCLOSE            =32985121;
  //            Can not rename bak variable file.
  public static final int  GBE_RENBVF            =32985122;
  //            Can not rename temporary variable file.
  public static final int  GBE_RENTVF            =32985123;
  //            Rename failed in DSPERR_TO_VAXERR ?????
  public static final int  GBE_DSPRTVF           =32985124;
  //            Field type not fixed size.
  public static final int  GBE_NUSED_TYPNOTYET   =32985125;
  //            Variable file is expandingX
  public static final int  GBE_INVCODFILE        =32985127;
  //            System variable has wrong type.
  public static final int  GBE_SYSVARTYPMIS      =32985128;
  //            env_fid not in process
  public static final int  GBE_VFILE_ID          =32985133;
  //            RSM: GBE_ABORT.
  public static final int  GBE_ABORT             =32985135;
  //            String mismatch.
  public static final int  GBE_STRMIS            =32985136;
  //            Array mismatch.
  public static final int  GBE_ARYMIS            =32985137;
  //            Dimension mismatch.
  public static final int  GBE_DIMMIS            =32985138;
  //            Armass mismatch.
  public static final int  GBE_ARMMIS            =32985139;
  //            Axes mismatch.
  public static final int  GBE_AXSMIS            =32985140;
  //            UnPause Routine Stack Overflow
  public static final int  GBE_UNPSTKFULL        =32985141;
  //            Routine Stack Overflow
  public static final int  GBE_ROUTSTKFULL       =32985142;
  //            ploadcan UI cancel
  public static final int  GBE_PLOADCANCEL       =32985143;
  //            Inner rotuines init failed
  public static final int  GBE_DELVARTCHENV      =32985144;
  //            Indent too big
  public static final int  GBE_BIGINDENT         =32985145;
  //            E_ILLARM
  public static final int  GBE_ILLARM            =32985146;
  //            E_SVEIDX
  public static final int  GBE_SVEIDX            =32985147;
  //            E_SVELIM
  public static final int  GBE_SVELIM            =32985148;
  //            E_SVEMDE
  public static final int  GBE_SVEMDE            =32985149;
  //            Version mismatch.
  public static final int  GBE_MISMATCH          =32985150;
  //            PLLIB: PLOADHDR - Program load error.
  public static final int  GBE_PLC_LOAD          =32985151;
  //            Parform name is read/write.
  public static final int  GBE_PNAME_IS_RW       =32985152;
  //            Resulting field size too big.
  public static final int  GBE_FLD_TOO_BIG       =32985153;
  //            System parform has arm number.
  public static final int  GBE_NOTE              =32985154;
  //            Resulting record size too big.
  public static final int  GBE_REC_TOO_BIG       =32985155;
  //            Type mismatch.  Compose depth is too deep.
  public static final int  GBE_RECMIS            =32985156;
  //            Bad compose; field has arm number.
  public static final int  GBE_FLD_WO_ARM        =32985157;
  //            Bad compose; field_type is 'EMPTY_TYP'.
  public static final int  GBE_EMPTY_TYP         =32985158;
  //            Bad compose; field has arm nmber.
  public static final int  GBE_TYPES_ALLOC       =32985159;
  //            PeView bufrlb is not gr_buf bufrlb.
  public static final int  GBE_DIFF_TYPES        =32985160;
  //            PeView srbcne field is FALSE.
  public static final int  GBE_OOPS_CVT_TBL      =32985161;
  //            Bad program file extension
  public static final int  GBE_BADXTND           =32985162;
  //            CALLPs require PROTR and BUILd. BALBEL requires PROTR and BUILd
  public static final int  GBE_CODEPROT          =32985163;
  //            Bad component ident.
  public static final int  GBE_BADWC             =32985164;
  //            Compiled program's wildcard doesn't match gccmat wildcard. (Cmcp only)
  public static final int  GBE_WC_NOMATCH        =32985165;
  //            FILNAME is in PROGTAB. Use LPROG to rename program.
  public static final int  GBE_FNAME_IN_PROGTAB  =32985166;
  //            COMGET - no header processor available
  public static final int  GBE_NO_HEADER         =32985167;
  //            COMGET - no type processor available
  public static final int  GBE_NO_TYPE           =32985168;
  //            COMGET - no if processor available
  public static final int  GBE_NO_IF             =32985169;
  //            COMGET - no select processor available
  public static final int  GBE_NO_SELECT         =32985170;
  //            COMGET - no repeat processor available
  public static final int  GBE_NO_REPEAT         =32985171;
  //            COMGET - no while processor available
  public static final int  GBE_NO_WHILE          =32985172;
  //            COMGET - no for processor available
  public static final int  GBE_NO_FOR            =32985173;
  //            COMGET - no label processor available
  public static final int  GBE_NO_LABEL          =32985174;
  //            COMGET - missing label processor available
  public static final int  GBE_MISS_LABEL        =32985175;
  //            COMGET - no program processor available
  public static final int  GBE_NO_PROG           =32985176;
  //            ID Table Full
  public static final int  GBE_ID_TABLE_FULL     =32985177;
  //            Duplicate Identifier
  public static final int  GBE_DUP_ID            =32985178;
  //            Unknown type Identifier
  public static final int  GBE_NO_TYPE_ID        =32985179;
  //            Unknown constant Identifier
  public static final int  GBE_NO_CONST_ID       =32985180;
  //            Unknown field Identifier
  public static final int  GBE_NO_FIELD_ID       =32985181;
  //            Unknown routine Identifier
  public static final int  GBE_NO_ROUT_ID        =32985182;
  //            Unknown variable Identifier
  public static final int  GBE_NO_VAR_ID         =32985183;
  //            Unknown system var Identifier
  public static final int  GBE_NO_SYSVAR_ID      =32985184;
  //            Unknown local parameter Identifier
  public static final int  GBE_NO_LOCPARAM_ID    =32985185;
  //            Invalid load procedure checksum.
  public static final int  GBE_INVCHECKSUM       =32985186;
  //            Newer version loaded; discarded P-file.
  public static final int  GBE_NEWER_PFILE       =32985187;
  //            No longer used
  public static final int  GBE_SHORTER_PTH       =32985188;
  //            Program has 'DELETED' ptables.
  public static final int  GBE_DEL_NODES         =32985189;
  //            Node name already exists.
  public static final int  GBE_DUP_NODE_NAME     =32985190;
  //            Specified node not found in cntext.
  public static final int  GBE_NO_NODE_NAME      =32985191;
  //            Specified node already has a name.
  public static final int  GBE_NODE_HAS_NAME     =32985192;
  //            Bad parameter.
  public static final int  GBE_BADPARAM          =32985193;
  //            Local variable size too big
  public static final int  GBE_LOCVAR_SIZE_TOO_BIG=32985194;
  //            ROUTRN:  Permanent files can't be deleted.
  public static final int  GBE_PERM_PROG         =32985195;
  //            Pre-Load Track data is full
  public static final int GBE_FULL_PERM = 32985196;
  
  /**
   * From here on the constants carry no description, so the value is their only identity. This is
   * index 109, right after GBE_FULL_PERM at 108, and the run continues without gaps up to index
   * 144.
   */
  public static final int GBE_ROUTNOTEXP = 32985197;

  public static final int GBE_MAXSVENAME = 32985198;

  public static final int GBE_CORRUPTSTMT = 32985199;

  public static final int GBE_CRPTVARFILE = 32985200;

  public static final int GBE_CRPTVARDATA = 32985201;

  public static final int GBE_STR2SHORT = 32985202;

  public static final int GBE_TABLE_OP_DEFN = 32985203;
  
  public static final int GBE_INV_SWITCH_NAME = 32985204;
  
  public static final int GBE_SWITCH_TABLE_FULL = 32985205;

  public static final int GBE_NODE_CHNG = 32985206;

  public static final int GBE_INV_IMPORT_NAME = 32985207;

  public static final int GBE_IMPORT_MISMATCH_DATA_TYPE = 32985208;

  public static final int GBE_IMPORT_MISMATCH_TYPE = 32985209;

  public static final int GBE_IMPORT_MISMATCH_ATTR = 32985210;

  public static final int GBE_IMPORT_MISMATCH_PARAM = 32985211;

  public static final int GBE_MISSING_VPS_TREE = 32985212;

  public static final int GBE_MISSING_VPS_COMP = 32985213;
  
  public static final int GBE_NO_PROP_NOTES = 32985214;

  public static final int GBE_GOTERRORS = 32985215;
 
  public static final int GBE_FILE_NOTES = 32985216;
 
  public static final int GBE_NO_VARS_TO_SAVE = 32985217;
 
  public static final int GBE_DEPRECATED = 32985218;
 
  public static final int GBE_INFO_TYPE_FLD_COUNT = 32985219;
 
  public static final int GBE_INFO_TYPE_ATTRIB = 32985220;
 
  public static final int GBE_INFO_TYPE_FLD = 32985221;

  public static final int GBE_INFO_ARM_NUM = 32985222;
 
  public static final int GBE_INFO_ARM_SETUP = 32985223;

  public static final int GBE_INFO_ARM_MIS = 32985224;
 
  public static final int GBE_INFO_AXIS_NUM = 32985225;
 
  public static final int GBE_INFO_PROG_NAME = 32985226;
 
  public static final int GBE_INFO_ROUT_NAME = 32985227;
 
  public static final int GBE_INFO_VAR_NAME = 32985228;
 
  public static final int GBE_INFO_SYSV_NAME = 32985229;
 
  public static final int GBE_INFO_PARAM_NAME = 32985230;
 
  public static final int GBE_NO_TRY = 32985231;
 
  public static final int GBE_BAD_BREAK_LOAD = 32985232;
 
  /**
   * This is index 145, one above GBE_BAD_BREAK_LOAD, and it closes the lower run. A code added
   * after GBE_BAD_BREAK_LOAD would collide with this value unless this one is moved.
   */
  public static final int GBE_LASTEXT = 32985233;

  /**
   * This starts the upper group, at index 507 (32985088 + 507). The group fills the top slots of
   * the block, counting up to 511.
   */
  public static final int GBE_BAD_CASE_VALUE = 32985595;
  
  public static final int GBE_BAD_ARG_ID = 32985596;
  
  public static final int GBE_INV_IMPORT_ELE = 32985597;
  
  public static final int GBE_PATCH_EXP = 32985598;
  
  /**
   * This is index 511, the last slot of the GBE block. The next number, 32985600, is 32964608 + 41
   * * 512, the base of facility 41.
   */
  public static final int GBE_INV_SWITCH_ELE = 32985599;
  
  
}

// End of GBE package error codes.
