package com.fenretro.core;

import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public class FocusManager implements PropertyChangeListener{

	public static final int	MOVE_FIRST = 1;
	public static final int MOVE_LAST = 2;
	public static final int MOVE_UP = 3;
	public static final int MOVE_DOWN = 4; 
	public static final int MOVE_LEFT = 5;
	public static final int MOVE_RIGHT = 6;
	public static final int MOVE_ESC = 7;
	
	FocusHighliner highLiner;

	private Logger log = LogManager.getLogger(getClass().getName());
	
	public void installFocusManager(JRootPane rootPane) {
		//Listen for focus owner changes
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		manager.addPropertyChangeListener("focusOwner",this); //$NON-NLS-1$
		
		highLiner = new FocusHighliner (rootPane);
	}
	public Component getFocusOwner() {
		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		return manager.getFocusOwner(); 
	}
	public Component getLastFocusOwner (){ return lastFocusOwner;}
	
	Component lastFocusOwner = null;
	/**
	 * This handle the Focus change. In occurrence of a focus change, 
	 * this routine highlights the focused component
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getNewValue()==null) {
			log.fine("Focus lost: "+evt.getOldValue());//$NON-NLS-1$
		} else {
			Component newFocused = (Component)evt.getNewValue();
			PageFrame frame = PageFrame.getFrameOf(newFocused);
			AbstractPage page = AbstractPage.getPageOf(newFocused);
			AbstractPagePanel panel = AbstractPagePanel.getPanelOf(newFocused);

			lastFocusOwner = newFocused;
			log.info("Focus gained: "+newFocused.getClass().getName()+ " "+newFocused.getBounds() + " in page " + page); //$NON-NLS-1$ //$NON-NLS-2$
			highLiner.setFocused(newFocused);
			
			if (page != null) {
				page.setDefaultComponent(newFocused);
				page.internalSelectComponet (newFocused);
			}
			if (autoEnterComponent == newFocused) {
				log.fine("force ENTER edit executed on "+newFocused);
				autoEnterComponent = null;
				postEnter (newFocused);
			}
			MainPanel.pagePanel.setMenuData (frame, page, panel, newFocused);
		}
		
	}
	
	private void postEnter (Component source)
	{
		source.dispatchEvent (new KeyEvent (source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
		source.dispatchEvent (new KeyEvent (source, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
	}
	public void hideFocus() {
		highLiner.setFocused(null);
		
	}
	
	public static void moveFocus (PageFrame frame, Component focused, int direction) {
		if (frame != null) {
			switch (direction) {
			case MOVE_ESC: 	frame.handleEsc(); 
							break;
			default: 		Component c = findComponentInFrame (frame,focused,direction);
							if (c!=null)
								c.requestFocus();
							break;
			}
		}
	}

	public static Component findComponentInFrame(PageFrame frame, Component focused, int direction)
	{
		Vector<Component> list = frame.enumComponents();
		int size = list.size();
		if (size <= 0)
			return focused;
		Point compPos = focused.getLocationOnScreen();
		Dimension compSize;
		if (focused instanceof JComponent)
			compSize = ((JComponent)focused).getVisibleRect().getSize();
		else
			compSize = focused.getSize();
		
		Component ret = findComponent (focused, list, compPos, compSize, direction);

		return ret;
	}
	
	public static Component findComponent (Component comp, Vector<Component> list, Point compPos, Dimension compSize, int direction) {
		if (comp==null || list== null)
			return null;
		Component best = null;
		Point bestPos = null;
		boolean bVIntersectBest = true;
		boolean bHIntersectBest = true;
		int diffXBest =0;
		int diffYBest =0;

		for (int i=0;i<list.size();i++)
		{
			Component candidate = list.elementAt(i);
			if (comp==candidate)
				continue;
			if (!(candidate.isVisible() && candidate.isEnabled()))
				continue;

			if (TestComponentPosition(comp, candidate, direction))
			{
				Point candidatePos = candidate.getLocationOnScreen();
				Dimension candidateSize = candidate.getSize();
				int diffX = Math.abs(compPos.x-candidatePos.x);
				int diffY = Math.abs(compPos.y-candidatePos.y);
				
				
				boolean bVIntersect = true;
				if ((compPos.x+compSize.width-1) < (candidatePos.x))
					bVIntersect = false;
				if (compPos.x > candidatePos.x+candidateSize.width-1)
					bVIntersect = false;
				
				boolean bHIntersect = true;
				if ((compPos.y+compSize.height-1) < (candidatePos.y))
					bHIntersect = false;
				if (compPos.y > candidatePos.y+candidateSize.height-1)
					bHIntersect = false;
				
				switch (direction)
				{
					case MOVE_FIRST: if (best==null || bestPos==null || (candidatePos.y<bestPos.y || (candidatePos.y==bestPos.y && candidatePos.x<bestPos.x))) { 
										best = list.elementAt(i); 
										bestPos = best.getLocationOnScreen();
										diffXBest = Math.abs(compPos.x-bestPos.x); 
										diffYBest = Math.abs(compPos.y-bestPos.y); 
										bVIntersectBest = bVIntersect;
										bHIntersectBest = bHIntersect;
									} 
									break;
					case MOVE_LAST: if (best==null || bestPos==null || (candidatePos.y>bestPos.y || (candidatePos.y==bestPos.y && candidatePos.x>bestPos.x))) { 
										best = list.elementAt(i); 
										bestPos = best.getLocationOnScreen();
										diffXBest = Math.abs(compPos.x-bestPos.x); 
										diffYBest = Math.abs(compPos.y-bestPos.y); 
										bVIntersectBest = bVIntersect;
										bHIntersectBest = bHIntersect;
									} 
									break;
					case MOVE_UP: 
					case MOVE_DOWN: if (best==null || ((bVIntersect && diffY<diffYBest) || (bVIntersect && !bVIntersectBest))) 
									{ best = list.elementAt(i); 
									  bestPos = best.getLocationOnScreen();
									  diffXBest = Math.abs(compPos.x-bestPos.x); 
									  diffYBest = Math.abs(compPos.y-bestPos.y); 
									  bVIntersectBest = bVIntersect;
									  bHIntersectBest = bHIntersect;
									} 
									break;
									
					case MOVE_LEFT: 
					case MOVE_RIGHT: 
									  if (best==null || ((bHIntersect && diffX<diffXBest) || (bHIntersect && !bHIntersectBest))) { 
										best = list.elementAt(i); 
										bestPos = best.getLocationOnScreen();
										diffXBest = Math.abs(compPos.x-bestPos.x); 
										diffYBest = Math.abs(compPos.y-bestPos.y); 
										bVIntersectBest = bVIntersect;
										bHIntersectBest = bHIntersect;
									  } 
									  break;
									
				}
			}
		}
		if (best==null)
			best = comp; 
		return best;
	}
	
	static boolean TestComponentPosition(Component startComp, Component comp, int searchType)
	{
		Point startCompPos;
		if (startComp instanceof JComponent) {
			//ottengo la posizione suo schermo del componente...
			startCompPos = ((JComponent) startComp).getVisibleRect().getLocation();
			SwingUtilities.convertPointToScreen(startCompPos, startComp);
		} else {
			//per i non JComponent ottengo semplicemente la posizione su schermo
			startCompPos = startComp.getLocationOnScreen();
		}

		Point compPos;
		if (comp instanceof JComponent) {
			//ottengo la posizione suo schermo del componente...
			compPos = ((JComponent) comp).getVisibleRect().getLocation();
			SwingUtilities.convertPointToScreen(compPos, comp);
		} else {
			//per i non JComponent ottengo semplicemente la posizione su schermo
			compPos = comp.getLocationOnScreen();
		}
		switch (searchType)
		{
			case MOVE_FIRST:
			case MOVE_UP	: if (compPos.y < startCompPos.y) return true; break;
			case MOVE_LAST:
			case MOVE_DOWN	: if (compPos.y > startCompPos.y) return true; break;
			case MOVE_LEFT	: if (compPos.x < startCompPos.x) return true; break;
			case MOVE_RIGHT	: if (compPos.x > startCompPos.x) return true; break;
		}
		return false;
	}

	private Component autoEnterComponent = null;
	//-------------------------------
	public void forceEnterEdit (final Component comp)
	{
		SwingUtilities.invokeLater (new Runnable () { public void run () { 
			log.info("force ENTER edit request for "+comp);//$NON-NLS-1$  //$NON-NLS-2$
			if (comp != null) {
				Component savefocus = getFocusOwner();

				if (savefocus != comp) {
					autoEnterComponent = comp;
					comp.requestFocus();
				} else {
					postEnter (comp);
				}
			}
		}});
	}
}
