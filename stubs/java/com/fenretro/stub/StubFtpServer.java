package com.fenretro.stub;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authentication;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;

/**
 * Stand-in (stubs/ only) for the controller's FTP server, which Recovery downloads the pendant
 * software from. Serves the controller's devices of stubs/data/fs (LD, UD, TD, TX) as "LD:",
 * "UD:", ... read-only on 127.0.0.1 (port 21, or -Dftp.port), and takes any user name and
 * password.
 *
 * Start: java -cp target/classes:DEPS com.fenretro.stub.StubFtpServer [stubs/data/fs]
 */
public class StubFtpServer {

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/data/fs"), Integer.getInteger("ftp.port", 21));
		System.out.println("stub ftp server listening on 127.0.0.1");
	}

	public static FtpServer start(File fsDir, int port) throws Exception {
		// The pendant names files as DEVICE:/path, so the served root holds one link per device.
		Path root = Files.createTempDirectory("stubftp");
		File[] devices = fsDir.getAbsoluteFile().listFiles(File::isDirectory);
		if (devices != null)
			for (File dev : devices)
				Files.createSymbolicLink(root.resolve(dev.getName() + ":"), dev.toPath());
		root.toFile().deleteOnExit();

		FtpServerFactory sf = new FtpServerFactory();
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(port);
		sf.addListener("default", lf.createListener());
		sf.setUserManager(new AnyUser(root.toString()));
		FtpServer server = sf.createServer();
		server.start();
		return server;
	}

	/** Lets every user in, read-only, at the served root. */
	private static class AnyUser implements UserManager {
		private final String home;

		AnyUser(String home) {
			this.home = home;
		}

		public User getUserByName(String name) {
			BaseUser u = new BaseUser();
			u.setName(name);
			u.setHomeDirectory(home);
			u.setAuthorities(Collections.singletonList(new ConcurrentLoginPermission(0, 0)));
			return u;
		}

		public User authenticate(Authentication auth) {
			String name = auth instanceof org.apache.ftpserver.usermanager.UsernamePasswordAuthentication
					? ((org.apache.ftpserver.usermanager.UsernamePasswordAuthentication) auth).getUsername()
					: ANONYMOUS;
			return getUserByName(name);
		}

		public String[] getAllUserNames() {
			return new String[0];
		}

		public void delete(String name) {
		}

		public void save(User user) {
		}

		public boolean doesExist(String name) {
			return true;
		}

		public String getAdminName() {
			return "admin";
		}

		public boolean isAdmin(String name) {
			return false;
		}
	}
}
