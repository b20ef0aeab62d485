/*
 * Holds decoded display state for program views. It keeps the program-context, display and motion
 * program ids, names and line nodes, the cursor and window rows, a packed display-mode word, and
 * the list of display rows. edp_decode checks the leading type code 317, then hands this object to
 * the stream's edp_decode_esd, which fills the public fields. The getters only read those fields,
 * so they mean something only after decoding. Bit tests on sm_disp_mode give the state flags, and
 * the row helpers index m_drows by row number.
 */
package com.fenretro.lib.network.cedp;

import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

public class EDPesd extends EDPValue
{
       public EDPnode px_cntxt_node;          /* program context */
       public EDPnode px_dspl_node;               /* display program */
       public EDPnode px_move_node;             /* motion program */
       public int sl_armno;
       public int sl_step_mode;               /* step mode */
       public int sl_exec_pid;                /* running program id */
       public int sl_dspl_pid;                /* displayed program id */
       public int sl_cntxt_pid;               /* program context id */
       public int sl_move_pid;                  /* current move id */
       public int sl_crsr_row;                          /* cursor row */
       public int sl_top_row;                        /* top line row */
       public int sl_bot_row;                    /* bottom line row */
       public int sl_error;
       public EDPstr sx_exec_pname;      /* running program pathname */
       public EDPstr sx_dspl_pname;  /* displayed program pathname */
       public EDPstr sx_cntxt_pname; /* program context pathname */
       public EDPstr sx_move_pname;  /* motion program pathname */
       public int sl_ifir_pid;          /* pid for event handlers */
       public long      sll_kando;
       /**
        * Packed word. The low 8 bits give getPlstState. 0x100, 0x200 and 0x400 are the fly, error
        * and read-only flags, 0x4000 and 0x8000 are the static and dynamic modify flags, and the
        * upper 16 bits give getMotionStatus.
        */
       public int sm_disp_mode;          /* combination of display mode flags */
       public long      sl_num_lines;       /* No. of display lines */
       public long      sl_begin_line_num;   /* line no. of first line */
       public long      sl_prog_arm;                   /* program arm */
       public long      sl_uvl;   /* upper viewable line */
       public long      sl_uml;   /* upper modifiable line */
       public int sl_mark_top_row;                /* enhanced block */
       public int sl_mark_bot_row;                /* enhanced block */


       /**
        * Indexed by display row in every row helper. getRow and getText call getDline on each
        * element, while getCursorDline and getCursorLineNumber cast the element to EDPdline
        * directly.
        */
       public EDPlist m_drows; //display rows - a list of EDPdlines


       /**
        * Per-class logger, used in this class only by equals to report the first field that
        * differs.
        */
       private Logger log = null;

       public boolean readOnly(){return (sm_disp_mode & 0x400) != 0; }
       /**
        * True when either modify bit is set, 0x4000 for static or 0x8000 for dynamic; for example,
        * 0xC000 sets both.
        */
       public boolean modifyInProgress(){return (sm_disp_mode & 0xc000) != 0;}
       public boolean modifyDynamicInProgress(){return (sm_disp_mode & 0x8000) != 0;}
       public boolean modifyStaticInProgress(){return (sm_disp_mode & 0x4000) != 0;}
       /**
        * Counts every entry in m_drows, so m_drows must be filled by decoding before this is
        * called.
        */
       public int getTotalRows(){return m_drows.value.length;}
       public EDPValue[] getDisplayBuffer(){return m_drows.value;}
       public EDPdline getRow(int row){return m_drows.value[row].getDline();}

       public EDPValue[] getRows() {
     	  return m_drows.value;
       }

       /**
        * Returns null when the row's getDline gives null. A row outside m_drows throws
        * ArrayIndexOutOfBoundsException.
        */
       public EDPstr getText(int row) {
     	  EDPdline dline = m_drows.value[row].getDline();

     	  if (dline != null) {
     		  return dline.m_px_line_str;
     	  }

     	  return null;
       }

       public int getCursorRow() {
     	  return sl_crsr_row;
       }

       /**
        * Reads the program line number of the row under the cursor, so sl_crsr_row must be a valid
        * index into m_drows.
        */
       public int getCursorLineNumber() {
     	  return ((EDPdline) m_drows.value[sl_crsr_row]).getProgramLineNumber();
       }

       public int getTopRow() {
     	  return sl_top_row;
       }

       public int getBotRow() {
     	  return sl_bot_row;
       }

       public int getMarkTopRow() {
     	  return sl_mark_top_row;
       }

