/*
 * Shows the variables of one data type as an editable table, with a row header, and lets the user
 * edit cells, apply the edits, save or reload the owning programs, and insert or delete variables.
 * Every server action runs as a sequence of SequenceItem objects through execCommands, and each
 * step after it waits for the returned PageFrame to close with status 2. A DataTable holds all the
 * state, and the two table models and every menu handler share it. The table must exist before the
 * page is shown: the parameter constructor builds it at once, while the no-argument constructor
 * leaves it to onOpen, which reads the page's XML parameters. A server refresh event only raises
 * the needReloadProperties flag, and a 250 ms Swing timer rebuilds the table structure when it
 * finds that flag set.
 */
package com.fenretro.pages.data;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.Event;
import com.fenretro.lib.network.cedp.EventParameters;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemDataApply;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSetProgramModified;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemTestUserRight;
import com.fenretro.lib.util.sequenceexecution.SequenceItemValidateName;
import com.fenretro.lib.util.sequenceexecution.SequenceItemValidateValue;
import com.fenretro.lib.util.sequenceexecution.SequenceItemVarCreate;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.commondialog.PageSelectionValue;
import com.fenretro.tp.MainPanel;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Implements the table, button and popup-menu listener interfaces so that the page itself receives
 * cell clicks and selection moves, softkey presses, and the edit menu's visibility callbacks.
 */
public class PageData extends AbstractPage implements TPTableListener, TPButtonListener, PopupMenuListener {
  private static final String NAME_BUNDLE = "PageData";
  private static final String ID_TABLE = "TABLE";
  private static final String ID_ACT_TABLE_RELOAD = "RELOAD";
  private static final String ID_ACT_TABLE_SAVE = "DEFAULT_SAVE";
  private static final String ID_ACT_TABLE_APPLY = "APPLY";
  private static final String ID_ACT_TABLE_AUTO_APPLY = "AUTO_APPLY";
  private static final String ID_ACT_TABLE_UNDO_CHANGES = "UNDO_CHANGES";
  private static final String ID_EDIT = "DEFAULT_EDIT";
  private static final String ID_ACT_EDIT_SELECT_ROW = "SELECT_ROW";
  private static final String ID_ACT_EDIT_SELECT_CELL = "SELECT_CELL";
  private static final String ID_ACT_EDIT_DESELECT = "DESELECT";
  private static final String ID_ACT_EDIT_COPY_PASTE = "COPY_PASTE";
  private static final String ID_ACT_EDIT_INSERT_ROW = "INSERT_ROW";
  private static final String ID_ACT_EDIT_DELETE_ROW = "DELETE_ROW";
  private static final String ID_OK = "DEFAULT_OK";
  private static final String ID_CANCEL = "DEFAULT_CANCEL";
  /**
   * The last system call of onMenuSave writes this value into the type's signal variable; for a
   * type named T the command text is "T_signal :=1".
   */
  public static final int SIGNAL_SAVE = 1;
  /**
   * The last system call of onMenuReload writes this value the same way, giving "T_signal :=2".
   */
  public static final int SIGNAL_RELOAD = 2;
  /**
   * When true, every cell value that is accepted is applied at once through onMenuApply(null); the
   * AUTO_APPLY menu item toggles it and its LED shows it.
   */
  private boolean isAutoApply = false;

  /**
   * This model and tableModelFirst both wrap the same dataTable, so a structure change must be
   * fired on both, as the timer and requestData do; all three fields stay null until initPage
   * runs.
   */
  private DataTableModel tableModel = null;
  DataTableModelFirst tableModelFirst = null;
  private DataTable dataTable = null;

  /**
   * Type metadata that the DataTable is built from; onMenuInsertRow also uses its m_datatype when
   * it creates a new variable.
   */
  private EDPmte mte = null;
  private String title;
  private String description = "";
  private String progName = "";

  private TPJPopupMenu menuEdit;
  private TPJPopupMenu menuTable;
  private Event refreshEvent;

  /**
   * The local state recorded at the last check; requestData compares it with the current state to
   * notice a change into the local state.
   */
  private boolean isLocal = false;
  /**
   * Set by the refresh-event callback and by enableEvent, and cleared only by the timer after it
   * rebuilds the table properties.
   */
  private boolean needReloadProperties = false;
  /**
   * True only after the no-argument constructor; it tells onOpen to load title, description, type
   * and program from the XML parameters.
   */
  private boolean readXml = false;
  /**
   * While true, setSoftkey adds OK and Cancel commands, and OK records the selected row's variable
   * for getSelectedVar.
   */
  private boolean okCancelMode = false;
  /**
   * Holds the result of an OK press; Cancel resets it to null before the frame is escaped.
   */
  private DataVariable selectedVar = null;

  /**
   * Leaves dataTable null until onOpen reads the parameters, so methods that read the table must
   * not be called before that.
   */
  public PageData() {
    initComponents();
    readXml = true;
  }

  /**
   * Builds the table at once from the given metadata, so isOk keeps its default of true and onOpen
   * does no XML reading.
   */
  public PageData(String title, String description, EDPmte mte, String progName) {
    initComponents();
    this.title = title;
    this.mte = mte;
    this.description = description;
    this.progName = progName;
    initPage();
  }

