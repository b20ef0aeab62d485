/*
 * Holds one program source line: its line number, flags, help text, source text and per-token data
 * packed into an int array. Decoding checks tag 316 and then hands this object to the stream to
 * fill. toStringTokens draws the token positions and states under the text.
 */
package com.fenretro.lib.network.cedp;

public class EDPdline extends EDPValue
{
	public int m_px_line;
	public int m_sl_linenum;	   // program line number
	public int m_sl_pdl2flags;		// PDL2 type flags
	public EDPstr m_px_help_str;	// help string
	public EDPstr m_px_line_str;	// source line text
	public int m_sl_targetType;
	public int m_num_tokens; 	  	// number of tokens on the line
	EDPaint m_tokens;  				// per token: char position (high 16 bits) and FSM (low 16 bits)
	
	
	/**
	 * Builds new EDPstr objects from the other line's text and a new EDPaint from its token values
	 * and dimensions; m_sl_targetType is not copied.
	 */
	public void setDline(EDPdline dline)
	{
		m_px_line = dline.m_px_line;
		m_sl_linenum = dline.m_sl_linenum;
		m_sl_pdl2flags = dline.m_sl_pdl2flags;

		m_px_help_str = new EDPstr();
		m_px_help_str.setText(dline.m_px_help_str.ad_value);

		m_px_line_str = new EDPstr();
		m_px_line_str.setText(dline.m_px_line_str.ad_value);

		m_num_tokens = dline.m_num_tokens;

		m_tokens = new EDPaint(dline.m_tokens.value, dline.m_tokens.asize1, dline.m_tokens.asize2);
	}


	public int get_px_line()
	{
		return m_px_line;
	}

	
	public void set_px_line(int z_px_line)
	{
		m_px_line = z_px_line;
	}


	public int get_sl_pdl2flags()
	{
		return m_sl_pdl2flags;
	}


	public void set_sl_pdl2flags(int z_sl_pdl2flags)
	{
		m_sl_pdl2flags = z_sl_pdl2flags;
	}


	public EDPstr getText()
	{
		return m_px_line_str;
	}


	/**
	 * The constructor does not create m_px_line_str, so it must be assigned first, for example by
	 * setDline, before this method or toString is used.
	 */
	public void setText(String line)
	{
		m_px_line_str.setText(line);
	}


	public int getProgramLineNumber()
	{
		return m_sl_linenum;
	}


	public int getPDL2Flags()
	{
		return m_sl_pdl2flags;
	}


	public EDPdline()
	{
		m_Type = 316;
	}
	
	@Override
	public boolean isUninit()
	{
		return false;
	}

	@Override
	void edp_encode(EDPStream os)
	{};


	@Override
	void edp_encode_field(EDPStream os)
	{}


	@Override
	EDPValue edp_decode(EDPStream os) throws CEDPSoftException
	{
		if (os.edp_decode_int() != 316)
			throw new CEDPSoftException(32975822);
		return os.edp_decode_dline(this);
	}


	@Override
	EDPValue edp_decode_field(EDPStream os) throws CEDPSoftException
	{
		return os.edp_decode_dline(this);
	}



	// FACTORIES
	
	@Override
	public EDPValue EDPValueFactory()
	{
		return new EDPdline();
	}

	public static EDPdline EDPdlineFactory()
	{
		return new EDPdline();
	}
	
	@Override
	public EDPdline getDline()
	{
		return this;
	}


	// Getters & Setters

	public int getFSM(int z_idx)
	{
		// The low 16 bits hold the state, e.g. a packed value of 0x00050123 gives 0x123, which is
		// 291.
		return ((EDPint)m_tokens.getArrayElement(z_idx)).value & 0xffff;
	}


	public int getChPos(int z_idx)
	{
		// The arithmetic shift keeps the sign, so a high half of 0xFFFF yields -1, the case with
		// no position.
		return ((EDPint)m_tokens.getArrayElement(z_idx)).value >> 16;
	}


	public String toStringTokens()
	{
		String s = m_px_line_str.ad_value;  // e.g. TEL 5,MIRROR
		// Leaves 24 spare columns past the current text length for the digits written at each
		// token position.
		char pointers[] = new char [m_px_line_str.sx_cur_len+4+5*4];
 
 // Now put in the pointers
		for (int i=0; i<pointers.length; i++)
			pointers[i] = ' ';

		for (int i=0; i<m_num_tokens; i++)
		{
			int chpos = getChPos(i);
			if (chpos != -1) // attributed
				pointers[chpos] = '^';
		}

		s += "\n" + new String(pointers);

  // and the token values
		for (int i=0; i<pointers.length; i++)
			pointers[i] = ' ';

		for (int i=0; i<m_num_tokens; i++)
		{
			int fsm = getFSM(i);
			int chpos = getChPos(i);
			if (chpos == -1)
				chpos = pointers.length-4; // tokens without a position are shown at the end
  			// Writes the state as three decimal digits starting at the token's column, e.g. 291 at
  			// position 5 puts '2', '9' and '1' in columns 5 to 7.
  			pointers[chpos] = (char) ('0' + fsm/100);
			pointers[chpos+1] = (char) ('0' + (fsm%100)/10);
			pointers[chpos+2] = (char) ('0' + fsm%10);
		}
		s += "\n" + new String(pointers);
		
		return s;
	}


	@Override
	public String toString()
	{
		if (m_px_line_str.ad_value == null)
			return "";
		
		return getProgramLineNumber() + " " + m_px_line_str.ad_value;
	}
	
	// Extended Object implementations

	@Override
	public boolean equals(Object obj)
	{
		// Compares the line numbers, flags, both strings and the token count, but not the token
		// values or m_sl_targetType.
		if (!(obj instanceof EDPdline))
			return false;

		EDPdline dline = (EDPdline)obj;

		if (m_px_line != dline.m_px_line)
			return false;

		if (m_sl_linenum != dline.m_sl_linenum)
			return false;

		if (m_sl_pdl2flags != dline.m_sl_pdl2flags)
			return false;

		if (!m_px_help_str.equals(dline.m_px_help_str))
			return false;

		if (!m_px_line_str.equals(dline.m_px_line_str))
			return false;

		if (m_num_tokens != dline.m_num_tokens)
			return false;

		return true;
	}
	
	/**
	 * A constant 0 stays consistent with equals.
	 */
	@Override
	public int hashCode(){
		return 0;
	}


}
