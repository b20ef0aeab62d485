/*
 * Builds an absolutely positioned Swing page of on-screen keys and a latching dead-man button.
 * initComponents gives each KvcButton the shared key images, a larger bold font, a fixed scan code
 * and a listener. Every key's listener routes to kvcButtonOnButtonEvent, which calls pressKey or
 * releaseKey on the shared KvcHandler with that button's scan code. The handler is started in
 * onOpen with the class's host constant and stopped in onClose. The dead-man button never reaches
 * the handler: each release flips a page-local flag and publishes 1 or 0 as the enabling device
 * status through MainPanel's system state.
 */
package com.fenretro.pages.virtualtp;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.kvc.KvcHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.tp.MainPanel;

public class PageVirtualTP extends AbstractPage {

    /**
     * Created once in the constructor and read by the key listener method and the open/close
     * hooks. All scan codes leaving this page pass through this one object.
     */
    private KvcHandler kvcHandler  = null;

    /**
     * The only argument startKvc receives here, so the target of every key event from this page is
     * fixed in code and is the same on every open.
     */
    private final static String     IP_ADDRESS                  = "172.22.179.48";

    /**
     * initComponents runs first, so every button and listener exists before the handler does. This
     * order works because listeners only dereference kvcHandler when an event fires, not while
     * they are being wired. No session is started here; that waits for onOpen.
     */
    public PageVirtualTP() {
        initComponents();
        kvcHandler = new KvcHandler();
    }



