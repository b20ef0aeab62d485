package com.fenretro.lib.vp2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fenretro.lib.vp2.components.VP2Component;

import java.util.Vector;

import org.junit.jupiter.api.Test;

class VP2QSortZOrderTest {

	private static VP2Component withZ(int z) {
		VP2Component c = new VP2Component() {
			public void VP2Paint(VP2Graphics g) {
			}

			public void VP2PaintUnadorned(VP2Graphics g) {
			}

			public void VP2RegisterProperties() {
			}

			public void VP2NewData(boolean first_time) {
			}

			public boolean VP2IsUserAccessibleComp() {
				return false;
			}
		};
		c.VP2LocalSetZOrder(z);
		return c;
	}

	@Test
	void topmostZOrderComesFirst() {
		Vector<VP2Component> v = new Vector<VP2Component>();
		VP2QSortZOrder.sort(v, 0, v.size() - 1);

		for (int z : new int[] { 1, 5, -1, 3, 5 }) {
			v.add(withZ(z));
		}
		VP2QSortZOrder.sort(v, 0, v.size() - 1);

		int[] sorted = v.stream().mapToInt(VP2Component::VP2GetZOrder).toArray();
		assertEquals("[5, 5, 3, 1, -1]", java.util.Arrays.toString(sorted));
	}
}
