/*
 * Acts as an empty model that answers every IGModel and IToolbarModel query with a fixed value:
 * empty lists, nulls, zero, fixed enums, and a time window that begins at the moment of the call.
 * Nothing is stored, so calls share no state and need no particular order. Every mutator ignores
 * its arguments.
 */
package com.teldenex.ui.gantt.activities.model;

import com.teldenex.commons.curve.smart.QuantityCurve;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.SchedulingMode;
import com.teldenex.commons.enums.SchedulingStatus;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.Filter;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.TaskPlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.ui.gantt.global.model.GObjectsFactory;
import com.teldenex.ui.gantt.global.model.interfaces.IGLink;
import com.teldenex.ui.gantt.global.model.interfaces.IGModel;
import com.teldenex.ui.gantt.global.model.interfaces.IGTask;
import com.teldenex.ui.gantt.global.model.interfaces.IToolbarModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class DefaultGModel implements IGModel , IToolbarModel {

	@Override
	public List<IGLink> getLinksList() {
		// A new list on each call, so a caller that adds to it does not affect later calls.
		return new LinkedList<IGLink>();
	}

	@Override
	public SchedulingMode getMode() {
		return SchedulingMode.INFINITE_CAPACITY;
	}

	@Override
	public Interval getInterval() {
		// The interval is rebuilt from the current clock on every call, so two calls return
		// windows with different starts.
		long now = new DateTime().getMillis();
		// The amount is parsed from a String because 4500000000 is above Integer.MAX_VALUE
		// (2147483647), so it cannot be written as a plain int literal.
		long plus = new Long("4500000000").longValue();
		return new Interval(now, now + plus);
	}

	@Override
	public TimeUnit getGranularity() {
		return TimeUnit.DAY;
	}

	public TaskPlanner getPlanner() {
		return null;
	}

	public AllocationStatus getStatus(Task task) {
		return null;
	}

	@Override
	public Task getTaskFromIGanttTask(IGTask igt) {
		return null;
	}

	@Override
	public List<IGTask> getTaskRootsList() {
		return new LinkedList<IGTask>();
	}

	@Override
	public Context getContext() {
		return null;
	}

	public TaskAllocation getTaskAllocation(Task t) {
		return null;
	}

	@Override
	public SchedulingStatus getStatus() {
		// Reports SUCCESS even though getPlanner, refresh and the filter methods all return null,
		// so callers cannot rely on the status alone to know that a planner exists.
		return SchedulingStatus.SUCCESS;
	}

	@Override
	public TaskPlanner refresh(boolean reset) {
		return null;
	}

	@Override
	public List<Category> getCategoriesList() {
		return new LinkedList<Category>();
	}

	@Override
	public TaskPlanner filter(Category c) {
		return null;
	}

	@Override
	public List<Context> getContexts() {
		// Unlike the other list getters, this one returns null rather than an empty list, so
		// callers must null-check it.
		return null;
	}

	@Override
	public double getMaxQuantityValue() {
		return 0;
	}

	@Override
	public DateTime getSchedulingEnd() {
		return null;
	}

	@Override
	public void terminate() {
	}

	@Override
	public QuantityCurve getCalendarCurve() {
		return null;
	}

	@Override
	public IGTask getIGTaskFromId(String taskId) {
		return null;
	}

	@Override
	public List<ProjectTask> getProjects(ResourceSet rs) {
		return null;
	}

	@Override
	public TaskPlanner filter(ArrayList<Filter> li) {
		return null;
	}

	@Override
	public List<ResourceSet> getResourceSets(ProjectTask pt) {
		return null;
	}

	@Override
	public List<Role> getRoles(ProjectTask pt) {
		return null;
	}

	@Override
	public Interval getDisplayInterval() {
		// Delegates to getInterval, so it also recomputes from the clock, and its start can differ
		// from an earlier getInterval result by the elapsed milliseconds.
		return getInterval();
	}

	@Override
	public GObjectsFactory getFactory() {
		return null;
	}

	@Override
	public TaskPlanner filter(Interval i) {
		return null;
	}

	@Override
	public boolean isEmpty() {
		// Returns false even though getTaskRootsList is always empty here.
		return false;
	}

	@Override
	public boolean hasProjects() {
		return false;
	}

	@Override
	public void addUnavailability(SingleTask task, Interval interval) throws ValidationException {

	}

	@Override
	public void removeUnavailability(SingleTask task, Interval interval) throws ValidationException {

	}

	@Override
	public void modifyTaskDuration(SingleTask task, Duration newDuration) throws ValidationException {

	}

	@Override
	public void eraseAllocationsAfter(SingleTask task, DateTime date) {

	}

	public void setGranularity(TimeUnit g) {

	}

	public List<Interval> getHolidaysModel() {
		return null;
	}

	public Calendar getSchedulesModel() {
		return null;
	}

	public int getNumberOfTasks() {
		return 0;
	}

	public Interval getUnallocatedInterval(SingleTask task) {
		return null;
	}
}
