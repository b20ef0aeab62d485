/*
 * Edits a six-axis position (X, Y, Z, A, E, R) in a titled panel, with one labelled ApplTPSpinner
 * per axis. The constructor hides the spinner buttons, can attach one shared ChangeValueListener,
 * tags each spinner with a "POS.*" field name, and lays the spinners out in one or two column
 * pairs. setPos loads an EDPpos into the spinners with their listeners muted. getPos, getPosCoord
 * and getPosForRoutine read the values back as an EDPpos, as a single coordinate, or as a
 * comma-separated string.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.lib.network.cedp.EDPpos;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ApplTPPanelPos extends JPanel {
	/**
	 * Creates new form ApplTPPanelPos
	 */
	public ApplTPPanelPos(String title, ChangeValueListener cvl) {
		// By default it uses one column of label/spinner pairs, with insets of 5 at the top,
		// bottom and right and 0 at the left.
		this(title, 1, new Insets(5, 0, 5, 5), cvl);
	}

	public ApplTPPanelPos(String title, int cols, Insets inset1, ChangeValueListener cvl) {
		// The edit fields are declared below, but Java runs their initializers before this
		// constructor body, so all six spinners already exist here.
		setOpaque(false);
		setBorder(BorderFactory.createTitledBorder(title));
		// Set edit
		edit1.setVisibleButton(false);
		edit2.setVisibleButton(false);
		edit3.setVisibleButton(false);
		edit4.setVisibleButton(false);
		edit5.setVisibleButton(false);
		edit6.setVisibleButton(false);
		// The same listener instance goes on all six spinners. ApplTPSpinner keeps only one
		// listener, so a later add replaces this one.
		if (cvl != null) {
			edit1.addChangeValueListener(cvl);
			edit2.addChangeValueListener(cvl);
			edit3.addChangeValueListener(cvl);
			edit4.addChangeValueListener(cvl);
			edit5.addChangeValueListener(cvl);
			edit6.addChangeValueListener(cvl);
		}
		edit1.setField("POS.X");
		edit2.setField("POS.Y");
		edit3.setField("POS.Z");
		edit4.setField("POS.A");
		edit5.setField("POS.E");
		edit6.setField("POS.R");
		// Crea le label
		JLabel lab1 = new JLabel("X");
		JLabel lab2 = new JLabel("Y");
		JLabel lab3 = new JLabel("Z");
		JLabel lab4 = new JLabel("A");
		JLabel lab5 = new JLabel("E");
		JLabel lab6 = new JLabel("R");
		// Mette la label in relazione con le spinner
		lab1.setLabelFor(edit1);
		lab2.setLabelFor(edit2);
		lab3.setLabelFor(edit3);
		lab4.setLabelFor(edit4);
		lab5.setLabelFor(edit5);
		lab6.setLabelFor(edit6);
		// Allineamento orizzontale dei componenti
		lab1.setHorizontalAlignment(SwingConstants.CENTER);
		lab2.setHorizontalAlignment(SwingConstants.CENTER);
		lab3.setHorizontalAlignment(SwingConstants.CENTER);
		lab4.setHorizontalAlignment(SwingConstants.CENTER);
		lab5.setHorizontalAlignment(SwingConstants.CENTER);
		lab6.setHorizontalAlignment(SwingConstants.CENTER);
		// Posiziona i componenti
		setLayout(new GridBagLayout());
		GridBagConstraints c1 = new GridBagConstraints();
		// Serve a fill automatic come layout java GridLayout
		c1.fill = GridBagConstraints.HORIZONTAL;
		// With cols 1 there are six rows: the label in column 0 (weight 0.2) and the spinner in
		// column 1 (weight 0.8). With cols 2, X/Y/Z use columns 0–1 and A/E/R use columns 2–3,
		// each in rows 0–2. Any other value adds no components, leaving only the titled border.
		if (cols == 1) {
			// X
			c1.weightx = 0.2;
			// Every cell shares the same Insets instance passed in by the caller.
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 0;
			add(lab1, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 0;
			add(edit1, c1);
			// Y
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 1;
			add(lab2, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 1;
			add(edit2, c1);
			// Z
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 2;
			add(lab3, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 2;
			add(edit3, c1);
			// A
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 3;
			add(lab4, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 3;
			add(edit4, c1);
			// E
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 4;
			add(lab5, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 4;
			add(edit5, c1);
			// R
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 5;
			add(lab6, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 5;
			add(edit6, c1);
		} else if (cols == 2) {
			// X
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 0;
			add(lab1, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 0;
			add(edit1, c1);
			// Y
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 1;
			add(lab2, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 1;
			add(edit2, c1);
			// Z
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 0;
			c1.gridy = 2;
			add(lab3, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 1;
			c1.gridy = 2;
			add(edit3, c1);
			// A
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 2;
			c1.gridy = 0;
			add(lab4, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 3;
			c1.gridy = 0;
			add(edit4, c1);
			// E
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 2;
			c1.gridy = 1;
			add(lab5, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 3;
			c1.gridy = 1;
			add(edit5, c1);
			// R
			c1.weightx = 0.2;
			c1.insets = inset1;
			c1.gridx = 2;
			c1.gridy = 2;
			add(lab6, c1);
			c1.weightx = 0.8;
			c1.insets = inset1;
			c1.gridx = 3;
			c1.gridy = 2;
			add(edit6, c1);
		}
	}

	/**
	 * Integer mode is off, so every axis accepts decimal values.
	 */
	protected ApplTPSpinner edit1 = new ApplTPSpinner(false);
	protected ApplTPSpinner edit2 = new ApplTPSpinner(false);
	protected ApplTPSpinner edit3 = new ApplTPSpinner(false);
	protected ApplTPSpinner edit4 = new ApplTPSpinner(false);
	protected ApplTPSpinner edit5 = new ApplTPSpinner(false);
	protected ApplTPSpinner edit6 = new ApplTPSpinner(false);

	/**
	 * Listeners are muted during the update, so loading a position does not send onValueChanged
	 * back to the caller's listener. They are switched on again at the end. A null pos sets all
	 * six spinners to zero.
	 */
	public void setPos(EDPpos pos) {
		edit1.setEnableListener(false);
		edit2.setEnableListener(false);
		edit3.setEnableListener(false);
		edit4.setEnableListener(false);
		edit5.setEnableListener(false);
		edit6.setEnableListener(false);
		if (pos != null) {
			edit1.setValue(Float.valueOf(pos.sf_x));
			edit2.setValue(Float.valueOf(pos.sf_y));
			edit3.setValue(Float.valueOf(pos.sf_z));
			edit4.setValue(Float.valueOf(pos.sf_a));
			edit5.setValue(Float.valueOf(pos.sf_e));
			edit6.setValue(Float.valueOf(pos.sf_r));
		} else {
			edit1.setValue(Double.valueOf(0D));
			edit2.setValue(Double.valueOf(0D));
			edit3.setValue(Double.valueOf(0D));
			edit4.setValue(Double.valueOf(0D));
			edit5.setValue(Double.valueOf(0D));
			edit6.setValue(Double.valueOf(0D));
		}
		edit1.setEnableListener(true);
		edit2.setEnableListener(true);
		edit3.setEnableListener(true);
		edit4.setEnableListener(true);
		edit5.setEnableListener(true);
		edit6.setEnableListener(true);
	}

	/**
	 * Builds a new EDPpos on each call, narrowing each spinner's Number to float.
	 */
	public EDPpos getPos() {
		EDPpos res = new EDPpos();
		res.sf_x = edit1.getValue().floatValue();
		res.sf_y = edit2.getValue().floatValue();
		res.sf_z = edit3.getValue().floatValue();
		res.sf_a = edit4.getValue().floatValue();
		res.sf_e = edit5.getValue().floatValue();
		res.sf_r = edit6.getValue().floatValue();
		return res;
	}
	
	/**
	 * The index is 1-based: 1 is X and 6 is R. Any other index returns 0.
	 */
	public Float getPosCoord(int indexEdit)
	{
		Float res = 0f;
		switch (indexEdit) {
					case 1:
						res = edit1.getValue().floatValue();
						break;
					case 2:
						res = edit2.getValue().floatValue();
						break;
					case 3:
						res = edit3.getValue().floatValue();
						break;
					case 4:
						res = edit4.getValue().floatValue();
						break;
					case 5:
						res = edit5.getValue().floatValue();
						break;
					case 6:
						res = edit6.getValue().floatValue();
						break;
					default:
						break;
				}
		return res;
	}
	/**
	 * Joins the six values with commas and no trailing comma. X uses the Number's own toString;
	 * the other axes use float formatting. For example, with 1.5 on every axis, held as a Double,
	 * the result is "1.5,1.5,1.5,1.5,1.5,1.5".
	 */
	public String getPosForRoutine()
	{
		String res = "";
		res += edit1.getValue().toString() + ",";
		res += edit2.getValue().floatValue() + ",";
		res += edit3.getValue().floatValue() + ",";
		res += edit4.getValue().floatValue() + ",";
		res += edit5.getValue().floatValue() + ",";
		res += edit6.getValue().floatValue();
		return res;
	}
}
