/*
 * Runs Linux tools as child processes to control the device: reboot, send browser keys, read the
 * USB disk serial and monitor power state, set display power timeouts, dump diagnostics to a file
 * and check a USB FAT filesystem. Most methods first ask PlatformInformation.isTP() and, off the
 * device, return fixed or simulated values or do nothing. Fire-and-forget commands go through
 * directExec. Queries wait for the exit code, then read stdout on success or stderr on failure.
 * The static usbCheckProcess is shared so that abortUsbFileSystemCheck can kill a check that
 * usbFileSystemCheck is still waiting on.
 */
package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

public class OSCommands {
	public static final int BROWSER_EXEC = 1;
	public static final int BROWSER_KILL = 2;
	public static final int BROWSER_SHOW = 3;
	public static final int BROWSER_HIDE = 4;

	private static Logger log = LogManager.getLogger(OSCommands.class.getName());

	public static final void reboot() {
		directExec("reboot");
	}

	/**
	 * Maps the command code to an xdotool keystroke. Only BROWSER_SHOW (Next key) and BROWSER_HIDE
	 * (Prior key) yield a command; any other code leaves it empty, runs nothing and is logged as
	 * severe. The keystroke is sent only on the device.
	 */
	public static final void browser(int commandType) {
		String command = "";

		switch (commandType) {
		case BROWSER_SHOW:
			command = "xdotool key Next";
			break;
		case BROWSER_HIDE:
			command = "xdotool key Prior";
			break;
		default:
			break;
		}

		if (!command.isEmpty() && PlatformInformation.isTP()) {
			log.info("browser exec: " + command);
			directExec(command);
		} else {
			log.severe("command is empty: " + command);
		}
	}

	/**
	 * Returns the whole "ID_SERIAL=..." property line of block device sda, with line breaks
	 * dropped because lines are appended without separators. A non-zero exit, such as 1 when grep
	 * finds no match, returns "*** ERROR 1 ***\n" followed by any stderr text. An exception
	 * returns the empty string, and off the device a fixed string is returned.
	 */
	public static String getUsbSerial() {
		String ret = "";

		BufferedReader br;
		String line;
		int retCode;

		StringBuffer output = new StringBuffer();

		if (PlatformInformation.isTP()) {
			try {
				// issue the command
				String[] cmd = { "/bin/bash", "-c", "udevadm info --query=property --name=sda | grep ID_SERIAL=" };
				Process p = Runtime.getRuntime().exec(cmd);
				retCode = p.waitFor();
				if (retCode == 0) {
					br = new BufferedReader(new InputStreamReader(p.getInputStream()));
				} else {
					br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
					output.append("*** ERROR " + retCode + " ***\n");
				}
				while ((line = br.readLine()) != null) {
					output.append(line);
				}
				ret = output.toString();
				br.close();

			} catch (IOException | InterruptedException e) {
				log.severe("Unable to issue command getUsbSerial\n" + e); //$NON-NLS-1$
			}
		} else {
			ret = "1234567890";
		}

		return ret;
	}

	/**
	 * @param timeout value in seconds (-1 screen always on)
	 */
	public static void setScreenSaver(int timeout) {

		if (!PlatformInformation.isTP()) {
			log.info("Set screensaver timeout (value = " + timeout + " s)");
			return;
		}

		// The X screensaver is turned off first, so only the DPMS power timeout below blanks the
		// screen.
		directExec("xset s off");

		String command = "";
		// The last dpms value is the number of seconds before the monitor powers off, with standby
		// and suspend disabled by 0. For example, -1 disables it so the screen stays on, 0 falls
		// back to 180 s, and 600 builds "xset -display :0.0 dpms 0 0 600".
		switch (timeout) {
		case -1:
			command = "xset -display :0.0 dpms 0 0 0";
			break;
		case 0:
			command = "xset -display :0.0 dpms 0 0 180";
			break;
		default:
			command = "xset -display :0.0 dpms 0 0 " + timeout;
		}

		directExec(command);

	}

