/*
 * Wraps one table of variables for display and editing: a DataTableProperties object supplies
 * per-field and table-wide properties looked up by name, and a DataTableVariables object supplies
 * the rows, fields and values. Callers address cells by visible column, and each column accessor
 * first maps that column to its underlying field through arrays that calcArrays rebuilds from the
 * get_visible property, leaving hidden fields out. init has to run before any cell is read,
 * because it reads properties, reads variables and builds that mapping. Property getters fall back
 * to table-wide properties or built-in constants when a property is missing or of another type.
 * Real cells are rendered as text through one shared formatter.
 */
package com.fenretro.pages.data;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPboo;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPmte;
import com.fenretro.lib.network.cedp.EDPrea;
import com.fenretro.lib.network.cedp.EDPstr;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.tp.MainPanel;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Logger;

public class DataTable
{
    /**
     * MIN_INT is one above Integer.MIN_VALUE. getVisibility compares against it.
     */
    public static final int MIN_INT = -2147483647;
    /**
     * Fallback for getMax when neither the field nor integer_get_max gives an integer; it equals
     * Integer.MAX_VALUE, which getVisibility tests for.
     */
    public static final int MAX_INT = 2147483647;
    /**
     * MIN_REA and MAX_REA are minus and plus Float.MAX_VALUE; when getMin and getMax fall back to
     * them they box to Float, which lets getVisibility recognise an unset bound.
     */
    public static final float MIN_REA = -3.4028235E38f;
    public static final float MAX_REA = 3.4028235E38f;
    /**
     * Step fallbacks for getStep; STEP_REA is a double, so it comes back boxed as Double rather
     * than Float.
     */
    public static final double STEP_REA = 0.1;
    public static final int STEP_INT = 1;
    /**
     * Defaults used when a real column has no get_format: exactly three decimals and at most six
     * integer digits, so 2.5 is shown as 2.500.
     */
    public static final int DEFAULT_MIN_FRACTION_DIGITS = 3;
	public static final int DEFAULT_MAX_FRACTION_DIGITS = 3;
	public static final int DEFAULT_MAX_INTEGER_DIGITS = 6;
    /**
     * The en-US locale keeps '.' as the decimal separator whatever the panel locale. This
     * formatter is shared: setFormat changes it on every formatPrecisionValue call, so every
     * use sets its digits first.
     */
    protected NumberFormat doubleFormatter = NumberFormat.getInstance(new Locale("en", "US"));
 
    /**
     * Source of the values returned by getTypeName, getFileCOD and getFileVAR; these three do not
     * go through the property lookup.
     */
    private EDPmte mte; 
    
    private String title; 
    private String description; 
    
    // references to data and labels for the table 
    DataTableProperties properties; 
    /**
     * Both helpers receive this table in their constructors; variables owns the rows, field count,
     * field types and the modified and copied flags that most methods delegate to.
     */
    DataTableVariables variables;
  
    // columnToFieldIndexes, fieldToColumnIndexes and columnsCount 
    // needed translating between the "column" and "field" indexes.  Users 
    // of the DataTable casn manipulate "column" indexes, various internal
    // utility functions only worry about "fields".   Both are required as
    // some fields may be invisible and thus do not show up on the table. 
    int[] columnToFieldIndexes = new int[0]; 
    int[] fieldToColumnIndexes = new int[0]; 
    /**
     * Number of visible fields; only the first columnsCount entries of columnToFieldIndexes are
     * meaningful.
     */
    int columnsCount = 0; 
    /**
     * Plain flag set by callers through setTableSaved; nothing else in this class changes it.
     */
    private boolean isTableSaved;
    //log
    private Logger log = null;
 
    /**
     * Only stores the arguments and creates the helpers; no data is read until init or the refresh
     * methods run.
     */
    public DataTable( String title, String description, EDPmte mte )
    {
    	this.title = title;
        this.description = description; 
		this.mte = mte; 
		properties = new DataTableProperties( this );
		variables = new DataTableVariables( this );
        log = LogManager.getLogger(this.getClass().getName());
    }
  
