package com.fenretro.lib.util;

import com.fenretro.lib.util.logger.LogManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

/**
 * Reads the TPVersions resource bundle and exposes some methods to get the specified version data.
 *
 */
public class TPVersions {
	private static Logger log = LogManager.getLogger(TPVersions.class.getName());
	/**
	 * Loaded lazily. It stays null while loading fails, so every getter tries getBundle again.
	 */
	private static ResourceBundle tpversions = null;
	
	/**
	 * Returns the Teach Pendant version number
	 * @return the Teach Pendant version number
	 */
	public static String getTPVersionNumber() {
	
		// If the versions are not loaded yet, try to load them
		createResourceBundle();
		
		// Returns the empty string when the bundle could not be loaded or the key is absent.
		// getString throws for a missing key.
		try {
			if(tpversions==null)
				return "";
			return tpversions.getString("VERSION_NUMBER");
		} catch (Exception e) {
			log.severe("[TPVersions.getTPVersionNumber] Exception e:"+e.getMessage());
			return "";
		}
	}

	/**
	 * Returns the Teach Pendant build number
	 * @return the Teach Pendant build number
	 */
	public static String getTPBuildNumber() {
		
		// If the versions are not loaded yet, try to load them
		createResourceBundle();
		
		try {
			if(tpversions==null)
				return "";
			return tpversions.getString("BUILD_NUMBER");
		} catch (Exception e) {
			log.severe("[TPVersions.getTPBuildNumber] Exception e:"+e.getMessage());
			return "";
		}
	}
	
	/**
	 * Returns the Teach Pendant guid string
	 * @return the Teach Pendant guid string
	 */
	public static String getTPGuid() {
		// If the versions are not loaded yet, try to load them
		createResourceBundle();
		
		try {
			if(tpversions==null)
				return "";
			return tpversions.getString("TP_GUID");
		} catch (Exception e) {
			log.severe("[TPVersions.getTPGuid] Exception e:"+e.getMessage());
			return "";
		}
		
	}
	
	/**
	 * Populates the resource bundle that has all the versions information
	 * @return the resource bundle that has all the versions information
	 */
	private static ResourceBundle createResourceBundle(){
		try {
			if(tpversions==null)
				tpversions = ResourceBundle.getBundle("com/fenretro/properties/versions/TPVersions");
		} catch (Exception e) {
			log.severe("Exception: "+e.getMessage());
		}
		return tpversions;
	}
	
	/**
	 * Returns the Teach Pendant version and build number joined by a dot
	 * @return the Teach Pendant version and build number joined by a dot
	 */
	public static String getTPVersionAndBuildNumber() {
		// For example, version "5" and build "12" give "5.12". If both are unavailable the result
		// is just ".".
		return TPVersions.getTPVersionNumber()+"."+TPVersions.getTPBuildNumber();
	}

	/**
	 * Returns the BSP version and build
	 * @return the BSP version and build
	 */
	public static String getBspVersionAndBuild() {
		// For example, an os.name of "Linux" gives "Linux " followed by the first line of the
		// version file.
		return System.getProperty("os.name") + " " + getOsVersion();
	}

	/**
	 * Empty means not read yet. After one successful read the value is cached.
	 */
	private static String os_version="";
	/**
	 * Returns the OS version, read once from the version file on the TP
	 * @return the OS version
	 */
	public static String getOsVersion() {
		// The file is read only on the TP. Other platforms always get the current cached value,
		// which is empty unless set earlier.
		if(PlatformInformation.isTP() && os_version.length()==0) {
			FileReader fileReader = null;
			BufferedReader bufferedReader =null;
			try{
				File file = new File("/etc/kebian_version");
	            fileReader = new FileReader(file);
	            bufferedReader = new BufferedReader(fileReader);
	            os_version = bufferedReader.readLine();
	         }catch (Exception e){
	        	 System.err.println("[TPVersions.getOsVersion()] " +e.getMessage());
	         }finally{
	        	 try{
	        	 if(bufferedReader != null)
	        		 bufferedReader.close();
	        	 if(fileReader != null)
	        		 fileReader.close();
	        	 }catch(IOException e){
	        		 System.err.println("[TPVersions.getOsVersion()] " +e.getMessage());
	        	 }
	         } 
		}
		return os_version;
	}

}
