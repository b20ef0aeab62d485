/*
 * A tab button for ApplTPTabSheet whose label comes from the linked page's title.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.lib.util.TPFont;

import java.awt.Color;

public class ApplTPTabSheetPage extends ApplTPButtonPAG {

	public ApplTPTabSheetPage(AbstractApplPage linkPage) {
		super("");
		if (linkPage != null) {
			this.setLinkPage(linkPage);
			this.setFont(TPFont.normal);
			this.setIcon(null);
			this.setOpaque(false);
			this.setForeground(Color.WHITE);
			this.setText(linkPage.getTitle());
		}else{
			// With a null page the button keeps no link and shows "error".
			this.setText("error");
		}
	}
	public ApplTPTabSheetPage( String classPath) {
		// The class path goes to the superclass, and the button's text is not set here.
		super(classPath);
		this.setFont(TPFont.normal);
		this.setIcon(null);
		this.setOpaque(false);
		this.setForeground(Color.WHITE);
	}

}
