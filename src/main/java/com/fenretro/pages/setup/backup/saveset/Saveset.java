package com.fenretro.pages.setup.backup.saveset;

import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.backup.CRCBackupConfig;

/**
 * Object to handle the $BACKUP_SET[ ] and $RESTORE_SET[ ] system variables.
 * This is the base abstract class of SavesetBackup and SavesetRestore.
 * A saveset: "name|ruleList".
 */
public abstract class Saveset  {

    public final static boolean __debugMsg = false;

	public final static char SEPARATOR_NAME_RULES = '|';
	public final static String SAVESETS_BACKUP_SYSTEM_VARIABLE_NAME = "$BACKUP_SET[ ]";
	public final static String SAVESETS_RESTORE_SYSTEM_VARIABLE_NAME = "$RESTORE_SET[ ]";
	public final static int SAVESET_TYPE_INVALID = -1;
	public final static int SAVESET_TYPE_UNKNOWN = 0;
	public final static int SAVESET_TYPE_BACKUP = 1;
	public final static int SAVESET_TYPE_RESTORE = 2;
	
	/** The name of the saveset. */
	private String name = "";
	/** The rules of the saveset. */
	private SavesetRuleList ruleList = initializeRuleList();

	/**
	 * Constructor. Set the saveset from the string.
	 * @param theSavesetString
	 * @see #Saveset(String, String)
	 */
	public Saveset(String theSavesetString) {
		// Only the first '|' splits the string, so any later '|' stays in the rule part. Example:
		// "Cfg|*.cod;*.var" gives name "Cfg" and rules "*.cod;*.var". Without a '|' both parts are
		// null, so the name stays "" and the rule list stays empty.
		this(getNameFromSavesetString(theSavesetString), 
				getRuleListFromSavesetString(theSavesetString));
	}
	
	/**
	 * Constructor. Set the saveset from an HMI TP Backup object.
	 * @param theTPBackup
	 * @see CRCBackupConfig
	 */
	public Saveset(CRCBackupConfig theTPBackup) {
		// A null config passes two nulls, which leaves the same defaults as an empty saveset.
		this((theTPBackup != null) ? theTPBackup.getDescription() : null, 
				(theTPBackup != null) ? theTPBackup.getWhatBackup() : null);
	}

	/**
	 * Constructor. Set the saveset from the string.
	 * @param theSavesetName the name of the saveset
	 * @param theSavesetRuleListString the rules of the saveset
	 */
	public Saveset(String theSavesetName, String theSavesetRuleListString) {

		// A null, empty or whitespace-only name leaves the name at "". Any other name is kept as
		// given, without trimming.
		if (theSavesetName != null && !theSavesetName.trim().equals(""))
			name = theSavesetName;

		// A null rule string keeps the empty list made by the field initializer. "" builds a fresh
		// list that is also empty.
		if (theSavesetRuleListString != null) {
			ruleList = createRuleList(theSavesetRuleListString);
		}
	}
	
	/**
	 * Return the name of the saveset.
	 * @return the name of the saveset
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Return the rule list of the saveset
	 * @return the rule list of the saveset
	 */
	public SavesetRuleList getRuleList() {
		return ruleList;
	}
	
	/**
	 * Return a string format of the saveset in the controller format. The string are the following:
	 * savesetName|rule1;rule2;...;ruleN.
	 * @return a string format of the saveset in the controller format
	 */
	public String getSavesetInControllerFormat() {

		String theSavesetString = "";

		String theRuleListString = null;
		if (ruleList != null)
			theRuleListString = ruleList.getRuleListInControllerFormat();

		// A saveset with no name and no rules gives "" instead of a lone "|". Examples: name "A"
		// with no rules gives "A|". Name "" with rules "x" gives "|x".
		if ((name != null && name.length() > 0) || (theRuleListString != null && theRuleListString.length() > 0)) {
			if (name != null)
				theSavesetString += name;
			theSavesetString += SEPARATOR_NAME_RULES;
			if (ruleList != null && theRuleListString != null)
				theSavesetString += theRuleListString;
		}

		return theSavesetString;
	}
	
