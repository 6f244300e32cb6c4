/*
 * Holds a forest of Task roots for a table-tree viewer and carries out pasting tasks onto, before
 * or after a target task. Each paste skips tasks that contain the destination. It then asks isCopy
 * whether to clone or move each task, based on where source and destination sit among the
 * Context's projects, templates and fragments subtrees. When the work is done it fires a global
 * CreationEvent tagged "indexes". The model also keeps four selection lists (skills, calendars,
 * coefficients, categories) that stay empty until first read. Each then defaults to the sorted
 * values used by the roots, until a setter replaces it.
 */
package com.teldenex.ui.task.panel.manager.model;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.views.tasks.view.DurationMode;
import com.teldenex.ui.commons.filter.FilterUtils;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.TableTreeModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class TasksModel extends TableTreeModel {

	private static final Logger logger = Logger.getLogger(TasksModel.class);

	/**
	 * Static, so a single mode is shared by every TasksModel and by any code that writes it;
	 * starts as EFFORT.
	 */
	public static DurationMode durationMode = DurationMode.EFFORT;

	/**
	 * Null means nothing chosen yet; the matching getter then fills it from the roots on first
	 * access.
	 */
	private List<SimpleSkill> selectedSkills;

	private List<Calendar> selectedCalendars;

	private List<Coefficient> selectedCoefficients;

	private List<AbstractCategory> selectedCategories;

	/**
	 * Only the first root is returned, cast to Task; null or empty roots give null.
	 */
	public Task getRoot() {
		Task root = null;
		INode[] roots = getRoots();
		if (roots != null && roots.length > 0) {
			root = (Task) roots[0];
		}

		return root;
	}

	private List<Coefficient> getUsedCoefficients() {

		List<Coefficient> coefficients = new ArrayList<Coefficient>();
		// Concatenates each root's coefficients with no de-duplication here, then sorts the
		// combined list in place; with no roots the result is an empty list. The other three
		// lookups below follow the same gather-then-sort scheme.
		for (INode node : roots) {
			coefficients.addAll(((Task) node).getUsedCoefficients());
		}

		FilterUtils.sortCoefficients(coefficients);

		return coefficients;
	}

	private List<Calendar> getUsedCalendars() {

		List<Calendar> calendars = new ArrayList<Calendar>();
		for (INode node : roots) {
			calendars.addAll(((Task) node).getUsedCalendars());
		}

		FilterUtils.sortCalendars(calendars);

		return calendars;
	}

	private List<SimpleSkill> getUsedRoles() {

		List<SimpleSkill> roles = new ArrayList<SimpleSkill>();
		for (INode node : roots) {
			roles.addAll(((Task) node).getUsedRoles());
		}

		FilterUtils.sortSimpleSkills(roles);

		return roles;
	}

	private List<AbstractCategory> getUsedCategories() {

		List<AbstractCategory> categories = new ArrayList<AbstractCategory>();
		for (INode node : roots) {
			categories.addAll(((Task) node).getUsedCategories());
		}

		FilterUtils.sortCategories(categories);

		return categories;
	}

	/**
	 * Message and title, in that order, of the error dialog pasteTasksOn shows when reparenting
	 * raises a ModelException.
	 */
	private static final String RELATIONSHIP_CYCLE_ERROR = Messages.TasksModel_relation_cycle_error;
	private static final String CYCLE_ERROR = Messages.TasksModel_error;

	/**
	 * Supplies the subtrees isCopy tests against and is sent with every CreationEvent; when it is
	 * null, isCopy always copies.
	 */
	private final Context currentContext;

	public TasksModel(List<Task> roots, final Context currentContext) {
		// Turns the list into the INode array the superclass keeps, so roots must not be null.
		super(roots.toArray(new INode[roots.size()]));

		logger.info("creates a TasksModel");

		this.currentContext = currentContext;
	}

	public void pasteTasksOn(final List<Task> tasks, final Task parent) {
		// A leaf task cannot take children, so pasting onto one does nothing and fires no event.
		if (tasks == null || parent == null || parent instanceof LeafTask)
			return;

		try {

			for (final Task task : tasks) {
				// Skipping a task that contains the destination keeps the paste from putting a
				// task beneath itself.
				if (task.isAncestorOf(parent))
					continue;

				// Tasks are reparented one at a time, so an exception partway leaves the earlier
				// ones already moved or copied.
				final Task clone = isCopy(task, parent) ? task.createClone() : task;
				if (clone != null)
					clone.setParent(parent);
			}

		} catch (ModelException e) {
			// Display.getCurrent() is non-null only on the SWT UI thread, so this dialog needs the
			// paste to run there.
			MessageDialog.openError(Display.getCurrent().getActiveShell(), CYCLE_ERROR,
				RELATIONSHIP_CYCLE_ERROR);
		} catch (Exception e) {
			logger.error("model exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		} finally {
			// Fired even after an error, so listeners rebuild their indexes against whatever state
			// the tree reached.
			EventDispatcher.getInstance().fireGlobalEvent(
				new CreationEvent("com.teldenex.ui.task.panel.manager",
					getContext(), "indexes"));
		}

	}

	public void pasteTasksBefore(final List<Task> tasks, final Task before) {
		if (tasks == null || before == null)
			return;

		Task parent = before.getParent();
		// A root has no parent and so no sibling list to insert into; nothing happens and no event
		// fires.
		if (parent != null)

		{
			try {

				// Gathered first so that all tasks go in through one addChildren call, in the
				// order of the input list.
				final List<Task> createdTasks = new LinkedList<Task>();
				for (final Task task : tasks) {
					if (task.isAncestorOf(before))
						continue;

					final Task clone = isCopy(task, before) ? task.createClone() : task;
					if (clone != null)
						createdTasks.add(clone);
				}
				// Insertion starts at the target's current index; with before at index 2 this
				// calls addChildren(2, list), placing the pasted tasks ahead of it.
				parent.addChildren(parent.indexOfChild(before), createdTasks);

			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
			} finally {
				EventDispatcher.getInstance().fireGlobalEvent(
					new CreationEvent("com.teldenex.ui.task.panel.manager",
						getContext(), "indexes"));
			}

		}
	}

	public void pasteTasksAfter(final List<Task> tasks, final Task after) {
		if (tasks == null || after == null)
			return;

		Task parent = after.getParent();
		if (parent != null) {
			try {
				final List<Task> createdTasks = new LinkedList<Task>();
				for (final Task task : tasks) {
					if (task.isAncestorOf(after))
						continue;

					final Task clone = isCopy(task, after) ? task.createClone() : task;
					if (clone != null)
						createdTasks.add(clone);
				}

				// One past the target's index; with after at index 2 this calls addChildren(3,
				// list), placing the pasted tasks behind it.
				parent.addChildren(parent.indexOfChild(after) + 1, createdTasks);

			} catch (ModelException e) {
				ExceptionHandler.showDialog(e);
			} finally {
				EventDispatcher.getInstance().fireGlobalEvent(
					new CreationEvent("com.teldenex.ui.task.panel.manager",
						getContext(), "indexes"));
			}
		}
	}

	/**
	 * Returns true to clone and false to move. With no context everything is copied. A source
	 * under projects is copied unless the target is also under projects. Any other source is
	 * copied into projects, or across between templates and fragments, and is otherwise moved.
	 * Example: a fragment pasted beside a template task gives true, while a template moved within
	 * templates gives false.
	 */
	private boolean isCopy(Task source, Task target) {
		Context context = getContext();
		if (context != null) {
			// All three are dereferenced below without checks, so a non-null context must provide
			// each of them.
			Task projects = context.getProjects();
			Task templates = context.getTemplates();
			Task fragments = context.getFragments();

			// Copy projects
			if (projects.isAncestorOf(source)) {
				if (target == null)
					return true;
				else
					// Don't copy when "cut & paste" inside projects
					return !projects.isAncestorOf(target);
			} else {
				if (target == null)
					// Don't copy when move under root
					return false;

				// Paste inside projects always involves making a copy
				if (projects.isAncestorOf(target))
					return true;

				// Copy from... to Templates <-> Fragments
				if (templates.isAncestorOf(target) && fragments.isAncestorOf(source))
					return true;

				if (fragments.isAncestorOf(target) && templates.isAncestorOf(source))
					return true;
			}
		} else
			return true;

		return false;
	}

	public List<SimpleSkill> getSelectedSkills() {

		// The first call with nothing set computes the sorted used roles; passing null to the
		// setter makes the next call recompute them.
		if (this.selectedSkills == null)
			selectedSkills = getUsedRoles();

		return this.selectedSkills;

	}

	public List<Coefficient> getSelectedCoefficients() {

		if (this.selectedCoefficients == null)
			selectedCoefficients = getUsedCoefficients();

		return this.selectedCoefficients;

	}

	public List<Calendar> getSelectedCalendars() {

		if (this.selectedCalendars == null)
			selectedCalendars = getUsedCalendars();

		return this.selectedCalendars;

	}

	public List<AbstractCategory> getSelectedCategories() {

		if (this.selectedCategories == null)
			selectedCategories = getUsedCategories();

		return this.selectedCategories;

	}

	/**
	 * Stores the given list as is, without copying or sorting it.
	 */
	public void setSelectedSkills(List<SimpleSkill> selectedRoles) {
		this.selectedSkills = selectedRoles;
	}

	public void setSelectedCalendars(List<Calendar> selectedCalendars) {
		this.selectedCalendars = selectedCalendars;
	}

	public void setSelectedCoefficients(List<Coefficient> selectedCoefficients) {
		this.selectedCoefficients = selectedCoefficients;
	}

	public void setSelectedCategories(List<AbstractCategory> selectedCategories) {
		this.selectedCategories = selectedCategories;
	}

	public Context getContext() {
		return this.currentContext;
	}

}
