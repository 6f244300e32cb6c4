/*
 * Builds a scheduler, its resources, requirements and tasks as recording proxies, runs them
 * through the planning entry points (plain planner, combination run, fictitious run, multiple run
 * and perfect run), then checks the returned status and the setter calls the proxies received. The
 * helpers nest: skill feeds resource and requirement, requirement feeds task, and scheduler
 * gathers resources, tasks and allocation slices. Each proxy is registered in received when it is
 * created, so last and allocated can read its calls after the run. Each test ends its run with
 * terminate.
 */
package com.teldenex.processes.gate.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.teldenex.processes.date.TimeFrame;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.multi.ICombination;
import com.teldenex.processes.facade.multi.IMultiProcess;
import com.teldenex.processes.facade.process.IProcess;
import com.teldenex.processes.facade.process.IProcessCombination;
import com.teldenex.processes.facade.process.ProcessCombinationFactory;
import com.teldenex.processes.facade.process.ProcessFactory;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.ILevel;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.ISkill;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.AllocationStatus;
import com.teldenex.processes.facade.scheduler.IDirection;
import com.teldenex.processes.facade.scheduler.ISchedulerConstraint;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.scheduler.ITypeDirection;
import com.teldenex.processes.facade.scheduler.ITypeScheme;
import com.teldenex.processes.facade.task.ITaskProcess;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.facade.task.TypeTask;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Runs the allocation engine the way the services core does: the 010 factories load the
 * gate.main classes by name and run them on a client scheduler. The client objects are proxies
 * answering from a map (method name to value; other methods answer 0, false, empty or null) and
 * recording every call.
 */
public class ProcessFactoryTest {

	/** Calls received by each client proxy: method name to the arguments of each call. */
	private final Map<Object, Map<String, List<Object[]>>> received = new HashMap<Object, Map<String, List<Object[]>>>();

