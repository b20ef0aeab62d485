/*
 * Hands out components of a fixed list of classes by class name, reusing instances that were given
 * back before constructing new ones. Each listed class has its own stack of idle instances.
 * vp2Factory pops from that stack, or creates an instance by reflection, and initializes the
 * component on both paths. vp2returnToPool pushes an instance back onto the stack for its runtime
 * class. componentVersion separately reports a listed class's version constant.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.vp2.components.VP2Component;

import java.lang.reflect.Field;
import java.util.Vector;

public class VP2ComponentPool 
{
	/**
	 * One idle-instance stack per entry of m_Names, kept at the same index.
	 */
	private Vector[] m_Pool;
	/**
	 * Holds m_Names[i].hashCode() for each i, cached so that lookups compare ints instead of
	 * strings.
	 */
	private int[] m_Hash;
	
	/**
	 * The order of this list fixes the index shared by m_Pool, m_Hash and componentVersion.
	 */
	private static String[] m_Names =
	{
		com.fenretro.lib.vp2.components.vp2checkgroup.class.getName(),
		com.fenretro.lib.vp2.components.vp2polyline.class.getName(),	
		com.fenretro.lib.vp2.components.vp2combobox.class.getName(),
		com.fenretro.lib.vp2.components.vp2progress.class.getName(),
		com.fenretro.lib.vp2.components.vp2image.class.getName(),
		com.fenretro.lib.vp2.components.vp2rect.class.getName(),
		com.fenretro.lib.vp2.components.vp2innertabpane.class.getName(),
		com.fenretro.lib.vp2.components.vp2roundrect.class.getName(),
		com.fenretro.lib.vp2.components.vp2label.class.getName(),
		com.fenretro.lib.vp2.components.vp2screen.class.getName(),
		com.fenretro.lib.vp2.components.vp2line.class.getName(),
		com.fenretro.lib.vp2.components.vp2scrollbar.class.getName(),
		com.fenretro.lib.vp2.components.vp2menu.class.getName(),
		com.fenretro.lib.vp2.components.vp2spindial.class.getName(),
		com.fenretro.lib.vp2.components.vp2arc.class.getName(),
		com.fenretro.lib.vp2.components.vp2menubar.class.getName(),
		com.fenretro.lib.vp2.components.vp2tabbutton.class.getName(),
		com.fenretro.lib.vp2.components.vp2array.class.getName(),
		com.fenretro.lib.vp2.components.vp2msgbar.class.getName(),
		com.fenretro.lib.vp2.components.vp2tabpane.class.getName(),
		com.fenretro.lib.vp2.components.vp2button.class.getName(),
		com.fenretro.lib.vp2.components.vp2oval.class.getName(),
		com.fenretro.lib.vp2.components.vp2tabsheet.class.getName(),
		com.fenretro.lib.vp2.components.vp2pane.class.getName(),
		com.fenretro.lib.vp2.components.vp2textbox.class.getName(),
		com.fenretro.lib.vp2.components.vp2checkbox.class.getName(),
		com.fenretro.lib.vp2.components.vp2polygon.class.getName(),
		com.fenretro.lib.vp2.components.vp2coldef.class.getName(),
		com.fenretro.lib.vp2.components.vp2table.class.getName(),
		com.fenretro.lib.vp2.components.vp2columnheaderbutton.class.getName(),
		com.fenretro.lib.vp2.components.vp2treenode.class.getName(),
		com.fenretro.lib.vp2.components.vp2treenodebutton.class.getName(),
		com.fenretro.lib.vp2.components.vp2datalink.class.getName(),
		com.fenretro.lib.vp2.components.vp2variant.class.getName(),
		com.fenretro.lib.vp2.components.vp2buttonpane.class.getName(),
		com.fenretro.lib.vp2.components.vp2tableDummyPane.class.getName()
	
	};
	
	public VP2ComponentPool()
	{
		int i, iSize;
		m_Pool = new Vector[iSize = m_Names.length];
		m_Hash = new int[iSize];
		for(i = 0; i < iSize; i++)
		{
			// The capacity of 128 only presizes the vector; it still grows past that.
			m_Pool[i] = new Vector(128);
			m_Hash[i] = m_Names[i].hashCode();			
		}
	}
	
	/** get the parent pool for a given class name */
	private Vector getPool(String z_Name)
	{
		int hash = z_Name.hashCode();
		int j, len = m_Names.length;
		for(j = 0; j < len; j++)
		{
			// Matching is by hash value alone; the first index whose cached hash equals the name's
			// hash is used, and null is returned when none does.
			if(hash == m_Hash[j])
				return(m_Pool[j]);
		}
		return(null);
	}
	
	private Object getFromPool(Vector z_V)
	{
		int siz = z_V.size();
		if(siz !=0)
		{			
			// Takes the most recently returned instance, so reuse is last-in, first-out.
			Object o = z_V.elementAt(siz - 1);
			z_V.removeElementAt(siz-1);
			return(o);
		}
		else
		return(null); //pool is empty
	}
	
	private void putToPool(Vector z_V, Object z_O)
	{
		// contains compares with equals, so an instance that is already pooled is not added twice.
		if(!z_V.contains(z_O)) //avoid duplicates
			z_V.addElement(z_O);
	}

	public VP2Component  vp2Factory(String z_Name)
		throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		Vector v = getPool(z_Name);
		VP2Component comp;
		Object o = getFromPool(v);
		if(o != null)
		{
			comp = (VP2Component)o;
			// VP2Init runs on both paths, so a reused component is reset in the same way a new one
			// is initialized.
			comp.VP2Init(); //Re-initialize the component
		}
		else		
		{
			//construct from the class name
			comp = (VP2Component)Class.forName(z_Name).newInstance();
			comp.VP2Init(); //Initialize the component
		}
		return(comp);
	}
	
	public void vp2returnToPool(Object z_O)
	{

		// The object's runtime class name selects the pool, so it goes back to the stack for its
		// own listed class.
		Vector v = getPool(z_O.getClass().getName());
		putToPool(v, z_O);
		
	}	
	
	/**
	 * Returns "name:version"; for example, index 8 gives "vp2label:" followed by that class's
	 * VP2_COMPONENT_VERSION value.
	 */
	public static String componentVersion(int z_Element)
	{
		if( z_Element < m_Names.length )
		{
			// Strips the package, so "com.fenretro.lib.vp2.components.vp2label" becomes "vp2label".
			String justClassName = m_Names[ z_Element].substring( m_Names[z_Element].lastIndexOf('.') +1);
			// If the class or the field can't be found, or access is refused, the empty catch
			// blocks fall through to a version of 0.
			try
			{
				Class c = Class.forName(m_Names[ z_Element ]);
				Field f = c.getDeclaredField("VP2_COMPONENT_VERSION");
				
				return( justClassName +":"+ f.get(c));
			}
			catch(ClassNotFoundException ce){}
			catch(NoSuchFieldException nsfe){}
			catch(IllegalAccessException ie){}
			
			//Default
			return( justClassName +":"+ 0 );
		}	
		// An index at or past the end of m_Names yields null.
		return(null);
	}
}
