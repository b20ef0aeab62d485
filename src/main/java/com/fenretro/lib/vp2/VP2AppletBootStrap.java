package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.ControllerParameters;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.MessageParameters;

import java.applet.Applet;
import java.awt.Rectangle;

/**
 * Helper applet for connecting and logging in to a controller and for repainting the area of a
 * VP2AWTPane.
 */
public class VP2AppletBootStrap extends Applet implements VP2mIDs {

    public static VP2Cedp pipeLine;

    /**
     * Lifecycle hooks do nothing; use starts through getController, loginController and
     * VP2SetPane.
     */
    @Override
    public void init() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }

    /**
     * Tagged with registry entry 0 ("LoginSync"); both callbacks are null, so the result comes
     * back from login.
     */
    private static MessageParameters mpLoginSync = new MessageParameters(
        5000L,
        VP2CedpIDRegistry.get(0),
        (CEDPRunnable) null,
        (CEDPRunnable) null,
        null,
        false,
        4000,
        1024,
        false
    );

    /**
    * getController starts the comunication with the robot
    * @param ip IP address of the controller
    * @return the controller instance
    * @exception CEDPSoftException if an error occurs
    */
    public static Controller getController( String ip )
        throws CEDPSoftException {

        // Connects in the Controller constructor, up to 4 tries 1000 apart, without
        // auto-reconnect.
        ControllerParameters cp = new ControllerParameters();
        cp.m_AutoReconnect = false;
        cp.m_ConnectOnConstruct = true;
        cp.m_ConnectRetrySleepTime = 1000;
        cp.m_ConnectTries = 4;
        cp.m_ErrorListener = null;
        cp.m_FatalErrorListener = null;
        cp.m_IgnoreUnsolicitedMessages = true;
        cp.m_Name = "VP2 Sample implementation";
        cp.m_PingPongWatchdog = false;
        cp.m_QueueTimeOut = 0;
        cp.m_RobotIPAddr = ip;
        Controller controller = new Controller( cp );
        //CEDP Version Exchange (the response is not relevant)
        controller.exchangeCEDPVersion( null, new MessageParameters() );
        return controller;
    }

    /**
    * loginController sends the user name and passwd to the controller
    * @param controller the controller instance
    * @param username user name
    * @param passwd password
    * @exception CEDPSoftException if an error occurs
    */
    public static void loginController( Controller controller, String username, String passwd )
        throws CEDPSoftException {

        // Only the reply type is checked; any type but 272 counts as success.
        EDPValue logStat = controller.login( username, passwd, mpLoginSync );
        // a status reply means the login was refused
        if( logStat.m_Type == 272 )
            throw new CEDPSoftException();
    }


    /**
     * Starts false, so nothing repaints until VP2Visible(true).
     */
    private boolean m_VP2Visible = false;
    private VP2AWTPane m_VP2Pane;
    private Rectangle region;

    /**
    * VP2SetPane sets the pane containing the application. If pane is not
    * set the applet can not work.
    * @param pane the pane
    */
    public void VP2SetPane(VP2AWTPane pane) {
        m_VP2Pane = pane;

        // reduce the areas to be updated,
        //  so as not to involve VP2AWTPane
        region = pane.getBounds();
        // Only the left and top edges move: (0,0,200,100) becomes (1,1,199,99), so the right and
        // bottom edges stay at 200 and 100. The bounds are read once, here.
        region.x++;
        region.y++;
        region.width --;
        region.height--;

    }

    /**
    * VP2Visible sets the visibility of the applet.
    * @param visible the two states are true and false
    */
    public void VP2Visible(boolean visible) {
        m_VP2Visible = visible;
    }

    /**
    * VP2PostRepaintEvent posts a repaint event to the system.
    * If the applet is not visible is not done.
    */
    public void VP2PostRepaintEvent() {
        // Also keeps region from being used before VP2SetPane sets it.
        if(m_VP2Visible && m_VP2Pane != null) {
            repaint(region.x, region.y, region.width, region.height);
            return;
        }
    }

}