  /**
   * Builds the DataTable, the main model and the row-header model, then the softkeys and the
   * title; setSoftkey and setTableTitle both read dataTable, so it has to be created first.
   */
  private void initPage() {
    lblFooterProgram.setText(get("OWNER_PROG") + progName);
    dataTable = new DataTable(title, description, mte);
    tableModel = new DataTableModel(dataTable);

    // A height of 27 replaces the 10 set in initComponents.
    tblData.setRowHeight(27);
    tblData.setModel(tableModel);
    tblData.setGridColor(FenretroColors.black);
    tblData.addTableListener(this);

    DataTableRenderer dataTableRenderer = new DataTableRenderer();
    tblData.setDefaultRenderer(Object.class, dataTableRenderer);

    setSoftkey();
    setTableTitle();

    // The row header gets its own model over the same DataTable, so its rows stay in step with the
    // main table.
    tableModelFirst = new DataTableModelFirst(dataTable);
    tblData.viewRowHeader(tableModelFirst);
    TPTable tblRowHeader = tblData.getTableRowHeader();
    tblRowHeader.setShowHorizontalLines(true);
    tblRowHeader.setShowVerticalLines(true);
    tblRowHeader.setGridColor(FenretroColors.black);
    RowHeaderRenderer rowHeaderRenderer = new RowHeaderRenderer();
    tblRowHeader.setDefaultRenderer(Object.class, rowHeaderRenderer);
    
    // The same width of 690 is passed again after every structure change, in the timer and in
    // requestData.
    tblData.resizeColumnsWidth(690);
  }

  /**
   * Rebuilds both popup menus each time it runs, from initPage and from setOkCancelMode, and adds
   * OK and Cancel in slots 6 and 7 only if okCancelMode is already true. It ends with
   * setAutoApply, which needs dataTable to exist.
   */
  private void setSoftkey() {
    defaultMenuData.setBundle(NAME_BUNDLE);

    //Nome da visualizzare accanto al submenu
    defaultMenuData.setCommand(0, ID_TABLE, this);
    defaultMenuData.setCommand(1, ID_EDIT, this);

    //Crea il menu principale
    menuTable = new TPJPopupMenu(NAME_BUNDLE, this);
    menuTable.addItem(ID_ACT_TABLE_RELOAD);
    menuTable.addItem(ID_ACT_TABLE_SAVE);
    menuTable.addItem(ID_ACT_TABLE_APPLY);
    menuTable.addItem(ID_ACT_TABLE_AUTO_APPLY);
    menuTable.addItem(ID_ACT_TABLE_UNDO_CHANGES);
    defaultMenuData.setMenu(0, menuTable, false);

    //Crea il sotto menu
    menuEdit = new TPJPopupMenu(NAME_BUNDLE, this);
    menuEdit.addItem(ID_ACT_EDIT_SELECT_ROW);
    menuEdit.addItem(ID_ACT_EDIT_SELECT_CELL);
    menuEdit.addItem(ID_ACT_EDIT_DESELECT);
    menuEdit.addItem(ID_ACT_EDIT_COPY_PASTE);
    menuEdit.addItem(ID_ACT_EDIT_INSERT_ROW);
    menuEdit.addItem(ID_ACT_EDIT_DELETE_ROW);

    defaultMenuData.setMenu(1, menuEdit, false);
    menuEdit.addPopupMenuListener(this);
    defaultMenuData.setState(2, 2);

    // initPage runs while okCancelMode is still false, so these commands only appear once
    // setOkCancelMode(true) calls this method again.
    if (okCancelMode) {
      defaultMenuData.setCommand(6, ID_OK, this);
      defaultMenuData.setCommand(7, ID_CANCEL, this);
    }

    setAutoApply();
  }
  /**
   * False when the XML parameters could not be loaded; onOpen then skips event registration, and
   * onShow shows an error dialog and closes the page.
   */
  boolean isOk = true;

  @Override
  public void onOpen() {
    if (readXml) {
      isOk = setDataXml();
      setTitle(progName);
    }
    if (isOk) {
      registerEvent();
      isLocal = MainPanel.getTPSystemState().isStateLocal();
    }
  }

  @Override
  public void onClose() {
    deregisterEvent();
  }

  @Override
  public void onHide() {
    // Stopping the timer and disabling the event stops a hidden page from rebuilding itself;
    // onShow undoes both.
    tmReloadProperties.stop();
    disableEvent();
  }

  @Override
  public void onShow() {
    // The timer starts first, so the reload flag that enableEvent raises is handled at the next
    // tick.
    tmReloadProperties.start();
    enableEvent();
    // Runs a user-right check sequence each time the page is shown; if that sequence's page closes
    // with any status other than 2, the data page closes itself.
    SequenceItemTestUserRight situr = new SequenceItemTestUserRight(1125899906842624L);
    Object _pageFrame = execCommands(situr, null);
    PageFrame pageFrame = (PageFrame) _pageFrame;
    pageFrame.addFrameListener(new PageFrameListener() {
      @Override public void onFrameOpen( PageFrame frame) { }

      @Override
      public void onFrameClosed(PageFrame frame) {
        SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
        if (sep.getStatus() != 2) {
          closeMe();
        }
      }
    });

    // When loading failed, the page closes after the message dialog, whatever its exit code.
    if (!isOk) {
      PageMessage pageMessage = new PageMessage("Controllare sintassi xml", 1);
      showDialog(pageMessage, new PageFrameListener() {
        @Override public void onFrameOpen(PageFrame frame) { }

        @Override
        public void onFrameClosed(PageFrame frame) {
          closeMe();
        }
      });
    }
  }

  @Override
  public boolean canLogout(boolean isAutoLogout) {
    if (onCloseButton()) {
      closeMe();
      return true;
    }
    return false;
  }

  @Override
  public boolean onCloseButton() {
    // When the table has edits that are not applied, or is not saved, a question dialog of kind 2
    // is shown and the page closes only if it exits with code 104. The not-applied message takes
    // priority over the not-saved one.
    if ((dataTable != null) && ((dataTable.isTableModify()) || (!dataTable.isTableSaved()))) {
      String message = "";
      if (dataTable.isTableModify()) {
        message = get("DATA_NOT_APPLY");
      } else if (!dataTable.isTableSaved()) {
        message = get("DATA_NOT_SAVED");
      }
      PageMessage pageMessage = new PageMessage(message, 2);
      showDialog(pageMessage, new PageFrameListener() {
        @Override public void onFrameOpen(PageFrame frame) { }

        @Override
        public void onFrameClosed(PageFrame frame) {
          if (pageMessage.getExitCode() == 104) {
            closeMe();
          }
        }
      });
      return false;
    }
    // With nothing pending, the decision passes to the base class.
    return super.onCloseButton();
  }

