package com.fenretro.lib.network.cedp;

//-----------------------------------------------------------------------
/**
 * Class for handling EDP position variable.
 */
public class EDPpos extends EDPValue
{
    /**
     * Flag set if the variable is a Position-Mask.
     */
    public boolean m_SetByMask = false;
    
    /**
     * Position X-value.
     */
    public float sf_x;
    /**
     * Position Y-value.
     */
    public float sf_y;
    /**
     * Position Z-value.
     */
    public float sf_z;
    /**
     * Position A-value.
     */
    public float sf_a;
    /**
     * Position E-value.
     */
    public float sf_e;
    /**
     * Position R-value.
     */
    public float sf_r;
    
    /**
     * The arm configuration, see class constants.
     */
    public int config;
    
    /**
     * EDP position variable default constructor, all values uninitialised.
     */
    public EDPpos()
    {
        // Type tag 6 must match the tag that edp_encode writes and edp_decode checks. All six
        // components start uninitialised, so isUninit stays true until every one of them has been
        // set.
        m_Type =                6;
        sf_r =                  CEDPSettings.EPL_REAUNINIT;
        sf_e =                  CEDPSettings.EPL_REAUNINIT;
        sf_a =                  CEDPSettings.EPL_REAUNINIT;
        sf_z =                  CEDPSettings.EPL_REAUNINIT;
        sf_y =                  CEDPSettings.EPL_REAUNINIT;
        sf_x =                  CEDPSettings.EPL_REAUNINIT;
        config =                0;
    }   /*EDPpos*/
    
    /**
     * EDP position variable constructor
     * 
     * @param z_X X position value of this EDP position variable.
     * @param z_Y Y position value of this EDP position variable.
     * @param z_Z Z position value of this EDP position variable.
     * @param z_A A position value of this EDP position variable.
     * @param z_E E position value of this EDP position variable.
     * @param z_R R position value of this EDP position variable.
     * @param z_Cnfg The config of this EDP position variable, must be an EDP position config string, e.g. "W B E".
     */
    public EDPpos(float z_X, float z_Y, float z_Z, float z_A, float z_E, float z_R, String z_Cnfg)
    {
        m_Type =                6;
        sf_x =  z_X;
        sf_y =  z_Y;
        sf_z =  z_Z;
        sf_a =  z_A;
        sf_e =  z_E;
        sf_r =  z_R;
        // An invalid config string silently gives config 0. A null string throws
        // NullPointerException inside str2cnfg.
        config = str2cnfg(z_Cnfg);
    }
    
    /**
     * EDP position variable copy constructor
     * 
     * @param val the EDPpos variable to instantiate from.
     */
    public EDPpos(EDPpos val)
    {
        m_Type =                6;
        sf_x =  val.sf_x;
        sf_y =  val.sf_y;
        sf_z =  val.sf_z;
        sf_a =  val.sf_a;
        sf_e =  val.sf_e;
        sf_r =  val.sf_r;
        config = val.config;
    }   /*EDPpos*/

    //-------------------------------------------------------------------
    /**
     * Returns true if one of the position values is an uninitialised float.
     * 
     * @return True if one of the position values is an uninitialised float.
     */
    @Override
    public boolean isUninit()
    {
        // floatToRawIntBits maps every NaN to Integer.MAX_VALUE, so a component holding any NaN
        // counts as uninitialised, not only EPL_REAUNINIT.
        if (EDPrea.floatToRawIntBits(sf_x) == Integer.MAX_VALUE ||
            EDPrea.floatToRawIntBits(sf_y) == Integer.MAX_VALUE ||
            EDPrea.floatToRawIntBits(sf_z) == Integer.MAX_VALUE ||
            EDPrea.floatToRawIntBits(sf_a) == Integer.MAX_VALUE ||
            EDPrea.floatToRawIntBits(sf_e) == Integer.MAX_VALUE ||
            EDPrea.floatToRawIntBits(sf_r) == Integer.MAX_VALUE) return true;
        else              return false;
    }   /*isUninit*/

    //-------------------------------------------------------------------
    /**
     * Encode puts this EDP value onto the stream of the communication partner. The EDP type of the object is 
     * encoded first, and then the customised encoding of the object.
     * 
     * @param os EDP stream to put the encoded object on.
     */
    @Override
    void edp_encode(EDPStream os)
    {
        os.edp_encode_int(6);
        os.edp_encode_pos(this);
    }   /*edp_encode*/ 
    
    //-------------------------------------------------------------------
    /**
     * Encode puts this EDP value onto the stream of the communication partner.
     * 
     * @param os EDP stream to put the encoded string on.
     */
    //-------------------------------------------------------------------
    @Override
    void edp_encode_field(EDPStream os)
    {
        // No type tag is written here. This pairs with edp_decode_field, which reads none.
        os.edp_encode_pos(this);
    }   /*edp_encode_field*/ 
    
