/*
 * Reads a language description file into three strings: the text of the first name, command and
 * disabled elements under the root. Parsing runs once in the constructor. The getters then return
 * the stored text, or an empty string for any field the parse did not reach.
 */
package com.fenretro.pages.languages;

import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.CEDPUtilities;
import com.fenretro.lib.util.TPXMLFile;

import org.w3c.dom.Node;

public class XmlLanguages {
    private String name = "";
    private String command = "";
    private String disabled = "";

    public XmlLanguages(AbstractTPFile file) {        
        processFile(file);
    }

    private void processFile(AbstractTPFile file) {
        // Fields are set in order, so if an exception occurs partway, the fields read before it
        // keep their values and the rest stay empty. The exception is logged with the file path
        // and its message and is not rethrown.
        try {
            TPXMLFile xmlFile = new TPXMLFile(file);
            Node nameNode = null;
            nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(), "name");
            setName(nameNode.getTextContent());
            nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(), "command");
            setCommand(nameNode.getTextContent());
            nameNode = TPXMLFile.getFirstNode(xmlFile.getRootElement(), "disabled");
            setDisabled(nameNode.getTextContent());     
        } catch (Exception e) {
             CEDPUtilities
                    .logError(
                            MainCEDPHandler.getSystemConnection(),
                            33004005,
                            2,
                            4096,
                            new String[]{file.getFullPathName(), e.getMessage()});
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }  
}
