/*
 * Holds one controller program variable, or one element of a one- or two-dimensional array of it,
 * as a flat row of table cells. setValue decodes a raw record through the type entry into an
 * EDPrec and flattens it. Each scalar value becomes one column, each position six columns X to R,
 * and each joint one column per axis, while parallel arrays keep every column's name, sub-name,
 * type, alignment and source slot in the record. setFieldValue writes an edited cell into both the
 * row and the EDPrec and marks it modified, and apply sends the whole record to the controller and
 * clears those marks on success. setValue must run before any per-field accessor, because it
 * allocates the arrays.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.network.cedp.CEDPSettings;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrawrec;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

import javax.swing.SwingConstants;

public class DataVariable {
	/**
	 * Cells that hold no value contain this exact String instance, and setFieldValue tests it by
	 * reference, so callers must pass this constant rather than an equal string.
	 */
	public static final String		UNINIT					= "UNINIT";
	private Logger					log						= null;
	private String					name;
	private String					ownerProgram;
	private EDPte					te;
	private Object[]				fields;
	private String[]				names;
	private String[]				subNames;
	private int[]					alignment;
	private int[]					types;
	private int[]					typeLen;
	/**
	 * For each column, recIndex is its value index in edpRec and recSubIndex its slot inside that
	 * value: 0 to 5 for position components X, Y, Z, A, E, R, the axis number for joints, and -1
	 * otherwise.
	 */
	private int[]					recIndex;
	private int[]					recSubIndex;
	private int						attribute;
	private boolean[]				isModified;

	/**
	 * Per-column copy marks, set only through setCopied and copyCopied; setValue reallocates them
	 * all to false.
	 */
	private boolean[]				isCopied;

	public static final int			TYPE_DEFAULT			= 1;
	public static final int			TYPE_INTEGER			= 2;
	public static final int			TYPE_DOUBLE				= 3;
	public static final int			TYPE_BOOLEAN			= 4;
	public static final int			TYPE_STRING				= 5;

	/**
	 * -1 means the index is not used, so the variable is addressed as a whole or with one index
	 * only.
	 */
	private int						pdl2ArrayIndex1			= -1;
	private int						pdl2ArrayIndex2			= -1;

	private EDPrec					edpRec;

	/**
	 * The column arrays stay null until setValue is called.
	 */
	public DataVariable(String name, String ownerProgram, int attribute, EDPte te, int pdl2ArrayIndex1, int pdl2ArrayIndex2) {
		this.name = name;
		this.ownerProgram = ownerProgram;
		this.attribute = attribute;
		this.te = te;
		this.pdl2ArrayIndex1 = pdl2ArrayIndex1;
		this.pdl2ArrayIndex2 = pdl2ArrayIndex2;

		log = LogManager.getLogger(getClass().getName());
		log.fine("Name: " + name + "   owner:" + ownerProgram);
	}

	/**
	 * With name "P", indices 2 and 3 give "P[2, 3]", and index 2 alone gives "P[2]"; a second
	 * index without a first is ignored.
	 */
	public synchronized String getName() {
		String ret = name;
		if (pdl2ArrayIndex1 >= 0) {
			if (pdl2ArrayIndex2 >= 0)
				ret += "[" + pdl2ArrayIndex1 + ", " + pdl2ArrayIndex2 + "]";
			else
				ret += "[" + pdl2ArrayIndex1 + "]";
		}
		return ret;
	}

	public synchronized boolean isConst() {
		// True when bit 0x20 of the attribute word is set.
		return (attribute & 0x20) != 0;
	}

	public synchronized int getAlignment(int fieldIndex) {
		return alignment[fieldIndex];
	}

	@Override
	public synchronized String toString() {
		StringBuffer ret = new StringBuffer();

		// Produces "owner.name= <v1><v2>..." with one bracketed entry per column, so setValue must
		// have run first.
		ret.append(ownerProgram).append(".").append(getName()).append("= ");

		for (int i = 0; i < fields.length; i++) {
			ret.append("<").append(fields[i]).append(">");
		}

		return ret.toString();
	}

	public synchronized Object getField(int fieldIndex) {
		return fields[fieldIndex];
	}

	public synchronized void setFieldValue(int fieldIndex, Object value) {
		fields[fieldIndex] = value;

		int fieldRecIndex = recIndex[fieldIndex];
		int subIndex = recSubIndex[fieldIndex];

		// EDP value type codes: 1 integer, 2 real, 3 boolean, 4 string, 6 position, 7 joint
		switch (edpRec.value[fieldRecIndex].m_Type) {
		default:
			break;
		case 1:
			if (UNINIT != value) {
				// The value must be an Integer here and a Double for real, position and joint
				// columns, otherwise the cast throws; reals are narrowed to float.
				edpRec.value[fieldRecIndex].getInt().setValue(((Integer) value).intValue());
			} else {
				edpRec.value[fieldRecIndex].getInt().setValue(Integer.MIN_VALUE);
			}
			break;
		case 2:
			if (UNINIT != value) {
				edpRec.value[fieldRecIndex].getRea().setValue(((Double) value).floatValue());
			} else {
				// An uninitialised real is written as this fixed float constant instead of a
				// value.
				edpRec.value[fieldRecIndex].getRea().setValue(2.1474836E09F);
			}
			break;
		case 3:
			if (UNINIT != value) {
				boolean bVal = value.toString().equalsIgnoreCase("TRUE") ? true : false;
				edpRec.value[fieldRecIndex].getBoo().setValue(bVal);
			} else {
				// For booleans and strings an uninitialised cell replaces the record value with a
				// new object; the new string keeps the column's maximum length taken from typeLen.
				edpRec.value[fieldRecIndex] = new EDPboo();
			}
			break;
		case 4:
			if (UNINIT != value) {
				edpRec.value[fieldRecIndex].getStr().setValue((String) value);
			} else {
				EDPstr str = new EDPstr();
				str.sx_max_len = typeLen[fieldIndex];
				edpRec.value[fieldRecIndex] = str;
			}
			break;
		case 6:
			EDPpos pos = edpRec.value[fieldRecIndex].getPos();
			{
				float pVal = CEDPSettings.EPL_REAUNINIT;
				if (UNINIT != value) {
					pVal = ((Double) value).floatValue();
				}

				// Slots 0 to 5 match the X, Y, Z, A, E, R order that setValue assigns; any other
				// slot leaves the position unchanged.
				switch (subIndex) {
				case 0:
					pos.sf_x = pVal;
					break;
				case 1:
					pos.sf_y = pVal;
					break;
				case 2:
					pos.sf_z = pVal;
					break;
				case 3:
					pos.sf_a = pVal;
					break;
				case 4:
					pos.sf_e = pVal;
					break;
				case 5:
					pos.sf_r = pVal;
					break;
				}
			}
			break;
		case 7:
			EDPjnt jnt = edpRec.value[fieldRecIndex].getJnt();
			float jVal = CEDPSettings.EPL_REAUNINIT;
			if (UNINIT != value) {
				jVal = ((Double) value).floatValue();
			}
			// The column's sub-index is the joint axis number.
			jnt.af_joint_axes[subIndex] = jVal;
			break;
		}
		// The cell is marked modified even when it was set to UNINIT or its record type has no
		// write-back branch.
		isModified[fieldIndex] = true;
	}

	public synchronized String getFieldName(int fieldIndex) {
		return names[fieldIndex];
	}

	public synchronized String getSubFieldName(int fieldIndex) {
		return subNames[fieldIndex];
	}

	public synchronized int getNumFields() {
		return fields.length;
	}

	/**
	 * Builds the path program, variable, then an array element with one or two indices when they
	 * are set, and sends the whole edpRec. Modified marks are cleared only when a result comes
	 * back with no status, so failed edits stay marked.
	 */
	public synchronized EDPValue apply(Controller co, MessageParameters mp) {
		EDPValue ret = null;
		if (pdl2ArrayIndex1 >= 0) {
			if (pdl2ArrayIndex2 >= 0) {
				ret = co.createProgramEntry(ownerProgram).createVariableEntry(name).createArrayEntry(pdl2ArrayIndex1, pdl2ArrayIndex2)
						.setValue(edpRec, mp);
			} else {
				ret = co.createProgramEntry(ownerProgram).createVariableEntry(name).createArrayEntry(pdl2ArrayIndex1).setValue(edpRec, mp);
			}
		} else {
			ret = co.createProgramEntry(ownerProgram).createVariableEntry(name).setValue(edpRec, mp);
		}

		if (ret != null) {
			if (ret.getStatus() == null) {
				clearModified();
			}
		}
		return ret;
	}

	public synchronized void setValue(EDPrawrec val) {
		try {
			// A null record is only logged and the previous edpRec is flattened again; if decoding
			// throws, the method returns and leaves the previous columns as they were.
			if (val != null) {
				edpRec = new EDPrec(val, te);
			} else {
				log.severe("Error EDPrec is null");
			}

		} catch (Exception e) {
			log.severe("Error creating EDPrec: " + e);
			return;
		}

		int numFields = 0;
		int numColumns = 0;
		// positions and joints are expanded into six columns each
		for (int i = 0; i < edpRec.value.length; i++) {
			switch (edpRec.value[i].m_Type) {
			default:
				numColumns++;
				break;
			case 6:
			case 7: {
				numColumns += 6;
			}
				break;
			}
		}

		numFields = numColumns;

		// Every array is reallocated, so modified and copied marks from earlier values are
		// dropped.
		fields = new Object[numFields];
		names = new String[numFields];
		subNames = new String[numFields];
		alignment = new int[numFields];
		types = new int[numFields];
		typeLen = new int[numFields];
		recIndex = new int[numFields];
		recSubIndex = new int[numFields];
		isModified = new boolean[numFields];
		isCopied = new boolean[numFields];
		// numFields is reused from here on as the write cursor into the column arrays.
		numFields = 0;
		for (int field = 0; field < edpRec.value.length; field++) {
			switch (edpRec.value[field].m_Type) {
			case 1: {
				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = null;
				types[numFields] = TYPE_INTEGER;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = -1;
				EDPint valInt = (EDPint) edpRec.getValue(field);
				// Each value type checks for uninitialised content itself, and such cells get the
				// UNINIT marker.
				if (valInt.isUninit()) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = valInt.value;
				}
			}
				break;
			case 2: {
				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = null;
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = -1;
				EDPrea valRea = (EDPrea) edpRec.getValue(field);
				if (valRea.isUninit()) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(valRea.value);
				}
			}
				break;
			case 3: {
				alignment[numFields] = SwingConstants.CENTER;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = null;
				types[numFields] = TYPE_BOOLEAN;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = -1;
				// A boolean whose raw value is neither 0 nor 1 also stays UNINIT.
				String value = UNINIT;
				EDPboo valBoo = edpRec.getValue(field).getBoo();
				if (valBoo.isUninit()) {
					value = UNINIT;
				} else {
					if (valBoo.value == 0) {
						value = "FALSE";
					} else if (valBoo.value == 1) {
						value = "TRUE";
					}
				}

				fields[numFields++] = value;

			}
				break;
			case 4: {
				alignment[numFields] = SwingConstants.LEFT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = null;
				types[numFields] = TYPE_STRING;
				// The string's maximum length is kept so that setFieldValue can rebuild an empty
				// string of the same size.
				typeLen[numFields] = edpRec.getValue(field).getStr().sx_max_len;
				recIndex[numFields] = field;
				recSubIndex[numFields] = -1;
				EDPValue sVal = edpRec.getValue(field);
				if (sVal.isUninit()) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = sVal.toString();
				}
			}
				break;
			case 6: {
				EDPpos pos = (EDPpos) edpRec.getValue(field);
				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = "X";
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = 0;
				// A position component counts as uninitialised when its raw float bits equal
				// Integer.MAX_VALUE.
				if (EDPrea.floatToRawIntBits(pos.sf_x) == Integer.MAX_VALUE) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(pos.sf_x);
				}

				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = "Y";
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = 1;
				if (EDPrea.floatToRawIntBits(pos.sf_y) == Integer.MAX_VALUE) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(pos.sf_y);
				}

				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = "Z";
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = 2;
				if (EDPrea.floatToRawIntBits(pos.sf_z) == Integer.MAX_VALUE) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(pos.sf_z);
				}

				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = "A";
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = 3;
				if (EDPrea.floatToRawIntBits(pos.sf_a) == Integer.MAX_VALUE) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(pos.sf_a);
				}

				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = "E";
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = 4;
				if (EDPrea.floatToRawIntBits(pos.sf_e) == Integer.MAX_VALUE) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(pos.sf_e);
				}

				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = "R";
				types[numFields] = TYPE_DOUBLE;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = 5;
				if (EDPrea.floatToRawIntBits(pos.sf_r) == Integer.MAX_VALUE) {
					fields[numFields++] = UNINIT;
				} else {
					fields[numFields++] = new Double(pos.sf_r);
				}
			}
				break;
			case 7: {
				EDPjnt jnt = (EDPjnt) edpRec.getValue(field);
				// One column per entry of af_joint_axes, with sub-names "J0", "J1" and so on.
				int numAxes = jnt.af_joint_axes.length;
				for (int ax = 0; ax < numAxes; ax++) {
					alignment[numFields] = SwingConstants.RIGHT;
					names[numFields] = te.fields[field].name.toString();
					subNames[numFields] = "J" + ax;
					types[numFields] = TYPE_DOUBLE;
					typeLen[numFields] = -1;
					recIndex[numFields] = field;
					recSubIndex[numFields] = ax;
					// Joint axes compare the float itself with EPL_REAUNINIT, unlike position
					// components, which compare raw bits.
					if (jnt.af_joint_axes[ax] == CEDPSettings.EPL_REAUNINIT) {
						fields[numFields++] = UNINIT;
					} else {
						fields[numFields++] = new Double(jnt.af_joint_axes[ax]);
					}
				}
			}
				break;
			default:
				// Other record types are shown as their text with TYPE_DEFAULT, and setFieldValue
				// does not write them back into the record.
				alignment[numFields] = SwingConstants.RIGHT;
				names[numFields] = te.fields[field].name.toString();
				subNames[numFields] = null;
				types[numFields] = TYPE_DEFAULT;
				typeLen[numFields] = -1;
				recIndex[numFields] = field;
				recSubIndex[numFields] = -1;
				fields[numFields++] = edpRec.getValue(field).toString();
				break;
			}
		}
	}

	public synchronized boolean isRowModified() {
		// True as soon as any column is marked modified; false for a row with no columns.
		for (int i = 0; i < isModified.length; i++) {
			if (isModified[i]) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean isRowCopied() {
		for (int i = 0; i < isCopied.length; i++) {
			if (isCopied[i]) {
				return true;
			}
		}
		return false;
	}

	public synchronized boolean isCellCopied(int fieldIndex) {
		return isCopied[fieldIndex];
	}

	public synchronized boolean isFieldModified(int fieldIndex) {
		return isModified[fieldIndex];
	}

	/**
	 * Called by apply after a successful send.
	 */
	public synchronized void clearModified() {
		for (int i = 0; i < isModified.length; i++) {
			isModified[i] = false;
		}
	}

	public synchronized int getFieldType(int fieldIndex) {
		return types[fieldIndex];
	}

	public synchronized void setCopied(int fieldIndex, boolean flag) {
		isCopied[fieldIndex] = flag;
	}

	public synchronized String getOwnerProgram() {
		return ownerProgram;
	}

	/**
	 * Asks the system connection for the metadata of the type named by te on every call, while
	 * holding this object's lock. Returns the table name from an EDPmte reply, and an empty string
	 * for any other reply.
	 */
	public synchronized String getOwnerVar() {
		String ownerVar = "";
		TypeEntry typeEntry = MainCEDPHandler.getSystemConnection().createTypeEntry(te.name.ad_value);
		EDPValue val = typeEntry.obtainMetaData(null, new MessageParameters());
		if (val instanceof EDPmte) {
			ownerVar = val.getMte().m_ac_table_vp.ad_value;
		}

		return ownerVar;
	}

	public synchronized void copyCopied(DataVariable dataVariable) {
		// Walks this row's column count, so the other variable must have at least as many columns.
		for (int fieldIndex = 0; fieldIndex < this.fields.length; fieldIndex++) {
			setCopied(fieldIndex, dataVariable.isCellCopied(fieldIndex));
		}
	}

	/**
	 * Not synchronized; both indices are set only in the constructor.
	 */
	public int getPdl2ArrayIndex1() {
		return pdl2ArrayIndex1;
	}

	public int getPdl2ArrayIndex2() {
		return pdl2ArrayIndex2;
	}

}
