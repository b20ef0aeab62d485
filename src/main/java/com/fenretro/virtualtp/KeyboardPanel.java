package com.fenretro.virtualtp;

import com.fenretro.core.TPSystemState;
import com.fenretro.lib.kvc.KvcHandler;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Graphic canvas of the virtual keyboard.<br>
 * Here is performed the real implementation of virtual keyboard.<br>
 * 
 */
public class KeyboardPanel extends JPanel implements MouseListener, ComponentListener, ActionListener {

	/**
	 * This is the rescale ratio of this panel respect to the original dimension of image.
	 */
	private double ratio;
	
	/**
	 * Order matters: getVirtualButton returns the first button whose hit box contains the click.
	 */
	private Vector<VirtualButton> virtualButtons = new Vector<VirtualButton>();
		
	/**
	 * Original image of the panel.
	 */
	private Icon imageReleased = null;
	
	/**
	 * Image of pressed buttons. This image is used for getting sub image of pressed buttons.
	 */
	private ImageIcon imagePressed = null;
	
	/**
	 * Scaled with scaleSelImage, so it shares the current ratio and is addressed relative to
	 * selettore.
	 */
	private ImageIcon selectorImagePressed = null;
	
	/**
	 * Image of current selector of Teach pendant.
	 */
	private Icon imageCurrentSel = null;
	
	/**
	 * Virtual button actually pressed.
	 */
	private VirtualButton buttonPressed;
	
	/**
	 * Logging management.
	 */
	private Logger log = LogManager.getLogger(this.getClass().getName());
	/**
	 * This timer manage which is current selector of TP.<br>
	 */
	private Timer tmSel = new Timer(200, this);
	
	/**
	 * Anchor for drawing the selector images; it is never added to virtualButtons, so it is never
	 * hit-tested.
	 */
	private VirtualButton selettore = null;
	private VirtualButton selProg = null;
	private VirtualButton selLocal = null;
	private VirtualButton selRemote = null;
	private VirtualButton selKey = null;
	
	/**
	 * Bottone di abilitazione
	 */
	private VirtualButton enablingDevice = null;
	
	public static final int ID_SEL_PROG = 0;
	public static final int ID_SEL_LOCAL = 1;
	public static final int ID_SEL_REMOTE = 2;
	public static final int ID_SEL_NULL = -1;
	
	/**
	 * Attuale selezione di TP.
	 */
	private int currentSel = ID_SEL_NULL;
	
	/**
	 * Handler for KVC commands.
	 */
	private KvcHandler kvcHandler = null;

