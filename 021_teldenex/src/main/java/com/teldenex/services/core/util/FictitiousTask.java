package com.teldenex.services.core.util;

import com.teldenex.biz.util.FictitiousTaskPosition;
import com.teldenex.biz.util.Rate;
import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.UnitType;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.services.core.bo.category.Category;
import com.teldenex.services.core.bo.coefficient.TaskCoefficient;
import com.teldenex.services.core.bo.planner.TaskValidation;
import com.teldenex.services.core.bo.requirement.Requirement;
import com.teldenex.services.core.bo.schedule.Schedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.coefficient.TaskCoefficientTarget;
import com.teldenex.services.core.planner.TaskAchievementChecker;
import com.teldenex.services.core.tree.NodeUtils;

import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.base.BaseDateTime;

public class FictitiousTask extends UniqueTask {

	private final String id;

	/**
	 * Selects which boundary, START or END, this task marks; the link methods and getIndexPath
	 * switch on it.
	 */
	private final FictitiousTaskPosition position;

	/**
	 * The container whose boundary this task marks; most getters delegate to it.
	 */
	private final TaskContainer container;

	public FictitiousTask(final TaskContainer container, final FictitiousTaskPosition position) {
		super(null);
		this.container = container;
		this.position = position;
		// Built from the container's id, a hyphen and the position's string form, so the start and
		// end tasks of one container get different ids.
		id = container.getId() + "-" + position;
	}

	@Override
	public Project getParentProject() {
		return container.getParentProject();
	}

