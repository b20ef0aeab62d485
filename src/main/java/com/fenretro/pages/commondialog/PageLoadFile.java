package com.fenretro.pages.commondialog;

import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJMenu;
import com.fenretro.lib.components.popupmenu.TPJMenuItem;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPFileTable;
import com.fenretro.lib.components.tables.TPFileTableListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.FileMergeItem;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Dialog page used to load or save files, i.e. it allow you to choose where to save a program file or to select a program to load
 */
public class PageLoadFile extends AbstractTPDialog implements TPButtonListener, TPTableListener, TPFileTableListener {
    private static final String NAME_BUNDLE = "PageLoadFile";
    private static final String ID_VIEW = "VIEW";
    private static final String ID_VIEW_MODE = "MODE";
    private static final String ID_ACT_VIEW_MODE_BIG_ICONS = "MODE_BIG_ICONS";
    private static final String ID_ACT_VIEW_MODE_DETAILS = "MODE_DETAILS";
    private static final String ID_DEVICE = "DEFAULT_CHANGE_DEVICE";
    private static final String ID_DISK = "DEFAULT_DISK";

    private TPJPopupMenu menuView = null;
    private TPJPopupMenu menuDevice = null;
    public String filter = "*";
    public int programFilter = 0;
    Controller co;

    /**
     * path iniziale del file system mostrato
     */
    private String strRoot = null;
    /**
     * nome del device corrente, es. "UD:/"
     */
    private String strDevice;
    private boolean showDirectoryOnly = false;

    private JScrollPane scrollPane1;
    private TPFileTable fileTable;
    private JLabel pageHeader;


    public PageLoadFile(String strRoot, Controller co) {
        this(strRoot, co, false);
    }

    /**
     * Creates a new PageLoadFile.
     * @param strRoot il path iniziale del file system che si vuole mostrare.
     * /RB/DEV/folder/
     * @param co controller di connessione
     * @param showDirectoryOnly mostra solo le directory
     */
    public PageLoadFile(String strRoot, Controller co, boolean showDirectoryOnly) {
        initComponents();
        initSoftkeys();
        // A trailing "/" is added when missing, e.g. "/RB/UD/fold" becomes "/RB/UD/fold/". A null
        // root throws here.
        if (strRoot.endsWith("/"))
            this.strRoot = strRoot;
        else
            this.strRoot = strRoot + "/";
        this.co = co;
        // View mode 1 is big icons and 2 is details. The page opens in details view.
        fileTable.setViewMode(2);
        this.showDirectoryOnly = showDirectoryOnly;
        fileTable.setShowDirectoryOnly(showDirectoryOnly);

        fileTable.setFillsViewportHeight(true);
    }

