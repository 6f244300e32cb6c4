/*
 * Builds, for one KPI class, the column managers, tree content provider and root input that a KPI
 * details table-tree view needs. All three public methods branch on which KPI class the stored
 * kpiType is assignable from, so one KPI kind picks matching columns, provider and input. Task
 * KPIs get one root task as input, and providers that keep a task only when its planner
 * allocation, or else its progress curve, overlaps the interval. Resource KPIs get the planner's
 * allocated resources as an array, and providers that hide group members the planner has not
 * allocated. The planner and interval fixed at construction are shared by every method and
 * anonymous provider.
 */
package com.teldenex.ui.planning.results.panel.kpis.details.model;

import com.teldenex.commons.curve.smart.AllocationCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.kpi.GoalsKPI;
import com.teldenex.rcp.simulations.model.services.kpi.LostDaysKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ResourceUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.RoleUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.SkillUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;
import com.teldenex.rcp.simulations.model.services.kpi.VelocityKPI;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.commons.rcp.jface.tabletreeviewer.model.TableTreeContentProvider;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.CurveFilterManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.IKPIDetailManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceAvailabilityManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceEfficiencyManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceInefficiencyManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceLostDaysPerCalManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceLostDaysPerCoefManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceNameManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.ResourceUnavailabilityManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.TaskGoalManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.TaskNameManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.TaskStatusManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.TaskVelocityManager;
import com.teldenex.ui.planning.results.panel.kpis.details.controller.TaskVolumeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.IContentProvider;
import org.joda.time.Interval;

/**
 * A model for the KPIDetails.
 * This model provides a list of IKPIDetailMagager, wich are in charge of manage the content of a tree view column
 * and a content provider wich provide the input data.
 */
public class KPIDetailsModel {
	/** The KPI's type to be represented */
	private final Class kpiType;

	/** The allocation planner */
	private final ResourcePlanner planner;

	/** The timeline */
	private final Interval interval;

	/** The constructor */
	public KPIDetailsModel(final Class kpiType, final ResourcePlanner planner, final Interval interval) {
		// The interval may be null; every overlap test below starts with interval == null, so a
		// null interval lets all dated tasks through.
		this.kpiType = kpiType;
		this.planner = planner;
		this.interval = interval;
	}

