package com.fenretro.lib.network.cedp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Byte codec of the protocol: a buffer with a write index (in) and a read index (out).
 * Numbers are big-endian; sizes are those of CEDPSettings. Every composite layout is written once,
 * in a method shared by its encoder and its decoder, so both ends of a connection read what the
 * other wrote.
 */
public class EDPStream
{
	/** Characters are one byte each; null means ISO-8859-1, which keeps every byte value. */
	static CEDPCharSetConverter charSetConverter = null;

	/** CEDP version of the server, as exchanged by the last Controller. */
	private static int s_ServerVersion = 0;

	public byte[] buffer;
	/** write index, also the end of the data when reading */
	public int in;
	/** read index */
	public int out;

	/** true while a shared layout method writes, false while it reads */
	private boolean m_Put;

	/**
	 * Bytes kept free past in: the transmitter sends buffer[0..in+12). A buffer given by the
	 * caller is written as it is.
	 */
	private int m_Spare = 12;

	public EDPStream()
	{
		this(CEDPSettings.EPL_STD_BUFFER);
	}

	public EDPStream(int size)
	{
		buffer = new byte[size];
	}

	/** Writes into buf from start on. */
	public EDPStream(byte[] buf, int start)
	{
		buffer = buf;
		m_Spare = 0;
		in = out = start;
	}

	/** Reads size bytes of buf from start on. */
	public EDPStream(byte[] buf, int start, int size)
	{
		buffer = buf;
		out = start;
		in = start + size;
	}

	public static EDPStream EDPStreamFactory()
	{
		return new EDPStream();
	}

	/** The buffer has exactly size bytes and grows on writing. */
	public static EDPStream EDPStreamFactory(int size)
	{
		return new EDPStream(size);
	}

	public static int getCEDPServerVersion()
	{
		return s_ServerVersion;
	}

	public static void setCEDPServerVersion(int version)
	{
		s_ServerVersion = version;
	}

	public void reset()
	{
		in = out = 0;
	}

	public void setBuffer(byte[] buf)
	{
		buffer = buf;
		m_Spare = 0;
		in = out = 0;
	}

	/**
	 * The frame length of the header. The transmitter writes the 12 header bytes plus in bytes,
	 * the body starting at 12, so in is the number of bytes that follow the header.
	 */
	public int get_length()
	{
		return in;
	}

	/**
	 * Reads a 12-byte header into buffer[0..12). A read timeout of the socket passes to the
	 * caller, for which a silent controller is a lost one.
	 */
	public int read12_4(InputStream is) throws IOException
	{
		if (buffer.length < 12)
			buffer = new byte[12];
		int n = read(is, buffer, 12);
		in = n;
		out = 0;
		return n;
	}

	/** Reads len bytes into buffer[0..len), over as many reads as it takes. */
	public int read(InputStream is, int len) throws IOException
	{
		if (buffer.length < len)
			buffer = new byte[len];
		int n = read(is, buffer, len);
		in = n;
		out = 0;
		return n;
	}

	private static int read(InputStream is, byte[] b, int len) throws IOException
	{
		int n = 0;
		while (n < len)
		{
			int r = is.read(b, n, len - n);
			if (r < 0)
				break;
			n += r;
		}
		return n;
	}

	/** Keeps room for n more bytes and the spare ones. */
	private void ensure(int n)
	{
		int need = in + n + m_Spare;
		if (need > buffer.length)
		{
			byte[] b = new byte[Math.max(need, buffer.length * 2)];
			System.arraycopy(buffer, 0, b, 0, buffer.length);
			buffer = b;
		}
	}

	//------------------------------------------------------------------- primitives
	public void edp_encode_int(int v)
	{
		ensure(4);
		buffer[in++] = (byte) (v >>> 24);
		buffer[in++] = (byte) (v >>> 16);
		buffer[in++] = (byte) (v >>> 8);
		buffer[in++] = (byte) v;
	}

	public int edp_decode_int()
	{
		if (out + 4 > in)
			throw new ArrayIndexOutOfBoundsException("EDPStream: read past the end");
		int v = ((buffer[out] & 0xff) << 24) | ((buffer[out + 1] & 0xff) << 16)
			| ((buffer[out + 2] & 0xff) << 8) | (buffer[out + 3] & 0xff);
		out += 4;
		return v;
	}

	public void edp_encode_int64(long v)
	{
		edp_encode_int((int) (v >>> 32));
		edp_encode_int((int) v);
	}

	public long edp_decode_int64()
	{
		long hi = edp_decode_int();
		return (hi << 32) | (edp_decode_int() & 0xffffffffL);
	}

	/** Raw bits, so the uninit pattern survives. */
	public void edp_encode_rea(float v)
	{
		edp_encode_int(Float.floatToRawIntBits(v));
	}

	public float edp_decode_rea()
	{
		return Float.intBitsToFloat(edp_decode_int());
	}

	/** Standalone boolean: EPL_BOO_SIZE bytes. */
	public void edp_encode_bool(int v)
	{
		edp_encode_int(v);
	}

	public byte edp_decode_bool()
	{
		return (byte) edp_decode_int();
	}

	/** Boolean of a field or array: EPL_BOO_ARRAY_SIZE byte. */
	public void edp_encode_boo(byte v)
	{
		edp_encode_byte(v);
	}

	public byte edp_decode_boo()
	{
		if (out >= in)
			throw new ArrayIndexOutOfBoundsException("EDPStream: read past the end");
		return buffer[out++];
	}

	public void edp_encode_byte(byte v)
	{
		ensure(1);
		buffer[in++] = v;
	}

	//------------------------------------------------------------------- strings
	/** String after its tag 4: same body as the field form. */
	public void edp_encode_string(EDPstr s)
	{
		edp_encode_str(s);
	}

	public EDPstr edp_decode_string(EDPstr s)
	{
		return edp_decode_str(s);
	}

	/**
	 * int max length, int current length (GBL_STRUNINIT when uninit), then max+1 bytes holding the
	 * characters and NUL padding: max+9 bytes in all, the slot EDPastr.align computes.
	 */
	public void edp_encode_str(EDPstr s)
	{
		byte[] b = (s == null || s.isUninit() || s.ad_value == null) ? null : getBytes(s.ad_value);
		int max = s == null ? 0 : Math.max(s.sx_max_len, 0);
		if (b != null && b.length > max)
			max = b.length;
		edp_encode_int(max);
		edp_encode_int(b == null ? CEDPSettings.GBL_STRUNINIT : b.length);
		ensure(max + 1);
		if (b != null)
			System.arraycopy(b, 0, buffer, in, b.length);
		java.util.Arrays.fill(buffer, in + (b == null ? 0 : b.length), in + max + 1, (byte) 0);
		in += max + 1;
	}

