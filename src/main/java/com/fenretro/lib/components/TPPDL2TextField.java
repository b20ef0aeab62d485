package com.fenretro.lib.components;

import com.fenretro.pages.ide.ProgramData;
import com.fenretro.pages.ide.utilities.xml.XMLShortcut;

import java.util.Vector;

/**
 * Text field edited on the PDL2 keyboard. It keeps the program it belongs to (may be null) and
 * the shortcuts the keyboard last set.
 */
public class TPPDL2TextField extends TPTextField implements TPPDL2TextComponent {
  private ProgramData programData = null;
  private Vector<XMLShortcut> xmlShortcuts = null;

  public TPPDL2TextField() {
    super();
  }

  @Override
  public ProgramData getProgramData() {
    return programData;
  }

  public void setProgramData(ProgramData programData) {
    this.programData = programData;
  }

  public Vector<XMLShortcut> getXMLShortcuts() {
    return xmlShortcuts;
  }

  @Override
  public void setXMLShortcuts(Vector<XMLShortcut> xmlShortcuts) {
    this.xmlShortcuts = xmlShortcuts;
  }
}
