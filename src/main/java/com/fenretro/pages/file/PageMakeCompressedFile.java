/*
 * Collects a target file name, a file pattern and a subfolder option, then on the OK softkey runs
 * one file command through execCommands. The target path is the working directory joined directly
 * to the typed name, with a default directory used when none was set. A listener on the execution
 * frame closes this page only when the finished sequence page reports status 2, so the form stays
 * open for another try otherwise.
 */
package com.fenretro.pages.file;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemFileCommand;

import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;

/**
 * Pagina per la creazione di un file compresso.
 * 
 */
public class PageMakeCompressedFile extends AbstractPage implements TPButtonListener {

    /**
	 * Costruttore.
	 */
    public PageMakeCompressedFile() {
    	// Only builds and labels the components; the softkey commands are bound later, in onShow.
    	initComponents();
    }

	private static final String ID_OK = "DEFAULT_OK";

    private static final String ID_CLOSE = "DEFAULT_CLOSE";

    private JLabel label1;

	private TPTextField fileName;

	private JLabel label2;

	private TPTextField filesToZip;

	private TPCheckBox includeSubFolders;

	/**
	 * Stacks the two labelled text fields and the checkbox vertically, each stretching
	 * horizontally from a preferred width of 710.
	 */
	private void initComponents() {
		label1 = new JLabel();
		fileName = new TPTextField();
		label2 = new JLabel();
		filesToZip = new TPTextField();
		includeSubFolders = new TPCheckBox();
		// Non-opaque, so the page background shows behind the checkbox.
		includeSubFolders.setOpaque(false);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup().addComponent(label2, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE).addComponent(includeSubFolders, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE).addComponent(filesToZip, GroupLayout.DEFAULT_SIZE, 710,
								Short.MAX_VALUE).addComponent(label1, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE).addComponent(fileName, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)).addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup().addGroup(
				layout.createSequentialGroup().addGap(95, 95, 95).addComponent(label1).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(fileName, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addGap(33,
						33, 33).addComponent(label2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(filesToZip, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(
						includeSubFolders, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(104, Short.MAX_VALUE)));
		// Runs last because it sets text on every component created above; called earlier, it
		// would meet null fields.
		initComponentsI18n();
	}
	 /**
	  * The same bundle key supplies both the visible label text and the field name of the text
	  * field under it.
	  */
	 public void initComponentsI18n(){
		 ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageMakeCompressedFile");
         this.label1.setText(TPResourceBundle.get(bundle,"FILE_NAME"));
         this.fileName.setField(TPResourceBundle.get(bundle,"FILE_NAME"));
         this.label2.setText(TPResourceBundle.get(bundle,"FILES_TO_ZIP"));
         this.filesToZip.setField(TPResourceBundle.get(bundle,"FILES_TO_ZIP"));
         this.includeSubFolders.setText(TPResourceBundle.get(bundle,"INCLUDE_SUB_FOLDERS"));

	  }

    /**
	 * Inizializza il menu della pagina.
	 */
    public void onShow() {
        // Slot 6 is OK and slot 7 is close; onButtonEvent matches on these same ids.
        defaultMenuData.setCommand(6, ID_OK, this);
        defaultMenuData.setCommand(7, ID_CLOSE, this);
    }

    /**
     * Metodo chiamato a seguito della pressione del tasto o pulsante.
     */
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 are handled; any other event from the softkeys is ignored.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            if (ac.equals(ID_OK)) {
                zipFiles();
            }else if(ac.equals(ID_CLOSE))
            	closeMe();


        }

    }

    /**
     * Joined to the file name with no separator added, so a set value must end with one, as the
     * default does; it must not be null, since zipFiles calls length() on it.
     */
    private String workingDirectory = "";

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /**
     * Does nothing, and shows nothing, when either text field is empty.
     */
    private void zipFiles() {
        if(fileName.getText().length() > 0 && filesToZip.getText().length() > 0){
            // The subfolder option only appends "/S" to the same command.
            String command = this.includeSubFolders.isSelected()?"FUCM/S":"FUCM";
            String opt = filesToZip.getText();
            
            // The default is stored in the field, so it stays for later calls too.
            if(workingDirectory.length() == 0){
            	workingDirectory = "UD:\\USR\\";
            }

            // With no directory set, name "a.zip" and pattern "*.txt", the target is
            // "UD:\USR\a.zip" and the option is "*.txt".
            SequenceItem si = new SequenceItemFileCommand(command, this.workingDirectory + fileName.getText(), opt);
            PageFrame commandsFrame = execCommands(si, null);
            commandsFrame.addFrameListener(new PageFrameListener() {
                public void onFrameOpen(PageFrame frame) {
                    
                }

                // Frame 0 holds the sequence page whose status decides whether the form closes.
                public void onFrameClosed(PageFrame frame) {
                	SequenceExecutionPage sep = (SequenceExecutionPage)frame.getPageAt(0);
                	if(sep.getStatus() == 2)
                		closeMe();
                }
            });
        }
    }
}
