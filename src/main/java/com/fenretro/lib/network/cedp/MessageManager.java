package com.fenretro.lib.network.cedp;

/**
 * <P>
 * <I>MessageManager</I> defines the object which is responsible for managing
 * sending and receiving of messages.
 * </P>
 * 
 * 
 * @see MessageObject
 */
public class MessageManager {
    /**
     * Maximum size of Transmit message queue
     */
    public static final int TX_MAX_QUEUE_SIZE = 271;
    /**
     * Maximum size of Receive message queue
     */
    public static final int RX_MAX_QUEUE_SIZE = 4095;
    /**
     * Maximum size of Receive timed message queue
     */
    public static final int RX_TIME_MAX_QUEUE_SIZE = 271;
    /**
     * Maximum size of Synchronous message queue
     */
    public static final int SX_MAX_QUEUE_SIZE = 271;

    /**
     * Configured sizes. The limit enforced on add is the length of each vector's array.
     */
    private int m_TxQueueSize;
    private int m_RxTQueueSize;
    private int m_RxQueueSize;
    private int m_SxQueueSize;

    private volatile MessageObjectVector m_TxQueue;
    private volatile MessageObjectVector m_RxQueue;
    private volatile MessageObjectVector m_RxTQueue;
    private volatile MessageObjectVector m_SxQueue;

    private int m_ConnectionNumber;
    private int m_QueueAddTimeout;

    public void printQueueStats() {
	System.out.println("Tx  " + m_TxQueue.getSize());
	System.out.println("Rx  " + m_RxQueue.getSize());
	System.out.println("RxT " + m_RxTQueue.getSize());
	System.out.println("Sx  " + m_SxQueue.getSize());
    }

    /**
     * Creates an instances of the MessageManager class creating queues of the
     * provided sizes.
     * 
     * @param error_listener
     *            error listener (not used)
     * @param tx_queue_size
     *            size of the transmit queue to be created
     * @param rx_queue_size
     *            size of the receive queue to be created
     * @param rx_time_queue_size
     *            size of the receive timed queue to be created
     * @param sx_queue_size
     *            size of the synchronous queue to be created
     * @param queue_add_timeout
     *            time to wait for room when adding to a full queue
     * @param conn_number
     *            number of the connection
     * @throws IndexOutOfBoundsException
     *             Invalid queue size specified
     * 
     * @see CEDPErrorListener
     * 
     */
    public MessageManager(CEDPErrorListener error_listener, int tx_queue_size,
	    int rx_queue_size, int rx_time_queue_size, int sx_queue_size,
	    int queue_add_timeout, int conn_number) {
	m_ConnectionNumber = conn_number;

	// Only upper bounds are checked. For example, 271 is accepted and 272 throws. A zero size
	// yields a queue that never accepts a message. A negative size fails when the array is
	// allocated.
	if (tx_queue_size > TX_MAX_QUEUE_SIZE) {
	    throw new IndexOutOfBoundsException(
		    "Tx queue size specified was too large " + tx_queue_size
			    + ": limit: " + TX_MAX_QUEUE_SIZE);
	}
	if (rx_queue_size > RX_MAX_QUEUE_SIZE) {
	    throw new IndexOutOfBoundsException(
		    "Rx queue size specified was too large " + rx_queue_size
			    + ": limit: " + RX_MAX_QUEUE_SIZE);
	}
	if (rx_time_queue_size > RX_TIME_MAX_QUEUE_SIZE) {
	    throw new IndexOutOfBoundsException(
		    "Rx timed queue size specified was too large "
			    + rx_time_queue_size + ": limit: "
			    + RX_TIME_MAX_QUEUE_SIZE);
	}
	if (sx_queue_size > SX_MAX_QUEUE_SIZE) {
	    throw new IndexOutOfBoundsException(
		    "Sx queue size specified was too large " + sx_queue_size
			    + ": limit: " + SX_MAX_QUEUE_SIZE);
	}

	// Store the queue sizes
	m_TxQueueSize = tx_queue_size;
	m_RxQueueSize = rx_queue_size;
	m_RxTQueueSize = rx_time_queue_size;
	m_SxQueueSize = sx_queue_size;

	// Allocate new queues
	m_TxQueue = new MessageObjectVector(tx_queue_size);
	m_RxQueue = new MessageObjectVector(rx_queue_size);
	m_RxTQueue = new MessageObjectVector(rx_time_queue_size);
	m_SxQueue = new MessageObjectVector(sx_queue_size);

	m_QueueAddTimeout = queue_add_timeout;
    }

    /**
     * These size getters return the number of queued messages, not the configured size. The
     * Capacity getters return the configured size.
     */
    public int getTxQueueSize() {
	return m_TxQueue.getSize();
    }

    public int getRxQueueSize() {
	return m_RxQueue.getSize();
    }

    public int getRxTQueueSize() {
	return m_RxTQueue.getSize();
    }

    public int getSxQueueSize() {
	return m_SxQueue.getSize();
    }

    public int getRxQueueCapacity() {
	return m_RxQueue.getCapacity();
    }

    public int getTxQueueCapacity() {
	return m_TxQueue.getCapacity();
    }

    public int getSxQueueCapacity() {
	return m_SxQueue.getCapacity();
    }

    public int getRxTQueueCapacity() {
	return m_RxTQueue.getCapacity();
    }