    //-------------------------------------------------------------------
    /**
     * Decodes the EDP type and then the position from the given EDP stream.
     * 
     * @param is EDP stream to get the next encoded object from.
     * @return The decoded object.
     */
    @Override
    EDPValue edp_decode(EDPStream is) throws CEDPSoftException
    {
        // The tag int is consumed even when it does not match and the exception is thrown.
        if   (is.edp_decode_int() == 6)  { return is.edp_decode_pos(this);     }
        else                             { throw new CEDPSoftException(32975822); }
    }/*edp_decode*/ 
    
    //-------------------------------------------------------------------
    /**
     * Decodes the position from the given EDP stream.
     * 
     * @param is EDP stream to get the next encoded object from.
     * @return The decoded object.
     */
    @Override
    EDPValue edp_decode_field(EDPStream is) throws CEDPSoftException
    {
        return is.edp_decode_pos(this);
    }/*edp_decode_field*/ 
    
    //-------------------------------------------------------------------
    /**
     * Returns the position as string with a text before, e.g. "position= x:68.5 y:53.2 z:10.0 a:20.0 e:0.4 r:-20.3 cfg:W B".
     * @param prefix Text to put before the position String, e.g. "position=".
     * @return The position as String with the prefix put before it.
     */
    public String toString (String prefix) { return prefix + toString(); }
    
    //-------------------------------------------------------------------
    /**
     * Returns the position as string, e.g. " x:68.5 y:53.2 z:10.0 a:20.0 e:0.4 r:-20.3 cfg:W B".
     * @return The position as String.
     */
    @Override
    public String toString ()
    {
        // Any NaN component is shown as UNINIT instead of "NaN".
        return  " x:" + ((EDPrea.floatToRawIntBits(sf_x) == Integer.MAX_VALUE) ? ("UNINIT") : (sf_x + "")) +
                " y:" + ((EDPrea.floatToRawIntBits(sf_y) == Integer.MAX_VALUE) ? ("UNINIT") : (sf_y + "")) +
                " z:" + ((EDPrea.floatToRawIntBits(sf_z) == Integer.MAX_VALUE) ? ("UNINIT") : (sf_z + "")) +
                " a:" + ((EDPrea.floatToRawIntBits(sf_a) == Integer.MAX_VALUE) ? ("UNINIT") : (sf_a + "")) +
                " e:" + ((EDPrea.floatToRawIntBits(sf_e) == Integer.MAX_VALUE) ? ("UNINIT") : (sf_e + "")) +
                " r:" + ((EDPrea.floatToRawIntBits(sf_r) == Integer.MAX_VALUE) ? ("UNINIT") : (sf_r + "")) + " cfg:" +
                cnfg2str(config);
    }   /*toString*/
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPpos object.
     * 
     * @return New empty EDPpos object.
     */
    @Override
    public EDPValue EDPValueFactory()
    {
        return EDPposFactory();
    }   /*EDPValueFactory*/
    
    //-------------------------------------------------------------------
    /**
     * Creates a new empty EDPpos object.
     * 
     * @return New empty EDPpos object.
     */
    public static EDPpos EDPposFactory()
    {
        return new EDPpos();
    }   /*EDPposFactory*/
    
    //-------------------------------------------------------------------
    @Override
    public EDPpos getPos()
    {
        return this;
    }
    
    /**
     * Number of axes with a turn number. Turn number T1 starts at bit 0,
     * T2 at bit 4, T3 at bit 8 and T4 at bit 12.
     */
    public static final int     CRM_TURN_AXIS       =       4;
    
    /**
     * Maximum length of a config string.
     */
    public static final int     CRL_CNFG_LEN        =       33;
    
    /**
     * Maximum possible negative turn number.
     */
    public static final int     CRM_MIN_TURN        =      -8;               // Most negative
    /**
     * Maximum possible positive turn number.
     */
    public static final int     CRM_MAX_TURN        =       7;               // Max pos turns

    // Bit offsets for all config values
    // Position configuration
    public static final int     BIT_CNFGA            =       20;
    /**
     * The flag bits 16..20 sit above the four 4-bit turn fields in bits 0..15, so flags and turns
     * never overlap.
     */
    public static final int     BIT_CNFGB            =       19;
    public static final int     BIT_SHLDR            =       18;         // Shoulder
    public static final int     BIT_ELBOW            =       17;         // Elbow
    public static final int     BIT_WRIST            =       16;         // Wrist
    public static final int     BIT_TURN4            =       12;         // Turn 4
    public static final int     BIT_TURN3            =       8;          // Turn 3
    public static final int     BIT_TURN2            =       4;          // Turn 2
    public static final int     BIT_TURN1            =       0;          // Turn 1
    
