/*
 * Runs a set of timed benchmark tests and shows them in a tree of three groups: Java component
 * creation, network requests to the system controller, and arithmetic loops. Softkeys trigger
 * execute, toggle, save and close through onButtonEvent. Execute resets finished nodes and
 * rebuilds the report header, then a worker thread walks every group, times each enabled child
 * with System.currentTimeMillis, and stores the status in node.data and the milliseconds in
 * node.value. Save stays disabled until a run finishes, because the report text and the date used
 * in the file name are both produced by a run.
 */
package com.fenretro.pages.performance;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComboBox;
import com.fenretro.lib.components.TPComboButton;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.TPVersions;
import com.fenretro.tp.MainPanel;

import java.awt.Font;
import java.util.Date;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PagePerformance extends AbstractPage implements TPButtonListener {

	/**
	 * Bundle that the softkey menu uses for its labels; it is set before any command is
	 * registered.
	 */
	private static String NAME_BUNDLE = "PagePerformance";

	/**
	 * Action command strings that onButtonEvent compares with equals to pick a handler.
	 */
	public final static String ID_EXECUTE = "DEFAULT_EXECUTE";
	public final static String ID_SAVE 	 = "DEFAULT_SAVE"; 
	public final static String ID_TOGGLE 	 = "TOGGLE"; 
	public final static String ID_CLOSE 	 = "DEFAULT_CLOSE";

	private static final String ID_GROUP_JAVA 	 	   = "Java component";
	private static final String ID_GROUP_NETWORK 	   = "Network";
	private static final String ID_GROUP_ARITM 	 	   = "Arithmetic";

	/**
	 * Each test name is both the label shown in the tree and the key doTest matches with equals,
	 * so each string must stay distinct from the others.
	 */
	private static final String TEST_JAVA_001 	 = "TEST_JAVA_001: 1000 ms delay";
	private static final String TEST_JAVA_002 	 = "TEST_JAVA_002: 12000 JLabel()";
	private static final String TEST_JAVA_003 	 = "TEST_JAVA_003: 12000 JLabel(\"TestText\")";
	private static final String TEST_JAVA_004 	 = "TEST_JAVA_004: 24000 JLabel(\"TestText\")";
	private static final String TEST_JAVA_005 	 = "TEST_JAVA_005: 5000 TPSpinner";
	private static final String TEST_JAVA_006 	 = "TEST_JAVA_006: 5000 TPTable";
	private static final String TEST_JAVA_007 	 = "TEST_JAVA_007: 5000 TPButton";
	private static final String TEST_JAVA_008 	 = "TEST_JAVA_008: 5000 TPComboBox";
	private static final String TEST_JAVA_009 	 = "TEST_JAVA_008: 5000 TPComboButton";
	
	private static final String TEST_NET_001 	 = "TEST_NET_001: 2500 $RBT_CNFG request";
	private static final String TEST_NET_002 	 = "TEST_NET_002: 2500 $VERSION request";
	private static final String TEST_NET_003 	 = "TEST_NET_003: 2500 $B_ASTR_1D_NS[3] request";
	private static final String TEST_NET_004 	 = "TEST_NET_004: 2500 $B_ASTR_1D_NS[3] write";

	private static final String TEST_ARITM_001 	 = "TEST_ARITM_001: 50 MLN int arithmetic operation";
	private static final String TEST_ARITM_002 	 = "TEST_ARITM_002: 50 MLN long arithmetic operation";
	private static final String TEST_ARITM_003 	 = "TEST_ARITM_003: 50 MLN double arithmetic operation";
	private static final String TEST_ARITM_004 	 = "TEST_ARITM_004: 50 MLN trigonometric arithmetic operation";

	private static final String NAME_FILE = "Performance";

	/**
	 * Timing fields that only the worker thread writes; total is reset to 0 by initData before the
	 * thread starts, so unboxing it for the first addition finds a value.
	 */
	private long start;
	private long stop;
	private Long delta;
	private Long total;
	/** True while the worker thread of a run is active. */
	private volatile boolean running = false;

	/**
	 * Status codes 0 to 4, stored as Integer in TPTreeNode.data; the renderer maps them to cell
	 * text and background colors.
	 */
	public static final int TEST_ENABLED = 0;
	public static final int TEST_EXECUTING = TEST_ENABLED + 1;
	public static final int TEST_PERFORMED = TEST_ENABLED + 2;
	public static final int TEST_FAILED = TEST_ENABLED + 3;
	public static final int TEST_DISABLED = TEST_ENABLED + 4;

	/** system controller */
	private Controller co = MainCEDPHandler.getSystemConnection();

	/**
	 * Report text: initOutput writes the header, the worker appends one line per test plus the
	 * total, and onSave writes the whole buffer to the remote file.
	 */
	private StringBuffer output = new StringBuffer();
	/**
	 * Set by initOutput at the start of each run; getTimeStamp turns it into the file name suffix.
	 */
	private Date date = null;

	private JScrollPane scrollPane1;
	private TPTree tPTree;
	private JLabel labelTotal;
	private JLabel labelStatus;

	/**
	 * Components must exist before initMyPage, because that method loads data into tPTree and
	 * installs its renderer.
	 */
	public PagePerformance() {
		initComponents();
		initSoftkey();
		initMyPage();
	}

	private void initComponents() {
		scrollPane1 = new JScrollPane();
		tPTree = new TPTree();
		labelTotal = new JLabel();
		labelStatus = new JLabel();

		// Mode 0 is the value of Swing's single-selection constant, so onToogle acts on a single
		// selected row.
		tPTree.setSelectionMode(0);
		scrollPane1.setViewportView(tPTree);

		labelTotal.setFont(new Font("Dialog", Font.BOLD, 16));
		labelTotal.setHorizontalAlignment(SwingConstants.CENTER);
		labelStatus.setFont(new Font("Dialog", Font.BOLD, 16));

		// Tree in a scroll pane on top, with the status and total labels side by side beneath it.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addGroup(layout.createSequentialGroup()
										.addGap(10, 10, 10)
										.addComponent(labelStatus, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
										.addGap(70, 70, 70)
										.addComponent(labelTotal, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 83, Short.MAX_VALUE))
										.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 716, Short.MAX_VALUE))
										.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
						.addContainerGap(28, Short.MAX_VALUE)
						.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup()
								.addComponent(labelStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createSequentialGroup()
										.addComponent(labelTotal, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, Short.MAX_VALUE)))
										.addGap(4, 4, 4))
				);
	}

	private void initSoftkey() {
		// Softkey slots 0, 3, 6 and 7 hold execute, toggle, save and close; save starts disabled
		// and the worker enables it once a run completes.
		defaultMenuData.setBundle(NAME_BUNDLE);
		defaultMenuData.setCommand(0, ID_EXECUTE, this);
		defaultMenuData.setCommand(3, ID_TOGGLE, this);
		defaultMenuData.setTextNoI18N(3, ID_TOGGLE);
		defaultMenuData.setCommand(6, ID_SAVE, this);
		defaultMenuData.setEnabled(6, false);
		defaultMenuData.setCommand(7, ID_CLOSE, this);
	}

	private void initMyPage() {

		/* Initializes the tree */
		TPTreeNode speedNode = new TPTreeNode(ID_GROUP_JAVA,"" , TEST_ENABLED);
		speedNode.add(new TPTreeNode(TEST_JAVA_001,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_002,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_003,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_004,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_005,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_006,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_007,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_008,"" , Integer.valueOf(TEST_ENABLED)));
		speedNode.add(new TPTreeNode(TEST_JAVA_009,"" , Integer.valueOf(TEST_ENABLED)));
		
		TPTreeNode networkNode = new TPTreeNode(ID_GROUP_NETWORK,"" , TEST_ENABLED);
		networkNode.add(new TPTreeNode(TEST_NET_001,"" , Integer.valueOf(TEST_ENABLED)));
		networkNode.add(new TPTreeNode(TEST_NET_002,"" , Integer.valueOf(TEST_ENABLED)));
		networkNode.add(new TPTreeNode(TEST_NET_003,"" , Integer.valueOf(TEST_ENABLED)));
		networkNode.add(new TPTreeNode(TEST_NET_004,"" , Integer.valueOf(TEST_ENABLED)));
		
		TPTreeNode aritmNode = new TPTreeNode(ID_GROUP_ARITM,"" , TEST_ENABLED);
		aritmNode.add(new TPTreeNode(TEST_ARITM_001,"" , Integer.valueOf(TEST_ENABLED)));
		aritmNode.add(new TPTreeNode(TEST_ARITM_002,"" , Integer.valueOf(TEST_ENABLED)));
		aritmNode.add(new TPTreeNode(TEST_ARITM_003,"" , Integer.valueOf(TEST_ENABLED)));
		aritmNode.add(new TPTreeNode(TEST_ARITM_004,"" , Integer.valueOf(TEST_ENABLED)));


		// Unnamed root; iterating it yields the three group nodes in the order they are added.
		TPTreeNode data = new TPTreeNode();

		data.add(speedNode);
		data.add(networkNode);
		data.add(aritmNode);

		tPTree.setData(data);

		/* Sets custom renderer */
		tPTree.setDefaultRenderer(Object.class, new TPTreeRendererPerformance());

	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		// Only event types 3 and 4 trigger a command; any other type of event is ignored.
		if (e.getEventType() == 3 || e.getEventType() == 4) {
			String actionCommand = e.getActionCommand();
			if (actionCommand.equals(ID_EXECUTE)){
				getLogger().fine("ID_EXECUTE");
				onExecute();
			}
			else if (actionCommand.equals(ID_TOGGLE)) {
				getLogger().fine("ID_TOGGLE");
				onToogle();
			}
			else if (actionCommand.equals(ID_SAVE)) {
				getLogger().fine("ID_SAVE");
				onSave();
			}
			else if (actionCommand.equals(ID_CLOSE)) {
				getLogger().fine("ID_CLOSE");
				closeMe();
			}
		}
	}

	/*
	 * 
	 * Misurazioni 
	 * 
	 */

	/**
	 * Runs the enabled tests in a separate thread
	 */

	private void onExecute() {

		final TPTreeNode root = tPTree.getData();

		// A second execute while a run is active returns at once; the volatile flag is read on the
		// UI side and cleared by the worker.
		if (running)
			return;
		running = true;

		//resets performed tests and the total
		initData(root);

		// Example: a group with children taking 1000 ms and 300 ms gets the value "1300ms", and
		// both deltas are also added to total.
		Thread thread = new Thread() {
			public void run() {
				try {
				long partialResult;
				for(TPTreeNode node: root){
					partialResult = 0;
					// The group is marked executing whatever the state of its children, even when
					// all of them are disabled.
					node.data = TEST_EXECUTING;
					for(TPTreeNode child: node.getChildren()){
						// Only TEST_ENABLED children run; performed ones were reset to enabled by
						// initData, while disabled ones are skipped.
						if(((Integer)child.data) == TEST_ENABLED){
							getLogger().info("Start test --> "+child.name);
							child.data = TEST_EXECUTING;
							start = System.currentTimeMillis();
							doTest(child);
							stop = System.currentTimeMillis();
							delta = stop - start;
							total = total + delta;
							partialResult += delta;
							// The child value is the bare number of milliseconds with no unit,
							// which the renderer shows for performed rows.
							child.value = delta.toString();
							child.data = TEST_PERFORMED;
							getLogger().info("End test --> " +child.name+":"+child.value);
						}
						// A report line is written for every child, including skipped ones, with
						// whatever value that node currently holds.
						output.append(child.name + "\t" + child.value);
						output.append("\n");
						// Refreshing after each child makes the progress and colors visible while
						// the run goes on.
						tPTree.refreshData(false);
					}
					node.data = TEST_PERFORMED;
					node.value = partialResult + "ms";
					tPTree.refreshData(false);
				}
				// The finally block clears running even if a test throws, so execute can be
				// pressed again.
				defaultMenuData.setEnabled(6, true);
				labelTotal.setText("TOTAL:  " + total);
				output.append("Total: " + total + "\n");
				labelStatus.setText("Test finished");
				} finally {
					running = false;
				}
			}
		};
		thread.start();
	}

	/* 
	 * 
	 * Start Test
	 */ 
	private void doTest(TPTreeNode node) {

		// Dispatch uses the exact node name; a name that matches no branch runs nothing, and its
		// measured time is close to zero.
		String idTest = node.name;

		if(idTest.equals(TEST_JAVA_001)){
			onTestJava001(node);
		}
		else if(idTest.equals(TEST_JAVA_002)){
			onTestJava002(node);
		}
		else if(idTest.equals(TEST_JAVA_003)){
			onTestJava003(node);
		}
		else if(idTest.equals(TEST_JAVA_004)){
			onTestJava004(node);
		}
		else if(idTest.equals(TEST_JAVA_005)){
			onTestJava005(node);
		}
		else if(idTest.equals(TEST_JAVA_006)){
			onTestJava006(node);
		}
		else if(idTest.equals(TEST_JAVA_007)){
			onTestJava007(node);
		}
		else if(idTest.equals(TEST_JAVA_008)){
			onTestJava008(node);
		}
		else if(idTest.equals(TEST_JAVA_009)){
			onTestJava009(node);
		}
		
		else if(idTest.equals(TEST_NET_001)){
			onTestNet001(node);
		}
		else if(idTest.equals(TEST_NET_002)){
			onTestNet002(node);
		}
		else if(idTest.equals(TEST_NET_003)){
			onTestNet003(node);
		}
		else if(idTest.equals(TEST_NET_004)){
			onTestNet004(node);
		}
		
		else if(idTest.equals(TEST_ARITM_001)){
			onTestAritm001(node);
		}
		else if(idTest.equals(TEST_ARITM_002)){
			onTestAritm002(node);
		}
		else if(idTest.equals(TEST_ARITM_003)){
			onTestAritm003(node);
		}
		else if(idTest.equals(TEST_ARITM_004)){
			onTestAritm004(node);
		}
	}

	/** 
	 * The node is disabled if it is in status TEST_ENABLED or TEST_PERFORMED. 
	 * It goes into status TEST_ENABLED if it's status is TEST_DISABLED.
	 */

	private void onToogle() {

		//consider the selected row
		int row = tPTree.getSelectedRow();
		// A row of -1 means nothing is selected, so the toggle is ignored.
		if(row != -1){
			// A group row toggles the group and then copies the result onto all of its children; a
			// leaf row toggles only itself.
			TPTreeNode node = tPTree.getNodeAtRow(row);
			if(node.hasChildren())
				setStatusNodeParent(node);
			else
				setStatusNode(node);
		}
	}

	/**
	 * Example: a group in TEST_PERFORMED becomes TEST_DISABLED, and so does every child, whatever
	 * state each child was in before.
	 */
	private void setStatusNodeParent(TPTreeNode node){

		//set status of parent
		setStatusNode(node);
		//set status of all chilldren in the same way
		for(TPTreeNode children: node.getChildren()){
			children.data = node.data;
		}
		tPTree.refreshData(false);
	}

	/**
	 * Enabled and performed nodes become disabled, and disabled nodes become enabled; executing or
	 * failed nodes are left unchanged.
	 */
	private void setStatusNode(TPTreeNode node){

		int statusNode = (Integer) node.data;

		if(statusNode == TEST_DISABLED)
			node.data = TEST_ENABLED;
		else if(statusNode == TEST_ENABLED || statusNode == TEST_PERFORMED )
			node.data = TEST_DISABLED;
		tPTree.refreshData(false);
	}

	/**
	 * Reset statuses (TEST_PERFORMED) and numbers
	 * 
	 */ 
	private void initData(TPTreeNode root){

		// Only nodes in TEST_PERFORMED go back to enabled with an empty value, so the disabled
		// choices carry over to the next run.
		for(TPTreeNode node: root){
			if(node.data != null)
				resetDataNode(node);
			for(TPTreeNode child: node.getChildren()){
				if(child.data != null)
					resetDataNode(child);
			}
		}

		labelTotal.setText("");
		labelStatus.setText("Test in progress...");
		// Must be set before the worker starts, since the worker adds each delta to this boxed
		// value.
		total = 0l;
		tPTree.refreshData(false);

		//clears the output
		initOutput();

	}

	/**
	 * Initializes the text written to the remote file
	 */

	private void initOutput(){

		// Clears the buffer and writes the system, memory and time header that each run's result
		// lines follow.
		Runtime rt = Runtime.getRuntime();

		output.delete(0, output.length());

		output.append("PERFORMANCE TESTS\n");
		output.append("System:\n");
		output.append("\tOperating system information: " + TPVersions.getBspVersionAndBuild() + "\n");
		output.append("\tNumber of processors available: " + rt.availableProcessors() + "\n");
		output.append("\tSW C5G:\t" + MainPanel.getTPSystemState().getCRCSWVersion() + "\n");
		output.append("\tSW TP:\t" + TPVersions.getTPVersionNumber() + "." + TPVersions.getTPBuildNumber() + "\n");
		output.append("Memory:\n");
		output.append("\tFree:\t" + Long.toString(Runtime.getRuntime().freeMemory()) + "\n");
		output.append("\tTotal:\t" + Long.toString(Runtime.getRuntime().totalMemory()) + "\n");
		output.append("Test performed at:\n");
		
		
		// The run time comes from the system state and is kept in date, so the "performed at" line
		// and the saved file name share one timestamp.
		date = new Date(MainPanel.getTPSystemState().getTime());

		output.append("\t" + TPFormatter.getFormattedDate(date,false) + "\n\n");
	}
	/**
	 * Resets statuses (TEST_PERFORMED) and numbers
	 * 
	 */ 
	private void resetDataNode(TPTreeNode node){

		// The cast requires data to be an Integer; callers check only that it is not null before
		// calling this.
		boolean isPerformed = (Integer) node.data == TEST_PERFORMED;

		if(isPerformed){
			node.data = TEST_ENABLED;
			node.value = "";
		}
	}

	/**
	 *  The status is saved to the remote file. 
	 * The file is named Performance_date.log
	 */

	private void onSave() {

		// Writes to "TD:/Performance_<timestamp>.log"; the result of setContent picks a success or
		// an error message for the user, and a null file is only logged.
		TPCEDPFile file = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "TD:/", NAME_FILE + "_"+ getTimeStamp() +".log");	
		if (file != null) {
			boolean isOk = file.setContent(MainCEDPHandler.getSystemConnection(), output.toString());
			String message;
			if (isOk){
				message = "File salvato con successo";
			}
			else{
				message = "Errore nella creazione del file";
			}
			showMessage(message, 1);
		}
		else
			getLogger().severe("Errore nella creazione del file");
	}

	/* JAVA */
	private void onTestJava001(TPTreeNode node) {
		try {
			// A fixed 1000 ms sleep that gives a baseline for the timer; an interrupt prints the
			// stack trace and ends the wait early, so the recorded time is shorter.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void onTestJava002(TPTreeNode node) {
		// Each label is created, given a text and dropped, so the time measured is construction
		// plus setText.
		for (int i = 0; i < 12000; i++) {
			JLabel dummy = new JLabel();
			dummy.setText("" + i);
		}
	}

	private void onTestJava003(TPTreeNode node) {
		for (int i = 0; i < 12000; i++) {
			JLabel dummy = new JLabel("TestText");
			dummy.setText("" + i);
		}
	}

	private void onTestJava004(TPTreeNode node) {
		for (int i = 0; i < 24000; i++) {
			JLabel dummy = new JLabel("TestText");
			dummy.setText("" + i);
		}
	}
	
	private void onTestJava005(TPTreeNode node) {
		for (int i = 0; i < 5000; i++) {
			TPSpinner spinner = new TPSpinner();
			spinner.setValue(1);
		}
	}

	private void onTestJava006(TPTreeNode node) {
		// Each table gets a 730 by 380 size right after it is built.
		for (int i = 0; i < 5000; i++) {
			TPTable table = new TPTable();
			table.setSize(730,380);
		}
	}
	
	private void onTestJava007(TPTreeNode node) {
		for (int i = 0; i < 5000; i++) {
			TPButton button = new TPButton();
			button.setSize(100,100);
			button.setText("");
		}
	}
	
	private void onTestJava008(TPTreeNode node) {
		for (int i = 0; i < 5000; i++) {
			TPComboBox comboBox = new TPComboBox();
			comboBox.setText("");
		}
	}
	
	private void onTestJava009(TPTreeNode node) {
		for (int i = 0; i < 5000; i++) {
			TPComboButton comboButton = new TPComboButton();
			comboButton.setText("");
		}
	}

	/* NETWORK */
	private void onTestNet001(TPTreeNode node) {
		EDPValue val;
		for (int i = 0; i < 2500; i++) {
			// Each request builds a new variable entry; a null value or a non-null status stops
			// the loop, so the recorded time covers only the requests completed before the
			// failure.
			val = co.createVariableEntry("$RBT_CNFG").obtainValue(null, new MessageParameters());
			if(val == null || val.getStatus() != null){
				getLogger().severe("2500 $RBT_CNFG request:\t  FAILED");
				break;
			}
		}
	}
	
	private void onTestNet002(TPTreeNode node) {
		EDPValue val;
		for (int i = 0; i < 2500; i++) {
			// Same loop and failure rule as the $RBT_CNFG test, applied to the $VERSION variable.
			val = co.createVariableEntry("$VERSION").obtainValue(null, new MessageParameters());
			if(val == null || val.getStatus() != null){
				getLogger().severe("2500 $VERSION request:\t\t  FAILED");
				break;
			}
		}
	}
	
	private void onTestNet003(TPTreeNode node) {
		EDPValue val;
		for (int i = 0; i < 2500; i++) {
			// Reads element 3 of the array variable, with the same early stop on a null value or a
			// status.
			val = co.createVariableEntry("$B_ASTR_1D_NS").createArrayEntry(3).obtainValue(null, new MessageParameters());
			if(val == null || val.getStatus() != null){
				getLogger().severe("2500 $B_ASTR_1D_NS[3] request:\t  FAILED");
				break;
			}
		}
	}
	
	private void onTestNet004(TPTreeNode node) {
		EDPValue val;
		EDPValue value;
			// The current value is read once; only if it comes back as an EDPstr is it written
			// back 2500 times, otherwise no write happens and the time covers only the single
			// read.
			val = co.createVariableEntry("$B_ASTR_1D_NS").createArrayEntry(3).obtainValue(null, new MessageParameters());
			if(val instanceof EDPstr){
				EDPstr strValue = (EDPstr) val;
				for (int i = 0; i < 2500; i++) {
					value = co.createVariableEntry("$B_ASTR_1D_NS").createArrayEntry(3).setValue(strValue, new MessageParameters());
					if(value == null || value.getStatus() != null){
						getLogger().severe("2500 $B_ASTR_1D_NS[3] write:\t  FAILED");
						break;
					}
				}
			}
	}
	
	
	/* ARITHMETIC OPERATIONS */
	
	private void onTestAritm001(TPTreeNode node) {
		int val = 1;
		// i grows by 4 per pass, giving 12,500,000 passes; the first pass does 1-1=0, +2=2, *3=6,
		// /4=1 using integer division.
		for (int i = 1; i < 50000000;) {
			val -= i++;
			val += i++;
			val *= i++;
			val /= i++;
		}
		// Logging val gives the loop a result that other code can see.
		getLogger().fine("valore finale operazioni int: " + val);	
	}

	private void onTestAritm002(TPTreeNode node) {
		long val = 1;
		// The same sequence with a long accumulator, while the counter stays int.
		for (int i = 1; i < 50000000;) {
			val -= i++;
			val += i++;
			val *= i++;
			val /= i++;
		}
		getLogger().fine("valore finale operazioni long: " + val);		
	}

	private void onTestAritm003(TPTreeNode node) {
		double val = 1d;
		// The first pass gives 0, 2, 6, then 1.5, because the division here is floating point.
		for (double i = 1; i < 50000000;) {
			val -= i++;
			val += i++;
			val *= i++;
			val /= i++;
		}
		getLogger().fine("valore finale operazioni double: " + val);		

	}

	private void onTestAritm004(TPTreeNode node) {
		// Five calls per pass with i growing by 5, so there are 10,000,000 passes and 50 million
		// calls.
		for (double i = 1; i < 50000000;) {
			Math.sin(i++);
			Math.cos(i++);
			Math.tan(i++);
			Math.log(i++);
			Math.sqrt(i++);
		}
	}

	/*
	 * 
	 * UTIL
	 */

	public String getTimeStamp(){
		// Formats the date of the latest run, so the file name matches the time written in the
		// report header.
		return TPFormatter.getFormattedDateToCRC(date);
	}
}
