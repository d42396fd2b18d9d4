/*
 * Holds one serializable key paired with either an int or a String value, depending on which
 * constructor is used. The other value keeps its default, so an entry built from a String reports
 * Integer.MIN_VALUE from getValueInt.
 */
package com.brivitro.ztoexpresscabinet.command;

import java.io.Serializable;

public class BroadEntry implements Serializable {
	private String key;
	private int valueInt = Integer.MIN_VALUE;
	private String valueStr;

	public BroadEntry(String key, int valueInt) {
		setKey(key);
		setValueInt(valueInt);
	}

	public BroadEntry(String key, String valueStr) {
		setKey(key);
		setValueStr(valueStr);
	}

	public static BroadEntry instance(String key, int valueInt) {
		return new BroadEntry(key, valueInt);
	}

	public int getValueInt() {
		return valueInt;
	}

	public void setValueInt(int valueInt) {
		this.valueInt = valueInt;
	}

	public String getValueStr() {
		return valueStr;
	}

	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
