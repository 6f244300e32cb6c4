package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.msproject.in.TaskHierarchy;

/**
 * Strategy applied when reading project elements. These strategy determines 
 * on which element in the current project a MSProject import is done
 *
 */
public enum TaskHierarchyStrategy{
	/**
	 * getProjectLevel is the tree depth at which MS Project tasks become Projects. Shallower tasks
	 * become folders. -1 means a single new project wraps the whole import.
	 */
	PARENT_PROJECT{
		int getProjectLevel() { return -1; }
	},
	LEVEL_ONE{
		int getProjectLevel() { return 0; }
	},
	LEVEL_TWO{
		int getProjectLevel() { return 1; }
	},
	LEVEL_THREE{
		int getProjectLevel() { return 2; }
	};

	/**
	 * A null or unmatched value gives PARENT_PROJECT.
	 */
	static TaskHierarchyStrategy getStrategy(TaskHierarchy sd) {
		if (sd == null) return PARENT_PROJECT;
		switch(sd){
		case FIRST_LEVEL:
			return LEVEL_ONE;
		case NEW_PROJECT:
			return PARENT_PROJECT;
		case SECOND_LEVEL:
			return LEVEL_TWO;
		case THIRD_LEVEL:
			return LEVEL_THREE;
		default:
			return PARENT_PROJECT;
		} 
	}
	
	abstract int getProjectLevel();
	
	String getNewProjectName(){ return "Project from MS Project"; }
}
