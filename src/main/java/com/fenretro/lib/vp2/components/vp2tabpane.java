package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.vp2.VP2Colors;
import com.fenretro.lib.vp2.VP2ErrorEvent;
import com.fenretro.lib.vp2.VP2EventQueue;
import com.fenretro.lib.vp2.VP2Font;
import com.fenretro.lib.vp2.VP2Fonts;
import com.fenretro.lib.vp2.VP2Formats;
import com.fenretro.lib.vp2.VP2GraphicConstants;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Icons;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2KeyListener;
import com.fenretro.lib.vp2.VP2MouseListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * Container showing a row of tab buttons above an inner pane. Each vp2tabsheet added
 * to the tabpane gets its own tab button; only the tabsheet of the active tab button is shown.
 * <p>
 * The tabpane itself only displays an empty box, along with a series of buttons along the
 * top of this box.
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection" )
public class vp2tabpane extends vp2pane
implements VP2Colors, VP2Formats, VP2Fonts, VP2GraphicConstants,
VP2MouseListener, VP2KeyListener, VP2Icons{
	/**
	 * Version of this component
	 */
	final public static String VP2_COMPONENT_VERSION_SUBCLASS = "3.0";

	/**
	 * Thickness of tab borders pertaining to each tab button AND to outer rectangle of tabpane
	 */
	final public static int TAB_BORDER_WIDTH = 4;

	/**
	 * Thickness of tab borders pertaining to each tab button AND to bottom rectangle of tabpane
	 */
	final public static int TAB_BORDER_HEIGHT = 2;

	/**
	 * Vertical margin added to the height of the tab buttons
	 */
	final public static int V_MARGIN = 4;

	/**
	 * Amount added to the width of tab button to allow for horizontal whitespace to display
	 * left and right of text within the tabs
	 */
	final public static int TAB_LABEL_HGAP = 4;

	/**
	 * Cached VP2Font instance used to paint the tab texts
	 */
	private VP2Font font_gui = null;

	/**
	 * Hash code of font_gui.
	 * Used to determine if changes to this pane's font have been made
	 */
	private int fonthash_gui = -1;

	/**
	 * Cached FontMetrics containing font metrics for tabpane
	 */
	private FontMetrics fm_gui = null;

	/**
	 * Height of tab button, also equivalent to Y value of level
	 * of all tab buttons and the rightmost extremities of top level
	 * borderline.
	 */
	private int tabHeight_gui = 0;

	/**
	 * Helper variable reflecting the rightmost extremity of the current end
	 * of tab strip of tabbuttons.  Used normally to paint next button.
	 */
	private int tabEnd = TAB_BORDER_WIDTH;

	/**
	 * Pointer to currently active tab button
	 */
	private vp2tabbutton activeTabButton = null;

	/**
	 * Container pane for internal tabsheet components
	 */
	private vp2innertabpane innerPane = null;

	/**
	 * Container pane for internal tabbutton components
	 */
	private vp2buttonpane buttonPane = null;

	/**
	 * Whether the tab buttons are navigable
	 */
	private boolean isChooserOnTabbutton = false;

	/**
	 * Value controlling the selected tabsheet.
	 * <p>
	 * Contains the number of buttons minus the index of the active button, or -1.
	 */
	private int value_handle, value_int;
	private static final int value_int_def = -1;


	/**
	 * Index in the button pane of the button selected by the value, or -1.
	 */
	private int value_gui;

	/**
	 * Cached bounds of the active tab button
	 */
	private Rectangle boundsRect = new Rectangle( 0, 0, 0, 0 );


	/**
	 * {@inheritDoc}
	 */
	public void VP2NewData( boolean first_time ) {
	   	super.VP2NewData( first_time );

                // compute the height of the button pane
		tabHeight_gui = 12 + getFontheight_gui() + V_MARGIN;

		// Panes are built only on the first call. buttonPane and innerPane stay null until then,
		// so VP2Add, VP2Remove and the other button methods need VP2NewData(true) first.
		if ( first_time ) {
			// create inner tab pane insets 1 pixel and is below the button pane
			innerPane = (vp2innertabpane)awtPane.VP2CreateComponent( "vp2innertabpane", false, this );
			children.addElement( innerPane );
			innerPane.VP2SetAWTPane( awtPane );
			innerPane.VP2SetHashCode( minus_one );
			innerPane.VP2SetParent( this );
			innerPane._VP2SetVisibleGui( true );
			innerPane._VP2SetEnabledGui( true );
			innerPane.VP2SetEventMask( this.VP2GetEventMask() );
			// The inner pane starts one pixel below the button strip and is inset one pixel on
			// each side. For example, width 300, height 200 and tabHeight_gui 36 give (1, 37, 298,
			// 163).
			innerPane.VP2SetGuiData( 1, tabHeight_gui+1, (this.VP2GetWidth()-2), (this.VP2GetHeight()-tabHeight_gui-1), STD_BACKGROUND_COLOR, this.VP2GetForeground(), -1 );
			innerPane.VP2SetInternalComponentAndMousePressDelegate( true, this );

			this.VP2AddComponentListener(innerPane);

			// create inner button pane insets 1 pixel
			buttonPane = (vp2buttonpane)awtPane.VP2CreateComponent( "vp2buttonpane", false, this );
			innerPane.setButtonPane(buttonPane);
			buttonPane.VP2SetScrollSensitivity(0);
			children.addElement( buttonPane );
			buttonPane.VP2SetAWTPane( awtPane );
			buttonPane.VP2SetHashCode( minus_one );
			buttonPane.VP2SetParent( this );
			buttonPane._VP2SetVisibleGui( true );
			buttonPane._VP2SetEnabledGui( true );
			buttonPane.VP2SetEventMask( this.VP2GetEventMask() );
			buttonPane.VP2SetGuiData( 1, 0, (this.VP2GetWidth()-2), tabHeight_gui, this.VP2GetBackground(), this.VP2GetForeground(), -1 );
			buttonPane.VP2SetInternalComponentAndMousePressDelegate( true, this );
			buttonPane.scrolling_int=true;
			buttonPane.m_ScrollComponents = new Vector<>( 16 );

			this.VP2AddComponentListener(buttonPane);
		}

		// The value counts from the end of the button list. With 5 buttons, value 5 selects index
		// 0 and value 1 selects index 4. A value of 0, -1 or above the count sets value_gui to 0.
		value_int = this.VP2GetIntValue( value_handle, value_int );

		// put the code that highlights the current chooser in the tabpane ONLY
		// if there is some buttons inside the buttonpane ...
		// for empty tab case...
		if ( buttonPane.children.size()!=0 && activeTabButton!= null ) {
			if ( value_int>0 && value_int<=buttonPane.children.size() ) {
				value_gui = buttonPane.children.size() - value_int;

				if ( buttonPane.children.size()!=0 && VP2GetContainerVisible() ) {
					// highlight only if the tabsheet with index value_int is VISIBLE
					if ((((vp2tabbutton)buttonPane.children.elementAt( value_gui )).VP2GetVisibleInt())) {
						((vp2tabbutton)buttonPane.children.elementAt( value_gui )).VP2RequestChooser();
					} else {
						// value_gui is associated with an INVISIBLE tabsheet
						value_gui = -1; // no highlight will be painted
					}
				}
			} else {
				// value_int is invalid...
				value_gui = 0;
			}
		} else {
			// no tab buttons or no active tab button yet
			value_gui = -1;
		}

		// create a new font object only when necessary
		int font_size = getF_size_int();
		// When getNot_comaulnf() is false, the font size is fixed at 18 whatever the size property
		// says.
		if ( !getNot_comaulnf() ) {
			font_size = 18;
		}

		// The font is reloaded only when its hash changes. fm_gui is null until this runs, and
		// VP2Add measures labels with it.
		if ( font_gui == null || font_gui.hashCode() != fonthash_gui ) {
			this.font_gui = awtPane.VP2GetFont( getF_name_int(), getF_style_int(), font_size );
			// save font's metrics
			fm_gui = this.font_gui.m_Metrics;
			fonthash_gui = this.font_gui.hashCode();
			// A new font changes every label width, so all buttons are laid out again.
			this.updateTabBoxes();
		}
	}


	/**
	 * Adds a tabsheet together with a new tab button for it; any other
	 * component is rejected with an error event.
	 **/
	public void VP2Add( VP2Component comp ) {
		// Only tabsheets are accepted. Any other component is not added and only raises an error
		// event.
		if (!(comp instanceof vp2tabsheet)) {
			VP2EventQueue.postEvent( new VP2ErrorEvent( awtPane, new EDPstatus( 32975452 ), this ) );
		} else {
			vp2tabsheet tabsheet = (vp2tabsheet) comp;
			// Create and sets tabbutton props according to these of the tabsheet ...
			vp2tabbutton tb = (vp2tabbutton)awtPane.VP2CreateComponent( "vp2tabbutton", false, this );
			int stringWidth = fm_gui.stringWidth( comp.VP2GetName() );
			// Text width plus the gap on both sides, so a 40 pixel label gives a 48 pixel button.
			int iTabWidth = stringWidth + (TAB_LABEL_HGAP<<1);//It is: Total Label Width + Label Gap (Left + Right)
			int ordinal = tabsheet.VP2GetOrdinal();

			tb.VP2SetNewDataGui( true );
			tb.VP2SetAWTPane( awtPane );
			tb.VP2SetHashCode( minus_one );
			tb.VP2SetParent( this );
			tb.VP2SetEventMask( comp.VP2GetEventMask() );
			tb.VP2SetVisibleInt( comp.VP2GetVisibleInt() );

			// Index 0 is the rightmost button and layout runs from the highest index leftwards.
			// See getInsertPosition for how ordinals map to positions.
			int insertPosition = getInsertPosition( ordinal );
			// By default the new button starts at the left border. Otherwise it takes the right
			// edge of the nearest visible button at or after insertPosition, which is the button
			// shown to its left.
			int location = TAB_BORDER_WIDTH;
			if ( buttonPane.children.size()>0 ) {
				if ( insertPosition!=buttonPane.children.size() ) {
					int lastbuttonPos=insertPosition;
					while ( lastbuttonPos<buttonPane.children.size() && !((vp2tabbutton)buttonPane.children.elementAt( lastbuttonPos )).VP2GetVisibleInt() )
					{ lastbuttonPos++; }

					if ( lastbuttonPos<buttonPane.children.size() ) {
						// some visible tabbutton is after the insertPosition ...
						vp2tabbutton lastButton = (vp2tabbutton)buttonPane.children.elementAt( lastbuttonPos );
						location = lastButton.VP2GetX() + lastButton.VP2GetWidth();
					}
				}
			}

			// Shift right the buttons before the insert position, only if the new button is visible
			if ( tb.VP2GetVisibleInt() && buttonPane.children.size()>0 && insertPosition >0 ) {
				// Lower indices are shown to the right of the new button, so they move right by
				// its width. A hidden new button takes no space and shifts nothing.
				for ( int i = insertPosition-1; i >= 0; i-- ) {
					Object o = buttonPane.children.elementAt( i );
					vp2tabbutton tabbutton = (vp2tabbutton) o;
					tabbutton.VP2ShiftRight( iTabWidth );
				}
			}

			// The count is taken before insertion, so 0 here marks the first tab added.
			int num_buttons = buttonPane.VP2GetChildren().size();
			buttonPane.children.insertElementAt( tb, insertPosition );
			tb.VP2SetGuiData( location, TAB_BORDER_WIDTH, iTabWidth, (tabHeight_gui-TAB_BORDER_WIDTH), comp.VP2GetBackground(), comp.VP2GetForeground(), comp.VP2GetID() );
			tb.VP2SetLocalData( comp.VP2GetName(), font_gui, (vp2tabsheet)comp, font_gui.m_Ascent, stringWidth );
			tb.VP2LocalSetCallback( comp.VP2GetCallback() );
			tb.VP2SetVariableName(comp.VP2GetVariableName());
			tabEnd += iTabWidth;

			// add to innerPane, link to the tabbutton and set the parent
			innerPane.VP2Add( comp );
			((vp2tabsheet)comp).VP2SetTabButton( tb );
			comp.VP2SetParent( innerPane );
			comp.VP2SetGuiData( 0, 0, innerPane.VP2GetWidth(), innerPane.VP2GetHeight(), comp.VP2GetBackground(), comp.VP2GetForeground(), comp.VP2GetID() );
			comp.VP2AffirmPosition();
			// new tabsheets start hidden and disabled
			comp._VP2SetVisibleGui( false );
			comp._VP2SetEnabledGui( false );

			// Place/Paint TABBUTTON included in buttonPane after the creation of the tab-sheet
			tb._VP2SetNavigable( this.isChooserOnTabbutton );
			tb._VP2SetVisibleGui( true );
			// register tb as internal component of the button pane
			buttonPane.VP2AddInternalComponent( tb );

			//Scroll the tab buttons if needed
			vp2tabbutton rightmost = (vp2tabbutton)buttonPane.children.elementAt( 0 );
			// elementAt(0) is the rightmost button. The strip scrolls only when that button
			// overflows the pane and the new button was not inserted at index 0.
			if ( rightmost.VP2GetX() + rightmost.VP2GetWidth() > buttonPane.VP2GetWidth() && insertPosition!=0)
			{
				buttonPane.VP2ScrollBounds();
			}

			// set delegate to internal components
			tb.VP2SetInternalComponentAndMousePressDelegate( true, tb );
			comp.VP2SetInternalComponentAndMousePressDelegate( true, this );
			if (num_buttons == 0) {
				// it's the first vp2tabbutton, we need to highlight it!!
			    tb._VP2SetActive();
				activeTabButton = tb;
				// When function attribute 16384 is set, the value is not written. The component is
				// only marked modified.
				if ( !VP2IsFuncAttributeSet( 16384 ) ) {
					// Value = button count minus index. The first button gives 1 - 0 = 1.
					VP2UpdateField(value_handle, new EDPint( buttonPane.children.size()-buttonPane.children.indexOf( activeTabButton ) ) );
				} else {
					// In case of "value" as "management" we need to update a flag
					// to "force" it to be sent "before" focus (e.g. moving on another component)
					VP2SetModified( true );
				}
			} else {
				// all the other tb's not active!!
				tb._VP2SetInActive();
			}

			// paint the vp2tabbutton itself
			tb.VP2Repaint( 0 );
		}
	}

	private int getInsertPosition( int ordinal ) {
		// -1 means no ordinal, so the tab goes to index 0 and is shown rightmost.
		if ( ordinal == -1 ) {
			return 0;
		}

		// Scans from the leftmost button and inserts just left of the first tab whose ordinal is
		// -1 or larger. For example, ordinals [-1,3,1] at indices 0..2 with new ordinal 2 give
		// position 2, which shows 1,2,3,-1 from left to right. A tab with an equal ordinal keeps
		// the older one on the left. An empty list gives 0.
		for (int i=buttonPane.children.size() - 1; i>=0; i--) {
			vp2tabbutton tab = (vp2tabbutton) buttonPane.children.elementAt( i );
			int ord = tab.VP2GetTabSheet().VP2GetOrdinal();
			if ( ord == -1 || ord > ordinal ) {
				return i+1;
			}
		}

		return 0;
	}

	public vp2tabbutton VP2GetActiveTabButton() {
		return activeTabButton;
	}


	/**
	 * {@inheritDoc}
	 */
	public void VP2RegisterProperties() {
		super.VP2RegisterProperties();
		value_handle = VP2RegisterProperty( "value" );
	}


	public boolean VP2Remove(VP2Component comp) {
		for (int i = 0; i < buttonPane.children.size(); i++) {
			vp2tabbutton tb = (vp2tabbutton) buttonPane.children.elementAt( i );
			VP2Component pane = tb.VP2GetTabSheet();
			if ( pane == comp ) {
				// ok, we have found the comp to remove !
				// remove the comp from the buttonPane
				buttonPane.children.removeElementAt( i );
				// remove the comp from the innerPane
				innerPane.children.removeElement( pane );
				// remove the comp/button from the two AWTPanes
				awtPane.removeInternalComponent( tb );
				awtPane.removeInternalComponent( pane );

				// set another active tabButton in cases of the removed pane is active
				if ( tb==activeTabButton ) {
					if (buttonPane.children.size()>0) {
						//Set another visible tabbutton as active...
						int newActiveTabIdx = buttonPane.children.size()-1;
						while ( newActiveTabIdx>=0 && !((vp2tabbutton)buttonPane.children.elementAt( newActiveTabIdx )).VP2GetVisibleInt() )
						{ newActiveTabIdx--; }

						if ( newActiveTabIdx>=0 ) {
							VP2SetActive( (vp2tabbutton) buttonPane.children.elementAt( newActiveTabIdx ) );
						} else {
							activeTabButton = null;
						}
					} else {
						activeTabButton = null;
					}
				} else if ( activeTabButton!=null && !VP2IsFuncAttributeSet( 16384 ) ) {
					// the value counts from the end, so it follows the new button count
					VP2UpdateField(value_handle, new EDPint( buttonPane.children.size()-buttonPane.children.indexOf( activeTabButton ) ) );
				} else if ( activeTabButton!=null ) {
					VP2SetModified( true );
				}

				updateTabBoxes();
				VP2RepaintAll();
				return true;
			}
		}
		return false;
	}

	/**
	 * Updates tab boxes based on content values
	 */
	public void updateTabBoxes() {
		// place the tabs below the others
		int stringwidth=0,iTabWidth=0;
		// Only visible buttons get a place, laid out from the highest index (leftmost) to index 0.
		// Widths 48 and 60 give x = 4 and 52, and tabEnd ends at 112.
		tabEnd = TAB_BORDER_WIDTH;
		vp2tabbutton 	lastButton = null;
		int 			oldLastPos = 0;
		for ( int i = buttonPane.children.size()-1; i >= 0; i-- ) {
			vp2tabbutton tb = (vp2tabbutton) buttonPane.children.elementAt( i );
			if (tb.VP2GetVisibleInt()) {
				lastButton = tb;
				oldLastPos = tb.VP2GetX()+tb.VP2GetWidth();
				stringwidth = fm_gui.stringWidth( tb.getText() );
				iTabWidth = stringwidth + (TAB_LABEL_HGAP<<1);//It is: Total Label Width + Label Gap (Left + Right)
				tb.VP2UpdateLocalData( font_gui, font_gui.m_Ascent, stringwidth, tabEnd, TAB_BORDER_WIDTH, iTabWidth, (tabHeight_gui-TAB_BORDER_WIDTH) );
				tabEnd += iTabWidth;
			}
		}

		if (lastButton!=null) {
			int newLastPost = lastButton.VP2GetX()+lastButton.VP2GetWidth();
			// Scrolls when the rightmost visible button reached the pane edge before or after the
			// new layout.
			if (newLastPost>=buttonPane.VP2GetWidth() || oldLastPos>=buttonPane.VP2GetWidth()) {
				buttonPane.VP2ScrollBounds();
			}
		}
	}


	/**
	 * Makes the given tab button the active one, deactivating the previously active button,
	 * reports the new value to the controller and scrolls the button pane to show the button.
	 *
	 * @param tb The button corresponding to the active tabsheet.
	 */
	public void VP2SetActive( vp2tabbutton tb ) {
		// Choosing the button that is already active only scrolls the viewport.
		if ( tb != activeTabButton ) {
			if ( activeTabButton!=null ) {
				activeTabButton._VP2SetInActive();
				activeTabButton.VP2SetNewDataGui(true);
			}
			activeTabButton = tb;
			activeTabButton._VP2SetActive();
			activeTabButton.VP2RepaintTabSheet();
		    if ( !VP2IsFuncAttributeSet( 16384 ))
		    {
    	        // For example, with 3 buttons the button at index 2 (leftmost) gives value 1.
    	        VP2UpdateField(value_handle, new EDPint( buttonPane.children.size()-buttonPane.children.indexOf( tb ) ) );
		    }
		    else
		    {
		        // In case of "value" as "management" we need to update a flag
		        // to "force" it to be sent "before" focus (e.g. moving on another component) 
		        VP2SetModified( true );
		    }
		}

		// evaluate both the x and y of the new location of the viewport
		boundsRect.height = tb.vp2_bounds.height;
		boundsRect.width = tb.vp2_bounds.width;
		boundsRect.x = tb.vp2_bounds.x;
		boundsRect.y = tb.vp2_bounds.y;

		// scroll the button pane so that tb is shown
		buttonPane.VP2UpdateViewport( boundsRect );

	}


	/**
	 * Shows or hides the tabpane, its active tabsheet and its tab buttons.
	 *
	 * @param b Indicates tabpane is visible.
	 */
	public void _VP2SetVisibleGui( boolean b ) {
		// Only the active tabsheet follows b. The other sheets keep their own state.
		__VP2SetVisibleGui( b ); 	// sets local variable
		if ( activeTabButton!=null ) {
			// show/hide the tabsheet of the active tabbutton
			activeTabButton.VP2SetTabSheetVisibleGui( b );
		}
		// show/hide all the tabbuttons
		VP2SetTabButtonsVisible( b );
	}


	/**
	 * Sets whether the tab buttons are navigable; when enabling, the buttons
	 * flagged with new data are repainted.
	 *
	 * @param b
	 */
	public void VP2SetTabButtonsNavigable( boolean b ) {
		for ( int i = 0; i < buttonPane.children.size(); i++ ) {
			vp2tabbutton tb = (vp2tabbutton)buttonPane.children.elementAt( i );
			// Buttons flagged with new data are repainted only when navigation is switched on, and
			// then the flag is cleared.
			if (b && tb.VP2GetNewDataGui()) {
				tb.VP2SetNewDataGui( false ); // switch the newDataGui to false to re-paint active buttons only if navigable
				tb.VP2Repaint( 0 );
			}
			tb._VP2SetNavigable( b );
		}
		// Kept so that buttons added later get the same navigability.
		isChooserOnTabbutton = b;
	}

	public void VP2SetTabButtonsVisible( boolean b ) {
		for ( int i = 0; i < buttonPane.children.size(); i++ ) {
			((vp2tabbutton)buttonPane.children.elementAt( i ))._VP2SetVisibleGui( b );
		}
	}


	/**
	 * {@inheritDoc}
	 */
	public void VP2Paint( VP2Graphics g ) {
		int h = this.VP2GetHeight();
		int w = this.VP2GetWidth();

 		g.setColor(Color.white);
 		// draw whole rectangle
		g.drawRect(0,tabHeight_gui-1,w-1,h-tabHeight_gui+1);
		// and draw the right and bottom edges dark
		g.setColor(Color.darkGray);
		// The right and bottom edges are drawn dark over the white frame.
		g.drawLine(w-1,tabHeight_gui-1,w-1,h);
		g.drawLine(0,h,w-1,h);


	}


	/**
	 * Does nothing.
	 */
	public void VP2SetPressKeyCode (int key_code){

	}

	/**
	 * Does nothing.
	 */
	public void VP2KeyPressed( VP2KeyEvent ke ) {

	}


	/**
	 * Does nothing.
	 */
	public void VP2KeyReleased( VP2KeyEvent ke ) {

	}


	/**
	 * Retrieves version of this class
	 *
	 * @return The version of this class
	 */
	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION_SUBCLASS;
	}


	/**
	 * Resets all data to the initial values
	 */
	public void VP2Init() {
		super.VP2Init();
		font_gui = null;
		fonthash_gui = -1;
		value_handle = 0;
		value_int = value_int_def;
		value_gui = 0;
		fm_gui = null;
		tabHeight_gui = 0;
		tabEnd = TAB_BORDER_WIDTH;
		activeTabButton = null;
		// The panes are dropped, so VP2NewData(true) must run again before tabs are added or
		// removed.
		innerPane = null;
		buttonPane = null;
	}

	public void VP2SendValueToController() {
		VP2UpdateField( value_handle, new EDPint( buttonPane.children.size()-buttonPane.children.indexOf( activeTabButton ) ) );
	}
}
