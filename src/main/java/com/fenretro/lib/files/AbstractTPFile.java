/*
 * Abstract base for entries in a file list, either files or directories, whose name, path, size,
 * date and content come from subclasses. Most of the logic classifies an entry by its last
 * extension to decide its icon, whether it opens, whether it is translatable, and whether it
 * belongs to the binary or error-binary groups. Static helpers compare pathnames treating '/' and
 * the shared separator as equal and ignoring case. Help text comes either from the base name or
 * from a help key read out of the file's own XML content.
 */
package com.fenretro.lib.files;

import com.fenretro.core.MenuData;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.lib.util.logger.LogManager;

import java.util.Locale;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.w3c.dom.Node;

public abstract class AbstractTPFile {

	/**
	 * Size selectors for getIcon, where any value other than SMALL_ICON picks the big variant.
	 */
	public static final int SMALL_ICON = 0;
	public static final int BIG_ICON = 1;

	/**
	 * Static and mutable, so one value is shared by every instance and by the path comparison
	 * helpers. '/' is always accepted alongside it.
	 */
	public static char separator = '\\';

	/**
	 * Named after the runtime subclass, so each concrete type logs under its own name.
	 */
	public Logger log = LogManager.getLogger( this.getClass().getName() );
	
	String groupName = "Default";
	
	/**
	 * When non-null, getIcon returns this same icon for both sizes and bypasses the extension
	 * lookup.
	 */
	Icon icon;

	public String getGroupName() {
		return groupName;
	}
	
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public abstract boolean isDirectory();
	public abstract byte[] getContent();
	public abstract long lastModified();
	public abstract long length();
	public abstract String getName();
	public abstract String getPath();

	/**
	 * No separator is inserted between the two parts, so getPath must end with one for a joined
	 * path. For example, "dir\\" + "a.pdl" gives "dir\\a.pdl".
	 */
	public String getFullPathName() {
		return getPath() + getName();
	}

	public boolean isBackDirectory() { return false; }

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * The order is: an explicit icon first, then folder icons for directories, then the
	 * extension-based small or big file icon.
	 */
	public Icon getIcon(int size) {
		if (icon != null) {
			return this.icon;
		}
		if (isDirectory())
			if (size == AbstractTPFile.SMALL_ICON){
				return TPImageIcon.folderSmall;
			}else{
				return TPImageIcon.folder;
			}
		else
			if (size == AbstractTPFile.SMALL_ICON){
				return getSmallIcon();
			}else{
				return getBigIcon();
			}
	}
	
	public Logger getLogger(){
		return this.log;
	}

	
	/**
	 * @return the name of the file without the extension (if any)
	 */
	public String getNameNoExtension() {
		// Strips only the last extension. "prog.pdl" gives "prog", "a.b.c" gives "a.b" and
		// ".profile" gives "". The name must not be null here, because matches is called on it
		// directly.
		String name = this.getName();
		int index = 0;
		if (!name.matches("(.*)\\.(.*)"))
			return name;
		index = name.lastIndexOf(".");
		name = name.substring(0, index);
		
		return name;
	}
	
	public String getExtension() {
		String strName = getName();
		if (strName != null) {
			// The result includes the dot. "prog.PDL" gives ".PDL", while a name with no dot, or a
			// null name, gives "".
			int nIndex = strName.lastIndexOf('.');
			if (nIndex >= 0)
				return strName.substring(nIndex);
		}
		return "";
	}

	public boolean isDisplayFile() {
		// Lowercasing with Locale.ENGLISH keeps the suffix test independent of the default locale,
		// for example under Turkish dotless-i rules.
		if (this.getName().toLowerCase(Locale.ENGLISH).endsWith(".dsp.xml"))
			return true;
		return false;
	}
	public String toString(){
		return getName();
	}

	/** Flag per i file con estensione di testo e di programma.
	 * @return	<code>true</code> se il file ha un'estensione di un file con estensione 
	 * di testo del TP;
	 * <code>false</code> altrimenti.
	 */
	public boolean isTranslatable() {
		// Only the last extension counts, so "x.pdl.bak" is not translatable.
		String extension = getExtension().toLowerCase();
			
		if (extension.equals(".var"))
			return true;
		else
		if (extension.equals(".lsv"))
			return true;
		else
		if (extension.equals(".cod"))
			return true;
		else
		if (extension.equals(".pdl"))
			return true;
		else
		if (extension.equals(".c5g"))
			return true;
		else
		if (extension.equals(".cio"))
			return true;
		else
		if (extension.equals(".lio"))
			return true;
		else
		    return false;
	}

