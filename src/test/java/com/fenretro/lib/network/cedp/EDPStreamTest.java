package com.fenretro.lib.network.cedp;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EDPStreamTest
{
	/** Elements of different sizes share one slot size, and uninit markers survive. */
	@Test
	void arraysKeepElementsAndUninitMarkers() throws Exception
	{
		EDPastr a = new EDPastr(3);
		a.value[0] = new EDPstr("x");
		a.value[1] = new EDPstr("a longer text");
		a.value[2] = new EDPstr();
		a.align();
		EDParea r = new EDParea(2);
		r.value[0].value = 2.5f;
		EDPStream s = new EDPStream();
		s.edp_encode_value(a);
		s.edp_encode_value(r);

		EDPastr a2 = s.edp_decode_value().getAstr();
		EDParea r2 = s.edp_decode_value().getArea();
		assertEquals("x", a2.value[0].ad_value);
		assertEquals("a longer text", a2.value[1].ad_value);
		assertTrue(a2.value[2].isUninit());
		assertEquals(2.5f, r2.value[0].value);
		assertTrue(r2.value[1].isUninit());
		assertEquals(s.in, s.out);
	}

	/** A real array's copy keeps its elements, and a new string array's elements are uninit strings. */
	@Test
	void arraysCopyAndStartWithElements() throws Exception
	{
		EDParea r = new EDParea(2);
		r.value[1].value = 4.5f;
		EDParea c = (EDParea) r.copy();
		assertEquals(2, c.value.length);
		assertEquals(4.5f, c.value[1].value);
		EDPastr a = new EDPastr(2);
		assertTrue(a.value[1].isUninit());
		assertTrue(a.isUninit());
	}

	/** A full decode takes the tag of the value's own type. */
	@Test
	void mipcbDecodesUnderItsOwnTypeTag() throws Exception
	{
		EDPmipcb v = new EDPmipcb();
		EDPStream s = new EDPStream();
		s.edp_encode_int(v.m_Type);
		assertSame(v, s.edp_decode_value(v));
	}
}
