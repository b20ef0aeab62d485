/*
 * Wraps one controller connection to read and write program and system variables, query and set
 * I/O ports, list programs and their variables, fetch files and run system commands. A variable
 * name is split by ApplVarEDP into parts, and getVarEnt walks those parts from a ProgramEntry
 * (cached in mapProg) or from a symbolic reference, caching every intermediate VariableEntry in
 * mapVarEntry so repeated reads reuse the same entries. The typed getDataX/setDataX helpers all go
 * through getData(ApplVarEDP) and setData(ApplVarEDP, Object). These convert between Java boxed
 * values and EDP value classes, and report controller status errors on stderr instead of throwing.
 * Commands that change controller state are built as SequenceItemSysCall objects. They are either
 * sent straight on the connection or handed to a page's execCommands. Most requests share the
 * MessageParameters created in the constructor.
 */
package com.fenretro.appl.lib;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.tables.vartable.AbstractVar;
import com.fenretro.lib.components.tables.vartable.ProgramVar;
import com.fenretro.lib.files.AbstractTPFile;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.files.TPDataFile;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.AsciiCharConverter;
import com.fenretro.lib.network.cedp.Builtin;
import com.fenretro.lib.network.cedp.CEDPBase;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPfile;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPmpe;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.network.cedp.EDPxtn;
import com.fenretro.lib.network.cedp.List;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.cedp.Monitor;
import com.fenretro.lib.network.cedp.MonitorParameters;
import com.fenretro.lib.network.cedp.ProgramEntry;
import com.fenretro.lib.network.cedp.TypeEntry;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Instances are stateful: both caches and the resSetPort flag live for the object's lifetime, so
 * one instance should serve one connection.
 */
public class ConnectionDataProg
{
    /**
     * Shared request parameters passed to most controller calls; the constructor gives them a
     * timeout of 3000 and a synchronized timeout of 4000.
     */
    private MessageParameters mp = null;
    private Controller co = null;
    /**
     * Program entries keyed by program name; only entries whose string form is non-empty are
     * stored, so a lookup for a program not in memory asks the controller again on every call.
     */
    private HashMap<String, ProgramEntry> mapProg;

    /**
     * The connection is read once from MainCEDPHandler here, so this instance keeps using whatever
     * connection was current at construction.
     */
    public ConnectionDataProg()
    {
      this.mp = null;
      this.co = null;
      this.mapProg = new HashMap<String, ProgramEntry>();
      this.mp = new MessageParameters();
      this.mp.m_Timeout = 3000L;
      this.mp.m_SynchronizedTimeout = 4000;
      this.co = MainCEDPHandler.getSystemConnection();
      this.mapProg.clear();
    }
    
    public Controller getController()
    {
      return this.co;
    }
    
    public MessageParameters getMessageParameters()
    {
      return this.mp;
    }
    
    /**
     * Creates a type entry for the named table and returns the MTE part of its metadata reply; the
     * reply is used without a status check.
     */
    public EDPmte getTableDataMTE(String tableName)
    {
    	TypeEntry type = this.co.createTypeEntry(tableName);
    	EDPValue valData = type.obtainMetaData(null, this.mp);
    	return valData.getMte();
    }
    
    /**
     * Wraps the table metadata in a TPDataFile with the data icon, and returns null when no MTE
     * came back.
     */
    public TPDataFile getTableDataFile(String tableName)
    {
        TPDataFile res = null;
    	EDPmte mte = getTableDataMTE(tableName);
    	if (mte != null) {
    		res = new TPDataFile(mte, TPImageIcon.data);
    	}
        
        return res;
    }
    
    
    
    /**
     * A missing program is reported on stderr, but the freshly created entry is still returned to
     * the caller, just not cached.
     */
    public ProgramEntry getProg(String progName)
    {
      ProgramEntry res = this.mapProg.get(progName);
      if (res == null)
      {
        res = this.co.createProgramEntry(progName);
        String s = res.toString();
        if (s.isEmpty()) {
          System.err.println("Error: program not in memory");
        } else {
          this.mapProg.put(progName, res);
        }
      }
      return res;
    }
    
    /**
     * Resolves the array through getVarEnt and reads its dimensions, returning only the first
     * value of the EDPaint reply. The result is 0 when there is no connection, the reply is null
     * or uninitialised, or it carries a status.
     */
    public int getArrayLength(String progName, String arrayName)
    {
      Integer res = Integer.valueOf(0);
      if (this.co != null)
      {
        VariableEntry var = getVarEnt(new ApplVarEDP(progName, arrayName));
        
        EDPValue val = var.obtainArrayDimensions(null, this.mp);
        if ((val != null) && (!val.isUninit()))
        {
          EDPstatus status = val.getStatus();
          if (status == null) {
            res = Integer.valueOf(((EDPaint)val).value[0].value);
          }
        }
      }
      return res.intValue();
    }
    
