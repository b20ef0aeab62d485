/*
 * Specialises EDParec as a record array with hash 0 over a CEDPCallChainTe store, and sets type
 * tag 329. Both factories return null instead of throwing when the store rejects the hash.
 */
package com.fenretro.lib.network.cedp;

public class EDPcallchain extends EDParec
{


	public EDPcallchain() throws CEDPSoftException
   {
		super(0x0, new CEDPCallChainTe());
		m_Type = 329;
	}

   
   @Override
   public EDPValue EDPValueFactory()
   {
      EDPValue val;
      
      try
      { 
         val = new EDPcallchain();
      }
      catch (Exception e)
      {
         return null;
      }
      
      return val;
   }
   
   public static EDPcallchain EDPcallchainFactory()
   {
      EDPcallchain val;
      
      try
      { 
         val = new EDPcallchain();
      }
      catch (Exception e)
      {
         return null;
      }
      
      return val;
   }

   
   @Override
   public EDPcallchain getCallchain()
   {
      return this;
   }


}
