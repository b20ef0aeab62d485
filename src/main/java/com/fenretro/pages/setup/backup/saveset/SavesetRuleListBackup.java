/*
 * Backup rule list: the base parser calls these factories, so each token becomes a
 * SavesetRuleBackup stored in a SavesetRuleBackup array.
 */
package com.fenretro.pages.setup.backup.saveset;

/**
 * Object to handle the backup rule list of a backup saveset.
 */
public class SavesetRuleListBackup extends SavesetRuleList {

	public SavesetRuleListBackup(String theSavesetRuleListString) {
		super(theSavesetRuleListString);
	}

	public SavesetRuleBackup getRuleBackup(int i) {
		// The cast holds since createRule only builds SavesetRuleBackup; null is returned past the
		// array.
		return (SavesetRuleBackup)getRule(i);
	}

	@Override
	protected SavesetRule[] createRuleList(int ruleNumber) {
		return new SavesetRuleBackup[ruleNumber];
	}

	@Override
	protected SavesetRule createRule(String theRuleString) {
		return new SavesetRuleBackup(theRuleString);
	}
}
