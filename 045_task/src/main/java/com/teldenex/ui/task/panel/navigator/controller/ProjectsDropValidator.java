package com.teldenex.ui.task.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;

import java.util.List;

/**
 * The Node Drop and Drop Validator that drop events in viewing area.
 */
public abstract class ProjectsDropValidator {
	
	
	// Implementation
	
	private static boolean allowDropOnFolderRoot( List<Task> tasks, DnDLocation location ) {

		// Not allow dropping before or after any work node.
		if ( location == DnDLocation.BEFORE || location == DnDLocation.AFTER ) {
			// Only ON is accepted for the root folder. It must receive only project folders and
			// project tasks.
			return false;
		}
		
		// Filter by node type 
		for ( Task task : tasks ) {						
			
			// Project folder and project task accepts project folder, project task and sub folders
			if ( ( task instanceof ProjectFolder ) || ( task instanceof ProjectTask ) ) {
				continue;
			}						
		
			// Allow work plan node to be dropped only under folder or project.
			return false;
		
		}

		// Allow work node list event
		return true;		
	
	}
	
	/**
	 * Only ON is accepted for a root project task, and every dropped node must be a TaskGroup.
	 */
	private static boolean allowDropOnProjectRoot( List<Task> tasks, DnDLocation location ) {

		// Not allow dropping before or after any project.
		if ( location == DnDLocation.BEFORE || location == DnDLocation.AFTER ) {
			return false;
		}
		
		// Filter by node type 
		for ( Task task : tasks ) {						
			
			// Only task groups can be dropped on the project root
			if ( !( task instanceof TaskGroup ) ) {
				return false;
			}						
		
		}

		// Allow work node list event
		return true;		
	
	}
	
	/**
	 * Location is not checked here: ON, BEFORE and AFTER are treated alike.
	 */
	private static boolean allowDropOnFolder( List<Task> tasks, DnDLocation location ) {
		
		// Filter by node type 
		for ( Task task : tasks ) {						
			
			// Project folder and project task accepts project folder, project task and sub folders
			if ( ( task instanceof ProjectFolder ) || ( task instanceof ProjectTask ) ) {	
				continue;
			}						
		
			// Allow work plan node to be dropped only under folder or project.
			return false;
		
		}

		// Allow work node list event
		return true;		
		
	}
	
	/**
	 * Location is not checked; any location is accepted if every node is a TaskGroup.
	 */
	private static boolean allowDropOnTaskGroup( List<Task> tasks, DnDLocation location ) {
		
		// Filter by node type 
		for ( Task task : tasks ) {						
			
			// Task group only accepts task groups
			if ( !( task instanceof TaskGroup ) ) {	
				return false;
			}						
		
		}

		// Allow work node list event
		return true;		
		
	}
	
	/**
	 * Only BEFORE or AFTER is accepted, placing nodes next to the project rather than inside it.
	 */
	private static boolean allowDropOnProject( List<Task> tasks, DnDLocation location ) {
		
		// Not allow dropping on any node, meaning dropping in to any project.
		if ( location == DnDLocation.ON ) {
			return false;
		}
		
		// Filter by node type 
		for ( Task task : tasks ) {						
			
			// Only project folders and project tasks can be placed before or after a project
			if ( ( task instanceof ProjectFolder ) || ( task instanceof ProjectTask ) ) {	
				continue;
			}						
		
			return false;
		
		}

		// Allow work node list event
		return true;		
		
	}
	
	/**
	 * Null entries are skipped. Any parentless task counts as a root.
	 */
	private static boolean containsRoot( List<Task> tasks ) {
		
		// Check given list
		if ( tasks == null ) {
			return false;
		}
		
		// Look for root node in the given list
		for ( Task task : tasks ) {
			if ( ( task != null ) && ( task.getParent() == null ) ) {
				return true;
			}
		}
		
		// Doesn't contain root(s)
		return false;
	}
	
	/**
	 * Blocks dropping a node into its own subtree. Dragging P onto its grandchild T fails because
	 * P.isAncestorOf(T) is true.
	 */
	private static boolean containsAncestorOf( Task parent, List<Task> children ) {
		
		// Check given list
		if ( children == null ) {
			return false;
		}
		
		for ( Task child : children ) {
			if ( ( child != null ) && ( child.isAncestorOf( parent ) ) ) {
				return true;
			}
		}
		
		// Doesn't contain any ancestor
		return false;
	}
	
	// Constructor
	
	private ProjectsDropValidator() {
		// Utility class
	}
	
	// Methods
	
	/**
	 * Returns if given work nodes can be dropped on the given target based on nodes and access right restrictions applied.
	 * @param target is the work node on which given nodes are dropped
	 * @param nodes are the work nodes to drop
	 * @param location is the drop location: ON, BEFORE or AFTER on target
	 */
	public static boolean allowDrop( Task target, List<Task> nodes, DnDLocation location ) {
		
		// Validate target
		if ( target == null ) {
			// A null target, an empty node list, a target inside the list, a root node or an
			// ancestor of the target rejects the drop before rights and type are checked.
			return false;
		}
		
		// Validate node list
		if ( nodes == null || nodes.isEmpty() ) {
			return false;
		}
		
		// Filter target in nodes
		if ( nodes.contains( target ) ) {
			return false;
		}
		
		// Filter root in nodes
		if ( containsRoot( nodes ) ) {
			return false;
		}
	
		// Filter ancestor in nodes
		if ( containsAncestorOf( target, nodes ) ) {
			return false;
		}		
		
		// Filter on access right restrictions based on sender and target
		if ( !RightsManager.isDropTaskAllowed( target, nodes ) ) {
			// The rights check runs only after the structural checks pass.
			return false;
		}
		
		// Filter by target node type 
		if ( target instanceof ProjectFolder ) {
			
			// Filtering based on location (AFTER or BEFORE root filtering)
			if ( ( (ProjectFolder)target ).getParent() == null ) {
				// No action before or after project root node.
				return allowDropOnFolderRoot( nodes, location );
			}
			
			// Project folder accepts project folder, project task and sub folders
			return allowDropOnFolder( nodes, location );

		}
	
		// A root project task gets its own rule; a non-root one only takes neighbours.
		if ( target instanceof ProjectTask ) {
			
			// Filtering based on location (AFTER or BEFORE root filtering)
			if ( ( (ProjectTask)target ).getParent() == null ) {
				// No action before or after project root node.
				return allowDropOnProjectRoot( nodes, location );
			}
			
			// Project task accepts project folders and project tasks next to it
			return allowDropOnProject( nodes, location );
			
		}		
		
		// Any other target type rejects the drop.
		if ( target instanceof TaskGroup ) {
			// Task group only accepts task groups
			return allowDropOnTaskGroup( nodes, location );
		}
		
		// Default
		return false;
		
	}
	
}
