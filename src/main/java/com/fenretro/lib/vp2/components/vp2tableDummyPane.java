package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class is used in table components.
 * When a vp2tableDummyPane is choosen this mean that a vp2rowrecord (an the components rendered at that time
 * on the row) has been choosen.
 * We keep this class only as bridge to choose the components rendered for that row
 * (see {@link #VP2IsChoosable} ).
 * So each time {@link #VP2ChooserGained} is called a repaint signal of the rendered comps for that 
 * row will be sent.
 * 
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection" )
public class vp2tableDummyPane extends VP2Component {

	/**
	 * Version of this component
	 */

	final public static String VP2_COMPONENT_VERSION = "-1.0";

	/**
	 * Width of the selection border perimeter
	 */
	final public static int HIGHLIGHT_WIDTH_TABLEROW = 4;

	/**
	 * Associated row record
	 */
	private vp2rowrecord associatedRowRec;
	
	
	 /** 
	  * Stores the component on the row
	  */
    private ArrayList chooserComps;
	/**
	 * Nothing to register
	 */
	public void VP2RegisterProperties() { 
	}
	
	/**
	 * Does nothing
	 * @param first_time
	 */
	public void VP2NewData( boolean first_time ) {
	}

	/**
	 * Does nothing
	 * @param g
	 */
	public void VP2PaintUnadorned( VP2Graphics g ) {}
	
	
	public void VP2Paint(VP2Graphics g){}

	/**
	 * Marks this component as not user accessible
	 * @see com.fenretro.lib.vp2.components.VP2Component#VP2IsUserAccessibleComp()
	 */
	public boolean VP2IsUserAccessibleComp(){ 
		return false; 
	}
	/**
	 * It can't be focused
	 */
	public boolean VP2IsFocusable() {
		return false;
	}
	/**
	 * It must be chooseble
	 */
	public boolean VP2IsChoosable(){
		// Choosable but not focusable: the chooser can stop on the row and pass the change on to
		// the rendered comps.
		return true;
	}

	/**
	 * Returns the width of the selection border perimeter used in the Editor portion of the VP2 IDE.
	 * 
	 * @return The width (in pixels) of the rectangle around the selected component.
	 */
	protected int getHighlightWidth() {
		return HIGHLIGHT_WIDTH_TABLEROW;
	}


	/**
	 * Assigns the associated row record and stores its variable name locally.
	 * 
	 * @param z_associatedRowRec The new associated row record
	 */
	public void VP2SetAssociatedRowRec( vp2rowrecord z_associatedRowRec ) {
		associatedRowRec = z_associatedRowRec;
		// The record must not be null, because its variable name is read right away.
		row_variable_name = z_associatedRowRec.VP2GetVariableName().ad_value;
	}

	/**
	 * Retrieves the cached Associated Row record value
	 * 
	 * @return The Associated Row Record
	 */
	public vp2rowrecord VP2GetAssociatedRowRec() {
		return associatedRowRec;
	}

	/**
	 * Add a comp rendered on the associated row
	 * @param comp The comp to add
	 */
	public void addChooserComp(VP2Component comp)
	{
	    // chooserComps exists only after VP2Init, so VP2Init must run before any component is
	    // added. The same component added twice is notified and repainted twice.
	    chooserComps.add(comp);
	}
	
	/**
	 * Do what the pareant does but update the status of the underpanes.
	 */
	public void VP2ChooserLost()
	{
         super.VP2ChooserLost();
         // Runs after the parent's handling. Each rendered comp is told through its background
         // manager when it has one, and is repainted either way.
         Iterator it = chooserComps.iterator();
         VP2Component comp;
         while (it.hasNext())
         {
            comp =(VP2Component)(it.next());
            if (comp.bgManager!=null)
            {
                comp.bgManager.VP2ChooserLost(comp);
            }
            comp.VP2Repaint(0);
         }
	}
	
	/**
     * Do what the pareant does but update the status of the underpanes.
     */
	public void VP2ChooserGained()
	{
        super.VP2ChooserGained();
        Iterator it = chooserComps.iterator();
        VP2Component comp;
        while (it.hasNext())
        {
            comp =(VP2Component)(it.next());
            // Unlike VP2ChooserLost, only comps that have a background manager are notified and
            // repainted here.
            if (comp.bgManager!=null)
            {
                comp.bgManager.VP2ChooserGained(comp);
                comp.VP2Repaint(0);
            }
        }
	}
	
	
	/**
	 * Overrides VP2Init() to create an empty list of chooser components.
	 */
	public void VP2Init() {
		super.VP2Init();
		// Each init starts a new list, so comps added before a re-init are no longer notified.
		chooserComps = new ArrayList();
	}

}
