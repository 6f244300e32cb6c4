/*
 * Holds one persisted export profile: an id, name, description and path, plus seven sets of string
 * references to tasks, resources, categories, skills, coefficients, schedules and level sets. Each
 * field carries @MDField, and the class extends ModelObject and implements DAOPfdExportProfile.
 * The getters hand out the stored objects themselves. The setters store what they are given
 * without copying it, so the profile and its callers share the same sets.
 */
package com.teldenex.core.model.io;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.io.DAOPfdExportProfile;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.HashSet;
import java.util.Set;

public class PfdExportProfile extends ModelObject implements DAOPfdExportProfile {

	@MDField
	private String id;

	@MDField
	private String name;

	@MDField
	private String description;

	@MDField
	private String path;
	
	/**
	 * Each reference set starts empty, so a new profile's getters return an empty set rather than
	 * null until a setter stores another set, which may be null.
	 */
	@MDField
	private Set<String> taskReferences = new HashSet<String>();
	
	@MDField
	private Set<String> resourceReferences = new HashSet<String>();
	
	@MDField
	private Set<String> categoryReferences = new HashSet<String>();
	
	@MDField
	private Set<String> skillReferences = new HashSet<String>();
	
	@MDField
	private Set<String> coefficientReferences = new HashSet<String>();
	
	@MDField
	private Set<String> scheduleReferences = new HashSet<String>();
	
	@MDField
	private Set<String> levelSetReferences = new HashSet<String>();

	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		description = desc;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * This returns the held set itself, not a copy, so a caller that adds or removes entries
	 * changes this profile directly; the other reference getters behave the same way.
	 */
	public Set<String> getTaskReferences() {
		return taskReferences;
	}

	public Set<String> getResourceReferences() {
		return resourceReferences;
	}

	public Set<String> getSkillReferences() {
		return skillReferences;
	}

	public Set<String> getScheduleReferences() {
		return scheduleReferences;
	}

	public Set<String> getCoefficientReferences() {
		return coefficientReferences;
	}

	public Set<String> getCategoryReferences() {
		return categoryReferences;
	}

	public String getId() {
		return id;
	}

	/**
	 * Callers must catch or declare PersistenceException, even though this body only assigns the
	 * id.
	 */
	public void setId(String s) throws PersistenceException {
		id = s;
	}

	/**
	 * The caller's set is kept as is, so later changes to it show through this profile, and
	 * passing null replaces the initial empty set.
	 */
	public void setTaskReferences(Set<String> set) {
		taskReferences = set;
	}

	public void setResourceReferences(Set<String> set) {
		resourceReferences = set;
	}

	public void setSkillReferences(Set<String> set) {
		skillReferences = set;
	}

	public void setScheduleReferences(Set<String> set) {
		scheduleReferences = set;
	}

	public void setCoefficientReferences(Set<String> set) {
		coefficientReferences = set;
	}

	public void setCategoryReferences(Set<String> set) {
		categoryReferences = set;
	}

	public Set<String> getLevelSetReferences() {
		return levelSetReferences;
	}

	public void setLevelSetReferences(Set<String> set) {
		levelSetReferences = set;
	}

}
