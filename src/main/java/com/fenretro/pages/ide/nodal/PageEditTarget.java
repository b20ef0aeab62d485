/*
 * Dialog that edits how a line token's target names are built: a position type, a name prefix,
 * whether the number is zero-padded, and a postfix. The token constructor builds the widgets, lets
 * fillTargetSettings show only the type choices the token's rule allows and load any EDPtarget
 * already on the token, then renders a sample name with buildPreview. Changing the type resets the
 * prefix and postfix, and leaving a field revalidates both text fields; each action redraws the
 * preview. On OK, checkValues and writeTarget must both succeed before closeMe runs, and
 * writeTarget stores a fresh EDPtarget in token.sx_value.
 */
package com.fenretro.pages.ide.nodal;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPRadioButton;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.network.cedp.EDPtarget;
import com.fenretro.lib.network.cedp.LineToken;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.ide.ProgramData;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Editing page for Target data
 */
public class PageEditTarget extends AbstractTPDialog
{
	/**
	 * Set only by the token constructor; fillTargetSettings and writeTarget read it, so both need
	 * a dialog built with a token.
	 */
	private LineToken token;

	// Position types

	public final static String	POSITION_TYPE_POSITION		= "POSITION";
	public final static String	POSITION_TYPE_JOINT			= "JOINTPOS";
	public final static String	POSITION_TYPE_XTND			= "XTNDPOS";
	public final static String	POSITION_TYPE_UNKNOWN		= "UNKNOWN";


	/**
	 * Constructor for Dialog use inside the IDE
	 */
	public PageEditTarget()
	{
		// Initializes local components
		initComponents();
	}
	
	
	
	/**
	 * Constructor for Dialog use inside the IDE
	 */
	public PageEditTarget(LineToken token, ProgramData programData)
	{
		// Must run first so every widget exists before fillTargetSettings writes into it.
		this();
		this.token = token;

		// Loading the settings before building the preview makes the first sample name reflect the
		// token's stored target rather than the widget defaults.
		fillTargetSettings();
		buildPreview(false);
	}


	/**
	 * Actions on position type radiobuttons
	 */
	private void radioTypeActionPerformed(java.awt.event.ActionEvent e)
	{
		// Picking a type overwrites whatever the user typed with that type's defaults, e.g.
		// JOINTPOS gives prefix "jnt" and postfix "j". radioUnknown has no listener, so it never
		// reaches this method.
		if (e.getSource() == radioPosition)
		{
			prefixField.setText("pnt");
			postfixField.setText("p");
		} else if (e.getSource() == radioJointpos)
		{
			prefixField.setText("jnt");
			postfixField.setText("j");
		} else if (e.getSource() == radioXtndpos)
		{
			prefixField.setText("xtn");
			postfixField.setText("x");
		}
		// Passing false rebuilds the preview without running checkValues, so the red or black
		// field colours are not refreshed here.
		buildPreview(false);
	}