	@Override
	public TypeTask getTypeConsumer() {
		return TypeTask.FICTITIOUS;
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Builds a new set on every call from the container's current incoming links, so later changes
	 * to those links show up on the next call.
	 */
	@Override
	public Set<TaskConstraintLink> getPredecessorLinks() {
		FictitiousTaskLink flink;
		final Set<TaskConstraintLink> set = new HashSet<TaskConstraintLink>();
		switch(position) {
		case START:
			// Only START_TO_START and END_TO_START links constrain a container's start;
			// START_TO_END and END_TO_END links are skipped here and handled by the END position.
			for(final TaskConstraintLink link : container.getDestLinks()) {
				final Task task = link.getSourceTask();
				flink = null;
				if(task instanceof UniqueTask) {
					switch(link.getPrecedenceType()) {
					case START_TO_START:
					case END_TO_START:
						flink = new FictitiousTaskLink((UniqueTask) task, this, link.getPrecedenceType());
						break;
					default : break;
					}
				} else if(task instanceof TaskContainer) {
					switch(link.getPrecedenceType()) {
					case START_TO_START:
						// A container source is replaced by its starting task for START_TO_START
						// and by its ending task for END_TO_START, matching the end of the source
						// that the precedence type names.
						flink = new FictitiousTaskLink(((TaskContainer) task).getStartingTask(), this, link.getPrecedenceType());
						break;
					case END_TO_START:
						flink = new FictitiousTaskLink(((TaskContainer) task).getEndingTask(), this, link.getPrecedenceType());
						break;
					default: break;
					}
				}
				if(flink != null) {
					// Lag and progress are copied so the rebuilt link keeps the timing of the
					// container link it replaces.
					flink.setLag(link.getLag());
					flink.setProgress(link.getProgress());
					set.add(flink);
				}
			}
			// A nested container's start follows its parent's starting task; a container whose
			// parent is null gets no such link.
			if(container.getParent() != null) {
				set.add(new FictitiousTaskLink(container.getParent().getStartingTask(), this, TaskLink.END_TO_START));
			}
			break;
		case END:
			// For the end, only links that finish on the container (START_TO_END and END_TO_END)
			// are kept, with container sources redirected as in the START case.
			for(final TaskConstraintLink link : container.getDestLinks()) {
				if(link.getSourceTask() instanceof TaskContainer) {
					final TaskContainer task = (TaskContainer) link.getSourceTask();
					flink = null;
					switch(link.getPrecedenceType()) {
					case START_TO_END:
						flink = new FictitiousTaskLink(task.getStartingTask(), this, link.getPrecedenceType());
						break;
					case END_TO_END:
						flink = new FictitiousTaskLink(task.getEndingTask(), this, link.getPrecedenceType());
						break;
					default : break;
					}
					if(flink != null) {
						flink.setLag(link.getLag());
						flink.setProgress(link.getProgress());
						set.add(flink);
					}
					// Skips the UniqueTask check below once a container source has been handled.
					continue;
				}
				if(link.getSourceTask() instanceof UniqueTask) {
					switch(link.getPrecedenceType()) {
					case START_TO_END:
					case END_TO_END:
						flink = new FictitiousTaskLink((UniqueTask) link.getSourceTask(), this, link.getPrecedenceType());
						flink.setLag(link.getLag());
						flink.setProgress(link.getProgress());
						set.add(flink);
						break;
					default : break;
					}
				}
			}
			// The end follows every child, unique children directly and child containers through
			// their ending task, so a container cannot finish before its contents; children of
			// other types add nothing.
			for(final Task task : container.getChildren()) {
				if(task instanceof UniqueTask) {
					final UniqueTask ut = (UniqueTask) task;
					set.add(new FictitiousTaskLink(ut, this, TaskLink.END_TO_START));
				} else if(task instanceof TaskContainer) {
					final TaskContainer tc = (TaskContainer) task;
					set.add(new FictitiousTaskLink(tc.getEndingTask(), this, TaskLink.END_TO_START));
				}
			}
			// Linking the container's own starting task keeps the end after the start even for a
			// container with no children and no links.
			set.add(new FictitiousTaskLink(container.getStartingTask(), this, TaskLink.END_TO_START));
			break;
		default : break;
		}
		return set;
	}


	/**
	 * Builds outgoing links from the container's source links, in the same way getPredecessorLinks
	 * builds incoming ones from its dest links.
	 */
	@Override
	public Set<TaskConstraintLink> getSuccessorLinks() {
		FictitiousTaskLink flink;
		final Set<TaskConstraintLink> set = new HashSet<TaskConstraintLink>();
		switch(position) {
		case START:
		{
			// From the start, only START_TO_START and START_TO_END links leave; a container
			// destination is redirected to its starting or ending task respectively.
			for(final TaskConstraintLink link : container.getSourceLinks()) {
				if(link.getDestTask() instanceof TaskContainer) {
					final TaskContainer task = (TaskContainer) link.getDestTask();
					flink = null;
					switch(link.getPrecedenceType()) {
					case START_TO_START:
						flink = new FictitiousTaskLink(this, task.getStartingTask(), link.getPrecedenceType());
						break;
					case START_TO_END:
						flink = new FictitiousTaskLink(this, task.getEndingTask(), link.getPrecedenceType());
						break;
						default : break;
					}
					if(flink != null) {
						flink.setLag(link.getLag());
						flink.setProgress(link.getProgress());
						set.add(flink);
					}
					continue;
				}
				if(link.getDestTask() instanceof UniqueTask) {
					switch(link.getPrecedenceType()) {
					case START_TO_START:
					case START_TO_END:
					{
						flink = new FictitiousTaskLink(this, (UniqueTask) link.getDestTask(), link.getPrecedenceType());
						flink.setLag(link.getLag());
						flink.setProgress(link.getProgress());
						set.add(flink);
					}
					default: break;
					}
					continue;
				}
			}
			// The start precedes every child and the container's own ending task, the counterpart
			// of the links the END position adds in getPredecessorLinks.
			for(final Task task : container.getChildren()) {
				if(task instanceof UniqueTask) {
					final UniqueTask ut = (UniqueTask) task;
					set.add(new FictitiousTaskLink(this, ut, TaskLink.END_TO_START));
				} else if(task instanceof TaskContainer) {
					final TaskContainer tc = (TaskContainer) task;
					set.add(new FictitiousTaskLink(this, tc.getStartingTask(), TaskLink.END_TO_START));
				}
			}
			set.add(new FictitiousTaskLink(this, container.getEndingTask(), TaskLink.END_TO_START));
			break;
		}
		case END:
			// From the end, only END_TO_START and END_TO_END links leave, with container
			// destinations redirected as in the START case.
			for(final TaskConstraintLink link : container.getSourceLinks()) {
				final Task task = link.getDestTask();
				flink = null;
				if(task instanceof UniqueTask) {
					switch(link.getPrecedenceType()) {
					case END_TO_START:
					case END_TO_END:
						flink = new FictitiousTaskLink(this, (UniqueTask) task, link.getPrecedenceType());
						break;
						default : break;
					}
				} else if(task instanceof TaskContainer) {
					switch(link.getPrecedenceType()) {
					case END_TO_START:
						flink = new FictitiousTaskLink(this, ((TaskContainer) task).getStartingTask(), link.getPrecedenceType());
						break;
					case END_TO_END:
						flink = new FictitiousTaskLink(this, ((TaskContainer) task).getEndingTask(), link.getPrecedenceType());
						break;
						default: break;
					}
				}
				if(flink != null) {
					flink.setLag(link.getLag());
					flink.setProgress(link.getProgress());
					set.add(flink);
				}
			}
			// A nested container's end precedes its parent's ending task, the counterpart of the
			// parent-start link in getPredecessorLinks.
			if(container.getParent() != null) {
					set.add(new FictitiousTaskLink(this, container.getParent().getEndingTask(), TaskLink.END_TO_START));
			}
			break;
			default : break;
		}
		return set;
	}

	/**
	 * Both fictitious tasks of a container share the container's date window.
	 */
	@Override
	public DateTime getMaxEndDate() {
		return container.getMaxEndDate();
	}

	@Override
	public DateTime getMinStartDate() {
		return container.getMinStartDate();
	}

	@Override
	public String getName() {
		return position + "[" + container.getName() + "]";
	}

	@Override
	public Set<Requirement> getRequirements() {
		return new HashSet<Requirement>();
	}

	/**
	 * Zero duration and zero load let the task mark a point in time without consuming resources.
	 */
	@Override
	public Duration getDuration() {
		return Duration.ZERO;
	}

	@Override
	public boolean isImpossibleToSchedule() {
		return false;
	}

	@Override
	protected Duration getTotalLoad(final Duration d) {
		return new Duration(0);
	}

	@Override
	protected Duration getTotalLoadAt(final Duration d, final BaseDateTime date) {
		return new Duration(0);
	}

	@Override
	public double getRequirementQuantitySum(final Skill skill) {
		return 0;
	}

	@Override
	public Rate getAchievement() {
		return container.getAchievement();
	}

	@Override
	public Rate getAchievement(final DateMidnight dm) {
		return container.getAchievement(dm);
	}

	@Override
	public Set<TaskCoefficient> getCoefficients() {
		return new HashSet<TaskCoefficient>();
	}

	@Override
	public Set<Schedule> getSchedules() {
		return new HashSet<Schedule>();
	}

	@Override
	public Set<TaskCoefficient> getAllCoefficients(final TaskCoefficientTarget target) {
		return new HashSet<TaskCoefficient>();
	}

	@Override
	public boolean isOver() {
		return true;
	}

	/**
	 * The parent is the container being marked, so this task sits one level inside it.
	 */
	@Override
	public TaskContainer getParent() {
		return container;
	}

	@Override
	public Set<Category> getCategories() {
		return new HashSet<Category>();
	}

	@Override
	public AllocationCurve getProgressCurve(final DateMidnight date, final UnitType unit) {
		return container.getProgressCurve(date, unit);
	}

	public FictitiousTaskPosition getPosition() {
		return position;
	}

	@Override
	public TaskAchievementChecker.AbstractChecker<FictitiousTask> getAchievementChecker() {
		return TaskAchievementChecker.AFTC;
	}

	@Override
	public Rate getProgressRate() {
		return container.getProgressRate();
	}

	/**
	 * True only for the START task of a Project container; boundaries of any other container
	 * return false.
	 */
	public boolean isStartOfProject() {
		if(container instanceof Project) {
			if(position == FictitiousTaskPosition.START) {
				return true;
			}
		}
		return false;
	}

	public boolean isEndOfProject() {
		if(container instanceof Project) {
			if(position == FictitiousTaskPosition.END) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Extends the container's index path by one element: Integer.MIN_VALUE for START and
	 * Integer.MAX_VALUE for END. For a container at [0, 2], the start gets [0, 2, MIN_VALUE] and
	 * the end [0, 2, MAX_VALUE], so compared element by element they sort before and after any
	 * path [0, 2, k] with an ordinary index k.
	 */
	public Integer[] getIndexPath() {
		final Integer[] array = NodeUtils.getIndexPath(container);
		final Integer[] tab = new Integer[array.length + 1];
		System.arraycopy(array, 0, tab, 0, array.length);
		switch(position) {
		case END:
			tab[tab.length - 1] = Integer.MAX_VALUE;
			break;
		case START:
			tab[tab.length - 1] = Integer.MIN_VALUE;
			break;
		// Any other position leaves the last element null.
		default : break;
		}
		return tab;
	}

	/**
	 * No target end date, validation or validated allocation is kept for a fictitious task;
	 * callers get null or false.
	 */
	@Override
	public DateMidnight getTargetEndDate() {
		return null;
	}

	@Override
	public boolean isValidated() {
		return false;
	}

	@Override
	public TaskValidation getValidatedAllocation() {
		return null;
	}

}
