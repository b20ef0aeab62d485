/*
 * Dialog for filling in the tokens of a record-setup line: a combo chooses a setup from the
 * program's grammar and a table lists its tokens with their values. Clicking a row opens an editor
 * chosen by the token's rule: a target editor, a typed input dialog, a data-page picker or a
 * set/unset toggle. Each editor writes straight into the token's sx_value and refreshes the shared
 * table model. enableOK re-checks the tokens on show and after each selection change to drive menu
 * entry 6. The OK button is also re-validated before the base class handles it. In edit-line mode
 * the combo is locked and two extra commands, free edit and clear, are installed.
 */
package com.fenretro.pages.ide.nodal;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPdline;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPtarget;
import com.fenretro.lib.network.cedp.EDPyeRule;
import com.fenretro.lib.network.cedp.Grammar;
import com.fenretro.lib.network.cedp.LineToken;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.RecSetupData;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageSelectionValue;
import com.fenretro.pages.data.DataVariable;
import com.fenretro.pages.data.PageData;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;

public class PageEditNodalRecSetup extends AbstractTPDialog implements TPButtonListener, TPTableListener
{
	private ProgramData programData = null;

	/**
	 * The setup being filled in. onExitEdit replaces it with the copy() of the grammar entry
	 * picked in the combo, and getData returns it to the caller.
	 */
	private RecSetupData	data = null;

	/**
	 * Tokens of the line passed in by the caller; getTokens hands them back and verifyUserInput
	 * checks them on OK.
	 */
	private Vector<LineToken>	tokens = null;
	
	/**
	 * Menu positions of the free-edit and clear commands. Position 1 is also what the constructor
	 * and selectionChanged enable or disable, so the clear entry starts disabled.
	 */
	private final static int	POS_FREEEDIT = 0;
	private final static int	POS_CLEAR = 1;
	
	private final static String	ID_FREEEDIT = "FREE_EDIT";
	private final static String	ID_CLEAR = "ID_TOGGLE";
	
	/**
	 * Exit code set when the user asks for free editing, so the caller can tell that close apart
	 * from an ordinary one.
	 */
	public final static int	RETURN_FREE_EDIT = 3;

	/**
	 * Choice offered in the boolean list for leaving an optional value unset; it reads the same as
	 * the "--" the table model shows for a null value.
	 */
	private static String UNINIT = "--";
	
	/**
	 * Single model shared with tokensTable through initTable. This dialog reads rows from it
	 * directly, so row numbers here are the model's filtered rows, not indexes into data's token
	 * vector.
	 */
	private PageEditNodalRecSetupTableModel tableModel = new PageEditNodalRecSetupTableModel();
	
	// Constructor
	public PageEditNodalRecSetup()
	{
		// initTable must run before any setTokens call, since the table forwards tokens only once
		// its model is a PageEditNodalRecSetupTableModel.
		initComponents();
		
		tokensTable.initTable(tableModel);
		
		tokensTable.addTableListener(this);
		
		defaultMenuData.setEnabled(1, false);
	}

	/**
	 * isEditLine chooses between two modes. Editing an existing line shows the tokens vector with
	 * target tokens hidden. Otherwise the combo is filled and the table shows data's tokens with
	 * targets listed.
	 */
	public PageEditNodalRecSetup(RecSetupData data, Vector<LineToken> tokens, ProgramData programData, EDPdline line, boolean isEditLine)
	{
		this();
		
		this.programData = programData;
		
		this.data = data;
		
		this.tokens = tokens;
		
		if(isEditLine)
		{
			// Adatatta la prima pagina per i record
			defaultMenuData.setBundle("PageIDE");
			
			defaultMenuData.setCommand(POS_FREEEDIT, ID_FREEEDIT, this);
			
			defaultMenuData.setCommand(POS_CLEAR, ID_CLEAR, this);
			
			tokensTable.setTokens(programData, tokens, false);

			cbStatements.setEnabled(false);
			
			// Disabled, the combo only displays the trimmed text of the line being edited.
			cbStatements.setText(line.toString().trim());
		}
		else
		{
			updateStatements();
			
			tokensTable.setTokens(programData, data.getTokens(), true);
		}
	}
	
	// Aggiorna lo stato del tasto OK
	@Override
	public void onShow()
	{
		enableOK();
	}
	
	@SuppressWarnings("unchecked") // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        cbStatements = new TPComboBox();
        scrollPane1 = new JScrollPane();
        tokensTable = new com.fenretro.pages.ide.nodal.PageEditNodalRecSetupTable();

