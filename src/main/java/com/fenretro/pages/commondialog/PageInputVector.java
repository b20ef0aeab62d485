/*
 * Collects a three-component float vector through three spinners, shown under a bold variable-name
 * heading with ".X", ".Y" and ".Z" labels. The constructor builds the widgets and then names and
 * formats the spinners. setInitialValues loads values and the name, then renames the spinners so
 * their field names follow the new heading. Pressing OK closes the page only when all three
 * spinners hold a value, and getValue then reads them back in X, Y, Z order.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.util.TPFormatter;

import java.awt.Component;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Pagina per l'inserimento di un vettore (.X, .Y, .Z) di input
 */
public class PageInputVector extends AbstractTPDialog 
{
	private TPSpinner  spinX;
	private TPSpinner  spinY;
	private TPSpinner  spinZ;
	private JLabel label_X;
	private JLabel label_Y;
	private JLabel label_Z;
	private JLabel label_varname;

	public PageInputVector()
	{
		initComponents();
		// Must run after initComponents, because it reads the labels and spinners created there;
		// the name part comes from label_varname, which initComponents leaves without set text.
		initSpinner();
	}
	
	/**
	 * Imposta il nome della variabile e i valori iniziali dei vettori .X,.Y,.Z da
	 * modificare. 
	 * Il nome sara' posto in testa e gli indici seguiranno il modello '.X','.Y','.Z'
	 * @param varname
	 * @param initialX
	 * @param initialY
	 * @param initialZ
	 */
	public void setInitialValues(String varname, float initialX, float initialY, float initialZ)
	{
		// NaN means "leave this spinner unchanged", e.g. (name, 1.5f, NaN, 2f) updates X and Z
		// while Y keeps its previous value.
		if (!Float.isNaN(initialX))
			spinX.setValue(initialX);
		
		if (!Float.isNaN(initialY))
			spinY.setValue(initialY);
		
		if (!Float.isNaN(initialZ))
			spinZ.setValue(initialZ);
		
		// A null name keeps the current heading and so the current spinner field names.
		if (varname != null)
			label_varname.setText(varname);
		
		// Re-run so the field names pick up the new heading, e.g. "P1" plus ".X" gives "P1.X".
		initSpinner();
		
	}
	
	
	/**
	 * Imposta il formatter decimale e il nome del campo di ogni spinner.
	 */
	private void initSpinner()
	{
		spinX.setFormatter(TPFormatter.getDecimalFormat());
		spinY.setFormatter(TPFormatter.getDecimalFormat());
		spinZ.setFormatter(TPFormatter.getDecimalFormat());
		
		// Each field name is the heading text followed by that axis label.
		spinX.setField(label_varname.getText()+label_X.getText());
		spinY.setField(label_varname.getText()+label_Y.getText());
		spinZ.setField(label_varname.getText()+label_Z.getText());
	}
	
	/**
	 * In caso di EXIT = OK testa la presenza di tutti e tre i valori; 
	 * in presenza di almeno un valore mancante mostra un messaggio di controllo.
	 */
	@Override
	public void onButtonEvent(TPButtonEvent e) 
	{
		// Only event types 3 and 4 are handled; any other event is dropped here and never reaches
		// the superclass handler.
		if (e.getEventType() == 3 || e.getEventType() == 4)
		{
			if ("DEFAULT_OK".equalsIgnoreCase(e.getActionCommand()) )
			{
				// OK is accepted only when none of the three spinners returns a null value;
				// otherwise the page stays open and shows the check message.
				if (spinX.getValue() != null && spinY.getValue() != null && spinZ.getValue() != null)
				{
					// The exit code is assigned before closeMe, so it is already in place when the
					// caller reads it after closing.
					exitCode = 104;
					closeMe();
				}
				else
					showMessage(get("DEFAULT_CHECK_VALUE"), 3);
			}
			else
				super.onButtonEvent(e);
		}
	}

	
	/**
	 * Accedi al risultato dell'input nel formato [ValX, ValY, ValZ]
	 * @return float[]
	 */
	public float[] getValue() 
	{
		// Unboxes each spinner value with floatValue, so it relies on all three being non-null, as
		// the OK check requires before closing.
		return new float[] {spinX.getValue().floatValue(), spinY.getValue().floatValue(), spinZ.getValue().floatValue()};
	}

	
	
	private void initComponents() {
		spinX = new TPSpinner();
		spinY = new TPSpinner();
		spinZ = new TPSpinner();
		label_X = new JLabel();
		label_Y = new JLabel();
		label_Z = new JLabel();
		label_varname = new JLabel();

		label_X.setText(".X");
		label_X.setLabelFor(spinX);
		label_X.setHorizontalAlignment(SwingConstants.CENTER);
		label_X.setFont(label_X.getFont().deriveFont(label_X.getFont().getSize()+4f));


		label_Y.setText(".Y");
		label_Y.setLabelFor(spinY);
		label_Y.setHorizontalAlignment(SwingConstants.CENTER);
		label_Y.setFont(label_Y.getFont().deriveFont(label_Y.getFont().getSize()+4f));


		label_Z.setText(".Z");
		label_Z.setLabelFor(spinZ);
		label_Z.setHorizontalAlignment(SwingConstants.CENTER);
		label_Z.setFont(label_Z.getFont().deriveFont(label_Z.getFont().getSize()+4f));


		// Keeps the label's current style, adds bold, and enlarges it by 5 points.
		label_varname.setFont(label_varname.getFont().deriveFont(label_varname.getFont().getStyle() | Font.BOLD, label_varname.getFont().getSize()+5f));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontal layout: 50-pixel margins on both sides, the X column first, then Y and Z
		// separated by 105-pixel gaps, with the Y and Z labels fixed at 140 pixels wide.
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addGap(50, 50, 50)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(label_varname, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(label_X, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addComponent(spinX, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
												.addGap(105, 105, 105)
												.addGroup(layout.createParallelGroup()
														.addGroup(layout.createSequentialGroup()
																.addComponent(spinY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																.addGap(105, 105, 105)
																.addComponent(spinZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
																.addGroup(layout.createSequentialGroup()
																		.addComponent(label_Y, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
																		.addGap(105, 105, 105)
																		.addComponent(label_Z, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)))))
																		.addGap(50, 50, 50))
		);

		// Linking each label to its spinner gives them the same width, so each centered label sits
		// directly above its spinner.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label_X, spinX});

		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label_Y, spinY});

		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {label_Z, spinZ});

		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(75, 75, 75)
						.addComponent(label_varname, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 50, Short.MAX_VALUE)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(label_X)
								.addComponent(label_Y)
								.addComponent(label_Z, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
								.addGap(18, 18, 18)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
										.addComponent(spinZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(spinY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
										.addComponent(spinX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
										.addContainerGap(149, Short.MAX_VALUE))
		);

		// Gives all three axis labels the same height, so they line up in one row.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] {label_X, label_Y, label_Z});
	}
}
