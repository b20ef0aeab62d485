package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Cursor;
import java.awt.Point;

/**
 * A page of components inside a vp2tabpane, shown when its tab button is the active one.
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection" )
public class vp2tabsheet extends vp2pane {
	/**
	 * Version of this component
	 */
	final public static String VP2_COMPONENT_VERSION_SUBCLASS = "3.0";

	/**
	 * tabButton related to this tabsheet ...
	 */
	vp2tabbutton tabButton = null;


	/**
	 * Handle and value of the "ordinal" property, used to order the tabs
	 */
	private int ordinal_handle;
	private static final int ordinal_int_def = -1;
	private int ordinal_int = ordinal_int_def;

	/**
	 * Returns the name of the first child, or "vp2tabsheet" if there are no children.
	 *
	 * @return The name of the first child.
	 */
	public String VP2GetText() {
		String s = "vp2tabsheet";
		if ( children.size() >= 1 ) {
			// This is the first child's name, not the sheet's own name.
			s = ((VP2Component)children.elementAt( 0 )).VP2GetName();
		}
		return s;
	}


	/**
	 * Paints as the parent pane does
	 * @param g {@link VP2Graphics}
	 */
	public void VP2Paint( VP2Graphics g ) {
		super.VP2Paint( g );
	}

	/**
	 * {@inheritDoc}
	 */
	public int VP2GetFirstFocusID() {
		return -1;
	}


	/**
	 * Assigns reference to corresponding tabbutton pointed to by tb.
	 *
	 * @param tb The tabbutton corresponding to the current tabsheet.
	 */
	public void VP2SetTabButton( vp2tabbutton tb ) {
		tabButton = tb;
	}


	/**
	 * Updates name (i.e. tabname) associated to this component.
	 *
	 * @param nm The String containing the new name.
	 */
	public void VP2UpdateCompName( String nm ) {
		if ( nm!=null ) {
			// A non-null name needs the tabButton set by a tabpane, and that button's parent must
			// be a vp2tabpane. A null name is ignored.
			vp2tabpane tp = (vp2tabpane)tabButton.VP2GetParent();
			tabButton.VP2SetText( nm.getBytes() );
			// The tab widths depend on the text, so the tabpane lays out all buttons again.
			tp.updateTabBoxes();
			tabButton.VP2SetNewDataGui( true );
			tp.VP2SetNewDataGui( true );
			tp.VP2RepaintAll();
		}
	}

    /**
     * Registers property "ordinal"
     */
    public void VP2RegisterProperties() {
        super.VP2RegisterProperties();
        ordinal_handle = VP2RegisterProperty( "ordinal" );
    }

	/**
	 * Overriden to notifiy changes in VISIBLE attribute to the tabbutton
	 * and to read the ordinal.
	 */
	public void VP2NewData( boolean first_time ) {
		super.VP2NewData( first_time );
		// Only a change in visibility is passed to the button. The layout is redone so that a
		// hidden button takes no space.
		if ( tabButton!=null && tabButton.VP2GetVisibleInt()!=VP2GetVisibleInt()) {
			// update of the tabButton
			tabButton.VP2SetVisibleInt( VP2GetVisibleInt() );
			vp2tabpane tp = ((vp2tabpane)tabButton.VP2GetParent());
			tp.updateTabBoxes();
		}
        // -1 (the default) means no ordinal, and the tabpane then places this tab rightmost. The
        // tabpane reads the ordinal when a sheet is added.
        ordinal_int = VP2GetIntValue( ordinal_handle, ordinal_int );
	}

	public int VP2GetOrdinal() {
	    return ordinal_int;
	}


    public void VP2Init() {
        super.VP2Init();

        ordinal_int = ordinal_int_def;
    }


	/**
	 * Returns the component whose properties are edited in place of this tabsheet.
	 *
	 * @return The tabbutton of this tabsheet.
	 * @see VP2Component
	 */
	public VP2Component VP2GetElectee() {
		return tabButton;
	}

	/**
	 * In edit mode, defers to the parent of the parent of this tabsheet.
	 *
	 * @param mouseLocation A Point instance expressing the location in VP2 AWTPane coordinates of a mouse press.
	 * @return A cursor determined by the mouse location
	 */
	public Cursor VP2GetEditModeCursor( Point mouseLocation ) {

		// Needs two parent levels: the inner pane, then the tabpane.
		return this.VP2GetParent().VP2GetParent().VP2GetEditModeCursor( mouseLocation );
	}

	/**
	 * Retrieves version of this class
	 *
	 * @return The version of this class
	 */
	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION_SUBCLASS;
	}


}