        tokensTable.setShowHorizontalLines(true);
        tokensTable.setShowVerticalLines(true);
        tokensTable.setRowHeight(30);
        tokensTable.setFont(tokensTable.getFont().deriveFont(tokensTable.getFont().getSize() + 2f));
        scrollPane1.setViewportView(tokensTable);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGap(21, 21, 21)
                    .addGroup(layout.createParallelGroup()
                        .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
                        .addComponent(cbStatements, GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE))
                    .addGap(19, 19, 19))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addGap(42, 42, 42)
                    .addComponent(cbStatements, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                    .addGap(20, 20, 20))
        );
    }// </editor-fold>//GEN-END:initComponents
	
	/**
	 * Fills the combo with one label per setup, in the order getListRecSetups(15, false) returns
	 * them. onExitEdit relies on that order, because it maps the selected index back into a fresh
	 * call with the same arguments.
	 */
	private void updateStatements()
	{
		if((programData!=null)&&(programData.getGrammar()!=null))
		{
			Grammar grammar = programData.getGrammar();
	
			// Popola la combo con le RecSetup definite nella grammatica
			Vector recSetupList = grammar.getListRecSetups(15, false);
			for (int i=0; i<recSetupList.size(); i++)
			{
				RecSetupData statement = (RecSetupData)recSetupList.elementAt(i);
				cbStatements.addItem(statement.getLabel());
			}
			
			// Editable is switched on only around the selection calls and set back to false
			// afterwards.
			cbStatements.setEditable(true);

			if(data!=null&&data.getTokens()!=null)
			{
				cbStatements.setSelectedItem(data.getLabel());
			}
			else
			{
				// With no setup tokens yet, the combo shows the bundle's EMPTY text instead of a
				// setup label.
				cbStatements.setSelectedItem(get("EMPTY"));
			}
			
			cbStatements.setEditable(false);
		}
	}
	
	@Override
	public String get(String key)
	{
		// Every key is looked up in the PageIDE bundle, so EMPTY and INVALID_DATA come from there.
		return(get("PageIDE", key));
	}
	
	@Override
	public void onExitEdit(TPComponent comp)
	{
		// Leaving the combo loads the chosen setup; leaving any other component only rebuilds the
		// table from the current data.
		if(comp == cbStatements && programData!=null)
		{
			int index = cbStatements.getSelectedIndex();
			
			// A negative index means no list entry is selected, and data stays as it was.
			if(index<0)
				return;
			
			Grammar grammar = programData.getGrammar();
			
			Vector recSetupList = grammar.getListRecSetups(15, false);

			RecSetupData statement = (RecSetupData)recSetupList.elementAt(index);
			
			// From here on the table edits the object returned by copy(), not the grammar's own
			// entry.
			data = (RecSetupData)statement.copy();

			// Iteri tutti i token per aggiornarli con i dati del record
			Vector t = data.getTokens();

			for (int nToken = 0; nToken < t.size(); nToken++)
			{
				LineToken token = (LineToken) t.elementAt(nToken);

				// Target tokens without an EDPtarget value get a new one, so the model renders
				// them through getRecMenuFormat.
				if (token.getRule().isTarget(programData.getGrammar())
					&& !(token.sx_value instanceof EDPtarget))
				{
					token.sx_value = new EDPtarget();
				}
			}
			
			tokensChanged();
		}
		else
		{
			tokensChanged();
		}
	}
	
	/**
	 * Rebuilds the table from data's tokens, targets included, or disables it when there is no
	 * setup or it has no tokens.
	 */
	public void tokensChanged()
	{
		if(data!=null&&data.getTokens()!=null)
		{
			tokensTable.setEnabled(true);

			tokensTable.setTokens(programData, data.getTokens(), true);
		}
		else
		{
			tokensTable.setEnabled(false);

			tokensTable.setSize(1, 4);
		}
	}
	
	@Override
	public void selectionChanged(TPTable source, int newRow, int newCol)
    {
		// The clear entry is enabled only for a selected optional token that currently has a
		// value; OK validity is then recomputed.
		LineToken token = tableModel.getItemAt(newRow);
		
		defaultMenuData.setEnabled(1, token != null && token.isOptional() && token.sx_value != null);
		
		enableOK();
    }

	/**
	 * Enables menu entry 6 only if every token in data passes validation: routine arguments are
	 * checked against their parent row, other tokens with isDataValid. The loop stops at the first
	 * failure, and a routine argument whose parent isn't listed also fails. With no data the entry
	 * is enabled; with data but no tokens it stays disabled, because isValid starts false.
	 */
	private void enableOK()
	{
		boolean isValid = true;
		
		if(data!=null)
		{
			isValid = false;
			
			Vector<LineToken>	ltv = data.getTokens();
			
			for(int i = 0; ltv!=null&&i < ltv.size(); i++)
			{
				LineToken token = ltv.elementAt(i);
				
				if(token.isRoutineArgument())
				{
					int nParentRow = tableModel.getRowForFSM(token.getRoutineParent());
					
					if(nParentRow < 0)
					{
						isValid = false;
						
						break;
					}
					
					LineToken parentToken = tableModel.getItemAt(nParentRow);
					
					isValid = token.isRoutineArgumentValid(parentToken);
					
					if(!isValid)
						break;
				}
				else
				{
					isValid = token.isDataValid();
					
					if(!isValid)
						break;
				}
			}
		}
		
		defaultMenuData.setEnabled(6, isValid);
	}
    
	/**
	 * Picks the editor for a clicked row by rule: target rules open PageEditTarget, modifiable
	 * rules and comments get a value dialog through showList, and anything else just toggles
	 * between set and unset.
	 */
	@Override
	public void itemClicked(TPTable source, int row, int col, int type)
    {
		if(source == tokensTable && row >= 0 && programData!=null)
		{
			LineToken token = tableModel.getItemAt(row);
	
			// Every listed row has a rule, because the model's setTokens drops tokens whose rule
			// is null.
			EDPyeRule rule = token.getRule();
	
			if (rule.isTarget(programData.getGrammar()))
			{
				editTarget(token);
			}
			else
			if (rule.isModifiable(programData.getGrammar()) || token.isComment())
			{
				showList(row);
			}
			else
			{
				toggle(token);
			}
		}
    }
    
    /**
     * Comments always get the string dialog. Otherwise fiDataType picks the dialog: 1 integer, 2
     * real, 3 boolean, 4 string, and any other value the type-driven picker in showChoiches.
     */
    private void showList(int row)
    {
		LineToken token = tableModel.getItemAt(row);
		
        EDPyeRule rule = token.getRule();
        
		if(token.isComment())
		{
			showStringChoiches(token);
		}
		else
		if(rule!=null)
		{
	        switch(rule.fiDataType)
	        {
	        case 1:
	        	
	        	showIntChoiches(token);
	        	
	        	break;
	        	
	        case 2:
	        	
	        	showRealChoiches(token);
	        	
	        	break;
	        	
	        case 3:

	        	showBooleanChoiches(token);
	        	
	        	break;
	        	
	        case 4:
	        	
	        	showStringChoiches(token);
	        	
	            break;
	            
	        default:

		        showChoiches(token);

		        break;
	        }
		}
    }
    
    /**
     * Opens a string input with automatic edit on, pre-filled with the current value, or "0" when
     * unset. Only exit code 104 stores the result, as a new EDPstr, and refreshes the table; any
     * other exit leaves the token unchanged.
     */
    private void showStringChoiches(final LineToken token)
    {
        final PageInputString pisStr = new PageInputString();
        
		pisStr.setAutomaticEdit(true);
        
        pisStr.setInitialValue(token.sx_value!= null ?(token.sx_value.toString()):"0");
        
        showDialog(pisStr, new PageFrameListener() {
            
            @Override
            public void onFrameOpen(PageFrame frame) {
            }
            
            @Override
            public void onFrameClosed(PageFrame frame) {
                
                if(pisStr.getExitCode() == 104)
                {
                    token.sx_value = new EDPstr(pisStr.getValue());
                    tableModel.fireTableDataChanged();
                }
            }
        });
	}

    /**
     * Same pattern with a numeric input created with true. The number is stored back as the text
     * of getValue(), so the token holds an EDPstr, not a number.
     */
    private void showRealChoiches(final LineToken token)
    {
        final PageInputNumber pinRea = new PageInputNumber(true);
        
        EDPValue val = token.sx_value;
        
        if(val!=null)
        	pinRea.setInitialValue(val.toString());
        else
        	pinRea.setInitialValue("0");

        showDialog(pinRea, new PageFrameListener() {
            
            @Override
            public void onFrameOpen(PageFrame frame) {
            }
            
            @Override
            public void onFrameClosed(PageFrame frame) {
                
                if(pinRea.getExitCode() == 104)
                {
                    token.sx_value = new EDPstr(pinRea.getValue().toString());
                    tableModel.fireTableDataChanged();
                }
            }
        });
	}

    /**
     * Builds the choices TRUE and FALSE, preceded by "--" for optional modifiable tokens. Picking
     * "--" sets the value to null, which unchecks the row's box; any other pick is stored as its
     * text.
     */
    private void showBooleanChoiches(final LineToken token)
    {
        final Vector<String> bools = new Vector<String>();
        
        if (token.isOptional() && token.getRule().isModifiable(programData.getGrammar()))
        {
	        bools.add(UNINIT);
        }
        
        bools.add("TRUE");
        
        bools.add("FALSE");
        
        final PageSelectionValue psv = new PageSelectionValue(bools);

        showDialog(psv, new PageFrameListener() {
            
            @Override
            public void onFrameOpen(PageFrame frame) {
            }
                
            @Override
            public void onFrameClosed(PageFrame frame) {
                
                if(psv.getExitCode() == 104)
                {
                	if(UNINIT.equals(psv.getSelectedValue()))
                	{
	                    token.sx_value = null;
                	}
                	else
                	{
	                    token.sx_value = new EDPstr(psv.getSelectedValue());
                	}
                    tableModel.fireTableDataChanged();
                }
            }
        });
	}

    /**
     * Integer input: the returned number is cut to intValue() before being stored as text, so a
     * returned 12.0 is saved as "12".
     */
    private void showIntChoiches(final LineToken token)
    {
        final PageInputNumber pinInt = new PageInputNumber(false);
        
        EDPValue val = token.sx_value;
        
        if(val!=null)
	        pinInt.setInitialValue(val.toString());
        else
	        pinInt.setInitialValue("0");

        showDialog(pinInt, new PageFrameListener() {
            
            @Override
            public void onFrameOpen(PageFrame frame) {
            }
                
            @Override
            public void onFrameClosed(PageFrame frame) {
                
                if(pinInt.getExitCode() == 104)
                {
                    token.sx_value = new EDPstr(Integer.toString(pinInt.getValue().intValue()));
                    tableModel.fireTableDataChanged();
                }
            }
        });
	}
	
    /**
     * When the rule names a type, asks the system connection for that type's metadata. If
     * getStatus() is null and the metadata's table-op name is not empty, a data page opens in
     * OK/cancel mode, and the variable chosen there is stored as owner->name: variable COUNT of
     * program MAIN becomes "MAIN->COUNT". In every other case it falls back to a plain string
     * input, pre-filled with the current value or an empty string.
     */
    private void showChoiches(final LineToken token)
    {
    	EDPValue val = null;

		String parType = token.getRule().getTypeName(programData.getGrammar());
        
        if(parType!=null&&parType.length()>0)
        {
        	Controller co = MainCEDPHandler.getSystemConnection();
        	
        	TypeEntry te = co.createTypeEntry(parType);
        	
        	val = te.obtainMetaData(null, new MessageParameters());

        	if (val.getStatus() == null)
            {
        		EDPmte mte = val.getMte();

        		// Caso particolare: a volte il tag m_ac_table_op è vuoto
       			String progName = mte.m_ac_table_op.ad_value; 
				if (progName != null && !progName.isEmpty())
				{
	        		TPDataFile dataFile = new TPDataFile(mte, null);
		
					PageFrame frameData = MainPanel.pagePanel.getFrameData(dataFile, false);
		
				    ((PageData)frameData.getPageAt(0)).setOkCancelMode(true);
		
				    frameData.addFrameListener(new PageFrameListener(){
		
				        @Override
				        public void onFrameOpen(PageFrame frame) {
				        }
		
				        @Override
				        public void onFrameClosed(PageFrame frame) {
				        	PageData pageData = (PageData)frame.getPageAt(0);
				
				        	DataVariable selVar = pageData.getSelectedVar();
				
				        	// Closing without a selected variable keeps the old value.
				        	if(selVar!=null)
				        	{
				        		token.sx_value = new EDPstr(selVar.getOwnerProgram() + "->" + selVar.getName());
				        		tableModel.fireTableDataChanged();
				        	}
				        }
				    });

					MainPanel.pagePanel.open(frameData, getPageFrame());

					// Returning here keeps the fallback string dialog from opening as well.
					return;
				}
            }
        }
        
        // Se non è possibile scegliere tra i valori di una tabella allora
        // permette di inserire un stringa di caratteri
		final PageInputString pis = new PageInputString();
		
		pis.setInitialValue(token.sx_value!=null?token.sx_value.toString():"");
		
        showDialog(pis, new PageFrameListener() {
            
            @Override
            public void onFrameOpen(PageFrame frame) {
            }
            
            @Override
            public void onFrameClosed(PageFrame frame) {
                
                if(pis.getExitCode() == 104)
                {
                    token.sx_value = new EDPstr(pis.getValue());
                    tableModel.fireTableDataChanged();
                }
            }
        });
	}

    /**
     * Flips a token between unset (null) and set to an empty EDPstr. For a routine, each argument
     * row found by FSM gets the same value object, or null, so arguments follow their routine. An
     * unlisted argument gives -1 and is skipped by the > 0 test.
     */
    private void toggle(LineToken token)
    {
		if(token.sx_value == null)
		{
			token.sx_value = new EDPstr("");
		}
		else
		{
			token.sx_value = null;
		}
		
		if(token.isRoutine())
		{
			// Se è una routine aggiorna anche i suoi argomenti
			int[] args = token.getRoutineArguments();
			
			PageEditNodalRecSetupTableModel tm = (PageEditNodalRecSetupTableModel)tokensTable.getModel();
			
			for(int i = 0; i < args.length; i++)
			{
				int argRow = tm.getRowForFSM(args[i]);
				
				if(argRow > 0)
				{
					LineToken argToken = tm.getItemAt(argRow);
					
					argToken.sx_value = token.sx_value;
				}
			}
		}
		
        tableModel.fireTableDataChanged();
	}
    
    /**
     * Opens PageEditTarget for the token and the program in its own frame; both frame callbacks
     * are empty, so nothing here reacts when it closes.
     */
    private void editTarget(LineToken token)
    {
        PageEditTarget pet = new PageEditTarget(token, programData);
		
		PageFrame fet = new PageFrame(pet, "", new PageFrameListener() {
		    @Override
		    public void onFrameOpen(PageFrame frame) {
		    }

		    @Override
		    public void onFrameClosed(PageFrame frame) {
		    }
		});
		
		MainPanel.pagePanel.open(fet, 2);
	}
    
	
	public RecSetupData getData()
	{
		return(data);
	}
	
	public Vector<LineToken> getTokens()
	{
		return(tokens);
	}
	
	// Controlla che ogni token contenga un valore valido
	private boolean verifyUserInput()
	{
		// Unlike enableOK, reads the tokens vector from the constructor and applies isDataValid to
		// every token, routine arguments included. A null vector passes.
		for(int nToken = 0; tokens!=null&&nToken < tokens.size(); nToken++)
		{
			LineToken token = tokens.elementAt(nToken);
			
			if(!token.isDataValid())
			{
				return(false);
			}
		}
		
		return(true);
	}
	
	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
        // Only event types 3 and 4 are inspected; others go straight to the base class.
        if(e.getEventType() == 3 || e.getEventType() == 4)
        {
			String ac = e.getActionCommand();
			
			if ("DEFAULT_OK".equals(ac))
			{
				// Se ha richiesto di terminare controlla che tutti i parametri siano validi
				if(!verifyUserInput())
				{
					// Returning before super.onButtonEvent means the base class never sees this
					// OK.
					showMessage(get("INVALID_DATA"), 3);
					
					return;
				}
			}
			else
			if(ID_FREEEDIT.equals(ac))
			{
				// Chiude la pagina richiedendo l'inserimento libero del record
				exitCode = RETURN_FREE_EDIT;

				closeMe();
				
				// Returning keeps this event from the base handler after the page is closed.
				return;
			}
			else
			if (ID_CLEAR.equals(ac) && tokensTable.getSelectedRow()>=0)
			{
				// Clear applies only to optional tokens: it sets the value to null and disables
				// the clear entry again, then the event still reaches the base handler.
				LineToken token = tableModel.getItemAt(tokensTable.getSelectedRow());
				
				if(token!=null && token.isOptional())
				{
					if(token.sx_value != null)
					{
						token.sx_value = null;

						defaultMenuData.setEnabled(POS_CLEAR, false);
					}

			    	tableModel.fireTableDataChanged();
				}
			}
        }
        
        super.onButtonEvent(e);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private TPComboBox cbStatements;
    private JScrollPane scrollPane1;
    private PageEditNodalRecSetupTable tokensTable;
    // End of variables declaration//GEN-END:variables

}
