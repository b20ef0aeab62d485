/*
 * A menu node in a menu tree rooted at a vp2menubar. It holds its text, an optional icon, font
 * settings and a 1-based ordinal, all read from registered properties. It accepts child menus
 * either directly or grouped in a vp2array. VP2Add validates each child, links it to this menu,
 * copies this menu's visibility and enabled state to it, computes its depth with VP2SetLevel and
 * registers it on the pane under this menu's hash code. Later data updates and removals call
 * awtPane.VP2UpdateMenu so the shown menu follows the current values.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Image;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * This is the menu into the {@link vp2menubar}
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",
        justification = "lower case name required as instatantiated by reflection")
public class vp2menu extends VP2Container implements ImageObserver {
    
    public static final String VP2_COMPONENT_VERSION = "2.0";
    private int text_handle;
    private String text_int;
    private static final String text_int_def = null;
    private int image_handle;
    private String image_int;
    private static final String image_int_def = null;
    /**
     * Image loaded for image_int. It is kept across updates and reloaded only when the image name
     * changes.
     */
    private VP2Image image_gui = null;
    private int ordinal_handle;
    private int ordinal_int;
    private static final int ordinal_int_def = -1;
    private int f_name_handle;
    private String f_name_int;
    private static final String f_name_int_def = "MONOSPACED";
    private int f_size_handle;
    private int f_size_int;
    private static final int f_size_int_def = 14;
    private int f_style_handle;
    private int f_style_int;
    private static final int f_style_int_def = 0;
    /**
     * Depth below the menu bar as computed by menuLevel: 0 for a menu directly on the bar, -1 when
     * the parent chain does not reach a bar.
     */
    private int level = 0;
    private static final boolean __debugMsg = false;
    
    public vp2menu() {
        paintComponent = false;
    }
    
    @Override
    public void VP2Paint(VP2Graphics g) {
    }
    
    /**
     * @inheritDoc
     */
    @Override
    public void VP2RegisterProperties() {
        text_handle = VP2RegisterProperty("text");
        image_handle = VP2RegisterProperty("image");
        f_name_handle = VP2RegisterProperty("f_name");
        f_size_handle = VP2RegisterProperty("f_size");
        f_style_handle = VP2RegisterProperty("f_style");
        ordinal_handle = VP2RegisterProperty("ordinal");
    }
    
    /**
     * @inheritDoc
     */
    @Override
    public void VP2NewData(boolean first_time) {
        // The menu takes no area of its own, so its box is forced to zero on every update.
        setPosition(0, 0, 0, 0);
        text_int = VP2GetStringValue(text_handle, text_int);
        ordinal_int = VP2GetIntValue(ordinal_handle, ordinal_int);
        // The previous name is kept for comparison, so an unchanged image is not loaded again.
        String oldImage = image_int;
        image_int = VP2GetStringValue(image_handle, image_int);
        // An empty name is treated like null: both fields are cleared and the menu shows no icon.
        if ((image_int == null) || (image_int.length() == 0)) {
            image_gui = null;
            image_int = null;
        } else {
            if (oldImage == null) {
                image_gui = VP2GetImage(image_int);
            } else {
                if (!oldImage.equals(image_int)) {
                    image_gui = VP2GetImage(image_int);
                }
            }
        }
        f_name_int = VP2GetStringValue(f_name_handle, f_name_int);
        f_size_int = VP2GetIntValue(f_size_handle, f_size_int);
        f_style_int = VP2GetIntValue(f_style_handle, f_style_int);
        // The pane's menu is refreshed only on later updates, not on the first one.
        if (!first_time) {
            awtPane.VP2UpdateMenu(this);
        }
    }
    
    /**
     * Skips over a vp2array, so an array that groups menus does not count as a level.
     */
    public VP2Container VP2GetMenuHierarchyParent() {
        VP2Container comp = VP2GetParent();
        if (comp instanceof vp2array) {
            return comp.VP2GetParent();
        }
        return comp;
    }
    
    /**
     * Walks up the hierarchy and adds one for each menu it passes. A submenu whose parent menu
     * sits on the bar gets 1. Any other container, or a null parent, ends the walk with -1.
     */
    private int menuLevel(VP2Container parent, int levels) {
        if (parent instanceof vp2menubar) {
            return levels;
        } else if (parent instanceof vp2menu) {
            VP2Container cont = ((vp2menu) parent).VP2GetMenuHierarchyParent();
            if (cont == null) {
                return -1;
            }
            return menuLevel(cont, levels + 1);
        } else {
            return -1;
        }
    }
    
    /**
     * @inheritDoc
     */
    @Override
    public void VP2Add(VP2Component comp) {
        if (VP2IsFuncAttributeSet(4)) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975471), this));
            return;
        }
        if (!(comp instanceof vp2menu) && !(comp instanceof vp2array)) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975472), this));
            return;
        }
        // A menu at level 3 still accepts children, which get level 4 and can take none of their
        // own.
        if ((level == -1) || (level > 3)) {
            VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975450), this));
            return;
        }
        if (comp instanceof vp2array) {
            vp2array array = (vp2array) comp;
            Vector arrayChildren = array.VP2GetChildren();
            // An empty array is accepted. Otherwise its first child must be a vp2menu, and then
            // every child is added as a menu.
            if ((arrayChildren.size() > 0) && !(arrayChildren.elementAt(0) instanceof vp2menu)) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975472), this));
                return;
            }
            children.addElement(comp);
            for (int i = 0; i < arrayChildren.size(); i++) {
                vp2menu menu = (vp2menu) arrayChildren.elementAt(i);
                addMenuChild(menu);
            }
            awtPane.VP2StoreNewComponent(comp);
        } else {
            children.addElement(comp);
            addMenuChild((vp2menu) comp);
        }
    }
    
    private void addMenuChild(vp2menu comp) {
        // The parent must be set before VP2SetLevel, because that call starts its walk from the
        // parent.
        comp.VP2SetParent(this);
        comp._VP2SetVisibleGui(VP2GetVisibleGui());
        comp._VP2SetEnabledGui(VP2GetEnabledGui());
        comp.VP2SetLevel();
        awtPane.VP2AddMenu(comp, VP2GetHashCode());
    }
    
    /**
     * Gets the text of the menu
     *
     * @return menu's text
     */
    @Override
    public String VP2GetText() {
        return text_int;
    }
    
    /**
     * Gets the icon of the menu
     *
     * @return menu's icon
     */
    public ImageIcon VP2GetIcon() {
        if ((image_gui != null) && (image_gui.m_Image != null)) {
            return new ImageIcon(image_gui.m_Image);
        }
        return null;
    }
    
    /**
     * Gets the TPJMenuItem related to the menu
     *
     * @return TPJMenuItem related to the menu
     */
    public TPJMenuItem VP2GetMenuItem() {
        TPJMenuItem item = new TPJMenuItem(VP2GetText());
        item.setI18N(false);
        item.setIcon(VP2GetIcon());
        return item;
    }
    
    /**
     * Converts the 1-based ordinal to a 0-based slot. Ordinal 3 gives 2, and -1 (no ordinal) is
     * returned unchanged.
     */
    public int VP2GetOrdinal() {
        if (ordinal_int == -1) {
            return ordinal_int;
        }
        return ordinal_int - 1;
    }
    
    public static String VP2GetVersion() {
        return VP2_COMPONENT_VERSION;
    }
    
    @Override
    public void VP2Init() {
        super.VP2Init();
        text_handle = 0;
        text_int = text_int_def;
        image_handle = 0;
        image_int = image_int_def;
        image_gui = null;
        ordinal_handle = 0;
        ordinal_int = ordinal_int_def;
        f_name_handle = 0;
        f_name_int = f_name_int_def;
        f_size_handle = 0;
        f_size_int = f_size_int_def;
        f_style_handle = 0;
        f_style_int = f_style_int_def;
        level = 0;
    }
    
    public void VP2SetLevel() {
        level = menuLevel(VP2GetParent(), 0);
    }
    
    public int VP2GetLevel() {
        return level;
    }
    
    @Override
    public boolean VP2Remove(VP2Component comp) {
        // The pane is refreshed only when the container actually removed the child.
        if (!super.VP2Remove(comp)) {
            return false;
        }
        awtPane.VP2UpdateMenu(this);
        return true;
    }
    
}
