/*
 * Callbacks a PageFrame sends after opening its pages and after closing them.
 */
package com.fenretro.core;

public interface PageFrameListener {
	void onFrameOpen(PageFrame pageFrame);
	void onFrameClosed(PageFrame pageFrame);
}
