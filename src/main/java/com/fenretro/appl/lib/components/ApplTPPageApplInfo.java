/*
 * Builds an information page with three tabs: the module versions of one application, the CL
 * module versions, and a configuration text. The constructor stores idxAppl and configuration
 * first, then builds three inner ApplTPPageDatiVer pages; as an inner class, each reads those
 * outer fields while it is being constructed, so that order matters. Version rows are read one by
 * one through getConPDL under the program name Cl_activate and split at the first colon into two
 * columns. The lifecycle and softkey hooks are all left empty.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.APPLUtils;
import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ApplVarEDP;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.tables.FenretroScrollBarUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class ApplTPPageApplInfo extends AbstractApplPage {

    /**
     * Derived from the component's default font name, italic at 16 points, and shared by the
     * labels of all three tabs.
     */
    private 	Font            f1 = new Font(this.getFont().getName(), Font.ITALIC, 16);
    private		Integer			idxAppl;
    private		String			configuration;

    public class ApplTPPageDatiVer extends AbstractApplPage {
    	
        @Override
        public void createSoftkeysMenu() {
        }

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

        /**
         * idx selects the tab content: 0 for application modules, 1 for CL modules, 2 for
         * configuration. Any other value sets no title and leaves the scroll pane empty.
         */
        public ApplTPPageDatiVer(int idx) {
            JPanel              p, pCont;
            JScrollPane		    sp;
            JScrollBar		    scrollBarV, scrollBarH;
            JLabel              verLabel, cfLabel;
            int                 l;
            String              s, div, s2;

            this.setImageIcon(APPLUtils.getFileImage("com/fenretro/images/appl/info.png"));

			pCont = new JPanel();
			pCont.setBorder(new EmptyBorder(15, 15, 5, 5));
			pCont.setBackground(FenretroColors.DEFAULT_BACKGROUND);
			pCont.setOpaque(true);
			pCont.setLayout(new BoxLayout(pCont, BoxLayout.PAGE_AXIS));

			// Rows go into pCont, stacked top to bottom by BoxLayout, and the scroll pane wrapping
			// it fills the centre of the page.
			sp = new JScrollPane(pCont);
			sp.setOpaque(false);
			sp.setBackground(FenretroColors.TABLE_HEADER_BACKGROUND);

			scrollBarV = sp.getVerticalScrollBar();
			scrollBarH = sp.getHorizontalScrollBar();
			scrollBarV.setUI(new FenretroScrollBarUI(true));
			scrollBarH.setUI(new FenretroScrollBarUI(false));
			// The scroll bars are made 28 pixels thick and scroll 30 pixels per unit step.
			scrollBarV.setPreferredSize(new Dimension(28,0));
			scrollBarH.setPreferredSize(new Dimension(0,28));
			scrollBarV.setUnitIncrement(30);
			scrollBarH.setUnitIncrement(30);
			sp.setAlignmentX(Component.LEFT_ALIGNMENT);

            this.setLayout(new BorderLayout(5, 5));
            this.setOpaque(false);
            

            this.add(sp, BorderLayout.CENTER);
           
            switch (idx) {
            case 0 :
                this.setTitle("Version");
                // Reads second indices 1 to 31 of the two-index variable, with first index
                // idxAppl. It stops at the first null or empty entry, so at most 31 rows appear
                // and no entry after a gap is read.
                for (int i = 1; i < 32; i++) {
                    s = this.getConPDL().getDataString(new ApplVarEDP("Cl_activate", "clac_xs_appl_modules[" + idxAppl + "," + i + "]"));
                    if (s == null || s.isEmpty()) {
                    	break; 						// Ne trovo di meno. Non ce ne sono altri a disposizione
                    }
                    
                    div = s;
                    s2 = "";
                    // Splits at the first colon only: "A:B:C" gives "A" and "B:C". Without a colon
                    // the whole string goes to the left column and the right column is empty.
                    l = s.indexOf(":");
                    if (l > -1) {
                    	div = s.substring(0, l);
                    	s2 = s.substring(l+1, s.length());
                    }
                    verLabel = new JLabel(div);
                    cfLabel = new JLabel(s2);
                    verLabel.setFont(f1);
                    cfLabel.setFont(f1);

                    p = new JPanel();
                    p.setOpaque(false);
                    // One row of two equal-width columns.
                    p.setLayout(new GridLayout(1, 2));
                    p.add(verLabel);
                    p.add(cfLabel);
                    pCont.add(p);
                }
                break;
            case 1 :
                this.setTitle("Version CL");
                for (int i = 1; i < 32; i++) {
                	
                	 // Same scan as case 0, over a one-index array instead.
                	 s = this.getConPDL().getDataString(new ApplVarEDP("Cl_activate", "clac_ws_cl_modules[" + i + "]"));
                     if (s == null || s.isEmpty()) {
                     	break; 						// Ne trovo di meno. Non ce ne sono altri a disposizione
                     }

                    div = s;
                    s2 = "";
                    l = s.indexOf(":");
                    if (l > -1) {
                    	div = s.substring(0, l);
                    	s2 = s.substring(l+1, s.length());
                    }
                    verLabel = new JLabel(div);
                    cfLabel = new JLabel(s2);
                    verLabel.setFont(f1);
                    cfLabel.setFont(f1);

                    p = new JPanel();
                    p.setOpaque(false);
                    p.setLayout(new GridLayout(1, 2));
                    p.add(verLabel);
                    p.add(cfLabel);
                    pCont.add(p);
                }

                break;
            case 2 : {
                this.setTitle("Configuration");
                // Every colon becomes an HTML line break, so "a:b" shows on two lines inside a
                // single label.
                s = configuration.replace(":", "<br>");
                
                verLabel = new JLabel("<html>" + s + "</html>");
                verLabel.setFont(f1);
                pCont.add(verLabel);
                
            }
                break;
            }
        }        
    }

    public ApplTPPageApplInfo(Integer idxAppl, String configuration) {

        super();
        ApplTPPageDatiVer			pDatiVer, pDatiVerCL;			// Informazioni sulla versione
        ApplTPPageDatiVer			pDatiConfiguration;				// Informazioni sulla configurazione
        this.idxAppl = idxAppl;
        this.configuration = configuration;
        this.setTitle("Version");
        setImageIcon(APPLUtils.getFileImage("com/fenretro/images/appl/info.png"));

		pDatiVer = new ApplTPPageDatiVer(0);
		pDatiVerCL = new ApplTPPageDatiVer(1);
		pDatiConfiguration = new ApplTPPageDatiVer(2);
		
		// Each page is wrapped in an ApplTPTabSheetPage and added in order: versions, CL versions,
		// configuration.
		this.addPage(new ApplTPTabSheetPage(pDatiVer));
		this.addPage(new ApplTPTabSheetPage(pDatiVerCL));
		this.addPage(new ApplTPTabSheetPage(pDatiConfiguration));
		

    }

    @Override
    public void createSoftkeysMenu() {
    }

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
