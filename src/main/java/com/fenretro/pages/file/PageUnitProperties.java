/*
 * Shows how much of a storage unit is used and free, as three byte counts and a pie chart. The
 * unit name given to the constructor is stored. Each time the page is shown, onShow asks the
 * system connection for the unit's used and free bytes, fills the value labels and turns the used
 * share into an angle. That angle is the only state shared with painting: paintChildren draws the
 * pie after the child components, so it lies on top of them. A softkey wired in the constructor
 * closes the page through onButtonEvent.
 */
package com.fenretro.pages.file;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.Builtin;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPvoid;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.text.NumberFormat;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

public class PageUnitProperties extends AbstractPage implements TPButtonListener {

    /**
     * Command string bound to softkey slot 7 in setSoftkey and compared in onButtonEvent, so both
     * places must use this same constant.
     */
    private static final String ID_CLOSE = "DEFAULT_CLOSE";

    /**
     * Used as both width and height of the pie's bounding square, so the pie is 180 pixels across.
     */
    private static final int RAGGIO = 180;
    /**
     * Colour of the full disc drawn first; the free-space legend swatch uses the same RGB value,
     * so the two must change together.
     */
    private static final Color SPAZIO_LIBERO = new Color(40, 40, 200);
    /**
     * Colour of the used-space wedge painted over the disc, matched by the used legend swatch.
     */
    private static final Color SPAZIO_OCCUPATO = Color.magenta;

    /**
     * Degrees of the pie given to used space, from 0 to 360, written by setSpaceData and read by
     * drawImage; it stays 0 until a unit with a nonzero total has been read.
     */
    private int usedSpaceAngle = 0;
    /**
     * Byte counts from the last successful query; if a query fails or leaves an output unset, the
     * previous value is kept.
     */
    private long usedSpace = 0;
    private long freeSpace = 0;
    /**
     * Unit name passed to the volume query and shown in the unit label.
     */
    private String currentUnit = "";

    /**
     * Creates new form PageUnitProperties
     *
     *
     */
    public PageUnitProperties(String currentUnit) {
        // Components are built before setSoftkey and before the unit is stored; no data is fetched
        // here, only later in onShow.
        initComponents();
        setSoftkey();
        this.currentUnit = currentUnit;
    }

