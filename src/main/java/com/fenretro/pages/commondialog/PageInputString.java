package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.tp.MainPanel;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Pagina per l'inserimento di una stringa di input.
 */
public class PageInputString extends AbstractTPDialog implements TPButtonListener 
{
	private TPJFormattedTextField inputField;
	private JLabel label;
	
	/**
	 * False by default, so the edit hooks do nothing until enabled. A null value would make the
	 * checks throw when unboxed.
	 */
	private Boolean automaticEdit = false;

	public PageInputString()
	{
		initComponents();
	}
	
	public TPJFormattedTextField getInputField()
	{
		return inputField;
	}
	
	private void initComponents() {
		// Unlike PageInputPDL2, no length limit is set here, so the field keeps its own default
		// limit.
		inputField = new TPJFormattedTextField();
		label = new JLabel();

		// Field and label fonts are 6 points above the default size.
		inputField.setFont(inputField.getFont().deriveFont(inputField.getFont().getSize()+6f));

		label.setText("text");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(label.getFont().getSize()+6f));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontal: 39 px left margin, 40 px right margin, content starting at 651 px wide.
		// Preferred total is 730.
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(39, 39, 39)
						.addGroup(layout.createParallelGroup()
								.addComponent(inputField, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
								.addComponent(label, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE))
								.addGap(40, 40, 40))
		);
		// Vertical: 97 + label 39 + 33 + field 38 + at least 173 stretchable = 380 px preferred
		// height.
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(97, 97, 97)
						.addComponent(label, GroupLayout.PREFERRED_SIZE, 39, GroupLayout.PREFERRED_SIZE)
						.addGap(33, 33, 33)
						.addComponent(inputField, GroupLayout.PREFERRED_SIZE, 38, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(173, Short.MAX_VALUE))
		);
	}

	/**
	 * come default inizializza e setta il fuoco sulla prima textfield.
	 */
	@Override
	public void onOpen() {
		MainPanel.focusManager.forceEnterEdit(inputField);
	}

	/**
	 * Setta il messaggio da far rappresentare nella pagina
	 * Alfanumerico per considerare 'e la possibilità di fornire un messaggio pi' articolato 
	 * @param message
	 */
	public void setMessage(String message)
	{
		label.setText(message);
		// The message serves as both the label text and the field name of the text field.
		inputField.setField(message);
	}
	
	/**
	 * imposta il valore iniziale che la text field conterrà
	 * @param initialValue
	 */
	public void setInitialValue(String initialValue)
	{
		inputField.setText(initialValue);
	}
	

	/**
	 * Utilizzare solamente quando il dialog esegue l'exit ottenuto dalla MessageBox
	 * Corretto esclusivamente dopo questo punto: 
		switch (pgInputVal.getExitCode())
		{
			case AbstractTPDialog.EXIT_OK:
	 * @return value contenuto nella TPJFormattedTextField
	 */
	public String getValue() 
	{
		return inputField.getText() ;
	}

	/** 
	 * Se l'input field {@link #inputField} ha focus, emula la pressione del soft key OK. 
	 */
	@Override
	public void onExitEdit(TPComponent comp)
	{
		if ((comp == inputField) && automaticEdit)
		{
			// A type-3 "DEFAULT_OK" event mimics the OK softkey, so leaving edit confirms the
			// dialog when automaticEdit is on.
			TPButtonEvent e = new TPButtonEvent(this, 1001, "DEFAULT_OK", 3);
			onButtonEvent(e);
		}
	}
	
	/** 
	 * Se l'input field {@link #inputField} ha focus, emula la pressione del soft key CANCEL. 
	 */
	@Override
	public void onCancelEdit(TPComponent comp)
	{
		if ((comp == inputField) && automaticEdit)
		{
			// Cancelling the edit mimics the CANCEL softkey under the same condition.
			TPButtonEvent e = new TPButtonEvent(this, 1001, "DEFAULT_CANCEL", 3);
			onButtonEvent(e);
		}
	}

	public Boolean isAutomaticEdit() {
		return automaticEdit;
	}

	public void setAutomaticEdit(Boolean automaticEdit) {
		this.automaticEdit = automaticEdit;
	}
	
}
