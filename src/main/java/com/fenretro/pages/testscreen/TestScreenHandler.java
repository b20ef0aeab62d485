/*
 * Opens the test-screen page when USB device 1 is plugged and a TestScreen.xml entry exists on the
 * system connection, and closes it on unplug. The constructor registers the listener, so creating
 * the object is enough. pageFrame links the two callbacks.
 */
package com.fenretro.pages.testscreen;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;
import com.fenretro.tp.MainPanel;

public class TestScreenHandler implements TPUsbListener{
	
	private PageFrame pageFrame=null;
	
	public TestScreenHandler(){
		TPUsbHandler.addUsbListener(this);
	}


	@Override
	public void usbPlugged(int device) {
		if (device==1)
		{
			
			Controller co=MainCEDPHandler.getSystemConnection();
			// Reset first, so unplugging after a plug that found no file does not try to close an
			// earlier frame.
			pageFrame=null;
			
			EDPfile fileEntry=TPCEDPFile.getFileEntry(co, "TX:\\TP5\\SCREEN\\TestScreen.xml");
			
			if (fileEntry!=null)
			{
				
				PageTestScreen pageTest=new PageTestScreen();
				pageFrame=new PageFrame(pageTest,null);
				// The frame is kept so usbUnPlugged can close exactly this page.
				MainPanel.pagePanel.open(pageFrame, 3);
				
			}
		}
		
	
	}


	@Override
	public void usbUnPlugged(int device) {
		// Unplugging when no page was opened does nothing.
		if (device==1 && pageFrame != null)
		{//Usb 1:generalmente il dongle SmartLogin
			pageFrame.closeMe();
		}		
	}
	

}
