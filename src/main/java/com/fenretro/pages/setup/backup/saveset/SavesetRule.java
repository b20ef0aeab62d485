package com.fenretro.pages.setup.backup.saveset;

import java.util.StringTokenizer;

/**
 * Object to handle one rule of a saveset.
 * This a base class of SavesetRuleBackup and SavesetRuleRestore.
 * The options are represented by the constant with the prefix IDENTIFIER_OF_OPTION.
 * A rule:
 * backup pattern /option1 /option2 ... /optionN
 * option is:
 *  - backup pattern
 *  - /A modification date
 *  - /S(ubdirectory)
 *  - /X excluded patterns
 *  
 * Even it is possible to specify more than one excluded pattern in a single "X" option,
 * here we decided to repeat the "X" option and insert one single excluded pattern in each. 
 * This choice will then compel to set at least one pattern in the "X" rule, in order to 
 * enable the excluded files.
 * The different excluded files are represented by the single string separated by the default
 * or the alternative separator (' ' or ';') and each one must be not empty.
 */
public abstract class SavesetRule {
	
	public final static char IDENTIFIER_OF_OPTION_EXCLUDED_FILES = 'X';
	public final static char IDENTIFIER_OF_OPTION_DATE = 'A';
	public final static char IDENTIFIER_OF_OPTION_SUBDIRECTORY = 'S';
	// Both SavesetRuleBackup and SavesetRuleRestore have other identifier types.
	
	public final static char SEPARATOR_OF_OPTIONS = '/';
	public final static char SEPARATOR_OF_EXCLUDED_FILES_DEFAULT = ';';
	public final static char SEPARATOR_OF_EXCLUDED_FILES_ALTERNATIVE_1 = ' ';
	
	// Used in the parsing.
	private final static String DEFAULT_FILES = "";
	protected final static boolean DISABLED_OPTION_VALUE = false; // Also valid for SavesetRuleBackup and SavesetRuleRestore.
	// In order to have optional string-type values (i.e. "excluded files" and "date")
	// null correspond to the option disabled and an empty string the option enabled, even if
	// the value is empty.
	private final static String DISABLED_OPTION_EXCLUDED_FILES_VALUE = null;
	private final static String DISABLED_OPTION_DATE_VALUE = null;
	
	/** Patterns to use */
	private String ruleFiles;
	/** Excluded pattern or null if disabled */
	private String ruleExcludedFiles;
	/** Date of the pattern, or null if disabled */
	private String ruleDate;
	/** If to include subdirectory files */
	private boolean ruleSubdirectory;
	
	/**
	 * Constructor. The rule set are parsed from the rule string, defined by the options
	 * value.
	 * @param theSavesetRuleString the saveset rule string
	 */
	public SavesetRule(String theSavesetRuleString) {

		// Initialize the rule.
		initializeRule();
		
		// A null rule string parses as an empty rule with every option disabled.
		if (theSavesetRuleString == null)
			theSavesetRuleString = "";
		
		// Tokenize the rule (options).
		StringTokenizer ruleTokenizer = new StringTokenizer(theSavesetRuleString, ""+SEPARATOR_OF_OPTIONS, false);

		// Parse the rule.
		if (ruleTokenizer.hasMoreTokens() && !theSavesetRuleString.startsWith(""+SEPARATOR_OF_OPTIONS))
			ruleFiles = ruleTokenizer.nextToken();
		// The first token is the file pattern unless the string starts with '/'. Each later token
		// is one option. Example: "*.cod/S/Xa.cod/Xb.cod" gives files "*.cod", subdirectory on and
		// excluded "a.cod;b.cod".
		while (ruleTokenizer.hasMoreTokens()) {
			String theOptionString = ruleTokenizer.nextToken();
			if (theOptionString.length() > 0) {
				// Option letters are case-insensitive. The rest of the token after the letter is
				// the option's value. The base switch ignores letters it does not know.
				char theOptionSpecifierChar = Character.toUpperCase(theOptionString.charAt(0)); 
				setOption(theOptionSpecifierChar, theOptionString);
			}
		}
	}	
	
	/**
	 * Contructor. The options of the rule are specified. An option that
	 * must be enabled has a value that it is not null. Null for the disabled
	 * state the options with string value.
	 * @param ruleFiles patterns to use
	 * @param ruleExcludedFiles excluded patterns or null if disabled
	 * @param ruleDate modification date of pattern, or null if disabled
	 * @param ruleSubdirectory if to include subdirectory files
	 */
	public SavesetRule(String ruleFiles, String ruleExcludedFiles, String ruleDate, boolean ruleSubdirectory) {

		// Initialize the rule.
		initializeRule();

		// Set options value (null mean not set).
		if (ruleFiles != null)
			this.ruleFiles = ruleFiles;
		// Null keeps an option disabled. "" enables it with an empty value.
		if (ruleExcludedFiles != null)
			this.ruleExcludedFiles = ruleExcludedFiles;
		if (ruleDate != null)
			this.ruleDate = ruleDate;
		this.ruleSubdirectory = ruleSubdirectory;
	}
	
