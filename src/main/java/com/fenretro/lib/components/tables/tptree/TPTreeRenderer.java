/*
 * Draws each cell of a TPTree as a label with custom painting: indentation, a plus or minus icon
 * on parent rows, an optional LED dot and an optional percentage bar for IO variables.
 * getTableCellRendererComponent copies the cell's node state and view mode into fields, and
 * paintComponent then draws from those fields, so for each cell the first must run before the
 * second. The one instance is reused for every cell, so each call starts by resetting the LED,
 * foreground and border. While rendering it also records growing column widths in the TPTree,
 * which applies them when it paints.
 */
package com.fenretro.lib.components.tables.tptree;

import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.vartable.IOVarAnalog;
import com.fenretro.lib.components.tables.vartable.IOVarDigital;
import com.fenretro.lib.util.TPFont;
import com.fenretro.lib.util.TPImageIcon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

public class TPTreeRenderer extends JLabel implements TableCellRenderer {
	
    /**
     * Top and bottom lines only, so the adjoining cells of the lead row form one outline across
     * the row.
     */
    static final Border selectedBorder = new MatteBorder( 2, 0, 2, 0,FenretroColors.MENU_BLUE);
    /**
     * Frames a single cell when row and column selection are both allowed.
     */
    static final Border singleSelectedBorder = new MatteBorder( 2, 2, 2, 2,FenretroColors.MENU_BLUE);
    
	int parentCounter = 0;
	
    int indent = 0;
    boolean expanded = false;
    boolean hasChildren = false;
    String value = "";
    
    Icon paintImage = null;
    int perc = 0;
    boolean drawPerc = false;
    
	 public void setDrawPerc(boolean drawPerc) {
		this.drawPerc = drawPerc;
	}

	/**
     * Constructor of this class.
     */
    public TPTreeRenderer() 
    {
    	super();

    	setVerticalTextPosition(SwingConstants.CENTER);
    	setHorizontalTextPosition(SwingConstants.RIGHT);
    	setHorizontalAlignment(SwingConstants.LEFT);
        setOpaque( true );

    }
    @Override
    protected void paintComponent(Graphics g) {
    	super.paintComponent(g);
    	
        Graphics2D graphics2D = (Graphics2D) g;


    	graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    	graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

     	//Draw background
    	if(drawPerc){
        	graphics2D.setColor(getBackground());
        	graphics2D.fillRect(0, 0, getWidth(), getHeight());

        	
    		// The bar is perc percent of the cell width, e.g. 25 on a 200 pixel cell gives 50
    		// pixels from the left; a negative perc such as -25 gives -50, so the bar starts at
    		// 150 and runs to the right edge.
    		int width =  (int) ((double)getWidth()/100.0*perc);
        	graphics2D.setColor(FenretroColors.GREEN);
        	
        	if(width > 0){//percentuale dà lato sx
            	graphics2D.fillRect(0, 0, width, getHeight());
        	}
        	else{//percentuale dà lato dx verso sx
            	graphics2D.fillRect(getWidth()+width, 0, getWidth(), getHeight());	
        	}
    	}
    	
    	//Draw icon
    	graphics2D.setColor(getForeground());        
    	if(paintImage != null) {
    		int x = getIconX(); 
    		int y = getIconY(paintImage);
	        paintImage.paintIcon(this , graphics2D, x, y);
    	}
        
    	//Draw text
		int x = getTextX(); 
		int y = getTextY();
    	graphics2D.setFont(this.getFont());
        // The string comes from the value field that getTableCellRendererComponent sets for this
        // cell.
        graphics2D.drawString(getValue(), x, y);
        
    	//Draw LED image
    	int yLed = getIconY(TPImageIcon.led_White);         
		switch( getLED() )
        {			
			case LED_ON: 
				// The LED sits 3 pixels from the left edge and is centred vertically like the
				// icon.
				TPImageIcon.led_Green.paintIcon(this , graphics2D, 3, yLed);
				break;
			case LED_OFF: 
				TPImageIcon.led_White.paintIcon(this, graphics2D, 3, yLed);
            	break;
        }    	
    }

	
	private void setPerc(int perc) {
		this.perc = perc;
	}

