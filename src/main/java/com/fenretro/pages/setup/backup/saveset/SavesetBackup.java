package com.fenretro.pages.setup.backup.saveset;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.setup.backup.CRCBackupConfig;

/**
 * 
 * <code>Saveset</code> object to handle the $BACKUP_SET[ ] system variable.
 */
public class SavesetBackup extends Saveset {

	public SavesetBackup(String theSavesetString) {
		super(theSavesetString);
	}

	public SavesetBackup(CRCBackupConfig theTPBackup) {
		super(theTPBackup);
	}

	public SavesetBackup(String theSavesetName, String theSavesetRuleListString) {
		super(theSavesetName, theSavesetRuleListString);
	}
	
	/**
	 * Return the backup rule list of the saveset.
	 * @return the backup rule list of the saveset
	 */
	public SavesetRuleListBackup getRuleListBackup() {
		
		return (SavesetRuleListBackup) getRuleList();
	}
	
	@Override
	public SequenceItemSysVar getSaveSequenceItem(int indexInBackupSysVar) {

		// Instantiate SY entries.
		EDPstr value = new EDPstr(this.getSavesetInControllerFormat());
		Controller co = MainCEDPHandler.getUserConnection();
		// Pairs element indexInBackupSysVar of $BACKUP_SET on the user connection with the current
		// controller-format string. The index is not range-checked here.
		VariableEntry var = co.createVariableEntry("$BACKUP_SET").createArrayEntry(indexInBackupSysVar);

		// Set SY entries.
		return new SequenceItemSysVar(var, value);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected SavesetRuleList initializeRuleList() {
		
		// An empty string produces a list with zero rules.
		return createRuleList("");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected SavesetRuleList createRuleList(String theSavesetRuleListString) {
		
		// Saveset's field initializer reaches this method before this class's constructor body
		// runs, so it must not depend on instance state.
		return new SavesetRuleListBackup(theSavesetRuleListString);
	}
}
