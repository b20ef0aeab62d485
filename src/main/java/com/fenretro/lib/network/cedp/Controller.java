package com.fenretro.lib.network.cedp;

import com.fenretro.lib.util.PlatformInformation;
import com.fenretro.lib.util.logger.LogManager;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.logging.Logger;

/**
 * Controller is the root object of CEDP tree. Many constructors and high level
 * commands are available for use from the Controller.
 * 
 */
public class Controller extends CEDPBase implements CEDPErrorListener,
        CEDPFatalErrorListener, CEDPVariableFactoryNode,
        CEDPMessageIDFactory {

    /**
     * CEDP listening port for the server daemon.
     */

    public final static int CEDP_PORT = 1300;

    /***************************************************************************
     *             SET_CHARSET CONVERTER
     **************************************************************************/

    /**
     * Set the CharSet Converter Used by the EDPStream
     * @param csc the converter to use
     */

    public static void setCharSetConverter(CEDPCharSetConverter csc) {
        // This is a static field, so the converter applies to the EDPStream of every Controller in
        // the process.
        EDPStream.charSetConverter = csc;
    }

    /**
     * Single instance pong handler used by all Controllers.
     */
    private static CEDPPong m_Pong = CEDPPong.CEDPPongFactory();
    /**
     * Mutex object used for locking Fatal Exception handling.<br/>
     * This prevents fatal exceptions from multi threading
     */
    private Object m_FatalExceptionMutex = new Object();
    /**
     * ConnectionHash is used to connect any thread created by this Controller.
     */
    private int m_ConnectionHash = -1;

    /**
     * When true, connect() starts a CEDPWatchDog and sends the pong port.
     */
    private boolean m_PingPongWatchdog;
    /**
     * IP address of the controller.
     */
    private InetAddress m_IPAddress;

    /**
     * Determine if there is a socket connection
     */
    private volatile boolean m_Connected = false;

    /**
     * CEDP receiver thread
     */
    private MessageReceiver m_Rx;

    /**
     * CEDP Message timer
     */
    MessageTimer m_Timer;

    /**
     * Used for logging trace level statistics
     */
    MessageStats m_Stats;

    /**
     * CEDP Watch Dog. timer
     */
    CEDPWatchDog m_WatchDog;

    /**
     * CEDP Message Transmitter thread
     */
    private MessageTransmitter m_Tx;
    /**
     * CEDP Message Support Task thread
     */
    private MessageSupportTask m_Sx;
    /**
     * Each connection has own instances of threads but shared thread condition
     * objects
     */
    private MessageManager m_MessageManager;
    /**
     * TCP/IP socket
     */
    private Socket m_Socket;

    /**
     * Listener to capture soft exceptions.
     */
    private CEDPErrorListener m_ErrorListener;
    /**
     * Listener to capture fatal exceptions.
     */
    private CEDPFatalErrorListener m_FatalErrorListener;
    /**
     * Reconnection listener
     */
    private CEDPReconnectListener m_ReconnectListener;

    /**
     * Automatically reconnect.
     */
    private boolean m_AutoReconnect = false;
    /**
     * Time to wait before reconnecting.
     */
    private int m_ReconnectionWait;
    /**
     * Timeout used when opening the socket.
     */
    private int m_SocketOpenTimeout;

    /**
     * Amount of time (linger) to monitor suspect messages in milli seconds.
     */
    private int m_TimeoutLinger = -1;
    /**
     * Total attempts to connect
     */
    private int m_ConnectionTries = -1;
    /**
     * The time to wait between attempts to connect
     */
    private int m_ConnectRetrySleepTime;

    /**
     * Transmitter Priority
     */
    private int m_TxPriority = -1;
    /**
     * Receiver Priority
     */
    private int m_RxPriority = -1;
    /**
     * Support Priority
     */
    private int m_SxPriority = -1;
    /**
     * Timer Priority
     */
    public final static int m_TimerPriority = 3;

    /**
     * Passed to the receiver when it is created in connect(). Changing it later does not affect a
     * receiver that is already running.
     */
    private boolean m_IgnoreUnsolicitedMessages = false;
    /**
     * time in milliseconds to recieve NOP message.
     */
    private int m_ServerTimeout = -1;

    /**
     * The queue sizes stay -1 until controllerParameters copies them. They are read only when
     * connect() builds a MessageManager.
     */
    private int m_TxQueueSize = -1;
    private int m_RxQueueSize = -1;
    private int m_RxTQueueSize = -1;
    private int m_SxQueueSize = -1;
    private int m_QueueTimeout = 1;

    /**
     * Group counter
     */
    private int m_GroupCount = 0;

    private int m_UnsolicititedMessageNumberCounter = 0;
    private Object m_UnsolicititedMessageNumberLock = new Object();
    private int m_MessageNumberCounter = 0;
    private Object m_MessageNumberLock = new Object();

    private boolean m_ShowStats;
    private boolean m_TransmitStats;
    private int m_TransmitPort;

    /**
     * Set by setCancelConnection and checked before each connect attempt.
     */
    private boolean m_cancelConnection = false;

    /**
     * Stays -1 until exchangeCEDPVersion runs. Until then, setGenOvr omits the jog value and
     * getCauseRemedy returns status 32975367 without sending.
     */
    public int m_ServerVersion = -1;

    /**
     * Applied to the socket after the probe read. 0 means reads never time out.
     */
    public int m_soTimeout = 0;

    private static Logger log = LogManager
            .getLogger(Controller.class.getName());

    /**
     * Provide access to a printable representation of the MessageStats.
     */
    public void printQueueStats() {
        m_MessageManager.printQueueStats();
    }

    /**
     * Controller constructor allows user to not connect upon creation
     * 
     * @throws CEDPSoftException
     */
    public Controller() throws CEDPSoftException {
        // The Controller is its own root and has no parent. Every object created through it gets
        // this as its root.
        m_Root = this; // all groups get a pointer to this
        m_Parent = null; // describes the hierarchy of the object.
        ControllerParameters cp = new ControllerParameters();
        // The defaults are used, but connect() is not called; it must be called before any
        // transmit succeeds.
        cp.m_ConnectOnConstruct = false;
        controllerParameters(cp);
    }

    /**
     * Controller constructor
     * 
     * @param controller_params
     *            Parameters describing the controller
     */
    public Controller(ControllerParameters controller_params)
            throws CEDPSoftException {
        m_Root = this; // all groups get a pointer to this
        m_Parent = null; // describes the hierarchy of the object.

        controllerParameters(controller_params);

        // Establish Connections
        if (controller_params.m_ConnectOnConstruct) {
            // If connect() throws here, the constructor fails and no Controller is returned.
            connect();
        }
    }


    /**
     * this is a conveinance method to return an group attached to this
     * controller.
     * 
     * @return a Group instance.
     */
    public Group createGroup() {
        // The counter is incremented before use, so the first group is number 1.
        return new Group(this, this, ++m_GroupCount);
    }
    
    /**
     * This is a conveinance method to return an LogMessage attached to this
     * controller.
     * 
     * @return a LogMessage instance.
     * @param lmp
     *            LogMessageParameters holder..
     */

    public LogMessage createLogMessage(LogMessageParameters lmp) {
        return new LogMessage(this, m_Root, lmp);
    }

    /**
     * This is a conveinance method to return an ProgramEntry attached to this
     * controller.
     * 
     * @param name
     *            Program name
     * @return a ProgramEntry instance.
     */
    public ProgramEntry createProgramEntry(Object name) {
        // toString() is called on name, so a null name throws NullPointerException.
        return new ProgramEntry(this, m_Root, new EDPstr(name.toString()));
    }

    /**
     * This is a conveinance method to return an ProgramEntry attached to this
     * controller.
     * 
     * @param name
     *            Program name
     * @return a ProgramEntry instance.
     */

    public ProgramEntry createProgramEntry(String name) {
        return new ProgramEntry(this, m_Root, new EDPstr(name));
    }

    /**
     * This is a conveinance method to return an ProgramEntry attached to this
     * controller.
     * 
     * @param name
     *            Program name
     * @return a ProgramEntry instance.
     */

    public ProgramEntry createProgramEntry(final EDPstr name) {
        return new ProgramEntry(this, m_Root, name);
    }

    /**
     * This is a conveinance method to return an ProgramEntry attached to this
     * controller.
     * 
     * @param pid
     * @return a ProgramEntry instance.
     */

    public ProgramEntry createProgramEntry(final EDPint pid) {
        return new ProgramEntry(this, m_Root, pid);
    }

    /**
     * This object is typically used for accessing System Variables, Program
     * Variables, or Dynamic PDVs.
     * 
     * @param system_variable_name
     *            String representation of the System Variable Name
     * @return
     */

    @Override
    public VariableEntry createVariableEntry(String system_variable_name) {
        return new VariableEntry(this, this,
                new EDPstr(system_variable_name));
    }

    /**
     * This object is typically used for accessing System Variables, Program
     * Variables, or Dynamic PDVs.
     * 
     * @param system_variable_name
     *            String representation of the System Variable Name
     * @return
     */
    @Override
    public VariableEntry createVariableEntry(final EDPstr system_variable_name) {
        return new VariableEntry(this, this,
                system_variable_name);
    }

    /**
     * This object is typically used for accessing System Variables, Program
     * Variables, or Dynamic PDVs.
     * 
     * @param system_variable_name
     *            String representation of the System Variable Name
     * @return
     */
    @Override
    public VariableEntry createVariableEntry(final Object system_variable_name) {
        return new VariableEntry(this, this,
                new EDPstr(system_variable_name.toString()));
    }

    /**
     * Special Variable Entry used for retriving symbolic referenced variables.
     * 
     * @param symbolic_reference
     * @return
     */
    public VariableEntry createSymRefEntry(String symbolic_reference) {
        return new SymRefEntry(this, this,
                new EDPstr(symbolic_reference.toString()));
    }

    /**
     * Special Variable Entry used for retriving symbolic referenced variables.
     * 
     * @param system_variable_name
     * @return
     */
    public VariableEntry createSymRefEntry(final EDPstr system_variable_name) {
        return new SymRefEntry(this, this, system_variable_name);
    }

    /**
     * This is a convenience method to create an ArmEntry
     * 
     * @param arm_number
     *            The arm number desired
     * @return an Arm object.
     */

    public ArmEntry createArmEntry(final int arm_number) {
        return new ArmEntry(this, m_Root, arm_number);
    }

    
    /**
     * This is a convenience method to create an MCPEntry
     * 
     * @param mcp_number
     *            The MCP number desired
     * @return an MCPEntry object
     */

    public MCPEntry createMCPEntry(final int mcp_number) {
        return new MCPEntry(this, m_Root, mcp_number);
    }

    /**
     * This is a convenience method to create an LoopEntry
     * 
     * @param loop_number
     *            The Loop number desired
     * @return an LoopEntry object
     */

    public LoopEntry createLoopEntry(final int loop_number) {
        return new LoopEntry(this, m_Root, loop_number);
    }

    /**
     * This is a convenience method to create an WeaveTblEntry
     * 
     * @param weave_tbl_number
     *            The Weave Table number desired
     * @return an WeaveTblEntry object
     */

    public WeaveTblEntry createWeaveTblEntry(final int weave_tbl_number) {
        return new WeaveTblEntry(this, m_Root, weave_tbl_number);
    }

    /**
     * This is a convenience method to create an FlowTblEntry
     * 
     * @param flow_tbl_number
     *            The Flow Table number desired
     * @return an FlowTblEntry object
     */

    public FlowTblEntry createFlowTblEntry(final int flow_tbl_number) {
        return new FlowTblEntry(this, m_Root, flow_tbl_number);
    }

    /**
     * This is a convenience method to create an OnPosTblEntry
     * 
     * @param on_po_tbl_number
     *            The OnPos table number desired
     * @return an OnPosTblEntry object
     */

    public OnPosTblEntry createOnPosTblEntry(final int on_po_tbl_number) {
        return new OnPosTblEntry(this, m_Root, on_po_tbl_number);
    }

    /**
     * This is a convenience method to create an Command
     * 
     */

    public Command createCommand() {
        return new Command(this, m_Root);
    }

    /**
     * Creates an entry for the desired digital I/O port.
     * 
     * @param epde_dig_ports
     *            Is the port for digitl IO.
     * @return
     * @throws CEDPSoftException
     */

    public DigitalPortEntry createDigitalPortEntry(final int epde_dig_ports)
            throws CEDPSoftException {
        return new DigitalPortEntry(this, m_Root, epde_dig_ports);
    }

    /**
     * Creates an entry for the desired analogue I/O port.
     * 
     * @param epde_anlg_ports
     *            Is the port for analogue IO.
     * @return
     * @throws CEDPSoftException
     */

    public AnaloguePortEntry createAnaloguePortEntry(final int epde_anlg_ports)
            throws CEDPSoftException {
        return new AnaloguePortEntry(this, m_Root, epde_anlg_ports);
    }

    /**
     * @param file_name
     *            the pathname of the file that you wish to obtain a file entry
     *            for.
     * @return
     */

    public FileEntry createFileEntry(String file_name) {
        return new FileEntry(this, this, new EDPstr(
                file_name));
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_devlist_dopr
     *            placed in the upper 32 bits of the list argument
     * @param epde_devlist_dopr2
     *            placed in the lower 32 bits of the list argument
     * @return
     */

    public List createDeviceList(final String filter,
            final int epde_devlist_dopr, final int epde_devlist_dopr2) {
        // epde_devlist_dopr fills the high 32 bits, and epde_devlist_dopr2 the low 32 bits. The
        // mask stops a negative low half from sign-extending. For example, 1 and -1 give
        // 0x1_FFFFFFFF. Without the mask they would give 0xFFFFFFFF, with the high half
        // decremented to 0.
        return new List(this, m_Root, filter,
                ((long) epde_devlist_dopr << 32)
                        + (epde_devlist_dopr2 & 0x0ffffffffL), 321);
    }

    /**
     * 
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     *            filter applied to the list of users.
     * @return
     */
    public List createUserList(final String filter) {
        return new List(this, m_Root, filter, 0l, 330);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @return
     */
    public List createScreenList() {
        return new List(this, m_Root, "*", 0L, 331);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     *            filter applied to the list of programs
     * @return
     */

    public List createProgramList(final String filter) {
        return new List(this, m_Root, filter, 0l, 275);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     *            filter applied to the list of programs
     * @param epde_proglist
     *            epde_bitmap
     * @return
     */

    public List createProgramList(String filter, int epde_proglist) {
        return new List(this, m_Root, filter, epde_proglist,
                275);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     *            filter applied to the list of programs
     * @param epde_proglist
     *            epde_bitmap
     * @param epde_datainfo
     *            epde_bitmap
     * @return
     */

    public List createProgramList(String filter, int epde_proglist,
            int epde_datainfo) {
        return new List(this, m_Root, filter, epde_proglist,
                275, epde_datainfo);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @return
     */

    public List createFileList(final String filter) {
        return new List(this, m_Root, filter, 0l, 342);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_fileattr
     * @return
     */

    public List createFileList(String filter, int epde_fileattr) {
        return new List(this, m_Root, filter, epde_fileattr,
                342);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_fileattr
     * @param epde_proglist
     * @return
     */

    public List createFileList(String filter, int epde_fileattr,
            int epde_proglist) {
        // epde_proglist goes in the high 32 bits and epde_fileattr is added into the low bits. For
        // example, a fileattr of 2 and a proglist of 1 give 0x1_00000002.
        return new List(this, m_Root, filter, epde_fileattr + (((long) epde_proglist) << 32),
                342);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param directory
     *            The is the path specification to list files in.
     * @param filter
     * @param epde_fileattr
     * @param epde_proglist
     * @return
     */

    public List createFileList(String directory, String filter,
            int epde_fileattr, int epde_proglist) {
        // The directory and filter are joined with no separator, so directory must already end
        // with its path separator.
        return new List(this, m_Root, directory + filter,
                epde_fileattr + (((long) epde_proglist << 32)),
                342);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param directory
     *            The is the path specification to list files in.
     * @param filter
     * @param epde_fileattr
     * @return
     */

    public List createFileList(String directory, String filter,
            int epde_fileattr) {
        return new List(this, m_Root, directory + filter, epde_fileattr,
                342);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param directory
     *            The is the path specification to list files in.
     * @param filter
     * @return
     */
    public List createFileList(String directory, String filter) {
        return new List(this, m_Root, directory + filter, 0l,
                342);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_datatype_arg
     * @return
     */
    @Override
    public List createVariableList(String filter, int epde_datatype_arg) {
        return new List(this, m_Root, filter, epde_datatype_arg,
                292);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_datatype_arg
     * @return
     */
    public List createTypeList(String filter, int epde_datatype_arg) {
        return new List(this, m_Root, filter, (long) epde_datatype_arg,
                258);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_datatype_arg
     * @param epde_datainfo
     * @return
     */
    public List createTypeMetaDataList(String filter, int epde_datatype_arg,
            int epde_datainfo) {
        return new List(this, m_Root, filter, epde_datatype_arg,
                296, epde_datainfo);
    }

    /**
     * This is a conveinance method to return an List instance.
     * 
     * @param filter
     * @param epde_datatype_arg
     * @return
     */

    public List createTypeHashList(String filter, int epde_datatype_arg) {
        return new List(this, m_Root, filter, epde_datatype_arg,
                346);
    }

    /**
     * This is a conveinance method to return an TypeEntry instance created
     * from a type hash.
     * 
     * @param hash
     * @return
     */
    public TypeEntry createTypeEntry(final int hash) {
        return new TypeEntry(this, m_Root, hash);
    }

    /**
     * This is a conveinance method to return an TypeEntry instance created
     * with a name.
     * 
     * @param name
     * @return
     */

    public TypeEntry createTypeEntry(EDPstr name) {
        return new TypeEntry(this, m_Root, name);
    }

    /**
     * This is a conveinance method to return an TypeEntry instance created
     * with a name.
     * 
     * @param name
     * @return
     */

    public TypeEntry createTypeEntry(String name) {
        return new TypeEntry(this, m_Root, new EDPstr(name));
    }

    /**
     * This is a conveinance method to return an TypeEntry instance created
     * with a name.
     * 
     * @param name
     * @return
     */
    public TypeEntry createTypeEntry(Object name) {
        return new TypeEntry(this, m_Root, new EDPstr(name.toString()));
    }

    /**
     * This builtin function allows calling some builtins without the use of a
     * program entry reference.
     * 
     * @param epde_bi_code
     *            Inbuild value representing the function.
     * @return
     */

    public Builtin createBuiltin(final int epde_bi_code) {
        return new Builtin(this, m_Root, epde_bi_code);
    }
    /**
     * @param signal_num The signal number of the user event.
     * @param ep EventParameters object used to denote all network edp object parameters
     * @return
     */
    public Event createUserEvent(int signal_num, EventParameters ep) {
        return new Event(this, m_Root, 304, signal_num, ep);
    }
    
    public ActionSet createActionSet(Action raise, Action raise_long, Action lower) {
        return new ActionSet(this, m_Root, raise, raise_long, lower);
    }
    /**
     * This will create a Event specifically for controller events.
     * @param epde_sys_evnt 
     * @param ep EventParameters object used to denote all network edp object parameters
     * @return
     */
    public Event createSystemEvent(int epde_sys_evnt, EventParameters ep) {
        return new Event(this, m_Root, 305, epde_sys_evnt, ep);
    }
    /**
     * This will create a Event for controller errors. 
     * @param ep
     *            EventParameters object used to denote all network edp object
     *            parametwers.
     * @return
     */
    public Event createErrorEvent(EventParameters ep) {
        return new Event(this, m_Root, 309, 0, ep);
    }    
    /**
     * This will create a Event for a specific error number. 
     * @param error_number 
     * @param ep EventParameters object used to denote all network edp object parameters
     * @return
     */
    public Event createErrorNumberEvent(int error_number, EventParameters ep) {
        return new Event(this, m_Root, 307, error_number, ep);
    }
    /**
     * This will create a Event for a specific error class. 
     * @param error_class
     * @param ep
     * @return
     */
    public Event createErrorClassEvent(int error_class, EventParameters ep) {
        return new Event(this, m_Root, 308, error_class, ep);
    }    
    /**
     * This will create a Event specifically for controller events. 
     * @param ev_n_num
     * @param ep EventParameters object used to denote all network edp object parameters
     * @return
     */
    public Event createSystemNEvent(int ev_n_num, EventParameters ep) {
        return new Event(this, m_Root, 306, ev_n_num, ep);
    }
    
    
    public SSTMAlarm createSSTMAlarm() {
        return new SSTMAlarm(this, m_Root);
    }    
    
    /**
     * @param ap
     *            parameters for the object.
     * @return
     */
    public Alarm createAlarm(AlarmParameters ap) {
        return new Alarm(this, m_Root, ap); 
    }
    public Alarm createAlarm() {
        // The alarm is created with null parameters.
        return new Alarm(this, m_Root, null); 
    }
    
    /**
     * @param pathname
     *            path of the file
     * @param access
     *            access mode
     * @param delimiters
     * @param textmode
     * @return
     */
    public Lun createLun(String pathname, String access, int delimiters,
            boolean textmode) {
        return new Lun(this, m_Root, new EDPstr(pathname), new EDPstr(
                access), new EDPint(delimiters), new EDPboo(textmode));
    }

    /**
     * @param pathname path of the file
     * @param access access mode
     * @param delimiters
     * @param textmode
     * @return
     */
    public Lun createLun(final EDPstr pathname, final EDPstr access,
            final EDPint delimiters, final EDPboo textmode) {
        return new Lun(this, m_Root, pathname, access, delimiters,
                textmode);
    }

    /**
     * This function creates a pipe on the controller
     * 
     * @param pipename
     *            the name of the pipe
     * @param bufsize
     *            the length of the buffer
     * @param senders
     *            Number of expected senders
     * @param receivers
     *            Number of expected receivers
     * @param mp
     * @return
     */
    public EDPValue pipeCreate(final String pipename, final int bufsize, final int senders,
            final int receivers, final MessageParameters mp) {
        final EDPstr _pipename = new EDPstr(pipename);
        final EDPint _bufsize = new EDPint(bufsize);
        final EDPint _senders = new EDPint(senders);
        final EDPint _receivers = new EDPint(receivers);        
        return pipeCreate(_pipename, _bufsize, _senders, _receivers, mp);
    }

    /**
     * This function creates a pipe on the controller
     * 
     * @param pipename
     * @param bufsize
     * @param senders
     * @param receivers
     * @param mp
     * @return
     */
    public EDPValue pipeCreate(final EDPstr pipename, final EDPint bufsize, final EDPint senders,
            final EDPint receivers, final MessageParameters mp) {
        // Each value is written after a 513 marker, in reverse of the parameter order: receivers
        // first, pipename last. The command codes follow, and 531 ends the message. m_Root is this
        // Controller, so this is the same check as transmit().
        final MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        receivers.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(513);
        senders.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(513);
        bufsize.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(513);
        pipename.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(635);
        mo.m_TxStream.edp_encode_int(531);
        return m_Root.transmit(mo);
    }


    /**
     * Deletes a pipe on the controller
     * 
     * @param pipename
     * @param mp
     * @return
     */
    
    public EDPValue pipeDelete(final EDPstr pipename, final MessageParameters mp) {
        final MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        pipename.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(636);
        mo.m_TxStream.edp_encode_int(531);
        return m_Root.transmit(mo);
    }

    /**
     * 
     * @param esp
     *            A class to denote all the network edpobject parameters for the requested function.
     * @return
     */
    public EditServer createEditServer(EditServerParameters esp) {
        return new EditServer(this, m_Root, esp);
    }

    public EDPValue setStartupLogin(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(616);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    public EDPValue time(MessageParameters mp) throws CEDPSoftException {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPint.EDPintFactory());
        mo.m_TxStream.edp_encode_int(536);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue getCWD(EDPValue val,MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
        mo.m_TxStream.edp_encode_int(576);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    public EDPValue setCWD(EDPstr new_val,MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        new_val.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(577);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    /**
     * An int argument is written as 513, then 1, then the value. Other methods below use the same
     * pattern.
     */
    public EDPValue debug(int flag,MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(flag);
        mo.m_TxStream.edp_encode_int(558);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    public EDPValue login(String username, String password, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        // The password is encoded before the username, in reverse of the parameter order. Both are
        // tagged as strings (4).
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(4);
        mo.m_TxStream.edp_encode_string(new EDPstr(password));
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(4);
        mo.m_TxStream.edp_encode_string(new EDPstr(username));
        mo.m_TxStream.edp_encode_int(540);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    public EDPValue logout(MessageParameters mp) throws CEDPSoftException {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(541);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    public EDPValue getCurrentStep(EDPValue mode,MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, mode);
        mo.m_TxStream.edp_encode_int(608);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    public EDPValue getPDV(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPint.EDPintFactory());
        mo.m_TxStream.edp_encode_int(655);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    public EDPValue getLicenseOptions(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPint.EDPintFactory());
        mo.m_TxStream.edp_encode_int(626);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    public EDPValue getFirmwareVersion(int epde_firmware,MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPstr.EDPstrFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(epde_firmware);
        mo.m_TxStream.edp_encode_int(632);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    public EDPValue setCurrentStep(int epde_step_mod,MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(epde_step_mod);
        mo.m_TxStream.edp_encode_int(606);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    public EDPValue clearCurrentStep(MessageParameters mp){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(609);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    /**
     * Restart the controller.
     * @param mp MessageParameters
     * @param force restart mode sent to the controller
     * @return
     */
    public EDPValue restart(MessageParameters mp, int force){
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(force);
        mo.m_TxStream.edp_encode_int(615);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    public EDPValue login(EDPint uid, String password, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(4);
        mo.m_TxStream.edp_encode_string(new EDPstr(password));
        // Here the user id is encoded as an EDPint in place of a user name string.
        mo.m_TxStream.edp_encode_int(513);
        uid.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(540);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    /**
     * @param val is a loose type for a specific
     *            EDPInt or EDPstr
     * @param mp
     * @return
     */
    
    public EDPValue getUser(EDPValue val, MessageParameters mp) { 
    
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
        mo.m_TxStream.edp_encode_int(630);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    public EDPValue raiseSystemEvent(int ev_code, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(ev_code);
        mo.m_TxStream.edp_encode_int(658);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    public EDPValue tpKeySim(int epde_tpkeysim, boolean pressed, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(epde_tpkeysim);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        // Pressed is sent as 1 and released as -1, not 0.
        mo.m_TxStream.edp_encode_int(pressed ? 1
                : -1);
        mo.m_TxStream.edp_encode_int(817);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);

    }

    /**
     * This function will set the override to the value specified.
     * The jog value is only sent to servers of version 14 or later.
     * 
     * @param new_value
     * @param jog_vfine
     * @param mp
     * @return
     */
    public EDPValue setGenOvr(int new_value, int jog_vfine, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(new_value);
        // Older servers get only the override value, and jog_vfine is dropped. The test uses
        // m_ServerVersion, so the jog value is sent only after exchangeCEDPVersion has reported 14
        // or later.
        if (m_ServerVersion >= 14) {
            mo.m_TxStream.edp_encode_int(513);
            mo.m_TxStream.edp_encode_int(1);
            mo.m_TxStream.edp_encode_int(jog_vfine);
        }
        mo.m_TxStream.edp_encode_int(818);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    void sendPongPort() {
        int pong_port = m_Pong.getLocalPort();
        MessageParameters mp = new MessageParameters();
        // These settings make the message asynchronous, with no callback, support task or timeout.
        mp.m_AlwaysDecodeNew = false;
        mp.m_Asynchronous = true;
        mp.m_CallBack = null;
        mp.m_TimeoutTask = null;
        mp.m_SupportTask = null;
        mp.m_Timeout = -1L;
        mp.m_SynchronizedTimeout = -1;
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(pong_port);
        mo.m_TxStream.edp_encode_int(605);
        mo.m_TxStream.edp_encode_int(531);
        transmitInternal(mo);
    }

    
    public List createLatchedAlarmList(int epde_latchal) {
        return new List(this, m_Root, "*", epde_latchal, 322);
    }
    
    public List createAlarmHistoryList() {
        // The history lists use "*" for both filter strings.
        return new List(this, m_Root, "*", "*", 0L, 315);
    }
    
    public List createActionHistoryList() {
        return new List(this, m_Root, "*", "*", 0L, 334);
    }
    
    public List createAllHistoryList(long epde_log_source) {
        return new List(this, m_Root, "*", "*", epde_log_source, 357);
    }

    public List createNotificationList() {
        return new List(this,m_Root,"*",0L,360);
    }
    public List createNotificationList(long filterType,String filter) {
        return new List(this,m_Root,filter,filterType,360);

    }
    public List createActiveAlarmList() {
        return new List(this,m_Root,"*",0L,338);
    }
    public List createActiveAlarmList(int epde_epost_mask,int epde_epost_set) {
        // The mask goes in the high 32 bits and the set in the low 32 bits. The 0xffffffff mask
        // keeps a negative set from filling the high half with ones through the OR. For example,
        // mask 1 and set -1 give 0x1_FFFFFFFF.
        return new List(this,m_Root,"*",((long)epde_epost_mask)<<32| (epde_epost_set & 0xffffffffl),338);
    }    
    public List createSystemInfoList(int epde_sysinfo_mask) {
        return new List(this,m_Root,"*",epde_sysinfo_mask,355);
    }
    public List createTraceList() {
        return new List(this,m_Root,"*",0L,358);
    }


    /**
     * Creates a list for the value of the given system field.
     */
    public List createSystemFieldValue(String si_Sys_Fld, int si_value) {
        // The field name goes in as the filter and the value as the list argument.
        return new List(this,m_Root,si_Sys_Fld,si_value,356);
    }
 
    public VariableEntry createModVariableEntry(EDPmodvar modvar) {
        // This builds a program entry from the modvar's program name, then a variable entry inside
        // it.
        return this.createProgramEntry(modvar.m_ProgramName).createVariableEntry(modvar.m_VariableName);
    }

    /**
     * Creates a LatchedAlarm for the given alarm number.
     * @return
     */
    public LatchedAlarm createLatchedAlarm(final int alarm_number) {
        return new LatchedAlarm(this, m_Root, alarm_number);
    }
    public LatchedAlarm createLatchedAlarm(final EDPalarm alarm) {
        // Only the alarm's error number is used.
        return new LatchedAlarm(this, m_Root, alarm.m_sm_error_number);
    }

    /**
     * This will create a Action for the controller.
     * @return
     */
    public Action createAction() {
        return new Action(this, m_Root);
    }

    /**
     * this is a request to obtain the restrictions currently placed on latched alarms.
     * @param mp
     * @return
     */
    public EDPValue obtainLatchedAlarmRestrictions(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPint.EDPintFactory());
        mo.m_TxStream.edp_encode_int(622);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    public EDPValue obtainAccessRights(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPint64.EDPint64Factory());
        mo.m_TxStream.edp_encode_int(574);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    public EDPValue obtainAccessApplicationRights(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPint.EDPintFactory());
        mo.m_TxStream.edp_encode_int(631);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    private synchronized void controllerParameters(
            ControllerParameters controller_params) throws CEDPSoftException {
        try {
            // A missing parameter object, a missing address, and an unresolvable host all give the
            // same error, 32975415.
            if ((controller_params == null)||(controller_params.m_RobotIPAddr == null))
                throw new CEDPSoftException(32975415);
            // The address is resolved here, once. connect() uses the stored InetAddress.
            m_IPAddress = InetAddress.getByName(controller_params.m_RobotIPAddr);
        } catch(UnknownHostException uhe) {
            throw new CEDPSoftException(32975415);
        }
        m_TimeoutLinger = controller_params.m_TimeoutLinger;
        m_AutoReconnect = controller_params.m_AutoReconnect;
        m_ConnectionTries = controller_params.m_ConnectTries;
        m_ReconnectListener = controller_params.m_ReconnectLististener;
        m_ErrorListener = controller_params.m_ErrorListener;
        m_FatalErrorListener = controller_params.m_FatalErrorListener;
        m_QueueTimeout = controller_params.m_QueueTimeOut;
        m_TxQueueSize = controller_params.m_TxQueueSize;
        m_TxPriority = controller_params.m_TxPriority;
        m_RxTQueueSize = controller_params.m_RxTQueueSize;
        m_RxQueueSize = controller_params.m_RxQueueSize;
        m_RxPriority = controller_params.m_RxPriority;
        m_SxQueueSize = controller_params.m_SxQueueSize;
        m_SxPriority = controller_params.m_SxPriority;
        m_IgnoreUnsolicitedMessages = controller_params.m_IgnoreUnsolicitedMessages;
        m_ServerTimeout = controller_params.m_ServerTimeout;
        m_ConnectRetrySleepTime = controller_params.m_ConnectRetrySleepTime;
        m_ReconnectionWait = controller_params.m_ReconnectionWait;
        m_SocketOpenTimeout = controller_params.m_SocketOpenTimeout;
        m_Name = new EDPstr(controller_params.m_Name + "->"
                + controller_params.m_RobotIPAddr);
        m_ShowStats = controller_params.m_ShowQueueStats;
        m_TransmitStats = controller_params.m_TransmitQueueStats;
        m_TransmitPort = controller_params.m_TransmitPort;
        m_PingPongWatchdog = controller_params.m_PingPongWatchdog;
        m_soTimeout= controller_params.m_soTimeout;
    }

    public EDPValue setTXEnabled(boolean state, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        // True is sent as 1 and false as 0.
        mo.m_TxStream.edp_encode_int(state ? 1
                : 0);
        mo.m_TxStream.edp_encode_int(603);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    public EDPValue setSessionName(EDPstr name,MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513);
        name.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(649);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    public EDPValue getCSWInfo(EDPValue value,EDPstr name,MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, value);
        mo.m_TxStream.edp_encode_int(513);
        name.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(650);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    /**
     * verify that the Controller is CSWC aware, and verify that it has
     * compatible component versions.
     */
    public EDPValue checkCSWInfo(EDPValue value,EDPstr name,MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, value);
        mo.m_TxStream.edp_encode_int(513);
        name.edp_encode(mo.m_TxStream);
        mo.m_TxStream.edp_encode_int(651);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    /**
     * Allow client and server to settle on a common version of CEDP
     * @param value
     * @param mp
     * @return
     */
    public EDPValue exchangeCEDPVersion(EDPValue value, MessageParameters mp) throws CEDPSoftException{
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, value);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(20);
        mo.m_TxStream.edp_encode_int(659);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        EDPValue result= transmit(mo);
        // An int reply is the server's version. A status carrying 32975404 sets version 0, and any
        // other status sets -1. Any other reply type leaves m_ServerVersion as it was.
        switch (result.m_Type){
        case 1:{
            m_ServerVersion = ((EDPint)result).value;
            break;
        }
        case 272:{
            if (((EDPstatus)result).getErrorCode()==32975404){
                m_ServerVersion = 0;
                break;
            }else{
                m_ServerVersion = -1;
                break;
            }
        }
        default:{
            break;
        }
        } 
        // EDPStream keeps this statically, so the last exchange by any Controller sets the value
        // for every Controller in the process.
        EDPStream.setCEDPServerVersion(m_ServerVersion); //sets the local (transmit) server version.
        return result;
    }
 
    
    /**
     * @param mp
     * @return
     */
    public EDPValue loginMax(MessageParameters mp) throws CEDPSoftException {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(573);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    /**
     * @param mp
     * @return
     */
    public EDPValue loginTP(MessageParameters mp) throws CEDPSoftException {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(607);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }

    /**
     * Version number.
     * 
     * @param val
     * @param mp
     * @return
     * @throws CEDPSoftException 
     */
    public EDPValue version(EDPValue val, MessageParameters mp) throws CEDPSoftException {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
        mo.m_TxStream.edp_encode_int(512);
        return transmit(mo);
    }

 
    
    /**
     * Opens the connection to the controller and starts the communication
     * threads. Retries up to the configured number of connection tries unless
     * the connection is cancelled.
     * 
     * @throws CEDPSoftException
     * @see Controller#disconnect()
     */
    public synchronized void connect() throws CEDPSoftException {
        if (m_Connected==true)
            return;
        if (m_IPAddress == null)
            throw new CEDPSoftException(32975857);
        CEDPSoftException e = null;
      // With m_ConnectionTries at 0 or below (the field starts at -1), no attempt is made and
      // 32975366 is thrown. The cancel flag is checked before each try, not during one.
      for ( int i = 0;(i < m_ConnectionTries) && (!m_cancelConnection) ; i++)
        {
            long time = System.currentTimeMillis();
            e = null; //throw away old exceptions
            try {
                //create a socket connection here with a fixed connect time
                CEDPSocketOpener sock = new CEDPSocketOpener(m_IPAddress,CEDP_PORT);
                // Each attempt opens a fresh socket to CEDP_PORT, bounded by m_SocketOpenTimeout.
                // An IOException anywhere up to the probe read below is caught further down, and
                // the loop moves on to the next try.
                m_Socket = sock.connect(m_SocketOpenTimeout,(PlatformInformation.isTP()? 4:20)); 
                //disable Naggle's algorithm  
                m_Socket.setTcpNoDelay(true);
                //probe the new socket with a short read timeout
                try {
                    byte[] temp = new byte[1];                        
                    this.m_Socket.setSoTimeout(500);
                    //read should be -1 or 0.      
                    if (m_Socket.getInputStream().read(temp,0,0)!= 0){
                       throw new IOException();
                    }
                } catch(InterruptedIOException iioe) {
                        //do nothing
                }
                // The 500 ms probe timeout must be replaced before any thread reads from the
                // socket. With the default m_soTimeout of 0, reads never time out.
                m_Socket.setSoTimeout(this.m_soTimeout);
                try {
                    // A new hash is taken for every attempt and handed to every thread and to the
                    // MessageManager of this connection. It is the value fatalExceptionOccurred
                    // compares against, and disconnect resets it to -1.
                    this.m_ConnectionHash = (int)System.currentTimeMillis();
                    this.m_MessageManager = new MessageManager(this,this.m_TxQueueSize,this.m_RxQueueSize,this.m_RxTQueueSize,this.m_SxQueueSize,this.m_QueueTimeout,this.m_ConnectionHash);
                    this.m_Rx = new MessageReceiver();
                    this.m_Rx.init(this.m_MessageManager,
                            m_Socket.getInputStream(), this, this,
                            this.m_RxPriority, this.m_IgnoreUnsolicitedMessages,
                            this.m_ConnectionHash);
                    this.m_Tx = new MessageTransmitter(this.m_MessageManager,m_Socket.getOutputStream(),this,this,this,this.m_TxPriority,this.m_ConnectionHash);
                    this.m_Sx = new MessageSupportTask(this.m_MessageManager,this,this,this.m_SxPriority,this.m_ConnectionHash);
                    this.m_Timer = new MessageTimer(this.m_MessageManager,this.m_ErrorListener,Controller.m_TimerPriority,this.m_TimeoutLinger,this.m_ConnectionHash);
                    if (m_ShowStats==true){
                        // The stats thread is a daemon thread, so it does not keep the JVM alive.
                        Thread t = new Thread(new ControllerStats(this,1000,100,100));                       
                        t.setDaemon(true);
                        t.start();                                      
                    }
                    if (m_TransmitStats ==true){
                        this.m_Stats = new MessageStats(this,750,this.m_TransmitPort);
                    }
                    if (m_PingPongWatchdog==true){
                        this.m_WatchDog = new CEDPWatchDog();
                        this.m_WatchDog.init(this,this.m_IPAddress,this.m_ServerTimeout,this.m_ConnectionHash);
                    
                    // This goes through transmitInternal because m_Connected is still false at
                    // this point, and transmit would only return status 32975846. The message is
                    // asynchronous, so connect, which holds the monitor, does not wait for a
                    // reply.
                    this.sendPongPort();
                    }
                    // m_Connected is set only after every thread exists. Until then, transmit()
                    // refuses requests and the queue getters return -1.
                    this.m_Connected = true;
                    return;
                }            
                catch (Exception thread_create_exception) {
                    // If any thread fails to start, everything built so far is torn down and the
                    // loop retries. e stays null in that case, so if every try fails this way, the
                    // generic 32975366 exception is thrown rather than 32975785.
                    this.shutdownThreads(new EDPstatus());
                }
            }
            catch (IOException ex) {
                e = new CEDPSoftException(32975785);                 
            }
            // The sleep is the full m_ConnectRetrySleepTime, not the remainder. For example, an
            // attempt that failed after 300 ms with a wait of 1000 ms takes 1300 ms in all. It
            // also sleeps after the last try.
            if ( (System.currentTimeMillis() - time) < m_ConnectRetrySleepTime)
            {
                sleep(m_ConnectRetrySleepTime);
            }
        }
      // A cancelled connect returns without an exception and clears the flag, so the next
      // connect() tries again. The flag is cleared only on this path, so a cancel that arrives
      // after a successful connect stays set.
      if (m_cancelConnection) {
          if (m_Socket !=null) {
              shutdownThreads(new EDPstatus());
          }
          m_cancelConnection = false;
          return;
      } else {
          if(e != null) {
              throw e;
          }
          throw new CEDPSoftException(32975366);
      }
    }
    /**
     * This method reconnects the connection if the connection to the controller has been lost.
     */
    public synchronized void reconnect() throws CEDPSoftException {
        try {
            // Waits m_ReconnectionWait before the full connect retry loop. That loop adds its own
            // retry sleeps on top.
            sleep(m_ReconnectionWait);
            connect();
        } catch (CEDPSoftException ce) {
            // One failed reconnect turns auto-reconnect off. A later fatal error then only
            // disconnects, and does not start another reconnect cycle.
            m_AutoReconnect = false;
            throw ce;
        }
    }
    
    /**
     * Sends the message object to the controller. If the message is
     * synchronous, waits for and returns the response.
     * 
     * @param mo
     * @return
     */
    public EDPValue transmit(MessageObject mo) {
        // When not connected, the message is never queued, and its callbacks are not run.
        if (m_Connected) {
            return transmitInternal(mo);
        }
        return new EDPstatus(32975846);
    }
    private EDPValue transmitInternal(MessageObject mo) {
        // This records the caller's stack at submission time, for use when the message is reported
        // later.
        mo.m_TransmitExceptionTrace = new Exception();
        {
            try {
                mo.m_MessageId = -1;
                mo.m_Timer = m_Timer;
                m_MessageManager.addTx(mo);
            }
            catch (CEDPSoftException e) {                
                mo.m_Value = e.getStatus();
                mo.runCallBackError();
                mo.runSupportTaskError();
                return mo.m_Value;
            }
        }
        // A synchronous call blocks until the reply arrives and then releases the message object.
        // An asynchronous call returns a void value at once and gives no reply here.
        if (mo.m_Asychronous==false){
            EDPValue return_value = mo.waitRx();
            mo.destory();
            return return_value;
        }
        else return EDPvoid.EDPvoidFactory();
    }
    
    /**
     * Disconnect from the controller.
     * 
     * @throws CEDPSoftException
     * @see Controller#connect()
     */
    public synchronized void disconnect() throws CEDPSoftException {
        shutdownThreads(new EDPstatus(32975418));
        m_Connected = false;
        m_ConnectionHash = -1;
    }
    private void runErrorListener(CEDPSoftException e) {
        // Without a listener, soft errors are only recorded in lastException.
        if (m_ErrorListener != null) {
            m_ErrorListener.exceptionOccurred(e);
        }
    }
    private void runFatalErrorListener(CEDPFatalException e) {
        if (m_FatalErrorListener != null) {
            m_FatalErrorListener.fatalExceptionOccurred(e);
        }
    }
    
    CEDPException lastException;
    
    public CEDPException getLastException() {
        return lastException;
    }
    
    @Override
    public void exceptionOccurred(CEDPSoftException e) {
        // lastException is overwritten by every soft and fatal report.
        lastException = e;
        runErrorListener(e);
    }
    
    /**
     * This method should only be called if an non-recoverable fatal exception
     * has been hit.
     */
    @Override
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("IS2_INCONSISTENT_SYNC")
    public void fatalExceptionOccurred(CEDPFatalException e) {
        lastException = e;
        
        synchronized (m_FatalExceptionMutex) {
            // Only a thread whose hashCode equals m_ConnectionHash goes on. The hash is set to -1
            // before disconnecting, so any later fatal report for the same connection returns here
            // instead of repeating disconnect and reconnect.
            if (Thread.currentThread().hashCode() != this.m_ConnectionHash) {
                return;
            }
            this.m_ConnectionHash = -1;
            // The reconnect runs on the thread that reported the fatal error, while it holds
            // m_FatalExceptionMutex. It is renamed and set to priority 5 (Thread.NORM_PRIORITY)
            // for that work.
            Thread.currentThread().setName(
                    "Recon[" + Thread.currentThread().getName() + "]");
            Thread.currentThread().setPriority(5);
            // Failures while shutting down are ignored, so the fatal listener and reconnect always
            // run.
            try {
                disconnect();
            } catch (Exception e2) {
            }
            runFatalErrorListener(e);
            if (m_AutoReconnect) {
                try {
                    reconnect();
                    // The reconnect listener runs only if reconnect() really connected. A
                    // cancelled connect returns normally with m_Connected still false.
                    if (m_Connected) {
                        runReconnectListener();
                    }
                } catch (CEDPSoftException cfe) {
                    // The error listener gets the reconnect failure with m_OriginalException set
                    // to a RECONNECT_FAILURE status (32975366).
                    cfe.m_OriginalException = new CEDPSoftException(
                            new EDPstatus(32975366, "RECONNECT_FAILURE"));
                    runErrorListener(cfe);
                }

            }
        }

    }
    
    private void shutdownThreads(EDPstatus stat) throws CEDPSoftException {
        try {
            // The socket is closed first. Threads blocked on its streams then fail out, and
            // shutdown() and interrupt() can stop them.
            m_Socket.close();
        } catch (Exception e) {
            log.warning("[shutdownThreads] Exception: "+e.getMessage());
        }
        // All shutdown() calls share one try. If one throws, the later ones are skipped, but every
        // thread is still interrupted below.
        try {
            if (m_Tx != null)
                m_Tx.shutdown();
            if (m_Rx != null)
                m_Rx.shutdown();
            if (m_Sx != null)
                m_Sx.shutdown();
            if (m_Timer != null)
                m_Timer.shutdown();
            if (m_WatchDog != null)
                m_WatchDog.shutdown();
            if (m_Stats != null)
                m_Stats.shutdown();
        } catch (Exception ex) {
            log.warning("[shutdownThreads] Exception: "+ex.getMessage());
        }
        if (m_Tx != null)
            m_Tx.interrupt();
        if (m_Rx != null)
            m_Rx.interrupt();
        if (m_Sx != null)
            m_Sx.interrupt();
        if (m_Timer != null)
            m_Timer.interrupt();
        if (m_WatchDog != null)
            m_WatchDog.interrupt();
        if (m_Stats != null)
            m_Stats.interrupt();
        
        // Pending messages are completed with the given status: 32975418 from disconnect(), or an
        // empty status from a failed or cancelled connect.
        if (m_MessageManager != null)
            m_MessageManager.cleanUpAll(stat);
    }

    private void runReconnectListener() {
        if (m_ReconnectListener != null) {
            try {
                // Exceptions from the listener are swallowed so they cannot break the reconnect
                // path.
                m_ReconnectListener.reconnectionOccurred();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a unsolicited message number which will not match any
     * solcitited message numbers.
     */
    @Override
    public int unsolicitedMessageNumberFactory() {
        // Each counter has its own lock, so solicited and unsolicited numbering never block each
        // other.
        synchronized (m_UnsolicititedMessageNumberLock) {
            m_UnsolicititedMessageNumberCounter++;
            //Wrap around so that the offset number stays within int range
            if (m_UnsolicititedMessageNumberCounter >= 2147467261) {
                m_UnsolicititedMessageNumberCounter = 1;
            }
            return m_UnsolicititedMessageNumberCounter + 16385;
        }
    }

    @Override
    public int messageNumberFactory() {
        synchronized (m_MessageNumberLock) {
            m_MessageNumberCounter++;

            //Wrap around the message number at a specific value
            if (m_MessageNumberCounter > 0x4001) {
                m_MessageNumberCounter = 1;
            }
            return m_MessageNumberCounter;
        }
    }
    /**
     * Get the version of the client library.
     * 
     * @return
     */
    public float getClientVersion() {
        // This is a fixed library version, separate from the server version negotiated in
        // exchangeCEDPVersion.
        return 3.11F;
    }
    
    /**
     * Use this function to determine if there is a connection.
     * @return
     */
    public synchronized boolean getConnectionStatus() {
        return m_Connected;
    }
    
    public synchronized void setAutoReconnect(final boolean state) {
        m_AutoReconnect = state;
    }
    
    public synchronized boolean getAutoReconnect() {
        return m_AutoReconnect;
    }

    /**
     * Set the number of time to loop attempting a connection. This can be used
     * in combination with the connection wait.
     */
    public synchronized void setConnectionTries(final int t) {
        m_ConnectionTries = t;
    }
    
    public synchronized int getConnectionTries() {
        return m_ConnectionTries;
    }
    
    public synchronized void setReconnectionListener(final CEDPReconnectListener list) {
        m_ReconnectListener = list;
    }
    
    public synchronized CEDPReconnectListener getReconnectionListener() {
        return m_ReconnectListener;
    }
    
    public synchronized int getReconnectionWait(){
        return m_ReconnectionWait;
    }
    
    public synchronized int getSocketOpenTimeout(){
        return m_SocketOpenTimeout;
    }
    
    public synchronized void setSocketOpenTimeout(int i){
        m_SocketOpenTimeout = i;
    }
    
    public synchronized void setReconnectionWait(final int time ){
        m_ReconnectionWait = time;
    }

    /**
     * Get the amount of time to wait between connection attempts.
     */
    public synchronized int getConnectionWait() {
        return m_ConnectRetrySleepTime;
    }


    /**
     * Set the amount of time to wait between each connection attempt.
     * 
     * @param time
     * @see Controller#setConnectionTries(int)
     */
    public synchronized void setConnectionWait(final int time) {
        m_ConnectRetrySleepTime = time;
    }
    
    public synchronized void setSxPriority(final int i) {
        // The new priority goes to a running thread at once and is kept for threads created by the
        // next connect().
        if (m_Sx != null) {
            m_Sx.setPriority(i);
        }
        m_SxPriority = i;
    }
    
    public synchronized void setIgnoreUnsolicitedMessages(final boolean b) {
        m_IgnoreUnsolicitedMessages = b;
    }
    
    public synchronized boolean getIgnoreUnsolicitedMessages() {
        return m_IgnoreUnsolicitedMessages;
    }
    
    public synchronized void setRxPriority(final int i) {
        if (m_Rx != null) {
            m_Rx.setPriority(i);
        }
        m_RxPriority = i;
    }
    
    public synchronized void setTxPriority(final int i) {
        if (m_Tx != null) {
            m_Tx.setPriority(i);
        }
        m_TxPriority = i;
    }
    
    public synchronized String getIPAddress() {
        if (m_IPAddress != null) {
            return m_IPAddress.getHostName();
        }
        return "0.0.0.0";
    }
    
    public synchronized void setIPAddress(final String cedp_server) throws UnknownHostException {
        m_IPAddress = InetAddress.getByName(cedp_server);
        // The name is replaced by the host name alone, losing the configured prefix. The new
        // address takes effect at the next connect().
        m_Name = new EDPstr(m_IPAddress.getHostName());
    }
    
    public synchronized int getSxPriority() {
        // While the thread exists, its live priority is returned rather than the stored value.
        if (m_Sx != null)
            return m_Sx.getPriority();
        return m_SxPriority;
    }
    
    public synchronized int getConnectRetrySleepTime() {
        return m_ConnectRetrySleepTime;
    }
    
    public synchronized void setConnectRetrySleepTime(final int time) {
        m_ConnectRetrySleepTime = time;
    }
    
    public synchronized int getRxPriority() {
        if (m_Rx != null) {
            return m_Rx.getPriority();
        }
        return m_RxPriority;
    }
    
    public synchronized int getTxPriority() {
        if (m_Tx != null)
            return m_Tx.getPriority();
        return m_TxPriority;
    }

    public synchronized int getRxQueueCapacity() {
        // Every queue getter returns -1 when not connected.
        if (m_Connected == true)
            return m_MessageManager.getRxQueueCapacity();
        return -1;
    }
    
    public synchronized int getTxQueueCapacity() {
        if ((m_Connected == true)&&(this.m_MessageManager != null))
            return m_MessageManager.getTxQueueCapacity();
        return -1;
    }
    
    public synchronized int getSxQueueCapacity() {
        if ((m_Connected == true)&&(this.m_MessageManager != null))
            return m_MessageManager.getSxQueueCapacity();
        return -1;
    }

    public synchronized int getRxTQueueCapacity() {
        if ((m_Connected == true)&&(this.m_MessageManager != null))
            return m_MessageManager.getRxTQueueCapacity();
        return -1;
    }
    public synchronized int getRxQueueSize() {
        if ((m_Connected == true)&&(this.m_MessageManager != null))
            return m_MessageManager.getRxQueueSize();
        return -1;
    }
    
    public synchronized int getTxQueueSize() {
        if ((m_Connected == true)&&(this.m_MessageManager != null))
            return m_MessageManager.getTxQueueSize();
        return -1;
    }
    
    public synchronized int getRxTQueueSize() {
        if ((m_Connected == true)&&(this.m_MessageManager != null)) {
            return m_MessageManager.getRxTQueueSize();
        }
        return -1;
    }
    
    public synchronized int getSxQueueSize() {
        if ((m_Connected == true)&&(this.m_MessageManager != null)) {
            return m_MessageManager.getSxQueueSize();
        }
        return -1;
    }

    public synchronized int getReceivedMessageID() {
        if ((m_Connected == true)&&(m_Rx !=null)) {
            return m_Rx.getReceivedMessageID();
        }
        return -1;
    }
    
    public synchronized int getTransmittedMessageID() {
        if ((m_Connected == true)&&(m_Tx !=null)) {
            return m_Tx.getWrittenMessageID();
        }
        return -1;
    }
    
    public void setQueueTimeout(final int timeout) {
        m_QueueTimeout = timeout;
    }
    
    public synchronized int getQueueTimeout() {
        return m_QueueTimeout;
    }
    
    public void setFatalErrorListener(final CEDPFatalErrorListener fel) {
        m_FatalErrorListener = fel;
    }
    
    public void setErrorListener(final CEDPErrorListener el) {
        m_ErrorListener = el;
    }
    
    public synchronized  CEDPErrorListener getErrorListener() {
        return m_ErrorListener;
    }
    
    /**
     * Get the error text associated with a Controller specific error.
     */
    
    public EDPValue getErrorText(EDPint error_code, MessageParameters mp) {
        // Delegates to the int overload with the wrapped value.
        return getErrorText(error_code.value,mp);
    }
    
    /**
     * Get the error text associated with a Controller specific error.
     */
    
    public EDPValue getErrorText(int error_code, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this,
                EDPstr.EDPstrFactory());
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(error_code);
        mo.m_TxStream.edp_encode_int(652);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    /**
     * Cause and remedy of an error message. Requires server version 16 or later.
     * @param error_code
     * @param mp
     * @return
     */
    public EDPValue getCauseRemedy(int error_code, MessageParameters mp) {
        // The call needs a server version of 16 or later, as set by exchangeCEDPVersion. Otherwise
        // no message is built and 32975367 is returned.
        if (m_ServerVersion >=16) {
            MessageObject mo = MessageObject.MessageObjectFactory(mp, this,null);                                    
            mo.m_TxStream.edp_encode_int(513);
            mo.m_TxStream.edp_encode_int(1);
            mo.m_TxStream.edp_encode_int(error_code);
            mo.m_TxStream.edp_encode_int(662);
            mo.m_TxStream.edp_encode_int(538);
            mo.m_TxStream.edp_encode_int(531);
            return transmit(mo);
        }
        return new EDPstatus(32975367);
    }
    /**
     * Get the current timed out total.
     *
     * @return  */
    public synchronized int getTimedOutMessageTotal() {
        if (m_Timer !=null) {
            return m_Timer.getTimedOutMessageTotal();
        }
        return -1;
    }
    public synchronized int getTimedOutAndRemovedMessageTotal() {
        if (m_Timer !=null) {
            return m_Timer.getTimedOutAndRemovedMessageTotal();
        }
        return -1;
    }
    public synchronized long getBytesReceived() {
        if (m_Rx !=null) {
            return m_Rx.getBytesReceived();
        }
        return -1;        
    }
    
    public synchronized long getReceivedTimedOutMessageTotal() {
        if (m_Rx !=null) {
            return m_Rx.getReceivedTimedOutMessageTotal();
        }
        return -1;
    }
    
    public synchronized long getIgnoredUnsolMessagesTotal() {
        if (m_Rx !=null) {
            return m_Rx.getIgnoredUnsolMessageTotal();
        }
        return -1;        
    }
    
    public synchronized long getSoftExceptionUnsolMessageTotal() {
        if (m_Rx !=null) {
            return m_Rx.getSoftExceptionUnsolMessageTotal();
        }
        return -1;        
    }
    
    public synchronized long getBytesTransmitted()  {
        if (m_Tx !=null){
            return m_Tx.getBytesTransmitted();
        }
        return -1;
    }    
    //SSTM 
    public EDPValue sstmT1(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(591);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmT2(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(593);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmAuto(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(590);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmRemote(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(592);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmStart(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(596);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmStartRelease(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(597);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmHold(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(594);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmHoldRelease(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(595);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmDriveOff(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(599);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmDeadOn(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(610);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmDeadOff(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(611);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    
    public EDPValue sstmDriveOn(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(598);
        mo.m_TxStream.edp_encode_int(531);
        return  transmit(mo);
    }
    //end sstm

    /**
     * This will list screen objects of the given list type.
     */
    public EDPValue listScreens(final EDPValue val, final int list_type, final MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(list_type);
        mo.m_TxStream.edp_encode_int(644);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    public Screen createScreen(ScreenParameters sp) {
        return new Screen(this,m_Root,sp);
    }
    public ScreenManager createScreenManager(final MessageParameters mp) {
        return new ScreenManager(this,m_Root,mp);
    }

    /**
     * Posts an action message.
     *
     * @param mdfcode
     * @param param
     * @param mp
     * @return
     */
    public EDPValue act_post(int mdfcode,EDPValue[] param,MessageParameters mp) {        
        return encode_error_post(this,false,mdfcode, 0,0,param, mp);
    }
    public EDPValue error_post(int error_code,int severity,int epde_epost,MessageParameters mp) {    
        return encode_error_post(this,true,error_code, severity,epde_epost,null, mp);
    }
    
    public EDPValue error_post(int error_code,int severity,int epde_epost,EDPValue[] param,MessageParameters mp) {        
        return encode_error_post(this,true,error_code, severity,epde_epost,param, mp);
    }
    protected EDPValue encode_error_post(CEDPBase parent,boolean isError,int error_code,int severity,int epde_epost,EDPValue[] param,MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
        if (param != null) {
            // Parameters are written last-first. An EDPstr is tagged 4 and an EDPint is tagged 1.
            // Any other element type returns status 32975822 before anything is sent.
            for ( int i = param.length - 1;i >= 0;i--) {
                if (param[i] instanceof EDPstr) {
                    mo.m_TxStream.edp_encode_int(513);
                    mo.m_TxStream.edp_encode_int(4);
                    mo.m_TxStream.edp_encode_string((EDPstr) param[i]);
                }
                else if (param[i] instanceof EDPint) {
                    mo.m_TxStream.edp_encode_int(513);
                    mo.m_TxStream.edp_encode_int(1);
                    mo.m_TxStream.edp_encode_int(((EDPint) param[i]).value);             
                } else {
                    return new EDPstatus(32975822);
                }
            }
        }
        // The fixed fields follow in reverse parameter order: count, epde_epost, severity, code,
        // error flag. The parent path and the opcode come after them.
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        // A null param array is sent as a count of 0.
        mo.m_TxStream.edp_encode_int(param == null ? 0:param.length);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(epde_epost);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(severity);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(error_code);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(isError ? 1 : 0);
        // The poster's own path is encoded after the arguments and before the 645 opcode. For
        // act_post and error_post, the poster is this Controller.
        parent.encode(mo);
        mo.m_TxStream.edp_encode_int(645);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    /**
     * Sleep the calling thread for an amount of time.
     */
    public void sleep(final int i) {
        try {
            // An interrupt ends the sleep early and is swallowed, so the caller does not see it.
            Thread.sleep(i);
        } catch (Exception e) {
        }
    }

    public EDPValue obtainProgRec(final EDPint pid, final EDPint hash, final EDPValue val, final MessageParameters mp) {
            MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
            mo.m_TxStream.edp_encode_int(513);
            pid.edp_encode(mo.m_TxStream);
            mo.m_TxStream.edp_encode_int(513);
            hash.edp_encode(mo.m_TxStream);
            mo.m_TxStream.edp_encode_int(653);
            mo.m_TxStream.edp_encode_int(538);
            mo.m_TxStream.edp_encode_int(531);
            return transmit(mo);
    }


    /**
     * This function will cancel the connection retry loop while attempting to connect.
     * It does not call disconnect.
     * 
     * @param connection
     */
    public void setCancelConnection(final boolean connection) {
        this.m_cancelConnection = connection;
    }
    
    /**
     * Get Grammar data information. For grammar kind 4 no data type is
     * requested in the message.
     *
     * @param val
     * @param z_epde_grammar the kind of grammar data
     * @param mp
     */
    public EDPValue getGramData(EDPValue val,int z_epde_grammar, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(z_epde_grammar);
        mo.m_TxStream.edp_encode_int(657);
        // Grammar kind 4 is sent without the 538 code, which every other kind includes.
        if (z_epde_grammar != 4) {
            mo.m_TxStream.edp_encode_int(538);
        }
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);     
    }
    
    public EDPValue detachGramData(MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());        
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        // This uses the same request as getGramData with kind 4, but the result is void.
        mo.m_TxStream.edp_encode_int(4);
        mo.m_TxStream.edp_encode_int(657);
        mo.m_TxStream.edp_encode_int(531);
        return transmit(mo);
    }
    
    @Override
    public EDPValue obtainMetaData(EDPValue val,int epde_datainfo, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
        // This node's own encoding is written first, ahead of the epde_datainfo argument.
        encode(mo); //encode parent
        mo.m_TxStream.edp_encode_int(513);                
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(epde_datainfo);
        mo.m_TxStream.edp_encode_int(557);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        return m_Root.transmit(mo);
    }
    

}
