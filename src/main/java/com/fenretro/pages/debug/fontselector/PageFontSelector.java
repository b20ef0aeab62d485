/*
 * Debug page that lists the installed font families, four styles and sizes 12 to 48, and renders a
 * fixed sample of characters in the chosen font inside a scrollable text pane. The constructor
 * loads the family names before initComponents builds the combo from them, then limits the size
 * spinner, selects the defaults and renders the first sample. Each time an edit leaves a control,
 * onExitEdit rereads all three controls and renders the sample again with the new font. The close
 * soft key closes the page.
 */
package com.fenretro.pages.debug.fontselector;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class PageFontSelector extends AbstractPage implements TPButtonListener {

    private static final String ID_CLOSE = "DEFAULT_CLOSE";
    private static final int POS_CLOSE   = 7;

    /**
     * The order matches Font.PLAIN (0), BOLD (1), ITALIC (2) and BOLD|ITALIC (3), so the selected
     * combo index is passed directly as the Font style.
     */
    String [] styleNames = {"Plain","Bold","Italic","Bold Italic"};
    String fontChoice    = "Dialog";
    int styleChoice      = Font.PLAIN;
    int sizeChoice       = 16;

    GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] ffn = null;

    public PageFontSelector() {
        super();
        defaultMenuData.setCommand(POS_CLOSE, ID_CLOSE, this);
        
        // This must run before initComponents, because the family combo is built from this array.
        ffn  = gEnv.getAvailableFontFamilyNames();
        
        initComponents();
        // The limits are set after initComponents because the spinner is only created there.
        sizes.setMin(12);
        sizes.setMax(48);
        sizes.setValue(sizeChoice);
       
        fonts.setSelectedItem(fontChoice);
        // This works because styleChoice is 0, the index of "Plain".
        styles.setSelectedIndex(styleChoice);
        
        testFont(new Font(fontChoice, styleChoice, sizeChoice));
    }

	@Override
	public void onExitEdit(TPComponent comp) {
		fontChoice = fonts.getSelectedItem();
        styleChoice = styles.getSelectedIndex();
        // An empty spinner keeps the previous size instead of failing.
        if (sizes.getValue() != null) {
            sizeChoice = sizes.getValue().intValue();
        }
        testFont(new Font(fontChoice, styleChoice, sizeChoice));
	}

    
    /**
     * The text is built from 222 code points (33 to 254) and then 255 CJK ideographs (0x4E00 to
     * 0x4EFE), each followed by a space or a line break.
     */
    private void testFont(Font f) {
    	StringBuffer sb = new StringBuffer();
        for(int i = 33; i<255; i++) {
            sb.append(Character.valueOf((char) i));
            // A break is inserted whenever the length after a character is 3 modulo 50. Trace:
            // lengths 1 and 3 give a first line of 2 characters, and every later line holds 25,
            // since each character plus separator adds 2.
            if(sb.length() % 50 == 3)
                sb.append("\n");
            else
                sb.append(" ");
        }
        // sample of CJK ideographs
        for(int i = 0x4E00 ; i<0x4eff; i++) {
            sb.append(Character.valueOf((char) i));
            if(sb.length() % 50 == 3)
                sb.append("\n");
            else
                sb.append(" ");
        }
        textTestPanel.setFont(f);
        textTestPanel.setText(sb.toString());
        // Resetting the caret scrolls the pane back to the top of the new text.
        textTestPanel.setCaretPosition(0);
    }
   

    private void initComponents() {
        fonts = new TPComboBox(ffn);
        styles = new TPComboBox(styleNames);
        lblFamily = new JLabel();
        lblStyle = new JLabel();
        lblSize = new JLabel();
        sizes = new TPSpinner();
        scrollPane1 = new JScrollPane();
        textTestPanel = new JTextPane();

        // Each control's font is enlarged by 8 points over its default size.
        fonts.setFont(fonts.getFont().deriveFont(fonts.getFont().getSize()+8f));
        styles.setFont(styles.getFont().deriveFont(styles.getFont().getSize()+8f));

        lblFamily.setText("Font family:");
        lblFamily.setFont(lblFamily.getFont().deriveFont(lblFamily.getFont().getSize()+8f));
        lblStyle.setText("Style:");
        lblStyle.setFont(lblStyle.getFont().deriveFont(lblStyle.getFont().getSize()+8f));
        lblSize.setText("Size:");
        lblSize.setFont(lblSize.getFont().deriveFont(lblSize.getFont().getSize()+8f));
        sizes.setFont(sizes.getFont().deriveFont(sizes.getFont().getSize()+8f));
        sizes.setField("Size");
        textTestPanel.setFont(textTestPanel.getFont().deriveFont(textTestPanel.getFont().getSize()+8f));
        scrollPane1.setViewportView(textTestPanel);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup()
                                .addComponent(lblStyle, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblFamily))
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(layout.createParallelGroup()
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(fonts, GroupLayout.PREFERRED_SIZE, 371, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(lblSize, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addComponent(sizes, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE))
                                .addComponent(styles, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                        .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
                    .addContainerGap())
        );
        // The family and style combos are kept at the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {fonts, styles});
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                    .addGap(39, 39, 39)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblFamily)
                        .addComponent(lblSize)
                        .addComponent(fonts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(sizes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblStyle)
                        .addComponent(styles, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGap(18, 18, 18)
                    .addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 199, Short.MAX_VALUE)
                    .addContainerGap())
        );
    }


	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 are handled; all other button events are ignored.
		if (e.getEventType() == 3 || 
				e.getEventType() == 4) {
			String ac = e.getActionCommand();
			if (ID_CLOSE.equals(ac)) {
				closeMe();
			}
		} 
	}


    /**
     * These controls are assigned in initComponents and stay null until the constructor has called
     * it.
     */
    private TPComboBox fonts;
    private TPComboBox styles;
    private JLabel lblFamily;
    private JLabel lblStyle;
    private JLabel lblSize;
    private TPSpinner sizes;
    private JScrollPane scrollPane1;
    private JTextPane textTestPanel;
  
}
