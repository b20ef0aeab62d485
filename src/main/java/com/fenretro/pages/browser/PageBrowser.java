/*
 * Turns this page into a remote control for a separate browser process. The page talks to that
 * process over a local TCP socket. It writes navigation and zoom commands as plain strings and
 * reads key events back on its own thread, then replays them as Swing KeyEvents on the focused
 * component. On open it reads the `url` and `loginRequired` page parameters. It may run a login
 * popup that checks the credentials over HTTP and embeds them in the home URL before it connects
 * and navigates. When connected to a real controller or the virtual TP5, it opens the URL in the
 * desktop browser and shows a message panel instead. Commands sent before the socket connects are
 * only logged, so `initSocket` must succeed before navigation has any effect.
 */
package com.fenretro.pages.browser;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.util.OSCommands;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.pages.login.PageLoginBrowser;
import com.fenretro.tp.Main;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import sun.net.www.protocol.http.AuthCacheImpl;
import sun.net.www.protocol.http.AuthCacheValue;

/**
 * Runnable is the socket reader run by `thread`, and TPButtonListener receives the menu commands
 * registered in the constructor.
 */
public class PageBrowser extends AbstractPage implements TPButtonListener, Runnable {

   /**
    * Used both as the menu bundle and as the suffix of the resource bundle path in
    * initComponentsI18n.
    */
   private static String NAME_BUNDLE = "PageBrowser";
   /**
    * These command strings are written to the socket exactly as they stand, with no terminator
    * added by sendCommand.
    */
   private static final String CMD_BACK = "history.back()";
   private static final String CMD_FORWARD = "history.forward()";
   private static final String CMD_ZOOM_IN = "zoomIn";
   private static final String CMD_ZOOM_OUT = "zoomOut";
   private static final String CMD_ZOOM_NORMAL = "zoomNormal";
   private static final String CMD_RELOAD = "location.reload()";
   private static final String BROWSER_IP_ADDRESS = "localhost";
   /**
    * Fixed endpoint of the browser process; initSocket connects here.
    */
   private static final int BROWSER_PORT = 32000;

   /**
    * Menu slots paired with the ID_ constants below; the IDs come back as action commands in
    * onButtonEvent.
    */
   private static final int POS_BACK = 0;
   private static final int POS_FORWARD = 1;
   private static final int POS_ZOOM = 2;
   private static final int POS_RELOAD = 3;
   private static final int POS_HOME = 4;

   private static final String ID_BACK = "ID_BACK";
   private static final String ID_FORWARD = "ID_FORWARD";
   private static final String ID_ZOOM = "ID_ZOOM";
   private static final String ID_RELOAD = "ID_RELOAD";
   private static final String ID_HOME = "ID_HOME";

   /**
    * Raw key codes as sent by the browser; run translates them before dispatching.
    */
   private final static int KEY_MORE = 124;
   private final static int KEY_ENABLING_DEVICE_PRESSED = 125;
   private final static int KEY_ENABLING_DEVICE_PANIC = 127;

   private DataOutputStream out = null;
   private BufferedReader in = null;
   private Socket socket = null;
   private Thread thread = null;
   /**
    * Volatile because closeSocket clears it from the UI side while the reader thread is looping on
    * it.
    */
   private volatile boolean run = true;
   /**
    * Each failed attempt sleeps one second, so initSocket waits about ten seconds at most before
    * giving up.
    */
   private int NUM_CONNECTION_RETRIES = 10;

   private String homeUrl = "http://" + Main.getServerAddress();
   /**
    * Credential-free copy of the home URL, so addCredentialHomeUrl always rebuilds from it instead
    * of stacking credentials on an already modified URL.
    */
   private String noLoginUrl = new String(homeUrl);
   /**
    * Successive zoom presses walk this list: in, in, out, out, out, normal, then back to the
    * start.
    */
   private String[] zoomCommands = new String[] { CMD_ZOOM_IN, CMD_ZOOM_IN,
                                                  CMD_ZOOM_OUT, CMD_ZOOM_OUT, CMD_ZOOM_OUT,
                                                  CMD_ZOOM_NORMAL };
   /**
    * Index into zoomCommands, wrapped to 0 after the last entry.
    */
   private int zoomPos = 0;
   private boolean loginRequired = false;