    /**
     * Same lookup as the program overload, but the name is wrapped with the single-argument
     * ApplVarEDP constructor used elsewhere for system names.
     */
    public int getArrayLength(String SysArrayName)
    {
      Integer res = Integer.valueOf(0);
      if (this.co != null)
      {
        VariableEntry var = getVarEnt(new ApplVarEDP(SysArrayName));
        
        EDPValue val = var.obtainArrayDimensions(null, this.mp);
        if ((val != null) && (!val.isUninit()))
        {
          EDPstatus status = val.getStatus();
          if (status == null) {
            res = Integer.valueOf(((EDPaint)val).value[0].value);
          }
        }
      }
      return res.intValue();
    }
 
    /**
     * Opens the file from the robot.
     * 
     * @param pathXmlFile the path xml file
     * @return the file from robot, or null if it cannot be opened
     */
    public AbstractTPFile getFileFromRobot(String pathXmlFile)
    {
      //Open the connection with the file on the robot
      EDPfile file = TPCEDPFile.getFileEntry(co, pathXmlFile);
      //Create the TPCEDPFile
      if(file != null)
      {
	      return new TPCEDPFile(co, file, pathXmlFile);
      }
      return null;
    }
    
    
    /**
     * Get list of files from robot with specific extension.
     * 
     * @param pathXmlFile the path xml file
     * @param filterExt the filter on the extension of file
     * @return the list files of the robot
     */
    public ArrayList<AbstractTPFile> getFilesFromRobot(String pathXmlFile, String filterExt)
    {
      // Copies the listed files into a new ArrayList so callers get a list they can modify.
      return new ArrayList<AbstractTPFile>( TPCEDPFile.listFiles(co, pathXmlFile, filterExt) );
    }
    
    
    
    /**
     * Resolved entries keyed by the name prefix from getNameUpToThem. The prefix without the index
     * holds the base entry, and the prefix with the index holds the element entry, so both levels
     * are reused.
     */
    private HashMap<String, VariableEntry> mapVarEntry = new HashMap();
    
    /**
     * Resolves one name part against a parent: a ProgramEntry yields a variable entry and a
     * VariableEntry yields a field entry; any other parent is logged and null is returned. The
     * base entry is cached first. For ARRAY and MATRIX parts an element entry is then built from
     * the first one or two indices and cached under the indexed prefix, so A[3] and A[4] share the
     * base entry for A and differ only in their element entries.
     */
    private VariableEntry getVarEnt(CEDPBase varB, ApplVarEDP.TypeForEDP n)
    {
      VariableEntry res = null;
      String partName = n.getNamePart();
      String upToThem1 = n.getNameUpToThem(false);
      res = this.mapVarEntry.get(upToThem1);
      if (res == null)
      {
        if ((varB instanceof ProgramEntry)) {
          res = ((ProgramEntry)varB).createVariableEntry(partName);
        } else if ((varB instanceof VariableEntry)) {
          res = ((VariableEntry)varB).createFieldEntry(partName);
        } else {
          System.err.println("Error on PDL var: " + varB.toString());
          return res;
        }
        this.mapVarEntry.put(upToThem1, res);
      }
      String upToThem2 = n.getNameUpToThem(true);
      // Any other part type falls through and returns the base entry itself.
      switch (n.getType())
      {
      case ARRAY: 
        VariableEntry res1 = this.mapVarEntry.get(upToThem2);
        
        if (res1 == null)
        {
          // ARRAY reads one subscript from indices, MATRIX reads two.
          res1 = res.createArrayEntry(n.indices.get(0).intValue());
          
          this.mapVarEntry.put(upToThem2, res1);
        }
        res = res1;
        break;
      case MATRIX: 
        VariableEntry res2 = this.mapVarEntry.get(upToThem2);
        if (res2 == null)
        {
          res2 = res.createArrayEntry(n.indices.get(0).intValue(), 
            n.indices.get(1).intValue());
          
          this.mapVarEntry.put(upToThem2, res2);
        }
        res = res2;
      }
      return res;
    }
    
