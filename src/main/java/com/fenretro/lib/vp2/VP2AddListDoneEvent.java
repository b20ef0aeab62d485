/*
 * Type 39 event posted when a screen add-list request ends.
 */
package com.fenretro.lib.vp2;

public class VP2AddListDoneEvent extends VP2Event {
    public VP2AddListDoneEvent(VP2EventTarget source) {
        super(source);
        evType = 39;
    }
}