    /**
     * Order matters: refreshProperties already calls calcArrays, but at that point the variables
     * may not have been read yet, so calcArrays runs again once refreshVariables has set the field
     * count. The shared formatter then gets its default digits.
     */
    public void init()
    {
        refreshProperties();
        refreshVariables();
       
        calcArrays();
        setFormat(DEFAULT_MIN_FRACTION_DIGITS, DEFAULT_MAX_FRACTION_DIGITS, DEFAULT_MAX_INTEGER_DIGITS);
    }
    
    /**
     * Rebuilds the column mapping because visibility comes from get_visible; refreshVariables does
     * not do this, so a change in field count needs calcArrays through init or this method.
     */
    public void refreshProperties()
    {
        properties.readProperties();
        
        calcArrays();
    }
    
    public boolean refreshVariables()
    {
        return variables.readVariables();
    }
     
    
    /**
     * The base class answers false.
     */
    public boolean isGlobalTable()
    {
        return false;
    }
    
    public String getTitle()
    {
    	return title;
    }
     
    /**
     * These three read fields of mte directly.
     */
    public String getFileCOD()
    {
    	return mte.m_ac_table_op.ad_value;
    }
    
    public String getFileVAR()
    {
    	return mte.m_ac_table_vp.ad_value;
    }
    
    public String getTypeName()
    {
    	return mte.m_ac_name.ad_value;
    }
      
    public String getDescription()
    {
    	return description;
    }
  
    /**
     * Returns the raw value, a label from an item list, or formatted text for reals. For an
     * integer field with get_item_list, the value itself is the list position unless
     * get_item_values exists, in which case its position in that list is used. With values [10,
     * 20, 30] and labels [A, B, C], 20 gives B, while 25 has no position and is returned as the
     * number.
     */
    public Object getColumnAt( int rowIndex, int columnIndex )
    {
        int fieldIndex = columnToField( columnIndex );
        Object val = variables.getFieldAt( rowIndex, fieldIndex );
        
        int type = getFieldType(fieldIndex); 
           
        // 2 = intero, 3 = reale
        if ( type == 2 )
        {
        	// UNINIT values pass through untouched, so they never reach the Integer or Double
        	// casts below.
        	if (val == "UNINIT")
    		{
    			return val;
    		}
           
        	Vector<String> vItemList = getColumnItemList(columnIndex);
            if( vItemList != null )
            {
                // Integer fields are expected to hold Integer objects here.
                int index = (Integer) val;
                
                Vector<Integer> vItemValues = getColumnItemValues(columnIndex);
                if(vItemValues != null)
                {
                	index = vItemValues.indexOf(index);
                }
                if( index < 0 || index >= vItemList.size() )
                {
                    return val;
                }
                else
                {
                    return vItemList.elementAt( index );
                }
            }
        }
        else if (type == 3)
    	{ 
    		if (val == "UNINIT")
    		{
    			return val;
    		}
    		
    		// Viene impostata la precisione per ogni colonna
    		float prec = getColumnFormat(columnIndex);
    		// Zero means no get_format property, so the default formatter settings apply.
    		if(prec != 0)
    		{
    			val = formatPrecisionValue(((Double)val).floatValue(), prec);
    		}
    		else
    		{
    			setFormat(DEFAULT_MIN_FRACTION_DIGITS, DEFAULT_MAX_FRACTION_DIGITS, DEFAULT_MAX_INTEGER_DIGITS);
    			val = doubleFormatter.format(val);
    		}
        }
        return val;
    }
    
