/*
 * Edits the user calibration position and the calibration data of one axis and writes both to the
 * controller. The constructor fills two spinners from an AxisBean and limits them: the user value
 * to the span between the two stroke ends, and the calibration data to
 * CAL_DATA_MIN_VALUE..CAL_DATA_MAX_VALUE unless the axis has an absolute encoder. OK re-checks the
 * same limits on the spinner text. setCalUserData then writes both values as one sequence, and the
 * page closes once that sequence completes.
 */
package com.fenretro.pages.setup.arm.calib;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPSpinner;
import com.fenretro.lib.network.cedp.ArmEntry;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.VariableEntry;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysVar;
import com.fenretro.tp.MainPanel;

import java.awt.Font;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PageCalibModify extends AbstractPage implements TPButtonListener{
	
	private static final String ID_OK = "DEFAULT_OK";
	private static final String ID_CLOSE = "DEFAULT_CLOSE";
	
	/**
	 * Allowed calibration data range for axes without an absolute encoder. It serves both as the
	 * spinner limits and in the OK check.
	 */
	protected static final double CAL_DATA_MIN_VALUE = -0.5;
	protected static final double CAL_DATA_MAX_VALUE =  0.5;

	private AxisBean axisBean = null;
	
	/**
	 * Builds only the widgets; axisBean stays null and the spinners are not set from any axis.
	 */
	public PageCalibModify(){
		initComponents();
	}

	/**
	 * Stroke ends may come in either order, so min and max are taken, e.g. StrkEndN 170 and
	 * StrkEndP -170 give a range of -170 to 170. Position values show three decimals, calibration
	 * data six.
	 */
	public PageCalibModify(AxisBean ab){
		axisBean = ab;
		initComponents();
		
		// Runs after initComponents, which already set the bare AXES text; this replaces it with
		// the label plus the axis number.
		asse.setText(get("AXES") + " " + axisBean.getNumAxis()); 
		
		DecimalFormat posFormat = new DecimalFormat();
		posFormat.setMaximumFractionDigits(3);
		posFormat.setMinimumFractionDigits(3);
		posFormat.setMaximumIntegerDigits(6);
		
		DecimalFormat calFormat = new DecimalFormat();
		calFormat.setMaximumFractionDigits(6);
		calFormat.setMinimumFractionDigits(6);
		calFormat.setMaximumIntegerDigits(6);
		
		spinnerCalUser.setFormatter(posFormat);
		spinnerCalUser.setMin(Math.min(axisBean.getStrkEndN(), axisBean.getStrkEndP()));
		spinnerCalUser.setMax(Math.max(axisBean.getStrkEndN(), axisBean.getStrkEndP()));
		spinnerCalUser.setValue(axisBean.getCalUser());
		
		spinnerCalData.setFormatter(calFormat);
		// Absolute-encoder axes get no calibration data limits here, and onButtonEvent skips the
		// range check for them as well.
		if (!axisBean.isAbsoluteEncoder())
		{
			spinnerCalData.setMin(CAL_DATA_MIN_VALUE);
			spinnerCalData.setMax(CAL_DATA_MAX_VALUE);
		}
		spinnerCalData.setValue(axisBean.getCalData());
	}
	
	private void initComponents(){
		// JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
		spinnerCalUser = new TPSpinner();
		site = new JLabel();
		calData = new JLabel();
		spinnerCalData = new TPSpinner();
		asse = new JLabel();

		//---- asse ----
		asse.setHorizontalAlignment(SwingConstants.CENTER);
		// The axis title is bold and 8 points larger than the default label font.
		asse.setFont(asse.getFont().deriveFont(asse.getFont().getStyle() | Font.BOLD, asse.getFont().getSize() + 8f));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGroup(layout.createParallelGroup()
								.addGroup(layout.createSequentialGroup()
										.addGap(184, 184, 184)
										.addGroup(layout.createParallelGroup()
												.addComponent(site, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
												.addComponent(calData, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
										.addGap(18, 18, 18)
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
												.addComponent(spinnerCalData, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
												.addComponent(spinnerCalUser, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE))
										.addGap(0, 245, Short.MAX_VALUE))
								.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
										.addContainerGap()
										.addComponent(asse, GroupLayout.DEFAULT_SIZE, 710, Short.MAX_VALUE)))
						.addContainerGap())
				);
		layout.setVerticalGroup(
				layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
						.addGap(29, 29, 29)
						.addComponent(asse, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
						.addGap(45, 45, 45)
						.addGroup(layout.createParallelGroup()
								.addComponent(site, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
								.addComponent(spinnerCalUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGroup(layout.createParallelGroup()
								.addGroup(layout.createSequentialGroup()
										.addGap(58, 58, 58)
										.addComponent(calData, GroupLayout.DEFAULT_SIZE, 37, Short.MAX_VALUE))
										.addGroup(layout.createSequentialGroup()
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 67, Short.MAX_VALUE)
												.addComponent(spinnerCalData, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
												.addContainerGap(144, Short.MAX_VALUE))
				);
		// JFormDesigner - End of component initialization//GEN-END:initComponents
		
		initComponentsI18n();
	}
	
	public void initComponentsI18n(){
		ResourceBundle bundle = TPResourceBundle.getBundle("com.fenretro.properties.PageCalibModify");
		
		// Each spinner's field name and its label share one bundle key, CAL_USER or CAL_DATA.
		spinnerCalUser.setField( TPResourceBundle.get(bundle, "CAL_USER") );
		site.setText( TPResourceBundle.get(bundle, "CAL_USER") );

		calData.setText( TPResourceBundle.get(bundle, "CAL_DATA") );
		spinnerCalData.setField( TPResourceBundle.get(bundle, "CAL_DATA") );

		asse.setText( TPResourceBundle.get(bundle, "AXES") );
	}
	
	public void onOpen(){
		// menu bar positions 6 and 7
		defaultMenuData.setCommand( 6, ID_OK, this);
		defaultMenuData.setCommand( 7, ID_CLOSE, this);
	}
	
	public void setAxis(AxisBean ab){
		
	}
	
	public void onButtonEvent( TPButtonEvent e ){
		
		// event types 3 and 4: action and value changed
		if (e.getEventType() == 3 || e.getEventType() == 4){
			
			String cmd = e.getActionCommand();
			
			// Close leaves without writing. OK validates first and returns with the page still
			// open on any out-of-range value.
			if (ID_CLOSE.equals(cmd)){
				closeMe();
			}else if (ID_OK.equals(cmd)){
				
				// Reads the spinner's formatted text rather than a number, and swaps a decimal
				// comma for a dot so Double.valueOf can parse it, e.g. 0,125000 becomes 0.125.
				double valueUser = Double.valueOf(spinnerCalUser.getFormattedValue().replace(',', '.')).doubleValue();
				double valueData = Double.valueOf(spinnerCalData.getFormattedValue().replace(',', '.')).doubleValue();
					
				if (!axisBean.isAbsoluteEncoder() && (valueData < CAL_DATA_MIN_VALUE || valueData > CAL_DATA_MAX_VALUE))
				{
					// The message shows the allowed range on a new line, e.g. (-0.5 .. 0.5).
					String msgRange = "\n(" + CAL_DATA_MIN_VALUE + " .. " + CAL_DATA_MAX_VALUE + ")";
					showMessage(get("VALORE_NON_CORRETTO") + msgRange, 4);
					return;
				}
				
				// The user value must lie between the smaller and the larger of the two stroke
				// ends, as the spinner limits do.
				double strkMin = Math.min(axisBean.getStrkEndN(), axisBean.getStrkEndP());
				double strkMax = Math.max(axisBean.getStrkEndN(), axisBean.getStrkEndP());
				if (valueUser < strkMin || valueUser > strkMax) 
				{
					String msgRange = "\n(" + strkMin + " .. " + strkMax + ")";
					showMessage(get("VALORE_NON_CORRETTO") + msgRange, 4);
					return;
				}
				
				setCalUserData(axisBean.getNumAxis(), valueUser, valueData);
			}
		}
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
	private TPSpinner spinnerCalUser;
	private JLabel site;
	private JLabel calData;
	private TPSpinner spinnerCalData;
	private JLabel asse;
	// JFormDesigner - End of variables declaration//GEN-END:variables
	
	

	private void setCalUserData( int axis, double user, double data ){
		
		// Writes go over the user connection; without one, nothing is sent and the page stays
		// open.
		Controller co = MainCEDPHandler.getUserConnection();
		if (co != null){

			ArmEntry ae = co.createArmEntry(MainPanel.getTPSystemState().getTPArm() );
			
			// Each target is one element of the arm's array variable, indexed by the bean's axis
			// number.
			VariableEntry ve1 =  ae.createVariableEntry("$CAL_USER").createArrayEntry( axis );
			VariableEntry ve2 =  ae.createVariableEntry("$CAL_DATA").createArrayEntry( axis );
			
			// Both values are narrowed to float before sending.
			SequenceItemSysVar sisv1 = new SequenceItemSysVar( ve1, new EDPrea( (float)user ) );
			SequenceItemSysVar sisv2 = new SequenceItemSysVar( ve2, new EDPrea( (float)data ) );
			
			SequenceItemSysVar ar[] = new SequenceItemSysVar[]{ sisv1, sisv2 };
			// Both writes run as one sequence, with no confirmation text passed.
			PageFrame commandsFrame = execCommands( ar, null );
			
			commandsFrame.addFrameListener( new PageFrameListener(){

				public void onFrameOpen( PageFrame frame ){}
				
				public void onFrameClosed( PageFrame frame ){
					SequenceExecutionPage sep = (SequenceExecutionPage)frame.getPageAt(0);					
					// status 2: sequence completed successfully
					if (sep.getStatus() == 2){
						closeMe();
					}
				}		
			});
		}
	}
}
