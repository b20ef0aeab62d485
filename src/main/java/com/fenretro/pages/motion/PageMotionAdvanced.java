/*
 * Motion page that places a jog pad and an incremental jog panel in a left column and a robot
 * panel on the right, using GroupLayout. The constructor creates the panels, builds the layout and
 * then applies translations. When the page opens and the system state reports a portal, the robot
 * panel is swapped for a portal panel and the jog pad is hidden.
 */
package com.fenretro.pages.motion;

import com.fenretro.core.AbstractPage;
import com.fenretro.pages.motion.panels.JPadPanel;
import com.fenretro.pages.motion.panels.JPadRobotPanel;
import com.fenretro.pages.motion.panels.JogIncrementalPanel;
import com.fenretro.pages.motion.panels.PortalPanel;
import com.fenretro.tp.MainPanel;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;

public class PageMotionAdvanced extends AbstractPage{
  private PortalPanel portalPanel = null;
  private JPadRobotPanel robotPanel;
  private JPadPanel jpadPanel;
  private JogIncrementalPanel jogIncrementalPanel;
  
  public PageMotionAdvanced() {
    initComponents();
  }
  
  @Override
  public int getThreadMillis() {
    return 250;
  }

  @Override
  public void initComponentsI18n() {
    super.initComponentsI18n();
    setTitle(get("Incremental"));
    // Both child panels must already exist. initComponents creates them before calling this
    // method, and the robot panel gets no translation here.
    jpadPanel.initComponentsI18n(); 
    jogIncrementalPanel.initComponentsI18n(); 
  }
  private void initComponents() {
    robotPanel = new JPadRobotPanel();
    jpadPanel = new JPadPanel();
    jogIncrementalPanel = new JogIncrementalPanel();

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Horizontally, the stacked column is followed by a stretchable gap of at least 134, then the
    // robot panel fixed at 300 wide, then a right margin of 33.
    layout.setHorizontalGroup(
        layout.createParallelGroup()
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup()
                .addComponent(jpadPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addComponent(jogIncrementalPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 134, Short.MAX_VALUE)
                .addComponent(robotPanel, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addGap(33, 33, 33)));
    // Vertically, after a top gap of 17, the 300-high robot panel sits beside the incremental
    // panel, which is above the jog pad with 18 between them.
    layout.setVerticalGroup(
        layout.createParallelGroup()
        .addGroup(layout.createSequentialGroup()
            .addGap(17, 17, 17)
            .addGroup(layout.createParallelGroup()
                .addComponent(robotPanel, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(jogIncrementalPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(jpadPanel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(30, Short.MAX_VALUE)));
    initComponentsI18n();
  }

  @Override
  public String get(String key) {
    // Every text key of this page is looked up in the "PageMotion" section.
    return get("PageMotion", key);
  }
  @Override
  public void onOpen() {
    super.onOpen();
    if(MainPanel.getTPSystemState().isPortal()) {
      // The portal panel is created and swapped in only on the first portal open. Later opens skip
      // this step because the robot panel is no longer in the layout, but they still hide the jog
      // pad.
      if(portalPanel == null) {
        portalPanel = new PortalPanel();
        ((GroupLayout) getLayout()).replace(robotPanel, portalPanel);
      }
      jpadPanel.setVisible(false);
    }
  }
}
