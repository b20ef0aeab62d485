/*
 * Holds one record setup: a record index and a Vector of LineToken objects, both read against a
 * shared EDPgdata. serialise writes the index followed by each token's serialised form, and copy
 * duplicates the tokens so the copy can be edited on its own. toString resolves each token's FSM
 * row, rule and editing index through the EDPgdata tables.
 */
package com.fenretro.lib.network.cedp;

import com.fenretro.lib.util.StringUtilities;

import java.util.Vector;

public class RecSetupData
{	
	private EDPgdata	m_gdata;
	private	int			si_recindex;
	private	Vector		lineTokens;

	public RecSetupData(	EDPgdata	z_gdata)
	{
		m_gdata	=	z_gdata;
	}
	public RecSetupData(	EDPgdata	z_gdata,
					String		z_deserialise)
	{
		m_gdata	=	z_gdata;
	}


	public Vector	getTokens()
	{
		return(lineTokens);
	}
	public String	getLabel()
	{
		if (si_recindex > 0)
		{
			// The record's editing row is si_recindex+1, and column 2 of that row holds a 1-based
			// label index; values of 0 or below fall through to the blank label.
			int			sl_idx	=	((EDPint)m_gdata.m_editing.getElement(si_recindex+1,2)).value;

			if (sl_idx > 0)
			{
				// Slot 7 of m_holders is the label list, so a label index of 3 picks value[2].
				return(((EDPstr)((EDPlist)((EDPlist)m_gdata.m_holders).value[7]).value[sl_idx-1]).ad_value);
			}
		}
		return(EDPstr.BLANK.ad_value);
	}




	public String	serialise()
	{
		StringBuffer	s	=	new StringBuffer(200);
		// With no tokens set, the result is empty, without even the record index.
		if (lineTokens != null)
		{
			int			si_last,
						si_count;
			LineToken	linetoken;

			si_last	=	lineTokens.size();
			// a trailing comment token is not serialised
			if (si_last > 0 && ((LineToken)lineTokens.elementAt(si_last-1)).isComment())
			{
				si_last--;
			}
			// Example: index 5 with tokens A, B and a trailing comment yields "5" followed by A's
			// and B's serialised formats.
			s.append(Integer.toString(si_recindex));
			for (si_count = 0; si_count < si_last; si_count++)
			{
				linetoken	=	(LineToken)lineTokens.elementAt(si_count);
				s.append(linetoken.serialiseFormat());
			}
		}
		return(s.toString());
	}



	public Object	copy()
	{
		RecSetupData	dst;
		int				si_size,
						si_count;

		// The copy shares m_gdata but gets its own Vector of copied tokens. That Vector is empty
		// rather than null when this record has no tokens.
		dst						=	new RecSetupData(m_gdata);
		dst.si_recindex			=	si_recindex;
		dst.lineTokens			=	new Vector();
		if (lineTokens != null)
		{
			si_size	=	lineTokens.size();
			for (si_count = 0; si_count < si_size; si_count++)
			{
				dst.lineTokens.add(((LineToken)lineTokens.elementAt(si_count)).copy());
			}
		}
		return(dst);
	}

	public String	toString()
	{
		RecSetupData	rsd	=	this;
		StringBuffer	s;
		int				fsm;
		int				rule;
		int				rsi;

		s	=	new StringBuffer();
		s.append("Number args="); s.append(rsd.lineTokens.size()); s.append(" RecIndex="); s.append(rsd.si_recindex);
		s.append(m_gdata.recSetuptoString("\n     ", rsd.si_recindex));
		s.append("\nFSM    Rule                Opt RSI Label\n");
		LineToken	linetoken;
		for (int sj = 0; sj < rsd.lineTokens.size(); sj++)
		{
			linetoken	=	(LineToken)rsd.lineTokens.elementAt(sj);
			fsm			=	linetoken.si_fsm;
			// Each token maps to its FSM row, the row maps to a rule, and the rule gives the
			// editing index that is printed in the RSI column and expanded below.
			rule		=	m_gdata.m_fsm_rows[fsm].fiRule;
			rsi			=	m_gdata.m_rules[rule].fiEditing;
			s.append(StringUtilities.format(fsm,							-4));
			s.append(StringUtilities.format(rule,							+4));
			s.append(" ");
			s.append(StringUtilities.format(m_gdata.m_rules[rule].fsName.ad_value,		-20));
			s.append(StringUtilities.format(m_gdata.m_fsm_rows[fsm].fiFlags,-3));
			s.append(StringUtilities.format(rsi,							-2));
			s.append(m_gdata.m_rules[rule].toString("\n                ", m_gdata));
			s.append(m_gdata.recSetuptoString("\n                ", rsi));
			s.append("\n");
		}
		s.append("\n"); s.append("$IDE_STR="); s.append(rsd.serialise()); s.append("\n");
		return(s.toString());
	}
	/**
	 * @return Returns the si_recindex.
	 */
	public int getRecIndex()
	{
		return si_recindex;
	}
	/**
	 * @param si_recindex The si_recindex to set.
	 */
	public void setRecIndex(int si_recindex)
	{
		this.si_recindex = si_recindex;
	}
	/**
	 * @return Returns the lineTokens.
	 */
	public Vector getLineTokens()
	{
		return lineTokens;
	}
	/**
	 * @param lineTokens The lineTokens to set.
	 */
	public void setLineTokens(Vector lineTokens)
	{
		this.lineTokens = lineTokens;
	}
	/**
	 * @return Returns the m_gdata.
	 */
	public EDPgdata getGdata()
	{
		return m_gdata;
	}
	/**
	 * @param m_gdata The m_gdata to set.
	 */
	public void setGdata(EDPgdata m_gdata)
	{
		this.m_gdata = m_gdata;
	}
}