       public int getMarkBotRow() {
     	  return sl_mark_bot_row;
       }

       public int getArmNumber() {
     	  return sl_armno;
       }

       public int getStepMode() {
     	  return sl_step_mode;
       }

       /**
        * Keeps the low byte of sm_disp_mode; for example, 0x4312 gives 0x12.
        */
       public int getPlstState() {
     	  return sm_disp_mode & 255;
       }

       public EDPstr getMainProgramName() {
     	  return sx_exec_pname;
       }

       public int getMainProgramID() {
     	  return sl_exec_pid;
       }

       public int getExecLineNumber() {
     	  return px_dspl_node.m_LineNumber;
       }

       public EDPstr getDisplayProgramName() {
     	  return sx_dspl_pname;
       }

       public int getDisplayProgramID() {
     	  return sl_dspl_pid;
       }

       public int getPCLineNumber() {
     	  return px_cntxt_node.m_LineNumber;
       }

       public EDPstr getPCProgramName() {
     	  return sx_cntxt_pname;
       }

       public int getPCProgramID() {
     	  return sl_cntxt_pid;
       }

       /**
        * The long is narrowed to int, which keeps only its low 32 bits; getContextNumLines narrows
        * sl_num_lines the same way.
        */
       public int getBeginLineNum() {
     	  return (int) sl_begin_line_num;
       }

       public int getContextNumLines() {
     	  return (int) sl_num_lines;
       }

       public int getMotionLineNumber() {
     	  return px_move_node.m_LineNumber;
       }

       /**
        * Clears the low 16 bits, then shifts right by 16 with sign extension. 0x00030102 gives 3,
        * while a word with the top bit set gives a negative result.
        */
       public int getMotionStatus() {
     	  return (sm_disp_mode & ~0xffff) >> 16;
       }

       public EDPdline getCursorDline() {
     	  return (EDPdline) m_drows.value[sl_crsr_row];
       }

       public EDPstr getMotionProgramName() {
     	  return sx_move_pname;
       }

       public int getMotionProgramID() {
     	  return sl_move_pid;
       }
       
       public int getError() {
    	  return sl_error;
       }

       public int rowToLine(int rowIndex) {
     	  return rowIndex - getCursorRow() + getCursorLineNumber();
       }

       public boolean inError() {
     	  return (sm_disp_mode & 0x200) != 0;
       }

       public boolean inFly() {
     	  return (sm_disp_mode & 0x100) != 0;
       }

       public EDPesd()
       {
          // Sets the type code that edp_decode expects to read first from the stream.
          m_Type = 317;
          log = LogManager.getLogger(this.getClass().getName());
       }


     /* true if object contains no meaningful data */
	public boolean isUninit ()
	{
		// Always reports the object as initialised, whatever its fields hold.
		return false;
	}

	
	/**
	 * Writes nothing, so this type produces no encoded output on the stream; edp_encode_field
	 * below is empty as well.
	 */
	void edp_encode(EDPStream os)
	{
	}

	void edp_encode_field(EDPStream os)
	{
	}

	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException
	{
		// Reads the leading type code and rejects anything other than 317 before the body is
		// decoded into this object.
		if (is.edp_decode_int () != 317)
			throw new CEDPSoftException (32975822);
		return (is.edp_decode_esd (this));
	}

	/**
	 * Skips the type check, so the stream must already be positioned at the body.
	 */
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException
	{
		return (is.edp_decode_esd (this));
	}

	
	/**
	 * Returns a fresh, empty instance, not a copy of this one.
	 */
	public EDPValue EDPValueFactory()
	{
		return new EDPesd ();
	};


	public static EDPesd EDPesdFactory()
	{
		return new EDPesd();
	};

