/*
 * Dialog for choosing variables from a VarTable. The table is filled from a program name, from a
 * given list of variables, or one variable at a time. While the dialog is shown it listens to the
 * table, and each selection change re-evaluates the softkeys through enableSoftkeys. Confirming
 * with a valid selection sets exitCode 104 and closes the dialog, after which getValue gives the
 * first selected variable's name. Optional softkeys open a page that inserts a new variable into
 * the program's declarations, or a position-shift page for the selection. requestData writes the
 * current joint and Cartesian position of the teach-pendant arm into the footer.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.ProgramVar;
import com.fenretro.lib.components.tables.vartable.VarTable;
import com.fenretro.lib.components.tables.vartable.VarTableFooter;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.pages.ide.PageInsertNewVar;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.prog.PagePosShift;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 *  Up in the page that has a softkey with exit code "104"
 * 	call getValue() to know the name of the selected variable.
 *  
 */
public class PageSelectionVariable extends AbstractTPDialog {

	/**
	 * Decides whether softkey slot 0 gets the new-variable command; it only takes effect when
	 * setSoftkeys runs.
	 */
	private boolean addNewButton = false;
	
	/**
	 * Softkey slot indices in defaultMenuData; slot 6, used directly below, is the confirm key.
	 */
	private static final int POS_NEW_VAR = 0;
	private static final int POS_POS_SHIFT = 1;
	
	/**
	 * Command strings attached to the softkeys and matched again in onButtonEvent.
	 */
	private static final String ID_NEW_VAR = "NEW";
	private static final String ID_POS_SHIFT = "SK_Pos_Shift";
	
	/**
	 * Target of onMenuAddNew; while null, a confirmed new-variable page changes nothing.
	 */
	private ProgramData programData = null;
	
	private boolean posShiftButton = false;
	
    public PageSelectionVariable() {
        initComponents();
        // Replaces the placeholder "text" set in initComponents with empty header and footer text.
        setHeader("");
        setFooter("");
    }
    
    public PageSelectionVariable(String  progName) {
    	this();
    	varTable.setProgramName(progName, new int[]{ 0 });
    }
    
    public PageSelectionVariable(Vector<AbstractVar> variables) {
    	this();
    	varTable.addVariables(variables);
    }
    
    public void setAddNewButton(boolean addNewButton, ProgramData programData) {
    	this.addNewButton = addNewButton;
    	this.programData  = programData;
    	// setSoftkeys re-applies both flags, so setAddNewButton and setPosShiftButton may be
    	// called in either order.
    	setSoftkeys();
    }
    
    public void setPosShiftButton(boolean posShiftButton) {
    	this.posShiftButton = posShiftButton;
    	setSoftkeys();
    }
    
    private void setSoftkeys() {
    	defaultMenuData.setBundle("PageSelectionVariable");
        
        if(addNewButton) {
        	defaultMenuData.setCommand(POS_NEW_VAR, ID_NEW_VAR, this);
        }
        
        if (posShiftButton) {
    		defaultMenuData.setCommand(POS_POS_SHIFT, ID_POS_SHIFT, this);
    		// Starts disabled; enableSoftkeys turns it on once every selected variable can be
    		// position-shifted.
    		defaultMenuData.setEnabled(POS_POS_SHIFT, false);	// disabled at the beginning
    	}
        
    }
    
    public void addVariable(AbstractVar var) {
    	varTable.addVar(var);
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        lblHeader = new JLabel();
        varTableFooter = new VarTableFooter();
        scrollPane1 = new JScrollPane();
        varTable = new VarTable();

        setLayout(new BorderLayout());

        //---- label ----
        lblHeader.setText("text");
        lblHeader.setPreferredSize(new Dimension(24, 30));
        lblHeader.setFont(lblHeader.getFont().deriveFont(lblHeader.getFont().getSize() + 3f));
        lblHeader.setFocusable(false);
        add(lblHeader, BorderLayout.NORTH);
        

        //---- footer ----
        varTableFooter.setFont(varTableFooter.getFont().deriveFont(varTableFooter.getFont().getSize() + 3f));
        varTableFooter.setPreferredSize(new Dimension(24, 90));
        varTableFooter.setFocusable(false);
        add(varTableFooter, BorderLayout.SOUTH);
        


        //======== Variable table ========
        {
        	// 0 is JTable.AUTO_RESIZE_OFF: columns keep their own widths, and the scroll pane
        	// scrolls horizontally when they are too wide.
        	varTable.setAutoResizeMode(0);
            scrollPane1.setViewportView(varTable);
        }
        add(scrollPane1, BorderLayout.CENTER);
    }
    // </editor-fold>