	public EDPstr edp_decode_str(EDPstr s)
	{
		if (s == null)
			s = new EDPstr();
		int max = edp_decode_int();
		int cur = edp_decode_int();
		s.sx_max_len = max;
		s.sx_cur_len = cur;
		if (cur == CEDPSettings.GBL_STRUNINIT)
			s.ad_value = null;
		else
			s.ad_value = getString(buffer, out, cur);
		out += max + 1;
		return s;
	}

	private static byte[] getBytes(String s)
	{
		CEDPCharSetConverter c = charSetConverter;
		return c != null ? c.getBytes(s) : s.getBytes(StandardCharsets.ISO_8859_1);
	}

	private static String getString(byte[] b, int off, int len)
	{
		CEDPCharSetConverter c = charSetConverter;
		return c != null ? c.getString(b, off, len) : new String(b, off, len, StandardCharsets.ISO_8859_1);
	}

	//------------------------------------------------------------------- tagged values
	/** Writes v with its tag, for code outside this package. */
	public void edp_encode_value(EDPValue v)
	{
		v.edp_encode(this);
	}

	/** Reads one tagged value of any known type. */
	public EDPValue edp_decode_value() throws CEDPSoftException
	{
		return new EDPunknown().edp_decode(this);
	}

	/** Reads one tagged value into v, which checks the tag. */
	public EDPValue edp_decode_value(EDPValue v) throws CEDPSoftException
	{
		return v.edp_decode(this);
	}

	/** Reply status, tag 272 included (EDPstatus does not encode itself). */
	public void edp_encode_status_value(EDPstatus s)
	{
		edp_encode_int(272);
		edp_encode_status(s);
	}

	//------------------------------------------------------------------- shared layouts
	private interface Layout<T>
	{
		void x(T v) throws CEDPSoftException;
	}

	private <T> void put(T v, Layout<T> l)
	{
		boolean was = m_Put;
		m_Put = true;
		try
		{
			l.x(v);
		}
		catch (CEDPSoftException e)
		{
			// writing decodes nothing, so nothing throws
			throw new IllegalStateException(e);
		}
		finally
		{
			m_Put = was;
		}
	}

	private <T> T get(T v, Layout<T> l) throws CEDPSoftException
	{
		boolean was = m_Put;
		m_Put = false;
		try
		{
			l.x(v);
		}
		finally
		{
			m_Put = was;
		}
		return v;
	}

	private int i(int v)
	{
		if (m_Put)
		{
			edp_encode_int(v);
			return v;
		}
		return edp_decode_int();
	}

	private long l(long v)
	{
		if (m_Put)
		{
			edp_encode_int64(v);
			return v;
		}
		return edp_decode_int64();
	}

	private float f(float v)
	{
		if (m_Put)
		{
			edp_encode_rea(v);
			return v;
		}
		return edp_decode_rea();
	}

	private byte b(byte v)
	{
		if (m_Put)
		{
			edp_encode_boo(v);
			return v;
		}
		return edp_decode_boo();
	}

	private boolean z(boolean v)
	{
		return b((byte) (v ? 1 : 0)) != 0;
	}

	private EDPstr s(EDPstr v)
	{
		if (m_Put)
		{
			edp_encode_str(v);
			return v;
		}
		return edp_decode_str(v);
	}

	/** A field of a known class, without tag; v is created by the caller when null. */
	private <T extends EDPValue> T x(T v) throws CEDPSoftException
	{
		if (m_Put)
			v.edp_encode_field(this);
		else
			v.edp_decode_field(this);
		return v;
	}

	/** A tagged value of any type; none (or an EDPunknown, which writes nothing) goes as null. */
	private EDPValue t(EDPValue v) throws CEDPSoftException
	{
		if (m_Put)
		{
			(v == null || v.m_Type == -2 ? new EDPnull() : v).edp_encode(this);
			return v;
		}
		return edp_decode_value();
	}

	private static <T> T or(T v, T dflt)
	{
		return v != null ? v : dflt;
	}

	//------------------------------------------------------------------- arrays
	/**
	 * int asize1, int asize2, int element slot size, then asize1*max(asize2,1) elements in their
	 * field form, each padded to the slot.
	 */
	public void edp_encode_ary(EDPary a)
	{
		int n = a.asize2 == 0 ? a.asize1 : a.asize1 * a.asize2;
		int slot = a.sm_ele_size;
		EDPStream m = new EDPStream(64);
		for (int k = 0; k < n; k++)
		{
			m.in = 0;
			a.getArrayElement(k).edp_encode_field(m);
			slot = Math.max(slot, m.in);
		}
		edp_encode_int(a.asize1);
		edp_encode_int(a.asize2);
		edp_encode_int(slot);
		ensure(n * slot);
		for (int k = 0; k < n; k++)
			a.edp_encode_element(this, k, slot);
	}

	public EDPary edp_decode_ary(EDPary a) throws CEDPSoftException
	{
		a.asize1 = edp_decode_int();
		a.asize2 = edp_decode_int();
		int slot = a.sm_ele_size = edp_decode_int();
		int n = a.asize2 == 0 ? a.asize1 : a.asize1 * a.asize2;
		a.edp_allocate_array(n);
		for (int k = 0; k < n; k++)
			a.edp_decode_element(this, k, slot);
		return a;
	}

	//------------------------------------------------------------------- composite values
	public void edp_encode_area(EDParea a)
	{
		edp_encode_ary(a);
	}

	public EDParea edp_decode_area(EDParea a) throws CEDPSoftException
	{
		return (EDParea) edp_decode_ary(or(a, new EDParea()));
	}

	public void edp_encode_astr(EDPastr a)
	{
		edp_encode_ary(a);
	}

	public EDPastr edp_decode_astr(EDPastr a) throws CEDPSoftException
	{
		return (EDPastr) edp_decode_ary(or(a, new EDPastr()));
	}

	public void edp_encode_axtn(EDPaxtn a)
	{
		edp_encode_ary(a);
	}

	public EDPaxtn edp_decode_axtn(EDPaxtn a) throws CEDPSoftException
	{
		return (EDPaxtn) edp_decode_ary(or(a, new EDPaxtn()));
	}

	public void edp_encode_aapo(EDPaapo a)
	{
		edp_encode_ary(a);
	}

