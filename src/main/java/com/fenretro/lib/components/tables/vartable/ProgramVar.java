/*
 * Represents one program-owned variable as a row of the variable table. obtainValue reads the
 * value from a controller through a cached program entry and variable entry. getValueAt turns that
 * value into four display columns, and write and createFromXml save and restore the row definition
 * as a small tagged text record. Both entries are rebuilt only when they are absent or bound to
 * another controller.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Node;

/**
 * Class containing the variable information to display into var table 
 *
 */
public class ProgramVar extends Var {

	/**
	 * Program name that column 0 shows and that obtainValue passes to createProgramEntry.
	 */
	private String owner = "";
	/**
	 * Program entry cached from the last obtainValue and reused while it belongs to the same
	 * controller.
	 */
	private ProgramEntry pe = null;

	/**
	 * An index of 0 means a plain variable with no array element.
	 */
	public ProgramVar( String owner, String name ) {
		this( owner, name, 0, 0, "" );
	}

	public ProgramVar( String owner, String name, int index1, int index2, String comment ) {
		this.owner = owner;
		this.name = name;
		setIndex1( index1 );
		setIndex2( index2 );
		this.comment = comment;
	}

	public void obtainValue(Controller co) {
		// The controller is compared by identity, so switching controllers rebuilds both the
		// program entry and the variable entry.
		if( pe == null || pe.getController() != co ){
			pe = co.createProgramEntry( owner );
		}

		if( ve == null || ve.getController() != co ) {
			// An index1 of 0 or less selects the whole variable. index2 is looked at only when
			// index1 is positive.
			if( index1 <= 0 ) 
				ve = pe.createVariableEntry( name );
			else {
				if( index2 <= 0 ) {
					ve = pe.createVariableEntry( name ).createArrayEntry( index1 );
				} else {
					ve = pe.createVariableEntry( name ).createArrayEntry( index1, index2 );					
				}
			}

		}

		edpValue = ve.obtainValue(null, mp);
		addNode(co, edpValue );
	}
	
