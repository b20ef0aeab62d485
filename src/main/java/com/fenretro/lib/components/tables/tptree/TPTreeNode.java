/*
 * A tree node holding a name, a value and an arbitrary payload, with child and parent links and an
 * expanded flag. getLength and getNodeAt map between the tree and a flat list of visible nodes, in
 * which a collapsed node hides its whole subtree.
 */
package com.fenretro.lib.components.tables.tptree;

import java.util.Iterator;
import java.util.Vector;

public class TPTreeNode implements Iterable<TPTreeNode>  {
	
	public String name = "";
	public String value = "";
	public Object data =  null;
	
	private Vector<TPTreeNode> children = new Vector<TPTreeNode>(50);
	private TPTreeNode parent = null;
	private boolean expanded = false;
	
	public TPTreeNode getParent() {
		return parent;
	}
	
	public TPTreeNode(){
		
		// Default constructor
	}
	
	
	
	public TPTreeNode(String name, String value, Object data) {
		this();
		this.name = name;
		this.value = value;
		this.data = data;
	}



	/**
	 * Counts this node plus the visible nodes below it; e.g. an expanded node with one collapsed
	 * child and one leaf child has length 1 + 1 + 1 = 3.
	 */
	public int getLength(){
	
		if(hasChildren() && isExpanded())
		{
	        int ret = 0;
	        for( int r = 0, size=children.size(); r < size; r++ )
	        	ret += children.elementAt( r ).getLength();
	        
	        return ret + 1;
	    }
	    return 1;
	}
	
	public final TPTreeNode getNodeAt( int index )
	{
		if( index == 0 )
			return this;	
		
		int tot = 0;
		for( int c = 0; c < children.size(); c++ )
		{		
			TPTreeNode child = children.elementAt(c);
			
			int childLen = child.getLength();
			// Descends into the child whose span covers the index; e.g. with a collapsed first
			// child (span 1) and a leaf second child, index 2 passes the first span and returns
			// the leaf as its own index 0.
			if( tot + childLen >= index)
				return child.getNodeAt( index - tot - 1 );
			
			tot += childLen;
		}
		
		return null;
	}
	
	public String getValueAt( int row, int col, int viewMode )
	{
		// Parent nodes show only their name, and only leaves show their value in columns after the
		// first.
		if( col == 0 )
			return name;
		if( !hasChildren() )
			return value;
		return "";
	}
	
	public boolean remove( TPTreeNode node)
	{
		return children.remove(node);
	}
	
	public final void add( TPTreeNode node )
	{
		children.add(node);
		// This parent link is what getIndentLevel counts.
		node.setParent(this);
	}

	private void setParent(TPTreeNode parent) {
		this.parent  = parent;
		
	}
	

	public Vector<TPTreeNode> getChildren() {
		return children;
	}
	
	public void setChildren(Vector<TPTreeNode> children) {
		this.children = children;
	}
	
	public boolean hasChildren(){
		return ( children != null && children.size() != 0 );
	}
	
	public void removeAllChildren() {
		children.removeAllElements();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public Iterator<TPTreeNode> iterator() {				
		return children.iterator();
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public int getIndentLevel() {
		// number of ancestors of this node
		int ret = 0;
		TPTreeNode par = getParent();
		while(par!=null){
			ret++;
			par = par.getParent();
		}
		return ret;
	}

	public void expandAll() {
		setExpanded(true);
		for (TPTreeNode child : children) {
			child.expandAll();
		}
		
	}
	
}
