package com.fenretro.lib.network.cedp;

/**
   Parameters used to customize the behavior of the Compact EDP Library
   during TCP/IP interaction.
 */

public class ControllerParameters
{
  /**
   * Neither field has an accessor, and m_Name stays null unless it is assigned directly.
   */
  public int m_soTimeout = 0;
  public String m_Name;

  public ControllerParameters()
  {
  }

  public ControllerParameters(String ip_address)
  {
    // Field initializers run before any constructor body, so this address replaces the
    // empty-string default declared below.
    m_RobotIPAddr = ip_address;
  }

  /**
   * This is the form CEDPWrapper uses. Every setting other than the address and the error listener
   * keeps its field default.
   */
  public ControllerParameters(String ip_address, CEDPErrorListener error_listener)
  {
    m_RobotIPAddr = ip_address;
    m_ErrorListener = error_listener;
  }

  public ControllerParameters(CEDPErrorListener error_listener)
  {
    m_ErrorListener = error_listener;
  }

  /*******************************************************************************************
   *
   * The amount of time that is left between unsuccessful reconnection attempts.
   * <p>
   * By default, this defaults to zero.
   *
   */

  public int m_ReconnectionWait = 0;

  /**
   * Like every setter here except the priority ones, this stores any value unchecked, including
   * zero or negative.
   */
  public void setReconnectWait(final int i) {m_ReconnectionWait=i;}
  public int	getReconnectWait() {return m_ReconnectionWait;}

  /*******************************************************************************************
   *
   * Sets the IP Address to connect to.
   * <p>
   * Defaults to the empty string.
   *
   *******************************************************************************************/

  public String m_RobotIPAddr= "";

  public void setRobotIPAddr(final String ip) {m_RobotIPAddr=ip;}
  public String getRobotIPAddr() {return m_RobotIPAddr;}

  /*******************************************************************************************
   * <p>
   * This field determines whether the connection will be reestablished automatically.
   * <p>
   * Defaults to false.
   *
   *******************************************************************************************/

  public boolean m_AutoReconnect=false;

  public void setAutoReconnect(final boolean b) {m_AutoReconnect=b;}

  public boolean getAutoReconnect()   {return m_AutoReconnect;}

  /*******************************************************************************************
   *
   * The number of connection tries.
   *
   * Defaults to 64
   *
   *******************************************************************************************/

  public int m_ConnectTries = 64;

  public void setConnectTries(final int i) {m_ConnectTries= i;}

  public int getConnectTries() {return m_ConnectTries;}

  /**********************************************************************************************
   *
   * Whether the controller connects when it is constructed.
   * <p>
   * Defaults to true
   *
   **********************************************************************************************/

  public boolean m_ConnectOnConstruct=true;

  public void setConnectOnConstruct(final boolean b){m_ConnectOnConstruct=b;}

  public boolean getConnectOnConstruct(){return m_ConnectOnConstruct;}

  /**********************************************************************************************
   *
   * The timeout of the message queues.
   * <p>
   * Defaults to 1
   *
   **********************************************************************************************/

  public int m_QueueTimeOut=1;

  public void setQueueTimeOut(final int i) {m_QueueTimeOut=i;}

  public int getQueueTimeOut() {return m_QueueTimeOut;}

  /**********************************************************************************************
   *
   * Thread priorities for the receive, transmit and send queues.
   * A new value is only accepted if it does not exceed the default.
   * <p>
   * By default, this is 9 for the receive thread, 8 for the transmit thread
   * and 5 for the send thread.
   *
   **********************************************************************************************/

  public int m_RxPriority = 9;

  /**
   * Values above 9 are ignored and the old value stays. There is no lower bound, so 0 or a
   * negative value is kept.
   */
  public void setRxPriority(final int i) {
    if (i <= 9)
      m_RxPriority=i;
  }

  public int getRxPriority() {return m_RxPriority;}

  public int m_TxPriority = 8;

  /**
   * Same rule, with a ceiling of 8.
   */
  public void setTxPriority(final int i) {
    if (i <= 8)
      m_TxPriority=i;
  }

  public int getTxPriority() {return m_TxPriority;}

  public int m_SxPriority = 5;

  /**
   * Same rule, with a ceiling of 5.
   */
  public void setSxPriority(final int i) {
    if (i <= 5)
      m_SxPriority=i;
  }

  public int getSxPriority() {return m_SxPriority;}

  /**********************************************************************************************
   *
   * Sizes of the receive (m_RxQueue), the receive notifier (m_RxTQueue),
   * transmit (m_TxQueue) and send (m_SxQueue) queues.
   * <p>
   * By default, the receive queue size is 95 and the other queue sizes are 31.
   *
   **********************************************************************************************/

  public int m_RxQueueSize = 95;

  /**
   * Queue sizes are not checked, so zero or negative sizes are stored as given.
   */
  public void setRxQueueSize(final int i) {m_RxQueueSize=i;}

  public int getRxQueueSize() {return m_RxQueueSize;}

  public int m_RxTQueueSize = 31;

  public void setRxTQueueSize(final int i) {m_RxTQueueSize=i;}

  public int getRxTQueueSize() {return m_RxTQueueSize;}

  public int m_TxQueueSize = 31;