	/**
	 * Off the device, isMonitorOn returns simulateMonitorOn; when simulateBacklight is true, each
	 * call also darkens (monitor off) or lightens (monitor on) MainPanel.pagePanel.
	 */
	public static boolean simulateMonitorOn = true;
	public static boolean simulateBacklight = false;

	public static boolean isMonitorOn() {
		if (!PlatformInformation.isTP()) {
			if (simulateBacklight) {
				if (!simulateMonitorOn)
					MainPanel.pagePanel.dark();
				else
					MainPanel.pagePanel.light();
			}
			return simulateMonitorOn;
		}

		// Stays true when the command cannot be run or prints nothing.
		boolean ret = true;

		BufferedReader br;
		int retCode;
		String line;

		StringBuffer output = new StringBuffer();

		try {
			// issue the command
			String[] cmd = { "/bin/bash", "-c", "xset -display \":0.0\" q | grep Monitor" };
			Process p = Runtime.getRuntime().exec(cmd);
			retCode = p.waitFor();
			if (retCode == 0) {
				br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			} else {
				br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
				output.append("*** ERROR " + retCode + " ***\n");
			}
			while ((line = br.readLine()) != null) {
				output.append(line);
			}
			br.close();

			// Only a "Monitor is On" line (case and surrounding spaces ignored) counts as on. A
			// failed grep leaves only the error header, e.g. "*** error 1 ***", and so reports
			// off.
			String content = output.toString();
			if (!content.isEmpty()) {
				content = content.toLowerCase().trim();
				if (content.equalsIgnoreCase("monitor is on")) {
					ret = true;
				} else {
					ret = false;
				}
			} else {
				log.severe("Unable to read monitor status (DPMS not active?)"); //$NON-NLS-1$
			}
		} catch (IOException | InterruptedException e) {
			log.severe("Unable to issue command isMonitorOn\n" + e); //$NON-NLS-1$
		}
		return ret;
	}

