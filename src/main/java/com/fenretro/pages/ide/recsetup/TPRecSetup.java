package com.fenretro.pages.ide.recsetup;

import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_MOVE_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_TYPE_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_TRAJ_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_PREFIX_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_SYNC_ENABLE_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_SYNC_TYPE_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_SYNC_TRAJ_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_SYNC_PREFIX_INDEX;
import static com.fenretro.pages.ide.recsetup.RecSetupCRCDefinitions.EDL_MULTILINE_ENABLE_INDEX;

import com.fenretro.lib.util.StringUtilities;
import com.fenretro.tp.MainPanel;

public class TPRecSetup {

	public static final int UNKNOWN = -1;
	public static final int VAR_TYPE_POSITION = 1;
	public static final int VAR_TYPE_JOINTPOS = 2;
	public static final int VAR_TYPE_XTND = 3;
	public static final int TRAJ_TYPE_JOINT = 4;
	public static final int TRAJ_TYPE_LINEAR = 5;
	public static final int TRAJ_TYPE_CIRCULAR = 6;
	public static final int TRAJ_TYPE_DEFAULT = 7;

	private char[] recSetup = null;
	private boolean fly = false;
	private int variableType = 0;
	private int trajectoryType = 0;
	private String variablePrefix = "";

	private boolean synchMoveEnabled = false;
	private boolean multiLineEnabled = false;
	private int synchVariableType = 0;
	private int synchTrajectoryType = 0;
	private String synchVariablePrefix = "";


	public TPRecSetup(char[] recSetup) {
		this.recSetup = new char[recSetup.length];
		System.arraycopy(recSetup, 0, this.recSetup, 0, recSetup.length);
		decode(this.recSetup);
	}

	private void decode(char[] locRecSetup) {

		// identify if MOTION is fly
		if (locRecSetup[EDL_MOVE_INDEX] == 'F') {
			fly = true;
		} else if (locRecSetup[EDL_MOVE_INDEX] == 'T') {
			fly = false;
		}

		// identify type of variable
		if (locRecSetup[EDL_TYPE_INDEX] == '\u0006') {
			variableType  = VAR_TYPE_POSITION;
		} else if (locRecSetup[EDL_TYPE_INDEX] == '\u0007') {
			variableType = VAR_TYPE_JOINTPOS;
		} else if (locRecSetup[EDL_TYPE_INDEX] == '\b') {
			variableType = VAR_TYPE_XTND;
		} else {
			variableType = UNKNOWN;
		}

		// identify type of trajectory
		if (locRecSetup[EDL_TRAJ_INDEX] == '\n') {
			trajectoryType = TRAJ_TYPE_JOINT;
		} else if (locRecSetup[EDL_TRAJ_INDEX] == '\u000b') {
			trajectoryType = TRAJ_TYPE_LINEAR;
		} else if (locRecSetup[EDL_TRAJ_INDEX] == '\f') {
			trajectoryType = TRAJ_TYPE_CIRCULAR;
		} else if (locRecSetup[EDL_TRAJ_INDEX] == '\t') {
			trajectoryType = TRAJ_TYPE_DEFAULT;
		} else {
			trajectoryType = UNKNOWN;
		}

		// retrieve variable prefix
		variablePrefix = String.copyValueOf(locRecSetup, EDL_PREFIX_INDEX, 3);
		
		// identify if SYNCMOVE is enabled
		if (locRecSetup[EDL_SYNC_ENABLE_INDEX] == 'E') {
			synchMoveEnabled = true;
		} else if (locRecSetup[EDL_SYNC_ENABLE_INDEX] == 'D') {
			synchMoveEnabled = false;
		}
		
		// retrieve variable prefix
		synchVariablePrefix = String.copyValueOf(locRecSetup, EDL_SYNC_PREFIX_INDEX, 3);
		
		// identify type of variable
		if (locRecSetup[EDL_SYNC_TYPE_INDEX] == '\u0006') {
			synchVariableType  = VAR_TYPE_POSITION;
		} else if (locRecSetup[EDL_SYNC_TYPE_INDEX] == '\u0007') {
			synchVariableType = VAR_TYPE_JOINTPOS;
		} else if (locRecSetup[EDL_SYNC_TYPE_INDEX] == '\b') {
			synchVariableType = VAR_TYPE_XTND;
		} else {
			synchVariableType = UNKNOWN;
		}
		
		// identify type of trajectory
		if (locRecSetup[EDL_SYNC_TRAJ_INDEX] == '\n') {
			synchTrajectoryType = TRAJ_TYPE_JOINT;
		} else if (locRecSetup[EDL_SYNC_TRAJ_INDEX] == '\u000b') {
			synchTrajectoryType = TRAJ_TYPE_LINEAR;
		} else if (locRecSetup[EDL_SYNC_TRAJ_INDEX] == '\f') {
			synchTrajectoryType = TRAJ_TYPE_CIRCULAR;
		} else if (locRecSetup[EDL_SYNC_TRAJ_INDEX] == '\t') {
			synchTrajectoryType = TRAJ_TYPE_DEFAULT;
		} else {
			synchTrajectoryType = 0;
		}
		
		// identify if MOTION is multi-line
		if (locRecSetup[EDL_MULTILINE_ENABLE_INDEX] == 'E') {
			multiLineEnabled = true;
		} else {
			multiLineEnabled = false;
		} 

	}
	
