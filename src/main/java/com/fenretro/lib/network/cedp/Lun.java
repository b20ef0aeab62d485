package com.fenretro.lib.network.cedp;

/**
 * <P>
 * <I>Lun</I> defines a primitive representation of a remote file
 * </P>
 * <P>
 * A Lun represents a file on the Controller identified by its path name. It
 * can be opened, read, written, flushed and closed through the Controller.
 * </P>
 */
public class Lun extends CEDPBase {
    /**
     * Zero means not open. open() refuses to run unless this is zero, and every other operation
     * requires it to be non-zero.
     */
    private int m_Handle = 0;
    private EDPstr m_Pathname;
    private EDPstr m_Access;
    private EDPint m_Delimiters;
    private EDPboo m_Textmode;
    private boolean m_inError;

    /**
     * Built with the private constructor, so its handle stays zero and isOpen() returns false.
     */
    public static Lun nullLun = new Lun();

    private Lun() {

    }

    /**
     * Each argument is wrapped in a new EDP object rather than kept as the caller's instance.
     * open() encodes these held objects.
     */
    Lun(CEDPBase parent, Controller root, EDPstr pathname,
	    EDPstr access, EDPint delimiters, EDPboo textmode) {

	m_Parent = parent;
	m_Root = root;
	m_Pathname = new EDPstr(pathname);
	m_Access = new EDPstr(access);
	m_Delimiters = new EDPint(delimiters);
	m_Textmode = new EDPboo(textmode);

    }

    /**
     * Decodes replies that must be void (type 256). It is an inner class so it can clear the
     * handle of the enclosing Lun.
     */
    class void_glue extends CEDPBase {

	private Lun m_Lun;

	/**
	 * Constructor for the <code>void_glue</code> class.
	 * 
	 * @param parent
	 *            Parent of this <code>CEDPBase</code> in the mailbox tree.
	 * @param root
	 *            Root set of the object tree
	 * @param lun
	 *            the lun in use
	 */
	public void_glue(CEDPBase parent, Controller root, Lun lun) {
	    m_Parent = parent;
	    m_Root = root;
	    m_Lun = lun;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void encode(MessageObject mo) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void decode(MessageObject mo) throws CEDPSoftException {
	    try {
		m_Lun.decode(mo);
	    } catch (CEDPSoftException e) {
		EDPstatus stat = e.getStatus();
		// This controller code clears the handle, so isOpen() turns false and later calls return
		// the not-open status. The exception is still rethrown.
		if (stat.getErrorCode() == 32980087) {
		    /* File was closed by controller so clear the handle */
		    Lun.this.m_Handle = 0;
		}
		throw e;
	    }
	    // Any reply type other than void is rejected, even after a successful decode.
	    switch (mo.m_Value.m_Type) {
	    case 256:
		return;

	    default:
		throw new CEDPSoftException(32975863);
	    }
	}
    }

    /**
     * Returns the opened state of the lun
     * 
     * @return True if the lun is open and is assigned a non-zero handle.
     */
    public boolean isOpen() {
	return m_Handle != 0;
    }

    public boolean isInError() {
	return m_inError;
    }

    public void setInError(boolean inError) {
	m_inError = inError;
    }

    /**
     * Reply type 1 carries the new handle, and type 272 carries a status that is raised as an
     * exception.
     */
    static class open_glue extends CEDPBase {
	private Lun m_Lun;

	/**
	 * Constructor for the <code>open_glue</code> class.
	 * 
	 * @param parent
	 *            Parent of this <code>CEDPBase</code> in the object tree.
	 * @param root
	 *            Root of the object tree
	 * @param lun
	 *            the lun instance to use
	 */
	public open_glue(CEDPBase parent, Controller root, Lun lun) {
	    m_Parent = parent;
	    m_Root = root;
	    m_Lun = lun;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void encode(MessageObject mo) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void decode(MessageObject mo) throws CEDPSoftException {
	    m_Lun.decode(mo);
	    switch (mo.m_Value.m_Type) {
	    case 1:
		m_Lun.m_Handle = mo.m_Value.getInt().value;
		// The handle is kept here, so the caller receives void rather than the raw handle value.
		mo.m_Value = EDPvoid.EDPvoidFactory();
		return;
	    case 272:
		throw new CEDPSoftException(mo.m_Value.getStatus());
	    default:
		throw new CEDPSoftException(32975863);
	    }
	}
    }