	public boolean isOpeneable() {
		// Directories are rejected before any extension check, so a folder named "a.zip" still
		// returns false.
		if (this.isDirectory())
			return false;
		
		String extension = getExtension().toLowerCase();
		
		if (extension.equals(".err")) {
			return true;
		} else if (extension.equals(".zip")) {
			return true;
		} else if (extension.equals(".xml")) {
			return true;
		} else if (extension.equals(".sav")) {
			return true;
		} else if (extension.equals(".rod")) {
			return true;
		} else if (extension.equals(".rob")) {
			return true;
		} else if (extension.equals(".txt")) {
			return true;	
		} else if (extension.equals(".lsv")) {
			return true;	
		} else if (extension.equals(".bkl")) {
			return true;		
		} else if (extension.equals(".pdl")) {
			return true;
		} else if (extension.equals(".bkp")) {
			return true;
		} else if (extension.equals(".dat")) {
			return true;
		} else if (extension.equals(".lio")) {
			return true;
		} else
			return false;
	}

	public boolean isCompressed(){
		return (".zip".equalsIgnoreCase(this.getExtension()));
	}
	
	/**
	 * Two characters match if they are equal, if they are '/' paired with separator in either
	 * order, or if they are equal after uppercasing or after lowercasing. For example, 'a' and 'A'
	 * match, and '/' and '\\' match under the default separator.
	 */
	private static boolean pathCharacterCompare( char chN, char chO )
	{
		if ( chN != chO )  // compare characters
		{
			// check for platform character compatibility
			if ( !(chN == '/' && chO  == AbstractTPFile.separator) &&
				     !(chN == AbstractTPFile.separator && chO  == '/') )
			{
				chN = Character.toUpperCase( chN );
				chO = Character.toUpperCase( chO );
				if ( chN != chO )
				{
					chN = Character.toLowerCase( chN );
					chO = Character.toLowerCase( chO );
					if ( chN != chO )
						return false;
				}
			}
		
		}                                                    
		return true;
		                                                    
	}
	
	public boolean isVariableBin() {
		String ext = this.getExtension();
	
		// Case-insensitive, so ".var" and ".Var" also count as binary variable files.
		if (".VAR".equalsIgnoreCase(ext))
			return true;
		if ("VAR".equalsIgnoreCase(ext))
			return true;
		return false;
	}
	
	public static boolean comparePaths( String pathName1, String pathName2 )
	{
		// With empty bases, this reduces to a whole-path comparison that ignores trailing
		// separators and case.
		return compareTranslatedPaths( pathName1, "", pathName2, "" );
	}

	/**
	 * Compare two pathnames with each has a different base directory.
	 */
	public static boolean compareTranslatedPaths( String pathName1, String basePathName1,
	                                              String pathName2, String basePathName2 )
	{
		// Trailing separators are trimmed from the paths only, not from the bases. Each base must
		// match the start of its own path, and the parts after the bases must have equal length
		// and match character by character. For example, "C:\\a\\x" with base "C:\\a\\" and
		// "/mnt/b/x/" with base "/mnt/b/" give suffix lengths 6-5=1 and 8-7=1, so 'x' is compared
		// with 'x' and the result is true.
		String path1 = pathName1;
		String basePath1 = basePathName1;
		int np1 = path1.length();
		String path2 = pathName2;
		String basePath2 = basePathName2;
		int np2 = path2.length();
		int nb1 = basePath1.length();
		int nb2 = basePath2.length();

		if ( np1 > 0 )
		{
			// Ignore trailing separators
			while ( np1 > 0 && ( path1.charAt( np1 - 1 ) == separator || path1.charAt( np1 - 1 ) == '/' ) )
			{
				np1--;
			}
		}

		if ( np2 > 0 )
		{
			// Ignore trailing separators
			while ( np2 > 0 && ( path2.charAt( np2 - 1 ) == separator || path2.charAt( np2 - 1 ) == '/' ) )
			{
				np2--;
			}
		}

		// A base longer than its trimmed path fails here. For example, path "a\\" trims to length
		// 1 against a base "a\\" of length 2. This check also keeps the charAt calls in the later
		// loops within bounds.
		if ( np1 - nb1 < 0 )
		{
			return false;
		}

		if ( np2 - nb2 < 0 )
		{
			return false;
		}

		if ( np1 - nb1 != np2 - nb2 )
		{
			return false;
		}

		// Compare paths beyond end of Base Path
		int delta = nb2 - nb1;
		for ( int i = nb1; i < np1; i++ )
		{
			if ( !pathCharacterCompare( path1.charAt( i ), path2.charAt( i + delta ) ) )
			{
				return false;
			}
		}

		// Explicitly compare the base pathnames
		for ( int i = 0; i < nb1; i++ )
		{
			if ( !pathCharacterCompare( path1.charAt( i ), basePath1.charAt( i ) ) )
			{
				return false;
			}
		}

		for ( int i = 0; i < nb2; i++ )
		{
			if ( !pathCharacterCompare( path2.charAt( i ), basePath2.charAt( i ) ) )
			{
				return false;
			}
		}

		return true;
	}

	
	/**
	 * Flag per i file con estensione di programma: text.
	 * 
	 * @return <code>true</code> se il file ha un'estensione .PDL; <code>false</code> altrimenti.
	 */
	public boolean isProgramText() {
		String ext = this.getExtension();

		// Case-insensitive, so any spelling of ".pdl" counts as program text.
		if (".PDL".equalsIgnoreCase(ext))
			return true;
		if ("PDL".equalsIgnoreCase(ext))
			return true;
		return false;
	}

