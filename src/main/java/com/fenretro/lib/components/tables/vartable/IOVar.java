/*
 * Table node for one element of a controller I/O port, identified by a numeric port type, with
 * index1 as the port index. The classFactory methods build it directly, or createFromXml builds it
 * from an XML element; analogue types give IOVarAnalog and all others IOVarDigital, and write
 * saves the same element layout back. obtainValue reads the port value and its metadata, and the
 * metadata's status bits and bit length then drive the status text, binary formatting, per-bit
 * child nodes and the table cells from getValueAt.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.network.cedp.AnaloguePortEntry;
import com.fenretro.lib.network.cedp.ArrayEntry;
import com.fenretro.lib.network.cedp.CEDPSoftException;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPapo;
import com.fenretro.lib.network.cedp.EDPdpo;
import com.fenretro.lib.network.cedp.EDPmpo;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.network.cedp.Lun;
import com.fenretro.lib.util.TPXMLFile;
import com.fenretro.tp.MainPanel;

import java.text.DecimalFormat;

import org.w3c.dom.Node;

/**VMs' Var Table Model
 * this class define a Node Data that it's loaded from a file XML or from controller
 * Node of this class is referred to I/O variable 
 * 
 *
 */
public abstract class IOVar extends AbstractVar {
	public static final String XML_PROGRESS_BAR = "progressbar";
	
	/**
	 * Numeric port type. convertNameToType and convertTypeToName map it to and from names such as
	 * '$DIN', and -1 stands for an unknown name.
	 */
	private int portType=-1;

	private String owner="< I/O >";
	/**
	 * Metadata from the last obtainValue, kept only when its type code is 314 and null otherwise.
	 * Null turns off status text, help text and metadata-based bit lengths.
	 */
	protected EDPmpo metaData=null;

	private boolean progressBarRequired = false;
	
	/**
	 * Shared formatter with at least one integer digit and exactly four decimals, so 3.5 becomes
	 * '3.5000'.
	 */
	private static DecimalFormat analogFlatFormat=new DecimalFormat("#0.0000");

