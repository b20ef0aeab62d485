package com.fenretro.lib.vp2.components;

import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2Icons;
import com.fenretro.lib.vp2.VP2KeyEvent;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * <b><i>Class vp2scrollbar</i></b>
 * <P>
 * The Scroll Bar component consists of a slider with associated scroll bars to
 * each side. The slider may either be orientated vertically or horizontally.<br>
 * Slider max_value can be set to a maximum of 2147483647.<br>
 *
 */
@SuppressFBWarnings(value = "NM_CLASS_NAMING_CONVENTION", justification = "lower case name required as instatantiated by reflection")
public class vp2scrollbar
		extends
		VP2Component
		implements
		VP2Icons {

	/**
	 * m_Value holds the position used for drawing, hit testing and the listener. value_gui holds
	 * the keyboard position sent as action text. Each is clamped to 0..max_val_int when it is
	 * changed.
	 */
	public static final String VP2_COMPONENT_VERSION = "-1.0";

	public static final int SCROLL_HORIZONTAL = 0;
	public static final int SCROLL_VERTICAL = 1;
	public static final int BUTTON_WIDTH = 16;

	private static final int SLIDER_ARROW_WIDTH = 6;

	private int m_SmallInc = 1, m_LargeInc = 5;
	private vp2scrollbarListener m_ScrollBarListener = null;

	/**
	 * Property handles are filled by VP2RegisterProperties and reset to 0 by VP2Init. Until then,
	 * VP2NewData reads through handle 0.
	 */
	private int max_val_handle;
	private static final int max_val_int_def = 100;
	private int max_val_int = max_val_int_def;

	private int min_val_handle;
	private static final int min_val_int_def = BUTTON_WIDTH;
	private int min_val_int = min_val_int_def;

	private int value_handle;
	private static final int value_int_def = 0;
	private int value_int = value_int_def;
	/**
	 * Only the arrow keys change value_gui, and VP2NewData overwrites it with the property value
	 * on every update.
	 */
	private int value_gui = 0;

	/**
	 * Set when a press lands inside the thumb and cleared on release. It only swaps the highlight
	 * and border colours of the thumb.
	 */
	private boolean slider_active = false;

	/**
	 * The drag start is stored in raw event coordinates. VP2MouseDragged also uses raw
	 * coordinates, so the absolute offset cancels in the difference.
	 */
	private int y_pos_initial = 0;

	private int x_pos_initial = 0;
	/**
	 * Value at the start of a drag. Each drag event offsets from it, so rounding does not build up
	 * across events.
	 */
	private int t_pos_initial = 0;

	private boolean m_IsVertical = false;
	private int m_Value;

	/**
	 * Arrow triangles are drawn around the origin that the paint methods move into each button.
	 * The first point is the tip.
	 */
	private static int[] up_x = {
			0,
			+6,
			-6 };
	private static int[] up_y = {
			-7,
			0,
			0 };

	private static int[] down_x = {
			0,
			+6,
			-5 };
	private static int[] down_y = {
			+6,
			0,
			0 };

	private static int[] right_x = {
			0,
			0,
			+6 };
	private static int[] right_y = {
			-6,
			+6,
			0 };

	private static int[] left_x = {
			0,
			0,
			-5 };
	private static int[] left_y = {
			-6,
			+6,
			0 };

	/**
	 * Paint method is executed when the component needs to be drawn.
	 *
	 * @param g
	 *            - VP2Graphics object
	 *
	 */
	@Override
	public void VP2Paint(VP2Graphics g) {
		int w = VP2GetWidth();
		int h = VP2GetHeight();

		if (m_IsVertical) {
			drawVerticalSlider(g, w, h);
		} else {
			drawHorizontalSlider(g, w, h);
		}
	}

	@Override
	public boolean VP2IsUserAccessibleComp() {
		return false;
	}

	@Override
	public void VP2PaintUnadorned(VP2Graphics g) {
		VP2Paint(g);
	}

	/**
	 * Method to draw the slider when vertically orientated.
	 *
	 * @param g
	 *            - VP2Graphics object
	 * @param w
	 *            - vertical width of slider
	 * @param h
	 *            - horizontal height of slider
	 *
	 */
	private void drawVerticalSlider(VP2Graphics g, int w, int h) {
		// The vertical track runs along the height. The horizontal method passes the width
		// instead.
		int slider_pos = sliderPos(m_Value, max_val_int, h);

		// A max_val_int of 0 or less gives -1, and nothing is painted at all, not even the
		// background.
		if (slider_pos == -1) {
			return;
		}

		g.setColor(Color.lightGray);
		g.fillRect(0, 0, w, h);

		// up button
		g.setColor(OFF_WHITE_HILIGHT);
		g.drawRect(1, 1, w - 2, 15);

		// down button
		g.drawRect(1, h - BUTTON_WIDTH + 1, w - 2, 14);

		// side border lines
		g.setColor(Color.gray);
		g.drawRect(1, BUTTON_WIDTH + 1, w - 2, h - 2 * BUTTON_WIDTH - 1);

		// outline slider
		g.setColor(Color.gray.darker());
		g.drawRect(0, 0, w - 1, h - 1);
		g.drawLine(0, BUTTON_WIDTH, w - 1, BUTTON_WIDTH);
		g.drawLine(0, h - BUTTON_WIDTH, w - 1, h - BUTTON_WIDTH);

		// moving slot
		if (slider_active) {
			g.setColor(SLIDER_HILIGHT);
			g.drawRect(0, slider_pos, w - 1, BUTTON_WIDTH - 1);
			g.setColor(SLIDER_BORDER);
			g.drawRect(1, slider_pos + 1, w - 3, BUTTON_WIDTH - 3);
		} else {
			g.setColor(SLIDER_BORDER);
			g.drawRect(0, slider_pos, w - 1, BUTTON_WIDTH - 1);
			g.setColor(SLIDER_HILIGHT);
			g.drawRect(1, slider_pos + 1, w - 3, BUTTON_WIDTH - 3);
		}

		g.setColor(SLIDER_BACKGROUND);
		g.fillRect(2, slider_pos + 2, w - 3, BUTTON_WIDTH - 3);

		g.setColor(Color.black);
		// draw the up button polygon
		g.ox += w / 2;
		// The origin shifts add up. With h = 100, the up arrow sits at y = 16 - 6 + 1 = 11, and
		// the next shift puts the down arrow at 11 + (100 - 16 - 6) = 89, which is h - 11.
		g.oy += BUTTON_WIDTH - SLIDER_ARROW_WIDTH + 1;
		g.fillPolygon(up_x, up_y, 3);

		// draw the down button polygon
		g.oy += h - BUTTON_WIDTH - SLIDER_ARROW_WIDTH;
		g.fillPolygon(down_x, down_y, 3);
	}

	/**
	 * Maps a value to the pixel offset of the thumb's leading edge. The track excludes both
	 * buttons and the thumb's own length, hence the 3 * BUTTON_WIDTH. Example: z_H = 148, max 100,
	 * value 50 gives 16 + 50 * 100 / 100 = 66. Returns -1 for a max of 0 or less instead of
	 * dividing by zero.
	 */
	private static int sliderPos(int z_Value, int z_MaxVal, int z_H) {
		if (z_MaxVal <= 0) {
			return -1;
		}
		return BUTTON_WIDTH + (int) (((long) z_Value * (z_H - (BUTTON_WIDTH * 3))) / z_MaxVal);
	}

	/**
	 * Method to draw the slider when horizontally orientated.
	 *
	 * @param g
	 *            - VP2Graphics object
	 * @param w
	 *            - vertical width of slider
	 * @param h
	 *            - horizontal height of slider
	 *
	 */
	private void drawHorizontalSlider(VP2Graphics g, int w, int h) {
		g.setColor(Color.lightGray);
		g.fillRect(0, 0, w, h);

		// left button
		g.setColor(OFF_WHITE_HILIGHT);
		g.drawRect(1, 1, BUTTON_WIDTH - 1, h - 1);

		// right button
		g.drawRect(w - BUTTON_WIDTH + 1, 1, BUTTON_WIDTH - 1, h - 1);

		// top & bottom border lines
		g.setColor(Color.gray);
		g.drawRect(BUTTON_WIDTH + 1, 1, w - 2 * BUTTON_WIDTH - 1, h - 1);

		// outline slider
		g.setColor(Color.gray.darker());
		g.drawRect(0, 0, w, h);
		g.drawLine(BUTTON_WIDTH, 0, BUTTON_WIDTH, h);
		g.drawLine(w - BUTTON_WIDTH, 0, w - BUTTON_WIDTH, h);

		// moving slot
		int slider_pos = sliderPos(m_Value, max_val_int, w);

		if (slider_active) {
			g.setColor(SLIDER_HILIGHT);
			g.drawRect(slider_pos, 0, BUTTON_WIDTH - 1, h - 1);
			g.setColor(SLIDER_BORDER);
			g.drawRect(slider_pos + 1, 1, BUTTON_WIDTH - 3, h - 2);
		} else {
			g.setColor(SLIDER_BORDER);
			g.drawRect(slider_pos, 0, BUTTON_WIDTH - 1, h - 1);
			g.setColor(SLIDER_HILIGHT);
			g.drawRect(slider_pos + 1, 1, BUTTON_WIDTH - 3, h - 2);
		}

		g.setColor(SLIDER_BACKGROUND);
		g.fillRect(slider_pos + 2, 2, BUTTON_WIDTH - 3, h - 2);

		g.setColor(Color.black);
		// draw the left arrow polygon
		g.ox += BUTTON_WIDTH - SLIDER_ARROW_WIDTH + 1;
		g.oy += h / 2;
		g.fillPolygon(left_x, left_y, 3);

		// draw the right arrow polygon
		g.ox += w - (BUTTON_WIDTH << 1) + BUTTON_WIDTH - SLIDER_ARROW_WIDTH;
		g.fillPolygon(right_x, right_y, 3);
	}

	/**
	 * Method to create the link between properties for this component.
	 */
	@Override
	public void VP2RegisterProperties() {
		max_val_handle = VP2RegisterProperty("max_val");
		min_val_handle = VP2RegisterProperty("min_val");
		value_handle = VP2RegisterProperty("value");
	}

	/**
	 * After updating thread property this method is called.
	 * <P>
	 * <b>Preconditions:</b> none
	 * <P>
	 * <b>Restriction:</b> Can only be called by the library
	 *
	 * @param first_time
	 *            - boolean to indicate if it is the first time executed.
	 */
	@Override
	public void VP2NewData(boolean first_time) {
		// Each read passes the current field as the default, so a missing property keeps the
		// previous value.
		max_val_int = VP2GetIntValue(max_val_handle, max_val_int);

		min_val_int = VP2GetIntValue(min_val_handle, min_val_int);

		value_int = VP2GetIntValue(value_handle, value_int);
		value_gui = value_int;
	}

	/**
	 * Method to update the maximum value for the scroll slider with the new
	 * value.
	 * <P>
	 * <b>Preconditions:</b> Current component must be a scrollbar component
	 *
	 * @param z_max
	 *            - new maximum value for the scroll bar
	 */
	public void VP2SetMax(int z_max) {
		// m_Value is not re-clamped here. A value above a lowered maximum stays until the next set
		// or increment.
		max_val_int = z_max;
	}

	/**
	 * Method to update the minimum value for the scroll slider with the new
	 * value.
	 * <P>
	 * <b>Preconditions:</b> Current component must be a scrollbar component
	 *
	 * @param z_min
	 *            - new minimum value for the scroll bar
	 */
	public void VP2SetMin(int z_min) {
		min_val_int = z_min;
	}

	/**
	 * Method to update the orientation for the scroll bar.
	 * <P>
	 * <b>Preconditions:</b> Current component must be a scrollbar component
	 *
	 * @param z_Orient
	 *            - new orientation value for the scroll bar; Valid values: SCROLL_HORIZONTAL
	 *            = 0, SCROLL_VERTICAL = 1
	 */
	public void VP2SetOrient(int z_Orient) {
		m_IsVertical = (z_Orient == SCROLL_VERTICAL);
	}

	/**
	 * Method to update the value for the scroll bar.
	 * <P>
	 * <b>Preconditions:</b> Current component must be a scrollbar component
	 *
	 * @param value
	 *            - new value for the scroll bar
	 */
	public void VP2SetValue(int value) {
		// Clamps to 0..max_val_int. Unlike VP2IncrementValue, it does not notify the listener.
		m_Value = value;
		if (m_Value < 0) {
			m_Value = 0;
		} else if (m_Value > max_val_int) {
			m_Value = max_val_int;
		}
	}

	/**
	 * Method to get the current value for the scroll bar.
	 * <P>
	 * <b>Preconditions:</b> Current component must be a scrollbar component
	 *
	 * @return The current value associated with the scroll bar
	 */
	public int VP2GetValue() {
		return m_Value;
	}

	/**
	 * Method to increment the position of the scroll bar slider by the given
	 * value.
	 * <P>
	 * <b>Preconditions:</b> Current component must be a scrollbar component
	 *
	 * @param z_Inc
	 *            - increment value to scroll the slider
	 */
	public void VP2IncrementValue(int z_Inc) {
		// The listener is called even when clamping leaves the value unchanged, for example when
		// the value is already at max.
		m_Value += z_Inc;
		if (m_Value > max_val_int) {
			m_Value = max_val_int;
		} else if (m_Value < 0) {
			m_Value = 0;
		}
		if (m_ScrollBarListener != null) {
			m_ScrollBarListener.VP2ScrollValueChanged(m_Value);
		}
	}

	/**
	 * Method to determine if right mouse click should end up opening VP2
	 * component chooser in VP2 Builder.
	 *
	 * Not applicable to current component. Will always return false in current
	 * component.
	 *
	 * @param z_P
	 *            - point coordinates of current left mouse click.
	 * @return boolean to indicate if right mouse click is to contain one of
	 *         following options in VP2 Builders popup chooser: - View Properties < Current
	 *         Component > - Set
	 *         Components Links - Set Task Link - Set Component Drop into
	 *         Action - Set Component Master - Manage Properties in Editor
	 */
	@Override
	public boolean VP2SwitchToChooserOnClick(Point z_P) {
		return false;
	}

	/**
	 * Key pressed method called when a key is pressed.
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param ke
	 *            - VP2 Key Event object
	 */
	@Override
	public void VP2KeyPressed(VP2KeyEvent ke) {
		// The slider axis decides which arrow keys count. Shift steps by a fixed 5, not by
		// m_LargeInc.
		KeyEvent awtKeyEvent = ke.VP2GetKeyEvent();

		// Get keystroke for mapping
		int keycode = awtKeyEvent.getKeyCode();
		boolean isShiftOn = awtKeyEvent.isShiftDown();
		if (m_IsVertical) {
			switch (keycode) {
				case KeyEvent.VK_UP:
					if (isShiftOn) {
						value_gui -= 5;
					} else {
						value_gui--;
					}
					break;
				case KeyEvent.VK_DOWN:
					if (isShiftOn) {
						value_gui += 5;
					} else {
						value_gui++;
					}
					break;
				default:
					break;
			}
		} else {
			switch (keycode) {
				case KeyEvent.VK_LEFT:
					if (isShiftOn) {
						value_gui -= 5;
					} else {
						value_gui--;
					}
					break;
				case KeyEvent.VK_RIGHT:
					if (isShiftOn) {
						value_gui += 5;
					} else {
						value_gui++;
					}
					break;
				default:
					break;
			}
		}

		// Any key, including one ignored above, still ends in a clamp, a GUI update and an action
		// carrying value_gui.
		if (value_gui < 0) {
			value_gui = 0;
		} else if (value_gui > max_val_int) {
			value_gui = max_val_int;
		}

		VP2SetNewDataGui(true);
		_VP2ActionPerformed("" + value_gui);
	}

	/**
	 * Method to perform actions when dragging the slider on a mouse dragged
	 * event.
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param me
	 *            - AWT mouse event object
	 */
	@Override
	public void VP2MouseDragged(MouseEvent me) {
		int pos = 0;

		if (m_IsVertical) {
			// Pixel movement is scaled to value units over the same track length that sliderPos
			// uses. Example: track 100 px, max 200, 10 px drag gives 10 * 200 / 100 = 20.
			int del = me.getPoint().y - y_pos_initial;
			int h = VP2GetHeight() - (3 * BUTTON_WIDTH);
			long del2 = ((long) del * max_val_int) / h;
			pos = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, t_pos_initial + del2));
			VP2Container c = VP2GetParent();
			if (c instanceof vp2pane) {
				vp2pane pane = (vp2pane) c;
				pane.VP2UpdateVertScoll();
			}
		} else {
			int del = me.getPoint().x - x_pos_initial;
			int w = VP2GetWidth() - (3 * BUTTON_WIDTH);
			long del2 = ((long) del * max_val_int) / w;
			pos = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, t_pos_initial + del2));
			VP2Container c = VP2GetParent();
			if (c instanceof vp2pane) {
				vp2pane pane = (vp2pane) c;
				pane.VP2UpdateHorizScoll();
			}
		}

		// VP2SetValue clamps the result to 0..max_val_int. The listener is then called explicitly
		// below, because VP2SetValue does not call it.
		VP2SetValue(pos);

		VP2SetNewDataGui(true);
		_VP2ActionPerformed("" + m_Value);
		if (m_ScrollBarListener != null) {
			m_ScrollBarListener.VP2ScrollValueChanged(m_Value);
		}
	}

	/**
	 * Mouse released event. Indicates the end of the mouse drag event.
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param me
	 *            - AWT mouse event object
	 */
	@Override
	public void VP2MouseReleased(MouseEvent me) {
		// Finished an operation on a slider so stop dragging the slider positon
		slider_active = false;
	}

	/**
	 * Mouse pressed event.
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param me
	 *            - AWT mouse event object
	 */
	@Override
	public void VP2MousePressed(MouseEvent me) {
		Point mse_click = me.getPoint();
		/*
		 * Make the click coordinates relative to this component's absolute location.
		 */
		int mse_click_x = mse_click.x - vp2_location_absolute.x;
		int mse_click_y = mse_click.y - vp2_location_absolute.y;

		if (m_IsVertical) {
			int pos = sliderPos(m_Value, max_val_int, VP2GetHeight());

			// Zones are tested in order: end buttons step by m_SmallInc, the track on either side
			// of the thumb steps by m_LargeInc, and the thumb's interior starts a drag. A click
			// exactly on the thumb's first or last pixel matches no zone.
			if (mse_click_y <= BUTTON_WIDTH) {
				// UP BUTTON
				VP2IncrementValue(-m_SmallInc);
			} else if (mse_click_y > VP2GetHeight() - BUTTON_WIDTH) {
				// DOWN BUTTON
				VP2IncrementValue(m_SmallInc);
			} else if (mse_click_y < pos) {
				// UP HALF SLIDER
				VP2IncrementValue(-m_LargeInc);
			} else if (mse_click_y > pos + BUTTON_WIDTH) {
				// DOWN HALF SLIDER
				VP2IncrementValue(m_LargeInc);
			} else if (mse_click_y > pos && mse_click_y < pos + BUTTON_WIDTH) {
				// PRESSED ON SLIDER, SO DRAG IT
				awtPane.VP2SetMouseComponent(this);
				// The drag start is recorded only after this component is set as the pane's mouse
				// component.
				y_pos_initial = mse_click.y;
				t_pos_initial = m_Value;
				slider_active = true;
			}
		} else {
			int pos = sliderPos(m_Value, max_val_int, VP2GetWidth());

			if (mse_click_x <= BUTTON_WIDTH) {
				// LEFT BUTTON
				VP2IncrementValue(-m_SmallInc);
			} else if (mse_click_x > VP2GetWidth() - BUTTON_WIDTH) {
				// RIGHT BUTTON
				VP2IncrementValue(m_SmallInc);
			} else if (mse_click_x < pos) {
				// LEFT HALF SLIDER
				VP2IncrementValue(-m_LargeInc);
			} else if (mse_click_x > pos + BUTTON_WIDTH) {
				// RIGHT HALF SLIDER
				VP2IncrementValue(m_LargeInc);
			} else if (mse_click_x > pos && mse_click_x < pos + BUTTON_WIDTH) {
				// PRESSED ON SLIDER, SO DRAG IT
				awtPane.VP2SetMouseComponent(this);
				x_pos_initial = mse_click.x;
				t_pos_initial = m_Value;
				slider_active = true;
			}
		}

		// Runs for every press, including a miss, and reports m_Value rather than value_gui.
		VP2SetNewDataGui(true);
		_VP2ActionPerformed("" + m_Value);
	}

	/**
	 * Method to get component version.
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @return Version number as a string
	 */
	public static String VP2GetVersion() {
		return VP2_COMPONENT_VERSION;
	}

	/**
	 * Method to initialize the scroll bar with default values.
	 * <P>
	 * <b>Preconditions:</b> none
	 */
	@Override
	public void VP2Init() {
		super.VP2Init();
		max_val_handle = 0;
		max_val_int = max_val_int_def;
		min_val_handle = 0;
		min_val_int = min_val_int_def;
		value_handle = 0;
		value_int = value_int_def;
		value_gui = 0;
		m_IsVertical = false;
		m_Value = 0;
	}

	/**
	 * Method to register component with a scrollbar listener
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param z_Comp
	 *            - VP2 component to register with scrollbar listener
	 */
	public void VP2SetScrollBarListener(vp2scrollbarListener z_Comp) {
		m_ScrollBarListener = z_Comp;
	}

	/**
	 * Method to set the large Increment for scrolling in the scroll bar
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param z_Inc
	 *            - new large inc value
	 */
	public void VP2SetLargeInc(int z_Inc) {
		m_LargeInc = z_Inc;
	}

	/**
	 * Method to set the small Increment for scrolling in the scroll bar
	 * <P>
	 * <b>Preconditions:</b> none
	 *
	 * @param z_Inc
	 *            - new small inc value
	 */
	public void VP2SetSmallInc(int z_Inc) {
		m_SmallInc = z_Inc;
	}

}
