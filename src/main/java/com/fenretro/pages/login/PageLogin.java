/*
 * Login form that sends the typed user name and password to the user connection and closes itself
 * when the login succeeds. A login is submitted by the OK command, or when editing leaves the
 * password field while the user name is not empty; both go through okActionPerformed. A non-null
 * status in the reply, or an exception, shows a message and keeps the page open. Success sets
 * bLoginDone before closing. Label and field texts come from the PageLogin resource bundle,
 * applied at the end of initComponents.
 */
package com.fenretro.pages.login;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.util.ResourceBundle;

public class PageLogin extends AbstractPage implements TPButtonListener {


    /**
     * Set to true only after a login call returns with no status; callers can read it once the
     * page has closed.
     */
    public boolean bLoginDone = false;
    public static final String ID_OK = "DEFAULT_OK";
    public static final String ID_CANCEL = "DEFAULT_CANCEL";

    public PageLogin() {
        initComponents();
        initMyPage();
    }


    /**
     * The same MessageParameters instance is passed to every login attempt made by this page.
     */
    MessageParameters mp = new MessageParameters();
    private void okActionPerformed() {
        try {
            EDPValue val = MainCEDPHandler.getUserConnection().login(userName.getText(),
                    String.valueOf(passWord.getPassword()), mp);
            // A non-null status is shown as a message and the method returns, leaving bLoginDone
            // false and the page open.
            if (val.getStatus() != null) {
                showMessage(val.getStatus().toString(), 3);

                return;
            }
        } catch (Exception e) {
            // e.getClass() prints as "class " plus the full class name, so an IOException gives
            // "loginError:class java.io.IOException".
            String strMsg = "loginError:" + e.getClass();
            showMessage(strMsg, 4);
            getLogger().severe("Login exception: " + e);
            return;
        }
        bLoginDone = true;
        closeMe();
    }
    
    
    // Variables declaration - do not modify
    private javax.swing.JLabel userLabel;
    private com.fenretro.lib.components.TPTextField userName;
    private javax.swing.JLabel passLabel;
    private com.fenretro.lib.components.TPJPasswordField passWord;
    // End of variables declaration

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        userLabel = new javax.swing.JLabel();
        userName = new com.fenretro.lib.components.TPTextField();
        passLabel = new javax.swing.JLabel();
        passWord = new com.fenretro.lib.components.TPJPasswordField();

        userLabel.setFont(userLabel.getFont().deriveFont(userLabel.getFont().getSize()+6f));

        userName.setRequestFocus(true);
        userName.setFont(userName.getFont().deriveFont(userName.getFont().getSize()+6f));

        passLabel.setFont(passLabel.getFont().deriveFont(passLabel.getFont().getSize()+6f));

        passWord.setFont(passWord.getFont().deriveFont(passWord.getFont().getSize()+6f));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                .addContainerGap(120, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(passLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(passWord, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 492, Short.MAX_VALUE)
                .addComponent(userName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                
                .addGap(118, 118, 118))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                
                .addGap(20, 20, 20)
                .addComponent(userName, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                
                .addGap(33, 33, 33)
                .addComponent(passLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                
                .addGap(20, 20, 20)
                .addComponent(passWord, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                
                .addGap(134, 134, 134)
                )
				);
		// Runs last so that all four components exist before their texts are set.
		initComponentsI18n();
    }// </editor-fold>//GEN-END:initComponents

	@Override
    public void initComponentsI18n() {
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageLogin");
        // Each label and its field use the same key, so the field's name matches the visible
        // label.
        userLabel.setText(TPResourceBundle.get(bundle, "userName"));
        userName.setField(TPResourceBundle.get(bundle, "userName"));
		passLabel.setText(TPResourceBundle.get(bundle, "passWord"));
        passWord.setField(TPResourceBundle.get(bundle, "passWord"));
    }

    @Override
    public void onOpen() {
        // Starts editing in the user name field as soon as the page opens.
        MainPanel.focusManager.forceEnterEdit(userName);
    }

    @Override
    public void onExitEdit(TPComponent comp) {
        // Leaving the user name moves editing to the password field. Leaving the password submits
        // only when the user name is not empty; otherwise nothing happens.
        if (comp == userName) {
            MainPanel.focusManager.forceEnterEdit(passWord);
        } else if (comp == passWord) {
            if (!userName.getText().isEmpty()) {
                okActionPerformed();
                return;
            }
        }
    }

    public void initMyPage() {
        // Binds menu slots 6 and 7 to the OK and cancel commands, with this page receiving their
        // button events.
        defaultMenuData.setCommand(6, ID_OK, this);
        defaultMenuData.setCommand(7, ID_CANCEL, this);
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 are handled, and commands are compared ignoring case. Cancel
        // closes without attempting a login, so bLoginDone stays false.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            if ("DEFAULT_OK".equalsIgnoreCase(e.getActionCommand())) {
                okActionPerformed();
            } else if ("DEFAULT_CANCEL".equalsIgnoreCase(e.getActionCommand())) {
                closeMe();
            }
        }
    }
}