	public EDPaapo edp_decode_aapo(EDPaapo a) throws CEDPSoftException
	{
		return (EDPaapo) edp_decode_ary(or(a, new EDPaapo()));
	}

	public void edp_encode_aint(EDPaint a)
	{
		edp_encode_ary(a);
	}

	public EDPaint edp_decode_aint(EDPaint a) throws CEDPSoftException
	{
		return (EDPaint) edp_decode_ary(or(a, new EDPaint()));
	}

	public void edp_encode_aboo(EDPaboo a)
	{
		edp_encode_ary(a);
	}

	public EDPaboo edp_decode_aboo(EDPaboo a) throws CEDPSoftException
	{
		return (EDPaboo) edp_decode_ary(or(a, new EDPaboo()));
	}

	public void edp_encode_apos(EDPapos a)
	{
		edp_encode_ary(a);
	}

	public EDPapos edp_decode_apos(EDPapos a) throws CEDPSoftException
	{
		return (EDPapos) edp_decode_ary(or(a, new EDPapos()));
	}

	public void edp_encode_ajnt(EDPajnt a)
	{
		edp_encode_ary(a);
	}

	public EDPajnt edp_decode_ajnt(EDPajnt a) throws CEDPSoftException
	{
		return (EDPajnt) edp_decode_ary(or(a, new EDPajnt()));
	}

	public void edp_encode_aiodev(EDPaiodev a)
	{
		edp_encode_ary(a);
	}

	public EDPaiodev edp_decode_aiodev(EDPaiodev a) throws CEDPSoftException
	{
		return (EDPaiodev) edp_decode_ary(or(a, new EDPaiodev()));
	}

	public void edp_encode_aiosts(EDPaiosts a)
	{
		edp_encode_ary(a);
	}

	public EDPaiosts edp_decode_aiosts(EDPaiosts a) throws CEDPSoftException
	{
		return (EDPaiosts) edp_decode_ary(or(a, new EDPaiosts()));
	}

	public void edp_encode_adpo(EDPadpo a)
	{
		edp_encode_ary(a);
	}

	public EDPadpo edp_decode_adpo(EDPadpo a) throws CEDPSoftException
	{
		return (EDPadpo) edp_decode_ary(or(a, new EDPadpo()));
	}

	public void edp_encode_vec(EDPvec v)
	{
		put(v, this::vec);
	}

	public EDPvec edp_decode_vec(EDPvec v) throws CEDPSoftException
	{
		return get(or(v, new EDPvec()), this::vec);
	}

	private EDPvec vec(EDPvec v) throws CEDPSoftException
	{
		v.x = f(v.x); v.y = f(v.y); v.z = f(v.z);
		return v;
	}

	public void edp_encode_pos(EDPpos v)
	{
		put(v, this::pos);
	}

	public EDPpos edp_decode_pos(EDPpos v) throws CEDPSoftException
	{
		return get(or(v, new EDPpos()), this::pos);
	}

	private EDPpos pos(EDPpos v) throws CEDPSoftException
	{
		v.sf_x = f(v.sf_x); v.sf_y = f(v.sf_y); v.sf_z = f(v.sf_z);
		v.sf_a = f(v.sf_a); v.sf_e = f(v.sf_e); v.sf_r = f(v.sf_r);
		v.config = i(v.config);
		return v;
	}

	public void edp_encode_jnt(EDPjnt v)
	{
		put(v, this::jnt);
	}

	public EDPjnt edp_decode_jnt(EDPjnt v) throws CEDPSoftException
	{
		return get(or(v, new EDPjnt()), this::jnt);
	}

	private EDPjnt jnt(EDPjnt v) throws CEDPSoftException
	{
		v.sm_arm_num = i(v.sm_arm_num);
		v.sm_num_axes = i(v.sm_num_axes);
		if (v.af_joint_axes == null || v.af_joint_axes.length != v.sm_num_axes)
			v.af_joint_axes = new float[v.sm_num_axes];
		for (int k = 0; k < v.sm_num_axes; k++)
			v.af_joint_axes[k] = f(v.af_joint_axes[k]);
		return v;
	}

	public void edp_encode_xtn(EDPxtn v)
	{
		put(v, this::xtn);
	}

	public EDPxtn edp_decode_xtn(EDPxtn v) throws CEDPSoftException
	{
		return get(or(v, new EDPxtn()), this::xtn);
	}

	private EDPxtn xtn(EDPxtn v) throws CEDPSoftException
	{
		v.sm_arm_num = i(v.sm_arm_num);
		v.sm_num_aux = i(v.sm_num_aux);
		v.sx_pos_val = x(or(v.sx_pos_val, new EDPpos()));
		v.sx_aux_val = x(or(v.sx_aux_val, new EDParea()));
		return v;
	}

	public void edp_encode_node(EDPnode v)
	{
		put(v, this::node);
	}

	public EDPnode edp_decode_node(EDPnode v) throws CEDPSoftException
	{
		return get(or(v, new EDPnode()), this::node);
	}

	private EDPnode node(EDPnode v) throws CEDPSoftException
	{
		v.m_LineNumber = i(v.m_LineNumber); v.m_Flags = b(v.m_Flags); v.m_Ext = b(v.m_Ext);
		return v;
	}

	public void edp_encode_dpo(EDPdpo v)
	{
		put(v, this::dpo);
	}

	public EDPdpo edp_decode_dpo(EDPdpo v) throws CEDPSoftException
	{
		return get(or(v, new EDPdpo()), this::dpo);
	}

	private EDPdpo dpo(EDPdpo v) throws CEDPSoftException
	{
		v.value = i(v.value);
		return v;
	}

	public void edp_encode_apo(EDPapo v)
	{
		put(v, this::apo);
	}

	public EDPapo edp_decode_apo(EDPapo v) throws CEDPSoftException
	{
		return get(or(v, new EDPapo()), this::apo);
	}

	private EDPapo apo(EDPapo v) throws CEDPSoftException
	{
		v.value = i(v.value);
		return v;
	}

	public void edp_encode_iodev(EDPiodev v)
	{
		put(v, this::iodev);
	}

	public EDPiodev edp_decode_iodev(EDPiodev v) throws CEDPSoftException
	{
		return get(or(v, new EDPiodev()), this::iodev);
	}

