package com.fenretro.lib.util;

import java.util.HashMap;

/**
 * Command-line parameters: "-name value" pairs and "-name" switches. An argument that follows a
 * "-name" and does not itself start with '-' is that name's value.
 */
public class CLParameters {

	/**
	 * Each given name with its value, or with null for a switch.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	public CLParameters(String[] args) {
		if (args == null)
			return;
		for (int i = 0; i < args.length; i++) {
			if (!args[i].startsWith("-"))
				continue;
			String name = args[i];
			String value = null;
			if (i + 1 < args.length && !args[i + 1].startsWith("-"))
				value = args[++i];
			params.put(name, value);
		}
	}

	/**
	 * The value given after name, or defaultValue when name is absent or has no value.
	 */
	public String getParameterString(String name, String defaultValue) {
		String value = params.get(name);
		return value == null ? defaultValue : value;
	}

	/**
	 * A switch that is present is true; "-name false" (or "true") sets it explicitly. An absent
	 * name gives defaultValue.
	 */
	public boolean getParameterBoolean(String name, boolean defaultValue) {
		if (!params.containsKey(name))
			return defaultValue;
		String value = params.get(name);
		return value == null || Boolean.parseBoolean(value);
	}
}
