package com.fenretro.lib.vp2;

/**
 * Shared flag values. Several groups reuse the same bits, so a flag only means something within
 * its own group or component.
 */
public interface VP2Constants  
{
    final static int VP2_INT_FIELD_NOT_PRESENT = -2;
    final static int VP2_INT_FIELD_UNINIT = -1;

    /**
     *				Component Runtime settings (not-exclusive in general)
     */
    //button styles:
    final static int VP2_NOTCOMAULNF    = 0x0001;	// VP2IsNOTFenretroFont

    /**
     * Basic Border Styles a maximum of 15 types can be defined in this way...
     * style will be int with 2nd LS bit filled
     * actual index for style is style/2 - 1
     */
    final static int VP2_NOBORDER	= 0x0000;
    /**
     * The fifteen border styles are the values 1 to 15 shifted left by one. For example BSTYLE5 =
     * 0x02 + 0x08 = 0x0A, and 0x0A / 2 - 1 gives index 4.
     */
    final static int VP2_BSTYLE1	= 0x0002;
    final static int VP2_BSTYLE2	= VP2_BSTYLE1 << 1;
    final static int VP2_BSTYLE3	= VP2_BSTYLE1 + VP2_BSTYLE2;
    final static int VP2_BSTYLE4	= VP2_BSTYLE2 << 1;
    final static int VP2_BSTYLE5	= VP2_BSTYLE1 + VP2_BSTYLE4;
    final static int VP2_BSTYLE6	= VP2_BSTYLE2 + VP2_BSTYLE4;
    final static int VP2_BSTYLE7	= VP2_BSTYLE1 + VP2_BSTYLE6;
    final static int VP2_BSTYLE8	= VP2_BSTYLE4 << 1;
    final static int VP2_BSTYLE9	= VP2_BSTYLE1 + VP2_BSTYLE8;
    final static int VP2_BSTYLE10       = VP2_BSTYLE2 + VP2_BSTYLE8;
    final static int VP2_BSTYLE11       = VP2_BSTYLE1 + VP2_BSTYLE10;
    final static int VP2_BSTYLE12       = VP2_BSTYLE4 + VP2_BSTYLE8;
    final static int VP2_BSTYLE13       = VP2_BSTYLE1 + VP2_BSTYLE12;
    final static int VP2_BSTYLE14       = VP2_BSTYLE2 + VP2_BSTYLE12;
    final static int VP2_BSTYLE15	= VP2_BSTYLE1 + VP2_BSTYLE14;
    /**
     * The OR of all fifteen styles is 0x1E (bits 1 to 4), which leaves VP2_NOTCOMAULNF at bit 0
     * clear.
     */
    final static int VP2_BSTYLEMASK	= VP2_BSTYLE1 | VP2_BSTYLE2 | 
			VP2_BSTYLE3 | VP2_BSTYLE4 |
			VP2_BSTYLE5 | VP2_BSTYLE6 |
			VP2_BSTYLE7 | VP2_BSTYLE8 |
			VP2_BSTYLE9 | VP2_BSTYLE10 |
			VP2_BSTYLE11 | VP2_BSTYLE12 |
			VP2_BSTYLE13 | VP2_BSTYLE14 | VP2_BSTYLE15;

    /**
     * Basic Alignement Styles may be combined together
     */
    final static int VP2_HALEFT	= 0x0020;
    /**
     * HACENTRE is 0x60, both HALEFT and HARIGHT. VABOT is 0x180, both VATOP and VACENTER. Test for
     * them by comparing the masked value for equality, not a single bit.
     */
    final static int VP2_HARIGHT = VP2_HALEFT << 1;
    final static int VP2_HACENTRE = VP2_HALEFT + VP2_HARIGHT;	// horizontally centered
    final static int VP2_VATOP	= VP2_HARIGHT << 1;	// vertically near top
    final static int VP2_VACENTER = VP2_VATOP << 1;	// vertically centered
    final static int VP2_VABOT	= VP2_VATOP + VP2_VACENTER; // vertically near bottom

    /**
     * Basic Label Styles
     */
    final static int VP2_FILL	= VP2_VACENTER << 1;	// fill floating point at all fields
    final static int VP2_TEXT_LEFT = VP2_FILL << 1; // left align text
    final static int VP2_SUNKEN = VP2_TEXT_LEFT << 1; // label should be drawn sunken

