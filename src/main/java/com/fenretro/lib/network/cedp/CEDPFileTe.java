/*
 * Describes the eleven-field "file" record layout through the CEDPTeStore lookups. Each field
 * pairs a name with an EDPstr or EDPint prototype. Field count, names, entries and fresh value
 * arrays are given only for hash 0, and other hashes get -1 or null. match and name(hash) ignore
 * the hash entirely.
 */
package com.fenretro.lib.network.cedp;

/**
 * @addtogroup EDP
 * @{ 
 */
public class CEDPFileTe implements CEDPTeStore
{
	private EDPstr name = new EDPstr("file");
	/**
	 * index() and createFields both rely on this array order, so reordering entries changes every
	 * field position callers use.
	 */
	private EDPfe[] fields = {
		new EDPfe("ac_justname", new EDPstr()),
		new EDPfe("sl_num_vars", new EDPint()),
		new EDPfe("sm_vartime", new EDPint()),
		new EDPfe("sm_codetime", new EDPint()),
		new EDPfe("sm_codetype", new EDPint()),
		new EDPfe("sj_size", new EDPint()),
		new EDPfe("sj_attr", new EDPint()),
		new EDPfe("sl_time", new EDPint()),
		new EDPfe("sl_rflag", new EDPint()),
		new EDPfe("sl_prop_uml", new EDPint()),
		new EDPfe("sl_prop_uvl", new EDPint())
	};

	CEDPFileTe() {

	}

//CEDPTeStore
	public int numFields(int hash) {
		if (hash != 0) return -1;
		return fields.length;
	}

	public EDPstr name(int hash, int index) {
		if (hash != 0) return null;
		// index must lie between 0 and 10; any other value throws ArrayIndexOutOfBoundsException.
		return fields[index].name;
	}

	public EDPValue value(int hash, int index) {
		if (hash != 0) return null;
		// Returns the field entry itself rather than a new value.
		return fields[index];
	}

	public EDPValue[] createFields(int hash) {
		if (hash != 0) return null;
		EDPValue[] value = new EDPValue[fields.length];
		for (int i = 0; i < value.length; i++)
		{
			value[i] = fields[i].value.EDPValueFactory();
		}
		return value;
	}

	public boolean match(int hash) {
		// Accepts any hash, even the ones the other lookups reject.
		return true;
	}

	public EDPstr name(int hash) {
		return name;
	}

	public int index(int hash, EDPstr z_name) {
		if (hash != 0) return -1;
		for (int i = 0; i < fields.length; i++) {
			if (z_name.equals(fields[i].name)) return i;
		}
		return -1;
	}

	public int index(int hash, String z_name) {
		if (hash != 0) return -1;
		for (int i = 0; i < fields.length; i++) {
			// Compares against each field name's ad_value, so the match is on the plain string.
			if (z_name.equals(fields[i].name.ad_value)) return i;
		}
		return -1;
	}
}
/**
 * @}
 */
