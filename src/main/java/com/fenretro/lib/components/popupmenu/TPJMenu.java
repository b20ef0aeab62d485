/*
 * Submenu for the popup menus, whose items and nested submenus all report to one TPButtonListener.
 * Children built with addItem or addMenu receive that listener. Selecting the menu itself wraps
 * the Swing ActionEvent's command into a TPButtonEvent for the same listener. The id is both the
 * initial text and the key TPJPopupMenu uses to translate and find entries; the I18N flag decides
 * whether translation applies.
 */
package com.fenretro.lib.components.popupmenu;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPFont;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

public class TPJMenu extends JMenu implements ActionListener {
  private String idName;
  private boolean isI18N = true;
  TPButtonListener buttonListener;

  public TPJMenu(String id, TPButtonListener listener) {
    this(id, listener, true);
  }

  public TPJMenu(String id, TPButtonListener listener, boolean isI18N) {
    super(id);
    setId(id);
    setI18N(isI18N);
    addActionListener(this);
    buttonListener = listener;
    // The minimum size is forced to 100×42, and getPreferredSize clamps to it, so short labels
    // still give a large touch target.
    Dimension dim = getMinimumSize();
    dim.height = 42;
    dim.width = 100;
    setMinimumSize(dim);
    setBackground(FenretroColors.white);
    setFont(TPFont.bottomMenuFont);
    // Submenu popups share the static border of TPJPopupMenu.
    getPopupMenu().setBorder(TPJPopupMenu.borderPopup);
  }

  public TPJMenuItem addItem(String id) {
    return addItem(id, true);
  }

  public TPJMenuItem addItem(String id, boolean bRequiresI18N) {
    TPJMenuItem item = new TPJMenuItem(id, bRequiresI18N);
    // The item shares this menu's listener, so its press() reaches the same handler as the menu.
    item.addListener(buttonListener);
    super.add(item);
    return item;
  }

  public TPJMenu addMenu(String id) {
    return addMenu(id, true);
  }

  public TPJMenu addMenu(String id, boolean bRequiresI18N) {
    // The nested menu gets the same listener, so the whole tree reports to one handler.
    TPJMenu item = new TPJMenu(id, buttonListener, bRequiresI18N);
    add(item);
    return item;
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension preferred = super.getPreferredSize();
    Dimension minimum = getMinimumSize();
    Dimension maximum = getMaximumSize();

    // Clamps between minimum and maximum; e.g. a preferred 80×20 with a minimum of 100×42 becomes
    // 100×42 when the maximum is larger.
    preferred.width = Math.min(Math.max(preferred.width, minimum.width), maximum.width);
    preferred.height = Math.min(Math.max(preferred.height, minimum.height), maximum.height);

    return preferred;
  }

  public void setId(String idName) {
    this.idName = idName;
  }

  public String getId() {
    return idName;
  }

  public boolean isI18N() {
    return isI18N;
  }

  public void setI18N(boolean isI18N) {
    this.isI18N = isI18N;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The Swing action command is carried over as the event's command string.
    TPButtonEvent ev = new TPButtonEvent(this, 1001, e.getActionCommand(), 3);

    if (buttonListener != null) {
      buttonListener.onButtonEvent(ev);
    }
  }
}
