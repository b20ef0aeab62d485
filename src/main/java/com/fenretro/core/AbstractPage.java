package com.fenretro.core;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.BacklightHandler;
import com.fenretro.lib.util.BacklightListener;
import com.fenretro.lib.util.TPCEDPThread;
import com.fenretro.lib.util.TPCEDPThreadListener;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.UserAccesHandler;
import com.fenretro.lib.util.UserAccessListener;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.logger.PerformanceTimer;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.w3c.dom.NodeList;

/**
 * Base class for notebook pages. The final internal* methods run the lifecycle: each one notifies
 * the page's custom panels first, then calls the page's own on* hook, so subclasses override only
 * the on* methods.
 */
public abstract class AbstractPage extends JPanel implements
    MouseListener, MouseMotionListener,
    LanguageListener, TPVirtualKeyboardListener, TPCEDPThreadListener, BacklightListener, UserAccessListener
{
    private String title = "";
    private NodeList params = null;
    private TPXMLFile xmlFile = null;
    private Logger myLogger = null;
    protected static final Logger abstractLogger = LogManager.getLogger(AbstractPage.class.getName());
    private PageFrame frame;

    protected TPCEDPThread reader;

    private PerformanceTimer perfTimer = new PerformanceTimer(abstractLogger);

    /**
     * Filled from the page's direct children on the first open; panels nested deeper inside other
     * containers are never discovered or notified.
     */
    private Vector<AbstractPagePanel> childPanels = new Vector<AbstractPagePanel>();


    public AbstractPage()
    {
        setBackground(FenretroColors.BACKGROUND_GREEN);
        setPreferredSize(new Dimension(730, 380));
        // The page listens to its own mouse events so that onMouseEvent also fires over empty
        // space not covered by a child component.
        addMouseListener(this);
        addMouseMotionListener(this);
        myLogger = LogManager.getLogger(getClass().getName());

        // Field initializers have already run at this point, so defaultMenuData exists and
        // menuData is still null; no change() notification is sent for this first assignment.
        setMenuData(defaultMenuData);
    }

    /**
     * Discover and init all custom panels activated using onOpen, onShow ecc...
     */
    private void discoverChildPanels()
    {
        // Only direct children are inspected, because getComponents() does not descend into nested
        // containers.
        Component[] components = this.getComponents();
        for (Component comp : components)
        {
            if (comp instanceof AbstractPagePanel)
            {
                AbstractPagePanel p = (AbstractPagePanel) comp;
                childPanels.add(p);
                p.setPageContainer(this);
            }
        }
    }

    /**
     * The frame containing this page
     * @return
     */
    public final PageFrame getPageFrame()
    {
        return frame;
    }


    /**
     * Set the frame containing this page
     * @param frame
     */
    public final void setPageFrame(PageFrame frame)
    {
        this.frame = frame;
    }

    /**
     * Searches and returns the page containing the passed component.
     * Null if none.
     * @param comp
     * @return
     */
    public static final AbstractPage getPageOf(Component comp)
    {
        // The walk starts at comp itself, so passing a page returns that same page.
        while (comp != null)
        {
            if (comp instanceof AbstractPage)
            {
                return (AbstractPage)comp;
            }
            comp = comp.getParent();
        }
        return null;
    }


    /**
     * Builds a depth-first list, in container order, of the components that can take focus.
     * Hidden, disabled or non-focusable components are skipped, and a skipped container hides its
     * whole subtree. Returns an empty vector when nothing qualifies.
     */
    public static final Vector<Component> enumComponents(Container contenitore)
    {
        Vector<Component> list = new Vector<Component>();
        abstractLogger.fine("Enumerating components for " + contenitore);
        int nCount = contenitore.getComponentCount();
        for (int i = 0; i < nCount; i++)
        {
            Component comp = contenitore.getComponent(i);
            // Plain labels, separators and read-only text components never take focus; a TPButton
            // is kept even when it passes the JLabel test.
            if (!comp.isVisible() || !comp.isEnabled() || !comp.isFocusable() ||
                ( (comp instanceof JLabel) && !(comp instanceof TPButton)) ||
                (comp instanceof JSeparator) ||
                ( (comp instanceof JTextComponent) && !( (JTextComponent) comp).isEditable())
            )
            {
                continue;
            }

            boolean isContainer = (comp instanceof Panel) || (comp instanceof JPanel) ||
                (comp instanceof JTabbedPane) ||
                (comp instanceof JScrollPane) || (comp instanceof JViewport);
            // Spinners and combo boxes count as single entries, so their inner parts are not
            // listed separately.
            if(comp instanceof TPSpinner || comp instanceof TPComboBox) {
            	isContainer = false;
            }
            
            //JPanel, JTabbedPane, TPPanel o Panel non devono essere inclusi
            //nell'elenco, tranne JTabbedPane
            if(isContainer) {
                abstractLogger.fine("  - Adding container " + comp);

                Vector<Component> nested = enumComponents( (Container) comp);
                for (int j = 0; j < nested.size(); j++) {
                	list.addElement(nested.elementAt(j));
                	abstractLogger.fine("    - Adding nested list " + nested.elementAt(j));
                }
            }
            // Other containers are left out of the list, but tab panes and combo buttons are added
            // as well, after their own nested components.
            if(!isContainer || comp instanceof JTabbedPane || comp instanceof TPComboButton) {
            	list.addElement(comp);
            	abstractLogger.fine("  - Adding " + comp);
            }
        }
        return list;
    }

    /**
     * Internal variable used to save the default component to give focus.
     * If null (or not visible or not enabled) the list of components is searched to find one tagged RequestFocus
     */
    private Component defaultComponent = null;

    /**
     * The component selected as default.
     * @param comp
     */
    public final void setDefaultComponent(Component comp)
    {
        defaultComponent = comp;
    }


    /**
     * Returns the cached default while it is visible and enabled. Otherwise it rebuilds the
     * default in this order: the first component tagged with getRequestFocus, then the first
     * enumerated component, then the main panel's dummyComponent.
     */
    private final Component getDefaultComponent()
    {
        abstractLogger.fine("getDefaultComponent called for " + this);

        //Se è stato impostato un default component uso quello
        if (defaultComponent != null && defaultComponent.isVisible() && defaultComponent.isEnabled())
        {
            abstractLogger.fine("Default component already set: " +defaultComponent);
            return defaultComponent;
        }
        // Clear the stale cache so the tagged search below starts fresh.
        this.defaultComponent = null;

        // Search if one of the components has been tagged for default        
        Vector<Component> components = enumComponents(this);
        for(Component comp: components)
        {
            if (comp instanceof TPComponent)
            {
                TPComponent c = (TPComponent) comp;
                if (c.getRequestFocus())
                {
                	// Only the first tagged component wins; any later ones are logged and ignored.
                	if(this.defaultComponent != null) {
                		abstractLogger.warning("Multiple defaultComponent set for " + comp);
                		continue;
                	}
                    this.defaultComponent = comp;
                    abstractLogger.fine("Default component found: " + defaultComponent);
                }
            }
        }

        // Else set first visible/useful component for focus
        if (this.defaultComponent == null)
        {
            if (components.size() > 0)
            {
                this.defaultComponent = components.elementAt(0);
                abstractLogger.fine("Set default component for first item on " + defaultComponent);
            }
            else
            {
                // This fallback covers a page with no focusable component at all, so callers
                // always get something to focus.
                this.defaultComponent = MainPanel.pagePanel.dummyComponent;
                abstractLogger.fine("Set default component to dummyComponent");
            }
        }

        abstractLogger.fine("getDefaultComponent returning " + defaultComponent);
        return this.defaultComponent;
    }


    public final void presetFocus()
    {
        abstractLogger.fine("presetFocus called for page " + this);
        Component c = getDefaultComponent();
        if (c != null)
        {
            abstractLogger.info("presetFocus setting focus on " + c);
            c.requestFocus();
        }
        else
        {
            MainPanel.pagePanel.dummyComponent.requestFocus();
        }
    }

    // A click on the page itself gives the focus back to the default component
    public final void mouseClicked(MouseEvent e)
    {
        // This may rebuild the cached default, and it runs before the subclass sees the event.
        getDefaultComponent().requestFocus();
        onMouseEvent(e);
    }

    public final void mousePressed(MouseEvent e)
    {
        onMouseEvent(e);
    }

    public final void mouseReleased(MouseEvent e)
    {
        onMouseEvent(e);
    }

    public final void mouseEntered(MouseEvent e)
    {
        onMouseEvent(e);
    }

    public final void mouseExited(MouseEvent e)
    {
        onMouseEvent(e);
    }

    public void mouseDragged(MouseEvent e)
    {
        onMouseEvent(e);
    }

    public void mouseMoved(MouseEvent e)
    {
        onMouseEvent(e);
    }

    /**
     * Called on mouse event on this page.
     * The difference from other mouse listener is that we're called even if the mouse is
     * on an empty space not assigned to any component
     * @param e
     */
    public void onMouseEvent(MouseEvent e)
    {
    }

    /**
     * Title of the tab containing this page
     * @return
     */
    public String getTitle()
    {
        return title;
    }


    public void setTitle(String title)
    {
        this.title = title;
        if (getPageFrame() != null)
        {
            getPageFrame().setTitle(this, title);
        }
    }


    public void setIconTab(ImageIcon icon)
    {
        if (getPageFrame() != null)
        {
            getPageFrame().setIcon(this, icon);
        }
    }


    public final void languageChanged()
    {
        initComponentsI18n();
    }


    public final void internalOpen()
    {
        perfTimer.logStart("internalOpen start");
        abstractLogger.info("internalOpen for " + this);

        TPResourceBundle.addLanguageListener(this);
        BacklightHandler.addBacklightChanged(this);
        UserAccesHandler.addUserAccessListener(this);

        int millis = getThreadMillis();
        // A page has at most one reader. An existing thread is kept, and zero or negative millis
        // means no thread is started.
        if(millis>0 && reader == null)
        {
            reader = new TPCEDPThread(this, millis);
            reader.setName (getClass().getName() + "Thread");
            reader.start();
        }


        // Discovery runs only while the list is empty, so found panels are added once; a page
        // without panels rescans on every open.
        if (childPanels.size() == 0)
        {
            discoverChildPanels();
        }
        // Panels are opened before the page itself, and every lifecycle step below uses the same
        // order.
        for (AbstractPagePanel p : childPanels)
        {
            p.onOpen();
        }

        perfTimer.logPartialTimer("before onOpen");
        onOpen();
        perfTimer.logPartialTimer("internalOpen terminated");
    }

    public final void internalClose()
    {
        perfTimer.logStart("internalClose start");
        abstractLogger.info("internalClose for " + this);

        if(reader != null)
        {
            // The thread is told to stop, not joined; clearing the reference lets the next
            // internalOpen start a new one.
            reader.setTerminate(true);
            reader= null;
        }
        for (AbstractPagePanel p : childPanels)
        {
            p.onClose();
        }

        perfTimer.logPartialTimer("before onClose");
        onClose();
        perfTimer.logPartialTimer("after onClose");

        // Listeners are removed only after onClose, so the page still receives language, backlight
        // and access events while it closes.
        TPResourceBundle.removeLanguageListener(this);
        BacklightHandler.removeBacklightChanged(this);
        UserAccesHandler.removeUserAccessListener(this);

        perfTimer.logPartialTimer("internalClose terminated");
    }

    public final void internalShow()
    {
        perfTimer.logStart("internalShow start");
        abstractLogger.info("internalShow for " + this);

        // Show and hide only pause and resume the reader; it keeps running until internalClose.
        if(reader != null)
        {
            reader.setEnabled(true);
        }

        for (AbstractPagePanel p : childPanels)
        {
            p.onShow();
        }
        perfTimer.logPartialTimer("before onShow");
        onShow();
        perfTimer.logPartialTimer("internalShow terminated");
    }

    public final void internalHide()
    {
        perfTimer.logStart("internalHide start");
        abstractLogger.info("internalHide for " + this);

        if(reader != null)
        {
            reader.setEnabled(false);
        }

        for (AbstractPagePanel p : childPanels)
        {
            p.onHide();
        }
        perfTimer.logPartialTimer("before onHide");
        onHide();
        perfTimer.logPartialTimer("internalHide terminated");
    }

    public final void internalActivate()
    {
        perfTimer.logStart("internalActivate start");
        abstractLogger.info("internalActivate for " + this);

        for (AbstractPagePanel p : childPanels)
        {
            p.onActivate();
        }
        perfTimer.logPartialTimer("before onActivate");
        onActivate();
        perfTimer.logPartialTimer("internalActivate terminated");
    }

    public final void internalDeactivate()
    {
        perfTimer.logStart("internalDeactivate start");
        abstractLogger.info("internalDeactivate for " + this);

        for (AbstractPagePanel p : childPanels)
        {
            p.onDeactivate();
        }
        perfTimer.logPartialTimer("before onDeactivate");
        onDeactivate();
        perfTimer.logPartialTimer("internalDeactivate terminated");
    }

    public final boolean internalCloseButton()
    {
        abstractLogger.info("internalCloseButton for " + this);
        return onCloseButton();
    }


    /**
     * Called when a new component receives the focus
     * @param c
     */
    public final void internalSelectComponet(Component c)
    {
        // Forward to my panel
        AbstractPagePanel myPanel = AbstractPagePanel.getPanelOf(c);
        // The nearest enclosing panel gets the event before the page; components outside any panel
        // reach only the page.
        if(myPanel!=null) {
            myPanel.onSelectComponent(c);
        }
        onSelectComponet(c);
    }


    /**
     * From TPVirtualKeyboardListener
     * Called from virtualkeyboard when focus entered in editing on a component
     */
    public final void keyboardEnterEdit(TPComponent comp)
    {
        // Forward to my panel
        AbstractPagePanel myPanel = AbstractPagePanel.getPanelOf((Component)comp);
        if(myPanel!=null) {
            myPanel.onEnterEdit(comp);
        }
        onEnterEdit(comp);
    }

    /**
     * Called from virtualkeyboard when focus exited with appliying changes (ENTER button pressed)
     */
    public final void keyboardExitEdit(TPComponent comp)
    {
        // Forward to my panel
        AbstractPagePanel myPanel = AbstractPagePanel.getPanelOf((Component)comp);
        if(myPanel!=null) {
            myPanel.onExitEdit(comp);
        }
        onExitEdit(comp);
    }

    /**
     * Called from virtualkeyboard when focus exited cancelling all the changes (ESC button pressed)
     */
    public final void keyboardCancelEdit(TPComponent comp)
    {
        // Forward to my panel
        AbstractPagePanel myPanel = AbstractPagePanel.getPanelOf((Component)comp);
        if(myPanel!=null) {
            myPanel.onCancelEdit(comp);
        }
        onCancelEdit(comp);
    }

    /**
     * Creation of strings using I18N translation.
     */
    public void initComponentsI18n() { };


    /**
     * Logger local to the page set up with it's name.
     * @return Logger
     */
    public final Logger getLogger()
    {
        return myLogger;
    }

    /**
     * The page itself never takes keyboard focus; focus goes to its components through
     * getDefaultComponent.
     */
    public final boolean isFocusTraversable() {
        return false;
    }


    public final void closeMe()
    {
        // Without a frame there is nothing to close, so the call only logs.
        if (getPageFrame() != null)
        {
            getPageFrame().closeMe();
        }
        else
        {
            myLogger.info("Closing page non visible. May be a VP2 message bar.");
        }
    }

    public final void startUpdate() {}

    public final void stopUpdate() {}

    /**
     * Call requestData on mainpanel and all custom panels
     */
    public final void update()
    {
        try
        {
         // Runs the panels' requestData and then the page's own on the Swing event thread, and
         // blocks the caller until both finish. Do not call this from the event thread:
         // invokeAndWait throws an Error there, and this catch does not handle it.
         SwingUtilities.invokeAndWait(new Runnable() {
   	      public void run() {
	              perfTimer.logStart("requestData start");
	              for (AbstractPagePanel p : childPanels)
	              {
	                  p.requestData();
	              }
                  requestData();
	              perfTimer.logPartialTimer("requestData completed");
   	      }
         });
        }
        catch (Exception e)
        {
            // An exception from requestData arrives wrapped in an InvocationTargetException and is
            // only logged; the caller sees no failure.
            myLogger.severe("Exception while calling requestData" + e);
        }
    }


    //  -------------------------------------------------------------------------------------------------------------
    //  Gestione dialogi
    //  -------------------------------------------------------------------------------------------------------------

    /**
     * Execute a list of comamnds
     * @param cmds List of commands to execute
     * @param confirmationMessage Final message to show at end of sequence. Can be null.
     * @param listener The listener to be called at end of execution.
     * @return
     */

public final PageFrame execCommands(SequenceItem[] cmds, String confirmationMessage, PageFrameListener listener)
    {
		// The sequence runs on the user connection, and the returned frame is already open.
		SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getUserConnection(), cmds);
        sqe.confirmationMessage = confirmationMessage;
        PageFrame pageFrame = new PageFrame(sqe, null, listener);
        MainPanel.pagePanel.open(pageFrame, 2);
       	return pageFrame;
    }

    /**
     * Execute a list of comamnds
     * @param cmds List of commands to execute
     * @param confirmationMessage Final message to show at end of sequence. Can be null.
     * @return
     */
