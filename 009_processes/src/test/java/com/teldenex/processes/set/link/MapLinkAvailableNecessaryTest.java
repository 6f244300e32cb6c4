/*
 * Checks that restoreValue brings back a link taken out with removeLink, so the map counts one
 * link again.
 */
package com.teldenex.processes.set.link;

import static org.junit.Assert.assertEquals;

import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.ArrayList;

import org.junit.Test;

public class MapLinkAvailableNecessaryTest {

	@Test
	public void restoreCountsTheRestoredLink() {
		ProfileNecessaryTask profile = new ProfileNecessaryTask(null, new ArrayList<AbstractPriorityProfile>(), null);
		profile.setUniqueID("P1");
		MapLinkAvailableNecessary map = new MapLinkAvailableNecessary();
		map.add(profile, new LinkAvailableNecessary(null, profile));
		map.removeLink(profile);

		// The order matters: add, then remove, then restore, which must undo the removal.
		map.restoreValue();

		assertEquals(1, map.size());
	}
}
