/*
 * Restore saveset of the form "name|rules": the base constructors parse it, the factories below
 * make its rule list a SavesetRuleListRestore, and getSaveSequenceItem writes the
 * controller-format string into one $RESTORE_SET element.
 */
package com.fenretro.pages.setup.backup.saveset;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.backup.CRCBackupConfig;

/**
 * 
 * <code>SavesetRestore</code> object to handle the $RESTORE_SET[ ] system variable.
 */
public class SavesetRestore extends Saveset {

	public SavesetRestore(String theSavesetString) {
		super(theSavesetString);
	}

	public SavesetRestore(CRCBackupConfig theTPBackup) {
		super(theTPBackup);
	}

	public SavesetRestore(String theSavesetName, String theSavesetRuleListString) {
		super(theSavesetName, theSavesetRuleListString);
	}

	/**
	 * Return the restore rule list of the saveset.
	 * @return the restore rule list of the saveset
	 */
	public SavesetRuleListRestore getRuleListRestore() {

		// The cast holds because both list factories in this class only build
		// SavesetRuleListRestore.
		return (SavesetRuleListRestore) getRuleList();
	}

	@Override
	public SequenceItemSysVar getSaveSequenceItem(int indexInRestoreSysVar) {

		// Instantiate SY entries.
		EDPstr value = new EDPstr(this.getSavesetInControllerFormat());
		Controller co = MainCEDPHandler.getUserConnection();
		// Example: index 2 targets element 2 of $RESTORE_SET, with a value such as "name|*.tp/S".
		VariableEntry var = co.createVariableEntry("$RESTORE_SET").createArrayEntry(indexInRestoreSysVar);

		// Set SY entries.
		return new SequenceItemSysVar(var, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected SavesetRuleList initializeRuleList() {

		// Runs from the base field initializer, before this subclass is constructed; an empty
		// string gives zero rules.
		return createRuleList("");
	}

	@Override
	protected SavesetRuleList createRuleList(String theSavesetRuleListString) {

		return new SavesetRuleListRestore(theSavesetRuleListString);
	}
}