	/**
	 * Flag per i file con estensione di programma: bin. 
	 * 
	 * @return <code>true</code> se il file ha un'estensione .COD; <code>false</code> altrimenti.
	 */
	public boolean isProgramBin() {
		String ext = this.getExtension();

		if (".COD".equalsIgnoreCase(ext))
			return true;
		if ("COD".equalsIgnoreCase(ext))
			return true;
		return false;
	}

	/**
	 * Flag per i file con estensione di variabili: text.
	 * 
	 * @return <code>true</code> se il file ha un'estensione .LSV; <code>false</code> altrimenti.
	 */
	public boolean isVariableText() {
		String ext = this.getExtension();

		if (".LSV".equalsIgnoreCase(ext))
			return true;
		if ("LSV".equalsIgnoreCase(ext))
			return true;
		return false;
	}

	public boolean isFenretroBinary() {
		// This group covers the binary extensions together with the backup extensions listed
		// beside them, and also every extension accepted by isFenretroErrorBinaryFile.
		String ext = this.getExtension();

		if (".COD".equalsIgnoreCase(ext))
			return true;
		if ("COD".equalsIgnoreCase(ext))
			return true;
		if (".BKC".equalsIgnoreCase(ext))
			return true;
		if ("BKC".equalsIgnoreCase(ext))
			return true;
		if (".VAR".equalsIgnoreCase(ext))
			return true;
		if ("VAR".equalsIgnoreCase(ext))
			return true;
		if (".BKV".equalsIgnoreCase(ext))
			return true;
		if ("BKV".equalsIgnoreCase(ext))
			return true;
		if (".VPS".equalsIgnoreCase(ext))
			return true;
		if ("VPS".equalsIgnoreCase(ext))
			return true;
		if (".BKW".equalsIgnoreCase(ext))
			return true;
		if ("BKW".equalsIgnoreCase(ext))
			return true;
		if (".VTR".equalsIgnoreCase(ext))
			return true;
		if ("VTR".equalsIgnoreCase(ext))
			return true;
		if (".BKZ".equalsIgnoreCase(ext))
			return true;
		if ("BKZ".equalsIgnoreCase(ext))
			return true;
		if (".CIO".equalsIgnoreCase(ext))
			return true;
		if ("CIO".equalsIgnoreCase(ext))
			return true;
		if (".BKO".equalsIgnoreCase(ext))
			return true;
		if ("BKO".equalsIgnoreCase(ext))
			return true;
		if (".C5G".equalsIgnoreCase(ext))
			return true;
		if ("C5G".equalsIgnoreCase(ext))
			return true;
		if (".BK5".equalsIgnoreCase(ext))
			return true;
		if ("BK5".equalsIgnoreCase(ext))
			return true;
		if (this.isFenretroErrorBinaryFile())
			return true;
		return false;
	}

	public boolean isFenretroErrorBinaryFile() {
		// Case-insensitive membership test on the last extension. It feeds into isFenretroBinary
		// as well as being callable directly.
		String ext = this.getExtension();

		if (".LBE".equalsIgnoreCase(ext))
			return true;
		if ("LBE".equalsIgnoreCase(ext))
			return true;
		if (".BKE".equalsIgnoreCase(ext))
			return true;
		if ("BKE".equalsIgnoreCase(ext))
			return true;
		if (".LBH".equalsIgnoreCase(ext))
			return true;
		if ("LBH".equalsIgnoreCase(ext))
			return true;
		if (".BKH".equalsIgnoreCase(ext))
			return true;
		if ("BKH".equalsIgnoreCase(ext))
			return true;
		if (".LBA".equalsIgnoreCase(ext))
			return true;
		if ("LBA".equalsIgnoreCase(ext))
			return true;
		if (".LBC".equalsIgnoreCase(ext))
			return true;
		if ("LBC".equalsIgnoreCase(ext))
			return true;
		if (".LBF".equalsIgnoreCase(ext))
			return true;
		if ("LBF".equalsIgnoreCase(ext))
			return true;
		if (".LBX".equalsIgnoreCase(ext))
			return true;
		if ("LBX".equalsIgnoreCase(ext))
			return true;
		if (".LBD".equalsIgnoreCase(ext))
			return true;
		if ("LBD".equalsIgnoreCase(ext))
			return true;
		if (".LBI".equalsIgnoreCase(ext))
			return true;
		if ("LBI".equalsIgnoreCase(ext))
			return true;
		if (".LBV".equalsIgnoreCase(ext))
			return true;
		if ("LBV".equalsIgnoreCase(ext))
			return true;
		return false;
	}


