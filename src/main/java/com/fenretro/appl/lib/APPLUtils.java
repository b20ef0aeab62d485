package com.fenretro.appl.lib;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.protocol.epde_anlg_ports;
import com.fenretro.lib.network.cedp.protocol.epde_dig_ports;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPPath;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Static helpers shared by the application pages.
 */
public class APPLUtils {

	/** Kind of a port: digital ports are read one bit at a time, analog ones as a number. */
	public enum EPortType {
		DIGITAL, ANALOGIC
	}

	/** Ports read by the application pages, with the port code sent to the controller. */
	public enum EPort {
		IN("$IN", EPortType.DIGITAL, epde_dig_ports.EPL_CDP_GBL_PORT_IN),
		OUT("$OUT", EPortType.DIGITAL, epde_dig_ports.EPL_CDP_GBL_PORT_OUT),
		GO("$GO", EPortType.DIGITAL, epde_dig_ports.EPL_CDP_GBL_PORT_GO),
		FMI("$FMI", EPortType.ANALOGIC, epde_anlg_ports.EPL_CDP_GBL_PORT_FMI);

		private final String name;
		private final EPortType type;
		private final int index;

		EPort(String name, EPortType type, int index) {
			this.name = name;
			this.type = type;
			this.index = index;
		}

		/** @return the system variable name of the port, e.g. "$IN" */
		public String getName() {
			return name;
		}

		public EPortType getType() {
			return type;
		}

		/** @return the port code given to createDigitalPortEntry/createAnaloguePortEntry */
		public int getIndex() {
			return index;
		}
	}

	/**
	 * Creates a plain title label
	 * @param text
	 * @return JLabel
	 */
	public static JLabel createLab1(String text) {
		return createLab1(text, false, false);
	}

	/**
	 * Creates a title label
	 * @param text
	 * @param bold
	 * @return JLabel
	 */
	public static JLabel createLab1(String text, boolean bold) {
		return createLab1(text, bold, false);
	}

	/**
	 * Creates a title label painted on the given background
	 * @param text
	 * @param background
	 * @return JLabel
	 */
	public static JLabel createLab1(String text, Color background) {
		return createLab1(text, background, false);
	}

	/**
	 * Creates a title label painted on the given background
	 * @param text
	 * @param background
	 * @param bold
	 * @return JLabel
	 */
	public static JLabel createLab1(String text, Color background, boolean bold) {
		JLabel res = createLab1(text, bold, false);
		res.setBackground(background);
		res.setOpaque(true);
		return res;
	}

	/**
	 * Creates a label: a title (transparent, left aligned) or a value field (white box with a
	 * border, centred), as the values shown next to the titles on the application pages.
	 * @param text
	 * @param bold
	 * @param value
	 * @return JLabel
	 */
	public static JLabel createLab1(String text, boolean bold, boolean value) {
		JLabel res = new JLabel(text);
		res.setFont(bold ? TPFont.keyboard : TPFont.normal);
		res.setForeground(FenretroColors.BLACK);
		if (value) {
			res.setHorizontalAlignment(SwingConstants.CENTER);
			res.setBackground(FenretroColors.WHITE);
			res.setOpaque(true);
			res.setBorder(BorderFactory.createLineBorder(FenretroColors.ENABLED_COMPONENT_BORDER, 1));
		} else {
			res.setHorizontalAlignment(SwingConstants.LEFT);
			res.setOpaque(false);
		}
		return res;
	}

	/**
	 * Puts a label above its editor in one panel
	 * @param label
	 * @param editor
	 * @return JComponent
	 */
	public static JComponent createEditPers1(JLabel label, JComponent editor) {
		JPanel res = new JPanel(new GridLayout(2, 1, 0, 2));
		res.setOpaque(false);
		res.add(label);
		res.add(editor);
		return res;
	}

	/**
	 * Loads an image from the classpath
	 * @param path e.g. "com/fenretro/images/appl/info.png"
	 * @return ImageIcon, null when the image does not exist
	 */
	public static ImageIcon getFileImage(String path) {
		URL url = TPPath.getResource(path);
		if (url == null) {
			printConsoleMessage("Image not found: " + path);
			return null;
		}
		return new ImageIcon(url);
	}

	/**
	 * Loads an image from the controller's file system
	 * @param path e.g. "UD:\\data\\hand\\svp\\picture.png"
	 * @return ImageIcon, null when the file cannot be read
	 */
	public static ImageIcon getFileImageTP(String path) {
		byte[] content = TPCEDPFile.getContent(MainCEDPHandler.getSystemConnection(), path);
		if (content == null || content.length == 0) {
			printConsoleMessage("Image not found: " + path);
			return null;
		}
		return new ImageIcon(content);
	}

	/**
	 * Converts any Icon to an ImageIcon
	 * @param icon
	 * @return ImageIcon, null for a null icon
	 */
	public static ImageIcon iconToImageIcon(Icon icon) {
		if (icon == null || icon instanceof ImageIcon) {
			return (ImageIcon) icon;
		}
		int w = Math.max(1, icon.getIconWidth());
		int h = Math.max(1, icon.getIconHeight());
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = img.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return new ImageIcon(img);
	}

	/**
	 * Reverse lookup in a map
	 * @param map
	 * @param value
	 * @return the first key holding value, or null
	 */
	public static Object mapGetKeyFromValue(Map<String, Object> map, Object value) {
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (entry.getValue() == null ? value == null : entry.getValue().equals(value)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Creates an application page from its class name
	 * @param className full class name of an AbstractApplPage with a public no-argument constructor
	 * @return the page, or null on failure
	 */
	public static AbstractApplPage createPageFromPathClass(String className) {
		try {
			return (AbstractApplPage) Class.forName(className).newInstance();
		} catch (Exception e) {
			printConsoleMessage("Error creating page " + className + ": " + e);
			return null;
		}
	}

	/**
	 * Opens a dialog in a popup frame, as AbstractPage.showDialog does
	 * @param page
	 * @param listener notified when the frame opens and closes
	 */
	public static void showApplDialog(AbstractPage page, PageFrameListener listener) {
		PageFrame pageFrame = new PageFrame(page, null, listener);
		MainPanel.pagePanel.open(pageFrame, 2);
	}

	/**
	 * Prints a message on the console
	 * @param msg
	 */
	public static void printConsoleMessage(String msg) {
		System.out.println(msg);
	}
}
