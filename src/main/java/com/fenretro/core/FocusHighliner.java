package com.fenretro.core;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.SlidePanel;
import com.fenretro.lib.components.TPLineBorder;
import com.fenretro.lib.components.VirtualKeyboardTextField;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.vp2.components.VP2Component;
import com.fenretro.pages.tpint.ui.TpWindow;
import com.fenretro.tp.MainPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

/**
 * This class is responsible for showing the current focused component.  
 * It draws a border around the focused component on the drag layer
 * of the layered pane (suited to be over every other component).
 */
public class FocusHighliner implements ComponentListener, ContainerListener, PropertyChangeListener, HierarchyBoundsListener {

	public static final int FOCUS_BORDER_THICKNESS=3;
	public static final Color FOCUS_SELECTED_BORDER_COLOR = FenretroColors.MENU_BLUE;
	protected static final TPLineBorder FOCUS_SELECTED_BORDER = new TPLineBorder(FOCUS_SELECTED_BORDER_COLOR,FOCUS_BORDER_THICKNESS);

	JPanel focusRect =  new JPanel();
	boolean focusRectAdded  =false;
	Component focusedComponent = null;
	JRootPane rootPane = null;
	
	private Logger myLogger = null;
	
	/**
	 * Default constructor
	 */
	public FocusHighliner (JRootPane rootPane){
		myLogger = LogManager.getLogger ( getClass().getName() );

		focusRect.setBorder(FOCUS_SELECTED_BORDER);
		focusRect.setOpaque(false);
		focusRect.setVisible(false); //superclass visibility because of JPanel
		
		this.rootPane = rootPane;
	}
	
	/**
	 * This method adds the focusRect component to the drag layer of the
	 * root pane's layered pane, once the layered pane is valid.
	 */
	protected void addFocusRect() {
		if (focusRectAdded)
			return;
		JLayeredPane layered = rootPane.getLayeredPane();
		if (layered!= null && layered.isValid()) {
			layered.add(focusRect,JLayeredPane.DRAG_LAYER);
			focusRect.setVisible(true); //superclass visibility because of JPanel
			focusRectAdded = true; 
		} 
	}

	protected Rectangle translateRect(Component comp, Rectangle rect){
		//
		// Get the real screen position of rect, relatively to focusComp
		Point compPos;
		int width, height;
		myLogger.fine("Translating rectangle with rect displacement "+rect);
		
		if (comp instanceof JComponent){
			//ottengo la posizione suo schermo del componente...
			compPos = ((JComponent) comp).getVisibleRect().getLocation();
			SwingUtilities.convertPointToScreen(compPos, comp);
			width = comp.getBounds().width;
			height = comp.getBounds().height;
			myLogger.fine("JComponent converted position: "+compPos);
		} else {
			//per i non JComponent ottengo semplicemente la posizione su schermo
			compPos = comp.getLocationOnScreen();
			width = comp.getBounds().width;
			height = comp.getBounds().height;
			myLogger.fine("Non JComponent position: "+compPos);
		}

		compPos.x+=rect.x;
		compPos.y+=rect.y;
		width = rect.width;
		height = rect.height; 
		myLogger.fine("Preliminary position: "+compPos+"  "+width+"x"+height);
		Point frameLocation = rootPane.getLocationOnScreen();
		compPos.x-=frameLocation.x;
		compPos.y-=frameLocation.y;
		Rectangle retRect = new Rectangle(compPos.x, compPos.y,width, height);
		myLogger.fine("Calculated position: "+retRect);
		retRect.x-=FOCUS_BORDER_THICKNESS;
		retRect.y-=FOCUS_BORDER_THICKNESS;
		retRect.width+=FOCUS_BORDER_THICKNESS*2;
		retRect.height+=FOCUS_BORDER_THICKNESS*2;
		return retRect;
	}
	
