/*
 * Swing check box whose four state icons are loaded from fixed image resources on the classpath.
 */
package com.fenretro.lib.components;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * @see JCheckBox
 */
public class TPCheckBox extends JCheckBox {

  public TPCheckBox() {

    initComponents();
  }

  public TPCheckBox(String text, boolean selected) {
    // The null icon passed here is replaced straight away by initComponents.
    super(text, null, selected);

    initComponents();
  }

  private void initComponents() {
    // set images
    setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/checkboxReleased.png")));
    setSelectedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/checkboxSelected.png")));
    setDisabledIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/checkboxDisabled.png")));
    setPressedIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/checkboxPressed.png")));

    // Not opaque, so the parent's background shows around the icon and text.
    setOpaque(false);
  }
}