	private EDPiodev iodev(EDPiodev v) throws CEDPSoftException
	{
		v.sl_Status = i(v.sl_Status); v.sl_Index = i(v.sl_Index); v.sl_Physical = i(v.sl_Physical);
		v.sl_Network = i(v.sl_Network); v.sl_Address = i(v.sl_Address); v.sl_ISize = i(v.sl_ISize);
		v.sl_OSize = i(v.sl_OSize); v.sl_Appl = i(v.sl_Appl); v.sl_NotActive = i(v.sl_NotActive);
		v.sl_Err = i(v.sl_Err); v.sl_IsMst = i(v.sl_IsMst); v.sm_Mask = i(v.sm_Mask);
		v.sx_Data = x(or(v.sx_Data, new EDPaint()));
		v.sx_Name = s(v.sx_Name);
		return v;
	}

	public void edp_encode_iosts(EDPiosts v)
	{
		put(v, this::iosts);
	}

	public EDPiosts edp_decode_iosts(EDPiosts v) throws CEDPSoftException
	{
		return get(or(v, new EDPiosts()), this::iosts);
	}

	private EDPiosts iosts(EDPiosts v) throws CEDPSoftException
	{
		v.sx_Help = s(v.sx_Help); v.sx_Name = s(v.sx_Name);
		v.sf_factor = f(v.sf_factor); v.sf_valoffset = f(v.sf_valoffset);
		v.sl_ActEvt = i(v.sl_ActEvt); v.sl_Help = i(v.sl_Help); v.sl_Priviledge = i(v.sl_Priviledge);
		v.sl_Retentive = i(v.sl_Retentive); v.sl_Size = i(v.sl_Size); v.sl_Ofst = i(v.sl_Ofst);
		v.sl_PortIndex = i(v.sl_PortIndex); v.sl_PortCode = i(v.sl_PortCode); v.sl_Dev = i(v.sl_Dev);
		v.sl_Status = i(v.sl_Status);
		v.sx_Unit = s(v.sx_Unit);
		return v;
	}

	public void edp_encode_list(EDPlist v)
	{
		put(v, this::list);
	}

	public EDPlist edp_decode_list(EDPlist v) throws CEDPSoftException
	{
		return get(or(v, new EDPlist()), this::list);
	}

	private EDPlist list(EDPlist v) throws CEDPSoftException
	{
		int n = i(v.value == null ? 0 : v.value.length);
		if (!m_Put)
			v.value = new EDPValue[n];
		for (int k = 0; k < n; k++)
			v.value[k] = t(v.value[k]);
		return v;
	}

	public void edp_encode_status(EDPstatus v)
	{
		put(v, this::status);
	}

	public EDPstatus edp_decode_status(EDPstatus v) throws CEDPSoftException
	{
		return get(or(v, new EDPstatus()), this::status);
	}

	private EDPstatus status(EDPstatus v) throws CEDPSoftException
	{
		v.m_StatusCode = i(v.m_StatusCode); v.m_SessionID = i(v.m_SessionID); v.m_StatusMessage = s(v.m_StatusMessage);
		return v;
	}

	public void edp_encode_te(EDPte v)
	{
		put(v, this::te);
	}

	public EDPte edp_decode_te(EDPte v) throws CEDPSoftException
	{
		return get(or(v, new EDPte()), this::te);
	}

	private EDPte te(EDPte v) throws CEDPSoftException
	{
		v.name = s(v.name);
		v.m_HashValue = i(v.m_HashValue);
		int n = i(v.fields == null ? 0 : v.fields.length);
		if (!m_Put)
			v.fields = new EDPfe[n];
		for (int k = 0; k < n; k++)
			v.fields[k] = fe(or(v.fields[k], new EDPfe()));
		return v;
	}

	public void edp_encode_fe(EDPfe v)
	{
		put(v, this::fe);
	}

	public EDPfe edp_decode_fe(EDPfe v) throws CEDPSoftException
	{
		return get(or(v, new EDPfe()), this::fe);
	}

	private EDPfe fe(EDPfe v) throws CEDPSoftException
	{
		v.name = s(v.name); v.value = t(v.value);
		return v;
	}

	public void edp_encode_lundata(EDPlundata v)
	{
		put(v, this::lundata);
	}

	public EDPlundata edp_decode_lundata(EDPlundata v) throws CEDPSoftException
	{
		return get(or(v, new EDPlundata()), this::lundata);
	}

	private EDPlundata lundata(EDPlundata v) throws CEDPSoftException
	{
		v.m_NumBytes = i(v.m_NumBytes);
		v.m_ChannelStatus = i(v.m_ChannelStatus);
		if (m_Put)
		{
			ensure(v.m_NumBytes);
			System.arraycopy(v.m_Bytes, v.m_Offset, buffer, in, v.m_NumBytes);
			in += v.m_NumBytes;
			return v;
		}
		// the caller's buffer is kept when it is big enough
		if (v.m_Bytes == null || v.m_Bytes.length < v.m_NumBytes)
			v.m_Bytes = new byte[v.m_NumBytes];
		v.m_Offset = 0;
		System.arraycopy(buffer, out, v.m_Bytes, 0, v.m_NumBytes);
		out += v.m_NumBytes;
		return v;
	}

	public void edp_encode_alarm(EDPalarm v)
	{
		put(v, this::alarm);
	}

	public EDPalarm edp_decode_alarm(EDPalarm v) throws CEDPSoftException
	{
		return get(or(v, new EDPalarm()), this::alarm);
	}

	private EDPalarm alarm(EDPalarm v) throws CEDPSoftException
	{
		v.st_aa_id = i(v.st_aa_id); v.m_sm_error_number = i(v.m_sm_error_number);
		v.m_sm_error_count = i(v.m_sm_error_count); v.sd_aa_type = i(v.sd_aa_type);
		v.sm_eflags = i(v.sm_eflags); v.sl_resp_mask = i(v.sl_resp_mask); v.ss_skip_n = i(v.ss_skip_n);
		v.st_total_msgs = i(v.st_total_msgs); v.ss_msg_idx = i(v.ss_msg_idx); v.m_se_log_source = i(v.m_se_log_source);
		v.st_time = i(v.st_time);
		v.m_Text = s(v.m_Text);
		return v;
	}

	public void edp_encode_stream(EDPStream v)
	{
		put(v, this::stream);
	}

	public EDPStream edp_decode_stream(EDPStream v) throws CEDPSoftException
	{
		return get(v, this::stream);
	}

	private EDPStream stream(EDPStream v) throws CEDPSoftException
	{
		int n = v.buffer.length;
		if (m_Put)
		{
			ensure(n);
			System.arraycopy(v.buffer, 0, buffer, in, n);
			in += n;
			return v;
		}
		System.arraycopy(buffer, out, v.buffer, 0, n);
		out += n;
		v.in = n;
		v.out = 0;
		return v;
	}

