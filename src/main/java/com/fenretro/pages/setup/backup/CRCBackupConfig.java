package com.fenretro.pages.setup.backup;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

/**
 * Utility class for managing controller variables related to backup and restore configuration
 */
public class CRCBackupConfig
{
	private String description = "";

	private String command = "";
	private String whatBackup = "";

	/**
	 * Create a new backup/restore configuration element
	 */
	public CRCBackupConfig()
	{
		command = "";
		description = "";
		whatBackup = "";
	}

	public String getCommand()
	{
		return command;
	}

	public String getDescription()
	{
		return description;
	}

	public String getWhatBackup()
	{
		return whatBackup;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setWhatBackup(String whatBackup)
	{
		this.whatBackup = whatBackup;
	}

	/**
	 * Return the controller configured backup list
	 *
	 * @param co <-> connection to the controller
	 * @param includeEmpty <-> indicates if the empty entries must be included or not in the result collection
	 * @return
	 */
	public static Vector<CRCBackupConfig> getConfiguredBackupList(Controller co, boolean includeEmpty)
	{
		return getConfiguredList(co, "$BACKUP_SET", includeEmpty);
	}

	/**
	 * Return the controller configured restore list
	 *
	 * @param co <-> connection to the controller
	 * @param includeEmpty <-> indicates if the empty entries must be included or not in the result collection
	 * @return
	 */
	public static Vector<CRCBackupConfig> getConfiguredRestoreList(Controller co, boolean includeEmpty)
	{
		return getConfiguredList(co, "$RESTORE_SET", includeEmpty);
	}

	/**
	 * Return a backup/restore device list, where the first element (index 0)
	 * is the current $DFT_DV[3] value
	 *
	 * @param co <-> connection to the controller
	 * @return <->
	 */
	public static Vector<String> getBackupRestoreDevicesList(Controller co)
	{
		// Element 0 is always the default device. The remaining entries come from one device-list
		// read of at most 20 entries.
		final int maxDevices = 20;
		Vector<String> unitList = new Vector<String>(maxDevices);

		// Get the $DFT_DV[3] value
		MessageParameters mp = new MessageParameters();
		EDPValue value = co.createVariableEntry("$DFT_DV").createArrayEntry(3).obtainValue(null ,mp);
		// Uses the controller value only when it has the expected type. Otherwise falls back to
		// the value cached in the system state.
		if ((value != null) && (value.m_Type == 4))
		{
			unitList.add(value.getStr().ad_value);
		}
		else
		{
			unitList.add(MainPanel.getTPSystemState().getDftDev(3));
		}

		// Get the list of the devices
		List list = co.createDeviceList("*", 0, 4);
		list.open(mp);
		EDPValue v = list.getNext(null, maxDevices, mp);
		if (v.m_Type == 259)
		{
			EDPlist val = v.getList();
			for (int i=0; i<val.value.length; i++)
			{
				String unit = val.value[i].toString();
				// Skips the device that matches element 0 ignoring case, so the default device
				// appears only once.
				if (!unit.equalsIgnoreCase(unitList.elementAt(0)))
				{
					unitList.add(unit);
				}
			}
		}
		list.close(mp);

		return unitList;
	}

	/**
	 * Return the controller configured backup/restore list
	 *
	 * @param co <-> connection to the controller
	 * @param strVariableName <-> $BACKUP_SET[] | $RESTORE_SET[]
	 * @param includeEmpty <-> indicates if the empty entries must be included or not in the result collection
	 * @return
	 */
	private static Vector<CRCBackupConfig> getConfiguredList(Controller co, String strVariableName, boolean includeEmpty)
	{
		// Returns null when co is null or the variable does not have the expected type. Callers
		// must handle null as well as an empty vector.
		Vector backupList = null;
		if(co != null)
		{
			MessageParameters mp = new MessageParameters();

			EDPValue val = co.createVariableEntry(strVariableName).obtainValue(null, mp);

			if ((val != null) && (val.m_Type == 34))
			{
				EDPastr backupSet = val.getAstr();
				String str = "";
				backupList = new Vector<CRCBackupConfig>(backupSet.asize1);

				for (int i = 0; i < backupSet.asize1; i++)
				{
					// Treat single entry of the $BACKUP_SET[] or $RESTORE_SET[] variable
					str = backupSet.getArrayElement(i).toString().trim();
					// Blank entries and entries whose text is literally "null" count as empty.
					// With includeEmpty they become blank configs, so list positions match the
					// array indexes.
					if((str != null) && (str.length() > 0) && (!str.equals("null")))
					{
						CRCBackupConfig tpb = new CRCBackupConfig();
						String command = "";
						String whatBackup = "";
						// Splits on the first '|' only. "CMD|a|b" gives command "CMD" and
						// whatBackup "a|b". "CMD" gives whatBackup "". "|x" gives command "" and
						// whatBackup "x".
						int idxSep = str.indexOf('|');
						if(idxSep < 0)
						{
							command = str;
						}
						else if(idxSep == 0)
						{
							command = "";
							if(str.length() > 1)
							{
								whatBackup = str.substring(1); // whatBackup = first character (index = 0) is discarded
							}
						}
						else
						{
							command = str.substring(0, idxSep);
							if(str.length() > idxSep + 1)
							{
								whatBackup = str.substring(idxSep + 1);
							}
						}

						tpb.setCommand(command);
						// Description mirrors the command, and toString returns it, so lists
						// display the command text.
						tpb.setDescription(tpb.getCommand());
						tpb.setWhatBackup(whatBackup);
						backupList.add(tpb);
					}
					else
					{
						if(includeEmpty)
						{
							CRCBackupConfig tpb = new CRCBackupConfig();
							backupList.add(tpb);
						}
					}
				}
			}
		}
		return backupList;
	}


	@Override
	public String toString()
	{
		return getDescription();
	}
}
