/*
 * Shows a pop-up message: a bordered panel with a centered label, itself placed in an AWT Panel
 * with a null layout. With a layered pane, that container is added to the drag layer. open sets
 * the text, sizes the panel to fit it, places the container next to a given component within a
 * 600x400 area, and then shows it and brings it to the front. close hides it again. bIsOn records
 * whether the tip is showing, and the setVisible override keeps the container's visibility in step
 * with the panel's.
 */
package com.fenretro.lib.OBSOLETE;

import com.fenretro.lib.vp2.components.VP2Component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/****** OBSOLETA *******/
public class TPTipWindow extends JPanel
{	
    private boolean bIsOn=false;// indica se il pannello è attualmente visualizzato

    private Color backCol=null;
                                
    private TitledBorder brd;
    public Panel pnlAWTContainer = new Panel();
    private JLayeredPane m_MainLayered;

    JLabel lblMessage = new JLabel();
	
    public TPTipWindow(JLayeredPane z_MainLayered)
	{
        super(false);
		
	m_MainLayered = z_MainLayered;		
		  
	// Setup must run first, so the container already holds this panel when it is added to the
	// layer.
	_TPTipWindow();
		  
	z_MainLayered.setOpaque(true);		  

	z_MainLayered.add(pnlAWTContainer,JLayeredPane.DRAG_LAYER);				
	}
	
	public TPTipWindow()
	{
		super(false);
		_TPTipWindow();
	}
	
	public void _TPTipWindow()
	{
		setOpaque(true);
		setLayout(new BorderLayout());
		
		setBackground(backCol);
		
		brd = BorderFactory.createTitledBorder("");		
		
        setBorder(brd);
		
		lblMessage.setOpaque(true);
		lblMessage.setHorizontalAlignment(SwingConstants.CENTER);		
		lblMessage.setVerticalAlignment(SwingConstants.CENTER);	
		lblMessage.setBackground(backCol);
				
		add(lblMessage);
		
		// With the container's null layout, this panel keeps the size open gives it and stays at
		// 0,0 inside the container.
		pnlAWTContainer.add(this);
		
		pnlAWTContainer.setLayout(null);
		
		setVisible(false);
	}
	
	public void open(Component comp, String strMessage)
	{
		lblMessage.setText(strMessage);			
		
		// Size is the label's preferred size plus 10 pixels each way, so 80x16 becomes 90x26.
		Dimension labelSize = lblMessage.getPreferredSize();
		labelSize.width += 10;//da centrare piu' col test
		labelSize.height += 10;
		
		this.setSize(labelSize);
		  
		  	if(comp!=null)
			{
				Point compPos;
				
        if (comp instanceof JComponent) // si presuppone coinvolto un componente con  getVisibleRect()
        {
		JComponent jcomp = (JComponent)comp;
		compPos = jcomp.getVisibleRect().getLocation();
		SwingUtilities.convertPointToScreen(compPos, comp);
        }
        else if (comp instanceof VP2Component)
        {
		VP2Component vp2_comp = (VP2Component)comp;
		compPos = vp2_comp.getLocationOnScreen();
		// Places the tip below the component. If that would pass the height of the component's AWT
		// pane, it moves up by the component height plus the tip height plus 10.
		compPos.y+=vp2_comp.VP2GetHeight();
		//Facciamo in modo che il ToolTip non sconfini in basso
		if((compPos.y+labelSize.height)>vp2_comp.VP2GetAWTPane().VP2GetHeight())
                        compPos.y-=(vp2_comp.VP2GetHeight()+labelSize.height+10);
        }
        else  
        {        
        compPos=comp.getLocation();
        }
				
				Dimension compSize = comp.getSize();				
				
				int x, y;
								
				// posiziono a destra o sinistra a seconda che esca fuori dal display
				x=compPos.x;
				// Keeps the tip inside 600 pixels of width: x 550 with width 90 becomes 510.
				if( (x + labelSize.width) > 600 )
					x = 600 - labelSize.width;
				
				// By default the tip sits below the component. If it would pass 400, it goes 5
				// pixels above the component, and if that is negative it falls back to the
				// component's top.
				y=compPos.y+compSize.height;
				if( (y + labelSize.height)>400 ) 
                y = compPos.y -labelSize.height-5;
                
				if( y<0) y = compPos.y;				
				
				// Only the container is moved. When comp is null, the container keeps its previous
				// bounds.
				pnlAWTContainer.setBounds( x,y,labelSize.width,labelSize.height );
			}
  	  
		bIsOn=true;
		
		setVisible(bIsOn);
		
		// This is skipped when the tip was built without a layered pane.
		if(m_MainLayered!=null)
			m_MainLayered.moveToFront(pnlAWTContainer);

	}
	
	@Override
	public void setVisible(boolean aFlag)
	{
		super.setVisible(aFlag);
		pnlAWTContainer.setVisible(aFlag);		
	}
	
	public void close()
	{
		bIsOn=false;
        setVisible(bIsOn);
	}
	
	public boolean isOn()
	{
		return bIsOn;
	}	
}
