/*
 * Holds a three-component float vector as one EDP value and moves it to and from an EDPStream.
 * edp_encode writes the type tag 5 before the components, while edp_encode_field writes the
 * components alone. edp_decode reads and checks that tag before handing this object to the
 * stream's vector decoder, and edp_decode_field skips the check, so each decode must be paired
 * with the matching encode form. A new vector starts with every component at
 * CEDPSettings.EPL_REAUNINIT, and isUninit and toString each test for an unset component in their
 * own way.
 */
package com.fenretro.lib.network.cedp;

// ##########################################################################
// EDPvec
// ##########################################################################
public class EDPvec
			extends		EDPValue
			{
			/**
			 * Public components, read and written directly rather than through accessors.
			 */
			public float	x;
			public float	y;
			public float	z;

			//==================================================================
			// Constructor
			//==================================================================
			public EDPvec ()
				{
				// Tag 5 is the same value that edp_encode writes and edp_decode requires.
				m_Type  =	5;
				this.x	= CEDPSettings.EPL_REAUNINIT;
				this.y	= CEDPSettings.EPL_REAUNINIT;
				this.z	= CEDPSettings.EPL_REAUNINIT;
				}

			//==================================================================
			// Is this object uninitialised ?
			//==================================================================
        public boolean isUninit ()
            {
            // Reports uninitialised only when all three components have the raw bit pattern
            // Integer.MAX_VALUE, so a vector with x = 1.0 and y, z still unset counts as
            // initialised.
            if (
                 (EDPrea.floatToRawIntBits(x) == Integer.MAX_VALUE) &&
                 (EDPrea.floatToRawIntBits(y) == Integer.MAX_VALUE) &&
                 (EDPrea.floatToRawIntBits(z) == Integer.MAX_VALUE)
               )
                return true;
            return false;
	      }


			//==================================================================
			// Encode value
			//==================================================================
			void edp_encode (EDPStream z_EDPstream)
				{
				// The tag goes first so that edp_decode on the reading side can check it before
				// the components are read.
				z_EDPstream.edp_encode_int  (5);
				z_EDPstream.edp_encode_vec	(this);
				}


			//==================================================================
			// Encode value
			//==================================================================
			void edp_encode_field (EDPStream os)
				{
				// Components only, without the tag, so this must be read back with
				// edp_decode_field, not edp_decode.
				os.edp_encode_vec (this);
				}


			//==================================================================
			// Decode value
			//==================================================================
			EDPValue edp_decode (EDPStream is) throws CEDPSoftException
				{
		    // This local x shadows the field x: it holds the tag just read and leaves the vector's
		    // component untouched.
		    int x = is.edp_decode_int ();
				// A tag other than 5 means the stream is not at a vector, so decoding stops with
				// an exception before any component is read.
				if (x != 5) {
			    throw new CEDPSoftException (32975822);
			    }

        // Returns whatever the stream's vector decoder returns for this object.
        return is.edp_decode_vec (this);
				}


			//==================================================================
			// Decode value
			//==================================================================
			EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException
				{
		    return is.edp_decode_vec (this);
				}


			//==================================================================
			// Instance factory for this object
			//==================================================================
			public EDPValue EDPValueFactory ()
				{
				// Lets code that holds only an EDPValue prototype create a fresh vector with unset
				// components.
				return (EDPValue)EDPvecFactory ();
				}


			//==================================================================
			// Instance factory for this object
			//==================================================================
			public static EDPvec EDPvecFactory ()
				{
				return new EDPvec ();
				}


			//==================================================================
			// Get data
			//==================================================================
			public String toString ()
				{
				// Each component is tested on its own with Float.isNaN, so a NaN component prints
				// as UNINIT even when the others hold numbers.
				return "x:" + (Float.isNaN(x)?"UNINIT":x) + " y:" + (Float.isNaN(y)?"UNINIT":y) + " z:" + (Float.isNaN(z)?"UNINIT":z);
				}


			//==================================================================
			// Get vector
			//==================================================================
			public EDPvec getVec ()
				{
				// Returns this same object, so changes made through the result change this vector.
				return this;
				}

			};
