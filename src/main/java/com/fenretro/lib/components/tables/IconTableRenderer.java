/*
 * Draws each file cell as a panel holding the file's icon and name, over a highlight image when
 * the cell is selected. A badge is added when the file's bytes equal the startup page content. One
 * label and one panel serve every cell, so each call resets the back image, text, icon and badge.
 * When an extension is set, icons of files whose names do not end with it are passed through
 * makeTransparent.
 */
package com.fenretro.lib.components.tables;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPInternalFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.pages.io.DeviceGroupItem;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class IconTableRenderer implements TableCellRenderer {

	/**
	 * Both images are painted by rendererPanel and reassigned on every render call.
	 */
	Icon backImage;
	Icon startupImage;

	JLabel rendererLabel = new JLabel("", null, SwingConstants.CENTER);

	private boolean extensionVisible = true;
	private String extensionNoTransparent = "";

	JPanel rendererPanel = new JPanel() {
		public void validate() {
			super.validate();
			// The label's bounds are fixed again after each validate, so the panel's layout
			// manager cannot move it from the 111x70 box at 14,24.
			rendererLabel.setBounds(14, 24, 111, 70);
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Icon paintImage = backImage;
			if (paintImage != null) {
				// Both images are painted before the panel's children, so the label's icon and
				// text appear on top of them.
				paintImage.paintIcon(this, g, 4, 16);
			}
			paintImage = startupImage;
			if (paintImage != null) {
				paintImage.paintIcon(this, g, 100, 22);
			}
		}

	};

	public IconTableRenderer() {
		rendererLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		rendererLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		rendererLabel.setHorizontalAlignment(SwingConstants.CENTER);
		rendererPanel.add(rendererLabel);
		rendererPanel.setBackground(FenretroColors.WHITE);
		rendererPanel.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// Reset on every call because the same panel was last painted for some other cell.
		if (isSelected) {
			backImage = TPImageIcon.menuReleased;
		} else
			backImage = null;

		// Empty grid cells arrive as null and must clear the text, the icon and the badge left
		// from the previous cell.
		if (value == null) {
			rendererLabel.setText("");
			rendererLabel.setIcon(null);
			startupImage = null;
		} else {

			AbstractTPFile file = (AbstractTPFile) value;

			String name;
			if (extensionVisible)
				name = file.getName();
			else {
				// If the remaining name still ends in ".dsp", that part is cut too; "panel.dsp" is
				// shown as "panel".
				name = file.getNameNoExtension();
				// Also hide a remaining ".dsp" extension.
				if (name.endsWith(".dsp")) {
					int index = (name).lastIndexOf(".dsp");
					name = name.substring(0, index);
				}
			}
			// Uses a font one point smaller than the table's, derived again on each call.
			rendererLabel.setFont(table.getFont().deriveFont(table.getFont().getSize() - 1.0f));
			rendererLabel.setText(name);

			ImageIcon icon = (ImageIcon) file.getIcon(1);

			// Check if the file content matches the startup page.
			if (!file.isDirectory() && (file instanceof TPInternalFile)) {
				byte[] current = file.getContent();
				if (current != null && Arrays.equals(current, MainCEDPHandler.getStartupPageFileContent())) {
					// It's the startup page, show a special icon!
					startupImage = TPImageIcon.startupPageIcon;
				} else
					startupImage = null;
			} else
				startupImage = null;

			// The name is lower-cased before the check while the extension is used as given.
			// ".xml" therefore matches "A.XML", but ".XML" never matches. Directories and device
			// group items are always left as they are.
			if (!extensionNoTransparent.isEmpty() && !(file instanceof DeviceGroupItem) && !file.isDirectory()) {
				if (!file.getName().toLowerCase(Locale.ENGLISH).endsWith(extensionNoTransparent)) {
					BufferedImage originalBuff = TPImageIcon.getBufferedImage(icon);
					originalBuff = TPImageIcon.makeTransparent(originalBuff, 0.3f);
					icon = new ImageIcon(originalBuff);
				}
			}

			rendererLabel.setIcon(icon);
		}
		return rendererPanel;
	}

	public void setExtensionVisible(boolean extensionVisible) {
		this.extensionVisible = extensionVisible;
	}

	public String getExtensionNoTransparent() {
		return extensionNoTransparent;
	}

	public void setExtensionNoTransparent(String extensionNoTransparent) {
		this.extensionNoTransparent = extensionNoTransparent;
	}
}
