/*
 * Shows live joint and cartesian positions for up to four arms side by side, in a grid of
 * absolutely positioned labels. onOpen builds the grid, and a 500 ms Swing timer runs only while
 * the page is shown. Each timer tick queries every arm over the system connection. Each arm has
 * its own column of value labels, with ten joint rows above six cartesian rows. A query that fails
 * leaves that column's earlier values in place, and any NaN reading is shown as "--".
 */
package com.fenretro.pages.service.multiarm;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPfunc;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPjnt;
import com.fenretro.lib.network.cedp.EDPlist;
import com.fenretro.lib.network.cedp.EDPpos;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPFormatter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

public class PageMultiarm extends AbstractPage implements ActionListener, TPButtonListener {


    private static final String ID_CLOSE = "DEFAULT_CLOSE";
    private static final int POS_CLOSE = 7;
    

    /**
     * Fires every 500 ms. actionPerformed recognises it by its source, and onShow and onHide start
     * and stop it.
     */
    private Timer tmRefresh = new Timer( 500, this );
     
    // fixed labels (joints & cartesian)
    private JLabel[] lblJntPos = new JLabel[ 10 ];
    // dynamic data
    private JLabel[][] valJntPos = new JLabel[ 4 ][ 10 ];
  
    // fixed cartesian labels
    private JLabel[] lblArmPos ={  
										 new JLabel(  "X [mm]" ),
										 new JLabel(  "Y [mm]" ),
										 new JLabel(  "Z [mm]" ),
										 new JLabel(  "A [°]" ),
										 new JLabel(  "E [°]" ),
										 new JLabel(  "R [°]" )
									  };
    // dynamic cartesian data
    private JLabel[][] valArmPos = new JLabel[ 4 ][ 6 ];
  

    // layout constants
    private int X_TOP = 10;
    /**
     * These pixel constants give a row pitch of LBL_HEIGHT + V_INTERLINA = 22 px and a column
     * pitch of LBL_WIDTH + H_INTERLINA = 105 px.
     */
    private int Y_TOP = 20;
    private int V_INTERLINA = 4;
    private int H_INTERLINA = 15;
    private int LBL_WIDTH = 90;
    private int LBL_HEIGHT = 18;
    /**
     * With WITH_BORDER false, only the value labels get the black line border, and the row
     * captions stay unbordered.
     */
    private boolean WITH_BORDER = false;

    private Border border = BorderFactory.createLineBorder( Color.black );

    /** Creates new form PageMultiArm */
    public PageMultiarm() {

    	// absolute positioning of the labels
    	setLayout(null);
   
        // The close command is registered at slot 7 in the constructor, before onOpen builds the
        // grid.
        defaultMenuData.setCommand( POS_CLOSE, ID_CLOSE, this );
    }


	/**
	 * The grid is built on open, but the timer starts only in onShow, so the values stay "--"
	 * until the page is first shown.
	 */
	public void onOpen()
	{
		createLayout();
	}
	
	public void onShow()
	{
		tmRefresh.start();
	}

	public void onHide()
	{
	   tmRefresh.stop();
	}

  private void createLayout()
  { 

     // The cartesian block starts below the ten joint rows, at y = 20 + 22 * 10 = 240 px.
     int startArmPos = Y_TOP + (LBL_HEIGHT + V_INTERLINA) * 10;

     // controls
     // -------------------------------------------------------------------------
     // joint labels description on the left
     for( int i = 0; i < 10; i++ )
     {
         lblJntPos[ i ] = new JLabel();
         // The caption column sits at x = 10, and joint row i sits at y = 20 + 22 * i, so the last
         // joint row is at 218 px.
         lblJntPos[ i ].setBounds( X_TOP, 
                                   Y_TOP + (i * (LBL_HEIGHT + V_INTERLINA)), 
                                   LBL_WIDTH, 
                                   LBL_HEIGHT );
         lblJntPos[ i ].setFont( TPFont.normal );
         lblJntPos[ i ].setForeground( FenretroColors.black );
         lblJntPos[ i ].setText( "AX " + ( i + 1 ) + " [°]" );
         if(WITH_BORDER)  lblJntPos[ i ].setBorder( border );
         add( lblJntPos[ i ] );
     }

     // The cartesian captions already carry their text from the field initialiser, so only their
     // bounds and styling are set here.
     for( int i = 0; i < 6; i++  )
     {
         lblArmPos[ i ].setBounds( X_TOP, 
                                   startArmPos + (i * (LBL_HEIGHT + V_INTERLINA)), 
                                   LBL_WIDTH, 
                                   LBL_HEIGHT );
         lblArmPos[ i ].setFont( TPFont.normal );
         lblArmPos[ i ].setForeground( FenretroColors.black );
         if(WITH_BORDER)  lblArmPos[ i ].setBorder( border );
         add( lblArmPos[ i ] );
     }

     // joint data rendered as text
     for(int numArm = 0; numArm < 4; numArm++)
     {
         for( int jp = 0; jp < 10; jp++ )
         {
             valJntPos[ numArm ][ jp ] = new JLabel( "--" );
             // Arm n's column sits one pitch to the right per arm: x = 10 + 105 * (n + 1). This
             // gives 115 px for the first arm and 430 px for the fourth.
             valJntPos[ numArm ][ jp ].setBounds( X_TOP + ((LBL_WIDTH + H_INTERLINA) * (numArm+1)), 
                                                  Y_TOP + (jp * (LBL_HEIGHT + V_INTERLINA)), 
                                                  LBL_WIDTH, 
                                                  LBL_HEIGHT );
             valJntPos[ numArm ][ jp ].setFont( TPFont.normal );
             valJntPos[ numArm ][ jp ].setForeground( FenretroColors.black );
             valJntPos[ numArm ][ jp ].setBorder( border );
             // Right alignment lines up the ends of the formatted numbers within each column.
             valJntPos[ numArm ][ jp ].setHorizontalAlignment( SwingConstants.RIGHT );
             add( valJntPos[ numArm ][ jp ] );
         }

         for( int ap = 0; ap < 6; ap++ )
         {
             valArmPos[ numArm ][ ap ] = new JLabel( "--" );
             valArmPos[ numArm ][ ap ].setBounds( X_TOP + ((LBL_WIDTH + H_INTERLINA) * (numArm+1)), 
                                                  startArmPos + (ap * (LBL_HEIGHT + V_INTERLINA)), 
                                                  LBL_WIDTH, 
                                                  LBL_HEIGHT );
             valArmPos[ numArm ][ ap ].setFont( TPFont.normal );
             valArmPos[ numArm ][ ap ].setForeground( FenretroColors.black );
             valArmPos[ numArm ][ ap ].setBorder( border );
             valArmPos[ numArm ][ ap ].setHorizontalAlignment( SwingConstants.RIGHT );
             add( valArmPos[ numArm ][ ap ] );
         }
     }
  }
  