	/** Return a list of IKPIDetailMagager */
	public List<IKPIDetailManager> getColumnManagers() {
		// Appended to most column headers as "Label (unit)", so a volume column reads as the
		// volume label followed by the unit in brackets.
		final String unit = CommonsActivator.getTimeUnitLabel();

		// A new KPIsManager is created on every call, but only the lost-days coefficient and
		// calendar columns receive it.
		KPIsManager helper = planner.createKPIsManager();

		List<IKPIDetailManager> list = new LinkedList<IKPIDetailManager>();
		// isAssignableFrom is true when kpiType is the named class or one of its supertypes, so
		// branch order matters: a supertype shared by several KPI classes takes the first branch
		// that matches.
		if (kpiType.isAssignableFrom(ProjectCountKPI.class)) {
			list.add(new TaskNameManager(Messages.KPIDetailsModel_name, kpiType, 300));
			list.add(new TaskStatusManager(Messages.KPIDetailsModel_status, kpiType, planner, 120));
		}
		else if (kpiType.isAssignableFrom(TaskCountKPI.class)) {
			list.add(new TaskNameManager(Messages.KPIDetailsModel_name, kpiType, 300));
			list.add(new TaskStatusManager(Messages.KPIDetailsModel_status, kpiType, planner, 120));
		}
		else if (kpiType.isAssignableFrom(TaskVolumeKPI.class)) {
			list.add(new TaskNameManager(Messages.KPIDetailsModel_name, kpiType, 300));
			list.add(new TaskStatusManager(Messages.KPIDetailsModel_status, kpiType, planner, 120));
			// Volume adds a third column to the same name and status pair used for project and
			// task counts.
			list.add(new TaskVolumeManager(Messages.KPIDetailsModel_volume + " (" + unit + ")", kpiType, planner, 100)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (kpiType.isAssignableFrom(ResourceUsageKPI.class)) {
			list.add(new ResourceNameManager(Messages.KPIDetailsModel_name, kpiType, 150));
			// The four usage columns all receive the interval, so their figures are limited to the
			// same time window as the rows.
			list.add(new ResourceUnavailabilityManager(Messages.KPIDetailsModel_unavailable + " (" + unit + ")", kpiType, planner, interval, 100)); //$NON-NLS-1$ //$NON-NLS-2$
			list.add(new ResourceAvailabilityManager(Messages.KPIDetailsModel_still_available + " (" + unit + ")", kpiType, planner, interval, 100)); //$NON-NLS-1$ //$NON-NLS-2$
			list.add(new ResourceInefficiencyManager(Messages.KPIDetailsModel_inefficient + " (" + unit + ")", kpiType, planner, interval, 100)); //$NON-NLS-1$ //$NON-NLS-2$
			list.add(new ResourceEfficiencyManager(Messages.KPIDetailsModel_efficient + " (" + unit + ")", kpiType, planner, interval, 100)); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else if (kpiType.isAssignableFrom(LostDaysKPI.class)) {
			list.add(new ResourceNameManager(Messages.KPIDetailsModel_name, kpiType, 150));
			//--- Add KPI managers for resource coefficients ---//
			if (planner != null) {
				Context context = planner.getContext();
				if (context != null && !context.isDeleted()) {
					CoefficientFolder coefficients = context.getResourceCoefficients();
					List<ResourceCoefficient> coefList = new ArrayList<ResourceCoefficient>();
					// Flattens the coefficient folder tree into one column per resource
					// coefficient, in folder order, with efficiency coefficients left out.
					fillResourceCoefficientList(coefficients, coefList);

					for (Iterator iter = coefList.iterator(); iter.hasNext();) {
						ResourceCoefficient coefficient = (ResourceCoefficient) iter.next();
						// The header is the coefficient's own name plus the unit, so two
						// coefficients with the same name give two columns with identical headers.
						list.add(new ResourceLostDaysPerCoefManager(coefficient.getName() + " (" + unit + ")", kpiType, planner, coefficient, interval, 150, helper)); //$NON-NLS-1$ //$NON-NLS-2$
					}

					//--- Add KPI managers for resource calendars ---//
					AbstractCalendar calendars = context.getCalendars();
					// The calendar tree is flattened the same way, giving one lost-days column per
					// leaf calendar, placed after all the coefficient columns.
					List<Calendar> calendarList = new ArrayList<Calendar>();
					fillCalendarList(calendars, calendarList);

					for (Iterator iter = calendarList.iterator(); iter.hasNext();) {
						Calendar calendar = (Calendar) iter.next();
						list.add(new ResourceLostDaysPerCalManager(calendar.getName() + " (" + unit + ")", kpiType, planner, calendar, interval, 150, helper)); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		else if (kpiType.isAssignableFrom(VelocityKPI.class)) {
			list.add(new TaskNameManager(Messages.KPIDetailsModel_name, kpiType, 300));
			list.add(new TaskVelocityManager(Messages.KPIDetailsModel_velocity, kpiType, planner, 100));
		}
		else if (kpiType.isAssignableFrom(RoleUsageKPI.class)) {
			list.add(new ResourceNameManager(Messages.KPIDetailsModel_name, kpiType, 150));

			if (planner != null) {
				@SuppressWarnings("unchecked")
				List<Role> roles = planner.getAllocatedRoles();

				if (roles != null) {
					for (Iterator<Role> iter = roles.iterator(); iter.hasNext();) {
						Role role = iter.next();
						// Inner roles get no column; every other allocated role gets a filter
						// column built from the role.
						if (!role.isInner()) {
							list.add(new CurveFilterManager(role.getName() + " (" + unit + ")", kpiType, planner, interval, role, 150)); //$NON-NLS-1$ //$NON-NLS-2$
						}
					}
				}
			}
		}
		else if (kpiType.isAssignableFrom(SkillUsageKPI.class)) {
			list.add(new ResourceNameManager(Messages.KPIDetailsModel_name, kpiType, 150));

			if (planner != null) {
				@SuppressWarnings("unchecked")
				List<Skill> skills = planner.getAllocatedSkills();

				if (skills != null) {
					for (Iterator<Skill> iter = skills.iterator(); iter.hasNext();) {
						Skill skill = iter.next();
						// Unlike roles, skills are not filtered, so every allocated skill gets a
						// column.
						list.add(new CurveFilterManager(skill.getName() + " (" + unit + ")", kpiType, planner, interval, skill, 150)); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		else if (kpiType.isAssignableFrom(GoalsKPI.class)) {
			list.add(new TaskNameManager(Messages.KPIDetailsModel_name, kpiType, 300));

			if (planner != null) {
				Context context = planner.getContext();
				if (context != null && !context.isDeleted()) {
					// The goal column is added only while the context exists and is not deleted;
					// otherwise the view shows task names alone.
					list.add(new TaskGoalManager(Messages.KPIDetailsModel_days_diff, kpiType, planner, interval, 150));
				}
			}
		}

		// A kpiType matching none of the branches yields an empty list, not null.
		return list;
	}

	/** Return the content provider */
	public IContentProvider getContentProvider() {

		// Project counts list only the top level under a ProjectFolder input: folders are always
		// kept, and project tasks only when their dates fall in the interval.
		if (kpiType.isAssignableFrom(ProjectCountKPI.class)) {
			return new TableTreeContentProvider() {
				@Override
				public boolean hasChildren(Object e) {
					if (e instanceof ProjectFolder) {
						ProjectFolder task = (ProjectFolder) e;
						if (task.getChildren() != null && task.getChildren().size() > 0)
							return true;
						else
							return false;
					}
					else {
						return false;
					}
				}

				@SuppressWarnings("unchecked")
				@Override
				public Object[] getElements(Object inputElement) {
					// Any input other than a ProjectFolder is handled by the inherited
					// getElements.
					if (inputElement instanceof ProjectFolder) {
						ProjectFolder parent = (ProjectFolder) inputElement;
						List children = parent.getChildren();
						List<Task> tasks = new LinkedList<Task>();
						for (Iterator iter = children.iterator(); iter.hasNext();) {
							Task task = (Task) iter.next();
							// Folders are added without any date test, so a folder whose tasks all
							// fall outside the interval still shows as a row.
							if (task instanceof ProjectFolder) {
								tasks.add((ProjectFolder) task);
							}
							if (task instanceof ProjectTask) {
								ProjectTask projectTask = (ProjectTask) task;
								// The planner's allocation takes precedence; the progress curve is
								// consulted only when there is no allocation, and a task with
								// neither is dropped. With an interval from Jan 1 to Feb 1, an
								// allocation from Jan 20 to Feb 10 overlaps and is kept, while one
								// starting Feb 1 only abuts it, and Joda does not count abutting
								// intervals as overlapping.
								TaskAllocation allocationCurve = planner.getTaskAllocation(projectTask);
								if (allocationCurve != null) {
									if (interval == null || interval.overlaps(new Interval(allocationCurve.getStartDate(), allocationCurve.getEndDate()))) {
										tasks.add(projectTask);
									}
								}
								else {
									AllocationCurve curve = projectTask.getProgressCurve();
									if (curve != null) {
										if (interval == null || interval.overlaps(new Interval(curve.getStartDate(), curve.getEndDate()))) {
											tasks.add(projectTask);
										}
									}
								}
							}
						}
						return tasks.toArray();
					}
					return super.getElements(inputElement);
				}
			};
		}
		else if (kpiType.isAssignableFrom(TaskCountKPI.class) || kpiType.isAssignableFrom(TaskVolumeKPI.class) || kpiType.isAssignableFrom(VelocityKPI.class)) {
			// Task counts, volumes and velocities share one provider that applies the
			// allocation-then-progress-curve date filter at every level, to every kind of task,
			// including folders and groups.
			return new TableTreeContentProvider() {
				@Override
				public boolean hasChildren(Object e) {
					// Only the raw child count is checked here, not the date filter that
					// getChildren applies.
					if (e instanceof ProjectFolder || e instanceof ProjectTask || e instanceof TaskGroup) {
						Task task = (Task) e;
						if (task.getChildren() != null && task.getChildren().size() > 0)
							return true;
						else
							return false;
					}
					else {
						return false;
					}
				}

				@SuppressWarnings("unchecked")
				/** Check if element has allocation or progress curves */
				@Override
				public Object[] getElements(Object inputElement) {
					// The input must be a Task; any other object fails the cast.
					List children = ((Task) inputElement).getChildren();
					List<Task> list = new LinkedList<Task>();
					for (Iterator iter = children.iterator(); iter.hasNext();) {
						Task task = (Task) iter.next();

						// Same rule as the project provider: an allocation decides alone when
						// present, and the progress curve is used only as a fallback.
						TaskAllocation allocationCurve = planner.getTaskAllocation(task);
						if (allocationCurve != null) {
							if (interval == null || interval.overlaps(new Interval(allocationCurve.getStartDate(), allocationCurve.getEndDate()))) {
								list.add(task);
							}
						}
						else {
							AllocationCurve curve = task.getProgressCurve();
							if (curve != null) {
								if (interval == null || interval.overlaps(new Interval(curve.getStartDate(), curve.getEndDate()))) {
									list.add(task);
								}
							}
						}
					}
					return list.toArray();
				}

				@SuppressWarnings("unchecked")
				@Override
				public Object[] getChildren(Object e) {
					// Each expanded level is filtered again, so a child shows only if its own
					// dates overlap the interval, whatever its parent's dates are.
					Task parent = (Task) e;
					List children = parent.getChildren();
					List<Task> list = new LinkedList<Task>();
					for (Iterator iter = children.iterator(); iter.hasNext();) {
						Task task = (Task) iter.next();

						TaskAllocation allocationCurve = planner.getTaskAllocation(task);
						if (allocationCurve != null) {
							if (interval == null || interval.overlaps(new Interval(allocationCurve.getStartDate(), allocationCurve.getEndDate()))) {
								list.add(task);
							}
						}
						else {
							AllocationCurve curve = task.getProgressCurve();
							if (curve != null) {
								if (interval == null || interval.overlaps(new Interval(curve.getStartDate(), curve.getEndDate()))) {
									list.add(task);
								}
							}
						}
					}
					return list.toArray();
				}
			};
		}
		else if (kpiType.isAssignableFrom(GoalsKPI.class)) {
			// Goal KPIs keep tasks that lead to at least one target end date. The top level
			// ignores the interval, while deeper levels apply it through descendenceHasGoals.
			return new TableTreeContentProvider() {
				@Override
				public boolean hasChildren(Object e) {
					if (e instanceof ProjectFolder || e instanceof ProjectTask || e instanceof TaskGroup) {
						Task task = (Task) e;
						if (task.getChildren() != null && task.getChildren().size() > 0) {
							return true;
						}
						else {
							return false;
						}
					}
					else {
						return false;
					}
				}

				@Override
				public Object[] getElements(Object inputElement) {
					Task parent = (Task) inputElement;
					List<Task> goalTasks = new LinkedList<Task>();
					List<Task> toReturn = new LinkedList<Task>();
					for (Iterator<Task> iter = parent.getChildren().iterator(); iter.hasNext();) {
						final Task child = iter.next();
						// Only whether anything was found matters; the collected tasks themselves
						// are not used.
						searchChildrenWithGoals(child, goalTasks);
						if (!goalTasks.isEmpty()) {
							toReturn.add(child);
						}
						// A fresh list per child stops goals found under one child from marking
						// the next child as having goals.
						goalTasks = new LinkedList<Task>();
					}
					return toReturn.toArray();
				}

				// Depth-first walk that includes the starting task itself, adding every task in
				// the subtree that has a target end date.
				private void searchChildrenWithGoals(final Task child, final List<Task> goalTasks) {
					if (child.getTargetEndDate() != null) {
						goalTasks.add(child);
					}
					for (Iterator<Task> iter = child.getChildren().iterator(); iter.hasNext();) {
						final Task mychild = iter.next();
						searchChildrenWithGoals(mychild, goalTasks);
					}
				}

				@Override
				public Object[] getChildren(Object e) {
					Task parent = (Task) e;
					List children = parent.getChildren();
					List<Task> tasks = new LinkedList<Task>();
					for (Iterator iter = children.iterator(); iter.hasNext();) {
						Task task = (Task) iter.next();
						// Here the interval does apply, so a child shows only if a goal task in
						// its subtree has dates that overlap the window.
						if (descendenceHasGoals(task)) {
							tasks.add(task);
						}
					}
					return tasks.toArray();
				}
			};
		}
		else if (kpiType.isAssignableFrom(ResourceUsageKPI.class) || kpiType.isAssignableFrom(LostDaysKPI.class) || kpiType.isAssignableFrom(RoleUsageKPI.class) || kpiType.isAssignableFrom(SkillUsageKPI.class)) {
			// Resource usage, lost days, role and skill usage share one provider. Only resource
			// groups have children, and their members are reduced to the resources the planner has
			// allocated.
			return new TableTreeContentProvider() {

				@SuppressWarnings("unchecked")
				@Override
				public boolean hasChildren(Object e) {
					if (e instanceof ResourceGroup) {
						ResourceGroup group = (ResourceGroup) e;
						List<Resource> allChildren = group.getChildren();
						List<? extends Resource> allocatedResources = planner.getAllocatedResources();
						for (Iterator<Resource> iter = allChildren.iterator(); iter.hasNext();) {
							Resource resource = iter.next();
							// Removal goes through the iterator of the list returned by
							// getChildren, so that list must support removal. contains relies on
							// the resources' equals.
							if (!allocatedResources.contains(resource)) iter.remove();
						}
						if (allChildren != null && allChildren.size() > 0)
							return true;
						else
							return false;
					}
					else {
						return false;
					}
				}

				@Override
				public Object[] getElements(Object inputElement) {
					// getInput returns an Object[] for these KPI kinds, and that array is used
					// directly as the top-level rows.
					if (inputElement instanceof Object[]) { return (Object[]) inputElement; }
					return super.getElements(inputElement);
				}

				@SuppressWarnings("unchecked")
				@Override
				public Object[] getChildren(Object e) {
					if (e instanceof ResourceGroup) {
						ResourceGroup group = (ResourceGroup) e;
						List<Resource> allChildren = group.getChildren();
						List<? extends Resource> allocatedResources = planner.getAllocatedResources();
						for (Iterator<Resource> iter = allChildren.iterator(); iter.hasNext();) {
							Resource resource = iter.next();
							// Same pruning as hasChildren, so a group reports children exactly
							// when this returns a non-empty array.
							if (!allocatedResources.contains(resource)) iter.remove();
						}
						return allChildren.toArray();
					}
					else {
						// Anything that is not a group is a leaf.
						return new Object[0];
					}
				}
			};
		}
		else {
			// Other KPI kinds get no provider; the caller receives null.
			return null;
		}

	}

	/** Return the input */
	public Object getInput() {

		// The task root is returned only when the planner holds exactly one task. Zero tasks,
		// several tasks or a null list all fall through to null.
		if (kpiType.isAssignableFrom(TaskCountKPI.class) || kpiType.isAssignableFrom(TaskVolumeKPI.class) || kpiType.isAssignableFrom(VelocityKPI.class) || kpiType.isAssignableFrom(GoalsKPI.class) || kpiType.isAssignableFrom(ProjectCountKPI.class)) {
			if (planner != null) {
				final List<Task> tasks = planner.getTasks();
				if (tasks != null) {
					if (tasks.size() == 1) {
						return tasks.get(0);
					}
				}
			}
		}
		else if (kpiType.isAssignableFrom(ResourceUsageKPI.class) || kpiType.isAssignableFrom(LostDaysKPI.class) || kpiType.isAssignableFrom(RoleUsageKPI.class) || kpiType.isAssignableFrom(SkillUsageKPI.class) || kpiType.isAssignableFrom(ResourceUsageKPI.class)) {
			// Resource KPIs use the allocated resources as a flat array; groups among them are
			// expanded by the provider above. ResourceUsageKPI is tested twice in this condition,
			// with no effect.
			if (planner != null) { return planner.getAllocatedResources().toArray(); }
		}
		// Reached for unmatched KPI kinds, a null planner, or a task list that is not of size one.
		return null;
	}

	/** Fill a list with the resource calendars included in the model */
	private void fillCalendarList(AbstractCalendar calendars, List<Calendar> list) {
		// Recursive depth-first flatten in folder order; an AbstractCalendar that is neither a
		// folder nor a Calendar adds nothing.
		if (calendars instanceof CalendarFolder) {
			CalendarFolder folder = (CalendarFolder) calendars;
			List<AbstractCalendar> children = folder.getChildren();
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				AbstractCalendar child = (AbstractCalendar) iter.next();
				fillCalendarList(child, list);
			}
		}
		else if (calendars instanceof Calendar) {
			Calendar calendar = (Calendar) calendars;
			list.add(calendar);
		}
	}

	/** Fill a list with the resource coefficients included in the model */
	private void fillResourceCoefficientList(Coefficient coefficient, List<ResourceCoefficient> list) {
		// Folders are recursed; a leaf is kept only if it is a SimpleCoefficient that is a
		// ResourceCoefficient and not an EfficiencyCoefficient.
		if (coefficient instanceof CoefficientFolder) {
			CoefficientFolder folder = (CoefficientFolder) coefficient;
			List<Coefficient> children = folder.getChildren();
			for (Iterator iter = children.iterator(); iter.hasNext();) {
				Coefficient child = (Coefficient) iter.next();
				fillResourceCoefficientList(child, list);
			}
		}
		else if (coefficient instanceof SimpleCoefficient) {
			SimpleCoefficient coef = (SimpleCoefficient) coefficient;
			if (coef instanceof ResourceCoefficient) {
				ResourceCoefficient rCoef = (ResourceCoefficient) coef;
				if (!(coef instanceof EfficiencyCoefficient)) {
					list.add(rCoef);
				}
			}
		}
	}

	/** Return the status of a task, based in its allocation and progress curves */
	private AllocationStatus getTaskStatus(Task task, ResourcePlanner planner) {
		// Delegates to the planner passed in, not the field; returns null when either argument is
		// null.
		if (task != null && planner != null) { return planner.getStatus(task); }
		return null;
	}

	/** Search if a task or any of its subtask have goals and is overlapped by the interval */
	private boolean descendenceHasGoals(Task task) {
		// A task with a target end date decides the result by its own dates alone and its
		// descendants are not examined. A task without one is true if any descendant qualifies.
		// For example, a goal task whose allocation lies wholly before the interval returns false
		// even if a subtask's goal overlaps.
		if (task.getTargetEndDate() != null) {
			TaskAllocation alloc = planner.getTaskAllocation(task);
			if (alloc != null) {
				if (interval == null || interval.overlaps(new Interval(alloc.getStartDate(), alloc.getEndDate()))) { return true; }
			}
			else {
				AllocationCurve curve = task.getProgressCurve();
				if (curve != null) {
					if (interval == null || interval.overlaps(new Interval(curve.getStartDate(), curve.getEndDate()))) { return true; }
				}
			}
			return false;
		}
		else {
			boolean toReturn = false;
			// The loop does not stop at the first match, but the result is the same: true if any
			// child returns true.
			for (Iterator<Task> iter = task.getChildren().iterator(); iter.hasNext();) {
				final Task mychild = iter.next();
				if (descendenceHasGoals(mychild)) toReturn = true;
			}
			return toReturn;
		}
	}
}