	/**
	 * Return the patterns to use.
	 * @return the patterns to use
	 */
	public String getFiles() {
		return ruleFiles;
	}

	/**
	 * Return the excluded patterns.
	 * @return the excluded patterns
	 */
	public String getExcludedFiles() {
		return ruleExcludedFiles;
	}
	
	/**
	 * Return true if the excluded patterns option has been specified.
	 * @return true if the excluded patterns option has been specified
	 */
	public boolean hasExcludedFiles() {
		// This compares against the null constant, so any non-null value, even "", counts as
		// enabled.
		return (ruleExcludedFiles != DISABLED_OPTION_EXCLUDED_FILES_VALUE);
	}
	
	/**
	 * Return the date of the patterns.
	 * @return the date of the patterns
	 */
	public String getDate() {
		return ruleDate;
	}

	/**
	 * Return true if the date option has been specified.
	 * @return true if the date option has been specified
	 */
	public boolean hasDate() {
		return (ruleDate != DISABLED_OPTION_DATE_VALUE);
	}
	
	/**
	 * Return true if the rule enable the subdirectory files.
	 * @return true if the rule enable the subdirectory files
	 */
	public boolean hasSubdirectory() {
		return ruleSubdirectory;
	}

	/**
	 * Set the patterns to use.
	 * @param f patterns to use
	 */
	public void setFiles(String f) {
		// Null is stored as "", so the files are never null after this call.
		if (f == null)
			f = "";
		ruleFiles = f;
	}
	
	/**
	 * Enable the excluded files.
	 * @param s string representation of the excluded files to use in the updated rule
	 */
	public void setExcludedFilesEnabled(String s) {
		// Passing null here disables the option, just as setExcludedFilesDisabled does. Several
		// patterns may be separated by ';' or ' '.
		ruleExcludedFiles = s;
	}
	
	/**
	 * Disable the excluded files.
	 */
	public void setExcludedFilesDisabled() {
		ruleExcludedFiles = DISABLED_OPTION_EXCLUDED_FILES_VALUE;
	}
	
	/**
	 * Enable the date.
	 * @param s string representation of the date to use in the updated rule
	 */
	public void setDateEnabled(String s) {
		ruleDate = s;
	}
	
	/**
	 * Disable the date.
	 */
	public void setDateDisabled() {
		ruleDate = DISABLED_OPTION_DATE_VALUE;
	}
	
	/**
	 * Set if to include subdirectory files.
	 * @param b
	 */
	public void setSubdirectory(boolean b) {
		ruleSubdirectory = b;
	}
	
	/**
	 * Return the rule in the controller format. The format is the following:
	 * backup pattern /option1 /option2 ... /optionN
	 * @return the rule in the controller format
	 */
	public String getRuleInControllerFormat() {
		
		// Output order is files, /S, /A, then one /X per excluded pattern. Subclasses append their
		// flags after this. Example: "*.cod/S/Xa.cod/Xb.cod".
		String theRuleString = "";

		// Files.
		if (getFiles() != null)
			theRuleString += getFiles();
		
		// Subdirectory.
		if (hasSubdirectory())
			theRuleString += SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_SUBDIRECTORY;

		// Date.
		if (hasDate() && (getDate() != null))
			theRuleString += SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_DATE + getDate();
		
		// Excluded files.
		String excludedFiles;
		if (hasExcludedFiles() && (excludedFiles = getExcludedFilesInControllerFormat()) != null)
			theRuleString += getExcludedFilesInControllerFormat();

		return theRuleString;
	}	
	
	/**
	 * Override of {@link Object#hashCode()}.
	 */
	@Override
	public int hashCode() {
		int h = hasFile() ? getFiles().hashCode() : 0;
		h = 31 * h + (hasSubdirectory() ? 1 : 0);
		h = 31 * h + (hasDate() ? 1 + ignoreCaseHash(getDate()) : 0);
		h = 31 * h + (hasExcludedFiles() ? 1 + ignoreCaseHash(getExcludedFiles()) : 0);
		return h;
	}
	
