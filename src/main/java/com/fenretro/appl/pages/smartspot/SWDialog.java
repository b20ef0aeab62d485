/*
 * Builds one of eight input or instruction screens for the gun indexed by gun, chosen by the page
 * number given at construction. It then turns the operator's OK, or leaving a spinner, into an
 * SWOperation page with a per-page operation code. initComponents lays out labels and spinners at
 * fixed positions and registers that page's softkeys. onButtonEvent and onExitEdit both funnel
 * into selAction, which reads the spinners. Operation pages opened with the shared close listener
 * close this dialog when they close. Page 1 also reads and writes the gun quotes in PDL data, and
 * page 6 runs a three-step TX rate calibration tracked in the step field.
 */
package com.fenretro.appl.pages.smartspot;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.appl.lib.components.ApplTPSpinner;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.TPResourceBundle;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.tp.MainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Generic dialog page for SW applications
 *
 * @see AbstractApplPage
 * @see ApplTPSpinner
 */
public class SWDialog extends AbstractApplPage implements ActionListener, TPButtonListener {
    
    /**
     * Gun index placed into the PDL variable paths such as degun_data[gun] and passed to every
     * SWOperation this dialog opens.
     */
    private int gun;
    /**
     * Selects which screen initComponents builds and which branch selAction takes; any value
     * outside 0 to 7 builds no controls, and selAction then just closes.
     */
    private int page;
    /**
     * Set only by the (gun, current) constructor and forwarded to the page 0 operation; it stays 0
     * when the page constructor is used.
     */
    private float current;
    /**
     * Progress of the page 6 TX rate calibration: 1 waits for the first position, 2 waits for the
     * second, and 3 has shown the result and closes on the next OK.
     */
    private int step = 1;
    /**
     * Axis number read from degun_setup, and only in page 6; it is 1-based, so it is reduced by
     * one to index the joint array.
     */
    private int gunAxe;
    /**
     * Calibrated TX rate from page 6 step 2, rounded to three decimals; it is 0 until that step
     * runs.
     */
    private float tx_calc;
    /**
     * Joint positions of the gun axis, sampled at page 6 steps 1 and 2.
     */
    private float j1 , j2;
    private String d1, d2; // name gun gap
    private double gq1, gq2; // values gun gap
    /**
     * Created at the end of initComponents and attached to operation pages so that closing them
     * closes this dialog too.
     */
    private PageFrameListener close;
    
	/**
	 * All four spinners start with a range of 0 to 1000; some pages raise the maximum, and each
	 * page adds only the one or two spinners it uses to the panel.
	 */
	private ApplTPSpinner spin1dbl = new ApplTPSpinner(0,1000,false); // double
	private ApplTPSpinner spin2dbl = new ApplTPSpinner(0,1000,false); // double
	private ApplTPSpinner spin1int = new ApplTPSpinner(0,1000,false); // int
	private ApplTPSpinner spin2int = new ApplTPSpinner(0,1000,false); // int
    /**
     * Captions placed above the spinners; their texts are set per page.
     */
    private JLabel lbSpin1 = null,lbSpin2=null;
    /**
     * Multi-line HTML message that pages 5, 6 and 7 add to the panel; defText also writes to it.
     */
    JLabel lbMessage = null;
    
    // resource bundle name
	private static final String NAME_BUNDLE = "SWServogun";
	
	/**
	 * Command strings compared in onButtonEvent to tell the softkeys and popup items apart.
	 */
	private static final String ID_MEASURE = "ID_MEASURE";
	private static final String ID_TIME = "ID_TIME";
	private static final String ID_CALPOS = "ID_CALPOS";
	private static final String ID_STRK = "ID_STRK";
	private static final String ID_G_OPEN_SET = "ID_G_OPEN_SET";
	private static final String ID_G_CLOSE_SET ="ID_G_CLOSE_SET";
	private static final String ID_G_TIME_SET = "ID_G_TIME_SET";
	private static final String ID_NREP = "ID_NREP";
	private static final String ID_OK = "DEFAULT_OK";
	private static final String ID_CANCEL = "DEFAULT_CANCEL";
    
	final int CTIME = 1500; 
	
	
	/**
	 * Returns the page 6 result, which is meaningful only after calibration step 2; before that it
	 * is 0.
	 */
	public float getTxRate() {
		return tx_calc;
	}
	