	public ImageIcon getSmallIcon() {
		// Each backup extension shares the icon of the kind listed next to it, for example .bk5
		// with .c5g and .bkv with .var. Unknown extensions get the default icon, and getBigIcon
		// keeps the same mapping for the large set.
		String extension = getExtension().toLowerCase();
			
		if (extension.equals(".c5g")) { return TPImageIcon.fileC5gSmall; }
		if (extension.equals(".bk5")) { return TPImageIcon.fileC5gSmall; }
		if (extension.equals(".cod")) { return TPImageIcon.fileCodSmall; }
		if (extension.equals(".bkc")) { return TPImageIcon.fileCodSmall; }
		if (extension.equals(".exec")) { return TPImageIcon.fileExectSmall; }
		if (extension.equals(".lba")) { return TPImageIcon.fileLbaSmall; }
		if (extension.equals(".lbe")) { return TPImageIcon.fileLbeSmall; }
		if (extension.equals(".lsv")) { return TPImageIcon.fileLsvSmall; }
		if (extension.equals(".lbh")) { return TPImageIcon.fileLbhSmall; }
		if (extension.equals(".bkl")) { return TPImageIcon.fileLsvSmall; }
		if (extension.equals(".pdl")) { return TPImageIcon.filePdlSmall; }
		if (extension.equals(".bkp")) { return TPImageIcon.filePdlSmall; }
		if (extension.equals(".txt")) { return TPImageIcon.fileTxtSmall; }
		if (extension.equals(".var")) { return TPImageIcon.fileVarSmall; }
		if (extension.equals(".bkv")) { return TPImageIcon.fileVarSmall; }
		if (extension.equals(".zip")) { return TPImageIcon.fileZipSmall; }
		return TPImageIcon.fileDefaultSmall; 	    	
	}

	public ImageIcon getBigIcon() {
		String extension = getExtension().toLowerCase();
			
		if (extension.equals(".c5g")) { return TPImageIcon.fileC5gBig; }
		if (extension.equals(".bk5")) { return TPImageIcon.fileC5gBig; }
		if (extension.equals(".cod")) { return TPImageIcon.fileCodBig; }
		if (extension.equals(".bkc")) { return TPImageIcon.fileCodBig; }
		if (extension.equals(".exec")) { return TPImageIcon.fileExectBig; }
		if (extension.equals(".lba")) { return TPImageIcon.fileLbaBig; }
		if (extension.equals(".lbe")) { return TPImageIcon.fileLbeBig; }
		if (extension.equals(".lsv")) { return TPImageIcon.fileLsvBig; }
		if (extension.equals(".lbh")) { return TPImageIcon.fileLbhBig; }
		if (extension.equals(".bkl")) { return TPImageIcon.fileLsvBig; }
		if (extension.equals(".pdl")) { return TPImageIcon.filePdlBig; }
		if (extension.equals(".bkp")) { return TPImageIcon.filePdlBig; }
		if (extension.equals(".txt")) { return TPImageIcon.fileTxtBig; }
		if (extension.equals(".var")) { return TPImageIcon.fileVarBig; }
		if (extension.equals(".bkv")) { return TPImageIcon.fileVarBig; }
		if (extension.equals(".zip")) { return TPImageIcon.fileZipBig; }
		return TPImageIcon.fileDefaultBig; 	    	
	}

	public String getHelp() {
		// The help text is the name without its extension, for example "prog.pdl" gives "prog".
		return getNameNoExtension();
	}
	
	public String getHelpFromXml() {
		// The base name is the fallback result. It is replaced only when the file is not a
		// directory, its content parses through TPXMLFile, and a "help" node exists. That node's
		// text is then used as a key in the Help bundle, and any exception along the way is logged
		// and the base name is returned.
		String help = getNameNoExtension();
		Node   nameNode=null;
		try {
			if ( !isDirectory()) {
				TPXMLFile xp = new TPXMLFile(this);
				nameNode = TPXMLFile.getFirstNode(xp.getRootElement(), "help");
				if (nameNode != null) {
					String key = nameNode.getTextContent();
					help = TPResourceBundle.get("com/fenretro/properties/Help", key);
				}
			}
		}
		catch (Exception e) {
			log.info("Tag <help> mancante");
		}
		
		return help;		
	}
	
	/**
	 * Returns null unless a subclass overrides it.
	 */
	public MenuData getMenuData() { return null; } 
	
}
