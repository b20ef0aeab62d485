/*
 * Displays one gripper at a time as a background image with positioned label buttons read from an
 * XML file on the robot, colours each label from robot data, and lets the user nudge labels and
 * save their positions. loadXML runs on open and builds the gripper list, copying the .xmd
 * template first if the XML file is absent, then appends one popup item per gripper to menuGrip,
 * which createSoftkeysMenu must already have created. requestData is polled: it follows the
 * robot's active-part variable through reloadLabel, moves the selected label while an arrow is
 * held, and recolours labels. saveXML rewrites only POS_X and POS_Y of the current gripper's
 * labels.
 */
package com.fenretro.appl.pages.smarthand;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPButton;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPXMLFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HNVisualProcess extends AbstractApplPage implements TPButtonListener {

    // Data files location
    private static final String pathMask = "UD:\\data\\hand\\svp\\";
    /**
     * Template that loadXML copies to the XML name when the XML file cannot be read from the
     * robot.
     */
    private static final String SmartHnSVP_XMD = "SmartHnSVP.xmd";
    private static final String SmartHnSVP_XML = "SmartHnSVP.xml";
    // bundle
    private static final String NAME_BUNDLE = "HNVisualProcess";
    // ID messages
    private static final String ID_SAVE = "ID_SAVE";
    /**
     * Popup commands for the grippers; loadXML builds names as "ID_GRIPPER" plus the 1-based
     * position, and onButtonEvent handles only these four.
     */
    private static final String ID_GRIPPER1 = "ID_GRIPPER1";
    private static final String ID_GRIPPER2 = "ID_GRIPPER2";
    private static final String ID_GRIPPER3 = "ID_GRIPPER3";
    private static final String ID_GRIPPER4 = "ID_GRIPPER4";
    private static final String ID_AUTO = "ID_AUTO";
    private static final String ID_MENUGRIP = "ID_MENUGRIP";
    private static final String ID_EDIT = "ID_EDIT";

    private ApplTPButton bRI = new ApplTPButton();
    private ApplTPButton bLE = new ApplTPButton();
    private ApplTPButton bUP = new ApplTPButton();
    private ApplTPButton bDW = new ApplTPButton();
    /**
     * Arrow button currently held, or null when none is; requestData passes it to updateButLoc on
     * every poll to move the selection 20 pixels at a time.
     */
    private ApplTPButton attivaMoveBot = null;
    /**
     * Side panel holding the arrow buttons; it stays hidden until ID_EDIT toggles it.
     */
    private JPanel pLatoR = new JPanel();
    /**
     * Drawing area with a null layout, so labels and the background keep the absolute positions
     * set by setLocation.
     */
    private JLayeredPane panelDraw = new JLayeredPane();
    private Font myFont1 = new java.awt.Font("Dialog", java.awt.Font.BOLD, 12);

    /**
     * One direct child element of the XML root: sidx keeps that element's tag name so saveXML can
     * find it again, simg is an image file name relative to pathMask, and listLab holds its label
     * buttons in file order.
     */
    private class CGripper {

        public String sidx = "";
        public String simg = "";
        public ArrayList<CButtonVP> listLab = new ArrayList<CButtonVP>();
    }
    private CGripper gripperCurr = null;
    /**
     * Last active-part value read from the robot; starting at -1 makes the first requestData
     * reload unless the robot also reports -1.
     */
    private int gripperCurrInd = -1;
    /**
     * Fixed size given to the background image label.
     */
    private Dimension maxDim = new Dimension(730, 327);

    /**
     * Label button whose name is the IDX text from the XML; index is the robot-side array slot set
     * by loadIndexByName and stays -1 until then.
     */
    public class CButtonVP extends ApplTPButton {

        public int index = -1;

        public CButtonVP() {

        }

        /**
         * Empty override, so pressing a label never changes its pressed state.
         */
        @Override
        public void setPressed(boolean bParam) {
        }

    }
    // Moves the selected label while an arrow button is held, or by one step on click
    private TPButtonListener moveButtonListener = new TPButtonListener() {

        @Override
        public void onButtonEvent(TPButtonEvent e) {
            // Event type 2 marks the arrow as held and type 4 clears it; type 3, the click per the
            // comment below, clears the hold and moves the selection once by 10 pixels.
            if (e.getEventType() == 2) {
                attivaMoveBot = (ApplTPButton) e.getSource();
            } else if (e.getEventType() == 4) {
                attivaMoveBot = null;
            } //solo su CLICK
            else if (e.getEventType() == 3) {
                attivaMoveBot = null;
                updateButLoc((ApplTPButton) e.getSource(), 10);
            }
        }
    };
    private ApplTPButton buttonSel = null;
    /**
     * Any event from a label makes it the target of arrow moves; the selection stays until another
     * label sends an event.
     */
    private TPButtonListener selectButtonListener = new TPButtonListener() {

        @Override
        public void onButtonEvent(TPButtonEvent e) {
            buttonSel = (ApplTPButton) e.getSource();
        }
    };

    /**
     * Builds the arrow pad on the right and the drawing area in the centre; no data is read until
     * onOpenAppl.
     */
    public HNVisualProcess() {
        // Setup page title
        setTitle("Visual process");

        // Setup page icon
        setIconTab(APPLUtils.getFileImage("com/fenretro/images/appl/Hand/vp.png"));

        bUP.setIcon(APPLUtils.getFileImage("com/fenretro/images/arrowUp.png"));
        bDW.setIcon(APPLUtils.getFileImage("com/fenretro/images/arrowDown.png"));
        bLE.setIcon(APPLUtils.getFileImage("com/fenretro/images/arrowLeft.png"));
        bRI.setIcon(APPLUtils.getFileImage("com/fenretro/images/arrowRight.png"));

        bUP.setHorizontalAlignment(SwingConstants.CENTER);
        bUP.setVerticalAlignment(SwingConstants.CENTER);
        bDW.setHorizontalAlignment(SwingConstants.CENTER);
        bDW.setVerticalAlignment(SwingConstants.CENTER);
        bLE.setHorizontalAlignment(SwingConstants.CENTER);
        bLE.setVerticalAlignment(SwingConstants.CENTER);
        bRI.setHorizontalAlignment(SwingConstants.CENTER);
        bRI.setVerticalAlignment(SwingConstants.CENTER);

        bUP.setFocusable(false);
        bLE.setFocusable(false);
        bRI.setFocusable(false);
        bDW.setFocusable(false);
        bUP.addListener(moveButtonListener);
        bLE.addListener(moveButtonListener);
        bRI.addListener(moveButtonListener);
        bDW.addListener(moveButtonListener);
        // Up and down are wider because they fill the top and bottom rows of the BorderLayout pad.
        bUP.setPreferredSize(new Dimension(100, 50));
        bLE.setPreferredSize(new Dimension(50, 50));
        bRI.setPreferredSize(new Dimension(50, 50));
        bDW.setPreferredSize(new Dimension(100, 50));

        JPanel pButtonMove = new JPanel();
        pButtonMove.setLayout(new BorderLayout());

        pButtonMove.add(bUP, BorderLayout.PAGE_START);
        pButtonMove.add(bLE, BorderLayout.LINE_START);
        pButtonMove.add(bRI, BorderLayout.LINE_END);
        pButtonMove.add(bDW, BorderLayout.PAGE_END);

        pLatoR.setLayout(new BorderLayout());
        pLatoR.add(pButtonMove, BorderLayout.PAGE_START);
        pLatoR.add(new JLabel(), BorderLayout.CENTER);
        pLatoR.setVisible(false);

        panelDraw.setFocusable(false);
        panelDraw.setOpaque(false);
        // Null layout, so each child needs an explicit size and location; both are set when labels
        // are created.
        panelDraw.setLayout(null);
        setLayout(new BorderLayout());
        add(panelDraw, BorderLayout.CENTER);
        add(pLatoR, BorderLayout.LINE_END);
    }

    /**
     * Moves buttonSel by dist pixels in the direction of the given arrow. Nothing happens when no
     * label is selected or when but matches no arrow, which covers the null that requestData
     * passes when no arrow is held. Only the new top-left corner is checked and the move is
     * rejected, not clamped: with x = 5 and dist = 10 a left move gives -5, so the label stays at
     * 5.
     */
    private void updateButLoc(ApplTPButton but, int dist) {
        if (buttonSel != null) {
            if (but == bRI) {
                Point p = buttonSel.getLocation();
                p.x += dist;
                // The right and down limits compare against the panel size only, so part of a
                // label can extend beyond the visible area.
                if (p.x < panelDraw.getSize().getWidth()) {
                    buttonSel.setLocation(p);
                }
            } else if (but == bLE) {
                Point p = buttonSel.getLocation();
                p.x -= dist;
                // The comparison is strict, so a move ending exactly at 0 is rejected as well.
                if (p.x > 0) {
                    buttonSel.setLocation(p);
                }
            } else if (but == bUP) {
                Point p = buttonSel.getLocation();
                p.y -= dist;
                if (p.y > 0) {
                    buttonSel.setLocation(p);
                }
            } else if (but == bDW) {
                Point p = buttonSel.getLocation();
                p.y += dist;
                if (p.y < panelDraw.getSize().getHeight()) {
                    buttonSel.setLocation(p);
                }
            }
        }
    }
    private ArrayList<CGripper> listGripper = new ArrayList<CGripper>();
    private TPJPopupMenu menuGrip;

    /**
     * Rebuilds listGripper from the XML file. Expected shape: root, then one element per gripper
     * containing IMAGE and LABEL elements, and each LABEL contains IDX, TEXT, POS_X and POS_Y; tag
     * names are matched case-insensitively and unknown tags are ignored.
     */
    void loadXML() {
        try {
            String s = "";
            // Clearing first keeps a repeated call from adding grippers twice; menu items are not
            // cleared.
            listGripper.clear();
            String pathFileXml = pathMask + SmartHnSVP_XML;
            AbstractTPFile file = getConPDL().getFileFromRobot(pathFileXml);
            // The copy is attempted once; if the file still cannot be read, the branch below shows
            // a message.
            if (file == null) {
                String pathFileXmd = pathMask + SmartHnSVP_XMD;
                getConPDL().copyFiles(pathFileXmd, pathFileXml, false);
                file = getConPDL().getFileFromRobot(pathFileXml);
            }
            if ((file != null) && (!file.isDirectory())) {
                TPXMLFile xmlFile = new TPXMLFile(file);

                Node element = null;
                String sTag = "";

                Document doc = xmlFile.getDocument();
                if (doc != null) {
                    // normalize merges adjacent text nodes so getTextContent returns each value
                    // whole.
                    doc.getDocumentElement().normalize();
                    // get the first node
                    Node root = doc.getFirstChild();
                    for (int i = 0; i < root.getChildNodes().getLength(); i++) {
                        element = root.getChildNodes().item(i);
                        // Whitespace text between elements appears as non-element nodes and is
                        // skipped here and in the inner loops.
                        if (element.getNodeType() == Node.ELEMENT_NODE) {
                            Node ePart = element;
                            CGripper gripper = new CGripper();
                            gripper.sidx = ePart.getNodeName();
                            listGripper.add(gripper);
                            for (int j = 0; j < ePart.getChildNodes().getLength(); j++) {
                                element = ePart.getChildNodes().item(j);
                                if (element.getNodeType() == Node.ELEMENT_NODE) {
                                    sTag = element.getNodeName();
                                    switch (sTag.toUpperCase()) {
                                        case "IMAGE":
                                            s = element.getTextContent().trim();
                                            gripper.simg = s;
                                            break;
                                        case "LABEL":
                                            Node eLab = element;
                                            CButtonVP lab = new CButtonVP();
                                            lab.setFont(myFont1);
                                            lab.setHorizontalAlignment(SwingConstants.CENTER);
                                            lab.setVerticalAlignment(SwingConstants.CENTER);
                                            lab.addListener(selectButtonListener);
                                            gripper.listLab.add(lab);
                                            
                                            Dimension d = new Dimension(40, 18);
                                            lab.setPreferredSize(d);
                                            lab.setSize(d);
                                            // Default position used when POS_X or POS_Y is
                                            // missing, staggered by label order: the third label
                                            // starts at x = 10 + 30 * 2 = 70, y = 10.
                                            int x = 10 + (30) * (gripper.listLab.size() - 1), y = 10;
                                            for (int k = 0; k < eLab.getChildNodes().getLength(); k++) {
                                                element = eLab.getChildNodes().item(k);
                                                if (element.getNodeType() == Node.ELEMENT_NODE) {
                                                    String sTag1 = element.getNodeName().trim();
                                                    switch (sTag1.toUpperCase()) {
                                                        case "IDX":
                                                            s = element.getTextContent().trim();
                                                            // The IDX value becomes the component name, which
                                                            // saveXML and loadIndexByName use as the label's
                                                            // key.
                                                            lab.setName(s);
                                                            break;
                                                        case "TEXT":
                                                            s = element.getTextContent().trim();
                                                            lab.setText(s);
                                                            break;
                                                        case "POS_X":
                                                            s = element.getTextContent().trim();
                                                            // A non-numeric value throws NumberFormatException;
                                                            // the catch at the end then stops the whole load, so
                                                            // no menu items are added.
                                                            x = Integer.parseInt(s);
                                                            break;
                                                        case "POS_Y":
                                                            s = element.getTextContent().trim();
                                                            y = Integer.parseInt(s);
                                                            break;
                                                    }
                                                }
                                            }
                                            lab.setLocation(x, y);

                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // 5 is passed to showMessage together with the text.
                showMessage("File " + pathFileXml + " not present. Please check config in 'Setup page'", 5);
            }

            // One popup item per gripper, numbered from 1 to match the 1-based index reloadLabel
            // expects.
            for (int i = 0; i < listGripper.size(); i++) {
                menuGrip.addItem("ID_GRIPPER" + (i + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first descendant element with the given tag, or appends a new empty one to el
     * and returns it. getElementsByTagName matches case-sensitively and at any depth, unlike the
     * case-insensitive direct-child parsing in loadXML.
     */
    private static Node childTag(Document doc, Element el, String tag) {
        NodeList nl = el.getElementsByTagName(tag);
        return nl.getLength() > 0 ? nl.item(0) : el.appendChild(doc.createElement(tag));
    }

    /**
     * Reads the XML again from the robot, updates the positions of the current gripper's labels in
     * the DOM, serializes the whole document and writes it back to the same path. Nothing happens
     * when no gripper is shown or the file cannot be read.
     */
    private void saveXML() {
        try {
            if (gripperCurr != null) {
                String pathXmlFile = pathMask + SmartHnSVP_XML;
                AbstractTPFile file = getConPDL().getFileFromRobot(pathXmlFile);
                if ((file != null) && (!file.isDirectory())) {
                    TPXMLFile xmlFile = new TPXMLFile(file);

                    Node element = null;
                    String sTag = "";

                    Document doc = xmlFile.getDocument();
                    if (doc != null) {
                        doc.getDocumentElement().normalize();
                        // get the first node
                        Node root = doc.getFirstChild();
                        for (int i = 0; i < root.getChildNodes().getLength(); i++) {
                            element = root.getChildNodes().item(i);
                            if (element.getNodeType() == Node.ELEMENT_NODE) {
                                Node ePart = element;
                                // Only the gripper element whose tag name equals the shown
                                // gripper's sidx is edited; all other content is written back as
                                // read.
                                if (gripperCurr.sidx.equals(ePart.getNodeName())) {
                                    for (int j = 0; j < ePart.getChildNodes().getLength(); j++) {
                                        element = ePart.getChildNodes().item(j);
                                        if (element.getNodeType() == Node.ELEMENT_NODE) {
                                            sTag = element.getNodeName();
                                            switch (sTag.toUpperCase()) {
                                                case "LABEL":
                                                    Node eLab = element;
                                                    Element el = (Element) eLab;
                                                    NodeList nl = el.getElementsByTagName("IDX");
                                                    // A LABEL without an IDX child makes item(0) return
                                                    // null, and the resulting NullPointerException is
                                                    // caught below, so nothing is written.
                                                    String sID = nl.item(0).getTextContent().trim();
                                                    for (CButtonVP but : gripperCurr.listLab) {
                                                        String n = but.getName();
                                                        if (sID.equals(n)) {
                                                            // The value is wrapped in newlines; loadXML trims
                                                            // text, so the number reads back unchanged.
                                                            childTag(doc, el, "POS_X").setTextContent("\n " + but.getLocation().x + "\n");
                                                            childTag(doc, el, "POS_Y").setTextContent("\n " + but.getLocation().y + "\n");
                                                            // Stops at the first button with that name; if
                                                            // several share an IDX, only the first one's
                                                            // position is saved.
                                                            break;
                                                        }
                                                    }

                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // write the content into xml file
                    TransformerFactory transformerFactory = TransformerFactory.newInstance();
                    // Default identity transformer: the DOM is written out as it is, with no extra
                    // formatting options set.
                    Transformer transformer = transformerFactory.newTransformer();
                    DOMSource source = new DOMSource(doc);
                    StringWriter writer = new StringWriter();
                    StreamResult result = new StreamResult(writer);
                    transformer.transform(source, result);

                    // The write goes through the system connection, while the read above used
                    // getConPDL.
                    Controller co = MainCEDPHandler.getSystemConnection();
                    TPCEDPFile file1 = TPCEDPFile.createFile(co, pathXmlFile);
                    file1.setContent(co, writer.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each label of the current gripper, runs the loadIndexNodeColor routine with the label
     * name and then reads vi_current_index_color, so each call must finish before its result is
     * read. This makes one round trip per label, and it runs again on every reload.
     */
    public void loadIndexByName() {

        if (gripperCurr != null) {
            for (int i = 0; i < gripperCurr.listLab.size(); i++) {
                CButtonVP lab = gripperCurr.listLab.get(i);
                if (lab != null) {
                    // The name is wrapped in single quotes before being passed as the routine
                    // argument.
                    String s = "'" + lab.getName() + "'";

                    getConPDL().execRoutine(this, "hn_svp", "loadIndexNodeColor", new String[]{s});
                    int index = getConPDL().getDataInteger(new ApplVarEDP("hn_svp", "vi_current_index_color"));

                    lab.index = index;
                }
            }
        }
    }

    /**
     * Shows the gripper at 1-based position indGrip: 2 selects listGripper.get(1). Any value
     * outside 1..size, including 0 and -1, leaves gripperCurr null and the drawing area empty.
     */
    void reloadLabel(int indGrip) {

        gripperCurr = null;
        if (panelDraw != null) {
            // Removing everything first drops the previous gripper's labels and background before
            // the new ones are added.
            panelDraw.removeAll();
            if (listGripper != null) {
                if (indGrip > 0 && indGrip <= listGripper.size()) {
                    gripperCurr = listGripper.get(indGrip - 1);
                }
                if (gripperCurr != null) {
                    for (int i = 0; i < gripperCurr.listLab.size(); i++) {
                        CButtonVP lab = gripperCurr.listLab.get(i);
                        lab.setFocusable(true);
                        lab.setBorder(BorderFactory.createLineBorder(Color.black));
                        lab.setBackground(Color.LIGHT_GRAY);
                        panelDraw.add(lab);
                    }
                    // The background is added after the labels and then sent to the back of the
                    // layered pane, so the labels draw on top of it.
                    if (!gripperCurr.simg.isEmpty()) {
                        JLabel labBackG = new JLabel(APPLUtils.getFileImageTP(pathMask + gripperCurr.simg), SwingConstants.LEFT);
                        labBackG.setHorizontalAlignment(SwingConstants.LEFT);
                        labBackG.setVerticalAlignment(SwingConstants.TOP);
                        labBackG.setPreferredSize(maxDim);
                        labBackG.setSize(maxDim);
                        labBackG.setLocation(1, 1);
                        panelDraw.add(labBackG);
                        panelDraw.moveToBack(labBackG);
                    }
                    loadIndexByName();
                }
            }
            // Refreshes the page so the replaced children are painted.
            updateUI();
        }
    }

    /**
     * Softkey 4 saves and starts disabled until edit mode, softkey 5 opens the gripper popup, and
     * softkey 6 toggles edit mode.
     */
    @Override
    public void createSoftkeysMenu() {
        // Load default command bundle

        defaultMenuData.setBundle(NAME_BUNDLE);
        defaultMenuData.setCommand(4, ID_SAVE, this);
        defaultMenuData.setEnabled(4, false);
        defaultMenuData.setCommand(5, ID_MENUGRIP, this);

        defaultMenuData.setCommand(6, ID_EDIT, this);
        menuGrip = new TPJPopupMenu(NAME_BUNDLE, this);
        menuGrip.setBundlePath("com/fenretro/appl/properties/");
        // ID_AUTO is always the first popup item; loadXML appends the gripper items after it.
        menuGrip.addItem(ID_AUTO);
        defaultMenuData.setMenu(5, menuGrip, false);

    }

    /**
     * metodo chiamato per azioni da effettuare all'apertura
     *
     */
    @Override
    public void onOpenAppl() {
        if (getPageFrame() != null) {
            // Hide the page button title
            getPageFrame().showButtonTitle(false);
        }
        // Tells the robot the page is open; onCloseAppl clears the same flag.
        getConPDL().setDataBoolean(new ApplVarEDP("hn_svp", "vb_hnsvp_visible"), true);
        // Runs after createSoftkeysMenu has created menuGrip, which loadXML fills.
        loadXML();

    }

    @Override
    public void onCloseAppl() {
        getConPDL().setDataBoolean(new ApplVarEDP("hn_svp", "vb_hnsvp_visible"), false);
    }

    @Override
    public void onShowAppl() {
    }

    @Override
    public void onHideAppl() {

    }

    /**
     * Colours each label from the robot array slot given by its index (-1 if loadIndexByName has
     * not set one). The values 2, 4 and 20 map to the colours below; any other value gives red
     * with black text.
     */
    private void updateLabelColor() {
        if (gripperCurr != null) {
            for (int i = 0; i < gripperCurr.listLab.size(); i++) {
                CButtonVP lab = gripperCurr.listLab.get(i);
                if (lab != null) {
                    int col = getConPDL().getDataInteger(new ApplVarEDP("hn_svp", "wnvpwe_color_label[" + lab.index + "]"));
                    switch (col) {
                        case 2:
                            lab.setBackground(Color.BLUE);
                            lab.setForeground(Color.WHITE);
                            break;
                        case 4:
                            lab.setBackground(Color.GREEN);
                            lab.setForeground(Color.BLACK);
                            break;
                        case 20:
                            lab.setBackground(FenretroColors.BACKGROUND_GREEN);
                            lab.setForeground(Color.BLACK);
                            break;
                        default:
                            lab.setBackground(Color.RED);
                            lab.setForeground(Color.BLACK);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getThreadMillis() {
        // Returns 300 milliseconds as this page's thread period.
        return 300;
    }

    @Override
    public void requestData() {
        int grip = getConPDL().getDataInteger(new ApplVarEDP("hn_svp", "hnvpvi_active_part"));
        // Reloads only when the robot value changes, so a gripper picked manually from the popup
        // stays shown until the active part changes.
        if (gripperCurrInd != grip) {
            gripperCurrInd = grip;
            reloadLabel(gripperCurrInd);
        }
        // A null attivaMoveBot moves nothing, so this is harmless when no arrow is held.
        updateButLoc(attivaMoveBot, 20);
        updateLabelColor();
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        // Reacts to event types 3 and 4 only, matching what the arrow listener treats as click and
        // end of hold.
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            getLogger().fine(ac);
            // Controllo di quale pulsante stiamo parlando
            if (ac.equals(ID_SAVE)) {
                saveXML();
            } else if (ac.equals(ID_AUTO)) {
                // AUTO shows the gripper last reported by the robot again, using the stored index
                // instead of reading the robot value anew.
                defaultMenuData.setTextNoI18N(5, get(ID_AUTO));
                reloadLabel(gripperCurrInd);
            } else if (ac.equals(ID_GRIPPER1)) {
                defaultMenuData.setTextNoI18N(5, get(ID_GRIPPER1));
                reloadLabel(1);
            } else if (ac.equals(ID_GRIPPER2)) {
                defaultMenuData.setTextNoI18N(5, get(ID_GRIPPER2));
                reloadLabel(2);
            } else if (ac.equals(ID_GRIPPER3)) {
                defaultMenuData.setTextNoI18N(5, get(ID_GRIPPER3));
                reloadLabel(3);
            } else if (ac.equals(ID_GRIPPER4)) {
                defaultMenuData.setTextNoI18N(5, get(ID_GRIPPER4));
                reloadLabel(4);
            } else if (ac.equals(ID_EDIT)) {
                // Edit mode shows the arrow pad and enables the save softkey together, and turning
                // it off disables both.
                boolean b = pLatoR.isVisible();
                pLatoR.setVisible(!b);
                defaultMenuData.setEnabled(4, !b);
            }
        }
    }

}