	public EDPesd getEsd()
	{
		return this;
	};
	
	
	/**
	 * Dumps the fields to standard output. The three nodes and the first three name strings are
	 * dereferenced, so they must be non-null.
	 */
	public void print ()
	{
		System.out.println ("    mod in prog?: " + modifyInProgress () +" Stat: " + modifyStaticInProgress () +  " Dyn: " + modifyDynamicInProgress ());
		System.out.println ("    px_cntxt_node-> line no: " + px_cntxt_node.m_LineNumber + " flg: " + Integer.toHexString (px_cntxt_node.m_Flags));
		System.out.println ("    px_dspl_node->  line no: " + px_dspl_node.m_LineNumber + " flg: " + Integer.toHexString (px_dspl_node.m_Flags));
		System.out.println ("    px_move_node->  line no: " + px_move_node.m_LineNumber + " flg: " + Integer.toHexString (px_move_node.m_Flags));
		System.out.println ("    sl_armno-> " + sl_armno);
		System.out.println ("    sl_step_mode-> " + sl_step_mode);
		System.out.println ("    sl_exec_pid-> " + sl_exec_pid);
		System.out.println ("    sl_dspl_pid-> " + sl_dspl_pid);
		System.out.println ("    sl_cntxt_pid-> " + sl_cntxt_pid);
		System.out.println ("    sl_move_pid-> " + sl_move_pid);
		System.out.println ("    sl_crsr_row-> " + sl_crsr_row);
		System.out.println ("    sl_top_row-> " + sl_top_row);
		System.out.println ("    sl_bot_row-> " + sl_bot_row);
		System.out.println ("    sl_mark_top_row-> " + sl_mark_top_row);
		System.out.println ("    sl_mark_bot_row-> " + sl_mark_bot_row);
		System.out.println ("    sl_error-> " + sl_error);
		System.out.println ("    sx_exec_pname-> " + sx_exec_pname.ad_value);
		System.out.println ("    sx_dspl_pname-> " + sx_dspl_pname.ad_value);
		System.out.println ("    sx_cntxt_pname-> " + sx_cntxt_pname.ad_value);
		System.out.println ("    sx_move_pname-> " + sx_move_pname);
		System.out.println ("    sl_ifir_pid-> " + sl_ifir_pid);
		System.out.println ("    sll_kando-> " + Long.toBinaryString (sll_kando));
		System.out.println ("    sm_disp_mode-> " + Integer.toBinaryString (sm_disp_mode));
		System.out.println ("    sl_num_lines-> " + sl_num_lines);
		System.out.println ("    sl_begin_line_num-> " + sl_begin_line_num);
		System.out.println ("    sl_uml-> " + sl_uml);
		System.out.println ("    sl_uvl-> " + sl_uvl);
		System.out.println (m_drows);
	}
	
	public String toString()
	{
		// Shows the cursor row, the rows list and the low byte of the display mode in hex.
		return (sl_crsr_row + " " + m_drows + " Disp_mode" + Integer.toHexString (sm_disp_mode & 255));
	}
	
