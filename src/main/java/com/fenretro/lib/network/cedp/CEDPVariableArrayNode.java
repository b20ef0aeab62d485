package com.fenretro.lib.network.cedp;

/**
 * Used to capture an element from a Table Element, which does not exist
 * in an EDPTable.
 */
public interface CEDPVariableArrayNode extends CEDPVariableNode{

  /** Creates a an entry subscript for this array. */
  public ArrayEntry createArrayEntry(int position);
  /** Creates a two dimensional array entry subscript for this array.
   * From [x][y], these indices will be given by [row][column]. */
  public ArrayEntry createArrayEntry(int row,int column);

  /** Creates an ArrayRange object from this CEDPVariableArrayNode.*/
  public ArrayRange createArrayRange(int start,int end);
  
  /**
   * Creates a range of values from this CEDPVariableArrayNode.
   * @param start the start of the range.
   * @param end the end of the range.
   * @param number The number of elements in the range.
   */ 
  public ArrayRange createArrayRange(int start,int end,int number);
}
