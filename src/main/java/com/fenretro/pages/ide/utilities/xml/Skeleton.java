/*
 * Builds a text file from an XML skeleton and writes it to a LUN on the system controller
 * connection. createFile walks every line element and takes its text child. It replaces each '%'
 * in that text with the program name or the TP arm number, as chosen by the replace element at the
 * same position. It then opens the LUN at fullPathName for writing through openLun, sends the
 * whole content in one write and closes it. The skeleton, path and program name are fixed at
 * construction.
 */
package com.fenretro.pages.ide.utilities.xml;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPlundata;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Skeleton
{

	private Logger						log											= null;

	public static final char			TAG_CHAR									= '%';
	TPXMLFile							skeleton									= null;
	String								fullPathName, name;

	public Skeleton(TPXMLFile skeletonXMLfile, String fullPathName, String progName)
	{
		log = LogManager.getLogger(getClass().getName());
		skeleton = skeletonXMLfile;
		this.fullPathName = fullPathName;
		name = progName;

	}

	/**
	 * Create the corresponding file for this skeleton.
	 */
	public void createFile()
	{
		StringBuffer fileContent = new StringBuffer("");
		// for each line to be written
		NodeList nlLine = TPXMLFile.getNodeList(skeleton.getRootElement(), "line");
		for (int i = 0; i < nlLine.getLength(); i++)
		{
			String text = "";
			try
			{
				Node n = nlLine.item(i);
				if (n instanceof Element)
				{
					Element e = (Element) n;
					text = TPXMLFile.getTextValue(e, "text"); // text of this
																// line
				}
				// The replace list is taken from the whole skeleton, so every line starts again
				// from its first entry: the first '%' of a line uses the first replace element,
				// the second '%' the second, and so on.
				NodeList params = TPXMLFile.getNodeList(skeleton.getRootElement(), "replace");
				
				int textTags = 0; // pointer to token list
				int lastTag = 0; // pointer to string line
				
				lastTag = text.indexOf(TAG_CHAR, lastTag);

				while (lastTag != -1)
				{
					String before = text;
					// When a line holds more '%' than there are replace elements, item returns
					// null and the call below throws; the catch logs it and the line is left out
					// of the file.
					Node n1 = params.item(textTags);
					if ("progName".equals(n1.getTextContent()))
					{

						// Keeps the text before and after the tag and drops only the '%' itself;
						// for example "PROGRAM %" with name "foo" becomes "PROGRAM foo".
						String auxText = "";
						if (lastTag > 0)
							auxText = text.substring(0, lastTag);
						auxText += (name);

						if (lastTag < text.length() - 1)
						{
							auxText += (text.substring(lastTag + 1, text.length()));
						}

						text = auxText;

					}
					Node n2 = params.item(textTags);
					if ("armNumber".equals(n2.getTextContent()))
					{
						String auxText = "";
						if (lastTag > 0)
							auxText = text.substring(0, lastTag);
						auxText += (MainPanel.getTPSystemState().getTPArm());

						if (lastTag < text.length() - 1)
						{
							auxText += (text.substring(lastTag + 1, text.length()));
						}

						text = auxText;

					}
					textTags++;

					// If nothing was replaced, the search moves past this '%'; after a replacement
					// it restarts at the same index, where the inserted value now begins. Either
					// way textTags has advanced, so the next '%' is matched to the next replace
					// element.
					lastTag = text.indexOf(TAG_CHAR, text.equals(before) ? lastTag + 1 : lastTag);
				}
				log.fine("Skeleton.createFile: line: " + text);
				fileContent.append(text + "\n");

			}
			catch (Exception e)
			{
				log.severe("Skeleton.createFile: error in " + name + " at line " + i + " [" + e.getMessage() + "]");
			}
		}
		// write in LUN
		Lun lun = openLun(fullPathName, "w");
		if (lun != null && lun.isOpen())
		{ // lun opened correctly

			MessageParameters mp = new MessageParameters();
			EDPlundata send = new EDPlundata();
			// getBytes uses the platform default charset, and the byte count becomes both the
			// write length and the stream buffer size.
			send.m_Bytes = fileContent.toString().getBytes(); // the text to be
																// written to the
																// file.
			send.m_NumBytes = send.m_Bytes.length;
			send.m_Offset = 0;
			mp.m_StreamBufferSize = send.m_NumBytes; // size of buffer to be used when
										// streaming the file
			EDPValue val = lun.write(send, mp);
			// A non-null status marks a failed write; it is logged and the LUN is still closed
			// below.
			if (val.getStatus() != null)
			{
				log.severe("[Skeleton.createFile] Error writing to LUN: " + val.getStatus().toString());
			}

			lun.close(mp);
			lun = null;
		}

	}

	/**
	 * Opens a LUN synchronously on the system connection with the given access mode, and returns
	 * null when the open reports a status, so the caller checks for null before writing.
	 */
	private Lun openLun(String fileName, String accessType)
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		Lun lun = null;
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = false;
		mp.m_Timeout = -1L;
		mp.m_SynchronizedTimeout = 0;
		lun = co.createLun(fileName, accessType, Integer.MIN_VALUE, false);
		mp.m_Id = "LUN_OPEN";
		EDPValue val = lun.open(mp);
		if (val.getStatus() != null)
		{
			log.severe("[Skeleton.openLun] Error opening Lun: " + val.getStatus().toString());
			lun = null;
		}
		return lun;
	}
}
