/*
 * Represents type 0x000C: a line number with two flag bytes. edp_encode writes the 0x000C tag and
 * then calls the stream's edp_encode_node. edp_decode reads the tag, checks it, and calls
 * edp_decode_node.
 */
package com.fenretro.lib.network.cedp;

/**
<pre>
 * Class:       EDPnode   ( K E D P)
    * <B>Class description:</B>
    * The class encapsulates the EDP value of type node
 

*/
public class EDPnode  extends EDPunknown 
{
         int m_LineNumber;
         byte m_Flags;
		  byte m_Ext;

 public EDPnode()
 {super();m_Type = 0x000C;}


 @Override
 public boolean isUninit() {
   return false;
 }

 @Override
 void edp_encode(EDPStream os){os.edp_encode_int(0x000C);os.edp_encode_node(this);};
 

 @Override
 EDPValue edp_decode(EDPStream is) throws CEDPSoftException
 {
	 int t;
     t = is.edp_decode_int();
     if (t == 0x000C){
    	 return is.edp_decode_node(this);
     }else
    	 throw new CEDPSoftException (32975822);	 
}

 @Override
 void edp_encode_field(EDPStream os){return;};


  @Override
  public EDPValue EDPValueFactory (){return new EDPnode();}
  public static EDPnode EDPnodeFactory (){return new EDPnode();}

  @Override
  public String toString (){return "m_LineNumber: "+m_LineNumber+"   m_Flags:"+m_Flags+"   m_Ext:"+m_Ext;}

 @Override
 public EDPnode getNode(){return this;}
 @Override
 public boolean equals( Object  n)
 {
   if( n instanceof EDPnode)
   {
    EDPnode nd = (EDPnode) n;
	// Two nodes are equal when line number, flags and extension byte all match. hashCode returns 0
	// for every node, so equal nodes always share a hash.
	if ((nd.m_LineNumber == this.m_LineNumber)&&
        (nd.m_Ext  == this.m_Ext)&&
	    (nd.m_Flags == this.m_Flags))
    return true;
   }
   return false;
 }

@Override
public int hashCode() {
	return 0;
}
}
