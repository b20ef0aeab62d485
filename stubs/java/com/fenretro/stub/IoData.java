package com.fenretro.stub;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.EDPstr;

/**
 * IO devices and IO port descriptors of the stand-in controller (stubs/ only): the elements of
 * $IO_DEV (seed type "iodev") and $IO_STS ("iosts"), whose seed values name the fields of the
 * record (EDPiodev, EDPiosts), e.g. {"sx_Name": "X20_IO", "sl_Network": 7, "sl_ISize": 8}.
 * Fields not given are 0 / empty; a device's sx_Data holds 4 ints.
 */
class IoData
{
	static EDPValue fill(EDPValue v, Object spec)
	{
		JSONObject o = spec instanceof JSONObject ? (JSONObject) spec : new JSONObject();
		try
		{
			for (Field f : v.getClass().getFields())
			{
				if (f.getType() == EDPstr.class)
					f.set(v, new EDPstr(o.optString(f.getName(), "")));
				else if (f.getType() == EDPaint.class)
				{
					JSONArray a = o.optJSONArray(f.getName());
					EDPaint ints = new EDPaint(Math.max(4, a == null ? 0 : a.length()));
					for (int k = 0; k < ints.value.length; k++)
						ints.value[k] = new EDPint(a == null ? 0 : a.optInt(k));
					f.set(v, ints);
				}
				else if (f.getType() == int.class && o.has(f.getName()))
					f.setInt(v, o.getInt(f.getName()));
				else if (f.getType() == float.class && o.has(f.getName()))
					f.setFloat(v, (float) o.getDouble(f.getName()));
			}
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		return v;
	}
}
