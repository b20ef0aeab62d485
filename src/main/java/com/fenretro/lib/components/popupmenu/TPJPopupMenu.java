/*
 * Popup menu whose entries are TPJMenuItem and TPJMenu objects keyed by string ids. Each time it
 * becomes visible, it publishes itself in MainPanel.keyboardManager and subscribes to language
 * changes. It then reloads its resource bundle, rewrites translatable entry texts throughout
 * nested submenus and sets the separator borders; hiding undoes the publishing and the
 * subscription. Lookups by id search the whole tree depth first, so callers can enable entries or
 * change their icons.
 */
package com.fenretro.lib.components.popupmenu;

import com.fenretro.core.LanguageListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class TPJPopupMenu extends JPopupMenu implements LanguageListener, PopupMenuListener {
  /**
   * bundlePath plus nameBundle names the bundle; a null nameBundle leaves every entry text as its
   * id.
   */
  private String bundlePath = "com/fenretro/properties/";
  private String nameBundle = null;
  private ResourceBundle bundle;
  private TPButtonListener listener;
  /**
   * This static border is shared with the submenu popups of TPJMenu.
   */
  public static Border borderPopup = new MatteBorder(4, 4, 4, 4, FenretroColors.BORDER_POPUP);
  private Border borderMenu = new MatteBorder(0, 0, 2, 0, FenretroColors.BORDER_MENU);

  public TPJPopupMenu() {
    this(null, null);
  }

  public TPJPopupMenu(String nameBundle, TPButtonListener listener) {
    super();
    this.nameBundle = nameBundle;
    this.listener = listener;
    addPopupMenuListener(this);

    setBackground(FenretroColors.white);

    setBorder(borderPopup);
  }

  /**
   * A TPJMenu's own text is translated before recursing into its submenu popup, so nested entries
   * at any depth are covered.
   */
  private void initi18nComponent(MenuElement[] arrMe) {

    for (MenuElement el : arrMe) {
      if (el.getComponent() instanceof TPJMenu) {
        TPJMenu menu = (TPJMenu) el;
        if (menu.isI18N() && nameBundle != null)
          ((TPJMenu) el).setText(TPResourceBundle.get(bundle, menu.getId()));
        JPopupMenu popup = ((TPJMenu) el).getPopupMenu();
        initi18nComponent(popup.getSubElements());

      }
      else
        if (el.getComponent() instanceof TPJMenuItem) {
          TPJMenuItem menu = (TPJMenuItem) el;
          if (menu.isI18N() && nameBundle != null)
            ((TPJMenuItem) el).setText(TPResourceBundle.get(bundle, menu.getId()));
        }

    }
  }

  public void setBundlePath(String bundlePath) {
    this.bundlePath = bundlePath;
  }

  @Override
  public void languageChanged() {
    // The bundle has to be reloaded before initi18nComponent, which reads texts from this field.
    if (nameBundle != null)
      bundle = TPResourceBundle.getBundle(bundlePath + nameBundle);
    initi18nComponent(getSubElements());
  }

  public TPJMenuItem addItem(String id) {
    return addItem(id, true);
  }

  public TPJMenuItem addItem(String id, boolean bRequiresI18N) {
    TPJMenuItem item = new TPJMenuItem(id, bRequiresI18N);
    // Unlike TPJMenu.addItem, a null listener is not registered.
    if (listener != null)
      item.addListener(listener);
    super.add(item);
    return item;
  }

  public TPJMenu addMenu(String id) {
    return addMenu(id, true);
  }

  public TPJMenu addMenu(String id, boolean bRequiresI18N) {
    TPJMenu item = new TPJMenu(id, listener, bRequiresI18N);
    super.add(item);
    return item;
  }

  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    // The popup is published only while shown; popupMenuWillBecomeInvisible clears it and drops
    // the language subscription, so a hidden popup is not retranslated.
    MainPanel.keyboardManager.popupMenuVisible = this;
    TPResourceBundle.addLanguageListener(this);
    languageChanged();
    setInternalBorder(getSubElements());
  }

  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    MainPanel.keyboardManager.popupMenuVisible = null;
    TPResourceBundle.removeLanguageListener(this);
  }

  @Override
  public void popupMenuCanceled(PopupMenuEvent e) {
  }

  private void setInternalBorder(MenuElement[] arrMe) {

    // A TPJMenu recurses into its submenu; for any other element, the inner loop gives every
    // JMenuItem on this level except the last element the 2 px bottom line, so the entries show
    // separators between them.
    for (MenuElement el : arrMe) {
      if (el.getComponent() instanceof TPJMenu) {

        JPopupMenu popup = ((TPJMenu) el).getPopupMenu();

        setInternalBorder(popup.getSubElements());

      }
      else
        for (int i = 0; i < (arrMe.length - 1); i++)
          if (arrMe[i].getComponent() instanceof JMenuItem) {
            JMenuItem item = (JMenuItem) arrMe[i].getComponent();
            item.setBorder(borderMenu);
          }
    }
  }

  public void setEnabled(String id, boolean flag) {
    JMenuItem item = getItem(id);
    // An id that matches nothing leaves the menu unchanged.
    if (item != null)
      item.setEnabled(flag);
  }

  public void setIconItem(String id, ImageIcon icon) {
    JMenuItem item = getItem(id);
    item.setIcon(icon);
  }

  public void setLed(String id, boolean flag) {
    JMenuItem item = getItem(id);
    if (flag)
      item.setIcon(TPImageIcon.SoftkeyOn);
    else
      item.setIcon(TPImageIcon.SoftkeyOff);
  }

  public void setCheck(String id, boolean flag) {
    JMenuItem item = getItem(id);
    if (flag)
      item.setIcon(TPJMenuItem.iconCheck);
    else
      item.setIcon(null);
  }

  public JMenuItem getItem(String id) {
    return searchItem(getSubElements(), id);
  }

  private JMenuItem searchItem(MenuElement[] arrMe, String id) {
    JMenuItem item = null;
    // The search is depth first: a TPJMenu's own id is checked before its submenu, the first match
    // wins, and a miss returns null.
    for (MenuElement el : arrMe) {
      if (el.getComponent() instanceof TPJMenu) {
        if (((TPJMenu) el).getId().equals(id)) {
          return (TPJMenu) el;
        }

        JPopupMenu popup = ((TPJMenu) el).getPopupMenu();
        item = searchItem(popup.getSubElements(), id);
        if (item != null) {
          return item;
        }
      }
      else
        if (el.getComponent() instanceof TPJMenuItem) {
          if (((TPJMenuItem) el).getId().equals(id))
            return (TPJMenuItem) el;

        }
    }
    return item;
  }

  public void showMe(Component invoker) {
    // Summing the top-level entry heights opens the popup above the invoker; e.g. three 42 px
    // entries give an offset of 126, placing the popup at x 1, y -132 relative to the invoker.
    int offset = 0;
    MenuElement[] arrMe = getSubElements();
    for (MenuElement el : arrMe)
      offset += ((JMenuItem) el).getPreferredSize().height;
    show(invoker, 1, -offset - 6);
  }
}