  /**
   * Enables the AUTO_APPLY item only if the table allows auto-apply, and lights its LED from
   * isAutoApply; isAutoApply is not cleared when the item is disabled.
   */
  private void setAutoApply() {
    boolean enabled = dataTable.getTableCanAutoApply();
    menuTable.getItem(ID_ACT_TABLE_AUTO_APPLY).setEnabled(enabled);
    menuTable.setLed(ID_ACT_TABLE_AUTO_APPLY, isAutoApply);
  }

  /**
   * Returns false for an empty or missing parameter list, for a missing title, te or pname, or
   * when the type metadata request returns an EDPstatus; a missing description becomes "". Each
   * Element node rebuilds the table through initPage, so the last Element decides the page. A list
   * holding no Element node returns true without building the table.
   */
  private boolean setDataXml() {
    NodeList nl = getParams();
    if ((nl == null) || (nl.getLength() <= 0)) {
      return false;
    }
    Node n;
    for (int i = 0; i < nl.getLength(); i++) {
      n = nl.item(i);
      if (n instanceof org.w3c.dom.Element) {
        Element e = (Element) n;
        title = TPXMLFile.getTextValue(e, "title");
        if (title == null) {
          return false;
        }
        description = TPXMLFile.getTextValue(e, "description");
        if (description == null) {
          description = "";
        }
        String typeEntry = TPXMLFile.getTextValue(e, "te");
        if (typeEntry == null) {
          return false;
        }
        TypeEntry type = MainCEDPHandler.getSystemConnection().createTypeEntry(typeEntry);
        // An EDPstatus result counts as a failed lookup; any other value supplies the metadata
        // through getMte.
        EDPValue valData = type.obtainMetaData(null, new MessageParameters());
        if (valData instanceof EDPstatus) {
          return false;
        }
        mte = valData.getMte();
        progName = TPXMLFile.getTextValue(e, "pname");
        if (progName == null) {
          return false;
        }
        initPage();
      }
    }
    return true;
  }

  @Override
  public void onButtonEvent(TPButtonEvent e) {
    // Only button events of type 3 or 4 are handled; the action command string selects the
    // handler.
    if ((e.getEventType() == 3) || (e.getEventType() == 4)) {
      String ac = e.getActionCommand();
      getLogger().fine("Softkey pressed: " + ac);
      if (ac.equals(ID_ACT_TABLE_RELOAD)) {
        onMenuReload();
      } else if (ac.equals(ID_ACT_TABLE_SAVE)) {
        onMenuSave();
      } else if (ac.equals(ID_ACT_TABLE_APPLY)) {
        onMenuApply(null);
      } else if (ac.equals(ID_ACT_TABLE_AUTO_APPLY)) {
        onMenuAutoApply();
      } else if (ac.equals(ID_ACT_TABLE_UNDO_CHANGES)) {
        onMenuUndoChanges();
      } else if (ac.equals(ID_ACT_EDIT_SELECT_ROW)) {
        onMenuSelectRow();
      } else if (ac.equals(ID_ACT_EDIT_SELECT_CELL)) {
        onMenuSelectCell();
      } else if (ac.equals(ID_ACT_EDIT_DESELECT)) {
        onMenuDeselect();
      } else if (ac.equals(ID_ACT_EDIT_COPY_PASTE)) {
        onMenuCopyPaste();
      } else if (ac.equals(ID_ACT_EDIT_INSERT_ROW)) {
        onMenuInsertRow();
      } else if (ac.equals(ID_ACT_EDIT_DELETE_ROW)) {
        onMenuDeleteRow();
      } else if (ac.equals(ID_CANCEL)) {
        selectedVar = null;
        getPageFrame().handleEsc();
      } else if (ac.equals(ID_OK)) {
        // OK requires a selected row; with none, a message is shown and the frame stays open.
        int rowIndex = tblData.getSelectedRow();
        if (rowIndex >= 0) {
          selectedVar = dataTable.getVariableAt(rowIndex);
          getPageFrame().handleEsc();
        } else {
          showMessage(get("DEFAULT_NO_SELECTION"), 3, null);
        }
      }
    }
  }

  /**
   * Callers read this after the frame has closed through handleEsc, to get the variable picked
   * with OK or null after Cancel.
   */
  public synchronized DataVariable getSelectedVar() {
    return selectedVar;
  }

  /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        scrollPane = new JScrollPane();
        tblData = new TPTable();
        lblFooterProgram = new JLabel();
        lblTitle = new JLabel();
        lblFooterTip = new JLabel();

        // Automatic resizing is off so that columns keep the widths set by resizeColumnsWidth and
        // the pane scrolls sideways; single cell selection lets getSelectedRow and
        // getSelectedColumn name one target cell for editing and copying.
        tblData.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tblData.setCellSelectionEnabled(true);
        tblData.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tblData.setRowHeight(10);
        tblData.setShowHorizontalLines(true);
        tblData.setShowVerticalLines(true);
        scrollPane.setViewportView(tblData);

        lblFooterProgram.setPreferredSize(new Dimension(0, 25));
        lblFooterProgram.setFont(lblFooterProgram.getFont().deriveFont(lblFooterProgram.getFont().getSize() + 3f));

