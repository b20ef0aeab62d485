/*
 * Holds a counter and a lastIncTime value as two mutable longs, both 0 until set; toString prints
 * them as two newline-separated "name: value" lines.
 */
package com.garravan.kemro.jni;

public class TypePltRunTimeInfo {
	private long counter;
	private long lastIncTime;

	public long getCounter() {
		return counter;
	}

	public void setCounter(long counter) {
		this.counter = counter;
	}

	public long getLastIncTime() {
		return lastIncTime;
	}

	public void setLastIncTime(long lastIncTime) {
		this.lastIncTime = lastIncTime;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("counter: ");
		sb.append(counter);
		sb.append("\nlastIncTime: ");
		sb.append(lastIncTime);
		return sb.toString();
	}

}
