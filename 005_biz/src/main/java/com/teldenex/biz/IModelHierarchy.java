package com.teldenex.biz;

import java.util.List;

/**
 * Interface for services that allow Read Only access for the hierarchy of task / manpower / equipment in a workspace
 *
 */
public interface IModelHierarchy {

	/**
	 * @param planningLevelId : identifier of the root task
	 *
	 * @return return the id of children tasks of the task with the given identifier, only if they are a single instance (not a master task)
	 */
	public List<String> getSingleTaskChildren(String planningLevelId);

}
