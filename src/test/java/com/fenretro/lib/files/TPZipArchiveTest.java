package com.fenretro.lib.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/** The IFS archive: lookups that ignore case, folder listings, and a missing archive. */
class TPZipArchiveTest {

	private static final String RESOURCE = "com/fenretro/lib/files/TPZipArchiveTest.zip";

	/** Writes a small archive (no folder entries) where the classpath finds it. */
	private static void writeArchive() throws Exception {
		File root = new File(TPZipArchiveTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(new File(root, RESOURCE)))) {
			for (String name : new String[] { "PAGES/Prog.xml", "PAGES/Setup/System/DateTime.xml", "PAGES/Setup/System/DateTime.xml.png",
					"PAGES/tips.txt" }) {
				zos.putNextEntry(new ZipEntry(name));
				zos.write(name.getBytes());
				zos.closeEntry();
			}
		}
	}

	@Test
	void lookupsIgnoreCaseAndListDirectChildren() throws Exception {
		writeArchive();
		TPZipArchive zip = new TPZipArchive(RESOURCE);

		TPInternalFile f = zip.getFile("PAGES/SETUP/SYSTEM/", "datetime.XML");
		assertEquals("PAGES/Setup/System/DateTime.xml", new String(f.getContent()));
		assertEquals("PAGES/Setup/System/", f.getPath());
		assertEquals("DateTime.xml", f.getName());
		assertEquals(f, zip.getFile("pages\\setup\\system\\", "DateTime.xml"));
		assertNull(zip.getFile("PAGES/", "Alarm.xml"));
		assertTrue(zip.getFile("PAGES/", null).isDirectory());	// a null name is the folder itself

		Vector<TPInternalFile> root = zip.listFiles("PAGES/", ".XML", false);
		assertEquals(2, root.size());							// Prog.xml and the Setup folder
		assertTrue(root.contains(zip.getFile("PAGES/", "Prog.xml")));
		assertTrue(root.contains(zip.getFile("PAGES/", "Setup")));
		assertEquals(1, zip.listFiles("PAGES/", ".xml", true).size());
		assertEquals(1, zip.listFiles("PAGES/Setup/System/", ".xml", false).size());
	}

	@Test
	void missingArchiveIsEmpty() {
		TPZipArchive zip = new TPZipArchive("com/fenretro/no/such.zip");
		assertNull(zip.getFile("PAGES/", "Prog.xml"));
		assertTrue(zip.listFiles("PAGES/", ".xml", false).isEmpty());
	}
}