        lblTitle.setFont(lblTitle.getFont().deriveFont(lblTitle.getFont().getSize() + 2f));
        lblTitle.setPreferredSize(new Dimension(28, 25));

        lblFooterTip.setPreferredSize(new Dimension(0, 25));
        lblFooterTip.setFont(lblFooterTip.getFont().deriveFont(lblFooterTip.getFont().getSize() + 3f));
        lblFooterTip.setHorizontalAlignment(SwingConstants.RIGHT);

        // Fixed widths of 720 for the scroll pane, 339 and 359 for the two footer labels and 462
        // for the title; vertically only the scroll pane grows, from 318 upward.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup()
                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 720, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblFooterProgram, GroupLayout.PREFERRED_SIZE, 339, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblFooterTip, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 462, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(lblFooterProgram, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblFooterTip, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
    }
  
  @Override
  public void initComponentsI18n() {
    
  }
  /**
   * Collects the on-change messages of modified columns over calls to onMenuApply; it is shown and
   * cleared only after an apply sequence ends with status 2, so text from a failed apply is shown
   * with the next one.
   */
  private String messageOnChange = "";

  /**
   * Marks every column that has at least one modified cell and appends each marked column's
   * message once. It then runs one DataApply item per modified variable followed by one
   * SetProgramModified item per modified program, and runs the save list, if given, only after
   * that sequence ends with status 2. With no modified variables, the save list runs at once and
   * no program is marked.
   */
  private void onMenuApply(SequenceItem[] siSaveList) {
    Vector<DataVariable> modVariables = dataTable.getModifiedVariables();
    Vector<String> modPrograms = dataTable.getModifiedProgramsVar();
    boolean[] globalColumnModify = new boolean[dataTable.getColumnsCount()];

    // For example, modified cells at row 0 column 2 and row 3 column 2 set globalColumnModify[2]
    // only once, so column 2's message is appended once.
    for (int row = 0; row < dataTable.getRowCount(); row++) {
      for (int col = 0; col < dataTable.getColumnsCount(); col++) {
        if (dataTable.isColumnModified(row, col)) {
          globalColumnModify[col] = true;
        }
      }
    }

    for (int i = 0; i < globalColumnModify.length; i++) {
      if (globalColumnModify[i]) {
        String message = dataTable.getColumnMsgOnChange(i);
        if (!message.equals("")) {
          messageOnChange += message + "<br>";
        }
      }
    }

    if (modVariables.size() > 0) {
      // With three modified variables and one modified program the array has four entries: the
      // apply items at indices 0 to 2 and the program item at 3.
      SequenceItem[] sidaList = new SequenceItem[modVariables.size() + modPrograms.size()];
      int seqIndex = 0;

      for (int i = 0; i < modVariables.size(); i++) {
        SequenceItemDataApply sida = new SequenceItemDataApply(modVariables.get(i), get(ID_ACT_TABLE_APPLY));
        sidaList[seqIndex++] = sida;
      }

      for (int i = 0; i < modPrograms.size(); i++) {
        SequenceItemSetProgramModified sispm = new SequenceItemSetProgramModified(modPrograms.elementAt(i), 16384);
        sidaList[seqIndex++] = sispm;
      }
      
      Object _pageFrame = execCommands(sidaList, null);
      PageFrame pageFrame = (PageFrame) _pageFrame;
      pageFrame.addFrameListener(new PageFrameListener() {
        @Override public void onFrameOpen( PageFrame frame) { }

        @Override
        public void onFrameClosed(PageFrame frame) {
          SequenceExecutionPage sep = (SequenceExecutionPage) frame.getPageAt(0);
          if (sep.getStatus() == 2) {
            if (!messageOnChange.equals("")) {
              showMessage(messageOnChange, 1);
              messageOnChange = "";
            }
            if (siSaveList != null) {
              doSave(siSaveList);
            }
          }
        }
      });
    } else if (siSaveList != null) {
      doSave(siSaveList);
    }
  }

  /**
   * Runs the save sequence; only when it ends with status 2 is the table's on-save message shown,
   * and a null message shows nothing.
   */
  private void doSave(SequenceItem[] siSaveList) {
    Object pf = execCommands(siSaveList, null);
    PageFrame pageFrame = (PageFrame) pf;
    pageFrame.addFrameListener(new PageFrameListener() {
      @Override public void onFrameOpen(PageFrame f) { }

      @Override
      public void onFrameClosed(PageFrame f) {
        SequenceExecutionPage sp = (SequenceExecutionPage) f.getPageAt(0);
        if (sp.getStatus() == 2) {
          String messageOnSave = dataTable.getTabledMsgOnSave();
          if (messageOnSave != null) {
            PageData.this.showMessage(messageOnSave, 1);
          }
        }
      }
    });
  }

  /**
   * Builds one system call per program plus a final call that writes SIGNAL_SAVE into the type's
   * signal variable, then hands the list to onMenuApply so that pending edits are applied before
   * anything is saved.
   */
  private void onMenuSave() {
    Vector<String> programs = dataTable.getPrograms();
    SequenceItem[] siscList = new SequenceItem[programs.size() + 1];
    String varPath = dataTable.getTableVarPath();
    for (int i = 0; i < programs.size(); i++) {
      String nameProgram = programs.elementAt(i);
      String[] strCmdArray;
      // Target path rules: a varPath ending in ".var", in any case, is used as it is; otherwise
      // the program name is joined with one backslash. Both "C:\d" and "C:\d\" with program P1
      // give "C:\d\P1". A null varPath uses the two-argument "MS/D" form.
      if (varPath != null) {
        String strNewName;
        if (varPath.toLowerCase().endsWith(".var")) {
          strNewName = varPath;
        } else {
          if (varPath.endsWith("\\")) {
            strNewName = varPath + nameProgram;
          } else {
            strNewName = varPath + "\\" + nameProgram;
          }
        }
        strCmdArray = new String[]{"MS/A", nameProgram, strNewName};
      } else {
        strCmdArray = new String[]{"MS/D", nameProgram};
      }

      Object pf = new SequenceItemSysCall(strCmdArray);
      SequenceItemSysCall sisc = (SequenceItemSysCall) pf;
      sisc.enableLogIssueCommand(false);
      sisc.setActionLog(32968724, new String[]{nameProgram});
      siscList[i] = sisc;
    }
    String variableSignal = dataTable.getTypeName() + "_signal " + ":=" + SIGNAL_SAVE;
    Object pf = new SequenceItemSysCall("E", variableSignal, dataTable.getFileCOD());
    SequenceItemSysCall sisc = (SequenceItemSysCall) pf;
    // Only the final signal call is marked skipAutomaticallyOnError; the per-program calls keep
    // their defaults.
    sisc.skipAutomaticallyOnError = true;
    siscList[programs.size()] = sisc;
    onMenuApply(siscList);
  }

