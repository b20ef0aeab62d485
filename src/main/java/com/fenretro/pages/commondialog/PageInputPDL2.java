package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPPDL2TextField;
import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.utilities.xml.XMLShortcut;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Pagina per l'inserimento di una stringa di input.
 * Supporta solo PDL2.
 */
public class PageInputPDL2 extends AbstractTPDialog implements TPButtonListener 
{
	/**
	 * Created in initComponents, so it exists before either constructor body runs.
	 */
	private TPPDL2TextField inputField;
	private JLabel label;
	//Diverse from PageInputString, the maxlen is fixed
	public static final int MAX_DSPL_STRING_LEN = 135;
	
	/**
	 * Kept false by default, so onExitEdit and onCancelEdit do nothing until
	 * setAutomaticEdit(true). Must not be set to null, because the checks unbox it.
	 */
	private Boolean automaticEdit = false;

	public PageInputPDL2()
	{
		initComponents();
	}
	
	
	public PageInputPDL2(ProgramData program) 
	{
		this();
		// Only this constructor fixes the length limit and program data. The no-argument
		// constructor leaves both as the field's defaults.
		inputField.setMaxLen(MAX_DSPL_STRING_LEN);
		inputField.setProgramData(program);
	}


	public TPPDL2TextField getInputField()
	{
		return inputField;
	}
	
	private void initComponents() {
		inputField = new TPPDL2TextField();
		label = new JLabel();

		// Field and label text are drawn 6 points larger than the default font.
		inputField.setFont(inputField.getFont().deriveFont(inputField.getFont().getSize()+6f));

		label.setText("text");
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setFont(label.getFont().deriveFont(label.getFont().getSize()+6f));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		// Horizontally, 39 px on the left, 40 px on the right, and field and label share a width
		// that starts at 651 and may grow. Preferred width is 39+651+40 = 730.
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(39, 39, 39)
						.addGroup(layout.createParallelGroup()
								.addComponent(inputField, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE)
								.addComponent(label, GroupLayout.DEFAULT_SIZE, 651, Short.MAX_VALUE))
								.addGap(40, 40, 40))
		);
		// Vertically, 97 px gap, label 39 high, 33 px gap, field 38 high, then at least 173 px
		// that may stretch. Preferred height is 97+39+33+38+173 = 380.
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
	 * Alfanumerico per considerare 'e la possibilità di fornire un messaggio più articolato 
	 * @param message
	 */
	public void setMessage(String message)
	{
		label.setText(message);
		// The message is both the visible prompt and the field name passed to the text field.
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
	 * @return value contenuto nella TPPDL2TextField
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
			// Event type 3 with "DEFAULT_OK" is the same combination the dialogs treat as an OK
			// softkey press, so leaving edit closes the page as if OK were pressed.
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
			// Same as onExitEdit, but cancelling the edit acts as the CANCEL softkey.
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


	
	
	/**
	 * Fornisce la lista di shortcut del campo di input.
	 * @return Vector
	 */
	public java.util.Vector<XMLShortcut> getXMLShortcuts() 
	{
		//ask the inputField for a particular XML shortcuts
		return inputField.getXMLShortcuts();
	}


	/**
	 * Set the shortcut of the input field.
	 * @param xmlShortcut the shortcut to use.
	 */
	public void setXMLShortcut(XMLShortcut xmlShortcut)
	{
		// Replaces the whole shortcut list with a one-element list. Any shortcuts set earlier are
		// dropped.
		Vector<XMLShortcut> v = new Vector<XMLShortcut>();
		v.add(xmlShortcut);
		
		inputField.setXMLShortcuts(v);
	}
	
}