    /**
     * System variables become a single symbolic reference built from the whole name. Program
     * variables start at the program entry and descend one part at a time, each result becoming
     * the parent of the next part. Returns null without a connection or when the name splits into
     * no parts.
     */
    public VariableEntry getVarEnt(ApplVarEDP cname)
    {
      VariableEntry res = null;
      if (this.co != null)
      {
        ArrayList<ApplVarEDP.TypeForEDP> listC = cname.getExplodedName();
        if (listC.size() > 0) {
          if (cname.isSysVar()) {
            res = getController().createSymRefEntry(cname.toString());
          } else {
            res = getVarEnt(getProg(cname.getProgName()), (ApplVarEDP.TypeForEDP)listC.get(0));
            for (int i = 1; i < listC.size(); i++) {
              res = getVarEnt(res, (ApplVarEDP.TypeForEDP)listC.get(i));
            }
          }
        }
      }
      return res;
    }
    
    /**
     * Maps the value by its m_Type code. Code 3 gives Boolean true for any non-zero raw value, 1
     * gives Integer, 2 gives Float, 4 gives the String, and 6, 7 and 8 return the position objects
     * themselves. Any other code gives null, as do null, uninitialised or status-carrying values,
     * which are logged using the given name.
     */
    public Object getData(EDPValue val, String varNameJustForPrint)
    {
      Object res = null;
      if ((val != null) && (!val.isUninit()))
      {
        EDPstatus status = val.getStatus();
        if (status == null) {
          switch (val.m_Type)
          {
          case 3: 
            res = Boolean.valueOf(val.getBoo().value != 0); break;
          case 1: 
            res = Integer.valueOf(val.getInt().value); break;
          case 2: 
            res = Float.valueOf(val.getRea().value); break;
          case 4: 
            res = val.getStr().ad_value; break;
          case 6: 
            res = val.getPos(); break;
          case 7: 
            res = val.getJnt(); break;
          case 8: 
        	  res = val.getXtn(); break;
          }
        } else {
          System.err.println(status.toString() + ": " + varNameJustForPrint); }
      } else {
        System.err.println("var " + varNameJustForPrint + " not initialize");
      }
      return res;
    }
    
    /**
     * Reads the entry's current value and converts it; returns null when there is no connection or
     * the name could not be resolved.
     */
    public Object getData(ApplVarEDP cname)
    {
      Object res = null;
      if (this.co != null)
      {
        VariableEntry entry = getVarEnt(cname);
        if (entry != null)
        {
          EDPValue val = entry.obtainValue(null, this.mp);
          // The log label is the program name, an arrow and the variable name.
          res = getData(val, cname.getProgName() + "->" + cname.toString());
        }
      }
      return res;
    }
    
    public Object getData(String progName, String varName)
    {
      return getData(new ApplVarEDP(progName, varName));
    }
    
    public Object getData(String SysVarName)
    {
      return getData(new ApplVarEDP(SysVarName));
    }
    
    
    /**
     * Picks the EDP class from the runtime class of value. Integer, Float and Boolean are reparsed
     * from their string form, the three position classes are sent as they are, and anything else
     * becomes a string. For example, setData(x, 5) sends EDPint(5) while setData(x, "5") sends
     * EDPstr("5"). value must be non-null because toString runs first. The result is false only
     * when the reply carries a status, and true when there is no connection.
     */
    public boolean setData(ApplVarEDP cname, Object value)
    {
      boolean res = true;
      if (this.co != null)
      {
        VariableEntry entry = getVarEnt(cname);
        EDPValue val = null;
        String v = value.toString();
        Class typeClass = value.getClass();
        if (typeClass == Integer.class) {
          val = new EDPint(Integer.parseInt(v));
        } else if (typeClass == Float.class) {
          val = new EDPrea(Float.parseFloat(v));
        } else if (typeClass == Boolean.class) {
          val = new EDPboo(Boolean.parseBoolean(v));
        } else if (typeClass == EDPpos.class) {
        	val = (EDPpos)value;
        } else if (typeClass == EDPjnt.class) {
        	val = (EDPjnt)value;
        } else if (typeClass == EDPxtn.class) {
        	val = (EDPxtn)value;
        }else {
          val = new EDPstr(v);
        }
        // The controller's reply replaces val; a null or uninitialised reply counts as success.
        val = entry.setValue(val, this.mp);
        if ((val != null) && (!val.isUninit()))
        {
          EDPstatus status = val.getStatus();
          if (status != null)
          {
            System.err.println(cname.getProgName() + "->" + cname.toString() + " ---> " + status.toString());
            
            res = false;
          }
        }
      }
      return res;
    }
    
    /**
     * Any failure, including a null read that makes toString throw, gives an empty string.
     */
    public String getDataString(ApplVarEDP cname)
    {
      String res = "";
      try {
      res = getData(cname).toString();
      }
      catch (Exception e){
    	res = "";  
      }  
      return res;
    }
    
    /**
     * A String reaches the final string branch of setData and is sent as EDPstr.
     */
    public boolean setDataString(ApplVarEDP cname, String newValue)
    {
      return setData(cname, newValue);
    }
    
