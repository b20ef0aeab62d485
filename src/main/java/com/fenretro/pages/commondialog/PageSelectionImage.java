/*
 * Dialog page offering up to four choices, each slot being a radio button above an image button,
 * at fixed coordinates in a two-by-two grid. All eight widgets start hidden, and setImages and
 * setRadio reveal only the slots given a non-null value. Pressing an image button selects and
 * focuses the radio in its slot. The caller reads the choice as 0 to 3 through getSelectedValue,
 * or -1 when no radio is selected. The four radios share one ButtonGroup, so at most one is
 * selected at a time.
 */
package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPRadioButton;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.Icon;

public class PageSelectionImage extends AbstractTPDialog implements TPButtonListener {


	/**
	 * Costruttore base
	 */
	public PageSelectionImage() {
		// Components exist only after initComponents, so listeners and commands are attached after
		// it; each command is matched in onButtonEvent and all four buttons get image alignment 5.
		initComponents();

		btnImage0.addListener(this);
		btnImage0.setCommand("BTN0");
		btnImage0.setImageAlignement(5);

		btnImage1.addListener(this);
		btnImage1.setCommand("BTN1");
		btnImage1.setImageAlignement(5);

		btnImage2.addListener(this);
		btnImage2.setCommand("BTN2");
		btnImage2.setImageAlignement(5);

		btnImage3.addListener(this);
		btnImage3.setCommand("BTN3");
		btnImage3.setImageAlignement(5);
	}


	/**
	 * Imposta le icone da visualizzare sui pulsanti
	 *
	 * @param image0
	 * @param image1
	 * @param image2
	 * @param image3
	 */
	public void setImages(Icon image0, Icon image1, Icon image2, Icon image3) {
		// A null argument leaves that slot as it was, so it stays hidden if never set and a slot
		// already shown is not hidden again.
		if (image0 != null) {
			btnImage0.setIcon(image0);
			btnImage0.setVisible(true);
		}
		if (image1 != null) {
			btnImage1.setIcon(image1);
			btnImage1.setVisible(true);
		}
		if (image2 != null) {
			btnImage2.setIcon(image2);
			btnImage2.setVisible(true);
		}
		if (image3 != null) {
			btnImage3.setIcon(image3);
			btnImage3.setVisible(true);
		}
	}


	/**
	 * Imposta testo del radio button
	 *
	 * @param textRadio0
	 * @param textRadio1
	 * @param textRadio2
	 * @param textRadio3
	 */
	public void setRadio(String textRadio0, String textRadio1,
			String textRadio2, String textRadio3) {
		// Same rule as setImages: null leaves the radio's text and visibility unchanged.
		if (textRadio0 != null) {
			radio0.setText(textRadio0);
			radio0.setVisible(true);
		}
		if (textRadio1 != null) {
			radio1.setText(textRadio1);
			radio1.setVisible(true);
		}
		if (textRadio2 != null) {
			radio2.setText(textRadio2);
			radio2.setVisible(true);
		}
		if (textRadio3 != null) {
			radio3.setText(textRadio3);
			radio3.setVisible(true);
		}
	}


	/**
	 * Gestione premuta o rilasciata si uno dei 4 bottoni
	 *
	 * @see com.fenretro.lib.components.TPButtonListener#onButtonEvent(com.fenretro.lib.components.TPButtonEvent)
	 */
	public void onButtonEvent(TPButtonEvent e) {
		super.onButtonEvent(e);
		// The command is read before the type check, and only event types 3 and 4 act on it;
		// unknown commands are ignored.
		String command = e.getActionCommand();
		if (e.getEventType() == 3
				|| e.getEventType() == 4) {
			if (command.equals("BTN0")) {
				radio0.setSelected(true);
				// Focus goes to the radio because the image buttons are not focusable.
				radio0.requestFocus();
			} else if (command.equals("BTN1")) {
				radio1.setSelected(true);
				radio1.requestFocus();
			} else if (command.equals("BTN2")) {
				radio2.setSelected(true);
				radio2.requestFocus();
			} else if (command.equals("BTN3")) {
				radio3.setSelected(true);
				radio3.requestFocus();
			}
		}
	}