    /**
     * Rounds to the precision encoded by prec and formats the result. Only the decimal text of
     * prec counts. Below 1, the digits after "0." give the decimals, so 0.01 and 0.05 both mean
     * two, and 3.14159 becomes 3.14. At 1 or above, the count of integer digits minus one gives
     * the power of ten to round to, so 100.0 rounds 1234.0 to 1200 and prints no decimals.
     */
    public String formatPrecisionValue(float field, float prec) 
	{
		float ret;
		String precStr = "" + prec;
		
		// DEFAULT
		if(prec == 0)
		{
			// Non funziona nessun arrotondamento matematico ma tiene ugualmente solo le
			// ultime tre cifre decimali
			ret = field;
			setFormat(DEFAULT_MIN_FRACTION_DIGITS, DEFAULT_MAX_FRACTION_DIGITS, DEFAULT_MAX_INTEGER_DIGITS);
		} 
		else if(precStr.startsWith("0"))
		{
			// Format diverso da 0
			int precLenght = precStr.substring(2).length();
			float fattore = (float)Math.pow(10, precLenght);
			// Math.round yields an integer before the float division, so 3.14159 * 100 = 314.159
			// rounds to 314 and divides back to 3.14.
			ret = Math.round(field * fattore) / fattore;
			setFormat(precLenght, precLenght, DEFAULT_MAX_INTEGER_DIGITS);
		} 
		else 
		{
			// "100.0" has integer text "100"; its length 3 minus 1 gives 2, so values are rounded
			// to hundreds.
			int precLenght = precStr.substring(0, precStr.indexOf(".")).length() - 1;
			float fattore = (float)Math.pow(10, precLenght);
			ret = Math.round(field / fattore) * fattore;
			setFormat(0, 0, DEFAULT_MAX_INTEGER_DIGITS);
		}
		return doubleFormatter.format(ret);
	}
     
	/**
	 * Only changes settings that differ from the current ones. Grouping is switched off, so the
	 * default settings print 12345 as 12345.000 rather than 12,345.000.
	 */
	private void setFormat(int minFractionDigits, int maxFractionDigits, int maxIntegerDigits) 
    {
    	if(doubleFormatter.getMaximumFractionDigits()!=maxFractionDigits)
    		doubleFormatter.setMaximumFractionDigits(maxFractionDigits);
    	if(doubleFormatter.getMinimumFractionDigits()!=minFractionDigits)
    		doubleFormatter.setMinimumFractionDigits(minFractionDigits);
        if(doubleFormatter.getMinimumIntegerDigits()!=maxIntegerDigits)
        	doubleFormatter.setMaximumIntegerDigits(maxIntegerDigits);
        if(doubleFormatter.isGroupingUsed())
            doubleFormatter.setGroupingUsed(false);
    }
	
	/**
	 * Reports how many fraction digits a column's values get, parsing get_format the same way
	 * formatPrecisionValue does. 0 (no property) gives the default 3, 0.001 gives 3, 0.1 gives 1,
	 * and any value of 1 or more gives 0.
	 */
	public int getPrec(int columnIndex)
	{
		float prec = getColumnFormat(columnIndex);
		if( prec == 0 )
			return DEFAULT_MIN_FRACTION_DIGITS;
		else
		{
			String precStr = "" + prec;
			if(precStr.startsWith("0"))
			{
				return precStr.substring(2).length();
			} 
			else
				return 0;
		}			
	}
          
    public String getVariableName( int rowIndex )
    {
    	return variables.getVariableName( rowIndex ); 
    }
   
    public int getRowCount()
    {
    	return variables.getRowCount();
    }
    
    private EDPValue getPropertyValue( String fieldName, String subFieldName, String propertyName )
    {
        return properties.getPropertyValue( fieldName, subFieldName, propertyName );
    }
    
    public boolean isConst(int rowIndex) 
    {
    	return variables.isConst(rowIndex);	
	}
    	
    public boolean isRowModified(int rowIndex)
    {
    	return variables.isRowModified(rowIndex);
    }
    
    public boolean isRowCopied(int rowIndex)
    {
    	return variables.isRowCopied(rowIndex);
    }
    
    /**
     * Scans rows in order and stops at the first modified one; an empty table reports false.
     */
    public boolean isTableModify()
    {
    	boolean isModify=false;
	    for( int i = 0; i < getRowCount(); i++ )
	    {
	    	if( isRowModified( i ) )
	    		return true;
        }    	
    	return isModify;
    }
    
    public boolean isCellCopied( int rowIndex, int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
    	return variables.isCellCopied( rowIndex, fieldIndex );
    }
    
    public boolean isColumnModified( int rowIndex, int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
    	return variables.isFieldModified(rowIndex, fieldIndex);     
    }
 
   
    public int getColumnType( int columnIndex )
    {
        int fieldIndex = columnToField( columnIndex );
        return getFieldType( fieldIndex );
    }
    
    
    /**
     * Maps the visible column to its field before writing; setFieldValue below skips the mapping
     * for callers that already hold a field index.
     */
    public void setColumnValue( int rowIndex, int columnIndex, Object value )
    {
        int fieldIndex = columnToField( columnIndex );
        variables.setFieldValue( rowIndex, fieldIndex, value );
    }
    