	protected IOVar(int portType, int portIndex) {
		super();
		this.portType=portType;
		this.index1=portIndex;
	}
	
	
	/**
	 * Creates an I/O variable from its XML node.
	 * @param item XML node of the variable
	 * @return the variable, or null if the port is not present
	 */
	public static AbstractVar createFromXml(Node item) {
		String port=null;
		Node portNode=TPXMLFile.getFirstNode(item, XML_TAG_NAME);
		Node startNode=TPXMLFile.getFirstNode(item, XML_TAG_INDEX1);
		Node baseNode=TPXMLFile.getFirstNode(item, XML_TAG_BASE);
		IOVar iovar=null;
		
		
		if (startNode!=null && startNode.getTextContent()!=null) {
			port=portNode.getTextContent();
			// An index of '?' builds the variable with index -1 and marks it as needing input.
			if (XML_CONT_QUEST.equals(startNode.getTextContent())) {
				iovar=IOVar.classFactory(port, -1);
				iovar.setInputRequired(true);
			}
			else {			
				// Controllo se la porta e' abilitata
				int idx = Integer.parseInt(startNode.getTextContent());
				// Only these port families are checked against the system state; a port missing
				// there yields null instead of a variable.
				if ((("$SLO".equalsIgnoreCase(port)) ||
					("$SLI".equalsIgnoreCase(port)) ||	
					("$BDO".equalsIgnoreCase(port)) ||	
					("$BDI".equalsIgnoreCase(port)) ||
					("$GO".equalsIgnoreCase(port))  ||
					("$GI".equalsIgnoreCase(port)))) {	
			
					//avoid not defined or not existing ports
					if(!MainPanel.getTPSystemState().isPortPresent(convertNameToType(port), idx)) {
						return null;
					}
				}
				

				iovar=IOVar.classFactory(port, idx);
				// The base element is parsed as a plain integer. In the '?' case it is not read,
				// so the base stays decimal.
				if (baseNode!=null)
					iovar.setCurrentBase(Integer.parseInt(baseNode.getTextContent()));
			}
		}
	
		// se è una variabile analogica controlla se è stata
		// selezionata la barra di progressione
		if (iovar instanceof IOVarAnalog) {
			Node progressBarNode=TPXMLFile.getFirstNode(item, XML_PROGRESS_BAR);
			if (progressBarNode!=null) {
				if (progressBarNode.getTextContent().equalsIgnoreCase("true"))
					iovar.setProgressBarRequired(true);
				else
					iovar.setProgressBarRequired(false);
			}
		}
		
		
		return iovar;
	}
	
	
	public static IOVar classFactory(String portName, int portIndex) {
		int portType=-1;
			portType=convertNameToType(portName);
			
		return classFactory(portType, portIndex);
		
	}
	public static IOVar classFactory(int portType, int portIndex) {
		
		// Any type that isAnalogue rejects becomes an IOVarDigital.
		if (AnaloguePortEntry.isAnalogue(portType)) {
			IOVarAnalog iova=new IOVarAnalog(portType, portIndex);
			return iova;
		}
		else 
			return new IOVarDigital(portType, portIndex);
		
	}
	
	
	/**
	 * Scrive il dato della variabile sul file <code>lun</code> in
	 * formato XML
	 * @param lun
	 */
	@Override
	public void write(Lun lun) {
		final String newLine="\r\n";

		// Writes one <io> element with name, optional index1, base and optional progressbar, the
		// tags createFromXml reads. Every line ends in CR LF.
		lun.write("<"+ROOT_IO_TAG+">"+newLine, mp);
		lun.write("\t<"+XML_TAG_NAME+">"+convertTypeToName(portType)+
				"</"+XML_TAG_NAME+">"+newLine, mp);
		
		// Indices of 0 or below are left out, so the -1 of a '?' variable is never written.
		if (getIndex1()>0)
			lun.write("\t<"+XML_TAG_INDEX1+">"+Integer.toString(getIndex1())+
					"</"+XML_TAG_INDEX1+">"+newLine, mp);
		
		lun.write("\t<"+XML_TAG_BASE+">"+
				getCurrentBase()+"</"+XML_TAG_BASE+">"+newLine, mp);
		
		if (isProgressBarRequired())
			lun.write("\t<"+XML_PROGRESS_BAR+">"+
					isProgressBarRequired()+"</"+XML_PROGRESS_BAR+">"+newLine, mp);

			lun.write("</"+ROOT_IO_TAG+">"+newLine, mp);
	}

	
	/**
	 * Cached port accessor reused between polls. It is rebuilt when it is missing or belongs to a
	 * different Controller.
	 */
	private ArrayEntry internalArrayEntry=null;
	@Override
	public void obtainValue(Controller co) {
			try {

				if (internalArrayEntry==null || internalArrayEntry.getController()!=co) {
					if (AnaloguePortEntry.isAnalogue(portType))
						internalArrayEntry=co.createAnaloguePortEntry(portType).createArrayEntry(index1);
					else
						internalArrayEntry=co.createDigitalPortEntry(portType).createArrayEntry(index1);
				}
				edpValue=internalArrayEntry.obtainValue(null, mp);
				
				EDPValue v=internalArrayEntry.obtainMetaData(null, mp);
				if (v.m_Type==314)
					metaData = v.getMpo();
				else 
					metaData = null;
				
				// Old bit children are dropped on each successful read. They are rebuilt below
				// only when all the checks pass.
				removeAllChildren();
				// popola per i digitali 'expandable' il nodo
				if (edpValue!=null && metaData!=null && edpValue.m_Type==270 &&
						isExpandablePort()) {
					EDPapo apo=edpValue.getApo();
					// One child per bit, named from 1 upward with bit 0 first. For example, a
					// value of 5 with length 4 gives children 1='1', 2='0', 3='1', 4='0'.
					for(int i=0; i<metaData.m_sl_length; i++) {
						String fieldName=""+(i+1);
						String fieldValue=(((apo.value & (1<<i)) != 0) ? "1" : "0");
						VarFieldNode fieldChild=new VarFieldNode(fieldName, fieldValue);
						this.add(fieldChild);
					}
				}

			}
			catch (CEDPSoftException e) { 
				// Soft errors are only printed. A field assigned before the failure keeps its new
				// value, and the rest keep their old ones.
				e.printStackTrace();
			}
	
	}
	

	/**
	 * True for port types 8, 27 and 28, which convertTypeToName names $WORD, $FMI and $FMO.
	 */
	private boolean isExpandablePort() {
		if (portType==8 || 
				portType==27 ||
				portType==28)
			return true;
		else
			return false;
	}
	/**
	 * @return metaData
	 */
	public EDPmpo getMetaData() {
		return metaData;
	}
	@Override
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	