    private void initSoftkeys() {
        defaultMenuData.setBundle(NAME_BUNDLE);

        //View
        defaultMenuData.setCommand(5, ID_VIEW, this);

        // When the View popup is about to show, setCheckView runs so its check marks match the
        // table's current view mode.
        menuView = new TPJPopupMenu(NAME_BUNDLE, this);
        menuView.addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                setCheckView();
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });

        TPJMenu viewMode = menuView.addMenu(ID_VIEW_MODE);
        viewMode.addItem(ID_ACT_VIEW_MODE_BIG_ICONS);
        viewMode.addItem(ID_ACT_VIEW_MODE_DETAILS);

        // The View menu goes on softkey 5 and the device menu on softkey 0. setDeviceMenuEnabled
        // toggles slot 0.
        defaultMenuData.setMenu(5, menuView, false);

        //Dispositivi - Device
        defaultMenuData.setCommand(0, ID_DISK, this);
        menuDevice = new TPJPopupMenu(NAME_BUNDLE, this);
        TPJMenu deviceList = menuDevice.addMenu(ID_DEVICE);
        createDeviceMenu(deviceList);
        defaultMenuData.setMenu(0, menuDevice, false);

    }

    @Override
    public void onButtonEvent(final TPButtonEvent e) {
        // The default dialog handling always runs first. The view and device commands below are
        // handled after it.
        super.onButtonEvent(e);
        if (e.getEventType() == 3 || e.getEventType() == 4) {
            String ac = e.getActionCommand();
            getLogger().fine("Softkey pressed: " + ac);

            if (ac.equals(ID_ACT_VIEW_MODE_BIG_ICONS)) {
                setViewBigIcons();
            } else if (ac.equals(ID_ACT_VIEW_MODE_DETAILS)) {
                setViewDetailsIcons();
            }
            else if (e.getSource() instanceof TPJMenuItem) {
                TPJMenuItem item = (TPJMenuItem) e.getSource();
                String actionCommand = item.getActionCommand();

                if (actionCommand.equalsIgnoreCase("onDevice")) {
                    getLogger().fine("onDevice");
                    // The menu item text is the device name. A "/" is appended, and browsing
                    // restarts at the device's top with an empty path.
                    onDevice(item.getText() + "/", "");
                }
            }
        }
    }


    private void initComponents() {
        scrollPane1 = new JScrollPane();
        fileTable = new TPFileTable();
        pageHeader = new JLabel();

        setLayout(new BorderLayout());

        scrollPane1.setViewportView(fileTable);
        add(scrollPane1, BorderLayout.CENTER);

        pageHeader.setText("text");
        pageHeader.setMaximumSize(new Dimension(100, 24));
        pageHeader.setMinimumSize(new Dimension(100, 24));
        pageHeader.setPreferredSize(new Dimension(95, 30));
        pageHeader.setFont(pageHeader.getFont().deriveFont(pageHeader.getFont().getSize() + 4f));

        add(pageHeader, BorderLayout.NORTH);
    }

    @Override
    public void onOpen() {
        Vector<FileMergeItem> loadFileItems = new Vector<FileMergeItem>();
        //Decido come label del disco la strDevice presa dalla radice
        strDevice = TPCEDPFile.extractDeviceName(strRoot);
        if (strDevice == null)
            strDevice = "UD:/";
        loadFileItems.add(new FileMergeItem("", strDevice, false));
        // The table is opened on the root with the current filter and the device as its single top
        // entry. Set filter before the page opens for it to apply here.
        fileTable.setInitialFolder(co, strRoot, filter, 0, loadFileItems);
    }

    @Override
    public void onShow() {
        updateHeader();
        fileTable.addFileTableListener(this);
        fileTable.addTableListener(this);
        // Softkey 6 starts enabled only when choosing directories. In file mode it waits for
        // selectionChanged.
        defaultMenuData.setEnabled(6, showDirectoryOnly);
    }

    @Override
    public void onHide() {
        // Listeners are removed on hide and re-added in onShow, so a hidden page gets no table
        // events and an onShow/onHide pair never registers them twice.
        fileTable.removeFileTableListener(this);
        fileTable.removeTableListener(this);
    }

    /**
     * Used to set up the file table for multiple selection of files
     * @param bEnable
     */
    public void setFileTableMultipleSelection(boolean bEnable) {
        if (bEnable) {
            fileTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            fileTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
    }

    /**
     * Imposta il filtro di estensione che definisce le tipologie dei file da mostrare nella dialog.
     * @param filter filtro sui nomi dei file, es. "*"
     */
    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    /**
     * Imposta il filtro sul tipo di file programma.
     * @param programFilter valore del filtro
     */
    public void setProgramFilter(int programFilter) {
        this.programFilter = programFilter;
    }

    /**
     * @return the selected files.
     */
    public Vector<AbstractTPFile> getSelectedFiles() {
        return fileTable.getSelectedFiles();
    }

    /**
     * Using this method you can obtain the selected path
     * @return tipicaly "/xxx/yyy/"
     */
    public String getSelectedPath() {
        return TPCEDPFile.convertPath(fileTable.getWorkingPath());
    }

    /**
     * update the page header according the current folder.
     */
    public void updateHeader() {
        pageHeader.setText(TPCEDPFile.convertPath(strDevice + fileTable.getWorkingPath()));
    }

    @Override
    public void selectionChanged(TPTable source, int newRow, int newCol) {

        // A selected directory disables softkey 6 unless only directories are wanted. An empty
        // selection leaves it enabled.
        boolean enableOK = true;
        Vector<AbstractTPFile> selFiles = fileTable.getSelectedFiles();
        for (AbstractTPFile f : selFiles) {
            if (f.isDirectory() && (!showDirectoryOnly)) {
                enableOK = false;
                break;
            }
        }
        defaultMenuData.setEnabled(6, enableOK);
    }

    @Override
    public void folderChanged(TPFileTable source) {
        // Each new folder is shown from the top.
        scrollPane1.getVerticalScrollBar().setValue(0);
        String path = TPCEDPFile.convertPath(strDevice + fileTable.getWorkingPath());
        // The user connection's working directory follows the browsed folder, as device name plus
        // working path.
        MainCEDPHandler.getUserConnection().setCWD(new EDPstr(path), new MessageParameters());
        updateHeader();

    }

    /**
     * Visualizzazione della finestra di dialogo in modalita' icone grandi
     */
    public void setViewBigIcons() {
        fileTable.setViewMode(1);
        fileTable.refresh();

    }

    /**
     * Visualizzazione della finestra di dialogo in modalita' dettagli
     */
    public void setViewDetailsIcons() {
        fileTable.setViewMode(2);
        fileTable.refresh();
    }

    /**
     * Resetta le spunte nel menu' di View per indicare la vista effettiva della FileTable
     */
    private void setCheckView() {
        menuView.setCheck(ID_ACT_VIEW_MODE_BIG_ICONS, fileTable.getViewMode() == 1);
        menuView.setCheck(ID_ACT_VIEW_MODE_DETAILS, fileTable.getViewMode() == 2);
    }

    /**
     * Ritorna il JMenu per la sezione Device.
     * @param menu JMenu configurato a secondo del sistema.
     */
    private TPJMenu createDeviceMenu(TPJMenu menu) {
        // Device list from the user connection. If it is null or empty, a single disabled "not
        // logged in" entry is shown instead.
        Vector devices = CEDPUtilities.getDevicesList(MainCEDPHandler.getUserConnection(), 16);

        int i;

        if (devices != null) {
            // cancello tutti gli items
            menu.removeAll();

            for (i = 0; i < devices.size(); i++) {
                String device = (String) devices.elementAt(i);
                if (device != null) {
                    TPJMenuItem item = menu.addItem(device, false);
                    item.setActionCommand("onDevice");
                }
            }
        }
        if (menu.getItemCount() == 0) {
            TPJMenuItem item = menu.addItem(get("DEFAULT_USER_NOT_LOGGED_IN"), false);
            item.setEnabled(false);
            menu.add(item);
        }
        return menu;
    }

    /**
     * In this phase System connection is required
     * @param device such as "/Mxxx/"
     * @param path such as "/fold1/fold2/"
     */
    private void onDevice(String device, String path) {
        // From here on, browsing uses the system connection and replaces the connection given to
        // the constructor.
        co = MainCEDPHandler.getSystemConnection();
        Vector<FileMergeItem> deviceFileItems = new Vector<FileMergeItem>();
        deviceFileItems.add(new FileMergeItem("", device, false));
        fileTable.setInitialFolder(co, path, filter, 0, deviceFileItems);
        // Set before updateHeader so the header shows the new device.
        strDevice = device;
        updateHeader();
    }

    /**
     * setting the device menu enabled/disabled
     * @param enable
     */
    public void setDeviceMenuEnabled(boolean enable) {
        defaultMenuData.setEnabled(0, enable);
    }
}