	/**
	 * Restituisce la scelta dell'utente
	 *
	 * @return
	 */
	public int getSelectedValue() {
		// Slots are checked in order 0 to 3; -1 is returned when nothing is selected, as before
		// any press or setSelectedValue call.
		int ret = -1;
		if (radio0.isSelected()) {
			ret = 0;
		} else if (radio1.isSelected()) {
			ret = 1;
		} else if (radio2.isSelected()) {
			ret = 2;
		} else if (radio3.isSelected()) {
			ret = 3;
		}
		return ret;
	}


	public void setSelectedValue(int index) {
		// An index outside 0 to 3 does nothing and keeps the current selection.
		switch (index) {
			case 0:
				radio0.setSelected(true);
				radio0.requestFocus();
				break;
			case 1:
				radio1.setSelected(true);
				radio1.requestFocus();
				break;
			case 2:
				radio2.setSelected(true);
				radio2.requestFocus();
				break;
			case 3:
				radio3.setSelected(true);
				radio3.requestFocus();
				break;
		}
	}

	// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
	private void initComponents() {
		radio1 = new TPRadioButton();
		radio0 = new TPRadioButton();
		radio2 = new TPRadioButton();
		radio3 = new TPRadioButton();
		btnImage2 = new TPButton();
		btnImage0 = new TPButton();
		btnImage1 = new TPButton();
		btnImage3 = new TPButton();

		//======== this ========
		setFont(getFont().deriveFont(getFont().getSize() - 2f));
		// No layout manager, so every widget below is placed by absolute bounds.
		setLayout(null);

		//---- radio1 ----
		radio1.setVisible(false);
		radio1.setFont(radio1.getFont().deriveFont(radio1.getFont().getSize() - 3f));
		add(radio1);
		// The font is changed before setBounds so the height comes from the smaller font's
		// preferred size.
		radio1.setBounds(370, 10, 350, radio1.getPreferredSize().height);

		//---- radio0 ----
		radio0.setVisible(false);
		radio0.setFont(radio0.getFont().deriveFont(radio0.getFont().getSize() - 3f));
		add(radio0);
		radio0.setBounds(5, 10, 355, radio0.getPreferredSize().height);

		//---- radio2 ----
		radio2.setVisible(false);
		radio2.setFont(radio2.getFont().deriveFont(radio2.getFont().getSize() - 3f));
		add(radio2);
		radio2.setBounds(5, 195, 355, radio2.getPreferredSize().height);

		//---- radio3 ----
		radio3.setVisible(false);
		radio3.setFont(radio3.getFont().deriveFont(radio3.getFont().getSize() - 3f));
		add(radio3);
		radio3.setBounds(370, 195, 350, radio3.getPreferredSize().height);

		//---- btnImage2 ----
		btnImage2.setVisible(false);
		// Image buttons take no focus; focus is moved to the radios instead.
		btnImage2.setFocusable(false);
		add(btnImage2);
		btnImage2.setBounds(5, 235, 355, 140);

		//---- btnImage0 ----
		btnImage0.setVisible(false);
		btnImage0.setFocusable(false);
		add(btnImage0);
		// Left column is x 5, width 355; right column is x 370, width 350. Radios sit at y 10 and
		// 195, buttons at y 50 and 235, each 140 high.
		btnImage0.setBounds(5, 50, 355, 140);

		//---- btnImage1 ----
		btnImage1.setVisible(false);
		btnImage1.setFocusable(false);
		add(btnImage1);
		btnImage1.setBounds(370, 50, 350, 140);

		//---- btnImage3 ----
		btnImage3.setVisible(false);
		btnImage3.setFocusable(false);
		add(btnImage3);
		btnImage3.setBounds(370, 235, 350, 140);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			// Takes the farthest right and bottom edge of any child: width max(5+355, 370+350) =
			// 720 and height 235+140 = 375, then adds the right and bottom insets.
			for(int i = 0; i < getComponentCount(); i++) {
				Rectangle bounds = getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			setMinimumSize(preferredSize);
			setPreferredSize(preferredSize);
		}

		//---- buttonGroup1 ----
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(radio1);
		buttonGroup1.add(radio0);
		buttonGroup1.add(radio2);
		buttonGroup1.add(radio3);
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private TPRadioButton radio1;
	private TPRadioButton radio0;
	private TPRadioButton radio2;
	private TPRadioButton radio3;
	private TPButton btnImage2;
	private TPButton btnImage0;
	private TPButton btnImage1;
	private TPButton btnImage3;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
