/*
 * Persistence form of an export profile: a name, a description and a path, plus seven sets of
 * string references, one per kind of model object (tasks, resources, skills, schedules,
 * coefficients, categories and skill level sets). The setter parameters describe these strings as
 * object names.
 */
package com.teldenex.services.persistence.dao.io;

import com.teldenex.services.persistence.dao.DAOModelObject;

import java.util.Set;

public interface DAOPfdExportProfile extends DAOModelObject {

	public String getName();
	public void setName(String name);
	
	public String getDescription();
	public void setDescription(String description);
	
	public String getPath();
	public void setPath(String path);
	
	
	/**
	 * Each reference kind has a getter here and a matching setter below that takes a whole set; no
	 * method adds or removes a single entry.
	 */
	public Set<String> getTaskReferences();
	public Set<String> getResourceReferences();
	public Set<String> getSkillReferences();
	public Set<String> getScheduleReferences();
	public Set<String> getCoefficientReferences();
	public Set<String> getCategoryReferences();
	public Set<String> getLevelSetReferences();
	
	
	public void setTaskReferences(Set<String> taskNames);
	public void setResourceReferences(Set<String> resourceNames);
	public void setSkillReferences(Set<String> skillNames);
	public void setScheduleReferences(Set<String> scheduleNames);
	public void setCoefficientReferences(Set<String> coefficientNames);
	public void setCategoryReferences(Set<String> categoryNames);
	public void setLevelSetReferences(Set<String> levelSetNames);

}
