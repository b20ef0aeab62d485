package com.fenretro.lib.components;

import com.fenretro.core.MenuData;
import com.fenretro.tp.MainPanel;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPasswordField;
import javax.swing.border.MatteBorder;

/**
 * Password field that takes focus on press and opens the on-screen keyboard on release. Being a
 * TPComponent, it is not treated as a raw keyboard editor; the keyboard masks its text.
 */
public class TPJPasswordField extends JPasswordField implements MouseListener, TPTextComponent {
  MenuData menuData;
  private String field = "";
  private boolean requestFocus = false;
  private boolean mouseExited = false;
  /**
   * Only stored here; this class trims no input by it.
   */
  private int maxLen = -1;

  public TPJPasswordField() {
    super();
    addMouseListener(this);
  }

  @Override
  public void mouseClicked(MouseEvent e) {
  }

  @Override
  public void mousePressed(MouseEvent e) {
    if (isEnabled()) {
      mouseExited = false;
      requestFocus();
    }
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    // Unlike TPSpinner, this also requires the field to be editable, so read-only fields take
    // focus but never open the keyboard.
    if (isEnabled() && isEditable() && !mouseExited) {
      MainPanel.pagePanel.showKeyboard(this);
    }
  }

  @Override
  public void mouseEntered(MouseEvent e) {
    mouseExited = false;
  }

  @Override
  public void mouseExited(MouseEvent e) {
    mouseExited = true;
  }

  @Override
  public String getField() {
    return field;
  }

  @Override
  public int getMaxLen() {
    return maxLen;
  }

  @Override
  public void setMaxLen(int maxLen) {
    this.maxLen = maxLen;
  }

  @Override
  public boolean getRequestFocus() {
    return requestFocus;
  }

  @Override
  public void setRequestFocus(boolean flag) {
    requestFocus = flag;
  }

  @Override
  public MenuData getMenuData() {
    return menuData;
  }

  @Override
  public void setMenuData(MenuData newMenuData) {
    // Only a previous MenuData is notified; the first assignment notifies nobody.
    final MenuData oldMenuData = this.menuData;
    this.menuData = newMenuData;

    if (oldMenuData != null) {
      oldMenuData.change(oldMenuData, newMenuData);

    }
  }

  @Override
  public void setField(String field) {
    this.field = field;
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // Both states keep a 1-pixel border on all sides; only the colors change.
    if (enabled == false) {
      setBackground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
      setForeground(FenretroColors.DISABLED_COMPONENT_FOREGROUND);
      setBorder(new MatteBorder(1, 1, 1, 1, FenretroColors.DISABLED_COMPONENT_BORDER));
    }
    else {
      setBackground(FenretroColors.ENABLED_COMPONENT_BACKGROUND);
      setForeground(FenretroColors.ENABLED_COMPONENT_FOREGROUND);
      setBorder(new MatteBorder(1, 1, 1, 1, FenretroColors.ENABLED_COMPONENT_BORDER));
    }
  }

}
