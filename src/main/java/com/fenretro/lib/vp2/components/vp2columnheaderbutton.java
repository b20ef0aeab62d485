package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2columnheaderbutton extends vp2button
{
	// Content
	public static final String VP2_COMPONENT_VERSION_SUBCLASS = "-1.0";

	// Sort states
	public static final int SORT_STATE_NO_SORT = 0;
	public static final int SORT_STATE_SORT_DESCENDING = 1;
	public static final int SORT_STATE_SORT_ASCENDING = 2;

	// Table that contains this col header
	private vp2table m_parent_table = null;
	
	// Sort state
	private int m_sort_state = SORT_STATE_NO_SORT;
	
	// The field name represented in this col
	private String m_field_name;
	
	// The sub-index (if any) being represented in this col
	private int m_sub_index;
	
	// Members
	private boolean m_disable_sort; // If true, clicking will not sort on this column
	
	public void VP2MouseReleased(MouseEvent me)
	{
		// The base release handling runs first, then the sort state advances. The release event
		// therefore goes out after the new state is set.
		super.VP2MouseReleased(me);
		
		// Toggle and start sort
		VP2DoSort();
		
		// Send the release event down the pipe
		m_parent_table.VP2SendEventDownPipe(512, associated_col_def.VP2GetID() + "." + m_parent_table.VP2GetIDString(m_field_name, m_sub_index));
	}
		
	public void VP2KeyReleased(VP2KeyEvent ke)
	{
		super.VP2KeyReleased(ke);
		
		// Check for sort trigger
		int key_code = ke.VP2GetKeyEvent().getKeyCode();
		// Only Enter counts as a click from the keyboard. It sorts and sends the same 512 event as
		// a mouse release.
		if (key_code == KeyEvent.VK_ENTER)
		{
			// Toggle and start sort
			VP2DoSort();
		
			// Send the release event down the pipe
			m_parent_table.VP2SendEventDownPipe(512, associated_col_def.VP2GetID() + "." + m_parent_table.VP2GetIDString(m_field_name, m_sub_index));
		}
	}
	
	/**
	 * Enter sends the same 256 code as a mouse press, so a listener cannot tell the two apart.
	 */
	public void VP2KeyPressed(VP2KeyEvent ke)
	{
		super.VP2KeyPressed(ke);

		// Enter sends one event, any other key sends another
		if (ke.VP2GetKeyEvent().getKeyCode() != KeyEvent.VK_ENTER)
			m_parent_table.VP2SendEventDownPipe(262144, associated_col_def.VP2GetID() + "." + m_parent_table.VP2GetIDString(m_field_name, m_sub_index));
		else
			m_parent_table.VP2SendEventDownPipe(256, associated_col_def.VP2GetID() + "." + m_parent_table.VP2GetIDString(m_field_name, m_sub_index));
	}
	
	public void VP2MousePressed(MouseEvent me)
	{
		super.VP2MousePressed(me);
		
		// Send the press event down the pipe
		m_parent_table.VP2SendEventDownPipe(256, associated_col_def.VP2GetID() + "." + m_parent_table.VP2GetIDString(m_field_name, m_sub_index));
	}
	
	private void VP2DoSort()
	{
		// Do nothing if sort disabled
		if (m_disable_sort == true)
			return;
		
		// Toggle through sort states
		m_sort_state++;
		// States cycle 0 → 1 → 2 → 1, so after the first click a column never returns to
		// SORT_STATE_NO_SORT. Only ascending and descending alternate from then on. Any value
		// above 2 also wraps to descending.
		if (m_sort_state > SORT_STATE_SORT_ASCENDING)
			m_sort_state = SORT_STATE_SORT_DESCENDING;
		
		// We need to propagate sort instruction to parent table
		if (m_parent_table != null)
			m_parent_table.VP2SortOnColumn(this, m_sort_state == vp2columnheaderbutton.SORT_STATE_SORT_DESCENDING);
	}

	public void VP2SetDisableSort(boolean z_disable)
	{
		// Copy incoming flag
		m_disable_sort = z_disable;
	}
	
	public void VP2PaintUnadorned(VP2Graphics g)
	{
		int w = VP2GetWidth();
		int h = VP2GetHeight();
		Color fc = VP2GetForeground();
		
		// The outline is drawn with w-1 and h-1 because drawRect spans one pixel more than its
		// size. It therefore covers exactly w by h pixels.
		if (not_comaulnf == true)
		{
			g.setColor(Color.white);
			g.fillRect(0, 0, w+1, h+1);
			g.setColor(Color.gray);
			g.drawRect(0, 0, w-1, h-1);

			if (text_gui != null && image_gui == null)
			{
				g.setFont(font_gui);
				g.setColor(fc);
				g.drawString(VP2GetText(), x_gui, y_gui);
			}
		}
		else
		{
			// Status 1 paints a flat grey background. Any other status paints the yellow pressed
			// bevel.
			if (status == 1)
			{
				g.setColor(Color.lightGray);
				g.fillRect(0,0,w+1,h+1);
			}
			else
			{
				g.setColor(BUTTON_PRESSED_BACKGROUND_YELLOW);
				g.fillRect(0, 0, w, h);
				
				g.setColor(BUTTON_PRESSED_LOLIGHT_EXTERIOR_YELLOW);
				g.drawLine(0, 0, w, 0);
				g.drawLine(0, 0, 0, h);
				
				g.setColor(BUTTON_PRESSED_LOLIGHT_INTERIOR_YELLOW);
				g.drawLine(1, 1, w, 1);
				g.drawLine(1, 1, 1, h);
				
				g.setColor(BUTTON_PRESSED_HIGHLIGHT_YELLOW);
				g.drawLine(1, h, w, h);
				g.drawLine(w, h, w, 1);
				g.drawLine(2, h-1, w, h-1);
				g.drawLine(w-1, 2, w-1, h);
			}

			if (m_sort_state == SORT_STATE_SORT_DESCENDING || m_sort_state == SORT_STATE_SORT_ASCENDING)
			{
			}

			// Paint text if text present
			if (text_gui != null && image_gui == null)
			{
				g.setFont(font_gui);
				g.setColor(fc);
				// This look draws the text at a fixed left inset of 4 instead of x_gui.
				g.drawString(VP2GetText(), 4, y_gui);
			}
		}
	}
	
	////////////////////////////////////////////////////////
	// H E L P E R    F U N C T I O N S                   //
	////////////////////////////////////////////////////////
	
	public boolean VP2IsUserAccessibleComp()
	{
		return false;
	}
	
	public void VP2Init()
	{
		super.VP2Init();
		
		// Only the parent table and the disable flag are reset. The sort state, field name and
		// sub-index keep their values.
		m_parent_table = null;
		m_disable_sort = false;
	}
	
	public vp2table VP2GetParentTable()
	{
		return m_parent_table;
	}

	public void VP2SetParentTable(vp2table z_parent_table)
	{
		m_parent_table = z_parent_table;
	}

	public int VP2GetSortState()
	{
		return m_sort_state;
	}

	public void VP2SetSortState(int z_sort_state)
	{
		// The value is stored unchecked. After setting 0, the next click gives descending (1).
		// After setting 2, the next click wraps back to 1.
		m_sort_state = z_sort_state;
	}

	public String VP2GetFieldName()
	{
		return m_field_name;
	}

	public void VP2SetFieldName(String z_field_name)
	{
		m_field_name = z_field_name;
	}

	public int VP2GetSubIndex()
	{
		return m_sub_index;
	}

	public void VP2SetSubIndex(int z_sub_index)
	{
		m_sub_index = z_sub_index;
	}

	////////////////////////////////////////////////////////
	// C O N S T R U C T O R    /    D E S T R U C T O R    //
	////////////////////////////////////////////////////////
	
	
	// Constructor - default
	public vp2columnheaderbutton()
	{
		super();
	}

	////////////////////////////////////////////////////////
	// O V E R R I D D E N   F U N C T I O N S            //
	////////////////////////////////////////////////////////
	
	// Get new data
	public void VP2LocalNewData(boolean z_is_first_time)
	{
		// Header buttons show fixed text, so new data is ignored.
		return;
	}
	
	// Get version
	public static String VP2GetVersion()
	{
		return VP2_COMPONENT_VERSION_SUBCLASS;
	}
	

	////////////////////////////////////////////////////////
	// E N D                                              //
	////////////////////////////////////////////////////////
}
//In this file there is no Model.Property references
