package com.teldenex.services.core.planner;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.progress.IProgressSession;
import com.teldenex.services.core.bo.progress.ProgressSession;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.planner.model.GroupLinkTask;
import com.teldenex.services.core.util.FictitiousTask;
import com.teldenex.biz.util.Rate;

import java.util.Iterator;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.base.BaseDateTime;

/**
 * Class dedicated to the determination of the achievement status of a given {@link Task}.
 */
public abstract class TaskAchievementChecker {
	/**
	 * Shared by every checker below; only the container checker's constructor logs through it.
	 */
	public static final Logger logger = Logger.getLogger(TaskAchievementChecker.class);

	/**
	 * Abstract class that must be subclassed for each kind of {@link Task} whose achievement status is checked.
	 * 
	 */
	public static abstract class AbstractChecker<E extends Task> {
		/**
		 * Where analysis starts to take place.
		 * 
		 */
		protected final BaseDateTime origin;

		protected AbstractChecker() {
			// Read once per checker instance. The checkers are static singletons, so this context
			// start date is fixed when this class is loaded. It is distinct from the origin
			// parameter of isAchieved.
			origin = QueryCaller.getInstance().getMinContextStartDate();
		}

		/**
		 * Determines if the work was actually done between {@code origin} and {@code date}.
		 * 
		 * @param origin
		 * @param date
		 * @return true if the work was done, false otherwise.
		 */
		public abstract boolean isAchieved(E p, BaseDateTime origin, BaseDateTime date);

		public boolean isAchieved(E p, IProgressSession s, BaseDateTime date) {
			// The session's end date becomes the start of the analysed period.
			return isAchieved(p, s.getEndDate(), date);
		}

		/**
		 * Determines if all the work is finished depending on its state.
		 * 
		 * @return true if all the work is done, false otherwise.
		 */
		public abstract boolean isDone(E p);

	}

	/**
	 * {@link TaskAchievementChecker} dedicated to the recurrent type task. Cannot be considered as done.
	 * 
	 */
	private static class RecurrentTaskChecker extends AbstractChecker<RecurrentTask> {
		/**
		 * Check whether the {@code RecurrentTask} status is achieved at the date indicated by the {@link ProgressSession}
		 * 
		 */
		@Override
		public boolean isAchieved(RecurrentTask p, BaseDateTime origin, BaseDateTime date) {
			// Resolves the progress session for the origin day at midnight, then delegates. The
			// result depends only on that session's remaining percentage, not on date.
			ProgressSession s = p.getContext().getProgressSession(new DateMidnight(origin));
			return isAchieved(p, s, date);
		}

		/**
		 * Check whether the {@code RecurrentTask} status is achieved
		 * 
		 */
		@Override
		public boolean isAchieved(RecurrentTask p, IProgressSession s, BaseDateTime date) {
			double prc = p.getRemainingPercentage(s);
			// Exact comparison: any remaining fraction above zero, however small, means not
			// achieved.
			if (prc == 0) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * A {@link RecurrentTask} cannot be considered as done
		 * 
		 */
		@Override
		public boolean isDone(RecurrentTask p) {
			// Always false, whatever the recorded progress.
			return false;
		}

	}

	/**
	 * {@link TaskAchievementChecker} dedicated to the container type {@link Task}.
	 * 
	 */
	private static class TaskContainerChecker extends AbstractChecker<TaskContainer> {
		private TaskContainerChecker() {
			logger.info("container Checker instaniation");
		}

		@Override
		public boolean isAchieved(TaskContainer p, BaseDateTime origin, BaseDateTime date) {
			// Each child goes to its own checker, so nested containers recurse. Returns false at
			// the first child not achieved. A container with no children counts as achieved.
			for (Task c : p.getChildren()) {
				AbstractChecker<Task> checker = (AbstractChecker<Task>) c.getAchievementChecker();
				if (!checker.isAchieved(c, origin, date)) {
					return false;
				}
			}
			return true;
		}

		@Override
		public boolean isDone(TaskContainer p) {
			// Same rule for completion: a container with no children counts as done.
			for (Task c : p.getChildren()) {
				AbstractChecker<Task> checker = (AbstractChecker<Task>) c.getAchievementChecker();
				if (!checker.isDone(c)) {
					return false;
				}
			}
			return true;
		}

	}