    @Override
	public void initComponentsI18n() {
	}

    @Override
	public void onOpen() {
	}
	
	@Override
	public void onShow() {
		
		varTable.enable(true);
    	varTable.addTableListener(this);
    	
    	// Brings the softkeys in line with whatever selection already exists before the deferred
    	// default selection below.
    	enableSoftkeys();
    	//init selection if no selection was set yet (default selection to row 0)
    	if (varTable.getSelectedRow() < 0)
    	{
    		// Queued on the event thread. It selects row 0 and then calls selectionChanged
    		// directly, so the softkeys reflect the default selection even if no selection event
    		// reaches this listener.
    		SwingUtilities.invokeLater(new Runnable() {

    	        @Override
    	        public void run() {
    	        	varTable.getSelectionModel().setSelectionInterval(0, 0);
    				selectionChanged(varTable,0,0);
    	        }
    	    });
    	}
	}

	@Override
	public void onHide() {
    	varTable.enable(false);
    	// Paired with onShow: the listener is only attached while the page is visible, so hidden
    	// pages do not react to selection changes.
    	varTable.removeTableListener(this);
	}
	
	@Override
	public void onClose() {
		varTable.stop();
	}
	
	/**
	 * Set the text of the header of the variable table.
	 * @param text
	 */
	public void setHeader(String text) {
    	lblHeader.setText(text);
    }
	
	/**
	 * Set the text of the footer of the variable table.
	 * @param text
	 */
	public void setFooter(String text) {
    	varTableFooter.setFooter(text);
    }
	
	
	
	/**
	 * Sets the emptyListMessage to be displayed if the table is empty. 
	 * @param emptyListMessage the empty list message
	 */
	public void setEmptyListMessage(String emptyListMessage)
	{
		varTable.setEmptyListMessage(emptyListMessage);
	}
	
	private void onMenuPosShift() {
    	// Passes the full current selection to the shift page, which opens on top of this dialog's
    	// frame.
    	PagePosShift pagePosShift = new PagePosShift( varTable.getSelectedVariables(true) );
		final PageFrame pageFrame = new PageFrame( pagePosShift, "PosShift" );
		MainPanel.pagePanel.open(pageFrame, this.getPageFrame());
    }
	
