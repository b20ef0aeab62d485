/*
 * Holds decoded grammar data: rules, FSM rows, record setups, routine arguments and lists of
 * holder strings, plus the grammar program name and version. edp_decode checks type code 347, then
 * lets the stream's edp_decode_gdata fill the fields, while field-only decoding always throws.
 * recSetuptoString and toString render the decoded tables. They read m_editing's columns and
 * resolve those indices through m_holders.
 */
package com.fenretro.lib.network.cedp;

import com.fenretro.lib.util.StringUtilities;

public class EDPgdata extends EDPValue
{
   public EDPyeRule [] m_rules;
   EDPyeFSMRow [] m_fsm_rows;
   public EDPaint m_editing; //record setups
   EDPaint m_routArgs;
   /**
    * Must be an EDPlist whose entries are themselves EDPlists, since recSetuptoString casts at
    * both levels.
    */
   EDPValue m_holders; //list of string lists
   public EDPstr grammarProgram = null; //program name
   public int grammarVersion = 0; //program version

   public EDPgdata () {m_Type = 347;}

   /* true if object contains no meaningful data */
   public boolean isUninit ()    {return false;};

   void edp_encode( EDPStream os){}
   void edp_encode_field(EDPStream os ){}

   EDPValue edp_decode (EDPStream is) throws CEDPSoftException
   {
      if( is.edp_decode_int( ) != 347 )
          throw new CEDPSoftException(  32975822 );
      return( is.edp_decode_gdata( this ));
   }

   /**
    * Field decoding is refused: it throws the same exception as a type mismatch.
    */
   EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException{
      throw new CEDPSoftException(  32975822 );
   }

   public static EDPgdata EDPgdataFactory() {return new EDPgdata();} 
   public EDPValue EDPValueFactory() {return new EDPgdata();}
   public EDPgdata getGData () {return (this);}

   /**
    * Builds one segment per attribute for record setup asi_index from row asi_index + 1 of
    * m_editing, so the table is 1-based while the argument is 0-based. Each column holds a 1-based
    * index into a holder list, with 0 meaning none. A negative asi_index returns an empty string.
    */
   public String recSetuptoString(String z_space, int asi_index)
   {
      String s;
      int sl_idx;

      if( asi_index < 0)
         return( "");

      sl_idx = ((EDPint) m_editing.getElement( asi_index + 1, 2)).value;
      s = z_space + "  Label="+sl_idx + ":";
      // The stored index is 1-based; for example, a label index of 3 prints entry 2 of holder list
      // 7.
      if( sl_idx > 0)
         s += ((EDPlist)((EDPlist)m_holders).value[7]).value[sl_idx-1];

      sl_idx = ((EDPint) m_editing.getElement( asi_index + 1, 3)).value;
      s += z_space + "Identif="+sl_idx + ":";
      if( sl_idx > 0)
         s += ((EDPlist)((EDPlist)m_holders).value[11]).value[sl_idx-1];

      sl_idx = ((EDPint) m_editing.getElement( asi_index + 1, 1)).value;
      s += z_space + " Import="+sl_idx + ":";
      if( sl_idx > 0)
         s += ((EDPlist)((EDPlist)m_holders).value[9]).value[sl_idx-1];

      sl_idx = ((EDPint) m_editing.getElement( asi_index + 1, 4)).value;
      s += z_space + " Target="+sl_idx + ":";
      if( sl_idx > 0)
         s += ((EDPlist)((EDPlist)m_holders).value[10]).value[sl_idx-1];

      sl_idx = ((EDPint) m_editing.getElement( asi_index + 1, 5)).value;
      s += z_space + " Visible="+sl_idx + ":";
      if( sl_idx > 0)
         s += ((EDPlist)((EDPlist)m_holders).value[6]).value[sl_idx-1];

      sl_idx = ((EDPint) m_editing.getElement( asi_index + 1, 6)).value;
      s += z_space + " Modifiable="+sl_idx + ":";
      // Modifiable resolves through holder list 6, the same list that Visible uses.
      if( sl_idx > 0)
         s += ((EDPlist)((EDPlist)m_holders).value[6]).value[sl_idx-1];

      return( s);
   }

   /**
    * m_rules, m_fsm_rows, m_editing and m_routArgs are all dereferenced here, so each must be
    * non-null.
    */
   public String toString ()
   {
	  int si;
      StringBuffer s = new StringBuffer( "\n");
      
      s.append( "  Grammar="); s.append(grammarProgram); s.append( "\n");
      s.append( "  Version="); s.append(grammarVersion); s.append( "\n");
      s.append( "    Rules="); s.append(m_rules.length); s.append( " = \n");
      s.append( "     "); s.append( EDPyeRule.getTitle()); s.append( "\n");
      for (si=0; si < m_rules.length; si++){
    	  s.append( " "); s.append(StringUtilities.format(si,2)); s.append( ": "); s.append(m_rules[si].toStringAbbreviated());s.append( "\n");
      }
      s.append( "     FSMs="); s.append(m_fsm_rows.length); s.append( " = \n");
      s.append( "     "); s.append( EDPyeFSMRow.getTitle()); s.append( "\n");
      for (si=0; si < m_fsm_rows.length; si++){
    	  s.append( " "); s.append(StringUtilities.format(si,3)); s.append( ": "); s.append(m_fsm_rows[si].toStringAbbreviated());s.append( "\n");
      }
      s.append( "RecSetups="); s.append(m_editing.asize1); s.append( " = \n");
      s.append( " "); s.append(m_editing.toString()); s.append( "\n");
      s.append( "  RoutArg="); s.append(m_routArgs.asize1); s.append( " = \n");
      s.append( " "); s.append(m_routArgs.toString()); s.append( "\n");
      return( s.toString());
   }

}
