/*
 * Checks that a Catalog keyed by ID treats IDs built from equal strings as one key.
 */
package com.teldenex.biz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.biz.planner.model.Catalog;
import com.teldenex.biz.planner.model.data.Talent;

import org.junit.Test;

public class IDTest {

	@Test
	public void catalogEntryIsFoundUnderAnEqualID() {
		Catalog<ID, Talent> talents = new Catalog<ID, Talent>();
		// Adding under an equal ID a second time keeps the first talent. The size stays 1, the
		// lookup gives Sk-4 and not Sk-5, and an unknown ID gives null.
		talents.addEntry(new ID("skill-1"), Talent.create(4, "Welding"));
		talents.addEntry(new ID("skill-1"), Talent.create(5, "Welding"));

		assertEquals(1, talents.size());
		assertEquals("Sk-4", talents.getSO(new ID("skill-1")).getId());
		assertNull(talents.getSO(new ID("skill-2")));
	}
}