	/**
	 * Writes both values into the message label, which only pages 5 to 7 add to the panel, so on
	 * other pages the text is never seen.
	 */
	public void defText(String v1, String v2) {
        String msg = "current value: "+v1+"<br><br>"+"calculated value : "+v2;
        chgText(lbMessage,msg);
	}
	
    /**
     * Reads this gun's close and open quotes from PDL as floats and keeps them, widened to double,
     * in gq1 and gq2.
     */
    private void getOpening() {
    	gq1 = getConPDL().getDataFloat(new ApplVarEDP("SwDef_egun", "degun_data["+gun+"].fr_gun_close_quote")).floatValue();
    	gq2 = getConPDL().getDataFloat(new ApplVarEDP("SwDef_egun", "degun_data["+gun+"].fr_gun_open_quote")).floatValue();	
    }

    /**
     * Each quote becomes both the command string and the label of softkeys 1 and 2, so
     * onButtonEvent recognises those keys by comparing against d1 and d2. For example, a close
     * quote of 12.5 gives the command and label "12.5 mm". Call this again after a quote changes
     * so the labels and the matching stay in step. If both quotes are equal, the strings match and
     * the d1 branch always wins.
     */
    private void defButtons() {
    	getOpening();
    	d1 = Double.toString(gq1)+" mm";
    	d2 = Double.toString(gq2)+" mm";
    	defaultMenuData.setCommand(1, d1, this);
        defaultMenuData.setTextNoI18N(1,d1);
        defaultMenuData.setCommand(2, d2, this);
        defaultMenuData.setTextNoI18N(2,d2);
    }

    
    /**
     * Wrapping the text in HTML makes the JLabel honour the <br> tags used in the messages.
     */
    private void chgText(JLabel lab, String dispTxt) {
        lab.setText("<HTML>"+dispTxt+"</HTML>");
    }    

    /**
     * When drives are off it shows a prompt and returns false, so callers simply skip their
     * action.
     */
    private boolean isDriveOn() {
    	boolean drives = MainPanel.getTPSystemState().isDriveOn();
    	if (!drives) {
            showMessage("Enable Drives", 3, null);
    	}
        return drives;
    }


