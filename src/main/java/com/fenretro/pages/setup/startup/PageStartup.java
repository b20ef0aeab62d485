/*
 * Setup page for the controller's startup program and its automatic save option. onOpen reads the
 * current STARTUP variable and auto-save state and keeps them as initial values. The checkbox
 * enables the startup field, clicking the field opens a file browser, and each change recomputes
 * isModified against those initial values. For saving, the overridden hooks supply a PDL file
 * name, an assignment line, and a sequence that writes $STARTUP and sets or clears one bit in
 * $CNTRL_CNFG.
 */
package com.fenretro.pages.setup.startup;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.commondialog.PageLoadFile;
import com.fenretro.pages.setup.AbstractSetupPage;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

public class PageStartup extends AbstractSetupPage implements ActionListener{
    /**
     * Values read in onOpen; the change handlers compare the current controls against them to set
     * isModified.
     */
    private String initialStartup			= "";
	private boolean initialAutomaticSave	= false;
    private TPComboButton cbStartup;
    private TPCheckBox checkStartup;
    private TPCheckBox cbAutomaticSave;

    public PageStartup() {
        initComponents();
        
        // Clicks on the startup field come to actionPerformed below, which opens the file browser.
        cbStartup.addListener(this);
    }


    @SuppressWarnings("serial")
	private void initComponents() {
        cbStartup = new TPComboButton();
        checkStartup = new TPCheckBox();
        cbAutomaticSave = new TPCheckBox();

        // With no layout manager the absolute bounds below decide placement, and the block after
        // them derives the panel's size from those bounds.
        setLayout(null);

        cbStartup.setFont(cbStartup.getFont().deriveFont(cbStartup.getFont().getSize() + 2F));
        add(cbStartup);
        cbStartup.setBounds(160, 220, 410, 33);

        checkStartup.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
                checkStartupActionPerformed(evt);
            }
        });
        add(checkStartup);
        checkStartup.setBounds(160, 170, 410, checkStartup.getPreferredSize().height);

        cbAutomaticSave.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent evt) {
                cbAutomaticSaveActionPerformed(evt);
            }
        });
        add(cbAutomaticSave);
        cbAutomaticSave.setBounds(160, 100, 410, 37);

        {
            // Preferred size is the farthest right and bottom edge of the children plus the right
            // and bottom insets. With the bounds above, the width is 570 plus the right inset and
            // the height is at least 253.
            Dimension psize = new Dimension();
            for( int i = 0; i < getComponentCount(); i++ ) {
                Rectangle r = getComponent( i ).getBounds();
                psize.width = Math.max( r.x+r.width, psize.width );
                psize.height = Math.max( r.y+r.height, psize.height );
            }
            Insets insets = getInsets();
            psize.width += insets.right;
            psize.height += insets.bottom;
            setMinimumSize( psize );
            setPreferredSize( psize );
        }
        
        initComponentsI18n();
    }

    
    @Override
	public void initComponentsI18n() {
    	ResourceBundle resourceBundle = TPResourceBundle.getBundle("com.fenretro.properties.PageStartup");		

        checkStartup.setText(TPResourceBundle.get(resourceBundle, "STARTUP"));
        cbAutomaticSave.setText(TPResourceBundle.get(resourceBundle, "AUTOMATIC_SAVE"));
    }
    
	@Override
	public void onOpen() {
    	initStartup();
    	initAutomaticSave();
	}
    
    private void initStartup() {
    	Controller co = MainCEDPHandler.getSystemConnection();
        VariableEntry ve = co.createVariableEntry("STARTUP");
        EDPValue value = ve.obtainValue(null, new MessageParameters());
        // If the variable does not come back as a string, the controls and initialStartup keep
        // their previous values.
        if (value instanceof EDPstr) {
			initialStartup = value.getStr().toString();
			if (initialStartup.equals("")) {
				// Startup is empty: disable controls
				checkStartup.setSelected(false);
				cbStartup.setEnabled(false);
				cbStartup.setText("");
			} else {
				// Startup is not empty: initialize controls
				checkStartup.setSelected(true);
				cbStartup.setEnabled(true);
				cbStartup.setText(initialStartup);
			}
        }
    }
    
    private void initAutomaticSave() {
    	cbAutomaticSave.setSelected(MainPanel.getTPSystemState().isAutoSave());
    	// Read back from the box so the stored initial value is exactly what the control shows.
    	initialAutomaticSave = cbAutomaticSave.isSelected();
    }
    
    private void checkStartupActionPerformed(java.awt.event.ActionEvent evt) {
    	if (!checkStartup.isSelected()) {
			// Disable combo box controls if 'STARTUP' checkbox is not selected
			cbStartup.setEnabled(false);
			// The text is cleared before the check below, so unchecking leaves the page unmodified
			// only when the startup was already empty on open and the auto-save box is unchanged.
			cbStartup.setText("");
			// If de-activating startup for the first time, set this page as modified.
			if (cbStartup.getText().equals(initialStartup) && initialAutomaticSave == cbAutomaticSave.isSelected()) {
				this.isModified = false;
			} else {
				this.isModified = true;
			}
		} else {
			cbStartup.setEnabled(true);
			// Restoring the text read on open, not a file browsed since, is why the next line only
			// looks at the auto-save box.
			cbStartup.setText(initialStartup);
			// If re-activating startup, the page stays modified only by the auto-save box.
			this.isModified = initialAutomaticSave != cbAutomaticSave.isSelected();
		}
    }

    private void cbAutomaticSaveActionPerformed(java.awt.event.ActionEvent evt) {
    	// Modified only while the box or the startup file differs from its state on open; toggling
    	// back clears the flag.
    	if (this.initialAutomaticSave == this.cbAutomaticSave.isSelected() && this.cbStartup.getText().equals(this.initialStartup)) {
    		this.isModified = false;
		} else {
			this.isModified = true;
		}
    }
    
    
    private void doBrowse() {
        final PageLoadFile plf;
        Controller co = MainCEDPHandler.getSystemConnection();
        plf = new PageLoadFile("UD:/", co);
        plf.setFileTableMultipleSelection(false);
        plf.setFilter("*.COD");
        plf.setProgramFilter(0);
        this.showDialog(plf, new PageFrameListener() {
			@Override
			public void onFrameClosed(PageFrame newFrame) {
				// Only exit code 104 is acted on; any other close leaves the field and flag
				// untouched.
				if (plf.getExitCode() == 104) {
					if (plf.getSelectedFiles().size() > 0) {
						AbstractTPFile file = plf
								.getSelectedFiles().elementAt(0);
						// Directories are rejected with a message and the field keeps its old
						// text.
						if ((file.isBackDirectory()) || (file.isDirectory())) {
							PageStartup.this.showMessage(PageStartup.this.get("SELECT_FILE"), 3);
							return;
						}
						
						// This callback only sets the flag, so browsing back to the original file
						// still leaves the page modified until another handler recomputes it.
						if (!file.getFullPathName().equals(PageStartup.this.cbStartup.getText())) {
							PageStartup.this.isModified = true;
						}
						PageStartup.this.cbStartup.setText(file.getFullPathName());
					} else {
						PageStartup.this
								.showMessage(PageStartup.this.get("SELECT_FILE"), 3);
					}
				}
			}

			@Override
			public void onFrameOpen(PageFrame newFrame) {
			}
        });
    }

    
	@Override
    public void actionPerformed(final ActionEvent e) {
		if(e.getSource() == cbStartup){
			doBrowse();
			return;
		}
    }
 
    
   @Override
   protected String getPDLFileName() {
	   return MainPanel.getTPSystemState().getSysIdShort() + "_STARTUP";
   }
   
   
   @Override
   protected Vector<String> getAssignment() {
	   Vector<String> ret= new Vector<String>();
	   // Backslashes are doubled inside the quoted string, so a field holding UD:\A.COD yields
	   // $STARTUP := 'UD:\\A.COD'. With the checkbox off the field is empty, giving $STARTUP :=
	   // ''.
	   String startupFile = cbStartup.getText().replace("\\", "\\\\");
	   ret.add("$STARTUP := '" + startupFile + "'");
	   return ret;
   }
   
   
   @Override
	protected Vector<SequenceItem> getSaveOperations() {
		Vector<SequenceItem> operations = new Vector<SequenceItem>();
		
		// Written through the user connection, while initStartup reads through the system
		// connection. The startup item is queued before the auto-save item.
		VariableEntry ve = MainCEDPHandler.getUserConnection().createVariableEntry("$STARTUP");
		EDPstr programName = new EDPstr(this.cbStartup.getText());
		SequenceItem si = new SequenceItemSysVar(ve, programName);
		operations.add(si);
		
		si = getAutomaticSaveOperation(this.cbAutomaticSave.isSelected());
		operations.add(si);
		
		return operations;
	}
   
   
	@Override
	protected boolean validateData() {
		// A checked box with no file chosen blocks saving; an empty field with the box unchecked
		// is accepted.
		if (this.cbStartup.getText().isEmpty() && this.checkStartup.isSelected()) {
			this.showMessage(this.get("SELECT_FILE"), 3);
			return false;
		}
		return super.validateData();
	}

   
	private SequenceItemSysCall getAutomaticSaveOperation(boolean autoSaveOn) {
		String operationString = "$CNTRL_CNFG := $CNTRL_CNFG";
		// 0xFFBFFFFF is the complement of 0x400000, so OR sets and AND clears that single bit,
		// leaving the rest of $CNTRL_CNFG as it was.
		if (autoSaveOn) {
			operationString += " OR 0x400000";
		} else {
			operationString += " AND 0xFFBFFFFF";
		}
		return new SequenceItemSysCall("E", operationString);
	}
}
