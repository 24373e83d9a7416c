package com.zalravel.android.simple.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CRectTest {
	@Test
	public void geometryAndHitTest() {
		CRect r = new CRect(10, 20, 110, 70);
		assertEquals(100, r.Width());
		assertEquals(50, r.Height());
		assertTrue(r.PtInRect(10, 20));
		assertTrue(r.PtInRect(109, 69));
		// Right and bottom edges belong to the next rect, so adjacent buttons never both hit.
		assertFalse(r.PtInRect(110, 40));
		assertFalse(r.PtInRect(50, 70));
		assertTrue(new CRect(110, 20, 210, 70).PtInRect(110, 40));

		// Popup anchor: offsets default to 0, the 6-int form sets them, copies keep them.
		assertEquals(0, r.yPos);
		CRect pop = new CRect(5, 40, 105, 300, 5, 80);
		pop.yPos -= 4;
		CRect copy = new CRect(pop);
		assertEquals(5, copy.xPos);
		assertEquals(76, copy.yPos);
		assertEquals(260, copy.Height());
		assertEquals(10, new CRect(10, 0, 20, 5, 99).xPos);
	}
}