	private char[] encode() {
		if (recSetup == null || recSetup.length!= 170) 
			recSetup = new char[170];
		
		try {
			if (fly) {
				recSetup[EDL_MOVE_INDEX] = 'F';
			} else {
				recSetup[EDL_MOVE_INDEX] = 'T';
			}
	
			if (variableType == VAR_TYPE_POSITION) {
				recSetup[EDL_TYPE_INDEX] = '\u0006';
				variablePrefix = "pnt";
			} else if (variableType == VAR_TYPE_JOINTPOS) {
				recSetup[EDL_TYPE_INDEX] = '\u0007';
				variablePrefix = "jnt";
			} else if (variableType == VAR_TYPE_XTND) {
				recSetup[EDL_TYPE_INDEX] = '\b';
				variablePrefix = "xtn";
			}	else {
				variablePrefix = "xtn";
			}
	
			if (trajectoryType == TRAJ_TYPE_JOINT) {
				recSetup[EDL_TRAJ_INDEX] = '\n';
			} else if (trajectoryType == TRAJ_TYPE_LINEAR) {
				recSetup[EDL_TRAJ_INDEX] = '\u000b';
			} else if (trajectoryType == TRAJ_TYPE_CIRCULAR) {
				recSetup[EDL_TRAJ_INDEX] = '\f';
			} else if (trajectoryType == TRAJ_TYPE_DEFAULT) {
				recSetup[EDL_TRAJ_INDEX] = '\t';
			} 
	
			System.arraycopy(variablePrefix.toCharArray(), 0, recSetup,
					EDL_PREFIX_INDEX, (variablePrefix.length() >= 3 ? 3 : variablePrefix.length()));
	
			
			if (synchMoveEnabled) {
				recSetup[EDL_SYNC_ENABLE_INDEX] = 'E';
			} else if (synchMoveEnabled==false) {
				recSetup[EDL_SYNC_ENABLE_INDEX] = 'D';
			} 
			
			if (synchVariableType == VAR_TYPE_POSITION) {
				recSetup[EDL_SYNC_TYPE_INDEX] = '\u0006';
				synchVariablePrefix = "pnt";
			} else if (synchVariableType == VAR_TYPE_JOINTPOS) {
				recSetup[EDL_SYNC_TYPE_INDEX] = '\u0007';
				synchVariablePrefix = "jnt";
			} else if (synchVariableType == VAR_TYPE_XTND) {
				recSetup[EDL_SYNC_TYPE_INDEX] = '\b';
				synchVariablePrefix = "xtn";
			}
			
			if (synchTrajectoryType == TRAJ_TYPE_JOINT) {
				recSetup[EDL_SYNC_TRAJ_INDEX] = '\n';
			} else if (synchTrajectoryType == TRAJ_TYPE_LINEAR) {
				recSetup[EDL_SYNC_TRAJ_INDEX] = '\u000b';
			} else if (synchTrajectoryType == TRAJ_TYPE_CIRCULAR) {
				recSetup[EDL_SYNC_TRAJ_INDEX] = '\f';
			} else if (synchTrajectoryType == TRAJ_TYPE_DEFAULT) {
				recSetup[EDL_SYNC_TRAJ_INDEX] = '\t';
			}
			
			System.arraycopy(synchVariablePrefix.toCharArray(), 0, recSetup,
					EDL_SYNC_PREFIX_INDEX, (synchVariablePrefix.length() >= 3 ? 3 : synchVariablePrefix.length()));
			
			if (multiLineEnabled) {
				recSetup[EDL_MULTILINE_ENABLE_INDEX] = 'E';
			} else if (multiLineEnabled==false) {
				recSetup[EDL_MULTILINE_ENABLE_INDEX] = 'D';
			}
		} catch (RuntimeException re) {
			//do nothing
		}
		return recSetup;
	}

	public char[] getRecSetup() {
		return encode();
	}

	/**
	 * @return the fly
	 */
	public boolean isFly() {
		return fly;
	}

	/**
	 * @return the synchMoveEnabled
	 */
	public boolean isSynchMoveEnabled() {
		return synchMoveEnabled;
	}

	/**
	 * @return the trajectoryType
	 */
	public int getTrajectoryType() {
		return trajectoryType;
	}
	
