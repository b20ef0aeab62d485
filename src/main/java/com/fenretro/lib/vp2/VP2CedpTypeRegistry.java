/*
 * Static registry of CEDP type stores keyed by an EDPint built from each type's hashCode, shared
 * by all callers. Lookups try the last matched store first, fall back to the table, and cache each
 * successful match in lastTypeMatched.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPTeStore;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;

import java.util.Hashtable;

public class VP2CedpTypeRegistry {

    private static Hashtable types = new Hashtable(100);
    private static CEDPTeStore lastTypeMatched;

    public static void addType(EDPValue type) {
        EDPint hash = new EDPint(type.hashCode());
        
        // The first type registered under a hash is kept; later types with the same hash are
        // ignored.
        if(types.containsKey(hash) == false) {
            types.put(hash, type);
        }
    }

    public static CEDPTeStore getTeFromStore(int hash) {
        return getTeFromStore(new EDPint(hash));
    }

    public static CEDPTeStore getTeFromStore(EDPint hash) {
            // High speed cheat
        if(lastTypeMatched != null)
            if(lastTypeMatched.match(hash.value) == true)
                return lastTypeMatched;

            // Old metod
        CEDPTeStore tes = (CEDPTeStore)types.get(hash);
        // A table hit must still pass match before it is cached and returned; otherwise the method
        // returns null.
        if( tes != null )
            if(tes.match(hash.value) == true) {
                lastTypeMatched = tes;
                return lastTypeMatched;
            }
        return null;
    }

    public static EDPValue[] createFields( EDPint hash )
    {
        // Asks the cached store first, even if it was cached for another hash; only a null result
        // falls back to a fresh lookup.
        EDPValue[] ret = lastTypeMatched != null ? lastTypeMatched.createFields(hash.value) : null;
        if ( ret != null )
            return ret;

        CEDPTeStore tes = getTeFromStore(hash);
        if( tes != null )
            return tes.createFields(hash.value);

        return null;
    }

}
