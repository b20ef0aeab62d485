/*
 * Shows the last 20 lines of the TP5.log.0 file by running tail and placing its output in a
 * read-only, wrapped text area. A refresh happens when the page opens, when the refresh softkey is
 * pressed, and on each requestData call while auto mode is on. The Auto softkey toggles
 * isAutoRefresh together with slot 1's state value.
 */
package com.fenretro.pages.debug;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Panel to show the latest log lines
 * 
 * 
 */
public class PageShowLogs extends AbstractPage implements TPButtonListener {
  
  private static final String ID_REFRESH = "DEFAULT_REFRESH";
  
  private static final String ID_AUTO_REFRESH = "Auto";
  
  /**
   * Starts false, which matches state 2 set on softkey slot 1 in initSoftkey. onAutoRefresh always
   * changes the flag and the state together.
   */
  private boolean isAutoRefresh = false;
  
  /** Creates new form PageShowLogs */
public PageShowLogs() {
    initComponents();
    initSoftkey();
  }

  private void initComponents() {
    scrollPane1 = new JScrollPane();
    textArea = new JTextArea();

    scrollPane1.setFocusable(false);

    textArea.setLineWrap(true);
    textArea.setFocusable(false);
    scrollPane1.setViewportView(textArea);

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup()
        .addGroup(layout.createSequentialGroup()
            .addGap(29, 29, 29)
            .addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 673, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(28, 32767))
    );
    layout.setVerticalGroup(
        layout.createParallelGroup()
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap(38, 32767)
            .addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 313, GroupLayout.PREFERRED_SIZE)
            .addGap(29, 29, 29))
    );
  }

  @Override
      public void onOpen() {
      onRefresh();
  }
  
  @Override
      public void onShow() {
  }
  
  private void initSoftkey() {
    defaultMenuData.setCommand(0, ID_REFRESH, this);
    defaultMenuData.setCommand(1, ID_AUTO_REFRESH, this);
    defaultMenuData.setTextNoI18N(1, ID_AUTO_REFRESH);
    // State 2 pairs with auto refresh off, so keep it in step with isAutoRefresh's initial value.
    defaultMenuData.setState(1, 2);
  }
  
  public void onButtonEvent(TPButtonEvent e) {
    if (e.getEventType() == 3 || 
        e.getEventType() == 4) {
      String ac = e.getActionCommand();
      if (ac.equals(ID_REFRESH)) {
          getLogger().fine("DEFAULT_REFRESH");
          onRefresh();
      } else if(ac.equals(ID_AUTO_REFRESH)) {
          onAutoRefresh();
      } 
    }
  }
  
  /**
   * Waits for tail to exit, then reads its standard output line by line and replaces the text
   * area's whole content. If the file is missing, tail writes only to its error stream, so the
   * area is emptied. On an exec or interrupt error only a log entry is written and the old text
   * stays.
   */
  private void onRefresh() {
    BufferedReader br;
    StringBuffer output = new StringBuffer();
    try {
        Process p;
        
        p = Runtime.getRuntime()
                .exec("tail -n 20 /var/log/TP/log/TP5.log.0");
       
        p.waitFor();
        br = new BufferedReader(new InputStreamReader(p.getInputStream()));

        String line;
        while ((line = br.readLine()) != null) {
            output.append(line);
            output.append("\n");
        }
        
        textArea.setText(output.toString());
        br.close();
        
    } catch (IOException | InterruptedException e) {
        getLogger().severe(
                "Unable to issue comand tail");
      } 
  }
  
  /**
   * Flips auto mode and sets softkey slot 1's state to 1 when it is on and 2 when it is off.
   */
  private void onAutoRefresh() {
      if(isAutoRefresh) {
          defaultMenuData.setState(1, 2);
          isAutoRefresh = false;
      } else {
          isAutoRefresh = true;
          defaultMenuData.setState(1, 1);
      }
  }
  
   @Override
    public void requestData() {
        // Without auto mode the text stays as it is until a manual refresh.
        if (isAutoRefresh) {
            onRefresh();
        }
    }
  
  /**
   * Returns a fixed 1000 milliseconds.
   */
  public int getThreadMillis() {
    return 1000;
  }
  
  private JScrollPane scrollPane1;
  private JTextArea textArea;
}