	/**
	 * Return a hash of the string that is the same for strings equal ignoring case.
	 * @param s the string
	 * @return the hash
	 */
	private static int ignoreCaseHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		return h;
	}
	
	/**
	 * Override of {@link Object#equals(Object)}.
	 */
	@Override
	public boolean equals(Object obj) {

		if (super.equals(obj))
			return true;

		if (!(obj instanceof SavesetRule))
			return false;

		SavesetRule rul = (SavesetRule) obj;
		// Files compare case-sensitively, while dates and excluded patterns compare ignoring case.
		// Empty files count as no files. Subclass flags are checked by the subclasses.
		if (rul.hasFile() != hasFile()
				|| rul.hasSubdirectory() != hasSubdirectory()
				|| rul.hasDate() != hasDate()
				|| rul.hasExcludedFiles() != hasExcludedFiles() 
				|| (rul.hasDate() && !rul.getDate().equalsIgnoreCase(getDate()))
				|| (rul.hasFile() && !rul.getFiles().equals(getFiles()))
				|| (rul.hasExcludedFiles() && !rul.getExcludedFiles().equalsIgnoreCase(getExcludedFiles()))) 
			return false;
		return true;
	}
	
	/**
	 * Return true if the patterns to use are specified and not empty.
	 * @return true if the patterns to use are specified and not empty
	 */
	private boolean hasFile() {
		return getFiles() != null && !getFiles().isEmpty();
	}
	
	/**
	 * Return an integer representing the type of the specified saveset rule.
	 * @param r the rule
	 * @return an integer representing the type of the specified saveset rule
	 */
	public static int getSavesetRuleType(SavesetRule r) {

		// A null rule or another subclass gives SAVESET_TYPE_UNKNOWN.
		int res = Saveset.SAVESET_TYPE_UNKNOWN;

		if (r != null) {
			if (r instanceof SavesetRuleBackup)
				res = Saveset.SAVESET_TYPE_BACKUP;
			else if (r instanceof SavesetRuleRestore)
				res = Saveset.SAVESET_TYPE_RESTORE;
		}

		return res;
	}	
	
	/**
	 * Initialized the rule.
	 */
	protected void initializeRule() {

		// Defaults are empty files with every option disabled. Subclass overrides call this first
		// and then reset their own flags.
		ruleFiles = DEFAULT_FILES;
		ruleExcludedFiles = DISABLED_OPTION_EXCLUDED_FILES_VALUE;
		ruleDate = DISABLED_OPTION_DATE_VALUE;
		ruleSubdirectory = DISABLED_OPTION_VALUE;
	}
	
	/**
	 * Set an option, the option is represented from the specifier.
	 * @param theOptionSpecifierChar the identifier of the option
	 * @param theOptionString the string representation of the option to use in the updated rule
	 */
	protected void setOption(char theOptionSpecifierChar, String theOptionString) {
		
		switch (theOptionSpecifierChar) {
			case IDENTIFIER_OF_OPTION_EXCLUDED_FILES : 
				// Repeated /X options accumulate, joined by ';'. The first one starts from ""
				// because null means disabled. Example: "/Xa" then "/Xb" gives "a;b".
				ruleExcludedFiles = ((ruleExcludedFiles != DISABLED_OPTION_EXCLUDED_FILES_VALUE)?(ruleExcludedFiles+SEPARATOR_OF_EXCLUDED_FILES_DEFAULT):"")+theOptionString.substring(1); 
				break;
			// A later /A replaces an earlier one.
			case IDENTIFIER_OF_OPTION_DATE : ruleDate = theOptionString.substring(1); break;
			// The switch has no default, so subclasses can handle their own letters after calling
			// this method.
			case IDENTIFIER_OF_OPTION_SUBDIRECTORY : ruleSubdirectory = !DISABLED_OPTION_VALUE; break;
				// Both SavesetRuleBackup and SavesetRuleRestore handle their own identifier types.
		}
	}
	
	/**
	 * Return the string representation of the excluded files in
	 * controller format (i.e. in the format: /X pattern1 /X pattern2 ... /X patternN).
	 * @return the string representation of the excluded files in controller format
	 */
	private String getExcludedFilesInControllerFormat() {

		int indexOfSeparatorToReplace;
		// Add the string option identifier being substituted to the excluded file separator.
		String result = getExcludedFiles(); 
		
		if (result != null) {
			
			// Substitute each excluded file separator (i.e. ';') with the corresponding ('/X').
			for (indexOfSeparatorToReplace = result.indexOf(SEPARATOR_OF_EXCLUDED_FILES_DEFAULT);
					indexOfSeparatorToReplace >= 0;
					indexOfSeparatorToReplace = result.indexOf(SEPARATOR_OF_EXCLUDED_FILES_DEFAULT)) {

				// Example: "a;b c" becomes "a/Xb c" here, then "a/Xb/Xc" in the next loop, then
				// "/Xa/Xb/Xc" once prefixed. The loops end because the inserted "/X" contains
				// neither separator.
				result = result.substring(0, indexOfSeparatorToReplace)+SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_EXCLUDED_FILES
						+result.substring(indexOfSeparatorToReplace+1, result.length());
			}

			// Substitute each excluded file separator (i.e. ' ') with the corresponding ('/X').
			for (indexOfSeparatorToReplace = result.indexOf(SEPARATOR_OF_EXCLUDED_FILES_ALTERNATIVE_1);
					indexOfSeparatorToReplace >= 0;
					indexOfSeparatorToReplace = result.indexOf(SEPARATOR_OF_EXCLUDED_FILES_ALTERNATIVE_1)) {

				result = result.substring(0, indexOfSeparatorToReplace)+SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_EXCLUDED_FILES
						+result.substring(indexOfSeparatorToReplace+1, result.length());
			}
		}
		// The leading "/X" is added unless one is already there. An enabled but empty value gives
		// just "/X".
		if (result != null && !result.startsWith(SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_EXCLUDED_FILES))
			result = SEPARATOR_OF_OPTIONS+""+IDENTIFIER_OF_OPTION_EXCLUDED_FILES+result;
		
		return result;
	}
}
