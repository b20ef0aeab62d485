/*
 * Event of type 28 that carries an image, its observer, and the region and flags of an image
 * update, addressed to a pane.
 */
package com.fenretro.lib.vp2;

public class VP2ImageEvent extends VP2Event {
	public VP2ImageObserver	vp2_image;
	public int				width;
	public int				height;
	public int				flags;
	public int				x;
	public int				y;

	public VP2Image			image;

	public VP2ImageEvent(VP2AWTPane target,VP2ImageObserver vp2_image,VP2Image image,int x,int y,int width, int height, int flags) {
		super(target);
		evType  		= 28;
		this.image    	= image;
		this.vp2_image	= vp2_image;
		this.x			= x;
		this.y			= y;
		this.width 		= width;
		this.height 	= height;
		this.flags 		= flags;
	}
}
