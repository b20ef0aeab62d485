/*
 * A menu bar container that accepts only vp2menu children or vp2array groups of menus. Each menu
 * is registered as a popup menu on the pane under the bar's ID, and the slot given by its ordinal
 * is marked as used. Removal clears those slots again. An ID change that arrives with new data is
 * passed on to the pane, so menus registered under the old ID follow it.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Vector;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",
        justification = "lower case name required as instatantiated by reflection")
public class vp2menubar extends VP2Container implements VP2KeyListener {

  public static final String VP2_COMPONENT_VERSION = "2.0";
  /**
   * One flag per 0-based menu ordinal, giving eight slots. Ordinals outside 0..7 are not tracked
   * here.
   */
  private boolean slotsUsed[] = {false, false, false, false, false, false, false, false,};
  /**
   * ID seen at the previous update, or -1 after init. It is used to move pane registrations when
   * the ID changes.
   */
  private int oldID;

  @Override
  public void VP2Add(VP2Component comp) {
    if (comp instanceof vp2menu) {
      vp2menu menu = (vp2menu) comp;
      children.addElement(comp);
      comp.VP2SetParent(this);
      comp._VP2SetVisibleGui(VP2GetVisibleGui());
      comp._VP2SetEnabledGui(VP2GetEnabledGui());
      // A menu without an ordinal returns -1 here and takes no slot.
      if ((menu.VP2GetOrdinal() >= 0) && (menu.VP2GetOrdinal() < slotsUsed.length)) {
        slotsUsed[menu.VP2GetOrdinal()] = true;
      }
      menu.VP2SetLevel();
      awtPane.VP2AddPopupMenu(menu, VP2GetID());
      awtPane.VP2UpdateMenu(menu);
    } else if (comp instanceof vp2array) {
      children.addElement(comp);
      comp.VP2SetParent(this);
      comp._VP2SetVisibleGui(VP2GetVisibleGui());
      comp._VP2SetEnabledGui(VP2GetEnabledGui());
      vp2array array = (vp2array) comp;
      Vector arrayChildren = array.VP2GetChildren();
      for (int i = 0; i < arrayChildren.size(); i++) {
        addPhysicalMenu((vp2menu) arrayChildren.get(i));
      }
      awtPane.VP2StoreNewComponent(comp);
    } else {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975470), this));
      return;
    }
  }

  private void addPhysicalMenu(vp2menu menu) {
    if ((menu.VP2GetOrdinal() >= 0) && (menu.VP2GetOrdinal() < slotsUsed.length)) {
      slotsUsed[menu.VP2GetOrdinal()] = true;
    }
    menu.VP2SetLevel();
    awtPane.VP2AddPopupMenu(menu, VP2GetID());
    awtPane.VP2UpdateMenu(menu);
  }

  public vp2menubar() {
    paintComponent = false;
  }

  @Override
  public void VP2Paint(VP2Graphics g) {
    if (!VP2IsFuncAttributeSet(8)) {
      return;
    }
  }

  @Override
  public void VP2RegisterProperties() {
  }

  /**
   * @inheritDoc
   */
  @Override
  public void VP2NewData(boolean first_time) {
    // The first update only records the ID. Later updates swap the pane's menus from the old ID to
    // the new one.
    if (!first_time) {
      awtPane.VP2SwapMenuID(oldID, id_int);
    }
    oldID = id_int;
  }

  public void VP2SetPressKeyCode(int key_code) {
  }

  @Override
  public void VP2KeyPressed(VP2KeyEvent ke) {
  }

  @Override
  public void VP2KeyReleased(VP2KeyEvent ke) {
  }

  public static String VP2GetVersion() {
    return VP2_COMPONENT_VERSION;
  }

  @Override
  public void VP2Init() {
    super.VP2Init();
    oldID = -1;
    Arrays.fill(slotsUsed, false);
  }

  public boolean VP2IsMenuSlotUsed(int slot) {
    // -1 means the menu has no ordinal
    if (slot == -1) {
      return false;
    }
    // Any slot outside 0..7 other than -1 posts an error event and is reported as unused.
    if ((slot < 0) || (slot >= slotsUsed.length)) {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975383), this));
      return false;
    }
    return slotsUsed[slot];
  }

  public void VP2SetMenuSlotUsed(int slot, boolean used) {
    if ((slot >= 0) && (slot < slotsUsed.length)) {
      slotsUsed[slot] = used;
    } else {
      VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975383), this));
    }
  }

  @Override
  public boolean VP2Remove(VP2Component comp) {
    if (!super.VP2Remove(comp)) {
      return false;
    }
    if (comp instanceof vp2array) {
      vp2array array = (vp2array) comp;
      // Frees the slots of every menu in the removed array. Menus without an ordinal are skipped.
      for (int i = 0; i < array.children.size(); i++) {
        vp2menu menu = (vp2menu) array.children.get(i);
        if (menu.VP2GetOrdinal() != -1) {
          VP2SetMenuSlotUsed(menu.VP2GetOrdinal(), false);
        }
      }
    } else {
      vp2menu menu = (vp2menu) comp;
      if (menu.VP2GetOrdinal() != -1) {
        VP2SetMenuSlotUsed(menu.VP2GetOrdinal(), false);
      }
    }
    return true;
  }

  @Override
  public void VP2DeleteComponent() {
  }
}
