/*
 * Message bar event of type 30 that records which button was pressed and the page message it
 * belongs to. The getters return both values exactly as they were stored.
 */
package com.fenretro.lib.vp2;

public class VP2MsgBarEvent extends VP2Event {
    private int buttonPressed = -1;
    private VP2PageMessage m_Message = null;
    
    // Constructor
    public VP2MsgBarEvent(VP2AWTPane z_target, int buttonPressed, VP2PageMessage z_Message ) {
        super(z_target);
        this.buttonPressed = buttonPressed;
        evType = 30;
        m_Message = z_Message;
    }

    public int VP2GetButtonPressed() {
        return buttonPressed;
    }

	public VP2PageMessage VP2GetMessage() {
		return m_Message;
	}
}
