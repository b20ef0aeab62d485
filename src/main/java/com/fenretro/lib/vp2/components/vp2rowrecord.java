package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaboo;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfe;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPte;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.VP2AWTPane;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Exception;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A class to represent a record type variable within a vp2 table.
 *
 */
@SuppressFBWarnings( value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection" )
public class vp2rowrecord implements VP2Parent {
	
	/**
	 * Unique value used (as a string) to index the field
	 * for the ROW_NAME column.
	 */		
	public static final long ROW_NAME_COL_MAGIC_NUM = 4401425279134120606L;
	
	/**
	 * This should map vp2record variable names to vp2rowfield
	 * instances.
	 */ 
	private HashMap fields = new HashMap(); // Make sure this is initialised
	
	/**
	 * The name of the variable which this row exists for within the table.
	 */
	private EDPstr variable_name;
	
	/**
	 * The hashcode of the variable which this row exists for within the table.
	 */
	private EDPint hashcode;
	
	/**
	 * The table which this row resides in.
	 */
	private vp2table parent_table;
	
	/**
	 * To keep track of whether a "row name" column vp2rowfield
	 * has been added to this object
	 */
	private boolean rowname_added = false;
	
	/**
	 * Should be set to true if the user has made changes to the text within a vp2alignedEdit
	 * of this row, and false otherwise
	 */
	protected boolean modified = false;
	
	/**
	 * A list of VP2Variable monitors with ROW_NAME as the data. Lazy loaded..
	 */
	private ArrayList monitors = null;
	
	/**
	 * A list of VP2Variable monitors which are associated with this row 
	 * but attached to individual array element rows. Lazy loaded...
	 */
	private ArrayList arrayChildren = null;
	
	/**
	 * Whether or not this row has been through a VP2UpdateType call after
	 * a subscription in this row has been added.
	 */
	private boolean requiresRefresh;
	
	/**
	 * To say whether this row exists due to an array exploding out into rows.
	 */
	private boolean isArrayChild;
	
	/**
	 * Records can have multiple fields; each field gets its own vp2rowfield,
	 * keyed by the lower case field name.
	 * @param z_record The vx record used to populate this row.
	 * @param z_variable_name The name of the variable which this row is for.
	 * @param z_hashcode The hashcode of the variable which this row is for.
	 * @param z_parent_table The vp2table which this row resides in.
	 * @param z_row_var_entry The controller entry of the row variable, used to create the field entries.
	 * @param z_is_array_child Whether this row exists due to an array exploding out into rows.
	 */
	public vp2rowrecord (EDPrec z_record,
						 EDPstr z_variable_name,
						 EDPint z_hashcode, 
						 vp2table z_parent_table, 
						 VariableEntry z_row_var_entry, 
						 boolean z_is_array_child){
		isArrayChild = z_is_array_child;
		// A new row always starts out needing a refresh.
		requiresRefresh = true; 
		variable_name = z_variable_name;
		hashcode = z_hashcode;
		parent_table = z_parent_table;
		// Field i of the type descriptor names value i of the record, so both arrays are walked
		// with the same index and must have the same length.
		EDPfe[] record_fields = ((EDPte)z_record.te).fields;
		for (int record_fields_cnt = 0; record_fields_cnt < record_fields.length; record_fields_cnt++){

			// The field name is used as key in a hashmap, so must be unique.
			String field_name = record_fields[record_fields_cnt].name.ad_value;
			// Each field gets its own variable entry created from the
			// index of the field in the record
			EDPValue record_value = null;
	
			// The field's controller entry is built from its position in the record, so the index,
			// not the name, decides which controller field is written back later.
			VariableEntry field_var_entry = z_row_var_entry.createFieldEntry(record_fields_cnt);
			
			// Note that the value set in the vp2rowfield is cloned. If a
			// reference to z_record.value[record_fields_cnt] were put into
			// record_value then the value is liable to get overwritten
			// by subsequent data received from the controller.
	
			switch (z_record.value[record_fields_cnt].m_Type){
	
				case 1:
					record_value = new EDPint(((EDPint)z_record.value[record_fields_cnt]).value);
					break;
				case 2:
					record_value = new EDPrea(((EDPrea)z_record.value[record_fields_cnt]).value);
					break;
				case 3:
					record_value = new EDPboo(((EDPboo)z_record.value[record_fields_cnt]).value);
					break;
				case 4:
					record_value = new EDPstr((EDPstr)z_record.value[record_fields_cnt]);
					break;
				case 5:
					record_value = new EDPvec();
					((EDPvec)record_value).x = ((EDPvec)z_record.value[record_fields_cnt]).x;
					((EDPvec)record_value).y = ((EDPvec)z_record.value[record_fields_cnt]).y;
					((EDPvec)record_value).z = ((EDPvec)z_record.value[record_fields_cnt]).z;
					break;
				case 6:
					record_value = new EDPpos();
					((EDPpos)record_value).sf_x = ((EDPpos)z_record.value[record_fields_cnt]).sf_x;
					((EDPpos)record_value).sf_y = ((EDPpos)z_record.value[record_fields_cnt]).sf_y;
					((EDPpos)record_value).sf_z = ((EDPpos)z_record.value[record_fields_cnt]).sf_z;
					((EDPpos)record_value).sf_a = ((EDPpos)z_record.value[record_fields_cnt]).sf_a;
					((EDPpos)record_value).sf_e = ((EDPpos)z_record.value[record_fields_cnt]).sf_e;
					((EDPpos)record_value).sf_r = ((EDPpos)z_record.value[record_fields_cnt]).sf_r;
					break;
				case 7:                       
					EDPjnt temp_record_value = new EDPjnt();
					EDPjnt temp_arg_record = (EDPjnt)z_record.value[record_fields_cnt];
					temp_record_value.af_joint_axes = new float[ temp_arg_record.af_joint_axes.length ];
					// Copy order does not matter; every axis is copied into a new array of the
					// same length, so later controller data cannot change this row's copy.
					for( int n = temp_arg_record.af_joint_axes.length - 1; n >= 0; n-- ) {
						temp_record_value.af_joint_axes[n] = temp_arg_record.af_joint_axes[n];
					}
					// Size, arm number and axis count are copied along with the axes, so the copy
					// describes the same joint layout as the source.
					temp_record_value.m_Size = temp_arg_record.m_Size;
					temp_record_value.sm_arm_num = temp_arg_record.sm_arm_num;
					temp_record_value.sm_num_axes = temp_arg_record.sm_num_axes;
					record_value = temp_record_value;
					break;
				case 8:                
					EDPxtn temp_record_value2 = new EDPxtn();
					temp_record_value2.sx_pos_val = new EDPpos();
					temp_record_value2.sx_pos_val.sf_x = ((EDPxtn)z_record.value[record_fields_cnt]).sx_pos_val.sf_x;
					temp_record_value2.sx_pos_val.sf_y = ((EDPxtn)z_record.value[record_fields_cnt]).sx_pos_val.sf_y;
					temp_record_value2.sx_pos_val.sf_z = ((EDPxtn)z_record.value[record_fields_cnt]).sx_pos_val.sf_z;
					temp_record_value2.sx_pos_val.sf_a = ((EDPxtn)z_record.value[record_fields_cnt]).sx_pos_val.sf_a;
					temp_record_value2.sx_pos_val.sf_e = ((EDPxtn)z_record.value[record_fields_cnt]).sx_pos_val.sf_e;
					temp_record_value2.sx_pos_val.sf_r = ((EDPxtn)z_record.value[record_fields_cnt]).sx_pos_val.sf_r;
					// Auxiliary axes are rebuilt as new EDPrea objects one by one; copying the
					// array reference would share them with the incoming record.
					EDParea source_array = ((EDPxtn)z_record.value[record_fields_cnt]).sx_aux_val;
					temp_record_value2.sx_aux_val = new EDParea( source_array.value.length );
					for( int n = 0; n < source_array.value.length; n++ ) {
						temp_record_value2.sx_aux_val.value[n] = new EDPrea( source_array.value[n].value );
					}
					temp_record_value2.sm_arm_num = ((EDPxtn)z_record.value[record_fields_cnt]).sm_arm_num;
					temp_record_value2.sm_num_aux = ((EDPxtn)z_record.value[record_fields_cnt]).sm_num_aux;
					record_value = temp_record_value2;
					break;
				case 31:
					EDPaint int_arr = (EDPaint)z_record.value[record_fields_cnt];
					record_value = new EDPaint( int_arr.value.length );
					for( int n = 0; n < int_arr.value.length; n++ ) {
						((EDPaint)record_value).value[n] = new EDPint(int_arr.value[n].value);
					}
					((EDPaint)record_value).asize1 = int_arr.asize1;
					((EDPaint)record_value).asize2 = int_arr.asize2;
					((EDPaint)record_value).m_Size = int_arr.m_Size;
					((EDPaint)record_value).sm_ele_size = int_arr.sm_ele_size;
					break;
				case 32:
					source_array = (EDParea)z_record.value[record_fields_cnt];
					record_value = new EDParea( source_array.value.length );
					for( int n = 0; n < source_array.value.length; n++ ) {
						((EDParea)record_value).value[n] = new EDPrea(source_array.value[n].value);
					}
					((EDParea)record_value).asize1 = source_array.asize1;
					((EDParea)record_value).asize2 = source_array.asize2;
					((EDParea)record_value).m_Size = source_array.m_Size;
					((EDParea)record_value).sm_ele_size = source_array.sm_ele_size;
					break;
				case 33:
					EDPaboo source_array2 = (EDPaboo)z_record.value[record_fields_cnt];
					record_value = new EDPaboo( source_array2.value.length );
					for( int n = 0; n < source_array2.value.length; n++ ) {
						((EDPaboo)record_value).value[n] = new EDPboo(source_array2.value[n].value);
					}
					((EDPaboo)record_value).asize1 = source_array2.asize1;
					((EDPaboo)record_value).asize2 = source_array2.asize2;
					((EDPaboo)record_value).m_Size = source_array2.m_Size;
					((EDPaboo)record_value).sm_ele_size = source_array2.sm_ele_size;
					break;
				case 34:
					EDPastr str_arr = (EDPastr)z_record.value[record_fields_cnt];
					record_value = new EDPastr( str_arr.value.length );
					for( int n = 0; n < str_arr.value.length; n++ ) {
						((EDPastr)record_value).value[n] = new EDPstr(str_arr.value[n]);
					}
					((EDPastr)record_value).asize1 = str_arr.asize1;
					((EDPastr)record_value).asize2 = str_arr.asize2;
					((EDPastr)record_value).m_Size = str_arr.m_Size;
					((EDPastr)record_value).sm_ele_size = str_arr.sm_ele_size;
					break;
	
		    }
			
			vp2rowfield next_row_field = new vp2rowfield(field_name, record_value,field_var_entry, record_fields_cnt);
			// Keys are lower case, so two fields whose names differ only in case share one key and
			// the later field replaces the earlier one. get_field and internalMonitorAdd
			// lower-case their lookups to match.
			fields.put((field_name).toLowerCase(), next_row_field);  // case doesn't matter
		}
	}
	
	/**
	 * @param z_cell_component The vp2alignedEdit whose content will have
	 * changed and therefore need to check against this rows vp2record's fields.
	 * @return true if the specified vp2alignedEdit does indeed contain the field,
	 * otherwise false. If the row contains the specified vp2alignedEdit then
	 * the "modified" flag for this row will also be set to true.
	 */
	public boolean VP2CheckRowModified(VP2Component z_cell_component)
	{
		// Make sure that if this row does indeed contain the specified vp2alignedEdit
		// then the row appearance is modified.
		
		if (fields == null) return false;
		VP2Component associated_comp;
		Iterator it = fields.values().iterator();
		vp2rowfield next_field;
		while (it.hasNext())
		{
			
			next_field = (vp2rowfield)it.next();
			if (next_field == null){
				continue;
			}
			
			for (int i = 0; i<next_field.VP2GetAssociatedComponentCount(); i++){ 
				associated_comp = next_field.VP2GetAssociatedComponent(i);
				// Matches by reference identity, so only the exact component instance counts. The
				// first match marks the row and stops the search.
				if (associated_comp != null && associated_comp == z_cell_component){
					modified = true;
					VP2SetRowModifiedAppearance(true);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * To update the appearance of the row to show that it
	 * has unwritten modified changes.
	 */
	public void VP2SetRowModifiedAppearance(boolean z_modified)
	{
		// Does nothing in this implementation
		return;
	}
	
	/**
	 * @param z_modified_only If this is true then fields are only written back
	 * when the user has made changes to this row by typing into the data cell
	 * editor (vp2editText). If it is false then all fields will be written.
	 * Afterwards the modified flag is set to false.
	 */
	public void VP2UpdateBackwards(boolean z_modified_only){
		// Skips only when the caller asks for modified rows and this row has no edits; passing
		// false writes every field whatever the flag says.
		if (z_modified_only && !modified)
			return;
		Iterator it = fields.values().iterator();
		vp2rowfield next_field;
		while (it.hasNext())
		{
			next_field = (vp2rowfield)it.next();
			if (next_field == null)
				continue;
			
			VariableEntry var_entry = next_field.VP2GetControllerVarEntry();
			EDPValue val = next_field.VP2GetFieldValue();
			// A field is only written if it has both a controller entry and a value. The row-name
			// field is created with a null entry, so it is never written back.
			if (var_entry != null && val != null && val.m_Type == next_field.VP2GetFieldValue().m_Type){
				MessageParameters mp= new MessageParameters();
				// The write is synchronous so the returned value carries its outcome. A status
				// result posts an error event, but the loop still goes on to the remaining fields.
				mp.m_Asynchronous=false;
				EDPValue ret = var_entry.setValue(val, mp);
				if (ret instanceof EDPstatus)
				{
					VP2EventQueue.postEvent(new VP2ErrorEvent(parent_table.awtPane,(EDPstatus)ret,parent_table));
				}
			}
		}
		// Cleared even when some writes returned an error status.
		modified = false;
	}
	
	public boolean VP2IsModified(){
		return modified;
	}
	
	public void VP2SetModified(boolean z_modified){
		modified = z_modified;
	}
	
	/**
	 * @return An iterator over the vp2rowfields for this row record.
	 */
	public Iterator get_fields_iterator(){
		return fields.values().iterator();
	}
	/**
	 * @param field_name Finds a vp2rowfield by name, ignoring case
	 * @return The field, or null if there is none with that name
	 */
	public vp2rowfield get_field( String field_name ) {
		return (vp2rowfield)fields.get( field_name.toLowerCase() );
	}
	public void setFields(HashMap z_fields) {
		fields = z_fields;
	}

	public EDPstr VP2GetVariableName() {
		return variable_name;
	}

	public void VP2SetVariableName(EDPstr z_variable_name) {
		this.variable_name = z_variable_name;
	}
	public EDPint VP2GetHashCode() {
		return hashcode;
	}

	public void VP2SetHashCode(EDPint z_hashcode) {
		this.hashcode = z_hashcode;
	}
	public vp2table VP2GetTableParent() {
		return parent_table;
	}
	public void VP2SetTableParent(vp2table z_parent_table) {
		this.parent_table = z_parent_table;
	}
	
	/**
	 * Adds a vp2rowfield to the fields map holding the row name,
	 * keyed by ROW_NAME_COL_MAGIC_NUM, unless it is already there.
	 */
	public void VP2AddRowNameRowEntry()
	{
		if (fields == null)
			return;
		// The key is the decimal text of the constant, "4401425279134120606". A string key lets it
		// sit in the same map as the lower-cased field names.
		String RowNameDataName = String.valueOf(ROW_NAME_COL_MAGIC_NUM) ;
		vp2rowfield rowname_row_field;
		// Returns when the entry is already present, so calling this twice never creates a second
		// row-name field and leaves rowname_added as it was.
		if ((fields.size() > 0) && ((vp2rowfield)fields.get(RowNameDataName)) != null )
			return; // row name field already added, nothing to do here
		// The value is the row's variable name, with no controller entry and index -1, so this
		// field is not tied to any position in the record.
		rowname_row_field = new vp2rowfield(RowNameDataName,
				variable_name,
				null,-1);
		fields.put(RowNameDataName, rowname_row_field);
		rowname_added = true;
	}
	
	/**
	 * Removes the row entry for ROW_NAME if it indeed exists
	 */
	public void VP2RemoveRowNameRowEntry()
	{
		if ((fields == null ) || (fields.size() < 1))
			return;
		// Removing a key that is absent changes nothing; the flag is cleared either way.
		fields.remove(String.valueOf(ROW_NAME_COL_MAGIC_NUM));
		rowname_added = false;
	}
	
	/**
	 * Update a row from a new EDPrec
	 * @param z_record
	 */
	public void update(EDPrec z_record)
	{	
		Iterator it = fields.values().iterator();
		while (it.hasNext())
		{
			vp2rowfield next_field = (vp2rowfield)it.next();
			// Every field, including the row-name field if one was added, receives the whole
			// record.
			next_field.update(z_record);
		}
	}
	
	public boolean isRowname_added() {
		return rowname_added;
	}

	// implemented under the VP2Parent interface
	
		/**
		 * Adds a monitor to this row, stores it in the pane and
		 * sets this row as its parent.
		 * @param link The link to the VP2Datalink added
		 * @param pane The parent pane.
		 */
		public void VP2AddMonitor(vp2datalink link, VP2AWTPane pane)
		{
			internalMonitorAdd(link);
			// The link is attached to a field before it is stored in the pane and given this row
			// as its parent.
			pane.VP2StoreNewComponent(link);
			link.VP2SetRowRecParent(this);
		}
		public void VP2MoveMonitor(vp2datalink link) {
			// Removing first keeps the link from appearing twice in monitors or in a field. Unlike
			// VP2AddMonitor, this does not store the link in a pane again or reset its parent.
			VP2RemoveDatalink(link);
			internalMonitorAdd(link);
		}

		/**
		 * Private method for internal use, this implements the basic operations
		 * performed whenever you add a monitor to this component.
		 * @param link The link to the VP2Datalink added
		 */
		private void internalMonitorAdd(vp2datalink link)
		{
			// The link's data name is matched case-insensitively against the field keys, the same
			// way they were stored.
			vp2rowfield field = (vp2rowfield)fields.get((link.VP2GetData()).toLowerCase());    // case doesn't matter
			if (field != null)
			{
				field.VP2AddMonitor(link);
			}
			else if (link.VP2GetData().compareToIgnoreCase("") != 0) 
			{
				// unknown monitor name
				VP2EventQueue.postEvent(new VP2ErrorEvent(parent_table.awtPane,new EDPstatus(32975523), parent_table));
			}
			// Even an unknown or empty data name still puts the link in the monitors list, and the
			// table is still asked to refresh.
			if (monitors == null)
				monitors = new ArrayList();
			monitors.add(link);
			// We have added something to this row within the table,
			// therefore the table should be refreshed
			parent_table.setTableShouldRefresh(true);
		}
		
		/**
		 * @see com.fenretro.lib.vp2.components.VP2Parent#VP2GetTypeCode()
		 */
		public int VP2GetTypeCode()
		{
			// Type code this row reports through the VP2Parent interface.
			return 4;
		}
		
		/**
		 * Always returns null as you should not be adding vp2
		 * components to a vp2rowrecord.
		 */
		public VP2Component VP2GetMonitoredComponent(vp2datalink monitor)
		{
			return null;
		}
		
		/**
		 * Always throws a VP2Exception, as components cannot be added to a row record.
		 */
		public void VP2Add(VP2Component comp) throws VP2Exception
		{
			// Components cannot be added to a row record, so adding always fails.
			throw new VP2Exception(32975492);
		}
		
		/**
		 * Returns false as this is not a container of components.
		 */
		public boolean VP2IsContainer()
		{
			return false;
		}
		
		/**
		 * Remove the instance of vp2datalink from wherever it currently resides within this vp2rowrecord
		 * and its fields.
		 */
		public void VP2RemoveDatalink(vp2datalink link)
		{
			// remove vp2datalink from any fields of this row
			Iterator it = fields.values().iterator();
			// The link is removed from every field rather than only the one its name maps to, so a
			// link left under an older name is also dropped.
			while (it.hasNext())
			{
				vp2rowfield field = (vp2rowfield)it.next();
				field.VP2RemoveDatalink(link);
			}
			
			// remove link from monitors
			if (monitors != null)
				monitors.remove(link);
		}
		/**
		 * @return The iterator for the list of VP2Variable monitors with ROW_NAME as the data
		 * for this vp2rowrecord, or null if no monitors have been added.
		 */
		public Iterator VP2GetMonitorIterator()
		{
			if (monitors != null)
				return monitors.iterator();
			else return null;
		}
		/**
		 * Adds a new component to the list of VP2Variable components associated with this row
		 * but attached to individual array elements within the row.
		 */
		public void VP2AddToChildren(VP2Component comp)
		{
			if (arrayChildren == null)
				arrayChildren = new ArrayList();
			arrayChildren.add(comp);
		}
		
		/**
		 * @return An iterator associated with the list of VP2Variable components
		 * associated with this row but attached to individual array elements within the row.
		 */
		public Iterator VP2GetArrayChildrenIterator()
		{
			// Creating the list on demand means this never returns null, unlike
			// VP2GetMonitorIterator.
			if (arrayChildren == null)
				arrayChildren = new ArrayList();
			return arrayChildren.iterator();
		}
		
		public void clearRowFields()
		{
			Iterator it = fields.values().iterator();
			while (it.hasNext()){
				((vp2rowfield)it.next()).clearComponents();
			}
		}
		
		public boolean VP2GetRequiresRefresh() {
			return requiresRefresh;
		}

		public void VP2SetRequiresRefresh(boolean z_RefreshOnMyAccount) {
			requiresRefresh = z_RefreshOnMyAccount;
		}

		public boolean VP2IsArrayChild() {
			return isArrayChild;
		}

}