    /**
     * With a null layout, each component's position and size come only from its setBounds call.
     * The page's preferred size is then derived from those bounds at the end. Every add must
     * happen before that final loop, because the loop only sees what getComponentCount reports.
     */
    private void initComponents() {

        label1 = new javax.swing.JLabel();
        kvcButton1Xp = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButton1Xm = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButton2Xm = new com.fenretro.pages.virtualtp.KvcButton();
        label2 = new javax.swing.JLabel();
        kvcButton2Xp = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButton3Xm = new com.fenretro.pages.virtualtp.KvcButton();
        label3 = new javax.swing.JLabel();
        kvcButton3Xp = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButton6Xp = new com.fenretro.pages.virtualtp.KvcButton();
        label4 = new javax.swing.JLabel();
        kvcButton6Xm = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButton5Xm = new com.fenretro.pages.virtualtp.KvcButton();
        label5 = new javax.swing.JLabel();
        kvcButton5Xp = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButton4Xp = new com.fenretro.pages.virtualtp.KvcButton();
        label6 = new javax.swing.JLabel();
        kvcButton4Xm = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButtonYu = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButtonYd = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButtonXl = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButtonXr = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButtonZu = new com.fenretro.pages.virtualtp.KvcButton();
        kvcButtonZd = new com.fenretro.pages.virtualtp.KvcButton();
        deadManButton = new com.fenretro.lib.components.TPButton();
        kvcButtonZu2 = new com.fenretro.pages.virtualtp.KvcButton();

        // With no layout manager, resizing the page neither moves nor scales anything. To move a
        // key, edit its setBounds values; the preferred size computed at the end follows
        // automatically.
        setLayout(null);

        // Each row label sits between its plus and minus keys. Here label1 spans x 92 to 125,
        // filling the gap between the plus key ending at 84 and the minus key starting at 133.
        label1.setText("1x"); // NOI18N
        label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | java.awt.Font.BOLD));
        label1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(label1);
        label1.setBounds(92, 41, 33, 48);

        // Both images are loaded from the classpath. If a path is wrong, getResource returns null
        // and the ImageIcon constructor throws a NullPointerException while the page is being
        // constructed.
        kvcButton1Xp.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton1Xp.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton1Xp.setText("+"); // NOI18N
        // The OR keeps whatever style the font already had and adds bold, and the size grows by
        // three points. For example, a plain 12-point default becomes bold 15-point.
        kvcButton1Xp.setFont(kvcButton1Xp.getFont().deriveFont(kvcButton1Xp.getFont().getStyle() | java.awt.Font.BOLD, kvcButton1Xp.getFont().getSize()+3));
        kvcButton1Xp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Like every key on this page, it is not focusable, so clicking it does not pull Swing
        // keyboard focus onto it.
        kvcButton1Xp.setFocusable(false);
        // Left-column codes follow one pattern: row n (1 to 3) sends 13+2n on plus and 14+2n on
        // minus. So 1x gives 15 and 16, 2x gives 17 and 18, and 3x gives 19 and 20.
        kvcButton1Xp.setScanCode(15);
        // Each key gets its own anonymous listener, but all of them forward to the same method.
        // That method tells keys apart only by the scan code of the event source.
        kvcButton1Xp.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton1Xp);
        // Left column: plus keys at x 36, labels at 92, minus keys at 133. Rows start near y 40,
        // 97 and 156, and each key is 48 pixels square.
        kvcButton1Xp.setBounds(36, 40, 48, 48);

        kvcButton1Xm.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton1Xm.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton1Xm.setText("-"); // NOI18N
        kvcButton1Xm.setFont(kvcButton1Xm.getFont().deriveFont(kvcButton1Xm.getFont().getStyle() | java.awt.Font.BOLD, kvcButton1Xm.getFont().getSize()+3));
        kvcButton1Xm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton1Xm.setFocusable(false);
        kvcButton1Xm.setScanCode(16);
        kvcButton1Xm.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton1Xm);
        // In the left column the minus key is on the outer right of its label; the right column
        // mirrors this, with minus on the inner side.
        kvcButton1Xm.setBounds(133, 40, 48, 48);

        kvcButton2Xm.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton2Xm.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton2Xm.setText("-"); // NOI18N
        kvcButton2Xm.setFont(kvcButton2Xm.getFont().deriveFont(kvcButton2Xm.getFont().getStyle() | java.awt.Font.BOLD, kvcButton2Xm.getFont().getSize()+3));
        kvcButton2Xm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton2Xm.setFocusable(false);
        kvcButton2Xm.setScanCode(18);
        kvcButton2Xm.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton2Xm);
        kvcButton2Xm.setBounds(133, 98, 48, 48);

        label2.setText("2x"); // NOI18N
        label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | java.awt.Font.BOLD));
        label2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(label2);
        label2.setBounds(92, 99, 33, 48);

        kvcButton2Xp.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton2Xp.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton2Xp.setText("+"); // NOI18N
        kvcButton2Xp.setFont(kvcButton2Xp.getFont().deriveFont(kvcButton2Xp.getFont().getStyle() | java.awt.Font.BOLD, kvcButton2Xp.getFont().getSize()+3));
        kvcButton2Xp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton2Xp.setFocusable(false);
        kvcButton2Xp.setScanCode(17);
        kvcButton2Xp.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton2Xp);
        kvcButton2Xp.setBounds(36, 97, 48, 48);

        kvcButton3Xm.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton3Xm.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton3Xm.setText("-"); // NOI18N
        kvcButton3Xm.setFont(kvcButton3Xm.getFont().deriveFont(kvcButton3Xm.getFont().getStyle() | java.awt.Font.BOLD, kvcButton3Xm.getFont().getSize()+3));
        kvcButton3Xm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton3Xm.setFocusable(false);
        kvcButton3Xm.setScanCode(20);
        kvcButton3Xm.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton3Xm);
        // The bottom-left row ends at y 204, well above the cross-shaped key group that starts at
        // y 235.
        kvcButton3Xm.setBounds(133, 156, 48, 48);

        label3.setText("3x"); // NOI18N
        label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | java.awt.Font.BOLD));
        label3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(label3);
        label3.setBounds(92, 157, 33, 48);

        kvcButton3Xp.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton3Xp.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton3Xp.setText("+"); // NOI18N
        kvcButton3Xp.setFont(kvcButton3Xp.getFont().deriveFont(kvcButton3Xp.getFont().getStyle() | java.awt.Font.BOLD, kvcButton3Xp.getFont().getSize()+3));
        kvcButton3Xp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton3Xp.setFocusable(false);
        kvcButton3Xp.setScanCode(19);
        kvcButton3Xp.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton3Xp);
        kvcButton3Xp.setBounds(36, 156, 48, 48);

        // The right column is created bottom row first, but creation order has no visual effect
        // here because each component's place comes only from its own bounds.
        kvcButton6Xp.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton6Xp.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton6Xp.setText("+"); // NOI18N
        kvcButton6Xp.setFont(kvcButton6Xp.getFont().deriveFont(kvcButton6Xp.getFont().getStyle() | java.awt.Font.BOLD, kvcButton6Xp.getFont().getSize()+3));
        kvcButton6Xp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton6Xp.setFocusable(false);
        // Right-column codes follow a second pattern: row m (4 to 6) sends 29+2m on minus and
        // 30+2m on plus. So 4x gives 37 and 38, 5x gives 39 and 40, and 6x gives 41 and 42.
        kvcButton6Xp.setScanCode(42);
        kvcButton6Xp.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton6Xp);
        // Right column: minus keys at x 500, labels at 556, plus keys at 597. The plus key is
        // therefore on the outer edge, opposite to the left column.
        kvcButton6Xp.setBounds(597, 156, 48, 48);

        // label4 shows "6x" and label6 shows "4x". The text and y position, not the field name,
        // decide which row a label marks; this one is on the bottom row at y 157.
        label4.setText("6x"); // NOI18N
        label4.setFont(label4.getFont().deriveFont(label4.getFont().getStyle() | java.awt.Font.BOLD));
        label4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(label4);
        label4.setBounds(556, 157, 33, 48);

        kvcButton6Xm.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton6Xm.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton6Xm.setText("-"); // NOI18N
        kvcButton6Xm.setFont(kvcButton6Xm.getFont().deriveFont(kvcButton6Xm.getFont().getStyle() | java.awt.Font.BOLD, kvcButton6Xm.getFont().getSize()+3));
        kvcButton6Xm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton6Xm.setFocusable(false);
        kvcButton6Xm.setScanCode(41);
        kvcButton6Xm.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton6Xm);
        kvcButton6Xm.setBounds(500, 156, 48, 48);

        kvcButton5Xm.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton5Xm.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton5Xm.setText("-"); // NOI18N
        kvcButton5Xm.setFont(kvcButton5Xm.getFont().deriveFont(kvcButton5Xm.getFont().getStyle() | java.awt.Font.BOLD, kvcButton5Xm.getFont().getSize()+3));
        kvcButton5Xm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton5Xm.setFocusable(false);
        kvcButton5Xm.setScanCode(39);
        kvcButton5Xm.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton5Xm);
        kvcButton5Xm.setBounds(500, 97, 48, 48);

        label5.setText("5x"); // NOI18N
        label5.setFont(label5.getFont().deriveFont(label5.getFont().getStyle() | java.awt.Font.BOLD));
        label5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(label5);
        label5.setBounds(556, 99, 33, 48);

        kvcButton5Xp.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton5Xp.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton5Xp.setText("+"); // NOI18N
        kvcButton5Xp.setFont(kvcButton5Xp.getFont().deriveFont(kvcButton5Xp.getFont().getStyle() | java.awt.Font.BOLD, kvcButton5Xp.getFont().getSize()+3));
        kvcButton5Xp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton5Xp.setFocusable(false);
        kvcButton5Xp.setScanCode(40);
        kvcButton5Xp.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton5Xp);
        kvcButton5Xp.setBounds(597, 98, 48, 48);

        kvcButton4Xp.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton4Xp.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton4Xp.setText("+"); // NOI18N
        kvcButton4Xp.setFont(kvcButton4Xp.getFont().deriveFont(kvcButton4Xp.getFont().getStyle() | java.awt.Font.BOLD, kvcButton4Xp.getFont().getSize()+3));
        kvcButton4Xp.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton4Xp.setFocusable(false);
        kvcButton4Xp.setScanCode(38);
        kvcButton4Xp.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton4Xp);
        kvcButton4Xp.setBounds(597, 40, 48, 48);

        label6.setText("4x"); // NOI18N
        label6.setFont(label6.getFont().deriveFont(label6.getFont().getStyle() | java.awt.Font.BOLD));
        label6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        add(label6);
        // This label reads "4x" and sits on the top row at y 41, beside the keys sending 37 and
        // 38.
        label6.setBounds(556, 41, 33, 48);

        kvcButton4Xm.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButton4Xm.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButton4Xm.setText("-"); // NOI18N
        kvcButton4Xm.setFont(kvcButton4Xm.getFont().deriveFont(kvcButton4Xm.getFont().getStyle() | java.awt.Font.BOLD, kvcButton4Xm.getFont().getSize()+3));
        kvcButton4Xm.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButton4Xm.setFocusable(false);
        kvcButton4Xm.setScanCode(37);
        kvcButton4Xm.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButton4Xm);
        kvcButton4Xm.setBounds(500, 40, 48, 48);

        // The Y, X and Z keys set no text, so only their released and pressed images identify them
        // on screen.
        kvcButtonYu.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonYu.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonYu.setFont(kvcButtonYu.getFont().deriveFont(kvcButtonYu.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonYu.getFont().getSize()+3));
        kvcButtonYu.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonYu.setFocusable(false);
        // kvcButtonYu and kvcButtonYd send 31 and 32, kvcButtonXl and kvcButtonXr send 33 and 34,
        // and kvcButtonZu and kvcButtonZd send 29 and 30. Every scan code on the page is distinct,
        // and the handler receives nothing else to tell keys apart, so a new key needs an unused
        // code.
        kvcButtonYu.setScanCode(31);
        kvcButtonYu.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonYu);
        // kvcButtonYu at (335, 235) sits above kvcButtonYd at (335, 315), with kvcButtonXl at x
        // 280 and kvcButtonXr at x 390 both at y 270. Together they form a cross around an empty
        // centre.
        kvcButtonYu.setBounds(335, 235, 48, 48);

        kvcButtonYd.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonYd.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonYd.setFont(kvcButtonYd.getFont().deriveFont(kvcButtonYd.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonYd.getFont().getSize()+3));
        kvcButtonYd.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonYd.setFocusable(false);
        kvcButtonYd.setScanCode(32);
        kvcButtonYd.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonYd);
        kvcButtonYd.setBounds(335, 315, 48, 48);

        kvcButtonXl.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonXl.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonXl.setFont(kvcButtonXl.getFont().deriveFont(kvcButtonXl.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonXl.getFont().getSize()+3));
        kvcButtonXl.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonXl.setFocusable(false);
        kvcButtonXl.setScanCode(33);
        kvcButtonXl.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonXl);
        kvcButtonXl.setBounds(280, 270, 48, 48);

        kvcButtonXr.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonXr.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonXr.setFont(kvcButtonXr.getFont().deriveFont(kvcButtonXr.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonXr.getFont().getSize()+3));
        kvcButtonXr.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonXr.setFocusable(false);
        kvcButtonXr.setScanCode(34);
        kvcButtonXr.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonXr);
        kvcButtonXr.setBounds(390, 270, 48, 48);

        kvcButtonZu.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonZu.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonZu.setFont(kvcButtonZu.getFont().deriveFont(kvcButtonZu.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonZu.getFont().getSize()+3));
        kvcButtonZu.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonZu.setFocusable(false);
        kvcButtonZu.setScanCode(29);
        kvcButtonZu.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonZu);
        // kvcButtonZu and kvcButtonZd share x 205, stacked at the same heights as the Y pair, to
        // the left of the cross.
        kvcButtonZu.setBounds(205, 235, 48, 48);

        kvcButtonZd.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonZd.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonZd.setFont(kvcButtonZd.getFont().deriveFont(kvcButtonZd.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonZd.getFont().getSize()+3));
        kvcButtonZd.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonZd.setFocusable(false);
        kvcButtonZd.setScanCode(30);
        kvcButtonZd.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonZd);
        kvcButtonZd.setBounds(205, 315, 48, 48);

        // This is a plain TPButton, not a KvcButton, so it carries no scan code. Its events go to
        // deadManButtonOnButtonEvent, which keeps it out of the cast in the key handler.
        deadManButton.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/quickPressed.png"))); // NOI18N
        deadManButton.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/quickReleased.png"))); // NOI18N
        deadManButton.setFocusable(false);
        deadManButton.setText("DEADMAN"); // NOI18N
        deadManButton.setFont(deadManButton.getFont().deriveFont(deadManButton.getFont().getStyle() | java.awt.Font.BOLD));
        deadManButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        deadManButton.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                deadManButtonOnButtonEvent(evt);
            }
        });
        add(deadManButton);
        // At 100 pixels square it is the largest control. Its right edge at 625 still lies inside
        // the width set by the right key column.
        deadManButton.setBounds(525, 255, 100, 100);

        // Wired like the other keys, but labelled "R", sending scan code 25 and placed alone at
        // (315, 95) between the two columns. Its field is declared after the event handler rather
        // than with the others.
        kvcButtonZu2.setImageReleased(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyReleased.png"))); // NOI18N
        kvcButtonZu2.setImagePressed(new javax.swing.ImageIcon(getClass().getResource("/com/fenretro/images/keyboard/keyPressed.png"))); // NOI18N
        kvcButtonZu2.setFont(kvcButtonZu2.getFont().deriveFont(kvcButtonZu2.getFont().getStyle() | java.awt.Font.BOLD, kvcButtonZu2.getFont().getSize()+3));
        kvcButtonZu2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        kvcButtonZu2.setFocusable(false);
        kvcButtonZu2.setScanCode(25);
        kvcButtonZu2.setText("R");
        kvcButtonZu2.addListener(new com.fenretro.lib.components.TPButtonListener() {
            public void onButtonEvent(com.fenretro.lib.components.TPButtonEvent evt) {
                kvcButtonOnButtonEvent(evt);
            }
        });
        add(kvcButtonZu2);
        kvcButtonZu2.setBounds(315, 95, 48, 48);

        // The loop takes the largest right edge and bottom edge over all components. With the
        // bounds above, the widest edge is 597+48=645 and the lowest is 315+48=363, so the size is
        // 645 by 363 before insets. Only the right and bottom insets are added, because component
        // x and y are already measured from the panel's own origin.
        java.awt.Dimension prefSize = new java.awt.Dimension();
        for (int i = 0; i < getComponentCount(); i++) {
            java.awt.Rectangle rect = getComponent(i).getBounds();
            prefSize.width = Math.max(rect.x + rect.width, prefSize.width);
            prefSize.height = Math.max(rect.y + rect.height, prefSize.height);
        }
        java.awt.Insets insets = getInsets();
        prefSize.width += insets.right;
        prefSize.height += insets.bottom;
        // Minimum and preferred are set to the same value, so a parent layout that honours them
        // keeps every key visible. No maximum is set.
        setMinimumSize(prefSize);
        setPreferredSize(prefSize);
    }

    @Override
    public void onOpen() {
        // Each open starts a handler session against the host constant; stopKvc in onClose is its
        // counterpart.
        kvcHandler.startKvc(IP_ADDRESS);
    }

    @Override
    public void onClose() {
        // Closing stops the handler but does not reset isDeadManPressed or the enabling device
        // status. A latched dead-man state therefore survives closing and reopening the page.
        kvcHandler.stopKvc();
    }


    /**
     * Showing and hiding do no work. The handler session is tied only to open and close, so it
     * stays active while the page is hidden.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Component fields are assigned only in initComponents and are used by the listeners for the
     * life of the page.
     */
    private javax.swing.JLabel label1;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton1Xp;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton1Xm;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton2Xm;
    private javax.swing.JLabel label2;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton2Xp;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton3Xm;
    private javax.swing.JLabel label3;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton3Xp;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton6Xp;
    private javax.swing.JLabel label4;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton6Xm;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton5Xm;
    private javax.swing.JLabel label5;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton5Xp;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton4Xp;
    private javax.swing.JLabel label6;
    private com.fenretro.pages.virtualtp.KvcButton kvcButton4Xm;
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonYu;
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonYd;
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonXl;
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonXr;
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonZu;
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonZd;
    private com.fenretro.lib.components.TPButton deadManButton;

    /**
     * The cast to KvcButton holds because only KvcButton listeners call this method; the dead-man
     * button has its own. Type 1 sends pressKey, types 3 or 4 send releaseKey, both with the
     * button's own scan code, and any other type is ignored. Pressing and lifting the 1x plus key
     * yields pressKey(15) and then releaseKey(15).
     */
    private void kvcButtonOnButtonEvent(TPButtonEvent evt) {
        KvcButton button = (KvcButton)evt.getSource();
        // The scan code is read from the button when the event fires, not captured at wiring time,
        // so a later setScanCode changes what is sent.
        if(evt.getEventType() == 1) {
            getLogger().fine("kvcButton pressed");
            kvcHandler.pressKey(button.getScanCode());
        } else if (evt.getEventType() == 3 || evt.getEventType() == 4) {
            getLogger().fine("kvcButtonrelease");
            kvcHandler.releaseKey(button.getScanCode());
        }
    }
    private com.fenretro.pages.virtualtp.KvcButton kvcButtonZu2;

    /**
     * Latched dead-man state. It starts false, is changed only by the handler below on release
     * events, and is kept across onClose.
     */
    private boolean isDeadManPressed = false;

    // Each release of the button toggles the enabling device state.
    private void deadManButtonOnButtonEvent(TPButtonEvent evt) {
        // Only release types act, so touching the button changes nothing until it is lifted, and
        // each full tap flips the latch: first tap gives status 1, second gives 0. If both release
        // types arrive for one tap, the latch flips twice and ends where it started.
        if(evt.getEventType() == 3 || evt.getEventType() == 4) {
            if (isDeadManPressed) {
                getLogger().fine("DeadManPressed released");
                isDeadManPressed = false;
                // Replacing the released image decides how the button looks when not touched. Here
                // it is reset to released artwork and black text; the else branch sets pressed
                // artwork and white text, so a latched button keeps looking pressed.
                deadManButton.setImageReleased(TPImageIcon.quickReleased);
                deadManButton.setForeground(FenretroColors.black);
                // The shared status and the page-local flag are set in the same branch. They stay
                // in step only as long as nothing else writes the enabling device status.
                MainPanel.getTPSystemState().setEnablingDeviceStatus(0);
            }
            else{
                getLogger().fine("DeadManPressed pressed");
                isDeadManPressed = true;
                deadManButton.setImageReleased(TPImageIcon.quickPressed);
                deadManButton.setForeground(FenretroColors.white);
                // Status 1 is published as soon as the latch turns on, whether or not a handler
                // session was started in onOpen.
                MainPanel.getTPSystemState().setEnablingDeviceStatus(1);
            }
        }
    }

}