    /**
     * Goes through the string form so both integers and reals work: a real 2.5 rounds to 3 and an
     * integer 7 stays 7. Null, boolean or unparsable values give 0.
     */
    public Integer getDataInteger(ApplVarEDP cname)
    {
      Integer res = Integer.valueOf(0);
      try 
      {
    	  Object o = getData(cname);
    	  Float f = Float.parseFloat(o.toString());
    	  res = Math.round(f);
      }
      catch (Exception e){
    	res = Integer.valueOf(0);  
      }  
      return res;
    }
    
    public boolean setDataInteger(ApplVarEDP cname, Integer newValue)
    {
      return setData(cname, newValue);
    }
    
    /**
     * The cast only succeeds for real values, so an integer variable throws ClassCastException and
     * gives 0.0. A null read is returned as null, because casting null does not throw.
     */
    public Float getDataFloat(ApplVarEDP cname)
    {
      Float res = Float.valueOf(0.0F);
      try {
      res = (Float)getData(cname);
      }
      catch (Exception e){
    	res = Float.valueOf(0);  
      }  
      return res;
    }
    
    public boolean setDataFloat(ApplVarEDP cname, Float newValue)
    {
      return setData(cname, newValue);
    }
    
    /**
     * Assigning to a primitive unboxes the result, so a null read throws NullPointerException and
     * gives false, as does any non-boolean value.
     */
    public Boolean getDataBoolean(ApplVarEDP cname)
    {
      boolean res = false;
      try {
      res = (Boolean)getData(cname);
      }
      catch (Exception e){
    	res = false;  
      }  
      return res;
    }
    
    public boolean setDataBoolean(ApplVarEDP cname, Boolean newValue)
    {
      return setData(cname, newValue);
    }
        
    /**
     * A differently typed value throws ClassCastException and gives null, as does a failed read.
     */
    public EDPpos getDataPosition(ApplVarEDP cname)
    {
      EDPpos res = null;
      try {
      res = (EDPpos)getData(cname);
      }
      catch (Exception e){
    	res = null;  
      }  
      return res;
    }
    
    public boolean setDataPosition(ApplVarEDP cname, EDPpos newValue)
    {
      return setData(cname, newValue);
    }
         
    public EDPjnt getDataJointpos(ApplVarEDP cname)
    {
      EDPjnt res = null;
      try {
      res = (EDPjnt)getData(cname);
      }
      catch (Exception e){
    	res = null;  
      }  
      return res;
    }
    
    public boolean setDataJointpos(ApplVarEDP cname, EDPjnt newValue)
    {
      return setData(cname, newValue);
    }
    
    public EDPxtn getDataXtnpos(ApplVarEDP cname)
    {
      EDPxtn res = null;
      try {
      res = (EDPxtn)getData(cname);
      }
      catch (Exception e){
    	res = null;  
      }  
      return res;
    }
    
    public boolean setDataXtnpos(ApplVarEDP cname, EDPxtn newValue)
    {
      return setData(cname, newValue);
    }    
       

    
    /**
     * Returns the EDPValue itself, not a converted Java object, when it carries no status;
     * otherwise it returns null.
     */
    public Object getPortValue(EDPValue value)
    {
      Object res = null;
      if ((value != null) && (!value.isUninit()))
      {
        EDPstatus status = value.getStatus();
        if (status == null) {
          res = value;
        } else {
          System.err.println("Error: port number not found");
        }
      }
      return res;
    }
    
    /**
     * Builds an array entry for element portNum of the digital or analogue port table chosen by
     * port.getIndex() and reads it. Other port types return null, and exceptions are caught and
     * logged.
     */
    public Object getPortValue(APPLUtils.EPort port, int portNum)
    {
      Object res = null;
      try
      {
        if (port.getType() == APPLUtils.EPortType.DIGITAL)
        {
          ArrayEntry iae = this.co.createDigitalPortEntry(port.getIndex()).createArrayEntry(portNum);
          EDPValue portVal = iae.obtainValue(null, this.mp);
          res = getPortValue(portVal);
          if (res == null) {
            System.err.println("Error ->" + port.getName() + "[" + portNum + "]");
          }
        }
        else if (port.getType() == APPLUtils.EPortType.ANALOGIC)
        {
          ArrayEntry iae = this.co.createAnaloguePortEntry(port.getIndex()).createArrayEntry(portNum);
          EDPValue portVal = iae.obtainValue(null, this.mp);
          res = getPortValue(portVal);
          if (res == null) {
            System.err.println("Error ->" + port.getName() + "[" + portNum + "]");
          }
        }
      }
      catch (Exception e)
      {
        System.err.println("Error: port number not found");
      }
      return res;
    }
    
