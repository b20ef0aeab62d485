/*
 * Tree node for one digital port type beneath a parent node. Its encode() lets the parent write
 * its tokens first and then appends the port type, so every request carries the path from the root
 * down to this port. setValue, obtainValue and obtainMetaData each add their own closing tokens
 * and send the message through the root Controller. The create methods build array, range and
 * monitor nodes that keep this node as their parent.
 */
package com.fenretro.lib.network.cedp;

import com.fenretro.lib.network.cedp.protocol.epde_dig_ports;

public class DigitalPortEntry extends CEDPBase implements CEDPVariableArrayNode 
{
   int m_PortType;
   
   DigitalPortEntry (CEDPBase parent, Controller root, int port_type)
   throws CEDPSoftException
   {
      // Only port types listed in epde_dig_ports.value are accepted; any other type fails before a
      // field is set.
      if (!isDigital(port_type))
         throw new CEDPSoftException(new EDPstatus(32975402));
         
      m_PortType = port_type;
      m_Parent   = parent;
      m_Root     = root;
      m_Name     = getName(port_type);
   }
   
   private EDPstr getName(int port_type)
   {
      return new EDPstr(epde_dig_ports.enum2Text(port_type));
   }
   
   public static final boolean isDigital(int port)
   {  
      // Linear scan of the table, returning true on the first matching value.
      for (int i=0; i<epde_dig_ports.value.length; i++)
      {
        if (port == epde_dig_ports.value[i])
        {
           return true;
        }
      }
      return false;
   }

   public ArrayEntry createArrayEntry(int index) 
   {
      // The child's name is this node's name plus the index, e.g. index 3 appends "[3]".
      return new ArrayEntry(this, m_Root, index, 0, new EDPstr(m_Name+"["+index+"]"));
   }

   public ArrayRange createArrayRange(int index_start, int index_end) 
   {
      return new ArrayRange(this, m_Root, index_start, 0, index_end, new EDPstr(m_Name+"["+index_start+"]->"+index_end));
   }

   public ArrayEntry createArrayEntry(int row_index, int column_index) 
   {
      return new ArrayEntry(this, m_Root, row_index, -1, new EDPstr(m_Name+"["+row_index+","+column_index+"]"));
   }

   public ArrayRange createArrayRange(int row_index, int start_column, int end_column) 
   {
      return new ArrayRange(this, m_Root, row_index, -1, end_column, new EDPstr(m_Name+"["+row_index+","+start_column+"]->"+end_column));
   }

   public Monitor createMonitor(MonitorParameters mop) 
   {	   
      return (new Monitor(this, m_Root, mop));
   }
   
   public EDPValue setValue(EDPValue value, MessageParameters mp)
   {
      // The reply is bound to an EDPvoid, whereas obtainValue binds the caller's variable instead.
      MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
      encode(mo); // Encode parents
      
      mo.m_TxStream.edp_encode_int(513);

      value.edp_encode(mo.m_TxStream);

      mo.m_TxStream.edp_encode_int(537);
      mo.m_TxStream.edp_encode_int(531);

      return m_Root.transmit(mo);
   }
   
   public EDPValue obtainValue(EDPValue variable, MessageParameters mp)
   {
      EDPValue               value = variable;
      
      MessageObject mo = MessageObject.MessageObjectFactory(mp, this, value);
      encode(mo);
      
      mo.m_TxStream.edp_encode_int(535);
      mo.m_TxStream.edp_encode_int(538);
      mo.m_TxStream.edp_encode_int(531);

      return m_Root.transmit(mo);
   }

   public EDPValue obtainMetaData(EDPValue variable, MessageParameters mp)
   {
      MessageObject mo = MessageObject.MessageObjectFactory(mp, this, variable);
      encode(mo); // First setup parents
   
      // Servers of version 2 and later take an extra class selector
      if ((EDPStream.getCEDPServerVersion() >= 2) )
      {
         mo.m_TxStream.edp_encode_int(513);
         mo.m_TxStream.edp_encode_int(1);
         mo.m_TxStream.edp_encode_int(-1);
      }
      mo.m_TxStream.edp_encode_int(557);
      mo.m_TxStream.edp_encode_int(538);
      mo.m_TxStream.edp_encode_int(531);

      return m_Root.transmit(mo);
   }

   void encode(MessageObject mo)
   {
      // The parent writes first, so the tokens appear root-first in the stream.
      m_Parent.encode(mo);

      mo.m_TxStream.edp_encode_int(513);
      mo.m_TxStream.edp_encode_int(1);
      mo.m_TxStream.edp_encode_int(m_PortType);
      mo.m_TxStream.edp_encode_int(513);
      mo.m_TxStream.edp_encode_int(262);
   }
}
