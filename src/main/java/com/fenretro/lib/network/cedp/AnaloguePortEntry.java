package com.fenretro.lib.network.cedp;

import com.fenretro.lib.network.cedp.protocol.epde_anlg_ports;

/**
 * Class that represents an analogue port array element.
 */
public class AnaloguePortEntry extends CEDPBase implements CEDPVariableArrayNode {
    /**
     * Storage for the analogue port type -(used in the CEDP epde_anlg port
     * send structure)
     */
    int m_PortType;

    /**
     * The constructor
     * 
     * @param parent
     *            The parent of the entry
     * @param root
     *            The root to which this belongs
     * @param epde_anlg_ports
     *            The relevant element of epde_anlg_ports that will create the
     *            port name
     * @throws CEDPSoftException
     *             If the epde_anlg_ports is flawed
     */
    AnaloguePortEntry(CEDPBase parent, Controller root, int epde_anlg_ports)
            throws CEDPSoftException {
        // Only codes listed in epde_anlg_ports.value are accepted. Any other code throws before
        // m_Name, m_Parent or m_Root is set.
        if (isAnalogue(epde_anlg_ports)) {
            m_PortType = epde_anlg_ports;
        } else {
            throw new CEDPSoftException(new EDPstatus(32975402));
        }

        // Relies on the check above, so enum2Text is only asked for a code from the table.
        m_Name = getName(epde_anlg_ports);
        m_Parent = parent;
        m_Root = root;
    }

    /**
     * Obtain a string corresponding to the given epde_anlg_ports value. The
     * string will form portnames for the controller-side analogue ports
     * 
     * @param port_type
     *            The epde_anlg_ports element from which the string is derived.
     * @return A string name corresponding to the given epde_anlg_ports code.
     */
    private EDPstr getName(int port_type) {
        // Return the name string found in epde_anlg_ports
        return new EDPstr(epde_anlg_ports.enum2Text(port_type));
    }

    public final static boolean isAnalogue(int epde_anlg_ports_arg) {
        // Linear scan of the whole table. Duplicate entries are harmless, and an empty table
        // rejects every code.
        for (int i = 0; i < epde_anlg_ports.value.length; i++) {
            if (epde_anlg_ports_arg == epde_anlg_ports.value[i])
                return true;
        }
        return false;
    }

    // CVAN interface compliance methods
    
    
    /** 
     * create a single array element inside this analog port.
     */
    public ArrayEntry createArrayEntry(int x) {
        // The one-index form passes 0 as the second index; the bracketed string is only the name.
        return new ArrayEntry(this, m_Root, x, 0, new EDPstr(m_Name + "[" + x
                + "]"));
    }

    
    /** 
     * creates a Range of elements inside this analog port.
     */
    public ArrayRange createArrayRange(int x, int z) {
        return new ArrayRange(this, m_Root, x, 0, z, new EDPstr(m_Name + "["
                + x + "]->" + z));
    }

    
    /** 
     * create an ArrayEntry specified by x and y, when used on an AnalogPortEntry, the y becomes dimensionless
     */
    public ArrayEntry createArrayEntry(int x, int y) {
        // y reaches only the name. The entry is built with -1 as its second index, unlike the
        // one-index form, which uses 0.
        return new ArrayEntry(this, m_Root, x, -1, new EDPstr(m_Name + "[" + x
                + "," + y + "]"));
    }

    
    /** 
     * creates a range of elements inside this analog port. Here the Y becomes dimensionless since this is an AnalogPortEntry and not and Analog Port.
     */
    public ArrayRange createArrayRange(int x, int y, int z) {
        // As in the two-index entry, y appears only in the name and -1 is passed as the second
        // index.
        return new ArrayRange(this, m_Root, x, -1, z, new EDPstr(m_Name + "["
                + x + "," + y + "]->" + z));
    }

    
    /** 
     * assign the given value to this analog port.
     */
    public EDPValue setValue(EDPValue val, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this,
                EDPvoid.EDPvoidFactory());

        // Place the encode around this array elements port
        encode(mo);

        // Embed the setValue prefix around this round of messages
        mo.m_TxStream.edp_encode_int(513);
        // Insert the value
        val.edp_encode(mo.m_TxStream);
        // The value must be encoded after this port's path and before this terminator.
        mo.m_TxStream.edp_encode_int(537); // End the assignment
        mo.m_TxStream.edp_encode_int(531); // close the update+message

        // Transmit the whole body.
        return m_Root.transmit(mo);
    }

    /**
     * register a monitor with the server to monitor this epde_object for
     * changes.
     * 
     * @param mop
     *            the monitor parameters that the callback will receive.
     */
    public Monitor createMonitor(MonitorParameters mop) {
        return new Monitor(this, m_Root, mop);
    }

    
    /** obtain the contents of this analog port. */
    public EDPValue obtainValue(EDPValue val, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);

        // encode this port
        encode(mo);

        // Retrieve the value
        mo.m_TxStream.edp_encode_int(535);
        // Respond with the value
        mo.m_TxStream.edp_encode_int(538);
        // End the request
        mo.m_TxStream.edp_encode_int(531);

        // Transmit the whole body, where it gets sent.
        return m_Root.transmit(mo);
    }

    
    /** obtain the metadata of the epde_object. */
    public EDPValue obtainMetaData(EDPValue val, MessageParameters mp) {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);

        // The port path comes first so the size request applies to this port.
        encode(mo);

        // Simple size request & response, (-1) is size.
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        mo.m_TxStream.edp_encode_int(-1);
        mo.m_TxStream.edp_encode_int(557);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);

        // Transmit the whole body, where it gets sent.
        return m_Root.transmit(mo);
    }

    /** encode the parent followed by the port type */
    public void encode(MessageObject mo) {
        // Use the parent's encoding as a template
        m_Parent.encode(mo);

        // x
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        // The parent's path comes first, then this port's type. setValue, obtainValue and
        // obtainMetaData all start their messages with this prefix, so they depend on this order.
        mo.m_TxStream.edp_encode_int(m_PortType);

        // This pair always follows the port type block and closes the prefix.
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(267);
    }
}