   public PageBrowser() {
      initComponents();
      defaultMenuData.setBundle(NAME_BUNDLE);
      defaultMenuData.setCommand(POS_BACK, ID_BACK, this);
      defaultMenuData.setCommand(POS_FORWARD, ID_FORWARD, this);
      defaultMenuData.setCommand(POS_ZOOM, ID_ZOOM, this);
      defaultMenuData.setCommand(POS_RELOAD, ID_RELOAD, this);
      defaultMenuData.setCommand(POS_HOME, ID_HOME, this);
      // The thread is only created here; initSocket starts it once a connection exists, because
      // run reads from `in`.
      thread = new Thread(this);
      thread.setName("BROWSER");
   }

   private void initSocket() {
      try {
         // Only ConnectException is retried; any other IOException leaves the loop through the
         // outer catch with no further attempts.
         int tryNum = 0;
         do {
            try {
               socket = new java.net.Socket(BROWSER_IP_ADDRESS, BROWSER_PORT);
            }
            catch (ConnectException ce) {
               Sleep.secondi(1);
               tryNum++;
            }
         }
         while (tryNum < NUM_CONNECTION_RETRIES && (socket == null || !socket.isConnected()));
         // Reached after a connection or after all retries fail; on failure `out` stays null, the
         // reader never starts, and later commands are only logged.
         if (socket != null && socket.isConnected()) {
            socket.setReuseAddress(true);
            out = new DataOutputStream(socket.getOutputStream());
            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            thread.start();
         }
      }
      catch (IOException e) {
         e.printStackTrace();
      }
   }

