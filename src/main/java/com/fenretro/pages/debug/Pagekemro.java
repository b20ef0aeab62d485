/*
 * Displays five identification values from MainPanel's info handler as bordered labels beside bold
 * captions. The constructor builds the widgets, binds the refresh softkey and fills the values
 * once from whatever the handler already holds. The refresh softkey first asks the handler to
 * reload with initData and then copies the five values into the labels again.
 */
package com.fenretro.pages.debug;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.tp.MainPanel;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Every value is shown in a JLabel, so the page only displays data and cannot edit it.
 */
public class Pagekemro extends AbstractPage implements TPButtonListener {

    /**
     * Public action command for softkey slot 0. onButtonEvent matches it with equals and also
     * writes it as the fine log message.
     */
    public final static String DEFAULT_REFRESH = "DEFAULT_REFRESH";

    // ------------- Management events methods -------------

    public Pagekemro() {

        // Must run before refreshData, which writes into the labels created here.
        initComponents();

        defaultMenuData.setCommand(0, DEFAULT_REFRESH, this);
        // Shows the handler's current values without calling initData, so they may predate a
        // reload.
        refreshData();
    }

    /**
     * Fetches the handler from MainPanel again for each of the five getters and sets each result
     * as label text. A null value leaves that label blank.
     */
    public void refreshData() {

        tfName.setText(MainPanel.getTPInfoHandler().getName());
        tfFunctionVariant.setText(MainPanel.getTPInfoHandler().getFunctionVariant());
        tfHWRevision.setText(MainPanel.getTPInfoHandler().getHardwareRevision());
        tfOrderNumber.setText(MainPanel.getTPInfoHandler().getOrderNumber());
        tfSerialNumber.setText(MainPanel.getTPInfoHandler().getSerialNumber());

    }

    // ------------- Action Buttons methods -------------

