/*
 * Bundles an arm number, an auxiliary-value count, a position (EDPpos) and an area of auxiliary
 * values (EDParea) as one EDP value with type tag 8. Encoding and decoding follow the same two
 * forms as EDPvec: the tagged form writes or checks tag 8 around the stream's xtn codec, and the
 * field form skips the tag. Both constructors create the position and area objects, the second
 * passing iDim to EDParea, so isUninit only meets nulls if the public fields are later set to
 * null.
 */
package com.fenretro.lib.network.cedp;

// ##########################################################################
// EDPxtn
// ##########################################################################
public class EDPxtn
			extends		EDPValue
			{
			public int			sm_arm_num;		// Arm number for the position associated with auxiliary values
			/**
			 * Nothing in this class checks this count against the contents of sx_aux_val.
			 */
			public int			sm_num_aux;		// Number of auxiliary values
			public EDPpos		sx_pos_val;		// Position
			public EDParea		sx_aux_val;		// Array of axes

			//==================================================================
			// Constructor
			//==================================================================
			public EDPxtn ()
				{
				// Tag 8 matches the value written by edp_encode and required by edp_decode.
				m_Type = 8;
				sx_pos_val = new EDPpos();
				sx_aux_val = new EDParea();
				}


			/**
			 * Same as the default constructor, except that iDim is passed on to the EDParea
			 * constructor.
			 */
			public EDPxtn (int iDim)
				{
				m_Type = 8;
				sx_pos_val = new EDPpos();
				sx_aux_val = new EDParea(iDim);
				}

			//==================================================================
			// Is this object uninitialised ?
			//==================================================================
			public boolean isUninit ()
				{
				// The null checks come first so the isUninit calls below never run on a null
				// field.
				if (sx_aux_val==null || sx_pos_val==null) {
				    return true;
				}

				// Either part being unset makes the whole value unset; sm_arm_num and sm_num_aux
				// are not consulted.
				if (sx_pos_val.isUninit() || sx_aux_val.isUninit() )
				    return true;
				return false;
				}


			//==================================================================
			// Encode value
			//==================================================================
			void edp_encode (EDPStream z_EDPstream)
				{
				// Tag first, then the fields through the stream's xtn encoder; read it back with
				// edp_decode.
				z_EDPstream.edp_encode_int  (8);
				z_EDPstream.edp_encode_xtn	(this);
				}


			//==================================================================
			// Encode value
			//==================================================================
			void edp_encode_field (EDPStream os)
				{
				// Untagged form, to be read back with edp_decode_field.
				os.edp_encode_xtn (this);
				}


			//==================================================================
			// Decode value
			//==================================================================
			EDPValue edp_decode (EDPStream is) throws CEDPSoftException
				{
				int x = is.edp_decode_int ();
				// Any tag other than 8 ends decoding with an exception before the body is read.
				if (x != 8) {
					throw new CEDPSoftException (32975822);
					}

				return is.edp_decode_xtn (this);
				}


			//==================================================================
			// Decode value
			//==================================================================
			EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException
				{
				return is.edp_decode_xtn (this);
				}


			//==================================================================
			// Get data
			//==================================================================
			public String toString ()
				{
				// Only a null area yields "uninit"; a null position still goes through string
				// concatenation and prints as "null", and an unset but non-null pair prints
				// normally.
				if(sx_aux_val==null) {
				    return "uninit";
				}
				return " sm_arm_num: " + sm_arm_num + " sm_num_aux: " + sm_num_aux + " sx_pos_val: " + sx_pos_val + " sx_aux_val: " + sx_aux_val;
				}


			//==================================================================
			// Instance factory for this object
			//==================================================================
			public EDPValue EDPValueFactory ()
				{
				return (EDPValue)EDPxtnFactory ();
				}


			//==================================================================
			// Instance factory for this object
			//==================================================================
			public static EDPxtn EDPxtnFactory ()
				{
				// Uses the default constructor, so the area is built without a dimension.
				return new EDPxtn ();
				}


			//==================================================================
			// Get xtn vector
			//==================================================================
			public EDPxtn getXtn ()
				{
				// Returns this object itself, so changes through the result change this value.
				return this;
				}

			};
