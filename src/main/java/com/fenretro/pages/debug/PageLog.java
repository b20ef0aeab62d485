/*
 * Lets the user choose the logging filter level with six mutually exclusive radio buttons and copy
 * the log directory to a folder on the USB mount. onOpen reads the current filter from LogManager
 * to preselect a button, and each button click goes to changeLogLevelActionPerformed, which sets
 * the new level for the current filter logger name. The copy softkey opens a string dialog
 * prefilled with a formatted date. When that dialog closes with exit code 104, a background thread
 * checks the folder name and runs cp, recording its progress in operationId. requestData turns
 * operationId into the status label text, so the copy thread and the display share only that
 * field.
 */
package com.fenretro.pages.debug;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.logger.TPLevel;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.border.LineBorder;

/**
 * Panel to manage log
 * 
 * 
 */
public class PageLog extends AbstractPage implements TPButtonListener {
  
  /**
   * Action command bound to softkey slot 0 in initSoftkey; onButtonEvent matches it with equals,
   * so the exact string matters.
   */
  private static final String ID_COPY = "DEFAULT_COPY";
  
  /**
   * Action command for softkey slot 7, which closes the page.
   */
  public static final String ID_CLOSE = "DEFAULT_CLOSE";
  
  /**
   * Action command for softkey slot 1, which opens the log viewer page.
   */
  public static final String ID_SHOW_LOG = "DEFAULT_SHOW";

  /**
   * Progress of the latest copy: 0 until a copy is first attempted, then one of the ID_OPERATION_*
   * codes. It is written by the copy thread and read by requestData, which leaves the label alone
   * while the value is 0.
   */
  private int operationId = 0;
  
  /**
   * Codes stored in operationId: 1 while a copy is under way, 2 after cp exits with status 0, and
   * 3 for a rejected folder name, a nonzero exit or an exception. They must stay distinct and
   * nonzero, because 0 means no copy has been attempted.
   */
  private static int ID_OPERATION_PROCESS = 1;
  private static int ID_OPERATION_END = 2;
  private static int ID_OPERATION_FAILED = 3;
  
  /** Creates new form PageLog */
  public PageLog() {
    initComponents();
    initSoftkey();
  }

