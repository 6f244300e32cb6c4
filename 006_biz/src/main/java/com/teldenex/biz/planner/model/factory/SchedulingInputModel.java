/*
 * Mutable target that the model builders fill, holding catalogs of talents, available profiles,
 * projects and activities keyed by id, plus a set of links. String ids are wrapped in ID objects
 * both when adding and when looking up. Activities are keyed by the ObjectID of their task.
 */
package com.teldenex.biz.planner.model.factory;

import com.teldenex.biz.planner.model.Catalog;
import com.teldenex.biz.planner.model.data.AvailableProfile;
import com.teldenex.biz.planner.model.data.Link;
import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.planner.model.data.Talent;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ITask;
import com.teldenex.biz.util.ID;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class SchedulingInputModel implements SchedulingModel {

	public static final int DEFAULT_LEVEL = 0;
	public static final Logger logger = Logger.getLogger(SchedulingInputModel.class);
	private final Catalog<ID, Talent> talents = new Catalog<>();
	private final Catalog<ID, AvailableProfile> availableProfiles = new Catalog<>();
	private final Catalog<ID, ProjectActivity> projects = new Catalog<>();
	private final Catalog<ObjectID<? extends ITask>, Activity> activities = new Catalog<>();
	private final Set<Link> links = new HashSet<>();

	/**
	 * Package-private, so instances are created inside this package, for example by
	 * ModelFactory.createModel.
	 */
	SchedulingInputModel() {
	}

	public void addTalent(String id, Talent talent) {
		talents.addEntry(new ID(id), talent);
	}

	public void addAvailableProfile(String id, AvailableProfile profile) {
		availableProfiles.addEntry(new ID(id), profile);
	}

	public void addProject(String id, ProjectActivity project) {
		projects.addEntry(new ID(id), project);
	}

	public void addActivity(ObjectID<? extends ITask> id, Activity activity) {
		activities.addEntry(id, activity);
	}

	/**
	 * Each lookup builds a new ID from the string, so it finds the added entry only if ID compares
	 * by value.
	 */
	public AvailableProfile getAvailableProfile(String modelId) {
		return availableProfiles.getSO(new ID(modelId));
	}

	public ProjectActivity getProject(String modelId) {
		return projects.getSO(new ID(modelId));
	}

	public Activity getActivity(ObjectID<? extends ITask> id) {
		return activities.getSO(id);
	}

	/**
	 * Reverse lookup: passes the activity's own id to the catalog's getMO to get the
	 * ObjectID-typed key.
	 */
	public ObjectID<? extends ITask> getActivityID(Activity activity) {
		return activities.getMO(activity.getId());
	}

	public void addLink(Link link) {
		links.add(link);
	}

	public void removeLink(Link link) {
		links.remove(link);
	}

	/**
	 * Returns a copy, so callers can iterate while links are added or removed, and changes made to
	 * the copy do not reach the model.
	 */
	public Set<Link> getAllLinks() {
		return new HashSet<>(links);
	}
}