    /**
     * Creates the labels and separators and places them with a GroupLayout; captions are filled by
     * initComponentsI18n at the end, while the value labels stay empty until setSpaceData runs.
     */
    private void initComponents() {

        lblFree = new JLabel();
        lblUsed = new JLabel();
        lblCurrentUnit = new JLabel();
        lblCapacity = new JLabel();
        lblLegendFree = new JLabel();
        lblLegendUsed = new JLabel();
        lblFreeValue = new JLabel();
        lblUsedValue = new JLabel();
        lblCapacityValue = new JLabel();
        separator1 = new JSeparator();
        separator2 = new JSeparator();

        // Every text label gets a font 4 points larger than its default.
        lblFree.setFont(lblFree.getFont().deriveFont(lblFree.getFont().getSize() + 4f));
        lblFree.setHorizontalAlignment(JLabel.LEFT);

        lblUsed.setFont(lblUsed.getFont().deriveFont(lblUsed.getFont().getSize() + 4f));
        lblUsed.setHorizontalAlignment(JLabel.LEFT);

        lblCurrentUnit.setFont(lblCurrentUnit.getFont().deriveFont(lblCurrentUnit.getFont().getSize() + 4f));

        lblCapacity.setFont(lblCapacity.getFont().deriveFont(lblCapacity.getFont().getSize() + 4f));
        lblCapacity.setHorizontalAlignment(JLabel.LEFT);

        // Legend swatches are text-less opaque labels whose backgrounds match the pie colours; the
        // layout below makes each 25 pixels square.
        lblLegendFree.setBackground(new Color(40, 40, 200));
        lblLegendFree.setOpaque(true);
        lblLegendFree.setVerticalAlignment(JLabel.TOP);

        lblLegendUsed.setOpaque(true);
        lblLegendUsed.setBackground(Color.MAGENTA);

        lblFreeValue.setFont(lblFreeValue.getFont().deriveFont(lblFreeValue.getFont().getSize() + 4f));
        lblFreeValue.setHorizontalAlignment(JLabel.RIGHT);

        lblUsedValue.setFont(lblUsedValue.getFont().deriveFont(lblUsedValue.getFont().getSize() + 4f));
        lblUsedValue.setHorizontalAlignment(JLabel.RIGHT);

        lblCapacityValue.setFont(lblCapacityValue.getFont().deriveFont(lblCapacityValue.getFont().getSize() + 4f));
        lblCapacityValue.setHorizontalAlignment(JLabel.RIGHT);

        separator1.setBackground(new Color(196, 210, 220));
        separator1.setForeground(new Color(196, 210, 220));

        separator2.setForeground(new Color(196, 210, 220));
        separator2.setBackground(new Color(196, 210, 220));

        // Horizontally there are three stacked rows: the swatch-and-caption column plus a
        // 150-pixel value column, pushed right by a growing container gap with 29 pixels left on
        // the right; the two 380-pixel separators after a gap of at least 0 and preferably 336;
        // and the unit label at a fixed 156-pixel indent.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup()
                .addGroup(GroupLayout.Alignment.TRAILING,
                          layout.createSequentialGroup()
                          .addContainerGap(GroupLayout.DEFAULT_SIZE,
                                           Short.MAX_VALUE)
                          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING,
                                                               false).addGroup(layout.createSequentialGroup()
                                                                               .addComponent(lblLegendUsed,
                                                                                             GroupLayout.PREFERRED_SIZE,
                                                                                             25,
                                                                                             GroupLayout.PREFERRED_SIZE)
                                                                               .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                               .addComponent(lblUsed,
                                                                                             javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                                             161,
                                                                                             Short.MAX_VALUE))
                                          .addGroup(layout.createSequentialGroup()
                                                    .addComponent(lblLegendFree,
                                                                  GroupLayout.PREFERRED_SIZE,
                                                                  25,
                                                                  GroupLayout.PREFERRED_SIZE)
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                    .addComponent(lblFree,
                                                                  GroupLayout.DEFAULT_SIZE,
                                                                  GroupLayout.DEFAULT_SIZE,
                                                                  Short.MAX_VALUE))
                                          .addComponent(lblCapacity,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        161,
                                                        GroupLayout.PREFERRED_SIZE))
                          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                          .addGroup(layout.createParallelGroup().addComponent(lblFreeValue,
                                                                              GroupLayout.PREFERRED_SIZE,
                                                                              150,
                                                                              GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblUsedValue,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  150,
                                                  GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lblCapacityValue,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  150,
                                                  GroupLayout.PREFERRED_SIZE))
                          .addGap(29,
                                  29,
                                  29))
                .addGroup(layout.createSequentialGroup()
                          .addGap(0,
                                  336,
                                  Short.MAX_VALUE)
                          .addGroup(layout.createParallelGroup().addComponent(separator2,
                                                                              GroupLayout.PREFERRED_SIZE,
                                                                              380,
                                                                              GroupLayout.PREFERRED_SIZE)
                                    .addComponent(separator1,
                                                  GroupLayout.PREFERRED_SIZE,
                                                  380,
                                                  GroupLayout.PREFERRED_SIZE))
                          .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                          .addGap(156,
                                  156,
                                  156)
                          .addComponent(lblCurrentUnit, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                          .addContainerGap(443,
                                           Short.MAX_VALUE)));
        // Vertically, separator2 sits 82 pixels down, the free row is 18 pixels below it, and the
        // used row is 41 pixels further. Separator1 comes 27 pixels after that, followed by the
        // capacity row and, 13 pixels lower, the unit label.
        layout.setVerticalGroup(layout.createParallelGroup()
                                .addGroup(layout.createSequentialGroup().addGap(82,
                                                                                82,
                                                                                82)
                                          .addComponent(separator2,
                                                        GroupLayout.PREFERRED_SIZE,
                                                        3,
                                                        GroupLayout.PREFERRED_SIZE)
                                          .addGap(18,
                                                  18,
                                                  18)
                                          .addGroup(layout.createParallelGroup()
                                                    .addGroup(layout.createSequentialGroup()
                                                              .addComponent(lblFreeValue,
                                                                            GroupLayout.PREFERRED_SIZE,
                                                                            25,
                                                                            GroupLayout.PREFERRED_SIZE)
                                                              .addGap(41,
                                                                      41,
                                                                      41)
                                                              .addComponent(lblUsedValue, GroupLayout.PREFERRED_SIZE, 25,
                                                                            GroupLayout.PREFERRED_SIZE))
                                                    .addGroup(layout.createSequentialGroup()
                                                              .addGroup(layout.createParallelGroup()
                                                                        .addComponent(lblLegendFree,
                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                      25,
                                                                                      GroupLayout.PREFERRED_SIZE)
                                                                        .addComponent(lblFree,
                                                                                      GroupLayout.PREFERRED_SIZE,
                                                                                      25,
                                                                                      GroupLayout.PREFERRED_SIZE))
                                                              .addGap(41,
                                                                      41,
                                                                      41)
                                                                     .addGroup(layout.createParallelGroup()
                                                                               .addComponent(lblLegendUsed,
                                                                                             GroupLayout.PREFERRED_SIZE,
                                                                                             25,
                                                                                             GroupLayout.PREFERRED_SIZE)
                                                                               .addComponent(lblUsed,
                                                                                             GroupLayout.PREFERRED_SIZE,
                                                                                             25,
                                                                                             GroupLayout.PREFERRED_SIZE))))
                                          .addGap(27,
                                                  27,
                                                  27)
                                          .addComponent(separator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                                          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                          .addGroup(layout.createParallelGroup().addComponent(lblCapacityValue,
                                                                                              GroupLayout.PREFERRED_SIZE, 25,
                                                                                              GroupLayout.PREFERRED_SIZE)
                                                    .addComponent(lblCapacity))
                                          .addGap(13, 13, 13).addComponent(lblCurrentUnit).addContainerGap(85, Short.MAX_VALUE)));
        // Called last so every label already exists when its text is set.
        initComponentsI18n();
    }

    /**
     * Sets only the four caption texts from the page bundle; the text given to lblCurrentUnit here
     * is replaced by setSpaceData once the page is shown.
     */
    @Override
    public void initComponentsI18n() {

        ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageUnitProperties");
        lblFree.setText(TPResourceBundle.get(bundle, "SPAZIO_LIBERO"));
        lblUsed.setText(TPResourceBundle.get(bundle, "SPAZIO_OCCUPATO"));
        lblCurrentUnit.setText(TPResourceBundle.get(bundle, "UNITA"));
        lblCapacity.setText(TPResourceBundle.get(bundle, "CAPACITA"));

    }

    /**
     * Binds softkey slot 7 to ID_CLOSE with this page as listener, which routes its presses to
     * onButtonEvent.
     */
    public void setSoftkey() {
        defaultMenuData.setCommand(7, ID_CLOSE, this);
    }

    /*
     * Button listeners
     */
    @Override
    public void onButtonEvent(TPButtonEvent e) {
        String command = "";

        // Only event types 3 and 4 are acted on; any other type is ignored, as is any command
        // other than ID_CLOSE.
        if (e.getEventType() == 3
            || e.getEventType() == 4) {
            command = e.getActionCommand();

            if (ID_CLOSE.equals(command)) {
                // close click
                closeMe();
            }
        }
    }


    /**
     * Queries the unit again on every show, so the numbers and the pie reflect the unit's state
     * when the page appears.
     */
    @Override
    public void onShow() {
        setSpaceData(currentUnit);
    }

    /**
     * Runs the volume-space builtin for unit, stores used and free bytes, fills the three value
     * labels and the unit label, and derives usedSpaceAngle.
     */
    private void setSpaceData(String unit) {
        EDPfunc VOL_SPACE_param_list;
        EDPValue result;
        Builtin bi_VOL_SPACE;
        long totalSpace;

        // The call takes a function descriptor with a void return and four arguments; the
        // builtin's answers are read back from the argument array after exec.
        VOL_SPACE_param_list = new EDPfunc();
        VOL_SPACE_param_list.return_value = new EDPvoid();
        VOL_SPACE_param_list.args = new EDPlist();
        VOL_SPACE_param_list.args.value = new EDPValue[4];

        VOL_SPACE_param_list.args.value[0] = new EDPstr(unit);
        // Empty integers whose values are read back as used bytes (index 1) and free bytes (index
        // 2).
        VOL_SPACE_param_list.args.value[1] = new EDPint();
        VOL_SPACE_param_list.args.value[2] = new EDPint();
        VOL_SPACE_param_list.args.value[3] = new EDPstr("OBBOBBOBBOBBOBBOBBOBBOBBO");

        bi_VOL_SPACE = MainCEDPHandler.getSystemConnection().createBuiltin(5); //5=VOL_SPACE
        result = bi_VOL_SPACE.exec(VOL_SPACE_param_list, new MessageParameters());

        // A null status is treated as success; any other status is logged, and the fields keep
        // their earlier values.
        if (result.getStatus() == null) //command successful
        {
            // An output left uninitialised does not overwrite the stored count.
            if (!VOL_SPACE_param_list.args.value[1].getInt().isUninit()) {
                usedSpace = VOL_SPACE_param_list.args.value[1].getInt().value;
            }
            if (!VOL_SPACE_param_list.args.value[2].getInt().isUninit()) {
                freeSpace = VOL_SPACE_param_list.args.value[2].getInt().value;
            }
        }
        else {
            getLogger().severe("getSpaceData: " + result.getStatus().toString());
        }

        // Example: 250 used and 750 free give a total of 1000.
        totalSpace = usedSpace + freeSpace;

        // The counts are formatted with the default locale's digit grouping and followed by a
        // localized bytes suffix.
        lblUsedValue.setText(NumberFormat.getInstance().format(usedSpace) + " " + this.get("BYTES"));
        lblFreeValue.setText(NumberFormat.getInstance().format(freeSpace) + " " + this.get("BYTES"));
        lblCapacityValue.setText(NumberFormat.getInstance().format(totalSpace) + " " + this.get("BYTES"));
        lblCurrentUnit.setText(this.get("UNITA") + " " + currentUnit);

        // A zero total leaves the angle as it was, avoiding a division by zero. The multiplication
        // happens first, in long arithmetic: 360 * 250 / 1000 = 90 degrees for the example above,
        // whereas dividing first would truncate 250 / 1000 to 0.
        if (totalSpace > 0) {
            usedSpaceAngle = (int) (360 * usedSpace / totalSpace);
        }
    }

    /**
     * Painting the pie after the children puts it on top of any component it overlaps.
     */
    @Override
    protected void paintChildren(Graphics g) {
        super.paintChildren(g);

        drawImage(g);
    }

    /**
     * Fills the whole disc in the free colour, then a wedge of usedSpaceAngle degrees in the used
     * colour. Per fillArc, the wedge starts at the 3 o'clock position and turns counter-clockwise,
     * so 90 degrees shows a quarter of the disc.
     */
    private void drawImage(Graphics g) {

        // The disc's bounding square starts at (100,50) in page coordinates, so it spans x 100 to
        // 280 and y 50 to 230.
        Point center = new Point(100,50);
        g.setColor(SPAZIO_LIBERO);
        g.fillOval(center.x, center.y, RAGGIO, RAGGIO);

        int angle = usedSpaceAngle;
        g.setColor(SPAZIO_OCCUPATO);
        g.fillArc(center.x, center.y + (int) Math.sin(angle) * RAGGIO, RAGGIO, RAGGIO, 0, angle);
    }

    
    // Variables declaration
    private JLabel lblFree;
    private JLabel lblUsed;
    private JLabel lblCurrentUnit;
    private JLabel lblCapacity;
    private JLabel lblLegendFree;
    private JLabel lblLegendUsed;
    private JLabel lblFreeValue;
    private JLabel lblUsedValue;
    private JLabel lblCapacityValue;
    private JSeparator separator1;
    private JSeparator separator2;
}