  /**
   * Asks for each program's metadata and keeps only programs that answer with an EDPmpe, taking
   * element 1 of its file property as the file to load. filesVar and programsVar grow together, so
   * index i refers to the same program in both. The list ends with a call that writes
   * SIGNAL_RELOAD, and it is run without a confirmation prompt.
   */
  private void onMenuReload() {
    Vector<String> programs = dataTable.getPrograms();
    Vector<String> filesVar = new Vector<String>();
    Vector<String> programsVar = new Vector<String>();
    for (int i = 0; i < programs.size(); i++) {
      EDPValue val = MainCEDPHandler.getSystemConnection().createProgramEntry(programs.get(i)).obtainMetaData(null, new MessageParameters());
      if (val instanceof EDPmpe) {
        EDPmpe pd = val.getMpe();
        filesVar.add(((EDPstr) pd.m_prop_file.getArrayElement(1)).ad_value);
        programsVar.add(programs.get(i));
      }
    }
    SequenceItemSysCall[] siscList = new SequenceItemSysCall[filesVar.size() + 1];
    for (int i = 0; i < filesVar.size(); i++) {
      String varProgram = programsVar.elementAt(i);
      String varFile = filesVar.elementAt(i);
      Object pf = new SequenceItemSysCall("ML/AV", varProgram, varFile);
      SequenceItemSysCall sisc = (SequenceItemSysCall) pf;
      sisc.enableLogIssueCommand(false);
      sisc.setActionLog(32968727, new String[]{title, varProgram});
      siscList[i] = sisc;
    }
    String variableSignal = dataTable.getTypeName() + "_signal " + ":=" + SIGNAL_RELOAD;
    Object pf = new SequenceItemSysCall("E", variableSignal, dataTable.getFileCOD());
    SequenceItemSysCall sisc = (SequenceItemSysCall) pf;
    sisc.skipAutomaticallyOnError = true;
    siscList[filesVar.size()] = sisc;
    execCommands(siscList, null);
  }

