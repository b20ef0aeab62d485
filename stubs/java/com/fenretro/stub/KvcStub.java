package com.fenretro.stub;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Stand-in (stubs/ only) for the controller's side of the virtual keyboard (KVC, UDP 52922) used
 * with -virtualTP5. The first pendant to reset is the owner and is asked for its key state; a
 * second one, while the owner keeps talking, gets the owner message: rejected, owned by a virtual
 * TP5 at the owner's address (as lib/kvc/KvcHandler reads it).
 */
class KvcStub extends Thread
{
	static final int PORT = 52922;
	private static final long OWNER_TIMEOUT = 3000;
	private final StubController srv;
	private SocketAddress owner;
	private long ownerSeen;

	KvcStub(StubController srv)
	{
		super("stub-kvc");
		this.srv = srv;
		setDaemon(true);
	}

	@Override
	public void run()
	{
		try (DatagramSocket s = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT)))
		{
			byte[] buf = new byte[512];
			while (true)
			{
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				s.receive(p);
				SocketAddress from = p.getSocketAddress();
				long now = System.currentTimeMillis();
				if (owner == null || now - ownerSeen > OWNER_TIMEOUT || owner.equals(from))
				{
					if (!from.equals(owner))
						srv.log("kvc owner " + from);
					owner = from;
					ownerSeen = now;
					if (buf[0] == 1) // reset: ask for the key state
						s.send(new DatagramPacket(new byte[] { 2 }, 1, from));
					else if (buf[0] == 3)
						srv.logOnce("kvc keys " + java.util.Arrays.toString(java.util.Arrays.copyOfRange(buf, 4, 15)));
				}
				else if (buf[0] == 1)
				{
					// owner message: [101, -, presence 1 (virtual TP5), 0, owner ip little-endian]
					byte[] ip = ((InetSocketAddress) owner).getAddress().getAddress();
					s.send(new DatagramPacket(new byte[] { 101, 0, 1, 0, ip[3], ip[2], ip[1], ip[0] }, 8, from));
				}
			}
		}
		catch (Exception e)
		{
			srv.log("kvc: " + e);
		}
	}
}