   private void initComponents() {
      pnlVTP5Message = new JPanel();
      browserIcon = new JLabel();
      lblMessage = new JLabel();

      // Null layout, so every child needs explicit bounds, as the panel gets below.
      setLayout(null);

      pnlVTP5Message.setOpaque(false);
      // Hidden until showPCBrowser reveals it in the desktop-browser mode.
      pnlVTP5Message.setVisible(false);

      browserIcon.setIcon(new ImageIcon(getClass().getResource("/com/fenretro/images/virtualtp/browser.png")));

      lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getStyle() | Font.BOLD, lblMessage.getFont().getSize() + 6));
      lblMessage.setForeground(new Color(111, 109, 110));
      lblMessage.setHorizontalAlignment(SwingConstants.CENTER);

      GroupLayout pnlVTP5MessageLayout = new GroupLayout(pnlVTP5Message);
      pnlVTP5Message.setLayout(pnlVTP5MessageLayout);
      pnlVTP5MessageLayout.setHorizontalGroup(pnlVTP5MessageLayout.createParallelGroup()
        .addGroup(pnlVTP5MessageLayout.createSequentialGroup()
          .addGap(19, 19, 19)
          .addComponent(browserIcon, GroupLayout.PREFERRED_SIZE, 350, GroupLayout.PREFERRED_SIZE)
          .addGap(35, 35, 35)
          .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(28, Short.MAX_VALUE))
      );
      pnlVTP5MessageLayout.setVerticalGroup(pnlVTP5MessageLayout.createParallelGroup()
        .addGroup(pnlVTP5MessageLayout.createSequentialGroup()
          .addGap(62, 62, 62)
          .addGroup(pnlVTP5MessageLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(browserIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addContainerGap(82, Short.MAX_VALUE))
      );

      add(pnlVTP5Message);
      pnlVTP5Message.setBounds(20, 20, 690, 340);

      // Preferred size is the farthest right and bottom edge of all children plus insets; with
      // only the panel at (20,20,690,340) that is 710 by 360 before insets.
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
      
      initComponentsI18n();
   }

   @Override
   public void initComponentsI18n() {
      ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties." + NAME_BUNDLE);
      lblMessage.setText(TPResourceBundle.get(bundle, "MESSAGE_VTP5"));
      // HTML wrapping lets the fixed-width label break long text onto several lines.
      lblMessage.setText("<HTML>" + lblMessage.getText() + "</HTML>");
   }

   @Override
   public void onOpen() {
      initHomeUrl();
      
      // The socket-driven browser is used only when neither a real controller nor the virtual TP5
      // is in use; otherwise the desktop browser is opened.
      if (!Main.isToReal() && !Main.showVirtualTP5()) {
         /*
          * Case not connected to real controller or VTP5
          */
         if (loginRequired) {
            showLoginPopup(false);
         } else {
            startBrowser();
         }
      } else {
         showPCBrowser();
      }
   }
   
   /**
    * `isHomeButton` picks what a good login does: navigate the running browser for the home
    * button, or start it when the page opens. Cancelling on open closes the page, but cancelling
    * from the home button leaves it as it is.
    */
   private void showLoginPopup(boolean isHomeButton) {
      final PageLoginBrowser login = new PageLoginBrowser();
      login.setMessage("<html>" + get("LOGIN_REQUIRED") + "</html>");
      PageFrame pf = new PageFrame(login, "Login");
      pf.addFrameListener(new PageFrameListener() {

         @Override
         public void onFrameOpen(PageFrame frame) {
         }

         @Override
         public void onFrameClosed(PageFrame frame) {
            if (login.isLoginDone()) {
               String username = login.getUsername();
               String password = login.getPassword();
               // Installed before testLogin so the test connection can answer an HTTP
               // authentication challenge with the entered credentials.
               setAuthenticator(username, password);
               // A failed test shows an error and reopens this popup through retryLogin, so the
               // cycle repeats until a test succeeds or the user cancels.
               if (testLogin()) {
                  // The credentials go into the URL itself, since the browser process only
                  // receives the URL string.
                  addCredentialHomeUrl(username, password);
                  if (isHomeButton) {
                     sendCommand("location.assign(\"" + homeUrl + "\")");
                  } else {
                     startBrowser();
                  }
               }
               else {
                  retryLogin(isHomeButton);
               }
               // Cleared whatever the outcome, so the JVM-wide default authenticator does not keep
               // these credentials.
               setAuthenticator(null, null);
            } else {
               if (!isHomeButton) {
                  closeMe();
               }
            }
         }
      });
      MainPanel.pagePanel.open(pf, 2);
   }
   
   private void startBrowser() {
      // The connection comes first; a command sent before it exists is dropped.
      initSocket();
      sendCommand("location.assign(\"" + homeUrl + "\")");
   }
   
   private void showPCBrowser() {
      // Without Desktop support this method does nothing, and the message panel stays hidden.
      if (Desktop.isDesktopSupported()) {
         String vtp5Url;
         try {
            vtp5Url = homeUrl.replace("10.3.12.2", Main.getServerAddress());
            Desktop.getDesktop().browse(new URI(vtp5Url));
         }
         catch (IOException e1) {
            e1.printStackTrace();
         }
         catch (URISyntaxException e1) {
            e1.printStackTrace();
         }
         
         // Disables menu slots 0 through 7, which covers all five commands registered in the
         // constructor.
         for (int i = 0; i < 8; i++) {
            defaultMenuData.setEnabled(i, false);
         }
         pnlVTP5Message.setVisible(true);
      }
   }

   @Override
   public void onClose() {
      // The socket exists only in this mode; the blank page is sent before the socket closes,
      // while the stream is still open.
      if (!Main.isToReal() && !Main.showVirtualTP5()) {
         /*
          * Case not connected to real controller or VTP5
          */
         sendCommand("location.assign(\"about:blank\")");
         closeSocket();
      }
   }

   private void closeSocket() {
      try {
         if (socket != null) {
            // Cleared before closing, so when the blocked readLine fails on the closed socket, the
            // reader logs once and then leaves its loop.
            run = false;
            socket.close();
            socket = null;
         }
      }
      catch (IOException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onButtonEvent(TPButtonEvent e) {
      String command = e.getActionCommand();
      // Only these two event types trigger commands; all other button events are ignored.
      if (e.getEventType() == 3 ||
          e.getEventType() == 4) {
         if (ID_BACK.equals(command)) {
            sendCommand(CMD_BACK);
         }
         else if (ID_FORWARD.equals(command)) {
            sendCommand(CMD_FORWARD);
         }
         else if (ID_ZOOM.equals(command)) {
            // Sends the current entry and then advances, so the first press sends zoomIn and the
            // sixth sends zoomNormal.
            sendCommand(zoomCommands[zoomPos]);
            zoomPos++;
            if (zoomPos > zoomCommands.length - 1) {
               zoomPos = 0;
            }
         }
         else if (ID_RELOAD.equals(command)) {
            reload();
         }
         else if (ID_HOME.equals(command)) {
            // When login is required, the home button goes through the popup again, so credentials
            // are re-entered and re-tested before navigating.
            if (loginRequired) {
               showLoginPopup(true);
            } else {
               sendCommand("location.assign(\"" + homeUrl + "\")");
            }
         }
      }
   }

   public void reload() {
      sendCommand(CMD_RELOAD);
   }

   public void setHomeUrl(String homeUrl) {
      this.homeUrl = homeUrl;
   }
   
   /**
    * Each element child with a `url` text overrides both URLs, so the last one wins.
    * `loginRequired` becomes true only for the exact string "true". With no parameters, the
    * current field values are kept.
    */
   private void initHomeUrl() {
      NodeList nl = getParams();
      if (nl != null && nl.getLength() > 0) {
         for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element) {
               Element e = (Element) n;
               if (TPXMLFile.getTextValue(e, "url") != null) {
                  this.homeUrl = TPXMLFile.getTextValue(e, "url");
                  this.noLoginUrl = new String(this.homeUrl);
               }
               if (TPXMLFile.getTextValue(e, "loginRequired") != null) {
                  this.loginRequired = TPXMLFile.getTextValue(e, "loginRequired").equals("true") ? true : false;
               }
            }
         }
      }
   }
   
   private void addCredentialHomeUrl(String user, String password) {
      user = encodeUserInfo(user);
      password = encodeUserInfo(password);
      this.homeUrl = new String(this.noLoginUrl);
      String loginUrl = "http://" + user + ":" + password + "@";
      if (this.homeUrl.toLowerCase().startsWith("http://")) {
         this.homeUrl = this.homeUrl.replace("http://", loginUrl);
      } else if (this.homeUrl.toLowerCase().startsWith("https://")) {
         this.homeUrl = this.homeUrl.replace("https://", "https://" + user + ":" + password + "@");
      } else {
         this.homeUrl = loginUrl + this.homeUrl;
      }
   }

   private static String encodeUserInfo(String value) {
      try {
         // URLEncoder produces form encoding, where a space becomes "+"; a literal "+" is already
         // "%2B", so turning "+" into "%20" gives a percent-encoded space without collisions.
         // UTF-8 support is guaranteed, so the catch is not reached in practice.
         return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
      }
      catch (UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }

   private void sendCommand(String cmd) {
      try {
         // credentials embedded in URLs are masked in the log
         getLogger().info("Sending command: " + cmd.replaceAll("://[^/@\"]*@", "://***@"));
         if (out != null) {
            // Writes nothing while no connection exists. Write errors are printed and not
            // rethrown, so callers never see a failure.
            out.write(cmd.getBytes(), 0, cmd.length());
         }
      }
      catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   @Override
   public void run() {
      while (run) {
         try {
            // Blocks until the browser sends a line. A null result means end of stream; the loop
            // then just sleeps and tries again.
            String line = in.readLine();
            if (line != null) {
               getLogger().info("line: " + line);
               // Keeps the text between the first "{" and the last "}". For example, "{65, false,
               // a, b, 401}" gives code 65, no shift and event id 401, which is KEY_PRESSED. The
               // third and fourth fields are skipped.
               line = line.substring(line.indexOf('{') + 1, line.lastIndexOf('}'));
               StringTokenizer strTok = new StringTokenizer(line, ",");
               int c = Integer.parseInt(strTok.nextToken().trim());
               boolean isShifted = Boolean.parseBoolean(strTok.nextToken().trim());
               strTok.nextToken();
               strTok.nextToken();
               int pressedReleased = Integer.parseInt(strTok.nextToken().trim());
               // The replayed event names the last focused component as its source, so it looks as
               // if it came from that component.
               Component source = MainPanel.focusManager.getLastFocusOwner();

               // map enabling device and MORE keys received from the browser
               // to the teach pendant key codes
               if (c == KEY_ENABLING_DEVICE_PRESSED) {
                  c = 65483;
               }
               else if (c == KEY_ENABLING_DEVICE_PANIC) {
                  c = 65485;
               }
               else if (c == KEY_MORE) {
                  c = 65482;
               }

               // Arrow keys from the browser are dropped after remapping and never replayed.
               if (c == KeyEvent.VK_UP ||
                   c == KeyEvent.VK_KP_UP ||
                   c == KeyEvent.VK_DOWN ||
                   c == KeyEvent.VK_KP_DOWN ||
                   c == KeyEvent.VK_LEFT ||
                   c == KeyEvent.VK_KP_LEFT ||
                   c == KeyEvent.VK_RIGHT ||
                   c == KeyEvent.VK_KP_RIGHT) {
                  // Skips the sleep, so the next line is read at once.
                  continue;
               }

               // The received number is used directly as the KeyEvent id, which is why it must be
               // a valid key event type.
               dispatchEvent(new KeyEvent(source, pressedReleased, System.currentTimeMillis(), isShifted ? KeyEvent.SHIFT_MASK
                                                                                                         : 0, c, KeyEvent.CHAR_UNDEFINED));
            }
            Thread.sleep(100);
         }
         catch (Exception e) {
            getLogger().severe(e.getClass().getName() + " -> " + e.getMessage());
         }
      }
   }

   @Override
   public void onActivate() {
      // The browser command is sent at once and again on the event dispatch thread after a 250 ms
      // sleep, which holds that thread for the delay.
      if (!Main.isToReal() && !Main.showVirtualTP5()) {
         /*
          * Case not connected to real controller or VTP5
          */
         OSCommands.browser(3);
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               Sleep.millisecondi(250);
               OSCommands.browser(3);
            }
         });
      }
   }

   @Override
   public void onDeactivate() {
      // Same double send as onActivate with a different argument and a 500 ms delay before the
      // repeat.
      if (!Main.isToReal() && !Main.showVirtualTP5()) {
         /*
          * Case not connected to real controller or VTP5
          */
         OSCommands.browser(4);
         SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
               Sleep.millisecondi(500);
               OSCommands.browser(4);
            }
         });
      }
   }
   
   /**
    * Only a 401 counts as rejection; any other status, such as 404 or 500, is accepted. Any
    * exception, such as an unreachable host or a malformed URL, counts as failure.
    */
   private boolean testLogin() {
      HttpURLConnection con = null;
      try {
         URL obj = new URL(homeUrl);
         con = (HttpURLConnection) obj.openConnection();
         // Caching is turned off so each test makes a real request.
         con.setUseCaches(false);
         con.setDefaultUseCaches(false);
         con.connect();
         int res = con.getResponseCode();
         return res != 401; //Unauthorized
      } catch (Exception e) {
         getLogger().severe(e.getMessage());
         return false;
      } finally {
         if (con != null) {
            try {
               con.disconnect();
            }
            catch (Exception ex) {
               getLogger().severe(ex.getMessage());
            }
         }
      }
   }
   
   /**
    * Shows the failure message and reopens the login popup when the message closes, keeping the
    * home-button flag.
    */
   private void retryLogin(final boolean isHomeButton) {
      showMessage(get("LOGIN_FAILED"), 4, new PageFrameListener() {

         @Override
         public void onFrameOpen(PageFrame frame) {
         }

         @Override
         public void onFrameClosed(PageFrame frame) {
            showLoginPopup(isHomeButton);
         }});
   }
   
   private void setAuthenticator(final String username, final String password) {
      // A fresh authentication cache is installed first so credentials remembered from an earlier
      // attempt are not reused by the next connection.
      AuthCacheValue.setAuthCache(new sun.net.www.protocol.http.AuthCacheImpl());
      // Both values non-null install a JVM-wide authenticator that supplies them; any null clears
      // the default instead.
      if (username != null && password != null) {         
         Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
               return new PasswordAuthentication(username, password.toCharArray());
            }
         });   
      }
      else {
         Authenticator.setDefault(null);
      }
   }

   // Variables declaration - do not modify
   private JLabel browserIcon;
   private JLabel lblMessage;
   private JPanel pnlVTP5Message;
   // End of variables declaration

}