	/**
	 * Set the actual focused Component. The Rectangle that represents
	 * this component is drawn on the layered pane.
	 * @param comp
	 */
	public void setFocused(Component comp) {
		myLogger.fine("Setting focus to "+comp);
		addFocusRect();
		
		if (comp == null){
			if (focusRect.isVisible()) {
				focusRect.setVisible(false);
			}
			return;
		}
		if (!focusRect.isVisible()) focusRect.setVisible(true);
		if (focusedComponent != comp) {
			//vecchio componente
			if (focusedComponent!= null)
				removeComponentListeners(focusedComponent);
			//nuovo componente
			focusedComponent = comp; 
			if (focusedComponent instanceof JTextComponent && !(focusedComponent instanceof VirtualKeyboardTextField))
			{
				((JTextComponent) focusedComponent).setCaretColor(focusedComponent.getBackground());
			    Caret car = ((JTextComponent)focusedComponent).getCaret(); 
			    car.setBlinkRate(0); 
			    car.setVisible(false); 
			} 
			if (focusedComponent instanceof AbstractButton) {
				((AbstractButton)focusedComponent).setFocusPainted(false);
			}
			addComponentListeners(focusedComponent);
		}
		
		repaint(); 
	}

	
	/**
	 * Callback for hierarchy events
	 */
	@Override public void ancestorMoved(HierarchyEvent e) {
		myLogger.fine("AncestorMoved for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	}
	/**
	 * Callback for hierarchy events
	 */
	@Override public void ancestorResized(HierarchyEvent e) {
		myLogger.fine("ComponentResized for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	}
	/**
	 * Callback for component events
	 */
	@Override public void componentHidden(ComponentEvent e) {
		myLogger.fine("ComponentHidden for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	} 
	/**
	 * Callback for component events
	 */
	@Override public void componentShown(ComponentEvent e) {
		myLogger.fine("ComponentShown for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	}
	/**
	 * Callback for component events
	 */
	@Override public void componentMoved(ComponentEvent e) {
		myLogger.fine("ComponentMoved for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	}
	/**
	 * Callback for component events
	 */
	@Override public void componentResized(ComponentEvent e) {
		myLogger.fine("ComponentResized for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	}
	/**
	 * Callback for container events
	 */
	@Override public void componentAdded(ContainerEvent e) {
		myLogger.fine("ComponentAdded for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	}
	
	/**
	 * Callback for container events
	 */
	@Override
	public void componentRemoved(ContainerEvent e) {
		myLogger.fine("ComponentRemoved for "+e ); //$NON-NLS-1$
		if (e.getSource()!=focusRect) 
			repaint();
	} 
	
	
	
	/**
	 * Callback for generic events.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	
	}
	
	/**
	 * Add all relevant listeners to the specified component.
	 */
	void addComponentListeners (Component comp) {
		if (comp == null) return;
		if (comp instanceof JComponent) {
			myLogger.fine("Adding listener to "+comp); //$NON-NLS-1$
			((JComponent)comp).addPropertyChangeListener(this);
			((JComponent)comp).addComponentListener(this);
			((JComponent)comp).addHierarchyBoundsListener(this);
		}
	}
	/**
	 * Remove all relevant listeners from the specified component
	 * @param comp
	 */
	void removeComponentListeners (Component comp) {
		if (comp == null) return;
		if (comp instanceof JComponent) {
			myLogger.fine("Removing listener from "+comp); //$NON-NLS-1$
			((JComponent)comp).removePropertyChangeListener(this);
			((JComponent)comp).removeComponentListener(this);
			((JComponent)comp).removeHierarchyBoundsListener(this);
		}
	}
	
	
	/**
	 * Update the status of actual focusRect:
	 */
	private void repaint()  {
		myLogger.fine("Repaint");//$NON-NLS-1$
		if (focusedComponent!=null && focusedComponent.isShowing()) {
			Rectangle focusedRectangle;
			Rectangle translatedRect;
			if (focusedComponent instanceof JTabbedPane) {
				JTabbedPane pane = (JTabbedPane)focusedComponent;
				
				focusedRectangle = pane.getUI().getTabBounds(pane, pane.getSelectedIndex());
				translatedRect = translateRect (focusedComponent, focusedRectangle);
				translatedRect = new Rectangle (translatedRect.x+4,
						translatedRect.y+4,
						translatedRect.width-8,
						translatedRect.height-8);
			} else {
				focusedRectangle = new Rectangle (0,0,focusedComponent.getBounds().width,focusedComponent.getBounds().height);
				translatedRect = translateRect (focusedComponent, focusedRectangle);
			}
			
			if (!translatedRect.equals (focusRect.getBounds())) {
				focusRect.setBounds(translatedRect);
				myLogger.fine("Focus rectangle set to comp "+focusedComponent.getBounds()); //$NON-NLS-1$
				myLogger.fine("Focus rectangle translated to "+translatedRect); //$NON-NLS-1$

			}
		}
		
		/**
		 * Rectangle is visible if the focused component is showing,
		 * is not the dummy frame element and is not a table,
		 * VP2 component, TP window or slide panel
		 */
		if (focusedComponent!=null && focusedComponent.isShowing() &&
				focusedComponent != MainPanel.pagePanel.dummyComponent) {
			if (focusedComponent instanceof JTable) {
				focusRect.setVisible(false);
			} else if (focusedComponent instanceof VP2Component) {
				focusRect.setVisible(false);
			} else if (focusedComponent instanceof TpWindow)	{
				focusRect.setVisible(false);
			} else if (focusedComponent instanceof SlidePanel) {
				focusRect.setVisible(false);
			} else {
				focusRect.setVisible(true);
			}
		} else {
			focusRect.setVisible(false);
		}
		/**
		 * Put focusRect on top of its layer...
		 */
		JLayeredPane layered = rootPane.getLayeredPane(); 
		if (layered!= null  && layered.getPosition(focusRect)!=0 )
		{
			try{
				layered.setPosition(focusRect, 0);
			} catch (Exception e) {
				myLogger.severe("Exception in setPosition:"+e); //$NON-NLS-1$
			}
		}
	}
}
