/*
 * Persisted settings for one scheduling run. They cover an interval, a time-unit granularity,
 * boolean switches, a minimum quantity, user priority types, a slicer string and a link to a
 * context. The config also owns collections of allocation periods, resource options, task options,
 * priorities and ordered criteria. Those collections are final and their getters return the live
 * objects, so callers add or remove entries through the getter rather than a setter. Only the
 * coefficient date map is copied on the way out and rebuilt on the way in; the period granularity
 * map and the preferred priority array are shared by reference.
 */
package com.teldenex.core.model.planner;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.commons.enums.UserPriorityType;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.core.model.coefficient.Coefficient;
import com.teldenex.core.model.context.Context;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.coefficient.DAOCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.planner.DAOAllocationPeriod;
import com.teldenex.services.persistence.dao.planner.DAOPriority;
import com.teldenex.services.persistence.dao.planner.DAOResourceOptions;
import com.teldenex.services.persistence.dao.planner.DAOSchedulingConfig;
import com.teldenex.services.persistence.dao.planner.DAOTaskOptions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.Period;
import com.teldenex.commons.enums.TaskPriority;
import com.teldenex.services.persistence.dao.planner.DAOCriterion;

public class SchedulingConfig extends ModelObject implements DAOSchedulingConfig {

	@MDField(column="id", primaryKey=true)
	private String id;

	@MDField
	private Interval schedulingInterval;

	@MDField
	private TimeUnit granularity;

	@MDField
	private boolean usingResources;

	@MDField
	private boolean timeLine;

	@MDField
	private boolean containersDurationStored;

	@MDField
	private long minQuantity;

	/**
	 * Cascaded with no opposite or ref column, and AllocationPeriod holds no field back to this
	 * config.
	 */
	@MDOneManyRelation(cascade=true, elements=AllocationPeriod.class)
	private final Set<DAOAllocationPeriod> allocationPeriods = new HashSet<DAOAllocationPeriod>();

	/**
	 * Keys are concrete Coefficient objects although the accessors use DAOCoefficient;
	 * setCoefficientsApplicationDates does the cast.
	 */
	@MDField
	private final Map<Coefficient, DateMidnight> coefficientsApplicationDates = new HashMap<Coefficient, DateMidnight>();

	/**
	 * Pairs with ResourceOptions.config, whose opposite is this field, and refColumn names that
	 * same config column.
	 */
	@MDOneManyRelation(cascade=true, elements=ResourceOptions.class, refColumn="config", opposite="config")
	private final Set<DAOResourceOptions> resources = new HashSet<DAOResourceOptions>();

	/**
	 * Pairs with TaskOption.config, whose opposite is tasks. Adding an option to this set does not
	 * set that option's config.
	 */
	@MDOneManyRelation(cascade=true, elements=TaskOption.class, opposite="config")
	private final Set<DAOTaskOptions> tasks = new HashSet<DAOTaskOptions>();

	/**
	 * A LinkedList, so insertion order is kept. Priority has no field pointing back, so the link
	 * runs one way through the config column.
	 */
	@MDOneManyRelation(cascade=true, elements=Priority.class, refColumn="config")
	private final List<DAOPriority> priorities = new LinkedList<DAOPriority>();

	@MDField
	private UserPriorityType taskUserPriorityType;

	@MDField
	private UserPriorityType resourceUserPriorityType;

	@MDField
	private String slicerString;

	/**
	 * Not cascaded; its opposite is schedulingConfig. setContext casts to Context, so other
	 * DAOContext types throw ClassCastException.
	 */
	@MDOneOneRelation(cascade=false, opposite="schedulingConfig")
	private Context context;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public Set<DAOTaskOptions> getTasks() {
		return tasks;
	}

	@Override
	public Set<DAOResourceOptions> getResources() {
		return resources;
	}

	@Override
	public Interval getSchedulingInterval() {
		return schedulingInterval;
	}

	@Override
	public void setSchedulingInterval(Interval interval) {
		this.schedulingInterval = interval;
	}

	@Override
	public TimeUnit getGranularity() {
		return granularity;
	}

	@Override
	public void setGranularity(TimeUnit unit) {
		this.granularity = unit;
	}

