/*
 * Describes a fixed five-field record layout, pairing each field name with a prototype value,
 * behind the CEDPTeStore lookups. Every lookup except match and name(hash) answers only for hash 0
 * and returns -1 or null for any other hash.
 */
package com.fenretro.lib.network.cedp;

/**
 * @addtogroup EDP
 * @{ 
 */
public class CEDPCallChainTe implements CEDPTeStore
{
	private EDPstr name = new EDPstr("lisw_cdp_achain");
	/**
	 * Array order is the field order: index() returns positions in this array, and createFields
	 * fills its slots in the same order.
	 */
	private EDPfe[] fields = {
		new EDPfe("sx_rout",new EDPstr()),
		new EDPfe("sl_line",new EDPint()),
		new EDPfe("sl_ps",new EDPint()),
		new EDPfe("sx_owner",new EDPstr()),
		new EDPfe("sl_ftype",new EDPint())
	};


	CEDPCallChainTe() {

	}

//CEDPTeStore
	public int numFields(int hash) {
		if (hash != 0) return -1;
		return fields.length;
	}

	public EDPstr name(int hash, int index) {
		if (hash != 0) return null;
		return fields[index].name;
	}

	public EDPValue value(int hash, int index) {
		if (hash != 0) return null;
		return fields[index];
	}

	public EDPValue[] createFields(int hash) {
		if (hash != 0) return null;
		EDPValue[] value = new EDPValue[fields.length];
		for (int i = 0; i < fields.length; i++) 
			value[i] = fields[i].value.EDPValueFactory();
		return value;
	}

	public boolean match(int hash) {
		return true;
	}

	public EDPstr name(int hash) {
		return name;
	}

	public int index(int hash, EDPstr z_name) {
		if (hash != 0) return -1;
		for (int i = 0; i < fields.length; i++) {
			// Linear search where the first matching name wins; -1 means no field has that name.
			if (z_name.equals(fields[i].name)) return i;
		}
		return -1;
	}

	public int index(int hash, String z_name) {
		if (hash != 0) return -1;
		for (int i = 0; i < fields.length; i++) {
			if (z_name.equals(fields[i].name.ad_value)) return i;
		}
		return -1;
	}
}
/**
 * @}
 */
