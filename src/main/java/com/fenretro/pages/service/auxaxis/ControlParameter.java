/*
 * Represents one control parameter read from an XML element as a node in a tree table. The
 * constructor pulls the name, default value, bounds, option items, type, variable and allow-void
 * flag from child elements, substituting defaults for missing ones. Afterwards the value stays a
 * string: "--" marks a void value. getFormattedValue renders the value for output, and getValueAt
 * turns an option index into its label for display.
 */
package com.fenretro.pages.service.auxaxis;

import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.util.TPXMLFile;

import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ControlParameter extends TPTreeNode {
    
    private int type; 
    private String variable;
    /**
     * Holds the item texts for option parameters, or TRUE/FALSE for BOOL parameters; for
     * TYPE_OPTIONS the value is an index into this list.
     */
    private Vector<String> options = new Vector<>();
    /**
     * A missing bound falls back to Integer.MIN_VALUE or Integer.MAX_VALUE rather than the double
     * extremes.
     */
    private double min, max;
    private boolean allowVoid = false;
    
    public static final int TYPE_STRING = 0;
    public static final int TYPE_INT = 1;
    public static final int TYPE_DOUBLE = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_OPTIONS = 4;
    
    private Logger log = null;
    
    public ControlParameter(Node param, Logger log) {
        
        this.log = log;
        
        try {
            final String EMPTY="";
            // getField returns the given default when the child element is absent or empty.
            this.name = getField(param, "name", "Parameter Name");
            this.value = getField(param, "default", EMPTY);
            String strMin = getField(param, "min", EMPTY);
            // For example, "-5" gives -5.0, while an empty min gives Integer.MIN_VALUE.
            if (strMin.length() > 0)
                this.min = Double.parseDouble(strMin);
            else
                min = Integer.MIN_VALUE;
            String strMax = getField(param, "max", EMPTY);
            if (strMax.length() > 0)
                this.max = Double.parseDouble(strMax);
            else
                max = Integer.MAX_VALUE;
            NodeList nlOptions = TPXMLFile.getNodeList(param, "options");
            // Options are read only when exactly one options element exists; an item that fails is
            // logged and skipped, and the loop goes on with the rest.
            if (nlOptions != null && nlOptions.getLength() == 1) {
                NodeList nlItems = TPXMLFile.getNodeList(nlOptions.item(0), "item");
                for (int i = 0; nlItems != null && i < nlItems.getLength(); i++) {
                     try {
                        options.add(nlItems.item(i).getFirstChild().getTextContent());
                     }
                     catch(Exception ex) {
                        log.severe("Exception parsin option items: "+ ex.getMessage());
                     }
                }    
            }
            String typeName = getField(param, "type", "STRING");
            // A non-empty option list overrides the declared type; an unrecognised type name
            // leaves type at 0, which is TYPE_STRING.
            if (options.size() > 0)
                 this.type = TYPE_OPTIONS;
            else
            if ("STRING".equalsIgnoreCase(typeName))
                this.type = TYPE_STRING;
            else if ("INT".equalsIgnoreCase(typeName))
                this.type = TYPE_INT;
            else if ("DOUBLE".equalsIgnoreCase(typeName))
                this.type = TYPE_DOUBLE;
            else if ("BOOL".equalsIgnoreCase(typeName)) {
                this.type = TYPE_BOOLEAN;
                // The type stays TYPE_BOOLEAN, so getValueAt does not map these entries; the value
                // itself holds "TRUE" or "FALSE".
                options.add("TRUE");
                options.add("FALSE");
            }
                
            this.variable = getField(param, "variable", EMPTY);

            String strAllowVoid = getField(param, "allow-void", EMPTY);
            // getField never yields null here, because its default is the empty string, so only a
            // case-insensitive "true" enables void values.
            setAllowVoid((strAllowVoid != null) && (strAllowVoid.compareToIgnoreCase("TRUE") == 0));
        }
        catch(Exception e) {
            log.severe("ControloParameter: Error parsing XML node: " + e.getMessage());
        }
    }

    private String getField(Node node, String fieldName, String dftValue) {
        // The node must be an Element; any other node throws ClassCastException, which the
        // constructor catches.
        String ret = TPXMLFile.getTextValue((Element)node, fieldName);
        if (ret == null || ret.length() <= 0)
            ret = dftValue;
        return ret;
    }
    

    
    public String getFormattedValue() {
        
        // Void INT and DOUBLE values render as vi_void and vr_void; other void types fall through,
        // so a void string renders as '--'.
        if (isVoid())
            switch(this.type) {
                case TYPE_INT:
                    return "vi_void";
                case TYPE_DOUBLE:
                    return "vr_void";
            }
        
        if (this.type == TYPE_STRING) 
            return "'" + value + "'";
        
        return value;
    }
    
    public boolean isVoid() {
        return (value.compareTo("--") == 0);
    }
    
    public void setVoid(boolean isVoid) {
        if (isVoid) {
            value = "--";
        }
        else { // reset to empty or zero value
            // A value that is no longer void is reset per type; for TYPE_OPTIONS "0" selects the
            // first option.
            switch(this.getType()) {
                case TYPE_STRING:
                    value = "";
                    break;
                case TYPE_INT:
                case TYPE_DOUBLE:
                    value = "0";
                    break;
                case TYPE_BOOLEAN:
                    value = "FALSE";
                    break;
                case TYPE_OPTIONS:
                    value = "0";
                    break;
                    
            }
        }
    }
    
    @Override
    public String getValueAt(int row, int col, int viewMode) {
        // Column 1 shows the option label: value "2" with options [a, b, c] gives "c". An
        // out-of-range index falls back to the inherited value, and a non-numeric value makes
        // parseInt throw.
        if (col == 1) {
            if (type == TYPE_OPTIONS && !this.isVoid() && value.length() > 0) {
                int index = Integer.parseInt(value);
                if (index >= 0 && index < options.size())
                    return options.elementAt(index);
            }
        }
        return super.getValueAt(row, col, viewMode);
    }  

    /**
     * @return the name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * @return the variable
     */
    public String getVariable() {
        return variable;
    }

 
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the allowVoid
     */
    public boolean isAllowVoid() {
        return allowVoid;
    }

    /**
     * @param allowVoid the allowVoid to set
     */
    public void setAllowVoid(boolean allowVoid) {
        this.allowVoid = allowVoid;
    }

    /**
     * @return the min
     */
    public double getMin() {
        return min;
    }

    /**
     * @return the max
     */
    public double getMax() {
        return max;
    }

    /**
     * @return the options
     */
    public Vector<String> getOptions() {
        // Returns the field itself, so changes made by the caller alter this node's options.
        return options;
    }
    
    
}