    /**
     * Initialize graphical components.
     */
    private void initComponents() {

        final JPanel pTitle = new JPanel();
        pTitle.setOpaque(false);
        
    	final JPanel pPage = new JPanel();
    	pPage.setOpaque(false);
    	// Positions are absolute: pPage has a null layout and covers 720 by 335, and each page
    	// places its controls with fixed bounds.
    	pPage.setBounds(0,0,720,335);
    	pPage.setLayout(null);

        final JLabel lbHeader = new JLabel();
        lbHeader.setBounds(0, 80, 720, 30);
        lbHeader.setOpaque(false);
        lbHeader.setHorizontalAlignment(SwingConstants.CENTER);
        // The header is two points larger than the default label font.
        lbHeader.setFont(lbHeader.getFont().deriveFont((float) (lbHeader.getFont().getSize() + 2)));
                
        lbMessage = new JLabel();
        lbMessage.setBounds(20, 120, 680, 120);
        lbMessage.setOpaque(false);
        lbMessage.setHorizontalAlignment(SwingConstants.CENTER);
        // The size is taken from the already enlarged header font, so the message ends up ten
        // points above the default.
        lbMessage.setFont(lbHeader.getFont().deriveFont((float) (lbHeader.getFont().getSize() + 8)));
        
        
        lbSpin1 = APPLUtils.createLab1("", true);
        lbSpin1.setHorizontalAlignment(SwingConstants.LEFT);
        lbSpin2 = APPLUtils.createLab1("", true);
        lbSpin2.setHorizontalAlignment(SwingConstants.LEFT);
        
        // Loads gq1 and gq2 for every page, because the quote input popups in onButtonEvent start
        // from these values.
        getOpening();
        
        // Each case adds its own controls and softkeys; the numbers are slots in defaultMenuData,
        // and across pages OK uses 6 and cancel uses 7.
        switch (page) {
        case 0: // tip thickness input
            lbHeader.setText(TPResourceBundle.get("com/fenretro/appl/properties/SWServogun","ID_SW_PLACE_GAUGE"));
            float thickness = SWGunTune.getOpThickness();
            // A stored thickness of zero or less leaves the spinner at its initial value.
            if (thickness >0) {
            	spin1dbl.setValue(thickness);
            }
            spin1dbl.setBounds(260, 200, 200, 30);
            lbSpin1.setBounds(260, 160, 200, 30);
            lbSpin1.setText("Thickness (mm)");
            pPage.add(lbHeader);
            pPage.add(lbSpin1);
            pPage.add(spin1dbl);
            
            defaultMenuData.setCommand(6, ID_OK, this);
            break;
        case 1: // tip distance input
            lbHeader.setText(TPResourceBundle.get("com/fenretro/appl/properties/SWServogun","ID_SW_DISTANCE"));
            spin1dbl.setBounds(260, 200, 200, 30);
            lbSpin1.setBounds(260, 160, 200, 30);
            lbSpin1.setText("Tip distance (mm)");
            pPage.add(lbHeader);
            pPage.add(lbSpin1);
            pPage.add(spin1dbl);
            
            // Page 1 drives the gun from softkeys: slots 0 and 3 start operations directly, and
            // slots 1 and 2 carry the quotes and their edit popups.
            defaultMenuData.setCommand(0, ID_CALPOS, this);
            defaultMenuData.setCommand(3, ID_STRK, this);
                        
            defButtons();

    		TPJPopupMenu menuSet1 = new TPJPopupMenu(NAME_BUNDLE, this);
            menuSet1.setBundlePath("com/fenretro/appl/properties/");
    		menuSet1.addItem(ID_G_OPEN_SET);
    		// The popups go on the same slots 1 and 2 that defButtons labelled with the quotes.
    		defaultMenuData.setMenu(1, menuSet1, true);
    		
            TPJPopupMenu menuSet2 = new TPJPopupMenu(NAME_BUNDLE, this);
            menuSet2.setBundlePath("com/fenretro/appl/properties/");
    		menuSet2.addItem(ID_G_CLOSE_SET);
    		defaultMenuData.setMenu(2, menuSet2, true);
    		
            break;
           
        case 2: // thickness and force for spot verification          
        	// Unlike page 0, the stored thickness is copied even when it is zero or negative.
        	spin1dbl.setValue(SWGunTune.getOpThickness());
        	spin1dbl.setBounds(260, 160, 200, 30);
            lbSpin1.setBounds(260, 120, 200, 30);
            lbSpin1.setText("Thickness (mm)");
        	
        	// Force uses the integer spinner with a maximum of 3000; the unit shown comes from
        	// SWServogun.
        	spin2int.setMax(3000);
        	spin2int.setBounds(260, 240, 200, 30);
            lbSpin2.setBounds(260, 200, 200, 30);
            lbSpin2.setText("Force ("+SWServogun.mUnitForce+")");
            
            pPage.add(lbSpin1);
            pPage.add(spin1dbl);
            pPage.add(lbSpin2);
            pPage.add(spin2int);
            
            break;
        case 3: // Thickness and current for spot tune
            spin1dbl.setValue(SWGunTune.getOpThickness());
        	spin1dbl.setBounds(260, 160, 200, 30);
            lbSpin1.setBounds(260, 120, 200, 30);
            lbSpin1.setText("Thickness (mm)");

        	// Current is capped at 16 on this page.
        	spin2dbl.setMax(16);
        	spin2dbl.setBounds(260, 240, 200, 30);
            lbSpin2.setBounds(260, 200, 200, 30);
            lbSpin2.setText("Current (A)");
            
            pPage.add(lbSpin1);
            pPage.add(spin1dbl);
            pPage.add(lbSpin2);
            pPage.add(spin2dbl);
            
            break;
        case 4:  // Force and Spot index for parameters acquisition
        	spin1int.setMax(3000);
        	spin1int.setBounds(260, 160, 200, 30);
            lbSpin1.setBounds(260, 120, 200, 30);
            lbSpin1.setText("Force ("+SWServogun.mUnitForce+")");
        	spin2int.setBounds(260, 240, 200, 30);
            lbSpin2.setBounds(260, 200, 200, 30);
            lbSpin2.setText("Spot index");
            
            pPage.add(lbSpin1);
            pPage.add(spin1int);
            pPage.add(lbSpin2);
            pPage.add(spin2int);

            defaultMenuData.setCommand(0, ID_NREP, this);
            defaultMenuData.setCommand(6, ID_OK, this);
            
            break;
        case 5: // manual calibration
            chgText(lbMessage, "Manual calibration: jog to 0 mm between tips<br>Press OK when done");
            pPage.add(lbMessage);
            
            defaultMenuData.setCommand(6, ID_OK, this);
            break;
        case 6: // TX rate calibration
        	// gunAxe is read only here, so the calibration steps in selAction rely on this case
        	// having run.
        	gunAxe = getConPDL().getDataInteger(new ApplVarEDP("SwDef_egun", "degun_setup["+gun+"].fi_axis"));
        	chgText(lbMessage, TPResourceBundle.get("com/fenretro/appl/properties/SWServogun","ID_SW_TX_F1")+"<br>"+"Press OK when done");
            pPage.add(lbMessage);

            defaultMenuData.setCommand(6, ID_OK, this);
            break;
       case 7: // calculated TX rate
           // The message stays empty until defText fills it.
           pPage.add(lbMessage);

           defaultMenuData.setCommand(6, ID_OK, this); // to close
            break;
        }
        
        // Shared by the operation pages opened from selAction and several softkeys: closing any of
        // them closes this dialog as well.
        close = new PageFrameListener() {
            @Override
            public void onFrameOpen(PageFrame frame) {
            }
            
            @Override
            public void onFrameClosed(PageFrame frame) {
            	closeMe();
            }
        };
        
        // The dialog also uses absolute layout, so pPage keeps its bounds.
        setLayout(null);
        add(pPage); 
    }