	/**
	 * Return the sequence item corresponding to the saveset.
	 * The sequence item reprensents the setting to the controller of the saveset.
	 * @param indexInSysVar index of the saveset in the system variable
	 * @return the sequence item corresponding to the saveset
	 */
	public abstract SequenceItemSysVar getSaveSequenceItem(int indexInSysVar);	
	
	/**
	 * Override of {@link Object#equals(Object)}.
	 */
	@Override
	public boolean equals(Object obj) {
		
		boolean res = false;
		
		// Object.equals is identity, so the same instance is equal at once.
		if (!super.equals(obj)) {
			if (obj instanceof Saveset) {
				Saveset sav = (Saveset) obj;
				res = true;
				// A reference check comes first and covers the same instance. Otherwise a null
				// name on the other side means not equal, and a non-null one is compared with
				// String.equals.
				if (sav.getName() != this.getName()) {
					if (sav.getName() == null)
						res = false;
					else
						res = res && sav.getName().equals(this.getName());
				}
				// Rule lists are compared the same way, and only while the names still match.
				if (res && sav.getRuleList() != this.getRuleList()) {
					if (sav.getRuleList() == null)
						res = false;
					else
						res = res && sav.getRuleList().equals(this.getRuleList());
				}
			}
		} else
			res = true;
		
		return res;
	}
	
	/**
	 * Override of {@link Object#hashCode()}.
	 */
	@Override
	public int hashCode() {
		return (getName() != null) ? getName().hashCode() : 0;
	}
	
	/**
	 * Return an integer representing the type of the specified saveset.
	 * @param saveset
	 * @return an integer representing the type of the specified saveset
	 */
	public static int getSavesetType(Saveset saveset) {

		// A null saveset or another subclass gives SAVESET_TYPE_UNKNOWN. This method never returns
		// SAVESET_TYPE_INVALID.
		int res = SAVESET_TYPE_UNKNOWN;
		
		if (saveset != null) {
			if (saveset instanceof SavesetBackup)
				res = SAVESET_TYPE_BACKUP;
			else if (saveset instanceof SavesetRestore)
				res = SAVESET_TYPE_RESTORE;
		}

		return res;
	}
	
	/**
	 * Return the name of the saveset get from the specified string.
	 * @param theSavesetString
	 * @return the name of the saveset get from the specified string
	 */
	private static String getNameFromSavesetString(String theSavesetString) {

		String result = null;

		if (theSavesetString != null) {
			int i = theSavesetString.indexOf(SEPARATOR_NAME_RULES);
			// Without a separator the result is null, which the constructor treats as "no name
			// given".
			if (i >= 0)
				result = theSavesetString.substring(0, i);
		}

		return result;
	}

	/**
	 * Return the rule list of the saveset get from the specified string.
	 * @param theSavesetString
	 * @return the rule list of the saveset get from the specified string
	 */
	private static String getRuleListFromSavesetString(String theSavesetString) {

		String result = null;

		if (theSavesetString != null) {
			int i = theSavesetString.indexOf(SEPARATOR_NAME_RULES);
			if (i >= 0)
				result = theSavesetString.substring(theSavesetString.indexOf(SEPARATOR_NAME_RULES)+1);
		}

		return result;
	}
	
	/**
	 * Create a rule list object from the specified string.
	 * @param theSavesetRuleListString
	 * @return a rule list object from the specified string
	 */
	protected abstract SavesetRuleList createRuleList(String theSavesetRuleListString);	
	/**
	 * Initialized the rule list to an empty rule of the saveset.
	 * @return the rule list to an empty rule for the saveset
	 */
	protected abstract SavesetRuleList initializeRuleList();	
}