	/**
	 * Creates a dynamic proxy for the interface type, with its own call map registered in received
	 * under the proxy itself. Answers held in the map win over the type defaults, so a test sets
	 * only what the engine must see. The proxy works as a map key because hashCode and equals are
	 * answered by identity below.
	 */
	@SuppressWarnings("unchecked")
	private <T> T client(Class<T> type, final Map<String, Object> answers) {
		final Map<String, List<Object[]>> calls = new HashMap<String, List<Object[]>>();
		T proxy = (T) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object self, Method m, Object[] args) {
				// hashCode, equals and toString are answered before recording, so using a proxy as
				// a map key or printing it leaves no trace in its calls.
				String name = m.getName();
				if (name.equals("hashCode")) {
					return System.identityHashCode(self);
				}
				if (name.equals("equals")) {
					return self == args[0];
				}
				if (name.equals("toString")) {
					// A proxy prints as its getUniqueID answer, or as the text null when none was
					// given.
					return String.valueOf(answers.get("getUniqueID"));
				}
				// One list per method name, appended in call order, so the last entry is the
				// latest call, which last relies on.
				if (!calls.containsKey(name)) {
					calls.put(name, new ArrayList<Object[]>());
				}
				// Methods without parameters get a null args array, so there is nothing to copy.
				// The clone keeps later changes the engine makes to the array out of the record.
				Object[] kept = args == null ? null : args.clone();
				for (int i = 0; kept != null && i < kept.length; i++) {
					// the engine may reuse a list it has passed
					if (kept[i] instanceof List) {
						kept[i] = new ArrayList<Object>((List<?>) kept[i]);
					}
				}
				calls.get(name).add(kept);
				// An answer stored under the method name decides the result whatever the declared
				// return type. The proxy does not convert it, so a stored value must already be
				// the boxed form of the return type.
				Object a = answers.get(name);
				Class<?> r = m.getReturnType();
				// A list answer is copied into the concrete type the method declares: LinkedList
				// for a LinkedList return, ArrayList for any other list return.
				if (a instanceof List) {
					// a fresh copy on each call, as the engine may clear what it gets
					return r == LinkedList.class ? new LinkedList<Object>((List<?>) a) : new ArrayList<Object>((List<?>) a);
				}
				if (a != null) {
					return a;
				}
				// With no answer, a primitive return gets its zero or false. A primitive type not
				// covered here would reach the final null, which the proxy rejects with a
				// NullPointerException.
				if (r == boolean.class) {
					return false;
				}
				if (r == int.class) {
					return 0;
				}
				if (r == long.class) {
					return 0L;
				}
				if (r == double.class) {
					return 0d;
				}
				// List and Map returns default to new empty collections rather than null, so the
				// engine can iterate or add to them. Each call gets a new one.
				if (List.class.isAssignableFrom(r)) {
					return r == LinkedList.class ? new LinkedList<Object>() : new ArrayList<Object>();
				}
				if (Map.class.isAssignableFrom(r)) {
					return new HashMap<Object, Object>();
				}
				// Every other reference return without an answer, enums and interfaces included,
				// is null.
				return null;
			}
		});
		// The proxy itself is the key, found again through the identity hashCode and equals above.
		received.put(proxy, calls);
		return proxy;
	}

	private Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		// Keys and values alternate, and keys must be Strings. An odd count throws
		// ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** The argument of the last call of a setter. */
	private Object last(Object client, String setter) {
		List<Object[]> calls = received.get(client).get(setter);
		// Returns the first argument of the latest call, or null when the setter was never called.
		// The client must have been made by client, or the lookup in received finds nothing.
		return calls == null ? null : calls.get(calls.size() - 1)[0];
	}

	private IInterval interval(long begin, long end, double capacity) {
		return client(IInterval.class, map("getBegin", begin, "getEnd", end, "getCapacity", capacity, "getPositionCoefficient", -1));
	}

	/** Consecutive intervals of the given length from 0 to end (the allocation slices). */
	private List<IInterval> slices(long end, long length) {
		List<IInterval> list = new ArrayList<IInterval>();
		// For end 100 and length 5 this gives 20 slices, 0–5 up to 95–100, each with zero
		// capacity. If end is not a multiple of length, the last slice runs past end: end 12 and
		// length 5 end on 10–15.
		for (long b = 0; b < end; b += length) {
			list.add(interval(b, b + length, 0));
		}
		return list;
	}

	private ISkill skill(String id) {
		// Each skill gets its own level proxy, fixed at 1 to 1 ascending. A resource and a
		// requirement naming the same skill therefore hold distinct proxies with equal id and
		// level.
		ILevel level = client(ILevel.class, map("getLevelFrom", 1, "getLevelTo", 1, "getDirection", IDirection.ASC));
		return client(ISkill.class, map("getUniqueID", id, "getName", id, "getLevel", level, "getPriority", 1));
	}

	/** A resource with one skill; its calendar gives one unit of work per time unit from 0 to end. */
	private IProfile resource(String id, String skill, long end) {
		return client(IProfile.class, map("getUniqueID", id, "getName", id, "getSkills", Arrays.asList(skill(skill)),
				"getCapacityIntervals", Arrays.asList(interval(0, end, end)), "getQuantity", 1d));
	}

	/** A requirement on one skill, that the given resources may fill. */
	private IProfile requirement(String id, String skill, IProfile... resources) {
		// The resources become the substitution profiles. In the first test every requirement
		// offers both dev and qa, so the skill alone has to pick one.
		return client(IProfile.class, map("getUniqueID", id, "getName", id, "getSkills", Arrays.asList(skill(skill)),
				"getQuantity", 1d, "getListSubstitutionProfile", Arrays.asList(resources)));
	}

	/** A fixed load task: load on one requirement at intensity 1, between lower and higher. */
	private ITaskProcess task(String id, IProfile required, long load, long lower, long higher) {
		// Min duration equals the load, since intensity is 1. Max duration is the window length,
		// and the single task interval spans the window with capacity higher minus lower. For
		// example, task code (load 10, 0 to 100) gets durations 10 to 100 and an interval 0 to
		// 100.
		return client(ITaskProcess.class, map("getUniqueID", id, "getName", id, "getTypeTask", TypeTask.FIXED_LOAD,
				"getListRequiredProfile", Arrays.asList(required), "getQuantityNeeded", load, "getMaxIntensity", 1d,
				"getMinDuration", load, "getMaxDuration", higher - lower, "getLowerStartDate", lower,
				"getHigherEndDate", higher, "getConstraintEndDate", higher,
				"getListIntervalTask", new LinkedList<IInterval>(Arrays.asList(interval(lower, higher, higher - lower)))));
	}

	private ISchedulerProcess scheduler(List<IProfile> resources, List<ITaskProcess> tasks, long end) {
		// Defaults to chronological scheduling.
		return scheduler(resources, tasks, end, ITypeScheme.CHRONOLOGICAL);
	}

	private ISchedulerProcess scheduler(List<IProfile> resources, List<ITaskProcess> tasks, long end, ITypeScheme scheme) {
		// The day length is set to the whole project length, with granularity 1.
		ISchedulerConstraint constraint = client(ISchedulerConstraint.class, map("getLengthGranularity", 1L, "getLengthDay", end,
				"isKeepAssignment", true));
		// The project runs forward from 0 to end, with allocation slices of length 5. Tasks are
		// ordered by dynamic earliest start and then short name, profiles by short name, both
		// ascending.
		return client(ISchedulerProcess.class, map("getStartDateProject", 0L, "getEndDateProject", end,
				"getTaskList", tasks, "getListAvailableProfile", resources, "getTypeScheme", scheme,
				"getTypeDirectionScheduler", ITypeDirection.FORWARD, "getSchedulerConstraint", constraint,
				"getListIntervalAllocation", slices(end, 5),
				"getPriorityTaskList", Arrays.asList(PriorityTaskType.EARLIEST_START_DATE_DYN, PriorityTaskType.SHORT_NAME),
				"getPriorityProfileList", Arrays.asList(PriorityProfileType.SHORT_NAME),
				"getPriorityTaskDirectionUse", IDirection.ASC, "getPriorityProfileDirectionUse", IDirection.ASC));
	}

	/** The quantity the engine sent back for a task, per resource. */
	private Map<IProfile, Double> allocated(ISchedulerProcess scheduler, ITaskProcess task) {
		Map<IProfile, Double> result = new HashMap<IProfile, Double>();
		// Reads the scheduler's setAllocationIntervals calls: the assigned interval list, the
		// task, then the resource. Calls without a resource are skipped, and the loop throws
		// NullPointerException if the engine never made such a call.
		for (Object[] call : received.get(scheduler).get("setAllocationIntervals")) {
			if (call[1] == task && call[2] != null) {
				IProfile resource = (IProfile) call[2];
				for (Object i : (List<?>) call[0]) {
					Double q = result.get(resource);
					// Capacities add up per resource over all calls and intervals: two intervals
					// of 5 on dev give 10.
					result.put(resource, (q == null ? 0d : q) + ((IIntervalAssignment) i).getCapacity());
				}
			}
		}
		return result;
	}

	@Test
	public void plansTasksOnTheResourceWithTheirSkillWithinTheirDates() throws Exception {
		IProfile dev = resource("dev", "java", 100);
		IProfile qa = resource("qa", "test", 100);
		// Only dev has java, so code must land on dev even though qa is offered too.
		ITaskProcess code = task("code", requirement("r-java", "java", dev, qa), 10, 0, 100);
		ITaskProcess check = task("check", requirement("r-test", "test", dev, qa), 5, 20, 100);
		// 50 units of work cannot fit between 0 and 30 on one resource
		ITaskProcess late = task("late", requirement("r-test2", "test", dev, qa), 50, 0, 30);
		ISchedulerProcess scheduler = scheduler(Arrays.asList(dev, qa), Arrays.asList(code, check, late), 100);

		IProcess process = ProcessFactory.getInstance().getProcess();
		ProcessStatus status = process.executePlanner(scheduler);
		process.terminate();

		assertSame(ProcessStatus.ALLOCATION_COMPLETED, status);
		assertSame(AllocationStatus.FULL, last(code, "setTaskAllocationStatus"));
		// Starting at 0 on one unit per time unit, 10 units of load end at 10.
		assertEquals(0L, last(code, "setAllocatedStartDate"));
		assertEquals(10L, last(code, "setAllocatedEndDate"));
		Map<IProfile, Double> codeLoad = allocated(scheduler, code);
		assertEquals(1, codeLoad.size());
		assertEquals(10d, codeLoad.get(dev), 1e-9);

		assertSame(AllocationStatus.FULL, last(check, "setTaskAllocationStatus"));
		// check may not start before its lower start date of 20.
		assertTrue((Long) last(check, "setAllocatedStartDate") >= 20L);
		Map<IProfile, Double> checkLoad = allocated(scheduler, check);
		assertEquals(1, checkLoad.size());
		assertEquals(5d, checkLoad.get(qa), 1e-9);

		assertSame(AllocationStatus.PARTIAL, last(late, "setTaskAllocationStatus"));
		// Only the bound is checked: the allocated end lies past the window end of 30.
		assertTrue((Long) last(late, "setAllocatedEndDate") > 30L);
	}

	@Test
	public void planSendsThePerfectEndDateOfATask() throws Exception {
		IProfile dev = resource("dev", "java", 100);
		ITaskProcess code = task("code", requirement("r-java", "java", dev), 10, 0, 100);
		ISchedulerProcess scheduler = scheduler(Arrays.asList(dev), Arrays.asList(code), 100);

		IProcess process = ProcessFactory.getInstance().getProcess();
		process.executePlanner(scheduler);
		process.terminate();

		// Alone on dev from 0, the 10-unit task can end at 10 at best.
		assertEquals(10L, last(code, "setPerfectAllocatedEndDate"));
	}

	@Test
	public void combinationRunReturnsItsSolutions() throws Exception {
		IProfile dev = resource("dev", "java", 100);
		ITaskProcess a = task("a", requirement("r-a", "java", dev), 10, 0, 100);
		ITaskProcess b = task("b", requirement("r-b", "java", dev), 20, 0, 100);
		ISchedulerProcess scheduler = scheduler(Arrays.asList(dev), Arrays.asList(a, b), 100);
		// The combination allows size 2 and names two user objectives.
		ICombination combination = client(ICombination.class, map("getMaxSize", 2,
				"getListUserObjective", Arrays.asList(TypeIndicatorSolution.COMPLETED_TASK, TypeIndicatorSolution.LENGTH_PLANNING)));

		IProcessCombination process = ProcessCombinationFactory.getInstance().getProcess(scheduler, combination);
		ProcessStatus status = process.executeFirstCombination();
		int runs = 1;
		// The loop stops at NO_MORE_COMBINATION or after 50 runs. An engine that never reports the
		// end then fails the status assertion instead of hanging the test.
		while (status != ProcessStatus.NO_MORE_COMBINATION && runs < 50) {
			status = process.executeNextCombination();
			runs++;
		}
		List<IConfigCombination> best = process.getBestConfig();
		process.terminate();

		assertSame(ProcessStatus.NO_MORE_COMBINATION, status);
		// one solution per order of the two tasks
		assertEquals(2, best.size());
		assertEquals(2, best.get(0).getListTask().size());
		assertEquals(2, best.get(1).getListTask().size());
		assertFalse(best.get(0).getListTask().equals(best.get(1).getListTask()));
	}

	@Test
	public void fictitiousRunReadsTheCriteriaOfTheFictitiousClient() throws Exception {
		IProfile dev = resource("dev", "java", 100);
		ITaskProcess code = task("code", requirement("r-java", "java", dev), 10, 0, 100);
		ISchedulerProcess scheduler = scheduler(Arrays.asList(dev), Arrays.asList(code), 100);
		// With an empty answer map, every getter of the fictitious client returns its type's
		// default.
		IFictitiousProcess fictitious = client(IFictitiousProcess.class, map());

		// Process is built directly rather than through the factory, and the plain planner runs on
		// the same scheduler before the fictitious run.
		Process process = new Process();
		process.executePlanner(scheduler);
		ProcessStatus status = process.executeFictitiousProcess(scheduler, fictitious);
		process.terminate();

		assertSame(ProcessStatus.ALLOCATION_COMPLETED, status);
		// Only the request is checked, not what the engine did with the answer.
		assertTrue(received.get(fictitious).containsKey("getListCriteria"));
	}

	@Test
	public void multipleRunWithoutAvailabilitiesReportsTheAllocationError() throws Exception {
		IProfile dev = resource("dev", "java", 100);
		ITaskProcess code = task("code", requirement("r-java", "java", dev), 10, 0, 100);
		// infinite capacity builds no availabilities, while each configuration plans chronologically
		ISchedulerProcess scheduler = scheduler(Arrays.asList(dev), Arrays.asList(code), 100, ITypeScheme.INFINITE_CAPACITY);
		IMultiProcess multi = client(IMultiProcess.class, map("getListUserObjective", Arrays.asList(TypeIndicatorSolution.COMPLETED_TASK)));

		IProcess process = ProcessFactory.getInstance().getProcess();
		ProcessStatus status = process.executeMultiStandardPlanner(scheduler, multi);
		process.terminate();

		assertSame(ProcessStatus.ERR_ALLOCATION, status);
	}

	@Test
	public void perfectRunReturnsTheStatusOfItsScheduling() throws Exception {
		IProfile dev = resource("dev", "java", 100);
		ITaskProcess code = task("code", requirement("r-java", "java", dev), 10, 0, 100);
		ISchedulerProcess scheduler = scheduler(Arrays.asList(dev), Arrays.asList(code), 100);

		// ExecutePlanner is used directly, with a time frame covering the whole project, 0 to 100.
		ExecutePlanner planner = new ExecutePlanner();
		ProcessStatus status = planner.executePerfect(scheduler, new TimeFrame(0, 100));
		planner.terminate();

		assertSame(ProcessStatus.ALLOCATION_COMPLETED, status);
	}
}
