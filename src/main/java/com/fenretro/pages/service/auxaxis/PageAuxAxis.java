/*
 * Shows a two-level tree of auxiliary axis parameters read from an XML definition on the
 * controller, lets the user edit each value in a dialog chosen by the parameter's type, and loads,
 * saves and runs the values as a PDL program file. onShow fills the tree once through fillTable,
 * and onButtonEvent routes menu commands to the load, save, save-as, execute, toggle-void and
 * close handlers. A loaded PDL file is parsed into a map keyed by upper-cased variable names, and
 * setParams copies that map into the existing tree nodes; savePDL writes the tree back out as
 * program text. currentFile and bDataModified, set through setModified, record which file the tree
 * matches and whether unsaved edits exist, and Execute is refused until the data is saved.
 */
package com.fenretro.pages.service.auxaxis;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.StringUtilities;
import com.fenretro.lib.util.TPPath;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.sequenceexecution.SequenceCallback;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCallback;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.lib.util.sequenceexecution.SequenceItemTestLoginProfile;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageLoadFile;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.pages.commondialog.PageSelectionValue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The page is the menu's command listener, registered in onOpen, and the tree's table listener,
 * registered in onShow only after a successful fill.
 */
public class PageAuxAxis extends AbstractPage implements TPTableListener  , TPButtonListener
{

	/**
	 * Action commands bound to the menu slots in onOpen and compared in onButtonEvent.
	 */
	private static final String		ID_FILE                		= "DEFAULT_FILE";
	private static final String		ID_EXECUTE             		= "DEFAULT_EXECUTE";
	private static final String		ID_SET_VOID					= "SET_VOID";
	private static final String		ID_CLOSE               		= "DEFAULT_CLOSE";
	/**
	 * Slot indices into defaultMenuData; onShow also disables slots 0 and 1 by literal number when
	 * the definition file is missing.
	 */
	private static final int			POSITION_FILE               = 0;
	private static final int			POSITION_EXECUTE            = 1;
	private static final int			POSITION_SET_VOID			= 2;
	private static final int			POSITION_CLOSE              = 7;
	/**
	 * Items of the popup attached to the File slot; they reach onButtonEvent like the slot
	 * commands do.
	 */
	private static final String		ID_FILE_LOAD           		= "DEFAULT_LOAD";
	private static final String		ID_FILE_SAVE           		= "DEFAULT_SAVE";
	private static final String		ID_FILE_SAVEAS         		= "DEFAULT_SAVEAS";
	
	/**
	 * Path that the tree was last loaded from or saved to; while it is null, Save falls back to
	 * Save As and Execute refuses to run.
	 */
	private String					currentFile					= null;
	/**
	 * Makes onShow build the tree only the first time the page is shown.
	 */
	private boolean					firstLoad					= true;

	/**
	 * True after any edit since the last load or save; it is normally changed only through
	 * setModified.
	 */
	private boolean					bDataModified				= false;
	
