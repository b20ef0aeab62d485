/*
 * Receives asynchronous component messages for one VP2AWTPane and turns them into events on the
 * VP2 event queue. mpRecRecvAsync routes replies back to run, which handles only hash 7.
 * runRecRecv unpacks the message and picks an event type by opcode, and error forwards controller
 * statuses as error events.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;

public class CEDPScreenReceiver implements CEDPRunnable, VP2mIDs {

    private VP2AWTPane eventTarget;

    public MessageParameters
        mpRecRecvAsync = new MessageParameters(true, true,-1,-1, VP2CedpIDRegistry.get(7), this, null, this,
        	1024);

    public CEDPScreenReceiver(VP2AWTPane eventTarget) {
        this.eventTarget = eventTarget;
    }

    @Override
    public void run(EDPValue val, Object userOBJ) {
        switch(userOBJ.hashCode()){
        case 7:
        	runRecRecv(val);
            break;
        default:
            break;
        }
    }

    private void runRecRecv(EDPValue val) {
        try {
            // the message is a list of the component followed by the opcode
            EDPlist outerList = (EDPlist) val;
            // The message must be a two-element list, with the component list first and the opcode
            // last; any other length is dropped without posting an event.
            if (outerList.value.length != 2) {
                return;
            }
            // With the length fixed at two, these indices read element 1 as the opcode and element
            // 0 as the component.
            EDPint opcode = (EDPint) outerList.value[outerList.value.length - 1];
            EDPlist comp = (EDPlist) outerList.value[outerList.value.length - 2];

            // Opcodes 1, 4, 5, 6 and 8 map to daddy, delete, focus, chooser and daddy-id events;
            // any other value, such as 2 or 7, posts a program error event.
            switch (opcode.value) {

            case 1:
                sendDaddy(comp);
                break;
            case 4:
            	delComp(comp);
                break;
            case 5:
            	setFocusComp(comp);
                break;
            case 6:
            	setChooserComp(comp);
                break;
            case 8:
                sendDaddyID(comp);
                break;

            default:
                VP2EventQueue.postEvent(new VP2ProgramErrorEvent(eventTarget,
                                new EDPstatus(
                                		32975736)));
                break;
            }

        } catch (Exception ex) {
        	// Any exception while unpacking, such as a ClassCastException when an element has the
        	// wrong type, is reported as an error event instead of propagating.
        	VP2EventQueue.postEvent(
        		new VP2ErrorEvent(eventTarget, new EDPstatus(32975867), null));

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
    public void error(EDPValue val, Object userOBJ) {
        // Only EDPstatus values are forwarded; any other error value is ignored.
        if (val instanceof EDPstatus) {
            EDPstatus status = (EDPstatus) val;
            VP2EventQueue.postEvent(new VP2ErrorEvent(eventTarget, status, null));
        }
    }


}
