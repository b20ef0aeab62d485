/*
 * Builds a read-only property tree for one target object and shows it in a single-selection tree
 * inside a scroll pane. setData picks a builder by the target's runtime type; each builder returns
 * one subtree of label/value rows, and the tree is fully expanded afterwards. Some builders read
 * local metadata, while controller programs are queried over the system connection with builtin
 * 103. The target is fixed at construction, and setData runs again on every i18n refresh so that
 * row labels follow the current language.
 */
package com.fenretro.pages.properties;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.TPCustomFile;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPVersions;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.pages.io.DeviceGroupItem;
import com.fenretro.pages.menu.XmlMenu;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class PageProperties extends AbstractPage{

	/**
	 * Target whose properties are shown; it is set once by the public constructor and read by
	 * every later setData call.
	 */
	Object propertyTarget = null;
	
	private PageProperties() {
		initComponents();
	}
	
	public PageProperties(Object propertyTarget) {
		// Components must exist before setData fills dataTable, and propertyTarget must be
		// assigned first or setData falls into the unknown-type branch.
		this();
		this.propertyTarget = propertyTarget;
		setData();
	}
		
	/**
	 * Rebuilds the whole tree from scratch each call, so repeated calls replace the old rows
	 * rather than adding to them.
	 */
	private void setData() {
		
		// Root has empty label and value; each branch below adds exactly one child under it.
		TPTreeNode root = new TPTreeNode("", "", null);
		
		try {
			// The first matching instanceof wins, so the specific types must stay ahead of the
			// generic AbstractTPFile branch.
			if (propertyTarget instanceof EDPmpe) 
				root.add(setProgramProperties((EDPmpe) propertyTarget));
			else if (propertyTarget instanceof TPCustomFile)
				root.add(setFileProperties((TPCustomFile) propertyTarget));
			else if (propertyTarget instanceof TPDataFile)
				root.add(setDataProperties((TPDataFile) propertyTarget));
			else if(propertyTarget instanceof DeviceGroupItem) 
				root.add(setIODeviceProperties((DeviceGroupItem) propertyTarget));
			else if(propertyTarget instanceof AbstractTPFile) {
				AbstractTPFile file = (AbstractTPFile) propertyTarget;
				// The comparison includes the dot and ignores case, so "MENU.XML" matches but
				// "xml" does not.
				if(file.getExtension().equalsIgnoreCase(".xml")) {				
					TPXMLFile xmlFile = new TPXMLFile(file);
					Vector<XmlMenu> xmlSelFile = XmlMenu.xmlMenuFactory(xmlFile, file.getFullPathName());					
					// A null result from the menu factory means the XML is not a menu, so it falls
					// back to plain file properties.
					if(xmlSelFile != null) 
						root.add(setMenuFileProperties(file.getNameNoExtension(), xmlSelFile));
					else				
						root.add(setFileProperties((AbstractTPFile) propertyTarget));
				} else
					root.add(setFileProperties((AbstractTPFile) propertyTarget));
			} else {
				// Logs the problem and also shows it in the tree, so the page never stays blank.
				getLogger().severe("Unknown file type. propertyTarget = " + propertyTarget);
				root.add(new TPTreeNode("Error", "Unknown file type. propertyTarget = " + propertyTarget, null));
			}
		} catch(Exception e) {
			// Any failure in a builder, including a failed controller query, becomes a single
			// Error row instead of propagating to the caller.
			getLogger().severe("Exception in setData " + e);
			root.add(new TPTreeNode("Error", e.toString(), null));
		}
		
        dataTable.setData(root);
        dataTable.expandAll();
	}
	
	/**
	 * Controller-side files are queried live over the system connection; every other file gets
	 * placeholder defaults built from its name.
	 */
	private TPTreeNode setFileProperties(AbstractTPFile file) {
		if(file instanceof TPCEDPFile) {
			return setCEDPFileProperties(MainCEDPHandler.getSystemConnection(), file.getFullPathName(), file.getName());
		} else {
			return setDefaultProperties(file.getNameNoExtension());
		}
	}	
	
	/**
	 * Adds one child per menu entry. Pages tagged as programs are queried on the controller as
	 * progName + ".cod"; for example, "MAIN" becomes "MAIN.cod". Other entries are described from
	 * their class tag.
	 */
	private TPTreeNode setMenuFileProperties(String fileName, Vector<XmlMenu> xmlSelFile) {
		
		TPTreeNode properties = new TPTreeNode(fileName, "", null);
		
		for(XmlMenu menu: xmlSelFile) {
			if(menu.isVp2Page()) {				
				String progName = menu.getVp2ProgName();
				properties.add(setCEDPFileProperties(MainCEDPHandler.getSystemConnection(), progName+".cod", progName+".cod"));
			} else {
				properties.add(setPageProperties(menu));
			}			
		}
		
		return properties;
	}
	
	/**
	 * Reads up to three property groups already held in the program object, with slot i of every
	 * property array belonging to group i.
	 */
	private TPTreeNode setProgramProperties(EDPmpe program) {
		TPTreeNode properties = new TPTreeNode(program.m_prog_name.toString(), "", null);
		
		for(int i=0; i<3; i++) {
			String groupName = program.m_prop_file.getArrayElement(i).getStr().ad_value;
			// A null or empty group name marks an unused slot, and no rows are added for it.
			if(groupName != null && !groupName.isEmpty()) {
				TPTreeNode groupProperties = new TPTreeNode(groupName, "", null);
				
				groupProperties.add(new TPTreeNode(get("REVISION"), program.m_prop_revision.value[i].ad_value, null));
				groupProperties.add(new TPTreeNode(get("TITLE"), program.m_prop_title.value[i].ad_value, null));
				groupProperties.add(new TPTreeNode(get("HELP"), program.m_prop_help.value[i].ad_value, null));
				groupProperties.add(new TPTreeNode(get("VERSION"), program.m_prop_version.value[i].ad_value, null));
				groupProperties.add(new TPTreeNode(get("DATA"), program.m_prop_date.value[i].ad_value, null));
				groupProperties.add(new TPTreeNode(get("AUTHOR"), program.m_prop_author.value[i].ad_value, null));
				groupProperties.add(new TPTreeNode(get("HOST"), program.m_prop_host.value[i].ad_value, null));
				// UVL and UML are rendered with toString, unlike the other rows, which read
				// ad_value.
				groupProperties.add(new TPTreeNode(get("UVL"), program.m_prop_uvl.value[i].toString(), null));
				groupProperties.add(new TPTreeNode(get("UML"), program.m_prop_uml.value[i].toString(), null));
		
				properties.add(groupProperties);
			}
		}
		
		return properties;
	}
	
	private TPTreeNode setCEDPFileProperties(Controller co, String fullPathName, String alias) {
		TPTreeNode properties = new TPTreeNode(fullPathName, "", null);
		
		// Nine note strings of capacity 128 receive the values the controller writes back.
		final int MAX_PROPERTIES = 9;
		EDPastr propnotes = new EDPastr(MAX_PROPERTIES);
				
		EDPfunc paramList = new EDPfunc();		
		for (int i= 0 ; i < MAX_PROPERTIES; i++)
			propnotes.value[i] = new EDPstr(128);

		// Aligns the nine-string buffer before it is placed in the argument list.
		propnotes.align();
		paramList.return_value = new EDPboo();
		paramList.args = new EDPlist();
		// The argument layout is fixed at six slots: path first, four integers, and the notes
		// buffer last at index 5.
		paramList.args.value = new EDPValue[6];
		paramList.args.value[0] = new EDPstr(fullPathName);
		paramList.args.value[1] = new EDPint();
		paramList.args.value[2] = new EDPint();
		paramList.args.value[3] = new EDPint();
		paramList.args.value[4] = new EDPint();
		paramList.args.value[5] = propnotes;
		
		// CEDP: get file properties
		EDPValue v = co.createBuiltin(103).exec(paramList, new MessageParameters());
		
		// A null status means success. The values are then read back from argument 5, which the
		// call fills in place.
		if(v.getStatus() == null) {
			// Buffer slots do not follow display order: 0 author, 1 date (shown under DATA), 2
			// version, 3 host, 4 revision, 5 title, 6 help, 7 UVL, 8 UML.
			properties.add(new TPTreeNode(get("REVISION"), paramList.args.value[5].getAstr().value[4].ad_value, null));
			properties.add(new TPTreeNode(get("TITLE"), paramList.args.value[5].getAstr().value[5].ad_value, null));
			properties.add(new TPTreeNode(get("HELP"), paramList.args.value[5].getAstr().value[6].ad_value, null));
			properties.add(new TPTreeNode(get("VERSION"), paramList.args.value[5].getAstr().value[2].ad_value, null));
			properties.add(new TPTreeNode(get("DATA"), paramList.args.value[5].getAstr().value[1].ad_value, null));
			properties.add(new TPTreeNode(get("AUTHOR"), paramList.args.value[5].getAstr().value[0].ad_value, null));
			properties.add(new TPTreeNode(get("HOST"), paramList.args.value[5].getAstr().value[3].ad_value, null));
			properties.add(new TPTreeNode(get("UVL"), paramList.args.value[5].getAstr().value[7].ad_value, null));
			properties.add(new TPTreeNode(get("UML"), paramList.args.value[5].getAstr().value[8].ad_value, null));
		} else {
			properties.add(new TPTreeNode(get("ERROR"), v.getStatus().toString(), null));
		}
		
		return properties;
	}
	
	private TPTreeNode setIODeviceProperties(DeviceGroupItem deviceGroupItem) {
		TPTreeNode properties = new TPTreeNode(deviceGroupItem.getName(), "", null);
		
		// The configuration value is the type number with a prefix; type 3 shows as "TYPE_3".
		properties.add(new TPTreeNode(get("CONFIGURATION"), "TYPE_"+deviceGroupItem.getType(), null));
		properties.add(new TPTreeNode(get("FIELDBUS"), deviceGroupItem.getGroupName(), null));
		// networks 11 and 12 are addressed by IP
		if(deviceGroupItem.getNetwork() == 11 || deviceGroupItem.getNetwork() == 12)
			properties.add(new TPTreeNode(get("ADDRESS"), deviceGroupItem.getIPAddress(), null));
		else
			properties.add(new TPTreeNode(get("ADDRESS"), Integer.toString(deviceGroupItem.getAddress()), null));
		// Input and output byte counts and the application code are shown as plain decimal
		// integers.
		properties.add(new TPTreeNode(get("NUM_BYTE_INPUT"), Integer.toString(deviceGroupItem.getNumByteInput()), null));
		properties.add(new TPTreeNode(get("NUM_BYTE_OUPUT"), Integer.toString(deviceGroupItem.getNumByteOutput()), null));
		properties.add(new TPTreeNode(get("APPL_CODE"), Integer.toString(deviceGroupItem.getApplID()), null));
		// The flag is inverted: getNotActive() == 0 shows TRUE, and any other value shows FALSE.
		properties.add(new TPTreeNode(get("ACTIVEONNETWORKSTARTUP"), (deviceGroupItem.getNotActive()==0) ? get("TRUE") : get("FALSE"), null));
		properties.add(new TPTreeNode(get("ERROR_CODE"), Integer.toString(deviceGroupItem.getErrorCode()), null));
		// The IP row is added for every device, so networks 11 and 12 show the IP address twice.
		properties.add(new TPTreeNode(get("IP"), deviceGroupItem.getIPAddress(), null));
		
		return properties;
	}
	
	/**
	 * Title, help and description come from the data file itself, while the version is the
	 * application's own build string.
	 */
	private TPTreeNode setDataProperties(TPDataFile file) {
		TPTreeNode properties = new TPTreeNode(file.getNameNoExtension(), "", null);
		properties.add(new TPTreeNode(get("TITLE"), file.getName(), null));
		properties.add(new TPTreeNode(get("HELP"), file.getHelp(), null));
		properties.add(new TPTreeNode(get("VERSION"), TPVersions.getTPVersionAndBuildNumber(), null));
		properties.add(new TPTreeNode(get("DESCRIPTION"), file.getDescription(), null));
		properties.add(new TPTreeNode(get("AUTHOR"), "Fenretro", null));
		return properties;
	}
	
	/**
	 * Fallback rows with empty revision, help, UVL and UML, titled by the name passed in.
	 */
	private TPTreeNode setDefaultProperties(String tabName) {
		TPTreeNode properties = new TPTreeNode(tabName, "", null);
		
		properties.add(new TPTreeNode(get("REVISION"), "", null));
		properties.add(new TPTreeNode(get("TITLE"), tabName, null));
		properties.add(new TPTreeNode(get("HELP"), "", null));
		properties.add(new TPTreeNode(get("VERSION"), TPVersions.getTPVersionAndBuildNumber(), null));
		properties.add(new TPTreeNode(get("AUTHOR"), "Fenretro", null));
		properties.add(new TPTreeNode(get("UVL"), "", null));
		properties.add(new TPTreeNode(get("UML"), "", null));
		
		return properties;
	}
	
	/**
	 * The short name is the text after the last dot of the class tag; "a.b.MyPage" gives "MyPage".
	 * With no dot, lastIndexOf returns -1, so the whole tag is used.
	 */
	private TPTreeNode setPageProperties(XmlMenu menu) {			
			String name = menu.getTagClass();
			String tabName = name.substring(name.lastIndexOf(".") + 1);
			TPTreeNode properties = new TPTreeNode(tabName, "", null);
			properties.add(new TPTreeNode(get("TITLE"), tabName, null));
			properties.add(new TPTreeNode(get("VERSION"), TPVersions.getTPVersionAndBuildNumber(), null));
			properties.add(new TPTreeNode(get("OPTION_CODE"), menu.getCROptionCode(), null));
			properties.add(new TPTreeNode(get("AUTHOR"), "Fenretro", null));
			return properties;
	}
	
	@Override
	public String getTitle() {
		return get("PROPERTIES");
	}
	

	/**
	 * Builds the layout once per instance; it must run before setData because setData writes to
	 * dataTable.
	 */
	private void initComponents() {
		scrollPane1 = new JScrollPane();
		dataTable = new TPTree();
		label = new JLabel();
		setLayout(new BorderLayout());
		// single selection
		dataTable.setSelectionMode(0);
		dataTable.setRowHeight(28);
		scrollPane1.setViewportView(dataTable);
		add(scrollPane1, BorderLayout.CENTER);
		// BorderLayout stretches the north label to full width, so only the 30-pixel height takes
		// effect.
		label.setPreferredSize(new Dimension(0, 30));
		label.setOpaque(true);
		add(label, BorderLayout.NORTH);
	}
	
	private JScrollPane scrollPane1;
	private TPTree dataTable;
	private JLabel label;


	@Override
	public void initComponentsI18n() {
		setData();
	}
}