    /**
     * Result flag shared with the frame-close listener below; it is reset at the start of every
     * setPortValue call.
     */
    boolean resSetPort = false;
    /**
     * Acts only on DIGITAL ports. The port's name selects the command prefix, and the value is
     * encoded as T/F for the first four names and as ON/OFF for the rest. A name not listed builds
     * no command and the result stays false.
     */
    public final boolean setPortValue(AbstractApplPage parent, APPLUtils.EPort port, int portNum, Boolean newValue)
    {     
      resSetPort = false;
      try
      {
        if (port.getType() == APPLUtils.EPortType.DIGITAL)
        {
        	SequenceItem[] sisc = new SequenceItem[1];
        	String[] command = null;

        	String systemVariableName = port.getName();
        	if ("$DIN".equals(systemVariableName)){
        		command = new String[]{"SIFD", Integer.toString(portNum), newValue?"T":"F"};
        	} else if ("$IN".equals(systemVariableName)) {
        		command = new String[]{"SIFI", Integer.toString(portNum), newValue?"T":"F"};	
        	} else if ("$DOUT".equals(systemVariableName)) {
        		command = new String[]{"SOFD", Integer.toString(portNum), newValue?"T":"F"};
        	} else if ("$OUT".equals(systemVariableName)) {
        		command = new String[]{"SOFO", Integer.toString(portNum), newValue?"T":"F"};
        	} else if ("$FMO".equals(systemVariableName)) {
        		command = new String[]{"SOFF", Integer.toString(portNum), newValue?"ON":"OFF"};
        	} else if ("$FMI".equals(systemVariableName)) {
        		command = new String[]{"SIFF", Integer.toString(portNum), newValue?"ON":"OFF"};
        	} else if ("$AIN".equals(systemVariableName)) { //Analogic input
        		command = new String[]{"SIFA", Integer.toString(portNum), newValue?"ON":"OFF"};
        	} else if ("$AOUT".equals(systemVariableName)) { //Analogic output
        		command = new String[]{"SOFA", Integer.toString(portNum), newValue?"ON":"OFF"};
        	}
        	
        	if (command != null){
        		sisc[0] = new SequenceItemSysCall(command);
        		// The result is set only inside onFrameClosed, and only when the execution page on
        		// the closing frame reports status 2.
        		parent.execCommands(sisc, null, new PageFrameListener() {
        			
        			//Apre il frame.
        			@Override
        			public void onFrameOpen(PageFrame frame) {return;}


        			//Chiude il frame
        			@Override
        			public void onFrameClosed(PageFrame frame) {
        				SequenceExecutionPage sep = (SequenceExecutionPage)frame.getPageAt(0);
        				if (sep.getStatus() == 2) {
        					resSetPort = true;
        				}
        			}
        		});
        	}
        }
        else if (port.getType() == APPLUtils.EPortType.ANALOGIC)
        {
          // Analogue ports only log a message and leave the result false.
          System.err.println("Non ancora utilizzato");
        }
      }
      catch (Exception e)
      {
        System.err.println("Error: port number not found" + e.getMessage());
      }
      return resSetPort;
    }
    
    /**
     * Reads the port element's metadata and returns its help text when the metadata type is 314;
     * any other type or an exception gives an empty string.
     */
    public String getPortName(APPLUtils.EPort port, int portNum)
    {
      String res = "";
      try
      {
        if (port.getType() == APPLUtils.EPortType.DIGITAL)
        {
          ArrayEntry iae = this.co.createDigitalPortEntry(port.getIndex()).createArrayEntry(portNum);
          EDPValue meta = iae.obtainMetaData(null, this.mp);
          if (meta.m_Type == 314) {
            res = meta.getMpo().m_px_helpio.ad_value;
          }
        }
        else if (port.getType() == APPLUtils.EPortType.ANALOGIC)
        {
          ArrayEntry iae = this.co.createAnaloguePortEntry(port.getIndex()).createArrayEntry(portNum);
          EDPValue meta = iae.obtainMetaData(null, this.mp);
          if (meta.m_Type == 314) {
            res = meta.getMpo().m_px_helpio.ad_value;
          }
        }
      }
      catch (Exception e)
      {
        System.err.println("Error: port number not found");
      }
      return res;
    }
    
