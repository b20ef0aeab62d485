package com.fenretro.lib.network.cedp;

/**
 * Request opcodes of the path nodes and protocol objects that have no literal in the older
 * classes. Both ends of a connection read them from here, so the numbers live in one place.
 * They come from the gaps between the opcodes used elsewhere in this package.
 */
public final class CEDPOpcodes
{
	// Path selectors: each pops its pushed arguments and the parent path, pushes the new path.
	/** parent, 513 1 x, 513 1 y: element [x] (y = 0) or [x,y] (y = -1: port row) */
	public static final int ARRAY_ELEMENT   = 516;
	/** parent, 513 1 x, 513 1 y, 513 1 size: size elements from [x] or [x,y] */
	public static final int ARRAY_RANGE     = 517;
	/** parent, 513 4 name: record field by name */
	public static final int FIELD_NAME      = 518;
	/** parent, 513 1 index: record field by position (1 based) */
	public static final int FIELD_INDEX     = 519;
	/** 513 4 name or 513 1 pid: program */
	public static final int PROGRAM         = 520;
	/** 513 1 n: loop, MCP, weave table, flow table, on-pos table (like the arm's 521) */
	public static final int LOOP            = 522;
	public static final int MCP             = 523;
	public static final int WEAVE_TBL       = 524;
	public static final int FLOW_TBL        = 525;
	public static final int ONPOS_TBL       = 526;
	/** arm path, 513 1 number, 513 1 range: axis */
	public static final int AXIS            = 527;
	/** 513 4 name or 513 1 hash: type */
	public static final int TYPE            = 528;
	/** parent, 513 4 text: symbolic reference */
	public static final int SYMREF          = 529;
	/** 513 4 path: file */
	public static final int FILE            = 530;
	/** program path: the program's IPCB */
	public static final int IPCB            = 559;
	/** ipcb path, 513 1 a, 513 1 b: an IPCB info entry (read with 535) */
	public static final int IPCB_INFO       = 560;

	// Commands.
	/** 532 538: the current SSTM alarm (EDPalarm or EDPnull) */
	public static final int SSTM_ALARM      = 532;
	/** type path, 539 538: the type definition (EDPte) */
	public static final int TYPE_DEFINITION = 539;
	/** program path, 513 1 flag, 547: set the modified flag */
	public static final int SET_MODIFIED    = 547;
	/** 513 EDPfunc, 513 1 statement, program path, 548 538: run a statement */
	public static final int STATEMENT       = 548;
	/** ipcb path, 513 1 n, 549 538: the call chain (EDPcallchain) */
	public static final int CALL_CHAIN      = 549;
	/** variable path, 513 value, 571: pushes an action assigning value to the variable */
	public static final int ACTION_VARIABLE = 571;
	/** 513 1 event, 575: pushes an action raising a user event */
	public static final int ACTION_EVENT    = 575;
	/** 513 257 (no action) is the push of an empty action. */

	/** program path, 513 1 total rows, 513 1 visible rows, 513 1 esd id, 513 1 prompt id, 578 538 */
	public static final int EDIT_OPEN       = 578;
	/** 513 1 id, 579: close the edit session */
	public static final int EDIT_CLOSE      = 579;
	/** 513 1 id, args pushed, 513 1 argument count, 513 1 epde_eccmds code, 580 538 */
	public static final int EDIT_COMMAND    = 580;

	// List types (544), beside the older ones (283 arm variables, 292 controller variables...).
	/** variables of the program of the parent path: EDPstr names */
	public static final int LIST_PROGRAM_VARIABLES = 284;
	/** variables of the type of the parent path: EDPlist [value, name, owner program, attributes] */
	public static final int LIST_TYPE_VARIABLES    = 285;

	private CEDPOpcodes() {}
}