    /**
     * Constructor.
     */
    public SWDialog(int gun, int page) {
        super();
        
        // Both fields must be set before initComponents, which branches on page and builds PDL
        // paths from gun.
        this.gun = gun;
        this.page = page;
        initComponents();
    }
    
    /**
     * An int second argument resolves to the page constructor, so only a float reaches this one;
     * it always builds page 0 and keeps the current for that page's operation.
     */
    public SWDialog(int gun, float current) {
        super();
        
        this.gun = gun;
        this.page = 0;
        this.current = current;
        initComponents();

    }

	/**
	 * Sets the bundle and the cancel softkey for every page; the per-page commands are added in
	 * initComponents.
	 */
	@Override
	public void createSoftkeysMenu() {
        defaultMenuData.setBundle(NAME_BUNDLE);

        defaultMenuData.setCommand(7, ID_CANCEL, this);

        
	}
	
    /**
     * Turns the current page's inputs into an SWOperation opened with the close listener, so the
     * dialog goes away once the operation page closes; the numeric codes pick the operation and
     * are passed through unchanged.
     */
    private void selAction() {
    	
    	if (page == 0) { // tip thickness
    		// Only page 0 checks that the spinner holds a value; with none, OK does nothing.
    		if (spin1dbl.getValue()!=null) {
        		// The thickness is stored in SWGunTune so that pages 0, 2 and 3 prefill it next
        		// time.
        		SWGunTune.setOpThickness(spin1dbl.getValue().floatValue());
        		
        		SWOperation ap = new SWOperation(gun, 122, spin1dbl.getValue().floatValue(), current);
                showPage(ap, 2,"",close);
    		}
    	} else if (page == 1) { // tip distance
			SWOperation ap = new SWOperation(gun, 101, spin1dbl.getValue().floatValue());
            showPage(ap, 2,"",close);
    	} else if (page ==2) { // thickness and force for spot verification
    		SWGunTune.setOpThickness(spin1dbl.getValue().floatValue());

    		SWOperation ap = new SWOperation(gun, 121, spin1dbl.getValue().floatValue(), spin2int.getValue().intValue());
            showPage(ap, 2,"",close);
    	} else if (page == 3) { // thickness and current for spot tune
    		SWGunTune.setOpThickness(spin1dbl.getValue().floatValue());
    		
    		SWOperation ap = new SWOperation(gun, 122, spin1dbl.getValue().floatValue(), spin2dbl.getValue().floatValue());
            showPage(ap, 2,"",close);
    	} else if (page == 4) { // setup parameters acquisition
			// Passes 0 as the first value, followed by force, spot index and 1.
			SWOperation ap = new SWOperation(gun, 151, 0, spin1int.getValue().intValue(), spin2int.getValue().intValue(),1);
            showPage(ap, 2,"",close);
    	} else if (page == 5) { // manual calibration: needs to jog to 0 the electrodes
    		// With drives off nothing opens and the dialog stays open for another try.
    		if (isDriveOn()) {
                SWOperation ap = new SWOperation(gun, 10);
                showPage(ap, 2,"",close);
    		}
    	} else if (page == 6) { // tx rate calibration
    		if (step == 1) { // show F2 instructions and get first position
                // First reading of the gun axis on arm 1; because gunAxe is 1-based, axis 1 reads
                // element 0.
                j1 = MainPanel.getTPSystemState().getJntPos4Arm(1).af_joint_axes[gunAxe-1];
    			chgText(lbMessage, TPResourceBundle.get("com/fenretro/appl/properties/SWServogun","ID_SW_TX_F2")+"<br>"+"Press OK when done");
    			step = 2;
    		} else if (step ==2) { // get second position and list new rate
                j2 = MainPanel.getTPSystemState().getJntPos4Arm(1).af_joint_axes[gunAxe-1];
                // The current TX rate comes from the controller's TX_RATE array entry indexed by
                // gunAxe as is, unlike the joint array above.
                float tx_crnt = MainCEDPHandler.getSystemConnection().createArmEntry(1).createVariableEntry("TX_RATE").createArrayEntry(gunAxe).obtainValue(null, new MessageParameters()).getRea().value;
                // Scales the old rate by 9 over the measured joint travel; for example, an old
                // rate of 1.5 with j1 at 0 and j2 at 7 gives 1.5 times 9/7, or 1.92857.
                tx_calc = tx_crnt*(9f/(j2-j1));
                // Rounds to three decimals through an int: 1.92857 times 1000 rounds to 1929,
                // which divides back to 1.929.
                tx_calc = Math.round(tx_calc*1000f)/1000f;
                String msg = "old TX rate : "+tx_crnt+"<br><br>"+"new TX rate : "+tx_calc;
                chgText(lbMessage,msg);
                step = 3;
    		} else if (step ==3) {
    			// Step 3 only closes; the result stays readable through getTxRate.
    			closeMe(); // be sure to press OK at the end
    		}
    	}  
		else
    		closeMe(); // be sure to press OK when called
    }
    

