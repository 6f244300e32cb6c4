/*
 * Turns a Selection of tasks into the planner's working view of a task tree. The constructor keeps
 * the selected entries with their priority, reduces them to roots ordered by node index, gathers
 * each root's descendants as the target, then walks down from every root sorting tasks into active
 * and inactive ones by achievement and, in timeline mode, by the scheduling range. All later
 * queries read these collections; a fictitious task is answered through its parent. Only clear
 * changes them afterwards.
 */
package com.teldenex.services.core.planner.selection;

import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.tree.NodeIndexComparator;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.Interval;
import org.joda.time.base.BaseDateTime;

/**
 * <pre>
 * Contains
 *   - one or several roots trees (list of RootContainer or Project)
 *   - one map of SchedulerTask (one per Project, Task or Pert) (with Selection manager)
 *   - one set of root(list of RootContainer or Project)
 * </pre>
 */
public class TaskSelection
{
	/**
	 * Priority 0 holder returned for any task that was not kept in the map.
	 */
	private static final SchedulerTask DEFAULT = new SchedulerTask()
	{
		@Override
		public int getPriority()
		{
			return 0;
		}
	};

	private enum InactivityStatus
	{
		ACHIEVED, VALIDATED, OUT_OF_RANGE;
	}

	/**
	 * Kept task to its priority holder; its keys are the candidates for roots.
	 */
	private final Map<Task, SchedulerTask> map;
	/**
	 * All roots, active and inactive, ordered by node index.
	 */
	private final List<Task> roots;
	/**
	 * Whatever NodeUtils.getChildren returns for each root; used by contains, isSelected and
	 * getProjects.
	 */
	private final Set<Task> target;
	private final Set<Task> activeTasks;
	private final Map<Task, InactivityStatus> inactiveTasks;
	private final List<Task> activeRoots;
	private final Map<Task, InactivityStatus> inactiveRoots;

	private final boolean closeRootMode;
	private final boolean timeline;

	public TaskSelection(final Selection<Task> tasks)
	{
		this(tasks, null, null, false, true);
	}

	public TaskSelection(final Selection<Task> tasks, final Interval interval)
	{
		this(tasks, interval, null, false, true);
	}

	/**
	 * @param range : if it is not null, tasks are inactive if they are out of range
	 */
	public TaskSelection(final Selection<Task> tasks, final Interval range, final ProgressSession session, final boolean closeRoots, final boolean timeline)
	{
		this.timeline = timeline;
		map = new HashMap<Task, SchedulerTask>();
		roots = new ArrayList<Task>();
		closeRootMode = closeRoots;
		for (final Task task : tasks.getSelection())
		{
			// A unique task or task group inside a project that is itself in the selection takes
			// the project's flag instead of its own; a task of any other class is never kept.
			boolean selection = false;
			if (task instanceof ProjectFolder)
			{
				selection = tasks.isSelected(task);
			}
			else if (task instanceof Project)
			{
				selection = tasks.isSelected(task);
			}
			else if (task instanceof UniqueTask || task instanceof TaskGroup)
			{
				final Project project = task.getParentProject();
				if (project == null)
				{
					selection = tasks.isSelected(task);
				}
				else if (tasks.isObject(project))
				{
					selection = tasks.isSelected(project);
				}
				else
				{
					selection = tasks.isSelected(task);
				}
			}
			if (selection)
			{
				map.put(task, new SchedulerTaskImpl(tasks.getPriority(task)));
			}
		}

		// A task is a root when no other node on its path is also kept; if a project and one of
		// its tasks are both kept, only the project becomes a root. The TreeSet orders roots by
		// node index and drops those it ranks equal.
		final TreeSet<Task> tmp = new TreeSet<Task>(new NodeIndexComparator());
		for (final Task task : map.keySet())
		{
			final List<Task> path = NodeUtils.getPath(task);
			boolean root = true;
			for (final Task node : path)
			{
				if (node.equals(task))
				{
					continue;
				}
				if (map.containsKey(node))
				{
					root = false;
					break;
				}
			}
			if (root)
			{
				tmp.add(task);
			}
		}
		roots.addAll(tmp);

		target = new HashSet<Task>();
		activeTasks = new HashSet<Task>();
		inactiveTasks = new HashMap<Task, InactivityStatus>();
		activeRoots = new ArrayList<Task>(this.roots.size());
		inactiveRoots = new HashMap<Task, InactivityStatus>();
		for (final Task task : this.roots)
		{
			target.addAll(NodeUtils.getChildren(task, false, Task.class));
		}

		// Runs after target is filled; classification starts from each root, so tasks outside
		// every root's subtree stay in neither set.
		for (final Task task : this.roots)
		{
			checkInactivity(task, session, range);
		}

		// A root counts as inactive only if checkInactivity left it as a key in inactiveTasks.
		for (final Task task : this.roots)
		{
			if (inactiveTasks.containsKey(task))
			{
				inactiveRoots.put(task, inactiveTasks.get(task));
			}
			else
			{
				activeRoots.add(task);
			}
		}
	}

