/*
 * Credentials form that only collects a user name and password and then closes; it does not
 * contact any connection itself. Callers read getUsername, getPassword and isLoginDone after it
 * closes, and can show a note above the fields with setMessage. OK, or leaving the password field
 * while the user name is not empty, sets the done flag and closes. Cancel closes without setting
 * it. Labels and field names are fixed English strings set in initComponents.
 */
package com.fenretro.pages.login;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.tp.MainPanel;

public class PageLoginBrowser extends AbstractPage implements TPButtonListener {

    public static final String ID_OK = "DEFAULT_OK";
    public static final String ID_CANCEL = "DEFAULT_CANCEL";
    /**
     * Becomes true only through okActionPerformed and stays false when the page is cancelled.
     */
    private boolean bLoginDone = false;

    public PageLoginBrowser() {
        initComponents();
        // Binds menu slots 6 and 7 to the OK and cancel commands, which onButtonEvent handles.
        defaultMenuData.setCommand(6, ID_OK, this);
        defaultMenuData.setCommand(7, ID_CANCEL, this);
    }

    public String getPassword() {
        // Converts the field's characters into a new String on each call.
        return String.valueOf(passWord.getPassword());
    }

    public String getUsername() {
        return userName.getText();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        userLabel = new javax.swing.JLabel();
        userName = new com.fenretro.lib.components.TPTextField();
        passLabel = new javax.swing.JLabel();
        passWord = new com.fenretro.lib.components.TPJPasswordField();
        lblMessage = new javax.swing.JLabel();

        userLabel.setText("Username");
        userLabel.setFont(userLabel.getFont().deriveFont(userLabel.getFont().getSize()+6f));

        userName.setField("Username");
        userName.setRequestFocus(true);
        userName.setFont(userName.getFont().deriveFont(userName.getFont().getSize()+6f));

        passLabel.setText("Password");
        passLabel.setFont(passLabel.getFont().deriveFont(passLabel.getFont().getSize()+6f));

        passWord.setField("Password");
        passWord.setFont(passWord.getFont().deriveFont(passWord.getFont().getSize()+6f));

        // lblMessage starts empty and shows only what setMessage puts there. In the layout it has
        // a fixed size of 492 by 60.
        lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getSize()+6f));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(120, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 492, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(passLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(passWord, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(userName, javax.swing.GroupLayout.PREFERRED_SIZE, 492, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(118, 118, 118))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(31, 31, 31)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(userLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addGap(20, 20, 20)
                .addComponent(userName, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addGap(33, 33, 33)
                .addComponent(passLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addGap(20, 20, 20)
                .addComponent(passWord, javax.swing.GroupLayout.DEFAULT_SIZE, 36, Short.MAX_VALUE)
                .addGap(54, 54, 54))
        );
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify
    private javax.swing.JLabel userLabel;
    private com.fenretro.lib.components.TPTextField userName;
    private javax.swing.JLabel passLabel;
    private com.fenretro.lib.components.TPJPasswordField passWord;
    private javax.swing.JLabel lblMessage;
    // End of variables declaration

    @Override
    public void onExitEdit(TPComponent comp) {
        // Leaving the user name starts editing of the password. Leaving the password submits only
        // when the user name is not empty; an empty password is accepted.
        if (comp == userName) {
            MainPanel.focusManager.forceEnterEdit(passWord);
        } else if (comp == passWord) {
            if (!getUsername().isEmpty() && !userName.getText().isEmpty()) {
                okActionPerformed();
                return;
            }
        }
    }

    private void okActionPerformed() {
        // The credentials are not checked here; the flag only records that the user confirmed.
        bLoginDone = true;
        closeMe();
    }

    public void setMessage(String message) {
        lblMessage.setText(message);
    }

    public boolean isLoginDone() {
        return bLoginDone;
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 count, and commands are compared ignoring case.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            if ("DEFAULT_OK".equalsIgnoreCase(e.getActionCommand())) {
                okActionPerformed();
            } else if ("DEFAULT_CANCEL".equalsIgnoreCase(e.getActionCommand())) {
                closeMe();
            }
        }
    }
}
