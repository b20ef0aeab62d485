/*
 * Keeps a static table of type entries keyed by an EDPint built from each entry's hashCode, and
 * looks entries up by hash through a one-entry cache of the last match. addType stores an entry
 * only when its hash is not already present, so on a duplicate hash the first entry stays. The
 * lookups cast stored values to CEDPTeStore, so added entries must be of that type.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.CEDPTeStore;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPint;

import java.util.Hashtable;

public class VP2TypeRegistry {
	private static Hashtable types = new Hashtable(100);

	public static void addType(EDPValue type)
	{
		EDPint hash;
		
		hash = new EDPint(type.hashCode());
		if (types.containsKey(hash) == false)
			types.put(hash, type);
	}
	
	private static CEDPTeStore lastTypeMatched;

	public static CEDPTeStore getTeFromStore(int hash)
	{
		return getTeFromStore(new EDPint(hash));
	}
	
	public static CEDPTeStore getTeFromStore(EDPint hash)
	{
		CEDPTeStore tes;
	
		// The cached entry is tried first and is returned whenever its match accepts the hash,
		// before the table is consulted.
		if (lastTypeMatched != null && lastTypeMatched.match(hash.value) == true)
			return lastTypeMatched;
		else
		{
			tes = (CEDPTeStore) types.get(hash);
			if (tes != null &&  tes.match(hash.value) == true)
			{
				lastTypeMatched = tes;
				return lastTypeMatched;
			}
			else
				return null;
		}
	}
	
	public static EDPValue[] createFields(EDPint hash)
	{
		EDPValue [] ret;
		CEDPTeStore tes;
		
		// The cached entry answers first; the table is searched only when that entry gives null.
		ret = (lastTypeMatched != null) ? lastTypeMatched.createFields(hash.value) : null;
		if (ret != null)
			return ret;
		else
		{
			tes = getTeFromStore(hash);
			if (tes != null)
				return tes.createFields(hash.value);
			else
				return null;
		}
	}
	
	public  static Hashtable VP2GetTypes()
	{
		return types;
	}
	
	public static void VP2SetTypes(Hashtable z_types)
	{
		types = z_types;
	}
}