    /**
     * Compares the scalars first, then the four program names by their ad_value, then the three
     * nodes with their own equals. It returns false at the first difference after logging both
     * values at info level. m_drows, sl_uvl, sl_uml and the mark rows are not compared, and the
     * names and nodes on both sides must be non-null.
     */
    public boolean equals (Object z_object)
    {
       // Any other type, and null, compares unequal.
       if (z_object instanceof EDPesd)
       {
          EDPesd locEsd = (EDPesd)z_object;

          if (locEsd.sl_armno != this.sl_armno)
          {
             log.info ("locEsd.sl_armno: " + locEsd.sl_armno + ", this.sl_armno: " + this.sl_armno);
             return false;
          }
          if (locEsd.sl_step_mode != this.sl_step_mode)
          {
             log.info ("locEsd.sl_step_mode: " + locEsd.sl_step_mode + ", this.sl_step_mode: " + this.sl_step_mode);
             return false;
          }
          if (locEsd.sl_exec_pid != this.sl_exec_pid)
          {
             log.info ("locEsd.sl_exec_pid: " + locEsd.sl_exec_pid + ", this.sl_exec_pid: " + this.sl_exec_pid);
             return false;
          }
          if (locEsd.sl_dspl_pid != this.sl_dspl_pid)
          {
             log.info ("locEsd.sl_dspl_pid: " + locEsd.sl_dspl_pid + ", this.sl_dspl_pid: " + this.sl_dspl_pid);
             return false;
          }
          if (locEsd.sl_cntxt_pid != this.sl_cntxt_pid)
          {
             log.info ("locEsd.sl_cntxt_pid: " + locEsd.sl_cntxt_pid + ", this.sl_cntxt_pid: " + this.sl_cntxt_pid);
             return false;
          }
          if (locEsd.sl_move_pid != this.sl_move_pid)
          {
             log.info ("locEsd.sl_move_pid: " + locEsd.sl_move_pid + ", this.sl_move_pid: " + this.sl_move_pid);
             return false;
          }
          if (locEsd.sl_crsr_row != this.sl_crsr_row)
          {
             log.info ("locEsd.sl_crsr_row: " + locEsd.sl_crsr_row + ", this.sl_crsr_row: " + this.sl_crsr_row);
             return false;
          }
          if (locEsd.sl_top_row != this.sl_top_row)
          {
             log.info ("locEsd.sl_top_row: " + locEsd.sl_top_row + ", this.sl_top_row: " + this.sl_top_row);
             return false;
          }
          if (locEsd.sl_bot_row != this.sl_bot_row)
          {
             log.info ("locEsd.sl_bot_row: " + locEsd.sl_bot_row + ", this.sl_bot_row: " + this.sl_bot_row);
             return false;
          }
          if (locEsd.sl_error != this.sl_error)
          {
             log.info ("locEsd.sl_error: " + locEsd.sl_error + ", this.sl_error: " + this.sl_error);
             return false;
          }
          if (locEsd.sl_ifir_pid != this.sl_ifir_pid)
          {
             log.info ("locEsd.sl_ifir_pid: " + locEsd.sl_ifir_pid + ", this.sl_ifir_pid: " + this.sl_ifir_pid);
             return false;
          }
          if (locEsd.sm_disp_mode != this.sm_disp_mode)
          {
             log.info ("locEsd.sm_disp_mode: " + locEsd.sm_disp_mode + ", this.sm_disp_mode: " + this.sm_disp_mode);
             return false;
          }
          if (locEsd.sll_kando != this.sll_kando)
          {
             log.info ("locEsd.sll_kando: " + locEsd.sll_kando + ", this.sll_kando: " + this.sll_kando);
             return false;
          }
          if (locEsd.sl_num_lines != this.sl_num_lines)
          {
             log.info ("locEsd.sl_num_lines: " + locEsd.sl_num_lines + ", this.sl_num_lines: " + this.sl_num_lines);
             return false;
          }
          if (locEsd.sl_begin_line_num != this.sl_begin_line_num)
          {
             log.info ("locEsd.sl_begin_line_num: " + locEsd.sl_begin_line_num + ", this.sl_begin_line_num: " + this.sl_begin_line_num);
             return false;
          }
          if (locEsd.sl_prog_arm != this.sl_prog_arm)
          {
             log.info ("locEsd.sl_prog_arm: " + locEsd.sl_prog_arm + ", this.sl_prog_arm: " + this.sl_prog_arm);
             return false;
          }
          if (!locEsd.sx_exec_pname.ad_value.equals (this.sx_exec_pname.ad_value))
          {
             log.info ("locEsd.sx_exec_pname.ad_value: " + locEsd.sx_exec_pname.ad_value + ", this.sx_exec_pname.ad_value: " + this.sx_exec_pname.ad_value);
             return false;
          }
          if (!locEsd.sx_dspl_pname.ad_value.equals (this.sx_dspl_pname.ad_value))
          {
             log.info ("locEsd.sx_dspl_pname.ad_value: " + locEsd.sx_dspl_pname.ad_value + ", this.sx_dspl_pname.ad_value: " + this.sx_dspl_pname.ad_value);
             return false;
          }
          if (!locEsd.sx_cntxt_pname.ad_value.equals (this.sx_cntxt_pname.ad_value))
          {
             log.info ("locEsd.sx_cntxt_pname.ad_value: " + locEsd.sx_cntxt_pname.ad_value + ", this.sx_cntxt_pname.ad_value: " + this.sx_cntxt_pname.ad_value);
             return false;
          }
          if (!locEsd.sx_move_pname.ad_value.equals (this.sx_move_pname.ad_value))
          {
             log.info ("locEsd.sx_move_pname.ad_value: " + locEsd.sx_move_pname.ad_value + ", this.sx_move_pname.ad_value: " + this.sx_move_pname.ad_value);
             return false;
          }
          if (!locEsd.px_cntxt_node.equals (this.px_cntxt_node))
          {
             log.info ("locEsd.px_cntxt_node: " + locEsd.px_cntxt_node + ", this.px_cntxt_node: " + this.px_cntxt_node);
             return false;
          }
          if (!locEsd.px_dspl_node.equals (this.px_dspl_node))
          {
             log.info ("locEsd.px_dspl_node: " + locEsd.px_dspl_node + ", this.px_dspl_node: " + this.px_dspl_node);
             return false;
          }
          if (!locEsd.px_move_node.equals (this.px_move_node))
          {
             log.info ("locEsd.px_move_node: " + locEsd.px_move_node + ", this.px_move_node: " + this.px_move_node);
             return false;
          }
          return true;
       }
       return false;
    }

	 /**
	  * Every instance hashes to 0, so objects that are equal under equals always share a hash
	  * code.
	  */
	 public int hashCode() {return 0;};


}
