/*
 * Describes the nineteen-field "lidw_cdp_ipcb_info" record layout through the CEDPTeStore lookups.
 * Each field pairs a name with an EDPint, EDPstr or EDPaint prototype. Every lookup except match
 * and name(hash) answers only for hash 0. createFields returns a new array of values built from
 * the prototypes in field order, so slot i matches what index() reports for that field's name.
 */
package com.fenretro.lib.network.cedp;

/**
 * @addtogroup EDP
 * @{ 
 */
public class CEDPIpcbInfoTe implements CEDPTeStore
{
	private EDPstr name = new EDPstr("lidw_cdp_ipcb_info");
	/**
	 * The last three fields use EDPaint prototypes. The rest are EDPint or EDPstr, so the created
	 * arrays hold mixed types at fixed positions.
	 */
	private EDPfe[] fields = {
		new EDPfe("sl_stack_used", new EDPint()),
		new EDPfe("sl_stack_size", new EDPint()),
		new EDPfe("sl_stack_max", new EDPint()),
		new EDPfe("sl_exec_line", new EDPint()),
		new EDPfe("sx_exec", new EDPstr()),
		new EDPfe("sl_motion_line", new EDPint()),
		new EDPfe("sx_motion", new EDPstr()),
		new EDPfe("sl_start_time", new EDPint()),
		new EDPfe("sl_run_time", new EDPint()),
		new EDPfe("sl_prog_sts", new EDPint()),
		new EDPfe("sl_priority", new EDPint()),
		new EDPfe("sl_step_mode", new EDPint()),
		new EDPfe("sl_cycle", new EDPint()),
		new EDPfe("sl_error", new EDPint()),
		new EDPfe("sl_trap_cnt", new EDPint()),
		new EDPfe("sl_call_cnt", new EDPint()),
		new EDPfe("sx_defn_chhs", new EDPaint()),
		new EDPfe("sx_enbld_chhs", new EDPaint()),
		new EDPfe("sx_trap", new EDPaint())
	};

	CEDPIpcbInfoTe() {

	}

//CEDPTeStore
	public int numFields(int hash) {
		// -1 marks a rejected hash, which no real field count can equal.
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
		{
			// Each slot is produced by that field's prototype factory.
			value[i] = fields[i].value.EDPValueFactory();
		}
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
			// Uses EDPstr.equals against each stored name; the first match wins, and -1 means not
			// found.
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
