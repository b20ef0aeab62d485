package com.fenretro.lib.network.cedp;

/**
 * A line token: a row index into the shared m_gdata tables, an optional value and a comment flag.
 */
public class LineToken {

	public EDPValue sx_value;
	public EDPgdata m_gdata;
	public int si_fsm;
	private boolean sb_comment;

	public static final String EDS_TOKEN_DELIMITER = "|";

	public LineToken() {
		this(-1, null, null, false);
	}

	public LineToken(int z_fsm, EDPValue z_value, EDPgdata z_gdata) {
		this(z_fsm, z_value, z_gdata, false);
	}

	public LineToken(int z_fsm, EDPValue z_value, EDPgdata z_gdata, boolean b_comment) {
		si_fsm = z_fsm;
		sx_value = z_value;
		// A null table leaves m_gdata unset, so every query that reads the row tables fails on
		// this token.
		if (z_gdata != null)
			m_gdata = z_gdata;
		sb_comment = b_comment;
	}

	public Object copy() {
		LineToken pt_token = new LineToken();
		// The tables are shared with the copy; only the value is replaced by the result of its own
		// copy().
		pt_token.m_gdata = this.m_gdata;
		pt_token.si_fsm = this.si_fsm;
		pt_token.setComment(isComment());
		if (sx_value != null)
			pt_token.sx_value = (EDPValue) sx_value.copy();
		else
			pt_token.sx_value = null;
		return pt_token;

	}

	public boolean isComment() {
		return sb_comment;
	}

	public void setComment(boolean sb_comment) {
		this.sb_comment = sb_comment;
	}

	public boolean isOptional() {
		if (isComment())
			return false;
		// bits 0 and 1 mark an optional row
		return ((m_gdata.m_fsm_rows[si_fsm]).fiFlags & 3) != 0;
	}

	public boolean isRoutineArgument() {
		if (isComment())
			return false;
		// bit 2 marks a routine argument row
		return ((m_gdata.m_fsm_rows[si_fsm]).fiFlags & 4) != 0;
	}

	public boolean isRoutine() {
		return getRule().fiArgIndex > 0;
	}

	public EDPyeRule getRule() {
		if (isComment()) {
		}
		return m_gdata.m_rules[(m_gdata.m_fsm_rows[si_fsm]).fiRule];
	}

	/**
	 * Returns array of row position corresponding to arguments for this object
	 * if this line is routine otherwise null
	 */
	public int[] getRoutineArguments() {
		// comments and lines that are not routines have no arguments
		if (isComment())
			return null;
		EDPyeRule pt_rule = getRule();
		if (pt_rule.fiArgIndex <= 0)
			return null;

		// The expected argument count runs from fiArgIndex up to the end marker, e.g. fiArgIndex 5
		// with the marker at 8 gives 3 arguments.
		int si_count;

		// the argument list ends with Integer.MIN_VALUE
		for (si_count = pt_rule.fiArgIndex; ((EDPint) m_gdata.m_routArgs.getElement(si_count, 1)).value != Integer.MIN_VALUE; si_count++) {
		}

		if (si_count == pt_rule.fiArgIndex) {
			return null;
		}

		int[] input_args = new int[si_count - pt_rule.fiArgIndex];

		// The walk follows fiOk links from this row; reaching a row before this one means the
		// arguments are not all present.
		int si_fsmIndex = (m_gdata.m_fsm_rows[si_fsm]).fiOk;
		int si_ruleIndex;
		si_count = 0;

		while (true) {
			si_ruleIndex = ((EDPint) m_gdata.m_routArgs.getElement(si_count + pt_rule.fiArgIndex, 1)).value;

			if (si_fsmIndex < si_fsm) {
				return null;
			}

			// Argument entries hold rule indices plus one, and only the next expected entry is
			// matched, so arguments are found in list order.
			if ((m_gdata.m_fsm_rows[si_fsmIndex]).fiRule + 1 == si_ruleIndex) {

				input_args[si_count] = si_fsmIndex;

				if ((m_gdata.m_fsm_rows[si_fsmIndex]).fiNok == -3 - (m_gdata.m_fsm_rows[si_fsm]).fiNok + 1) {
					return null;
				}

				si_count++;

				if (si_count == input_args.length) {
					return input_args;
				}
			}
			si_fsmIndex = (m_gdata.m_fsm_rows[si_fsmIndex]).fiOk;
		}
	}

	/**
	 * Returns index corresponding to the line which is routine named that for
	 * which this one is argument
	 */
	public int getRoutineParent() {
		if (isRoutineArgument()) {
			// The fiNok of an argument row encodes the distance back to its routine as -2 - fiNok,
			// e.g. fiNok -5 at row 10 gives parent row 7.
			return si_fsm - (-3 - (m_gdata.m_fsm_rows[si_fsm]).fiNok + 1);
		}
		return -1;

	}

	public String serialiseFormat() {
		String szp_line = EDS_TOKEN_DELIMITER + si_fsm;
		if (sx_value != null)
			szp_line += "=" + sx_value;
		return szp_line;
	}

	public boolean isDataValid() {
		// ritorna true se il token è un commento
		if (isComment())
			return true;

		// without a value the token is valid only if it or its routine is optional
		if (sx_value == null) {
			// A parent at row 0 is never considered, since the check requires an index above 0.
			return ((m_gdata.m_fsm_rows[si_fsm]).fiFlags & 3) != 0
					|| (getRoutineParent() > 0 &&
					(m_gdata.m_fsm_rows[getRoutineParent()].fiFlags & 3) != 0);
		}

		if (sx_value instanceof EDPstr) {
			if (((EDPstr) sx_value).ad_value.length() > 0)
				return true;

			EDPyeRule pt_rule = m_gdata.m_rules[(m_gdata.m_fsm_rows[si_fsm]).fiRule];

			// ritorna true se è una routine o se è un editable importante
			return ((pt_rule.fiStyle & 0x4000) != 0
					|| pt_rule.fiRtnName > 0 || pt_rule.fiEditing < 0);

		}

		if (sx_value instanceof EDPtarget) {
			return ((EDPtarget) sx_value).isDataValid();
		}
		// Any other value type is invalid.
		return false;
	}

	public boolean isRoutineArgumentValid(LineToken pt_parent) {
		if (isComment())
			return false;

		// Arguments of an optional routine left without a value must stay empty too; unlike
		// isDataValid, comments never count as valid here.
		if ((pt_parent.isOptional() && pt_parent.sx_value == null)) {
			return this.sx_value == null ? true : false;
		} else
			return this.isDataValid();
	}

	@Override
	public String toString() {
		if (isComment())
			return sx_value.toString();
		// The rule name, then the quoted value with a trailing newline; there is no newline when
		// the token has no value.
		String sx_return = m_gdata.m_rules[(m_gdata.m_fsm_rows[si_fsm]).fiRule].fsName.ad_value;
		if (sx_value != null)
			sx_return += " '" + sx_value + "'\n";
		return sx_return;
	}

}
