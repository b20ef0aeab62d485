/*
 * Table model over a filtered list of LineTokens, with four columns: a presence checkbox, the rule
 * label, the current value and the rule's hint. setTokens copies into its own vector only the
 * tokens to be shown. The dialog and renderer then address tokens by row through getItemAt and
 * find rows by FSM number through getRowForFSM. Cells are never editable; values change on the
 * LineToken objects themselves, which are the caller's own objects, followed by
 * fireTableDataChanged.
 */
package com.fenretro.pages.ide.nodal;

import com.fenretro.lib.components.tables.CheckBoxRenderer;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPtarget;
import com.fenretro.lib.network.cedp.EDPyeRule;
import com.fenretro.lib.network.cedp.Grammar;
import com.fenretro.lib.network.cedp.LineToken;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.ide.ProgramData;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class PageEditNodalRecSetupTableModel extends DefaultTableModel
{
	/**
	 * Kept from the last setTokens call; getValueAt and getOptionsList read the grammar from it.
	 */
	private ProgramData	programData = null;
	
	private Vector<LineToken> tokens = new Vector<LineToken>();
	
	public PageEditNodalRecSetupTableModel()
	{
		super();
	}
	
	/**
	 * Keeps a token only if it has a rule with fiEditing of 0 or more and, when it is a target,
	 * only if listTargets is set. With programData or tks null the table ends empty. For example,
	 * a target token with fiEditing 0 is kept when listTargets is true and dropped when it is
	 * false.
	 */
	public void setTokens(ProgramData programData, Vector<LineToken> tks, boolean listTargets)
	{
		this.programData = programData;
		
		// Svuota la lista dei token
		tokens.removeAllElements();
		
		if(programData!=null && tks!=null)
		{
			Grammar grammar = programData.getGrammar();
			
			for(int nToken = 0; nToken < tks.size(); nToken++)
			{
				LineToken token = tks.elementAt(nToken);
				
				EDPyeRule rule = token.getRule();
				
				// Target tokens are listed only if listTargets=true
				if(rule != null && rule.fiEditing >= 0 && (!rule.isTarget(grammar)||listTargets))
				{
					tokens.add(token);
				}
			}
		}
		
    	fireTableDataChanged();
	}
	
	/**
	 * Linear search returning the first row whose token has this si_fsm, or -1 if none is listed.
	 */
	public int getRowForFSM(int fsm)
	{
		for(int row = 0; row < getRowCount(); row++)
		{
			LineToken token = tokens.elementAt(row);
			
			if(token.si_fsm == fsm)
				return(row);
		}
		
		return(-1);
	}
	
	@Override
	public int getRowCount()
	{
		if(tokens!=null)
		{
			return tokens.size();
		}
		else
		{
			return 0;
		}
	}
	
	@Override
	public int getColumnCount()
	{
		return 4;
	}
	
	@Override
	public String getColumnName(int column)
	{
		String columnName = "";
		
		switch(column)
		{
		case 0:

			columnName = "";
			
			break;
			
		case 1:

			columnName = get("NAME");
			
			break;
			
		case 2:
			
			columnName = get("value");
			
			break;
			
		case 3:
			
			columnName = get("DESCRIPTION");
			
			break;
		}
		
		return columnName;
	}

	@Override
	public Object getValueAt(int row, int column)
	{
		// Get the data to display
		if(row < 0)
			return(null);
		
		if(tokens!=null&&row < tokens.size()&&row >= 0)
		{
			LineToken token = tokens.elementAt(row);
			
			// programData is non-null here, since setTokens adds rows only when it is.
			Grammar grammar = programData.getGrammar();
			
			EDPyeRule rule = token.getRule();
			
			// Column 0 gives a checkbox status only for optional non-comment tokens. Column 1
			// indents routine arguments by three spaces. Column 2 shows "--" for an unset value.
			// Column 3 shows the hint, empty for comments.
			switch(column)
			{
			case 0:
				// Checkbox solo per i token opzionali che non sono commenti
		        if(token.isOptional() && !token.isComment())
		        {
		        	if(token.sx_value==null)
			            return CheckBoxRenderer.STATUS_UNCHECKED;
		        	else
		        		return CheckBoxRenderer.STATUS_CHECKED;
		        }
		        else
		        {
			        return CheckBoxRenderer.STATUS_ABSENT;
		        }

			case 1:
				
				if(token.isRoutineArgument())
					return "   " + rule.getLabel(grammar);
				else
				if(!token.isComment())
					return rule.getLabel(grammar);
				else
					return "Comment";

			case 2:
				
				if(token.sx_value == null)
				{
					return "--";
				}
				else
				{
					return(getLineTokenText(token));
				}

			case 3:

				if(!token.isComment())
					return rule.getHint(grammar);
				else
					return "";
			}
		}

		// Rows out of range and unknown columns fall back to DefaultTableModel.
		return super.getValueAt(row, column);
	}
	
	/**
	 * Targets are shown by their getRecMenuFormat text, everything else by toString. The value
	 * must be non-null, which column 2 checks first.
	 */
	private Object getLineTokenText(LineToken token)
	{
		EDPValue value = token.sx_value;
		
		String text;
		
		if(value instanceof EDPtarget)
		{
			EDPtarget target = (EDPtarget)value;
			
			text = target.getRecMenuFormat();
		}
		else
			text = (value.toString());

		return text;
	}
	
	private String get(String key)
	{
		return TPResourceBundle.get("com.fenretro.properties.PageIDE", key);
	}
	
    /**
     * Vector.elementAt throws for rows outside 0..size-1, so callers must pass a listed row.
     */
    public LineToken getItemAt(int row)
    {
    	return(tokens.elementAt(row));
    }
    
    
    /**
     * For a row whose rule is neither target nor modifiable, toggles the value and updates a
     * routine's argument rows the same way the dialog's toggle does. It always returns an empty
     * list.
     */
    public Vector<String> getOptionsList(int row)
    {
        Vector<String> options = new Vector<String>();
            
        LineToken token = tokens.elementAt(row);

        EDPyeRule rule = token.getRule();

		if(rule!=null && !rule.isTarget(programData.getGrammar()) && !rule.isModifiable(programData.getGrammar()))
		{
			// Se ho un valore nullo allora ne viene assegnato uno vuoto
			// altrimenti viene messo a Null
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

				for(int i = 0; i < args.length; i++)
				{
					int argRow = getRowForFSM(args[i]);
					
					if(argRow > 0)
					{
						LineToken argToken = tokens.elementAt(argRow);
						
						argToken.sx_value = token.sx_value;
					}
				}
			}
		}
		
        return(options);
    }

    @Override
	public boolean isCellEditable(int row, int column)
    {
    	// All edits go through the dialog's click handlers, so the JTable never starts an in-cell
    	// editor.
    	return false;
    }
    
}
