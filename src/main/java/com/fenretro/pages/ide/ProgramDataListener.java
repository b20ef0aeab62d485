/*
 * Callback contract notified when a program opens or closes, on an EDPesdialog prompt, and when an
 * EDPesd changes.
 */
package com.fenretro.pages.ide;

import com.fenretro.lib.network.cedp.EDPesd;
import com.fenretro.lib.network.cedp.EDPesdialog;

public interface ProgramDataListener {
	public void onProgramOpened();
	public void onProgramClosed();
	public void onPrompt(EDPesdialog esd);
	public void esdChanged(EDPesd esd);
}