	/**
	 * Skips a task already classified, so a node reached twice is handled once. When the task has
	 * an inactivity status, that status is written for every task NodeUtils.getChildren returns
	 * for it and descent stops; otherwise the task becomes active and each direct child is checked
	 * in turn.
	 */
	private void checkInactivity(final Task task, final ProgressSession session, final Interval range)
	{
		if (activeTasks.contains(task) || inactiveTasks.containsKey(task))
		{
			return;
		}
		final InactivityStatus status = getInactivityStatus(task, session, range);
		if (status != null)
		{
			for (final Task child : NodeUtils.getChildren(task, false, Task.class))
			{
				inactiveTasks.put(child, status);
			}
			return;
		}

		activeTasks.add(task);
		for (final Task child : task.getChildren())
		{
			checkInactivity(child, session, range);
		}
	}

	/**
	 * Empties only the priority map and the full root list; activeRoots, target and the active and
	 * inactive collections keep their content.
	 */
	public void clear()
	{
		roots.clear();
		map.clear();
	}

	/**
	 * @return the tree roots
	 */
	public List<Task> getTaskRoots()
	{
		// Returns the live list of active roots, not a copy.
		return this.activeRoots;
	}

	/**
	 * @return the list of first unshared DynamicContainer in the list of roots
	 */
	public List<Task> getSharedRoots()
	{
		// Outside close-root mode the top-level nodes from getRoots are returned. Otherwise the
		// top-down paths of all active and inactive roots are compared level by level until one
		// runs out or two differ. For roots A/B/C and A/B/D, levels 0 and 1 match, level 2
		// differs, so index is 2 and the result is B. A single root A/B/C yields C itself. When
		// there are no paths or level 0 already differs, index is 0 and the active roots are
		// returned.
		if (!closeRootMode)
		{
			return getRoots();
		}
		final List<List<Task>> paths = new ArrayList<List<Task>>(getTaskRoots().size());

		for (final Task task : getTaskRoots())
		{
			paths.add(NodeUtils.getPath(task));
		}

		for (final Task task : inactiveRoots.keySet())
		{
			paths.add(NodeUtils.getPath(task));
		}
		boolean next = true;
		int index = -1;
		do
		{
			Task shared = null;
			index++;
			for (int ip = 0; ip < paths.size() && next; ip++)
			{
				final List<Task> path = paths.get(ip);
				if (path.size() <= index)
				{
					next = false;
				}
				else
				{
					if (shared == null)
					{
						shared = path.get(index);
					}
					else
					{
						next = shared.equals(path.get(index));
					}
				}
			}
		}
		while (next && !paths.isEmpty());

		if (index == 0)
		{
			return getTaskRoots();
		}
		final List<Task> list = new ArrayList<Task>();
		for (final List<Task> path : paths)
		{
			if (!list.contains(path.get(index - 1)))
			{
				list.add(path.get(index - 1));
			}
		}
		return list;
	}

	/**
	 * Takes the top node of each root's path, or the node below it when the top is a
	 * RootContainer, so that container must have a child on the path. The TreeSet orders and
	 * deduplicates by node index.
	 */
	private List<Task> getRoots()
	{
		final List<Task> paths = new ArrayList<Task>(getTaskRoots().size());
		paths.addAll(activeRoots);
		paths.addAll(inactiveRoots.keySet());

		final TreeSet<Task> treeSet = new TreeSet<Task>(new NodeIndexComparator());
		for (final Task task : paths)
		{
			final List<Task> path = NodeUtils.getPath(task);
			if (path.get(0) instanceof RootContainer)
			{
				treeSet.add(path.get(1));
			}
			else
			{
				treeSet.add(path.get(0));
			}
		}
		return new ArrayList<Task>(treeSet);
	}

	public SchedulerTask getSchedulerTask(final Task obj)
	{
		if (map.containsKey(obj))
		{
			return map.get(obj);
		}
		return DEFAULT;
	}

	/**
	 * Expects obj to be a root or below one. The list starts with obj's holder and ends with the
	 * root's, and ancestors that were not kept contribute DEFAULT.
	 */
	public List<SchedulerTask> getPathToRoot(final Task obj)
	{
		final List<SchedulerTask> list = new ArrayList<SchedulerTask>();
		list.add(getSchedulerTask(obj));
		if (!roots.contains(obj))
		{
			list.addAll(getPathToRoot(obj.getParent()));
		}
		return list;
	}

	public Map<Task, SchedulerTask> getOptions()
	{
		return map;
	}

	/**
	 * Returns the live active set, not the target field that getTarget(Class) and contains read.
	 */
	public Set<Task> getTarget()
	{
		return activeTasks;
	}

	/**
	 * Matches the exact class only, so subclasses of klass are left out; getInheritedTarget uses
	 * isInstance over active tasks instead.
	 */
	private <E extends Task> Set<E> getTarget(final Class<E> klass)
	{
		final Set<E> set = new HashSet<E>();
		for (final Task task : target)
		{
			if (task.getClass().equals(klass))
			{
				set.add((E) task);
			}
		}
		return set;
	}

