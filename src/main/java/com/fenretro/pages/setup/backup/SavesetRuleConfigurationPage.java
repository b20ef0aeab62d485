/*
 * Dialog page that edits one saveset rule: file pattern, subdirectory, date and excluded-files
 * options, plus two extra check boxes chosen by whether the rule is a backup or a restore rule.
 * The constructor fills the widgets from the given rule, or from a new empty rule when none is
 * given. On OK the widgets are turned back into a new rule and compared with the current one. Only
 * a difference replaces the rule and sets changesMustBeSaved, which callers read through getRule
 * and changesMustBeSaved after the frame closes. Cancel asks for confirmation first when the
 * widgets differ from the rule.
 */
package com.fenretro.pages.setup.backup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.setup.backup.saveset.SavesetRule;
import com.fenretro.pages.setup.backup.saveset.SavesetRuleBackup;
import com.fenretro.pages.setup.backup.saveset.SavesetRuleRestore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class SavesetRuleConfigurationPage extends AbstractPage implements TPButtonListener, PageFrameListener
{
	/**
	 * Menu slots for the OK and Cancel commands, filled in refreshBottomMenu.
	 */
	private static final int POSITION_OK = 6;
	private static final int POSITION_CANCEL = 7;
	
	private static final String ID_OK = "DEFAULT_OK";
	private static final String ID_CANCEL = "DEFAULT_CANCEL";
	
	/**
	 * Static and so shared by all instances; initComponentsI18n changes its title, and the change
	 * shows on every page that uses it.
	 */
	private static final TitledBorder BRD_TITLE_OPTIONS = BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(47, 79, 90)), "", TitledBorder.CENTER, TitledBorder.TOP);
	
	private SavesetRule rule;
	/**
	 * Rule type used when the current rule's own type reads as 0; createSavesetRule maps 1 to a
	 * backup rule and 2 to a restore rule.
	 */
	private int savesetRuleDefaultType;
	
	private JLabel lblFiles;
	private TPTextField tfFiles;
	private TPCheckBox cbSubdirectory;
	private TPCheckBox cbDate;
	private TPTextField tfDate;
	private TPCheckBox cbExclude;
	private TPTextField tfExclude;
	/**
	 * These four stay null unless createPageFieldsByRuleType creates the pair that matches the
	 * rule type.
	 */
	private TPCheckBox cbIncremental = null;
	private TPCheckBox cbUnset = null;
	private TPCheckBox cbOverwrite = null;
	private TPCheckBox cbNewer = null;
	
	private JPanel pnlFiles;
	private JPanel pnlOptions;
	
	/**
	 * Set only when OK produced a rule that differs from the one being edited.
	 */
	private boolean changesMustBeSaved = false;

	
    /**
     * Constructor
     */
	public SavesetRuleConfigurationPage(SavesetRule theRule, int theSavesetRuleDefaultType)
	{
		super();

		savesetRuleDefaultType = theSavesetRuleDefaultType;
		rule = theRule;
		
		// With no rule given, a new empty rule is made through createSavesetRule, whose type comes
		// from getSavesetRuleType.
		if(rule == null)
		{
			rule = createSavesetRuleNew();
		}
		
		lblFiles = new JLabel("");
		tfFiles = new TPTextField(rule.getFiles());
		tfFiles.setField(get("FILES") + ": ");
		cbSubdirectory = new TPCheckBox("", rule.hasSubdirectory());
		cbSubdirectory.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		
		cbDate = new TPCheckBox("", rule.hasDate());
		
		// The date field starts empty and disabled when the rule has no date; onButtonDate then
		// enables or disables it with the check box.
		if(rule.hasDate())
		{
			tfDate = new TPTextField(rule.getDate());
			tfDate.setEnabled(true);
		}
		else
		{
			tfDate = new TPTextField("");
			tfDate.setEnabled(false);
		}
		
		cbDate.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(ActionEvent e) {
	           onButtonDate();
	        }
	     });
		
		cbDate.setBackground(FenretroColors.DEFAULT_BACKGROUND);

		cbExclude = new TPCheckBox("", rule.hasExcludedFiles());
		
		if(rule.hasExcludedFiles())
		{
			tfExclude = new TPTextField(rule.getExcludedFiles());
			tfExclude.setEnabled(true);
		}
		else
		{
			tfExclude = new TPTextField("");
			tfExclude.setEnabled(false);
		}
		
		cbExclude.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		cbExclude.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(ActionEvent e) {
	           onButtonExclude();
	        }
	     });

		pnlFiles = new JPanel(new BorderLayout());
		pnlFiles.setOpaque(false);
		// Grid of four rows by two columns: subdirectory and a blank cell, the two type-specific
		// boxes, the date and exclude boxes, and then their text fields underneath.
		GridLayout layOptions = new GridLayout(4, 2);
		layOptions.setHgap(8);
		layOptions.setVgap(10);
		pnlOptions = new JPanel(layOptions);
		pnlOptions.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(24, 0, 0, 0), BRD_TITLE_OPTIONS));
		pnlOptions.setOpaque(false);
		
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(28, 4, 24, 4));
		
		pnlFiles.add(lblFiles, BorderLayout.WEST);
		pnlFiles.add(tfFiles, BorderLayout.CENTER);
		
		pnlOptions.add(cbSubdirectory);
		pnlOptions.add(new JLabel(""));
		
		// Must run between the subdirectory row and the date row so that its two cells fill the
		// second grid row.
		createPageFieldsByRuleType();

		pnlOptions.add(cbDate);
		pnlOptions.add(cbExclude);
		pnlOptions.add(tfDate);
		pnlOptions.add(tfExclude);

		add(pnlFiles, BorderLayout.NORTH);
		add(pnlOptions, BorderLayout.CENTER);

		initComponentsI18n();
	}

	
	@Override
    public void onButtonEvent(TPButtonEvent e) 
	{
		// Only event types 3 and 4 are handled.
		if (e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();
			
			if (ID_OK.equals(ac)) 
			{
				// Builds a fresh rule from the widgets and relies on SavesetRule.equals to detect
				// a change; an equal rule leaves changesMustBeSaved false.
				SavesetRule newRule = createRuleFromPageFields();
				
				if(!rule.equals(newRule))
				{
					rule = newRule;
					changesMustBeSaved = true;
				}
				closeMe();
			}
			else if(ID_CANCEL.equals(ac))
			{
				// Cancel never replaces the rule; it only decides whether to ask before closing.
				SavesetRule newRule = createRuleFromPageFields();

				if(!rule.equals(newRule))
				{
					showMessage(get("CLOSE_WITHOUT_SAVING"), 2, new PageFrameListener() 
					{
						@Override
						public void onFrameOpen(PageFrame frame) 
						{
						}

						@Override
						public void onFrameClosed(PageFrame frame) 
						{
							PageMessage pm = (PageMessage)frame.getPageAt(0);
							
							// Closes only when the message page exits with code 104; otherwise the
							// dialog stays open with its edits.
							if (pm.getExitCode() == 104)
								closeMe();
						}
					});
				}
				else
				{
					closeMe();
				}
			}
		}
	}

	@Override
	public String get(String key) 
	{
		return get("PageSetupBackupRestore", key);
	}
	
	public void onButtonDate()
	{
		tfDate.setEnabled(cbDate.isSelected());
	}
	
	
	public void onButtonExclude()
	{
		tfExclude.setEnabled(cbExclude.isSelected());
	}
	
	
	@Override
	public void initComponentsI18n() 
	{
		lblFiles.setText(get("FILES") + ": ");
		// The shared border is retitled here, so its title follows the current bundle text.
		BRD_TITLE_OPTIONS.setTitle(" " + get("OPTIONS") + ": ");
		cbSubdirectory.setText(get("SUBDIRECTORY") + " (/S)");
		cbDate.setText(get("DATE") + " (/A):");
		cbExclude.setText(get("EXCLUDE_FILES") + " (/X):");
		
		// The type-specific boxes exist only for backup or restore rules, so each one is
		// null-checked.
		if(cbIncremental != null)
			cbIncremental.setText(get("INCREMENTAL") + " (/I)");
		
		if(cbUnset != null)
			cbUnset.setText(get("UNSET") + " (/U)");
		
		if(cbOverwrite != null)
			cbOverwrite.setText(get("OVERWRITE") + " (/O)");
		
		if(cbNewer != null)
			cbNewer.setText(get("NEWER") + " (/N)");		
		
		refreshBottomMenu();
	}

	
	protected void refreshBottomMenu()
	{
		defaultMenuData.setCommand(POSITION_OK, ID_OK, this);
		defaultMenuData.setCommand(POSITION_CANCEL, ID_CANCEL, this);	
	}
	
	
	public SavesetRule getRule()
	{
		return rule;
	}

	public boolean changesMustBeSaved()
	{
		return changesMustBeSaved;
	}
	

	public int getSavesetRuleDefaultType()
	{
		return savesetRuleDefaultType;
	}
	
	
	public int getSavesetRuleType()
	{
		// Type of the current rule as reported by SavesetRule; a result of 0 is replaced by the
		// default type.
		int res = SavesetRule.getSavesetRuleType(getRule());
		
		// unknown rule type: fall back to the default one
		if(res == 0)
			res = getSavesetRuleDefaultType();
		
		return res;
	}
	
	
	/**
	 * Type 1 gives a backup rule, type 2 a restore rule, and any other value null.
	 */
	protected SavesetRule createSavesetRule(String savesetRuleString)
	{
		SavesetRule res;
		
		switch(getSavesetRuleType())
		{
			case 1:
				res = new SavesetRuleBackup(savesetRuleString);
				break;
			case 2:
				res = new SavesetRuleRestore(savesetRuleString);
				break;
			default:
				res = null;
				break;
		}
		
		return res;
	}

	
	protected SavesetRule createSavesetRuleNew()
	{
		return createSavesetRule("");
	}

	
	/**
	 * Adds exactly two grid cells in every branch, either the two type-specific check boxes or two
	 * blank labels, so the options grid keeps its layout.
	 */
	protected void createPageFieldsByRuleType()
	{
		if (rule != null)
		{
			if(rule instanceof SavesetRuleBackup)
			{
				SavesetRuleBackup br = (SavesetRuleBackup)rule;
					cbIncremental = new TPCheckBox("", br.hasIncremental());
					cbIncremental.setBackground(FenretroColors.DEFAULT_BACKGROUND);
		
					cbUnset = new TPCheckBox("", br.hasUnset());
					cbUnset.setBackground(FenretroColors.DEFAULT_BACKGROUND);
					pnlOptions.add(cbIncremental);
					pnlOptions.add(cbUnset);
				}
				else if(rule instanceof SavesetRuleRestore)
				{
					SavesetRuleRestore rr = (SavesetRuleRestore)rule;
						cbOverwrite = new TPCheckBox("", rr.hasOverwrite());
						cbOverwrite.setBackground(FenretroColors.DEFAULT_BACKGROUND);
						
						cbNewer = new TPCheckBox("", rr.hasNewer());
						cbNewer.setBackground(FenretroColors.DEFAULT_BACKGROUND);
						pnlOptions.add(cbOverwrite);
						pnlOptions.add(cbNewer);
				}
			else
			{
				pnlOptions.add(new JLabel(""));
				pnlOptions.add(new JLabel(""));
			}
		}
		else
		{
			pnlOptions.add(new JLabel(""));
			pnlOptions.add(new JLabel(""));
		}
	}
	
	
	/**
	 * Starts from an empty rule of the current type and copies each widget into it; unchecked date
	 * or exclude boxes disable those options whatever their text fields contain.
	 */
	private SavesetRule createRuleFromPageFields()
	{
		SavesetRule theNewRule = createSavesetRuleNew();
		
		theNewRule.setFiles(tfFiles.getText());
		theNewRule.setSubdirectory(cbSubdirectory.isSelected());

		if(cbDate.isSelected())
			theNewRule.setDateEnabled(tfDate.getText());
		else
			theNewRule.setDateDisabled();
		
		if(cbExclude.isSelected())
			theNewRule.setExcludedFilesEnabled(tfExclude.getText());
		else
			theNewRule.setExcludedFilesDisabled();
		
		theNewRule = setRuleFromPageFieldsByRuleType(theNewRule);
		
		return theNewRule;
	}
	
	
	/**
	 * Sets the type-specific flags from the check boxes that createPageFieldsByRuleType made for
	 * that rule class; rules of any other class are returned unchanged.
	 */
	private SavesetRule setRuleFromPageFieldsByRuleType(SavesetRule theRule)
	{
		SavesetRule newRuleByRuleType;
		
		if(theRule == null)
			theRule = createSavesetRuleNew();
		
		if(theRule instanceof SavesetRuleBackup)
		{
			SavesetRuleBackup br = (SavesetRuleBackup)theRule;
			
			br.setIncremental(cbIncremental.isSelected());
			br.setUnset(cbUnset.isSelected());
			
			newRuleByRuleType = br;
		}
		else if(theRule instanceof SavesetRuleRestore)
		{
			SavesetRuleRestore rr = (SavesetRuleRestore)theRule;
			
			rr.setOverwrite(cbOverwrite.isSelected());
			rr.setNewer(cbNewer.isSelected());

			newRuleByRuleType = rr;
		}
		else 
		{
			newRuleByRuleType = theRule;
		}
		
		return newRuleByRuleType;
	}
    
    
    // ---- PageFrameListener ------------------------------------------------

    @Override
    public void onFrameOpen(PageFrame frame) 
	{
    	// Do nothing
	}


	@Override
	public void onFrameClosed(PageFrame frame) 
	{
		// Only message pages are handled, and exit code 104 closes this page.
		AbstractPage page = frame.getPageAt(0);
		
    	if(page instanceof PageMessage)
		{
			PageMessage pm = (PageMessage)page;
			
			if (pm.getExitCode() == 104)
				closeMe();
		}
	}
}