	private int getIconX() {
			return getIndent() * 24;
	}
	private int getIconY(Icon icon) {
		
		return (getHeight() - icon.getIconHeight())/2;
	}
	private int getTextX() {

		// Leaves room for the expand icon, the LED and, on indented leaves, the icon slot they
		// lack, plus an 8 pixel gap; e.g. an indent-1 parent with no LED starts its text at 24 +
		// 24 + 8 = 56.
		int x = getIconX();
		if(paintImage != null)
			x += 24;
				
		if(getLED()!=LED_NONE){
			x += 18;
		}
		
		if(hasChildren==false){
			if(getIndent()!=0)
				x += 24;
		}
		x +=8;
		return x;
	}

	private int getTextY(){	
		return (getHeight()/2) + 6;
	}

	protected String getValue() {
		return value;
	}
	protected void setValue(String value) {
		this.value = value;
	}
	private int getIndent() {
		return indent;
	}
	private void setIndent(int indent) {
		this.indent = indent;
	}
	private boolean isExpanded() {
		return expanded;
	}
	private void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	private boolean hasChildren() {
		return hasChildren;
	}
	private void setChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public static final int LED_NONE = 0;
    public static final int LED_ON = 1; 
    public static final int LED_OFF = 2;    
    
    private int ledType = LED_NONE;
    
    public void setLED( int ledType )
    {   
    	 this.ledType = ledType;
    }
    
    public int getLED()
    {        
        return ledType;
    }

