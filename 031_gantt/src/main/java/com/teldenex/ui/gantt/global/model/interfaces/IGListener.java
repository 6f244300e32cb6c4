package com.teldenex.ui.gantt.global.model.interfaces;

import com.teldenex.commons.enums.DateConstraint;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.ui.gantt.global.exception.ValidationGanttException;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Listener which allows the launching of valid commands out of the
 * {@link IGantt}
 * 
 * 
 */
public interface IGListener {

	/**
	 * Called when a task is selected inside the Gantt
	 * 
	 * @param task
	 *            It can be paased to null when we are in the listener of
	 *            deselection
	 */
	void taskSelected(IGTask task);

	/**
	 * Modification of a global task's duration está enfoqué sobre la modificación de la duración de una tarea
	 * global el cual tiene el anterior inicio y fin fijados por sub-tareas, si la modificación es exitosa, la
	 * tarea global conservará su comienzo pero su final cambiará
	 * 
	 * @param task
	 *            The IGTask to modify its duration
	 * @param newDuration
	 *            The new duration to set
	 * 
	 * @return The time that has been achieved
	 */
	Duration modifyTaskDuration(IGTask task, Duration newDuration);

	/**
	 * Move a project, only ISingleTask is concerned (IGMileStone of course derives from it)
	 * 
	 * @param task
	 *            The {@link IGTask} tu currently move
	 * @param duration
	 *            The new entire interval of the task
	 */
	void modifyProjectInterval(IGTask task, Interval duration);

	/**
	 * Delete the task inside the simulation
	 * 
	 * @param task
	 *            to be deleted
	 */
	int deleteTask(IGTask task);

	/**
	 * refresh all (including reposition Tasks) -> works by setting the
	 * granularity
	 * 
	 * @param unit
	 *            the new granularity to set
	 * @param unitChange
	 *            true if we changed the granularity
	 */
	void refresh(TimeUnit unit, boolean unitChange);

	/**
	 * This listener will propagate to the {@link GTextualDemand} window
	 */
	void linkSelected();

	/**
	 * Will always be by category filter because the specific context filter is treated through the method (@link
	 * filter
	 * 
	 * @param c
	 */
	void filter(Category c);

	/**
	 * Remove the selection and related views depending on the param
	 * 
	 * @param whichView
	 * 
	 */
	void clear(Object whichView);

	/**
	 * A child task for a parent task
	 * 
	 * @param igt
	 *            the child to insert
	 * @param igp
	 *            the parent to insert the child inside (thanks to it's ID
	 * @param index
	 *            the position of the child inside the parent.children (from left to right) (0 the far left, 1 the
	 *            second
	 *            position ...
	 * @throws ModelException
	 */
	void addChild(IGTask igt, IGTask igp, int index) throws ModelException;

	/**
	 * @return the current {@link IGantt} on which the listener is binded to
	 */
	IGantt getGantt();

	/**
	 * Add a STP to a date contraint to a specified interval when the constraint is is not ON, OR set the constraint
	 * from one type (we use the same endPoint) to another one
	 * <p>
	 * !! no matter the constraint, an endPoint !!
	 * 
	 * @param dateConstraint
	 *            to set
	 * @param igtask
	 *            to set the STP to its constraint
	 * @param ts
	 */
	void setConstraintDate(DateConstraint dateConstraint, IGTask igtask, DateTime ts)
			throws ValidationException;

	/**
	 * Create a task among his father
	 * 
	 * @param taskName
	 * @param father
	 *            may be a TaskGroup or a ProjectFolder
	 * @param taskRank
	 * @throws ModelException
	 */
	IGTask createTask(String taskName, IGTask father, int taskRank)
			throws ModelException;

	/**
	 * @param edited
	 *            task to change its name
	 * @param newName
	 *            of the edited task
	 * @throws ModelException
	 */
	void modifyTaskName(IGTask edited, String newName) throws ModelException;

	/**
	 * Create a project
	 * 
	 * @param projectName
	 * @param parent
	 *            the parent of the project (simulation or group)
	 * @throws ModelException
	 */
	void createProject(String projectName, IGTask parent) throws ModelException;

	/**
	 * Create milestone among his father
	 * 
	 * @param name
	 * @param parent
	 * @param rank
	 * @throws ModelException
	 */
	void createMilestone(String name, IGTask parent, int rank)
			throws ModelException;

	/**
	 * Create taskGroup among his father
	 * 
	 * @param name
	 * @param parent
	 * @param rank
	 * @throws ModelException
	 */
	void createTaskGroup(String name, IGTask parent, int rank)
			throws ModelException;

	/**
	 * deleting a constraint
	 * 
	 * @param dateConstraint
	 * @param igt
	 *            in which we delete
	 */
	int deleteConstraint(DateConstraint dateConstraint, IGTask igt)
			throws ValidationException;

	/**
	 * ValidationException signals that the new progress value was refused.
	 */
	void modifyProgress(IGTask igt, double newProgress)
			throws ValidationException;

	/**
	 * Neither this method nor muteAsSingleTask declares a checked exception, so implementations
	 * must handle failures themselves.
	 */
	void muteAsMilestone(IGTask igt);

	void muteAsSingleTask(IGTask igt, Duration duration);

	/**
	 * Counterpart of deleteGoal. deleteGoal returns an int, as deleteTask and deleteConstraint do.
	 */
	void setGoalDate(IGTask igt, DateTime newGoalDate);

	int deleteGoal(IGTask igt);

	/**
	 * Used inside textual demand filter window
	 * 
	 * @param filterNameList
	 */
	void filter(ArrayList<Filter> filterNameList);

	/**
	 * Re-paint the Gantt
	 **/
	void repaintGantt();

	/**
	 * This is a single entry point for both directions of validation. IGPlanner offers validate
	 * and devalidate separately, each with and without an interval.
	 */
	void setValidation(IGTask task, boolean isValidation, boolean isTemporary);

	/**
	 * Tasks are identified by ID. The type is the logical TaskLink, which EGTaskLink.getMatching
	 * maps to its Gantt form. Returns null when no constant matches. ValidationGanttException
	 * means the link was refused.
	 */
	IGLink createIGLink(String sourceId, String destinationId,
			TaskLink selectedType) throws ValidationGanttException;

	/**
	 * Use to allow or not to go further with the selection of a GanttFilter
	 * <p>
	 * Will check if context are compatible but no values in between
	 * 
	 */
	boolean filter(Interval currentInterval);

	/**
	 * Add an unavailability interval for the resource associated to the given task on the given interval
	 * 
	 * @param task
	 * @param selection
	 * @throws ValidationException
	 */
	void addUnavailability(Interval selection, IGSingleTask task)
			throws ValidationException;

	/**
	 * Remove the planning associated a planned
	 * 
	 * @param singleTask
	 *            on which the removal should be made
	 * @param interval
	 *            planning to remove
	 * @throws ValidationException
	 */
	void removeUnavailability(Interval interval, IGSingleTask singleTask)
			throws ValidationException;

	/**
	 * The repercute flag stops at this layer, since the IGModel and IGPlanner versions take only
	 * the task and the date. For addUnavailability and removeUnavailability, argument order here
	 * is interval first, while IGModel puts the task first.
	 */
	void eraseAllocationsAfter(IGSingleTask task, DateTime date, boolean repercute);

}
