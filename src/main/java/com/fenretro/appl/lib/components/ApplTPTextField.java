/*
 * A right-aligned text field of fixed height that reports text changes to a single
 * ChangeValueListener from setText, with a switch that can silence those reports.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.ChangeValueListener;
import com.fenretro.lib.components.TPTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class ApplTPTextField extends TPTextField {

	private ChangeValueListener cv = null;
	private boolean enableListener = true;
	
	// ///////////////
	// COSTRUTTORE //
	// ///////////////
	public ApplTPTextField() {
		super();
		this.setField("");
		this.setBackground(new Color(196, 210, 220));
		this.setMaximumSize(new Dimension(140, 28));
		this.setBorder(new MatteBorder(1, 1, 1, 1,
				new Color(196, 210, 220)));
		this.setPreferredSize(new Dimension(140, 28));
		this.setMinimumSize(new Dimension(70, 28));
		this.setAlignmentX(0.0f);
		this.setAlignmentY(0.0f);
		this.setLayout(new BorderLayout());
		this.setHorizontalAlignment(SwingConstants.RIGHT);
		this.setOpaque(true);
	}

	/**
	 * text must be non-null, since its toString() supplies the initial value. Disabled text is
	 * drawn in black.
	 */
	public ApplTPTextField(Object text, boolean enabled) {
		this();
		this.setEnabled(enabled);
		this.setDisabledTextColor(Color.BLACK);
		this.setText(text.toString());
	}

	@Override
	public String getText() {
		return super.getText();
	}

	@Override
	public void setText(String newValue) {
		// The old text is read before the superclass replaces it, so the comparison sees the
		// previous value. A null new value compares as "", so setting null on an empty field fires
		// nothing. Changing "5" to "6" fires the listener, while "5" to "5" does not.
		String oldValue = this.getText();
		super.setText(newValue);
		if (oldValue.compareTo(newValue == null ? "" : newValue) != 0){
			// Reports fire only when a listener is set and enableListener is true.
			if (this.cv != null && this.enableListener){
					this.cv.onValueChanged(oldValue, newValue);
			}
		}
			
	}
	
	public void setEnableListener(boolean enable){
		this.enableListener = enable ;
	}
	
	/**
	 * Holds a single listener, and adding replaces any previous one; removal clears it only for
	 * the same instance.
	 */
	public void addChangeValueListener(ChangeValueListener listener){
		this.cv = listener;
	}
	public void removeChangeValueListener(ChangeValueListener listener){
		if ( this.cv == listener)
			this.cv = null ;
	}
	
}