    /**
     * Digital ports always report 1. Analogue ports report 2^bits minus 1, using the metadata
     * length as the bit count, so a length of 12 gives 4095. Other types or a metadata type other
     * than 314 give 0.
     */
    public int getPortMaxNumber(APPLUtils.EPort port, int portNum)
    {
      int res = 0;
      try
      {
        if (port.getType() == APPLUtils.EPortType.DIGITAL)
        {
          res = 1;
        }
        else if (port.getType() == APPLUtils.EPortType.ANALOGIC)
        {
          ArrayEntry iae = this.co.createAnaloguePortEntry(port.getIndex()).createArrayEntry(portNum);
          EDPValue meta = iae.obtainMetaData(null, this.mp);
          if (meta.m_Type == 314)
          {
            int bits = meta.getMpo().m_sl_length;
            
            res = (int)Math.pow(2.0D, bits) - 1;
          }
        }
      }
      catch (Exception e)
      {
        System.err.println("Error: port number not found");
      }
      return res;
    }
    
    
    /**
     * Calls builtin number 55 with the program name as its single string argument and returns the
     * integer it writes into return_value; any exception is printed and gives 0.
     * eraseFromMemIfExist and loadActiveProg treat -1, other negatives and non-negative results
     * differently.
     */
    public int getProgState(String progName)
    {
      int res = 0;
      try
      {
    	EDPfunc PROG_STATE_param_list = new EDPfunc();
        PROG_STATE_param_list.return_value = new EDPint();
        PROG_STATE_param_list.args = new EDPlist();
        PROG_STATE_param_list.args.value = new EDPValue[1];
        PROG_STATE_param_list.args.value[0] = new EDPstr(progName);
        Builtin bi_PROG_STATE = this.co.createBuiltin(55);
        bi_PROG_STATE.exec(PROG_STATE_param_list, this.mp);
        res = PROG_STATE_param_list.return_value.getInt().value;  
      }
      catch (Exception e)
      {
        System.out.println(e);
      }
      return res;
    }
    
    
    /**
     * The monitor is created on the same cached entry that getData uses for this name.
     */
    public Monitor getMonitor(ApplVarEDP cname, MonitorParameters mop)
    {
      VariableEntry entry = getVarEnt(cname);
      return entry.createMonitor(mop);
    }
    
    /**
     * Builds the port element entry the same way as getPortValue and attaches the monitor to it;
     * other port types or exceptions give null.
     */
    public Monitor getMonitor(APPLUtils.EPort port, int portNum, MonitorParameters mop)
    {
      Monitor res = null;
      try
      {
        if (port.getType() == APPLUtils.EPortType.DIGITAL)
        {
          ArrayEntry iae = this.co.createDigitalPortEntry(port.getIndex()).createArrayEntry(portNum);
          res = iae.createMonitor(mop);
        }
        else if (port.getType() == APPLUtils.EPortType.ANALOGIC)
        {
          ArrayEntry iae = this.co.createAnaloguePortEntry(port.getIndex()).createArrayEntry(portNum);
          res = iae.createMonitor(mop);
        }
      }
      catch (Exception e)
      {
        System.err.println("Error: port number not found");
      }
      return res;
    }
    
    /**
     * Executes a robot routine.
     *
     * @param owner the owner page
     * @param progName the prog name
     * @param routineName the routine name
     * @param params the params. For example ["integer 1", "float 2.0","string 'abc'","bool FALSE"]
     * @param async the async boolean
     * @return always true
     */
    public boolean execRoutine(AbstractPage owner, String progName, String routineName, String[] params, boolean async) 
    {
        
    	// Joins params with commas inside parentheses, so ["integer 1","bool FALSE"] becomes
    	// "(integer 1,bool FALSE)". An empty array adds no parentheses, and the routine name is
    	// sent bare.
    	String s = "";
    	for(int i=0; i<params.length; i++){
    		s += params[i] + ","; 
    	}
    	if (!s.isEmpty()){
    		s=s.substring(0, s.length() - 1);
    		s = "(" + s + ")";
    	}
    	
    	//se fossi asincrono
    	if (async)
    	{
    	  // Async mode sends the call straight on the connection with fresh default parameters,
    	  // skipping the page's sequence execution.
    	  SequenceItem si = new SequenceItemSysCall("E",routineName + s, progName);
    	  si.sendCommand(co, new MessageParameters());
    	}
    	else
    	{
      	  SequenceItem[] si = new SequenceItem[1];
          si[0] = new SequenceItemSysCall("E",routineName + s, progName);
          // Sync mode queues the call through the owner page, which runs it as a one-item
          // sequence.
          owner.execCommands(si, null);
        }

        return true;
    }
    
    /**
     * Executes a robot routine.
     *
     * @param owner the owner page
     * @param progName the prog name
     * @param routineName the routine name
     * @param params the params. For example ["integer 1", "float 2.0","string 'abc'","bool FALSE"]
     * @return always true
     */
    public boolean execRoutine(AbstractPage owner, String progName, String routineName, String[] params) 
    {
       return execRoutine(owner, progName, routineName, params, false);
    }
    
