package com.fenretro.pages.ide.utilities.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class XMLShortcutImportTest {

	@Test
	void eachTypeElementGivesItsKindAndName() throws Exception {
		String xml = "<import><progName>weld</progName>"
				+ "<type><typeName>routines</typeName><name>r_start</name></type>"
				+ "<type><typeName>variables</typeName><name>vi_count</name></type></import>";
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();

		XMLShortcutImport imp = new XMLShortcutImport(element);

		assertEquals("weld", imp.getProgName());
		assertEquals(2, imp.getImportTypes().size());
		assertEquals(XMLShortcut.XML_IMPORT_OPT_ROUT, imp.getImportTypes().get(0).getTypeName());
		assertEquals("r_start", imp.getImportTypes().get(0).getName());
		assertEquals(XMLShortcut.XML_IMPORT_OPT_VAR, imp.getImportTypes().get(1).getTypeName());
		assertEquals("vi_count", imp.getImportTypes().get(1).getName());
	}
}
