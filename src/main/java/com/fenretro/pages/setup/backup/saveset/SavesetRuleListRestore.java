/*
 * Restore rule list: the base parser calls these factories, so each token becomes a
 * SavesetRuleRestore stored in a SavesetRuleRestore array.
 */
package com.fenretro.pages.setup.backup.saveset;

/**
 * Object to handle the restore rule list of a restore saveset.
 */
public class SavesetRuleListRestore extends SavesetRuleList {

	public SavesetRuleListRestore(String theSavesetRuleListString) {
		super(theSavesetRuleListString);
	}
	
	public SavesetRuleRestore getRuleRestore(int i) {
		// The cast holds since createRule only builds SavesetRuleRestore; null is returned past
		// the array.
		return (SavesetRuleRestore)getRule(i);
	}

	@Override
	protected SavesetRule[] createRuleList(int ruleNumber) {
		return new SavesetRuleRestore[ruleNumber];
	}

	@Override
	protected SavesetRule createRule(String theRuleString) {
		return new SavesetRuleRestore(theRuleString);
	}
}