	/**
	 * Method for initializing local components
	 */
	@SuppressWarnings("deprecation")
	private void initComponents()
	{
		label1 = new JLabel();
		label2 = new JLabel();
		label3 = new JLabel();
		label4 = new JLabel();
		label5 = new JLabel();
		radioYes = new TPRadioButton();
		radioNo = new TPRadioButton();
		lblPreview = new JLabel();
		prefixField = new TPTextField();
		postfixField = new TPTextField();
		radioPosition = new TPRadioButton();
		radioJointpos = new TPRadioButton();
		radioXtndpos = new TPRadioButton();
		radioUnknown = new TPRadioButton();

		//======== this ========

		label1.setFont(label1.getFont().deriveFont(label1.getFont().getSize() + 4f));
		label1.setHorizontalAlignment(SwingConstants.CENTER);

		// Zero-padding starts on; fillTargetSettings later sets yes or no from the stored digits
		// format.
		radioYes.setSelected(true);

		radioPosition.setText("POSITION");
		// With the token constructor this default is replaced, because fillTargetSettings first
		// selects radioUnknown and then the stored type.
		radioPosition.setSelected(true);
		radioPosition.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				radioTypeActionPerformed(e);
			}
		});

		radioJointpos.setText("JOINTPOS");
		radioJointpos.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				radioTypeActionPerformed(e);
			}
		});

		radioXtndpos.setText("XTNDPOS");
		radioXtndpos.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{
				radioTypeActionPerformed(e);
			}
		});

		// No action listener: choosing UNKNOWN keeps the current prefix and postfix and leaves the
		// preview unchanged.
		radioUnknown.setText("UNKNOWN");

		// Each row pairs a 229-pixel label with its controls after a 14-pixel left margin, and the
		// title and preview labels each span 702 pixels.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(14, 14, 14)
						.addGroup(layout.createParallelGroup()
								.addComponent(label1, GroupLayout.PREFERRED_SIZE, 702, GroupLayout.PREFERRED_SIZE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(label2, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
										.addGap(6, 6, 6)
										.addComponent(radioPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(6, 6, 6)
										.addComponent(radioJointpos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(6, 6, 6)
										.addComponent(radioXtndpos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addGap(6, 6, 6)
										.addComponent(radioUnknown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addGroup(layout.createSequentialGroup()
												.addComponent(label3, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
												.addGap(6, 6, 6)
												.addComponent(prefixField, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
												.addGroup(layout.createSequentialGroup()
														.addComponent(label4, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
														.addGap(6, 6, 6)
														.addComponent(radioYes, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
														.addGap(26, 26, 26)
														.addComponent(radioNo, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE))
														.addGroup(layout.createSequentialGroup()
																.addComponent(label5, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
																.addGap(6, 6, 6)
																.addComponent(postfixField, GroupLayout.PREFERRED_SIZE, 147, GroupLayout.PREFERRED_SIZE))
																.addComponent(lblPreview, GroupLayout.PREFERRED_SIZE, 702, GroupLayout.PREFERRED_SIZE))));
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(35, 35, 35)
						.addComponent(label1)
						.addGap(59, 59, 59)
						.addGroup(layout.createParallelGroup()
								.addGroup(layout.createSequentialGroup()
										.addGap(9, 9, 9)
										.addComponent(label2))
										.addComponent(radioPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(radioJointpos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(radioXtndpos, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(radioUnknown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addGap(12, 12, 12)
										.addGroup(layout.createParallelGroup()
												.addComponent(label3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
												.addComponent(prefixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addGap(15, 15, 15)
												.addGroup(layout.createParallelGroup()
														.addGroup(layout.createSequentialGroup()
																.addGap(9, 9, 9)
																.addComponent(label4))
																.addComponent(radioYes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																.addComponent(radioNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																.addGap(6, 6, 6)
																.addGroup(layout.createParallelGroup()
																		.addComponent(label5, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
																		.addComponent(postfixField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																		.addGap(48, 48, 48)
																		.addComponent(lblPreview)));

		// create button group
		ButtonGroup digitsGroup = new ButtonGroup();
		// Grouping makes yes and no mutually exclusive, so buildPreview and writeTarget can read
		// zero-padding from radioYes alone.
		digitsGroup.add(radioYes);
		digitsGroup.add(radioNo);

		// create button group
		ButtonGroup positionType = new ButtonGroup();
		// All four types share one group, so selecting one in fillTargetSettings deselects the
		// others, hidden ones included.
		positionType.add(radioPosition);
		positionType.add(radioJointpos);
		positionType.add(radioXtndpos);
		positionType.add(radioUnknown);
		// Runs last because it sets text on labels and radios that must already exist.
		initComponentsI18n();
	}
	
	
	/**
	 * Method for setting required labels
	 */
	@Override
	public void initComponentsI18n()
	{
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageIDE");

		label1.setText(TPResourceBundle.get(bundle, "CONFIGURE_TARGET_TITLE"));
		label2.setText(TPResourceBundle.get(bundle, "TARGET_TYPE_DESCR"));
		label3.setText(TPResourceBundle.get(bundle, "PREFIX_DESCR"));
		label4.setText(TPResourceBundle.get(bundle, "DIGITS"));
		label5.setText(TPResourceBundle.get(bundle, "POSTFIX_DESCR"));
		lblPreview.setText(TPResourceBundle.get(bundle, "PREVIEW"));
		// The radio captions go through this class's get override, while the labels above read the
		// bundle directly.
		radioYes.setText(get("DEFAULT_YES"));
		radioNo.setText(get("DEFAULT_NO"));
	}

	/**
	 * Method for building the name preview
	 */
	private void buildPreview(boolean bErrors)
	{
		// True skips building a target and shows only the invalid text.
		if (bErrors)
		{
			lblPreview.setText(get("PREVIEW_INVALID"));
			return;
		} else
		{
			String prefix = prefixField.getText();
			Boolean zPad = radioYes.isSelected();
			String postfix = postfixField.getText();
			// Throwaway target used only to format the sample name; the token is not touched here.
			EDPtarget target = new EDPtarget();
			// Same type codes as fillTargetSettings and writeTarget: 7 for JOINTPOS, 6 for
			// POSITION, 8 for XTNDPOS. With UNKNOWN selected the preview target gets 0xFFFF
			// instead.
			if (radioJointpos.isSelected())
			{
				target.m_vartype = (char) 7;
			} else if (radioPosition.isSelected())
			{
				target.m_vartype = (char) 6;
			} else if (radioXtndpos.isSelected())
			{
				target.m_vartype = (char) 8;
			} else
				target.m_vartype = (char) 0xFFFF;
			target.m_prefix = prefix;
			// fillTargetSettings reads this choice back from the character at index 1: "%04ld" has
			// '0' there, giving yes, while "%ld" has 'l', giving no.
			if (zPad)
				target.m_digits = "%04ld";
			else
				target.m_digits = "%ld";
			target.m_postfix = postfix;
			// Validity is left to EDPtarget; when it passes, the label shows the localized
			// "PREVIEW" text, a space, then getRecMenuFormat.
			if (target.isDataValid())
			{
				lblPreview.setText(get("PREVIEW") + " " + target.getRecMenuFormat());
			} else
			{
				lblPreview.setText(get("PREVIEW_INVALID"));
			}
		}
	}

	/**
	 * Method for filling target settings
	 */
	private void fillTargetSettings()
	{
		boolean radioPositionVisible = false;
		boolean radioJointposVisible = false;
		boolean radioXtndposVisible = false;
		boolean radioUnknownVisible = false;

		// The rule's data type decides which types are offered: 7 shows only JOINTPOS, 6 only
		// POSITION, 8 only XTNDPOS, 58 POSITION and XTNDPOS, 63 JOINTPOS and XTNDPOS, and any
		// other value all three. UNKNOWN is hidden in every case.
		switch (token.getRule().fiDataType)
		{
		case 7:
			radioPositionVisible = false;
			radioJointposVisible = true;
			radioXtndposVisible = false;
			radioUnknownVisible = false;
			break;

		case 6:
			radioPositionVisible = true;
			radioJointposVisible = false;
			radioXtndposVisible = false;
			radioUnknownVisible = false;
			break;

		case 8:
			radioPositionVisible = false;
			radioJointposVisible = false;
			radioXtndposVisible = true;
			radioUnknownVisible = false;
			break;

		case 58:
			radioPositionVisible = true;
			radioJointposVisible = false;
			radioXtndposVisible = true;
			radioUnknownVisible = false;
			break;

		case 63:
			radioPositionVisible = false;
			radioJointposVisible = true;
			radioXtndposVisible = true;
			radioUnknownVisible = false;
			break;

		default:
			radioPositionVisible = true;
			radioJointposVisible = true;
			radioXtndposVisible = true;
			radioUnknownVisible = false;
			break;
		}

		// Only visibility changes; hidden radios stay in the group, so a stored type the rule
		// hides can still be selected below.
		radioPosition.setVisible(radioPositionVisible);
		radioJointpos.setVisible(radioJointposVisible);
		radioXtndpos.setVisible(radioXtndposVisible);
		radioUnknown.setVisible(radioUnknownVisible);
				
		// Baseline selection: if the token holds no EDPtarget, or its m_vartype is not 6, 7 or 8,
		// UNKNOWN stays selected and writeTarget will refuse to save.
		radioUnknown.setSelected(true);

		// Also false when sx_value is null, which takes the branch that blanks the fields.
		if (token.sx_value instanceof EDPtarget)
		{
			EDPtarget tgt = (EDPtarget) token.sx_value;

			// Fill component fields with current values
			if (tgt.m_vartype == 7)
			{
				radioJointpos.setSelected(true);
			} else if (tgt.m_vartype == 6)
			{
				radioPosition.setSelected(true);
			} else if (tgt.m_vartype == 8)
			{
				radioXtndpos.setSelected(true);
			}
			prefixField.setText(tgt.m_prefix);

			// A null format or one of length 0 or 1 means no zero-padding; otherwise index 1
			// decides, '0' meaning yes.
			String pntFormat = tgt.m_digits;
			if (pntFormat != null)
			{
				if (pntFormat.length() > 1)
				{
					if (pntFormat.charAt(1) == '0')
						radioYes.setSelected(Boolean.TRUE);
					else
						radioNo.setSelected(Boolean.TRUE);
				}
				else
				{
					radioNo.setSelected(Boolean.TRUE); 
				}
			}
			else
			{
				radioNo.setSelected(Boolean.TRUE); 
			}
			postfixField.setText(tgt.m_postfix);
		} else
		{
			// UNKNOWN is shown only when the token has no target, so the user sees why no type is
			// selected.
			radioUnknown.setVisible(true);
			prefixField.setText("");
			radioYes.setSelected(Boolean.FALSE);
			postfixField.setText("");
		}

	}

	/**
	 * Method for obtaining requested key from resourcebundle
	 */
	@Override
	public String get(String key)
	{
		// Resolves keys in the PageIDE bundle through the superclass's two-argument get.
		return get("PageIDE", key);
	}

	@Override
	public void onExitEdit(TPComponent comp)
	{
		// checkValues returns true when both fields are valid, so the negated value passes false
		// and a full preview is built. Any invalid field passes true and the invalid text is
		// shown.
		boolean bErrors = checkValues();
		buildPreview(!bErrors);
	}

	/**
	 * Method for checking inserted values
	 */
	private boolean checkValues()
	{
		// Both fields are always checked, without stopping at the first failure, so each gets its
		// own red or black colour. The prefix check passes true and the postfix check false. The
		// result is true only when both pass.
		boolean bRet = true;
		Color col;

		// Checks the prefix
		if (StringUtilities.isValidPDL2_VName(prefixField.getText(), true))
		{
			col = FenretroColors.black;
		} else
		{
			col = FenretroColors.red;
			bRet = false;
		}
		prefixField.setForeground(col);

		// Checks the suffix
		if (StringUtilities.isValidPDL2_VName(postfixField.getText(), false))
		{
			col = FenretroColors.black;
		} else
		{
			col = FenretroColors.red;
			bRet = false;
		}
		postfixField.setForeground(col);

		return bRet;
	}

	/**
	 * Method for writing target into the token
	 */
	private boolean writeTarget()
	{
		// Returns false and leaves the token untouched when UNKNOWN is selected or the prefix is
		// empty. An empty postfix is accepted here.
		boolean retValue = false;

		String prefix = prefixField.getText();
		boolean zPad = radioYes.isSelected();
		String postfix = postfixField.getText();

		// if not unknown is selected and prefix is not empty
		if (!(radioUnknown.isSelected()) && prefix.length() != 0)
		{
			EDPtarget target = new EDPtarget();
			if (radioJointpos.isSelected())
			{
				target.m_vartype = (char) 7;
			} else if (radioPosition.isSelected())
			{
				target.m_vartype = (char) 6;
			} else if (radioXtndpos.isSelected())
			{
				target.m_vartype = (char) 8;
			}
			target.m_prefix = prefix;
			if (zPad)
				target.m_digits = "%04ld";
			else
				target.m_digits = "%ld";
			target.m_postfix = postfix;

			// The type name is always written as empty, whatever the token held before.
			target.m_typename = "";
			// Replaces the token's previous value with a new object instead of editing the old
			// one.
			token.sx_value = target;
			retValue = true;
		}

		return retValue;
	}

	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
		// Only OK is handled here, and only for event types 3 and 4; every other event goes to the
		// superclass. Because of the short-circuit, writeTarget runs only after checkValues
		// passes, so invalid fields never reach the token.
		String ac = e.getActionCommand();

		// Checks if press or repeat
		if (e.getEventType() == 3 || e.getEventType() == 4)
		{
			// Checks if ok button
			if ("DEFAULT_OK".equals(ac))
			{
				// If ok, checks data correctness
				if (checkValues() && writeTarget())
					closeMe(); // all ok
				else // not true or not filled
					showMessage(get("DATI_INCOMPLETI"), 4);

			} else
				// Passes object to default manager
				super.onButtonEvent(e);
		} else
			// Passes object to default manager
			super.onButtonEvent(e);
	}

	/**
	 * All of these are created in initComponents, which both constructors run before anything else
	 * reads them.
	 */
	private JLabel label1;
	private JLabel label2;
	private JLabel label3;
	private JLabel label4;
	private JLabel label5;
	private TPRadioButton radioYes;
	private TPRadioButton radioNo;
	private JLabel lblPreview;
	private TPTextField prefixField;
	private TPTextField postfixField;
	private TPRadioButton radioPosition;
	private TPRadioButton radioJointpos;
	private TPRadioButton radioXtndpos;
	private TPRadioButton radioUnknown;
}
