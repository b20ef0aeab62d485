/*
 * Footer panel that stacks three fixed-position labels: a joint-position line, an arm-position
 * line and a bottom line with a black rule above it. Callers fill each label through its own
 * setter, and the two position lines get a bold HTML prefix.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.util.TPFont;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class VarTableFooter extends JPanel {
	private JLabel lblPos;
	private JLabel lblJoint;
	private JLabel lblFooter;

	/** Creates new form VarTableFooter */
	public VarTableFooter() {
		// The labels only exist once initComponents has run, so the fonts must be set after it or
		// setFont would hit null fields.
		initComponents();
		lblPos.setFont(TPFont.IdeSmall);
		lblJoint.setFont(TPFont.IdeSmall);
		lblFooter.setFont(TPFont.IdeSmall);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		lblJoint = new JLabel();
		lblPos = new JLabel();
		lblFooter = new JLabel();

		// These first size hints are replaced at the end of initComponents by the size measured
		// from the placed labels.
		setPreferredSize(new Dimension(20, 30));
		setMinimumSize(new Dimension(730, 90));
		// A null layout means each label keeps exactly the bounds set below, and nothing reflows
		// when the panel is resized.
		setLayout(null);

		lblJoint.setPreferredSize(new Dimension(20, 30));
		add(lblJoint);
		lblJoint.setBounds(10, 0, 720, lblJoint.getPreferredSize().height);

		lblPos.setPreferredSize(new Dimension(20, 30));
		add(lblPos);
		lblPos.setBounds(10, 30, 720, 30);

		lblFooter.setBorder(new MatteBorder(1, 0, 0, 0, Color.black));
		add(lblFooter);
		lblFooter.setBounds(0, 60, 730, 30);

		// The size is measured from the farthest right and bottom edges of the children, then the
		// right and bottom insets are added. For example, lblFooter ends at 0+730 by 60+30, so
		// with zero insets the size becomes 730x90.
		Dimension preferredSize = new Dimension();
		for (int i = 0; i < getComponentCount(); i++) {
			Rectangle bounds = getComponent(i).getBounds();
			preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
			preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
		}
		Insets insets = getInsets();
		preferredSize.width += insets.right;
		preferredSize.height += insets.bottom;
		setMinimumSize(preferredSize);
		setPreferredSize(preferredSize);
	}

	public void setJoint(String tmpStr) {
		// tmpStr is inserted inside the HTML body, so any tags it contains are rendered by the
		// label rather than shown as text.
		lblJoint.setText("<HTML>"+"<b>JNT_POS:&nbsp;&nbsp;&nbsp;</b>"+tmpStr+"</HTML>");
	}

	public void setPos(String tmpStr){
		lblPos.setText("<HTML>"+"<b>ARM_POS:&nbsp;&nbsp;&nbsp;</b>"+tmpStr+"</HTML>");
	}
	
	public void setFooter(String str){
		lblFooter.setText(str);
	}

}
