package com.teldenex.biz.planner.model.factory;

import com.teldenex.biz.planner.model.Catalog;
import com.teldenex.biz.planner.model.data.AvailableProfile;
import com.teldenex.biz.planner.model.data.Link;
import com.teldenex.biz.planner.model.data.ProjectActivity;
import com.teldenex.biz.planner.model.data.Talent;
import com.teldenex.biz.planner.model.data.activity.Activity;
import com.teldenex.biz.planner.model.id.ObjectID;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.biz.util.ID;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This intermediate model links {@link ModelTask} to {@link Activity} and {@link AvailableProfile} to {@link Talent}.
 * 
 * @see SchedulingModel
 */
public class SchedulingInputModel implements SchedulingModel {
	/* =====================
	 *       Variables
	 * =====================*/

	// Representation of the model used during the scheduling
	private final Catalog<ID, Talent> talents;
	private final Catalog<ID, AvailableProfile> availableProfiles;
	private final Catalog<ID, ProjectActivity> projects;
	/**
	 * Keyed by task id rather than ID, so getActivityID can go back from an activity, through its
	 * own id, to the task it was added under.
	 */
	private final Catalog<ObjectID<? extends ModelTask>, Activity> activities;
	/**
	 * A set: adding an equal link twice keeps a single entry, and removeLink relies on Link
	 * equality.
	 */
	private final Set<Link> links;

	// Constants
	public final static int DEFAULT_LEVEL = 0;

	public static final Logger logger = Logger.getLogger(SchedulingInputModel.class);

	/* =====================
	 *      Constructors
	 * =====================*/
	
	SchedulingInputModel() {
		// Model representation
		this.talents = new Catalog<ID, Talent>();
		this.availableProfiles = new Catalog<ID, AvailableProfile>();
		this.projects = new Catalog<ID, ProjectActivity>();
		this.activities = new Catalog<ObjectID<? extends ModelTask>, Activity>();
		this.links = new HashSet<>();
	}

	/* =====================
	 *        Methods
	 * =====================*/

	// Inserting Simulation Objects

	/**
	 * Adds a {@link Talent} into the model under the given id.
	 *
	 * @param modelId
	 * @param talent
	 */
	public void addTalent(String modelId, Talent talent) {
		// Fetch methods build a new ID from the same string, so the string alone identifies the
		// entry.
		this.talents.addEntry(new ID(modelId), talent);
	}

	/**
	 * Adds a {@link AvailableProfile} into the model under the given id.
	 *
	 * @param modelId
	 * @param availableProfile
	 */
	public void addAvailableProfile(String modelId, AvailableProfile availableProfile) {
		this.availableProfiles.addEntry(new ID(modelId), availableProfile);
	}

	/**
	 * Adds a {@link ProjectActivity} into the model under the given id.
	 *
	 * @param modelId
	 * @param project
	 */
	public void addProject(String modelId, ProjectActivity project) {
		this.projects.addEntry(new ID(modelId), project);
	}

	/**
	 * Adds an {@link Activity} into the model under the given task id.
	 *
	 * @param taskId
	 * @param activity
	 */
	public void addActivity(ObjectID<? extends ModelTask> taskId, Activity activity) {
		this.activities.addEntry(taskId, activity);
	}

	// Fetching Simulation Objects

	/**
	 * Returns the {@link AvailableProfile} represented by the given modelId in the input model.
	 *
	 * @param modelId
	 * @return the requested available profile
	 */
	public AvailableProfile getAvailableProfile(String modelId) {
		return this.availableProfiles.getSO(new ID(modelId));
	}

	/**
	 * Returns the {@link ProjectActivity} represented by the given modelId in the input model.
	 *
	 * @param modelId
	 * @return project activity represented by the given modelId
	 */
	public ProjectActivity getProject(String modelId) {
		return this.projects.getSO(new ID(modelId));
	}

	/**
	 * Returns the {@link Activity} associated to the given {@link ModelTask}.
	 *
	 * @param taskId
	 * @return the requested activity
	 */
	public Activity getActivity(ObjectID<? extends ModelTask> taskId) {
		return this.activities.getSO(taskId);
	}

	/**
	 * Returns the {@link ObjectID} associated to the given {@link Activity}.
	 * 
	 * @param activity
	 * @return {@link ObjectID} in the simulation model for the given {@link Activity}
	 */
	public ObjectID<? extends ModelTask> getActivityID(Activity activity) {
		// Calls getId on the argument, so a null activity throws NullPointerException.
		return this.activities.getMO(activity.getId());
	}

	// Link interactions

	/**
	 * Add a link into the model.
	 *
	 * @param link - {@link Link} to be added
	 */
	public void addLink(Link link) {
		this.links.add(link);
	}

	/**
	 * Remove a link from the model.
	 *
	 * @param link - {@link Link} to be removed
	 */
	public void removeLink(Link link) {
		this.links.remove(link);
	}

	public Set<Link> getAllLinks() {
		// Returns a copy: callers can iterate it while links are added or removed, and changes to
		// it never reach the model.
		return new HashSet<Link>(this.links);
	}
}
