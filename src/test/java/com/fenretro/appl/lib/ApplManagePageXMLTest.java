package com.fenretro.appl.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenretro.appl.lib.ApplManagePageXML.CDato;
import com.fenretro.appl.lib.ApplManagePageXML.CDevice;
import com.fenretro.appl.lib.ApplManagePageXML.CValue;
import com.fenretro.appl.lib.ApplManagePageXML.TypeCompXML;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;

/** The setup XML of the controller (format version 1) read into devices, data, groups and values. */
class ApplManagePageXMLTest {

	@Test
	void readsTheSetupDefinition() throws Exception {
		ApplManagePageXML xml = new ApplManagePageXML(null);
		xml.listDati = new ArrayList<CDevice>();
		xml.loadDataFromXML2(DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("stubs/data/fs/UD/appl/arc/setup/setup.xml")).getDocumentElement());

		assertEquals(2, xml.listDati.size());
		CDevice feeder = xml.listDati.get(1);
		assertEquals("Wire feeder", feeder.tileName);
		assertEquals("vi_cmd_code", feeder.var_cmd_CodExec.toString());
		CDato dato = feeder.dati.get(0);
		assertEquals("aw_setup", dato.progName);	// taken from the device when the Data has none
		assertEquals(2, dato.groups.size());		// rows 0 and 1
		CValue mode = dato.groups.get(1).get(0).value.get(1);
		assertEquals(TypeCompXML.ComboBox, mode.tipoComp);
		assertEquals(1, mode.predef.size());
		assertEquals(null, mode.var_min);			// limits are read for spinners only
		assertEquals("vi_min", dato.groups.get(0).get(0).value.get(0).var_min.toString());
	}
}