    public void setFieldValue( int rowIndex, int fieldIndex, Object value )
    {
    	variables.setFieldValue( rowIndex, fieldIndex, value );
    }
    
  
    
    public String getColumnName( int columnIndex )
    {
        int fieldIndex = columnToField( columnIndex );
        return getFieldName( fieldIndex );
    }
    
    
    
    private int getFieldType( int fieldIndex )
    {
        return variables.getFieldType( fieldIndex );
    }
    
    
    private String getFieldName( int fieldIndex )
        {
        return variables.getFieldName( fieldIndex );
        }
    
    
    
    private String getSubFieldName( int fieldIndex )
        {
        return variables.getSubFieldName( fieldIndex );
        }
    
	
    /**
     * Reads get_visible by field name alone, so every subfield of one field shares that field's
     * visibility.
     */
    private boolean getFieldVisible( int fieldIndex )
    {
        String fieldName = getFieldName( fieldIndex );
        
       
        EDPValue val = getPropertyValue( fieldName, null, "get_visible" );
       
        if( val instanceof EDPboo )
        {
            return ((EDPboo) val).getBool();
        }
        
        // visible is the default if the property is not found
        return true;
    }
    
    /**
     * Empty string when the table has no string get_active_element.
     */
    public String getTableActiveElement()
    {
    	String ret = "";
    	EDPValue val = properties.getPropertyValue( null, null, "get_active_element" );
    	if( val instanceof EDPstr )
    	{
    		ret = val.getStr().ad_value;
    	}
    	
    	return ret;
    }	
    
    /**
     * get_auto_editable is consulted only when the system state is local or remote. In any other
     * state, or when the property is absent, the table counts as auto-editable.
     */
    public boolean getTableAutoEditable()
    {
    	boolean ret = true;
    	boolean bAuto = MainPanel.getTPSystemState().isStateLocalOrRemote();
    	if( bAuto )
    	{
    		EDPValue val = properties.getPropertyValue( null, null, "get_auto_editable" );
    		if( val instanceof EDPboo )
    		{
    			ret = ( ( EDPboo )val ).getBool();
    		}   		
    	}
    	return ret;
    }	
	
    public boolean getTableCanAutoApply()
    {
    	boolean ret = true;
    	
    	EDPValue val = properties.getPropertyValue( null, null, "get_can_auto_apply" );
    	if( val instanceof EDPboo )
    	{
    		ret = ( ( EDPboo )val ).getBool();
    	}   	
    	return ret;
    }
    
    public boolean getTableEditable()
    {
    	boolean ret = true;
    	
    	EDPValue val = properties.getPropertyValue( null, null, "get_editable" );
    	if( val instanceof EDPboo )
    	{
    		ret = ( ( EDPboo )val ).getBool();
    	}   	
    	return ret;
    }
    
    /**
     * -1 when there is no integer get_max_entries.
     */
    public int getTableMaxEntries()
    {
    	int ret = -1;
    	EDPValue val = properties.getPropertyValue( null, null, "get_max_entries" );
    	if( val instanceof EDPint )
    	{
    		ret = val.getInt().value;
    	}
    	
    	return ret;
    }
    
    /**
     * Returns null, not an empty string, when get_msg_on_save is absent; getTableVarPath below
     * behaves the same way.
     */
    public String getTabledMsgOnSave()
    {
    	String ret = null;
    	
    	EDPValue val = getPropertyValue( null, null, "get_msg_on_save" );
    	if( val instanceof EDPstr )
    	{
    		ret = val.getStr().toString();
    	}   
    	
    	return ret;
    }
    
    /**
     * 0 when get_refresh_event is absent or not an integer.
     */
    public int getTableRefreshEvent()
    {
    	int ret = 0;
    	
    	EDPValue val = properties.getPropertyValue( null, null, "get_refresh_event" );
    	if( val instanceof EDPint )
    	{
    		ret = val.getInt().value;
    	}  
    	
    	return ret;
    }
    
