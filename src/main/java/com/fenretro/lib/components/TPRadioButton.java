package com.fenretro.lib.components;

import com.fenretro.lib.util.TPImageIcon;

import javax.swing.JRadioButton;

/**
 * Not a TPComponent, so ENTER clicks it like any other button.
 * 
 * @see JRadioButton
 */
public class TPRadioButton extends JRadioButton {

  public TPRadioButton() {

    initComponents();
  }

  private void initComponents() {
    // set images
    setIcon(TPImageIcon.radioButtonReleased);
    setSelectedIcon(TPImageIcon.radioButtonSelected);
    setDisabledIcon(TPImageIcon.radioButtonDisabled);
    setPressedIcon(TPImageIcon.radioButtonPressed);

    // The background is left unpainted so the parent shows through.
    setOpaque(false);
  }
}