	public void edp_encode_rawrec(EDPrawrec v)
	{
		put(v, this::rawrec);
	}

	public EDPrawrec edp_decode_rawrec(EDPrawrec v) throws CEDPSoftException
	{
		return get(or(v, new EDPrawrec()), this::rawrec);
	}

	private EDPrawrec rawrec(EDPrawrec v) throws CEDPSoftException
	{
		v.m_HashValue = i(v.m_HashValue);
		int n = i(v.stream == null ? 0 : v.stream.buffer.length);
		if (!m_Put)
			v.stream = new EDPStream(n);
		stream(v.stream);
		return v;
	}

	public void edp_encode_rawarec(EDPrawarec v)
	{
		put(v, this::rawarec);
	}

	public EDPrawarec edp_decode_rawarec(EDPrawarec v) throws CEDPSoftException
	{
		return get(or(v, new EDPrawarec()), this::rawarec);
	}

	private EDPrawarec rawarec(EDPrawarec v) throws CEDPSoftException
	{
		v.m_HashValue = i(v.m_HashValue);
		ary(v);
		return v;
	}

	public void edp_encode_arec(EDParec v)
	{
		put(v, this::arec);
	}

	public EDParec edp_decode_arec(EDParec v) throws CEDPSoftException
	{
		return get(v, this::arec);
	}

	private EDParec arec(EDParec v) throws CEDPSoftException
	{
		v.m_HashValue = i(v.m_HashValue);
		ary(v);
		return v;
	}

	public void edp_encode_rec_data(EDPrec v)
	{
		put(v, this::rec_data);
	}

	public EDPrec edp_decode_rec_data(EDPrec v) throws CEDPSoftException
	{
		return get(v, this::rec_data);
	}

	private EDPrec rec_data(EDPrec v) throws CEDPSoftException
	{
		for (int k = 0; k < v.value.length; k++)
			v.value[k] = x(v.value[k]);
		return v;
	}

	public void edp_encode_args(EDPfunc v)
	{
		put(v, this::func);
	}

	public EDPfunc edp_decode_func(EDPfunc v) throws CEDPSoftException
	{
		return get(or(v, new EDPfunc()), this::func);
	}

	private EDPfunc func(EDPfunc v) throws CEDPSoftException
	{
		v.args = x(or(v.args, new EDPlist()));
		if (m_Put)
			t(v.return_value);
		else
			v.return_value = or(v.return_value, new EDPunknown()).edp_decode(this);
		return v;
	}

	public void edp_encode_mfe(EDPmfe v)
	{
		put(v, this::mfe);
	}

	public EDPmfe edp_decode_mfe(EDPmfe v) throws CEDPSoftException
	{
		return get(or(v, new EDPmfe()), this::mfe);
	}

	private EDPmfe mfe(EDPmfe v) throws CEDPSoftException
	{
		v.m_armNum = i(v.m_armNum); v.m_stringSize = i(v.m_stringSize); v.m_asize1 = i(v.m_asize1);
		v.m_asize2 = i(v.m_asize2); v.m_typeCode = i(v.m_typeCode); v.m_attributes = i(v.m_attributes);
		return v;
	}

	public void edp_encode_mte(EDPmte v)
	{
		put(v, this::mte);
	}

	public EDPmte edp_decode_mte(EDPmte v) throws CEDPSoftException
	{
		return get(or(v, new EDPmte()), this::mte);
	}

	private EDPmte mte(EDPmte v) throws CEDPSoftException
	{
		v.m_datainfo = i(v.m_datainfo); v.m_ac_name = s(v.m_ac_name); v.m_ac_table_op = s(v.m_ac_table_op);
		v.m_ac_table_vp = s(v.m_ac_table_vp); v.m_ac_import_iv = s(v.m_ac_import_iv);
		return v;
	}

	public void edp_encode_mpe(EDPmpe v)
	{
		put(v, this::mpe);
	}

	public EDPmpe edp_decode_mpe(EDPmpe v) throws CEDPSoftException
	{
		return get(or(v, new EDPmpe()), this::mpe);
	}

	private EDPmpe mpe(EDPmpe v) throws CEDPSoftException
	{
		v.m_datainfo = i(v.m_datainfo); v.m_soft_error = i(v.m_soft_error);
		v.m_prog_name = s(v.m_prog_name); v.m_attributes = i(v.m_attributes);
		v.m_isCodModified = z(v.m_isCodModified); v.m_isVarModified = z(v.m_isVarModified);
		v.m_containsBpt = z(v.m_containsBpt);
		v.m_prop_file = x(or(v.m_prop_file, new EDPastr(0)));
		v.m_sl_code_size = i(v.m_sl_code_size); v.m_armNumber = i(v.m_armNumber);
		v.m_armDetach = z(v.m_armDetach);
		v.m_sm_var_time = i(v.m_sm_var_time); v.m_sm_code_time = i(v.m_sm_code_time);
		v.m_prop_uvl = x(or(v.m_prop_uvl, new EDPaint(0))); v.m_prop_uml = x(or(v.m_prop_uml, new EDPaint(0)));
		v.m_prop_author = x(or(v.m_prop_author, new EDPastr(0))); v.m_prop_version = x(or(v.m_prop_version, new EDPastr(0)));
		v.m_prop_date = x(or(v.m_prop_date, new EDPastr(0))); v.m_prop_host = x(or(v.m_prop_host, new EDPastr(0)));
		v.m_prop_revision = x(or(v.m_prop_revision, new EDPastr(0))); v.m_prop_title = x(or(v.m_prop_title, new EDPastr(0)));
		v.m_prop_help = x(or(v.m_prop_help, new EDPastr(0)));
		if (z(v.m_ipcbInfo != null)) // an active program only
			rec(v.m_ipcbInfo = or(v.m_ipcbInfo, new EDPipcbinfo()));
		return v;
	}

	public void edp_encode_mve(EDPmve v)
	{
		put(v, this::mve);
	}

	public EDPmve edp_decode_mve(EDPmve v) throws CEDPSoftException
	{
		return get(or(v, new EDPmve()), this::mve);
	}

	private EDPmve mve(EDPmve v) throws CEDPSoftException
	{
		v.m_st_gst_ctr = i(v.m_st_gst_ctr); v.m_sd_ve_attr = i(v.m_sd_ve_attr); v.m_ve_name = s(v.m_ve_name);
		return v;
	}

