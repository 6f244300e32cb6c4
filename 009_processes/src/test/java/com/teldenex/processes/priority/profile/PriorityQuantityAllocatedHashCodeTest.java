/*
 * Checks that compareBetween returns 0 for two separately built links with the same skill value,
 * quantity and fictitious profile.
 */
package com.teldenex.processes.priority.profile;

import static org.junit.Assert.assertEquals;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileFictitious;
import com.teldenex.processes.profile.skillvalue.SkillValue;

import org.junit.Test;

public class PriorityQuantityAllocatedHashCodeTest {

	private LinkNecessaryAvailable link() {
		// Each call builds a new link, so the two links compared are distinct objects with equal
		// content.
		return new LinkNecessaryAvailable(new SkillValue(1), 0, new ProfileFictitious(false, false), null);
	}

	@Test
	public void linksWithoutStabilityCompareAsEqual() {
		assertEquals(0, new PriorityQuantityAllocatedHashCode().compareBetween(link(), link()));
	}
}
