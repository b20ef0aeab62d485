/*
 * Receives CEDP callbacks and turns them into VP2 events posted on VP2EventQueue for the pane
 * given at construction; nothing is handled here directly. run acts only on id 7, which is the
 * RecvRecAsync entry when the id is a VP2CedpIDRegistry. It decodes a two-element list into a
 * component list and an opcode, and the opcode picks the event type. error forwards status values
 * as VP2ErrorEvent.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstatus;

/**
  * VP2CedpReceiver manages messages from CEDP controller.
  * 
  * @see VP2AWTPane
  * @see VP2ErrorEvent
  * @see VP2DeleteEvent
  * @see VP2DaddyEvent
  * @see VP2SetFocusEvent
  * @see VP2SetChooserEvent
  */    
public class VP2CedpReceiver implements CEDPRunnable, VP2mIDs {

    private VP2AWTPane eventTarget;
    
    public VP2CedpReceiver(VP2AWTPane eventTarget) {
        this.eventTarget = eventTarget;
    }

    @Override
    public void run(EDPValue val, Object id) {
        switch(id.hashCode()) {
        case 7:
            runRecRecv(val);
            break;
        // Every other id is ignored without posting any event.
        default:
            break;
        }
    }

    private void runRecRecv(EDPValue val) {
        try {
            EDPlist outerList = (EDPlist)val, comp;
            // The expected shape is [component list, opcode]; any other length is dropped
            // silently, with no error event.
            if(outerList.value.length != 2)
                return;
            // With two elements these indexes are 1 and 0, so the opcode is last and the component
            // list first. Elements of the wrong type throw ClassCastException, which the catch
            // below reports.
            EDPint opcode = (EDPint)outerList.value[outerList.value.length-1];
            comp = (EDPlist) outerList.value[outerList.value.length -2];
            // Opcodes 1, 8, 5, 4 and 6 give daddy, daddy ID, focus, delete and chooser events. Any
            // other opcode, such as 3, posts a program error event instead.
            switch(opcode.value) {
            case 1:
                sendDaddy(comp);
                break;
            case 8:
                sendDaddyID(comp);
                break;
            case 5:
                setFocusComp(comp);
                break;
            case 4:
                delComp(comp);
                break;
            case 6:
                setChooserComp(comp);
                break;
            default:
                VP2EventQueue.postEvent(new VP2ProgramErrorEvent(eventTarget, new EDPstatus(0x01f72b78)));
            }
        } catch(Exception e) {
            // Any exception while decoding, including the NullPointerException from a null val,
            // becomes a generic error event.
            VP2EventQueue.postEvent(new VP2ErrorEvent(eventTarget, new EDPstatus(0x01f72bfb), null));
        }
    }

    private void setFocusComp(EDPlist comp) {
        VP2EventQueue.postEvent(new VP2SetFocusEvent(eventTarget, comp));
    }

    private void setChooserComp(EDPlist comp) {
        VP2EventQueue.postEvent(new VP2SetChooserEvent(eventTarget, comp));
    }

    private void delComp(EDPlist comp) {
        VP2EventQueue.postEvent(new VP2DeleteEvent(eventTarget, comp));
    }

    private void sendDaddy(EDPlist comp) {
        VP2EventQueue.postEvent(new VP2DaddyEvent(eventTarget, comp));
    }

    private void sendDaddyID(EDPlist comp) {
        VP2EventQueue.postEvent(new VP2DaddyIDEvent(eventTarget, comp));
    }

    @Override
    public void error(EDPValue val, Object id) {
        // Values that are not EDPstatus produce no event.
        if( val instanceof EDPstatus) {
            EDPstatus status = (EDPstatus) val;
            VP2EventQueue.postEvent(new VP2ErrorEvent(eventTarget, status, null));
        }
    }
}
