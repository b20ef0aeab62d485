/*
 * Holds the settings of one table column: its ordinal, the data name it shows, its header buttons
 * and an optional override component whose kind is cached as a small integer code. It paints
 * nothing itself. New data after the first time and removal both go through the parent table, so
 * VP2SetTableParent must be called before either happens. VP2Init clears all of this and marks the
 * column as needing a refresh.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;

/**
* Column definition of a vp2table.
*
*/

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2coldef extends VP2Container {

    public static final String VP2_COMPONENT_VERSION = "2.0";
    //one group of column headers
    private ArrayList column_headers = new ArrayList(1);

    private int ordinal_handle = -1;
    private int ordinal_int = -1;

    private static final int ordinal_int_def = -1;

    private int data_name_handle = -1;
    private String data_name_int = "";

    private static final String data_name_int_def = "";

    private VP2Component override_component;
    private int override_component_type = -1;
    
    private vp2table table_parent;
    
    
    /**
     * Set true by VP2Init; only the setter changes it afterwards.
     */
    private boolean requiresRefresh = false;

    private boolean excluded_from_table;

    public vp2coldef() {
        super();
    }

    @Override
    public void VP2Paint(VP2Graphics g) {
    }

    @Override
    public void VP2PaintUnadorned(VP2Graphics g) {
    }

    @Override
    public void VP2RegisterProperties() {
        ordinal_handle = VP2RegisterProperty("ordinal");
        data_name_handle = VP2RegisterProperty("data");
    }

    @Override
    public void VP2NewData(boolean first_time) {

        ordinal_int = VP2GetIntValue(ordinal_handle, ordinal_int); 

        data_name_int = VP2GetStringValue(data_name_handle, data_name_int);
        
        // The first read only stores the values; later reads tell the parent table to refresh,
        // which needs table_parent to be set.
        if(!first_time){
           this.table_parent.setTableShouldRefresh(true);
        }
        
    }

    @Override
    public void VP2RemoveFromParent() {
    	// Removal is done by the parent table, so table_parent must not be null here.
    	this.table_parent.VP2RemoveColumn(this);
    	
    }    

    public static String VP2GetVersion() {
        return VP2_COMPONENT_VERSION;
    }

    public int VP2GetOrdinal() {
        return ordinal_int;
    }

    public String VP2GetDataName() {
        return data_name_int;
    }

    /**
     * Returns the list held by this column, so changes made by the caller show up here too.
     */
    public ArrayList VP2GetColumnHeaders() {
        return column_headers;
    }

    public void VP2AddColumnHeader(vp2columnheaderbutton z_column_header) {
        this.column_headers.add(z_column_header);
    }

    public vp2table VP2GetTableParent() {
        return this.table_parent;
    }

    public void VP2SetTableParent(vp2table z_table_parent) {
        this.table_parent = z_table_parent;
    }

    public VP2Component VP2GetOverrideComponent() {
        return this.override_component;
    }

    public void VP2SetOverrideComponent(VP2Component z_override_component) {
        this.override_component = z_override_component;
        this.override_component_type = -1;
    }

    /**
     * The code is worked out on first use and kept until VP2SetOverrideComponent resets it to -1;
     * the instanceof checks run in order and the first match wins, e.g. a vp2label gives 3.
     */
    public int VP2GetOverrideComponentType() {
        if ((this.override_component_type == -1) && (this.override_component != null)) {
            if (this.override_component instanceof vp2button) {
                this.override_component_type = 1;
            } else if (this.override_component instanceof vp2image) {
                this.override_component_type = 2;
            } else if (this.override_component instanceof vp2label) {
                this.override_component_type = 3;
            } else if (this.override_component instanceof vp2textbox) {
                this.override_component_type = 4;
            } else if (this.override_component instanceof vp2spindial) {
                this.override_component_type = 5;
            } else if (this.override_component instanceof vp2progress) {
                this.override_component_type = 6;
            } else if (this.override_component instanceof vp2combobox) {
                this.override_component_type = 7;
            } else if (this.override_component instanceof vp2checkbox) {
				this.override_component_type = 8;
			} else {
                // No matching kind leaves -1, so the checks run again on the next call.
                this.override_component_type = -1;
            }
        }
        return this.override_component_type;
    }

    public boolean VP2IsExcludedFromTable() {
        return this.excluded_from_table;
    }

    public void VP2SetExcludedFromTable(boolean z_excluded_from_table) {
        this.excluded_from_table = z_excluded_from_table;
    }

    public void VP2LocalSetOrdinal(int z_ordinal) {
        this.ordinal_int = z_ordinal;
    }    

    public void VP2LocalSetDataName(String z_data_name) {
        this.data_name_int = z_data_name;
    }

    @Override
    public void VP2Init() {
        super.VP2Init();
        ordinal_int = -1;
        data_name_int = "";
        table_parent = null;
        override_component = null;
        override_component_type = -1;
        excluded_from_table = false;
        column_headers.clear();
        // A fresh column starts out needing a refresh.
        requiresRefresh = true;
    }

	@Override
	public void VP2DeleteComponent() {
         // Only a column whose parent is a vp2array is removed from its table; any other parent
         // leaves this call doing nothing.
         if(VP2GetParent() instanceof vp2array){
          this.VP2RemoveFromParent();
         }
	}

	public boolean VP2GetRequiresRefresh() {
		return requiresRefresh;
	}

	public void VP2SetRequiresRefresh(boolean z_RefreshOnMyAccount) {
		this.requiresRefresh = z_RefreshOnMyAccount;
	}


}
