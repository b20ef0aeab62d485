/*
 * Draws the IDE's status strip: the executing program, viewed program, step, tool and frame at
 * fixed x columns, plus a save state, an out-of-context note and an icon. esdChanged stores the
 * ProgramData and calls refresh. refresh copies and shortens the values into string fields and
 * repaints, and paint only draws those cached strings. The tool and frame columns are covered by
 * non-opaque TPButtons, repositioned on every paint, whose presses open PageSetToolFrame.
 * programData stays null until esdChanged is called, and refresh and both getters dereference it.
 */
package com.fenretro.pages.ide.utilities;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.pages.ide.PageIde;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.motion.PageSetToolFrame;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Class used to view the IDE(PageIde) current status
 * <p>
 * shows the execution program, the viewed program, current step, current tool and 
 * frame.
 * </p>
 * 
 * @see com.fenretro.pages.ide.PageIde
 */
public class StatusBar extends JPanel implements TPButtonListener {
	/**
	 * The save-state text is drawn at this x, which is also where the step column starts, but on
	 * the upper line (height/2 - 4) rather than the fields' baseline.
	 */
	private static final int X_SAVED = 400;
	private static final int LABEL_COUNT = 5;

	private static final int POS_EXEC      = 0;		// index of label of execution prgr.
	private static final int POS_DSPL      = 1;		// index of label of viewed prgr.
	private static final int POS_STEP      = 2;		// index of label of current step
	private static final int POS_TOOL      = 3;		// index of label of current tools
	private static final int POS_FRAME     = 4;		// index of label of current frame
	
	/**
	 * Program names longer than this are shortened with smartTruncate; tool and frame names use
	 * the 17-char limit below instead.
	 */
	private static final int MAX_STRING_CHARS 		= 26;
	/**
	 * Shown for a null or empty program name; refresh also compares against it to decide whether
	 * tool and frame are looked up.
	 */
	private static final String NOT_AVAILABLE = "--";
	private static final int TOOLFRAME_MAX_LENGHT = 17;

	private static final String TOOL = "TOOL";
	private static final String FRAME = "FRAME";
	
	private ProgramData programData = null;
	
	private int     paintWidth;
	/**
	 * Set by setFont to twice the font's line height; getPreferredSize reports it, and paint
	 * places text and buttons from it.
	 */
	private int		height = -1;	// height of the bar

	private PageIde pageIde = null;
	
	// constructor
	public StatusBar(PageIde pIde) {
		pageIde = pIde;
		setFont(TPFont.ideStatusBar);
		setForeground(FenretroColors.darkGray);
		setBackground(FenretroColors.DEFAULT_BACKGROUND);
		this.setOpaque(false);
        add(toolLabel);
        add(frameLabel);
        toolLabel.setVisible(true);
        frameLabel.setVisible(true);
        toolLabel.setOpaque(false);
        frameLabel.setOpaque(false);
        toolLabel.setFocusable(false);
        frameLabel.setFocusable(false);
        toolLabel.setCommand(TOOL);
        frameLabel.setCommand(FRAME);
        toolLabel.addListener(this);
        frameLabel.addListener(this);
	}
	
	/**
	 * Field initializers run before the constructor body, so these buttons already exist when the
	 * constructor adds them.
	 */
	private TPButton toolLabel = new TPButton();
	private TPButton frameLabel = new TPButton();
	
	// data shown in the status bar fields
	private String execProg = "";
	private String currentProg = "";
	private String currentStep = "";
	private String currentTool = "";
	private String currentFrame = "";
	/**
	 * Keeps its previous value while the ESD is not valid, because refresh only reassigns it
	 * inside that check.
	 */
	private String saved = "";
	private String extraInfo = null;
	private boolean isOutOfContext = false;
	
	public void esdChanged(ProgramData pd){
		programData = pd;
		this.refresh();
	}
	
    public String getExecProg(){
    	
    	// Null or empty becomes "--"; a 30-char name exceeds 26 and is passed to smartTruncate
    	// with 4, 17 and "..".
    	String ret = programData.getExecProg();
		if (ret == null || ret.length() == 0)
			ret = NOT_AVAILABLE;

		if (ret.length() > MAX_STRING_CHARS)
			ret = StringUtilities.smartTruncate(ret, 4, 17, "..");

    	return ret;
    }
    
    public String getCurrProg(){
    	
    	String ret = programData.getViewProgName();
		if (ret == null || ret.length() == 0)
			ret = NOT_AVAILABLE;
		if (ret.length() > MAX_STRING_CHARS){
			ret = StringUtilities.smartTruncate(ret, 4, 17,"..");
			
		}
		
		return ret;
    } 