	/**
	 * Creates new form KeyboardPanel
	 */
	public KeyboardPanel(KvcHandler kvcHandler) {
		initComponents();
		this.addMouseListener(this);
		initButtons();
		tmSel.start();
		
		this.kvcHandler = kvcHandler;
	
		this.addComponentListener(this);
		// Registered after this panel's own mouse listener; each press both hits a button and
		// starts a window drag.
		MoveMouseListener mml = new MoveMouseListener(this);
	    this.addMouseListener(mml);
	    this.addMouseMotionListener(mml);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		setPreferredSize(new java.awt.Dimension(640, 480));
		// Button coordinates assume the keyboard image is scaled into at least this area.
		setMinimumSize(new java.awt.Dimension(640, 480));

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0,
				640 + 15, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGap(0,
				480 + 35, Short.MAX_VALUE));
	}

	public void initButtons() {
		virtualButtons.add(new VirtualButton(186, 42, KeyEvent.VK_UP, false));
		virtualButtons.add(new VirtualButton(186, 108, KeyEvent.VK_DOWN, false));
		virtualButtons.add(new VirtualButton(218, 75, KeyEvent.VK_RIGHT, false));
		virtualButtons.add(new VirtualButton(155, 75, KeyEvent.VK_LEFT, false));
		virtualButtons.add(new VirtualButton(262, 42, KeyEvent.VK_F9, false)); // F9 key
		virtualButtons.add(new VirtualButton(302, 42, KeyEvent.VK_F10, false)); // F10 key
		virtualButtons.add(new VirtualButton(340, 42, KeyEvent.VK_F11, false)); // F11 key
		virtualButtons.add(new VirtualButton(378, 42, KeyEvent.VK_F12, false)); // F12 key
		virtualButtons.add(new VirtualButton(531, 42, 65482, false));
		virtualButtons.add(new VirtualButton(475, 58, KeyEvent.VK_ESCAPE, false)); // ESC
		virtualButtons.add(new VirtualButton(439, 96, KeyEvent.VK_ENTER, false)); // ENTER
		virtualButtons.add(new VirtualButton(295, 259, 65489, false));
		virtualButtons.add(new VirtualButton(252, 130, KeyEvent.VK_SHIFT, false)); // SHIFT_L
		virtualButtons.add(new VirtualButton(389, 130, KeyEvent.VK_SHIFT, false)); // SHIFT_R
		// The hit box is 137x42 image pixels; the drawn area is 20 pixels larger in each
		// direction.
		enablingDevice = new VirtualButton(324, 442, 65483, false);
		enablingDevice.setOffsetX(137);
		enablingDevice.setOffsetY(42);
		enablingDevice.setDrawOffsetX(enablingDevice.getOffsetX() + 20);
		enablingDevice.setDrawOffsetY(enablingDevice.getOffsetY() + 20);
		virtualButtons.add(enablingDevice);

		// Bottoni del selettore del tp
		selProg = new VirtualButton(542, 132, 0, false);
		selProg.setOffsetX(20);
		selProg.setOffsetY(20);
		selProg.setDrawOffsetX(25);
		selProg.setDrawOffsetY(20);
		selProg.setToggle(false);
		
		selLocal = new VirtualButton(580, 117, 0, false);
		selLocal.setOffsetX(20);
		selLocal.setOffsetY(20);
		selLocal.setDrawOffsetX(25);
		selLocal.setDrawOffsetY(20);
		selLocal.setToggle(false);

		selRemote = new VirtualButton(615, 132, 0, false);
		selRemote.setOffsetX(20);
		selRemote.setOffsetY(20);
		selRemote.setDrawOffsetX(20);
		selRemote.setDrawOffsetY(20);
		selRemote.setToggle(false);

		selKey = new VirtualButton(580, 158, 0, false);
		selKey.setOffsetX(48);
		selKey.setOffsetY(48);
		selKey.setDrawOffsetX(52);
		selKey.setDrawOffsetY(52);
		selKey.setToggle(false);

		selettore = new VirtualButton(580, 148, 0, false);
		selettore.setDrawOffsetX(120);
		selettore.setDrawOffsetY(90);

		virtualButtons.add(selKey);
		virtualButtons.add(selProg);
		virtualButtons.add(selLocal);
		virtualButtons.add(selRemote);

		// Kvc Buttons
		virtualButtons.add(new VirtualButton(252, 130, 7, true)); // SHIFT_L
		virtualButtons.add(new VirtualButton(389, 130, 8, true)); // SHIFT_R
		virtualButtons.add(new VirtualButton(171, 165, 13, true));
		virtualButtons.add(new VirtualButton(215, 175, 14, true));
		virtualButtons.add(new VirtualButton(160, 216, 15, true));
		virtualButtons.add(new VirtualButton(203, 226, 16, true));
		virtualButtons.add(new VirtualButton(148, 260, 17, true));
		virtualButtons.add(new VirtualButton(192, 270, 18, true));
		virtualButtons.add(new VirtualButton(138, 304, 19, true));
		virtualButtons.add(new VirtualButton(182, 314, 20, true));
		virtualButtons.add(new VirtualButton(127, 355, 21, true));
		virtualButtons.add(new VirtualButton(170, 365, 22, true));
		virtualButtons.add(new VirtualButton(116, 400, 23, true));
		virtualButtons.add(new VirtualButton(160, 410, 24, true));
		
		virtualButtons.add(new VirtualButton(295, 182, 25, true));
		virtualButtons.add(new VirtualButton(344, 182, 26, true));
		virtualButtons.add(new VirtualButton(344, 259, 28, true));
		virtualButtons.add(new VirtualButton(278, 317, 29, true));
		virtualButtons.add(new VirtualButton(278, 369, 30, true));
		virtualButtons.add(new VirtualButton(352, 312, 31, true));
		virtualButtons.add(new VirtualButton(352, 374, 32, true));
		virtualButtons.add(new VirtualButton(319, 343, 33, true));
		virtualButtons.add(new VirtualButton(383, 343, 34, true));

		virtualButtons.add(new VirtualButton(426, 175, 35, true));
		virtualButtons.add(new VirtualButton(469, 166, 36, true));
		virtualButtons.add(new VirtualButton(437, 226, 37, true));
		virtualButtons.add(new VirtualButton(481, 216, 38, true));
		virtualButtons.add(new VirtualButton(448, 270, 39, true));
		virtualButtons.add(new VirtualButton(491, 260, 40, true));
		virtualButtons.add(new VirtualButton(458, 314, 41, true));
		virtualButtons.add(new VirtualButton(501, 304, 42, true));
		virtualButtons.add(new VirtualButton(470, 365, 43, true));
		virtualButtons.add(new VirtualButton(513, 355, 44, true));
		virtualButtons.add(new VirtualButton(480, 410, 45, true));
		virtualButtons.add(new VirtualButton(524, 400, 46, true));
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (SwingUtilities.getRoot(this) instanceof JFrame) {
			JFrame frame = (JFrame) SwingUtilities.getRoot(this);
			if (frame != null && frame instanceof KeyboardFrame) {
				KeyboardFrame kf = (KeyboardFrame) frame;
				// At zoom 0 the base image is dropped, so nothing is drawn until rescaleImages
				// runs again on a resize.
				if (kf.getCurrentZoom() == 0) {
					imageReleased = null;
				}
			}
		}
		if (imageReleased != null) {
			imageReleased.paintIcon(this, g, 0, 0);

			if (imageCurrentSel != null) {
				// Button coordinates are in unscaled image pixels and mark the centre; subtracting
				// half the draw box and dividing by ratio gives the top-left corner on the panel.
				// Example: x 615, draw width 20, ratio 2 gives (615 - 10) / 2 = 302.
				int xDrawSel = (int) ((selettore.getX() - selettore.getDrawOffsetX() / 2) / ratio);
				int yDrawSel = (int) ((selettore.getY() - selettore.getDrawOffsetY() / 2) / ratio);

				imageCurrentSel.paintIcon(this, g, xDrawSel, yDrawSel);
			}

			for (VirtualButton button : virtualButtons) {
				int xDraw = (int) ((button.getX() - button.getDrawOffsetX() / 2) / ratio);
				int yDraw = (int) ((button.getY() - button.getDrawOffsetY() / 2) / ratio);

				if (button.isPressed()) {
					Icon iconDraw;
					// Selector buttons cut their pressed look from the selector image, all others
					// from the full pressed-keyboard image.
					if (button == selLocal || button == selProg || button == selRemote || button == selKey) {
						iconDraw = getSelectorImagePressed(xDraw, yDraw, (int) (button.getDrawOffsetX() / ratio),
								(int) (button.getDrawOffsetY() / ratio));
					} else {
						iconDraw = getImagePressed(xDraw, yDraw, (int) (button.getDrawOffsetX() / ratio),
								(int) (button.getDrawOffsetY() / ratio));
					}
					if (iconDraw != null) {
						iconDraw.paintIcon(this, g, xDraw, yDraw);
					}
				}
			}
		} else {
			log.info("paintImage is null");
		}
	}

	/**
	 * Rescale all the images.
	 */
	public void rescaleImages() {
		imageReleased = scaleImage(TPImageIcon.virtualKeyboardReleased);
		imagePressed = (ImageIcon) scaleImage(TPImageIcon.virtualKeyboardPressed);
		// Must run after scaleImage, because scaleSelImage reuses the ratio that scaleImage has
		// just set.
		selectorImagePressed = (ImageIcon) scaleSelImage(TPImageIcon.virtual_sel_pressed);

		// Forces the next timer tick to reload the selector image, since actionPerformed only
		// rescales it when the state differs from currentSel.
		currentSel = ID_SEL_NULL;
	}

	/**
	 * Scales an image.
	 * 
	 * @param source	image to scale.
	 * @return scaled image.
	 */
	public Icon scaleImage(ImageIcon source) {
		// Returns null and leaves ratio unchanged while the panel has no size yet, so
		// paintComponent draws nothing until a later resize.
		if (source == null || getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		int w = source.getIconWidth();
		int h = source.getIconHeight();

		// Width is fitted first; if the resulting height would overflow the panel, the height is
		// fitted instead. Example: a 1280x960 image in a 640x400 panel gives ratio 2, height 480 >
		// 400, so ratio becomes 2.4 and the icon is 533x400.
		ratio = w / (double) getWidth();

		int scaledH = (int) (h / ratio);
		if (scaledH > getHeight()) {
			ratio = h / (double) getHeight();
		}
		return new ImageIcon(source.getImage().getScaledInstance((int) (w / ratio), (int) (h / ratio),
				java.awt.Image.SCALE_SMOOTH));
	}

	/**
	 * Scales selector image.
	 * 
	 * @param source	image to scale.
	 * @return scaled image, or null if source is null.
	 */
	public Icon scaleSelImage(ImageIcon source) {
		if (source == null) {
			return null;
		}
		int w = source.getIconWidth();
		int h = source.getIconHeight();

		return new ImageIcon(source.getImage().getScaledInstance((int) (w / ratio), (int) (h / ratio),
				java.awt.Image.SCALE_SMOOTH));
	}

	/**
	 * Disable click event.
	 */
	public void mouseClicked(MouseEvent e) {

	}

	/**
	 * Get virtual button pressed.
	 */
	public void mousePressed(MouseEvent e) {
		buttonPressed = getVirtualButton(e.getX(), e.getY());
		if (buttonPressed != null) {
			// Non-primary mouse buttons are ignored on toggle buttons at press time.
			if (e.getButton() > MouseEvent.BUTTON1 && buttonPressed.isToggle()) {
				return;
			}
			if (buttonPressed == enablingDevice) {
				// it is a deadman
				return;
			}
			handleButtonState(buttonPressed);

			int xDraw = (int) ((buttonPressed.getX() - buttonPressed.getDrawOffsetX() / 2) / ratio);
			int yDraw = (int) ((buttonPressed.getY() - buttonPressed.getDrawOffsetY() / 2) / ratio);

			repaint(xDraw, yDraw, (int) (buttonPressed.getDrawOffsetX() / ratio),
					(int) (buttonPressed.getDrawOffsetY() / ratio));
		}

	}

	/**
	 * Reset the list of buttons pressed.
	 */
	public void mouseReleased(MouseEvent e) {
		// Calls handleButtonState for every button, including the enabling device and
		// right-clicked toggles that mousePressed skipped, so those change state once per click,
		// on release.
		handleButtonState(buttonPressed);
		if (buttonPressed != null) {
			if (buttonPressed == selettore) {
				return;
			}
			int xDraw = (int) ((buttonPressed.getX() - buttonPressed.getDrawOffsetX() / 2) / ratio);
			int yDraw = (int) ((buttonPressed.getY() - buttonPressed.getDrawOffsetY() / 2) / ratio);

			repaint(xDraw, yDraw, (int) (buttonPressed.getDrawOffsetX() / ratio),
					(int) (buttonPressed.getDrawOffsetY() / ratio));
		} else {
			// A release outside every button drops all held buttons except the enabling device and
			// selKey.
			releaseAll();
		}
		buttonPressed = null;
	}

	/**
	 * Disable mouse entered event.
	 */
	public void mouseEntered(MouseEvent e) {

	}

	/**
	 * Disable mouse exited event.
	 */
	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Releases all pressed buttons except the enabling device and the selector key.
	 */
	private void releaseAll() {
		for (VirtualButton btn : virtualButtons) {
			if (btn.isPressed()) {
				// it is a deadman or a key, I maintain its pressed state
				if (btn == enablingDevice || btn == selKey) {
					continue;
				}
				handleButtonState(btn);
			}
		}
		repaint();
	}

	/**
	 * Handle button state. Set pressed button the state opposite from the current one.
	 */
	public void handleButtonState(VirtualButton button) {
		if (button != null) {
			// A shift is a plain key and a kvc key at one spot; the plain one is hit first, so it
			// changes the kvc one with it.
			for (VirtualButton kvcButton : virtualButtons) {
				if (!button.isKvc() && kvcButton.isKvc() && kvcButton.getX() == button.getX() && kvcButton.getY() == button.getY()) {
					handleButtonState(kvcButton);
				}
			}
			if (button.isPressed()) {
				if (button == selKey) {
					// Releasing the key cycles PROG, then LOCAL, then REMOTE, then back to PROG;
					// with an unknown selection nothing is requested.
					if (currentSel == ID_SEL_PROG) {
						switchToLocal();
					} else if (currentSel == ID_SEL_LOCAL) {
						switchToRemote();
					} else if (currentSel == ID_SEL_REMOTE) {
						switchToProg();
					}
				} else if (button == selProg) {
					// The selector buttons only ask the controller to switch; currentSel changes
					// only when the timer sees the new state.
					switchToProg();
				} else if (button == selLocal) {
					switchToLocal();
				} else if (button == selRemote) {
					switchToRemote();
				} else if (button.isKvc()) {
					kvcHandler.releaseKey(button.getCode());
				} else {
					// It is not a kvc key, so I dispatch a key event.
					Component component = MainPanel.focusManager.getFocusOwner();
					// The key goes to the focus owner, or failing that to the last focus owner; if
					// both are null no event is sent, yet the button is still marked pressed.
					if (component != null) {
						releaseVirtualKey(button, component);
					} else {
						component = MainPanel.focusManager.getLastFocusOwner();
						if (component != null) {
							releaseVirtualKey(button, component);
						}
					}
				}

				button.setPressed(false);
			} else {
				if (button.isKvc()) {
					// it is a kvc-kvcReceiver key, so I handle it properly.
					kvcHandler.pressKey(button.getCode());
				} else {
					// The enabling device may only be held in PROG; otherwise a dialog is shown
					// and the return skips setPressed, so it stays released.
					if (button == enablingDevice && (currentSel == ID_SEL_LOCAL || currentSel == ID_SEL_REMOTE || currentSel == ID_SEL_NULL)) {
						JOptionPane.showMessageDialog(this, get("DEADMAN_NOT_ALLOWED"),get("DEADMAN_NOT_ALLOWED_TITLE") , JOptionPane.QUESTION_MESSAGE, TPImageIcon.virtual_messageIcon);
						return;
					}

					// it is not a kvc-kvcReceiver key, so I handle it properly.
					Component component = MainPanel.focusManager.getFocusOwner();
					if (component != null) {
						pressVirtualKey(button, component);
						} else {
						component = MainPanel.focusManager.getLastFocusOwner();
						if (component != null) {
							pressVirtualKey(button, component);
						}
					}
				}
				button.setPressed(true);
			}

		}
	}
	
	/**
	 * Simulates the pressing of a virtual key
	 * @param button	virtual button
	 * @param component	component which handles the key.
	 */
	private void pressVirtualKey(VirtualButton button,Component component){
		// Modifiers are 0 and the key char is undefined, so the event carries only the key code.
		this.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, button
				.getCode(), KeyEvent.CHAR_UNDEFINED));
	}
	
	/**
	 * Simulates the release of a virtual key
	 * @param button	virtual button
	 * @param component	component which handles the key.
	 */
	private void releaseVirtualKey(VirtualButton button,Component component){
		this.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, button
				.getCode(), KeyEvent.CHAR_UNDEFINED));
	}

	private void switchToLocal() {
		if (currentSel != ID_SEL_LOCAL) {
			// A switch to LOCAL or REMOTE is refused while the enabling device is held;
			// switchToProg has no such check.
			if (enablingDevice.isPressed()) {
				JOptionPane.showMessageDialog(this, get("RELEASE_DEADMAN"),get("RELEASE_DEADMAN_TITLE") , JOptionPane.QUESTION_MESSAGE, TPImageIcon.virtual_messageIcon);
				return;
			}
			log.info("switching to local");
			Controller c = MainCEDPHandler.getUserConnection();
			MessageParameters params = new MessageParameters();
			EDPValue val = c.sstmAuto(params);

			// The controller's reply is shown only when it is an EDPstatus.
			if (val != null && val instanceof EDPstatus) {
				EDPstatus st = (EDPstatus) val;
				JOptionPane.showMessageDialog(this, st.getStatus().toString(), "", JOptionPane.QUESTION_MESSAGE,
						TPImageIcon.virtual_messageIcon);
			}
		}
	}

	private void switchToRemote() {
		if (currentSel != ID_SEL_REMOTE) {
			if (enablingDevice.isPressed()) {
				JOptionPane.showMessageDialog(this, get("RELEASE_DEADMAN"),get("RELEASE_DEADMAN_TITLE") , JOptionPane.QUESTION_MESSAGE, TPImageIcon.virtual_messageIcon);
				return;
			}
			log.info("switching to remote");
			Controller c = MainCEDPHandler.getUserConnection();
			MessageParameters params = new MessageParameters();
			EDPValue val = c.sstmRemote(params);
			if (val != null && val instanceof EDPstatus) {
				EDPstatus st = (EDPstatus) val;
				JOptionPane.showMessageDialog(this, st.getStatus().toString(), "", JOptionPane.QUESTION_MESSAGE,
						TPImageIcon.virtual_messageIcon);
			}
		}
	}

	private void switchToProg() {
		if (currentSel != ID_SEL_PROG) {
			log.info("switching to prog");
			Controller c = MainCEDPHandler.getUserConnection();
			MessageParameters params = new MessageParameters();
			EDPValue val = c.sstmT1(params);
			if (val != null && val instanceof EDPstatus) {
				EDPstatus st = (EDPstatus) val;
				JOptionPane.showMessageDialog(this, st.getStatus().toString(), "", JOptionPane.QUESTION_MESSAGE,
						TPImageIcon.virtual_messageIcon);
			}
		}
	}

	/**
	 * Get the virtual keyboard's button press given their coordinates.
	 * 
	 * @param x	x-coordinate.
	 * @param y	y-coordinate.
	 * @return the button pressed by user.
	 */
	public VirtualButton getVirtualButton(int x, int y) {
		for (VirtualButton button : virtualButtons) {
			double deltaX = button.getOffsetX() / 2f;
			double deltaY = button.getOffsetY() / 2f;
			// Hit boxes use offsetX/offsetY, not the draw offsets, and the bounds are strict, so a
			// click exactly on an edge misses. The first matching button in list order is
			// returned.
			if (x > ((button.getX() - deltaX) / ratio) && x < ((button.getX() + deltaX) / ratio)) {
				if (y > ((button.getY() - deltaY) / ratio) && y < ((button.getY() + deltaY) / ratio)) {
					return button;
				}
			}
		}
		return null;
	}

	/**
	 * Get sub image of the image of pressed buttons.
	 * 
	 * @param x			x-coordinate.
	 * @param y			y-coordinate.
	 * @param offsetX	offset to retrieve the image (to have a margin).
	 * @param offsetY	offset to retrieve the image (to have a margin).
	 * @return sub image
	 */
	public Icon getImagePressed(int x, int y, int offsetX, int offsetY) {
		BufferedImage buffImage = TPImageIcon.getBufferedImage(imagePressed);

		// The box must lie inside the scaled image, or getSubimage throws a RasterFormatException.
		BufferedImage buffSubImage = buffImage.getSubimage(x, y, offsetX, offsetY);
		return new ImageIcon(buffSubImage);
	}

	/**
	 * Get sub image of the image of pressed buttons.
	 * 
	 * @param x			x-coordinate.
	 * @param y			y-coordinate.
	 * @param offsetX	offset to retrieve the image (to have a margin).
	 * @param offsetY	offset to retrieve the image (to have a margin).
	 * @return sub image
	 */
	public Icon getSelectorImagePressed(int x, int y, int offsetX, int offsetY) {

		// The selector's pressed image covers only the selector area, so panel coordinates are
		// made relative to the top-left corner of selettore's draw box.
		x -= (int) ((selettore.getX() - selettore.getDrawOffsetX() / 2) / ratio);
		y -= (int) ((selettore.getY() - selettore.getDrawOffsetY() / 2) / ratio);

		BufferedImage buffImage = TPImageIcon.getBufferedImage(selectorImagePressed);

		BufferedImage buffSubImage = buffImage.getSubimage(x, y, offsetX, offsetY);
		return new ImageIcon(buffSubImage);
	}

	public void componentResized(ComponentEvent e) {
		/**
		 * In the resize event I manage the rescale of images.
		 */
		rescaleImages();
		repaint();
	}

	public void componentMoved(ComponentEvent e) {

	}

	public void componentShown(ComponentEvent e) {

	}

	public void componentHidden(ComponentEvent e) {

	}

	class MoveMouseListener implements MouseListener, MouseMotionListener {
		JComponent target;
		Point start_drag;
		Point start_loc;

		public MoveMouseListener(JComponent target) {
			this.target = target;
		}

		/**
		 * Walks up the parent chain to the enclosing JFrame.
		 */
		public JFrame getFrame(Container target) {
			if (target instanceof JFrame) {
				return (JFrame) target;
			}
			return getFrame(target.getParent());
		}

		private Point getScreenLocation(MouseEvent e) {
			Point cursor = e.getPoint();
			Point target_location = this.target.getLocationOnScreen();
			return new Point((int) (target_location.getX() + cursor.getX()), (int) (target_location.getY() + cursor.getY()));
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			this.start_drag = this.getScreenLocation(e);
			this.start_loc = this.getFrame(this.target).getLocation();
		}

		public void mouseReleased(MouseEvent e) {
		}

		/**
		 * The frame moves by the cursor's screen displacement since the press, so dragging
		 * anywhere on the panel moves the whole window.
		 */
		public void mouseDragged(MouseEvent e) {
			Point current = this.getScreenLocation(e);
			Point offset = new Point((int) current.getX() - (int) this.start_drag.getX(), (int) current.getY()
					- (int) this.start_drag.getY());
			JFrame frame = this.getFrame(this.target);
			Point new_location = new Point((int) (this.start_loc.getX() + offset.getX()), (int) (this.start_loc.getY() + offset
					.getY()));
			frame.setLocation(new_location);
		}

		public void mouseMoved(MouseEvent e) {
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Swing Timer events run on the event dispatch thread, so currentSel is read and written
		// on that thread.
		if (e.getSource() == tmSel) {
			TPSystemState ss = MainPanel.getTPSystemState();
			if (ss != null) {
				// Polled every 200 ms; the selector image is rescaled and repainted only when the
				// state changes, which avoids continuous repaints.
				if (ss.isStateProgr() && currentSel != ID_SEL_PROG) {
					/**
					 * To avoid continuous repaint.
					 */
					log.info("isStateProgr");
					currentSel = ID_SEL_PROG;
					imageCurrentSel = scaleSelImage(TPImageIcon.virtual_sel_prog);
					repaint();
				} else if (ss.isStateLocal() && currentSel != ID_SEL_LOCAL) {
					/**
					 * To avoid continuous repaint.
					 */
					log.info("isStateLocal");
					currentSel = ID_SEL_LOCAL;
					imageCurrentSel = scaleSelImage(TPImageIcon.virtual_sel_local);
					repaint();
				} else if (ss.isStateRemote() && currentSel != ID_SEL_REMOTE) {
					/**
					 * To avoid continuous repaint.
					 */
					log.info("isStateRemote");
					currentSel = ID_SEL_REMOTE;
					imageCurrentSel = scaleSelImage(TPImageIcon.virtual_sel_remote);
					repaint();
				}
			}
		}
	}

	/**
	 * Get a localized string.
	 * 
	 * @param id the name/key/id of the string
	 * @return the string localized in local language
	 */
	private String get(String id){		
		// The bundle path is built from the simple class name, so renaming the class changes which
		// properties file is read.
		return TPResourceBundle.get("com/fenretro/properties/"+getClass().getSimpleName(), id);
	}
}
