/*
 * Lets the user choose the default backup/restore device from an editable combo box listing the
 * devices reported by the system connection. When editing of the combo ends, a non-empty value
 * that differs from the system state's default device 3 is written to $DFT_DV[3] over the user
 * connection as a one-item sequence execution. When that execution frame closes, the device list
 * is reloaded so the combo shows the devices as the controller reports them after the write.
 */
package com.fenretro.pages.setup.backup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

public class PageSetupBackupRestoreDefaultDevice extends AbstractPage{

	public PageSetupBackupRestoreDefaultDevice(){
		initComponents();
		fillDevices();
		setTitle(get("Device"));
	}
	
	// Fills the combo-box with the list of the available backup/restore devices
	private void fillDevices(){
		// Cleared first so that reloading after each write does not duplicate entries.
		cmbDevice.removeAllItems();
		
		Vector<String> devs = CRCBackupConfig.getBackupRestoreDevicesList(MainCEDPHandler.getSystemConnection());
		
		for (String string : devs) {
			cmbDevice.addItem(string);
		}
	}
	
	//When the user exit the edit mode on the device combo-box we set the new value to the controller if changed and refresh the list of available devices
	@Override
	public void onExitEdit(TPComponent comp){
		// Only the device combo triggers a write; other components leaving edit mode are ignored.
		if(comp.equals(cmbDevice)){
			cmbDeviceItemStateChanged(comp);
		}
	}
	private void cmbDeviceItemStateChanged(TPComponent comp) {
		String newDev = ((TPComboBox)comp).getText();
		// No write happens for empty text or for a value equal to the cached default device, so
		// retyping the current device does nothing.
		if (!newDev.isEmpty() && !newDev.equals(MainPanel.getTPSystemState().getDftDev(3))) {		// if the combo-box text is not empty and a new value is selected
			
			Controller co = MainCEDPHandler.getUserConnection();
			// Targets element 3 of $DFT_DV, the same entry that PageSetupBackup's savePDL reads
			// back.
			VariableEntry var = co.createVariableEntry("$DFT_DV").createArrayEntry(3);
			EDPstr value = new EDPstr(cmbDevice.getText());		
			
			
			SequenceItemSysVar si = new SequenceItemSysVar(var, value);
			
			// The close listener reloads the device list whatever the outcome of the write.
			execCommands(new SequenceItem[]{si}, null, new PageFrameListener() {
				
				@Override
				public void onFrameOpen(PageFrame frame) {}
				
				@Override
				public void onFrameClosed(PageFrame frame) {
					fillDevices();
				}
			});
		}
	}

	@Override
	public void initComponentsI18n() {
		// retrieve the default bundle
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSetupBackupRestore");
		lblDevice.setText(TPResourceBundle.get(bundle, "DEVICE_DESCR_$DFT_DV[3]"));
	}
	
	@Override
	public String get(String key) {
		return super.get("PageSetupBackupRestore",key);
	}
	
	private void initComponents() {
		lblDevice = new JLabel();
		cmbDevice = new TPComboBox();
		// Editable so that a device name can be typed as well as picked; the combo's text is what
		// gets written.
		cmbDevice.setEditable(true);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addGroup(layout.createParallelGroup()
						.addComponent(lblDevice, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
							.addComponent(cmbDevice, GroupLayout.PREFERRED_SIZE, 357, GroupLayout.PREFERRED_SIZE)
							.addGap(0, 345, Short.MAX_VALUE)))
					.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
					.addGap(93, 93, 93)
					.addComponent(lblDevice)
					.addGap(18, 18, 18)
					.addComponent(cmbDevice, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(220, Short.MAX_VALUE))
		);
		
		initComponentsI18n();
	}

	private JLabel lblDevice;
	private TPComboBox cmbDevice;
}
