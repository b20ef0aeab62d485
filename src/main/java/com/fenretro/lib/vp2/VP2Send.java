/*
 * Declares three outbound operations: assign a value to a variable entry, write a string to a
 * pipe, and send an event to a program entry.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;

public interface VP2Send
{
	void VP2SetVariable(VariableEntry z_Var, EDPValue z_Value);
	void VP2WritePipe(String msg);
	void VP2SendEvent(ProgramEntry z_Progr, int i);
}
