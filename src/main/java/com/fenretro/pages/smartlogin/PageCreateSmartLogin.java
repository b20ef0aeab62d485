/*
 * Page that collects a username and password and, on the Generate softkey, starts a login
 * sequence. onGenerate looks up a fixed XML file on the system connection, wraps it in
 * XMLSmartLogin, and hands it together with this page to a SequenceItemSmartLogin that
 * execCommands runs. The page passes itself to that item, and getUserName and getPassword return
 * the current field contents. If the file entry is missing, Generate does nothing. If building the
 * sequence fails, the error is logged and no sequence runs.
 */
package com.fenretro.pages.smartlogin;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPJPasswordField;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSmartLogin;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * Listens for its own softkey events, registered in initSoftkey.
 */
public class PageCreateSmartLogin extends AbstractPage implements TPButtonListener {

    private static final String ID_GENERATE = "GENERATE";

    public PageCreateSmartLogin() {
        initComponents();
        initSoftkey();
    }

    /**
     * Builds two labelled fields, each with its font enlarged by 6 points.
     */
    private void initComponents() {
        userLabel = new JLabel();
        userName = new TPTextField();
        passLabel = new JLabel();
        passWord = new TPJPasswordField();

        //---- userLabel ----
        userLabel.setText("Username");
        userLabel.setFont(userLabel.getFont().deriveFont(userLabel.getFont().getSize() + 6f));

        //---- userName ----
        userName.setField("Username");
        userName.setRequestFocus(true);
        userName.setFont(userName.getFont().deriveFont(userName.getFont().getSize() + 6f));

        //---- passLabel ----
        passLabel.setText("Password");
        passLabel.setFont(passLabel.getFont().deriveFont(passLabel.getFont().getSize() + 6f));

        //---- passWord ----
        passWord.setField("Password");
        passWord.setFont(passWord.getFont().deriveFont(passWord.getFont().getSize() + 6f));

        // Horizontally there is a stretchable leading gap of at least 120, a 492 pixel column and
        // a fixed 118 gap, so the minimum width is 120+492+118=730 and any extra width goes to the
        // left. This keeps the column against the right side.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(120, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(userLabel, GroupLayout.PREFERRED_SIZE, 492, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(userName, GroupLayout.PREFERRED_SIZE, 492, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(passLabel, GroupLayout.PREFERRED_SIZE, 492, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(passWord, GroupLayout.PREFERRED_SIZE, 492, GroupLayout.PREFERRED_SIZE))
                                .addGap(118, 118, 118))
        );
        // Vertically the gaps and 36 pixel rows add up to 66+36+20+36+33+36+20+36+97=380, and any
        // extra height goes below the last field.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addGap(66, 66, 66)
                                .addComponent(userLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addGap(20, 20, 20)
                                .addComponent(userName, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addGap(33, 33, 33)
                                .addComponent(passLabel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addGap(20, 20, 20)
                                .addComponent(passWord, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(97, Short.MAX_VALUE))
        );
    }

    private void initSoftkey() {
        // Softkey position 0 sends ID_GENERATE to this page. Its label is set as a fixed string
        // and is not translated.
        defaultMenuData.setCommand(0, ID_GENERATE, this);
        defaultMenuData.setTextNoI18N(0, "Generate");
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 are handled; other button events are ignored.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            getLogger().fine("Softkey pressed: " + ac);
            if (ac.equals(ID_GENERATE))
                onGenerate();
        }
    }

    private void onGenerate(){
        Controller co = MainCEDPHandler.getSystemConnection();
        // The backslashes are doubled because of Java string escaping, so the path on the
        // controller has single backslashes.
        String fullPathName = "TX:\\TP5\\LOGIN\\SmartLogin.xml";
        // A null entry means the file was not found, and in that case the method ends without any
        // message.
        EDPfile epdfile = TPCEDPFile.getFileEntry(co, fullPathName);
        if (epdfile != null) {
            TPCEDPFile file = new TPCEDPFile(co, epdfile, fullPathName);
            try {
                XMLSmartLogin xmlFile = new XMLSmartLogin(file);
                SequenceItemSmartLogin sisl = new SequenceItemSmartLogin(this, xmlFile);
                // The sequence item holds this page, so it can call getUserName and getPassword
                // while it runs.
                execCommands(sisl, null);
            } catch (Exception e) {
                e.printStackTrace();
                // The log entry carries the file's full path and the exception message as its two
                // arguments.
                CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(), 33004005, 2, 4096,
                        new String[]{file.getFullPathName(), e.getMessage()});
            }
        }
    }

    public String getUserName() {
        return userName.getText();
    }

    public String getPassword() {
        // The password field returns a char array, which is turned into a String here.
        return String.valueOf(passWord.getPassword());
    }

    private JLabel userLabel;
    private TPTextField userName;
    private JLabel passLabel;
    private TPJPasswordField passWord;
}