	private void onMenuAddNew() {
	    final PageInsertNewVar pinv = new PageInsertNewVar();
    	PageFrame pf = new PageFrame(pinv,null);
    	pf.addFrameListener(new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {

			}

			@Override
			public void onFrameClosed(PageFrame frame) {
				// 104 is the confirm exit code, the same code this dialog uses. Any other exit
				// leaves the program untouched.
				if (pinv.getExitCode() == 104) {
					if (programData != null) {
						// param[0] is the new declaration line, param[1] the type of the new variable
						String[] param = pinv.getStatement();
						
						// IMPORT TYPES
						// if "--" was chosen from the Types menu, don't have to import anything. any other type
						// from the default list has to be imported
						if (!param[1].equalsIgnoreCase("--")) {
							// The chosen type must be imported before the declaration that uses it
							// is inserted. For example, a type other than "--" is imported first,
							// and then param[0] is added to the declaration section.
							programData.importType(param[1]);

						}
						// INSERT DECLARATION LINES
						programData.insertLineInDeclarationSection(param[0]);
						
						// Update variables list
						varTable.refreshList();
					}
				}
			}
		});
		MainPanel.pagePanel.open(pf, 2);
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e) {

		String command = e.getActionCommand();

		// Only event types 3 and 4 are handled; events of any other type are dropped without
		// reaching the base class.
		if ((e.getEventType() == 3) || (e.getEventType() == 4)) {
			// default options
			if ("DEFAULT_OK".equalsIgnoreCase(command)) {
				// Same condition that enables softkey 6, so a confirm with no selection or an
				// empty table is ignored and the dialog stays open.
				if ((varTable.getSelectedRowCount() > 0) && (varTable.getVarCount() > 0))  {
					// Callers check for exit code 104 before reading getValue or
					// getSelectedVariables.
					exitCode = 104;
					closeMe();
				}
				
			} else if (ID_NEW_VAR.equals(command)) {
				onMenuAddNew();
			} else if (ID_POS_SHIFT.equals(command)) {
				onMenuPosShift();
				
			}else {
				super.onButtonEvent(e);
			}

		}
	}
	
	public String getValue() {
		Vector<AbstractVar> sel = getSelectedVariables();
		if (sel != null && sel.size() > 0) {
			// Only the first selected variable counts; null is returned when nothing is selected.
			return sel.elementAt(0).name;
		}
		return null;
	}
	
	/**
	 * Gets the indices of the selected items
	 * @return  the indices of all selected items
	 */
	public int[] getSelectedVariablesIndex()
	{
		return varTable.getSelectedVariablesIndex();
	}
	
	
	public Vector<AbstractVar> getSelectedVariables() {
		return varTable.getSelectedVariables(true);
	}
	
	/**
	 * Set the view mode of the variable table. 
	 * @param viewMode the view mode
	 */
	public void setViewMode(int viewMode) {
		varTable.setViewMode(viewMode);
	}

	@Override
	public void setMenuMode(int menuMode) {
		super.setMenuMode(menuMode);
	}
	
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol) {
		super.selectionChanged( source, newRow, newCol );
		enableSoftkeys();
	}
	
	/**
	 * Enables confirm (slot 6) only when there is a selection and the table holds variables, then
	 * re-evaluates the position-shift key if that key is in use.
	 */
	private void enableSoftkeys() {

		if ((varTable.getSelectedRowCount() > 0) && (varTable.getVarCount() > 0)) {
			defaultMenuData.setEnabled(6, true);  
		}else {
			defaultMenuData.setEnabled(6, false); 
		}

		if (posShiftButton) {
			Vector<AbstractVar> sel = getSelectedVariables();
			if (sel.size() == 0)
			{
				defaultMenuData.setEnabled(POS_POS_SHIFT,false); 
				return;
			}
			
			// Any selected variable that is not a ProgramVar, or cannot be shifted, disables the
			// key and stops the check. For example, with two ProgramVars where the second's
			// canPosShift is false, the key ends up disabled.
			for (AbstractVar var : sel) {
				if ( (var instanceof ProgramVar) && ((ProgramVar)var).canPosShift()) {
					continue;
				}
				defaultMenuData.setEnabled(POS_POS_SHIFT,false); 
				return;
			}
			// all selected vars are program vars that can be pos-shifted
			defaultMenuData.setEnabled(POS_POS_SHIFT,true); 
			
		}
		
	}
	
	@Override
    public void requestData() {
        super.requestData();

        // The arm index selects which arm's joints and position are displayed.
        int tpArm = MainPanel.getTPSystemState().getTPArm();

        // Read Joint Position
        StringBuffer strJntPos = new StringBuffer();
        EDPjnt curJntPos = MainPanel.getTPSystemState().getJntPos4Arm(tpArm);
        // Joint indices 0 to 9 are always listed, and absent joints are shown as " -- ". For
        // example, if only joints 0 to 5 are present, the text is six formatted values followed by
        // four " -- " markers.
        for (int i = 0; i < 10; i++) {
            if (MainPanel.getTPSystemState().isJointPresent(tpArm, i)) {
                strJntPos.append(TPFormatter.getFormattedPositionData(curJntPos.af_joint_axes[i])).append("  ");
            } else {
                strJntPos.append(" -- ");
            }
        }

        // Read Current Position
        EDPpos curPos = MainPanel.getTPSystemState().getPos4Arm(MainPanel.getTPSystemState().getTPArm());
        StringBuffer strcurPos = new StringBuffer();
        // Coordinates are listed in the order x, y, z, a, e, r, each followed by two spaces; a NaN
        // coordinate is shown as "--" instead of a number.
        strcurPos.append((!Float.isNaN(curPos.sf_x)) ? TPFormatter.getFormattedPositionData(curPos.sf_x) : "--").append("  ");
        strcurPos.append((!Float.isNaN(curPos.sf_y)) ? TPFormatter.getFormattedPositionData(curPos.sf_y) : "--").append("  ");
        strcurPos.append((!Float.isNaN(curPos.sf_z)) ? TPFormatter.getFormattedPositionData(curPos.sf_z) : "--").append("  ");
        strcurPos.append((!Float.isNaN(curPos.sf_a)) ? TPFormatter.getFormattedPositionData(curPos.sf_a) : "--").append("  ");
        strcurPos.append((!Float.isNaN(curPos.sf_e)) ? TPFormatter.getFormattedPositionData(curPos.sf_e) : "--").append("  ");
        strcurPos.append((!Float.isNaN(curPos.sf_r)) ? TPFormatter.getFormattedPositionData(curPos.sf_r) : "--").append("  ");

        // Both footer lines are rebuilt in full on each call, so stale values never remain.
        varTableFooter.setJoint(strJntPos.toString());
        varTableFooter.setPos(strcurPos.toString());
    }

    @Override
    public int getThreadMillis() {
        return 500;
    }
    
    
    private JLabel		 	 lblHeader;
    private VarTableFooter	 varTableFooter;
    private JScrollPane 	 scrollPane1;
    private VarTable		 varTable;
}