  public void actionPerformed( ActionEvent e )
  {
      if( e.getSource( ) == tmRefresh )
           refreshData();
  }

  private void refreshData()
  { 
      // get pos joint axis
      MessageParameters mp = new MessageParameters();
      EDPValue armPos, jntPos;
      ArmEntry ae;      
      // One function descriptor with two integer arguments is reused for every arm's joint query.
      // Only its return value holder is replaced for each arm.
      EDPfunc f = new EDPfunc();
      f.args = new EDPlist( 2 );
      f.args.value[ 0 ] = new EDPint( );
      f.args.value[ 1 ] = new EDPint( );
      
      for(int numArm = 0; numArm < 4; numArm++)
      {
          
          // Arms are numbered from 1 on the connection side, while columns are indexed from 0, so
          // column 0 shows arm 1. An arm with no entry is skipped, and its column keeps its
          // current text.
          ae = MainCEDPHandler.getSystemConnection().createArmEntry( numArm + 1 );
          if( ae != null )
          {
              // get joint axis
              f.return_value = new EDPjnt( );
              jntPos = ae.obtainCurrentJointPositionValue( f, mp );
              // Joint values are shown only when the reply is of type 260 and carries no status.
              // Otherwise the joint rows are left unchanged.
              if( jntPos != null && jntPos.m_Type == 260 && jntPos.getStatus() == null)
              {
                  EDPjnt jnt = jntPos.getArgs().return_value.getJnt();
                  // Axes are written in order up to the length of the returned joint array, so an
                  // arm with fewer axes leaves its remaining rows untouched.
                  for(int numAx = 0; jnt != null && numAx < jnt.af_joint_axes.length; numAx++)
                  {
                      setLabelText( valJntPos[ numArm ][ numAx ], jnt.af_joint_axes[ numAx ] );
                  }
              }

              // get cartesian info
              armPos = ae.obtainCurrentPositionValue(null, mp);
          
              // The cartesian reply also needs a return value of type 6 before it is read as a
              // position. Its six fields fill rows X, Y, Z, A, E and R in that order.
              if( armPos != null && armPos.getStatus() == null && armPos.m_Type == 260 && armPos.getArgs().return_value.m_Type == 6 )
              {
                  EDPpos pos = armPos.getArgs().return_value.getPos();
                  setLabelText( valArmPos[ numArm ][ 0 ], pos.sf_x );
                  setLabelText( valArmPos[ numArm ][ 1 ], pos.sf_y );
                  setLabelText( valArmPos[ numArm ][ 2 ], pos.sf_z );
                  setLabelText( valArmPos[ numArm ][ 3 ], pos.sf_a );
                  setLabelText( valArmPos[ numArm ][ 4 ], pos.sf_e );
                  setLabelText( valArmPos[ numArm ][ 5 ], pos.sf_r );
              }
          }
      }
      
  }

  /**
   * Formats a reading through TPFormatter, showing "--" for NaN. setText is called only when the
   * new text differs from the current text ignoring case.
   */
  void setLabelText( JLabel lbl, float val )
  {

     String oldValue = lbl.getText();
     String newValue = "--";
     if(!Double.isNaN(val)) 
    	 newValue = TPFormatter.getFormattedPositionData(val);
     
     if(!oldValue.equalsIgnoreCase(newValue)) 
    	lbl.setText(newValue);
  }

  
  public String getTitle()
  {
	  return "MULTI-ARM";
  }

  /**
   * If command = close execute closing tasks
   */
  public void onButtonEvent(TPButtonEvent e)
  {
      // Event type 3 or 4 carrying the close command closes the page. Other commands and event
      // types are ignored.
      if( (e.getEventType() == 3) || (e.getEventType() == 4) )
      {
          String ac = e.getActionCommand();
          if(ID_CLOSE.equals(ac))
          {
              this.closeMe();
          }
          
      }//if released short or popup_button
   
	}
}