    public EDPValue open(MessageParameters mp) {

	EDPValue retValue;
	MessageObject mo;
	open_glue glue;

	// A second open is refused without contacting the controller. close() must run first.
	if (m_Handle != 0) {
	    return new EDPstatus(32975433);
	}
	/* open the remote file */
	glue = new open_glue(this, m_Root, this);

	mo = MessageObject.MessageObjectFactory(mp, glue, EDPint
		.EDPintFactory());

	// The four fields go out in the reverse of the constructor's parameter order, each prefixed by
	// 513, ahead of the command words. The order is part of the request layout.
	mo.m_TxStream.edp_encode_int(513);
	m_Textmode.edp_encode(mo.m_TxStream);

	mo.m_TxStream.edp_encode_int(513);
	m_Delimiters.edp_encode(mo.m_TxStream);

	mo.m_TxStream.edp_encode_int(513);
	m_Access.edp_encode(mo.m_TxStream);

	mo.m_TxStream.edp_encode_int(513);
	m_Pathname.edp_encode(mo.m_TxStream);

	/* encode the command */
	mo.m_TxStream.edp_encode_int(637);
	mo.m_TxStream.edp_encode_int(538);
	mo.m_TxStream.edp_encode_int(531);

	retValue = m_Root.transmit(mo);

	return retValue;
    }

    /**
     * Writes the handle as a 513, 1, value triple, the same shape seek and read use for their
     * integer argument. A command of 0 writes the handle only.
     */
    public void encodeHandleAndCommand(int command, MessageObject mo,
	    MessageParameters mp) {
	/* encode the handle followed by the command */
	mo.m_TxStream.edp_encode_int(513);
	mo.m_TxStream.edp_encode_int(1);
	mo.m_TxStream.edp_encode_int(m_Handle);

	if (command != 0) {
	    mo.m_TxStream.edp_encode_int(command);
	}
    }

    /**
     * The handle is cleared before decoding, so the Lun counts as closed even when the reply is an
     * error or decoding throws.
     */
    static class close_glue extends CEDPBase {
	private Lun m_Lun;

	/**
	 * Constructor for the <code>close_glue</code> class.
	 * 
	 * @param parent
	 *            Parent of this <code>CEDPBase</code> in the object tree.
	 * @param root
	 *            Root of the object tree
	 * @param lun
	 *            the lun in use
	 */
	public close_glue(CEDPBase parent, Controller root, Lun lun) {
	    m_Parent = parent;
	    m_Root = root;
	    m_Lun = lun;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void encode(MessageObject mo) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void decode(MessageObject mo) throws CEDPSoftException {
	    /* Clear the handle before decoding */
	    m_Lun.m_Handle = 0;
	    m_Lun.decode(mo);
	    switch (mo.m_Value.m_Type) {
	    case 256:
		return;
	    case 272:
		throw new CEDPSoftException(mo.m_Value.getStatus());
	    default:
		throw new CEDPSoftException(32975863);
	    }
	}
    }

    /**
     * Closing a Lun that is not open returns void rather than an error, so a repeated close is
     * harmless.
     */
    public EDPValue close(MessageParameters mp) {

	EDPValue retValue;
	MessageObject mo;
	close_glue glue;

	/* Return if the file is not open */
	if (m_Handle == 0) {
	    retValue = EDPvoid.EDPvoidFactory();
	} else {
	    /* close the remote file */
	    glue = new close_glue(this, m_Root, this);

	    mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid
		    .EDPvoidFactory());

	    encodeHandleAndCommand(638, mo, mp);

	    mo.m_TxStream.edp_encode_int(531);

	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }

    public EDPValue seek(int position, MessageParameters mp) {

	MessageObject mo;
	void_glue glue;

	EDPValue retValue;

	/* Return if the file is not open */
	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    glue = new void_glue(this, m_Root, this);

	    mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid
		    .EDPvoidFactory());

	    // The position is encoded before the handle and the command.
	    mo.m_TxStream.edp_encode_int(513);
	    /* Store the position and then the command */
	    mo.m_TxStream.edp_encode_int(1);
	    mo.m_TxStream.edp_encode_int(position);

	    encodeHandleAndCommand(639, mo, mp);
	    mo.m_TxStream.edp_encode_int(531);

	    /* transmit the object */
	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }

    /**
     * Expects reply type 343. The data is decoded into the value the MessageObject holds.
     */
    class read_glue extends CEDPBase {
	private Lun m_Lun;

