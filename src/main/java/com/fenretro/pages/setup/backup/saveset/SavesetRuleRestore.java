package com.fenretro.pages.setup.backup.saveset;

/**
 * Object to handle one rule of a restore saveset.
 * See base classes {@link SavesetRule}.
 * 
 * The rule is in the following order: backup pattern 
 * /option1 /option2 ... /optionN, in which for the restore, one
 * option is:
 * - pattern;
 * - /S(ubdirectory);
 * - /A date modified after the date;
 * - /X excluded patterns;
 * - /O overwrite;
 * - /N overwrite only newer files.                                          
 */
public class SavesetRuleRestore extends SavesetRule {

	// Rule identifier (i.e. rule option specifier, one character representation).
	public final static char IDENTIFIER_OF_OPTION_OVERWRITE = 'O';
	public final static char IDENTIFIER_OF_OPTION_NEWER = 'N';

	/** Overwrite existing files during restoration */
	private boolean ruleOverwrite;
	/** Overwrite only newer files during restoration */
	private boolean ruleNewer;
	
	/**
	 * Constructor. The rule set are parsed from the rule string, defined by the options
	 * value.
	 * @param theSavesetRuleString the saveset rule string
	 */
	public SavesetRuleRestore(String theSavesetRuleString) {
		// Parsing runs inside the super constructor, which dispatches to the overridden setOption
		// and initializeRule.
		super(theSavesetRuleString);
	}
	
	/**
	 * Constructor. The options of the rule are specified. An option that
	 * must be enabled has a value that it is not null. Null for the disabled
	 * state the options with string value.
	 * @param ruleFiles patterns to use
	 * @param ruleExcludedFiles excluded patterns or null if disabled
	 * @param ruleDate modification date of pattern, or null if disabled
	 * @param ruleSubdirectory if to include subdirectory files
	 * @param ruleOverwrite existing files during restoration
	 * @param ruleNewer during restoration
	 */
	public SavesetRuleRestore(String ruleFiles, String ruleExcludedFiles, String ruleDate, boolean ruleSubdirectory,
			boolean ruleOverwrite, boolean ruleNewer) {

		super(ruleFiles, ruleExcludedFiles, ruleDate, ruleSubdirectory);

		// The super constructor has already reset both flags through initializeRule, so they are
		// assigned after it.
		this.ruleOverwrite = ruleOverwrite;
		this.ruleNewer = ruleNewer;
	}
	
	/**
	 * Return true if the overwrite option has been specified.
	 * @return true if the overwrite option has been specified
	 */
	public boolean hasOverwrite() {
		return ruleOverwrite;
	}

	/**
	 * Return true if the newer option has been specified.
	 * @return true if the newer option has been specified
	 */
	public boolean hasNewer() {
		return ruleNewer;
	}
	
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	/**
	 * Set if the rule enable the overwrite option.
	 * @param b
	 */
	public void setOverwrite(boolean b) {
		ruleOverwrite = b;
	}
	
	/**
	 * Set if the rule enable the newer option.
	 * @param b
	 */
	public void setNewer(boolean b) {
		ruleNewer = b;
	}
	
	/**
	 * Example: base output "*.cod/S" with both flags on becomes "*.cod/S/O/N".
	 */
	@Override
	public String getRuleInControllerFormat() {
		
		String theRuleString = super.getRuleInControllerFormat();

		// Overwrite.
		if (hasOverwrite())
			theRuleString += SavesetRule.SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_OVERWRITE;

		// Newer.
		if (hasNewer())
			theRuleString += SavesetRule.SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_NEWER;

		return theRuleString;
	}	

	@Override
	public boolean equals(Object obj) {
		
		boolean res = super.equals(obj);

		if (res && obj != null) {
			// A backup rule with the same base options is still not equal to a restore rule.
			if (!(obj instanceof SavesetRuleRestore)) {
				res = false;
			} else {
				SavesetRuleRestore rul = (SavesetRuleRestore) obj;
				res = res && (rul.hasOverwrite() == this.hasOverwrite());
				res = res && (rul.hasNewer() == this.hasNewer());
			}
		}
		
		return res;
	}	

	/**
	 * These fields have no initializers. The super constructor calls this method and setOption
	 * before this class's field initializers would run, so an initializer would wipe the parsed
	 * flags.
	 */
	@Override
	protected void initializeRule() {
		
		super.initializeRule();

		ruleOverwrite = DISABLED_OPTION_VALUE;
		ruleNewer = DISABLED_OPTION_VALUE;
	}
	
	/**
	 * The base switch handles S, A and X, and this one handles O and N. Each letter matches in
	 * only one of the two.
	 */
	@Override
	protected void setOption(char theOptionSpecifierChar, String theOptionString) {
		
		super.setOption(theOptionSpecifierChar, theOptionString);
		
		switch (theOptionSpecifierChar) {
			case IDENTIFIER_OF_OPTION_OVERWRITE : ruleOverwrite = !DISABLED_OPTION_VALUE; break;
			case IDENTIFIER_OF_OPTION_NEWER : ruleNewer = !DISABLED_OPTION_VALUE; break;
		}
	}
}
