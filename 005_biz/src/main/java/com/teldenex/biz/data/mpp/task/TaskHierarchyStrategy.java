/*
 * Maps the user's task hierarchy choice to a project level, from -1 for the parent project up to 2
 * for the third level, and supplies a fixed name for a newly created project.
 */
package com.teldenex.biz.data.mpp.task;

import com.teldenex.commons.msproject.in.TaskHierarchy;

/**
 * Used to setup task hierarchy strategy when importing Microsoft Project files
 * to the application.
 */
public enum TaskHierarchyStrategy {
	
	PARENT_PROJECT {
		int getProjectLevel() {
			return -1;
		}
	},
	LEVEL_ONE {
		int getProjectLevel(){
			return 0;
		}
	},
	LEVEL_TWO {
		int getProjectLevel(){
			return 1;
		}
	},
	LEVEL_THREE {
		int getProjectLevel(){
			return 2;
		}
	};
	
	/**
	 * Null and unlisted values fall back to PARENT_PROJECT.
	 */
	static TaskHierarchyStrategy getStrategy(TaskHierarchy th) {
		if(th == null)
			return PARENT_PROJECT;
		
		switch(th) {
		case NEW_PROJECT: return PARENT_PROJECT;
		case FIRST_LEVEL: return LEVEL_ONE;
		case SECOND_LEVEL: return LEVEL_TWO;
		case THIRD_LEVEL: return LEVEL_THREE;
		default: return PARENT_PROJECT;
		}	
		
	}

	String getNewProjectName() {
		return "Project from MS Project";
	}
	
	abstract int getProjectLevel();

}
