/*
 * Pairs a bordered caption label with a value component, placed either above it or to its left in
 * a BorderLayout. getValue and setValue convert the value to and from text according to the
 * component's exact runtime class. A centered JLabel is used when no component is given.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.TPTextField;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class ApplTPTextFieldLab extends JPanel {

	// //////////////////////////
	// CONSTS //
	// //////////////////////////
	public static enum APPLPOS {
		POS_UPPER, POS_LEFT
	}

	// //////////////////////////
	// private vars //
	// //////////////////////////
	private JLabel _lab = new JLabel();
	private JComponent _val = null;

	// //////////////////////////
	// PRIVATE MEMBERS //
	// //////////////////////////
	private APPLPOS _pos = APPLPOS.POS_UPPER;

	/**
	 * Adds both children to a fresh BorderLayout according to _pos. The label goes in PAGE_START
	 * or LINE_START, and the value always goes in CENTER.
	 */
	void updatePos() {
		this.setLayout(new BorderLayout());
		if (APPLPOS.POS_UPPER == this._pos) {
			this.add(this._lab, BorderLayout.PAGE_START);
			this.add(this._val, BorderLayout.CENTER);
		} else {
			this.add(this._lab, BorderLayout.LINE_START);
			this.add(this._val, BorderLayout.CENTER);			
		}

	}

	public ApplTPTextFieldLab(String label, JComponent comp) {
		this(label, comp, APPLPOS.POS_UPPER);
	}

	/**
	 * The black border, opacity and white background are applied to the value component, including
	 * one passed in by the caller.
	 */
	public ApplTPTextFieldLab(String label, JComponent comp, APPLPOS pos) {
		this._pos = pos;
		LineBorder lb = new LineBorder(Color.BLACK);
		this._lab.setText(label);
		this._lab.setBorder(lb);
		this._lab.setHorizontalAlignment(SwingConstants.CENTER);
		this._lab.setOpaque(true);
		this._lab.setBackground(FenretroColors.TABLE_HEADER_BACKGROUND);
		if (comp ==null){
			this._val = new JLabel();
			((JLabel)this._val).setHorizontalAlignment(SwingConstants.CENTER);
		}else{
			this._val = comp;
		}
		this._lab.setLabelFor(this._val);
		this._val.setBorder(new LineBorder(Color.BLACK));
		this._val.setOpaque(true);
		this._val.setBackground(Color.WHITE);
		this.updatePos();
	}

	public String getLabel() {
		return this._lab.getText();
	}

	public void setLabel(String label) {
		this._lab.setText(label);
	}

	/**
	 * Only replaces the field. The panel keeps displaying the old component until updatePos adds
	 * the new one.
	 */
	public void setComp(JComponent comp) {
		this._val = comp;
	}

	public JComponent getComp() {
		return this._val;
	}

	/**
	 * Matches the exact class rather than using instanceof, so a subclass such as ApplTPTextField
	 * falls to the error branch and returns "". A null _val makes getClass() throw.
	 */
	public String getValue() {
		if (this._val.getClass() == JLabel.class) {
			return ((JLabel) this._val).getText();
		} else if (this._val.getClass() == TPSpinner.class) {
			return ((TPSpinner) this._val).getValue().toString();
		} else if (this._val.getClass() == TPTextField.class) {
			return ((TPTextField) this._val).getText();
		}else if (this._val.getClass() ==ApplTPSpinner.class){
			return ((ApplTPSpinner) this._val).getValue().toString();
		}else {
			System.err.println("Deve essere gestito il componente " + this._val.getClass());
		}		
		return "";
	}

	/**
	 * value must be non-null. Spinners parse value.toString() as an int or a double depending on
	 * isInteger, so "3" becomes 3 and non-numeric text throws NumberFormatException. Components of
	 * any other class are left unchanged.
	 */
	public void setValue(Object value) {
		if (this._val.getClass() == JLabel.class) {
			((JLabel) this._val).setText(value.toString());
		} else if (this._val.getClass() == TPSpinner.class) {
			if (((TPSpinner) this._val).isInteger()){
				((TPSpinner) this._val).setValue(Integer.parseInt(value.toString()));
			}else{
				((TPSpinner) this._val).setValue(Double.parseDouble(value.toString()));
			}
		} else if (this._val.getClass() == ApplTPSpinner.class) {
			if (((ApplTPSpinner) this._val).isInteger()){
				((ApplTPSpinner) this._val).setValue(Integer.parseInt(value.toString()));
			}else{
				((ApplTPSpinner) this._val).setValue(Double.parseDouble(value.toString()));
			}
		} else if (this._val.getClass() == TPTextField.class) {
			((TPTextField) this._val).setText(value.toString());
		}
	}

}
