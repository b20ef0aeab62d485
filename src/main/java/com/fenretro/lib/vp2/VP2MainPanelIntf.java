package com.fenretro.lib.vp2;

/**
 * Calls a page makes on the main panel: tip windows, the page stack and soft buttons.
 */
public interface VP2MainPanelIntf {
	/**
	 * Returns the number of log buttons.
	 */
	int getNumLogButtons();

	/**
	 * VP2.close tip() - method to close an open tip window.
	 */
	void closeTipWindow();

	/**
	 * VP2.open tip() - method to call to pop up a tip window on the screen.
	 * @param z_TipPage is the page for this tip.
	 * @param z_TipText is the text that will appear when the tip is displayed.
	 */
	void openTipWindow( 
		Object                 z_TipPage,
		String                 z_TipText );

	/**
	 * VP2.show base page() - shows a page at the base position of the page stack.
	 * @param z_Page is the base page to display
	 */
	void showBasePage(
		Object                 z_Page );

	/**
	 * Same as showBasePage(Object), plus the help file type for the page.
	 */
	void showBasePage(
		Object                 z_Page,
		String                 z_HelpFileType );

	/**
	 * Adds an extent object to the help file type form.
	 */
	void showBasePage(
		Object                 z_Page,
		String                 z_HelpFileType,
		Object                 z_Extent );

	/**
	 * VP2.show base page() - shows a page by name.
	 * @param z_PageName is the name of the page to display.
	 */
	void showBasePage(
		String                 z_PageName );

	/**
	 * Closes the given page.
	 */
	void closePage(
		Object                 z_Page );

	/**
	 * VP2.Add ordinal button - called by a page to create a soft key.
	 * @param z_Page is the page associated with this soft button.
	 * @param z_Listener is the listener for the button.
	 * @param z_Ordinal is the position of the button.
	 */
	void addOrdinalButton( 
		Object                 z_Page,
		Object            		z_Listener,
		int                    z_Ordinal );

	/**
	 * Removes the soft button at this ordinal position.
	 */
	void removeOrdinalButton(
		int                    z_Ordinal );

	/**
	 * Returns the created button as an Object, built for the given page, size and orientation.
	 */
	public Object LeftButtonFactory(
		Object                 z_Page,
		int                    z_Size,
		int                    z_Orientation );
}