	/**
	 * Constructor for the <code>read_glue</code> class.
	 * 
	 * @param parent
	 *            Parent of this <code>CEDPBase</code> in the object tree.
	 * @param root
	 *            Root of the object tree
	 * @param lun
	 *            the lun in use
	 */
	public read_glue(CEDPBase parent, Controller root, Lun lun) {
	    m_Parent = parent;
	    m_Root = root;
	    m_Lun = lun;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void encode(MessageObject mo) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	void decode(MessageObject mo) throws CEDPSoftException {
	    try {
		m_Lun.decode(mo);
	    } catch (CEDPSoftException e) {
		EDPstatus stat = e.getStatus();
		if (stat.getErrorCode() == 32980087) {
		    /* File was closed by controller so clear the handle */
		    Lun.this.m_Handle = 0;
		}
		throw e;
	    }
	    switch (mo.m_Value.m_Type) {
	    case 343:
		return;
	    default:
		throw new CEDPSoftException(32975863);
	    }
	}
    }

    public EDPValue read(EDPlundata dest, MessageParameters mp) {

	EDPValue retValue;

	MessageObject mo;
	read_glue glue;

	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    /* read from the remote file */
	    glue = new read_glue(this, m_Root, this);

	    // dest becomes the reply value, so the read data lands in the caller's object. When
	    // mp.m_AlwaysDecodeNew is set, messageObjectInit drops dest and the reply is decoded into
	    // new storage instead.
	    mo = MessageObject.MessageObjectFactory(mp, glue, dest);

	    /* Store the number of bytes to read */
	    mo.m_TxStream.edp_encode_int(513);
	    /* Set the type */
	    mo.m_TxStream.edp_encode_int(1);
	    // The request size comes from dest. For example, m_NumBytes of 256 asks for up to 256
	    // bytes.
	    mo.m_TxStream.edp_encode_int(dest.m_NumBytes);

	    encodeHandleAndCommand(640, mo, mp);

	    mo.m_TxStream.edp_encode_int(538);
	    mo.m_TxStream.edp_encode_int(531);

	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }

    public EDPValue write(EDPlundata data, MessageParameters mp) {
	EDPValue retValue;

	MessageObject mo;
	void_glue glue;

	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    glue = new void_glue(this, m_Root, this);

	    mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid
		    .EDPvoidFactory());

	    /* Send the lun data */
	    mo.m_TxStream.edp_encode_int(513);
	    data.edp_encode(mo.m_TxStream);
	    /* Tell remote file to write */
	    encodeHandleAndCommand(641, mo, mp);
	    /* Return when done */
	    mo.m_TxStream.edp_encode_int(531);
	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }

    public EDPValue write(String text, MessageParameters mp) {
	EDPValue retValue;

	// getBytes() uses the platform default charset. An empty string sends zero bytes.
	byte[] data = text.getBytes();

	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    retValue = this.write(new EDPlundata(data, 0, data.length), mp);
	}
	return retValue;
    }

    public EDPValue write(EDPstr text, MessageParameters mp) {
	EDPValue retValue;

	// The conversion runs before the handle check, so text.ad_value is read even when the Lun is
	// not open.
	byte[] data = text.ad_value.getBytes();
	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    retValue = this.write(new EDPlundata(data, 0, data.length), mp);
	}
	return retValue;
    }

    public EDPValue flush(MessageParameters mp) {
	EDPValue retValue;

	MessageObject mo;
	void_glue glue;

	/* Return if the file is not open */
	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    glue = new void_glue(this, m_Root, this);

	    mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid
		    .EDPvoidFactory());

	    // flush, clearerr and cancel share one shape: the handle, a command word, then 531, with a
	    // void reply.
	    encodeHandleAndCommand(642, mo, mp);

	    mo.m_TxStream.edp_encode_int(531);

	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }

    public EDPValue clearerr(MessageParameters mp) {
	EDPValue retValue;

	MessageObject mo;
	void_glue glue;

	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    glue = new void_glue(this, m_Root, this);

	    mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid
		    .EDPvoidFactory());

	    encodeHandleAndCommand(656, mo, mp);

	    mo.m_TxStream.edp_encode_int(531);

	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }

    public EDPValue cancel(MessageParameters mp) {
	EDPValue retValue;

	MessageObject mo;
	void_glue glue;

	if (m_Handle == 0) {
	    retValue = new EDPstatus(32975434);
	} else {
	    glue = new void_glue(this, m_Root, this);

	    mo = MessageObject.MessageObjectFactory(mp, glue, EDPvoid
		    .EDPvoidFactory());

	    encodeHandleAndCommand(643, mo, mp);

	    mo.m_TxStream.edp_encode_int(531);

	    retValue = m_Root.transmit(mo);
	}
	return retValue;
    }
}