  private void onMenuInsertRow() {
    // A maximum of -1 means no limit; otherwise a table holding that many rows refuses new ones.
    int maxEntries = dataTable.getTableMaxEntries();
    if ((maxEntries != -1) && (dataTable.getRowCount() >= maxEntries)) {
      showMessage(get("UNABLE_TO_ADD"), 1);
    } else {
      PageInputString pis = new PageInputString();
      String prefix = dataTable.getTableDefaultName();
      pis.setInitialValue(prefix);
      pis.setMessage(get("CHOOSE_VAR_NAME"));
      pis.setAutomaticEdit(true);
      showDialog(pis, new PageFrameListener() {
        @Override public void onFrameOpen(PageFrame frame) { }

        @Override
        public void onFrameClosed(PageFrame frame) {
          // After the name dialog exits with 104, three steps run in order: the name is validated,
          // the variable is created in the VAR file with the metadata's datatype, and
          // InitializeObjForArm is called in the COD program. The creation only runs after
          // validation and the initialisation only after creation.
          if (pis.getExitCode() == 104) {
            String varName = pis.getValue();
            String codProgram = dataTable.getFileCOD();
            String typeName = dataTable.getTypeName();
            SequenceItemValidateName sivn = new SequenceItemValidateName(varName, codProgram, typeName);
            SequenceItemVarCreate sivc = new SequenceItemVarCreate(varName, dataTable.getFileVAR(), typeName, mte.m_datatype);
            // For VAR file X and name v1 the command text is "InitializeObjForArm('X', 'v1', 0)".
            String strCommand = "InitializeObjForArm('" + dataTable.getFileVAR() + "', '" + varName + "', 0)";
            SequenceItemSysCall sisc = new SequenceItemSysCall("E", strCommand, codProgram);
            // Error code 32982041 is in the ignore list of this call.
            sisc.setIgnoreErrorCodes(new int[]{32982041});
            sisc.enableLogIssueCommand(false);
            SequenceItem[] siList = new SequenceItem[]{sivn, sivc, sisc};
            Object pageFrame = execCommands(siList, null);
            ((PageFrame) pageFrame).addFrameListener(new PageFrameListener() {
              @Override public void onFrameOpen(PageFrame f) { }

              @Override
              public void onFrameClosed(PageFrame f) {
                SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);
                if (sep.getStatus() == 2) {
                  // The insert is logged only when the whole sequence ends with status 2.
                  CEDPUtilities.logAction(MainCEDPHandler.getSystemConnection(), 32968725, new String[]{title, varName});
                }
              }
            });
          }
        }
      });
    }
  }

  /**
   * Needs a selected, editable row; the delete call runs through execCommands with the
   * ARE_YOU_SURE text as its prompt and is marked as skippable on error.
   */
  private void onMenuDeleteRow() {
    String varProgram = dataTable.getFileVAR();
    int rowSelected = tblData.getSelectedRow();
    if (rowSelected != -1) {
      if (dataTable.getRowEditable(rowSelected)) {
        String varName = dataTable.getVariableName(rowSelected);
        SequenceItemSysCall sisc = new SequenceItemSysCall("MEV", varProgram, varName);
        sisc.setActionLog(32968726, new String[]{varProgram, varName});
        sisc.enableLogIssueCommand(false);
        sisc.canSkipOnError = true;
        execCommands(sisc, get("ARE_YOU_SURE"));
      } else {
        showMessage(dataTable.getVariableName(rowSelected) + ": " + get("ITEM_NOT_EDITABLE"), 3);
      }
    } else {
      showMessage(get("NO_ITEM_SELECTED"), 1);
    }
  }
  /**
   * The copy source marked by Select Row or Select Cell; -1 means nothing is marked. A marked row
   * with column -1 stands for the whole row.
   */
  private int rowIndexdSelected = -1;
  private int columnIndexSelected = -1;

  private void onMenuSelectRow() {
    // The old mark is cleared first, so only one source is ever marked.
    onMenuDeselect();
    rowIndexdSelected = tblData.getSelectedRow();
    if (rowIndexdSelected != -1) {
      dataTable.setCopied(rowIndexdSelected, -1, true);
    }
  }

  private void onMenuSelectCell() {
    onMenuDeselect();
    rowIndexdSelected = tblData.getSelectedRow();
    columnIndexSelected = tblData.getSelectedColumn();
    if ((rowIndexdSelected != -1) && (columnIndexSelected != -1)) {
      dataTable.setCopied(rowIndexdSelected, columnIndexSelected, true);
    }
  }

  /**
   * Copies from the marked source to the cell now selected; the target row must be editable, and
   * copy returning false means the data types do not match.
   */
  private void onMenuCopyPaste() {
    int rowIndexSelected = tblData.getSelectedRow();
    int columnSelected = tblData.getSelectedColumn();
    if (dataTable.getRowEditable(rowIndexSelected)) {
      if (!dataTable.copy(rowIndexdSelected, columnIndexSelected, rowIndexSelected, columnSelected)) {
        showMessage(get("MISMATCH_DATATYPE"), 3);
      }
    } else {
      showMessage(dataTable.getVariableName(rowIndexSelected) + ": " + get("ITEM_NOT_EDITABLE"), 3);
    }
  }

  private void onMenuDeselect() {
    // Receives the current mark, possibly -1 and -1, before both indices are reset.
    dataTable.deselect(rowIndexdSelected, columnIndexSelected);
    rowIndexdSelected = -1;
    columnIndexSelected = -1;
  }

  /**
   * Clears the modify flags only on rows that report a modification; no model event is fired here.
   */
  private void onMenuUndoChanges() {
    int rowCount = dataTable.getRowCount();
    for (int i = 0; i < rowCount; i++) {
      if (dataTable.isRowModified(i)) {
        dataTable.variables.clearModify(i);
      }
    }
  }

  private void onMenuAutoApply() {
    if (isAutoApply) {
      isAutoApply = false;
      menuTable.setLed(ID_ACT_TABLE_AUTO_APPLY, isAutoApply);
    } else {
      isAutoApply = true;
      menuTable.setLed(ID_ACT_TABLE_AUTO_APPLY, isAutoApply);
    }
  }

  @Override
  public void selectionChanged(TPTable source, int newRow, int newCol) {
    if (newCol < 0) {
      return;
    }
    lblFooterTip.setText(dataTable.getColumnTip(newCol));
    lblFooterProgram.setText(get("OWNER_PROG") + dataTable.variables.getVariableAt(newRow).getOwnerProgram());
  }

  @Override
  public void itemClicked(TPTable source, final int row, final int col, int type) {
    // Only clicks of type 1 on a real column open an editor, and only when the table,
    // auto-editing, the column and the row all allow editing.
    if (type == 1) {
      if (col < 0) {
        return;
      }
      if (dataTable.getTableEditable() && dataTable.getTableAutoEditable() && dataTable.getColumnEditable(col) && dataTable.getRowEditable(row)) {
        int editorType = dataTable.getColumnType(col);
        // The editor starts from the cell's toString text, which checkUNINIT then tests.
        String initValue = dataTable.getColumnAt(row, col).toString();
        String messageKeyboard = dataTable.getVariableName(row) + "." + dataTable.getColumnTitle(col);
        Number number;
        // editor type: 2 integer, 3 real, 4 boolean, 5 string
        switch (editorType) {
          case 4: {
            Vector booleanCombo = new Vector();
            booleanCombo.add("TRUE");
            booleanCombo.add("FALSE");
            final PageSelectionValue psv = new PageSelectionValue(booleanCombo);
            psv.setInitialValue(initValue);
            psv.setAutomaticEdit(true);
            psv.setMessage(messageKeyboard);
            showDialog(psv, new PageFrameListener() {
              @Override public void onFrameOpen(PageFrame frame) { }

              @Override
              public void onFrameClosed(PageFrame frame) {
                if (psv.getExitCode() == 104) {
                  String val = psv.getValue();
                  validateValue(row, col, val);
                }
              }
            });
            break;
          }
          case 5: {
            final PageInputString pis = new PageInputString();
            if (checkUNINIT(initValue)) {
              pis.setInitialValue("");
            } else {
              pis.setInitialValue(initValue);
            }
            pis.setAutomaticEdit(true);
            pis.setMessage(messageKeyboard);
            showDialog(pis, new PageFrameListener() {
              @Override public void onFrameOpen(PageFrame frame) { }

              @Override
              public void onFrameClosed(PageFrame frame) {
                if (pis.getExitCode() == 104) {
                  String val = pis.getValue();
                  validateValue(row, col, val);
                }
              }
            });
            break;
          }
          // An integer column with an item list is edited by choosing from that list; the chosen
          // index is mapped through the item values when they exist. For items Low and High with
          // values 10 and 20, choosing High stores 20; without values it stores the index 1. This
          // path stores the value directly and skips validateValue.
          case 2: {
            Vector<String> vItemList = dataTable.getColumnItemList(col);
            if (vItemList != null) {
              final PageSelectionValue psv = new PageSelectionValue(vItemList);
              psv.setInitialValue(initValue);
              psv.setAutomaticEdit(true);
              psv.setMessage(messageKeyboard);
              showDialog(psv, new PageFrameListener() {
                @Override public void onFrameOpen(PageFrame frame) { }

                @Override
                public void onFrameClosed(PageFrame frame) {
                  if (psv.getExitCode() == 104) {
                    int iVal = psv.getSelectedIndex();
                    Vector<Integer> vItemValues = dataTable.getColumnItemValues(col);
                    if (vItemValues != null) {
                      iVal = vItemValues.elementAt(iVal);
                    }
                    dataTable.setColumnValue(row, col, iVal);
                    if (isAutoApply) {
                      onMenuApply(null);
                    }
                  }
                }
              });
            } else {
              // Without an item list, a number dialog is used with the column's integer maximum,
              // minimum and step; the false argument asks for the integer forms.
              final PageInputNumber pii = new PageInputNumber(false);
              if (checkUNINIT(initValue)) {
                pii.setInitialValue("0");
              } else {
                pii.setInitialValue(initValue);
              }
              pii.setAutomaticEdit(true);
              pii.setMessage(messageKeyboard);
              Number numberMax = dataTable.getMax(col, false);
              pii.setMax(numberMax);
              Number numberMin = dataTable.getMin(col, false);
              pii.setMin(numberMin);
              number = dataTable.getStep(col, false);
              pii.setStepSmall(number);
              int visibility = dataTable.getVisibility(numberMax, numberMin);
              pii.setMinMaxVisibility(visibility);
              showDialog(pii, new PageFrameListener() {
                @Override public void onFrameOpen(PageFrame frame) { }

                @Override
                public void onFrameClosed(PageFrame frame) {
                  if (pii.getExitCode() == 104) {
                    // The entered Number is converted with intValue before validation.
                    Integer val = pii.getValue().intValue();
                    validateValue(row, col, val);
                  }
                }
              });
            }
            break;
          }
          case 3: {
            // With column precision 2, the format always shows two decimals, so 12.5 reads
            // "12.50"; at most six integer digits are shown.
            final PageInputNumber pid = new PageInputNumber(true);
            pid.setAutomaticEdit(true);
            pid.setMessage(messageKeyboard);
            DecimalFormat format = new DecimalFormat();
            int prec = dataTable.getPrec(col);
            format.setMaximumFractionDigits(prec);
            format.setMinimumFractionDigits(prec);
            format.setMaximumIntegerDigits(6);
            pid.setFormatter(format);
            if (checkUNINIT(initValue)) {
              pid.setInitialValue("0");
            } else {
              pid.setInitialValue(initValue);
            }
            Number numberMax = dataTable.getMax(col, true);
            pid.setMax(numberMax);
            Number numberMin = dataTable.getMin(col, true);
            pid.setMin(numberMin);
            number = dataTable.getStep(col, true);
            pid.setStepSmall(number);
            int visibility = dataTable.getVisibility(numberMax, numberMin);
            pid.setMinMaxVisibility(visibility);
            showDialog(pid, new PageFrameListener() {
              @Override public void onFrameOpen(PageFrame frame) { }

              @Override
              public void onFrameClosed(PageFrame frame) {
                if (pid.getExitCode() == 104) {
                  Double val = pid.getValue().doubleValue();
                  validateValue(row, col, val);
                }
              }
            });
            break;
          }
          default:
            // Any other editor type falls back to a plain string dialog with no message line.
            final PageInputString pisDefault = new PageInputString();
            pisDefault.setInitialValue(initValue);
            pisDefault.setAutomaticEdit(true);
            showDialog(pisDefault, new PageFrameListener() {
              @Override public void onFrameOpen(PageFrame frame) { }

              @Override
              public void onFrameClosed(PageFrame frame) {
                if (pisDefault.getExitCode() == 104) {
                  String val = pisDefault.getValue();
                  validateValue(row, col, val);
                }
              }
            });
        }
      }
    }
  }
   
  @SuppressFBWarnings(value="ES_COMPARING_PARAMETER_STRING_WITH_EQ", justification="Siamo interessati ai puntatori, non al testo contenuto")
  private boolean checkUNINIT(String value) {
    return value == "UNINIT";
  }

  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    // Copy/Paste and Deselect are enabled only while a copy source row is marked.
    if (e.getSource() == menuEdit) {
      boolean bEnable = false;
      if (rowIndexdSelected != -1) {
        bEnable = true;
      }
      menuEdit.setEnabled(ID_ACT_EDIT_COPY_PASTE, bEnable);
      menuEdit.setEnabled(ID_ACT_EDIT_DESELECT, bEnable);
    }
  }

  @Override public void popupMenuWillBecomeInvisible(PopupMenuEvent e) { }

  @Override public void popupMenuCanceled(PopupMenuEvent e) { }

  private void registerEvent() {
    // An event number of 0 means the table has no refresh event, and nothing is registered.
    int eventNumber = dataTable.getTableRefreshEvent();
    if (eventNumber == 0) {
      return;
    }
    Controller co = MainCEDPHandler.getSystemConnection();
    EventParameters ep = new EventParameters();
    ep.m_MessageParameters.m_Asynchronous = true;
    // The asynchronous callback only raises the flag; the table work is left to the timer, and
    // errors are ignored.
    ep.m_MessageParameters.m_CallBack = new CEDPRunnable() {
      @Override
      public void error(EDPValue val, Object id) { }

      @Override
      public void run(EDPValue val, Object id) {
        needReloadProperties = true;
      }
    };
    refreshEvent = co.createUserEvent(eventNumber, ep);
    refreshEvent.open(new MessageParameters());
  }

  /**
   * Disables the event, closes it, then clears the reference so that later enableEvent and
   * disableEvent calls do nothing.
   */
  private void deregisterEvent() {
    if (refreshEvent != null) {
      refreshEvent.disable(new MessageParameters());
      refreshEvent.close(new MessageParameters());
      refreshEvent = null;
    }
  }

  private void enableEvent() {
    if (refreshEvent != null) {
      refreshEvent.enable(new MessageParameters());
      // Events were disabled while the page was hidden, so a reload is forced to catch up with
      // changes made meanwhile.
      needReloadProperties = true;
    }
  }

  private void disableEvent() {
    if (refreshEvent != null) {
      refreshEvent.disable(new MessageParameters());
    }
  }
  /**
   * Polls the flag every 250 ms; javax.swing.Timer runs its action on the event dispatch thread,
   * so the table, label and menu updates happen there. Each reload refreshes the properties,
   * title, tip, auto-apply item, both model structures and the column widths.
   */
  Timer tmReloadProperties = new Timer(250, new ActionListener() {

    @Override
    public void actionPerformed(ActionEvent e) {
      if (needReloadProperties) {
        dataTable.refreshProperties();
        needReloadProperties = false;
        setTableTitle();
        int col = tblData.getSelectedColumn();
        if (col != -1) {
          lblFooterTip.setText(dataTable.getColumnTip(col));
        }
        setAutoApply();
        tableModel.fireTableStructureChanged();
        tableModelFirst.fireTableStructureChanged();
        tblData.resizeColumnsWidth(690);
      }
    }
  });

  @Override
  public void requestData() {
    super.requestData();
    try {
      int rowCount = dataTable.getRowCount();
      if (!dataTable.refreshVariables()) {
        getLogger().severe("Errore in refreshVariables()");
      }
      if (dataTable.getRowCount() == rowCount) {
        tableModel.fireTableRowsUpdated(0, dataTable.getRowCount());
        tableModelFirst.fireTableRowsUpdated(0, dataTable.getRowCount());
      } else {
        dataTable.refreshProperties();
        tableModel.fireTableStructureChanged();
        tableModelFirst.fireTableStructureChanged();
        tblData.resizeColumnsWidth(690);
      }
      if (!isLocal) {
        if (((dataTable.isTableModify()) || (!dataTable.isTableSaved())) && (MainPanel.getTPSystemState().isStateLocal()) && (MainPanel.getTPSystemState().isAutoSave())) {
          onMenuSave();
        }
      }
      // Updated after the check, so the auto-save fires once per change into the local state.
      isLocal = MainPanel.getTPSystemState().isStateLocal();
    } catch (Exception e2) {
      // Only the first exception is logged, because the flag is never reset.
      if (!exception) {
        getLogger().severe("Exception in invocation target " + e2);
        e2.printStackTrace();
        exception = true;
      }
    }
    setTableTitle();
  }

  private void setTableTitle() {
    // A pending apply is reported in preference to a pending save, so only one suffix is added.
    String tableTitle = dataTable.getTableTitle();
    if (dataTable.isTableModify()) {
      tableTitle += " (" + get("NOT_APPLY") + ")";
    } else if (!dataTable.isTableSaved()) {
      tableTitle += " (" + get("NOT_SAVED") + ")";
    }
    lblTitle.setText(tableTitle);
  }
  boolean exception = false;

  @Override
  public int getThreadMillis() {
    return (100);
  }

  public boolean isOkCancelMode() {
    return okCancelMode;
  }

  /**
   * Rebuilds the softkeys so that OK and Cancel appear or drop out; dataTable must already exist,
   * because setSoftkey calls setAutoApply.
   */
  public void setOkCancelMode(boolean okCancelMode) {
    this.okCancelMode = okCancelMode;
    setSoftkey();
  }

  /**
   * Sends the value as text for server-side validation against the column name, in the table's COD
   * program and type. Only when that sequence ends with status 2 is the original object (String,
   * Integer or Double) written to the cell, followed by an apply if auto-apply is on.
   */
  private void validateValue(final int rowIndex, final int columnIndex, final Object value) {
    String strValue = String.valueOf(value);
    String columnName = dataTable.getColumnName(columnIndex);
    String codProgram = dataTable.getFileCOD();
    String typeName = dataTable.getTypeName();
    SequenceItemValidateValue sivv = new SequenceItemValidateValue(strValue, columnName, codProgram, typeName);
    Object _pageFrame = execCommands(sivv, null);
    PageFrame pageFrame = (PageFrame) _pageFrame;
    pageFrame.addFrameListener(new PageFrameListener() {
      @Override public void onFrameOpen(PageFrame f) { }

      @Override
      public void onFrameClosed(PageFrame f) {
        SequenceExecutionPage sep = (SequenceExecutionPage) f.getPageAt(0);

        if (sep.getStatus() == 2) {
          dataTable.setColumnValue(rowIndex, columnIndex, value);
          if (isAutoApply) {
            onMenuApply(null);
          }
        }
      }
    });
  }

    /**
     * Created in initComponents, which both constructors call before anything else touches these
     * components.
     */
    private JScrollPane scrollPane;
    private TPTable tblData;
    private JLabel lblFooterProgram;
    private JLabel lblTitle;
    private JLabel lblFooterTip;
}
