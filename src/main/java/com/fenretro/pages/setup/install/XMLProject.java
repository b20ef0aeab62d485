/*
 * Loads an install project description and builds an XMLType for each type element under its root,
 * in document order. Parse failures are not thrown. The constructor logs them with the file's path
 * and the exception message, and the project keeps whatever types were added before the failure.
 */
package com.fenretro.pages.setup.install;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLProject {
	Vector<XMLType> types = new Vector<XMLType>();

	public XMLProject(AbstractTPFile file) {
		try{
			this.processFile(file);
		}catch(Exception ex){
			CEDPUtilities.logError(MainCEDPHandler.getSystemConnection(),
					33004005,
					2,
					4096,
					new String[] {
					file.getFullPathName(),
					ex.getMessage()});
		}
	}

	private void processFile(AbstractTPFile file)throws Exception{
		TPXMLFile parser = new TPXMLFile(file);
		Node node = parser.getRootElement();
		NodeList nlTypes = TPXMLFile.getNodeList(node,"type");
		if(nlTypes != null && nlTypes.getLength()>0){
			for(int i = 0 ; i < nlTypes.getLength();i++){

				Node n = nlTypes.item(i);
				if (n.getNodeType() == Node.ELEMENT_NODE){
					Element element = (Element)n;
					XMLType type = new XMLType(element);          		
					types.add(type);
				}

			}
		}
	}
	
	public int getTypesCount(){
		return types.size();
	}
	
	/**
	 * Returns null instead of throwing when i is at or beyond the number of parsed types.
	 */
	public XMLType getType(int i){
		if (types.size()>i)
			return types.elementAt(i);
		else
			return null;
	}
}