    /**
     * Basic Component Styles
     */ 
    final static int VP2_3DLOOK		= VP2_SUNKEN << 1;	// looks 3d instead of 2d
    final static int VP2_NOFILL		= VP2_3DLOOK << 1;	// don't fill the component at all
    /**
     * MARK_SPOT uses the same bit (0x2000) as NOFILL; which meaning applies depends on the
     * component.
     */
    final static int VP2_MARK_SPOT 	= VP2_NOFILL;
    final static int VP2_MARK_CROSS 	= VP2_MARK_SPOT << 1;
    final static int VP2_MARK_CHECK 	= VP2_MARK_CROSS << 1;
    final static int VP2_MARK_SEL	= VP2_MARK_CHECK << 1;
    final static int VP2_SQUARE_ICO	= VP2_MARK_SEL << 1;
    final static int VP2_SYMBOL_PROP = VP2_SQUARE_ICO << 1; //( vp2combobox and vp2progress )
    /**
     * SHOW_ROW_NAME shares bit 0x40000 with SYMBOL_PROP.
     */
    final static int VP2_SHOW_ROW_NAME = VP2_SYMBOL_PROP; //( vp2array )
    final static int VP2_TRANSPOSE   = VP2_SYMBOL_PROP << 1; //( vp2array )
    final static int VP2_HIDE_GRID   = VP2_TRANSPOSE << 1; //( vp2array )
    final static int VP2_HIDE_TITLE   = VP2_HIDE_GRID << 1; //( vp2array )
    final static int VP2_HIDECOLUMNHEADERS   = VP2_HIDE_TITLE << 1; //( vp2array )


    /**
     *				Dialog Runtime settings
     */
    /**
     * Message button system (GUI supplied)
     *					(do not change order or values)
     */
    final static int VP2_B_NONE	 = 0x040000;
    /**
     * For OK through OFF, the button ID is the 1-based bit position: B_OK 0x1 gives IDOK 1, and
     * B_RESET 0x200 gives IDRESET 10. VOID, RETRACT and SKIP_N do not follow this rule.
     */
    final static int VP2_B_OK	 = 0x000001;
    final static int VP2_B_CANCEL	 = 0x000002;
    final static int VP2_B_YES	 = 0x000004;
    final static int VP2_B_NO		 = 0x000008;
    final static int VP2_B_ABORT	 = 0x000010;
    final static int VP2_B_RETRY	 = 0x000020;
    final static int VP2_B_SKIP	 = 0x000040;
    final static int VP2_B_ACK	 = 0x000080;
    final static int VP2_B_IGNORE	 = 0x000100;
    final static int VP2_B_RESET	 = 0x000200;
    final static int VP2_B_TRUE	 = 0x000400;
    final static int VP2_B_FALSE	 = 0x000800;
    final static int VP2_B_ON		 = 0x001000;	//GUI only
    final static int VP2_B_OFF	 = 0x002000;	//GUI only
    /**
     * 0x000006 is the B_CANCEL and B_YES bits together.
     */
    final static int VP2_SKIP_BUTTON_MASK = 0x000006;
    final static int VP2_B_VOID	 = 0x100000;
    final static int VP2_B_RETRACT = 0x200000;
    final static int VP2_B_SKIP_N	 = 0x400000;

    /**
     * B_NONE (0x040000) is not in the mask.
     */
    final static int VP2_B_MASK		 = VP2_B_OK | VP2_B_CANCEL |
            VP2_B_YES | VP2_B_NO |
            VP2_B_ABORT | VP2_B_RETRY |
            VP2_B_SKIP | VP2_B_ACK |
            VP2_B_IGNORE | VP2_B_RESET |
            VP2_B_TRUE | VP2_B_FALSE |
            VP2_B_ON | VP2_B_OFF |
            VP2_B_VOID | VP2_B_RETRACT |
            VP2_B_SKIP_N;
    /**
     * Dialog button id's
     */ 
    final static int VP2_IDOK		= 1;
    final static int VP2_IDCANCEL	= 2;
    final static int VP2_IDYES		= 3;
    final static int VP2_IDNO		= 4;
    final static int VP2_IDABORT	= 5;
    final static int VP2_IDRETRY	= 6;
    final static int VP2_IDSKIP	= 7;
    final static int VP2_IDACK	= 8;
    final static int VP2_IDIGNORE	= 9;
    final static int VP2_IDRESET	= 10;
    final static int VP2_IDTRUE	= 11;
    final static int VP2_IDFALSE	= 12;
    final static int VP2_IDON		= 13;	//GUI only
    final static int VP2_IDOFF	= 14;	//GUI only
    final static int VP2_IDVOID	= 15;	//EDP only
    final static int VP2_IDRETRACT = 16;
    final static int VP2_IDSKIP_N	= 17;
    /**
     * User Icon Text (GUI supplied)
     */
    final static int VP2_SEV_INFO	= 0x004000;
    final static int VP2_SEV_WARN 	= 0x008000;
    final static int VP2_SEV_ERR	= 0x010000;
    final static int VP2_SEV_MASK	= VP2_SEV_ERR|VP2_SEV_WARN|VP2_SEV_INFO;
    /**
     * Special bit flag for User Icon setting:
     * (GUI supplied)
     */
    final static int VP2_USEICON	= 0x020000;
    /**
     *				Screen Runtime settings (not-exclusive in general)
     */