	public void edp_encode_mre(EDPmre v)
	{
		put(v, this::mre);
	}

	public EDPmre edp_decode_mre(EDPmre v) throws CEDPSoftException
	{
		return get(or(v, new EDPmre()), this::mre);
	}

	private EDPmre mre(EDPmre v) throws CEDPSoftException
	{
		v.m_sd_gst_ctr = i(v.m_sd_gst_ctr); v.m_sd_type_code = i(v.m_sd_type_code); v.m_sd_num_dim = i(v.m_sd_num_dim);
		return v;
	}

	public void edp_encode_msve(EDPmsve v)
	{
		put(v, this::msve);
	}

	public EDPmsve edp_decode_msve(EDPmsve v) throws CEDPSoftException
	{
		return get(or(v, new EDPmsve()), this::msve);
	}

	private EDPmsve msve(EDPmsve v) throws CEDPSoftException
	{
		v.m_st_catmask = i(v.m_st_catmask); v.m_sd_checklimits = z(v.m_sd_checklimits);
		v.m_sd_numdim = i(v.m_sd_numdim); v.m_sd_pdl2ro = z(v.m_sd_pdl2ro); v.m_sd_undoc = z(v.m_sd_undoc);
		v.m_sd_privrw = z(v.m_sd_privrw); v.m_sm_lower_limit = i(v.m_sm_lower_limit);
		v.m_sm_upper_limit = i(v.m_sm_upper_limit); v.m_ac_title_text = s(v.m_ac_title_text);
		return v;
	}

	public void edp_encode_mapo(EDPmapo v)
	{
		put(v, this::mapo);
	}

	public EDPmapo edp_decode_mapo(EDPmapo v) throws CEDPSoftException
	{
		return get(or(v, new EDPmapo()), this::mapo);
	}

	private EDPmapo mapo(EDPmapo v) throws CEDPSoftException
	{
		int n = i(v.m_al_portStat == null ? 0 : v.m_al_portStat.length);
		if (!m_Put)
			v.m_al_portStat = new EDPmpo[n];
		for (int k = 0; k < n; k++)
			v.m_al_portStat[k] = mpo(or(v.m_al_portStat[k], new EDPmpo()));
		return v;
	}

	public void edp_encode_mpo(EDPmpo v)
	{
		put(v, this::mpo);
	}

	public EDPmpo edp_decode_mpo(EDPmpo v) throws CEDPSoftException
	{
		return get(or(v, new EDPmpo()), this::mpo);
	}

	private EDPmpo mpo(EDPmpo v) throws CEDPSoftException
	{
		v.m_px_unit = s(v.m_px_unit); v.m_px_helpio = s(v.m_px_helpio); v.m_sl_status = i(v.m_sl_status);
		v.m_sl_length = i(v.m_sl_length); v.m_sl_physicalValue = i(v.m_sl_physicalValue);
		v.m_sl_simulatedValue = i(v.m_sl_simulatedValue); v.m_sl_forcedValue = i(v.m_sl_forcedValue);
		v.m_sf_factor = f(v.m_sf_factor); v.m_sf_offset = f(v.m_sf_offset);
		return v;
	}

	public void edp_encode_mipcb(EDPmipcb v)
	{
		put(v, this::mipcb);
	}

	public EDPmipcb edp_decode_mipcb(EDPmipcb v) throws CEDPSoftException
	{
		return get(or(v, new EDPmipcb()), this::mipcb);
	}

	private EDPmipcb mipcb(EDPmipcb v) throws CEDPSoftException
	{
		
		return v;
	}

	public void edp_encode_dline(EDPdline v)
	{
		put(v, this::dline);
	}

	public EDPdline edp_decode_dline(EDPdline v) throws CEDPSoftException
	{
		return get(or(v, new EDPdline()), this::dline);
	}

	private EDPdline dline(EDPdline v) throws CEDPSoftException
	{
		v.m_px_line = i(v.m_px_line); v.m_sl_linenum = i(v.m_sl_linenum); v.m_sl_pdl2flags = i(v.m_sl_pdl2flags);
		v.m_px_help_str = s(v.m_px_help_str); v.m_px_line_str = s(v.m_px_line_str);
		v.m_sl_targetType = i(v.m_sl_targetType); v.m_num_tokens = i(v.m_num_tokens);
		v.m_tokens = x(or(v.m_tokens, new EDPaint()));
		return v;
	}

	public void edp_encode_esd(EDPesd v)
	{
		put(v, this::esd);
	}

	public EDPesd edp_decode_esd(EDPesd v) throws CEDPSoftException
	{
		return get(or(v, new EDPesd()), this::esd);
	}

	private EDPesd esd(EDPesd v) throws CEDPSoftException
	{
		v.px_cntxt_node = x(or(v.px_cntxt_node, new EDPnode()));
		v.px_dspl_node = x(or(v.px_dspl_node, new EDPnode()));
		v.px_move_node = x(or(v.px_move_node, new EDPnode()));
		v.sl_armno = i(v.sl_armno); v.sl_step_mode = i(v.sl_step_mode); v.sl_exec_pid = i(v.sl_exec_pid);
		v.sl_dspl_pid = i(v.sl_dspl_pid); v.sl_cntxt_pid = i(v.sl_cntxt_pid); v.sl_move_pid = i(v.sl_move_pid);
		v.sl_crsr_row = i(v.sl_crsr_row); v.sl_top_row = i(v.sl_top_row); v.sl_bot_row = i(v.sl_bot_row);
		v.sl_error = i(v.sl_error);
		v.sx_exec_pname = s(v.sx_exec_pname); v.sx_dspl_pname = s(v.sx_dspl_pname);
		v.sx_cntxt_pname = s(v.sx_cntxt_pname); v.sx_move_pname = s(v.sx_move_pname);
		v.sl_ifir_pid = i(v.sl_ifir_pid); v.sll_kando = l(v.sll_kando); v.sm_disp_mode = i(v.sm_disp_mode);
		v.sl_num_lines = l(v.sl_num_lines); v.sl_begin_line_num = l(v.sl_begin_line_num);
		v.sl_prog_arm = l(v.sl_prog_arm); v.sl_uvl = l(v.sl_uvl); v.sl_uml = l(v.sl_uml);
		v.sl_mark_top_row = i(v.sl_mark_top_row); v.sl_mark_bot_row = i(v.sl_mark_bot_row);
		int n = i(v.m_drows == null ? 0 : v.m_drows.value.length); // the display rows: their count, then each line
		if (!m_Put)
			v.m_drows = new EDPlist(n);
		for (int k = 0; k < n; k++)
			v.m_drows.value[k] = dline(or((EDPdline) v.m_drows.value[k], new EDPdline()));
		return v;
	}

