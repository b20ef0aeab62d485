package com.fenretro.pages.commondialog;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.TPJFormattedTextField;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPUsbHandler;
import com.fenretro.lib.util.TPUsbListener;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;

/**
 * Pagina che richiede all'utente di inserire un nome di file.
 * 
 * I campi della pagina sono:
 * il device
 * il percorso
 * il nome file
 * l'estensione file
 * e, se impostato, il modello.
 * 
 * proprieta' della pagina : automaticEdit
 * 
 *  public Boolean isAutomaticEdit()
 *  public void setAutomaticEdit(Boolean);
 *  
 *  serve per dire se la pagina si chiude automaticamente quando
 *  termina l'edit di uno dei campi (gestito in onExitEdit() e onCancelEdit()).
 */
public class PageInputFileName extends AbstractTPDialog implements TPUsbListener {

    
    // --------------------------------------------------------------------------------------------
    // dati dinamici
    
    private Boolean automaticEdit = false;

    /**
     * Set only by filter(), and only when the filter matched at least one device.
     */
    private Boolean isFiltered = false;
    private Vector<String> devicesVector;
    private String[] deviceFilter;

    
    private static final String ID_BROWSE = "DEFAULT_BROWSE";
    
    // --------------------------------------------------------------------------------------------
    
    /**
     * costruttore
     */
    public PageInputFileName() {
        // super() builds the OK/Cancel menu before any component of this page exists.
        super();
        
        //init delle librerie grafiche
        initComponents();
        
        // Needs deviceField, so it must come after initComponents.
        fillDevicesList();
        
        pathField.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        
        //da qui l'impostazione dei testi dipende dal language pack
        fileNameField.setField(get("NAME"));
        extField.setField(get("EXTENSION"));
        templateField.setField(get("MODEL"));
    }

    //--------------------------------------------------------------------------------
    
    public void onOpen(){
        // registrazione per gli eventi usb
        TPUsbHandler.addUsbListener(this);
        
        // Reloaded on every open because devices can change while the page is closed, and no USB
        // listener is registered then.
        fillDevicesList();
    }
    
    public void onClose(){
        // Paired with onOpen, so USB events reach only an open page.
        TPUsbHandler.removeUsbListener(this);
    }
    
    private void fillDevicesList() {
        String sel;

        Controller co = MainCEDPHandler.getSystemConnection();

        // After setDeviceFilter has matched at least once, every refresh rebuilds the list from
        // the filter.
        if (!isFiltered) {
            devicesVector = CEDPUtilities.getDevicesList(co, 16);
        } else {
            filter();
        }

        // The selection is read before the values are replaced so it can be restored.
        sel = deviceField.getSelectedItem();

        // An empty or null list leaves the combo with its previous values.
        if ((devicesVector != null) && (devicesVector.size() != 0)) {
            //si setta il vettore della lista dei devices
            deviceField.setValues(devicesVector);
        
        }
        if ((sel != null) && (!sel.isEmpty())) {       
            // The old device is restored only if it is still in the new list, so a device that was
            // just unplugged is not reselected.
            if ((devicesVector != null) && devicesVector.contains(sel)) {
                deviceField.setSelectedItem(sel);
            }
        }
    }
    
     /**
     * setta i valori iniziali da attribuire a tutti i campi
     * 
     * @param fileName il nome del file
     * @param path il percorso del file
     * @param device stringa di device
     * @param ext estensione
     */
    public void setInitialValues( String  fileName, String path, String device, String  ext ) {
        setFileName(fileName);
        setPathName(path);
        setDeviceName(device);
        setExtensionValue(ext);
    }

    /* setta i valori iniziali da attribuire a tutti i campi
     * usando il parametro AbstractTPFile dal quale si
     * estraggono le informazioni di path, nome e device.
     * 
     * @param file : AbstractTPFile del file
     */
    public void setInitialValues( AbstractTPFile file ) {
        // The converted path must contain a backslash, or substring throws
        // StringIndexOutOfBoundsException. The device is everything before the first backslash and
        // the directory is the rest, starting with it: "UD:\dir\" gives device "UD:" and dir
        // "\dir\".
        String path = TPCEDPFile.convertPath(file.getPath());

        String device = path.substring(0, path.indexOf("\\", 0));
        String dir = path.substring(path.indexOf("\\", 0));

        setInitialValues(file.getNameNoExtension(), dir, device, file.getExtension());
    }
    
 
    