    /**
     * Bit offsets of the turn numbers, indexed by axis.
     */
    public static final int[] sad_turn = {
    BIT_TURN1 ,BIT_TURN2 ,BIT_TURN3 ,BIT_TURN4
    };

    
    //-------------------------------------------------------------------
    /** Converts a config string into a config-int.
     * 
     * The string is handled as upper case and if there
     * is a problem 0 is returned.
     * The string is like:
     * <p><code>"W S E T3:-2 A"</code></p>
     *  
     * @param config_str    The configuration values as string
     * @return              The config as integer
     */
    public static int str2cnfg (final String config_str)
    {
        // Parses flags and turn numbers into one int. For example "W S E T3:-2 A" sets bits 16,
        // 17, 18 and 20 and puts (-2 & 0xF) = 14 at bit 8, giving 0x170E00. Any malformed string
        // yields 0, so a bad config cannot be told apart from an empty one.
        int         val = 0,    turn;
        int         length, axis_no;
        byte[]      data;

        length = config_str.length();
        // Strings longer than CRL_CNFG_LEN return 0 before parsing. A null string throws
        // NullPointerException here.
        if (length > CRL_CNFG_LEN) return 0;
        data = config_str.toUpperCase().getBytes();        

        try
        {
            // Reading past the end of the data throws ArrayIndexOutOfBoundsException, as in "T",
            // "T1" or "T1:". It is caught below and the method returns 0.
            for (int i = 0; i < length; i++)
            {
                byte c = data[i];
                if (c == ' ') continue;
                if (c == 'T')
                {
                    // A turn is written T<axis>:[-]<digits>. A missing ':' returns 0. An axis
                    // outside 1..4 or a turn outside -8..7 does not fail the parse: the turn is
                    // just left out.
                    i++;
                    axis_no = data[i] - '1';
                    i++;
                    if (data[i] != ':') return 0;
                    turn = 0; 
                    i++;
                    int sign = 1;
                    c = data[i];
                    if (c == '-') { sign = -1; i++; c =data[i]; } 

                    do {
                        turn = turn * 10 + (c - '0');
                        // When the digits end the string, c is set to 0 so the loop stops without
                        // reading past the array. Otherwise c is left on the character after the
                        // digits, and the switch below handles it, so "T1:2E" still sets the elbow
                        // bit.
                        if(i+1 < length){
                            i++;
                            c = data[i];
                        }else{
                            c = 0;
                        }
                    } while ((c >= '0') && (c <= '9'));
                    turn *= sign;

                    if ((axis_no >= 0) &&
                        (axis_no < CRM_TURN_AXIS) &&
                        (turn >= CRM_MIN_TURN) &&
                        (turn <= CRM_MAX_TURN))
                         val |= (turn & 0xF) << sad_turn[axis_no];
                }
                // The character following a turn number is evaluated as well
                switch (c)
                {
                    case 'S': val |= 1 << BIT_SHLDR; break;
                    case 'E': val |= 1 << BIT_ELBOW; break;
                    case 'W': val |= 1 << BIT_WRIST; break;
                    case 'A': val |= 1 << BIT_CNFGA; break;
                    case 'B': val |= 1 << BIT_CNFGB; break;
                    default: break;
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return 0;
        }
        return val;
    }   /*str2cnfg*/


    //-------------------------------------------------------------------
    /** Converts the given instance integer into a config string.
     *
     * @param config The config as integer.
     * @return The print ready string.
     */
    public static String cnfg2str (final int config)
    {
         boolean a, b, s, e, w;
         int     t;

         a    = ((config & (1 << BIT_CNFGA)) != 0);        
         s    = ((config & (1 << BIT_SHLDR)) != 0);        
         e    = ((config & (1 << BIT_ELBOW)) != 0);        
         b    = ((config & (1 << BIT_CNFGB)) != 0);        
         w    = ((config & (1 << BIT_WRIST)) != 0);        
         t    = 0;        

         StringBuffer cs = new StringBuffer();

         // The output order is fixed: S E W A B, then T1..T4, whatever order the input had. For
         // example 0x170E00 prints as "S E W A T3:-2".
         if (s) cs.append("S ");
         if (e) cs.append("E ");
         if (w) cs.append("W ");
         if (a) cs.append("A ");
         if (b) cs.append("B ");
         
         for (int i = 0; i < CRM_TURN_AXIS; i++)
         {
              // A zero turn field is not printed, so "T1:0" parses to the same value as an empty
              // string.
              if ((config & (15 << sad_turn[i])) != 0)
              {
                    t = (config & (15 << sad_turn[i])) >> sad_turn[i];
                    // A nibble above CRM_MAX_TURN is a negative turn: 14 - 16 = -2.
                    if (t > CRM_MAX_TURN) t -= 16;
                    cs.append("T"); cs.append(i+1); cs.append(":");cs.append(t); cs.append(" ");
              }
         }

         String retVal = cs.toString();
         // This drops the trailing space. A config of 0 gives an empty string.
         retVal = retVal.trim();
         return retVal;
    }   /*cnfg2str*/

}
