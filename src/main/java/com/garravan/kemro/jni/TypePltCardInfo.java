/*
 * Holds five long values for a card as plain mutable fields; each stays 0 until its setter is
 * called, and toString lists them all for display.
 */
package com.garravan.kemro.jni;

public class TypePltCardInfo {
	private long functionVariant;
	private long printNumber;
	private long serialNumber;
	private long orderNumber;
	private long hardwareRevision;

	public long getFunctionVariant() {
		return functionVariant;
	}

	public void setFunctionVariant(long functionVariant) {
		this.functionVariant = functionVariant;
	}

	public long getPrintNumber() {
		return printNumber;
	}

	public void setPrintNumber(long printNumber) {
		this.printNumber = printNumber;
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

	public String toString() {

		// Writes one "name: value" line per field in declaration order, separated by newlines with
		// no trailing newline, e.g. "functionVariant: 3\nprintNumber: 0\n..." ending with the
		// hardwareRevision line.
		StringBuffer sb = new StringBuffer();
		sb.append("functionVariant: ");
		sb.append(functionVariant);
		sb.append("\nprintNumber: ");
		sb.append(printNumber);
		sb.append("\nserialNumber: ");
		sb.append(serialNumber);
		sb.append("\norderNumber: ");
		sb.append(orderNumber);
		sb.append("\nhardwareRevision: ");
		sb.append(hardwareRevision);
		return sb.toString();
	}
}
