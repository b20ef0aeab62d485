/*
 * Digital port variable that shows a reading as ON or OFF followed by the port status. It falls
 * back to IOVar.getValueAt for errors, uninitialised values and other columns.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.network.cedp.EDPdpo;

/**I/O variable digital
 *
 */
public class IOVarDigital extends IOVar {

	protected IOVarDigital(int portType, int portIndex) {
		super(portType, portIndex);
	}
	public boolean getDigitalValue() {
		// Only a value with type code 265 can read as true; null or any other value gives false.
		if (edpValue!=null && edpValue.m_Type==265)
			return ((EDPdpo)edpValue).value!=0;
		else
			return false;
	}
	@Override
	public String getValueAt(int row, int col, int viewMode) {
		if (col==2 && edpValue!=null &&
				viewMode==1) {
			if (!edpValue.isUninit() &&
					edpValue.m_Type==265) {
				String strValue="OFF";
				if (((EDPdpo)edpValue).value!=0)
					strValue="ON";
				
				return strValue+" "+getStatusPort();
			}
		}
		else if (edpValue!=null &&
				viewMode==3) {
			if (!edpValue.isUninit() &&
					edpValue.m_Type==265) {
			
				return getPortNameAndIndex();

			}
		}
		return super.getValueAt(row, col, viewMode);
	}
}