	public String getValueAt(int row, int col, int viewMode) {
		// Any view mode other than 1 gives an empty string for every cell, and row is never used.
		if (viewMode == 1){
			switch( col ) {
				case 0: // owner
					return owner;
				case 1: // name
					String ret = name;
					// index2 is tested first, so "P" with indexes 2 and 3 shows "P[2, 3]", index1
					// 2 alone shows "P[2]", and index2 3 with index1 0 shows "P[0, 3]".
					if (this.index2 > 0 ){
						ret+="["+this.index1+", "+this.index2+"]";
					}
					else if (this.index1 > 0 ){
						ret+="["+this.index1+"]";
					}
					return ret;
				case 2: // value
					if (edpValue != null) {
						if (!hasChildren()) {
							if (edpValue instanceof EDPstatus)
								return "<error>";
							else if (edpValue.isUninit())
								return "UNINIT";
							else if (isInteger())
								return formatValue(((EDPint)edpValue).value);
							return edpValue.toString();
						} else {

							// Type codes 6 and 8 (through sx_pos_val) are summarized by
							// getPosSummary and 7 by getJntSummary, while 326, 36, 38 and 37 get
							// fixed labels.
							if (edpValue.m_Type == 6) {
								EDPpos pos = edpValue.getPos();
								return getPosSummary(pos);
							} else if (edpValue.m_Type == 8) {
								EDPxtn pos = edpValue.getXtn();
								return getPosSummary(pos.sx_pos_val);
							} else if (edpValue.m_Type == 7) {
								EDPjnt jnt = edpValue.getJnt();
								return getJntSummary(jnt);
							} else if (edpValue.m_Type == 326) {
								return "ARRAY of RECORD";
							} else if (edpValue.m_Type == 36) {
								return "ARRAY of POSITION";
							} else if (edpValue.m_Type == 38) {
								return "ARRAY of XTNDPOS";
							} else if (edpValue.m_Type == 37) { 
								return "ARRAY of JOINTPOS";
							} else if (edpValue.isUninit()) { 
								return "UNINIT";
							} else
								return edpValue.toString();
						}
					}
					return "";
				case 3: // comment
					// After a read that returned an EDPstatus, the status text takes the place of
					// the stored comment.
					if (edpValue instanceof EDPstatus) {
						return edpValue.toString();
					}
					return comment;
				default: 
					return "";
			}
		}
		return "";
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * Writes one "var" record with CRLF line ends. index2 is written only when index1 is also
	 * positive, which matches how createFromXml reads it back.
	 */
	public void write(Lun lun) {
		String newLine = "\r\n";
		String tag = "var";
		lun.write("<" + tag + ">" + newLine, mp);    
		lun.write("\t<" + "owner" + ">" + getOwner() + "</" + "owner" + ">" + newLine, mp); 
        lun.write("\t<" + "name" + ">" + getName() + "</" + "name" + ">" + newLine, mp);
        if( getIndex1() > 0 ) {
        	lun.write("\t<" + "index1" + ">" + Integer.toString( getIndex1() ) + "</" + "index1" + ">" + newLine, mp);
        	if( getIndex2() > 0 ) {
        		lun.write("\t<" + "index2" + ">" + Integer.toString( getIndex2() ) + "</" + "index2" + ">" + newLine, mp);
        	}
        }
        lun.write("\t<" + "comment" + ">" + getComment() + "</" + "comment" + ">" + newLine, mp);
        lun.write("\t<" + "base" + ">" + getCurrentBase() + "</" + "base" + ">" + newLine, mp);       

        lun.write("</" + tag + ">" + newLine, mp);    
	}
	
	/**
	 * Returns null when owner or name is missing, or when an index or base is not an integer. A
	 * "?" in owner, name or an index marks the variable as needing input and leaves that value
	 * unset. index2 is read only when index1 is present.
	 */
	public static AbstractVar createFromXml( Node node ) {
		Node vn = TPXMLFile.getFirstNode( node, "name" );
		Node pn = TPXMLFile.getFirstNode( node, "owner" );
		Node idx1 = TPXMLFile.getFirstNode( node, "index1" );
		Node idx2 = TPXMLFile.getFirstNode( node, "index2" );
		Node com1 = TPXMLFile.getFirstNode( node, "comment" );
		Node base = TPXMLFile.getFirstNode( node, "base" );
		ProgramVar pv = null;
		
		if( pn != null && vn != null ) {
			pv = new ProgramVar( pn.getTextContent(), vn.getTextContent() );
			if( "?".equals( vn.getTextContent() ) || "?".equals( pn.getTextContent() ) ) pv.setInputRequired(true);
			if( com1 != null ) pv.setComment( com1.getTextContent() );
			try {
				if( idx1 != null ) {
					if( "?".equals( idx1.getTextContent() ) )
						pv.setInputRequired(true);
					else
						pv.setIndex1( Integer.parseInt( idx1.getTextContent() ) );
					if( idx2 != null ) {
						if( "?".equals( idx2.getTextContent() ) )
							pv.setInputRequired(true);
						else
							pv.setIndex2( Integer.parseInt( idx2.getTextContent() ) );
					}
				}
			}
			catch( NumberFormatException nfe ) {
				return null;
			}
			if( base != null ) {
				try {
					pv.setCurrentBase( Integer.parseInt( base.getTextContent() ) );					
				}
				catch( NumberFormatException nfe ) {
					return null;
				}
			}
		}
		return pv;
	}
	
	/**
	 * True only for type codes 6 and 8, the codes that getValueAt summarizes with getPosSummary.
	 */
	public boolean canPosShift() {
		if( edpValue == null )
			return false;
		if (edpValue.m_Type == 6) {
			return true;
		} else if (edpValue.m_Type == 8) {
			return true;
		}
		return false;
	}

}
