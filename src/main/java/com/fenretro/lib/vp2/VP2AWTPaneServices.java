/*
 * Declares the services a VP2 pane offers to the code that drives it. These cover reporting
 * controller errors, and creating program entries, variable entries and LUNs for a screen id. They
 * also manage menus, the bottom menu, the message bar and help, and give access to focus, graphics
 * and visibility. The interface holds no state, so each implementer supplies the behaviour.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.lib.vp2.components.vp2menu;
import com.fenretro.lib.vp2.components.vp2menubar;
import com.fenretro.lib.vp2.components.vp2msgbar;

import java.awt.Graphics;

import javax.swing.ImageIcon;

public interface VP2AWTPaneServices {

    public EDPValue VP2SendControllerError(EDPstatus errore, MessageParameters m);

    public ProgramEntry VP2CreateProgramEntry(EDPint screenId);

    public VariableEntry VP2CreateVariableEntry(EDPint tipo, EDPint screenId);

    public Lun VP2CreateLun(String nomeLUN);

    public void VP2SetContextMenu(boolean addmenu);

    public void VP2SetMenuButton(int type, String name, ImageIcon src, int dlga,
            int dlgi, TPJPopupMenu popup);

    public void VP2RemoveMenu(vp2menu item);

    public void VP2CreatePopupMenu(vp2menu menu, int id);

    public void VP2AddMenu(vp2menu menu, EDPint daddyid);

    public void VP2RemoveMenuBar(vp2menubar menu);

    public void VP2UpdateMenu(vp2menu menu);

    public void VP2ResetBottomMenu(boolean specialbyvp);

    public void VP2ShowBottomMenu(vp2menubar menubar);

    public void VP2Reset();

    public void VP2RequestFocus(VP2Component item);

    public Graphics VP2GetGraphics();

    public int VP2GetBottomMenuHeight();

    public boolean VP2IsVisible();

    public void VP2ShowMessageBar();

    public void VP2HideMessageBar();

    public void VP2RemoveMessageBar(vp2msgbar msgbar);

    public boolean VP2AddMessageBar(vp2msgbar msgbar);

    public void VP2ShowHelp(String help_genie, VP2Component help_target);

    public void VP2HideHelp();

    public boolean VP2IsBottomMenuVisible();

    /**
     * Declared without public, but interface methods are implicitly public, so it is as visible as
     * the others.
     */
    void VP2RemoveArrayMenu(EDPint daddyArrayID);
}
