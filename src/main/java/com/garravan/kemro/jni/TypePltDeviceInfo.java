/*
 * Carries the identity data read for one device: two strings and five longs behind plain getters
 * and setters. NativeHWApi.pcbReadDeviceInfo takes an instance of it, and the GUI then reads the
 * name and the four numeric identity values from it. serialNumberText and ibnTime are not
 * displayed there.
 */
package com.garravan.kemro.jni;

public class TypePltDeviceInfo {
	private String name;
	private String serialNumberText;
	private long ibnTime;
	private long serialNumber;
	private long orderNumber;
	private long hardwareRevision;
	private long functionVariant;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerialNumberText() {
		return serialNumberText;
	}

	public void setSerialNumberText(String serialNumberText) {
		this.serialNumberText = serialNumberText;
	}

	public long getIbnTime() {
		return ibnTime;
	}

	public void setIbnTime(long ibnTime) {
		this.ibnTime = ibnTime;
	}

	public long getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(long serialNumber) {
		this.serialNumber = serialNumber;
	}

	public long getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(long orderNumber) {
		this.orderNumber = orderNumber;
	}

	public long getHardwareRevision() {
		return hardwareRevision;
	}

	public void setHardwareRevision(long hardwareRevision) {
		this.hardwareRevision = hardwareRevision;
	}

	public long getFunctionVariant() {
		return functionVariant;
	}

	public void setFunctionVariant(long functionVariant) {
		this.functionVariant = functionVariant;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		// Lists all seven fields as newline-separated "name: value" lines; a string field that was
		// never set appears as the text "null", because StringBuffer.append writes a null String
		// that way.
		StringBuffer sb = new StringBuffer();
		sb.append("name: ");
		sb.append(name);
		sb.append("\nserialNumberText: ");
		sb.append(serialNumberText);
		sb.append("\nibnTime: ");
		sb.append(ibnTime);
		sb.append("\nserialNumber: ");
		sb.append(serialNumber);
		sb.append("\norderNumber: ");
		sb.append(orderNumber);
		sb.append("\nhardwareRevision: ");
		sb.append(hardwareRevision);
		sb.append("\nfunctionVariant: ");
		sb.append(functionVariant);
		return sb.toString();
	}

}
