/*
 * Polls a robot controller on its own thread and caches the replies so getters can answer from the
 * last values read. While enabled, run() loops every 100 ms. After each enable it first runs a
 * one-shot batch (version, ids, arm count, licenses, I/O list, variable catalogue, per-arm
 * handles), then fast requests every cycle and slow requests every fifth cycle. Each request
 * reuses a cached entry handle, rebuilding it when null or bound to another Controller. Two Swing
 * timers resync controller time and write a time string back, and changeArm drives an arm switch
 * through a sequence page.
 */
package com.fenretro.core;

import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.ArrayRange;
import com.fenretro.lib.network.cedp.AxisEntry;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPamxd;
import com.fenretro.lib.network.cedp.EDParea;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPiosts;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmad;
import com.fenretro.lib.network.cedp.EDPmcd;
import com.fenretro.lib.network.cedp.EDPmxd;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.LoopEntry;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.Sleep;
import com.fenretro.lib.util.TPFormatter;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemChangeArm;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.pages.display.SysVar;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Timer;

public class TPSystemState extends Thread implements ActionListener {

	private Logger log = null;

	/**
	 * Value of AUX_TYPE[1][1] on arm 1 that isPortal compares against; requestPortal reads it once
	 * per enable in the one-shot batch.
	 */
	public static final int AUX_TYPE_1_1_1_PORTAL_VALUE = 268500992;

	/**
	 * Program names opened by createDataStructures: the tool, base and frame programs are used
	 * separately unless CNTRL_CNFG bit 23 is set, in which case NODAL_MOVE_PROG serves all three.
	 */
	public static final String TOOL_PROG = "TT_TOOL";
	public static final String BASE_PROG = "TB_BASE";
	public static final String FRAME_PROG = "TU_FRAME";
	public static final String NODAL_MOVE_PROG = "TV_MOVE";
	/**
	 * The type names are joined with GET and ACTIVE_EL_NAME_ARRAY to form program variable names,
	 * e.g. TOOL_TYPE + GET + ACTIVE_EL_NAME_ARRAY gives
	 * ttye_tool_table_get_AllActiveElementsForAllArms, whose per-arm string array getToolName
	 * reads.
	 */
	public static final String TOOL_TYPE = "ttye_tool_table";
	public static final String BASE_TYPE = "tbye_base_table";
	public static final String FRAME_TYPE = "tuye_frame_table";
	public static final String GET = "_get";
	public static final String ACTIVE_EL_NAME = "_active_element";
	public static final String ACTIVE_EL_NAME_ARRAY = "_AllActiveElementsForAllArms";

	/**
	 * States accepted by setEnablingDeviceStatus; only PRESSED is sent to the controller as a
	 * pressed key, while RELEASED and PANIC are both sent as released.
	 */
	public static final int ENABLING_DEVICE_RELEASED = 0;
	public static final int ENABLING_DEVICE_PRESSED = 1;
	public static final int ENABLING_DEVICE_PANIC = 2;

	private int enablingDeviceStatus = TPSystemState.ENABLING_DEVICE_RELEASED;

	/**
	 * javax.swing timers fire actionPerformed on the Swing event thread: the 10 s timer runs only
	 * between startUpdate and stopUpdate, the 600000 ms (10 minute) timer runs from construction
	 * onward whether or not polling is enabled.
	 */
	private Timer dateTimeTimer = new Timer(10000, this);
	private Timer startuptimeTimer = new Timer(600000, this);

	/**
	 * bTerminate ends run() at its next loop check; bEnabled is volatile because startUpdate and
	 * stopUpdate may be called from threads other than the polling thread, which rereads it before
	 * each request.
	 */
	private boolean bTerminate = false;
	private volatile boolean bEnabled = false;
	/**
	 * Counts fast cycles; when the pre-increment in run() reaches 5 it is reset to 0 and
	 * slowRequests runs.
	 */
	private int numCycles = 0;

	// varie per la StatusBar
	private EDPint GEN_OVR = new EDPint();
	public EDPint SYS_STATE = new EDPint();
	public EDPdpo SL_RDY_STATE = new EDPdpo();
	private EDPint CNTRL_CNFG = new EDPint();
	private EDPint CNTRL_CNFG2 = new EDPint();

	/**
	 * Stays null until requestTpArmAndSyncArm gets a valid reply; slowRequests and several getters
	 * read TP_ARM.value, which relies on the fast batch running before them in each cycle.
	 */
	private EDPint TP_ARM = null;
	private EDPaint TP_SYNC_ARM = null;

	private EDPboo ARM_SIMU = new EDPboo();
	private EDPboo ARM_DISB = new EDPboo();

	/**
	 * Per-arm arrays hold four slots, indexed by arm number minus one; nothing beyond arm 4 is
	 * stored.
	 */
	private EDPint[] JNT_MASK = new EDPint[4];

	private EDParea[] CAL_DATA = new EDParea[4];

	/**
	 * Arm-level values, null until their first successful read in slowRequests; they come from the
	 * arm held in armEntry, which follows TP_ARM.
	 */
	private EDPint CRNT_DATA_C_ALONG_1D_15 = null;
	private EDPint ARM_DATA_A_ALONG_1D_17 = null;
	private EDPint CRNT_DATA_C_ALONG_1D_14 = null;
	private EDPint CRNT_DATA_C_ALONG_1D_54 = null;
	private EDPint CRNT_DATA_C_ALONG_1D_55 = null; // Collaborative Flag

	private EDPint CRNT_DATA_C_ALONG_1D_26 = null;

	private EDPint CRNT_DATA_C_ALONG_1D_2 = null;

	/**
	 * Null until the first successful reply; getNumProgs, getTPMJog, getTPOrnt and rebootRequired
	 * return a default while null, whereas getNumArms and isEthernetAnnexPresent read .value
	 * directly and so need the one-shot and slow batches to have run.
	 */
	private EDPint NUM_PROGS = null;
	private EDPint TP_MJOG = null;
	private EDPint RBT2_CNFG = null;
	private EDPint RBT_CNFG = null;
	private EDPint NUM_ARMS = null;
	private EDPint TP_ORNT = null;

	private EDPdpo GO_80 = new EDPdpo();
	private EDPdpo SLO_1 = new EDPdpo();

	private EDPint FINE_VERYFINE = new EDPint();
	private EDPboo JOG_INCR_ENBL = new EDPboo(false);

	private EDPstr CUSTOM_CNTRL_ID = new EDPstr();
	private EDPstr SYS_ID = new EDPstr();
	private EDPstr CRC_IP_ADDRESS = new EDPstr();
	private EDPstr CRC_IP_ADDRESS_ON_USB = new EDPstr();
	private EDPint SW_BUILD = new EDPint();
	private EDPrea SW_VERSION = new EDPrea();

	/**
	 * Starts at 0 and changes only when getCurrentStep replies with the expected type.
	 */
	private EDPint STEP_MOD = new EDPint(0);

	private EDPint DFT_ARM = new EDPint();
	private EDPastr DFT_DV = new EDPastr();

	private CRCOptions options = new CRCOptions();

	private EDPint AUX_TYPE_1_1_1 = new EDPint();

	private EDPboo TOOL_RMT = new EDPboo();

	private EDPstr EREC_SETUP = new EDPstr();
	private EDPstr REC_SETUP = new EDPstr();

	private EDPdpo FDOUT_U1 = new EDPdpo();
	private EDPdpo FDOUT_U2 = new EDPdpo();
	private EDPdpo FDOUT_U3 = new EDPdpo();
	private EDPdpo FDOUT_U4 = new EDPdpo();

	private EDPdpo FDOUT_HAND_1 = new EDPdpo();
	private EDPdpo FDOUT_HAND_2 = new EDPdpo();

	private EDPint TUNE_19 = new EDPint();
	private EDPint TUNE_22 = new EDPint();
	private EDPstr B_ASTR_1D_NS_4 = new EDPstr();

	public static int LASER_ARM = 2;

	/**
	 * Cached request handles; each request method rebuilds its handle when it is null or
	 * getController() differs from the connection passed in, so a new Controller object after a
	 * reconnect gets fresh handles.
	 */
	private VariableEntry veNumProgs = null;
	private VariableEntry veRbt2Cnfg = null;
	private VariableEntry veRbtCnfg = null;

	/**
	 * Derived flags set by requestLockStatus and requestResumeStatus rather than raw controller
	 * values.
	 */
	private boolean armLocked;
	private boolean armResume;
	private VariableEntry veGenOvr = null;
	private VariableEntry veSysState = null;

	private VariableEntry veCntrlCnfg = null;
	private VariableEntry veCntrlCnfg2 = null;

	private ArrayEntry aeSlReadyState = null;

	private ArrayEntry aeGo80 = null;
	private ArrayEntry aeSLO1 = null;

	private VariableEntry veTpArm = null;
	private VariableEntry veTpSyncArm = null;

	private VariableEntry veArmSimu = null;
	private VariableEntry veArmDisb = null;
	private VariableEntry veCustomCntrlId = null;
	private VariableEntry veSysId = null;
	private VariableEntry veCrcSwVersion = null;
	private VariableEntry veNumArms = null;
	private VariableEntry veDftArm = null;
	private VariableEntry veDftDv = null;
	private VariableEntry veRemoteTool = null;
	private VariableEntry veTune19 = null;
	private VariableEntry veTune22 = null;
	private VariableEntry veBAstr1dNs4 = null;
	private VariableEntry veRecSetup = null;
	private VariableEntry veERecSetup = null;

	private VariableEntry[] veJntMask = new VariableEntry[4];
	private VariableEntry veTpOrnt = null;
	private VariableEntry veTpMJog = null;
	private VariableEntry veFineVeryFine = null;
	private VariableEntry veJogIncrEnabled = null;

	/* Variabili a livello di singolo ARM */
	private VariableEntry[] veArmLinked = new VariableEntry[4];
	/**
	 * Per-arm handles built lazily by obtainArmData and obtainSlowMotionData from the aeMot entry
	 * of each arm.
	 */
	private VariableEntry[] veCalData = new VariableEntry[4];
	private VariableEntry[] veToolMass = new VariableEntry[4];
	/**
	 * Replaced by an array-element handle on the first createVariables pass of
	 * requestCollaborativeState; the initial instance is only a placeholder until then.
	 */
	private VariableEntry veCollabState = new VariableEntry();

	private ArrayEntry aeCrcBuildNumber = null;
	private ArrayEntry aeCalData = null;
	private ArrayEntry aeCalFlag = null;
	private ArrayEntry aeCAlong1d2 = null;
	private ArrayEntry aeCAlong1d15 = null;
	/**
	 * Covers eight consecutive C_ALONG_1D elements in one request, unlike the single-element
	 * handles around it.
	 */
	private ArrayRange arLockStatus = null;
	private ArrayEntry arResumeStatus = null;
	private ArrayEntry aeCAlong1d26 = null;
	private ArrayEntry aeCAlong1d54 = null;
	private ArrayEntry aeCrcIPAddress = null;
	private ArrayEntry aeCrcIPAddressOnUsb = null;
	private ArrayEntry aePortal = null;
	private ArrayEntry aeFDOUT_U1 = null;
	private ArrayEntry aeFDOUT_U2 = null;
	private ArrayEntry aeFDOUT_U3 = null;
	private ArrayEntry aeFDOUT_U4 = null;
	private ArrayEntry aeFDOUT_HAND_1 = null;
	private ArrayEntry aeFDOUT_HAND_2 = null;

	/* Variabili a livello di singolo ARM */
	private ArrayEntry[] z_aeCAlong1d26 = new ArrayEntry[4];
	/**
	 * Per-arm handles for C_ALONG_1D elements 26, 54 and 2, one per arm entry in aeMot, kept apart
	 * from the TP-arm handles that slowRequests rebuilds when TP_ARM changes.
	 */
	private ArrayEntry[] z_aeCAlong1d54 = new ArrayEntry[4];
	private ArrayEntry[] z_aeCAlong1d2 = new ArrayEntry[4];

	/**
	 * Rebuilt by requestIO in the one-shot batch; the port lookups scan it linearly.
	 */
	private Vector<EDPiosts> iosts = new Vector<EDPiosts>();

	/**
	 * Replaced as a whole by requestSystemVariables; empty until the first one-shot batch
	 * finishes.
	 */
	private Vector<SysVar> systemVariables = new Vector<SysVar>();

	/**
	 * Plain flags set and read only through their accessors; no request updates them.
	 */
	private boolean forward = false;
	private boolean backward = false;

	/**
	 * Rows are arms, columns axes 1 to 10; until requestJntMask reads the masks, arm 1 defaults to
	 * axes 1 to 6 present and the other arms to none.
	 */
	private boolean axesConfiguration[][] = { { true, true, true, true, true, true, false, false, false, false },
			{ false, false, false, false, false, false, false, false, false, false },
			{ false, false, false, false, false, false, false, false, false, false },
			{ false, false, false, false, false, false, false, false, false, false } };

	/**
	 * False means run() must perform the one-shot batch before the next fast cycle;
	 * setEnabled(true) clears it.
	 */
	private boolean oneShotRequestDone = false;

	/**
	 * Display names returned by getJogType, in the order of the jog codes it maps.
	 */
	public final static String[] COORD_VALUES = { "JOINT", "BASE", "TOOL", "UFRAME", "WR-BASE", "WR-TOOL", "WR-UFRAME" };

	// multiarm
	private ArmEntry[] aeMot = new ArmEntry[4];
	/**
	 * Filled by createDataStructures for arms 1 to NUM_ARMS; the remaining slots stay null and the
	 * per-arm loops skip them.
	 */
	private AxisEntry[] axisEntries = new AxisEntry[4];
	private LoopEntry[] loopEntry = new LoopEntry[4];

