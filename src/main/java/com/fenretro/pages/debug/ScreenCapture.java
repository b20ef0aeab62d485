/*
 * Captures a rectangle of the screen with java.awt.Robot and stores it as a PNG, either in a
 * screenTP folder under the user's Desktop (doScreenShot) or in a file created over the system
 * connection (doScreenOnTP), which then opens a confirmation page. Both methods capture from
 * scratch and share only the date field and the logger built in the constructor. getTimeStamp
 * supplies the local-clock name part for doScreenShot, while doScreenOnTP names its file from the
 * system's own time and short system id.
 */
package com.fenretro.pages.debug;

import com.fenretro.core.PageFrame;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class ScreenCapture  {

	/**
	 * The paths are built with backslash separators, so the folder is a Windows-style path under
	 * the user's home directory.
	 */
	private static final String      DIR_DESKTOP   = System.getProperty("user.home") + "\\Desktop\\";
	public static final String       DIR_SCREEN_TP = DIR_DESKTOP + "screenTP\\";
	private static final String      PNG           = ".png";
	private        String            path          = "";
	private        Date              date          ;
	/**
	 * Timestamps have one-second resolution, so two captures within the same second get the same
	 * file name.
	 */
	private        SimpleDateFormat  myFormatter   = new SimpleDateFormat("yyyy-MM-dd_hh.mm.ss");
	private        Logger            log           = null;
	
	public ScreenCapture() {
		log = LogManager.getLogger(this.getClass().getName());
	}
	
	public boolean doScreenShot(int x, int y, int width, int height) {
		boolean bReturn = false;
        // The path is stored in a field before capture, so it holds the last attempted name even
        // when the capture fails.
        path = DIR_SCREEN_TP + "screen_" + getTimeStamp() + PNG;
        Robot robot;
        try {
            robot = new Robot();
            BufferedImage buffImage = robot.createScreenCapture(new Rectangle(x, y, width, height));
            File directory = new File(DIR_SCREEN_TP);
            // If the folder is missing and cannot be created, the failure is only logged and the
            // write is still attempted.
            if ( !directory.exists() && !directory.mkdirs() ) {
            	log.severe("Fallita creazione directory " + directory);
            }
            File immagine = new File(path);
            // ImageIO.write returns false when no PNG writer is found, and that value becomes the
            // result; any exception instead logs its message and returns false.
            bReturn = javax.imageio.ImageIO.write(buffImage, "png", immagine);
        } catch (RuntimeException re) {
        	log.severe(re.getMessage());
         	return bReturn;
        } catch (Exception e) {
        	log.severe(e.getMessage());
         	return bReturn;
        }

       return bReturn;
	}
	
    public void doScreenOnTP(int x, int y, int width, int height) {
		
		// The name uses the system state's clock, not the local one, formatted by TPFormatter.
		this.date = new Date(MainPanel.getTPSystemState().getTime());
		String dateFormatted = TPFormatter.getFormattedDateToCRC(date);
		
		String cntrId = MainPanel.getTPSystemState().getSysIdShort();
		String fileName = "TX:/" + cntrId + "_" + dateFormatted + PNG;
		// The drive "TX:/" is tried first and "TD:/" only when createFile returns null; if both
		// return null, nothing is captured and no message is shown.
		TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), fileName);
		if (file == null) {
			fileName = "TD:/" + cntrId + "_" + dateFormatted + PNG;
			file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), fileName);
		}
		if (file != null) {
	        Robot robot;
	        try {
	            robot = new Robot();
	            BufferedImage buffImage = robot.createScreenCapture(new Rectangle(x, y, width, height));
	
	            byte[] content = null;
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				try {
					javax.imageio.ImageIO.write(buffImage, "png", baos);
				} catch (IOException ex) {
				}
				// The encoded PNG bytes are sent whole in one setContent call, and the
				// confirmation page with the chosen file name opens only after that call returns
				// without throwing.
				content = baos.toByteArray();
				file.setContent(MainCEDPHandler.getSystemConnection(), content);
				PageMessage pageMessage = new PageMessage("Screen capture ok: \n" + fileName, 1);
				PageFrame pageFrame = new PageFrame(pageMessage, "");
				MainPanel.pagePanel.open(pageFrame, 2);
	        } catch (RuntimeException re) {
	        	log.severe(re.getMessage());
	        } catch (Exception e) {
	        	log.severe(e.getMessage());
	        }
		}
    }

	
    public String getTimeStamp() {
    	date = new Date();
        return myFormatter.format(date);
    }
}
