/*
 * Checks the value RiskProfileAvailable gives when another task's profile can start only after the
 * source task must end. Tasks are fixed-load tasks over proxy clients that answer only their id,
 * each with its own graph node. Profiles are necessary-task profiles bound to a task, and the
 * other profile is reached through a link map.
 */
package com.teldenex.processes.profile.risk;

import static org.junit.Assert.assertEquals;

import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.link.MapLinkAvailableNecessary;
import com.teldenex.processes.task.main.TaskFixedLoad;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;

public class RiskProfileAvailableTest {

	private TaskFixedLoad task(final String id) {
		ITask client = (ITask) Proxy.newProxyInstance(ITask.class.getClassLoader(), new Class<?>[] { ITask.class },
				(proxy, method, args) -> method.getName().equals("getUniqueID") ? id : null);
		TaskFixedLoad task = new TaskFixedLoad(client, 0);
		// The node is set after construction because it needs the task it belongs to.
		task.setNodeTask(new NodeTask(null, null, task));
		return task;
	}

	private ProfileNecessaryTask profile(String id, TaskFixedLoad task) {
		ProfileNecessaryTask profile = new ProfileNecessaryTask(null, new ArrayList<AbstractPriorityProfile>(), null);
		profile.setUniqueID(id);
		profile.setTask(task);
		return profile;
	}

	@Test
	public void aTaskOneAndAHalfDurationsAwayScoresTheSecondBand() {
		TaskFixedLoad source = task("A");
		// Worked case: A has a minimum duration of 10 and a latest end of 100, and B can start at
		// 115. The gap of 15 is 1.5 times A's duration, and the test expects band 2.
		source.getMinDurationData().setAdjustedMinDurationNoSchedule(10);
		source.getNodeTask().setDynamicLatestEndDate(100);
		TaskFixedLoad other = task("B");
		other.getNodeTask().setDynamicEarliestStartDate(115);
		ProfileNecessaryTask otherProfile = profile("P1", other);
		MapLinkAvailableNecessary map = new MapLinkAvailableNecessary();
		map.add(otherProfile, new LinkAvailableNecessary(null, otherProfile));
		RiskProfileAvailable risk = new RiskProfileAvailable();

		risk.calculate(profile("P0", source), map, 1, source);

		assertEquals(2, risk.getValue());
	}
}