	public String getTrajectoryString() {
		String trajString = "";
		switch (trajectoryType) {
		case TRAJ_TYPE_JOINT:
			trajString = "JOINT";
			break;
		case TRAJ_TYPE_LINEAR:
			trajString = "LINEAR";
			break;
		case TRAJ_TYPE_CIRCULAR:
			trajString = "CIRCULAR";
			break;
		}		
		return trajString;
	}

	/**
	 * @return the variablePrefix
	 */
	public String getVariablePrefix() {
		return variablePrefix;
	}

	/**
	 * @return the variableType
	 */
	public int getVariableType() {
		return variableType;
	}

	/**
	 * @return the synchTrajectoryType
	 */
	public int getSynchTrajectoryType() {
		return synchTrajectoryType;
	}
	
	/**
	 * @return the synchTrajectoryString
	 */
	public String getSynchTrajectoryString() {
		String trajString = "";
		switch (synchTrajectoryType) {
		case TRAJ_TYPE_JOINT:
			trajString = "JOINT";
			break;
		case TRAJ_TYPE_LINEAR:
			trajString = "LINEAR";
			break;
		case TRAJ_TYPE_CIRCULAR:
			trajString = "CIRCULAR";
			break;
		}		
		return trajString;
	}

	/**
	 * @return the synchVariablePrefix
	 */
	public String getSynchVariablePrefix() {
		return synchVariablePrefix;
	}

	/**
	 * @return the synchVariableType
	 */
	public int getSynchVariableType() {
		return synchVariableType;
	}

	/**
	 * @param synchMoveEnabled the synchMoveEnabled to set
	 */
	public void setSynchMoveEnabled(boolean synchMoveEnabled) {
		this.synchMoveEnabled = synchMoveEnabled;
	}

	/**
	 * @param synchTrajectoryType the synchTrajectoryType to set
	 */
	public void setSynchTrajectoryType(int synchTrajectoryType) {
		this.synchTrajectoryType = synchTrajectoryType;
	}

	/**
	 * @param synchVariablePrefix the synchVariablePrefix to set
	 */
	public void setSynchVariablePrefix(String synchVariablePrefix) {
		this.synchVariablePrefix = synchVariablePrefix;
	}

	/**
	 * @param synchVariableType the synchVariableType to set
	 */
	public void setSynchVariableType(int synchVariableType) {
		this.synchVariableType = synchVariableType;
	}

	/**
	 * @param trajectoryType the trajectoryType to set
	 */
	public void setTrajectoryType(int trajectoryType) {
		this.trajectoryType = trajectoryType;
	}

	/**
	 * @param variablePrefix the variablePrefix to set
	 */
	public void setVariablePrefix(String variablePrefix) {
		this.variablePrefix = variablePrefix;
	}

	/**
	 * @param variableType the variableType to set
	 */
	public void setVariableType(int variableType) {
		this.variableType = variableType;
	}

	/**
	 * @param fly the fly to set
	 */
	public void setFly(boolean fly) {
		this.fly = fly;
	}
	
