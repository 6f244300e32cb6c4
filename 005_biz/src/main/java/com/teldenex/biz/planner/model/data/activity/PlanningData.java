/*
 * Gathers the scheduling inputs of one activity: requested profiles, occurrences, limits,
 * priority, dated constraints, and project, type, direction and stability group. Lists keep
 * insertion order and accept duplicates; the three constraint maps are keyed by a description
 * string, so a second date under the same description replaces the first.
 */
package com.teldenex.biz.planner.model.data.activity;

import com.teldenex.biz.planner.model.data.OccurrenceData;
import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.planner.model.data.RequestedProfile;
import com.teldenex.commons.enums.SchedulingDirection;
import com.teldenex.processes.facade.task.TypeTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class PlanningData {

	public final static Logger logger = Logger.getLogger(PlanningData.class);

	private final List<RequestedProfile> profiles;

	/**
	 * Null until its setter runs, as are repetitionMinDuration, validationInterval, project, type,
	 * direction and stabilityGroup.
	 */
	private Duration loadLimit = null;

	private Duration repetitionMinDuration = null;

	private Interval validationInterval = null;

	private final List<OccurrenceData> occurrences;

	/**
	 * Defaults to 1, while maxOccurrences defaults to 0.
	 */
	private int priority = 1;

	private final Map<String, DateTime> endDateConstraints;

	private final Map<String, DateTime> startDateConstraints;

	private final Map<String, DateMidnight> goalConstraints;

	private int maxOccurrences = 0;

	private ProjectActivity project;

	private TypeTask type;

	private SchedulingDirection direction;

	private String stabilityGroup;

	public PlanningData() {

		this.profiles = new LinkedList<RequestedProfile>();

		this.occurrences = new LinkedList<OccurrenceData>();

		this.goalConstraints = new HashMap<String, DateMidnight>();
		this.endDateConstraints = new HashMap<String, DateTime>();
		this.startDateConstraints = new HashMap<String, DateTime>();

	}

	/**
	 * Package-private, like the getters for repetitionMinDuration, validationInterval and
	 * maxOccurrences, so only this package reads them.
	 */
	Duration getLoadLimit() {
		return this.loadLimit;
	}

	public void setLoadLimit(Duration loadLimit) {
		this.loadLimit = loadLimit;
	}

	Duration getRepetitionMinDuration() {
		return this.repetitionMinDuration;
	}

	public void setRepetitionMinDuration(Duration repetitionMinDuration) {
		this.repetitionMinDuration = repetitionMinDuration;
	}

	Interval getValidationInterval() {
		return this.validationInterval;
	}

	public void setValidationInterval(Interval validationInterval) {
		this.validationInterval = validationInterval;
	}

	public int getPriority() {
		return this.priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Keyed by description: a repeated description overwrites the earlier date, as in
	 * addStartDateConstraint and addGoalConstraint.
	 */
	public void addEndDateConstraint(String desc, DateTime date) {

		this.endDateConstraints.put(desc, date);
	}

	public void addStartDateConstraint(String desc, DateTime date) {

		this.startDateConstraints.put(desc, date);

	}

	/**
	 * Goal dates are DateMidnight, day-level, unlike the DateTime start and end constraints.
	 */
	public void addGoalConstraint(String desc, DateMidnight date) {

		this.goalConstraints.put(desc, date);
	}

	int getMaxOccurrences() {
		return this.maxOccurrences;
	}

	/**
	 * Package-private like its getter, so maxOccurrences can only be changed from this package.
	 */
	void setMaxOccurrences(int maxOccurrences) {
		this.maxOccurrences = maxOccurrences;
	}

	public ProjectActivity getProject() {
		return this.project;
	}

	public void setProject(ProjectActivity project) {
		this.project = project;
	}

	public TypeTask getType() {
		return this.type;
	}

	public void setType(TypeTask type) {
		this.type = type;
	}

	public SchedulingDirection getDirection() {
		return this.direction;
	}

	public void setDirection(SchedulingDirection direction) {
		this.direction = direction;
	}

	public String getStabilityGroup() {
		return this.stabilityGroup;
	}

	public void setStabilityGroup(String stabilityGroup) {
		this.stabilityGroup = stabilityGroup;
	}

	/**
	 * Returns the shared static logger, also reachable through the public logger field.
	 */
	static Logger getLogger() {
		return logger;
	}

	public void addRequestedProfile(RequestedProfile profile) {

		this.profiles.add(profile);

	}

	public void addOccurrence(OccurrenceData odata) {

		this.occurrences.add(odata);
	}

}
