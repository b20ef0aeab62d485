/*
 * Builds a page where the user types a command and may pick a context program, then runs that
 * command as a single system-call sequence item. The context program is picked on a program
 * selection page opened in its own frame, and that frame's close handler copies the chosen value
 * back into the owner field. Menu buttons go through onButtonEvent to exec, which reads both
 * fields when the button is pressed, so the command run is whatever the fields hold at that
 * moment.
 */
package com.fenretro.pages.service.execute;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPPDL2TextField;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageSelectionProgram;
import com.fenretro.tp.MainPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

public class PageExecute extends AbstractPage implements TPButtonListener
{
    /**
     * Action command strings are shared by the menu setup in onOpen and the dispatch in
     * onButtonEvent. The execute and context ids are matched ignoring case, and the close id is
     * matched exactly.
     */
    private static final String ID_EXECUTE = "Execute.Exec";
    private static final String ID_EXEC_CONTEXT = "ExecuteContext";
    private static final String ID_CLOSE = "DEFAULT_CLOSE";
    
    /** Creates new form PageExecute */
    public PageExecute()
    {
        initComponents();
    }
    
    /**
     * Opens the selection page as a child of this page's frame. The owner field changes only when
     * that frame closes, not when this method returns.
     */
    private void ownerActionPerformed(ActionEvent e) 
    {
    	PageSelectionProgram page = new PageSelectionProgram();
    	page.setMessage(get("Execute.ContextProgram"));
    	PageFrame frame = new PageFrame(page, "Program");
    	frame.addFrameListener(new PageFrameListener() {

			public void onFrameOpen(PageFrame f) {
			}
			
			public void onFrameClosed(PageFrame f) {
				
				// The frame was built around the selection page created above, which sits at index
				// 0, so the cast holds for frames opened here.
				AbstractPage p  = f.getPageAt(0);
				PageSelectionProgram pageSelectProgram = (PageSelectionProgram)p;
				
				// Exit code 104 copies the selected value into the owner field. Any other exit
				// code clears the field, so leaving the picker any other way also discards an
				// owner chosen earlier.
				if(pageSelectProgram.getExitCode() == 104)
					owner.setText(pageSelectProgram.getValue());
				else
					owner.setText("");
												
			}


		});
    	
    	MainPanel.pagePanel.open(frame,getPageFrame());
	}
    
    private void initComponents() 
    {

        lblExecute = new JLabel();
        command = new TPPDL2TextField();
        lblContextProgr = new JLabel();
        owner = new TPComboButton();

        setMaximumSize(new Dimension(730, 380));

        // Each text component is given its current font size plus 2 points, so a 12 pt default
        // becomes 14 pt.
        lblExecute.setFont(lblExecute.getFont().deriveFont(lblExecute.getFont().getSize ()+2.0F));

        command.setEditable(true);
        
        command.setFont(command.getFont().deriveFont(command.getFont().getSize ()+2.0F));

        lblContextProgr.setFont(lblContextProgr.getFont().deriveFont(lblContextProgr.getFont().getSize ()+2.0F));

        owner.setFont(owner.getFont().deriveFont(owner.getFont().getSize ()+2.0F));
        
        // Pressing the owner combo button opens the program picker instead of a drop-down list.
        owner.addListener(new ActionListener() 
        {
			public void actionPerformed(ActionEvent e) 
			{
				ownerActionPerformed(e);
			}
        });

        // All four components share one column, 621 px wide by default, with gaps of 56 px on the
        // left and 53 px on the right. They are stacked below a 112 px top gap and stretch
        // horizontally, but keep fixed heights of 26, 31, 28 and 32 px.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(56, 56, 56)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblContextProgr, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(command, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(lblExecute, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addComponent(owner, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE))
                .addGap(53, 53, 53))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(112, 112, 112)
                .addComponent(lblExecute, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(command, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addGap(23, 23, 23)
                .addComponent(lblContextProgr, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(owner, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(116, Short.MAX_VALUE))
        );

        initComponentsI18n();
    }

   
    /**
     * The label texts and field names both come from the PageExecute bundle. The same key serves
     * as the label text and as the field name of the input below it.
     */
    public void initComponentsI18n()
    {
        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageExecute");

        lblExecute.setText(TPResourceBundle.get(bundle, "Execute.Execute"));
        command.setField(TPResourceBundle.get(bundle, "Execute.Execute"));
        
        lblContextProgr.setText(TPResourceBundle.get(bundle, "Execute.ContextProgram"));
        
        owner.setField(TPResourceBundle.get(bundle, "Execute.ContextProgram"));
    }
    
    public void onOpen()
    {   
        // Menu init
        defaultMenuData.setBundle("PageExecute");
        // Slot 0 gets the plain execute command and slot 7 the close command. The popup attached
        // to slot 0 adds the run-in-context entry.
        defaultMenuData.setCommand(0, ID_EXECUTE, this);
   
        defaultMenuData.setCommand(7, ID_CLOSE, this);

        TPJPopupMenu popup = new TPJPopupMenu("PageExecute", this);
        popup.addItem(ID_EXEC_CONTEXT);
        
        defaultMenuData.setMenu(0, popup, true);
    }

    public void onButtonEvent(TPButtonEvent e)
    {
        String sItem;

        // Only event types 3 and 4 are handled, and every other type is ignored.
        if( e.getEventType() == 3 ||
            e.getEventType() == 4 )
        {
            sItem = e.getActionCommand();

            if (ID_EXECUTE.equalsIgnoreCase(sItem))
            {
                    // execute command                    
                	if( e.getEventType() == 3 )
                    this.exec("E");
            }
            else if (ID_EXEC_CONTEXT.equalsIgnoreCase(sItem))
            {          
                // execute command in context
                this.exec("E/C");
            }
           
            else if (ID_CLOSE.equals(sItem))
            {
                closeMe();
            }

        }
    }

    /**
     * The cl argument selects the call kind given to the sequence item: "E" for a plain run and
     * "E/C" for a run in the owner program's context. The owner text is passed along in both
     * cases.
     */
    public void exec(String cl)
    {
    	String cmd = command.getText();               
        String opt = owner.getText();
        
        // A null or empty command does nothing, so no sequence is started.
        if(cmd!=null && !"".equals(cmd))
        {
	        // instance of the special code item
	        SequenceItem[] si = {new SequenceItemSysCall(cl, cmd, opt)};
	        execCommands(si,null);
        }
    }
    
    /**
     * Lets callers preset the context program without using the picker. The next close of the
     * picker overwrites this text.
     */
    public void setOwnerProgram(String ownerProgram)
    {
    	owner.setText(ownerProgram);
    }    
    
    // Variables declaration - do not modify                     
    private JLabel lblExecute;
    private TPPDL2TextField command;
    private JLabel lblContextProgr;
    private TPComboButton owner;
    // End of variables declaration         
}
