/*
 * Checks that MemoizationServiceImpl keeps one value per region and key pair, that a later memoize
 * on the same pair replaces the earlier value, and that clear drops every region.
 */
package com.teldenex.rcp.simulations.model.jvm.memoization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Memos are kept per region and key, and clear forgets them all.
 */
public class MemoizationServiceImplTest {

	@Test
	public void memosAreKeptPerRegionAndKeyUntilCleared() {
		MemoizationService service = new MemoizationServiceImpl();
		service.memoize("region1", "key", "a");
		service.memoize("region2", "key", "b");
		// This is the same pair as the first call, so "c" replaces "a" while region2's "b" stays.
		service.memoize("region1", "key", "c");

		assertEquals("c", service.get("region1", "key"));
		assertEquals("b", service.get("region2", "key"));
		// An unknown key in a known region and an unknown region both give null.
		assertNull(service.get("region1", "other"));
		assertNull(service.get("region3", "key"));

		service.clear();
		assertNull(service.get("region1", "key"));
		assertNull(service.get("region2", "key"));
	}
}