    /**
     * setta i valori iniziali usando la stringa fileName formata da device:path\nome.ext.
     * @param fileName = la stringa formata da device:path\nome.ext
     */
    public void setInitialValues( String fileName){
        
        String device = "";
        String path = "";
        String file = "";
        String ext = "";
        
        fileName = TPCEDPFile.convertPath(fileName);
        
        int devIndex, extIndex;
        
        // The device keeps its colon. With no colon, devIndex is -1, so the path below starts at
        // index 0.
        if((devIndex = fileName.indexOf(':')) != -1){
            device = fileName.substring(0,devIndex+1);
        }            
        // The extension starts at the first dot after the last backslash and keeps the dot.
        // "UD:\dir\prog.pdl" gives device "UD:", path "\dir\", file "prog" and ext ".pdl";
        // "UD:\dir\prog" gives ext "".
        if((extIndex = fileName.indexOf('.', fileName.lastIndexOf('\\')+1)) != -1){          
            // The path runs from just after the colon up to and including the last backslash.
            path = fileName.substring(devIndex+1, fileName.lastIndexOf('\\')+1);       
            file = fileName.substring(fileName.lastIndexOf('\\')+1,extIndex);
            ext = fileName.substring(extIndex);
        }else{
            path = fileName.substring(devIndex+1, fileName.lastIndexOf('\\')+1);       
            file = fileName.substring(fileName.lastIndexOf('\\')+1);  
        }
        setInitialValues(file,path,device,ext);
    }
    
   
    
    /**
	 * apre il dialog di selezione di una directory esistente e ne imposta il percorso
	 *@param e
	 *
	 */
    private void pathFieldActionPerformed(ActionEvent e) {
        Controller co = MainCEDPHandler.getSystemConnection();

        
        // The chooser starts at device + "\" + the path text. Its device menu is disabled, so only
        // the directory can change.
        final PageLoadFile plf = new PageLoadFile(deviceField.getText() + "\\" + pathField.getText(), co, true);

        plf.setDeviceMenuEnabled(false);

        showDialog(plf, get("TITLE_DIRECTORY"), new PageFrameListener () {
              public void onFrameOpen (PageFrame frame ) {}
              public void onFrameClosed(PageFrame frame ) {
                  // The path is taken only when something was selected and the exit code is
                  // anything other than cancel. It comes from getSelectedPath, not from the
                  // selected files.
                  if ((plf.getSelectedFiles().size() > 0) && ((plf.getExitCode()) != AbstractTPDialog.ID_EXIT_CANCEL)) {
                      setPathName(plf.getSelectedPath());                  
                  } 
              }
        }); 
    }
    

    /**
     * restituisce il nome del file
     * 
     * @return nome del file
     *
     */
    public String getFileName() {
        return fileNameField.getText();
    }

    /**
     * setta il nome del file
     *
     *@param fileName nome del file
     *
     */
    public void setFileName(String fileName) {
        fileNameField.setText(fileName);
    }


    /**
     * restituisce stringa del path in formato standard cedp
     * 
     * @return path standard cedp
     *
     */
    public String getPathName() {
        // The text is written back through setPathName first, so the field itself is normalized by
        // convertPath before it is read.
        setPathName(pathField.getText());
        
        // The result always starts with a backslash, added if missing: "dir\" gives "\dir\",
        // "\dir\" is unchanged, and an empty field gives "\".
        if ((!pathField.getText().isEmpty()) && (pathField.getText().charAt(0) == '\\')) {    
            return pathField.getText();
        }

        return "\\" + pathField.getText();
    }

    /**
     * imposta la stringa nel campo del path
     * 
     * 
     *@param pathName path name da inserire in forma cedp
     *
     */
    public void setPathName(String pathName) {
        pathField.setText(TPCEDPFile.convertPath(pathName));
    }
 
    /** 
     * restituisce il nome del device visibile nella combo.
     * @return stringa contenente il nome del device
     */
    public String getDeviceName() {
        return deviceField.getText();
    }

    /**
     * setta il device
     * 
     *@param deviceName stringa riferenza al device
     *
     */
    public void setDeviceName(String deviceName) {
        deviceField.setText(deviceName);
    }

    /**
     * ritorna il campo, preceduto dal punto se mancante
     * @return il campo dell'estensione
     */
    public String getExtensionValue() {

        // "pdl" gives ".pdl", ".pdl" is unchanged, and an empty field stays empty.
        if (!extField.getText().isEmpty() && (extField.getText().charAt(0) != '.')) {
            return "." + extField.getText();
        }

        return extField.getText();
    }


