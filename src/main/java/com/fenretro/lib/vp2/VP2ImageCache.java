/*
 * Turns controller file paths into AWT Images by downloading the file bytes through the controller
 * from VP2TP4GBasePage.VP2GetController. With no local cache directory set, the bytes are
 * collected in memory. With one set, each file is stored under a subdirectory named from the
 * controller's IP address. A stored file is downloaded again only when its modification time
 * differs from the controller's by more than MOD_TOLERANCE milliseconds. The cache directory is
 * static state and must be set before VP2CreateImage for caching to apply.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPlundata;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.network.cedp.MessageParameters;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VP2ImageCache {

	private static String	m_local_cache_dir = null;

	public static final int	BLOCK_SIZE		= 4096;
	public static final int	MOD_TOLERANCE	= 2;

	public static String getLocalCacheDir() {
		return m_local_cache_dir;
	}

	public static void setLocalCacheDir(String z_local_cache_dir) {
		m_local_cache_dir = z_local_cache_dir;
	}

	/**
	 * Returns the text up to and including the last backslash, so A:\img\a.bmp gives A:\img\; a
	 * path with no backslash comes back whole with a backslash added.
	 */
	private static String getRemoteDIR(String z_RemotePath) {
		int index_bslash = z_RemotePath.lastIndexOf('\\');
		if(index_bslash >= 0)
			return z_RemotePath.substring(0,index_bslash)+'\\';

		return z_RemotePath + '\\';
	}

	private static String getRemoteFileName(String z_RemotePath) {
		int index_bslash = z_RemotePath.lastIndexOf('\\');
		if(index_bslash >= 0)
			return z_RemotePath.substring(index_bslash+1,z_RemotePath.length());

		return z_RemotePath;
	}

	/**
	 * Lists just this one remote file and reads element 7 of the first file entry. It multiplies
	 * that by 1000 to match the millisecond units of File.lastModified. A reply that is not a list
	 * gives 0.
	 */
	private static long getC4GTime(String z_RemotePath) {
		Controller controller = VP2TP4GBasePage.VP2GetController();
		List fileList = controller.createFileList(getRemoteDIR(z_RemotePath),getRemoteFileName(z_RemotePath),0);
		EDPValue value = fileList.open(new MessageParameters());
		value = fileList.getNext(null,1,new MessageParameters());
		fileList.close(new MessageParameters());

		if(value instanceof EDPlist) {
			EDPlist	list_val = (EDPlist)value;
			EDPfile	file_val = (EDPfile)list_val.value[0];
			EDPint	time_val = (EDPint)file_val.value[7];
			return((long)1000 * (long)time_val.value);
		}

		return 0;
	}


	/**
	 * Tries each path in turn and returns the image of the first that succeeds. A
	 * VP2ImageException is rethrown only for the last path, so earlier failures move on to the
	 * next path. An IOException in the in-memory branch also moves on, and on the last path it
	 * leads to a null result.
	 */
	public static Image VP2CreateImage(String z_RemotePath[]) throws VP2ImageException {

		if(m_local_cache_dir == null) {
			// use VP2ImagePseudoOutputStream

			for(int i=0;i<z_RemotePath.length;i++) {

				try {
					VP2ImagePseudoOutputStream	stream = new VP2ImagePseudoOutputStream();
					downloadFromController(stream,z_RemotePath[i]);
					// getSize bounds the data, because the stream's buffer is usually longer than
					// what was written.
					return Toolkit.getDefaultToolkit().createImage(stream.getBytes(),0,stream.getSize());
				}
				catch(IOException ioe) {
				}
				catch(VP2ImageException vp2e) {
					if(i == z_RemotePath.length -1)
						throw vp2e;
				}
			}
		}
		else {
			String local_cache_dir = m_local_cache_dir;
			if(!local_cache_dir.endsWith(File.separator))
				local_cache_dir += File.separator;

			// Controller IP address with '.' replaced by '_'
			String directory = VP2TP4GBasePage.VP2GetController().getIPAddress().replace('.','_');

			// Check that local IP cache exists
			File local_ip_directory = null;

			local_ip_directory = new File(local_cache_dir+directory);

			// Makes sure the per-controller directory exists, replacing a plain file of the same
			// name with a directory.
			if(!local_ip_directory.exists()) {
				if(!local_ip_directory.mkdir())
					throw new VP2ImageException("Unable to create directory:" + local_ip_directory);
			}
			else {
				if(!local_ip_directory.isDirectory()) {
					if(!local_ip_directory.delete())
						throw new VP2ImageException("Unable to delete file:" + local_ip_directory);

					if(!local_ip_directory.mkdir())
						throw new VP2ImageException("Unable to create directory:" + local_ip_directory);
				}
			}

			local_cache_dir += directory + File.separator;

			for(int i=0;i<z_RemotePath.length;i++) {
				// Check for containing file
				String local_file_name = z_RemotePath[i].replace(':','_').replace('\\','_').replace('/','_');

				File local_file = new File(local_cache_dir+local_file_name);
				long c4g_time = getC4GTime(z_RemotePath[i]);
				try {
					// Downloads again when the file is missing or the times differ by more than 2
					// ms, so local 5000 against controller 5003 (difference 3) triggers a
					// download.
					if(!local_file.exists() || (Math.abs(local_file.lastModified() - c4g_time) > MOD_TOLERANCE)) {
						getImageFile(local_file,z_RemotePath[i]);

						// Set time stamp
						if(!local_file.setLastModified(c4g_time))
							throw new VP2ImageException("Unable to set last modified time");
					}

					return Toolkit.getDefaultToolkit().createImage(local_cache_dir+local_file_name);
				}
				catch(VP2ImageException vp2e) {
					if(i == z_RemotePath.length -1)
						throw vp2e;
				}
			}
		}


		return null;
	}

	private static void getImageFile(File z_LocalPath,String z_RemotePath) throws VP2ImageException {
		try {
			FileOutputStream fw = new FileOutputStream(z_LocalPath);
			downloadFromController(fw,z_RemotePath);
			fw.close();
		}
		catch(FileNotFoundException fnfe) {
			throw new VP2ImageException(z_LocalPath + ":" +fnfe.getMessage());
		}
		catch(IOException ioe) {
			throw new VP2ImageException(z_LocalPath + ":" +ioe.getMessage());
		}
	}

	/**
	 * Copies the remote file to z_Out one 4096-byte read at a time. A nonzero channel status ends
	 * the loop, after which the last buffer is written and the file closed. An EDPstatus reply
	 * from open or from any read becomes a VP2ImageException carrying the status text.
	 */
	private static void downloadFromController(OutputStream z_Out,String z_RemotePath) throws IOException, VP2ImageException {
		Controller controller = VP2TP4GBasePage.VP2GetController();
		Lun remoteFile = controller.createLun(z_RemotePath,"r",Integer.MIN_VALUE,false);

		EDPValue value = remoteFile.open(new MessageParameters());
		if(value instanceof EDPstatus) {
			throw new VP2ImageException(z_RemotePath + ":" + value.getStatus().getText());
		}
		else {
			EDPlundata data = new EDPlundata();
			data.m_NumBytes = 4096;
			data.m_Bytes = new byte[4096];

			MessageParameters mp = new MessageParameters();
			value = remoteFile.read(data,mp);
			while(!(value instanceof EDPstatus)) {
				if(data.m_ChannelStatus != 0)
					break;

				z_Out.write(data.m_Bytes,0,data.m_NumBytes);
				// Restores the request size, because after a read m_NumBytes serves as the count
				// of bytes to write.
				data.m_NumBytes = 4096;
				value = remoteFile.read(data,mp);
			}

			if(!(value instanceof EDPstatus)) {
				z_Out.write(data.m_Bytes,0,data.m_NumBytes);
				remoteFile.close(new MessageParameters());
			}
			else {
				throw new VP2ImageException(z_RemotePath + ":" + value.getStatus().getText());
			}
		}
	}
}
