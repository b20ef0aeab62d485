/*
 * Asks the controller over the user connection for a restart with argument 0 and turns the result
 * into dialogs. A null status shows nothing. Status code 32987321 opens a message page whose extra
 * button leads to the Prog page, and closing that message with exit code 104 retries the restart
 * with argument 1. Any other status is shown on the calling page.
 */
package com.fenretro.lib.util;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.prog.PageProg;
import com.fenretro.tp.MainPanel;

public class RestartUtility {
	private final static String ID_SHOW = "DEFAULT_VIEW";
	private final static int POS_SHOW = 5;

	public static void doCCRC(AbstractPage page) {

		EDPValue ret = MainCEDPHandler.getUserConnection().restart(new MessageParameters(), 0);
		if (ret.getStatus() != null) {
			if (ret.getStatus().m_StatusCode == 32987321) {
				final PageMessage pm = new PageMessage(
						ret.getStatus() + "<BR>" + page.get("DEFAULT_FORZATURA_CCRC"), 2);
				final PageFrame frame = new PageFrame(pm, null);
				// The button at position 5, labelled by the DEFAULT_VIEW key, reacts only to event
				// types 3 and 4; it opens the Prog frame over the message frame with unsaved
				// filters shown and setCcrcMode(true).
				pm.getMenuData().setCommand(POS_SHOW, ID_SHOW, new TPButtonListener() {
					@Override
					public void onButtonEvent(TPButtonEvent e) {
						if (e.getEventType() == 3 || e.getEventType() == 4) {
							final PageFrame frameProg = PageFrame.createFrameXML("PAGES/", "Prog", "Prog");
							final PageProg pageProg = (PageProg) frameProg.getPageAt(0);
							pageProg.showFilterNotSaved(true);
							pageProg.setCcrcMode(true);
							MainPanel.pagePanel.open(frameProg, frame);
						}
					}
				});
				frame.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame closedFrame) {
					}

					@Override
					public void onFrameClosed(PageFrame closedFrame) {
						AbstractPage closedPage = closedFrame.getPageAt(0);
						if (closedPage instanceof PageMessage) {
							PageMessage closedMessage = (PageMessage) closedPage;
							// Only the first page of the closed frame is checked, and a failed
							// retry is reported on the original calling page.
							if (closedMessage.getExitCode() == 104) {
								EDPValue restartResult = MainCEDPHandler.getUserConnection()
										.restart(new MessageParameters(), 1);
								if (restartResult.getStatus() != null) {
									page.showMessage(null, restartResult.getStatus());
								}
							}
						}

					}
				});
				MainPanel.pagePanel.open(frame, 2);

			} else {
				page.showMessage(null, ret.getStatus());
			}
		}

	}

}