public final PageFrame execCommands(SequenceItem[] cmds, String confirmationMessage)
    {
    	return execCommands( cmds,  confirmationMessage, null);
    }

    /**
     * Execute a single command
     * @param cmd Command to execute
     * @param confirmationMessage Final message to show at end of sequence. Can be null.
     * @return
     */
public final PageFrame execCommands(SequenceItem cmd, String confirmationMessage)
    {
    	return execCommands( cmd,  confirmationMessage, null);
    }

    /**
     * Execute a single command
     * @param cmd Command to execute
     * @param confirmationMessage Final message to show at end of sequence. Can be null.
     * @param listener The listener to be called at end of execution.
     * @return
     */
public final PageFrame execCommands(SequenceItem cmd, String confirmationMessage, PageFrameListener listener)
    {
		// A single command is wrapped in a one-element array so that all overloads share one path.
		SequenceItem [] cmds =  new SequenceItem[] {cmd};
    	return execCommands( cmds,  confirmationMessage, listener);
    }


    /**
     * Get the localized string for this page. Should be used during initComponentsI18n
     * because it uses the locale file with the name as the page one.
     */
    public String get(String key)
    {
        // The bundle path comes from the simple class name. For example, a class named FooPage
        // reads "com/fenretro/properties/FooPage". Pages in different packages that share a simple
        // name share one file.
        return TPResourceBundle.get("com/fenretro/properties/" + this.getClass().getSimpleName(), key);
    }

    /**
     * Get a localized string using a local properties file
     */
    public String get(String nameBundle, String key)
    {
        return TPResourceBundle.get("com/fenretro/properties/" + nameBundle, key);
    }


    /**
     * Show a text message
     */
    public final PageFrame showMessage(String message, int severity, PageFrameListener listener) {
        getLogger().info("ShowMessage: " + message + " severity=" + severity+ "  listener=" + listener);
        PageMessage pageMessage = new PageMessage(message, severity);
        return showDialog(pageMessage, listener);
    }

    /**
     * Show a text message
     */
    public final PageFrame showMessage(String message, int severity) {
        getLogger().info("ShowMessage: " + message + " severity=" + severity);
        PageMessage pageMessage = new PageMessage(message, severity);
        return showDialog(pageMessage, null);
    }

    /**
     * Show an EDPstatus message. Severity 1 is used when the status carries no error.
     */
    public PageFrame showMessage(EDPstatus st)
    {
        return showMessage(null, st);
    }

     /**
     * Show an EDPstatus message. Severity 1 is used when the status carries no error.
     * This function allows you to specified an initial message.
     */
    public PageFrame showMessage(String msg, EDPstatus st)
    {
        // Severity mapping: 1 when the status carries no error, 4 when its severity is above 2,
        // otherwise 3. For example, status severity 3 gives 4 and severity 2 gives 3. st must not
        // be null.
        int nSeverity = 1;
        if (st.getStatus() != null) {
            if (st.getStatus().getSeverity() > 2) nSeverity = 4;
            else nSeverity = 3;
        }

        String s = "";
        // A null or empty msg adds no prefix; otherwise msg sits on its own line above the status
        // text.
        if(msg != null && msg.length() !=0)
            s = msg + "\n";

        s += st.toString();

        getLogger().info("ShowMessage: " + s);

        return showMessage(s , nSeverity, null);
    }    

    /**
     * Show the error text of a crc error code
     * @param crcErrorCode
     * @return
     */
    public PageFrame showMessage(int crcErrorCode)
    {
        // The error text is looked up through the system connection, not the user one. Severity 1
        // is never used here: above 2 gives 4, otherwise 3.
        Controller cosys = MainCEDPHandler.getSystemConnection();
        EDPValue ve = cosys.getErrorText(crcErrorCode, new MessageParameters() );
        EDPstatus err = new EDPstatus(crcErrorCode, ve.getStr().ad_value );
        return showMessage(err.toString() , err.getSeverity()>2?4:3, null);
    }

    /**
     * Show a custom dialog; the listener is notified when the user closes it.
     * The dialog shown is shown like all the others with title, buttons and page.
     * @param listener Dialog listener
     * @return
     */
    public final PageFrame showDialog(AbstractTPDialog page, PageFrameListener listener)
    {
        return showDialog(page, null, listener);
    }


    /**
     * @param page
     * @param listener
     * @return
     */
    public final PageFrame showDialog(AbstractTPDialog page, String dlgtitle, PageFrameListener listener)
    {
        // The dialog opens immediately. A null dlgtitle is passed to PageFrame as is.
        PageFrame pageFrame = new PageFrame(page, dlgtitle, listener);
        MainPanel.pagePanel.open(pageFrame, 2);
        return pageFrame;
    }


    public String toString()
    {
        // This string appears in every lifecycle log line above.
        return getClass().getName() + "(Title='" + title + "')";
    }


    //  -------------------------------------------------------------------------------------------------------------
    //  Virtuals
    //  -------------------------------------------------------------------------------------------------------------

    /**
     * Called when the page is added to the notebook
     */
    public void onOpen() {}


    /**
     * Called when the page is removed from the notebook
     */
    public void onClose() {}

    /**
     * Called every time the page becomes the active one on the notebook
     */
    public void onShow() {}


    /**
     * Called every time the page was the active one and loses that state
     */
    public void onHide() {}


    /**
     * The page issued it's main window is activated (ie. non virtual keyboard)
     */
    public void onActivate() {}

    /**
     * The page issued it's main window is deactivated (ie. virtual keyboard shown)
     */
    public void onDeactivate() {}

    /**
     * Called if reload interval is set and page is loaded.
     */
    public void requestData() {}


    /**
     * Millis between automatic updates of the page (ie. requestData).
     *
     * @return Milliseconds; zero or less disables the update thread
     */
    public int getThreadMillis() {
        // The default of 0 keeps internalOpen from starting a TPCEDPThread; a positive value
        // starts one with that interval.
        return 0;
    }


    /**
     * Called when the virtual keyboard starts editing a component
     * @param c The component that started editing
     */
    public void onEnterEdit(TPComponent c) {}

    /**
     * Called by virtualkeyboard when edit trasaction exited. Events change was commited
     * @param c
     */

    public void onExitEdit(TPComponent c) {}

    /**
     * Called by virtualkeyboard when edit trasaction is going to exit. Changes are disregarded
     * @param c
     */

    public void onCancelEdit(TPComponent c) {}

    /**
     * Called every time a component gets the focus.
     * @param c Component with the focus
     */
     public void onSelectComponet(Component c) {}

     /**
      * Called when we're connected to CEDP
      */
     public void onCEDPConnection()
     {
         getLogger().fine("AbstractPage.onCEDPConnection for page " + getClass().getName());
     }

     /**
      * Called when we're disconnected from CEDP
      */
    public void onCEDPDisconnection()
    {
        getLogger().fine("AbstractPage.onCEDPDisconnection for page " + getClass().getName());
    }


    /**
    * Called when the close button is pressed in the title bar
    * @return
    */
    public boolean onCloseButton()
    {
        // internalCloseButton returns this result unchanged.
        return true;
    }


    //  -------------------------------------------------------------------------------------------------------------
    //  Menu commands
    //  -------------------------------------------------------------------------------------------------------------

    /**
    * Create a popup menu and set default action listener.
    *
    * @param nameBundle
    * @param listener
    * @param items
    * @return
    */
    public TPJPopupMenu createPopup(String nameBundle, TPButtonListener listener, String[] items)
    {
        TPJPopupMenu popup = new TPJPopupMenu(nameBundle, listener);
        for(int i=0; i < items.length; i++)
        {
            popup.addItem(items[i]);
        }
        return popup;
    }


    public void setXmlFile(TPXMLFile xmlFile) {
        this.xmlFile = xmlFile;
    }

    public TPXMLFile getXmlFile() {
        return xmlFile;
    }

    public void setParams(NodeList params) {
        this.params = params;
    }

    public NodeList getParams() {
        return params;
    }


     /**
      * These overloads are final and empty, so subclasses cannot hook them; put page logic in the
      * no-argument onOpen and onShow.
      */
     public final void onOpen(Object openParam) {}

     public final void onShow(Object showParam) {}

     public final void onBottomMenu(int nSoftkey, int nID, int eventType) {}

     public final Vector enumComponents(Container page, Component startComp, int searchType) {return null;}

     /**
      * Called when we're connected to CEDP.
      * @param session
      */
     public final void onCEDPConnection(int session){}

     /**
      * Called when we're disconnected from CEDP
      * @param session
      */
     public final void onCEDPDisconnection(int session){}

     //Gestione menu
     MenuData menuData  = null;
     protected void setMenuData(MenuData newMenuData)
     {
         // The previous menu data, if any, is told about the switch and receives both the old and
         // new values; the first assignment notifies nobody. Setting the current object again
         // reports it as both old and new.
         MenuData oldMenuData  = menuData;
         menuData = newMenuData;
         if(oldMenuData!=null) {
             oldMenuData.change(oldMenuData, newMenuData);
         }
     }
     public MenuData getMenuData()
     {
         return menuData;
     }

      //    Default menu data, set when the page is created
      protected MenuData defaultMenuData = new MenuData();



      @Override
      public void backlightChanged(boolean isMonitorOn) {
          getLogger().fine("Current monitor status: " + isMonitorOn);
      }


      /**
       * Called before call of user disconnection, checks if it is possible to log out or not.
       * @param isAutoLogout Indicates whether it was an automatic logout or if it was a logo out from the logout button
       * @return TRUE if you can logout
       */
      public boolean canLogout(boolean isAutoLogout) {
          return true;
      }


      /**
       * Called after call of user disconnection, can do some cleanup
       * @param isAutoLogout Indicates if it was an automatic logout or if it was a logo out from the logout button
       */
      public void onLogout(boolean isAutoLogout) {
      }

}
