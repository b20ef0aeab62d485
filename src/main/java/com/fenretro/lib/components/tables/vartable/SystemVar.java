/*
 * Represents one system variable, addressed either on the controller or under an arm, as a row of
 * the variable table. obtainValue reads the value through a cached variable entry that is rebuilt
 * only when absent or bound to another controller. getValueAt renders four display columns from
 * the last value read. write and createFromXml save and restore the row definition as a tagged
 * text record.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Node;

/**
 * 
 *  Class containing the system variable information to display into var table 
 * 
 *
 */
public class SystemVar extends Var {

	/**
	 * 0 or less addresses the variable directly on the controller, while a positive value routes
	 * it through createArmEntry.
	 */
	private int arm = 0;
	/**
	 * Set only by the full constructor, so createFromXml always leaves it empty.
	 */
	private String category = "";
	/**
	 * Filled only as a side effect of rendering column 0, so getOwner returns "" until that cell
	 * has been requested.
	 */
	private String owner = "";
	
	/**
	 * Defaults to no arm, no indexes, and an empty comment and category.
	 */
	public SystemVar( String name ) {
		this( name, 0, 0, 0, "", "" );
	}

	public SystemVar( String name, int arm, int index1, int index2, String comment, String category ) {
		this.name = name;
		this.arm = arm;
		setIndex1( index1 );
		setIndex2( index2 );
		this.comment = comment;
		this.category = category;
	}

	
	public void obtainValue(Controller co) {
		if( ve == null || ve.getController() != co ) {
			// Picks one of six paths: the controller root or the arm, each with the whole
			// variable, a one-index element (index1 positive, index2 not), or a two-index element.
			if( arm <= 0 ) {
				if( index1 <= 0 ) {
					ve = co.createVariableEntry( name );
				} else {
					if( index2 <= 0 ) {
						ve = co.createVariableEntry( name ).createArrayEntry( index1 );
					} else {
						ve = co.createVariableEntry( name ).createArrayEntry( index1, index2 );					
					}
				}
			} else {
				if( index1 <= 0 ) {
					ve = co.createArmEntry( arm ).createVariableEntry( name );
				} else {
					if( index2 <= 0 ) {
						ve = co.createArmEntry( arm ).createVariableEntry( name ).createArrayEntry( index1 );
					} else {
						ve = co.createArmEntry( arm ).createVariableEntry( name ).createArrayEntry( index1, index2 );					
					}
				}
			}
		}

		// The previous edpValue is passed back to the entry, so the first read passes null.
		edpValue = ve.obtainValue( edpValue, mp );
		addNode( co, edpValue );
	}
	
	public String getValueAt(int row, int col, int viewMode) {
		
		// Any view mode other than 1 gives an empty string, and row is never used.
		if (viewMode == 1){
			switch( col ) {
				case 0: // owner
					// For example, arm 2 gives "ARM_DATA[2]" and arm 0 gives "<system var>".
					if( arm > 0 ) {
						owner = "ARM_DATA[" + arm + "]";
					} else {
						owner = "<system var>";
					}
					return owner;
				case 1: // name
					String ret = name;
					// index2 is tested first, so index2 3 with index1 0 still shows "name[0, 3]".
					if( index2 > 0 ){
						ret+="["+this.index1+", "+this.index2+"]";
					}
					else if (index1 > 0 ){
						ret+="["+this.index1+"]";
					}
					return ret;
				case 2: // value
					if (edpValue != null) {
						// A leaf value is shown directly: an EDPstatus becomes "<error>" and
						// integers go through formatValue.
						if (!hasChildren()) {
							if (edpValue instanceof EDPstatus)
								return "<error>";
							else if (edpValue.isUninit())
								return "UNINIT";
							else if (isInteger())
								return formatValue(((EDPint)edpValue).value);
							return edpValue.toString();
						} else {
							
							// Codes 6, 8 and 7 get position or joint summaries, and codes 326, 36,
							// 38 and 37 get fixed array labels.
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

	/**
	 * Writes one "sysvar" record with CRLF line ends. arm is always written, and index2 only
	 * together with a positive index1, as createFromXml expects.
	 */
	public void write(Lun lun) {
		String newLine = "\r\n";
		String tag = "sysvar";
		lun.write("<" + tag + ">" + newLine, mp);
		lun.write("\t<" + "name" + ">" + getName() + "</" + "name" + ">" + newLine, mp);
		lun.write("\t<" + "arm" + ">" + getArm() + "</" + "arm" + ">"  + newLine, mp);
		if( getIndex1() > 0 ) {
			lun.write("\t<" + "index1" + ">" + Integer.toString( getIndex1() ) + "</" + "index1" + ">"  + newLine, mp);
			if( getIndex2() > 0 ) {
				lun.write("\t<" + "index2" + ">" + Integer.toString( getIndex2() ) + "</" + "index2" + ">"  + newLine, mp);		
			}
		}
		lun.write("\t<" + "comment" + ">" + getComment() + "</" + "comment" + ">" + newLine, mp);
        lun.write("\t<" + "base" + ">" + getCurrentBase() + "</" + "base" + ">" + newLine, mp);
		lun.write("</" + tag + ">" + newLine, mp);    
	}

	/**
	 * Only name is required, and without it null is returned. A "?" in name, arm or an index marks
	 * the variable as needing input. A non-integer index or base returns null, but arm is parsed
	 * outside any try, so a non-integer arm throws NumberFormatException to the caller.
	 */
	public static AbstractVar createFromXml( Node node ) {
		Node vn = TPXMLFile.getFirstNode( node, "name" );
		Node ar = TPXMLFile.getFirstNode( node, "arm" );
		Node idx1 = TPXMLFile.getFirstNode( node, "index1" );
		Node idx2 = TPXMLFile.getFirstNode( node, "index2" );
		Node com1 = TPXMLFile.getFirstNode( node, "comment" );
		Node base = TPXMLFile.getFirstNode( node, "base" );
		SystemVar sv = null;
		
		if( vn != null ) {
			sv = new SystemVar( vn.getTextContent() );
			if( "?".equals( sv.getName() ) ) sv.setInputRequired(true);
			if( ar != null ) {
				if( "?".equals( ar.getTextContent() ) )
					sv.setInputRequired(true);
				else
					sv.setArm( Integer.parseInt( ar.getTextContent() ) );
			}
			try {
				if( idx1 != null ) {
					if( "?".equals( idx1.getTextContent() ) )
						sv.setInputRequired(true);
					else
						sv.setIndex1( Integer.parseInt( idx1.getTextContent() ) );
					if( idx2 != null ) {
						if( "?".equals( idx2.getTextContent() ) )
							sv.setInputRequired(true);
						else
							sv.setIndex2( Integer.parseInt( idx2.getTextContent() ) );
					}
				}
			}
			catch( NumberFormatException nfe ) {
				return null;
			}
			// The comment is applied only after the index parsing has succeeded.
			if( com1 != null ) sv.setComment( com1.getTextContent() );
			if( base != null ) {
				try {
					sv.setCurrentBase( Integer.parseInt( base.getTextContent() ) );					
				}
				catch( NumberFormatException nfe ) {
					return null;
				}
			}
		}
		return sv;
	}

	public int getArm() {
		return arm;
	}

	public void setArm(int arm) {
		this.arm = arm;
	}

	public String getCategory() {
		return category;
	}

	public String getOwner() {
		return owner;
	}

}