    /**
     * setta il campo
     * @param extension extension value
     */
    public void setExtensionValue(String extension) {
        extField.setText(extension);
    }
  
    //-------------------------------------------------------------------------------
    
    /**
     * restituisce il  path name nel suo formato cedp cioè con 
     * il device davanti al percorso
     * @return path name in formato cedp
     */
    public String getPathNameWithDevice() {
        // No separator is added between device and path, so "UD:" + "\dir\" gives "UD:\dir\".
        return getDeviceName() + getPathName();
    }

 
    /**
     * restituisce il nome del file con l'estensione
     * @return nome del file con estensione
     */
    public String getFileNameWithExtension() {
        return getFileName() + getExtensionValue();
    }



    
    /**
     * setta i flag di enabled dei campi della pagina
     * 
     *@param deviceField flag enabled del device
     *@param pathField flag enabled del path
     *@param fileNameField flag enabled del fileName
     *@param extField flag enabled del extension
     *
     */
    public void setFieldsEnabled(boolean deviceField, boolean pathField, boolean fileNameField, boolean extField) {
        this.deviceField.setEnabled( deviceField);
        this.pathField.setEnabled ( pathField  );
        this.fileNameField.setEnabled( fileNameField);
        this.extField.setEnabled ( extField );
    }


    // gestore dell'uscita dall'edit di un componente
    public void onExitEdit(TPComponent comp) {

        // Changing the device clears the path, but only when the path field is enabled; a disabled
        // path is kept. This runs before the automatic OK, so that result then carries the path
        // "\".
        if( (comp == deviceField) && pathField.isEnabled() ) {
            //pulisce il campo path quando viene cambiato il dispositivo
            setPathName( "" );
        }

        // With automaticEdit on, leaving any of the four fields confirms the page, still subject
        // to the blank-name check in onButtonEvent. automaticEdit is unboxed here, so it must not
        // be set to null.
        if ((comp == fileNameField) || (comp == extField) ||(comp == deviceField) || (comp == pathField)) {
            //controllo di comportamento della pagina
            if (automaticEdit) {
                // premo il bottone ok , chiudo con EXIT_OK la pagina
                TPButtonEvent e = new TPButtonEvent(this, 1001, ID_OK, 3);
                onButtonEvent(e);
            }
        }
    }

    public void onCancelEdit(TPComponent comp) {

        // With automaticEdit on, cancelling the edit of any of the four fields closes the page
        // with ID_EXIT_CANCEL.
        if ((comp == fileNameField) || (comp == extField) ||(comp == deviceField) || (comp == pathField)) {
            //controllo di comportamento della pagina
            if (automaticEdit) {
                // premo il bottone cancel , chiudo con EXIT_CANCEL la pagina
                TPButtonEvent e = new TPButtonEvent(this, 1001, ID_CANCEL, 3);
                onButtonEvent(e);
            }
        }
    }

    public void onSelectComponet(Component comp) {
        super.onSelectComponet(comp);
    }
    
//----------------------------------------------------------------------------------------------------------
    //proprieta' della pagina
    
    
    
    //automatic Edit
    
    /**
     * ritorna il valore di automatic editing 
     * 
     * @return automatic  editing flag 
     *
     */
    public Boolean isAutomaticEdit() {
        return automaticEdit;
    }

    
    
    /**
     * setta il valore di abilitazione 
     * 
     *@param automaticEdit automatic editing value
     *
     */
    public void setAutomaticEdit(Boolean automaticEdit) {
        this.automaticEdit = automaticEdit;
    }
  

//--------------------------------------------------------------------------------------------------
    /**
     * restituisce in formato cedp il file completo cioè con 
     * il device e il percorso davanti al nome
     * @return nome completo in formato cedp
     */
    public String getFullPathName() {
        // For example, "UD:" + "\dir\" + "prog" + ".pdl" gives "UD:\dir\prog.pdl".
        return getDeviceName() + getPathName() + getFileName() + getExtensionValue();
    }

//-----------------------------------------------------------------------------------------------------
    //serie di metodi per la gestione filtrata dei device referenziati nelle combo
    /** 
	 * indica che e' stato inserito un dispositivo usb
	 * @param device 
	 *
	 */
    public void usbPlugged(int device) {
        fillDevicesList();
    }
    
