/*
 * Page that lists synergic lines read from an XML file on the robot. onOpenAppl takes the file
 * name and path from controller variables, fetches and parses the file, and adds one
 * SynergicTableData per child element of the root. For each such element, parseNodeXml fills the
 * shared objSynergicData from attributes found anywhere beneath it. The page then sets a
 * visibility flag according to whether any row's ce list contains the item 33, runs a system call
 * sequence item, and shows the rows in a table with AWSynergicLinesTableModel. Any exception along
 * the way shows a warning with the file path and closes the page when that message closes.
 */
package com.fenretro.appl.pages.smartarc;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableDefaultRenderer;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AWTPSiSynergicLines extends AbstractApplPage implements TPButtonListener
{

	private static final String NAME_BUNDLE 				= "AWTPSiSynergicLines";
	private static final String ID_WARNING_FILE_MISSING 	= "ID_WARNING_FILE_MISSING";

	/**
	 * Rows in file order; handed by reference to the table model in createSynergicLinesTable.
	 */
	Vector<SynergicTableData> synergicDataVector = new Vector<SynergicTableData>();
	SynergicTableData objSynergicData;
	GridBagConstraints cont1;												//Variable for the positioning of the objects in the corresponding contenitor

	/**
	 * Counts the rows added by parseXmlSynergicLines; the table model keeps its own count, taken
	 * from the vector size.
	 */
	int numElem = 0;								//number of the row elements in the synergic table

	/**
	 * Search state for onOpenAppl: trovato turns true at the first matching row, and i then holds
	 * that row's index.
	 */
	boolean trovato;
	int i;

	AbstractTPFile file;
	TPXMLFile xmlFile;

	String strWMTagConverted = null;
	String synergicXmlName = null;
	String synergicXmlPath = null;


	public AWTPSiSynergicLines() throws Exception
	{
	}

	@Override
	public void onButtonEvent(TPButtonEvent e)
	{
	}


	/**
	 * Checks, piece by piece, whether the comma separated string contains the item "33"
	 *
	 * @param 	str, string to cut
	 * 			strIndex
	 * 			indexOf
	 * 
	 * @return 	true if an item equal to "33" is found
	 **/
	private boolean checkSubstring(String str, int strIndex, int indexOf)
	{

		String strSub = null;

		// If a comma lies ahead, the item before it is compared and the search recurses past that
		// comma; if not, the rest of the string is compared. For "12,33,40", item "12" fails, then
		// the next call takes substring(3, 5) = "33" and returns true. For "40", the whole string
		// is compared and fails.
		if (indexOf != -1)
		{

			strSub = str.substring(strIndex, indexOf);

			if (strSub != null)
			{
				if (strSub.equals("33"))
				{
					return true;
				}

				strIndex = str.indexOf(",", strIndex);
				return checkSubstring(str, strIndex + 1, str.indexOf(",", strIndex + 1));
			}
		}
		return str.substring(strIndex).equals("33");
	}



	/**
	 * The parseXmlSynergicLines method creates one table entry for each node
	 * 
	 * @param nodes
	 * */
	private void parseXmlSynergicLines(NodeList nodes)
	{

		// One row per child element of the root element. numElem counts the rows added.
		for (int j = 0; j < nodes.getLength(); j++)
		{
			Node nodo = nodes.item(j);
			// Text and comment nodes between elements are skipped, so numElem counts elements
			// only.
			if (nodo.getNodeType() != Node.ELEMENT_NODE)
			{
				continue;
			}
			// A fresh object for each element; parseNodeXml writes into this field, not into a
			// parameter.
			objSynergicData = new SynergicTableData();
			parseNodeXml(nodo);
			numElem++;
			synergicDataVector.add(objSynergicData);
		}
	}

	/**
	 * The parseNodeXml method parses the attributes within the nodes
	 * 
	 * @param nodo
	 * */
	private void parseNodeXml(Node nodo)
	{

		// Runs on the row element and on each of its descendants; only elements are handled, and
		// the recursion visits children whether or not the element had attributes.
		if (nodo.getNodeType() == Node.ELEMENT_NODE)
		{
			Element elem = (Element) nodo;
			if (elem.hasAttributes())
			{

				// The element name picks the setter; a later element with the same name in the
				// subtree overwrites the earlier value, and unknown names are ignored.
				switch (elem.getNodeName().toString())
				{

					case "synergic":

						if (!elem.getAttribute("id").isEmpty())
						{
							objSynergicData.setStrSynergicID(elem.getAttribute("id"));
						}



						break;

					case "prop":
						if (!elem.getAttribute("v").isEmpty())
						{
							objSynergicData.setStrPropV(elem.getAttribute("v"));
						}
						break;

					case "wm":
						if (!elem.getAttribute("v").isEmpty())
						{
							strWMTagConverted = convertWMTag(elem.getAttribute("v"));
							objSynergicData.setStrWmV(strWMTagConverted);
						}
						break;

					case "mat":
						// mat and dm values are taken only from elements without an id attribute,
						// so entries that carry an id never fill the column.
						if (elem.getAttribute("id").isEmpty() && !elem.getAttribute("v").isEmpty())
						{
							objSynergicData.setStrMatV(elem.getAttribute("v"));
						}
						break;

					case "gas":
						if (!elem.getAttribute("v").isEmpty())
						{
							objSynergicData.setStrGasV(elem.getAttribute("v"));
						}
						break;

					case "dm":
						if (elem.getAttribute("id").isEmpty() && !elem.getAttribute("v").isEmpty())
						{
							objSynergicData.setStrDmV(elem.getAttribute("v"));
						}
						break;

					// The ce value feeds the search in onOpenAppl and has no table column.
					case "ce":

						if (!elem.getAttribute("v").isEmpty())
						{
							objSynergicData.setStrCeV(elem.getAttribute("v"));
						}
						break;

					case "replacedby":

						if (!elem.getAttribute("v").isEmpty())
						{
							objSynergicData.setStrRepleaceV(elem.getAttribute("v"));
						}
						break;

					default:
						break;
				}

			}
			if (nodo.hasChildNodes())
			{

				NodeList nodesChild = elem.getChildNodes();

				for (int z = 0; z < nodesChild.getLength(); z++)
				{
					Node nodoChild = nodesChild.item(z);
					parseNodeXml(nodoChild);
				}

			}
		}
	}

	/**
	 * The convertWMTag method translates the wire mode tag into its name
	 *
	 * @param 	wmTag as string containing the wire mode information
	 *
	 * @return 	str as string containing the equivalent wire mode string, null if unknown
	 * 
	 * */
	private String convertWMTag(String wmTag)
	{

		String str = null;

		// Exact string match on the attribute text; any tag not listed gives null, and getValueAt
		// then shows "- - -" in that cell.
		switch (wmTag)
		{

			case "5e+34":
				str = "MIG Puls";
				break;

			case "6e+34":
				str = "MIG Standard";
				break;

			case "7e+34":
				str = "MIG Standard Manual";
				break;

			case "2.1e+35":
				str = "MIG LSC";
				break;

			case "2.2e+35":
				str = "MIG PMC";
				break;

			case "1.7e+35":
				str = "MIG CMT";
				break;

			case "10e+35":
				str = "WireSense";
				break;

			default:
				break;
		}

		return str;

	}

	/**
	 * Creates the table from model data and apply the layout.
	 * @return Table with the corresponding model and all the corresponding properties characterizing it.
	 */
	private JScrollPane createSynergicLinesTable()
	{

		JScrollPane scrollPane1;
		JLabel labelTest;
		javax.swing.GroupLayout layout;
		TPTable synergicLinesTable = new TPTable();
		scrollPane1 = new javax.swing.JScrollPane();
		labelTest = new javax.swing.JLabel("");
		AWSynergicLinesTableModel synergicModel = new AWSynergicLinesTableModel();

		synergicLinesTable.setGridColor(java.awt.Color.black);
		synergicLinesTable.setRowHeight(32);
		synergicLinesTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		synergicLinesTable.setShowHorizontalLines(true);
		synergicLinesTable.setShowVerticalLines(true);
		scrollPane1.setViewportView(synergicLinesTable);

		layout = new javax.swing.GroupLayout(this);
		this.setLayout(layout);

		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(scrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(labelTest, javax.swing.GroupLayout.PREFERRED_SIZE, 600, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 110, Short.MAX_VALUE))).addContainerGap()));

		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(labelTest, javax.swing.GroupLayout.DEFAULT_SIZE, 13, Short.MAX_VALUE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addComponent(scrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 334, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// setData runs before setModel, so the model already reports its rows when the table
		// attaches to it.
		synergicModel.setData(synergicDataVector);
		synergicLinesTable.setModel(synergicModel);
		synergicLinesTable.setDefaultRenderer(String.class, TPTableDefaultRenderer.leftAlignedRenderer);
		// With auto resize off, column widths come from resizeColumnsWidth for a 690 pixel area,
		// and a wider table scrolls horizontally inside the scroll pane.
		synergicLinesTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		synergicLinesTable.resizeColumnsWidth(690);

		return scrollPane1;
	}

	@Override
	public void onOpenAppl()
	{


		try
		{

			// The two values are joined with no separator, so the path variable must end with one.
			synergicXmlName = getConPDL().getDataString(new ApplVarEDP("def_pws", "vs_synergic_xml_name"));
			synergicXmlPath = getConPDL().getDataString(new ApplVarEDP("def_pws", "vs_path_synergic_xml"));

			// A failure to fetch or parse throws and lands in the catch below, which shows the
			// missing file warning.
			file = getConPDL().getFileFromRobot(synergicXmlPath + synergicXmlName);
			xmlFile = new TPXMLFile(file);

			Document doc = xmlFile.getDocument();

			// With no document, no rows are added; the search below finds nothing, and the flag is
			// set to false.
			if (doc != null)
			{

				doc.getDocumentElement().normalize();

				Element root = doc.getDocumentElement();

				NodeList nodes = root.getChildNodes();

				parseXmlSynergicLines(nodes);
			}

			i = 0;
			trovato = false;
			String str = "";

			// Look for a line whose "ce" list contains the item "33"
			while (i < this.synergicDataVector.size() && !trovato)
			{
				objSynergicData = synergicDataVector.get(i);
				String ceV = objSynergicData.getStrCeV();
				str = ceV;
				int strIndex = 0;

				// The first row whose ce list contains 33 sets the flag to true and ends the loop,
				// leaving i at that row.
				if (checkSubstring(str, strIndex, str.indexOf(",", strIndex)))
				{
					trovato = true;
					getConPDL().setDataBoolean(new ApplVarEDP("aw_iopws", "vb_tpsi_par5_visible"), true);

				} else
				{
					i++;
				}
			}

			// Written as false only when no row matched, so once the loop finishes the variable
			// has been set one way or the other.
			if (!trovato)
			{
				getConPDL().setDataBoolean(new ApplVarEDP("aw_iopws", "vb_tpsi_par5_visible"), false);

			}

			SequenceItemSysCall sisc = new SequenceItemSysCall("ms", "aw_iopws");

			execCommands(sisc, null);

			final JScrollPane scrollTable;
			scrollTable = createSynergicLinesTable();

			setTitle("TPSi Synergic Lines");

			setLayout(new BorderLayout(5, 5));

			// An empty 30 by 30 panel above the table serves as top padding, while the table's
			// scroll pane takes the centre.
			JPanel pEmpty = new JPanel();

			pEmpty.setPreferredSize(new Dimension(30, 30));
			this.add(pEmpty, BorderLayout.PAGE_START);

			add(scrollTable, BorderLayout.CENTER);

		} catch (Exception e)
		{
			// The message text is the bundle warning followed by the path and file name that were
			// tried; closing the message also closes this page.
			showMessage(get(ID_WARNING_FILE_MISSING) + synergicXmlPath + synergicXmlName, 1, new PageFrameListener()
			{
				@Override
				public void onFrameOpen(PageFrame frame)
				{
				}

				@Override
				public void onFrameClosed(PageFrame frame)
				{
					AWTPSiSynergicLines.this.closeMe();
				}
			});
		}

	}

	@Override
	public void onCloseAppl()
	{
	}

	@Override
	public void onShowAppl()
	{

	}

	@Override
	public void onHideAppl()
	{

	}

	@Override
	public void createSoftkeysMenu()
	{

		defaultMenuData.setBundle(NAME_BUNDLE);

	}

}