	public void edp_encode_esdialog(EDPesdialog v)
	{
		put(v, this::esdialog);
	}

	public EDPesdialog edp_decode_esdialog(EDPesdialog v) throws CEDPSoftException
	{
		return get(or(v, new EDPesdialog()), this::esdialog);
	}

	private EDPesdialog esdialog(EDPesdialog v) throws CEDPSoftException
	{
		v.m_DialogType = i(v.m_DialogType); v.m_DialogMDF = i(v.m_DialogMDF); v.m_Param = i(v.m_Param);
		v.m_Text = s(v.m_Text); v.m_ButtonMask = i(v.m_ButtonMask); v.m_DefaultButton = i(v.m_DefaultButton);
		v.m_ReplyID = i(v.m_ReplyID);
		return v;
	}

	public void edp_encode_modvar(EDPmodvar v)
	{
		put(v, this::modvar);
	}

	public EDPmodvar edp_decode_modvar(EDPmodvar v) throws CEDPSoftException
	{
		return get(or(v, new EDPmodvar()), this::modvar);
	}

	private EDPmodvar modvar(EDPmodvar v) throws CEDPSoftException
	{
		v.m_ArmNumber = i(v.m_ArmNumber); v.m_ProgramName = s(v.m_ProgramName);
		v.m_VariableName = s(v.m_VariableName); v.m_OneBasedIndex = i(v.m_OneBasedIndex); v.m_TypeCode = i(v.m_TypeCode);
		return v;
	}

	public void edp_encode_modlist(EDPmodlist v)
	{
		put(v, this::modlist);
	}

	public EDPmodlist edp_decode_modlist(EDPmodlist v) throws CEDPSoftException
	{
		return get(or(v, new EDPmodlist()), this::modlist);
	}

	private EDPmodlist modlist(EDPmodlist v) throws CEDPSoftException
	{
		v.m_Modvar = x(or(v.m_Modvar, new EDPlist())); v.m_ModFlag = i(v.m_ModFlag);
		return v;
	}

	public void edp_encode_srncom(EDPsrncom v)
	{
		put(v, this::srncom);
	}

	public EDPsrncom edp_decode_srncom(EDPsrncom v) throws CEDPSoftException
	{
		return get(or(v, new EDPsrncom()), this::srncom);
	}

	private EDPsrncom srncom(EDPsrncom v) throws CEDPSoftException
	{
		v.screenRecord = rawrec(or(v.screenRecord, new EDPrawrec()));
		v.screenProgram = s(v.screenProgram);
		v.screenID = i(v.screenID); v.commandID = i(v.commandID); v.replyID = i(v.replyID);
		return v;
	}

	public void edp_encode_gdata(EDPgdata v)
	{
		put(v, this::gdata);
	}

	public EDPgdata edp_decode_gdata(EDPgdata v) throws CEDPSoftException
	{
		return get(or(v, new EDPgdata()), this::gdata);
	}

	private EDPgdata gdata(EDPgdata v) throws CEDPSoftException
	{
		int n = i(v.m_rules == null ? 0 : v.m_rules.length);
		if (!m_Put)
			v.m_rules = new EDPyeRule[n];
		for (int k = 0; k < n; k++)
		{
			EDPyeRule r = v.m_rules[k] = or(v.m_rules[k], new EDPyeRule());
			r.fiStyle = i(r.fiStyle); r.fiClass = i(r.fiClass); r.fiToken = i(r.fiToken);
			r.fiDataType = i(r.fiDataType); r.fsName = s(r.fsName); r.fiTypeName = i(r.fiTypeName);
			r.fiSwitch = i(r.fiSwitch); r.fiHint = i(r.fiHint); r.fiRtnName = i(r.fiRtnName);
			r.fiVariable = i(r.fiVariable); r.fiArmMask = i(r.fiArmMask); r.fiDisabled = i(r.fiDisabled);
			r.fiEnabled = i(r.fiEnabled); r.fiReserved = i(r.fiReserved); r.fiEditing = i(r.fiEditing);
			r.fiModRoutName = i(r.fiModRoutName); r.fiModRoutExec = i(r.fiModRoutExec);
			r.fiArgIndex = i(r.fiArgIndex);
		}
		n = i(v.m_fsm_rows == null ? 0 : v.m_fsm_rows.length);
		if (!m_Put)
			v.m_fsm_rows = new EDPyeFSMRow[n];
		for (int k = 0; k < n; k++)
		{
			EDPyeFSMRow r = v.m_fsm_rows[k] = or(v.m_fsm_rows[k], new EDPyeFSMRow());
			r.fiRule = i(r.fiRule); r.fiOk = i(r.fiOk); r.fiNok = i(r.fiNok);
			r.fiFlags = i(r.fiFlags); r.fiRecSetup = i(r.fiRecSetup);
		}
		v.m_editing = x(or(v.m_editing, new EDPaint()));
		v.m_routArgs = x(or(v.m_routArgs, new EDPaint()));
		v.m_holders = t(v.m_holders);
		v.grammarProgram = s(v.grammarProgram);
		v.grammarVersion = i(v.grammarVersion);
		return v;
	}

	public void edp_encode_mad(EDPmad v)
	{
		put(v, this::mad);
	}

	public EDPmad edp_decode_mad(EDPmad v) throws CEDPSoftException
	{
		return get(or(v, new EDPmad()), this::mad);
	}