	private VariableEntry[] aCurrTool = new VariableEntry[4];
	private VariableEntry[] aCurrFrame = new VariableEntry[4];
	private VariableEntry[] aCurrBase = new VariableEntry[4];

	// multiarm

	private ProgramEntry peTool;
	/**
	 * With nodal move the tool, frame and base fields all point to one ProgramEntry; peConv is
	 * created only when license option 8 is enabled.
	 */
	private ProgramEntry peFrame;
	private ProgramEntry peBase;
	private ProgramEntry peConv;

	/**
	 * Filled once per enable by obtainOneShotRequest, indexed by arm number minus one.
	 */
	private EDPaint[] userMasks = new EDPaint[4];
	private EDPint[] prevLinkedArm = new EDPint[4];
	private EDPint[] nextLinkedArm = new EDPint[4];
	/**
	 * Per arm and axis (10 axes) flags decoded from masks; eGuns and intrEguns come from one array
	 * element per axis, siks from $AUX_SIK_MASK bits.
	 */
	private boolean[][] eGuns = new boolean[4][10];
	private boolean[][] intrEguns = new boolean[4][10];
	private EDPint[] auxMasks = new EDPint[4];
	private EDPint[] jntMasks = new EDPint[4];
	private boolean[][] siks = new boolean[4][10];

	/**
	 * Handles for the per-arm active element names; obtainReferences reads them every fast cycle.
	 */
	private VariableEntry veTools;
	private VariableEntry veFrames;
	private VariableEntry veBases;

	/**
	 * Built only when license option 8 is enabled; otherwise they stay null and obtainConveyorData
	 * skips them under the same check.
	 */
	private VariableEntry veConvTabAtt;
	private VariableEntry veConvType;
	private VariableEntry veConvErrIdx;
	private VariableEntry veConvErr1;
	private VariableEntry veConvErr2;
	private VariableEntry veConvPos;
	private VariableEntry veConvVel;
	private VariableEntry veConvAngPieg;
	private ArrayEntry aeConvWins1;
	private ArrayEntry aeConvWins2;

	/**
	 * Controller-level motion metadata from obtainMotionData; getArmSychArm builds its text from
	 * it.
	 */
	private EDPmcd motionMetaData = null;

	/**
	 * Per-arm motion data refreshed every fast cycle by obtainArmData; jointPositions and pos are
	 * taken from the same EDPmad reply.
	 */
	private EDPjnt[] jointPositions = new EDPjnt[4];
	private EDPpos[] pos = new EDPpos[4];
	private EDPamxd[] axisMxdData = new EDPamxd[4];
	private EDPmad[] mads = new EDPmad[4];
	private EDPboo[] armLinkedStatus = new EDPboo[4];
	private EDPint[] coopAuxAxisMask = new EDPint[4];
	/**
	 * True for an axis whose CAL_DATA value differs from CAL_EGUN; refreshed in the slow batch.
	 */
	private boolean[][] eGunsCal = new boolean[4][10];

	private boolean[] isPalletizer = new boolean[4];

	private EDPint[] coopArmStatus = new EDPint[4];

	/**
	 * Bit 0 of each $L_ALONG_2D element of the arm's loop entry, read once per enable.
	 */
	private boolean[][] safeAxis = new boolean[4][10];

	/**
	 * Axes whose CAL_DATA entry differs from this value are flagged in eGunsCal.
	 */
	public static final double CAL_EGUN = 3.0;

	private EDPrea[] toolMass = new EDPrea[4];

	/**
	 * Raw replies for the active tool, frame and base names; stored whatever their type, and
	 * getToolName and its siblings check getAstr() for null before indexing.
	 */
	private EDPValue varTool = null;
	private EDPValue varFrame = null;
	private EDPValue varBase = null;

	/**
	 * Conveyor values stay null until read; getConvTabAtt and the three error getters return -1
	 * while null.
	 */
	private EDPint conv_tabatt;
	private EDPrea conv_pos;
	private EDPrea conv_vel;
	private EDPrea conv_ang_pieg;
	private EDPint conv_type;
	private EDPrea conv_win1;
	private EDPrea conv_win2;
	private EDPint conv_err_idx;
	private EDPint conv_err1;
	private EDPint conv_err2;

	/**
	 * One MessageParameters instance is passed to most requests; edpval is a scratch field that
	 * each request method overwrites with its latest reply.
	 */
	private MessageParameters messageParams = new MessageParameters();
	private EDPValue edpval = null;

	/**
	 * Names the thread and starts the 10 minute timer at once; polling stays idle until both
	 * Thread.start() and startUpdate() have been called.
	 */
	public TPSystemState() {
		super();
		this.log = LogManager.getLogger(this.getClass().getName());

		this.setName("TPSystemStateThread");
		this.startuptimeTimer.start();
	}

	public void startUpdate() {
		setEnabled(true);
	}

	public void stopUpdate() {
		setEnabled(false);
	}

	public void terminate() {
		this.bTerminate = true;
	}

	/**
	 * Clearing oneShotRequestDone on enable makes run() repeat the one-shot batch, so arm count,
	 * licenses, I/O list and per-arm handles are refreshed after every restart; disabling also
	 * stops the date-time timer.
	 */
	private void setEnabled(boolean enabled) {
		this.oneShotRequestDone = !enabled;
		this.bEnabled = enabled;
		if (enabled) {
			this.dateTimeTimer.start();
		} else {
			this.dateTimeTimer.stop();
		}
	}

	/**
	 * Sleeps 100 ms after each pass, so slow requests come every fifth pass plus the time spent on
	 * requests. Any exception ends the rest of that pass and is logged, and the loop carries on.
	 * If it is thrown inside the one-shot batch, oneShotRequestDone stays false and the whole
	 * batch is retried on the next pass.
	 */
	@Override
	public void run() {
		while (!this.bTerminate) {
			if (this.bEnabled) {
				Controller c = MainCEDPHandler.getSystemConnection();
				try {
					// Order matters: requestNumArms sets NUM_ARMS and requestLicenses sets options
					// before createDataStructures reads both, and createDataStructures builds the
					// aeMot and loopEntry entries that obtainOneShotRequest reads.
					if (!this.oneShotRequestDone) {
						requestCrcSwVersion(c);
						requestSysId(c);
						requestNumArms(c);
						requestLicenses(c);
						requestPortal(c);
						requestIO(c);
						requestSystemVariables(c);
						createDataStructures(c);
						obtainOneShotRequest();

						this.oneShotRequestDone = true;
					}

					fastRequests(c);
					// With the pre-increment, the first slow batch after thread start runs on the
					// fifth pass, so values such as SYS_STATE keep their initial contents for
					// about half a second.
					if (++this.numCycles == 5) {
						this.numCycles = 0;
						slowRequests(c);
					}
				} catch (Exception e) {
					this.log.severe(e.getMessage());
				}
			}
			Sleep.millisecondi(100L);
		}
	}

	public Vector<SysVar> getSystemVariables() {
		return systemVariables;
	}

	/**
	 * Builds the variable catalogue: lists variables matching "*" on arm 1, then on the
	 * controller, and fetches metadata for each name with one request per variable, so a large
	 * catalogue makes this one-shot step slow.
	 */
	private void requestSystemVariables(Controller co) {
		Vector<SysVar> tempSystemVariables = new Vector<SysVar>();
		ArmEntry armentry = co.createArmEntry(1);
		List armVarList = armentry.createVariableList("*", 0);

		EDPlist edpList = getList(armVarList);
		for (int nVar = 0; (edpList != null) && nVar < edpList.value.length; nVar++) {
			// Entries whose string is exactly "$" are not real variables to look up and are
			// skipped.
			if (!edpList.value[nVar].getStr().toString().equals("$")) {
				VariableEntry ve = armentry.createVariableEntry(edpList.value[nVar].getStr().ad_value);
				EDPValue v = ve.obtainMetaData(null, messageParams);
				// The boolean marks arm-level variables (true) versus controller-level ones
				// (false) in the SysVar.
				tempSystemVariables.add(new SysVar(edpList.value[nVar].getStr().ad_value, true, v.getMsve()));
			}
		}

		List sysVarList = co.createVariableList("*", 0);

		edpList = getList(sysVarList);
		for (int nVar = 0; (edpList != null) && nVar < edpList.value.length; nVar++) {
			if (!edpList.value[nVar].getStr().toString().equals("$")) {
				VariableEntry ve = co.createVariableEntry(edpList.value[nVar].getStr().ad_value);
				EDPValue v = ve.obtainMetaData(null, messageParams);
				tempSystemVariables.add(new SysVar(edpList.value[nVar].getStr().ad_value, false, v.getMsve()));
			}
		}

		// Sorts by name ignoring case, so "$arm" and "$ARM" compare equal and "$b" sorts after
		// "$A"; non-SysVar elements compare as equal.
		Collections.sort(tempSystemVariables, new Comparator<Object>() {

			@Override
			public int compare(Object o1, Object o2) {
				if ((o1 instanceof SysVar) && (o2 instanceof SysVar)) {
					SysVar s1 = (SysVar) o1;
					SysVar s2 = (SysVar) o2;
					String name1 = s1.getName();
					String name2 = s2.getName();
					return name1.compareToIgnoreCase(name2);
				}
				return 0;
			}
		});

		// The finished list replaces the field in one assignment; a vector a caller already
		// obtained from getSystemVariables is not modified.
		systemVariables = tempSystemVariables;
	}

	/**
	 * bEnabled is rechecked before each step so that stopUpdate takes effect partway through a
	 * pass instead of after all requests have been sent.
	 */
	private void fastRequests(Controller c) {

		if (this.bEnabled) {
			requestJogVFine(c);
		}

		if (this.bEnabled) {
			requestGenOvr(c);
		}

		if (this.bEnabled) {
			requestMotionData(c);
		}

		if (this.bEnabled) {
			requestTpArmAndSyncArm(c);
		}

	}

	/**
	 * Arm data is read before obtainReferences; both depend on handles made in the one-shot batch.
	 */
	private void requestMotionData(Controller c) {
		if (this.bEnabled) {
			obtainArmData(c);
		}

		if (this.bEnabled) {
			obtainReferences();
		}
	}

	/**
	 * armEntry and prevTP_ARM record which arm the arm-level handles were built for; slowRequests
	 * compares them with TP_ARM and the current connection.
	 */
	ArmEntry armEntry = null;
	private int prevTP_ARM = 0;

	/**
	 * Controller-wide values are read first, then the arm-level ones; the arm-level requests
	 * depend on armEntry, which is rebuilt here when the TP arm or connection changes.
	 */
	private void slowRequests(Controller c) {

		if (this.bEnabled) {
			requestSysState(c);
		}

		if (this.bEnabled) {
			requestSlReadyState(c);
		}

		if (this.bEnabled) {
			requestJntMask(c);
		}

		if (this.bEnabled) {
			requestNumProgs(c);
		}

		if (this.bEnabled) {
			requestGO80(c);
		}

		if (this.bEnabled) {
			requestSDO1(c);
		}

		if (this.bEnabled) {
			requestNetworkAddresses(c);
		}

		if (this.bEnabled) {
			requestRbtCnfg(c);
		}

		if (this.bEnabled) {
			requestRbt2Cnfg(c);
		}

		if (this.bEnabled) {
			requestCustomCntrlId(c);
		}

		if (this.bEnabled) {
			requestStepMode(c);
		}

		if (this.bEnabled) {
			requestDftArm(c);
		}

		if (this.bEnabled) {
			requestDftDev(c);
		}

		if (this.bEnabled) {
			requestRecSetup(c);
		}

		if (this.bEnabled) {
			requestU1toU4H1H2(c);
		}

		if (this.bEnabled) {
			requestTune19(c);
		}

		if (this.bEnabled) {
			requestTune22(c);
		}

		if (this.bEnabled) {
			requestBAstr1dNs4(c);
		}

		if (this.bEnabled) {
			requestCntrlCnfg(c);
		}

		if (this.bEnabled) {
			requestCntrlCnfg2(c);
		}

		if (this.bEnabled) {
			obtainMotionData(c);
		}

		if (this.bEnabled) {
			obtainConveyorData(c);
		}

		if (this.bEnabled) {
			obtainSlowMotionData(c);
		}

		// createVariables tells each arm-level request to rebuild its handle from the new
		// armEntry; on the first slow pass armEntry is null, so it is true, which the arm-level
		// methods need because their handles start out null.
		boolean createVariables = false;

		// the arm entry is recreated when the TP arm or the connection changes
		if (this.bEnabled && ((prevTP_ARM != TP_ARM.value) || (armEntry == null) || (armEntry.getController() != c))) {
			this.armEntry = createArmEntry(c);
			prevTP_ARM = TP_ARM.value;
			createVariables = true;
		}

		// Each arm-level request reads from this.armEntry, so these calls must stay after the
		// block that may recreate it.
		if (this.bEnabled) {
			requestArmSimu(createVariables);
		}

		if (this.bEnabled) {
			requestArmDisb(createVariables);
		}

		if (this.bEnabled) {
			requestLockStatus(createVariables);
		}

		if (this.bEnabled) {
			requestResumeStatus(createVariables);
		}

		if (this.bEnabled) {
			requestAAlong1d17(createVariables);
		}

		if (this.bEnabled) {
			requestCAlong1d14(createVariables);
		}

		if (this.bEnabled) {
			requestCrntDataCALong1D15(createVariables);
		}

		if (this.bEnabled) {
			requestCAlong1d54(createVariables);
		}

		if (this.bEnabled) {
			requestCollaborativeState(createVariables);
		}

		if (this.bEnabled) {
			requestCAlong1d26(createVariables);
		}

		if (this.bEnabled) {
			requestCAlong1d2(createVariables);
		}

		if (this.bEnabled) {
			requestTPOrnt(createVariables);
		}

		if (this.bEnabled) {
			requestTPMJog(createVariables);
		}

		if (this.bEnabled) {
			requestJogIncrEnbl(createVariables);
		}

		if (this.bEnabled) {
			requestRemoteTool(createVariables);
		}

	}

