/*
 * Base node for a variable shown in the variable tree table. It holds the last value read from the
 * controller, one or two indices, a comment, the display base, and flags for pending input and for
 * modification. Subclasses fetch the value with obtainValue, save themselves with write and name
 * their owner. formatValue turns an integer into text in the chosen base.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;

/**Astract class to define a Sice Variable.
 *
 */
abstract public class AbstractVar extends TPTreeNode {
	
	public static final String ROOT_IO_TAG="io";
	public static final String ROOT_VAR_TAG="var";
	public static final String ROOT_SYSVAR_TAG="sysvar";

	public static final String XML_TAG_INDEX1="index1";
	public static final String XML_TAG_INDEX2="index2";
	public static final String XML_TAG_BASE="base";
	public static final String XML_TAG_COMMENT="comment";
	public static final String XML_TAG_NAME="name";
	public static final String XML_TAG_ARM="arm";
	public static final String XML_TAG_OWNER="owner";

	public final static String XML_CONT_QUEST="?";

	public static final int BINARY_BASE=2;
	public static final int OCTAL_BASE=8;
	public static final int DECIMAL_BASE=10;
	public static final int HEX_BASE=16;

	/**
	 * Radix used by formatValue. Only 2, 8, 10 and 16 are recognised; any other value yields the
	 * text 'unknown base'.
	 */
	protected int currentBase=DECIMAL_BASE;

	
	protected MessageParameters mp=new MessageParameters();
	/**
	 * Latest value fetched by a subclass's obtainValue, null until the first fetch.
	 */
	protected EDPValue edpValue=null;
	/**
	 * Both indices start at -1. IOVar uses index1 as its port index.
	 */
	protected int index1=-1;
	protected int index2=-1;
	protected String comment="";
	private boolean inputRequired=false;
	protected VariableEntry ve = null;
	
	private boolean modified = false;
	
	
	public boolean isInputRequired() {
		return inputRequired;
	}
	public void setInputRequired(boolean inputRequired) {
		this.inputRequired = inputRequired;
	}
	public int getIndex1() {
		return index1;
	}
	public int getIndex2() {
		return index2;
	}
	public void setIndex1(int index1) {
		this.index1 = index1;
	}
	public void setIndex2(int index2) {
		this.index2 = index2;
	}
	public void setCurrentBase(int base) {
		currentBase=base;
	}
	public int getCurrentBase() {
		return currentBase;
	}
	/**
	 * Formats an integer value in the current base.
	 */
	public String formatValue(int iVal) {
		String ret=null;
		// Example: 255 gives '11111111' in base 2, '0o377' in base 8, '255' in base 10 and '0xff'
		// in base 16. Negative numbers come out in two's complement for the non-decimal bases.
		switch(currentBase) {
			case BINARY_BASE:
				ret=Integer.toBinaryString(iVal);
				break;
			case OCTAL_BASE:
				ret="0o"+Integer.toOctalString(iVal);
				break;
			case DECIMAL_BASE:
				ret=Integer.toString(iVal);
				break;
			case HEX_BASE:
				ret="0x"+Integer.toHexString(iVal);
				break;
			default:
				ret="unknown base";
				break;
		}
		return ret;
	}
	public boolean isInteger() {
		// True only when the last fetched value is an EDPint, so it is false while edpValue is
		// still null.
		return (edpValue instanceof EDPint);
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public abstract void obtainValue(Controller co);
	public abstract void write(Lun lun);
	public abstract String getOwner();
	
	public EDPValue getEdpValue() {
		return edpValue;
	}
	
	public VariableEntry getVariableEntry() {
		return ve;
	}
	public void setVariableEntry(VariableEntry ve) {
		this.ve = ve;
	}
	
	
	public boolean isModified() {
		return modified;
	}
	public void setModified(boolean modified) {
		this.modified = modified;
	}	

}
