/*
 * Holds one host screen's data: the raw screen record, its screen, command and reply ids,
 * geometry, icon and the base page that displays it. Until the constructor or a caller sets them,
 * ids default to the shared VP2Component.minus_one and coordinates to -1. AWTPostShowPage reuses
 * an existing page frame for the screen when one can be found and opens a new one otherwise, so
 * m_BasePage must be set first.
 */
package com.fenretro.lib.vp2;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrawrec;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.Screen;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.tp.MainPanel;
import com.fenretro.tp.PagePanel;

import javax.swing.Icon;

public class VP2ScreenData {
    public EDPrec screenRecord = null;
    EDPrawrec screenRawRecord;
    public EDPint screenID = VP2Component.minus_one;
    public EDPint replyID = VP2Component.minus_one;
    public EDPint commandID = VP2Component.minus_one;
    public String name = null;
    private boolean m_DisplayTitle = false;
    public int m_Width = -1;
    public int m_Height = -1;
    public int m_x = -1;
    public int m_y = -1;
    public int m_host_h = -1;
    public int m_host_w = -1;
    public int m_host_x = -1;
    public int m_host_y = -1;
    boolean m_IsSetup = false;
    public EDPint ordinal = VP2ScreenManager.DEF_ORDINAL;
    public String iconName = null;
    public Icon icon = null;
    public VP2TP4GBasePage m_BasePage = null;
    public Screen screen = null;
    public EDPstr progName;

    /**
     * Sets only the program name, raw record and three ids; the geometry, base page and icon are
     * filled in later by callers.
     */
    VP2ScreenData(EDPstr programName, EDPrawrec scRec, EDPint scID,
            EDPint nCmd, EDPint nRep) {
        progName = programName;
        screenRawRecord = scRec;
        screenID = scID;
        commandID = nCmd;
        replyID = nRep;
    }

    public String getProgramName() {
        if (progName != null) {
            return progName.ad_value;
        }

        return null;
    }

    /**
     * Two screens with the same screenID value are hashed alike, regardless of their other fields.
     */
    @Override
    public int hashCode() {
        return (screenID.value);
    }

    /**
     * Searches for a frame in two places: first by the base page's screen-data page name, then
     * through PagePanel's VP2 frame lookup. Only when both fail does it create a frame, with this
     * object's page name as title and the searched name as id, so a later call can find it.
     */
    public void AWTPostShowPage() {
        PageFrame pageFrame;
        String id = m_BasePage.getScreenData().getPageName();
        pageFrame = PageFrame.searchFrame(id);
        if (pageFrame == null) {
            pageFrame = PagePanel.getVp2PageFrame(m_BasePage.getScreenData());
        }
        if (pageFrame == null) {
            pageFrame = new PageFrame(m_BasePage, getPageName());
            pageFrame.setId(id);
        }
        MainPanel.pagePanel.open(pageFrame, 0);
    }

    /**
     * The name is built from screenID, so screens with the same id share a page name.
     */
    public String getPageName() {
        return "VP2-" + screenID;
    }

    public void setDisplayTitle(boolean z_DisplayTitle) {
        m_DisplayTitle = z_DisplayTitle;
    }

    public boolean isDisplayTitle() {
        return m_DisplayTitle;
    }
}