    public void paint(Graphics g) {
    	// Start x of each column; the sixth entry is the right edge for the frame button, so each
    	// button spans to the next start (tool 460–595 and frame 595–730, 135 px each).
    	int [] columnsPos = {0, 200, 400, 460, 595,730};
    	
		try {
			int labW = paintWidth/LABEL_COUNT;

			// Baseline 6 px above the bottom: a 15 px line height makes height 30 and yPos 24, and
			// the buttons are then placed at y = yPos - height = -6, with height 30.
			int yPos = height -6;
			
			// loop for each data field to print
			// draws a filled rectangle and prints a string at the start of the field
			g.setColor(getForeground());
			for (int i = 0; i < LABEL_COUNT; i++) {
				int labStart = columnsPos[i];
				g.setColor(getBackground());		// print a rect 
				g.fillRect(labStart, 0, labStart + labW - 1, height);
				g.setColor(getForeground());
				switch (i){
					case POS_EXEC:
						g.drawString("P: "+execProg, labStart,yPos);
						break;
					case POS_DSPL:
						g.drawString(" C: "+currentProg, labStart,yPos);
						break;
					case POS_STEP:
						g.drawString(" S: "+currentStep, labStart,yPos);
						break;
					case POS_TOOL:
						toolLabel.setBounds(labStart,yPos-height,columnsPos[i + 1] - labStart, height);
						if(MainPanel.getTPSystemState().getToolRmt())
							g.drawString(" [R]T: "+currentTool, labStart,yPos);
						else
							g.drawString(" T: "+currentTool, labStart,yPos);
						break;
					case POS_FRAME:
						frameLabel.setBounds(labStart,yPos-height,columnsPos[i + 1] - labStart, height);
						g.drawString(" F: "+currentFrame, labStart,yPos);
						break;

				}
			}
			
			if (isOutOfContext)
				g.drawImage(TPImageIcon.ICON_MC_ROBOT.getImage(), 3, 0, null);
			if (extraInfo != null)
				g.drawString(extraInfo, 6 + TPImageIcon.ICON_MC_ROBOT.getImage().getWidth(null), height/2 - 4);
			g.drawString(" "+saved, X_SAVED, height/2 - 4);
		} catch (RuntimeException e) {
    		PageIde.getIdeLogger().severe(e.getMessage());
		}
	}

	public void setFont(Font font) {
		super.setFont(font);
		// Two text lines tall: the save state and extra info go on the upper line and the fields
		// on the lower.
		height = getFontMetrics(font).getHeight() * 2;
	}

	public Dimension getPreferredSize() {
		Dimension ret = super.getPreferredSize();
		ret.height = height;
		return ret;
	}
	
	public void refresh(){
		execProg = getExecProg();
		currentProg = getCurrProg();
		currentStep = programData.getStepAsString();
		isOutOfContext = programData.isOutOfContext();
		// Tool and frame are only fetched for the active arm while a program is viewed, otherwise
		// both show "--"; names over 17 chars are shortened with smartTruncate(name, 8, 7, "..").
		if(!NOT_AVAILABLE.equalsIgnoreCase(getCurrProg()))
		{
			currentTool = MainPanel.getTPSystemState().getToolName(MainPanel.getTPSystemState().getTPArm());
			if(currentTool.length() > TOOLFRAME_MAX_LENGHT){
				currentTool = StringUtilities.smartTruncate(currentTool, 8, 7,"..");

			}
		}
		else{
			currentTool = NOT_AVAILABLE;
		}
		
		if(!NOT_AVAILABLE.equalsIgnoreCase(getCurrProg()))
		{
			currentFrame = MainPanel.getTPSystemState().getFrameName(MainPanel.getTPSystemState().getTPArm());
			if(currentFrame.length() > TOOLFRAME_MAX_LENGHT){
				currentFrame = StringUtilities.smartTruncate(currentFrame, 8, 7,"..");

			}
		}
		else{
			currentFrame = NOT_AVAILABLE;
		}
		// Out of context, the note is the externalMCProg label, the moving program's name, the
		// externalMCLine label and the motion line number; otherwise it is empty.
		if (programData.isOutOfContext()) {
			extraInfo = pageIde.get("externalMCProg") + " " + programData.getMoveProgramName();
			extraInfo += " " + pageIde.get("externalMCLine") + " " + programData.getMotionLineNumber();
		}
		else {
			extraInfo = "";
		}
		
		if (programData.isEsdValid()) {
			// Codes 0 to 2 mark which of C and D is unsaved, 3 means saved, and any other value
			// clears the text.
			switch (programData.isModified()) {
				case 0:
					saved = "Not Saved (C,D)";
					break;
				case 1:
					saved = "Not Saved (C)";
					break;
				case 2:
					saved = "Not Saved (D)";
					break;
				case 3:	
					saved = "Saved";
					break;
				default:
					saved = "";
					break;
			}
		}
		
		this.repaint();
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		String command = e.getActionCommand();
    	// Only event types 3 and 4 act; the button's command string selects mode 1 for TOOL and 2
    	// for FRAME.
    	if (e.getEventType() == 3 || e.getEventType() == 4) {
    		if (TOOL.equals(command)) {
    			changeToolFrame(1);
    		} else if (FRAME.equals(command)) {
    			changeToolFrame(2);
    		}
    	}
	}
	
	/**
	 * Opens PageSetToolFrame in a new PageFrame, preset with the active arm's current tool and
	 * frame names and the given mode.
	 */
	private void changeToolFrame(int mode){
		PageSetToolFrame pstf = new PageSetToolFrame(MainPanel.getTPSystemState().getToolName(MainPanel.getTPSystemState().getTPArm()), MainPanel.getTPSystemState().getFrameName(MainPanel.getTPSystemState().getTPArm()), mode);
        PageFrame pageFrame = new PageFrame(pstf, pstf.getTitle());
        MainPanel.pagePanel.open(pageFrame, 2);
	}
}
