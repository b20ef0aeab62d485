package com.fenretro.lib.components;

import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.utilities.xml.XMLShortcut;

import java.util.Vector;

/**
 * Text component edited on the PDL2 keyboard, with the program it belongs to and its shortcuts.
 */
public interface TPPDL2TextComponent extends TPTextComponent {
	ProgramData getProgramData();

	void setXMLShortcuts(Vector<XMLShortcut> shortcuts);
}
