package com.fenretro.lib.components;

import com.fenretro.core.MenuData;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * Selection field drawn as a label plus an arrow image. The list is picked on the selection
 * keyboard opened on mouse release; -1 means no item is selected. When editable, a text that is
 * not in the list is shown with index -1.
 */
public class TPComboBox extends JPanel implements TPSelectionComponent, MouseListener {
	private String field = "";
	private MenuData menuData = null;
	private boolean requestFocus = false;
	private boolean editable = false;
	private boolean mouseExited = false;
	private Vector<String> values = new Vector<String>();
	private int selectedIndex = -1;

	private JLabel input;
	protected JLabel lblArrow;

	public TPComboBox() {
		initComponents();

		addMouseListener(this);
	}

	public TPComboBox(String[] items) {
		this();
		for (String item : items) {
			addItem(item);
		}
	}

	public TPComboBox(Vector<String> items) {
		this();
		setValues(items);
	}

	/**
	 * The first item added to an empty list becomes the selected one.
	 */
	public void addItem(String item) {
		values.add(item);
		if (selectedIndex == -1 && values.size() == 1) {
			select(0);
		}
	}

	public void removeAllItems() {
		values.removeAllElements();
		select(-1);
	}

	public int getItemCount() {
		return values.size();
	}

	/**
	 * The list is copied; the first item becomes the selected one.
	 */
	public void setValues(Vector<String> values) {
		this.values = new Vector<String>(values);
		select(this.values.isEmpty() ? -1 : 0);
	}

	@Override
	public Vector<String> getValues() {
		return values;
	}

	@Override
	public String getText() {
		return input.getText();
	}

	@Override
	public void setText(String text) {
		selectItem(text);
	}

	/**
	 * Null when nothing is selected, unless the combo is editable: then the shown text.
	 */
	public String getSelectedItem() {
		if (selectedIndex >= 0) {
			return values.get(selectedIndex);
		}
		return editable ? input.getText() : null;
	}

	public void setSelectedItem(String item) {
		selectItem(item);
	}

	@Override
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * An index outside the list selects nothing.
	 */
	public void setSelectedIndex(int index) {
		select((index >= 0 && index < values.size()) ? index : -1);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public boolean isEditable() {
		return editable;
	}

	public void setHorizontalAlignment(int alignment) {
		input.setHorizontalAlignment(alignment);
	}

	/**
	 * A text in the list selects that item, also with a separator after it (a device given as
	 * "UD:/" or "UD:\" selects "UD:"). Any other text is shown with index -1 when editable and
	 * ignored otherwise.
	 */
	private void selectItem(String item) {
		int index = values.indexOf(item);
		if (index < 0 && item != null && item.matches(".+[/\\\\]"))
			index = values.indexOf(item.substring(0, item.length() - 1));
		if (index >= 0) {
			select(index);
		} else if (editable) {
			selectedIndex = -1;
			input.setText(item);
		}
	}

	private void select(int index) {
		selectedIndex = index;
		input.setText(index >= 0 ? values.get(index) : "");
	}

	private void initComponents() {
		input = new JLabel();
		lblArrow = new JLabel();

		setBackground(new Color(196, 210, 220));
		setMaximumSize(new Dimension(140, 28));
		setBorder(new MatteBorder(1, 1, 1, 1, new Color(196, 210, 220)));
		setPreferredSize(new Dimension(140, 28));
		setMinimumSize(new Dimension(70, 28));
		setAlignmentX(0.0F);
		setAlignmentY(0.0F);
		setLayout(new BorderLayout());

		input.setOpaque(true);
		input.setBackground(Color.white);
		add(input, BorderLayout.CENTER);

		lblArrow.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/arrowDown.png")));
		lblArrow.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		lblArrow.setOpaque(true);
		lblArrow.setMaximumSize(new Dimension(28, 28));
		lblArrow.setMinimumSize(new Dimension(28, 28));
		lblArrow.setPreferredSize(new Dimension(28, 28));
		lblArrow.setAlignmentY(0.0F);
		add(lblArrow, BorderLayout.EAST);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		lblArrow.setEnabled(enabled);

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
		// The keyboard opens only if the pointer has not left the combo since the press.
		if (isEnabled() && !mouseExited) {
			MainPanel.pagePanel.showKeyboard(this);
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