	private <E extends Task> Set<E> getInheritedTarget(final Class<E> klass)
	{
		final Set<E> set = new HashSet<E>();
		for (final Task task : activeTasks)
		{
			if (klass.isInstance(task))
			{
				set.add((E) task);
			}
		}
		return set;
	}

	public Set<Project> getProjects()
	{
		return getTarget(Project.class);
	}

	/**
	 * Active unique tasks plus the starting and ending fictitious tasks of each active container,
	 * in a new set.
	 */
	public Set<UniqueTask> getUniqueTasks()
	{
		final Set<UniqueTask> set = getInheritedTarget(UniqueTask.class);
		set.addAll(getFictitiousTasks());
		return set;
	}

	public Set<FictitiousTask> getFictitiousTasks()
	{
		final Set<FictitiousTask> set = new HashSet<FictitiousTask>();
		for (final TaskContainer tc : getInheritedTarget(TaskContainer.class))
		{
			set.add(tc.getStartingTask());
			set.add(tc.getEndingTask());
		}
		return set;
	}

	public boolean contains(final Task task)
	{
		return target.contains(task);
	}

	/**
	 * @return a status if the task is inactive and null otherwise
	 */
	private InactivityStatus getInactivityStatus(final Task task, final ProgressSession session, final Interval schedulingInterval)
	{
		// With a progress session, achievement is judged against the session's end date and the
		// start of the range, so a session needs a non-null range; without one, isDone decides.
		// Achieved is tested before the range. In timeline mode, with a range from day 10 to day
		// 20, an earliest start on day 25 or a latest end on day 5 makes the task out of range.
		final TaskAchievementChecker.AbstractChecker<Task> checker = (TaskAchievementChecker.AbstractChecker<Task>) task.getAchievementChecker();
		if (session != null)
		{
			final BaseDateTime achieved = session.getEndDate();
			if (checker.isAchieved(task, achieved, schedulingInterval.getStart()))
			{
				return InactivityStatus.ACHIEVED;
			}
		}
		else if (checker.isDone(task))
		{
			return InactivityStatus.ACHIEVED;
		}
		if (timeline && schedulingInterval != null)
		{
			if (task.getEarliestStartDate() != null && task.getEarliestStartDate().isAfter(schedulingInterval.getEnd()))
			{
				return InactivityStatus.OUT_OF_RANGE;
			}
			if (task.getLastestEndDate() != null && task.getLastestEndDate().isBefore(schedulingInterval.getStart()))
			{
				return InactivityStatus.OUT_OF_RANGE;
			}
		}
		return null;
	}

	public boolean isActive(final Task task)
	{
		if (task instanceof FictitiousTask)
		{
			return isActive(((FictitiousTask) task).getParent());
		}
		return activeTasks.contains(task);
	}

	public boolean isInactive(final Task task)
	{
		if (task instanceof FictitiousTask)
		{
			return isInactive(((FictitiousTask) task).getParent());
		}
		return inactiveTasks.containsKey(task);
	}

	/**
	 * Only tasks marked ACHIEVED count; tasks inactive for being out of range return false.
	 */
	public boolean isAchieved(final Task task)
	{
		if (task instanceof FictitiousTask)
		{
			return isAchieved(((FictitiousTask) task).getParent());
		}
		if (!isInactive(task))
		{
			return false;
		}
		if (inactiveTasks.get(task) == InactivityStatus.ACHIEVED)
		{
			return true;
		}
		return false;
	}

	/**
	 * Reads target rather than activeTasks, so inactive descendants of a root still count as
	 * selected.
	 */
	public boolean isSelected(final Task task)
	{
		if (task instanceof FictitiousTask)
		{
			return isSelected(((FictitiousTask) task).getParent());
		}
		return target.contains(task);
	}

	/**
	 * Depth-first; returns true at the first selected node found in the task's own subtree.
	 */
	public boolean isInHierarchy(final Task task)
	{
		final boolean res = isSelected(task);
		if (res)
		{
			return true;
		}
		for (final Task child : task.getChildren())
		{
			if (isInHierarchy(child))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a new set of every task marked ACHIEVED, including those marked through an inactive
	 * ancestor.
	 */
	public Set<Task> getAchievedTasks()
	{
		final Set<Task> set = new HashSet<Task>();
		for (final Map.Entry<Task, InactivityStatus> entry : inactiveTasks.entrySet())
		{
			if (entry.getValue() == InactivityStatus.ACHIEVED)
			{
				set.add(entry.getKey());
			}
		}
		return set;
	}

	public boolean isActiveTasks()
	{
		return !activeTasks.isEmpty();
	}

	/**
	 * Active tasks of klass or a subclass, sorted by node index; tasks the comparator ranks equal
	 * appear once.
	 */
	public <E extends Task> List<E> getSelection(final Class<E> klass)
	{
		final Set<E> set = new TreeSet<E>(new NodeIndexComparator());
		for (final Task task : activeTasks)
		{
			if (klass.isInstance(task))
			{
				set.add((E) task);
			}
		}
		return new ArrayList<E>(set);
	}
}