    /** 
	 * indica che e' stato rimosso un dispositivo usb.
	 *@param device
	 *
	 */
    public void usbUnPlugged(int device) {
        fillDevicesList();
    }
    
    /**
     * setta i nomi dei dispositivi che vanno conservati in 
     * lista escludendo gli altri. 
     * 
     *@param filter array di stringhe contenente i nomi dei dispositivi
     *
     */
    public void setDeviceFilter(String[] filter) {
        
        // The filter must not be null. The combo is not refreshed here; it shows the filtered list
        // only from the next fillDevicesList, for example at onOpen or on a USB event.
        deviceFilter = filter;
        filter();

    }

    private void filter() {
        int x, y;
        Controller co = MainCEDPHandler.getSystemConnection();
        Vector<String> values = CEDPUtilities.getDevicesList(co, 16);

        // Does nothing while devicesVector is null.
        if (devicesVector != null) {
            devicesVector.clear();

            // Kept entries follow the controller's list order, not the filter order. A name
            // repeated in the filter is added once per repeat.
            for (x = 0; x < values.size(); x++) {
                for (y = 0; y < deviceFilter.length; y++) {
                    if (values.get(x).equals(deviceFilter[y])) {
                        devicesVector.add(values.get(x));
                    }
                }
            }
            // With no match the vector stays empty and isFiltered keeps its previous value. If
            // that value is false, the next refresh reloads the full list.
            if (devicesVector.size() != 0) {
                isFiltered = true;
            }
        }

    }
/**
 * seleziona automaticamente il device, scegliendo il primo della lista
 * che compare nell'array delle preferenze.
 * 
 *@param order array di stringhe contenente i nomi dei device ordinati con le priorità
 *
 */
public void setPreferredDeviceSelectionOrder(String[] order){
			
            // The combo order decides, not the array order. Values [A, B] with order [B, A] select
            // A. With no match the selection is unchanged.
            boolean found = false;

            Vector<String> values = deviceField.getValues();

            for(int x = 0 ; x < values.size() && !found; x++){
                for(int y = 0; y < order.length; y++){
                    if(values.get(x).equals(order[y])){
                        deviceField.setSelectedIndex(x);
                        found = true;
                        // Only the inner loop ends here; found stops the outer one.
                        break;
                    }
                }
            }
	}
    
// --------------------------------------------------------------------------------------------
    
    
    private JLabel lblDevice;
    private JLabel lblDir;
    private JLabel lblName;
    private JLabel lblExt;
    private TPJFormattedTextField extField;
    private TPComboBox deviceField;
    private TPComboButton pathField;
    private TPJFormattedTextField fileNameField;
    private JLabel lblTemplate;
    private TPComboBox templateField;

