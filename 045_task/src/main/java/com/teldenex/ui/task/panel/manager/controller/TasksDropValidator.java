package com.teldenex.ui.task.panel.manager.controller;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.task.LeafTask;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;

import java.util.Iterator;
import java.util.List;

/**
 * Methods to validate drag and drop for Tasks
 *
 */
public abstract class TasksDropValidator {

	/**
	 * The private constructor together with abstract keeps this class from being instantiated.
	 * Only its static methods are used.
	 */
	private TasksDropValidator() {
		// Utility class
	}

	/**
	 *
	 * @param target
	 * @param sources
	 * @param location where the source nodes are dropped toward the target
	 * @param isCopy : is true if you perform a copy. Elements of the list are the same objects
	 * @return false if target included in sources (move only) OR if a source is root OR if a source is ancestor of target OR if the drop is not allowed by the rights OR if the location is not correct
	 */
	public static boolean allowDrop(Task target, List<Task> sources, DnDLocation location, boolean isCopy) {
		// A null target, a null source list or an empty source list refuses the drop.
		if (target == null || sources == null || sources.isEmpty()) {
			return false;
		}

		// don't allow to move on selection
		if (!isCopy && sources.contains(target)) {
			return false;
		}

		// don't allow to move if at least one source is a root
		if (containsRoot(sources)) {
			return false;
		}

		// don't allow to move to target if at least one source is an ancestor of the target
		if (containsAncestorOf(target, sources, isCopy)) {
			return false;
		}

		// Rights are checked only after the tree checks, and before any rule about node kinds.
		if (!RightsManager.isDropTaskAllowed(target, sources)) {
			return false;
		}

		// A folder with no parent is the tree root. A project with no parent is the fragments
		// root. Each kind of target has its own rules.
		if (target instanceof ProjectFolder) {
			if (((ProjectFolder) target).getParent() == null) {
				// Root element
				return allowDropOnRoot(sources, location);
			} else {
				return allowDropOnFolder(sources, location);
			}
		} else if (target instanceof ProjectTask) {
			if (((ProjectTask) target).getParent() == null) {
				// Root element
				return allowDropOnFragmentRoot(sources, location);
			} else {
				// Inside ProjectTM
				return allowDropOnProject(sources, location);
			}
		} else if (target instanceof TaskGroup) {
			Context context = target.getContext();
			if (context == null) {
				return false;
			}
			Task fragmentsRootElement = context.getFragments();
			if (fragmentsRootElement == null) {
				return false;
			}
			// A group outside the fragments root uses the group rules. A group under it uses the
			// fragment rules, which also refuse leaf tasks. A missing context or fragments root
			// refuses the drop.
			if (!fragmentsRootElement.isAncestorOf(target)) {
				return allowDropOnGroup(sources, location);
			} else {
				// Inside ProjectTM
				return allowDropOnFragmentGroup(sources, location);
			}
		} else if (target instanceof LeafTask) {
			return allowDropOnTask(sources, location);
		} else {
			return false;
		}
	}

	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnRoot(List<Task> sources, DnDLocation location) {
		boolean isAllowed = true;
		// Only ON is accepted at the root, and then only folders and projects. Any other location
		// refuses, including null.
		if (location == DnDLocation.BEFORE || location == DnDLocation.AFTER) {
			return false;
		}
		if (location == DnDLocation.ON) {
			for (Task source : sources) {
				if (!(source instanceof ProjectFolder || source instanceof ProjectTask)) {
					return false;
				}
			}
		} else {
			isAllowed  = false;
		}
		return isAllowed;
	}

	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnFolder(List<Task> sources, DnDLocation location) {
		// The location is not checked here. Only folders and projects that have a parent may go
		// into a folder.
		for (Task source : sources) {
			if (source instanceof ProjectFolder || source instanceof ProjectTask) {
				if (source.getParent() == null) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnFragmentRoot(List<Task> sources, DnDLocation location) {
		boolean isAllowed = true;
		// Only ON is accepted, and no folder, project or leaf task may be dropped. Only sources of
		// none of these kinds pass.
		if ( location == DnDLocation.BEFORE || location == DnDLocation.AFTER) {
			return false;
		}
		if (location == DnDLocation.ON) {
			for (Task source : sources) {
				if (source instanceof ProjectFolder) {
					return false;
				} else if (source instanceof ProjectTask) {
					return false;
				} else if (source instanceof LeafTask) {
					return false;
				}
			}
		} else {
			isAllowed = false;
		}
		return isAllowed;
	}

	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnProject(List<Task> sources, DnDLocation location) {
		boolean isAllowed = true;

		// BEFORE and AFTER place sources beside the project, so only folders and projects pass. ON
		// places them inside it, so folders and projects are refused there. Other locations
		// refuse.
		if (location == DnDLocation.AFTER || location == DnDLocation.BEFORE) {
			for (Task source : sources) {
				if (!(source instanceof ProjectFolder || source instanceof ProjectTask)) {
					return false;
				}
			}
		} else if (location == DnDLocation.ON) {
			for (Task source : sources) {
				if (source instanceof ProjectFolder) {
					return false;
				} else if (source instanceof ProjectTask) {
					return false;
				}
			}
		} else {
			isAllowed = false;
		}
		return isAllowed;
	}

	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnGroup(List<Task> sources, DnDLocation location) {
		// The location is not checked. Any source except a folder or project is accepted.
		for (Task source : sources) {
			if (source instanceof ProjectFolder) {
				return false;
			} else if (source instanceof ProjectTask) {
				return false;
			}
		}
		return true;
	}

	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnFragmentGroup(List<Task> sources, DnDLocation location) {
		for (Task source : sources) {
			if (source instanceof ProjectFolder) {
				return false;
			} else if (source instanceof ProjectTask) {
				return false;
			} else if (source instanceof LeafTask) {
				return false;
			}
		}
		return true;
	}


	/**
	 * List of allowed elements
	 */
	private static boolean allowDropOnTask(List<Task> sources, DnDLocation location) {
		// Nothing may be dropped ON a leaf task. Beside it, anything except a folder or project is
		// accepted.
		if (location == DnDLocation.ON) {
			return false;
		}
		for (Task source : sources) {
			if (source instanceof ProjectFolder) {
				return false;
			} else if (source instanceof ProjectTask) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The target is in the sources if it is a copy
	 * @param target
	 * @param sources
	 * @param isCopy
	 * @return true if one of the sources is an ancestor of the target
	 */
	private static boolean containsAncestorOf(Task target, List<Task> sources, boolean isCopy) {
		// When copying, a source equal to the target is skipped and later sources are still
		// checked. For example, copying [A, target, B] returns true if B is an ancestor of
		// target.
		for (Task source : sources) {
			if (isCopy) {
				if (source.equals(target)) {
					continue;
				}
			}
			if (source.isAncestorOf(target)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * @param list
	 * @return true if one of the list element has no parent.
	 */
	private static boolean containsRoot(List<Task> list) {
		// True as soon as one element has no parent. An empty list gives false.
		for (Task task : list) {
			INode parent = task.getParent();
			if (parent == null) {
				return true;
			}
		}
		return false;
	}

}