  /**
   * Builds the radio panel and status label with GroupLayout. All six radio buttons send clicks to
   * one handler, which tells them apart by event source.
   */
  private void initComponents() {
    panel1 = new JPanel();
    rbSevere = new TPRadioButton();
    rbWarning = new TPRadioButton();
    rbInfo = new TPRadioButton();
    rbTime = new TPRadioButton();
    rbFinest = new TPRadioButton();
    rbFine = new TPRadioButton();
    lblInfo = new JLabel();

    panel1.setBackground(new Color(230, 235, 242));
    panel1.setBorder(new LineBorder(Color.white));

    rbSevere.setText("SEVERE");
    // Every button gets an identical forwarding listener, so adding a level needs both a listener
    // here and a matching branch in changeLogLevelActionPerformed.
    rbSevere.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeLogLevelActionPerformed(e);
      }
    });

    rbWarning.setText("WARNING");
    rbWarning.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeLogLevelActionPerformed(e);
      }
    });

    rbInfo.setText("INFO");
    rbInfo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeLogLevelActionPerformed(e);
      }
    });

    rbTime.setText("TIME");
    rbTime.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeLogLevelActionPerformed(e);
      }
    });

    rbFinest.setText("FINEST");
    rbFinest.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeLogLevelActionPerformed(e);
      }
    });

    rbFine.setText("FINE");
    rbFine.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        changeLogLevelActionPerformed(e);
      }
    });

    GroupLayout panel1Layout = new GroupLayout(panel1);
    panel1.setLayout(panel1Layout);
    // Horizontal layout: a 26-pixel indent, then SEVERE/WARNING and FINE/FINEST as pairs of
    // 125-pixel buttons, a 35-pixel gap, a third column holding INFO and TIME with a preferred
    // width of 125, and a 55-pixel right margin.
    panel1Layout.setHorizontalGroup(
        panel1Layout.createParallelGroup()
        .addGroup(panel1Layout.createSequentialGroup()
            .addGap(26, 26, 26)
            .addGroup(panel1Layout.createParallelGroup()
                .addGroup(panel1Layout.createSequentialGroup()
                    .addComponent(rbSevere, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                    .addGap(37, 37, 37)
                    .addComponent(rbWarning, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                .addGroup(panel1Layout.createSequentialGroup()
                    .addComponent(rbFine, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(rbFinest, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)))
            .addGap(35, 35, 35)
            .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(rbTime, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                .addComponent(rbInfo, GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE))
            .addGap(55, 55, 55))
    );
    // Vertical layout: SEVERE, WARNING and INFO share the top row 38 pixels down, and FINE, FINEST
    // and TIME sit on one baseline 34 pixels below INFO.
    panel1Layout.setVerticalGroup(
        panel1Layout.createParallelGroup()
        .addGroup(panel1Layout.createSequentialGroup()
            .addGap(38, 38, 38)
            .addGroup(panel1Layout.createParallelGroup()
                .addComponent(rbSevere, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(rbWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(panel1Layout.createSequentialGroup()
                    .addComponent(rbInfo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(34, 34, 34)
                    .addGroup(panel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(rbFinest, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rbTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(rbFine, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
            .addContainerGap(38, 32767))
    );

    // Derives a font 4 points larger than the label's default size, keeping its family and style.
    lblInfo.setFont(lblInfo.getFont().deriveFont(lblInfo.getFont().getSize() + 4f));

    // Outer layout: the radio panel at its preferred size above the 49-pixel-high status label,
    // which shares the panel's column and may stretch in width.
    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup()
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap(96, 32767)
            .addGroup(layout.createParallelGroup()
                .addComponent(panel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblInfo, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGap(104, 104, 104))
    );
    layout.setVerticalGroup(
        layout.createParallelGroup()
        .addGroup(layout.createSequentialGroup()
            .addGap(93, 93, 93)
            .addComponent(panel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGap(28, 28, 28)
            .addComponent(lblInfo, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
            .addContainerGap(26, 32767))
    );

    // The group lets at most one level be selected at a time. It is only a local variable, but
    // each button's model keeps a reference to it, so the grouping outlives this method.
    ButtonGroup logLevelGroup = new ButtonGroup();
    logLevelGroup.add(rbSevere);
    logLevelGroup.add(rbWarning);
    logLevelGroup.add(rbInfo);
    logLevelGroup.add(rbTime);
    logLevelGroup.add(rbFinest);
    logLevelGroup.add(rbFine);
  }

    /**
     * Runs initData on every open, not once in the constructor, so the selection is re-read from
     * LogManager each time the page is shown.
     */
    @Override
    public void onOpen() {
        initData();
    }

  /**
   * Binds softkey slots 0, 1 and 7 to copy, show-log and close, with this page as the listener
   * that receives them.
   */
  private void initSoftkey() {
    defaultMenuData.setCommand(0, ID_COPY, this);
    defaultMenuData.setCommand(1, ID_SHOW_LOG, this);
    defaultMenuData.setCommand(7, ID_CLOSE, this);
  }
  
  /**
   * Matches the filter name without regard to case, so "fine" selects rbFine. A name that matches
   * none of the six levels changes no button, and the previous selection stays.
   */
  private void initData() {
    String level= LogManager.getFilterLevel();
    if(level.equalsIgnoreCase("SEVERE")) {
      rbSevere.setSelected(true);
    }
    else if(level.equalsIgnoreCase("WARNING")) {
      rbWarning.setSelected(true);
    }
    else if(level.equalsIgnoreCase("INFO")) {
      rbInfo.setSelected(true);
    }
    else if(level.equalsIgnoreCase("TIME")) {
      rbTime.setSelected(true);
    }
    else if(level.equalsIgnoreCase("FINE")) {
      rbFine.setSelected(true);
    }
    else if(level.equalsIgnoreCase("FINEST")) {
      rbFinest.setSelected(true);
    }
  }
  
  /**
   * Acts only on event types 3 and 4. The action command then chooses copy, show-log or close, and
   * any other command is ignored.
   */
  public void onButtonEvent(TPButtonEvent e) {
    if (e.getEventType() == 3 || 
        e.getEventType() == 4) {
      String ac = e.getActionCommand();
      if(ac.equals(ID_COPY)) {
          getLogger().fine("DEFAULT_COPY");
          onCopy();
      }
      else if(ac.equals(ID_SHOW_LOG)) {
          onShowLog();
      }
      else if (ac.equals(ID_CLOSE)) {
          getLogger().fine("DEFAULT_CLOSE");
          closeMe();
      }
    }
  }
  
  /**
   * Prefills the folder-name dialog with the system-state time formatted by TPFormatter, then
   * copies only after the dialog closes.
   */
  private void onCopy() {
        Date date = new Date(MainPanel.getTPSystemState().getTime());
        String dateFormatted = TPFormatter.getFormattedDateToCRC(date);
        
        // Declared final so the anonymous listener and the copy thread can read the value entered
        // after the dialog has closed.
        final PageInputString pis = new PageInputString();
        pis.setInitialValue(dateFormatted);
        pis.setAutomaticEdit(true);
        showDialog(pis, new PageFrameListener() {
            @Override
            public void onFrameOpen(PageFrame pframe) {
            }
            
            @Override
            public void onFrameClosed(PageFrame pframe) {
                // Copies only when the dialog exits with code 104. Any other exit code starts no
                // thread and leaves operationId and the label unchanged.
                if(pis.getExitCode() == 104) {
                    // cp runs on its own thread so that waiting for it does not block the
                    // listener's caller. The outcome is reported only by writing operationId.
                    Thread updateThread = new Thread() {
                        public void run() {
                            Process p;
                            try {
                                // Set before the name check, so requestData may show the
                                // in-progress text briefly even for a name that is then rejected.
                                operationId = ID_OPERATION_PROCESS;
                                // Rejects names that would resolve outside the USB mount. For
                                // example, "../etc" normalizes to /media/etc and fails, while
                                // "logs/a" stays inside and passes.
                                if(!isInsideUsbFolder(pis.getValue())) {
                                    getLogger().severe("Invalid folder name");
                                    operationId = ID_OPERATION_FAILED;
                                    return;
                                }
                                // pass the folder name as a single argument
                                p = Runtime.getRuntime().exec(new String[] {
                                        "cp", "-rf", "/var/log/TP/", "/media/usb0/"+pis.getValue()+"/"});
                                // waitFor blocks this thread until cp ends, and any nonzero exit
                                // status is treated as a failed copy.
                                if(p.waitFor() != 0) {
                                    getLogger().severe("Unable to issue comand copy");
                                    operationId = ID_OPERATION_FAILED;
                                } 
                                else {
                                    operationId = ID_OPERATION_END;
                                }
                                
                            }
                            catch (IOException ex) {
                                // A failure to start cp and an interrupted wait both end in the
                                // failed state, with the exception message appended to the log
                                // entry.
                                getLogger().severe("Unable to issue comand exec"+ex.getMessage());
                                operationId = ID_OPERATION_FAILED;
                            } catch (InterruptedException e) {
                                getLogger().severe("Unable to issue comand exec"+e.getMessage());
                                operationId = ID_OPERATION_FAILED;
                            }

                        }
                    };
                    // start returns at once, so the dialog listener finishes while the copy is
                    // still running.
                    updateThread.start();
                }
            }
        } );
    
    }

  /**
   * Builds /media/usb0/<name>, removes "." and ".." with normalize, and accepts it only if it
   * still starts with /media/usb0. startsWith compares whole path components, so /media/usb0x
   * would not match. A string that Paths cannot parse, such as one containing a NUL character,
   * returns false instead of throwing.
   */
  private static boolean isInsideUsbFolder(String folderName) {
    try {
      Path base = Paths.get("/media/usb0");
      Path dest = Paths.get("/media/usb0/" + folderName).normalize();
      return dest.startsWith(base);
    } catch (InvalidPathException ex) {
      return false;
    }
  }

  /**
   * Opens PageShowLogs in a new PageFrame named "PageShowLog", passing this page's frame as the
   * second argument to pagePanel.open.
   */
  private void onShowLog() {
    PageShowLogs psl = new PageShowLogs();
    PageFrame pframe = new PageFrame(psl, "PageShowLog");
    MainPanel.pagePanel.open(pframe, getPageFrame());
  }
  
/**
 * Maps operationId 1, 2 and 3 to an in-progress, a completed and a failed message. With 0 the
 * label keeps its current text, and a final message stays until another copy starts.
 */
@Override
  public void requestData() {
    // update the status message
    if (operationId == ID_OPERATION_PROCESS) {
        lblInfo.setText("Copia in corso...");
    }
    else if (operationId == ID_OPERATION_END) {
        lblInfo.setText("Operazione completata. Rimuovere il dispositivo");
    }
    else if(operationId ==ID_OPERATION_FAILED) {
      lblInfo.setText("Operazione fallita.");
    }
  }
  
  /**
   * Returns a fixed 100 milliseconds, a tenth of the 1000 returned by PageShowLogs.
   */
  public int getThreadMillis() {
    return 100;
  }
  
  /**
   * Reads the current filter logger name first and passes it back unchanged, so only the level
   * changes. The clicked button is identified by comparing the event source against each field,
   * and a source that matches none of them does nothing.
   */
  private void changeLogLevelActionPerformed(ActionEvent e) {
    String loggerName = LogManager.getFilterLoggerName();
    
    if(e.getSource() == rbSevere) {
      getLogger().fine("Severe");
      LogManager.setFilter(TPLevel.SEVERE, loggerName);
    }
    else if(e.getSource() == rbWarning) {
      getLogger().fine("Warning");
      LogManager.setFilter(TPLevel.WARNING, loggerName);
    }
    else if(e.getSource() == rbInfo) {
      getLogger().fine("Info");
      LogManager.setFilter(TPLevel.INFO, loggerName);
    }
    else if(e.getSource() == rbTime) {
      getLogger().fine("Time");
      LogManager.setFilter(TPLevel.TIME, loggerName);
    }
    else if(e.getSource() == rbFine) {
      getLogger().fine("Fine");
      LogManager.setFilter(TPLevel.FINE, loggerName);
    }
    else if(e.getSource() == rbFinest) {
      getLogger().fine("Finest");
      LogManager.setFilter(TPLevel.FINEST, loggerName);
    }
  }
  
  /**
   * Widgets created in initComponents. initData and changeLogLevelActionPerformed refer to these
   * same instances, which are also the members of the ButtonGroup.
   */
  private JPanel panel1;
  private TPRadioButton rbSevere;
  private TPRadioButton rbWarning;
  private TPRadioButton rbInfo;
  private TPRadioButton rbTime;
  private TPRadioButton rbFinest;
  private TPRadioButton rbFine;
  private JLabel lblInfo;
}
