/*
 * Shows the variables of one table data file, taken from a ConnectionDataProg, as a Swing table
 * with a separate row-header table beside it, and lets the user edit cells, add, delete, apply and
 * save. The DataTable built in the constructor holds the values and feeds both table models, so
 * cell edits go to DataTable.setColumnValue and updateDataTable then fires change events on both
 * models. Cell edits open a dialog chosen by column type and write back only when that dialog
 * closes with exit code 104. Insert, delete, apply and save build SequenceItem lists, run them
 * through the owning page's execCommands and react when the returned frame closes with status 2;
 * save runs apply as its first step. When the connection has no file with the given name, no table
 * is built and the methods that check dataTable do nothing.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ConnectionDataProg;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceCallback;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCallback;
import com.fenretro.lib.util.sequenceexecution.SequenceItemDataApply;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSetProgramModified;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemValidateName;
import com.fenretro.lib.util.sequenceexecution.SequenceItemVarCreate;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageSelectionValue;
import com.fenretro.pages.data.DataTable;
import com.fenretro.pages.data.DataTableModel;
import com.fenretro.pages.data.DataTableModelFirst;
import com.fenretro.pages.data.DataTableRenderer;
import com.fenretro.pages.data.DataVariable;
import com.fenretro.pages.data.RowHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** This class represent the graphical component which shows the values of a var file */
public class ApplTPPanelData extends JPanel implements TPTableListener, TPButtonListener,
    javax.swing.event.PopupMenuListener{

  /**
   * Model of the main value table, built over dataTable; updateDataTable fires row or structure
   * events on it.
   */
  protected DataTableModel modelDataFC = null;
  /**
   * Main value table; its selected row is the row that delete and the current-value getters and
   * setter work on.
   */
  protected TPTable tablelDataFC = null;
  /**
   * Values and metadata of the shown file, shared by both table models; stays null when the file
   * was not found, which is what the guards in the public methods test.
   */
  protected DataTable dataTable = null;
  /**
   * Descriptor of the table data file returned by the connection; its name and datatype are reused
   * later when logging and creating new variables.
   */
  protected TPDataFile td = null;
  /**
   * Model of the row-header table, kept in step with modelDataFC by firing the same events on
   * both.
   */
  protected DataTableModelFirst tableModelFirst = null;
  /**
   * HTML fragments gathered by onMenuApply, one per modified column with a non-empty change
   * message, each ending in "<br>"; it is cleared only after it has been shown.
   */
  private String messageOnChange = "";

  
  /** This class represent the graphical component which shows the values of a var file
   * @param  conPDL must be a ConnectionDataProg
   * @param  tableName name of the table data file to show
   * @param  sizeMode mode of resizing column when the panel is resized
   */
  public ApplTPPanelData(ConnectionDataProg conPDL,String tableName,int sizeMode) 
  {
    
    // The rest of the construction depends on this lookup; with a null result the panel stays
    // empty and holds no children.
    td = conPDL.getTableDataFile(tableName);
    if(td!=null)
    {   
    // The DataTable is created first because both the main model and the row-header model read
    // from it.
    dataTable = new DataTable(td.getName(),td.getDescription(),td.getMte());
    modelDataFC= new DataTableModel(dataTable);
    tablelDataFC = new TPTable();
    JScrollPane scrollPane = new JScrollPane(tablelDataFC);
    tablelDataFC.setModel(modelDataFC);
    DataTableRenderer dataTableRenderer=new DataTableRenderer();
    tablelDataFC.setDefaultRenderer(Object.class,dataTableRenderer);
    tableModelFirst = new DataTableModelFirst(dataTable);
    // The row header gets its own model over the same DataTable so that its rows line up with the
    // value rows.
    tablelDataFC.viewRowHeader(tableModelFirst);
    // One height is used for the table rows, the header and the row-header rows, so rows on both
    // sides stay level; for example, 29-pixel rows against 29-pixel header rows.
    int h=29;
    tablelDataFC.setRowHeight(h);
    tablelDataFC.setShowGrid(true);
    // Only the height of this preferred size matters for matching the rows; the width of 1000 is a
    // fixed value.
    tablelDataFC.getTableHeader().setPreferredSize(new Dimension(1000, h));
    tablelDataFC.getTableHeader().setReorderingAllowed(false);
    // Single-row selection is required because delete, the current-value getters and
    // setCurrentValue all read one selected row through getSelectedRow.
    tablelDataFC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    tablelDataFC.setColumnSelectionAllowed(false);
    tablelDataFC.setRowSelectionAllowed(true);
    // The panel receives the table's click and selection callbacks; only itemClicked acts on them.
    tablelDataFC.addTableListener(this);
	 
    TPTable tblRowHeader = tablelDataFC.getTableRowHeader();
    tblRowHeader.setShowHorizontalLines(true);
    tblRowHeader.setShowVerticalLines(true);
    tblRowHeader.setGridColor(FenretroColors.black);
    RowHeaderRenderer rowHeaderRenderer= new RowHeaderRenderer();
    tblRowHeader.setDefaultRenderer(Object.class,rowHeaderRenderer);
    tblRowHeader.setRowHeight(h);
	 // The panel is made non-opaque so that its parent shows through behind the scroll pane.
	 setOpaque(false);
	 
    this.setLayout(new BorderLayout());
    this.add(scrollPane,BorderLayout.CENTER);
    // sizeMode comes from the caller, and the fixed column width total of 690 is applied after it;
    // updateDataTable applies the same total after a structure change.
    tablelDataFC.setAutoResizeMode(sizeMode);
    tablelDataFC.resizeColumnsWidth(690);

    }

  }
  
  /** This method retrieve the i18n string from the properties file named after this class
   * 
   * @return String
   * */
  public String get(String key){
    // The bundle path is built from the runtime class's simple name, so a subclass reads its own
    // properties file: here "com/fenretro/appl/properties/ApplTPPanelData".
    return TPResourceBundle.get("com/fenretro/appl/properties/" + getClass().getSimpleName(), key);
  }

  /**
   * The popup menu, button and selection callbacks below have empty bodies and are kept only to
   * meet the interfaces.
   */
  @Override
  public void popupMenuCanceled(PopupMenuEvent arg0){
  }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0)
  {
  }

  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent arg0)
  {
  }
    
  @Override
  public void onButtonEvent(TPButtonEvent e) {}

  @Override
  public void selectionChanged(TPTable source, int newRow, int newCol){}

  /** shows a dialog for editing row and colum value selected by user
   * 
   * */
  @Override
  public void itemClicked(TPTable source, int row, int col, int type){
    // Nothing can be edited when the file was not found at construction time.
    if(dataTable != null){
      
        // 1 = double click
        if(type == 1){
          // A negative column means no data cell was hit, so no editor opens.
          if(col < 0)
            return;
          // A cell opens an editor only when the table is editable, the table allows automatic
          // editing and this column is editable; if any one of these is false, the double click is
          // ignored.
          if(dataTable.getTableEditable() && dataTable.getTableAutoEditable() && dataTable.getColumnEditable(col)){
            int editorType = dataTable.getColumnType(col);
            // The current value is passed to the dialog as text; the marker "UNINIT" is replaced
            // with a default by the numeric and string editors.
            String initValue = dataTable.getColumnAt(row,col).toString();
            // The dialog prompt names the cell as variable name and column title joined by a dot,
            // for example "v1" and "speed" give "v1.speed".
            String messageKeyboard = dataTable.getVariableName(row) + "." + dataTable.getColumnTitle(col);
            
            // Shared by the numeric branches to carry the step value into the dialog.
            Number number;
            switch(editorType){
              // Column types that match no case get a plain string editor with no prompt message
              // and no "UNINIT" replacement.
              default: {
                final PageInputString pisDefault = new PageInputString();
                pisDefault.setInitialValue(initValue);
                pisDefault.setAutomaticEdit(true);
                APPLUtils.showApplDialog(pisDefault, new PageFrameListener() {
                  @Override
                  public void onFrameOpen(PageFrame frame) {
                  } 
                  @Override
                  public void onFrameClosed(PageFrame frame) {
                    // Dialogs return at once, so the value is written back in the close callback,
                    // and only for exit code 104; any other exit code leaves the cell as it was.
                    if(pisDefault.getExitCode() == 104){
                      String val = pisDefault.getValue();
                      dataTable.setColumnValue(row, col, val);
                    }
                    
                  }
                });
                break;
              }
                // Column type 4 is edited by choosing from the two fixed strings TRUE and FALSE,
                // and the chosen string is stored as the new value.
                case 4: {
                  Vector booleanCombo = new Vector();
                  booleanCombo.add("TRUE");
                  booleanCombo.add("FALSE");
                  final PageSelectionValue psv = new PageSelectionValue(booleanCombo);
                  psv.setInitialValue(initValue);
                  psv.setAutomaticEdit(true);
                  psv.setMessage(messageKeyboard);
                  APPLUtils.showApplDialog(psv, new PageFrameListener() {
                    @Override
                    public void onFrameOpen(PageFrame frame) {
                    } 
                    @Override
                    public void onFrameClosed(PageFrame frame) {
                      if(psv.getExitCode() == 104){
                        String val = psv.getValue();
                        dataTable.setColumnValue(row, col, val);
                      }
                      
                    }
                  });
                  break;
                }
                  
              // Column type 3 is edited as a decimal number, shown with exactly the column's
              // precision: with precision 2, a value of 12.5 appears as 12.50.
              case 3: {
                final PageInputNumber pid = new PageInputNumber(true);
                pid.setAutomaticEdit(true);
                pid.setMessage(messageKeyboard);
                DecimalFormat format = new DecimalFormat();
                int prec = dataTable.getPrec(col);
                format.setMaximumFractionDigits(prec);
                format.setMinimumFractionDigits(prec);
                // The formatter also allows at most six integer digits.
                format.setMaximumIntegerDigits(6);
                pid.setFormatter(format);
                // An uninitialised cell starts the dialog at "0" instead of the "UNINIT" text.
                if(initValue.equals("UNINIT")){
                  pid.setInitialValue("0");
                }else{
                  pid.setInitialValue(initValue);
                }
 
                // Limits and step for decimal columns are read with the flag true, while integer
                // columns in type 2 read them with false.
                Number numberMax0 = dataTable.getMax(col, true);
                pid.setMax(numberMax0);
                Number numberMin0 = dataTable.getMin(col, true);
                pid.setMin(numberMin0);
                number = dataTable.getStep(col, true);
                pid.setStepSmall(number);
                // Whether the dialog shows its min and max comes from the two limits just read.
                int visibility0 = dataTable.getVisibility(numberMax0, numberMin0);
                pid.setMinMaxVisibility(visibility0);
                APPLUtils.showApplDialog(pid, new PageFrameListener() {
                  @Override
                  public void onFrameOpen(PageFrame frame) {
                  } 
                  @Override
                  public void onFrameClosed(PageFrame frame) {
                    if(pid.getExitCode() == 104){
                      // The entered number is stored as a Double, unlike the Integer stored for
                      // type 2 columns.
                      Double val = pid.getValue().doubleValue();
                      dataTable.setColumnValue(row, col, val);
                    }
                    
                  }
                });
                break;
              }
              
              // Column type 2 has two editors: an integer input when the column has no item list,
              // or a choice from the item list when it does.
              case 2: {
                Vector<String> vItemList = dataTable.getColumnItemList(col);
                if(vItemList == null){//no text values available, a number is typed in
                    // Built with false, unlike the decimal editor for type 3, and its result is
                    // stored as an Integer.
                    final PageInputNumber pii = new PageInputNumber(false);
                                           if(initValue.compareTo("UNINIT") == 0)
                                             pii.setInitialValue("0");
                                           else
                                             pii.setInitialValue(initValue);
                                           pii.setAutomaticEdit(true);
                                           pii.setMessage(messageKeyboard);
                                           Number numberMax2 = dataTable.getMax(col, false);
                                           pii.setMax(numberMax2);
                                           Number numberMin2 = dataTable.getMin(col, false);
                                           pii.setMin(numberMin2);
                                           number = dataTable.getStep(col, false);
                                           pii.setStepSmall(number);
                                           int visibility2 = dataTable.getVisibility(numberMax2, numberMin2);
                                           pii.setMinMaxVisibility(visibility2);
                                           APPLUtils.showApplDialog(pii, new PageFrameListener() {
                                             @Override
                                             public void onFrameOpen(PageFrame frame) {
                                             } 
                                             @Override
                                             public void onFrameClosed(PageFrame frame) {
                                               if(pii.getExitCode() == 104){
                                                 Integer val = pii.getValue().intValue();
                                                 dataTable.setColumnValue(row, col, val);
                                               }
                                               
                                             }
                                           });
                                           
                } else{
                  // The list shows the item texts, but what gets stored is an index or a mapped
                  // integer, never the text.
                  final PageSelectionValue psv = new PageSelectionValue(vItemList);
                  psv.setInitialValue(initValue);
                  psv.setAutomaticEdit(true);
                  psv.setMessage(messageKeyboard);
                  APPLUtils.showApplDialog(psv, new PageFrameListener() {
                    @Override
                    public void onFrameOpen(PageFrame frame) {
                    } 
                    @Override
                    public void onFrameClosed(PageFrame frame) {
                      if(psv.getExitCode() == 104){
                        // The selected position is mapped through the column's item values when
                        // they exist: with items LOW and HIGH and values 10 and 20, choosing HIGH
                        // stores 20; without values it stores index 1.
                        int iVal = psv.getSelectedIndex();
                        Vector<Integer> vItemValues = dataTable.getColumnItemValues(col);
                        if(vItemValues != null)
                          iVal = vItemValues.elementAt(iVal);
                        dataTable.setColumnValue(row, col, iVal);
                      }
                      
                    }
                  });
                  break;

                }
                break;
              }
              // Column type 5 is a string editor with a prompt, and an uninitialised cell starts
              // empty instead of showing "UNINIT".
              case 5: {
                final PageInputString pis = new PageInputString();
                if(initValue.compareTo("UNINIT") == 0)
                  pis.setInitialValue("");
                else
                  pis.setInitialValue(initValue);
                pis.setAutomaticEdit(true);
                pis.setMessage(messageKeyboard);
                APPLUtils.showApplDialog(pis, new PageFrameListener() {
                  @Override
                  public void onFrameOpen(PageFrame frame) {
                  } 
                  @Override
                  public void onFrameClosed(PageFrame frame) {
                    if(pis.getExitCode() == 104){
                      String val = pis.getValue();
                      dataTable.setColumnValue(row, col, val);
                    }
                    
                  }
                });
                
                break;
              }
                
            }
            
            
          }
        
      }
    }
  }
  
  /** Refreshes the variables and the table view */
  public void updateDataTable(){
    try {
      if(dataTable != null){
        // The row count taken before the refresh decides how much of the view must be rebuilt.
        int rowCount = dataTable.getRowCount();
        if(!dataTable.refreshVariables()){ 
          // A failed refresh is only printed to standard output, and the views are still updated
          // after it.
          System.out.println("Errore in refreshVariables()"); 
        }
        // When the count is unchanged, a row-update event on both models is enough to repaint the
        // values.
        if(dataTable.getRowCount() == rowCount){
          modelDataFC.fireTableRowsUpdated(0,dataTable.getRowCount());
          tableModelFirst.fireTableRowsUpdated(0,dataTable.getRowCount());
        }else{
          // When rows were added or removed, properties are reloaded and both models fire a
          // structure change, which rebuilds the columns, so the width total is applied again.
          dataTable.refreshProperties();
          modelDataFC.fireTableStructureChanged();
          tableModelFirst.fireTableStructureChanged();
          tablelDataFC.resizeColumnsWidth(690);
        }
          
      }
    } catch (Exception e){
    }
  }
  
  /** Asks the user for a variable name and creates a new row with it.
   * @param pageOwner refer to AbstractApplPage
   */
  public void onMenuInsertRow(final AbstractApplPage pageOwner){
    if(dataTable != null){
      
      // A limit of -1 lets the row count grow without bound; otherwise, once the count reaches the
      // limit the user gets a message and no dialog opens.
      int maxEntries = dataTable.getTableMaxEntries();
      if(maxEntries != -1 && dataTable.getRowCount() >= maxEntries){ //-1 -> no restrizione di maxEntries
        pageOwner.showMessage(get("UNABLE_TO_ADD"), 1);
        return;
      }
      final PageInputString pis = new PageInputString();
      // The dialog starts with the table's default name, which the user can edit.
      final String prefix = dataTable.getTableDefaultName();
      pis.setInitialValue(prefix);
      pis.setMessage(get("CHOOSE_VAR_NAME"));
      pis.setAutomaticEdit(true);
      APPLUtils.showApplDialog(pis, new PageFrameListener() {
        @Override
        public void onFrameOpen(PageFrame frame) {
        } 
        @Override
        public void onFrameClosed(PageFrame frame) {
          if(pis.getExitCode() == 104){
            // Each step of the new-variable sequence reads the code program, VAR file and type
            // name held by the data table.
            final String varName = pis.getValue();
            final String codProgram = dataTable.getFileCOD();
            final String typeName = dataTable.getTypeName();
            SequenceItemValidateName sivn = new SequenceItemValidateName(varName,codProgram,typeName);
            SequenceItemVarCreate sivc = new SequenceItemVarCreate(varName,dataTable.getFileVAR(),typeName,td.getMte().m_datatype);
            // For VAR file "PROG" and name "v1" this builds "InitializeObjForArm('PROG', 'v1',
            // 0)", which runs in the code program after the variable is created.
            String strCommand = "InitializeObjForArm('" + dataTable.getFileVAR() + "', '" + varName
            + "', 0)";
            SequenceItemSysCall sisc = new SequenceItemSysCall("E", strCommand, codProgram);
            // Only this one error code is ignored when the init command runs.
            sisc.setIgnoreErrorCodes(new int[] { 32982041 });
            sisc.enableLogIssueCommand(false);
            // Order matters: the name is validated before the variable is created, and it is
            // created before it is initialised.
            SequenceItem[] siList = new SequenceItem[]{sivn,sivc,sisc};
            final PageFrame pageFrame = pageOwner.execCommands(siList, null);
            pageFrame.addFrameListener( new PageFrameListener() {
              @Override
              public void onFrameOpen(PageFrame f) {
              }
              @Override
              public void onFrameClosed(PageFrame f) {
                // The first page of the closed frame holds the sequence result; only status 2 logs
                // the new variable under the table name and refreshes the view.
                SequenceExecutionPage sep = (SequenceExecutionPage)((SequenceExecutionPage) f.getPageAt(0));
                if(sep.getStatus() == 2){
                  CEDPUtilities.logAction(MainCEDPHandler.getSystemConnection(), 32968725, new String[]{td.getName(),varName});
                  // After a successful insert the row count differs, so updateDataTable takes the
                  // structure-change path.
                  ApplTPPanelData.this.updateDataTable();
                }
              }
            });
            
            
           
          }
          
        }
      });
    }
    
  }
  
  /** Delete a row selected by user.
   *  This method asks the user to confirm the deletion.
   * 
   * @param pageOwner refer to AbstractApplPage
   */
  public void onMenuDeleteRow(final AbstractApplPage pageOwner){
    if(dataTable != null){
      final String varProgram = dataTable.getFileVAR();
      // The selected view row is used as the data row index for the variable name.
      final int rowSelected = tablelDataFC.getSelectedRow();
      if(rowSelected != -1){
        String varName = dataTable.getVariableName(rowSelected);
        
        // Removal is a single "MEV" call with the VAR file and the variable name; the action log
        // is attached to that same item.
        SequenceItemSysCall sisc = new SequenceItemSysCall("MEV",varProgram,
            varName);
        sisc.setActionLog(32968726, new String[] {
          varProgram, varName });
        sisc.enableLogIssueCommand(false);
        sisc.canSkipOnError = true;
        // The second argument passes a confirmation text; the view is refreshed only when the
        // sequence closes with status 2.
        PageFrame pageFrame2 = pageOwner.execCommands(sisc, get("ARE_YOU_SURE"));
        pageFrame2.addFrameListener( new PageFrameListener() {
          @Override
          public void onFrameOpen(PageFrame f) {
          }
          @Override
          public void onFrameClosed(PageFrame f) {
            SequenceExecutionPage sep = (SequenceExecutionPage)(( SequenceExecutionPage) f.getPageAt(0));
            if(sep.getStatus() == 2){
              ApplTPPanelData.this.updateDataTable();
            }
          }
        });
        
      }else{
        // Nothing is deleted, and no sequence runs, when no row is selected.
        pageOwner.showMessage(get("NO_ITEM_SELECTED"), 1);
      }
    }

    
  }
  
  /** Applies the changes, saves the var programs and shows the table's save message, if any
   * @param pageOwner refer to AbstractApplPage
   */
  public void onMenuSave(final AbstractApplPage pageOwner){
      if(dataTable != null){
      // Running apply as the first item of the sequence makes sure modified values are written
      // before any program is saved.
      SequenceCallback callback = new SequenceCallback() {
        @Override
        public Object onCommand() {
          ApplTPPanelData.this.onMenuApply(pageOwner);
          return null;
        }
      };
      
      Vector<String> programs = dataTable.getPrograms();
      
      // The sequence holds one apply callback, one save call per program and a final signal
      // command, so three programs give five items.
      SequenceItem[] siscList = new SequenceItem[programs.size() + 2];
      siscList[0] = new SequenceItemCallback(callback,"APPLY");
      
      String varPath = dataTable.getTableVarPath();
      for(int i=0;i<programs.size();i++){
        String nameProgram = programs.elementAt(i);
        SequenceItemSysCall sisc=null;
        
        String strNewName,strCmdArray[];
        // With a VAR path set, each program is saved with "MS/A" to a target name: a path ending
        // in ".var" is used as is, one ending in a backslash gets the program name appended, and
        // otherwise a backslash and the name are added, so "C:\data" and "P1" give "C:\data\P1".
        if(varPath != null){
          if(varPath.toLowerCase().endsWith(".var"))
            strNewName = varPath;
          else if(varPath.endsWith("\\"))
            strNewName = varPath + nameProgram;
          else
            strNewName = varPath + "\\" + nameProgram;
          strCmdArray = new String[] {
              "MS/A",nameProgram,
              strNewName};
        }
        else{
          // Without a VAR path, each program is saved with "MS/D" and the program name only.
          strCmdArray = new String[] {
              "MS/D",nameProgram };
            }
        sisc = new SequenceItemSysCall(strCmdArray);
        sisc.enableLogIssueCommand(false);
        sisc.setActionLog(32968724, new String[]{ nameProgram});
        siscList[i + 1] = sisc;
      }


          
          int SIGNAL_SAVE = 1;
          // For type name "T" this builds "T_signal :=1", run in the code program as the last
          // step.
          String variableSignal = dataTable.getTypeName() + "_signal " + ":=" + Integer.toString(SIGNAL_SAVE);
          SequenceItemSysCall sisc = new SequenceItemSysCall("E",
          variableSignal, dataTable.getFileCOD());
          // The signal step is skipped without stopping the sequence when it fails.
          sisc.skipAutomaticallyOnError = true;
          siscList[programs.size() + 1] = sisc;
          
      
      final PageFrame pageFrame = pageOwner.execCommands(siscList, null);
      pageFrame.addFrameListener(new PageFrameListener() {

        @Override
        public void onFrameOpen(PageFrame f) {
        }

        @Override
        public void onFrameClosed(PageFrame f) {
          SequenceExecutionPage sep = (SequenceExecutionPage)(( SequenceExecutionPage) f.getPageAt(0));
          if(sep.getStatus() == 2){
            // The table's save message is shown, wrapped in HTML, only after a successful sequence
            // and only when it is not null.
            String messageOnSave = dataTable.getTabledMsgOnSave();
            if(messageOnSave != null){
              pageOwner.showMessage("<html>"+messageOnSave+"</html>",1);
            }
          }
        }
      });
        
      }
  }
  
  /** Applies the modified variables and shows the change messages of the modified columns
   * @param pageOwner refer to AbstractApplPage
   */
  public void onMenuApply(final AbstractApplPage pageOwner){
    if(dataTable != null){
    // Modified variables become apply items and modified VAR programs become program-modified
    // items; the change messages are gathered by column.
    Vector<DataVariable> modVariables = dataTable.getModifiedVariables();
    Vector<String> modPrograms = dataTable.getModifiedProgramsVar();
    
    //controllo se in qualche cella sia stato generato un evento onchange
    boolean globalColumnModify[] = new boolean[dataTable.getColumnsCount()];
    for(int row = 0;row < dataTable.getRowCount();row++){
      for(int col = 0;col < dataTable.getColumnsCount();col++){
        if(dataTable.isColumnModified(row,col)){
          globalColumnModify[col] = true;
        }
      }
        
    }
    for(int i=0;i<globalColumnModify.length;i++){
      if(globalColumnModify[i]){
        String message = dataTable.getColumnMsgOnChange(i);
        // Empty messages are skipped, and each kept message ends with "<br>" so that, when shown,
        // the messages appear on separate lines.
        if(!message.equals("")){
          messageOnChange = messageOnChange + message + "<br>";
        }
          
      }
    }
    // With no modified variables no sequence runs, and the gathered messages remain in
    // messageOnChange.
    if(modVariables.size() > 0){ 
      // Apply items for every variable come first, then the program-modified items, each of these
      // built with flag value 16384.
      SequenceItem[] sidaList = new SequenceItem[modVariables.size() + modPrograms.size()];

      int seqIndex = 0;
      for(int i=0;i<modVariables.size();i++) {
          SequenceItemDataApply sida = new SequenceItemDataApply(modVariables.get(i), get("ID_APPLY"));
          sidaList[seqIndex++] = sida;
      }
      
      for (int i = 0; i < modPrograms.size(); i++) {
          SequenceItemSetProgramModified sispm = new SequenceItemSetProgramModified(modPrograms.elementAt(i),16384);
          sidaList[seqIndex++] = sispm;
      }
      
      final PageFrame pageFrame = pageOwner.execCommands(sidaList,null);
      pageFrame.addFrameListener(new PageFrameListener() {

        @Override
        public void onFrameOpen(PageFrame f) {
        }

        @Override
        public void onFrameClosed(PageFrame f) {
          SequenceExecutionPage sep = (SequenceExecutionPage)(( SequenceExecutionPage) f.getPageAt(0));
          // The collected messages are shown once, as HTML, after a successful apply and then
          // cleared.
          if(sep.getStatus() == 2 ){
            if(!messageOnChange.equals("")){
              pageOwner.showMessage("<html>" + messageOnChange + "</html>", 1);
              messageOnChange = "";
            }
          }
        }
      });
        
      }
    }
  }
  
  /**
   * Reads one column from the main table for every row it currently has.
   */
  public ArrayList<Object> getColValues(int col){
    ArrayList<Object> res = new ArrayList<>();
    for(int i=0;i<tablelDataFC.getRowCount();i++)
      res.add(tablelDataFC.getValueAt(i, col));
    return(res);
  }
  
  /**
   * Reads column 0 of the row-header model for every row.
   */
  public ArrayList<Object> getColHeaderValue(){
    ArrayList<Object> res = new ArrayList<>();
    for(int i=0;i<tableModelFirst.getRowCount();i++)
      res.add(tableModelFirst.getValueAt(i, 0));
    return(res);
  }
  
  /**
   * Returns null when no row is selected; otherwise column 0 of the row-header model for the
   * selected row.
   */
  public Object getCurrentColHeaderValue(){
    int row = tablelDataFC.getSelectedRow();
    if(row == -1)
      return(null);
    return(tableModelFirst.getValueAt(row, 0));
  }
  
  /**
   * Reads column 0 of the main table at the selected row, or returns null when no row is selected.
   */
  public Object getCurrentColValue(){
    int row = tablelDataFC.getSelectedRow();
    if(row == -1)
      return(null);
    return(tablelDataFC.getValueAt(row, 0));
  }
  
  /**
   * The value goes into the data table at the selected row; with no selection nothing changes.
   */
  public void setCurrentValue(int col,Object newValue){
    int row = tablelDataFC.getSelectedRow();
    if(row != -1)
      dataTable.setColumnValue(row,col, newValue);
  }
  
  /**
   * Writes straight to the data table; the row and column are not checked here.
   */
  public void setValue(int row,int col,Object newValue){
    dataTable.setColumnValue(row,col, newValue);

  }
  
  /**
   * Reports false when the file was not found at construction time.
   */
  public Boolean isTableModify(){
    Boolean res = false;
    if(dataTable!=null)
      res=dataTable.isTableModify();
    return res;
  }

}
