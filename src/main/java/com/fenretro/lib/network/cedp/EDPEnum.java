package com.fenretro.lib.network.cedp;

/**
 * Superclass with convenience methods for classes that translate between text and
 * enumeration values.
 *
 */

public class EDPEnum {
 
   
   /**
    * Return the <i>enum</i> text for the given <i>enum</i> value.
    * 
    * @param z_enum   <i>Enum</i> value whose corresponding <i>enum</i> text is to be returned
    * @param value    <i>Enum</i> values for the <i>enum</i>
    * @param name     <i>Enum</i> text for the <i>enum</i>
    * @return         Text corresponding to <i>enum</i> value
    * @throws ArrayIndexOutOfBoundsException  Array sizes do not match or no corresponding <i>enum</i> text found
    */
   protected static String enum2Text(int z_enum, int []value, String []name)
   {
      // Arrays of different lengths throw with value.length; an unknown value throws with z_enum
      // itself. On duplicate values the first match wins.
      if (value.length == name.length)
      {
         for (int i=0; i<value.length; i++)
         {
            if (value[i] == z_enum)
            {
               return (name[i]);
            }
         }
      }
      else
         throw new ArrayIndexOutOfBoundsException(value.length);
      throw new ArrayIndexOutOfBoundsException (z_enum);
   }
   
   /**
    * Return the <i>enum</i> value for the given <i>enum</i> text.
    *
    * @param enum_name   <i>Enum</i> text whose corresponding <i>enum</i> value is to be returned
    * @param value       <i>Enum</i> values for the <i>enum</i>
    * @param name        <i>Enum</i> text for the <i>enum</i>
    * @return            <i>Enum</i> value corresponding to text
    * @throws ArrayIndexOutOfBoundsException  Array sizes do not match or no corresponding <i>enum</i> value found
    */
   protected static int text2Enum(String enum_name, int []value, String []name)
   {
      // A null enum_name never matches and ends in the exception. A null entry in name throws
      // NullPointerException. Both failures carry value.length, and duplicate texts return the
      // first value.
      if (value.length == name.length)
      {
         for (int i=0; i<value.length; i++)
         {
            if (name[i].equals(enum_name))
            {
               return (value[i]);
            }
         }
      }
      else
         throw new ArrayIndexOutOfBoundsException(value.length);
      throw new ArrayIndexOutOfBoundsException (value.length);
   }

//  Notes :
//
//  - 'enum2Text' translates an integer value into a text string. If the
//                integer value is not valid, 'ArrayIndexOutOfBoundsException'
//                is thrown.
//
//  - 'text2Enum' translates a text string into an integer value. If the
//                text string is not valid, 'ArrayIndexOutOfBoundsException'
//                is thrown.
  
}