    /**
     * A get_title property overrides the title given to the constructor.
     */
    public String getTableTitle()
    {
    	String ret = title;
    	
    	EDPValue val = getPropertyValue( null, null, "get_title" );
    	if( val instanceof EDPstr )
    	{
    		ret = val.getStr().toString();
    	}
    	return ret;
    }
    
    public String getTableVarPath()
    {
    	String ret = null;
    	EDPValue val = getPropertyValue( null, null, "get_var_path" );
    	if( val instanceof EDPstr )
    	{
    		ret = val.getStr().toString();
    	}
    	return ret;
    }
    
    public String getTableDefaultName()
    {
    	String ret = "";
    	
    	EDPValue val = getPropertyValue( null, null, "get_default_name" );
    	if( val instanceof EDPstr )
    	{
    		ret = val.getStr().toString();
    	}
    	
    	return ret;
    }
    
    public boolean getAllVariables()
    {
    	boolean ret = false;
    	
    	EDPValue val = properties.getPropertyValue( null, null, "get_all_variables" );
    	if( val instanceof EDPboo )
    	{
    		ret = ( ( EDPboo )val ).getBool();
    	}
    	
    	return ret;
    }
    
    /**
     * Reads get_editable at field level, the same property name that getTableEditable reads at
     * table level with a null field.
     */
    public boolean getColumnEditable( int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
        String fieldName = getFieldName( fieldIndex );
        
        EDPValue val = getPropertyValue( fieldName, null, "get_editable" );
       
        if( val instanceof EDPboo )
        {
            return ((EDPboo) val).getBool();
        }
        
        // il default e' editabile
		return true;
    }
    
    /**
     * Returns null, not an empty vector, when the field has no string-array get_item_list;
     * getColumnAt relies on null to skip the label lookup.
     */
    public Vector<String> getColumnItemList( int columnIndex )
    {
    	Vector<String> v = null;
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue ( fieldName, null, "get_item_list" );
    	
    	if( val instanceof EDPastr )
    	{
    		EDPastr astr = val.getAstr();
    		v = new Vector<String>( astr.asize1 );	
    		for( int i = 0; i < astr.asize1; i++ )
    		{
    			v.add( astr.getArrayElement( i ).toString() );
    		}
    	}
    	
    	return v;
    }
    
    /**
     * Null when absent; elements keep the order of get_item_values and match the labels of
     * get_item_list by position.
     */
    public Vector<Integer> getColumnItemValues( int columnIndex )
    {
    	Vector<Integer> v = null;
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue ( fieldName, null, "get_item_values" );
    	
    	if( val instanceof EDPaint )
    	{
    		EDPaint aInt = val.getAint();
    		v = new Vector<Integer>( aInt.asize1 );	
    		for( int i = 0; i < aInt.asize1; i++ )
    		{
    			v.add( aInt.getArrayElement( i ).getInt().value );
    		}
    	}
    	
    	return v;
    }
    
    
    /**
     * Resolves the field-plus-subfield get_max (real or integer accepted) first, then the
     * table-wide real_get_max or integer_get_max chosen by isReal, then MAX_REA or MAX_INT. isReal
     * only picks the fallback, so an integer get_max on a real column still returns an integer
     * value.
     */
    public Number getMax( int columnIndex, boolean isReal )
    {
    	Number ret;
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	String subFieldName = getSubFieldName( fieldIndex );
    	
    	
    	EDPValue val = getPropertyValue ( fieldName, subFieldName, "get_max" );
    	
    	if( val instanceof EDPrea )
    	{
    		ret = val.getRea().value;
    	}
    	else if( val instanceof EDPint )
    	{
    		ret = val.getInt().value; 
    	}
    	else
    	{    		
    		if( isReal )
    		{
    			val = getPropertyValue( null, null, "real_get_max" );
    			if( val instanceof EDPrea )
    			{
    				ret = val.getRea().value;
    			}
    			else
    			{
    				ret = MAX_REA;
    			}
    		}
    		else
    		{
    			val = getPropertyValue( null, null, "integer_get_max" );
    			if( val instanceof EDPint )
    			{
    				ret = val.getInt().value;
    			}
    			else
    			{
    				ret = MAX_INT;
    			}
    		}
    	}
    	
    	return ret;
    }
    
