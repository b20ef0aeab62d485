package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.CEDPSettings;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaboo;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPajnt;
import com.fenretro.lib.network.cedp.EDPapos;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPary;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPaxtn;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrawarec;
import com.fenretro.lib.network.cedp.EDPrawrec;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.network.cedp.EDPvec;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.FieldEntry;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

/**
 * This class represents a variable. It models and controls the
 * physical representation of a var object. It is a
 * TPTreeNode (so it can be the root of the structure drawn in a
 * TPTree component). It has some subclass, each of one models a particular
 * type of variable.
 */
public abstract class Var extends AbstractVar {
	
	/**
	 * Generic procedure that allows to generate a node in the structure starting from a 
	 * cedp data. The method determines the type of data and calls the appropriate sub method 
	 * to create the structure
	 * in:
	 *      co - The instance that refer to the robot control
	 *      val - The cedp data
	 */
	protected void addNode(Controller co, EDPValue val){
		// The old children are cloned before they are cleared so the rebuilt sub-nodes can copy
		// each old child's expanded state by position. When the clone is not empty it is read with
		// the new element index, so it must hold at least as many children as the new value has
		// elements.
		Vector<TPTreeNode> c;
		// Cloning, clearing and rebuilding happen under the child-list lock, so threads that lock
		// the same list never see it half rebuilt.
		synchronized (this.getChildren()) {
			c = (Vector<TPTreeNode>) this.getChildren().clone();
			removeAllChildren();
			// A type code not matched below leaves this node with no children, because they were
			// already removed.
			if (val.m_Type == 6)
				addPosNode(val);
			else if (val.m_Type == 7)
				addJntNode(val);
			else if(val.m_Type == 8)
				addXtndNode(val);
			else if(val.m_Type == 5)
				addVecNode(val);
			else if(val.m_Type == 287)
				addRecordNode(co, val, c);
			else if(val.m_Type == 31)
				addAintNode(val);
			else if(val.m_Type == 32)
				addAreaNode(val);
			else if(val.m_Type == 33)
				addAbooNode(val);
			else if(val.m_Type == 34)
				addAstrNode(val);
			else if(val.m_Type == 36)
				addAposNode(val, c);
			else if(val.m_Type == 37)
				addAjntNode(val, c);
			else if(val.m_Type == 38)
				addAxtndNode(val, c);
			else if(val.m_Type == 326)
				addArecNode(co, val, c);
		}
	}
	