    @Override
    public void onButtonEvent(TPButtonEvent e) {
    	
		// Only event types 3 and 4 are handled, and the quote softkeys below also ignore type 4.
		if ((e.getEventType() == 3)||(e.getEventType() == 4)) {
			String ac = e.getActionCommand();
	        System.out.println("Softkey pressed: "+ac);
	        if (ac.equals(ID_OK)) {
            	// The exit code is set before selAction, so it is already in place if selAction
            	// closes the dialog.
            	exitCode = 104;
            	selAction();
	        } else if (ac.equals(ID_MEASURE)) {
        		System.out.println("Pressed BottomMenu MEASURE");

        		// The measure operation opens without the close listener, so this dialog stays
        		// open after it.
        		SWOperation ap = new SWOperation(gun, 131);
                showPage(ap, 2,null);
                
        		
            } else if (ac.equals(ID_TIME)) {
        		System.out.println("Pressed BottomMenu TIME");
        		
            	
            } else if (ac.equals(ID_CALPOS)) {
	        	SWOperation ap = new SWOperation(gun, 105);
	            showPage(ap, 2,"",close);
            	
            } else if (ac.equals(d1)){ 
            	if (e.getEventType()!= 4) {
 	        	SWOperation ap = new SWOperation(gun, 104);
	            showPage(ap, 2,"",close);
            	}
            } else if (ac.equals(d2)){ 
            	if (e.getEventType()!= 4) {
                SWOperation ap = new SWOperation(gun, 103);
	            showPage(ap, 2,"",close);
            	}
            
            } else if (ac.equals(ID_STRK)) {
            	SWOperation ap = new SWOperation(gun, 102);
	            showPage(ap, 2,"",close);

            } else if (ac.equals(ID_G_OPEN_SET)){
            	// Number input that starts from gq1 and is limited to 0 to 3000; when it closes
            	// with exit code 104, the same code this page sets on OK, the value goes to the
            	// close quote and the softkeys are relabelled.
            	final PageInputNumber pin = new PageInputNumber(true);   
            	pin.setInitialValue(Double.toString(gq1)); 
            	pin.setAutomaticEdit(true); 
            	pin.setMessage("Gun opening [mm]");
            	pin.setMin(0);
            	pin.setMax(3000);
                showPage(pin, 2,null,new PageFrameListener() {
                    
                    @Override
                    public void onFrameOpen(PageFrame frame) {
                    }
                    
                    @Override
                    public void onFrameClosed(PageFrame frame) {
                    	if (pin.getExitCode() == 104)
                    	{
                    		System.out.println("Entered PIN: " + pin.getValue().floatValue());
                        	getConPDL().setDataFloat(new ApplVarEDP("SwDef_egun", "degun_data["+gun+"].fr_gun_close_quote"), pin.getValue().floatValue());
                        	defButtons();
                    	}
                    }
                });
            } else if (ac.equals(ID_G_CLOSE_SET)){
            	// Same flow, starting from gq2 and writing the open quote.
            	final PageInputNumber pin = new PageInputNumber(true);   
            	pin.setInitialValue(Double.toString(gq2)); 
            	pin.setAutomaticEdit(true); 
            	pin.setMessage("Gun opening [mm]");
            	pin.setMin(0);
            	pin.setMax(3000);
                showPage(pin, 2,null,new PageFrameListener() {
                    
                    @Override
                    public void onFrameOpen(PageFrame frame) {
                    }
                    
                    @Override
                    public void onFrameClosed(PageFrame frame) {
                    	if (pin.getExitCode() == 104)
                    	{
                    		System.out.println("Entered PIN: " + pin.getValue().floatValue());
                        	getConPDL().setDataFloat(new ApplVarEDP("SwDef_egun", "degun_data["+gun+"].fr_gun_open_quote"), pin.getValue().floatValue());
                        	defButtons();
                    	}
                    }
                });
            } else if (ac.equals(ID_G_TIME_SET)){
            	// Integer input limited to 0 to 10000; on exit code 104 the entered value is only
            	// printed.
            	final PageInputNumber pin = new PageInputNumber(false);   
            	String initValue = "";
            	if (initValue.compareTo("UNINIT") == 0)
            		pin.setInitialValue("0");
            	else
            		pin.setInitialValue(initValue); 
            	pin.setAutomaticEdit(true); 
            	pin.setMessage("Pressure Time");
            	pin.setMin(0);
            	pin.setMax(10000);
                showPage(pin, 2,null,new PageFrameListener() {
                    
                    @Override
                    public void onFrameOpen(PageFrame frame) {
                    }
                    
                    @Override
                    public void onFrameClosed(PageFrame frame) {
                    	if (pin.getExitCode() == 104)
                    	{
                    		Integer val = pin.getValue().intValue();
                    		System.out.println("Entered pressure time: " + val);
                    	}
                    }
                });
            } else if (ac.equals(ID_CANCEL)) {
            	// Cancel sets its own exit code and closes without starting any operation.
            	exitCode = 105;
            	closeMe();
        	}
            	
        }
        
	}