    /**
     * Uses the same three-step fallback as getMax: get_min, then real_get_min or integer_get_min,
     * then MIN_REA or MIN_INT.
     */
    public Number getMin( int columnIndex, boolean isReal )
    {
    	Number ret;
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	String subFieldName = getSubFieldName( fieldIndex );
    	
    	
    	EDPValue val = getPropertyValue ( fieldName, subFieldName, "get_min" );
    	
    	if( val instanceof EDPrea )
    	{
    		ret = val.getRea().value;
    	}
    	else if( val instanceof EDPint )
    	{
    		ret = val.getInt().value; 
    	}
    	else
    	{
    		if( isReal )
    		{
    			val = getPropertyValue( null, null, "real_get_min" );
    			if( val instanceof EDPrea )
    			{
    				ret = val.getRea().value;
    			}
    			else
    			{
    				ret = MIN_REA;
    			}
    		}
    		else
    		{
    			val = getPropertyValue( null, null, "integer_get_min" );
    			if( val instanceof EDPint )
    			{
    				ret = val.getInt().value;
    			}
    			else
    			{
    				ret = MIN_INT;
    			}
    		}
    	}
    	
    	return ret;
    }
    
    public String getColumnMsgOnChange( int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue( fieldName, null, "get_msg_on_change" );
    	if( val instanceof EDPstr )
    	{
    		return val.getStr().toString();
    	}
    	return "";
    }
    
    /**
     * Uses the same fallback chain as getMax with get_step, ending at STEP_REA or STEP_INT; every
     * branch replaces the initial 0.
     */
    public Number getStep( int columnIndex, boolean isReal  )
    {
    	Number ret = 0;
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	String subFieldName = getSubFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue( fieldName, subFieldName, "get_step" );
    	
    	if( val instanceof EDPrea )
    	{
    		ret = val.getRea().value;
    	}
    	else if( val instanceof EDPint )
    	{
    		ret = val.getInt().value;
    	}
    	else
    	{
    		if( isReal )
    		{
    			val = getPropertyValue( null, null, "real_get_step" );
    			if( val instanceof EDPrea )
    			{
    				ret = val.getRea().value;
    			}
    			else
    			{
    				ret = STEP_REA;
    			}
    		}
    		else
    		{
    			val = getPropertyValue( null, null, "integer_get_step" );
    			if( val instanceof EDPint )
    			{
    				ret = val.getInt().value;
    			}
    			else
    			{
    				ret = STEP_INT;
    			}
    		}
    	}	
    	return ret;
    }
 
    /**
     * Like getColumnMsgOnChange, returns an empty string when the field has no string get_tip.
     */
    public String getColumnTip ( int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue( fieldName, null, "get_tip" );
    	if( val instanceof EDPstr )
    	{
    		return val.getStr().toString();
    	}
    	return "";
    }
    
    
    
    /**
     * Looks up the title without the subfield, then appends the subfield. A field pos titled
     * Position with subfield x gives Position.x; with no title it gives pos.x.
     */
    public String getColumnTitle ( int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
        String name = getFieldName( fieldIndex );
        String subFieldName = getSubFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue( name, null, "get_title" );
    	if( val instanceof EDPstr )
    	{
    		name = val.getStr().toString();
    	}
    	
    	if(subFieldName!=null)
    	{
    		name=name+"."+subFieldName;
    	}
    	
        return name;
    }
    
    public boolean getColumnVisible( int columnIndex )
    {
    	int fieldIndex = columnToField( columnIndex );
    	return getFieldVisible( fieldIndex );
    }
    
    /**
     * 0 means the field has no real get_format; getColumnAt and getPrec treat 0 as "use the
     * defaults".
     */
    public float getColumnFormat( int columnIndex )
    {
    	float ret = 0;
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	
    	EDPValue val = getPropertyValue( fieldName, null, "get_format" );
    	if( val instanceof EDPrea )
    	{
    		ret = val.getRea().value;
    	}
    	
    	return ret;  	
    }
    