	/**
	 * Creates the node. The data structure for this type is composed by 
	 * three sub-nodes (X,Y,Z). The type of value is VECTOR.
	 */
	private void addVecNode(EDPValue val) {
		// A NaN vector component is shown as UNINIT. Position fields use a raw-bits test instead.
		EDPvec vec = val.getVec();
		this.add(new VarFieldNode("X", Float.isNaN(vec.x)?"UNINIT":String.valueOf(vec.x)));
		this.add(new VarFieldNode("Y", Float.isNaN(vec.y)?"UNINIT":String.valueOf(vec.y)));
		this.add(new VarFieldNode("Z", Float.isNaN(vec.z)?"UNINIT":String.valueOf(vec.z) ));
		this.add(new VarFieldNode("TYPE","VECTOR"));
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array and each node is composed by a record data type.
	 * The type of value is ARRAY RECORD. 
	 */
	private void addArecNode(Controller co, EDPValue val, Vector<TPTreeNode> c) {
		// Only a ProgramVar gets element children; any other subclass stays empty. Each flat index
		// i is turned into two indexes by get2DIndex using both array sizes.
		EDPrawarec rawArec = val.getRawarec();
		if(this instanceof ProgramVar){
			for (int i = 0; i < rawArec.value.length; i++) {
				int[] indexes = EDPary.get2DIndex(i, rawArec.asize1, rawArec.asize2);
				ProgramVar pv = new ProgramVar("", name, indexes[0], indexes[1], "");
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				// The old element's own children are passed so the record fields keep their
				// expanded state. When nothing was shown before, null is passed.
				pv.addRecordNode(co, rawArec.value[i], c.size() > 0 ? c.elementAt(i).getChildren() : null);
				pv.setExpanded(c.size() > 0 ? c.elementAt(i).isExpanded() : false);
				this.add(pv);
			}
		}
	}
	
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF STRING. 
	 */
	private void addAstrNode(EDPValue val) {
		// Scalar-element arrays store only the value in each child. They build no sub-nodes and
		// restore no expanded state.
		EDPastr astr = val.getAstr();
		if(this instanceof ProgramVar){
			for (int i = 0; i < astr.value.length; i++) {
				int[] indexes = EDPary.get2DIndex(i, astr.asize1, astr.asize2);
				ProgramVar pv = new ProgramVar("", name, indexes[0], indexes[1], "");
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				pv.edpValue = astr.value[i];
				this.add(pv);	
			}
		}
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF BOOLEAN. 
	 */
	private void addAbooNode(EDPValue val) {
		EDPaboo aboo = val.getAboo();
		if(this instanceof ProgramVar){
			for (int i = 0; i < aboo.value.length; i++) {						
				int[] indexes = EDPary.get2DIndex(i, aboo.asize1, aboo.asize2);
				ProgramVar pv = new ProgramVar("", name, indexes[0], indexes[1],"");
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				pv.edpValue = aboo.value[i];	
				this.add(pv);
			}
		}
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF REAL. 
	 */
	private void addAreaNode(EDPValue val) {
		EDParea area  = val.getArea();
		if(this instanceof ProgramVar){
			for (int i = 0; i < area.value.length; i++) {						
				int[] indexes = EDPary.get2DIndex(i, area.asize1, area.asize2);
				ProgramVar pv = new ProgramVar("",name,indexes[0], indexes[1],"");		
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				pv.edpValue = area.value[i];
				this.add(pv);	
			}
		}
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF INTEGER. 
	 */
	private void addAintNode(EDPValue val) {
		EDPaint aint = val.getAint();
		if(this instanceof ProgramVar){
			for (int i = 0; i < aint.value.length; i++) {							
				int[] indexes = EDPary.get2DIndex(i, aint.asize1, aint.asize2);
				ProgramVar pv = new ProgramVar("", name, indexes[0], indexes[1], "");
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				pv.edpValue = aint.value[i];
				this.add(pv);
			}
		}
	}

	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF EXTENDED. 
	 */
	private void addAxtndNode(EDPValue val, Vector<TPTreeNode> c) {
		// The children are built as ProgramVar whatever the subclass of this node.
		EDPaxtn axtn = val.getAxtn();
		for (int i = 0; i < axtn.value.length; i++) {							
			int[] indexes = EDPary.get2DIndex(i, axtn.asize1, axtn.asize2);
			ProgramVar pv = new ProgramVar("",name, indexes[0], indexes[1], "");
			ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
			pv.setVariableEntry(ae);
			pv.edpValue = axtn.value[i];
			pv.addXtndNode(axtn.value[i]);
			pv.setExpanded( c.size() > 0 ? c.elementAt(i).isExpanded() : false);
			this.add(pv);
		}
	}

	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF JOINT. 
	 */
	private void addAjntNode(EDPValue val, Vector<TPTreeNode> c) {
		EDPajnt ajnt = val.getAjnt();
		if(this instanceof ProgramVar){
			for (int i = 0; i < ajnt.value.length; i++) {
				int[] indexes = EDPary.get2DIndex(i, ajnt.asize1, ajnt.asize2);
				ProgramVar pv = new ProgramVar("",name, indexes[0], indexes[1], "");
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				pv.edpValue = ajnt.value[i];
				pv.addJntNode(ajnt.value[i]);
				pv.setExpanded( c.size() > 0 ? c.elementAt(i).isExpanded() : false);
				this.add(pv);
			}
		}
	}

	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the array. The type of value is ARRAY OF POSITION. 
	 */
	private void addAposNode(EDPValue val, Vector<TPTreeNode> c) {
		EDPapos apos = val.getApos();
		if(this instanceof ProgramVar){
			for (int i = 0; i < apos.value.length; i++) {							
				int[] indexes = EDPary.get2DIndex(i, apos.asize1, apos.asize2);
				ProgramVar pv = new ProgramVar("", name, indexes[0], indexes[1], "");
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				pv.setVariableEntry(ae);
				pv.edpValue = apos.value[i];
				pv.addPosNode(apos.value[i]);
				pv.setExpanded( c.size() > 0 ? c.elementAt(i).isExpanded() : false);
				this.add(pv);
			}
		}
		else if(this instanceof SystemVar){
			for (int i = 0; i < apos.value.length; i++) {
				int[] indexes = EDPary.get2DIndex(i, apos.asize1, apos.asize2);
				SystemVar sv = new SystemVar(name, ((SystemVar) this).getArm(),	indexes[0], indexes[1], "", ((SystemVar) this).getCategory());
				ArrayEntry ae = ve.createArrayEntry(indexes[0], indexes[1]);
				sv.setVariableEntry(ae);
				sv.edpValue = apos.value[i];
				sv.addPosNode(apos.value[i]);
				sv.setExpanded( c.size() > 0 ? c.elementAt(i).isExpanded() : false);
				this.add(sv);
			}
		}
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the record. The type of value is EXTENDED. 
	 */
	protected void addXtndNode(EDPValue val){
		EDPxtn xpos = val.getXtn();        
		addXtn(xpos, this);
		// The TYPE row is added after the coordinate rows, so it is always last.
		this.add(new VarFieldNode("TYPE","XTNDPOS"));
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the record. The type of value is JOINT. 
	 */
	protected void addJntNode(EDPValue val){
		EDPjnt jpos = val.getJnt();
		addJnt(jpos, this);
		this.add(new VarFieldNode("TYPE","JOINTPOS"));
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the record. The type of value is POSITION. 
	 */
	protected void addPosNode(EDPValue val){
		EDPpos pos = val.getPos();
		addPos(pos, this);
		this.add(new VarFieldNode("TYPE","POSITION"));	
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the record. The controller is called to manage 
	 * the type built from the structure of the data
	 */
	public void addRecordNode(Controller co, EDPValue rec, Vector<TPTreeNode> c){
		EDPrawrec rawRec = (EDPrawrec)rec;
		// The record definition is looked up from the controller by the record's hash value.
		EDPValue type = co.createTypeEntry(rawRec.m_HashValue).obtainDefinition(mp);		
		try {
			// A definition that returns a status instead builds no field nodes. The status then
			// becomes this node's value.
			if(type.getStatus() == null){
				EDPrec edpRec = new EDPrec(rawRec, type.getTe());
				addRec(co, type, edpRec, c);		
			} else {
				edpValue = type.getStatus();
			}
		} catch (CEDPSoftException e) {
			// A soft exception is only printed, and the caller gets no signal.
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the node. The data structure for this type is composed of sub-node
	 * for each row of the record. A var node representation is based on the type of 
	 * value and the sub method is called to complete the retrieval of the information 
	 */
	protected void addRec(Controller co, EDPValue type, EDPrec edpRec, Vector<TPTreeNode> c){		
		String fieldName = null;
		// Cleared again because this public method is also called on fresh element nodes, without
		// addNode clearing first.
		removeAllChildren();
		if(this instanceof ProgramVar){
			edpValue = edpRec;
			for(int field = 0; field < edpRec.value.length; field++){
				fieldName = type.getTe().fields[field].name.ad_value;
				// A field with this name gets no child node. Every other field becomes a
				// ProgramVar child.
				if(fieldName.compareTo("$__GBSW_GST_TE") != 0){
					EDPValue val = edpRec.value[field];
					ProgramVar pv = new ProgramVar("", fieldName);
					FieldEntry fe = ve.createFieldEntry(fieldName);
					pv.setVariableEntry(fe);
					pv.edpValue = edpRec.value[field];	
					// A field that is itself a record, array or position is expanded recursively
					// through addNode.
					pv.addNode(co, val);
					// Here the previous list may be null, for example when an array of records is
					// shown for the first time.
					pv.setExpanded(c != null && c.size() > 0 ? c.elementAt(field-1).isExpanded() : false);
					this.add(pv);			
				}
			}
		}
	}
	
	/**
	 * Creates and attaches at the node a sub-node for each row of the structure 
	 * related to the Joint type
	 */
	protected void addJnt(EDPjnt jnt, TPTreeNode node) {
		if(jnt != null){
			// Axis labels are 1-based: index 0 is shown as "1". An axis that the system state
			// reports as absent shows "--" instead of a value.
			for (int i = 0; i < jnt.sm_num_axes; i++) {
				if (MainPanel.getTPSystemState().isJointPresent(jnt.sm_arm_num,  i)) {
					// Both NaN and EPL_REAUNINIT count as uninitialised.
					if (Float.isNaN(jnt.af_joint_axes[i]) || (jnt.af_joint_axes[i] == CEDPSettings.EPL_REAUNINIT))
						node.add(new VarFieldNode(Integer.toString(i + 1),	"UNINIT"));
					else
						node.add(new VarFieldNode(Integer.toString(i + 1),  TPFormatter.getFormattedPositionData(jnt.af_joint_axes[i])));
				} else
					node.add(new VarFieldNode(Integer.toString(i+1), "--"));
			}
			// Integer.MIN_VALUE marks an unset arm number. This also applies to the CNFG field of
			// positions.
			if (jnt.sm_arm_num == Integer.MIN_VALUE)
				node.add(new VarFieldNode("ARM", "UNINIT"));
			else
				node.add(new VarFieldNode("ARM", Integer.toString(jnt.sm_arm_num)));
		}
	}
	
	/**
	 * Creates and attaches at the node a sub-node for each row of the structure 
	 * related to the Extended type
	 */
	protected void addXtn(EDPxtn xpos, TPTreeNode node){
		EDPpos pos = xpos.sx_pos_val;
		EDParea auxaxes = xpos.sx_aux_val;
		addPos(pos, node);
		// A null auxiliary array adds no A rows. Null elements are skipped, but labels still use i
		// + 1, so they can have gaps, e.g. A1, A3.
		for (int i = 0; (auxaxes != null) && (i < auxaxes.value.length); i++) {
		   if (auxaxes.value[i] != null){
		      if (auxaxes.value[i].isUninit())
		         node.add(new VarFieldNode("A" + (i + 1), "UNINIT"));
		      else
		         node.add(new VarFieldNode("A" + (i + 1), TPFormatter.getFormattedPositionData(auxaxes.value[i].value)));
		   }
		}
		if (xpos.sm_arm_num == Integer.MIN_VALUE)
			node.add(new VarFieldNode("ARM", "UNINIT"));
		else
			node.add(new VarFieldNode("ARM", Integer.toString(xpos.sm_arm_num)));
	}
	
	/**
	 * Creates and attaches at the node a sub-node for each row of the structure 
	 * related to the Position type
	 */
	protected void addPos(EDPpos pos, TPTreeNode node){
		if(pos != null){
			// Only this exact bit pattern counts as uninitialised here. Other values, NaN
			// included, go to the formatter.
			if (EDPrea.floatToRawIntBits(pos.sf_x) == Integer.MAX_VALUE)
				node.add(new VarFieldNode("X", "UNINIT"));
			else
				node.add(new VarFieldNode("X", TPFormatter.getFormattedPositionData(pos.sf_x)));
			if (EDPrea.floatToRawIntBits(pos.sf_y) == Integer.MAX_VALUE)
				node.add(new VarFieldNode("Y", "UNINIT"));			
			else
				node.add(new VarFieldNode("Y", TPFormatter.getFormattedPositionData(pos.sf_y)));			
			if (EDPrea.floatToRawIntBits(pos.sf_z) == Integer.MAX_VALUE)
				node.add(new VarFieldNode("Z", "UNINIT"));
			else
				node.add(new VarFieldNode("Z", TPFormatter.getFormattedPositionData(pos.sf_z)));
			if (EDPrea.floatToRawIntBits(pos.sf_a) == Integer.MAX_VALUE)
				node.add(new VarFieldNode("A", "UNINIT"));
			else
				node.add(new VarFieldNode("A", TPFormatter.getFormattedPositionData(pos.sf_a)));
			if (EDPrea.floatToRawIntBits(pos.sf_e) == Integer.MAX_VALUE)
				node.add(new VarFieldNode("E", "UNINIT"));
			else
				node.add(new VarFieldNode("E", TPFormatter.getFormattedPositionData(pos.sf_e)));
			if (EDPrea.floatToRawIntBits(pos.sf_r) == Integer.MAX_VALUE)
				node.add(new VarFieldNode("R", "UNINIT"));
			else
				node.add(new VarFieldNode("R", TPFormatter.getFormattedPositionData(pos.sf_r)));
			if (pos.config == Integer.MIN_VALUE)
				node.add(new VarFieldNode("CNFG", "UNINIT"));
			else
				node.add(new VarFieldNode("CNFG", EDPpos.cnfg2str(pos.config)));
		}
	}
	
	/**
	 * It provides a summary about the position value
	 */
	protected String getPosSummary(EDPpos pos){
		StringBuffer sb = new StringBuffer();
		if(pos != null){
			// A null position gives an empty string. An uninitialised one gives "UNINIT".
			if (pos.isUninit() == false){
				sb.append("XYZ: ");
				sb.append(TPFormatter.getFormattedPositionData(pos.sf_x)).append(" ");
				sb.append(TPFormatter.getFormattedPositionData(pos.sf_y)).append(" ");
				sb.append(TPFormatter.getFormattedPositionData(pos.sf_z)).append(" ");

				sb.append("AER: ");
				sb.append(TPFormatter.getFormattedPositionData(pos.sf_a)).append(" ");
				sb.append(TPFormatter.getFormattedPositionData(pos.sf_e)).append(" ");
				sb.append(TPFormatter.getFormattedPositionData(pos.sf_r));
			}
			else{
				sb.append("UNINIT");
			}
		}
		return sb.toString();
	}
	
	/**
	 * It provides a summary about the joint type value
	 */
	public String getJntSummary(EDPjnt jnt){
		StringBuffer sb = new StringBuffer();
		// Unlike addJnt, this covers the whole axes array and ignores joint presence. Each entry,
		// "---" for NaN, is followed by a space, so the result ends with one.
		if (jnt != null && !jnt.isUninit()) {
			for (int i = 0; i < jnt.af_joint_axes.length; i++) {
				if (Float.isNaN(jnt.af_joint_axes[i]) == false)
					sb.append(TPFormatter.getFormattedPositionData(jnt.af_joint_axes[i]));
				else
					sb.append("---");
				sb.append(" ");
			}
		} else {
			sb.append("UNINIT");
		}
		return sb.toString();
	}		
}