    private void initComponents() {
        extField = new TPJFormattedTextField();

        lblDevice = new JLabel();
        lblDir = new JLabel();
        lblName = new JLabel();
        fileNameField = new TPJFormattedTextField();
        lblExt = new JLabel();

        deviceField = new TPComboBox();

        pathField = new TPComboButton();
        
        lblTemplate = new JLabel();
        templateField = new TPComboBox();
        
        lblDevice.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblDevice.setFont(lblDevice.getFont().deriveFont(lblDevice.getFont().getSize() + 6.0F));

        lblDir.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblDir.setFont(lblDir.getFont().deriveFont(lblDir.getFont().getSize() + 6.0F));

        lblName.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblName.setFont(lblName.getFont().deriveFont(lblName.getFont().getSize() + 6.0F));

        fileNameField.setRequestFocus(true);

        lblExt.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

        lblExt.setFont(lblExt.getFont().deriveFont(lblExt.getFont().getSize() + 6.0F));

        pathField.addListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                pathFieldActionPerformed(e);
            }
        });

        lblTemplate.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblTemplate.setFont(lblTemplate.getFont().deriveFont(lblTemplate.getFont().getSize() + 6.0F));
        // The template row stays hidden until setTemplates.
        lblTemplate.setVisible(false);
        templateField.setVisible(false);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGap(26, 26, 26).addGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addComponent(lblDevice, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(deviceField, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(lblDir,
                GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(pathField, GroupLayout.PREFERRED_SIZE, 458, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(lblName, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, 458, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(lblExt,
                GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(extField, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)).addGroup(layout.createSequentialGroup().addComponent(lblTemplate, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE).addGap(20, 20, 20).addComponent(templateField, GroupLayout.PREFERRED_SIZE, 458, GroupLayout.PREFERRED_SIZE)))));
        layout.setVerticalGroup(
                layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGap(64, 64, 64).addGroup(layout.createParallelGroup().addComponent(lblDevice, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(deviceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(30, 30, 30).addGroup(layout.createParallelGroup().addComponent(lblDir,
                GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(pathField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).addGap(30, 30, 30).addGroup(layout.createParallelGroup().addComponent(lblName, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(fileNameField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).addGap(30, 30, 30).addGroup(layout.createParallelGroup().addComponent(lblExt,
                GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(extField, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)).addGap(30, 30, 30).addGroup(layout.createParallelGroup().addComponent(lblTemplate, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addComponent(templateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))));

        // Texts are set last, once every label exists.
        initComponentsI18n();//language pack
    }

    /**
     * Can be called again to reload the labels from the language pack.
     */
    public void initComponentsI18n() {
    	ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageInputFileName");
        lblDevice.setText(TPResourceBundle.get(bundle, "DEVICE"));
        lblDir.setText(TPResourceBundle.get(bundle, "DIRECTORY"));
        lblName.setText(TPResourceBundle.get(bundle, "NAME"));
        lblExt.setText(TPResourceBundle.get(bundle, "EXTENSION"));
        lblTemplate.setText(TPResourceBundle.get(bundle, "MODEL"));
    }

    
    public void setTemplates( Vector<String> models) {
        // Also makes the template row visible.
        templateField.setValues(models);
        templateField.setVisible(true);
        lblTemplate.setVisible(true);
    }

    public String getSelectedTemplate() {
        // Meaningful only after setTemplates; before that this class has put no values in the
        // combo.
        return templateField.getSelectedItem();
    }

    @Override
    public void onButtonEvent(TPButtonEvent e) {
        String ac = e.getActionCommand();

        if ((e.getEventType() == 3) || (e.getEventType() == 4)) {

            // OK with an empty or blank name shows an error and returns, so the page stays open
            // and exitCode is unchanged. This also stops the automatic OK from onExitEdit and the
            // table-click OK. Matching here is case-sensitive, unlike the base class.
            if (ac.equals(ID_OK) && fileNameField.getText().trim().isEmpty()) {
                showMessage(get("ERR_FILENAME_MISSING"), 4);
                return;
            }

            // Close commands go to the base class first. DEFAULT_BROWSE matches none of its IDs,
            // so the page stays open while the browse dialog runs.
            super.onButtonEvent(e);
            if (ac.equals(ID_BROWSE)) {
                getLogger().fine("DEFAULT_BROWSE");
                doBrowse();
            }
        }
    }

    private void doBrowse() {
    	 Controller co = MainCEDPHandler.getSystemConnection();
         final PageLoadFile plf = new PageLoadFile( getPathNameWithDevice(), co);

         plf.setFileTableMultipleSelection(false);
         // The raw extension text is used: ".pdl" gives "*.pdl", "pdl" gives "*pdl", and an empty
         // field gives "*".
         plf.setFilter("*" + extField.getText());
         plf.setProgramFilter(0);
         plf.setDeviceMenuEnabled(false);
         
         this.showDialog( plf, 
              new PageFrameListener (){
                
                  public void onFrameOpen (PageFrame frame ) {}
                
                  public void onFrameClosed(PageFrame frame ) {
                      
                      // Any exit other than OK does nothing. With OK, only the first selected
                      // entry is used.
                      if( plf.getExitCode() == AbstractTPDialog.ID_EXIT_OK  ) {
                          if (plf.getSelectedFiles().size() > 0) {
                              AbstractTPFile file = plf.getSelectedFiles().elementAt(0);
                              // A directory or the back entry is rejected with a message, and the
                              // page fields are left as they were.
                              if (!file.isBackDirectory() && !file.isDirectory()) {                                  
                                  setFileName(file.getFullPathName());
                                  // Refills device, path, name and extension from the chosen file.
                                  setInitialValues( file );
                              }
                              else{
                                  showMessage(get("DEFAULT_SELECT_FILE"), 3);
                              }
                          }
                          else{
                            showMessage(get("DEFAULT_SELECT_FILE"), 3);  
                          }
                      }
                  }
              });
    }
    
     /**
	 * abilita il comando di browse sul menu dati.
	 *
	 *
	 */
	public void setBrowseMenuEnabled(){
		// Slot 0 lies outside slots 5 to 7, which the base menu uses.
		defaultMenuData.setCommand (0,ID_BROWSE ,this);
	}
}