  public void setTxQueueSize(final int i) {m_TxQueueSize=i;}

  public int getTxQueueSize() {return m_TxQueueSize;}

  public int m_SxQueueSize = 31;

  public void setSxQueueSize(final int i) {m_SxQueueSize=i;}

  public int getSxQueueSize() {return m_SxQueueSize;}

  /**********************************************************************************************
   *
   * Whether queue statistics are shown.
   * <p>
   * Defaults to false.
   *
   **********************************************************************************************/
  public boolean m_ShowQueueStats=false;
  /**********************************************************************************************
   *
   * Whether queue statistics are transmitted.
   *
   * Defaults to false.
   *
   **********************************************************************************************/
  public boolean	m_TransmitQueueStats=false;
  /**********************************************************************************************
   *
   * The port used to transmit queue statistics.
   *
   **********************************************************************************************/

  public int		m_TransmitPort=0;

  /**
   * Only the show flag has accessors; m_TransmitQueueStats and m_TransmitPort are set through
   * their public fields.
   */
  public void setShowQueueStats(final boolean b) {m_ShowQueueStats=b;}

  public boolean getShowQueueStats() {return m_ShowQueueStats;}
  /**********************************************************************************************
   *
   * The time between attempts to connect to the controller.
   * <p>
   * Defaults to 250.
   *
   **********************************************************************************************/
  public int m_ConnectRetrySleepTime=250;

  public void setConnectRetrySleepTime(final int i) {m_ConnectRetrySleepTime=i;}

  public int getConnectRetrySleepTime() {return m_ConnectRetrySleepTime;	}

  /**********************************************************************************************
   *
   * How long to wait for a response from the controller.
   * <p>
   * Defaults to 18000.
   *
   **********************************************************************************************/

  public int  m_ServerTimeout = 18000;

  public void setServerTimeout(final int i) {m_ServerTimeout=i;}

  public int getServerTimeout() {return m_ServerTimeout;}

  /**********************************************************************************************
   *
   * The timeout value when opening a socket.
   * <p>
   * Defaults to 500.
   *
   **********************************************************************************************/
  public int m_SocketOpenTimeout = 500;

  public void setSocketOpenTimeout(final int i) {m_SocketOpenTimeout=i;}

  public int getSocketOpenTimeout() {return m_SocketOpenTimeout;}

  /**********************************************************************************************
   *
   * Linger time after a timeout.
   * <p>
   * Defaults to 480000.
   *
   **********************************************************************************************/
  public int m_TimeoutLinger = 480000;

  public void setTimeoutLinger(final int i) {m_TimeoutLinger=i;}

  /**
   * Returns m_TimeoutLinger.
   */
  public int getTimeoutLingeret() { return m_TimeoutLinger;}

  /**********************************************************************************************
   *
   * If true, a ping/pong watchdog checks the connection.
   * <p>
   * Defaults to false.
   *
   **********************************************************************************************/
  public boolean m_PingPongWatchdog=false;

  /**
   * CEDPWrapper calls this with false before constructing its Controller.
   */
  public void setPingPongWatchdog(final boolean b) {m_PingPongWatchdog=b;}

  public boolean getPingPongWatchdog() {return m_PingPongWatchdog;}
  /**********************************************************************************************
   *
   * When true, unsolicited messages are ignored.
   * <p>
   * Defaults to false.
   *
   **********************************************************************************************/

  public boolean m_IgnoreUnsolicitedMessages = false;

  public void setIgnoreUnsolicitedMessages(final boolean b) {m_IgnoreUnsolicitedMessages=b;}

  public boolean getIgnoreUnsolicitedMessages() {return m_IgnoreUnsolicitedMessages;}
  /**********************************************************************************************
   *
   * Listener for reconnect attempts, an implementation of the CEDPReconnectListener interface.
   * <p>
   * Defaults to null.
   *
   **********************************************************************************************/

  public CEDPReconnectListener m_ReconnectLististener=null;

  public CEDPReconnectListener getReconnectListener() {return m_ReconnectLististener; }

  public void setReconnectListener(final CEDPReconnectListener rcl) {m_ReconnectLististener=rcl;}
  /**********************************************************************************************
   *
   * Listener for errors, an implementation of the CEDPErrorListener interface.
   * <p>
   * Defaults to null.
   *
   **********************************************************************************************/

  public CEDPErrorListener m_ErrorListener=null;

  public void setErrorListener(final CEDPErrorListener cel) {m_ErrorListener=cel;}

  /**
   * The argument is ignored and the stored error listener is returned.
   */
  public CEDPErrorListener getErrorListener(CEDPErrorListener cel) {return m_ErrorListener;}

  /**********************************************************************************************
   *
   * Listener for fatal errors, an implementation of the CEDPFatalErrorListener interface.
   * <p>
   * Defaults to null.
   *
   **********************************************************************************************/

  public CEDPFatalErrorListener m_FatalErrorListener=null;

  public void setFatalErrorListener(final CEDPFatalErrorListener fel) {m_FatalErrorListener=fel;}

  /**
   * The argument is ignored and the stored fatal error listener is returned.
   */
  public CEDPFatalErrorListener getFatalErrorListener(CEDPFatalErrorListener cel) {return m_FatalErrorListener; }
}