	/**
	 * Constructor
	 */
	public PageAuxAxis()
	{
		initComponents();
		// Re-evaluates whether Set Void is enabled each time the selected row changes.
		this.dataTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	        public void valueChanged(ListSelectionEvent e) {
	        	setMenu();
	        }
	    });
	}

	/**
	 * Initialize GUI Components
	 */
	private void initComponents()
	{
		scrollPane1 = new JScrollPane();
		dataTable = new TPTree();
		lblHeader = new JLabel();

		// ======== this ========
		setBackground(new Color(230, 235, 242));
		setLayout(new BorderLayout());

		// ---- dataTable ----
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane1.setViewportView(dataTable);
		add(scrollPane1, BorderLayout.CENTER);

		// ---- lblHeader ----
		lblHeader.setText("text");
		lblHeader.setHorizontalAlignment(SwingConstants.CENTER);
		// Under BorderLayout NORTH only the preferred height of 30 matters, because the width is
		// stretched to the page.
		lblHeader.setPreferredSize(new Dimension(22, 30));
		add(lblHeader, BorderLayout.NORTH);
	}

	@Override
	public void onButtonEvent(final TPButtonEvent e)
	{
		// Only event types 3 and 4 dispatch a command; every other event type is ignored.
		if ((e.getEventType() == 3) || (e.getEventType() == 4))
		{
			String ac = e.getActionCommand();
			if (ID_FILE_LOAD.equals(ac))
			{
				onMenuLoad();
			}
			else
			if (ID_FILE_SAVE.equals(ac))
			{
				onMenuSave();
			}
			else
			if (ID_FILE_SAVEAS.equals(ac))
			{
				onMenuSaveAs();
			}
			else
			if (ID_EXECUTE.equals(ac))
			{
				onMenuExecute();
			}
			else
			if (ID_SET_VOID.equals(ac))
			{
				onMenuSetVoid();
			}
			else
			if (ID_CLOSE.equals(ac))
			{
				// With unsaved edits the page asks for confirmation before closing.
				if ( bDataModified == false )
					closeMe();
				else
				{
					// The page closes only if the message dialog ends with exit code 104; any
					// other exit code leaves it open with its edits.
					showMessage( get("DiscardConfirm"), 2,
							new PageFrameListener()
					        {
					            public void onFrameOpen(PageFrame source)
					            {
		    	        		}
		    	
					            public void onFrameClosed(PageFrame source)
					            {
					            	// The message page is the first page held by the frame that
					            	// just closed.
					            	PageMessage pm = (PageMessage) source.getPageAt(0);
					    	        if (pm.getExitCode() == 104)
					    	        {
					    	        	closeMe();
					    	        }
					    	    }
					        });	
				}
	              
			}
		}
	}
	
	/**
	 * Enable Set Void according to the selected parameter
	 */
	private void setMenu()
	{
		// With no selected row the Set Void state stays as it was; a category row, which is not a
		// ControlParameter, disables Set Void.
		if ( dataTable.getSelectedRow() >= 0 )
		{
			Object av = dataTable.getValueAt(dataTable.getSelectedRow(), 0);
			if ( av instanceof ControlParameter )
			{
				ControlParameter param = (ControlParameter)av;
	    	    defaultMenuData.setEnabled(POSITION_SET_VOID, param.isAllowVoid() );
			}
			else
				defaultMenuData.setEnabled(POSITION_SET_VOID, false );
		}
	}

	/**
	 * Handle Set Void selection
	 */
	private void onMenuSetVoid()
	{
		// Toggles the void flag of the selected parameter; category rows and an empty selection do
		// nothing.
		if ( dataTable.getSelectedRow() >= 0 )
		{
			Object av = dataTable.getValueAt(dataTable.getSelectedRow(), 0);
			if ( av instanceof ControlParameter )
			{
				ControlParameter param = (ControlParameter)av;
				param.setVoid( !param.isVoid() );
				// A null path keeps currentFile, while the header gains " (*)" to show unsaved
				// changes.
				setModified(null, true);
				dataTable.refreshData(false);
			}
		}
	}

	/*
	 * @see com.fenretro.core.AbstractPage#onOpen()
	 */
	@Override
	public void onOpen()
	{
		// Placeholder header text that stays until the first onShow replaces it.
		lblHeader.setText("   L O A D I N G . . .  ");

		defaultMenuData.setBundle("PageAuxAxis");
		// The popup reports its items back to this page, so Load, Save and Save As arrive through
		// onButtonEvent.
		TPJPopupMenu popup = new TPJPopupMenu("PageAuxAxis", this);
		popup.addItem(ID_FILE_LOAD);
		popup.addItem(ID_FILE_SAVE);
		popup.addItem(ID_FILE_SAVEAS);
		defaultMenuData.setMenu(POSITION_FILE, popup, false);
		defaultMenuData.setCommand(POSITION_FILE, ID_FILE, this);
		defaultMenuData.setCommand(POSITION_EXECUTE, ID_EXECUTE, this);
		defaultMenuData.setCommand(POSITION_SET_VOID, ID_SET_VOID, this);
		defaultMenuData.setCommand(POSITION_CLOSE, ID_CLOSE, this);
		
	    // Set Void stays disabled until a parameter row whose isAllowVoid is true is selected.
	    defaultMenuData.setEnabled(POSITION_SET_VOID, false);
		
	}

	/**
	 * Returns the text of the first descendant element named tagName, or null when there is none;
	 * getElementsByTagName searches all depths in document order, so for a category holding
	 * <name>Motor</name> the result is "Motor".
	 */
	protected static String getTextValue(Element ele, String tagName)
	{
		String textVal = null;
		NodeList nl = ele.getElementsByTagName(tagName);
		if ((nl != null) && (nl.getLength() > 0))
		{
			Element el = (Element)nl.item(0);
			textVal = el.getFirstChild().getNodeValue();
		}

		return textVal;
	}

	
	/*
	 * @see com.fenretro.core.AbstractPage#onShow()
	 */
	@Override
	public void onShow()
	{
		if ( firstLoad )
		{
			firstLoad = false;
			
			lblHeader.setText(" ");
			// If the definition file cannot be read, the table is disabled along with the File and
			// Execute slots, so only Set Void and Close remain.
			if ( !fillTable() )
			{
				dataTable.setEnabled(false);
				showMessage("File AuxAxis.xml not found.", 1);
				defaultMenuData.setEnabled(0, false);
				defaultMenuData.setEnabled(1, false);
			}
			else
				dataTable.addTableListener(this);
		}
	}

	
	/**
	 * Load parameter definitions from the controller
	 */
	public boolean fillTable()
	{
		// Define columns
		dataTable.setColumnNames(new String[] { "Parameter", "Value" });

		// Read config files
		TPTreeNode data = new TPTreeNode();
		try
		{
			Controller co = MainCEDPHandler.getSystemConnection();
			byte[] content = TPCEDPFile.getContent(co, "UD:/SYS/UTIL/auxaxis.xml");
			// A missing or empty definition file makes fillTable return false, before any table
			// data is set.
			if ((content == null) || (content.length == 0))
				return false;
			
			TPXMLFile tableDefinition = new TPXMLFile(content);
			// Each category element becomes a group node named after its name element, and each
			// param element inside it becomes a ControlParameter leaf.
			NodeList nlCategory = TPXMLFile.getNodeList(tableDefinition.getRootElement(), "category");
			for (int i = 0; (nlCategory != null) && (i < nlCategory.getLength()); i++)
			{
				Node category = nlCategory.item(i);
				TPTreeNode group = new TPTreeNode();
				group.name = getTextValue((Element)category, "name");
				
				NodeList nlParam = TPXMLFile.getNodeList(category, "param");
				for (int j = 0; (nlParam != null) && (j < nlParam.getLength()); j++)
				{
					Node param = nlParam.item(j);
					ControlParameter cp = new ControlParameter(param, getLogger());
					group.add(cp);	
				}
				
				data.add(group);
			}
		}
		catch (Exception e)
		{
			// After an exception is logged, any groups already added still become the table data,
			// and the method goes on to return true.
			getLogger().severe("Error loading XML: " + e.getMessage());
		}

		dataTable.setData(data);
		
		return true;
	}
	
	public void onMenuExecute()
	{
		// Execution needs a saved file with no pending edits, because the compiled file name is
		// derived from currentFile.
		if ( ( currentFile != null ) && ( bDataModified == false ) )
		{
			String filePDL = currentFile;
			// Swaps the extension, e.g. "UD:\SYS\AX_.PDL" becomes "UD:\SYS\AX_.COD"; the part up
			// to the last dot is kept.
			String fileCOD = currentFile.substring(0, currentFile.lastIndexOf('.') );
			fileCOD += ".COD";
			
			SequenceItem siLogin = new SequenceItemTestLoginProfile(16); 
			// Marks the login-profile check as a step that cannot be skipped when it fails.
			siLogin.canSkipOnError = false;
			
			SequenceItem siRoot = new SequenceItemSysCall("PG", "UD:\\SYS\\UTIL\\ROOT");
			SequenceItem siFT   = new SequenceItemSysCall("FT", filePDL);
			SequenceItem siPG   = new SequenceItemSysCall("PG", fileCOD);

			// The steps run in this order: login-profile check, PG on the ROOT program, FT on the
			// PDL file, then PG on the COD file.
			SequenceItem [] si = new SequenceItem [] { siLogin, siRoot, siFT, siPG };
			execCommands(si, null);
		}
		else
		{
			showMessage( get("SaveRequired"), 1 );
		}

	}

	
	/**
	 * Opens an editor for a parameter leaf; a null node or a category node does nothing.
	 */
	public void ENTERPressed(final TPTreeNode item)
	{
		if ( item == null )
			return;
		
		if ( item instanceof ControlParameter )
		{
			final ControlParameter param = (ControlParameter)item;
			AbstractTPDialog page = null;

			PageInputString pis;
			PageInputNumber pin;
			PageSelectionValue psv;
			
			// Select data type editor to handle parameter
			switch ( param.getType() )
			{
				case 0:
					pis = new PageInputString();
					pis.setAutomaticEdit(true);
					pis.setInitialValue(item.value);
					page = pis;
					break;
					
				case 1:
					pin = new PageInputNumber(false);
					pin.setMessage(item.name);
					pin.setAutomaticEdit(true);
					// Integer.MIN_VALUE and Integer.MAX_VALUE act as "no bound", so only real
					// limits reach the number dialog.
					if ( param.getMin() != Integer.MIN_VALUE ) pin.setMin(param.getMin());
					if ( param.getMax() != Integer.MAX_VALUE ) pin.setMax(param.getMax());
					// "--" is the shown form of a void value (see setParams), so the number dialog
					// then starts without an initial value.
					if ( !"--".equals(item.value) ) 
						pin.setInitialValue(item.value);
					page = pin;
					break;

				case 2:
					pin = new PageInputNumber(true);
					pin.setMessage(item.name);
					pin.setAutomaticEdit(true);
					if ( param.getMin() != Integer.MIN_VALUE ) pin.setMin(param.getMin());
					if ( param.getMax() != Integer.MAX_VALUE ) pin.setMax(param.getMax());
					if ( !"--".equals(item.value) ) 
						pin.setInitialValue(item.value);
					page = pin;
					break;

				// Type 3 offers a fixed TRUE/FALSE choice and stores the chosen text.
				case 3:
					Vector vb = new Vector();
					vb.add("TRUE");
					vb.add("FALSE");
					psv = new PageSelectionValue(vb);
					psv.setMessage(item.name);
					psv.setAutomaticEdit(true);
					psv.setInitialValue(item.value);
					page = psv;
					break;
					
				case 4:
					Vector vo = new Vector();
					// Type 4 copies the parameter's own option list into the selection dialog.
					Vector<String> options = param.getOptions();
					for ( String option : options )
						vo.add(option);
					psv = new PageSelectionValue(vo);
					psv.setMessage(item.name);
					psv.setAutomaticEdit(true);
					psv.setInitialValue(item.value);
					page = psv;
					break;
					
				// An unknown type is logged and no dialog is shown.
				default:
					getLogger().severe("PageAuxAxis.ENTERPressed: Unknown parameter type");
					return;
			}
			
			if ( page != null )
			{
				showDialog(page, new PageFrameListener()
		        {
					@Override
		            public void onFrameOpen(PageFrame source)
		            { }

					@Override
		            public void onFrameClosed(PageFrame source)
		            {
			        	AbstractTPDialog pageInput = (AbstractTPDialog) source.getPageAt(0);
			        	// Only exit code 104 writes the result back; any other exit code leaves
			        	// the parameter unchanged.
			        	if (pageInput.getExitCode() == 104)
			        	{
	    					switch ( param.getType() )
	    					{
	    						case 0: 
	    							param.value = (((PageInputString)pageInput).getValue()).toString();
	    							break;
	    						case 1:
	    							// Type 1 stores an integer, so an entry of 12.7 is saved as
	    							// "12", while type 2 keeps the double and stores 5 as "5.0".
	    							param.value = "" + ((PageInputNumber)pageInput).getValue().intValue();
	    							break;
	    						case 2:
	    							param.value = "" + ((PageInputNumber)pageInput).getValue().doubleValue();
	    							break;
	    						case 3:
	    							param.value = (((PageSelectionValue)pageInput).getValue()).toString();
	    							break;
	    						case 4:
	    							// Type 4 stores the index of the choice rather than its text,
	    							// so picking the third option stores "2".
	    							param.value = Integer.toString( ((PageSelectionValue)pageInput).getSelectedIndex() );
	    							break;
	    					}
	    					// Each accepted edit marks the document as modified and redraws the
	    					// tree.
	    					setModified(null, true);
			        		dataTable.refreshData(false);
			        	}
		            }
		        });
			}
		}
	}
	

	public void onMenuLoad()
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		final PageLoadFile plf = new PageLoadFile(TPPath.getDefaultUserPath(), co);
		plf.setFileTableMultipleSelection(false);
		// Lists only PDL files, one at a time; on exit code 104 the first selected file is loaded.
		plf.setFilter("*.PDL");
		plf.setProgramFilter(0);
		showDialog(plf, new PageFrameListener()
        {
			@Override
            public void onFrameOpen(PageFrame source)
            {}

			@Override
            public void onFrameClosed(PageFrame source)
            {
	        	PageLoadFile p = (PageLoadFile) source.getPageAt(0);
	        	if (p.getExitCode() == 104)
	        	{
	        		if (p.getSelectedFiles().size() > 0)
	        		{
	        			LoadPDL( ((TPCEDPFile)p.getSelectedFiles().elementAt(0)).getFullPathName() );
	        		}
	        	}
            }
        });
	}
	
	private void onMenuSaveAs()
	{
		String fileName = currentFile;
		// Without a current file the dialog starts from a default path in UD:\SYS.
		if ( fileName == null )
			fileName = "UD:\\SYS\\AX_.PDL"; 
		final PageInputFileName pifn = new PageInputFileName();
		pifn.setInitialValues(fileName);
		pifn.setFieldsEnabled(true, true, true, false);
		pifn.setAutomaticEdit(true);
		showDialog(pifn, new PageFrameListener()
        {
			@Override
            public void onFrameOpen(PageFrame source)
            { }

			@Override
            public void onFrameClosed(PageFrame source)
            {
	        	if (pifn.getExitCode() == 104)
	        	{
	        		String fullPathName = pifn.getFullPathName();
	        		// A name without any dot gets ".PDL" appended, so "AX_TEST" becomes
	        		// "AX_TEST.PDL".
	        		if ( fullPathName.lastIndexOf('.') < 0 )
	        			fullPathName += ".PDL";
	        		// A final copy lets the anonymous callback below read the path.
	        		final String callBackPathName = fullPathName;

	    			SequenceItem siLogin = new SequenceItemTestLoginProfile(16);
	    			siLogin.canSkipOnError = false;
	    			
	    			SequenceCallback callback = new SequenceCallback()
	    			{
	    				@Override
	    				public Object onCommand()
	    				{
	    					savePDL(callBackPathName);
	    					return null;
	    				}
	    			};
	    			// Writing happens inside the sequence as a callback step, so it runs after the
	    			// login-profile step, which is marked as not skippable.
	    			SequenceItem sic = new SequenceItemCallback(callback, "SavePDL");

	    			SequenceItem [] si = new SequenceItem [] { siLogin, sic };
	    			execCommands(si, null);
	        	}
            }
        });	
	}
	
	private void onMenuSave()
	{
		if ( currentFile == null )
		{
			onMenuSaveAs();
		}
		else
		{
			SequenceItem siLogin = new SequenceItemTestLoginProfile(16); 
			siLogin.canSkipOnError = false;
			
			SequenceCallback callback = new SequenceCallback()
			{
				@Override
				public Object onCommand()
				{
					// currentFile is read when the callback runs, not when Save is chosen.
					savePDL(currentFile);
					return null;
				}
			};
			SequenceItem sic = new SequenceItemCallback(callback, "SavePDL");
			
			SequenceItem [] si = new SequenceItem [] { siLogin, sic };
			execCommands(si, null);
		}
	}
	
	/**
	 * Parses a PDL file into name/value pairs: text from the last "--" on each line is dropped,
	 * and a line without ":=" is skipped.
	 */
	private void LoadPDL(String fullPathName)
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		String fileContent = new String( TPCEDPFile.getContent(co, fullPathName) );
		
		StringTokenizer st = new StringTokenizer(fileContent, "\n");
		HashMap values = new HashMap(50);
		while ( st.hasMoreTokens() )
		{
			String line = st.nextToken();
			int comment = line.lastIndexOf("--");
			if ( comment >= 0 )
				line = line.substring(0, comment);
			int assign = line.lastIndexOf(":=");
			if ( assign < 0 )
				continue;
			// The name is the text before the last ":=", minus one more character, trimmed and
			// upper-cased; e.g. "  vt_root_axaux_gene.fvr_version := 0.10  -- v" gives key
			// "VT_ROOT_AXAUX_GENE.FVR_VERSION" with value "0.10". A later duplicate name
			// overwrites an earlier one.
			String varName = line.substring(0, assign-1).trim().toUpperCase();
			String value = line.substring(assign+2).trim();
			values.put(varName, value);
		}
		
		// The version variable written by savePDL marks a file made by this tool; without it the
		// tree and currentFile are left untouched.
		if ( values.containsKey("VT_ROOT_AXAUX_GENE.FVR_VERSION") == false )
		{
			showMessage(get("IncorrectFile"), 1);
		}
		else
		{
			// The path is recorded and the modified flag is cleared before the values are copied
			// into the tree.
			setModified(fullPathName, false);
			
			setParams(values);
			dataTable.refreshData(true);
		}
	}
 	
	
	/**
	 * Writes the whole tree to fullPathName as a PDL program, with every leaf of every category
	 * treated as a ControlParameter.
	 */
	private void savePDL(String fullPathName)
	{
		bDataModified = false;
		setModified(fullPathName, false);
		
		String progName = fullPathName;
		// Takes the text after the last backslash or slash and drops the extension, so
		// "UD:\SYS\AX_.PDL" gives program name "AX_".
		if ( progName.lastIndexOf("\\") >= 0 )
			progName = progName.substring( progName.lastIndexOf("\\")+1 );
		if ( progName.lastIndexOf("/") >= 0 )
			progName = progName.substring( progName.lastIndexOf("/")+1 );
		progName = progName.substring(0, progName.lastIndexOf('.') );
		
		StringBuffer fileContent = new StringBuffer();
		fileContent.append("--$PROP_REVISION:0.10$\n");
		fileContent.append("--$PROP_TITLE:AuxAxix Configuration File$\n");
		fileContent.append("--$PROP_HELP:Configuration file generated by AuxAxis tool$\n");
		fileContent.append("--$PROP_VERSION:$\n");
		fileContent.append("--$PROP_DATE:$\n");
		fileContent.append("--$PROP_AUTHOR:$\n");
		fileContent.append("--$PROP_HOST:$\n");
		fileContent.append("--$PROP_UVL:0$\n");
		fileContent.append("--$PROP_UML:0$\n");
		fileContent.append("PROGRAM ").append(progName).append(" &PA, NOHOLD\n");
		fileContent.append("-- Auxiliary Axis Configuration File\n");
		fileContent.append("-- File generated by configuration tool running on TP.\n");
		fileContent.append("\n");
		fileContent.append("IMPORT 'root'\n");
		fileContent.append("\n");
		fileContent.append("BEGIN\n");
		fileContent.append("\n");
		fileContent.append("  -- Configuration tool parameters\n");
		// This version line carries the key that LoadPDL checks for, so files saved here can be
		// loaded again.
		fileContent.append("    vt_root_axaux_gene.fvr_version         := 0.10         -- Version of the tool\n");
		fileContent.append("    vt_root_axaux_gene.fvs_file_name       := $PROG_NAME   -- Name of the configuration file\n");

		TPTreeNode root = dataTable.getData();
		for ( int g = 0; g < root.getChildren().size(); g++ )
		{
			TPTreeNode grow = root.getChildren().get(g);
			fileContent.append("\n");
			fileContent.append("  -- ").append(grow.name).append("\n");

			for ( int i = 0; i < grow.getChildren().size(); i++ )
			{
				TPTreeNode item = grow.getChildren().get(i);
				ControlParameter param = (ControlParameter)item;
				// Pads the value to 13 characters and the variable to 38 so that the assignments
				// and trailing comments line up in columns.
				String value = StringUtilities.padString( param.getFormattedValue() , 13);
				String variable = StringUtilities.padString( param.getVariable() , 38);
				fileContent.append("    ").append(variable).append(" := ").append(value).append(" -- ").append( param.getName() ).append("\n");
			}
		}
		
		fileContent.append("\n");
		fileContent.append("  -- Executive Procedure\n");
		fileContent.append("    ru_axaux_main(vt_root_axaux_gene,vt_root_axaux_mec,vt_root_axaux_elec,vt_root_axaux_ctrl,vi_root_rFlag)\n");
		fileContent.append("    DELAY vi_wait_intercommand\n");
		fileContent.append("    WRITE LUN_TP  ('Flag: ', vi_root_rFlag, NL)\n");
		fileContent.append("    WRITE LUN_CRT ('Flag: ', vi_root_rFlag, NL)\n");
		fileContent.append("\n");
		fileContent.append("END ").append(progName).append("\n");
		
		Controller co = MainCEDPHandler.getSystemConnection();
		// The file is created first, and the generated text is then written to it over the system
		// connection.
		TPCEDPFile file = TPCEDPFile.createFile(co, fullPathName);
		file.setContent(co, fileContent.toString());
	}
	
	/**
	 * Header text is the current path or "New Document", followed by " (*)" while modified; a null
	 * path leaves currentFile as it is.
	 */
	private void setModified(String fullPathName, boolean bModified)
	{
		if ( fullPathName != null )
			currentFile = fullPathName;
		String strHeader = currentFile;
		if ( strHeader == null )
			strHeader = "New Document";
		if ( bModified )
			strHeader += " (*)";
		bDataModified = bModified;
		lblHeader.setText(strHeader);
	}
	
	/**
	 * Copies loaded values into the existing parameters, looked up by upper-cased variable name;
	 * parameters missing from the map keep their current values.
	 */
	private void setParams(HashMap map)
	{
		TPTreeNode root = dataTable.getData();
		for ( int g = 0; g < root.getChildren().size(); g++ )
		{
			TPTreeNode grow = root.getChildren().get(g);

			for ( int i = 0; i < grow.getChildren().size(); i++ )
			{
				TPTreeNode item = grow.getChildren().get(i);
				ControlParameter param = (ControlParameter)item;
				Object obj = map.get(param.getVariable().toUpperCase());
				if ( obj instanceof String )
				{
					String value = (String)obj;
					int start = 0;
					int end = value.length();
					// Removes one leading and one trailing single quote, so "'ABC'" becomes ABC.
					if ( value.startsWith("'") )
						start++;
					if ( value.endsWith("'") )
						end--;
					value = value.substring(start, end);
					// The names vi_void, vr_void and vr_dummy, in any case, are shown as "--".
					if ("vi_void".equalsIgnoreCase(value) || "vr_void".equalsIgnoreCase(value) || "vr_dummy".equalsIgnoreCase(value) )
						value = "--";
					item.value = value;
					// Both the displayed node value and the parameter's own value are set.
					param.setValue(value);
				}
			}
		}
	}
	
	
	private JScrollPane scrollPane1;
	private TPTree		dataTable;
	private JLabel		lblHeader;

	@Override
	public void selectionChanged(final TPTable source, final int newRow, final int newCol)
	{
	}

	@Override
	public void itemClicked(final TPTable source, final int row, final int col, final int type)
	{
		// Only a node without children, that is a parameter, opens an editor; the click type and
		// position are not used.
		TPTreeNode node = dataTable.getSelectedNode();
		if ( !node.hasChildren() )
			ENTERPressed(node);
	}
}
