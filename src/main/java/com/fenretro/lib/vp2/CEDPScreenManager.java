/*
 * Bridges the controller's screen manager to the VP2 event queue. VP2StartScreenManager, usually
 * reached through the shared static instance, creates and opens the controller-side manager. It
 * then requests the VP2_TUNE variable and two screen lists, each with its own MessageParameters
 * bound back to this object. Replies arrive in run and error, which tell the requests apart by the
 * hash of userOBJ. Screen descriptions become VP2ScreenData and are posted as system or user
 * screen events to m_EventTarget, while the VP2_TUNE reply fills the static tuning fields. sendAck
 * returns acknowledgements through the opened manager.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPsrncom;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ScreenManager;
import com.fenretro.lib.vp2.components.VP2Component;

public class CEDPScreenManager implements CEDPRunnable, VP2mIDs {

    public VP2EventTarget m_EventTarget = VP2ScreenManager.VP2ScreenManager;

    private ScreenManager cedpScreenManager;

    MessageParameters mpReplyASync = null;
    MessageParameters mpManagerASync = null;
    MessageParameters mpListAddASync = null;
    MessageParameters mpListAvailASync = null;
    MessageParameters mpOpenASync = null;
    MessageParameters mpGetVP2TuneASync = null;

    /**
     * MAX_COMPONENTS, LM_POS and DATALINK_1ST_MONDELTA keep these defaults until a VP2_TUNE reply
     * overwrites them through the static setters; being static, the values are shared by every
     * instance.
     */
    public static int MAX_COMPONENTS = 256;

    public static int LM_POS = 12;

    public static int DATALINK_1ST_MONDELTA = 100;

    /**
     * Shared instance used by startScreenManager and removeAllScreens; because the field has the
     * same name as the class, CEDPScreenManager.X inside this class resolves to this field.
     */
    public static CEDPScreenManager CEDPScreenManager = new CEDPScreenManager();

    /**
     * Each request gets its own asynchronous MessageParameters; the numbers passed to
     * VP2CedpIDRegistry.get are the same values that run and error compare against
     * userOBJ.hashCode().
     */
    public CEDPScreenManager() {
        mpReplyASync = new MessageParameters(true, true, -1, -1,
                VP2CedpIDRegistry.get(27), this, null, null,
                1024);
        mpManagerASync = new MessageParameters(true, true, -1, -1,
                VP2CedpIDRegistry.get(29), this, null, null,
                1024);
        mpListAddASync = new MessageParameters(true, true, -1, -1,
                VP2CedpIDRegistry.get(25), this, null, null,
                1024);
        mpListAvailASync = new MessageParameters(true, true, -1, -1,
                VP2CedpIDRegistry.get(30), this, null, null,
                1024);
        mpOpenASync = new MessageParameters(true, true, -1, -1,
                VP2CedpIDRegistry.get(26), this, null, null,
                1024);
        mpGetVP2TuneASync = new MessageParameters(true, true, -1, -1,
                VP2CedpIDRegistry.get(31), this, null, null,
                1024);
    }

    @Override
    public void error(EDPValue val, Object userOBJ) {
        // Only the list-add request (25) is acted on here, so the add-list-done event is posted
        // whether that request succeeds or fails; failed acknowledgements (27) and all other cases
        // are dropped.
        if (userOBJ == null) {
            return;
        }
        switch (userOBJ.hashCode()) {
        case 25:
            sendAddListDone();
            break;
        case 27:
            break;

        default:
            break;
        }
    }

    @Override
    public void run(EDPValue val, Object userOBJ) {
        if (userOBJ == null) {
            return;
        }
        int hash = userOBJ.hashCode();
        switch (hash) {
        case 29:
            EDPsrncom srn_com;

            srn_com = (EDPsrncom) val;
            handleScreen(srn_com);
            break;

        case 30:
            // available screens are handled with command 101
            EDPlist listAvail = (EDPlist) val;
            // Only entries whose commandID is 106 are handled; they are rewritten in place to 101
            // here and to 100 in case 25, so the shared handleScreen path yields distinct command
            // ids for available and listed screens.
            if (listAvail.value.length > 0) {
                for (int i = 0; i < listAvail.value.length; i++) {
                    srn_com = (EDPsrncom) listAvail.value[i];
                    if (srn_com.commandID == 106) {
                        srn_com.commandID = 101;
                        handleScreen(srn_com);
                    }
                }
            }
            break;

        case 25:
            // listed screens are handled with command 100
            EDPlist listAdd;
            listAdd = (EDPlist) val;
            for (int i = 0; i < listAdd.value.length; i++) {
                srn_com = (EDPsrncom) listAdd.value[i];
                if (srn_com.commandID == 106) {
                    srn_com.commandID = 100;
                    handleScreen(srn_com);
                }
            }
            // The done event is posted after the loop, once every listed screen's event is already
            // on the queue.
            sendAddListDone();
            break;
        case 27:
            break;
        case 31:
            // The tuning reply is read only when it is an EDPaint, taking three values in order:
            // LM_POS, MAX_COMPONENTS, DATALINK_1ST_MONDELTA.
            if (val instanceof EDPaint) {
                EDPaint vp2_tune = (EDPaint) val;
                setLM_POS(vp2_tune.value[0].value);
                if (LM_POS == -1) {

                }
                setMAX_COMPONENTS(vp2_tune.value[1].value);
                setDATALINK_1ST_MONDELTA(vp2_tune.value[2].value);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Copies the program, record, screen, command and reply ids into VP2ScreenData and routes it
     * by isSystemScreen to a system or a user screen event.
     */
    private void handleScreen(EDPsrncom srn_com) {

        VP2ScreenData srn = new VP2ScreenData(srn_com.screenProgram,
                srn_com.screenRecord, new EDPint(srn_com.screenID),
                new EDPint(srn_com.commandID), new EDPint(srn_com.replyID));
        if (srn_com.isSystemScreen()) {
            handleSystemScreen(srn);
        } else {
            handleUserScreen(srn);
        }
    }

    /**
     * Called when VP 2.0 screen have finished the execution of an event.
     * 
     * @param comp
     *            component the acknowledge refers to
     * @param updateType
     *            type of update
     * @param replyID
     *            id da ritornare al RAP
     * @param ScreenID
     *            id della screen
     * @param compID
     *            commandID usato dal RAP per segnalare il tipo di update
     * @param errorcode
     *            codice dell'errore
     * @param errorparam
     *            parametro dell'errore
     */
    public void sendAck(VP2Component comp, int updateType, int replyID,
            int ScreenID, int compID, int errorcode, int errorparam) {
        // A successful update with compID 107 whose updateType has bit 0x40 set (0x41 qualifies,
        // 0x01 does not) first sends the component an event down its pipe; the acknowledgement
        // below is sent in every case.
        if (errorcode == 0 && compID == 107) {
            if ((updateType & 0x40) == 0x40) {
                comp.VP2SendEventDownPipe(134217728);
            }
        }
        // cedpScreenManager is assigned only in VP2StartScreenManager, so both sendAck overloads
        // need that call to have run first.
        cedpScreenManager.done(
                replyID, ScreenID, compID, errorcode, errorparam,
                mpReplyASync
        );
    }

    public void sendAck(int replyID, int ScreenID, int compID, int errorcode,
            int errorparam) {
        cedpScreenManager.done(
                replyID, ScreenID, compID, errorcode, errorparam,
                mpReplyASync
        );
    }

    private void handleUserScreen(VP2ScreenData srn) {
        VP2EventQueue.postEvent(new VP2UserScreenEvent(m_EventTarget, srn));
    }

    public void VP2RemoveAllScreens() {

        VP2EventQueue.postEvent(new VP2RemoveAllEvent(m_EventTarget));
    }

    private void sendAddListDone() {
        VP2EventQueue.postEvent(new VP2AddListDoneEvent(m_EventTarget));
    }

    private void handleSystemScreen(VP2ScreenData srn) {
        VP2EventQueue.postEvent(new VP2SysScreenEvent(m_EventTarget, srn));
    }

    public void VP2StartScreenManager() {
        Controller c = VP2TP4GBasePage.VP2GetController();
        cedpScreenManager = c.createScreenManager(mpManagerASync);
        EDPValue ret;
        // Each step returns early when its call yields an EDPstatus, so a failed open keeps the
        // tuning request and both list requests from being sent.
        ret = cedpScreenManager.open(mpOpenASync);
        if (ret instanceof EDPstatus) {
            return;
        }
        
        ret = c.createVariableEntry("VP2_TUNE").obtainValue(null, mpGetVP2TuneASync);
        if (ret instanceof EDPstatus) {
            return;
        }

        // Listing with 1 goes to the case 25 handler and listing with 2 to the case 30 handler,
        // through their MessageParameters.
        ret = c.listScreens(null, 1, mpListAddASync);
        if (ret instanceof EDPstatus) {
            return;
        }
        
        ret = c.listScreens(null, 2, mpListAvailASync);
        if (ret instanceof EDPstatus) {
            return;
        }
    }

    /**
     * The data argument is not used; the call goes to the shared instance.
     */
    public static void startScreenManager(Object data) {
        CEDPScreenManager.VP2StartScreenManager();
    }
    public static void removeAllScreens() {
        CEDPScreenManager.VP2RemoveAllScreens();
    }

    public void cleanup() {
    }

    public static void setMAX_COMPONENTS(int z_MAX_COMPONENTS) {
        MAX_COMPONENTS = z_MAX_COMPONENTS;
    }

    public static void setDATALINK_1ST_MONDELTA(int z_DATALINK_1ST_MONDELTA) {
        DATALINK_1ST_MONDELTA = z_DATALINK_1ST_MONDELTA;
    }
    public static void setLM_POS(int lM_POS) {
        LM_POS = lM_POS;
    }
}
