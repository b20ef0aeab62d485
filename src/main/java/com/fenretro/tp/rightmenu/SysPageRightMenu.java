/*
 * Supplies the first right-menu page, whose labels, LED colors and actions depend on the live
 * system state read from MainPanel. Only key 0 (T1P) and key 4 (drive) carry labels and actions.
 * Pressing and releasing the drive key sends key simulations through the system connection from
 * MainCEDPHandler; releasing the T1P key toggles a controller variable. The lifecycle and
 * show-event methods are empty because every answer is computed from the state at call time.
 */
package com.fenretro.tp.rightmenu;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.tp.MainPanel;

import javax.swing.Icon;

public class SysPageRightMenu implements AbstractPageRightMenu 
{
	private static final String TXT_VOID	= "";
	private static final String TXT_T1P		= "T1P";
	private static final String TXT_DRIVE			= "DRIVE";
	private static final String TXT_DRIVEOFF		= "DrvOff";
	
	
	/**
	 * These positions match softkey indexes in RightMenu.
	 */
	private static final int POS_T1P			= 0;
	private static final int POS_DRIVE			= 4;
	
	/**
	 * Each array holds one label per softkey (six entries). Program/T1P shows only T1P on key 0,
	 * local shows DRIVE on key 4, and remote shows DrvOff on key 4.
	 */
	private String[] RM_PROG_T1P 		= new String[] {TXT_T1P		,    		TXT_VOID   	,       TXT_VOID	,       TXT_VOID	,    	 	TXT_VOID	,    	  TXT_VOID};
	private String[] RM_LOC 			= new String[] {TXT_VOID	,    		TXT_VOID   	,       TXT_VOID	,       TXT_VOID	,    	 	TXT_DRIVE	,    	  TXT_VOID};
	private String[] RM_REMOTE 			= new String[] {TXT_VOID	,    		TXT_VOID   	,       TXT_VOID	,       TXT_VOID	,    	 	TXT_DRIVEOFF,    	  TXT_VOID};

	@Override
	public void registerShowEvent(CEDPRunnable callback, Controller co) {}
	@Override
	public void unregisterShowEvent(CEDPRunnable callback, Controller co) {}
	@Override
	public void startUpdate(Controller systemController) {}
	@Override
	public void update(Controller systemController) {}
	@Override
	public void stopUpdate(Controller systemController) {}

	@Override
	public String getText(int index)
	{		
		// States are checked in this order, so program/T1P takes priority; if no state matches,
		// the text is null.
		if(MainPanel.getTPSystemState().isStateProgrOrT1P()) 	return RM_PROG_T1P[index];
		if(MainPanel.getTPSystemState().isStateLocal()) 		return RM_LOC[index];
		if(MainPanel.getTPSystemState().isStateRemote()) 		return RM_REMOTE[index];
		return null;
	}

	@Override
	public Icon getIcon(int index) 
	{
		return null;
	}

	@Override
	public int getColor(int index) 
	{
		// Key 0 returns 4 only while T1P is active and 0 otherwise.
		if(index == POS_T1P) 
		{
			if(MainPanel.getTPSystemState().isStateT1P()) 	return 4;
			return 0;
		}
		
		// Key 4 returns 4 in local or remote state while the drive is on or starting; for example,
		// remote with the drive off gives 0.
		if (index == POS_DRIVE &&
			MainPanel.getTPSystemState().isStateLocalOrRemote() &&
		   (MainPanel.getTPSystemState().isDriveOn() || MainPanel.getTPSystemState().isStartingDriveOn())) 
		{
			return 4; 
		}
		return 0;
	}

	@Override
	public boolean getEnabled(int index) 
	{
		return true;
	}

	@Override
	public void pressed(int index, CEDPRunnable callback) 
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		// Messages are sent asynchronously with no callback, and the RightMenu callback is passed
		// as the support task.
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = null;
		mp.m_SupportTask = callback;
		// Pressing only affects the drive key; the T1P key acts on release.
		if (index == POS_DRIVE)
		{
			// In remote state code 2 is always sent; in local state code 2 is sent when the drive
			// is on or starting, and code 1 otherwise.
			if(MainPanel.getTPSystemState().isStateRemote()) 	
				co.tpKeySim(2, true, mp);	 
			else if(MainPanel.getTPSystemState().isStateLocal()) 
			{
				if(MainPanel.getTPSystemState().isDriveOn() || MainPanel.getTPSystemState().isStartingDriveOn())
				{	// su off
					co.tpKeySim(2, true, mp);
				}
				else
				{	// su on
					co.tpKeySim(1, true, mp);
				}
			}
		}
	}

	@Override
	public void longPressed(int index, CEDPRunnable callback) 
	{
	}

	@Override
	public void released(int index, CEDPRunnable callback) 
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = null;
		mp.m_SupportTask = callback;
		// Released in program/T1P state, the T1P key writes T1P_ENBL as the opposite of the
		// current T1P state; for example, while T1P is active it writes false.
		if(index == POS_T1P && MainPanel.getTPSystemState().isStateProgrOrT1P()) 
		{
			// toggle
			co.createVariableEntry("T1P_ENBL").setValue(new EDPboo(!MainPanel.getTPSystemState().isStateT1P()), mp);
		}
		else if (index == POS_DRIVE)
		{
			// This repeats the code choice made in pressed, sending false instead of true.
			if(MainPanel.getTPSystemState().isStateRemote()) 	
				co.tpKeySim(2, false, mp);	 
			else if(MainPanel.getTPSystemState().isStateLocal()) 
			{
				if(MainPanel.getTPSystemState().isDriveOn() || MainPanel.getTPSystemState().isStartingDriveOn())
				{	// su off
					co.tpKeySim(2, false, mp);
				}
				else
				{	// su on
					co.tpKeySim(1, false, mp);
				}
			}
		}		
	}
}
