package com.fenretro.virtualtp;

/**
 * Hot spot of the virtual keyboard image.<br>
 * Coordinates are the centre of the button in unscaled image pixels; the offsets are the sizes of
 * the hit box and of the drawn box.
 */
public class VirtualButton {

	/**
	 * Hit and drawn box size of a button that sets none; neighbouring keys lie 31 to 49 pixels
	 * apart, so the boxes do not overlap.
	 */
	private static final int DEFAULT_OFFSET = 30;

	private int x;
	private int y;

	/**
	 * AWT key code, or the KVC key number when kvc is true.
	 */
	private int code;
	private boolean kvc;

	private boolean pressed = false;

	/**
	 * A toggle button can be latched pressed with a non-primary mouse button.
	 */
	private boolean toggle = true;

	private int offsetX = DEFAULT_OFFSET;
	private int offsetY = DEFAULT_OFFSET;
	private int drawOffsetX = DEFAULT_OFFSET;
	private int drawOffsetY = DEFAULT_OFFSET;

	public VirtualButton(int x, int y, int code, boolean kvc) {
		this.x = x;
		this.y = y;
		this.code = code;
		this.kvc = kvc;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getCode() {
		return code;
	}

	public boolean isKvc() {
		return kvc;
	}

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public boolean isToggle() {
		return toggle;
	}

	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getDrawOffsetX() {
		return drawOffsetX;
	}

	public void setDrawOffsetX(int drawOffsetX) {
		this.drawOffsetX = drawOffsetX;
	}

	public int getDrawOffsetY() {
		return drawOffsetY;
	}

	public void setDrawOffsetY(int drawOffsetY) {
		this.drawOffsetY = drawOffsetY;
	}
}
