package com.fenretro.lib.components;

import com.fenretro.core.MenuData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * Text display plus a "..." button. A click (mouse release inside, or ENTER through click) tells
 * the listeners, which open their own chooser and later call setText. The event source is this
 * component.
 */
public class TPComboButton extends JPanel implements TPComponent, MouseListener {
	private String field = "";
	private MenuData menuData = null;
	private boolean requestFocus = false;
	private boolean mouseExited = false;

	private Vector<ActionListener> listeners = new Vector<ActionListener>();

	private JLabel input;
	private JLabel lblButton;

	public TPComboButton() {
		initComponents();

		addMouseListener(this);
	}

	public void addListener(ActionListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Listeners run in registration order; a disabled button tells nobody.
	 */
	public void click() {
		if (!isEnabled()) {
			return;
		}
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, field);
		synchronized (listeners) {
			for (ActionListener l : listeners) {
				l.actionPerformed(e);
			}
		}
	}

	public String getText() {
		return input.getText();
	}

	public void setText(String text) {
		input.setText(text);
	}

	public void setHorizontalAlignment(int alignment) {
		input.setHorizontalAlignment(alignment);
	}

	private void initComponents() {
		input = new JLabel();
		lblButton = new JLabel("...");

		setBackground(new Color(196, 210, 220));
		setBorder(new MatteBorder(1, 1, 1, 1, new Color(196, 210, 220)));
		setPreferredSize(new Dimension(140, 28));
		setMinimumSize(new Dimension(70, 28));
		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setLayout(new BorderLayout());

		input.setOpaque(true);
		input.setBackground(Color.white);
		add(input, BorderLayout.CENTER);

		lblButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblButton.setPreferredSize(new Dimension(40, 28));
		add(lblButton, BorderLayout.EAST);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		lblButton.setEnabled(enabled);

		if (enabled == false) {
			input.setBackground(FenretroColors.DISABLED_COMPONENT_BACKGROUND);
			input.setForeground(FenretroColors.DISABLED_COMPONENT_FOREGROUND);
			input.setBorder(new MatteBorder(0, 0, 0, 1, FenretroColors.DISABLED_COMPONENT_BORDER));
			setBorder(new MatteBorder(1, 1, 1, 1, FenretroColors.DISABLED_COMPONENT_BORDER));
		} else {
			input.setBackground(FenretroColors.ENABLED_COMPONENT_BACKGROUND);
			input.setForeground(FenretroColors.ENABLED_COMPONENT_FOREGROUND);
			input.setBorder(null);
			setBorder(new MatteBorder(1, 1, 1, 1, FenretroColors.ENABLED_COMPONENT_BORDER));
		}
	}

	@Override
	public String getField() {
		return field;
	}

	@Override
	public void setField(String field) {
		this.field = field;
	}

	@Override
	public boolean getRequestFocus() {
		return requestFocus;
	}

	@Override
	public void setRequestFocus(boolean flag) {
		requestFocus = flag;
	}

	@Override
	public MenuData getMenuData() {
		return menuData;
	}

	@Override
	public void setMenuData(MenuData newMenuData) {
		// Only a previous MenuData is told about the change; the first assignment notifies nobody.
		final MenuData oldMenuData = this.menuData;
		this.menuData = newMenuData;

		if (oldMenuData != null) {
			oldMenuData.change(oldMenuData, newMenuData);
		}
	}

	@Override
	public boolean isFocusable() {
		return true;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (isEnabled()) {
			mouseExited = false;
			requestFocus();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Dragging out of the button and releasing cancels the click.
		if (!mouseExited) {
			click();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		mouseExited = false;
	}

	@Override
	public void mouseExited(MouseEvent e) {
		mouseExited = true;
	}

	@Override
	public void setFont(Font f) {
		super.setFont(f);
		// The look and feel calls setFont from the JPanel constructor, before input exists.
		if (input != null) {
			input.setFont(f);
		}
	}
}
