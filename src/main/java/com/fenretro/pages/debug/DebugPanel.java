/*
 * A Swing panel of developer tools. Its buttons print diagnostic dumps (frames, threads, page
 * cache, history) to standard output, capture a screenshot of the main panel's screen area, and
 * set static simulation flags in OSCommands. A slider chooses a logging filter level from the
 * levels array and hands it to LogManager. A spinner supplies the severity for a sample alarm
 * command sent over the system connection. The constructor must run initComponents before it
 * builds the slider labels and sets the backlight toggle, because both use components created
 * there.
 */
package com.fenretro.pages.debug;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.OSCommands;
import com.fenretro.lib.util.TPCEDPThread;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.logger.TPLevel;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DebugPanel extends JPanel {
	// for screenshot
	public ScreenCapture screen = new ScreenCapture();
	/**
	 * Only the screenshot handler reads this reference, to find the main panel's position on
	 * screen. The dump and alarm code reach pages through the static MainPanel.pagePanel instead.
	 */
	private MainPanel mainPanel = null;

	public DebugPanel(MainPanel mainPanel) {
		this.mainPanel = mainPanel;
		// Initialize form components
		initComponents();
		// Initialize labels for the slider
		Hashtable<Integer, JLabel> table = new Hashtable<>();
		// The levels field initializer has already run by this point, so the loop can read it.
		// Slider position i is labelled with the name of levels[i], which keeps the labels 0 to 4
		// in line with the indices slider1StateChanged reads.
		for (int i = 0; i < levels.length; i++) {
			table.put(i, new JLabel(levels[i].getName()));
		}
		slider1.setLabelTable(table);
		// The toggle starts in the current OSCommands.simulateMonitorOn state rather than
		// unselected. setSelected fires no action event, so backlightButtonActionPerformed does
		// not run here and nothing is printed.
		backlightButton.setSelected(OSCommands.simulateMonitorOn);
	}

	private void button1ActionPerformed(ActionEvent e) {
		System.out.println("Dump of active frames\n" + MainPanel.pagePanel.dumpFrames());
	}

	private void button2ActionPerformed(ActionEvent e) {
		// Like the other dump buttons, this writes straight to standard output and not through
		// LogManager, so the slider's filter level does not suppress it.
		System.out.println("Dump of active threads\n" + TPCEDPThread.dumpThreads());
	}

	/**
	 * Number of the next log marker to print. It starts at 0 and only button3ActionPerformed
	 * changes it.
	 */
	int flagNumber = 0;

	private void button3ActionPerformed(ActionEvent e) {
		// The marker shows the count before the increment and the button shows it after. The first
		// press prints DEBUG LOG 0 and relabels the button LOG (1).
		System.out.println("------------- DEBUG LOG " + flagNumber + " -------------");
		flagNumber++;
		button3.setText("LOG (" + (flagNumber) + ")");
	}

	private void screenShotActionPerformed(ActionEvent e) {
		// The capture rectangle starts at the main panel's top-left corner in screen coordinates
		// and is always 800 by 480, whatever the panel's real size. getLocationOnScreen throws if
		// the panel is not showing, so this only works while it is on screen.
		screen.doScreenShot(this.mainPanel.getLocationOnScreen().x, this.mainPanel.getLocationOnScreen().y, 800, 480);
	}

	private void button5ActionPerformed(ActionEvent e) {
		// Unlike the history dumps, the cache dump is printed without header or footer lines.
		System.out.println(PageFrame.dumpCache());
	}

	private void historyActionPerformed(ActionEvent e) {
		System.out.println("--- Dump of History values ---");
		// print is used instead of println, so the footer starts on a new line only if the dump
		// text ends with one.
		System.out.print(MainPanel.pagePanel.dumpHistory());
		System.out.println("---       End of dump       ---");
	}

	private void historyPDLActionPerformed(ActionEvent e) {
		System.out.println("--- Dump of History PDL values ---");
		System.out.print(MainPanel.pagePanel.dumpHistoryPDL());
		System.out.println("---       End of dump       ---");
	}

	/**
	 * Maps slider positions 0 to 4 to filter levels. Its length must match the slider maximum of 4
	 * set in initComponents, because the constructor labels and slider1StateChanged both index
	 * this array by position.
	 */
	Level[] levels = { TPLevel.SEVERE, TPLevel.WARNING, TPLevel.INFO, TPLevel.FINEST, TPLevel.TIME };

	private void slider1StateChanged(ChangeEvent e) {
		int val = (slider1.getValue());
		// The bounds check keeps a slider value outside the array from indexing past levels. For
		// example, value 2 selects TPLevel.INFO and value 0 selects TPLevel.SEVERE.
		if (val >= 0 && val < levels.length) {
			Level level = levels[val];
			LogManager.setFilter(level, "");
		}
	}

	private void backlightButtonActionPerformed(ActionEvent e) {
		System.out.println("--- Backlight simulation. Monitor is: " + backlightButton.isSelected() + " ---");
		// The flag is written after the state is printed, and both read isSelected, so the logged
		// state always matches the new flag value.
		OSCommands.simulateMonitorOn = backlightButton.isSelected();
	}

	private void simBacklightButtonActionPerformed(ActionEvent e) {
		System.out.println("--- Active backlight simulation : " + simBacklightButton.isSelected() + " ---");
		// This toggle is not set from OSCommands.simulateBacklight in the constructor, so it
		// starts unselected whatever the flag holds, and its first press sets the flag to true.
		OSCommands.simulateBacklight = simBacklightButton.isSelected();
	}

	/**
	 * Sends only when a frame is active and the page at index 0 of that frame is non-null;
	 * otherwise it does nothing and prints nothing. The page is not used beyond this check.
	 */
	private void sendSampleAlarm() {
		PageFrame activeFrame = MainPanel.pagePanel.getActiveFrame();
		if (activeFrame != null) {
			AbstractPage page = activeFrame.getPageAt(0);
			if (page != null) {
				// The cast holds because the spinner's SpinnerNumberModel was built from int
				// arguments, so its values are Integers: 2, 4, 6, 8, 10 or 12.
				Integer severity = (Integer) spinSeverity.getModel().getValue();
				// The command goes to the system connection from MainCEDPHandler, not to anything
				// tied to the active page.
				Controller co = MainCEDPHandler.getSystemConnection();
				String strSeverity = String.valueOf(severity);
				// With the default severity of 4, the command text becomes ERR_POST(43100,'Sample
				// Alarm',4).
				new SequenceItemSysCall("E", "ERR_POST(43100,'Sample Alarm'," + strSeverity + ")").sendCommand(co,
						new MessageParameters());
				System.out.println("Sent sample error_post to " + co.getIPAddress() + " with severity " + strSeverity);
			}
		}

	}

	private void btnAlarmActionPerformed(ActionEvent e) {
		sendSampleAlarm();
	}

	public void initComponentsI18n() {
	}

	/**
	 * Creates every control first, then sets each one's text and wires it to its handler, then
	 * lays everything out with GroupLayout. The constructor relies on all fields being assigned
	 * here before it touches slider1 and backlightButton.
	 */
	private void initComponents() {
		// JFormDesigner - Component initialization - DO NOT MODIFY //GEN-BEGIN:initComponents
		button1 = new JButton();
		button2 = new JButton();
		button3 = new JButton();
		separator1 = new JSeparator();
		Screenshot = new JButton();
		button5 = new JButton();
		label1 = new JLabel();
		slider1 = new JSlider();
		separator2 = new JSeparator();
		button6 = new JButton();
		button7 = new JButton();
		backlightButton = new JToggleButton();
		simBacklightButton = new JToggleButton();
		btnAlarm = new JButton();
		lblSeverity = new JLabel();
		spinSeverity = new JSpinner();

		// ---- button1 ----
		button1.setText("Dump frames");
		button1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				button1ActionPerformed(e);
			}
		});

		// ---- button2 ----
		button2.setText("Dump threads");
		button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				button2ActionPerformed(e);
			}
		});

		// ---- button3 ----
		button3.setText(" LOG (0)");
		button3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				button3ActionPerformed(e);
			}
		});

		// ---- Screenshot ----
		Screenshot.setText("Screenshot");
		Screenshot.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				screenShotActionPerformed(e);
			}
		});

		// ---- button5 ----
		button5.setText("Dump cache");
		button5.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				button5ActionPerformed(e);
			}
		});

		// ---- label1 ----
		label1.setText("Debug level:");

		// ---- slider1 ----
		slider1.setMaximum(4);
		// A maximum of 4 with the default minimum of 0 and a major spacing of 1 gives five ticks,
		// one per entry in levels. Snapping keeps the released value on a whole tick.
		slider1.setPaintTicks(true);
		slider1.setPaintLabels(true);
		slider1.setSnapToTicks(true);
		slider1.setMajorTickSpacing(1);
		// This runs before the change listener is attached, so the starting position (WARNING)
		// does not call LogManager.setFilter. The filter changes only once the user moves the
		// slider.
		slider1.setValue(1);
		slider1.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				slider1StateChanged(e);
			}
		});

		// ---- button6 ----
		button6.setText("Dump history");
		button6.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				historyActionPerformed(e);
			}
		});

		// ---- button7 ----
		button7.setText("Dump history PDL");
		button7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				historyPDLActionPerformed(e);
			}
		});

		// ---- backlightButton ----
		backlightButton.setText("Backlight");
		backlightButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				backlightButtonActionPerformed(e);
			}
		});

		// ---- simBacklightButton ----
		simBacklightButton.setText("Simulate Backlight");
		simBacklightButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				simBacklightButtonActionPerformed(e);
			}
		});

		// ---- btnAlarm ----
		btnAlarm.setText("Send ex. Alarm");
		btnAlarm.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnAlarmActionPerformed(e);
			}
		});

		lblSeverity.setText("Severity");

		// The spinner starts at 4 and ranges from 2 to 12 in steps of 2. sendSampleAlarm reads
		// these Integer values as the alarm severity.
		spinSeverity.setModel(new SpinnerNumberModel(4, 2, 12, 2));

		// The horizontal layout has three bands: the three dump buttons at 151 px each; the
		// separators, with the level label and slider beside the LOG button; and the screenshot,
		// history, backlight, alarm and severity controls with the simulate toggle under them.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup()
				.addGroup(
						layout.createSequentialGroup()
								.addGap(16, 16, 16)
								.addComponent(button1, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
								.addGap(9, 9, 9)
								.addComponent(button2, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(button5, GroupLayout.PREFERRED_SIZE, 151, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, Short.MAX_VALUE))
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
												.addComponent(separator1)
												.addComponent(separator2)
												.addGroup(
														layout.createSequentialGroup()
																.addGroup(
																		layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
																				.addComponent(slider1, GroupLayout.Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE, 468,
																						GroupLayout.PREFERRED_SIZE)
																				.addComponent(label1, GroupLayout.Alignment.LEADING,
																						GroupLayout.PREFERRED_SIZE, 101,
																						GroupLayout.PREFERRED_SIZE))
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 7,
																		Short.MAX_VALUE)
																.addComponent(button3, GroupLayout.PREFERRED_SIZE, 110,
																		GroupLayout.PREFERRED_SIZE)))
								.addGap(25, 25, 25))
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup()
												.addGroup(
														layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
																.addGroup(
																		layout.createSequentialGroup()
																				.addComponent(backlightButton, GroupLayout.PREFERRED_SIZE,
																						151, GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(btnAlarm, GroupLayout.PREFERRED_SIZE, 151,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																				.addComponent(lblSeverity, GroupLayout.DEFAULT_SIZE,
																						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(spinSeverity, GroupLayout.PREFERRED_SIZE,
																						60, GroupLayout.PREFERRED_SIZE)).addGroup(
																		layout.createSequentialGroup()
																				.addComponent(Screenshot, GroupLayout.PREFERRED_SIZE, 151,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																				.addComponent(button6, GroupLayout.PREFERRED_SIZE, 151,
																						GroupLayout.PREFERRED_SIZE)
																				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
																				.addComponent(button7, GroupLayout.PREFERRED_SIZE, 151,
																						GroupLayout.PREFERRED_SIZE)))
												.addComponent(simBacklightButton, GroupLayout.PREFERRED_SIZE, 151,
														GroupLayout.PREFERRED_SIZE)).addContainerGap(
										GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Linking gives these six buttons one shared width, the largest preferred width among
		// them.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { Screenshot, backlightButton, btnAlarm, button6, button7,
				simBacklightButton });
		// From top to bottom: the dump buttons, separator2, the label and slider beside the LOG
		// button, separator1, the screenshot and history buttons, the backlight, alarm and
		// severity row, and finally the simulate-backlight toggle.
		layout.setVerticalGroup(layout
				.createParallelGroup()
				.addGroup(
						layout.createSequentialGroup()
								.addGap(15, 15, 15)
								.addGroup(
										layout.createParallelGroup()
												.addComponent(button1, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
												.addGroup(
														layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
																.addComponent(button2, GroupLayout.PREFERRED_SIZE, 35,
																		GroupLayout.PREFERRED_SIZE)
																.addComponent(button5, GroupLayout.PREFERRED_SIZE, 35,
																		GroupLayout.PREFERRED_SIZE)))
								.addGap(27, 27, 27)
								.addComponent(separator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(label1)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(slider1, GroupLayout.PREFERRED_SIZE, 50,
																		GroupLayout.PREFERRED_SIZE))
												.addComponent(button3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(separator1, GroupLayout.PREFERRED_SIZE, 5, GroupLayout.PREFERRED_SIZE)
								.addGap(18, 18, 18)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(Screenshot, GroupLayout.PREFERRED_SIZE, 35,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(button6, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
												.addComponent(button7, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(backlightButton, GroupLayout.PREFERRED_SIZE, 35,
														GroupLayout.PREFERRED_SIZE)
												.addComponent(btnAlarm, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
												.addComponent(spinSeverity, GroupLayout.PREFERRED_SIZE, 35,
														GroupLayout.PREFERRED_SIZE).addComponent(lblSeverity))
								.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
								.addComponent(simBacklightButton, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE)
								.addGap(14, 14, 14)));
		// The listed buttons, label and spinner share one height, which keeps the 35 px rows even.
		layout.linkSize(SwingConstants.VERTICAL, new Component[] { Screenshot, backlightButton, btnAlarm, button6, button7,
				lblSeverity, simBacklightButton, spinSeverity });
		// JFormDesigner - End of component initialization //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY //GEN-BEGIN:variables
	private JButton button1;
	private JButton button2;
	/**
	 * Its text is rewritten on each press to show the next marker number.
	 */
	private JButton button3;
	private JSeparator separator1;
	private JButton Screenshot;
	private JButton button5;
	private JLabel label1;
	private JSlider slider1;
	private JSeparator separator2;
	private JButton button6;
	private JButton button7;
	private JToggleButton backlightButton;
	private JToggleButton simBacklightButton;

	private JButton btnAlarm;
	private JLabel lblSeverity;
	/**
	 * sendSampleAlarm reads this spinner's value each time it builds a command.
	 */
	private JSpinner spinSeverity;
	// JFormDesigner - End of variables declaration //GEN-END:variables
}
