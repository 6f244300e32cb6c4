/*
 * Decides, as a static rule set, whether a list of dragged resources may be dropped on a target at
 * a given location. allowDrop refuses in these cases: a null target, a null or empty list, a
 * target that is itself being dragged, any dragged root (no parent), a dragged ancestor of the
 * target, or a target without edition rights. It then allows ResourceGroup and ResourceSet targets
 * by location and refuses all other types.
 */
package com.teldenex.ui.resource.panel.navigator.controller;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.ui.commons.jface.dnd.DnDLocation;

import java.util.List;

public abstract class ResourcesDropValidator {

	/**
	 * A root target refuses BEFORE and AFTER, so items can only go inside a root, never beside it.
	 * Any other location, including null, passes.
	 */
	private static boolean allowDropOnFolderRoot(final List<Resource> list, final DnDLocation location) {
		if(location == DnDLocation.BEFORE || location == DnDLocation.AFTER) {
			return false;
		}
		return true;
	}

	private static boolean allowDropOnResourceRoot(final List<Resource> list, final DnDLocation location) {
		if(location == DnDLocation.BEFORE || location == DnDLocation.AFTER) {
			return false;
		}
		return true;
	}

	/**
	 * Non-root groups and sets accept every location.
	 */
	private static boolean allowDropOnFolder(final List<Resource> list, final DnDLocation location) {
		return true;
	}

	private static boolean containsRoot(final List<Resource> list) {
		if(list == null){
			return false;
		}
		for (Resource resource : list) {
			if((resource != null) && (resource.getParent() == null)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops at the first dragged resource that is an ancestor of the target, meaning the target
	 * lies inside a subtree being moved.
	 */
	private static boolean containsAncestorOf(final Resource target, final List<Resource> list) {
		if(list == null){
			return false;
		}
		for (Resource resource : list) {
			if((resource != null) && resource.isAncestorOf(target)){
				return true;
			}
		}
		return false;
	}

	private ResourcesDropValidator() {
		// Forbids instantiation
	}

	/**
	 * For example, dragging one group onto a non-root ResourceSet at BEFORE passes every check and
	 * returns true. The same drop on a root ResourceSet returns false.
	 */
	public static boolean allowDrop(final Resource target, final List<Resource> list, final DnDLocation location) {
		if (target != null && list != null && !list.isEmpty()) {
			if (list.contains(target)) {
				return false;
			}
			if (containsRoot(list)) {
				return false;
			}
			if (containsAncestorOf(target, list)) {
				return false;
			}
			if (!RightsManager.isEditionActionsAllowed(target)) {
				return false;
			}
			if (target instanceof ResourceGroup) {
				final ResourceGroup tg = (ResourceGroup) target;
				if (tg.getParent() == null) {
					return allowDropOnFolderRoot(list, location);
				}
				else {
					return allowDropOnFolder(list, location);
				}
			}
			else if (target instanceof ResourceSet) {
				final ResourceSet rg = (ResourceSet) target;
				if (rg.getParent() == null) {
					return allowDropOnResourceRoot(list, location);
				}
				else {
					return allowDropOnFolder(list, location);
				}
			}
		}
		return false;
	}
}