    /**
     * Starts from the per-cell alignment held by variables. An integer get_alignement on the field
     * replaces it for every row, with 0, 1 and 2 remapped to 2, 0 and 4 and any other number kept
     * as read.
     */
    public int getAlignment( int rowIndex, int columnIndex ) 
    {
    	int ret = -1;    
    	int fieldIndex = columnToField( columnIndex );
    	String fieldName = getFieldName( fieldIndex );
    	
    	ret = variables.getAlignment( rowIndex, fieldIndex );
    	
    	EDPValue val = properties.getPropertyValue( fieldName, null, "get_alignement" );
    	if( val instanceof EDPint )
    	{
    		ret = val.getInt().value;
            
            //converto i valori
            if ( ret == 0 ) {
                ret = 2;
            }
            else if ( ret == 1 ) {
                ret = 0;
            }
            else if ( ret == 2 ) {
                ret = 4;
            }
    	}
    	return ret;
    }
    
    //serve per passare un indice di colonna usato nella visualizzazione all'indice corretto del fields
    private int columnToField( int columnIndex )
    {
    	// An index outside the array throws ArrayIndexOutOfBoundsException, so calcArrays must
    	// have run before any column can resolve.
    	int fieldIndex = columnToFieldIndexes[columnIndex];
        if (fieldIndex < 0)
            log.severe("ERRORE: columnToField(" + columnIndex + ") ritorna -1!");
        return fieldIndex ;
    }    
    
    
    public int getColumnsCount()
    {
        return columnsCount;
    }
  
    /**
     * Rebuilds both index maps from the current field count and get_visible. With three fields
     * where field 1 is hidden, columnToFieldIndexes becomes [0, 2, 0] with only the first two
     * slots used, fieldToColumnIndexes becomes [0, -1, 1], and columnsCount is 2.
     */
    private void calcArrays()
    {
    	int maxFields = variables.getFieldsCount();
        
    	// allocating new arrays in case the field count has been changed 
        columnToFieldIndexes = new int[maxFields];
        fieldToColumnIndexes = new int[maxFields];  
        
        columnsCount = 0; 
        for( int fieldIndex = 0; fieldIndex < maxFields; fieldIndex++) 
        {
            if( getFieldVisible(fieldIndex) ) 
            {  
                columnToFieldIndexes[columnsCount] = fieldIndex; 
                fieldToColumnIndexes[fieldIndex] = columnsCount; 
                    
                columnsCount++; 
            } 
            else
            {
                fieldToColumnIndexes[fieldIndex] = -1; 
            }
        }
    }
    
    public Vector<DataVariable> getModifiedVariables() 
	{
    	return variables.getModifiedVariables();    	
	}
    
    public Vector<String> getModifiedProgramsVar() 
	{
    	return variables.getModifiedProgramsVar();
	}
    
    /**
     * Copies one cell or, when columnIndexCopied is negative, every field of the source row by
     * field index into the target row. A negative source row does nothing and still returns true.
     * false comes only from a type mismatch between the two cells' fields, and then nothing is
     * written.
     */
    public boolean copy(int rowIndexdCopied,int columnIndexCopied,int rowIndexSelected,int columnSelected)
	{
		if (rowIndexdCopied>=0)
		{
    		DataVariable tempCopied= variables.getVariableAt(rowIndexdCopied);
    		if (columnIndexCopied>=0)
    		{
    		
   				int fieldIndexCopied = columnToField( columnIndexCopied );
   				int typeCopied=variables.getFieldType(fieldIndexCopied);
   				int fieldIndexSelected = columnToField( columnSelected );
   				int typeSelected=variables.getFieldType(fieldIndexSelected);
   				if(typeCopied!=typeSelected)
   					return false;
	    		
   				setColumnValue(rowIndexSelected,columnSelected,tempCopied.getField(fieldIndexCopied));
    		}
    		else
    		{
    			for(int i=0;i<tempCopied.getNumFields();i++)
    				setFieldValue(rowIndexSelected,i,tempCopied.getField(i));
    		}	
		}
		return true;  	
    }
    
    /**
     * Clears the copied flag on one cell or, with a negative column, on all fields of the row; a
     * negative row is ignored.
     */
    public void deselect( int rowIndexdCopied, int columnIndexCopied )
	{
		if ( rowIndexdCopied >= 0 )
		{
    		DataVariable temp= variables.getVariableAt( rowIndexdCopied );
    		if ( columnIndexCopied >= 0 )
    		{
   				int fieldIndex = columnToField( columnIndexCopied );
   				temp.setCopied(fieldIndex,false);
    		}
    		else
    		{
    			for(int i=0; i<temp.getNumFields(); i++)
    				temp.setCopied(i, false);
    		}
		}
    }
	
