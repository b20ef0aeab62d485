package com.fenretro.lib.network.cedp;

import com.fenretro.lib.util.StringUtilities;

/**
 * Row within the row/column overlay matrix.
 * For composing this matrix a FSM transitions table is used.
 *
 */
public class EDPyeFSMRow
    {
    public int    fiRule = 0;               /// Rule number: row index within L_rult
    public int    fiOk = 0;                 /// Rule number to match == ACCEPT
    public int    fiNok = 0;                /// Rule number if no match == REJECT
    public int    fiFlags = 0;              /// Flags
    public int    fiRecSetup = 0;           /// Recovery setup transition


    //==================================================================
    // Get formatted title for this object
    //==================================================================
    public static String getTitle()
        {
        // The headings line up with toStringAbbreviated: 8 characters for Rule, then 5 for each
        // later column. Change both together.
        return ("Rule    OK   Nok  Flags RecSetup");
        }

    //==================================================================
    // Get formatted data for this object
    //==================================================================
    public String toStringAbbreviated()
        {
        // Widths 8, 5, 5, 5, 5 must stay matched to the headings in getTitle.
        return ( StringUtilities.format( fiRule, -8 ) +
                    StringUtilities.format( fiOk, -5 ) +
                    StringUtilities.format( fiNok, -5 ) +
                    StringUtilities.format( fiFlags, -5 ) +
                    StringUtilities.format( fiRecSetup, -5 ));
        }

    //==================================================================
    // Get data
    //==================================================================
    public  String	toString ()
        {
          return  "fiRule="+fiRule+" fiOk="+fiOk+" fiNok="+fiNok+" fiFlags="+fiFlags+" fiRecsetup="+fiRecSetup;
        }

    };