	/**
	 * {@link TaskAchievementChecker} dedicated to the single type {@link Task}.
	 * 
	 */
	private static class SingleTaskChecker extends AbstractChecker<SingleTask> {
		@Override
		public boolean isAchieved(SingleTask p, BaseDateTime origin, BaseDateTime date) {
			// Achieved when the remaining duration at origin is strictly below the reference
			// duration for TimeUnit.DAY. Equal counts as not achieved, and date is not used.
			long r = p.getRemainingDurationAt(origin).getMillis();
			long min = p.getReferenceDuration(TimeUnit.DAY).getMillis();
			if (r < min) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public boolean isDone(SingleTask p) {
			// Done only when the rate is exactly 1; 0.999 is not done.
			if (p.getProgressRate().getValue() == 1) {
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * {@link TaskAchievementChecker} dedicated to the milestone type {@link Task}.
	 * 
	 */
	private static class MilestoneChecker extends AbstractChecker<Milestone> {
		@Override
		public boolean isAchieved(Milestone p, BaseDateTime origin, BaseDateTime date) {
			// this.origin is the context start date; origin is the call's analysis start. Any
			// progress in the curve counts as achieved.
			AllocationCurve c = p.getProgressCurve(this.origin, origin, date, UnitType.DURATION);
			return !c.isEmpty();
		}

		@Override
		public boolean isDone(Milestone p) {
			// Done once every predecessor is done. A milestone without predecessors is done.
			for (Task c : p.getPredecessors()) {
				AbstractChecker<Task> checker = (AbstractChecker<Task>) c.getAchievementChecker();
				if (!checker.isDone(c)) {
					return false;
				}
			}
			return true;
		}

	}

	/**
	 * {@link TaskAchievementChecker} dedicated to the {@link FictitiousTask} type.
	 * 
	 */
	private static class FictitiousTaskChecker extends AbstractChecker<FictitiousTask> {
		@Override
		public boolean isAchieved(FictitiousTask p, BaseDateTime origin, BaseDateTime date) {
			// START is always achieved and END follows the parent container. Any other position
			// counts as achieved.
			switch (p.getPosition()) {
			case START:
				return true;
			case END:
				return ATCC.isAchieved(p.getParent(), origin, date);
			default:
				return true;
			}
		}

		@Override
		public boolean isDone(FictitiousTask p) {
			// START is done once the parent shows any progress; END only when the parent's rate is
			// exactly 1.
			Rate r = p.getParent().getProgressRate();
			switch (p.getPosition()) {
			case START:
				if (r.getValue() > 0) {
					return true;
				}
				return false;
			case END:
				if (r.getValue() == 1) {
					return true;
				}
				return false;
			default:
				return true;
			}
		}

	}

	/**
	 * {@link TaskAchievementChecker} dedicated to the {@link GroupLinkTask}s the scheduling model
	 * adds for links between containers. Such a task records no progress (its rate is always zero),
	 * so it is never achieved nor done and always stays in the schedule to carry its link.
	 */
	private static class GroupLinkTaskChecker extends AbstractChecker<GroupLinkTask> {
		@Override
		public boolean isAchieved(GroupLinkTask p, BaseDateTime origin, BaseDateTime date) {
			return false;
		}

		@Override
		public boolean isDone(GroupLinkTask p) {
			return false;
		}
	}

	/**
	 * Created when this class loads. Each construction queries QueryCaller for the context start
	 * date.
	 */
	static public final AbstractChecker<SingleTask> ASTC = new SingleTaskChecker();
	static public final AbstractChecker<RecurrentTask> ARTC = new RecurrentTaskChecker();
	static public final AbstractChecker<Milestone> AMC = new MilestoneChecker();
	static public final AbstractChecker<FictitiousTask> AFTC = new FictitiousTaskChecker();
	static public final AbstractChecker<GroupLinkTask> AGLTC = new GroupLinkTaskChecker();
	static public final AbstractChecker<TaskContainer> ATCC = new TaskContainerChecker();
}
