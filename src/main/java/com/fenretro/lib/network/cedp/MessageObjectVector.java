package com.fenretro.lib.network.cedp;

/**
 * Fixed-capacity FIFO of messages. All access synchronizes on this instance, and the wait and
 * notify calls use the same monitor.
 */
public class MessageObjectVector {

    MessageObject[] array;
    int m_Size;

    public synchronized int getCapacity() {
	return array.length;
    }

    public synchronized int getSize() {
	return m_Size;
    }

    /**
     * Create a new MessageObjectVector which operates on MessageObjects
     * 
     * @param size
     *            size of the queue
     */
    public MessageObjectVector(int size) {
	array = new MessageObject[size];
	m_Size = 0;
    }

    /**
     * Print the queue in the system this is STRICTLY for debugging ie. there is
     * nothing to stop you consuming or producing in the background
     * 
     * @param prefix
     *            string to print before printing the queue contents
     */
    public synchronized void print(String prefix) {
	System.out.print(prefix);
	for (int i = 0; i < array.length; i++) {
	    System.out.print("," + array[i] + "[" + i + "]");
	}
	System.out.print("\n");
    }

    /**
     * Add a new value to the queue. This operates on either a transmit or
     * receive queue
     * 
     * @param mo
     *            the message to add
     * @param timeout
     *            time to wait for room if the queue is full
     * @param stat
     *            error code thrown if the queue is still full
     * @throws CEDPSoftException
     *             if the queue is full
     */
    public synchronized void add(MessageObject mo, int timeout, int stat)
	    throws CEDPSoftException {
	// Waits once for room. If the queue is still full afterwards, it throws. A timeout of 0 waits
	// until notified, and a negative timeout never waits.
	if (m_Size == array.length && timeout >= 0) {
	    try {
		wait(timeout);
	    } catch (InterruptedException e) {/* Do nothing */
	    }
	}

	if (m_Size == array.length) {
	    throw new CEDPSoftException(stat);
	} else {
	    array[m_Size] = mo;
	    m_Size++;
	}
	// Wakes threads blocked in remove() on an empty queue.
	notifyAll();
    }

    /**
     * Given an index INTO the Vector, remove this from the Vector and return
     * the MessageObject. Waits while the Vector is empty.
     * 
     * @param i
     *            remove the ith element into the currently stacked list
     * @return return the removed entry
     */
    public synchronized MessageObject remove(int i) {
	if (i < 0) {
	    notifyAll();
	    return null;
	}

	// Blocks until a message arrives. The index is checked only afterwards, because the size may
	// change while waiting.
	while (m_Size == 0) {
	    try {
		wait();
	    } catch (InterruptedException e) {
		notifyAll();
		return null;
	    }
	}

	if (i >= m_Size) {
	    notifyAll();
	    return null;
	}
	MessageObject mo = array[i];

	// Shifting left keeps the arrival order. The cost is linear in the queue length.
	for (int j = i + 1; j < m_Size; j++) {
	    array[j - 1] = array[j];
	}
	array[--m_Size] = null;
	notifyAll();
	return mo;
    }

    /**
     * Remove a particular message
     * 
     * @param element
     *            the message to look for by message id
     * @return the removed message, or null if not found
     */
    public synchronized MessageObject remove(MessageObject element) {
	for (int i = 0; i < m_Size; i++) {
	    if ((element).equals(array[i])) {
		// Re-enters remove(int) under the lock already held. Since the queue is not empty here, it
		// does not wait.
		return remove(i);
	    }
	}
	return null;
    }

    /**
     * Get a particular message without removing it
     * 
     * @param mo
     *            the message to look for by message id
     * @return the stored message, or null if not found
     */
    public synchronized MessageObject get(MessageObject mo) {
	for (int i = 0; i < m_Size; i++) {
	    if (mo.equals(array[i])) {
		return array[i];
	    }
	}
	return null;
    }

    /**
     * Get hold of the ith object in the queue without removing it
     * 
     * @param i
     *            the location to get the object from
     * @return the element at that location, or null if out of range
     */
    public synchronized MessageObject copy(int i) {
	if (i >= m_Size || i < 0) {
	    return null;
	}

	while (m_Size == 0) {
	    try {
		wait();
	    } catch (InterruptedException e) {
		return null;
	    }
	}
	MessageObject mo = array[i];

	return mo;
    }

    /**
     * Clean the queue by removing all messages and setting the EDP status to
     * indicate that we have destroyed the messages
     * 
     * @param status
     *            the value set on each message
     */
    public synchronized void cleanUp(EDPValue status) {
	// Callbacks run while this queue's lock is held. Synchronous waiters receive status as their
	// reply through notifyRx.
	for (int i = 0; i < m_Size; i++) {
	    MessageObject mo = array[i];
	    if (mo != null) {
		mo.m_Value = status;
		mo.runCallBackError();
		mo.runSupportTaskError();
		if (!mo.m_Asychronous) {
		    mo.notifyRx();
		}
	    }
	}
	m_Size = 0;
    }
}
