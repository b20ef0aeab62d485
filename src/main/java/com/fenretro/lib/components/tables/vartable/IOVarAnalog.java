/*
 * Analogue port variable that converts raw readings into scaled values using the metadata's
 * scaling factor and offset, and shows them with unit and port status. Without metadata, both
 * conversions return their input unchanged.
 */
package com.fenretro.lib.components.tables.vartable;

import com.fenretro.lib.network.cedp.EDPapo;
import com.fenretro.lib.network.cedp.EDPstatus;

/**I/O variable analog
 *
 */
public class IOVarAnalog extends IOVar {

	protected IOVarAnalog(int portType, int portIndex) {
		super(portType, portIndex);
	}
	public double getScaledValue()
	{
		return scaleValue(((EDPapo)edpValue).value);
	}

	public double scaleValue(double realValue)
	{
		double scaledValue = realValue;

		if(metaData != null)
		{
			float scalingFactor = metaData.getScalingFactor();
			float scalingOffset = metaData.getScalingOffset();
			// Linear map: with factor 0.5 and offset 10, a raw 100 becomes 60. deScaleValue
			// inverts it, taking 60 back to 100.
			scaledValue = realValue * scalingFactor + scalingOffset; 
		}
		return scaledValue;
	}

	public double deScaleValue(double scaledValue)
	{
		double unscaledValue = scaledValue;

		if(metaData != null)
		{
			float scalingFactor = metaData.getScalingFactor();
			float scalingOffset = metaData.getScalingOffset();
			unscaledValue = (scaledValue - scalingOffset) / scalingFactor; 
		}
		return unscaledValue;
	}
	
	@Override
	public String getValueAt(int row, int col, int viewmode) {
		// Only initialised readings with type code 270 get the scaled text. Everything else falls
		// back to IOVar.getValueAt.
		if (col==2 && edpValue!=null &&
				viewmode==1) {
			if (!edpValue.isUninit() &&
					edpValue.m_Type==270) {
				double val=getScaledValue();
				String um="";
				if (metaData!=null && metaData.m_px_unit!=null)
					um=" "+metaData.m_px_unit.ad_value;
				return formatValue(val)+um+" "+getStatusPort();
			}
		}
		else if (edpValue!=null &&
					viewmode==3) {
				if (!edpValue.isUninit() &&
						edpValue.m_Type==270) {
					double val=getScaledValue();
					return getPortNameAndIndex()+"0x"+
								Integer.toHexString((int)val);
				}
		}
		return super.getValueAt(row, col, viewmode);
	}

	public int getPerc() {
		int perc=0;
		if (edpValue!=null && metaData!=null && 
				!(edpValue instanceof EDPstatus)) {
			int realVal=((EDPapo)edpValue).value;
			// Full scale is half of 2 to the power of the bit length, for example 32768 for 16
			// bits. Both the reading and full scale are scaled before the percentage is taken.
			double realMax=Math.pow(2, metaData.m_sl_length)/2;
			double scaledVal=scaleValue(realVal);
			double scaledMax=scaleValue(realMax);
			perc=(int)((scaledVal/scaledMax)*100);
		}
		return perc;
	}
}
