package com.teldenex.ui.gantt.global.model.interfaces;

/**
 * Facet representing a project inside in the gantt layer
 * 
 * 
 */
public interface IGProjectTask extends IGTask {

	/**
	 * @return true if there is a global task into the requirements
	 */
	public boolean hasPermanentRequirement();

	/**
	 * @return the name of the global requirement
	 */
	public String getPermanentRequirementName();

	/**
	 * @return the name of all allocated resources in the requirement
	 */
	public String getAllocatedResourcesName();
}
