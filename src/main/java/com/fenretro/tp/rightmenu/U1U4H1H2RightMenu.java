/*
 * Supplies the second fixed right-menu page, mapping keys 0 to 3 to U1 to U4 and keys 4 and 5 to
 * Hand 1 and Hand 2. Labels and LED colors come from the live system state in MainPanel. Pressing
 * a key sends a key simulation with true through the system connection, and releasing it sends the
 * same code with false. The hand keys act only in program/T1P state. The lifecycle and show-event
 * methods are empty because nothing is cached.
 */
package com.fenretro.tp.rightmenu;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.tp.MainPanel;

import javax.swing.Icon;

public class U1U4H1H2RightMenu implements AbstractPageRightMenu 
{
	/**
	 * These positions are softkey indexes in RightMenu and select the switch cases below.
	 */
	private static final int U1_POS = 0;
	private static final int U2_POS = 1;
	private static final int U3_POS = 2;
	private static final int U4_POS = 3;

	private static final int H1_POS = 4;
	private static final int H2_POS = 5;

	private static final String U1_TXT = "U1";
	private static final String U2_TXT = "U2";
	private static final String U3_TXT = "U3";
	private static final String U4_TXT = "U4";
	private static final String H1_TXT = "Hand 1";
	private static final String H2_TXT = "Hand 2";
	 
	private static final String VOID_TXT	= "";

	/**
	 * In program/T1P state all six keys are labeled.
	 */
	private String[] PROG_T1P = new String[] {U1_TXT,
			U2_TXT,
			U3_TXT,
			U4_TXT,
			H1_TXT,
			H2_TXT
	};
	/**
	 * In every other state the two hand keys are blank.
	 */
	private String[] AUTO_REMOTE = new String[] {U1_TXT,
			U2_TXT,
			U3_TXT,
			U4_TXT,
			VOID_TXT,
			VOID_TXT
	};

	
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
	public String getText(int i) 
	{
		// Any state other than program/T1P, including one matching no state check, uses
		// AUTO_REMOTE.
		if(MainPanel.getTPSystemState().isStateProgrOrT1P()) 
		{
			return PROG_T1P[i];
		}
		else 
		{
			return AUTO_REMOTE[i];
		}
	}
	
	@Override
	public Icon getIcon(int i)
	{
		return null;
	}
	
	@Override
	public int getColor(int index) 
	{
		// Starts at 0 and becomes 4 when the matching flag is on; an index outside 0 to 5 stays 0.
		int color = 0;
		
		switch(index)
		{
			case U1_POS: if(MainPanel.getTPSystemState().isU1ON()) 		color = 4; break;
			case U2_POS: if(MainPanel.getTPSystemState().isU2ON()) 		color = 4; break;
			case U3_POS: if(MainPanel.getTPSystemState().isU3ON()) 		color = 4; break;
			case U4_POS: if(MainPanel.getTPSystemState().isU4ON()) 		color = 4; break;
			
			// The hand keys light only in program/T1P state, matching where they are labeled and
			// active.
			case H1_POS: if(MainPanel.getTPSystemState().isStateProgrOrT1P()
					 && MainPanel.getTPSystemState().isHAND1ON()) 		color = 4; break;
			case H2_POS: if(MainPanel.getTPSystemState().isStateProgrOrT1P() 
					 && MainPanel.getTPSystemState().isHAND2ON()) 		color = 4; break;
		}
		
		return color;
	}

	@Override
	public boolean getEnabled(int i)
	{
		return true;
	}

	@Override
	public void pressed(int i, CEDPRunnable callback)
	{
		Controller co = MainCEDPHandler.getSystemConnection();
		// Messages are sent asynchronously with no callback, and the RightMenu callback is passed
		// as the support task.
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = null;
		mp.m_SupportTask = callback;
		
		// Keys 0 to 3 send codes 5 to 8 in order, and keys 4 and 5 send 97 and 98.
		switch(i)
		{
			case U1_POS:
				co.tpKeySim(5, true, mp);
				break;
			case U2_POS:
				co.tpKeySim(6, true, mp);
				break;
			case U3_POS:
				co.tpKeySim(7, true, mp);
				break;
			case U4_POS:
				co.tpKeySim(8, true, mp);
				break;
			case H1_POS:
				// Outside program/T1P state, nothing is sent for a hand key.
				if(MainPanel.getTPSystemState().isStateProgrOrT1P())
					co.tpKeySim(97, true, mp);
				break;
			case H2_POS:
				if(MainPanel.getTPSystemState().isStateProgrOrT1P()) 
					co.tpKeySim(98, true, mp);
				break;
			// Reached for any index outside 0 to 5, such as 6 when RightMenu cannot match the
			// event source.
			default:
				System.out.println("Unknown key pressed");
				break;
		}	
	}

	@Override
	public void longPressed(int i, CEDPRunnable callback) {}

	@Override
	public void released(int i, CEDPRunnable callback)
	{
		// This mirrors pressed with the same codes but false, so each key press is paired with its
		// release.
		Controller co = MainCEDPHandler.getSystemConnection();
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = null;
		mp.m_SupportTask = callback;
		
		switch(i)
		{
			case U1_POS:
				co.tpKeySim(5, false, mp);
				break;
			case U2_POS:
				co.tpKeySim(6, false, mp);
				break;
			case U3_POS:
				co.tpKeySim(7, false, mp);
				break;
			case U4_POS:
				co.tpKeySim(8, false, mp);
				break;
			case H1_POS:
				// The state is checked again on release, so if it left program/T1P after the
				// press, no release is sent.
				if(MainPanel.getTPSystemState().isStateProgrOrT1P()) 
					co.tpKeySim(97, false, mp);
				break;
			case H2_POS:
				if(MainPanel.getTPSystemState().isStateProgrOrT1P()) 
					co.tpKeySim(98, false, mp);
				break;
			default:
				System.out.println("Unknown key released");
				break;
		}
	}
}