    public void onButtonEvent(TPButtonEvent e) {
        // Only event types 3 and 4 trigger work, and any command other than the refresh one is
        // ignored.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            if (ac.equals(DEFAULT_REFRESH)) {
                getLogger().fine(DEFAULT_REFRESH);
                // Reloads the handler before reading from it. Reversing these two calls would show
                // the values from before the reload.
                MainPanel.getTPInfoHandler().initData();
                refreshData();
            }
        }
    }

    // ------------- Initialization methods -------------
    // DON'T MODIFY THIS CODE
    private void initComponents() {
        // Creates six caption labels and five value labels. The value labels have no text until
        // refreshData fills them.
        lblTitle = new JLabel();
        lblSerialNumber = new JLabel();
        lblOrderNumber = new JLabel();
        lblHwRevision = new JLabel();
        lblFunctionVariant = new JLabel();
        lblName = new JLabel();
        tfSerialNumber = new JLabel();
        tfOrderNumber = new JLabel();
        tfHWRevision = new JLabel();
        tfFunctionVariant = new JLabel();
        tfName = new JLabel();

        lblTitle.setText("TP5 EEPROM");
        // Keeps the font's existing style, adds bold and makes the title 3 points larger. The
        // captions below use 4 points more and the values 2 points more.
        lblTitle.setFont(lblTitle.getFont().deriveFont(
            lblTitle.getFont().getStyle() | Font.BOLD, 
            (float)lblTitle.getFont().getSize() + 3));
        lblTitle.setHorizontalAlignment(SwingConstants.CENTER);

        lblSerialNumber.setText("Serial Number:");
        lblSerialNumber.setFont(lblSerialNumber.getFont().deriveFont(
            lblSerialNumber.getFont().getStyle() | Font.BOLD, 
            (float)lblSerialNumber.getFont().getSize() + 4));

        lblOrderNumber.setText("Order Number:");
        lblOrderNumber.setFont(lblOrderNumber.getFont().deriveFont(
            lblOrderNumber.getFont().getStyle() | Font.BOLD, 
            (float)lblOrderNumber.getFont().getSize() + 4));

        lblHwRevision.setText("HW revision:");
        lblHwRevision.setFont(lblHwRevision.getFont().deriveFont(
            lblHwRevision.getFont().getStyle() | Font.BOLD, 
            (float)lblHwRevision.getFont().getSize() + 4));

        lblFunctionVariant.setText("Function variant:");
        lblFunctionVariant.setFont(lblFunctionVariant.getFont().deriveFont(
            lblFunctionVariant.getFont().getStyle() | Font.BOLD, 
            (float)lblFunctionVariant.getFont().getSize() + 4));

        lblName.setText("Name:");
        lblName.setFont(lblName.getFont().deriveFont(
            lblName.getFont().getStyle() | Font.BOLD, 
            (float)lblName.getFont().getSize() + 4));

        tfSerialNumber.setFont(tfSerialNumber.getFont().deriveFont(
            tfSerialNumber.getFont().getStyle() | Font.BOLD, 
            (float)tfSerialNumber.getFont().getSize() + 2));
        // Each value label gets a black line border to frame the data, while the captions have
        // none.
        tfSerialNumber.setBorder(LineBorder.createBlackLineBorder());

        tfOrderNumber.setFont(tfOrderNumber.getFont().deriveFont(
            tfOrderNumber.getFont().getStyle() | Font.BOLD, 
            (float)tfOrderNumber.getFont().getSize() + 2));
        tfOrderNumber.setBorder(LineBorder.createBlackLineBorder());

        tfHWRevision.setFont(tfHWRevision.getFont().deriveFont(
            tfHWRevision.getFont().getStyle() | Font.BOLD, 
            (float)tfHWRevision.getFont().getSize() + 2));
        tfHWRevision.setBorder(LineBorder.createBlackLineBorder());

        tfFunctionVariant.setFont(tfFunctionVariant.getFont().deriveFont(
            tfFunctionVariant.getFont().getStyle() | Font.BOLD, 
            (float)tfFunctionVariant.getFont().getSize() + 2));
        tfFunctionVariant.setBorder(LineBorder.createBlackLineBorder());

        tfName.setFont(tfName.getFont().deriveFont(
            tfName.getFont().getStyle() | Font.BOLD, 
            (float)tfName.getFont().getSize() + 2));
        tfName.setBorder(LineBorder.createBlackLineBorder());

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontal layout: every row is a 234-pixel caption, a 98-pixel gap and a 223-pixel
        // value, starting 74 pixels from the left. The title's 555-pixel width equals 234 + 98 +
        // 223, so it spans exactly the rows, and the total width is 74 + 555 + 101 = 730.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGap(74, 74, 74)
                .addGroup(layout.createParallelGroup()
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblSerialNumber, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                        .addGap(98, 98, 98)
                        .addComponent(tfSerialNumber, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblOrderNumber, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                        .addGap(98, 98, 98)
                        .addComponent(tfOrderNumber, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblHwRevision, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                        .addGap(98, 98, 98)
                        .addComponent(tfHWRevision, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblFunctionVariant, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                        .addGap(98, 98, 98)
                        .addComponent(tfFunctionVariant, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblName, GroupLayout.PREFERRED_SIZE, 234, GroupLayout.PREFERRED_SIZE)
                        .addGap(98, 98, 98)
                        .addComponent(tfName, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 555, GroupLayout.PREFERRED_SIZE))
                .addGap(101, 101, 101))
        );
        // Vertical layout: a 32-pixel title after the default container gap, 31 pixels of space,
        // then five rows 18 pixels apart with captions 33 pixels high and values 30. The rows run
        // serial number, order number, hardware revision, function variant, then name.
        layout.setVerticalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblSerialNumber, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfSerialNumber, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblOrderNumber, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfOrderNumber, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblHwRevision, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfHWRevision, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblFunctionVariant, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfFunctionVariant, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup()
                    .addComponent(lblName, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(tfName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
        );
    }
    // DON'T MODIFY THIS CODE
    private JLabel lblTitle;
    /**
     * Captions with fixed text set in initComponents.
     */
    private JLabel lblSerialNumber;
    private JLabel lblOrderNumber;
    private JLabel lblHwRevision;
    private JLabel lblFunctionVariant;
    private JLabel lblName;
    /**
     * Value labels whose text refreshData replaces from the info handler.
     */
    private JLabel tfSerialNumber;
    private JLabel tfOrderNumber;
    private JLabel tfHWRevision;
    private JLabel tfFunctionVariant;
    private JLabel tfName;
}
