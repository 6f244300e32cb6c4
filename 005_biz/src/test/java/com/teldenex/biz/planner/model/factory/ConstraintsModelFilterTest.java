/*
 * Checks how ConstraintsModelFilter evicts tasks whose end dates fall before the scheduling
 * interval, which here runs from START to one month later. The input model and the tasks are
 * dynamic proxies that answer only the getters these tests set up. filterModel returns a map from
 * task to eviction reason, and a kept task gets null from it. The tests show that the earliest
 * start does not decide eviction: a task is evicted with END_DATE_CONSTRAINT only when the later
 * of its latest end and its target end still precedes START.
 */
package com.teldenex.biz.planner.model.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.teldenex.biz.planner.driver.SchedulerDriver;
import com.teldenex.biz.planner.model.factory.task.ConstraintsModelFilter;
import com.teldenex.biz.task.ModelTask;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.junit.Test;

public class ConstraintsModelFilterTest {

	private static final DateTime START = new DateTime(2020, 3, 1, 0, 0, 0, 0);

	@Test
	public void endBoundIsTheLatestEndDateNotTheEarliestStart() {
		// goals are used for margin: target ends join the end bound
		ModelTask startsBefore = task(START.minusDays(10), START.plusDays(20), START.minusDays(5));
		// This task's earliest start is inside the interval, but its latest end (START minus 10
		// days) and target end (START minus 5 days) both come before START. The later of the two,
		// START minus 5 days, still precedes START.
		ModelTask endsBefore = task(START.plusDays(15), START.minusDays(10), START.minusDays(5));

		Map<ModelTask, TaskEviction> evictions = new ConstraintsModelFilter().filterModel(input(),
				Arrays.asList(startsBefore, endsBefore));

		// startsBefore begins ten days before START but its latest end is twenty days after it.
		// Its end bound therefore falls inside the interval and the task is kept.
		assertNull(evictions.get(startsBefore));
		assertEquals(TaskEviction.END_DATE_CONSTRAINT, evictions.get(endsBefore));
	}

	@Test
	public void taskWithoutTargetEndIsCheckedOnItsLatestEnd() {
		// With a null target end, only the latest end, ten days before START, is left to check,
		// and that date alone evicts the task.
		ModelTask noTarget = task(null, START.minusDays(10), null);

		assertEquals(TaskEviction.END_DATE_CONSTRAINT,
				new ConstraintsModelFilter().filterModel(input(), Arrays.asList(noTarget)).get(noTarget));
	}

	private static UsableInputModel input() {
		// This proxy gives the scheduling interval START to START plus one month, empty config
		// maps and empty task and resource lists. isTimeLine must answer false, because a null
		// answer for a boolean method makes the proxy throw. Every other method returns null.
		return new UsableInputModel((InputModel) Proxy.newProxyInstance(InputModel.class.getClassLoader(),
			new Class<?>[] { InputModel.class }, (p, m, a) -> {
				switch (m.getName()) {
					case "getSchedulingInterval": return new Interval(START, START.plusMonths(1));
					case "getDriver": return new SchedulerDriver();
					case "isTimeLine": return false;
					case "getResourcesConfig":
					case "getTasksConfig": return Collections.emptyMap();
					case "getResources":
					case "getTasks": return new ArrayList<>();
					default: return null;
				}
			}));
	}

	private static ModelTask task(DateTime earliestStart, DateTime latestEnd, DateTime targetEnd) {
		// hashCode and equals are answered by identity because the proxies are used as map keys; a
		// null answer for the int hashCode would throw. The target end is converted with
		// toDateMidnight before it is returned.
		return (ModelTask) Proxy.newProxyInstance(ModelTask.class.getClassLoader(), new Class<?>[] { ModelTask.class },
				(p, m, a) -> m.getName().equals("getEarliestStartDate") ? earliestStart
						: m.getName().equals("getLatestEndDate") ? latestEnd
						: m.getName().equals("getTargetEndDate") ? (targetEnd == null ? null : targetEnd.toDateMidnight())
						: m.getName().equals("hashCode") ? System.identityHashCode(p)
						: m.getName().equals("equals") ? p == a[0] : null);
	}
}