    final static int VP2_SHOWSCRNM = 0x20;
    final static int VP2_NOIMAGESCROLL = VP2_SHOWSCRNM;

    /**
     * Component Data Type Decoders (see vp2basic Class):
     */

    final static int VP2_DTYPE_FREE = 	0x01;				//any combination is alowed
    final static int VP2_DTYPE_NUMI =	0x02;				//Integer value
    final static int VP2_DTYPE_NUMF = VP2_DTYPE_NUMI + 1;	//Float value
    final static int VP2_DTYPE_IDENT =	0x04;
    final static int VP2_DTYPE_PASS =		5;
    final static int VP2_DTYPE_ALPHA = 6;

    final static int VP2_OVERRIDE = 0x10;
    /**
     * 0x10 - 0x01 = 0x0F, the low four bits that hold the data type code.
     */
    final static int VP2_DTYPE_MASK = VP2_OVERRIDE - VP2_DTYPE_FREE;

    /**
     * Component Input Range Check Flags (see vp2basic Class):
     */

    final static int VP2_VCHECK_INT_POS =			0x10;	//positive range check
    final static int VP2_VCHECK_INT_NEG =			0x20;	//negative range check (allowing in range)
    final static int VP2_VCHECK_FLT_POS =			0x30;	//positive range check
    final static int VP2_VCHECK_FLT_NEG =			0x40;	//negative range check (allowing in range)
    final static int VP2_VCHECK_MASK = 0xF0;

    /**
     * Component Input Mode Flags:
     */

    final static int VP2_MODE_OVR =			0x0100;
    final static int VP2_PRESEL =				0x0200;
    final static int VP2_EXCLUSIVE =			0x0400;
    /**
     * Same bit as VP2_EXCLUSIVE.
     */
    final static int VP2_NO_UNINIT_ERROR =	0x0400;
    final static int VP2_STICKY =				0x0800;
    /**
     * 0x0C00 is EXCLUSIVE plus STICKY, so it needs an equality test after masking.
     */
    final static int VP2_WFIXED =				0x0C00;	//GUI only
    final static int VP2_NAVGOTO =				0x1000;
    final static int VP2_ALLKEYS =				0x2000;
    final static int VP2_SCRLHOR =				0x4000;
    final static int VP2_SCRLVER =				0x8000;
    final static int VP2_MODAL =				0x10000;


    // general flags
    final static int VP2_SCALEHOR = 0x04;
    final static int VP2_SCALEVER = 0x08;
    final static int VP2_SCALEVER_NO_MENU = 0x40; //DO NOT USE
    
    //	button flags
    final static int  VP2_TYPSTICK = 	0;
    final static int VP2_TYPNRM =		1;
    final static int VP2_TYPLNGPR = 2;
    final static int VP2_TYPTERM = 4;
    final static int VP2_ISFLOATMEN = 8;
    final static int VP2_NOAUTOUP =  0x04000;
    //  window flags
    final static int VP2_NOREMOVE = 0x200;
    final static int VP2_SHOWNMID  = 0x10000000;
    final static int VP2_SHOWDIM  = 0x20000000;
    final static int VP2_SHOWINF  = 0x40000000;
    final static int VP2_WRITECOMPNAME = 2;//vp2textbox constant
    final static int VP2_ADDCOLDEFSASROWS = 0x0800;//vp2textbox constant
    final static int VP2_ALWAYSDISPLAYASCOLUMN = 0x0200;//vp2array constant
    /**
     * The three decimal-place bits are consecutive (bits 24 to 26), so (flags >> 24) & 7 reads
     * them as a value from 0 to 7.
     */
    final static int VP2_DECIMALPLACESFIRSTBIT = 0x1000000; //vp2label and vp2textbox constant
    final static int VP2_DECIMALPLACESECONDBIT = 0x2000000; //vp2label and vp2textbox constant
    final static int VP2_DECIMALPLACESTHIRDBIT = 0x4000000; //vp2label and vp2textbox constant
    final static int VP2_TABLE_NO_SORT = 0x01;
    final static int VP2_UPDATE_PARENT  = 0x00100000;
    final static int VP2_ONESHOT = 0x00200000;
    final static int VP2_MON_NOT_VISIBLE = 0x00400000;
    final static int VP2_MON_DISABLED = 0x00800000;
    final static int VP2_NO_UPDATE_ENABLE = 0x00010000;
    //Immediate Mode
    final static int VP2_IMMEDIATE_UPDATE = 0x00020000;
    final static int VP2_MULTILINE = 0x08000000;
    final static int VP2_TABLE_ROW_SELECT = 0x02;
    final static int VP2_TABLE_DISABLE_HEADER = 0x100;
}
