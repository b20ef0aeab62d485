package com.fenretro.pages.setup.backup.saveset;

import java.util.StringTokenizer;

/**
 * Object to handle the list of rules of a saveset. A rule list:
 * rule1;rule2;...;ruleN
 */
public abstract class SavesetRuleList {

	public final static char SEPARATOR_OF_RULES_DEFAULT = ';';
	public final static char SEPARATOR_OF_RULES_ALTERNATIVE_1 = ' ';
	
	/** Rules that compose the saveset. */
	private SavesetRule[] rules = null;
	private int ruleNumber = -1;

	public SavesetRuleList(String theSavesetRuleListString) {

		// Both ';' and ' ' split rules, and empty tokens are skipped. So "a.cod /S" parses as two
		// rules, "a.cod" and "/S".
		StringTokenizer ruleTokenizer = new StringTokenizer(theSavesetRuleListString, SEPARATOR_OF_RULES_DEFAULT+" ", false);
		// An empty or separator-only string gives 0, and rules then stays null.
		ruleNumber = ruleTokenizer.countTokens();
		
		// Parse the rule list.
		if (ruleNumber > 0) {
			// The subclass factory creates a typed array, so the casts in getRuleBackup and
			// getRuleRestore hold for every stored element.
			rules = createRuleList(ruleNumber);
			for (int ruleIndex = 0; ruleTokenizer.hasMoreTokens() && ruleIndex<ruleNumber; ruleIndex++) {
				String theRuleString = ruleTokenizer.nextToken();
				rules[ruleIndex] = createRule(theRuleString);
			}
		}
		else
			rules = null;
	}	
	
	/**
	 * Return the number of rules.
	 * @return the number of rules
	 */
	public int getRuleNumber() {
		return ruleNumber;
	}

	/**
	 * Return the rule at the given index of the rule list. If the index
	 * is out of the array boundary return null.
	 * @param i index of the rule
	 * @return the related rule
	 */
	public SavesetRule getRule(int i) {
		// Indexes past the end give null, and with no rules every index gives null.
		if (rules != null && i < rules.length)
			return rules[i];
		else
			return null;
	}
	
	/**
	 * Return the string format of the rule list in the controller format.
	 * The format is: rule1;rule2;...;ruleN.
	 * @return the string format of the rule list in the controller format
	 */
	public String getRuleListInControllerFormat() {

		String theRuleListString = "";

		if (rules != null) {
			int n = Math.min(ruleNumber, rules.length);
			for (int i=0; i<n; i++) {
				if (rules[i] != null) {
					String theRuleString = rules[i].getRuleInControllerFormat();
					// Rules that render as "" are dropped, so no doubled ';' appears. Example:
					// rules "a", "", "b" give "a;b".
					if (theRuleString != null && theRuleString.length() > 0) {
						theRuleListString = (theRuleListString.length() > 0)?(theRuleListString+SEPARATOR_OF_RULES_DEFAULT+theRuleString):theRuleString;
					}
				}
			}
		}
		
		return theRuleListString;
	}	
	
	@Override
	public boolean equals(Object obj) {
		
		boolean res = false;

		if (!super.equals(obj)) {
			if (obj instanceof SavesetRuleList) {
				SavesetRuleList rul = (SavesetRuleList) obj;
				// Lists are equal only with the same count and pairwise-equal rules in the same
				// order.
				if (rul.getRuleNumber() == getRuleNumber()) {
					if (rul.rules == this.rules)
						res = true;
					else {
						res = true;
						for (int i=0; res && i<this.getRuleNumber(); i++) {
							if (rul.getRule(i) != this.getRule(i)) {
								if (rul.getRule(i) == null)
									res = false;
								else
									res = res && rul.getRule(i).equals(this.getRule(i));
							}
						}
					}
				}
			}
		} else
			res = true;
			
		return res;
	}
	
	@Override
	public int hashCode() {
		return getRuleNumber();
	}
	
	/**
	 * Return an integer representing the type of the specified saveset rule list.
	 * @param l the rule list
	 * @return an integer representing the type of the specified saveset rule list
	 */
	public static int getSavesetRuleListType(SavesetRuleList l) {

		// A null list or another subclass gives SAVESET_TYPE_UNKNOWN.
		int res = Saveset.SAVESET_TYPE_UNKNOWN;

		if (l != null) {
			if (l instanceof SavesetRuleListBackup)
				res = Saveset.SAVESET_TYPE_BACKUP;
			else if (l instanceof SavesetRuleListRestore)
				res = Saveset.SAVESET_TYPE_RESTORE;			
		}

		return res;
	}
	
	/**
	 * Create a rule array with the specified length.
	 * @param ruleNumber the length of the rule array
	 * @return the rule array just created, with the specified length
	 * @see SavesetRule
	 */
	protected SavesetRule[] createRuleList(int ruleNumber) {
		
		return new SavesetRule[ruleNumber];
	}
	
	/**
	 * Create a rule with the specified string.
	 * @param theRuleString the string to create the rule
	 * @return the rule just created
	 */
	protected abstract SavesetRule createRule(String theRuleString);
}
