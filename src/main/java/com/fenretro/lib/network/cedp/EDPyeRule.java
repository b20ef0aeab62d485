package com.fenretro.lib.network.cedp;

import com.fenretro.lib.network.cedp.protocol.epde_datatype;
import com.fenretro.lib.util.StringUtilities;

/**
 * Rule within the language grammar
 *
 */
public class EDPyeRule
    {
    public int    fiStyle = 0;              /// Index within L_styl
    public int    fiClass = 0;              /// Class for this rule visualistion
    public int    fiToken = 0;              /// Terminal token associated with this rule, if any
    public int    fiDataType = 0;           /// Simple data type, if any.Exists in the case of a field
    public EDPstr fsName;                   /// Rule name
    public int    fiTypeName = 0;           /// Position of type name string in the holders. Exists in the case of a field
    public int    fiSwitch = 0;             /// Position of switch string for this field in the holders. Exists in the case of a field
    public int    fiHint = 0;               /// Position of hint string for this field in the holders. Exists in the case of a field
    public int    fiRtnName = 0;            /// Position of routine name string for this routine in the holders. Exists in the case of a routine field
    public int    fiVariable = 0;           /// Position of variable string for this routine in the holders. Exists in the case of a routine standard argument.
    public int    fiArmMask = 0;            /// Mask storing bits for which arm this rule is valid.
    public int    fiDisabled = 0;           /// Position of the disabled flag. If the flag is true, this rule is disabled.
    public int    fiEnabled = 0;            /// Position of the enabled flag. It prevails over the disabled flag.
    public int    fiReserved = 0;           /// Reserved.
    public int    fiEditing = 0;            /// Position in editing matrix. Exists if it is a field.
    public int    fiModRoutName = 0;        /// Position in L_rout of name rout of a modifiable field
    public int    fiModRoutExec = 0;        /// Position in L_rout of exec rout of a modifiable field
    public int    fiArgIndex = 0;           /// Position in L_rpar of first parameter for this routine's formal arguments, if any


    //------------------------------------------------------------------
    // Get routine name
    //------------------------------------------------------------------
    public  String  getRoutineName (Grammar z_grammar, boolean z_onlyRoutName)
        {
        // Holder positions are 1-based and 0 means none, hence the -1 on lookup and "" when
        // absent. Holder list 3 holds routine names.
        if (fiRtnName > 0) {
            EDPstr full_name;
            full_name = (EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[3]).value[fiRtnName-1]);
            String routine_name = full_name.ad_value;

            // Keep only the part after the "- " separator, if any
            int pos = routine_name.indexOf('-');
            // Only one character after the first dash is dropped. For example, "MOD- RTN" has its
            // dash at 3, and substring(5) gives "RTN".
            if (pos>=0) {
            	routine_name = routine_name.substring(pos+2);
            }	
            
            
            return routine_name;
        }
        else {
            return "";
        }
        }

    //------------------------------------------------------------------
    // Get switch name
    //------------------------------------------------------------------
    public  String  getSwitchName (Grammar z_grammar)
        {
        // Holder list 1 holds switch strings. A 0 position gives "".
        if (fiSwitch > 0) {
            return ((EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[1]).value[fiSwitch-1])).ad_value;
        }
        else {
            return "";
        }
        }

    //------------------------------------------------------------------
    // Get hint
    //------------------------------------------------------------------
    public  String  getHint (Grammar z_grammar)
        {
        // Holder list 2 holds hints.
        if (fiHint > 0) {
            return ((EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[2]).value[fiHint-1])).ad_value;
        }
        else {
            return "";
        }
        }

	//------------------------------------------------------------------
    // Get import
    //------------------------------------------------------------------
    public  String  getImport (Grammar z_grammar)
        {
		 // fiEditing is a 0-based row, so the editing matrix is read at row fiEditing+1. Column 1
		 // gives a 1-based index into holder list 9.
		 if (fiEditing >= 0) {
		     int idx = ((EDPint)z_grammar.m_gdata.m_editing.getElement (fiEditing+1, 1)).value;
        		if (idx > 0) {
					return ((EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[9]).value[idx-1])).ad_value;
			}
		}
        // Returns null rather than "" when there is no import, so callers must test for null.
        return null;
        }

    //------------------------------------------------------------------
    // Get variable
    //------------------------------------------------------------------
    public  String  getVariableName (Grammar z_grammar)
        {
        if (fiVariable > 0) {
            return ((EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[4]).value[fiVariable-1])).ad_value;
        }
        else {
            return "";
        }
        }

    //------------------------------------------------------------------
    // Get label
    //------------------------------------------------------------------
    public  String  getLabel (Grammar z_grammar)
        {
        if (fiEditing >= 0) {
            // Column 2 of the editing row indexes label strings in holder list 7.
            int idx = ((EDPint)z_grammar.m_gdata.m_editing.getElement (fiEditing+1, 2)).value;
            if (idx > 0) {
                return ((EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[7]).value[idx-1])).ad_value;
            }
        }

        // Without a label the rule name is used, so fsName must be set here.
        return fsName.ad_value;
        }

    //------------------------------------------------------------------
    // Get target info for this field
    //------------------------------------------------------------------
    public  boolean isTarget (Grammar z_grammar)
        {
        if (fiEditing >= 0) {
            // Column 4 indexes holder list 10.
            int idx = ((EDPint)z_grammar.m_gdata.m_editing.getElement (fiEditing+1, 4)).value;
            if (idx > 0) {
                EDPValue e = ((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[10]).value[idx-1];
                // Accepts a boolean, where non-zero is true, or the string "true" in any case. Any
                // other value type gives false.
                if (e instanceof EDPboo) {
                    return (((EDPboo)e).value != 0);
                }
                if (e instanceof EDPstr) {
                    return (((EDPstr)e).ad_value.equalsIgnoreCase ("true"));
                }
            }
        }

        return false;
        }

    //------------------------------------------------------------------
    // Get modify-able info for this field
    //------------------------------------------------------------------
    public  boolean isModifiable (Grammar z_grammar)
        {
        if (fiEditing >= 0) {
            // Column 6 indexes holder list 6, the same list that holds the enabled flags.
            int idx = ((EDPint)z_grammar.m_gdata.m_editing.getElement (fiEditing+1, 6)).value;
            if (idx > 0) {
                EDPValue e = ((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[6]).value[idx-1];
                if (e instanceof EDPboo) {
                    return (((EDPboo)e).value != 0);
                }
                if (e instanceof EDPstr) {
                    return (((EDPstr)e).ad_value.equalsIgnoreCase ("true"));
                }
            }
        }

        // A field is modifiable by default when it has no entry or the entry is neither a boolean
        // nor a string.
        return true;
        }

    //------------------------------------------------------------------
    // Get visible info for this field
    //------------------------------------------------------------------
    public  boolean isVisible (Grammar z_grammar)
        {
        if (fiEditing >= 0) {
            // Column 5, also into holder list 6.
            int idx = ((EDPint)z_grammar.m_gdata.m_editing.getElement (fiEditing+1, 5)).value;
            if (idx > 0) {
                EDPValue e = ((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[6]).value[idx-1];
                if (e instanceof EDPboo) {
                    return (((EDPboo)e).value != 0);
                }
                if (e instanceof EDPstr) {
                    return (((EDPstr)e).ad_value.equalsIgnoreCase ("true"));
                }
            }
        }

        // A field is visible by default, as in isModifiable.
        return true;
        }

    //------------------------------------------------------------------
    // Get an integer value of this field from the editing matrix
    //------------------------------------------------------------------
    private int getValue (int column_index, int holder, int z_default, Grammar z_grammar)
        {
        if (fiEditing >= 0) {
            // column_index is 0-based, so column column_index+1 is read, and holder selects the
            // holder list. An int entry is returned as is, a string entry is parsed, and anything
            // else gives z_default.
            int idx = ((EDPint)z_grammar.m_gdata.m_editing.getElement (fiEditing+1, column_index+1)).value;
            if (idx > 0) {
                EDPValue e = ((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[holder]).value[idx-1];
                if (e instanceof EDPint) {
                    return (((EDPint)e).value);
                }
                if (e instanceof EDPstr) {
                	int result = 0;
                    try
                    {
                        // Integer.parseInt takes no spaces or decimals. "12" parses, while " 12"
                        // or "1.5" falls back to z_default.
                        result = Integer.parseInt (((EDPstr)e).ad_value);
                    }
                    catch (Exception exception)
                    {
                        result = z_default;
                    }
                    return result;
                }
            }
        }

        return z_default;
        }


    //------------------------------------------------------------------
    // Minimum value
    //------------------------------------------------------------------
    public int  getMinimum (Grammar z_grammar)
        {
        // Column 7 into holder list 4. With no entry the minimum is Integer.MIN_VALUE, meaning no
        // lower bound.
        return getValue (6, 4, Integer.MIN_VALUE, z_grammar);
        }

    //------------------------------------------------------------------
    // Maximum value
    //------------------------------------------------------------------
    public int  getMaximum (Grammar z_grammar)
        {
        // Column 8 into the same list. The default of Integer.MAX_VALUE means no upper bound.
        return getValue (7, 4, Integer.MAX_VALUE, z_grammar);
        }


    //------------------------------------------------------------------
    // Get type name
    //------------------------------------------------------------------
    public  String  getTypeName (Grammar z_grammar)
        {
        if (fiTypeName > 0) {
            // Holder list 0 holds type names.
            return ((EDPstr)(((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[0]).value[fiTypeName-1])).ad_value;
        }
        else {
            return "";
        }
        }


    //------------------------------------------------------------------
    // Is this rule enabled ?
    //------------------------------------------------------------------
    public  boolean isEnabled (Grammar z_grammar)
        {
        // The enabled flag prevails: when fiEnabled is set, fiDisabled is never read. Only a
        // boolean of exactly 1 counts, which is stricter than the non-zero test in isTarget.
        if (fiEnabled > 0) {
            EDPValue value = ((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[6]).value[fiEnabled-1];
            if ((value instanceof EDPboo) && (((EDPboo)value).value == 1)) {
                return true;
            }
            else {
                return false;
            }
        }
        else if (fiDisabled > 0) {
            // Only a boolean of exactly 1 in holder list 5 disables the rule. Any other value
            // leaves it enabled.
            EDPValue value = ((EDPlist)((EDPlist)z_grammar.m_gdata.m_holders).value[5]).value[fiDisabled-1];
            if ((value instanceof EDPboo) && (((EDPboo)value).value == 1)) {
                return false;
            }
            else {
                return true;
            }
        }
        else {
            // A rule with neither flag set is enabled.
            return true;
        }
    }

    //------------------------------------------------------------------
    // Is this rule for this arm ?
    //------------------------------------------------------------------
    public  boolean forArm (int z_arm_number)
    {
        // Arms are 1-based: arm 1 tests bit 0, so mask 5 (binary 101) covers arms 1 and 3. Java
        // keeps only the low 5 bits of the shift count, so arm 33 tests bit 0 again and arm 0
        // tests bit 31.
        return ((fiArmMask & (1<<(z_arm_number-1))) != 0);
    }


    //==================================================================
    // Get formatted title for this object
    //==================================================================
    public static String getTitle ()
        {
        // There are eighteen headings, matched by position to toStringAbbreviated, so the
        // fifteenth column prints fiEditing.
        return ( "Name      Style     Class     Token     Datatype  Reserved  TypeName  Switch    Hint      Routine   Variable  Disabled  Enabled   ArmMask   RecSetup  RoutName  RoutExec  ArgIndex" );
        }

    //==================================================================
    // Get formatted data for this object
    //==================================================================
    public  String		toStringAbbreviated ()
        {
    		// The field order and the width of 10 must stay in step with getTitle.
    		return	StringUtilities.format(fsName.ad_value,-10)
                +	StringUtilities.format(fiStyle       , -10)
                + 	StringUtilities.format(fiClass       , -10)
                + 	StringUtilities.format(fiToken       , -10)
                + 	StringUtilities.format(fiDataType    , -10)
                + 	StringUtilities.format(fiReserved    , -10)
                + 	StringUtilities.format(fiTypeName    , -10)
                + 	StringUtilities.format(fiSwitch      , -10)
                + 	StringUtilities.format(fiHint        , -10)
                + 	StringUtilities.format(fiRtnName     , -10)
                + 	StringUtilities.format(fiVariable    , -10)
                + 	StringUtilities.format(fiDisabled    , -10)
                + 	StringUtilities.format(fiEnabled     , -10)
                + 	StringUtilities.format(fiArmMask     , -10)
                + 	StringUtilities.format(fiEditing     , -10)
                + 	StringUtilities.format(fiModRoutName , -10)
                + 	StringUtilities.format(fiModRoutExec , -10)
                + 	StringUtilities.format(fiArgIndex    , -10);
        }


    //------------------------------------------------------------------
    // Get data
    //------------------------------------------------------------------
    public  String  toString (String z_Space,EDPgdata z_gdata)
        {
        EDPlist        z_Holders = (EDPlist)z_gdata.m_holders;
        EDPaint    z_routargs = (EDPaint)z_gdata.m_routArgs;
        String        sl_strn;
        int            sl_rule_index;
        int            sl_arg_index = 0;

        sl_strn =   z_Space             + "    Rule:"         + fsName;

        if (fiDataType > 0) {
            sl_strn += z_Space + "DataType=" + epde_datatype.enum2Text(fiDataType);
        }
        	
		
        if (fiTypeName > 0) {
            sl_strn += z_Space + "TypeName="        + ((EDPlist)z_Holders.value[0]).value[fiTypeName-1];
        }

        if (fiHint > 0) {
            sl_strn += z_Space + "    Hint="        + ((EDPlist)z_Holders.value[2]).value[fiHint-1];
        }

        if (fiDisabled > 0) {
            sl_strn += z_Space + " Disable="    + ((EDPlist)z_Holders.value[5]).value[fiDisabled-1];
        }

        if (fiEnabled > 0) {
            sl_strn += z_Space + " Enabled="    + ((EDPlist)z_Holders.value[6]).value[fiEnabled-1];
        }

        if (fiArmMask > 0) {
            sl_strn += z_Space + "ArmMask="        + fiArmMask;
        }

        if (fiRtnName > 0) {
            sl_strn += z_Space + "RoutName="    + ((EDPlist)z_Holders.value[3]).value[fiRtnName-1];
        }

        if (fiVariable > 0) {
            sl_strn += z_Space + "Variable="    + ((EDPlist)z_Holders.value[4]).value[fiVariable-1];
        }

        if (fiArgIndex > 0) {
            // Walks the routine-argument matrix from row fiArgIndex, column 1, until it reaches an
            // uninitialised entry. The list must end with such an entry.
            sl_arg_index = fiArgIndex;
            sl_strn += z_Space + "ArgIndex="    + fiArgIndex;

            // Go, until all arguments have been decoded
            while (!(((EDPint)z_routargs.getElement (sl_arg_index, 1)).isUninit())) {
                sl_rule_index = ((EDPint)z_routargs.getElement (sl_arg_index, 1)).value;
                // Each entry is an index into m_rules. It is printed recursively with deeper
                // indentation, so argument rules list their own arguments as well.
                sl_strn       = sl_strn + "Arg:" + sl_rule_index + " " + z_gdata.m_rules[sl_rule_index].toString (("   " + z_Space), z_gdata);
                sl_arg_index++;
            }
        }

        return sl_strn;
        }

    //------------------------------------------------------------------
    // Get data
    //------------------------------------------------------------------
    public  String  toString ()
        {
        return  "fiStyle=" + fiStyle + " fiClass=" + fiClass + " fiToken=" + fiToken + " fiDataType=" + fiDataType
                + " fiReserved=" + fiReserved + " fsName=" + fsName + " fiTypeName=" + fiTypeName + " fiSwitch="
                + fiSwitch + " fiHint=" + fiHint + " fiRtnName=" + fiRtnName + " fiVariable=" + fiVariable
                + " fiDisabled=" + fiDisabled + " fiEnabled=" + fiEnabled + " fiArmMask=" + fiArmMask + " fiEditing="
                + fiEditing + " fiModRoutName=" + fiModRoutName + " fiModRoutExec=" + fiModRoutExec + " fiArgIndex="
                + fiArgIndex;
        }
};