    public Component getTableCellRendererComponent(JTable table, Object val,
			boolean isSelected, boolean hasFocus, int row, int column) {

		TPTree treeTable = (TPTree)table;
		
		TPTreeModel model = (TPTreeModel)treeTable.getModel();
		setLED(LED_NONE);
		setForeground(FenretroColors.black);
		
		setBorder(null);
		
		// Values that are not nodes, such as the empty-list message, get a plain white cell.
		if ( ! ( val instanceof TPTreeNode ) )
		{ 
			if( val != null)
				setValue(val.toString());
			else
				setValue("");
	    	setBackground(FenretroColors.WHITE);	
			setFont(table.getFont());
			return this;
		}
		
		//Get the node to paint
		TPTreeNode node = (TPTreeNode) val;
		
		//set the background color to paint
		if(isSelected){
    		// A selected cell takes the multi-selection colour in that modality and orange
    		// otherwise; of the unselected cells, parent rows in tree mode get the bar colour and
    		// all others white.
    		if(table instanceof TPTable && ((TPTable)table).isMultipleSelectionModality() ){
    			setBackground(FenretroColors.BACKGROUND_TREE_MULTI_SELECTION);
    		}else{
        		setBackground(FenretroColors.ORANGE);
    		}
		}
		else if( node.hasChildren()	
				&& model.getViewMode() != 2 && model.getViewMode() != 3)
			setBackground(FenretroColors.BAR_DEFAULT_BKG);
		else
			setBackground(FenretroColors.WHITE);
		
		//the selected row (Row selection model)
		int selRow = table.getSelectionModel().getLeadSelectionIndex();
		//the selected column (Columns selection model)
		int selCol = table.getColumnModel().getSelectionModel().getLeadSelectionIndex();

		
		// In multi-selection modality the lead row is outlined and its colours are swapped: if
		// selected it takes the multi-selection colour, and if not it takes orange.
		if(row == selRow && ((TPTable)table).isMultipleSelectionModality()){
    		setBorder(selectedBorder);
    		if(isSelected){
        		setBackground(FenretroColors.BACKGROUND_TREE_MULTI_SELECTION);
    		}else{
        		setBackground(FenretroColors.ORANGE);
    		}
    	}
		else if(row == selRow && isSelected){	
			// With cell selection, only the lead cell is framed; otherwise the whole lead row gets
			// top and bottom lines.
			if(table.getColumnSelectionAllowed() && table.getRowSelectionAllowed()){
				if(selCol == column)
					setBorder(singleSelectedBorder);		
				else
					setBorder(null);
			}
			else
				setBorder(selectedBorder);
		}else	
			setBorder(null);
		
		//set the label for the node	
		Font font;
		if (node.hasChildren() && model.getViewMode() != 2 && model.getViewMode() != 3 ){
				font = TPFont.treeHeadersFont;
		}
		else{
			font = table.getFont();
		}			
		setFont(font);
		
			
        //set indent and expanded mode for the label
        setChildren( false );
        setIndent( 0 );        
        // Indentation and expansion apply to column 0 only; subtracting one from getIndentLevel
        // puts the root's own children at indent 0, since the root never shows.
        if( model.getViewMode() != 2 && column == 0)
        {
            setChildren( node.hasChildren() );
            setIndent(  node.getIndentLevel()-1);
            setExpanded( node.isExpanded() );
            
        }

        if( model.getViewMode() == 2 )
		{
			setValue( node.getName() );
			setLED( LED_NONE);
			setDrawPerc(false);
		}
        else if( model.getViewMode() == 1 )
		{
			setValue( node.getValueAt( row, column, model.getViewMode()) );
		
			// In tree mode only column 2 shows IO state: a digital variable shows a green LED when
			// true and a white one when false, with red text when forced, and an analog one may
			// show its percentage bar.
			if( column == 2 )
			{	
				setLED( LED_NONE );
				if (node instanceof IOVarDigital){
					IOVarDigital iovd = (IOVarDigital)node;      				
					if(iovd.getDigitalValue())
						setLED(LED_ON);
					else
						setLED(LED_OFF);
					if (iovd.isForced())
						setForeground(FenretroColors.red);
					setDrawPerc(false);
				}
				else if (node instanceof IOVarAnalog){
					IOVarAnalog iova = (IOVarAnalog)node;      				
					setLED( LED_NONE );
					setDrawPerc(iova.isProgressBarRequired());
					setPerc(iova.getPerc());
				}
			}
			else{
				setLED(LED_NONE);
				setDrawPerc(false);
			}
		}
        else if( model.getViewMode() == 3)
		{
			setValue( node.getValueAt( row, column, model.getViewMode()) );
			setLED(LED_NONE);
			// In mode 3 every cell shows the IO state of its node, by the same rules as column 2
			// in tree mode.
			if (node instanceof IOVarDigital){
				IOVarDigital iovd = (IOVarDigital)node;
				if(iovd.getDigitalValue())
					setLED(LED_ON);
				else
					setLED(LED_OFF);
				if (iovd.isForced())
					setForeground(FenretroColors.red);
				setDrawPerc(false);
			}
			else if (node instanceof IOVarAnalog){
				IOVarAnalog iova = (IOVarAnalog)node;      				
				setLED( LED_NONE );
				setDrawPerc(iova.isProgressBarRequired());
				setPerc(iova.getPerc());
			}
			else{
				setLED(LED_NONE);
				setDrawPerc(false);
			}
		}
                    
        if( hasChildren() && model.getViewMode() != 2 && model.getViewMode() != 3 )
        {
        	if( isExpanded() )
        		paintImage = TPImageIcon.minus;
        	else
        		paintImage = TPImageIcon.plus;
        }
        else
            paintImage = null;
        
        if(model.getViewMode() != 3 ){
        	Dimension preferredSize = new Dimension();
        	preferredSize.height = table.getRowHeight();
        	// The preferred width is the text width in the table font plus its left offset; the
        	// width recorded in the table only grows, to this plus a 20 pixel margin.
        	preferredSize.width = getFontMetrics( table.getFont() ).stringWidth( getValue() ) + getTextX();
            setPreferredSize( preferredSize );
            
        	int curWidth = treeTable.getColWidth(column);
            
            int prefWidth = preferredSize.width+20;
            if(prefWidth > curWidth){
            	treeTable.setColWidth( column, prefWidth );
            }
            
        }
        else
        {
        	// In mode 3 every column gets the same fixed width.
        	treeTable.setColWidth( column, 118 );
        }
        return this;
    }

}
