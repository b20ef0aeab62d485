/*
 * Menu entry that notifies its own list of TPButtonListeners with a TPButtonEvent carrying its id
 * when it is clicked while enabled. Programmatic doClick calls and Enter on an armed item both go
 * through doClick(int). That method lets Swing fire its usual action events and then calls
 * press(). Adding, removing and dispatching listeners all lock the listener list.
 */
package com.fenretro.lib.components.popupmenu;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class TPJMenuItem extends JMenuItem {

  /**
   * Shared check icon; TPJPopupMenu.setCheck puts it on items.
   */
  public static ImageIcon iconCheck = TPImageIcon.check;
  private String id;
  private boolean isI18N = true;
  Vector<TPButtonListener> listeners = new Vector<TPButtonListener>();

  public TPJMenuItem(String id) {
    this(id, true);
  }

  public TPJMenuItem(String id, boolean isI18N) {
    super(id);
    setId(id);
    setI18N(isI18N);
    // Same 100×42 minimum as TPJMenu, which getPreferredSize enforces.
    Dimension dim = getMinimumSize();
    dim.height = 42;
    dim.width = 100;
    setMinimumSize(dim);
    setBackground(FenretroColors.white);
    setFont(TPFont.bottomMenuFont);
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension preferred = super.getPreferredSize();
    Dimension minimum = getMinimumSize();
    Dimension maximum = getMaximumSize();

    preferred.width = Math.min(Math.max(preferred.width, minimum.width), maximum.width);
    preferred.height = Math.min(Math.max(preferred.height, minimum.height), maximum.height);

    return preferred;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public void press() {
    // A disabled item notifies nobody, even when doClick is called directly.
    if (!isEnabled()) {
      return;
    }

    TPButtonEvent e = new TPButtonEvent(this, 1001, id, 3);

    // Listeners run while the lock is held, in the order they were added.
    synchronized (listeners) {
      for (TPButtonListener listener : listeners) {
        listener.onButtonEvent(e);
      }
    }
  }

  public void addListener(TPButtonListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public void removeListener(TPButtonListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  public void removeAllListeners() {
    synchronized (listeners) {
      listeners.removeAllElements();
    }
  }

  public boolean isI18N() {
    return isI18N;
  }

  public void setI18N(boolean isI18N) {
    this.isI18N = isI18N;
  }

  @Override
  public void processKeyEvent(KeyEvent e, MenuElement[] path, MenuSelectionManager manager) {
    // Every Enter event on an armed item is consumed, so the default menu key handling never sees
    // it; only the key release closes the open menus and clicks. All other keys go to the default
    // handling.
    if (isArmed() && (e.getKeyCode() == KeyEvent.VK_ENTER)) {
      if (e.getID() == KeyEvent.KEY_RELEASED) {
        MenuSelectionManager.defaultManager().clearSelectedPath();
        super.doClick();
      }
      e.consume();
    }
    else {
      super.processKeyEvent(e, path, manager);
    }
  }

  @Override
  public void doClick() {
    // 68 as in AbstractButton.doClick(); that one calls press() through doClick(int) as well.
    super.doClick(68);
    press();
  }

  @Override
  public void doClick(int pressTime) {
    // AbstractButton.doClick(int) shows the pressed look for pressTime ms and fires the item's
    // Swing action listeners before returning; press() then notifies the TPButtonListeners.
    super.doClick(pressTime);
    press();
  }
}