	/**
	 * Reads elements 21 to 24 and 26, 27 of digital port kind 12 into the four U outputs and the
	 * two hand outputs. A reply of another type leaves the previous value without logging, and a
	 * CEDPSoftException skips the remaining reads of this call.
	 */
	private void requestU1toU4H1H2(Controller c) {

		if (c != null) {
			try {
				if ((aeFDOUT_U1 == null) || (aeFDOUT_U1.getController() != c)) {
					aeFDOUT_U1 = c.createDigitalPortEntry(12).createArrayEntry(21);
				}
				edpval = aeFDOUT_U1.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					FDOUT_U1 = edpval.getDpo();
				}

				if ((aeFDOUT_U2 == null) || (aeFDOUT_U2.getController() != c)) {
					aeFDOUT_U2 = c.createDigitalPortEntry(12).createArrayEntry(22);
				}
				edpval = aeFDOUT_U2.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					FDOUT_U2 = edpval.getDpo();
				}

				if ((aeFDOUT_U3 == null) || (aeFDOUT_U3.getController() != c)) {
					aeFDOUT_U3 = c.createDigitalPortEntry(12).createArrayEntry(23);
				}
				edpval = aeFDOUT_U3.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					FDOUT_U3 = edpval.getDpo();
				}

				if ((aeFDOUT_U4 == null) || (aeFDOUT_U4.getController() != c)) {
					aeFDOUT_U4 = c.createDigitalPortEntry(12).createArrayEntry(24);
				}
				edpval = aeFDOUT_U4.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					FDOUT_U4 = edpval.getDpo();
				}

				if ((aeFDOUT_HAND_1 == null) || (aeFDOUT_HAND_1.getController() != c)) {
					aeFDOUT_HAND_1 = c.createDigitalPortEntry(12).createArrayEntry(26);
				}
				edpval = aeFDOUT_HAND_1.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					FDOUT_HAND_1 = edpval.getDpo();
				}

				if ((aeFDOUT_HAND_2 == null) || (aeFDOUT_HAND_2.getController() != c)) {
					aeFDOUT_HAND_2 = c.createDigitalPortEntry(12).createArrayEntry(27);
				}
				edpval = aeFDOUT_HAND_2.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					FDOUT_HAND_2 = edpval.getDpo();
				}

			} catch (CEDPSoftException e) {
				this.log.severe("CEDPSoftException " + e.getMessage());
			}
		}

	}

	/**
	 * Single-value pattern used by most request methods: rebuild the handle when null or bound to
	 * another controller, request the value, store it only when the reply type matches, otherwise
	 * log the status and keep the previous value.
	 */
	private void requestTune19(Controller co) {
		if ((veTune19 == null) || (veTune19.getController() != co)) {
			veTune19 = co.createVariableEntry("$TUNE").createArrayEntry(19);
		}
		edpval = veTune19.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			TUNE_19 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $TUNE_19: " + edpval.getStatus());
		}
	}

	private void requestTune22(Controller co) {
		if ((veTune22 == null) || (veTune22.getController() != co)) {
			veTune22 = co.createVariableEntry("$TUNE").createArrayEntry(22);
		}
		edpval = veTune22.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			TUNE_22 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $TUNE_22: " + edpval.getStatus());
		}
	}

	/**
	 * Reads element 4 of $B_ASTR_1D_NS as a string; getMacGei0 returns it.
	 */
	private void requestBAstr1dNs4(Controller co) {
		if ((veBAstr1dNs4 == null) || (veBAstr1dNs4.getController() != co)) {
			veBAstr1dNs4 = co.createVariableEntry("$B_ASTR_1D_NS").createArrayEntry(4);
		}
		edpval = veBAstr1dNs4.obtainValue(null, messageParams);
		if (edpval.m_Type == 4) {
			B_ASTR_1D_NS_4 = edpval.getStr();
		} else {
			this.log.warning("Error receiving $B_ASTR_1D_NS[4]: " + edpval.getStatus());
		}
	}

	/**
	 * The two setup strings are read independently, so a failure on $REC_SETUP still lets
	 * $EREC_SETUP be read.
	 */
	private void requestRecSetup(Controller co) {
		if ((veRecSetup == null) || (veRecSetup.getController() != co)) {
			veRecSetup = co.createVariableEntry("$REC_SETUP");
		}
		edpval = veRecSetup.obtainValue(null, messageParams);
		if (edpval.m_Type == 4) {
			REC_SETUP = edpval.getStr();
		} else {
			this.log.warning("Error receiving $REC_SETUP: " + edpval.getStatus());
		}

		if ((veERecSetup == null) || (veERecSetup.getController() != co)) {
			veERecSetup = co.createVariableEntry("$EREC_SETUP");
		}
		edpval = veERecSetup.obtainValue(null, messageParams);
		if (edpval.m_Type == 4) {
			EREC_SETUP = edpval.getStr();
		} else {
			this.log.warning("Error receiving $EREC_SETUP: " + edpval.getStatus());
		}
	}

	/**
	 * Called only in the one-shot batch; NUM_ARMS bounds the loops in createDataStructures,
	 * obtainOneShotRequest, requestJntMask, obtainArmData and getLinkedArmChain, which read
	 * NUM_ARMS.value directly.
	 */
	private void requestNumArms(Controller co) {
		if ((veNumArms == null) || (veNumArms.getController() != co)) {
			veNumArms = co.createVariableEntry("$NUM_ARMS");
		}
		edpval = veNumArms.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			NUM_ARMS = edpval.getInt();
		} else {
			this.log.warning("Error receiving $NUM_ARMS: " + edpval.getStatus());
		}

	}

	private void requestDftArm(Controller co) {
		if ((veDftArm == null) || (veDftArm.getController() != co)) {
			veDftArm = co.createVariableEntry("$DFT_ARM");
		}
		edpval = veDftArm.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			DFT_ARM = edpval.getInt();
		} else {
			this.log.warning("Error receiving $DFT_ARM: " + edpval.getStatus());
		}

	}

	/**
	 * Reads the $DFT_DV string array; getDftDev picks one element by 1-based device number.
	 */
	private void requestDftDev(Controller co) {
		if ((veDftDv == null) || (veDftDv.getController() != co)) {
			veDftDv = co.createVariableEntry("$DFT_DV");
		}
		edpval = co.createVariableEntry("$DFT_DV").obtainValue(null, messageParams);
		if (edpval.m_Type == 34) {
			DFT_DV = edpval.getAstr();
		} else {
			this.log.warning("Error receiving $DFT_DV: " + edpval.getStatus());
		}

	}

	/**
	 * Reads the version as a real into SW_VERSION and the build number from element 29 of
	 * B_ALONG_1D_NS into SW_BUILD; each failure is logged separately.
	 */
	private void requestCrcSwVersion(Controller co) {
		if ((veCrcSwVersion == null) || (veCrcSwVersion.getController() != co)) {
			veCrcSwVersion = co.createVariableEntry("$VERSION");
		}
		edpval = veCrcSwVersion.obtainValue(null, messageParams);
		if (edpval.m_Type == 2) {
			SW_VERSION = edpval.getRea();
		} else {
			this.log.warning("Error receiving $VERSION: " + edpval.getStatus());
		}

		if ((aeCrcBuildNumber == null) || (aeCrcBuildNumber.getController() != co)) {
			aeCrcBuildNumber = co.createVariableEntry("B_ALONG_1D_NS").createArrayEntry(29);
		}

		edpval = aeCrcBuildNumber.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			SW_BUILD = edpval.getInt();
		} else {
			this.log.warning("Error receiving $BUILD: " + edpval.getStatus());
		}
	}

	/**
	 * Rebuilds iosts from scratch: reads the count from $NUM_IO_STS, then each $IO_STS element
	 * with 1-based indices (a count of 3 reads 1, 2, 3), one request each. If the count reply has
	 * the wrong type, the previous list is kept untouched.
	 */
	private void requestIO(Controller co) {
		if (co != null) {
			EDPValue val = co.createVariableEntry("$NUM_IO_STS").obtainValue(null, messageParams);

			if (val.m_Type == 1) {
				EDPint num = val.getInt();

				this.iosts.removeAllElements();
				for (int i = 0; i < num.value; i++) {
					EDPValue v = co.createVariableEntry("$IO_STS").createArrayEntry(i + 1).obtainValue(null, this.messageParams);
					// Elements whose reply has another type are skipped, so iosts may hold fewer
					// entries than the count.
					if ((val.getStatus() == null) && (v.m_Type == 16)) {
						this.iosts.add(v.getIosts());
					}
				}
			}
		}
	}

	/**
	 * Returns a new vector with the matching ports in the order requestIO stored them; empty when
	 * none match.
	 */
	public Vector<EDPiosts> getPorts(int portType) {
		Vector<EDPiosts> ioports = new Vector<EDPiosts>();

		for (EDPiosts io : this.iosts) {
			if (io.sl_PortCode == portType) {
				ioports.add(io);
			}
		}

		return ioports;
	}

	/**
	 * Returns the first port whose code and index both match, or null when there is none.
	 */
	public EDPiosts getPort(int portType, int idx) {

		for (EDPiosts io : this.iosts) {
			if ((io.sl_PortCode == portType) && (io.sl_PortIndex == idx)) {
				return io;
			}
		}

		return null;
	}

	public boolean isPortPresent(int portType, int idx) {

		for (EDPiosts io : this.iosts) {
			if ((io.sl_PortCode == portType) && (io.sl_PortIndex == idx)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Only an integer reply updates the license mask; otherwise options keeps its previous state,
	 * which later decides whether the conveyor handles exist.
	 */
	private void requestLicenses(Controller co) {
		edpval = co.getLicenseOptions(messageParams);
		if (edpval.m_Type == 1) {
			options.setLicense(edpval.getInt().value);
		}

	}

	private void requestRbtCnfg(Controller co) {
		if ((veRbtCnfg == null) || (veRbtCnfg.getController() != co)) {
			veRbtCnfg = co.createVariableEntry("$RBT_CNFG");
		}
		edpval = veRbtCnfg.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			RBT_CNFG = edpval.getInt();
		} else {
			this.log.warning("Error receiving $RBT_CNFG: " + edpval.getStatus());
		}
	}

	private void requestRbt2Cnfg(Controller co) {
		if ((veRbt2Cnfg == null) || (veRbt2Cnfg.getController() != co)) {
			veRbt2Cnfg = co.createVariableEntry("$RBT2_CNFG");
		}
		edpval = veRbt2Cnfg.obtainValue(null, messageParams);

		if (edpval.m_Type == 1) {
			RBT2_CNFG = edpval.getInt();
		} else {
			this.log.warning("Error receiving $RBT2_CNFG: " + edpval.getStatus());
		}
	}

	/**
	 * Arm-level pattern: the handle is rebuilt from armEntry only when createVariables is true, so
	 * it follows the TP arm chosen in slowRequests; otherwise the cached handle is reused, which
	 * must already exist.
	 */
	private void requestCrntDataCALong1D15(boolean createVariables) {
		if (createVariables) {
			aeCAlong1d15 = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(15);
		}

		edpval = aeCAlong1d15.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CRNT_DATA_C_ALONG_1D_15 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $CRNT_DATA_C_ALONG_1D_15: " + edpval.getStatus());
		}
	}

	/**
	 * Element 17 of A_ALONG_1D is stored as ARM_DATA_A_ALONG_1D_17 and compared with the joint
	 * mask by isCalibrated().
	 */
	private void requestAAlong1d17(boolean createVariables) {
		if (createVariables) {
			aeCalData = this.armEntry.createVariableEntry("A_ALONG_1D").createArrayEntry(17);
		}

		edpval = aeCalData.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			ARM_DATA_A_ALONG_1D_17 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $A_ALONG_1D_17: " + edpval.getStatus());
		}

	}

	/**
	 * Element 14 of C_ALONG_1D feeds isNotTurn, which compares it with the joint mask.
	 */
	private void requestCAlong1d14(boolean createVariables) {
		if (createVariables) {
			aeCalFlag = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(14);
		}

		edpval = aeCalFlag.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CRNT_DATA_C_ALONG_1D_14 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $C_ALONG_1D_14: " + edpval.getStatus());
		}

	}

	private void requestCAlong1d54(boolean createVariables) {
		if (createVariables) {
			aeCAlong1d54 = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(54);
		}

		edpval = aeCAlong1d54.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CRNT_DATA_C_ALONG_1D_54 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $C_ALONG_1D_54: " + edpval.getStatus());
		}

	}

	// $CRNT_DATA_C_ALONG_1D_55
	private void requestCollaborativeState(boolean createVariables) {
		// Element 55 feeds isCollaborativeProgActive and isCollaborativeAutoActive through its
		// bits 2 and 1.
		if (createVariables) {
			veCollabState = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(55);
		}

		edpval = veCollabState.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CRNT_DATA_C_ALONG_1D_55 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $CRNT_DATA_C_ALONG_1D_55: " + edpval.getStatus());
		}

	}

	/**
	 * Element 26 feeds isAuxCooperativeON and getC_ALONG_1D_26 for the TP arm.
	 */
	private void requestCAlong1d26(boolean createVariables) {
		if (createVariables) {
			aeCAlong1d26 = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(26);
		}

		edpval = aeCAlong1d26.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CRNT_DATA_C_ALONG_1D_26 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $C_ALONG_1D_26: " + edpval.getStatus());
		}

	}

	/**
	 * Element 2 packs two byte fields that isArmCooperativeON and getPositionerArm extract.
	 */
	private void requestCAlong1d2(boolean createVariables) {
		if (createVariables) {
			aeCAlong1d2 = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(2);
		}

		edpval = aeCAlong1d2.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CRNT_DATA_C_ALONG_1D_2 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $C_ALONG_1D_2: " + edpval.getStatus());
		}

	}

	/**
	 * Handles for all arms are rebuilt together, keyed on the arm 1 handle. Bits 0 to 9 of each
	 * mask map to axes 1 to 10 in axesConfiguration: a mask of 0x3F (63) marks axes 1 to 6 present
	 * and 7 to 10 absent; higher bits are ignored.
	 */
	private void requestJntMask(Controller co) {
		if ((veJntMask[0] == null) || (veJntMask[0].getController() != co)) {
			for (int i = 0; i < NUM_ARMS.value; i++) {
				veJntMask[i] = co.createArmEntry(i + 1).createVariableEntry("$JNT_MASK");
			}
		}

		for (int i = 0; i < NUM_ARMS.value; i++) {
			edpval = veJntMask[i].obtainValue(null, messageParams);
			if (edpval.m_Type == 1) {
				JNT_MASK[i] = edpval.getInt();
				for (int j = 0; j < 10; j++) {
					if ((JNT_MASK[i].value & (1 << j)) > 0) {
						axesConfiguration[i][j] = true;
					} else {
						axesConfiguration[i][j] = false;
					}
				}
			}
		}

	}

	/**
	 * Arm-level read of $TP_ORNT; getTPOrnt returns -1 until it succeeds once.
	 */
	private void requestTPOrnt(boolean createVariables) {
		if (createVariables) {
			veTpOrnt = this.armEntry.createVariableEntry("$TP_ORNT");
		}
		edpval = veTpOrnt.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			TP_ORNT = edpval.getInt();
		} else {
			this.log.warning("Error receiving $TP_ORNT: " + edpval.getStatus());
		}
	}

	private void requestTPMJog(boolean createVariables) {
		if (createVariables) {
			veTpMJog = this.armEntry.createVariableEntry("$TP_MJOG");
		}

		edpval = veTpMJog.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			TP_MJOG = edpval.getInt();
		} else {
			this.log.warning("Error receiving $TP_MJOG: " + edpval.getStatus());
		}
	}

	/**
	 * Arm-level boolean read; getToolRmt returns its value.
	 */
	private void requestRemoteTool(boolean createVariables) {
		if (createVariables) {
			veRemoteTool = this.armEntry.createVariableEntry("$TOOL_RMT");
		}

		edpval = veRemoteTool.obtainValue(null, messageParams);
		if (edpval.m_Type == 3) {
			TOOL_RMT = edpval.getBoo();
		} else {
			this.log.warning("Error receiving $TOOL_RMT: " + edpval.getStatus());
		}

	}

	private void requestJogIncrEnbl(boolean createVariables) {
		if (createVariables) {
			veJogIncrEnabled = this.armEntry.createVariableEntry("$JOG_INCR_ENBL");
		}

		edpval = veJogIncrEnabled.obtainValue(null, messageParams);
		if (edpval.m_Type == 3) {
			JOG_INCR_ENBL = edpval.getBoo();
		} else {
			this.log.warning("Error receiving $JOG_INCR_ENBL: " + edpval.getStatus());
		}
	}

	/**
	 * With a null controller the previous armEntry is returned unchanged; otherwise a new entry
	 * for TP_ARM.value replaces it.
	 */
	private ArmEntry createArmEntry(Controller co) {
		if (co != null) {
			this.armEntry = co.createArmEntry(TP_ARM.value);
		}

		return this.armEntry;
	}

	/**
	 * SYS_STATE is a bit field tested by many status getters through testBit.
	 */
	private void requestSysState(Controller co) {
		if ((veSysState == null) || (veSysState.getController() != co)) {
			veSysState = co.createVariableEntry("$SYS_STATE");
		}
		edpval = veSysState.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			SYS_STATE = edpval.getInt();
		} else {
			this.log.warning("Error receiving $SYS_STATE: " + edpval.getStatus());
		}

	}

	/**
	 * Reads element 31 of digital port kind 4; exceptions are caught here so one failed read does
	 * not abort the rest of the slow batch.
	 */
	private void requestSlReadyState(Controller co) {
		if (co != null) {
			try {
				if ((aeSlReadyState == null) || (aeSlReadyState.getController() != co)) {
					aeSlReadyState = co.createDigitalPortEntry(4).createArrayEntry(31);
				}
				edpval = aeSlReadyState.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					SL_RDY_STATE = edpval.getDpo();
				} else {
					this.log.warning("Error receiving $GO[31]: " + edpval.getStatus());
				}
			} catch (Exception e) {
				this.log.warning("Exception receiving $GO[31]: " + e.getMessage());
			}
		}
	}

	private void requestCntrlCnfg(Controller co) {
		if ((veCntrlCnfg == null) || (veCntrlCnfg.getController() != co)) {
			veCntrlCnfg = co.createVariableEntry("$CNTRL_CNFG");
		}
		edpval = veCntrlCnfg.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CNTRL_CNFG = edpval.getInt();
		} else {
			this.log.warning("Error receiving $CNTRL_CNFG: " + edpval.getStatus());
		}

	}

	private void requestCntrlCnfg2(Controller co) {
		if ((veCntrlCnfg2 == null) || (veCntrlCnfg2.getController() != co)) {
			veCntrlCnfg2 = co.createVariableEntry("$CNTRL_CNFG2");
		}
		edpval = veCntrlCnfg2.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			CNTRL_CNFG2 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $CNTRL_CNFG2: " + edpval.getStatus());
		}

	}

	/**
	 * Reads element (1, 1) of AUX_TYPE on arm 1 regardless of the TP arm; only the one-shot batch
	 * calls it.
	 */
	private void requestPortal(Controller co) {
		// AUX_TYPE[1][1]
		if ((aePortal == null) || (aePortal.getController() != co)) {
			aePortal = co.createArmEntry(1).createVariableEntry("AUX_TYPE").createArrayEntry(1, 1);
		}

		edpval = aePortal.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			AUX_TYPE_1_1_1 = edpval.getInt();
		} else {
			this.log.warning("Error receiving $AUX_TYPE_1_1_1: " + edpval.getStatus());
		}

	}

	/**
	 * Runs every fast cycle, so getGenOvr lags the controller by at most about one 100 ms pass.
	 */
	private void requestGenOvr(Controller co) {
		if ((veGenOvr == null) || (veGenOvr.getController() != co)) {
			veGenOvr = co.createVariableEntry("$GEN_OVR");
		}
		edpval = veGenOvr.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			GEN_OVR = edpval.getInt();
		} else {
			this.log.warning("Error receiving $GEN_OVR: " + edpval.getStatus());
		}

	}

	/**
	 * Reads element 80 of digital port kind 4; isRemoteInterfaceDisabled tests it for non-zero.
	 */
	private void requestGO80(Controller co) {
		if (co != null) {
			try {
				if ((aeGo80 == null) || (aeGo80.getController() != co)) {
					aeGo80 = co.createDigitalPortEntry(4).createArrayEntry(80);
				}
				edpval = aeGo80.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					GO_80 = edpval.getDpo();
				} else {
					this.log.warning("Error receiving $GO[80]: " + edpval.getStatus());
				}
			} catch (Exception e) {
				this.log.warning("Exception receiving $GO[80]: " + e.getMessage());
			}
		}
	}

	/**
	 * Reads element 1 of digital port kind 10; isStartingDriveOn tests it for non-zero.
	 */
	private void requestSDO1(Controller co) {
		if (co != null) {
			try {
				if ((aeSLO1 == null) || (aeSLO1.getController() != co)) {
					aeSLO1 = co.createDigitalPortEntry(10).createArrayEntry(1);
				}
				edpval = aeSLO1.obtainValue(null, messageParams);
				if (edpval.m_Type == 265) {
					SLO_1 = edpval.getDpo();
				} else {
					this.log.warning("Error receiving $SL0[1]: " + edpval.getStatus());
				}
			} catch (Exception e) {
				this.log.warning("Exception receiving $SL0[1]: " + e.getMessage());
			}
		}
	}

	/**
	 * TP_ARM is read every fast cycle, and slowRequests compares it with prevTP_ARM to decide
	 * whether to rebuild the arm-level handles. TP_SYNC_ARM is replaced only when the reply is an
	 * integer array read through getAint; otherwise the old value stays and nothing is logged.
	 */
	private void requestTpArmAndSyncArm(Controller co) {
		if (co != null) {
			if ((veTpArm == null) || (veTpArm.getController() != co)) {
				veTpArm = co.createVariableEntry("$TP_ARM");
			}

			edpval = veTpArm.obtainValue(null, messageParams);
			if (edpval.m_Type == 1) {
				TP_ARM = edpval.getInt();
			} else {
				this.log.warning("Error receiving $TP_ARM: " + edpval.getStatus());
			}

			if ((veTpSyncArm == null) || (veTpSyncArm.getController() != co)) {
				veTpSyncArm = co.createVariableEntry("$TP_SYNC_ARM");
			}

			edpval = veTpSyncArm.obtainValue(null, messageParams);
			if (edpval.m_Type == 31) {
				TP_SYNC_ARM = edpval.getAint();
			}
		}
	}

	private void requestArmSimu(boolean createVariables) {
		if (createVariables) {
			veArmSimu = this.armEntry.createVariableEntry("$ARM_SIMU");
		}
		edpval = veArmSimu.obtainValue(null, messageParams);
		if (edpval.m_Type == 3) {
			ARM_SIMU = edpval.getBoo();
		} else {
			this.log.warning("Error receiving $ARM_SIMU: " + edpval.getStatus());
		}

	}

	private void requestArmDisb(boolean createVariables) {
		if (createVariables) {
			veArmDisb = this.armEntry.createVariableEntry("$ARM_DISB");
		}
		edpval = veArmDisb.obtainValue(null, messageParams);
		if (edpval.m_Type == 3) {
			ARM_DISB = edpval.getBoo();
		} else {
			this.log.warning("Error receiving $ARM_DISB: " + edpval.getStatus());
		}

	}

	/**
	 * Sets armLocked when any of the eight elements from 32 to 39 is non-null and non-zero; e.g.
	 * values 0, 0, 5, 0, ... give true and all zeros give false. A wrong-type reply leaves
	 * armLocked as it was.
	 */
	private void requestLockStatus(boolean createVariables) {
		if (createVariables) {
			arLockStatus = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayRange(32, 8);
		}
		edpval = arLockStatus.obtainValue(null, messageParams);
		if (edpval.m_Type == 31) {
			EDPaint a = edpval.getAint();
			this.armLocked = false;
			for (int i = 0; i < 8; i++) {
				if ((a.value[i] == null) || (a.value[i].value == 0)) {
					continue;
				} else {
					this.armLocked = true;
					break;
				}
			}
		} else {
			this.log.warning("Error receiving $C_ALONG_1D_32_39: " + edpval.getStatus());
		}

	}

	/**
	 * armResume is reset before the check, so a failed or wrong-type reply clears it; it is true
	 * only when C_ALONG_1D[8] equals exactly 255.
	 */
	private void requestResumeStatus(boolean createVariables) {
		if (createVariables) {
			arResumeStatus = this.armEntry.createVariableEntry("C_ALONG_1D").createArrayEntry(8);
		}
		edpval = arResumeStatus.obtainValue(null, messageParams);
		this.armResume = false;
		if (edpval.m_Type == 1) {
			EDPint a = edpval.getInt();
			if (a.value == 255) {
				this.armResume = true;
			}
		}
	}

	/**
	 * A failed reply is not logged; getNumProgs keeps returning the last value, or 0 before the
	 * first.
	 */
	private void requestNumProgs(Controller co) {
		if ((veNumProgs == null) || (veNumProgs.getController() != co)) {
			veNumProgs = co.createVariableEntry("$NUM_PROGS");
		}

		edpval = veNumProgs.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			NUM_PROGS = edpval.getInt();
		}

	}

	/**
	 * Read every fast cycle; isFine tests for value 1 and isVeryFine for 2, any other value
	 * meaning neither.
	 */
	private void requestJogVFine(Controller co) {
		if ((veFineVeryFine == null) || (veFineVeryFine.getController() != co)) {
			veFineVeryFine = co.createVariableEntry("$JOG_VFINE");
		}
		edpval = veFineVeryFine.obtainValue(null, messageParams);
		if (edpval.m_Type == 1) {
			FINE_VERYFINE = edpval.getInt();
		} else {
			this.log.warning("Error receiving $JOG_VFINE: " + edpval.getStatus());
		}

	}

	// $CUSTOM_CNTRL_ID
	private void requestCustomCntrlId(Controller co) {
		if ((veCustomCntrlId == null) || (veCustomCntrlId.getController() != co)) {
			veCustomCntrlId = co.createVariableEntry("$CUSTOM_CNTRL_ID");
		}
		edpval = veCustomCntrlId.obtainValue(null, messageParams);

		if (edpval.m_Type == 4) {
			CUSTOM_CNTRL_ID = edpval.getStr();
		} else {
			this.log.warning("Error receiving $CUSTOM_CNTRL_ID: " + edpval.getStatus());
		}
	}

	// $SYS_ID
	private void requestSysId(Controller co) {
		if ((veSysId == null) || (veSysId.getController() != co)) {
			veSysId = co.createVariableEntry("$SYS_ID");
		}
		edpval = veSysId.obtainValue(null, messageParams);

		if (edpval.m_Type == 4) {
			SYS_ID = edpval.getStr();
		} else {
			this.log.warning("Error receiving $CUSTOM_CNTRL_ID: " + edpval.getStatus());
		}
	}

	/**
	 * Reads NET_L[1] and NET_R_STR[6, 1] as strings; wrong-type replies are ignored silently and
	 * the previous strings kept.
	 */
	private void requestNetworkAddresses(Controller co) {
		if ((aeCrcIPAddress == null) || (aeCrcIPAddress.getController() != co)) {
			aeCrcIPAddress = co.createVariableEntry("NET_L").createArrayEntry(1);
		}
		edpval = aeCrcIPAddress.obtainValue(null, messageParams);

		if (edpval.m_Type == 4) {
			CRC_IP_ADDRESS = edpval.getStr();
		}

		if ((aeCrcIPAddressOnUsb == null) || (aeCrcIPAddressOnUsb.getController() != co)) {
			aeCrcIPAddressOnUsb = co.createVariableEntry("NET_R_STR").createArrayEntry(6, 1);
		}
		edpval = aeCrcIPAddressOnUsb.obtainValue(null, messageParams);

		if (edpval.m_Type == 4) {
			CRC_IP_ADDRESS_ON_USB = edpval.getStr();
		}
	}

	/**
	 * Asks the controller for its current step mode directly, without a cached handle.
	 */
	private void requestStepMode(Controller co) {
		edpval = co.getCurrentStep(null, messageParams);

		if (edpval.m_Type == 1) {
			STEP_MOD = edpval.getInt();
		}

	}

	/**************************************** METODI RELATIVI ALLA "STATUS BAR" *******************************/

	public boolean isIncrJogEnabled() {
		// JOG_INCR_ENBL is created as false, so this returns false until the first successful
		// read.
		return JOG_INCR_ENBL.value != 0;
	}

	public int getNumProgs() {
		if (NUM_PROGS != null) {
			return NUM_PROGS.value;
		}
		return 0;
	}

	/**
	 * The SYS_STATE tests below reflect the value from the last slow cycle, refreshed only every
	 * fifth polling pass.
	 */
	public boolean areLatchedAlarmsPresent() {
		return testBit(this.SYS_STATE, 18);
	}

	public boolean isStateLocal() {
		return testBit(this.SYS_STATE, 14);
	}

	public boolean isStateRemote() {
		return testBit(this.SYS_STATE, 13);
	}

	public boolean isStateProgr() {
		return testBit(this.SYS_STATE, 15);
	}

	public boolean isStateT1P() {
		return testBit(this.SYS_STATE, 7);
	}

	/**
	 * True when either bit 14 or bit 13 of SYS_STATE is set.
	 */
	public boolean isStateLocalOrRemote() {
		return this.isStateLocal() || this.isStateRemote();
	}

	public boolean isStateProgrOrT1P() {
		return this.isStateProgr() || this.isStateT1P();
	}

	public boolean isFine() {
		if (this.FINE_VERYFINE.value == 1) {
			return true;
		}
		return false;
	}

	public boolean isVeryFine() {
		if (this.FINE_VERYFINE.value == 2) {
			return true;
		}
		return false;
	}

	public boolean isSimulated() {
		if (this.ARM_SIMU.value != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the flag derived in requestLockStatus from eight elements, not a single controller
	 * value.
	 */
	public boolean isLocked() {
		return this.armLocked;
	}

	public boolean isInFatalError() {
		return testBit(this.SYS_STATE, 23);
	}

	public boolean isAlarm() {
		return testBit(this.SYS_STATE, 26);
	}

	public boolean isJogging() {
		return testBit(this.SYS_STATE, 1);
	}

	public boolean isHold() {
		return testBit(this.SYS_STATE, 29);
	}

	public boolean isHoldProgRun() {
		return testBit(this.SYS_STATE, 2);
	}

	public boolean isDisabled() {
		if (this.ARM_DISB.value != 0) {
			return true;
		}
		return false;
	}

	/**
	 * True when every joint bit of the TP arm's JNT_MASK is also set in A_ALONG_1D[17]: mask 0x3F
	 * with data 0x7F gives 0x3F, equal, so true; data 0x1F gives 0x1F, so false. TP_ARM.value
	 * minus one selects the mask.
	 */
	public boolean isCalibrated() {
		if ((JNT_MASK[TP_ARM.value - 1].value & this.ARM_DATA_A_ALONG_1D_17.value) == JNT_MASK[TP_ARM.value - 1].value) {
			return true;
		}
		return false;
	}

	/**
	 * True when any joint bit of the TP arm's mask is missing from C_ALONG_1D[14]: mask 0x3F with
	 * value 0x3E gives 0x3E, not equal, so true.
	 */
	public boolean isNotTurn() {
		if ((JNT_MASK[TP_ARM.value - 1].value & this.CRNT_DATA_C_ALONG_1D_14.value) != JNT_MASK[TP_ARM.value - 1].value) {
			return true;
		}
		return false;
	}

	public boolean isResume() {
		return this.armResume;
	}

	public boolean isAuxCooperativeON() {
		if (this.CRNT_DATA_C_ALONG_1D_26.value != 0) {
			return true;
		}
		return false;
	}

	public int getC_ALONG_1D_26() {
		return this.CRNT_DATA_C_ALONG_1D_26.value;
	}

	/**
	 * Returns 0 until TP_ARM has been read once.
	 */
	public int getTPArm() {
		if (TP_ARM != null) {
			return TP_ARM.value;
		}
		return 0;
	}

	/**
	 * Each output is considered on for any non-zero value of the last reply.
	 */
	public boolean isU1ON() {
		return FDOUT_U1.value != 0;
	}

	public boolean isU2ON() {
		return FDOUT_U2.value != 0;
	}

	public boolean isU3ON() {
		return FDOUT_U3.value != 0;
	}

	public boolean isU4ON() {
		return FDOUT_U4.value != 0;
	}

	public boolean isHAND1ON() {
		return FDOUT_HAND_1.value != 0;
	}

	public boolean isHAND2ON() {
		return FDOUT_HAND_2.value != 0;
	}

	/**
	 * Returns the first two elements of TP_SYNC_ARM; -1, -1 when it has not been read or any
	 * exception occurs, for example when fewer than two elements are present.
	 */
	public int[] getTPSyncArm() {
		int[] TPSyncArm = new int[2];
		try {
			if ((TP_SYNC_ARM != null) && (TP_SYNC_ARM.getAint() != null)) {
				TPSyncArm[0] = TP_SYNC_ARM.getAint().value[0].value;
				TPSyncArm[1] = TP_SYNC_ARM.getAint().value[1].value;
			} else {
				TPSyncArm[0] = -1;
				TPSyncArm[1] = -1;

			}
		} catch (Exception e) {
			TPSyncArm[0] = -1;
			TPSyncArm[1] = -1;
		}
		return TPSyncArm;
	}

	/**
	 * Bits 8 to 15 of C_ALONG_1D[2] must equal 1: value 0x00020100 gives (0x0100 >> 8) = 1, so
	 * true.
	 */
	public boolean isArmCooperativeON() {
		int wop = (CRNT_DATA_C_ALONG_1D_2.value & 0x0000FF00) >> 8;
		if (wop == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Bits 16 to 23 of the same value, returned only when isArmCooperativeON; for 0x00020100 the
	 * result is 2, otherwise 0.
	 */
	public int getPositionerArm() {
		int workerArm = 0;
		if (isArmCooperativeON()) {
			workerArm = (CRNT_DATA_C_ALONG_1D_2.value & 0x00FF0000) >> 16;
		}
		return workerArm;
	}

	/**
	 * Looks up the MAD through MainPanel.getTPSystemState() for the current TP arm; mads slots
	 * stay null until obtainArmData has stored a reply.
	 */
	public boolean isCompensated() {
		EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(getTPArm());
		return mad.m_absAccuracyEnabled;
	}

	/**
	 * Compensation is enabled when bit 1 (0x02) of m_sl_comp_sts is clear, and nominal when bit 0
	 * (0x01) is set.
	 */
	public boolean isCompensationEnabled() {
		EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(getTPArm());
		return (mad.m_sl_comp_sts & 0x02) == 0;
	}

	public boolean isCompensationNominal() {
		EDPmad mad = MainPanel.getTPSystemState().getMad4Arm(getTPArm());
		return (mad.m_sl_comp_sts & 0x01) != 0;
	}

	public EDPint getStepMode() {
		return this.STEP_MOD;
	}

	public boolean isInStandBy() {
		return testBit(this.SYS_STATE, 0);
	}

	/**
	 * Tests bit 3 (value 8) of the TP arm's C_ALONG_1D[54]; e.g. 0x0C gives true and 0x04 false.
	 */
	public boolean isPalletizingON() {
		return (CRNT_DATA_C_ALONG_1D_54.getInt().value & 8) != 0;
	}

	public int getGenOvr() {
		return this.GEN_OVR.value;
	}

	/**
	 * -1 signals that $TP_MJOG has never been read.
	 */
	public int getTPMJog() {
		if (TP_MJOG != null) {
			return TP_MJOG.value;
		}

		return -1;
	}

	public int getTPOrnt() {
		if (TP_ORNT != null) {
			return TP_ORNT.value;
		}
		return -1;
	}

	/**
	 * Permette di sapere se lo start up drive on sta eseguendo
	 */
	public boolean isStartingDriveOn() {
		return this.SLO_1.value != 0;
	}

	/**
	 * Any non-zero value of element 80 of port kind 4 counts as disabled.
	 */
	public boolean isRemoteInterfaceDisabled() {
		return this.GO_80.value != 0;
	}

	/**
	 * Permette di sapere se il drive del controller e' premuto oppure in alarm o in coldstart.. e' diverso da isStartingDriveOn
	 */
	public boolean isDriveOn() {
		// False while SYS_STATE is uninitialised or has bit 30 set; e.g. 0x40000000 gives false.
		return (!this.SYS_STATE.isUninit() && !testBit(this.SYS_STATE, 30));
	}

	public String getCustomCntrlId() {
		return this.CUSTOM_CNTRL_ID.ad_value;
	}

	public String getSysId() {
		return this.SYS_ID.toString();
	}

	/**
	 * Returns exactly the same string as getSysId.
	 */
	public String getSysIdShort() {
		return getSysId();
	}

	public String getIPAddress() {
		return this.CRC_IP_ADDRESS.toString();
	}

	public String getIPAddressOnUSB() {
		return this.CRC_IP_ADDRESS_ON_USB.toString();
	}

	/**
	 * Tests bit 30 of RBT2_CNFG; false before the first read.
	 */
	public boolean rebootRequired() {
		if (this.RBT2_CNFG != null) {
			return testBit(this.RBT2_CNFG, 30);
		} else {
			return false;
		}
	}

	/**
	 * Returns an empty string until $VERSION has been read once; otherwise TPFormatter formats the
	 * real value.
	 */
	public String getCRCSWVersion() {
		if (!this.SW_VERSION.isUninit()) {
			return TPFormatter.getFormattedVersion(this.SW_VERSION.value);
		}
		return "";
	}

	public int getNumArms() {
		return this.NUM_ARMS.value;
	}

	public int getBuildNumber() {
		return this.SW_BUILD.value;
	}

	public boolean isBackward() {
		return this.backward;
	}

	public void setBackward(boolean backward) {
		this.backward = backward;
	}

	public boolean isForward() {
		return this.forward;
	}

	public void setForward(boolean forward) {
		this.forward = forward;
	}

	/**
	 * Indexes outside 0 to 31 return false instead of shifting; e.g. value 0x40000 with index 18
	 * gives true.
	 */
	public static boolean testBit(EDPint val, int nIndex) {
		if ((nIndex < 0) || (nIndex > 31)) {
			return false;
		}
		final int mask = 1 << nIndex;
		return ((val.value & mask) != 0);
	}

	/**
	 * Runs on the Swing event thread, not the polling thread; the date-time sync also requires
	 * polling to be enabled, the time write-back does not.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if ((e.getSource() == this.dateTimeTimer) && this.bEnabled) {
			requestDateTime();
		} else if (e.getSource() == this.startuptimeTimer) {
			writeUpTime();
		}
	}

	/**
	 * Splits the current epoch milliseconds into whole days, hours and minutes and writes
	 * "P<d>DT<h>H<m>M" to TP_INFO[9]; e.g. 90061000 ms gives 1 day, 1 hour, 1 minute, so
	 * "P1DT1H1M". Seconds are dropped.
	 */
	public void writeUpTime() {
		long different = System.currentTimeMillis();

		final long secondsInMilli = 1000;
		final long minutesInMilli = secondsInMilli * 60;
		final long hoursInMilli = minutesInMilli * 60;
		final long daysInMilli = hoursInMilli * 24;

		long elapsedDays = different / daysInMilli;
		different = different % daysInMilli;

		long elapsedHours = different / hoursInMilli;
		different = different % hoursInMilli;

		long elapsedMinutes = different / minutesInMilli;
		different = different % minutesInMilli;

		final String msg = "P" + elapsedDays + "DT" + elapsedHours + "H" + elapsedMinutes + "M";

		// The write is asynchronous with no callback, so its outcome is not checked; nothing is
		// written without a connection.
		MessageParameters mpTpInfo = new MessageParameters();
		mpTpInfo.m_Asynchronous = true;
		mpTpInfo.m_CallBack = null;
		Controller co = MainCEDPHandler.getSystemConnection();
		if (co != null) {
			VariableEntry var = co.createVariableEntry("TP_INFO").createArrayEntry(9);
			var.setValue(new EDPstr(msg), mpTpInfo);
		}
	}

	/**
	 * Difference between controller time and local time in milliseconds; getTime adds it to the
	 * local clock.
	 */
	private long timeOffset = 0;

	/**
	 * Stores only the offset, not the time itself, so getTime keeps advancing with the local clock
	 * between syncs; an error status leaves the previous offset.
	 */
	public void requestDateTime() {
		Controller co = MainCEDPHandler.getSystemConnection();
		try {
			EDPValue val = co.time(messageParams);
			if (val.getStatus() != null) {
				this.log.severe("TPSystemState: setTime received error: " + val.getStatus());
				return;
			}
			// the controller time is an unsigned 32-bit value in seconds
			long c4gTimeL = Integer.valueOf(val.getInt().value).longValue();
			if (c4gTimeL < 0) {
				// Adds 2^32 to a negative int before scaling to milliseconds: -1 becomes -1 +
				// 2147483648 + 2147483647 + 1 = 4294967295 seconds, then times 1000.
				c4gTimeL = ((((c4gTimeL - Integer.MIN_VALUE) + Integer.MAX_VALUE) + 1) * 1000);
			} else {
				c4gTimeL *= 1000;
			}
			timeOffset = c4gTimeL - System.currentTimeMillis();
		} catch (Exception e) {
			this.log.severe("Exception: " + e.getMessage());
		}
	}

	/**
	 * Before the first sync the offset is 0, so this equals local time.
	 */
	public long getTime() {
		return System.currentTimeMillis() + timeOffset;
	}

	/**
	 * Tests bit 19 (0x80000) of RBT_CNFG.
	 */
	public boolean isEthernetAnnexPresent() {
		boolean res = false;
		if ((this.RBT_CNFG.value & 0x80000) != 0) {
			res = true;
		}
		return res;
	}

	/**
	 * Returns the internal row for the TP arm itself, not a copy, so later mask reads show through
	 * and changes made by the caller alter the stored configuration.
	 */
	public boolean[] getAxesConfiguration() {
		return this.axesConfiguration[TP_ARM.value - 1];
	}

	/**
	 * Arm numbers outside 1 to 4 return null.
	 */
	public boolean[] getAxesConfiguration(int numArm) {
		if ((numArm <= 0) || (numArm > 4)) {
			return null;
		}
		return this.axesConfiguration[numArm - 1];
	}

	public EDPint getA_ALONG_1D_17() {
		return ARM_DATA_A_ALONG_1D_17;
	}

	public EDPint getC_ALONG_1D_15() {
		return CRNT_DATA_C_ALONG_1D_15;
	}

	public int getDftArm() {
		return this.DFT_ARM.value;
	}

	/**
	 * numDev is 1-based; an empty string is returned when the array or the chosen element is null.
	 */
	public String getDftDev(int numDev) {
		if ((this.DFT_DV.value != null) && (this.DFT_DV.value.length >= (numDev - 1)) && (this.DFT_DV.value[numDev - 1] != null)) {
			return this.DFT_DV.value[numDev - 1].ad_value;
		}
		return "";
	}

	public boolean getToolRmt() {
		return TOOL_RMT.getBool();
	}

	/**
	 * With two arms the result is "1", "1 < 2", "2", "2 < 1"; more than four arms are capped at
	 * four.
	 */
	public Vector<String> getSynchArmCombinations() {
		Vector<String> armCombinations = new Vector<String>();
		int numArms = getNumArms();
		if (numArms > 4) {
			numArms = 4;
		}
		for (int arm = 1; arm <= numArms; arm++) {
			armCombinations.add("" + arm);
			for (int sync = 1; sync <= numArms; sync++) {
				if (arm != sync) {
					armCombinations.add(arm + " < " + sync);
				}
			}
		}
		return armCombinations;
	}

	/**
	 * Nodal move is bit 23 of CNTRL_CNFG, which also selects the single program in
	 * createDataStructures.
	 */
	public boolean isNodalMove() {
		return testBit(this.CNTRL_CNFG, 23);
	}

	public boolean isPortal() {
		return this.AUX_TYPE_1_1_1.getInt().value == AUX_TYPE_1_1_1_PORTAL_VALUE;
	}

	/**
	 * numArm is 1-based and the slot must already hold a mask from requestJntMask.
	 */
	public int getJntMask(int numArm) {
		return this.JNT_MASK[numArm - 1].getInt().value;
	}

	public int getJntMask() {
		return getJntMask(this.TP_ARM.getInt().value);
	}

	public char[] getRECSetup() {
		return this.REC_SETUP.ad_value.toCharArray();
	}

	public String getEREC_SETUP() {
		return this.EREC_SETUP.ad_value;
	}

	/**
	 * Bit 22 of the same CNTRL_CNFG value.
	 */
	public boolean isAutoSave() {
		return testBit(this.CNTRL_CNFG, 22);
	}

	/**
	 * Plans the next arm, clears the planned arm back to -1 so the next call starts again from the
	 * TP arm, and starts a change only when the planned pair differs from the current sync pair.
	 */
	public void changeArm() {
		nextArm();
		int nArm = getNextArm();
		int nSyncArm = getNextSyncArm();
		setNextArm(-1);

		if ((nArm != getTPSyncArm()[0]) || (nSyncArm != getTPSyncArm()[1])) {
			changeArm(nArm, nSyncArm);
		}
	}

	/**
	 * -1 means no arm planned; nextArm then starts from TP_ARM plus one.
	 */
	private int zNextArm = -1;
	private int zNextSyncArm = -1;

	public int getNextArm() {
		return this.zNextArm;
	}

	public int getNextSyncArm() {
		return this.zNextSyncArm;
	}

	public void setNextArm(int nextArm) {
		this.zNextArm = nextArm;
	}

	public void setNextSyncArm(int nextSyncArm) {
		this.zNextSyncArm = nextSyncArm;
	}

	/**
	 * Picks the next arm cyclically, e.g. TP arm 2 of 3 gives 3 and TP arm 3 gives 1, then adjusts
	 * for synchronisation. With drive on and a second sync arm set, the current pair is swapped;
	 * with drive on and none, the sync arm becomes 0.
	 */
	private void nextArm() {

		int nArm = getNextArm();
		int nSyncArm = getNextSyncArm();
		if (nArm < 0) {
			nArm = getTPArm() + 1;
		} else {
			nArm++;
		}

		int maxArm = getNumArms();
		if (nArm > maxArm) {
			nArm = 1;
		}

		if (isDriveOn() == true) {
			if (getTPSyncArm()[1] != 0) {
				nArm = getTPSyncArm()[1];
				nSyncArm = getTPSyncArm()[0];
			} else {
				nSyncArm = 0;
			}
		} else // Il drive e' spento
		{
			// With drive off and exactly two arms in a sync pair the pair is swapped; otherwise
			// the sync arm itself is skipped (wrapping to 1) and becomes the new sync arm.
			if ((getNumArms() == 2) && (getTPSyncArm()[1] != 0)) {
				nArm = getTPSyncArm()[1];
				nSyncArm = getTPSyncArm()[0];
			} else {
				if (nArm == getTPSyncArm()[1]) {
					nArm++;
					if (nArm > getNumArms()) {
						nArm = 1;
					}
				}
				nSyncArm = getTPSyncArm()[1];
			}
		}

		setNextArm(nArm);
		setNextSyncArm(nSyncArm);

	}

	private boolean isAttached = false;

	/**
	 * isAttached records whether the IDE was detached here, so the frame listener reattaches it
	 * only in that case.
	 */
	public void changeArm(final int nextArm, final int syncArm) {
		this.isAttached = false;

		Runnable callback = new Runnable() {

			@Override
			public void run() {

				Controller co = MainCEDPHandler.getSystemConnection();

				// The sequence runs two steps in order: switch the TP arm, then write the sync arm
				// into element 2 of $TP_SYNC_ARM.
				SequenceItemChangeArm siArm = new SequenceItemChangeArm(nextArm, "ARM: " + nextArm);

				VariableEntry var = co.createVariableEntry("$TP_SYNC_ARM").createArrayEntry(2);
				EDPint val = new EDPint(syncArm);
				SequenceItemSysVar siSyncArm = new SequenceItemSysVar(var, val, "SYNC ARM: " + syncArm);

				SequenceItem cmds[] = { siArm, siSyncArm };

				SequenceExecutionPage sqe = new SequenceExecutionPage(co, cmds);
				PageFrame pageFrame = new PageFrame(sqe, null);
				pageFrame.addFrameListener(new PageFrameListener() {

					@Override
					public void onFrameOpen(PageFrame frame) {
					}

					@Override
					public void onFrameClosed(PageFrame frame) {
						if (TPSystemState.this.isAttached) {
							MainPanel.pagePanel.attachIde(nextArm);
						}
					}
				});

				MainPanel.pagePanel.open(pageFrame, 2);
			}
		};

		// When the IDE is attached the sequence runs only as the detach callback; otherwise it
		// runs at once on the calling thread.
		if (MainPanel.pagePanel.isIdeAttached()) {
			this.isAttached = true;
			MainPanel.pagePanel.detachIde(callback, nextArm);
		} else {
			callback.run();
		}
	}

	/**
	 * Reads CNTRL_CNFG first because isNodalMove tests it to choose the programs; then builds
	 * per-arm entries, axis entries for axes 1 to 10, loop entries and $TOOL, $UFRAME and $BASE
	 * handles for arms 1 to NUM_ARMS.
	 */
	private void createDataStructures(Controller co) {

		requestCntrlCnfg(co);
		requestCntrlCnfg2(co);
		for (int numArm = 0; numArm < NUM_ARMS.value; numArm++) {
			this.aeMot[numArm] = co.createArmEntry(numArm + 1);
			this.axisEntries[numArm] = this.aeMot[numArm].createAxisEntry(1, 10);
			this.loopEntry[numArm] = co.createLoopEntry(numArm + 1);
			this.aCurrTool[numArm] = this.aeMot[numArm].createVariableEntry("$TOOL");
			this.aCurrFrame[numArm] = this.aeMot[numArm].createVariableEntry("$UFRAME");
			this.aCurrBase[numArm] = this.aeMot[numArm].createVariableEntry("$BASE");

		}

		if (!this.isNodalMove()) {
			this.peTool = co.createProgramEntry(TOOL_PROG);
			this.peFrame = co.createProgramEntry(FRAME_PROG);
			this.peBase = co.createProgramEntry(BASE_PROG);
		} else {
			ProgramEntry entry = co.createProgramEntry(NODAL_MOVE_PROG);
			this.peBase = entry;
			this.peFrame = entry;
			this.peTool = entry;
		}

		this.veTools = this.peTool.createVariableEntry(TOOL_TYPE + GET + ACTIVE_EL_NAME_ARRAY);
		this.veFrames = this.peFrame.createVariableEntry(FRAME_TYPE + GET + ACTIVE_EL_NAME_ARRAY);
		this.veBases = this.peBase.createVariableEntry(BASE_TYPE + GET + ACTIVE_EL_NAME_ARRAY);

		// Conveyor handles exist only when license option 8 is enabled, which requestLicenses has
		// to set first.
		if (this.options.isOptionEnabled(8)) {
			this.peConv = co.createProgramEntry("tpconv");
			this.veConvTabAtt = this.peConv.createVariableEntry("vi_conv_tabatt");
			this.veConvType = this.peConv.createVariableEntry("vi_conv_type");
			this.veConvErrIdx = this.peConv.createVariableEntry("vi_conv_err_idx");
			this.veConvErr1 = this.peConv.createVariableEntry("vi_conv_err1");
			this.veConvErr2 = this.peConv.createVariableEntry("vi_conv_err2");
			this.veConvPos = this.peConv.createVariableEntry("vr_conv_pos");
			this.veConvVel = this.peConv.createVariableEntry("vr_conv_vel");
			this.veConvAngPieg = this.peConv.createVariableEntry("vr_conv_ang_pieg");
			this.aeConvWins1 = this.peConv.createVariableEntry("ar_conv_wins").createArrayEntry(1);
			this.aeConvWins2 = this.peConv.createVariableEntry("ar_conv_wins").createArrayEntry(2);
		}
	}

	/**
	 * Reads per-arm setup data once per enable; each value is stored only when the reply is
	 * non-null and of the expected type, so slots of failed reads keep their previous contents or
	 * null.
	 */
	private void obtainOneShotRequest() {

		for (int numArm = 0; numArm < NUM_ARMS.value; numArm++) {
			EDPValue val = null;

			// request degli managers dell'arm corrente
			if (this.aeMot[numArm] != null) {

				// Row 2, columns 1 to 10 of $A_ALONG_2D become the arm's user masks as one integer
				// array.
				val = this.aeMot[numArm].createVariableEntry("$A_ALONG_2D").createArrayRange(2, 1, 10).obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 31)) {
					this.userMasks[numArm] = val.getAint();
				}
				// Two consecutive A_ALONG_1D elements from 15: the first is the previous linked
				// arm, the second the next.
				val = this.aeMot[numArm].createVariableEntry("A_ALONG_1D").createArrayRange(15, 2).obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 31)) {
					this.prevLinkedArm[numArm] = val.getAint().value[0];
					this.nextLinkedArm[numArm] = val.getAint().value[1];
				}
				// Row 4 of $A_ALONG_2D gives one value per axis: bit 0 marks an eGun, and bits 0
				// and 3 together (value 9) mark an intrEgun. E.g. 9 gives both true, 1 only eGun,
				// 8 neither.
				val = this.aeMot[numArm].createVariableEntry("$A_ALONG_2D").createArrayRange(4, 1, 10).obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 31)) {
					for (int i = 1; i <= 10; i++) {
						int toTest = val.getAint().value[i - 1].getInt().value;
						this.eGuns[numArm][i - 1] = ((toTest & 1) == 1);
						this.intrEguns[numArm][i - 1] = ((toTest & 9) == 9);
					}
				}
				val = this.aeMot[numArm].createVariableEntry("$AUX_MASK").obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 1)) {
					this.auxMasks[numArm] = val.getInt();
				}
				val = this.aeMot[numArm].createVariableEntry("$JNT_MASK").obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 1)) {
					this.jntMasks[numArm] = val.getInt();
				}
				val = this.aeMot[numArm].createVariableEntry("$AUX_SIK_MASK").obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 1)) {

					// i walks axes 0 to 9 while j doubles from 1 to 512, so axis i is true when
					// bit i of $AUX_SIK_MASK is set; 0x05 marks axes 1 and 3.
					int i = 0;
					for (int j = 1; i < 10; i++, j = j << 1) {
						this.siks[numArm][i] = ((val.getInt().value & j) != 0);
					}
				}
				// Reads row 190, columns 1 to 10 of $L_ALONG_2D from the arm's loop entry; bit 0
				// of each marks a safe axis.
				val = this.loopEntry[numArm].createVariableEntry("$L_ALONG_2D").createArrayRange(190, 1, 10).obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 31)) {
					for (int i = 1; i <= 10; i++) {
						int toTest = val.getAint().value[i - 1].getInt().value;
						this.safeAxis[numArm][i - 1] = ((toTest & 1) == 1);
					}
				}
			}
		}
	}

	/**
	 * Keeps the previous metadata when the reply is null or of another type.
	 */
	private void obtainMotionData(Controller co) {
		EDPValue val = co.obtainMetaData(null, messageParams);

		if ((val != null) && (val.m_Type == 353)) {
			this.motionMetaData = val.getMcd();
		}
	}

	/**
	 * Builds missing per-arm handles for every slot with an arm entry, then reads axis and arm
	 * metadata for arms 1 to NUM_ARMS. A failed axis reply sets axisMxdData to null, while a
	 * failed arm reply keeps the previous mads, positions and joints.
	 */
	private void obtainArmData(Controller c) {

		for (int numArm = 0; numArm < 4; numArm++) {
			if (this.aeMot[numArm] != null) {
				if ((this.veArmLinked[numArm] == null) || (this.veArmLinked[numArm].getController() != c)) {
					this.veArmLinked[numArm] = this.aeMot[numArm].createVariableEntry("ARM_LINKED");
				}
				if ((this.veCalData[numArm] == null) || (this.veCalData[numArm].getController() != c)) {
					this.veCalData[numArm] = this.aeMot[numArm].createVariableEntry("CAL_DATA");
				}
				if ((this.veToolMass[numArm] == null) || (this.veToolMass[numArm].getController() != c)) {
					this.veToolMass[numArm] = this.aeMot[numArm].createVariableEntry("TOOL_MASS");
				}
				if ((this.z_aeCAlong1d26[numArm] == null) || (this.z_aeCAlong1d26[numArm].getController() != c)) {
					this.z_aeCAlong1d26[numArm] = this.aeMot[numArm].createVariableEntry("C_ALONG_1D").createArrayEntry(26);
				}
				if ((this.z_aeCAlong1d54[numArm] == null) || (this.z_aeCAlong1d54[numArm].getController() != c)) {
					this.z_aeCAlong1d54[numArm] = this.aeMot[numArm].createVariableEntry("C_ALONG_1D").createArrayEntry(54);

				}
				if ((this.z_aeCAlong1d2[numArm] == null) || (this.z_aeCAlong1d2[numArm].getController() != c)) {
					this.z_aeCAlong1d2[numArm] = this.aeMot[numArm].createVariableEntry("C_ALONG_1D").createArrayEntry(2);
				}
			}
		}

		for (int numArm = 0; numArm < NUM_ARMS.value; numArm++) {

			EDPValue val = null;
			// request degli managers dell'arm corrente

			if ((this.aeMot[numArm] != null) && (this.axisEntries[numArm] != null)) {

				val = this.axisEntries[numArm].obtainMetaData(null, this.messageParams);

				if ((val.getStatus() == null) && (val.m_Type == 352)) {
					this.axisMxdData[numArm] = (EDPamxd) val;
				} else {
					this.axisMxdData[numArm] = null;

				}
				val = this.aeMot[numArm].obtainMetaData(null, this.messageParams);

				if ((val != null) && (val.m_Type == 350)) {
					this.mads[numArm] = val.getMad();

					this.jointPositions[numArm] = this.mads[numArm].m_jntPosition;
					this.pos[numArm] = this.mads[numArm].m_cartPosition;
				}
			}
		}
	}

	/**
	 * Reads linked status, cooperative aux mask, calibration data, palletizer flag, cooperative
	 * status and tool mass per arm; each is stored only when the reply has the expected type.
	 */
	private void obtainSlowMotionData(Controller c) {

		for (int numArm = 0; numArm < 4; numArm++) {
			if (this.aeMot[numArm] != null) {
				if ((this.veArmLinked[numArm] == null) || (this.veArmLinked[numArm].getController() != c)) {
					this.veArmLinked[numArm] = this.aeMot[numArm].createVariableEntry("ARM_LINKED");
				}
				if ((this.veCalData[numArm] == null) || (this.veCalData[numArm].getController() != c)) {
					this.veCalData[numArm] = this.aeMot[numArm].createVariableEntry("CAL_DATA");
				}
				if ((this.veToolMass[numArm] == null) || (this.veToolMass[numArm].getController() != c)) {
					this.veToolMass[numArm] = this.aeMot[numArm].createVariableEntry("TOOL_MASS");
				}
				if ((this.z_aeCAlong1d26[numArm] == null) || (this.z_aeCAlong1d26[numArm].getController() != c)) {
					this.z_aeCAlong1d26[numArm] = this.aeMot[numArm].createVariableEntry("C_ALONG_1D").createArrayEntry(26);
				}
				if ((this.z_aeCAlong1d54[numArm] == null) || (this.z_aeCAlong1d54[numArm].getController() != c)) {
					this.z_aeCAlong1d54[numArm] = this.aeMot[numArm].createVariableEntry("C_ALONG_1D").createArrayEntry(54);
				}
				if ((this.z_aeCAlong1d2[numArm] == null) || (this.z_aeCAlong1d2[numArm].getController() != c)) {
					this.z_aeCAlong1d2[numArm] = this.aeMot[numArm].createVariableEntry("C_ALONG_1D").createArrayEntry(2);
				}

				EDPValue val = this.veArmLinked[numArm].obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 3)) {
					this.armLinkedStatus[numArm] = val.getBoo();
				}

				val = this.z_aeCAlong1d26[numArm].obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 1)) {
					this.coopAuxAxisMask[numArm] = val.getInt();
				}

				val = this.veCalData[numArm].obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 32)) {
					this.CAL_DATA[numArm] = val.getArea();

					// Axes beyond the array length are false; calibration values 0.0 and 3.0 give
					// axis 1 true and axis 2 false, the rest false.
					for (int i = 0; i < 10; i++) {
						this.eGunsCal[numArm][i] = ((this.CAL_DATA[numArm].value.length > i) && (this.CAL_DATA[numArm].value[i].value != CAL_EGUN));
					}
				}

				val = this.z_aeCAlong1d54[numArm].obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 1)) {
					// Bit 3 (value 8) of C_ALONG_1D[54] marks the arm as a palletizer.
					this.isPalletizer[numArm] = ((val.getInt().value & 8) != 0);
				}

				val = this.z_aeCAlong1d2[numArm].obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 1)) {
					this.coopArmStatus[numArm] = val.getInt();
				}

				val = this.veToolMass[numArm].obtainValue(null, this.messageParams);
				if ((val != null) && (val.m_Type == 2)) {
					this.toolMass[numArm] = val.getRea();
				}
			}
		}
	}

	/**
	 * Needs veTools, veFrames and veBases from createDataStructures; stores the replies whatever
	 * their type.
	 */
	private void obtainReferences() {
		this.varTool = this.veTools.obtainValue(null, this.messageParams);
		this.varFrame = this.veFrames.obtainValue(null, this.messageParams);
		this.varBase = this.veBases.obtainValue(null, this.messageParams);
	}

	/**
	 * Skipped when option 8 is not licensed, matching the check that created the handles.
	 */
	private void obtainConveyorData(Controller c) {
		if (this.options.isOptionEnabled(8)) {

			this.edpval = this.veConvTabAtt.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 1) {
				this.conv_tabatt = this.edpval.getInt();
			}

			this.edpval = this.veConvType.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 1) {
				this.conv_type = this.edpval.getInt();
			}

			this.edpval = this.veConvErrIdx.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 1) {
				this.conv_err_idx = this.edpval.getInt();
			}

			this.edpval = this.veConvErr1.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 1) {
				this.conv_err1 = this.edpval.getInt();
			}

			this.edpval = this.veConvErr2.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 1) {
				this.conv_err2 = this.edpval.getInt();
			}

			this.edpval = this.veConvPos.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 2) {
				this.conv_pos = this.edpval.getRea();
			}

			this.edpval = this.veConvVel.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 2) {
				this.conv_vel = this.edpval.getRea();
			}

			this.edpval = this.veConvAngPieg.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 2) {
				this.conv_ang_pieg = this.edpval.getRea();
			}

			this.edpval = this.aeConvWins1.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 2) {
				this.conv_win1 = this.edpval.getRea();
			}

			this.edpval = this.aeConvWins2.obtainValue(null, this.messageParams);
			if (this.edpval.m_Type == 2) {
				this.conv_win2 = this.edpval.getRea();
			}
		}
	}

	/**
	 * These per-arm getters take 1-based arm numbers and return null outside 1 to 4 or before data
	 * arrives.
	 */
	public EDPjnt getJntPos4Arm(int numArm) {
		if (numArm > 0 && (this.jointPositions != null) && (numArm <= this.jointPositions.length)) {
			return this.jointPositions[numArm - 1];
		}
		return null;
	}

	public EDPpos getPos4Arm(int numArm) {
		if (numArm > 0 && (this.pos != null) && (numArm <= this.pos.length)) {
			return this.pos[numArm - 1];
		}
		return null;
	}

	public EDPaint getUm4Arm(int numArm) {
		if (numArm > 0 && (this.userMasks != null) && (numArm <= this.userMasks.length)) {
			return this.userMasks[numArm - 1];
		}
		return null;
	}

	public EDPmad getMad4Arm(int numArm) {
		if (numArm > 0 && (this.mads != null) && (numArm <= this.mads.length)) {
			return this.mads[numArm - 1];
		}
		return null;
	}

	public EDPamxd getAmxd4Arm(int numArm) {
		if (numArm > 0 && (this.axisMxdData != null) && (numArm <= this.axisMxdData.length)) {
			return this.axisMxdData[numArm - 1];
		}
		return null;
	}

	public EDPint getAuxMask4Arm(int numArm) {
		if (numArm > 0 && (this.auxMasks != null) && (numArm <= this.auxMasks.length)) {
			return this.auxMasks[numArm - 1];
		}
		return null;
	}

	public EDPint getJntMask4Arm(int numArm) {
		if (numArm > 0 && (this.jntMasks != null) && (numArm <= this.jntMasks.length)) {
			return this.jntMasks[numArm - 1];
		}
		return null;
	}

	/**
	 * Shifts by jnt directly, not jnt minus one, so jnt 0 tests the lowest bit; out-of-range arms
	 * return false.
	 */
	public boolean isJointPresent(int numArm, int jnt) {
		if (numArm > 0 && (this.jntMasks != null) && (numArm <= this.jntMasks.length)) {
			return (this.jntMasks[numArm - 1].value & (1 << jnt)) != 0;
		}
		return false;
	}

	/**
	 * An axis is present when bit 0 of its status is set; nAxe is 1-based.
	 */
	public boolean isPresent(int numArm, int nAxe) {
		if (getAmxd4Arm(numArm) != null) {
			EDPmxd mxd = getAmxd4Arm(numArm).value[nAxe - 1];
			if (mxd != null) {
				return (mxd.m_status & 1) > 0;
			}
		}
		return false;
	}

	/**
	 * Builds text from the motion metadata: first sync element 0 gives the TP arm alone, e.g. "1";
	 * TP arm equal to the first element gives "1" or "1<2"; equal to the second gives "2<1";
	 * otherwise an empty string.
	 */
	public String getArmSychArm() {
		String ret = "";
		if (this.motionMetaData != null) {
			if (this.motionMetaData.m_TPSyncArm.value[0].value == 0) {
				ret = Integer.toString(this.motionMetaData.m_TPArm);
			} else if (this.motionMetaData.m_TPArm == this.motionMetaData.m_TPSyncArm.value[0].value) {
				ret = Integer.toString(this.motionMetaData.m_TPSyncArm.value[0].value);
				if (this.motionMetaData.m_TPSyncArm.value[1].value != 0) {
					ret += "<" + this.motionMetaData.m_TPSyncArm.value[1].value;
				}
			} else if (this.motionMetaData.m_TPArm == this.motionMetaData.m_TPSyncArm.value[1].value) {
				ret = this.motionMetaData.m_TPSyncArm.value[1].value + "<" + this.motionMetaData.m_TPSyncArm.value[0].value;
			}
		}
		return ret;
	}

	/**
	 * Returns 0 when the arm is out of range or no mass has been read.
	 */
	public double getToolMass(int numArm) {
		if (numArm > 0 && (this.toolMass != null) && (numArm <= this.toolMass.length) && (this.toolMass[numArm - 1] != null)) {
			return this.toolMass[numArm - 1].value;
		}
		return 0d;
	}

	/**
	 * Maps jog codes 0 to 3 and 129 to 131 to COORD_VALUES; any other code, or no data for the
	 * arm, gives "?Jog?".
	 */
	public String getJogType(int numArm) {
		String jogType = "?Jog?";

		if ((this.mads != null) && (this.mads[numArm - 1] != null)) {

			switch (this.mads[numArm - 1].m_JogType) {
			// Joint
			case 0:
				return COORD_VALUES[0];
				// Base
			case 1:
				return COORD_VALUES[1];
				// Tool
			case 2:
				return COORD_VALUES[2];
				// Uframe
			case 3:
				return COORD_VALUES[3];
				// WR-Base
			case 129:
				return COORD_VALUES[4];
				// WR-Tool
			case 130:
				return COORD_VALUES[5];
				// WR-UFrame
			case 131:
				return COORD_VALUES[6];

			}
		}
		return jogType;
	}

	/**
	 * Status bit tests on the axis data: connected when bit 3 (8) is clear, calibrated when bit 2
	 * (4) is clear, turn set when bit 1 (2) is set.
	 */
	public boolean isConnected(int numArm, int nAxe) {

		EDPmxd mxd = getAmxd4Arm(numArm).value[nAxe - 1];
		return (mxd.m_status & 8) == 0;
	}

	public boolean isCalibrated(int numArm, int nAxe) {

		EDPmxd mxd = getAmxd4Arm(numArm).value[nAxe - 1];
		return (mxd.m_status & 4) == 0;
	}

	public boolean isTurnSet(int numArm, int nAxe) {

		EDPmxd mxd = getAmxd4Arm(numArm).value[nAxe - 1];
		return (mxd.m_status & 2) != 0;
	}

	/**
	 * Returns the flag decoded in obtainOneShotRequest; numArm and nAxe are 1-based.
	 */
	public boolean isEgun(int numArm, int nAxe) {
		if ((this.eGuns != null) && (this.eGuns[numArm - 1] != null)) {
			if (this.eGuns[numArm - 1][nAxe - 1]) {
				return this.eGuns[numArm - 1][nAxe - 1];
			}
		}
		return false;
	}

	public boolean isIntrEgun(int numArm, int nAxe) {
		if ((this.intrEguns != null) && (this.intrEguns[numArm - 1] != null)) {
			if (this.intrEguns[numArm - 1][nAxe - 1]) {
				return this.intrEguns[numArm - 1][nAxe - 1];
			}
		}
		return false;
	}

	public boolean isEgunCal(int numArm, int nAxe) {
		if ((this.eGunsCal != null) && (this.eGunsCal[numArm - 1] != null)) {
			if (this.eGunsCal[numArm - 1][nAxe - 1]) {
				return this.eGunsCal[numArm - 1][nAxe - 1];
			}
		}
		return false;
	}

	/**
	 * Bit 4 of RBT_CNFG.
	 */
	public boolean isSafeSystem() {
		return testBit(this.RBT_CNFG, 4);
	}

	/**
	 * Reads the table filled once per enable; indices are 1-based.
	 */
	public boolean isSafeAxis(int numArm, int nAxe) {
		return this.safeAxis[numArm - 1][nAxe - 1];
	}

	/**
	 * Bit 0 of CNTRL_CNFG2.
	 */
	public boolean isAlarmShownAutomatically() {
		return testBit(this.CNTRL_CNFG2, 0);
	}

	public boolean isSIK(int numArm, int nAxe) {
		if ((this.siks != null) && (this.siks[numArm - 1] != null)) {
			if (this.siks[numArm - 1][nAxe - 1]) {
				return this.siks[numArm - 1][nAxe - 1];
			}
		}
		return false;
	}

	/**
	 * Axis nAxe maps to bit nAxe minus one: nAxe 7 tests bit 6 (64).
	 */
	public boolean isAux(int numArm, int nAxe) {
		if ((this.auxMasks != null) && (this.auxMasks[numArm - 1] != null)) {
			return (this.auxMasks[numArm - 1].value & (1 << (nAxe - 1))) != 0;
		}
		return false;
	}

	/**
	 * Returns 0 when no axis data has been stored for the arm or axis.
	 */
	public float getTemperature(int numArm, int nAxe) {

		EDPamxd amxdLocal = getAmxd4Arm(numArm);
		if (amxdLocal != null) {
			EDPmxd mxd = amxdLocal.value[nAxe - 1];
			if (mxd != null) {
				return mxd.m_temperature;
			}
		}

		return 0f;
	}

	/**
	 * Indexes the per-arm string array by arm minus one; an empty string when the reply is missing
	 * or not a string array.
	 */
	public String getToolName(int numArm) {
		if (this.varTool != null) {
			if (this.varTool.getAstr() != null) {
				return this.varTool.getAstr().value[numArm - 1].ad_value.toString();
			}

		}
		return "";
	}

	public String getFrameName(int numArm) {
		if (this.varFrame != null) {
			if (this.varFrame.getAstr() != null) {
				return this.varFrame.getAstr().value[numArm - 1].ad_value.toString();
			}
		}

		return "";
	}

	public String getBaseName(int numArm) {
		if (this.varBase != null) {
			if (this.varBase.getAstr() != null) {
				return this.varBase.getAstr().value[numArm - 1].ad_value.toString();
			}
		}
		return "";
	}

	/**
	 * Scans arms in order and keeps the last one with a non-zero previous link: chain[0] is its
	 * zero-based index i, chain[1] the linked arm number; both stay 0 when none is linked.
	 */
	public int[] getLinkedArmChain() {

		int[] chain = { 0, 0 };
		if (this.prevLinkedArm != null) {
			for (int i = 0; i < NUM_ARMS.value; i++) {
				if (this.prevLinkedArm[i].value != 0) {
					chain[0] = i;
					chain[1] = this.prevLinkedArm[i].value;
				}
			}
		}

		return chain;
	}

	/**
	 * Returns 0 for non-positive arms or arms whose link was never read.
	 */
	public int getPrevLinkedArm(int numArm) {
		if ((numArm > 0) && (this.prevLinkedArm != null) && (this.prevLinkedArm[numArm - 1] != null)) {
			return this.prevLinkedArm[numArm - 1].value;
		}

		return 0;
	}

	public boolean getLinkedArmStatus4Arm(int numArm) {
		if ((this.armLinkedStatus != null) && (this.armLinkedStatus[numArm - 1] != null)) {
			return this.armLinkedStatus[numArm - 1].getBool();
		}

		return false;
	}

	/**
	 * Returns 0 when the arm is out of range or not yet read.
	 */
	public int getCoopAuxAxisMask(int numArm) {
		if (numArm > 0 && (this.coopAuxAxisMask != null) && (numArm <= this.coopAuxAxisMask.length) && (this.coopAuxAxisMask[numArm - 1] != null)) {
			return this.coopAuxAxisMask[numArm - 1].value;
		}

		return 0;
	}

	public int getCoopArmStatus(int numArm) {
		if (numArm > 0 && (this.coopArmStatus != null) && (numArm <= this.coopArmStatus.length) && (this.coopArmStatus[numArm - 1] != null)) {
			return this.coopArmStatus[numArm - 1].value;
		}

		return 0;
	}

	public boolean isPalletizer(int numArm) {
		if (numArm > 0 && (this.isPalletizer != null) && (numArm <= this.isPalletizer.length)) {
			return this.isPalletizer[numArm - 1];
		}
		return false;
	}

	/**
	 * -1 until the conveyor table value has been read.
	 */
	public int getConvTabAtt() {
		if (this.conv_tabatt != null) {
			return this.conv_tabatt.value;
		}
		return -1;
	}

	/**
	 * These conveyor getters read the fields directly, so they rely on option 8 being licensed and
	 * a successful read.
	 */
	public double getConvPos() {
		return this.conv_pos.value;
	}

	public double getConvVel() {
		return this.conv_vel.value;
	}

	public double getConvAngPieg() {
		return this.conv_ang_pieg.value;
	}

	public int getConvType() {
		return this.conv_type.value;
	}

	public double getConvWin1() {
		return this.conv_win1.value;
	}

	public double getConvWin2() {
		return this.conv_win2.value;
	}

	public int getConvErrIdx() {
		if (this.conv_err_idx != null) {
			return this.conv_err_idx.value;
		}

		return -1;

	}

	public int getConvErr1() {
		if (this.conv_err1 != null) {
			return this.conv_err1.value;
		}

		return -1;
	}

	public int getConvErr2() {
		if (this.conv_err2 != null) {
			return this.conv_err2.value;
		}

		return -1;
	}

	public int getEnablingDeviceStatus() {
		return this.enablingDeviceStatus;
	}

	/**
	 * Sends a key simulation only when the status actually changes; PRESSED gives true and both
	 * RELEASED and PANIC give false.
	 */
	public void setEnablingDeviceStatus(int enablingDeviceStatus) {
		Controller co = MainCEDPHandler.getSystemConnection();
		if (this.enablingDeviceStatus != enablingDeviceStatus) {
			this.enablingDeviceStatus = enablingDeviceStatus;
		} else {
			return;
		}
		boolean bPressed = (enablingDeviceStatus == TPSystemState.ENABLING_DEVICE_PRESSED);
		co.tpKeySim(11, bPressed, new MessageParameters());
	}

	/**
	 * Delegates to the license mask stored by requestLicenses.
	 */
	public boolean isLICENSE(int optMask) {
		if (options != null) {
			return options.isOptionEnabled(optMask);
		}
		return false;
	}

	public boolean isCRLICENSE(String strOption) {
		return options.isCROptionEnabled(strOption);
	}

	/**
	 * Bit 15 of CNTRL_CNFG.
	 */
	public boolean isSIREnabled() {
		return testBit(this.CNTRL_CNFG, 15);
	}

	/**
	 * Builds the compensation label: "" when not compensated; otherwise m_sl_comp_sts 0 gives
	 * "AA-real", 1 gives "AA-nominal", 2 gives "AA-disabled".
	 */
	public String getCompensation() {
		String ret = "";
		if (isCompensated()) {
			if (isCompensationEnabled()) {
				if (isCompensationNominal()) {
					ret += "AA-nominal";
				} else {
					ret += "AA-real";
				}
			} else {
				ret = "AA-disabled";
			}
		}
		return ret;
	}

	/**
	 * Returns $TUNE[19] as read in the slow batch; getAutoLogoutTimeout likewise returns
	 * $TUNE[22].
	 */
	public int getScreenSaverTimeout() {
		return this.TUNE_19.value;
	}

	public int getAutoLogoutTimeout() {
		return this.TUNE_22.value;
	}

	public String getMacGei0() {
		return this.B_ASTR_1D_NS_4.ad_value;
	}

	/**
	 * Reads axis numAxis of the arm's CAL_DATA at index numAxis minus one, returning 0 when the
	 * array has no more than numAxis values.
	 */
	public float getCalData4Axis(int arm, int numAxis) {
		if (this.CAL_DATA[arm - 1].value.length > numAxis) {
			return this.CAL_DATA[arm - 1].value[numAxis - 1].value;
		}

		return 0;
	}

	/**
	 * Opens the list, resets it and fetches up to 1000 entries in one call; an error reply on open
	 * or a fetch reply of an unexpected type prints the status and returns null, which the callers
	 * treat as an empty list.
	 */
	private EDPlist getList(List list) {

		EDPValue stat = list.open(messageParams);
		if (stat.m_Type == 272) {
			System.out.println("Error: " + stat.getStatus());
			return null;
		}

		stat = list.reset(messageParams);

		stat = list.getNext(null, 1000, messageParams);
		if (stat.m_Type != 259) {
			System.out.println("Error 1: " + stat.getStatus());
			return null;
		} else {
			return stat.getList();
		}
	}

	/**
	 * True only when the port value is exactly 1.
	 */
	public boolean isSafeLogicReady() {
		return this.SL_RDY_STATE.value == 1;
	}

	/**
	 * Both collaborative tests return false until C_ALONG_1D[55] has been read: bit 2 (4) marks
	 * program mode, bit 1 (2) marks auto mode.
	 */
	public boolean isCollaborativeProgActive ()
	{
		boolean ret = false;
		if (this.CRNT_DATA_C_ALONG_1D_55 != null) {
			ret =  ( ( this.CRNT_DATA_C_ALONG_1D_55.value & 0x00000004) != 0 ) ;
		}
		return ret;
	}

	public boolean isCollaborativeAutoActive ()
	{
		boolean ret = false;
		if (this.CRNT_DATA_C_ALONG_1D_55 != null) {
			ret =  ( ( this.CRNT_DATA_C_ALONG_1D_55.value & 0x00000002) != 0 ) ;
		}
		return ret;
	}

	/**
	 * True when either collaborative bit is set; e.g. a value of 6 sets both.
	 */
	public boolean isCollaborativeActive()
	{
		return (this.isCollaborativeAutoActive() || this.isCollaborativeProgActive());
	}

}