	private EDPmad mad(EDPmad v) throws CEDPSoftException
	{
		v.m_datainfo = i(v.m_datainfo); v.m_softerrorjnt = i(v.m_softerrorjnt);
		v.m_softerrorpos = i(v.m_softerrorpos); v.m_armOvr = i(v.m_armOvr); v.m_armSpeedOvr = i(v.m_armSpeedOvr);
		v.m_armAccOvr = i(v.m_armAccOvr); v.m_armDecOvr = i(v.m_armDecOvr);
		v.m_sf_lin_spd_lim = f(v.m_sf_lin_spd_lim); v.m_sf_rot_spd_lim = f(v.m_sf_rot_spd_lim);
		v.m_rotSpeed = f(v.m_rotSpeed); v.m_linSpeed = f(v.m_linSpeed);
		v.m_currentFrame = x(or(v.m_currentFrame, new EDPpos()));
		v.m_currentTool = x(or(v.m_currentTool, new EDPpos()));
		v.m_currentBase = x(or(v.m_currentBase, new EDPpos()));
		v.m_toolMass = f(v.m_toolMass); v.m_rbName = s(v.m_rbName);
		v.m_auxKeys = x(or(v.m_auxKeys, new EDPaint()));
		v.m_lockStatus = i(v.m_lockStatus); v.m_simulated = z(v.m_simulated); v.m_movDisabled = z(v.m_movDisabled);
		v.m_driveStatus = i(v.m_driveStatus); v.m_strokeEndEnabled = z(v.m_strokeEndEnabled);
		v.m_collisionEnabled = z(v.m_collisionEnabled); v.m_onTrajectory = z(v.m_onTrajectory);
		v.m_absAccuracyEnabled = z(v.m_absAccuracyEnabled);
		v.m_cartPosition = x(or(v.m_cartPosition, new EDPpos()));
		v.m_jntPosition = x(or(v.m_jntPosition, new EDPjnt()));
		v.m_armPower = f(v.m_armPower); v.m_incrJogEnabled = z(v.m_incrJogEnabled);
		v.m_incrJogLin = f(v.m_incrJogLin); v.m_incrJogRot = f(v.m_incrJogRot);
		v.m_JPADMode = i(v.m_JPADMode); v.m_JPADRot = f(v.m_JPADRot); v.m_JogType = i(v.m_JogType);
		v.m_algorithmsNoSaved = i(v.m_algorithmsNoSaved); v.m_isThisArmTT = i(v.m_isThisArmTT);
		v.m_isThisArmTTMotorOn = i(v.m_isThisArmTTMotorOn); v.m_isThisArmTTStandBy = i(v.m_isThisArmTTStandBy);
		v.m_sx_mgd_enbl = z(v.m_sx_mgd_enbl); v.m_ax_pursuit_enbl = z(v.m_ax_pursuit_enbl);
		v.m_sm_coop = i(v.m_sm_coop); v.m_sm_aux_coop = i(v.m_sm_aux_coop);
		v.m_l3d_other_master = f(v.m_l3d_other_master); v.m_cal_flag = i(v.m_cal_flag);
		v.m_ecam_enable = i(v.m_ecam_enable); v.m_cal_dataval = i(v.m_cal_dataval);
		v.m_sl_comp_sts = i(v.m_sl_comp_sts);
		return v;
	}

	public void edp_encode_amxd(EDPamxd v)
	{
		put(v, this::amxd);
	}

	public EDPamxd edp_decode_amxd(EDPamxd v) throws CEDPSoftException
	{
		return get(or(v, new EDPamxd()), this::amxd);
	}

	private EDPamxd amxd(EDPamxd v) throws CEDPSoftException
	{
		int n = i(v.value == null ? 0 : v.value.length);
		if (!m_Put)
		{
			v.value = new EDPmxd[n];
			v.asize1 = n;
			v.asize2 = 0;
		}
		for (int k = 0; k < n; k++)
		{
			EDPmxd m = v.value[k] = or(v.value[k], new EDPmxd());
			m.m_status = i(m.m_status); m.m_jointOvr = i(m.m_jointOvr); m.m_pos = f(m.m_pos);
			m.m_follow = f(m.m_follow); m.m_turns = f(m.m_turns); m.m_temperature = f(m.m_temperature);
			m.m_current = f(m.m_current); m.m_stroke_end_p = f(m.m_stroke_end_p);
			m.m_stroke_end_n = f(m.m_stroke_end_n); m.m_radtar = f(m.m_radtar);
		}
		return v;
	}

	public void edp_encode_mcd(EDPmcd v)
	{
		put(v, this::mcd);
	}

	public EDPmcd edp_decode_mcd(EDPmcd v) throws CEDPSoftException
	{
		return get(or(v, new EDPmcd()), this::mcd);
	}

	private EDPmcd mcd(EDPmcd v) throws CEDPSoftException
	{
		v.m_datainfo = i(v.m_datainfo); v.m_TPArm = i(v.m_TPArm);
		v.m_TPSyncArm = x(or(v.m_TPSyncArm, new EDPaint())); v.m_GenOvr = i(v.m_GenOvr);
		return v;
	}

	public void edp_encode_causeremedy(EDPCauseRemedy v)
	{
		put(v, this::causeremedy);
	}

	public EDPCauseRemedy edp_decode_causeremedy(EDPCauseRemedy v) throws CEDPSoftException
	{
		return get(or(v, new EDPCauseRemedy()), this::causeremedy);
	}

	private EDPCauseRemedy causeremedy(EDPCauseRemedy v) throws CEDPSoftException
	{
		v.sx_message = s(v.sx_message); v.sx_cause = s(v.sx_cause); v.sx_remedy = s(v.sx_remedy);
		return v;
	}

	public void edp_encode_trc(EDPtrc v)
	{
		put(v, this::trc);
	}

	public EDPtrc edp_decode_trc(EDPtrc v) throws CEDPSoftException
	{
		return get(or(v, new EDPtrc()), this::trc);
	}

	private EDPtrc trc(EDPtrc v) throws CEDPSoftException
	{
		v.m_Time = i(v.m_Time); v.m_Text = s(v.m_Text);
		return v;
	}

	/** A generic array inside a shared layout. */
	private void ary(EDPary a) throws CEDPSoftException
	{
		if (m_Put)
			edp_encode_ary(a);
		else
			edp_decode_ary(a);
	}

	/**
	 * A record: int TE hash, int byte length, then the fields in TE order without tags (the body
	 * of a raw record). Without fields or a TE to make them, the body is skipped.
	 */
	public void edp_encode_rec(EDPrec r)
	{
		edp_encode_int(r.m_HashValue);
		int at = in;
		edp_encode_int(0);
		edp_encode_rec_data(r);
		int end = in;
		in = at;
		edp_encode_int(end - at - 4);
		in = end;
	}

	public EDPrec edp_decode_rec(EDPrec r) throws CEDPSoftException
	{
		int hash = edp_decode_int();
		int len = edp_decode_int();
		if (r.value == null && r.te != null)
			r.value = r.te.createFields(hash);
		r.m_HashValue = hash;
		if (r.value == null)
			out += len;
		else
			edp_decode_rec_data(r);
		return r;
	}

	private EDPrec rec(EDPrec r) throws CEDPSoftException
	{
		if (m_Put)
			edp_encode_rec(r);
		else
			edp_decode_rec(r);
		return r;
	}
}
