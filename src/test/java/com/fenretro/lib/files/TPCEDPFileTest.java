package com.fenretro.lib.files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.fenretro.lib.files.sorter.AbstractSorter;
import com.fenretro.lib.files.sorter.DateSorter;
import com.fenretro.lib.files.sorter.SizeSorter;

/** Controller file paths, and the answers callers rely on when no controller answers. */
class TPCEDPFileTest {

	@Test
	void pathsKeepTheirLengthAndSplitAtEitherSeparator() {
		String p = "UD:/SYS/TP5/x.xml";
		assertEquals("UD:\\SYS\\TP5\\x.xml", TPCEDPFile.convertPath(p));
		assertEquals(p.length(), TPCEDPFile.convertPath(p).length());
		assertEquals("UD:/", TPCEDPFile.extractDeviceName("UD:/usr/"));
		assertEquals("TX:\\", TPCEDPFile.extractDeviceName("TX:\\TP5\\"));
		assertNull(TPCEDPFile.extractDeviceName("/usr/"));

		TPCEDPFile f = new TPCEDPFile(null, null, "TX:\\TP5\\LOGIN\\SmartLogin.xml");
		assertEquals("TX:\\TP5\\LOGIN\\", f.getPath());
		assertEquals("SmartLogin.xml", f.getName());
	}

	@Test
	void noControllerGivesNullEntryAndEmptyLists() {
		assertNull(TPCEDPFile.getFileEntry(null, "UD:/SYS/TP5/STARTUP/startup.xml"));
		assertTrue(TPCEDPFile.listFiles(null, "XD2:/TP5/PAGES/", "*.xml", 0, false).isEmpty());
		assertNull(TPCEDPFile.getContent(null, "UD:/a.txt"));
		assertNull(TPCEDPFile.createFile(null, "TX:/a.png"));
	}

	@Test
	@SuppressWarnings("unchecked")
	void filesOfEqualSizeOrDateKeepTheirOrder() {
		for (AbstractSorter sorter : new AbstractSorter[] { new SizeSorter(0), new SizeSorter(1), new DateSorter(0), new DateSorter(1) }) {
			List<AbstractTPFile> files = new ArrayList<AbstractTPFile>();
			for (String name : new String[] { "a.pdl", "b.pdl", "c.pdl" })
				files.add(new TPCustomFile(null, name, null));
			files.sort(sorter);
			String names = "";
			for (AbstractTPFile f : files)
				names += f.getName() + " ";
			assertEquals("a.pdl b.pdl c.pdl ", names, sorter.getClass().getSimpleName());
		}
	}
}