	@Override
	public List<DAOPriority> getPriorities() {
		return priorities;
	}

	@Override
	public boolean isUsingResources() {
		return usingResources;
	}

	@Override
	public void setUsingResources(boolean val) {
		usingResources = val;
	}

	@Override
	public boolean isTimeLine() {
		return timeLine;
	}

	@Override
	public void setTimeLine(boolean value) {
		this.timeLine = value;
	}

	@Override
	public UserPriorityType getTaskUserPriorityType() {
		return taskUserPriorityType;
	}

	@Override
	public void setTaskUserPriorityType(UserPriorityType taskUserPriorityType) {
		this.taskUserPriorityType = taskUserPriorityType;
	}

	@Override
	public UserPriorityType getResourceUserPriorityType() {
		return resourceUserPriorityType;
	}

	@Override
	public void setResourceUserPriorityType(UserPriorityType resourceUserPriorityType) {
		this.resourceUserPriorityType = resourceUserPriorityType;
	}

	/**
	 * Returns a shallow copy typed with DAOCoefficient keys, so edits to the returned map do not
	 * reach the stored map.
	 */
	@Override
	public Map<DAOCoefficient, DateMidnight> getCoefficientsApplicationDates() {
		return new HashMap<DAOCoefficient, DateMidnight>(coefficientsApplicationDates);
	}

	/**
	 * Clears first, then copies each entry with its key cast to Coefficient. A key of another
	 * DAOCoefficient type throws ClassCastException part way through, and a null map throws
	 * NullPointerException after the clear. Either way the map keeps only the entries copied
	 * before the failure, which is none for a null map.
	 */
	@Override
	public void setCoefficientsApplicationDates(Map<DAOCoefficient, DateMidnight> map) {
		coefficientsApplicationDates.clear();
		for (Map.Entry<DAOCoefficient, DateMidnight> entry : map.entrySet())
			coefficientsApplicationDates.put((Coefficient)entry.getKey(), entry.getValue());
	}

	@Override
	public boolean isContainersDurationStored() {
		return containersDurationStored;
	}

	@Override
	public void setContainersDurationStored(boolean value) {
		containersDurationStored = value;
	}

	@Override
	public String getSlicerString() {
		return slicerString;
	}

	@Override
	public void setSlicerString(String value) {
		slicerString = value;
	}

	@Override
	public DAOContext getContext() {
		return context;
	}

	@Override
	public void setContext(DAOContext dao) {
		context = (Context) dao;
	}

	@Override
	public Set<DAOAllocationPeriod> getAllocationPeriods() {
		return allocationPeriods;
	}

	@Override
	public long getMinQuantity() {
		return minQuantity;
	}

	@Override
	public void setMinQuantity(long qtt) {
		minQuantity = qtt;
	}

	/**
	 * Not final, unlike the other collections. The setter swaps in the caller's map itself, so
	 * later changes by either side are seen by both, and a null map is stored as given.
	 */
	@MDField
	private Map<Period, TimeUnit> periodGranularities = new HashMap<Period, TimeUnit>();

	@Override
	public Map<Period, TimeUnit> getPeriodGranularities() {
		return periodGranularities;
	}

	@Override
	public void setPeriodGranularities(Map<Period, TimeUnit> periodGranularities) {
		this.periodGranularities = periodGranularities;
	}

	/**
	 * Kept in order: the first criterion decides first.
	 */
	@MDOneManyRelation(cascade = true, elements = Criterion.class, indexColumn = "criterion_index")
	private final List<DAOCriterion> criteria = new LinkedList<DAOCriterion>();

	/**
	 * Stored and returned without copying, so the caller and this config share one array, unlike
	 * the values array of FixedCurve.
	 */
	@MDField
	private TaskPriority[] preferredTaskPriorities;

	@Override
	public List<DAOCriterion> getCriteria() {
		return criteria;
	}

	@Override
	public TaskPriority[] getPreferredTaskPriorities() {
		return preferredTaskPriorities;
	}

	@Override
	public void setPreferredTaskPriorities(TaskPriority[] priorities) {
		this.preferredTaskPriorities = priorities;
	}
}