	public int getPortTye() {
		return portType;
	}

	public String getPortName() {
		return convertTypeToName(portType);
	}
	public String getPortNameAndIndex() {
		return convertTypeToName(portType)+"["+index1+"]";
	}

	/**
	 * viewMode 1 fills column 0 with the owner, 1 with the port name and index, 2 with the value
	 * and 3 with help or error text. viewMode 3 returns one compact string. Any other mode or
	 * column gives ''.
	 */
	@Override
	public String getValueAt(int row, int col, int viewMode) {
		if (viewMode==1) {
			switch(col) {
			case 0: 
				return owner;
				
			case 1:
				return getPortNameAndIndex();
	
			case 2:
				if (edpValue!=null) {
					if (edpValue instanceof EDPstatus)
						return "<error>";
					else if (edpValue.isUninit())
						return "UNINIT";
					else
						return edpValue.toString();
				}
				else
					return "";
				
			case 3:
					// se gli è una status void ritorna il msg d'errore
					if (edpValue!=null && 
						edpValue.m_Type==272)
						return edpValue.getStatus().toString();
	
					// altrimenti ritorna il valore dell'help
					else if (metaData!=null)
						return metaData.m_px_helpio.ad_value;
		 }
		}
		else if (viewMode==3) {
			String ret=getPortNameAndIndex();

			// An error gives the name followed by '<e>', for example '$DIN[3]<e>'. An
			// uninitialised value gives 'UNINIT' followed by its own toString.
			if (edpValue!=null) {
				if (edpValue instanceof EDPstatus) {
					ret+="<e>";
					return ret;
				}
				if (edpValue.isUninit())
					ret+="UNINIT";
				ret+=edpValue.toString();
			}
			return ret;
			
		}
		
		return "";
	}
	

	@Override
	public String formatValue(int iVal) {
		// For $WORD in base 2 the binary text is left-padded with zeros to 16 digits, so 5 gives
		// '0000000000000101'. Longer values are not cut.
		if (portType==8 && 
			currentBase==2) {
				return String.format("%16s", 
								Integer.toBinaryString(iVal)).replace(' ', '0');
		}
		else
			return super.formatValue(iVal);
		
	} 


	/**
	 * Formats a port value: binary for word ports in base 2, plain decimal otherwise.
	 */
	public String formatValue(double val) {
		String binstr=null;
		String format=null;
		
		// Word-type ports (8, 27, 28) outside base 2 use the integer formatter. All other ports
		// get the four-decimal format, so 2.5 gives '2.5000'.
		if ((portType!=8 &&
				portType!=27 &&
				portType!=28) ||
				currentBase!=2) {
			
			if (portType==8 ||
					portType==27 ||
					portType==28)
				return super.formatValue((int)val);
			else
				return analogFlatFormat.format(val);
		}
		else {
			// In base 2 the width comes from the metadata bit length, falling back to 16. For
			// example, 5 with length 8 gives '00000101'.
			if (metaData!=null) {
				format="%"+metaData.m_sl_length+"s";
				binstr=Integer.toBinaryString((int)val);
				return String.format(format, binstr).replace(' ', '0');
			}
			else {
				return String.format("%16s", 
								Integer.toBinaryString((int)val)).replace(' ', '0');
			}
		}
	}

	/**
	 * Returns the raw integer for values with type codes 265 and 270, and -1 for anything else.
	 * edpValue must be non-null.
	 */
	public int getPortValue() { 
		int pvalue=-1;
		if (edpValue.m_Type==265)
			pvalue=((EDPdpo)edpValue).value;
		else if (edpValue.m_Type==270)
			pvalue=((EDPapo)edpValue).value;
		return pvalue;
	}
	/**
	 * @param portName
	 * @return the port type, or -1 if the name is unknown
	 */
	private static int convertNameToType(String portName) {
		
			// Names are matched ignoring case. This mapping must stay the inverse of
			// convertTypeToName so a saved name reads back as the same type.
			if ("$AIN".equalsIgnoreCase(portName))
				return 5;
			else if ("$AOUT".equalsIgnoreCase(portName))
				return 6;
			else if ("$WORD".equalsIgnoreCase(portName))
				return 8;
			else if ("$FMI".equalsIgnoreCase(portName))
				return 27;
			else if ("$FMO".equalsIgnoreCase(portName))
				return 28;
			
			else if ("$DIN".equalsIgnoreCase(portName))
				return 1;
			else if ("$DOUT".equalsIgnoreCase(portName))
				return 2;
			else if ("$BIT".equalsIgnoreCase(portName))
				return 7;
			else if ("$BDI".equalsIgnoreCase(portName))
				return 13;
			else if ("$BDO".equalsIgnoreCase(portName))
				return 26;
			else if ("$SLI".equalsIgnoreCase(portName))
				return 9;
			else if ("$SLO".equalsIgnoreCase(portName))
				return 10;
			else if ("$DFIN".equalsIgnoreCase(portName))
				return 11;
			else if ("$FDOUT".equalsIgnoreCase(portName))
				return 12;
			else if ("$HDIN".equalsIgnoreCase(portName))
				return 14;
			else if ("$IN".equalsIgnoreCase(portName))
				return 20;
			else if ("$OUT".equalsIgnoreCase(portName))
				return 21;
			else if ("$GI".equalsIgnoreCase(portName))
				return 3;
			else if ("$GO".equalsIgnoreCase(portName))
				return 4;
			else
				return -1;

	}
	