    /**
     * Executes a robot routine.
     *
     * @param owner the owner page
     * @param progName the prog name
     * @param routineName the routine name
     * @return always true
     */
    public boolean execRoutine(AbstractPage owner, String progName, String routineName) 
    {
       return execRoutine(owner, progName, routineName, new String[]{}, false);
    }
    
    
    /**
     * For each filter code, opens a variable list on the program and pages through it 20 names at
     * a time until a reply carries a status; each name becomes a ProgramVar. If opening any list
     * fails, the whole result becomes null and the variables already gathered are dropped.
     */
    public Vector<AbstractVar> getListVarOfProgram(String progName, int[] filters)
    {
      Vector<AbstractVar> res = new Vector();
            

      ProgramEntry pe = getProg(progName);
      
      
      for (int i = 0; i < filters.length; i++)
      {
        List variableList = pe.createVariableList("*", filters[i]);   
        EDPValue val = variableList.open(this.mp);
        if (val.getStatus() != null)
        {
          res = null;
          break;
        }
        for (;;)
        {
          val = variableList.getNext(null, 20, this.mp);
          if (val.getStatus() != null) {
            break;
          }
          EDPlist list = val.getList();
          for (int nVar = 0; nVar < list.value.length; nVar++)
          {
            VariableEntry ve = pe.createVariableEntry(list.value[nVar]);
            ProgramVar var = new ProgramVar(progName, ve.getName());
            res.add(var);
          }
        }
        variableList.close(this.mp);
      }
      return res;
    }
    
    public ArrayList<String> getListProg()
    {
    	// The defaults keep programs that are active, holdable and not protected.
    	return getListProg(true, true, false);
    }
    
    /**
     * Pages through the controller's program list five entries at a time, up to 51 pages (255
     * programs), and stops at a null reply or one whose type is not 259. A program is kept only
     * when all three computed flags equal the requested ones. Holdable means either bit of 0x14 is
     * set, protected means bit 0x100 is clear, and active means ipcb info is present.
     */
    public ArrayList<String> getListProg(boolean Active, boolean Holdable, boolean Protected)
    {
      ArrayList<String> res = new ArrayList();
      final int PROGRAMS_PER_PAGE = 5;
      final int MAX_PAGES = 51;
      
      List l = this.co.createProgramList("*", 0);
      EDPValue val = l.open(this.mp);
      res.clear();
      for (int nPage = 0; nPage < MAX_PAGES; nPage++)
      {
        val = l.getNext(null, PROGRAMS_PER_PAGE, this.mp);
        if ((val == null) || (val.m_Type != 259)) {
          break;
        }
        EDPlist list = val.getList();
        for (int nIndex = 0; (nIndex < PROGRAMS_PER_PAGE) && (nIndex < list.value.length); nIndex++)
        {
          EDPmpe mpe = list.value[nIndex].getMpe();
          boolean isHoldable = (mpe.m_attributes & 0x14) != 0;
          boolean isProtected = (mpe.m_attributes & 0x100) == 0;
          boolean isActive = mpe.m_ipcbInfo != null;
          if ((isHoldable == Holdable) && (isProtected == Protected) && (isActive == Active))
          {
            String nomeP = mpe.m_prog_name.ad_value;
            res.add(nomeP);
          }
        }
      }
      l.close(this.mp);
      return res;
    }
    

    
    public String getFullPathProg(String progName)
    {
      String res = "";
      ProgramEntry pe = getProg(progName);
      if (pe != null)
      {
        // The path is taken from the first entry of the metadata's property file list; it stays
        // empty when the metadata reply is null.
        EDPValue e = pe.obtainMetaData(null, this.mp);
        if (e != null)
        {
          EDPmpe mpe = e.getMpe();
          res = mpe.m_prop_file.value[0].toString() ;
        }
      }
      return res;
    }

