package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.vp2.VP2Constants;
import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION",
        justification = "lower case name required as instatantiated by reflection")
public class vp2msgbar extends VP2Component implements VP2Constants {
    
    public static final String VP2_COMPONENT_VERSION = "2.2";
    private int message_handle;
    /**
     * message_int_def is a compile-time constant, so using it before its declaration is legal and
     * yields "?". The same applies to show_int_def.
     */
    private String message_int = message_int_def;
    private static final String message_int_def = "?";
    private int show_handle;
    private boolean show_int = show_int_def;
    private static final boolean show_int_def = false;
    private int buttons_int = 1;
    /**
     * Instance initializers run in order, so this starts at 1.
     */
    private int buttons_gui = buttons_int;
    private int mode_gui = 1;
    private int severity_int = 16384;
    private int severity_gui = severity_int;
    
    public vp2msgbar() {
    }
    
    /**
     * Draws nothing; the bar is shown by the pane.
     */
    @Override
    public void VP2Paint(VP2Graphics g) {
        return;
    }
    
    /**
     * Indicate that the component is accessible from user
     *
     * @return always true
     */
    @Override
    public boolean VP2IsUserAccessibleComp() {
        return true;
    }
    
    /**
     * Draws nothing in the unadorned state.
     */
    @Override
    public void VP2PaintUnadorned(VP2Graphics g) {
        return;
    }
    
    /**
     * Registra le properties del componente e ne memorizza gli handle.
     */
    @Override
    public void VP2RegisterProperties() {
        message_handle = VP2RegisterProperty("message");
        show_handle = VP2RegisterProperty("show");
    }
    
    /**
     * Chiamata ogni volta che arriva un nuovo dato per questo componente.
     */
    @Override
    public void VP2NewData(boolean first_time) {
        message_int = VP2GetStringValue(message_handle, message_int);
        show_int = VP2GetBoolValue(show_handle, show_int);
        
        //*** Set Buttons
        if (VP2IsFormAttributeSet(262144)) {
            buttons_gui = 0;
        } else {
            buttons_gui = VP2GetFormAttribute(7356415);
            if (buttons_gui == 0) {
                buttons_gui = buttons_int;
            }
        }
        
        // Maps the button set to a mode: 1 gives 1, 3 gives 2, 12 gives 3, 14 gives 5, and 304
        // gives 4. Any other value, including the forced 0, gives 6.
        switch (buttons_gui) {
            case 1:
                mode_gui = 1;
                break;
            case 3:
                mode_gui = 2;
                break;
            case 12:
                mode_gui = 3;
                break;
            case 14:
                mode_gui = 5;
                break;
            case 304:
                mode_gui = 4;
                break;
            default:
                mode_gui = 6;
                break;
        }
        
        //*** Set Severity
        severity_gui = VP2GetFormAttribute(114688);
        if (severity_gui == 0) {
            severity_gui = severity_int;
        }
        
        //*** Show or Hide bar
        if (show_int) {
            awtPane.VP2AddMessageBar(this);
            awtPane.VP2ShowMessageBar();
        } else {
            awtPane.VP2HideMessageBar();
            awtPane.VP2RemoveMessageBar(this);
        }
    }
    
    public String VP2GetMessage() {
        return message_int;
    }
    
    public int VP2GetSeverity() {
        return severity_gui;
    }
    
    public int VP2GetMode() {
        return mode_gui;
    }
    
    public int VP2GetButtons() {
        return buttons_gui;
    }
    
    /**
     * Stores the value and sends it back through the show field. It does not show or hide the bar
     * itself.
     */
    public void VP2UpdateShow(boolean val) {
        show_int = val;
        VP2UpdateField(show_handle, new EDPboo(show_int));
    }
    
    /**
     * Gets the value of the show icon.
     *
     * @return value of the show icon
     */
    public boolean VP2GetShowIcon() {
        return VP2IsFormAttributeSet(131072);
    }
    
    public static String VP2GetVersion() {
        return VP2_COMPONENT_VERSION;
    }
    
    // Alcuni componenti possono non farsi vedere da VPRESS
    @Override
    public boolean VP2IsChoosable() {
        return false;
    }
    
    // Alcuni componenti possono non farsi mettere il focus da VPRESS
    @Override
    public boolean VP2IsFocusable() {
        return false;
    }
    
    /**
     * Inizializza tutti i campi del componente.
     */
    @Override
    public void VP2Init() {
        super.VP2Init();
        message_handle = 0;
        message_int = message_int_def;
        show_handle = 0;
        show_int = show_int_def;
        buttons_int = 1;
        buttons_gui = buttons_int;
        mode_gui = 1;
        // After init, the fallback severity is 16384, as set at construction.
        severity_int = 16384;
        severity_gui = severity_int;
    }
}