    /**
     * Sets or clears the copied flag on one cell, or on every field of the row when the column is
     * negative.
     */
    public void setCopied( int rowIndexdCopied, int columnIndexCopied, boolean isCopied )
    {
    	DataVariable temp= variables.getVariableAt( rowIndexdCopied );
    	if ( columnIndexCopied >= 0 )
    	{
    		int fieldIndex = columnToField( columnIndexCopied );
    		temp.setCopied(fieldIndex, isCopied);
    	}
    	else
    	{
    		for (int i=0;i<temp.getNumFields();i++)
    			temp.setCopied(i, isCopied);
    	}
    }
    
    public Vector<String> getPrograms()
    {
    	return variables.getPrograms();
    }

    /**
     * Classifies a pair of bounds by which of them equal the fallback extremes of getMin and
     * getMax: 0 when both do, 3 when neither does, 2 when only the maximum does, and 1 when only
     * the minimum does. Pairs that are not both Float or both Integer, such as Double, give 3. For
     * example, max 100 with min MIN_INT gives 1.
     */
    public int getVisibility(Number numberMax, Number numberMin) 
    {
		int visibility = 3;
		
		//controllo se sono valori di min e max con valori di Max\Min Float o Integer
		if(numberMax instanceof Float && numberMin instanceof Float) 
		{
			// Entrambi MAX
			if(numberMax.floatValue() == Float.MAX_VALUE && numberMin.floatValue() == MIN_REA) 
			{
				visibility = 0;
			}
			// Nessuno MAX
			else if(numberMax.floatValue() != Float.MAX_VALUE && numberMin.floatValue() != MIN_REA) 
			{
				visibility = 3;
			}
			// Solo Max MIN
			else if(numberMin.floatValue() != MIN_REA) 
			{
				visibility = 2;		
			}
			// Solo Max MAX
			else if(numberMax.floatValue() != Float.MAX_VALUE)
			{
				visibility = 1;
			}
		}
		else if(numberMax instanceof Integer && numberMin instanceof Integer) 
		{
			// Entrambi MAX
			if(numberMax.intValue() == Integer.MAX_VALUE && numberMin.intValue() == MIN_INT) 
			{
				visibility = 0;
			}
			// Nessuno MAX
			else if(numberMax.intValue() != Integer.MAX_VALUE && numberMin.intValue() != MIN_INT) 
			{
				visibility = 3;
			}
			// Solo Max MIN
			else if(numberMin.intValue() != MIN_INT) 
			{
				visibility = 2;		
			}
			// Solo Max MAX
			else if(numberMax.intValue() != Integer.MAX_VALUE)
			{
				visibility = 1;
			}	
		}
		return visibility;
	}
    
    public void setTableSaved( boolean isTableSaved )
    {
    	this.isTableSaved = isTableSaved;
    }
    
    public boolean isTableSaved()
    {
    	return isTableSaved;
    }
    
    public DataVariable getVariableAt(int rowIndex)
    {
    	return variables.getVariableAt(rowIndex);
    }
    
    /**
     * Looks up a table-level property named after the variable. A plain variable speed uses
     * speed_get_row_editable. An array element named arr[3] yields arr[3]get_row_editable, whose
     * brackets then become underscores: arr_3_get_row_editable. Without a boolean property, the
     * row is editable.
     */
    public boolean getRowEditable(int rowIndex)
    {
    	DataVariable dataVariable = variables.getVariableAt(rowIndex);
    	String property = dataVariable.getName()+"_get_row_editable";
    	if(dataVariable.getPdl2ArrayIndex1()>=0)
       	{
    		property=dataVariable.getName()+"get_row_editable";
    		property=property.replace("[", "_");
    		property=property.replace("]", "_");
       	}
    	EDPValue val = getPropertyValue( null, null, property );
    	if( val instanceof EDPboo )
        {
            return ((EDPboo) val).getBool();
        }
        
        // il default e' editabile
		return true;
    }
    
    
}
