package com.fenretro.virtualtp;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.kvc.KvcHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.debug.ScreenCapture;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class KeyboardFrame extends JFrame {
	
	public static final int PADDING_W = 6;
	public static final int PADDING_H = 57;

	public static final int ZOOM_OUT_WINDOW_W = 406;
	public static final int ZOOM_OUT_WINDOW_H = 357;

	public static final int DEFAULT_WINDOW_W = 646;
	public static final int DEFAULT_WINDOW_H = 537;

	public static final int ZOOM_IN_WINDOW_W = 806;
	public static final int ZOOM_IN_WINDOW_H = 657;

	public static final int ZOOM_NULL = 0;
	public static final int ZOOM_OUT = 1;
	public static final int ZOOM_DEFAULT = 2;
	public static final int ZOOM_IN = 3;
	private int currentZoom = ZOOM_DEFAULT;

	public ScreenCapture screen = new ScreenCapture();

	private KvcHandler kvcHandler = null;

	public KeyboardFrame(KvcHandler kvcHandler) {
		this.kvcHandler = kvcHandler;
		initComponents();
		
		setSize(KeyboardFrame.DEFAULT_WINDOW_W, KeyboardFrame.DEFAULT_WINDOW_H);

		menuBar.setForeground(FenretroColors.WHITE);
		menuScreenshot.setForeground(FenretroColors.WHITE);
		menuZoom.setForeground(FenretroColors.WHITE);
		menuToFront.setForeground(FenretroColors.WHITE);
	}

	private void zoomActionPerformed(ActionEvent e) {
		int w = 0, h = 0;
		switch (currentZoom) {
		case ZOOM_NULL:
			w = ZOOM_OUT_WINDOW_W;
			h = ZOOM_OUT_WINDOW_H;
			setSize(w, h);
			currentZoom = ZOOM_OUT;
			menuZoom.setText("ZOOM OUT");
			menuScreenshot.setText("SCREENSHOT");
			break;
		case ZOOM_OUT:
			w = DEFAULT_WINDOW_W;
			h = DEFAULT_WINDOW_H;
			setSize(w, h);
			currentZoom = ZOOM_DEFAULT;
			menuZoom.setText("ZOOM NORMAL");
			break;
		case ZOOM_DEFAULT:
			w = ZOOM_IN_WINDOW_W;
			h = ZOOM_IN_WINDOW_H;
			setSize(w, h);
			currentZoom = ZOOM_IN;
			menuZoom.setText("ZOOM IN");
			break;
		case ZOOM_IN:
			// collapse the window to the menu bar only
			w = 100;
			h = menuZoom.getHeight() + PADDING_H;
			setSize(w, h);
			currentZoom = ZOOM_NULL;
			menuZoom.setText("NO ZOOM");
			menuScreenshot.setText("SCREEN...");
			break;
		default:
			w = DEFAULT_WINDOW_W;
			h = DEFAULT_WINDOW_H;
			setSize(w, h);
			currentZoom = ZOOM_DEFAULT;
			menuZoom.setText("ZOOM NORMAL");
			break;
		}
		
	}

	private void screenshotActionPerformed(ActionEvent e) {
		boolean done;
		MainPanel mp = Main.getMainPanel();
		if(mp != null) {
			done = screen.doScreenShot(mp.getLocationOnScreen().x, mp.getLocationOnScreen().y, 800, 480);
			if(done)
				JOptionPane.showMessageDialog(this, get("SCREENSHOT_DONE") + " " + ScreenCapture.DIR_SCREEN_TP, get("SCREENSHOT_DONE_TITLE"), JOptionPane.INFORMATION_MESSAGE, TPImageIcon.virtual_messageIcon);
			else
				JOptionPane.showMessageDialog(this, get("SCREENSHOT_FAILED"), get("SCREENSHOT_FAILED_TITLE"), JOptionPane.WARNING_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(this, get("SCREENSHOT_FAILED"), get("SCREENSHOT_FAILED_TITLE"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void toFrontActionPerformed(ActionEvent e) {
		toFront();
	}

	private void thisWindowIconified(WindowEvent e) {
		this.setFocusableWindowState(true);
	}

	private void thisWindowDeiconified(WindowEvent e) {
		this.setFocusableWindowState(false);
	}

	private void initComponents() {
		menuBar = new JMenuBar();
		menuZoom = new JMenuItem();
		menuScreenshot = new JMenuItem();
		menuToFront = new JMenuItem();
		keyboardPanel = new KeyboardPanel(kvcHandler);

		//======== this ========
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setFocusableWindowState(false);
		setVisible(true);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeiconified(WindowEvent e) {
				thisWindowDeiconified(e);
			}
			@Override
			public void windowIconified(WindowEvent e) {
				thisWindowIconified(e);
			}
		});
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== menuBar ========
		{
			menuBar.setMaximumSize(new Dimension(137, 29));
			menuBar.setMinimumSize(new Dimension(137, 29));
			menuBar.setPreferredSize(new Dimension(137, 29));
			menuBar.setBackground(new Color(51, 51, 51));

			//---- menuZoom ----
			menuZoom.setText("ZOOM NORMAL");
			menuZoom.setBorder(new MatteBorder(1, 1, 1, 1, Color.white));
			menuZoom.setHorizontalTextPosition(SwingConstants.CENTER);
			menuZoom.setBackground(new Color(51, 51, 51));
			menuZoom.setForeground(Color.white);
			menuZoom.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					zoomActionPerformed(e);
				}
			});
			menuBar.add(menuZoom);

			//---- menuScreenshot ----
			menuScreenshot.setText("SCREENSHOT");
			menuScreenshot.setBorder(new MatteBorder(1, 1, 1, 1, Color.white));
			menuScreenshot.setHorizontalTextPosition(SwingConstants.CENTER);
			menuScreenshot.setBackground(new Color(51, 51, 51));
			menuScreenshot.setForeground(Color.white);
			menuScreenshot.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					screenshotActionPerformed(e);
				}
			});
			menuBar.add(menuScreenshot);

			//---- menuToFront ----
			menuToFront.setText("MOVE ON TOP");
			menuToFront.setBorder(new MatteBorder(1, 1, 1, 1, Color.white));
			menuToFront.setHorizontalTextPosition(SwingConstants.CENTER);
			menuToFront.setBackground(new Color(51, 51, 51));
			menuToFront.setForeground(Color.white);
			menuToFront.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					toFrontActionPerformed(e);
				}
			});
			menuBar.add(menuToFront);
		}
		setJMenuBar(menuBar);

		//---- keyboardPanel ----
		keyboardPanel.setPreferredSize(new Dimension(640, 480));
		keyboardPanel.setFocusable(false);
		keyboardPanel.setRequestFocusEnabled(false);
		keyboardPanel.setMinimumSize(new Dimension(640, 480));
		contentPane.add(keyboardPanel, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(getOwner());
	}

	//---- Members -----------------------------------------------------
	private JMenuBar menuBar;
	private JMenuItem menuZoom;
	private JMenuItem menuScreenshot;
	private JMenuItem menuToFront;
	private KeyboardPanel keyboardPanel;

	//Getters & Setters
	
	public int getCurrentZoom() {
		return currentZoom;
	}

	public void setCurrentZoom(int currentZoom) {
		this.currentZoom = currentZoom;
	}
	
	private String get(String key) {
		return TPResourceBundle.get("com/fenretro/properties/KeyboardFrame", key);
	}
}