	/**
	 * Returns the name of an I/O port.
	 * @param type int containing an I/O port type.
	 * @return a String containing the valid name of the I/O port or "UnknownPortType".
	 */
	public static String convertTypeToName(int type)
	{
		String typeName = "UnknownPortType";

		// Unlisted types, -1 included, keep 'UnknownPortType', which convertNameToType maps back
		// to -1.
		switch(type)
		{
		case 5:
			typeName = "$AIN";
			break;
		case 6:
			typeName = "$AOUT";
			break;
		case 1:
			typeName = "$DIN";
			break;
		case 2:
			typeName = "$DOUT";
			break;
		case 3:
			typeName = "$GI";
			break;
		case 4:
			typeName = "$GO";
			break;
		case 7:
			typeName = "$BIT";
			break;
		case 8:
			typeName = "$WORD";
			break;
		case 9:
			typeName = "$SLI";
			break;
		case 10:
			typeName = "$SLO";
			break;
		case 11:
			typeName = "$DFIN";
			break;
		case 12:
			typeName = "$FDOUT";
			break;
		case 13:
			typeName = "$BDI";
			break;
		case 14:
			typeName = "$HDIN";
			break;
		case 20:
			typeName = "$IN";
			break;
		case 21:
			typeName = "$OUT";
			break;
		case 26:
			typeName = "$BDO";
			break;
		case 27:
			typeName = "$FMI";
			break;
		case 28:
			typeName = "$FMO";
			break;
		}

		return typeName;
	}

	/**
	 * Builds a bracketed code from the metadata status bits. 'O' means out of range and 'N'
	 * unmapped or no matching mapping bit; 'P' or 'V' mean physical or virtual, and forcing adds
	 * 'F', as in '[P, F]'. No metadata, or the don't-care bit without force, gives ''.
	 */
	public String getStatusPort() {
		String ret="";
		if (metaData!=null) {
			if (isInRange()) {
				if (isMapped()) {
					if (isPhisical())
						ret = "P";
					else if (isVirtual())
						ret = "V";
					else if (dontCareMap())
						ret = "";
					else
						ret = "N";
					
					if (isForced()) {
						if (ret.length()>0)
							ret+=", ";
						ret+="F";
					}
				}
				else
					ret="N";
			}
			else 
				ret="O";
		}
		if (ret.startsWith(","))
			ret=ret.substring(1);
		
		return (ret.length()>0) ? "["+ret+"]" : ret;
	}

	public boolean isForced() {
		if (metaData!=null && (metaData.m_sl_status & 0x0008)!=0)
			return true;
		else 
			return false;
	}
	private boolean dontCareMap() {
		return (metaData.m_sl_status & 0x80000)!=0 ? true : false;
	}

	private boolean isVirtual() {
		return (metaData.m_sl_status & 0x2)!=0 ? true : false;
	}

	private boolean isPhisical() {
		return (metaData.m_sl_status & 0x1)!=0 ? true : false;
	}

	private boolean isMapped() {
		return (metaData.m_sl_status & 0x20000)==0 ? true : false;
	}

	private boolean isInRange() {
		return (metaData.m_sl_status & 0x10000)==0 ? true : false;
	}


	public boolean isProgressBarRequired() {
		return progressBarRequired;
	}


	public void setProgressBarRequired(boolean progressBarRequired) {
		this.progressBarRequired = progressBarRequired;
	}
}
