/*
 * Checks that after clear, addInterval records a profile again as new. The profile is listed once,
 * and its first interval is the new one starting at 20, not the cleared one starting at 0.
 */
package com.teldenex.processes.task.data;

import static org.junit.Assert.assertEquals;

import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.ArrayList;

import org.junit.Test;

public class AssignmentDataTaskTest {

	@Test
	public void aClearedAssignmentTakesIntervalsOfAProfileAgain() {
		ProfileNecessaryTask profile = new ProfileNecessaryTask(null, new ArrayList<AbstractPriorityProfile>(), null);
		AssignmentDataTask assignment = new AssignmentDataTask();
		assignment.addInterval(profile, new IntervalAssignment(0, 10, 10, null, profile));

		assignment.clear();
		assignment.addInterval(profile, new IntervalAssignment(20, 30, 10, null, profile));

		// A count of 1 shows the profile is not listed twice after being added again.
		assertEquals(1, assignment.getListProfile().size());
		assertEquals(20L, assignment.getListInterval(0).get(0).getBegin());
	}
}