	@Override
	public void onEnterEdit(TPComponent comp) {
        System.out.println("CLOSE on enter edit");
        
	}


	/**
	 * Leaving a spinner acts like OK: spin1dbl does so only on pages 0 and 1, spin2dbl and
	 * spin2int on any page, and spin1int never.
	 */
	@Override
	public void onExitEdit(TPComponent comp) {
        System.out.println("CLOSE on exit edit");
        
        if (comp==spin1dbl) {
        	if (page==0 || page == 1) {
        		selAction();
        	}
        } else if (comp==spin2dbl) {
        	selAction();
        } else if (comp == spin2int) {
        		selAction();
        }
        
	}
	
    /**
     * Required by ActionListener; all handling is in onButtonEvent.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }
    
    /**
     * Opens the page in a new frame with no listener; side is passed to pagePanel.open unchanged.
     */
    private void showPage(AbstractApplPage aap, int side, String title) {
        final PageFrame frameTemp = new PageFrame(aap, title, null);
        MainPanel.pagePanel.open(frameTemp, side);
    }

    /**
     * Same as above, but the listener is told when the frame opens and closes.
     */
    private void showPage(AbstractApplPage aap, int side, String title, PageFrameListener listener) {
        PageFrame frameTemp = new PageFrame(aap, title, listener);
        MainPanel.pagePanel.open(frameTemp, side);
    }

    /**
     * Overload taking an AbstractTPDialog, so dialog pages are framed the same way.
     */
    private void showPage(AbstractTPDialog aap, int side, String title,
            PageFrameListener listener) {
        PageFrame frameTemp = new PageFrame(aap, title, listener);
        MainPanel.pagePanel.open(frameTemp, side);
    }

    /**
     * Lifecycle callbacks left empty; the page does no work when opened, closed, shown or hidden.
     */
    @Override
    public void onOpenAppl() {
    }

    @Override
    public void onCloseAppl() {
    }

    @Override
    public void onShowAppl() {
    }

    @Override
    public void onHideAppl() {
    }


	
}