    /**
     * removes all messages in each queue setting them an error EDP status of
     * the given code and running Callbacks. Then wakes all threads waiting on
     * those messages
     * 
     * @param stat
     *            the error status we wish to set the messages queing with
     */
    void cleanUpAll(EDPstatus stat) {
	// Each queue is emptied in turn. Synchronous waiters are woken with stat as their reply, and
	// asynchronous messages get their error callbacks.
	m_TxQueue.cleanUp(stat);
	m_RxQueue.cleanUp(stat);
	m_RxTQueue.cleanUp(stat);
	m_SxQueue.cleanUp(stat);
    }

    /**
     * Adds the given MessageObject to the Transmit Queue.
     * 
     * @param o
     *            the MessageObject to add to the queue
     * @throws CEDPSoftException
     *             if queue is full
     */
    public void addTx(MessageObject o) throws CEDPSoftException {
	// Waits up to m_QueueAddTimeout milliseconds for room, then throws this code. A negative
	// timeout throws at once when the queue is full.
	addToQueue(m_TxQueue, m_TxQueueSize, o,
		32975828);
    }

    /**
     * Removes and returns the first MessageObject in the Transmit queue.
     * 
     */
    public MessageObject rmTx() {
	// Blocks while the queue is empty. An interruption, or any exception, yields null.
	return (rmFromQueue(m_TxQueue));
    }

    /**
     * Adds the given MessageObject to the Receive Queue.
     * 
     * @param o
     *            the MessageObject to add to the queue
     * @throws CEDPSoftException
     *             if queue is full
     */
    public void addRx(MessageObject o) throws CEDPSoftException {
	// The Rx and RxT queues report the same full-queue code.
	addToQueue(m_RxQueue, m_RxQueueSize, o,
		32975829);
    }

    /**
     * Adds the given MessageObject to the Receive Timed Queue
     * 
     * @param o
     *            the MessageObject to add to the queue
     * @throws CEDPSoftException
     *             if queue is full
     */
    public void addRxT(MessageObject o) throws CEDPSoftException {
	addToQueue(m_RxTQueue, m_RxTQueueSize, o,
		32975829);
    }

    /**
     * Removes and returns the MessageObject from the Receive Queue
     * 
     */
    public MessageObject rmRx(MessageObject o) {
	// The match is by message id only, so any MessageObject with the same id finds the queued one.
	// Returns null if absent.
	MessageObject mo = rmInQueue(m_RxQueue, o);

	return mo;
    }

    /**
     * Returns the MessageObject from the Receive Queue
     * 
     */
    public MessageObject getRx(MessageObject o) {
	// Leaves the message queued, unlike rmRx.
	MessageObject mo = getFromQueue(m_RxQueue, o);

	return mo;
    }

    /**
     * Removes and returns the MessageObject from the Receive Timed Queue.
     * 
     */
    public MessageObject rmRxT(MessageObject o) {
	return (rmInQueue(m_RxTQueue, o));
    }

    /**
     * Adds the given MessageObject to the Synchronous Queue.
     * 
     * @param o
     *            the MessageObject to add to the queue
     * @throws CEDPSoftException
     *             if queue is full
     */
    public void addSx(MessageObject o) throws CEDPSoftException {
	addToQueue(m_SxQueue, m_SxQueueSize, o,
		32975830);
    }

    /**
     * Removes and returns the MessageObject from the Synchronous Queue.
     * 
     */
    public MessageObject rmSx() {
	return (rmFromQueue(m_SxQueue));
    }

    /**
     * Gets Size of the Transmit queue
     * 
     */
    public int sizeTx() {
	return (sizeOfQueue(m_TxQueue));
    }

    /**
     * Gets Size of the Receive queue
     * 
     */
    public int sizeRx() {
	return (sizeOfQueue(m_RxQueue));
    }

    /**
     * Gets Size of the Synchronous Queue.
     * 
     */
    public int sizeSx() {
	return (sizeOfQueue(m_SxQueue));
    }

    /**
     * Gets the Transmit Queue.
     * 
     */
    public MessageObjectVector queueTx() {
	return (m_TxQueue);
    }

    /**
     * Gets the Receive Queue.
     * 
     */
    public MessageObjectVector queueRx() {
	return (m_RxQueue);
    }

    /**
     * Gets the Receive Timed Queue.
     * 
     */
    public MessageObjectVector queueRxT() {
	return (m_RxTQueue);
    }

    /**
     * Gets the Synchronous Queue.
     * 
     */
    public MessageObjectVector queueSx() {
	return (m_SxQueue);
    }

    private void addToQueue(MessageObjectVector queue, int max_size,
	    MessageObject o, int stat) throws CEDPSoftException {

	queue.add(o, m_QueueAddTimeout, stat);
    }

    private MessageObject rmFromQueue(MessageObjectVector queue) {
	try {
	    return queue.remove(0);
	} catch (Exception e) {
	    return null;
	}

    }

    private MessageObject rmInQueue(MessageObjectVector queue,
	    MessageObject mo) {
	try {
	    return queue.remove(mo);
	} catch (Exception e) {
	    return null;
	}
    }

    private MessageObject getFromQueue(MessageObjectVector queue,
	    MessageObject o) {
	try {
	    return queue.get(o);
	} catch (Exception e) {
	    return null;
	}
    }

    private int sizeOfQueue(MessageObjectVector queue) {
	return queue.getSize();
    }

    public int getConnectionNumber() {
	return m_ConnectionNumber;
    }
}
