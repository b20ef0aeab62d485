/*
 * Fixed offsets into a recording-setup char array, plus the char codes stored at its trajectory
 * offsets; TPRecSetup reads and writes its fields at these positions.
 */
package com.fenretro.pages.ide.recsetup;

public class RecSetupCRCDefinitions {

	
	/*
	 * RECSETUP variable string definitions.
	 */
	public final static int EDL_MOVE_INDEX = 0;
	public final static int EDL_TYPE_INDEX = 1;
	public final static int EDL_TRAJ_INDEX = 2;
	/**
	 * The prefix fills three chars, offsets 3 to 5, since TPRecSetup copies at most three.
	 */
	public final static int EDL_PREFIX_INDEX = 3;

	public final static int EDL_SYNC_ENABLE_INDEX = 7;
	public final static int EDL_SYNC_TYPE_INDEX = 8;
	public final static int EDL_SYNC_TRAJ_INDEX = 9;
	/**
	 * The sync prefix likewise spans offsets 10 to 12.
	 */
	public final static int EDL_SYNC_PREFIX_INDEX = 10;

	public final static int EDL_SYNC_CNTR_INDEX = 14;
	public final static int EDL_MULTILINE_ENABLE_INDEX = 18;

	public final static int EDL_TE_INDEX = 24;
	public final static int EDL_VAR_CNTR_INDEX = 41;

	public final static int EDL_WITH_ROUT_INDEX = 49;
	public final static int EDL_SYNC_WITH_ROUT_INDEX = 109;

	public final static int EDL_DEFAULT_TRAJ = 9;
	public final static int EDL_JOINT_TRAJ = 10;
	public final static int EDL_LINEAR_TRAJ = 11;
	public final static int EDL_CIRCULAR_TRAJ = 12;
}