	/**
	 * Changes the movement on the line
	 * @param line The line where is contained the movement to change
	 * @return line The line where has been changed the movement according to the recorder
	 */
	public String changeMotion(String line) {
		if (line == null || "".equals(line))
			return null;
		
		line = line.toUpperCase();
		
		String moveLine = ""; //contains the move TO
		String syncMoveLine = ""; //contains the syncmove TO
		String comment = ""; //contains the comment
		
		//EXTRACTING THE COMMENT LINE
		int cmtidx = line.indexOf("--");
		if (cmtidx > 0)
		{
			comment = line.substring(cmtidx);
			line = line.substring(0, cmtidx);
		}
				
		if (line.indexOf("SYNCMOVE") > 0) {
			int sPos = line.indexOf("SYNCMOVE");
			moveLine = line.substring(0, sPos);
			syncMoveLine = line.substring(sPos);
		} else {
			moveLine = line;
		}
		
		if (line.indexOf("MOVEFLY") >= 0) {
			if (!isFly()) {
				moveLine = StringUtilities.replace(moveLine, "MOVEFLY", "MOVE");
				moveLine = StringUtilities.replace(moveLine, " ADVANCE", "");
				
				syncMoveLine = StringUtilities.replace(syncMoveLine, "SYNCMOVEFLY", "SYNCMOVE");
				syncMoveLine = StringUtilities.replace(syncMoveLine, " ADVANCE", "");
			}
		} else {
			if (isFly()) {
				moveLine = StringUtilities.replace(moveLine, "MOVE", "MOVEFLY");
				if(syncMoveLine.length() > 0)
					syncMoveLine = StringUtilities.replace(syncMoveLine, "SYNCMOVE", "SYNCMOVEFLY");
				moveLine = moveLine + " ADVANCE ";
			}
		}
		
		String newTrajectory = getTrajectoryString();
		if (moveLine.indexOf("JOINT")>= 0) {
			moveLine = StringUtilities.replace(moveLine, "JOINT", newTrajectory);
		} else if (moveLine.indexOf("LINEAR")>= 0) {
			moveLine = StringUtilities.replace(moveLine, "LINEAR", newTrajectory);
		} else if (moveLine.indexOf("CIRCULAR")>= 0) {
			moveLine = StringUtilities.replace(moveLine, "CIRCULAR", newTrajectory);
		} else {
			// there is no trajectory parameter
			moveLine = StringUtilities.replace(moveLine, "MOVE ", "MOVE "+ newTrajectory + " ");
			moveLine = StringUtilities.replace(moveLine, "MOVEFLY ", "MOVEFLY "+ newTrajectory + " ");
		}
		
		String newSyncTrajectory = getSynchTrajectoryString();
		if (syncMoveLine.length() > 0) {
			if (syncMoveLine.indexOf("JOINT")>= 0) {
				 syncMoveLine = StringUtilities.replace(syncMoveLine, "JOINT", newSyncTrajectory);
			} else if (syncMoveLine.indexOf("LINEAR")>= 0) {
				 syncMoveLine = StringUtilities.replace(syncMoveLine, "LINEAR", newSyncTrajectory);
			} else if (syncMoveLine.indexOf("CIRCULAR")>= 0) {
				 syncMoveLine = StringUtilities.replace(syncMoveLine, "CIRCULAR", newSyncTrajectory);
			} else {
				// there is no trajectory parameter
				syncMoveLine = StringUtilities.replace(syncMoveLine, "TO ", newSyncTrajectory + " TO ");
			}
		}
		
		return moveLine + syncMoveLine + comment;
	}

	/**
	 * @return the multiLineEnabled
	 */
	public boolean isMultiLineEnabled() {
		return multiLineEnabled;
	}

	/**
	 * @param multiLineEnabled the multiLineEnabled to set
	 */
	public void setMultiLineEnabled(boolean multiLineEnabled) {
		this.multiLineEnabled = multiLineEnabled;
	}
	
	public String getMovePreview() {
		
		String movePreview = "";
		
		if (this.isFly()){
			movePreview = "MOVEFLY "; 
		}
		else{
			movePreview = "MOVE ";
		}
		if (this.isSynchMoveEnabled()){
			//get sync arm from mainTP
			movePreview += "ARM["+ MainPanel.getTPSystemState().getTPSyncArm()[0] +"] ";
		}
		movePreview += (this.getTrajectoryString() + " TO " + this.getVariablePrefix() + "0001"+ this.getVariableSuffix()+ " ");
		if (this.getTrajectoryType() == TPRecSetup.TRAJ_TYPE_CIRCULAR){
			movePreview += ("VIA " + this.getVariablePrefix() + "0002" + this.getVariableSuffix() + " ");
		}
		if (this.isFly()){
			movePreview += "ADVANCE ";
		}
		if (this.isSynchMoveEnabled()){
			movePreview += "\n";
			if (this.isFly()){
				movePreview += "SYNCMOVEFLY ";
			}
			else{
				movePreview += "SYNCMOVE ";
			}
			//get sync arm from mainTP
			movePreview += "ARM["+ MainPanel.getTPSystemState().getTPSyncArm()[1] +"] ";
			movePreview += (this.getSynchTrajectoryString() + " TO " + this.getSynchVariablePrefix() + "0003"+ this.getSyncVariableSuffix()+ " ");
			if (this.getSynchTrajectoryType() == TPRecSetup.TRAJ_TYPE_CIRCULAR){
				movePreview += ("VIA " + this.getSynchVariablePrefix() + "0004" + this.getSyncVariableSuffix() + " ");
			}
		}
		
		return movePreview;
	}
	
	private String getVariableSuffix(){
		
		String suffix = "";
		if (this.getVariableType() == TPRecSetup.VAR_TYPE_JOINTPOS){
			suffix = "j";
		}
		else if (this.getVariableType() == TPRecSetup.VAR_TYPE_POSITION){
			suffix = "p";
		}
		else if (this.getVariableType() == TPRecSetup.VAR_TYPE_XTND){
			suffix = "x";
		}
		
		return suffix;
	}
	
	private String getSyncVariableSuffix(){
		
		String suffix = "";
		if (this.getSynchVariableType() == TPRecSetup.VAR_TYPE_JOINTPOS){
			suffix = "j";
		}
		else if (this.getSynchVariableType() == TPRecSetup.VAR_TYPE_POSITION){
			suffix = "p";
		}
		else if (this.getSynchVariableType() == TPRecSetup.VAR_TYPE_XTND){
			suffix = "x";
		}
		
		return suffix;
	}
}