	/**
	 * Writes one block per diagnostic command (process snapshot, disk usage, process list) into
	 * fileName, replacing its contents; does nothing off the device.
	 */
	public static void logExtraInfo4Keba(String fileName) {
		if (PlatformInformation.isTP()) {
			try {
				FileOutputStream out = new FileOutputStream(fileName);

				String[] commands = { "top -n 1 -b", "df -h", "ps aux" };
				Process p = null;
				for (int i = 0; i < commands.length; i++) {
					try {
						// exec(String) splits on spaces without a shell, which these commands
						// allow since they use no pipes or quoting.
						p = Runtime.getRuntime().exec(commands[i]);
						writeProcessOutput(p, commands[i], out);
					} catch (InterruptedException e) {
						log.severe("Unable to issue command: " + commands[i] + "\n" + e); //$NON-NLS-1$
					} finally {
						if (p != null) {
							try {
								p.getInputStream().close();
							} catch (IOException e) {
								log.severe("Unable to close InputStream"); //$NON-NLS-1$
							}
							try {
								p.getErrorStream().close();
							} catch (IOException e) {
								log.severe("Unable to close ErrorStream"); //$NON-NLS-1$
							}
							try {
								p.getOutputStream().close();
							} catch (IOException e) {
								log.severe("Unable to close OutputStream"); //$NON-NLS-1$
							}
						}
					}
				}
				out.close();
			} catch (IOException e) {
				log.severe("IOException: " + e.getMessage()); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Waits for p to exit, then copies stdout into the file, or an error header plus stderr on a
	 * non-zero exit. The block is framed as a line of asterisks, the command, the output with each
	 * line ending in \n, another asterisk line and three blank lines. Text is encoded with the
	 * platform default charset.
	 */
	private static void writeProcessOutput(Process p, String command, FileOutputStream outputFileName)
			throws InterruptedException, IOException {
		BufferedReader br;
		String line;
		int retCode;

		StringBuffer output = new StringBuffer();

		retCode = p.waitFor();
		if (retCode == 0) {
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
		} else {
			br = new BufferedReader(new InputStreamReader(p.getErrorStream()));
			output.append("*** ERROR " + retCode + " ***\n");
		}
		while ((line = br.readLine()) != null) {
			output.append(line).append("\n");
		}
		br.close();
		outputFileName.write("*******************************************************************************\n"
				.getBytes());
		outputFileName.write((command + "\n").getBytes());
		outputFileName.write(output.toString().getBytes());
		outputFileName.write("*******************************************************************************\n"
				.getBytes());
		outputFileName.write("\n\n\n".getBytes());
	}

	/**
	 * Holds the fsck process of the current or last check so abortUsbFileSystemCheck can destroy
	 * it; waitFor in usbFileSystemCheck then returns and the method goes on to the mount step.
	 */
	private static Process usbCheckProcess = null;

	public static void abortUsbFileSystemCheck() {
		if (usbCheckProcess != null)
			usbCheckProcess.destroy();
	}

	/**
	 * Returns the fsck.vfat exit code for /dev/<device>, or -1 off the device or when starting or
	 * waiting fails. Whatever fsck returns, it then runs "mount /dev/sda" and only logs that
	 * result. The fsck output is read afterwards and logged as severe lines on failure and as info
	 * lines on success.
	 */
	public static int usbFileSystemCheck(String device) {
		int retCode = -1;
		BufferedReader br;

		if (PlatformInformation.isTP()) {
			String command = "fsck.vfat -atw /dev/" + device; //$NON-NLS-1$
			try {
				String line;
				log.severe("#### command fsck.vfat on USB device ####");
				usbCheckProcess = Runtime.getRuntime().exec(command);
				retCode = usbCheckProcess.waitFor();
				if (retCode == 0) {
					br = new BufferedReader(new InputStreamReader(usbCheckProcess.getInputStream()));
					log.severe("*** COMMAND OK ***");
				} else {
					br = new BufferedReader(new InputStreamReader(usbCheckProcess.getErrorStream()));
					log.severe("*** ERROR " + retCode + " ***");
				}
				Process pMount = Runtime.getRuntime().exec("mount /dev/sda");
				int mountResult = pMount.waitFor();
				if (mountResult == 0) {
					log.severe("*** MOUNT DONE ***");
				} else {
					log.severe("*** MOUNT PROCEDURE WENT WRONG ***");
				}
				while ((line = br.readLine()) != null) {
					if (retCode != 0)
						log.severe(line);
					else
						log.info(line);
				}
				br.close();
				log.severe("#### command execution finished ####");
			} catch (InterruptedException e) {
				log.severe("Unable to issue command: " + command + "\n" + e); //$NON-NLS-1$
			} catch (IOException e) {
				log.severe("Unable to issue command: " + command + "\n" + e); //$NON-NLS-1$
			} finally {
				if (usbCheckProcess != null) {
					try {
						usbCheckProcess.getInputStream().close();
					} catch (IOException e) {
						log.severe("Unable to close InputStream"); //$NON-NLS-1$
					}
					try {
						usbCheckProcess.getErrorStream().close();
					} catch (IOException e) {
						log.severe("Unable to close ErrorStream"); //$NON-NLS-1$
					}
					try {
						usbCheckProcess.getOutputStream().close();
					} catch (IOException e) {
						log.severe("Unable to close OutputStream"); //$NON-NLS-1$
					}
				}
			}
		}
		return retCode;
	}

	/**
	 * Starts command without waiting for it or checking its exit code, and closes its three pipes
	 * at once so the parent holds no handles. exec(String) splits on whitespace, so pipes and
	 * quotes are not interpreted, and a start failure is only logged.
	 */
	private static void directExec(String command) {
		Process p = null;

		try {
			p = Runtime.getRuntime().exec(command);
		} catch (IOException e) {
			log.severe("Unable to issue comand " + command + "\n" + e); //$NON-NLS-1$
		} finally {
			if (p != null) {
				try {
					p.getInputStream().close();
				} catch (IOException e) {
					log.severe("Unable to close InputStream"); //$NON-NLS-1$
				}
				try {
					p.getErrorStream().close();
				} catch (IOException e) {
					log.severe("Unable to close ErrorStream"); //$NON-NLS-1$
				}
				try {
					p.getOutputStream().close();
				} catch (IOException e) {
					log.severe("Unable to close OutputStream"); //$NON-NLS-1$
				}
			}
		}
	}

}
