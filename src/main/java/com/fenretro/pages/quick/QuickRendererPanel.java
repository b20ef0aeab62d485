/*
 * Draws one QUICK table cell as a transparent 120 by 120 panel with two absolutely placed labels:
 * a background tile, and over it a file label whose icon sits above its centred name.
 */
package com.fenretro.pages.quick;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class QuickRendererPanel extends JPanel {
	private JLabel fileImage;
	private JLabel backImage;

	public QuickRendererPanel() {
		super();
		initComponents();
	}

	private void initComponents() {
		//--- Init components
		fileImage = new JLabel();
		backImage = new JLabel();

		//--- Init props
		setOpaque(false);
		setLayout(null);

		//--- Init components position
		fileImage.setVerticalAlignment(SwingConstants.TOP);
		fileImage.setHorizontalAlignment(SwingConstants.CENTER);
		fileImage.setHorizontalTextPosition(SwingConstants.CENTER);
		// Clears only the bold bit, so any other style of the label font is kept.
		fileImage.setFont(fileImage.getFont().deriveFont(fileImage.getFont().getStyle() & ~Font.BOLD));
		fileImage.setVerticalTextPosition(SwingConstants.BOTTOM);
		// Added first, so Swing paints fileImage above backImage, whose 100 by 100 area overlaps
		// it.
		add(fileImage);
		fileImage.setBounds(10, 25, 100, 80);

		backImage.setHorizontalAlignment(SwingConstants.CENTER);
		backImage.setHorizontalTextPosition(SwingConstants.CENTER);
		add(backImage);
		backImage.setBounds(10, 10, 100, 100);

		setPreferredSize(new Dimension(120, 120));
	}

	public void setBackImage(Icon icon){
		backImage.setIcon(icon);
	}

	public void setFileImage(Icon icon){
		fileImage.setIcon(icon);
	}

	public void setFileName(String text){
		fileImage.setText(text);
	}
}
