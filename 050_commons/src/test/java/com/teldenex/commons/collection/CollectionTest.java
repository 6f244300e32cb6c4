/*
 * Tests the Ensemble helpers on lists, the maps keyed by two and by three values, and IndexedSet.
 * Each test builds its own data, and results are checked by position, key or size.
 */
package com.teldenex.commons.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.SortedMap;

import org.junit.Test;

public class CollectionTest {

	@Test
	public void changeLogKeepsStartsOfRunsAndSkipsNulls() {
		List<String> list = Arrays.asList("a", "b", "b", null, "c", "c");
		SortedMap<Integer, String> log = Ensemble.getChangeLog(list, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				// The comparator returns 0 only for equal strings, so each change of value starts
				// a new run.
				return o1.equals(o2) ? 0 : 1;
			}
		});
		// Keys are the indexes where a run begins: 0 for a, 1 for b and 4 for c; the null at index
		// 3 gets no entry.
		assertEquals(Arrays.asList(0, 1, 4), Arrays.asList(log.keySet().toArray()));
		assertEquals("c", Ensemble.getLast(list));
		// Only the Integer elements are kept, returned as a set.
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2)),
				Ensemble.retainAll(Arrays.<Object> asList(1, "x", 2), Integer.class));
	}

	@Test
	public void multiKeyMaps() {
		DoubleKeyMap<String, Integer, String> m2 = new DoubleKeyMap<String, Integer, String>();
		m2.put("a", 1, "x");
		m2.put("a", 2, "y");
		assertEquals("y", m2.get("a", 2));
		assertNull(m2.get("b", 1));
		// get with the first key only returns every entry under "a": the two second keys 1 and 2.
		assertEquals(2, m2.get("a").size());
		assertFalse(m2.containsKey("a", 3));
		TripleKeyMap<String, Boolean, Integer, String> m3 = new TripleKeyMap<String, Boolean, Integer, String>();
		m3.put("a", true, 1, "x");
		m3.put("a", false, 1, "y");
		assertTrue(m3.containsKey("a", true, 1));
		assertEquals("y", m3.get("a", false, 1));
		// Size counts full key triples; the two keys differ only in the Boolean.
		assertEquals(2, m3.size());
	}

	@Test
	public void indexedSetGivesSortedPosition() {
		IndexedSet<Integer> set = new IndexedSet<Integer>();
		set.add(30);
		set.add(10);
		set.add(20);
		set.add(10);
		// The second 10 is dropped and positions follow sorted order 10, 20, 30, so 20 is at 1; a
		// missing value gives -1.
		assertEquals(1, set.indexOf(20));
		assertEquals(-1, set.indexOf(15));
	}
}
