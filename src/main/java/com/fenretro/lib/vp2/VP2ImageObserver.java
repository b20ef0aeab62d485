package com.fenretro.lib.vp2;

/**
 * Interface which notifies the observer when an image is done loading
 */
public interface VP2ImageObserver {
	/**
	 * State values 1 to 6 use only the low three bits, so SCAN_LINES_WAIT (0x20) can be combined
	 * with any of them.
	 */
	public final static int IM_NOP				= 0x0001;
	public final static int IM_LOADING			= 0x0002;
	public final static int IM_LOADING_MEM_OK	= 0x0003;
	public final static int IM_LOADED			= 0x0004;
	public final static int IM_LOAD_FAILED		= 0x0005;
	public final static int IM_DEL				= 0x0006;
	public final static int SCAN_LINES_WAIT		= 0x0020;


	/**
	 * image update notification.
	 */
	public void VP2ImageUpdate(VP2Image vp2_image,int x_origin,int y_origin,int width, int height, int flags);

}
