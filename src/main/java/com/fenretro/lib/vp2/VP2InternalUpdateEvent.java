package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPrec;
import com.fenretro.lib.vp2.components.VP2Component;

/**
 * This event is used to notify that a Component has been
 * updated with a record of data.
 *
 */
public class VP2InternalUpdateEvent extends VP2Event {

	private VP2Component	comp;
	private EDPrec			rec;
	private int				hashCode;
	private boolean			updateParent;

	public VP2InternalUpdateEvent(VP2EventTarget target,VP2Component comp,EDPrec rec,boolean updateParent) {
		super(target);

		this.comp = comp;
		this.rec = rec;
		// The component's hash is captured now so VP2IsSameComp can later tell whether the
		// component reports a different hash.
		this.hashCode = comp.VP2GetHashCode().value;
		this.updateParent = updateParent;
		this.evType = 42;
	}
	
	/**
	 * Returns the Component that was altered.
	 * 
	 * @return the Component that was altered
	 */
	public VP2Component getComponent() {
		return comp;
	}

	/**
	 * Returns the Record that was used to alter the Component.
	 * 
	 * @return the Record that was used to alter the Component
	 */
	public EDPrec VP2GetRecord() {
		return rec;
	}

	/**
	 * True while the component still reports the hash taken at construction.
	 */
	public boolean VP2IsSameComp() {
		return (hashCode == comp.VP2GetHashCode().value);
	}
	
	public boolean VP2IsUpdateParent() {
		return updateParent;
	}
}
