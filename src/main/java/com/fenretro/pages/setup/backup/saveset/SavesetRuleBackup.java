package com.fenretro.pages.setup.backup.saveset;

/**
 * Object to handle one rule of a saveset.
 * See base class {@link SavesetRule}.
 */
public class SavesetRuleBackup extends SavesetRule {

	// Rule identifier (i.e. rule option specifier, one character representation).
	public final static char IDENTIFIER_OF_OPTION_INCREMENTAL = 'I';
	public final static char IDENTIFIER_OF_OPTION_UNSET = 'U';

	/** If to do incremental or differential backups */
	private boolean ruleIncremental;
	/** Clear file secure status bit for all files that are saved */
	private boolean ruleUnset;

	/**
	 * Constructor. The rule set are parsed from the rule string, defined by the options
	 * value.
	 * @param theSavesetRuleString the saveset rule string
	 */
	public SavesetRuleBackup(String theSavesetRuleString) {
		// Parsing runs inside the super constructor, which dispatches to the overridden setOption
		// and initializeRule.
		super(theSavesetRuleString);
	}

	/**
	 * Contructor. The options of the rule are specified. An option that
	 * must be enabled has a value that it is not null. Null for the disabled
	 * state the options with string value.
	 * @param ruleFiles patterns to use
	 * @param ruleExcludedFiles excluded patterns or null if disabled
	 * @param ruleDate modification date of pattern, or null if disabled
	 * @param ruleSubdirectory if to include subdirectory files
	 * @param ruleOverwrite existing files during restoration
	 * @param ruleIncremental if to do incremental or differential backups
	 * @param ruleUnset if to clear file secure status bit for all files that are saved
	 * @param ruleNewer during restoration
	 */
	public SavesetRuleBackup(String ruleFiles, String ruleExcludedFiles, String ruleDate, boolean ruleSubdirectory,
			boolean ruleOverwrite, boolean ruleIncremental, boolean ruleUnset, boolean ruleNewer) {

		super(ruleFiles, ruleExcludedFiles, ruleDate, ruleSubdirectory);

		// The super constructor has already reset both flags through initializeRule, so they are
		// assigned after it.
		this.ruleIncremental = ruleIncremental;
		this.ruleUnset = ruleUnset;
	}

	/**
	 * Return true if the incremental option has been specified.
	 * @return true if the incremental option has been specified
	 */
	public boolean hasIncremental() {
		return ruleIncremental;
	}
	
	/**
	 * Return true if the unset option has been specified.
	 * @return true if the unset option has been specified
	 */
	public boolean hasUnset() {
		return ruleUnset;
	}
	
	/**
	 * Set if the rule enable the incremental option.
	 * @param b
	 */
	public void setIncremental(boolean b) {
		ruleIncremental = b;
	}
	
	/**
	 * Set if the rule enable the backup files as unset option.
	 * @param b
	 */
	public void setUnset(boolean b) {
		ruleUnset = b;
	}
	
	/**
	 * Example: base output "*.cod/S" with both flags on becomes "*.cod/S/I/U".
	 */
	@Override
	public String getRuleInControllerFormat() {
		
		String theRuleString = super.getRuleInControllerFormat();

		// Incremental.
		if (hasIncremental())
			theRuleString += SavesetRule.SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_INCREMENTAL;

		// Unset.
		if (hasUnset())
			theRuleString += SavesetRule.SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_UNSET;

		return theRuleString;
	}	

	@Override
	public boolean equals(Object obj) {
		
		boolean res = super.equals(obj);

		if (res && obj != null) {
			// A restore rule with the same base options is still not equal to a backup rule.
			if (!(obj instanceof SavesetRuleBackup)) {
				res = false;
			} else {
				SavesetRuleBackup rul = (SavesetRuleBackup) obj;
				res = res && (rul.hasIncremental() == this.hasIncremental());
				res = res && (rul.hasUnset() == this.hasUnset());
			}
		}
		
		return res;
	}	

	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * These fields have no initializers. The super constructor calls this method and setOption
	 * before this class's field initializers would run, so an initializer would wipe the parsed
	 * flags.
	 */
	@Override
	protected void initializeRule() {
		
		super.initializeRule();

		ruleIncremental = DISABLED_OPTION_VALUE;
		ruleUnset = DISABLED_OPTION_VALUE;
	}

	@Override
	protected void setOption(char theOptionSpecifierChar, String theOptionString) {
		
		super.setOption(theOptionSpecifierChar, theOptionString);
		
		switch (theOptionSpecifierChar) {
			case IDENTIFIER_OF_OPTION_INCREMENTAL : ruleIncremental = !DISABLED_OPTION_VALUE; break;
			case IDENTIFIER_OF_OPTION_UNSET : ruleUnset = !DISABLED_OPTION_VALUE; break;
		}
	}
}
