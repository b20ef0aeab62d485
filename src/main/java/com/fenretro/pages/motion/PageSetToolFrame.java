/*
 * Lets the user choose a tool name and a frame name, each picked from a data table opened through
 * a combo button, and on OK sends controller system calls to activate them for the current TP arm.
 * onOpen registers the OK and Cancel soft-key commands, fills both buttons, and can open one of
 * the tables at once, depending on mode. When a table closes, its listener copies the selected
 * variable's name into the button, prefixed with "owner->" in nodal mode. OK sends one command in
 * normal mode or two in nodal mode as a command sequence. When that sequence's frame closes with
 * status 2, this page closes itself.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.data.DataVariable;
import com.fenretro.pages.data.PageData;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PageSetToolFrame extends AbstractPage implements TPButtonListener, PageFrameListener {

	/**
	 * Slot indices in defaultMenuData where the OK and Cancel commands are placed.
	 */
	private static final int OK_POSITION = 6;
	private static final int CANCEL_POSITION = 7;
	
    /**
     * Action command strings registered in onOpen and matched in onButtonEvent.
     */
    private static final String ID_OK = "DEFAULT_OK";
    private static final String ID_CANCEL = "DEFAULT_CANCEL";
    
	/**
	 * Initial button texts; they are empty unless the three-argument constructor sets them, and
	 * they are applied in onOpen.
	 */
	private String currentTool = "";
	private String currentFrame = "";
	
    /**
     * Page of the most recently started command sequence; it stays null until OK has been pressed,
     * and onFrameClosed compares a closing frame against it.
     */
    private SequenceExecutionPage sep = null;
	
	/**
	 * Chooses which table, if any, onOpen opens on its own; the default MODE_SHOW_NOTHING (0)
	 * opens none.
	 */
	private int mode = MODE_SHOW_NOTHING;
	public final static int MODE_SHOW_TOOL	 	= 1;
	public final static int MODE_SHOW_FRAME		= 2;
	public final static int MODE_SHOW_NOTHING 	= 0;
	
	public PageSetToolFrame() {
        initComponents();
	}
    
	/**
	 * this() builds the components first; the arguments are only stored here and reach the buttons
	 * when onOpen runs.
	 */
	public PageSetToolFrame(String currentTool, String currentFrame, int mode) {
		this();
		this.currentTool = currentTool;
		this.currentFrame = currentFrame;
		this.mode = mode;
	}
	
	@Override
    public void onOpen() {
		
		// This page is the listener for both slots, so both commands arrive in onButtonEvent.
		defaultMenuData.setCommand(OK_POSITION, ID_OK, this);
		defaultMenuData.setCommand(CANCEL_POSITION, ID_CANCEL, this);
		
		cbTool.setText(currentTool);
		cbFrame.setText(currentFrame);
		
		// The table is opened through invokeLater, so it runs on the event dispatch thread only
		// after onOpen has returned.
		if (mode == MODE_SHOW_TOOL)
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					showToolTable();
				}
			});
		else if (mode == MODE_SHOW_FRAME)
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					showFrameTable();
				}
			});
	}


	@Override
    public void onShow() {
	}

	
	/**
	 * Fetches the metadata for typeName from the system connection. Only an EDPmte result is
	 * wrapped in a TPDataFile and opened as a data frame in OK/Cancel mode, with the given
	 * listener attached and the owner's frame as parent; any other result opens nothing and shows
	 * no message.
	 */
	public static void showDataTable(String typeName, AbstractPage pageOwner, PageFrameListener dataFrameListener) {
	   	Controller co = MainCEDPHandler.getSystemConnection();
	    
	    EDPValue val = co.createTypeEntry(typeName).obtainMetaData(null, new MessageParameters());
		if (val instanceof EDPmte) {
			EDPmte mte = val.getMte();
			TPDataFile dataFile = new TPDataFile(mte, null);
			PageFrame frameData = MainPanel.pagePanel.getFrameData(dataFile, false);
			((PageData) frameData.getPageAt(0)).setOkCancelMode(true);
			frameData.addFrameListener(dataFrameListener);
			// The data frame opens under the frame of pageOwner, so pageOwner must already belong
			// to a frame.
			MainPanel.pagePanel.open(frameData, pageOwner.getPageFrame());
		}
	}
	
    private void cbToolActionPerformed(ActionEvent e) {
    	showToolTable();
    }

    private void cbFrameActionPerformed(ActionEvent e) {
    	showFrameTable();
    }

	/**
	 * Opens the "tuye_frame_table" data table; when it closes, the selected variable becomes the
	 * frame button's text, and if no variable is selected the text stays as it was.
	 */
	private void showFrameTable() {
		showDataTable("tuye_frame_table", this, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}
			@Override
			public void onFrameClosed(PageFrame frame) {
				PageData pageData = (PageData) frame.getPageAt(0);
				DataVariable selVar = pageData.getSelectedVar();
				if (selVar != null) {
					// In nodal mode the owner program is kept as a prefix, so owner P1 with frame
					// F1 gives "P1->F1", which onOkButton splits back into its two parts.
					if (!MainPanel.getTPSystemState().isNodalMove())
						cbFrame.setText(selVar.getName());
					else
						cbFrame.setText(selVar.getOwnerProgram() + "->" + selVar.getName());											
				}
			}}
		);
	}

	private void showToolTable() {
		// Same flow as showFrameTable, but it lists "ttye_tool_table" and writes the selection to
		// the tool button.
		showDataTable("ttye_tool_table", this, new PageFrameListener() {
			@Override
			public void onFrameOpen(PageFrame frame) {}

			@Override
			public void onFrameClosed(PageFrame frame) {
				PageData pageData = (PageData) frame.getPageAt(0);
				DataVariable selVar = pageData.getSelectedVar();
				if (selVar != null) {
					if (!MainPanel.getTPSystemState().isNodalMove())
						cbTool.setText(selVar.getName());
					else
						cbTool.setText(selVar.getOwnerProgram() + "->" + selVar.getName());						
				}
			}}
		);
	}

	/**
	 * Absolute layout: every component gets fixed bounds, and the preferred size is then worked
	 * out from those bounds.
	 */
	private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        cbTool = new TPComboButton();
        lblTool = new JLabel();
        lblFrame = new JLabel();
        cbFrame = new TPComboButton();

        //======== this ========
        setLayout(null);

        //---- cbTool ----
        cbTool.addListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                cbToolActionPerformed(e);
            }
        });
        add(cbTool);
        // The button is 400px wide starting at x=190; its right-aligned caption spans x=65 to 178,
        // ending 12px before the button.
        cbTool.setBounds(190, 70, 400, cbTool.getPreferredSize().height);

        //---- lblTool ----
        lblTool.setText("TOOL:");
        lblTool.setHorizontalAlignment(SwingConstants.RIGHT);
        add(lblTool);
        lblTool.setBounds(65, 74, 113, lblTool.getPreferredSize().height);

        //---- lblFrame ----
        lblFrame.setText("FRAME:");
        lblFrame.setHorizontalAlignment(SwingConstants.RIGHT);
        add(lblFrame);
        lblFrame.setBounds(65, 170, 113, 19);

        //---- cbFrame ----
        cbFrame.addListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                cbFrameActionPerformed(e);
            }
        });
        add(cbFrame);
        cbFrame.setBounds(190, 165, 400, 28);

        {
            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The preferred size reaches the farthest right and bottom component edges: width 190
            // + 400 = 590, and height 165 + 28 = 193 from cbFrame; the right and bottom insets are
            // then added.
            for(int i = 0; i < getComponentCount(); i++) {
                Rectangle bounds = getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            setMinimumSize(preferredSize);
            setPreferredSize(preferredSize);
        }
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private TPComboButton cbTool;
    private JLabel lblTool;
    private JLabel lblFrame;
    private TPComboButton cbFrame;
	// JFormDesigner - End of variables declaration  //GEN-END:variables


	private void activateToolFrame(String strTool, String strFrame, int nArm) {

    	// The arm number is turned into text for both the command and the log parameters; arm 1
    	// gives "1".
    	String tpArm = "" + nArm;

    	// For tool T1, frame F1 and arm 1, this builds ToolFrameByNameForArm('tt_tool', 'T1',
    	// 'TU_FRAME', 'F1',1), with the names placed between single quotes exactly as typed.
    	String strCommand =
  				"ToolFrameByNameForArm(" + "'tt_tool', " + "'" + strTool + "', " +
  								        "'TU_FRAME', " + "'" + strFrame + "',"  + tpArm + ")";
    	SequenceItemSysCall command = new SequenceItemSysCall("E", strCommand, "TT_TOOL");
    	command.setCommandDescr(get("SET_TF_MESSAGE") + " " + strTool + " " + strFrame);
    	// The log entry receives the arm, tool and frame as its three parameters, in that order.
    	command.setActionLog(32968728, new String[] {tpArm, strTool, strFrame});
    	command.enableLogIssueCommand(false);
        SequenceItem[] si = {command};
        // This page listens on the returned frame so that onFrameClosed sees the sequence end, and
        // sep keeps page 0 of that frame for the identity check there.
        PageFrame pf = execCommands(si, null);
        pf.addFrameListener(this);
        sep = (SequenceExecutionPage) pf.getPageAt(0);
	}


	/**
	 * In nodal mode two ActivateObjForArm calls run in order, the tool first and then the frame.
	 * Each call carries its owner, which is empty when the button text had no "->" prefix.
	 */
	private void activateToolFrameNodal(String strToolOwner, String strTool, String strFrameOwner, String strFrame) {

		String strCommandTool =
				"ActivateObjForArm(" + "'" + strToolOwner + "', "  + "'" + strTool + "'," 
								     + MainPanel.getTPSystemState().getTPArm() + ")";

		SequenceItemSysCall commandTool = new SequenceItemSysCall("E", strCommandTool, "TV_MOVE");
		commandTool.setCommandDescr(get("SET_TF_MESSAGE") + " " + strTool);
		
		String strCommandFrame =
		                "ActivateObjForArm(" + "'" + strFrameOwner + "', " + "'" + strFrame + "',"
				+  MainPanel.getTPSystemState().getTPArm() + ")";
		
		SequenceItemSysCall commandFrame = new SequenceItemSysCall("E", strCommandFrame, "TV_MOVE");
		commandFrame.setCommandDescr(get("SET_TF_MESSAGE") + " " + strFrame);
		
        SequenceItem[] commands = {commandTool, commandFrame};
        PageFrame pf = execCommands(commands, null);
        pf.addFrameListener(this);
        sep = (SequenceExecutionPage) pf.getPageAt(0);
		
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		
		// Only events of types 3 and 4 are acted on; every other type is ignored.
		if (e.getEventType() != 3 && e.getEventType() != 4)
			return;
		
		String ac = e.getActionCommand();
		
		if (ID_OK.equals(ac)) {
			onOkButton();
		}
		else if (ID_CANCEL.equals(ac)) {
			// Cancel closes the page without sending any command.
			closeMe();
		}
	}

	private void onOkButton() {
		
		// The command format is chosen by the nodal state at the moment OK is pressed, not the
		// state when the names were picked.
		if (!MainPanel.getTPSystemState().isNodalMove()) {

			String strTool = cbTool.getText();
			String strFrame = cbFrame.getText();
			activateToolFrame(strTool, strFrame, MainPanel.getTPSystemState().getTPArm());
		}
		else {
		
			// in nodal mode the names may be given as "owner->name"
			String strTool = cbTool.getText();
			String strToolOwner = "";
			String strFrameOwner = "";
			
			// The text is split at the first "->": "P1->T1" gives owner "P1" and name "T1", since
			// split + 2 skips the two arrow characters; without an arrow the owner stays empty and
			// the whole text is the name.
			int split = strTool.indexOf("->");
			if (split >= 0) {
				strToolOwner = strTool.substring(0, split);
				strTool = strTool.substring(split + 2);
			}
			
			String strFrame = cbFrame.getText();
			split = strFrame.indexOf("->");
			if (split >= 0) {
				strFrameOwner = strFrame.substring(0, split);
				strFrame = strFrame.substring(split + 2);
			}
			
			activateToolFrameNodal(strToolOwner, strTool, strFrameOwner, strFrame);
		}
	}

	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#get(java.lang.String)
	 */
	@Override
	public String get(String key) {
		return get("PageMotion", key);
	}
	
	@Override
	public void onFrameOpen(PageFrame frame) {}

	@Override
	public void onFrameClosed(PageFrame frame) {
		// The page closes only when the closing frame holds the current sequence page and that
		// page reports status 2; with any other status, or for any other frame, the page stays
		// open.
		if (sep == frame.getPageAt(0) &&
		    sep.getStatus() == 2)

			this.closeMe();
	}

	/* (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#getTitle()
	 */
	@Override
	public String getTitle() {
		// Unlike the localized titles on the other motion pages, this title is a fixed string.
		return "Set ToolFrame";
	}
	
}