    /**
     * Handles only binary program files. A system call converts the file into a text copy named on
     * TD: with an extension matching its kind. The copy is then read if it is below the fixed size
     * limit, and its lines are rejoined with "\n", so CRLF endings become LF and a trailing
     * newline is added. Any other case returns an empty string.
     */
    public String getProgCode(String progName)
    {
      String res = "";

      String fp = getFullPathProg(progName);

      // Uses the handler's current system connection rather than co.
      TPCEDPFile origFile = TPCEDPFile.createFile(com.fenretro.lib.network.connections.MainCEDPHandler.getSystemConnection(), fp);
      if (origFile.isFenretroBinary())
      {
        Vector params = new Vector();
        params.add(origFile.getFullPathName());
        String temporaryFileName = "";
        if (origFile.isProgramBin()) {
          temporaryFileName = "TD:\\" + origFile.getNameNoExtension() + ".PDL";
        } else if (origFile.isVariableBin()) {
          temporaryFileName = "TD:\\" + origFile.getNameNoExtension() + ".LSV";
        } else {
          temporaryFileName = "TD:\\" + origFile.getNameNoExtension() + ".TXT";
        }
        params.add(temporaryFileName);
        SequenceItemSysCall si = new SequenceItemSysCall("FP/FO", params);
        si.sendCommand(this.co, new MessageParameters());
        
        // The converted copy is opened by the name stored at index 1 of params, the same name
        // passed to the conversion command.
        TPCEDPFile tFile = TPCEDPFile.createFile(com.fenretro.lib.network.connections.MainCEDPHandler.getSystemConnection(), (String)params.elementAt(1));
        if ((tFile != null) && (tFile.length() < 1363148L))
        {
          String regexExpression = "\\r?\\n";
          AsciiCharConverter acc = new AsciiCharConverter();
          String s = acc.getString(tFile.getContent());
          if (s.length() > 0) {
            for (String token : s.split(regexExpression)) {
              res = res + token + "\n";
            }
          }
        }
      }
      return res;
    }
    
    
    /**
     * 
     * @param pathFrom specifica la directory di partenza
     * @param pathTo specifica la directory di destinazione
     * @param owerride attiva la sovrascrizione di file già esistenti
     * @return sempre true
     */
    public boolean copyFiles(String pathFrom, String pathTo, boolean owerride) {
        // Appends /O to the command when overwriting is requested. The copy item skips errors
        // automatically, so the method returns true whatever happens.
        String command = "FC";
    	if (owerride){
        	command+="/O";
        }
        
        SequenceItemSysCall siCopy = new SequenceItemSysCall(command, pathFrom, pathTo);
        siCopy.skipAutomaticallyOnError=true;
        siCopy.sendCommand(this.co, new MessageParameters());
        return true;
    }
    
    
    
    /**
     * Reads the program state once. A state of 0 or more queues the first command, and any state
     * other than -1 queues the second. So a non-negative state gets both in order, -2 gets only
     * the second, and -1 gets neither. Nothing is executed when the list is empty.
     */
    public void eraseFromMemIfExist(AbstractPage pageOwner, String progName) {
        int ps = this.getProgState(progName);
        
        ArrayList<SequenceItem> siOperations = new ArrayList<SequenceItem>();
        if (ps>=0) {
        	siOperations.add(new SequenceItemSysCall("PD " + progName));
        }
        //se esiste lo cancello dalla memoria
        if (ps!=-1) {
            siOperations.add(new SequenceItemSysCall("MEA/N " + progName));
        }
        
        if (siOperations.size()>0) {
        	SequenceItem[] stockArr = new SequenceItem[siOperations.size()];
        	stockArr = siOperations.toArray(stockArr);
      	    pageOwner.execCommands(stockArr, null);
        }
    }
    

    
    
    
    /**
     * Scans entries 1 to 10 of $TRK_TBL and returns the first index whose application id matches.
     * Otherwise it returns the first index whose id read as 0, or 0 when there is none. With ids
     * 5, 0, 7, an appID of 7 gives 3 and an appID of 9 gives 2. Since getDataInteger returns 0 on
     * any read failure, unreadable entries also count as free.
     */
    public int findAppIdInTrkTable(int appID) {
    	
		int indApp = 0;

		int v1;
		for (int i=1; i<=10; i++) {
			v1 = this.getDataInteger(new ApplVarEDP("$TRK_TBL[" + i + "].TT_APPL_ID"));
			if (v1==appID) {
				indApp=i;
				return indApp;
			}
			if (v1==0 && indApp==0) {
				indApp=i;
			}
		}
		return indApp;
   }
    
    

    /**
     * A state of -1 first sends the load command for path plus name plus .cod, then also falls
     * into the second command because -1 is negative. Other negative states send only the second
     * command, and non-negative states send nothing. Both commands go straight on the connection
     * with the shared parameters, in that order.
     */
    public void loadActiveProg(String path, String progName) {
        int ps = this.getProgState(progName);
  	  	if (ps==-1) {
  	        SequenceItem si = new SequenceItemSysCall("ML " + path + progName + ".cod");
  	        si.sendCommand(this.co, this.mp);
  	   	}
  	   	if (ps<0) {
            SequenceItem si = new SequenceItemSysCall("PA " + progName);
            si.sendCommand(this.co, this.mp);
        }
    }
    
    
    

}
