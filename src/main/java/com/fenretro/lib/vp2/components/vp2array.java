/*
 * Shows one array variable as a set of child components, or as row records inside a table, built
 * from an EDPrawarecTe record. _VP2ConstructorData makes one child per element of value_rawrec: in
 * a table column it registers a row record with the parent table, otherwise it counts a standard
 * component and passes it to awtPane.addNewComponent. _VP2UpdateData then sends each element to
 * the matching child, row record or datalink monitor. Monitors are routed by a flat index built
 * from their 1-based idx1 and idx2, using asize1 as the row stride. VP2Init returns all of this
 * state to empty.
 */
package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPrawarecTe;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.vp2.VP2AWTPane;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Exception;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2array extends VP2Container {

	/**
	 * Size of the first dimension; besides being stored, it is the stride that turns (idx1, idx2)
	 * into a flat element index.
	 */
	private int asize1 = 0;
	private int asize2 = 0;
	private String indexName;
	private boolean arrayOfComponents = false;
	/**
	 * Row records created when this array sits in a vp2table; element i of each update goes to
	 * entry i.
	 */
	private ArrayList m_rowRecordChildren = new ArrayList();

	public final static String VP2_COMPONENT_VERSION = "-1.1";

	/**
	 * Union of the bounds of all components added through VP2Add, or null until the first one.
	 */
	private Rectangle childBounds = null;
	
	/**
	 * Number of standard (non row record) children; it is the upper limit for monitor and child
	 * index checks.
	 */
	private int numChildComps = 0;

	public vp2array() {
		super();
		// This is the same type code that _VP2UpdateData checks to skip children of this kind.
		setComponent_type(3);
	}

	public void _VP2UpdateData(EDPValue rec, boolean internal) {
		try {
			EDPrawarecTe record = (EDPrawarecTe) rec;
			asize1 = record.asize1;
			asize2 = record.asize2;
			
			
			// If array contains components, update them
			if (arrayOfComponents) {
				// Iterating over a copy keeps the loop unaffected if an update adds or removes
				// children.
				Vector temp_children = (Vector) children.clone();
				for (int i = 0; i < temp_children.size(); i++) {
					VP2Component comp = (VP2Component) temp_children.elementAt(i);
					if (comp.VP2GetTypeCode() != 3) {
						// getArrayIndex is the flat element position that _VP2ConstructorData set,
						// so each child reads its own element.
						comp._VP2UpdateData(record.value_rawrec[comp.getArrayIndex()], internal);
					}
				}
			} else {
				// If array doesn't contain components, update monitor
				// children
				if (m_rowRecordChildren.size() == 0) {
					// Monitors only receive data when there are no row records; the j-th monitor
					// from the iterator gets element j.
					Iterator it = VP2GetMonitorIterator();
					int j = 0;
					while (it.hasNext()) {
						((vp2datalink) it.next())._VP2UpdateData(record.value_rawrec[j], internal);
						j++;
					}
				}
			}
			
			// The record needs at least as many elements as there are row records, or the index
			// error goes to the catch below.
			for (int i = 0; i < m_rowRecordChildren.size(); i++) {
				vp2rowrecord row = (vp2rowrecord) m_rowRecordChildren.get(i);
				row.update(record.value_rawrec[i]);
			}

			VP2Component parentComp = VP2GetParent();
			if (parentComp!=null)
			{
				this.VP2GetParent().VP2Repaint(0);		
			}
		} catch (Exception e) {
			// Any failure, including a record that is not an EDPrawarecTe or an index out of
			// range, is posted as an error event rather than thrown.
			VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(
					32975743), this));

		}
	}

	public void VP2NewData(boolean first_time) {
	}

	public void VP2RegisterProperties() {
	}

	public void VP2Add(VP2Component comp) {

		// From now on the array is in component mode, which changes how updates are sent and keeps
		// the array painted.
		arrayOfComponents = true;
		if (childBounds == null) {
			childBounds = comp.VP2GetBounds();
		} else {
			// The bounds grow to cover every added child; VP2GetClearBounds returns this union.
			childBounds = comp.VP2GetBounds().union(childBounds);
		}

		// An index of -1 appends the child; any other value inserts it at that position, and the
		// position must not exceed the current size.
		if (comp.getArrayIndex() == -1) {
			children.addElement(comp);
		} else {
			children.insertElementAt(comp, comp.getArrayIndex());
		}

		// Make sure the internal component hash map is up to date
		VP2AddInternalComponent(comp);

		// get index of component
		int[] index = VP2IndexOf(comp);
		// create array variable entry for array
		VariableEntry var = awtPane.VP2GetAWTPaneServices().VP2CreateVariableEntry(
				VP2GetProgramID(), VP2GetHashCode());
		// create array element variable entry for the child component
		VariableEntry ar_ele = var
				.createArrayEntry(index[0],index[1]);
		// and assign this variable entry to the child
		comp.VP2SetCompVariableEntry(ar_ele);
		// The variable entry is built from VP2IndexOf, so it reflects the position the child has
		// after the insert above.
		comp.VP2SetArrayParentHash(VP2GetHashCode());

	}

	public void VP2AddMonitor(vp2datalink monitor, VP2AWTPane pane) {

		if (!arrayOfComponents) {
			// An array that only holds monitors is not painted itself.
			paintComponent = false;
		}

		// If the array has components or monitor children, we forward the
		// monitor to the right child
		if (m_rowRecordChildren.size() > 0 || children.size() > 0) {

			// With asize1 = 3, idx1 = 2 and idx2 = 2, Idx is 1 + 1 * 3 = 4, the fifth element.
			int Idx = monitor.getIdx1() - 1
					+ (monitor.getIdx2() - 1) * asize1;
			if (m_rowRecordChildren.size() > 0) {
				if (Idx >= m_rowRecordChildren.size()) {
					VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(
							32975525), this));
				} else {
					((vp2rowrecord) m_rowRecordChildren.get(Idx)).VP2AddMonitor(monitor,
							awtPane);
				}
			} else {
				
				if (Idx >= numChildComps) {
					VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(
						32975525), this));
				} else {
					((VP2Component) children.get(Idx)).VP2AddMonitor(monitor, awtPane);
				}
				
			}
			// Only monitors that were forwarded to a child get this array as their array parent.
			monitor.VP2SetArrayParent(this);
		}
		// Every monitor is also registered with this container, whether or not it was forwarded.
		super.VP2AddMonitor(monitor, awtPane);
	}

	public VP2Component VP2GetMonitoredComponent(vp2datalink monitor) {

		if (arrayOfComponents) {
			int Idx = monitor.getIdx1() - 1
					+ (monitor.getIdx2() - 1) * asize1;
			if (Idx >= numChildComps || Idx < 0) {
				VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(
						32975525), this));
				return null;
			}
			// Recomputes the same flat index that was range-checked above.
			return (VP2Component) children.get(monitor.getIdx1() - 1
					+ (monitor.getIdx2() - 1) * asize1);
		}

		return null;
	}
	
	public int VP2GetChildIndex(int idx1,int idx2)
	{
		int Idx = idx1 - 1
		        + (idx2 - 1) * asize1;

		if (Idx >= numChildComps || Idx < 0) {
			// -1 marks a position outside the standard children, for example idx1 = 0.
			return -1;
		}
		
		return Idx;
	}

	public Rectangle VP2GetClearBounds() {

		// When no child was added, the array's own bounds are used and kept.
		if (childBounds == null) {
			childBounds = VP2GetBounds();
		}
		return childBounds;
	}

	public boolean _VP2ConstructorData(EDPValue val) {

		EDPint program_id = VP2GetProgramID();
		EDPrawarecTe rec = (EDPrawarecTe) val;
		asize1 = rec.asize1;
		asize2 = rec.asize2;
		// Cleared so that building again does not pile up row records from an earlier build.
		m_rowRecordChildren.clear();

		for (int i = 0; i < rec.value_rawrec.length; i++) {

			// get class name
			EDPstr type_name = rec.value_rawrec[i].te.name(rec.m_Hash);

			// get VP2Component from factory
			boolean parentIsTable = false;
			if (this.VP2GetParent() instanceof vp2table)
				parentIsTable = true;
			VP2Component component = awtPane.VP2CreateComponent(
					type_name.ad_value, parentIsTable,this);

			// Turns flat position i into the pair of indices used for the index name and the array
			// entry.
			int[] indices = EDPary.get2DIndex(i, asize1, asize2);

			// set indexName
			if (asize2 == 0)
				indexName = "[" + indices[0] + "]";
			else
				indexName = "[" + indices[0] + "," + indices[1] + "]";

			// set variablename
			if (component != null) {
				component.VP2SetVariableName(new EDPstr(VP2GetVariableName().ad_value));
				component.VP2SetArrayIndexString(indices[0], indices[1]);
				component.setArrayIndex(i);

			}

			// check if we are in a table
			EDPValue funcField = rec.value_rawrec[i].getRec().getField("attr_func");

			// A missing attr_func field counts as 0, so the 0x200 bit is then clear.
			int attr_func_value = funcField == null ? 0 : funcField.getInt().value;
			// The element becomes a row record only when the parent is a vp2table, unless the
			// component is a vp2coldef and either the 0x200 bit is set or the parent lacks
			// function attribute 2048.
			if (!((component instanceof vp2coldef) && 
					(((attr_func_value & 0x200) !=0) || 
							!VP2GetParent().VP2IsFuncAttributeSet(2048))) && 
							(this.VP2GetParent() instanceof vp2table)) {

				// we are in a tablecolumn
				// construct vp2rowrecord and add it to all components assigned
				// to this record!

				// create row record variable entry for this
				// vp2array/vp2coldef combination
				VariableEntry row_array_entry = awtPane.VP2GetProgramEntry()
						.createVariableEntry(VP2GetHashCode());
				// The element's own hash value identifies the row record within the table.
				EDPint hash = new EDPint(rec.value_rawrec[i].m_HashValue);

				// add a row record for the column to the table
				EDPstr varname = new EDPstr(VP2GetVariableName().toString() + indexName);
				vp2rowrecord new_row_record = ((vp2table) VP2GetParent()).VP2AddRowRecord(
						rec.value_rawrec[i], varname, hash, row_array_entry
								.createArrayEntry(indices[0],
										indices[1]), true);
				awtPane.VP2StoreRowRecord(new_row_record);

				// Entry i of this list matches element i, the mapping that _VP2UpdateData relies
				// on.
				m_rowRecordChildren.add(new_row_record);
			} else {

				// standard Component
				
				numChildComps++;
				
				// The component is added with minus_one as its index and this array as its parent.
				awtPane.addNewComponent(component, rec.value_rawrec[i], minus_one, this,
						program_id);
			}

		}
		return true;
	}

	public int[] VP2IndexOf(VP2Component comp) {

		if (children == null) {
			// Without a children vector the index pair is {0, 0}.
			return new int[2];
		}

		return EDPary.get2DIndex(children.indexOf(comp), asize1, asize2);
	}

	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	public void VP2Init() {
		super.VP2Init();
		childBounds = null;
		asize1 = 0;
		asize2 = 0;
		m_rowRecordChildren.clear();
		arrayOfComponents = false;
		
		numChildComps = 0;
		
	}

	public void VP2DeleteComponent() {

		// Each row record is removed from the pane before the list is cleared.
		for (int i = 0; i < m_rowRecordChildren.size(); i++) {
			awtPane.VP2DeleteRowRecord((vp2rowrecord) m_rowRecordChildren.get(i));
		}
		m_rowRecordChildren.clear();

		// delete array menu
		if (children.size() > 0 && children.elementAt(0) instanceof vp2menu) {
			// A vp2menu as the first child means the array stands for a menu, which the pane
			// removes as a whole.
			awtPane.VP2DeleteArrayMenu(this);
			
		}
		
		Iterator it = VP2GetMonitorIterator();
		while (it.hasNext()) {
			((vp2datalink) it.next()).VP2RemoveFromParent();
		}
	}

	public Rectangle VP2GetEditBounds() {
		// Bounds and colours come from the parent, so these calls need a parent to be set.
		return VP2GetParent().VP2GetEditBounds();
	}

	public Color VP2GetForeground() {
		return VP2GetParent().VP2GetForeground();
	}

	public Color VP2GetBackground() {
		return VP2GetParent().VP2GetBackground();
	}

	/**
	 * Only row records are checked; standard children never make the array report as modified.
	 */
	public boolean VP2IsModified() {
		if (m_rowRecordChildren != null) {
			for (int i = 0; i < m_rowRecordChildren.size(); i++) {
				if (((vp2rowrecord) m_rowRecordChildren.get(i)).VP2IsModified()) {
					return true;
				}
			}
		}
		return false;
	}

	public void VP2SendValueToController() {
		if (m_rowRecordChildren != null) {
			for (int i = 0; i < m_rowRecordChildren.size(); i++) {
				((vp2rowrecord) m_rowRecordChildren.get(i))
						.VP2UpdateBackwards(false);
			}
		}
	}

	public void VP2SetParent(VP2Parent parentComp, EDPValue rec)
			throws VP2Exception {
		// A record whose type name starts with vp2datalink is attached only when the parent's type
		// code is 4; otherwise the call returns without attaching.
		if (((EDPrawarecTe) rec).VP2GetTypeName().ad_value.toLowerCase()
				.startsWith("vp2datalink")
				&& parentComp.VP2GetTypeCode() != 4)
			return;
		super.VP2SetParent(parentComp, rec);
	}

	public void VP2AddToParent(VP2Parent parent) throws VP2Exception {
		// An array with children or row records is added the usual way; one holding only datalinks
		// adds each datalink to the parent first and then registers itself.
		if (this.children.size() != 0 || this.m_rowRecordChildren.size() != 0) {
			super.VP2AddToParent(parent);
			return;
		}
		// Add all datalinks to the parent
		Iterator i = VP2GetMonitorIterator();
		vp2datalink link = null;
		while (i.hasNext()) {
			link = (vp2datalink) i.next();
			link.VP2AddToParent(parent);
		}
		awtPane.VP2StoreNewComponent(this);
		parent.VP2AddToChildren(this);
	}

	/**
	 * Removes the link from every row record first, so afterwards it is held only by the row
	 * record at its new index.
	 */
	public void VP2MoveMonitor(vp2datalink link) {
		// look at the row child components and remove the datalink
		for (int i = 0; i < m_rowRecordChildren.size(); i++) {
			vp2rowrecord rec = (vp2rowrecord) m_rowRecordChildren.get(i);
			rec.VP2RemoveDatalink(link);
		}
		// update row children
		int idx = link.getIdx1() - 1 + (link.getIdx2() - 1) * asize1;
		if (m_rowRecordChildren.size() == 0 || idx >= m_rowRecordChildren.size()
				|| idx < 0) {
			VP2EventQueue.postEvent(new VP2ErrorEvent(awtPane, new EDPstatus(
					32975525), this));
		} else {
			((vp2rowrecord) m_rowRecordChildren.get(idx)).VP2AddMonitor(link, awtPane);
		}
	}
	
	public int VP2GetAsize1()
	{
		return asize1;
	}
	
	public int VP2GetAsize2()
	{
		return asize2;
	}

}
