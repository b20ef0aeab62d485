package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.CEDPTeStore;
import com.fenretro.lib.network.cedp.EDPPsuedoRec;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfe;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.Monitor;
import com.fenretro.lib.network.cedp.MonitorParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.CEDPScreenManager;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2InternalUpdateEvent;
import com.fenretro.lib.vp2.VP2ResetDatalinkEvent;
import com.fenretro.lib.vp2.VP2TP4GBasePage;
import com.fenretro.lib.vp2.VP2TypeRegistry;
import com.fenretro.lib.vp2.VP2UpdateFieldEvent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.text.NumberFormat;
import java.util.Vector;

/**
 * The Class vp2datalink.
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2datalink extends VP2Component implements CEDPRunnable {
    /** The data_handle. */
    private int data_handle; // Handle for data property
    /** The data_int. */
    private String data_int; // Internal value for data

    /** The link_handle. */
    private int link_handle; // Handle for link property
    /** The link_int. */
    private String link_int; // Internal value for link

    /** The idx1_handle. */
    private int idx1_handle; // Handle for idx1 property
    /** The idx1_int. */
    private int idx1_int; // Internal value for idx1

    /** The idx2_handle. */
    private int idx2_handle; // Handle for idx2 property
    /** The idx2_int. */
    private int idx2_int; // Internal value for idx2

    /** The interval_handle. */
    private int interval_handle; // Handle for interval property
    /** The interval_int. */
    private int interval_int; // Internal value for interval

    /** The enabled_handle. */
    private int enabled_handle; // Handle for enabled property
    /** The enabled_int. */
    private boolean enabled_int = enabled_int_def; // Internal value for enabled

    /** The attr_func_handle. */
    private int attr_func_handle; // function attributes handle

    /** Defaults: data = "", link = "", idx1 = 1, idx2 = 1, interval = 0, enabled = true. */

    private static final String data_int_def = ""; // The default data value
    /** The Constant link_int_def. */
    private static final String link_int_def = ""; // The link name
    /** The Constant idx1_int_def. */
    private static final int idx1_int_def = 1; // The default idx1 value.
    /** The Constant idx2_int_def. */
    private static final int idx2_int_def = 1; // The default idx2 value.
    /** The Constant interval_int_def. */
    private static final int interval_int_def = 0; // The default update interval
    /** The Constant enabled_int_def. */
    private static boolean enabled_int_def = true;

    /** The monitor id. */
    private final Object monID = new Object();
    /** The message parameter id. */
    private final Object mpID = new Object();

    /** The monitor. */
    private Monitor monitor; // The monitor object
    /** The monitor parameters. */
    private MonitorParameters monitorParams; // The parameters for setting up the monitor
    /** The message parameters. */
    private MessageParameters mp; // The parameters to pass to CEDP functions.
    /** The component thats being updated. */
    private VP2Component updateComp; // The component thats being updated (monitored)

    /** The type hash value of the component thats being updated. */
    private int typeHash; // The type hash value of the component thats being updated
    /** The te_store. */
    private CEDPTeStore te_store; // The te store that contains the te of the component thats being
    // updated

    /** The field handle to be updated. */
    private int field_handle; // The field handle to be updated
    /** The field type to be updated. */
    private int field_type; // The field type to be updated
    /** The pseudo record used to set if the handle is external. */
    private EDPPsuedoRec psuedoRec; // The psuedo record used to set if the handle is external

    private VariableEntry varEntry; // New ce variable entry the datalink link refers too

    private static final String BOOLEAN_TYPECONV_TRUE = "ON"; // String representing a true value
    /** The Constant BOOLEAN_TYPECONV_FALSE. */
    private static final String BOOLEAN_TYPECONV_FALSE = "OFF"; // String representing a false value
    /**
     * The Constant BOOLEAN_TRUE_STRINGS.
     */
    /*Strings representing a false/true value pair*/
    private static final String BOOLEAN_TRUE_STRINGS[][] = new String[][] {{"F", "T"},
        {"FALSE", "TRUE"}, {"OFF", "ON"}};

    /** The requires reset flag. */
    private boolean requiresReset = false;
    /** The update value. */
    private EDPValue updateVal = null;
    /** The monitored component is visible. */
    private boolean updateCompVisble = true;
    /** The monitored component is enabled. */
    private boolean updateCompEnabled = true;
    /** Flag for changed update state. */
    private boolean updateStateChanged = false;
    /** Flag for time to update parent. */
    private boolean updateParent = false;
    /** If /ONE-SHOT set, then need to update enabled=disable dependent on oneshot. */
    private boolean oneshot = false;
    /** If /MONITOR-NV set, then monitor if component is not visible. */
    private boolean monitorIfNotVisible = false;
    /** If /MONITOR-ND set, then monitor if component is disabled. */
    private boolean monitorIfDisabled = false;
    /** If immediate update set, then schedule a reset event directly rather than through the monitor manager. */
    private boolean immediateUpdate = false;

    /*Value of disabled for oneshot update*/
    /** The Constant disable_edp. */
    private static final EDPboo disable_edp = new EDPboo(false);

    /*The requested number of decimal places to display*/
    /** The decimal places. */
    private int decimalPlaces;
    /** The nf. */
    private NumberFormat nf = null;

    /*Default number of decimal places if ommited*/
    /** The def decimal places. */
    private static int defDecimalPlaces = 3;

    /*Parent vp2array object.*/
    /** The arrayparent. */
    private vp2array arrayparent;

    /*Parent vp2rowrecord object.*/
    /** The row rec parent. */
    private vp2rowrecord rowRecParent;

    /*Flag to indicate if component requires an update. True if a valid value has been recieved
     * from the monitored variable but not yet set to the monitored component.*/
    /**
     * The requires update.
     */
    private boolean requiresUpdate = false;

    /**
     * Instantiates a new vp2datalink.
     */
    public vp2datalink() {
        setComponent_type(2);
    }

    /**
     * Event indicates that some of the Vp2Component's properties changed.
     *
     * @param first_time the first_time
     */
    @Override
    public void VP2NewData(boolean first_time) {
        boolean oldEnabled = false;
        boolean monChanged = false;
        boolean arrayIdxBecomeValid = false;

        // Initial processing for first time through
        if (first_time) {
            // The monitor and mp use separate id objects. error and run compare the id by
            // identity, so only monitor callbacks are acted on.
            monitorParams = new MonitorParameters();
            monitorParams.m_MessageParameters.m_CallBack = this;
            monitorParams.m_MessageParameters.m_Id = monID;
            monitorParams.m_AlwaysScan = 0;

            mp = new MessageParameters();
            // mp is synchronous, so open, obtainValue, enable, disable and close return their
            // result directly.
            mp.m_Asynchronous = false;
            mp.m_CallBack = this;
            mp.m_Id = mpID;
            psuedoRec = new EDPPsuedoRec();
        }

        // Get idx1 and idx2 values
        int oldIdx1Value = idx1_int;
        idx1_int = VP2GetIntValue(idx1_handle, idx1_int);
        int oldIdx2Value = idx2_int;
        idx2_int = VP2GetIntValue(idx2_handle, idx2_int);

        // Check if null, means an index was invalid
        arrayIdxBecomeValid = updateComp == null; //If true and array not null, subsequently become valid

        // Handles the case where an array's index changes, we need to find the new update
        // component.
        if (!first_time && ((idx1_int != oldIdx1Value) || (idx2_int != oldIdx2Value))
                && (arrayparent != null)) {
            // If within a row record, let the array parent move the monitor
            if (rowRecParent != null)
                arrayparent.VP2MoveMonitor(this);

            // If updateComp is not null then remove this datalink from watch list related to the
            // component
            if (updateComp != null)
                updateComp.VP2RemoveDatalink(this);

            // Find the new component that's being monitored.
            VP2Component monitorComp = arrayparent.VP2GetMonitoredComponent(this);
            if (monitorComp != null) {
                // Use the new monitored component
                VP2SetUpdateComp(monitorComp);
            } else {
                //Null means index outside array range
                updateComp = null;
            }
        }
        // When the component just became valid, the field handle must be set up again below even
        // though the data name did not change.
        arrayIdxBecomeValid = arrayIdxBecomeValid && (updateComp != null);

        // Check for data changed
        String oldDataValue = data_int;
        data_int = VP2GetStringValue(data_handle, data_int);
        // Field names compare ignoring case, so a change of case alone keeps the current handle.
        // On the first pass nothing is set up here; VP2AddToParent does that once a monitored
        // component is found.
        if (!first_time && ((oldDataValue == null) || (oldDataValue.compareToIgnoreCase(data_int)
                != 0) || arrayIdxBecomeValid)) {
            VP2SetupFieldHandle();
            if (rowRecParent != null)
                rowRecParent.VP2MoveMonitor(this);
            monChanged = true;
        }

        // Check for link changed. An empty link means no variable entry.
        String oldLinkValue = link_int;
        link_int = VP2GetStringValue(link_handle, link_int);
        // The link also compares ignoring case. After VP2Init the old value is "", so on the first
        // pass an empty link creates no entry and any other link does.
        if ((oldLinkValue == null) || (oldLinkValue.compareToIgnoreCase(link_int) != 0)) {
            // With no variable entry, VP2StartMonitoring only closes the old monitor and opens
            // none.
            varEntry = link_int.equals("") ? null
                    : VP2TP4GBasePage.VP2GetController().createSymRefEntry(link_int);
            monChanged = true;
        }

        // Check for interval changed
        int oldIntValue = interval_int;
        interval_int = VP2GetIntValue(interval_handle, interval_int);
        // An interval left at its default of 0 never enters this branch, so the cycle and first
        // times keep the MonitorParameters defaults.
        if (interval_int != oldIntValue) {
            monitorParams.m_CycleTime = interval_int;
            // The first scan comes DATALINK_1ST_MONDELTA before the cycle time. If the interval is
            // shorter than that delta, the interval itself is used, so the value is never negative
            // for a non-negative interval.
            monitorParams.m_FirstTime = (CEDPScreenManager.DATALINK_1ST_MONDELTA > interval_int)
                    ? interval_int
                    : (interval_int - CEDPScreenManager.DATALINK_1ST_MONDELTA);
            monChanged = true;
        }

        // Check for enabled changed
        oldEnabled = enabled_int;
        enabled_int = VP2GetBoolValue(enabled_handle, enabled_int);

        // Check for function attributes changed (65536: no-update-enable attribute)
        boolean oldNoUpdateEnable = VP2IsFuncAttributeSet(65536);
        // The current attributes are passed as the fallback when the property has no new value.
        // The old no-update-enable state must be read before this call.
        VP2LocalSetFuncAttribute(VP2GetIntValue(attr_func_handle, VP2GetFuncAttribute(-1)));

        // Set boolean flags from the function attributes.
        updateParent = VP2IsFuncAttributeSet(1048576);
        oneshot = VP2IsFuncAttributeSet(2097152);
        monitorIfNotVisible = VP2IsFuncAttributeSet(4194304);
        monitorIfDisabled = VP2IsFuncAttributeSet(8388608);
        immediateUpdate = VP2IsFuncAttributeSet(131072);

        // Set the monitor attributes depending on the no-update-enable attribute.
        if (VP2IsFuncAttributeSet(65536)) {
            // The 0x40 bit from an earlier pass is cleared here, so updates are no longer enabled
            // once 65536 becomes set.
            monitorParams.m_Attributes = (monitorParams.m_Attributes & ~0x40) | 1;
            // Need to restart monitoring if the attribute became set
            if (!oldNoUpdateEnable) {
                monChanged = true;
            }
        } else {
            monitorParams.m_Attributes |= 0x41;
            // Need to restart monitoring if the attribute became unset
            if (oldNoUpdateEnable) {
                monChanged = true;
            }
        }

        // Set number of decimal places
        decimalPlaces = (VP2GetFuncAttribute(67108864) | VP2GetFuncAttribute(
                33554432) | VP2GetFuncAttribute(16777216)) >> 24;
        if (decimalPlaces == 0) {
            decimalPlaces = defDecimalPlaces;
        } else if (decimalPlaces > 0) {
            decimalPlaces--;
        }
        // This uses the default locale, so the decimal separator in real-to-string conversion
        // follows that locale.
        nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(decimalPlaces);

        // If first time then we have just done all we need to do
        if (!first_time) {
            // Restart the monitor if it changed, otherwise just enable/disable it
            if (monChanged) {
                // A changed data, link, interval or no-update-enable attribute needs a full
                // restart. A change of enabled or index alone only toggles the open monitor.
                VP2StartMonitoring();
            } else if ((enabled_int != oldEnabled) || (oldIdx1Value != idx1_int)
                    || (oldIdx2Value != idx2_int)) {
                VP2EnableMonitor();
            }
        }
    }

    /**
     * VP2GetData Method for reteriving the data property value.
     *
     * @return The data_int which is the data value
     */
    public String VP2GetData() {
        return data_int;
    }

    /**
     * VP2SetupFieldHandle This method is responsiblle for detecting that a valid update
     * field has been specified, and initialising data based on the field type.
     */
    public void VP2SetupFieldHandle() {
        // Can't do much if the component hasn't been set
        if (updateComp == null) {
            return;
        }
        // If we're an internal component
        if (updateComp.VP2IsInternalComponent()) {
            // Internal components are set through their variable entry, not by field, so both the
            // handle and the offset are marked -1.
            field_type = updateComp.associated_row_field.VP2GetFieldValue().m_Type;
            field_handle = -1;
            psuedoRec.offSet = -1;
        } else {
            // If the te_store isn't set then there's a problem
            if (te_store == null) {
                // This occurs if the component handle is not an internal comp handle and no te_file
                // has been loaded.
                VP2EventQueue.postEvent(
                        new VP2ErrorEvent(awtPane, new EDPstatus(32975692), this));
                return;
            }

            // The field is looked up by the data name in the type of the monitored component.
            field_handle = te_store.index(typeHash, data_int);

            // If field handle comes back -1 it means that it is not valid
            if (field_handle == -1) {
                // If the field name is not empty, report an error. If the field name is empty then
                // the field behaves like a numeric label
                if ((data_int.compareToIgnoreCase("")) != 0) {
                    VP2EventQueue
                            .postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(32975523), this));
                }
                // Mark the field handle as invalid & return
                psuedoRec.offSet = -1;
                return;
            }

            // Get the type of the field
            field_type = ((EDPfe) te_store.value(typeHash, field_handle)).value.m_Type;

            // Set the offset
            psuedoRec.offSet = field_handle;
        }
    }

    /**
     * Start monitoring the variable the link refers to, reading its current value and posting
     * a reset event.
     */
    public void VP2StartMonitoring() {

        // Close an existing monitor
        if (monitor != null) {
            // Only one monitor is held at a time. If none is created below, this field still
            // refers to the closed one, and VP2IsOpen reports false.
            monitor.close(mp);
        }

        // Check if we have all the necessary parameters
        if ((varEntry != null) && (field_type != -1)) {

            // Create the monitor from the monitor parameters
            monitor = varEntry.createMonitor(monitorParams);

            // Open the monitor and check for errors
            EDPValue ret = monitor.open(mp);
            // A result of type 272 is treated as an EDPstatus error. Returning here leaves
            // requiresReset and requiresUpdate unchanged.
            if (ret.m_Type == 272) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) ret, this));
                return;
            }

            // Get new value
            updateVal = varEntry.obtainValue(null, mp);

            // Check for error.
            if (updateVal.m_Type == 272) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) updateVal, this));
                return;
            }

            // Post event saying that we need a reset
            requiresReset = true;
            requiresUpdate = true;
            VP2EventQueue.postEvent(new VP2ResetDatalinkEvent(awtPane, this));
        }
    }

    /**
     * VP2IsOpen method.
     *
     * @return true if there is an open monitor
     */
    public boolean VP2IsOpen() {
        return ((monitor != null) && monitor.isOpen());
    }

    /*Not used.*/
    @Override
    public boolean _VP2NewData(boolean first_time) {
        return true;
    }

    /**
     * Returns the property handles for this component. Associates the properties with handles
     * Pushes the hanldes into the Property array.
     */
    @Override
    public void VP2RegisterProperties() {
        attr_func_handle = VP2RegisterProperty("attr_func");
        enabled_handle = VP2RegisterProperty("enabled");
        data_handle = VP2RegisterProperty("data");
        link_handle = VP2RegisterProperty("link");
        idx1_handle = VP2RegisterProperty("idx1");
        idx2_handle = VP2RegisterProperty("idx2");
        interval_handle = VP2RegisterProperty("interval");
    }

    /**
     * Callback supplied to the CEDP Api for reporting monitoring errors.
     *
     * @param val - The error value returned by the cedp api
     * @param id The context for the monitor or null if for the background InputParms object
     */

    @Override
    public void error(EDPValue val, Object id) {
        // If a status error is from the monitor then post error
        if (id == monID) {
            // Errors from the synchronous mp context are not reported here; they are checked where
            // each call returns.
            if (val.m_Type == 272) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) val, this));
            }
        }
    }

    /**
     * Callback supplied to the CEDP Api for notifying updates when monitoring exported variables.
     * Stores a copy of the updated value and schedules the update.
     *
     * @param val The value from the cedp api
     * @param id The context for the monitor
     */

    @Override
    public void run(EDPValue val, Object id) {
        if (id == monID) {
            // The value is applied later, from a posted event or the monitor manager, so a copy is
            // stored rather than the passed object.
            updateVal = (EDPValue) val.copy();
            requiresUpdate = true;
            requiresReset = true;
            // Immediate update skips the monitor manager's timer and posts the reset straight
            // away.
            if (immediateUpdate) {
                VP2EventQueue.postEvent(new VP2ResetDatalinkEvent(awtPane, this));
            } else {
                // Let the monitor manager schedule the update
                awtPane.VP2GetMonitorManager().VP2ResetTimer();
            }

            // If oneshot then set disabled state and update enabled property.
            if (oneshot) {
                // The local flag and the property are both cleared, so the next VP2NewData reads
                // false and no further updates are applied.
                enabled_int =
                        false;
                VP2EventQueue.postEvent(new VP2UpdateFieldEvent(awtPane, this,
                        enabled_handle, disable_edp));
            }
        }
    }

    /**
     * VP2UpdateMonitoredComp method.
     */
    public void VP2UpdateMonitoredComp() {

        // Check if has requires update. Avoids updates if there are multiple events outstanding.
        if (!requiresUpdate) {
            return;
        }
        // The flag is cleared before anything else, so further queued events for the same value
        // return at once.
        requiresUpdate = false;

        // If the updateComp is null there is nothing to set it to so return
        if (updateComp == null) {
            return;
        }

        /*For type conversion, by comparing the types of the update component and the new value.
         * we will save radio buttons etc from having to do their own type conversions, hopefully.*/
        if (updateVal.m_Type != field_type) {
            // Do type conversion (1 integer, 2 real, 3 boolean, 4 string)
            switch (field_type) {
                case 1:
                    // Type conversion to integer
                    int i = 0;
                    switch (updateVal.m_Type) {
                        case 2:
                            // Real
                            i = (int) (((EDPrea) updateVal).value + 0.5);
                            break;
                        case 3:
                            // Boolean
                            i = (((EDPboo) updateVal).value == 0) ? 0 : 1;
                            break;
                        case 4:
                            // String
                            try {
                                // A string that is not an integer, such as "1.5", gives 0.
                                i = Integer.parseInt(((EDPstr) updateVal).ad_value);
                            } catch (NumberFormatException nfe) {
                                i = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    psuedoRec.singleValue = new EDPint(i);
                    break;

                case 2:
                    // Type conversion to float
                    float f = 0;
                    switch (updateVal.m_Type) {
                        case 1:
                            // Int
                            f = (float) (((EDPint) updateVal).value);
                            break;
                        case 3:
                            // Boolean
                            f = (((EDPboo) updateVal).value == 0) ? 0 : 1;
                            break;
                        case 4:
                            // String
                            try {
                                f = Float.parseFloat(((EDPstr) updateVal).ad_value);
                            } catch (NumberFormatException nfe) {
                                f = 0;
                            }
                            break;
                        default:
                            break;
                    }
                    psuedoRec.singleValue = new EDPrea(f);
                    break;

                case 3:
                    // Type conversion to boolean
                    boolean b = false;
                    switch (updateVal.m_Type) {
                        case 1:
                            // Int
                            b = ((EDPint) updateVal).value == 0 ? false : true;
                            break;
                        case 2:
                            // Real
                            b = ((EDPrea) updateVal).value == 0F ? false : true;
                            break;
                        case 4:
                            // String
                            for (int j = 0; j < BOOLEAN_TRUE_STRINGS.length; j++) {
                                if (((EDPstr) updateVal).ad_value
                                        .compareToIgnoreCase(BOOLEAN_TRUE_STRINGS[j][1]) == 0) {
                                    b = true;
                                    break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    psuedoRec.singleValue = new EDPboo(b);
                    break;

                case 4:
                    // Type conversion to string
                    String s = null;
                    switch (updateVal.m_Type) {
                        case 1:
                            // Int
                            s = Integer.toString(((EDPint) updateVal).value);
                            break;
                        case 2:
                            // Real
                            s = nf.format(((EDPrea) updateVal).value);
                            break;
                        case 3:
                            // Boolean
                            s = (((EDPboo) updateVal).value == 1) ? BOOLEAN_TYPECONV_TRUE
                                    : BOOLEAN_TYPECONV_FALSE;
                            break;
                        default:
                            break;
                    }
                    psuedoRec.singleValue = new EDPstr(s);
                    break;
                default:
                    break;
            }

        } else {
            // Types match
            psuedoRec.singleValue = updateVal;
        }

        // Set value if monitored component is an internal component
        if (updateComp.VP2IsInternalComponent()) {
            // Set value
            EDPValue ret = updateComp.component_var_entry.setValue(psuedoRec.singleValue, mp);
            // If error then post event
            if (ret instanceof EDPstatus) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) ret, this));
            }
        } else {
            // Component is not an internal component so use VP2UpdateField
            updateComp.VP2UpdateField(field_handle, psuedoRec.singleValue, false);
        }

        // Post update to events queue
        VP2EventQueue.postEvent(
                new VP2InternalUpdateEvent(awtPane, updateComp, psuedoRec, updateParent));
    }

    /**
     * Not used currently
     *
     * @param g the g
     */
    @Override
    public void VP2Paint(VP2Graphics g) {
    }

    /**
     * Indicates that this component should not be a user choosable component.
     *
     * @return false
     */
    @Override
    public boolean VP2IsUserAccessibleComp() {
        return false;
    }

    /**
     * Not used, a datalink has nothing to paint.
     *
     * @param g the g
     */
    @Override
    public void VP2PaintUnadorned(VP2Graphics g) {
    }

    /**
     * Sets the parent component and data rec of this vp2Component. Does nothing for a datalink.
     *
     * @param parentComp specifies the new parent component.
     * @param rec the rec
     */
    @Override
    public void VP2SetParent(VP2Parent parentComp, EDPValue rec) {
    }

    /**
     * Called to set the updatecomp for the vp2datalink that's being updated.
     *
     * @param comp
     */
    public void VP2SetUpdateComp(VP2Component comp) {
        updateComp = comp;

        // Type information is only needed for components that aren't internal
        if (!updateComp.VP2IsInternalComponent()) {
            typeHash = updateComp.VP2GetTypeHash();

            te_store = VP2TypeRegistry.getTeFromStore(typeHash);
            psuedoRec.m_HashValue = typeHash;
        }

        // The current visible and enabled states seed the monitor state until VP2SetMonitorEnabled
        // reports a change.
        updateCompVisble = updateComp.VP2GetVisible();
        updateCompEnabled = updateComp.VP2GetEnabled();
    }

    /**
     * If the component changes its visibility or enabled state, the monitor needs to be enabled or
     * disabled.
     *
     * @param visible
     * @param enabled
     */
    public void VP2SetMonitorEnabled(boolean visible, boolean enabled) {
        updateCompVisble = visible;
        updateCompEnabled = enabled;
        // This is true when the component became visible or enabled. It is passed to the next
        // enable call only and then cleared.
        updateStateChanged = visible || enabled;
        VP2EnableMonitor();
    }

    /**
     * Enable or disable the open monitor depending on the current state.
     */
    private void VP2EnableMonitor() {
        if (!VP2IsOpen()) { // The monitor isn't open so nothing can be done
            return;
        }

        // Enable the monitor if either the component is visible or the monitor_nv has been set
        //and if either the component is enabled or the monitor_nd property is set
        if (enabled_int && (updateCompVisble || monitorIfNotVisible)
                && (updateCompEnabled || monitorIfDisabled)) {
            // The pending reset is cleared before enabling, so a later VP2ResetMonitor does not
            // enable the monitor a second time.
            requiresReset = false;

            EDPValue ret = monitor.enable(mp, updateStateChanged);
            updateStateChanged = false;
            if (ret.m_Type == 272) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) ret, this));
            }
        } else {
            EDPValue ret = monitor.disable(mp);
            if (ret.m_Type == 272) {
                VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) ret, this));
            }
        }
    }

    /**
     * Checks if a reset is required. If it is it enables the monitor.
     */
    public void VP2ResetMonitor() {
        // This acts only after a new value or a monitor start has set requiresReset, and then
        // clears it.
        if (requiresReset) {
            VP2EnableMonitor();
            requiresReset = false;
        }
    }

    /**
     * Initalises our internal variables.
     */
    @Override
    public void VP2Init() {
        // mp, monitorParams and psuedoRec stay null until VP2NewData runs with first_time true.
        super.VP2Init();
        data_handle = 0;
        data_int = data_int_def;
        link_handle = 0;
        link_int = link_int_def;
        idx1_handle = 0;
        idx1_int = idx1_int_def;
        idx2_handle = 0;
        idx2_int = idx2_int_def;
        interval_handle = 0;
        interval_int = interval_int_def;
        enabled_handle = 0;
        enabled_int = enabled_int_def;
        monitor = null;
        monitorParams = null;
        mp = null;
        typeHash = 0;
        te_store = null;
        field_handle = -1;
        field_type = -1;
        psuedoRec = null;
        varEntry = null;
        requiresReset = false;
        updateVal = null;
        updateParent = false;
        oneshot = false;
        monitorIfNotVisible = false;
        monitorIfDisabled = false;
        updateCompEnabled = true;
        updateCompVisble = true;
        decimalPlaces = 0;
        nf = null;
        arrayparent = null;
        rowRecParent = null;
        updateComp = null;
        requiresUpdate = false;
    }

    /**
     * A datalink never takes focus.
     *
     * @param nextFocusId - the identifier of the component we should have been looking for
     * @return null
     */
    @Override
    public Vector VP2FindFirstFocus(int nextFocusId) {
        return null;
    }

    /**
     * Closes any existing monitor and removes this datalink from the monitor manager.
     */
    @Override
    public void VP2DeleteComponent() {
        //Close the monitor
        VP2CloseMonitor();
        //Remove from manager list
        awtPane.VP2GetMonitorManager().VP2RemoveDatalink(this);
    }

    /**
     * Closes an existing monitor if the monitor is open.
     */
    public void VP2CloseMonitor() {
        // Only an open monitor is closed. The reference is kept, and VP2IsOpen reports false
        // afterwards.
        if (monitor != null) {
            if (monitor.isOpen()) {
                EDPValue retSts = monitor.close(mp);
                if (retSts.m_Type == 272) {
                    VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, (EDPstatus) retSts, this));
                }
            }
        }
    }

    /**
     * Removes this datalink from the monitored component and the row record parent.
     */
    @Override
    public void VP2RemoveFromParent() {
        // Clearing this makes any update event already queued return without touching the
        // component.
        requiresUpdate = false;
        if (updateComp != null) {
            updateComp.VP2RemoveDatalink(this);
        }

        if (rowRecParent != null) {
            rowRecParent.VP2RemoveDatalink(this);
        }
    }

    /**
     * Adds the datalink to the parent and starts monitoring if a monitored component is found.
     */
    @Override
    public void VP2AddToParent(VP2Parent parent) {
        // The datalink is registered with the parent and the manager before the monitored
        // component is looked up.
        parent.VP2AddMonitor(this, awtPane);
        // Add to VP2MonitorManager
        awtPane.VP2GetMonitorManager().VP2AddDatalink(this);
        // Register a link with the component
        VP2Component monitorComp = parent.VP2GetMonitoredComponent(this);
        if (monitorComp != null) {
            VP2SetUpdateComp(monitorComp);
            // The field must be set up before monitoring starts, because VP2StartMonitoring needs
            // a resolved field_type.
            VP2SetupFieldHandle();
            VP2StartMonitoring();
        }
    }

    /**
     * Set the arrayparent field.
     *
     * @param parent
     */
    public void VP2SetArrayParent(vp2array parent) {
        arrayparent = parent;
    }

    /**
     * Sets the parent row record.
     *
     * @param parent the parent
     */
    public void VP2SetRowRecParent(vp2rowrecord parent) {
        rowRecParent = parent;
    }

    /**
     * Gets the idx1.
     *
     * @return idx1_int
     */
    public int getIdx1() {
        return idx1_int;
    }

    /**
     * Gets the idx2.
     *
     * @return idx2_int
     */
    public int getIdx2() {
        return idx2_int;
    }

    /**
     * Is focusable - not required.
     *
     * @return false
     */
    @Override
    public boolean VP2IsFocusable() {
        return false;
    }

    /**
     * Is choosable - not required.
     *
     * @return false if this is not a user element
     */
    @Override
    public boolean VP2IsChoosable() {
        return false;
    }

    /**
     * VP2RequiresReset method.
     *
     * @return requiresReset which indicates if this component need's a reset application before it
     * get's updates.
     */
    public boolean VP2RequiresReset() {
        return requiresReset;
    }

    /**
     * VP2SetUpdateField method.
     */
    public void VP2SetUpdateField(String field) {
        // The name is stored without setting up a field handle. The next VP2NewData compares
        // against this value, so a matching data property does not trigger setup.
        data_int = field;
    }

    /**
     * Method VP2SetRequiresUpdate
     */
    public void VP2SetRequiresUpdate(boolean update) {
        requiresUpdate = update;
    }
}
