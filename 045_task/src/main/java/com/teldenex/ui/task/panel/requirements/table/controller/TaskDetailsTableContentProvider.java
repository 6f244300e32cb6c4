/*
 * Feeds a tree viewer in which top-level input is handled as an array by ArrayContentProvider and
 * requirements are the expandable rows. A requirement that is neither deleted nor
 * RoleResource-based gets one ResourceRequirementRelation child per non-null potentially matching
 * resource, ordered by ResourceSort. getParent maps a relation back to its requirement, and
 * hasChildren only checks that the potential list is non-empty, without sorting or wrapping.
 * ResourceSort captures the requirement's compatible resources, role, level range and level list
 * once, when it is built.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.relation.ResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;

public class TaskDetailsTableContentProvider extends ArrayContentProvider implements ITreeContentProvider {

	private static final Logger logger = Logger.getLogger(TaskDetailsTableContentProvider.class);

	/**
	 * Comparison between <i>ResourceSet's</i>.<br/>
	 * This comparison is made regarding the <i>{@link Level}</i>, which is
	 * related to a specific <i>{@link RequirementRoleRelation}</i>, between
	 * <ol>
	 * <li>the <i>{@link ResourceSet}'s</i> which are compatible with the
	 * associated <i>{@link AbstractRequirement}</i></li>
	 * <li>the <i>{@link ResourceSet}'s</i> which are not compatible with the
	 * associated <i>{@link AbstractRequirement}</i></li>
	 * </ol>
	 */
	private static class ResourceSort implements Comparator<ResourceSet> {

		/**
		 * All fields are captured in the constructor and then only read by compare; any of them
		 * may stay null when a link in the requirement is missing.
		 */
		private AbstractRequirement ar;
		private Role role;

		private List<ResourceSet> resourceList;
		private RequirementRoleRelation rrr;
		private Range<Level> range;
		private Level minLevel;
		private Level maxLevel;
		private SkillLevelSet sls;
		private List<Level> levelList;

		public ResourceSort(final AbstractRequirement req) {
			this.ar = req;

			if (this.ar != null) {
				this.role = this.ar.getRole();

				this.resourceList = this.ar.getCompatibleResources();

				this.rrr = this.ar.getRoleRelation();
				if (this.rrr != null) {
					this.range = this.rrr.getLevelRange();
					if (this.range != null) {
						this.minLevel = this.range.from();
						this.maxLevel = this.range.to();
					}

					// The level list comes from the relation's role, while the role field above
					// comes from the requirement itself.
					this.sls = this.rrr.getRole().getLevelSet();
					if (this.sls != null) {
						this.levelList = this.sls.getLevels();
					}
				}
			}
		}

		@Override
		public int compare(final ResourceSet r1, final ResourceSet r2) {
			// Retrieve the resources which are compatible with the requirement
			// and those which aren't
			if (this.resourceList.contains(r1)) {
				if (!this.resourceList.contains(r2)) {
					return -1;
				} else {
					// Retrieve the level list of the level set and compare the
					// resource's levels to the requirement range
					if (this.levelList != null && this.levelList.size() > 0) {
						if (this.minLevel != null && this.maxLevel != null) {
							// Compares the two bounds by reference; when they are the same object,
							// only names decide the order.
							if (this.minLevel != this.maxLevel) {
								final int p1 = this.levelList.indexOf(r1.getRoleRelation(this.role).getLevel());
								final int p2 = this.levelList.indexOf(r2.getRoleRelation(this.role).getLevel());
								int d = 1;
								// The direction flips when the range runs from a higher list index
								// down to a lower one. With levels [Low, Mid, High] and a range
								// from High to Low, d is -1, so High (index 2) against Mid (index
								// 1) returns -1 and High sorts first; a range from Low to High
								// orders them ascending instead.
								if (this.levelList.indexOf(this.minLevel) > this.levelList.indexOf(this.maxLevel)) {
									d = -1;
								}

								if (p1 == p2) {
									return r1.getName().compareTo(r2.getName());
								} else if (p1 > p2) {
									return d;
								} else {
									return -d;
								}
							} else {
								return r1.getName().compareTo(r2.getName());
							}
						} else {
							final int p1 = this.levelList.indexOf(r1.getRoleRelation(this.role).getLevel());
							final int p2 = this.levelList.indexOf(r2.getRoleRelation(this.role).getLevel());
							if (p1 == p2) {
								return r1.getName().compareTo(r2.getName());
							} else if (p1 > p2) {
								return 1;
							} else {
								return -1;
							}
						}
					}
				}
			} else if (this.resourceList.contains(r2)) {
				return 1;
			} else {
				// Incompatible resources are ordered by ascending level index whenever a level
				// list exists, even an empty one.
				if (this.levelList != null) {
					final int p1 = this.levelList.indexOf(r1.getRoleRelation(this.role).getLevel());
					final int p2 = this.levelList.indexOf(r2.getRoleRelation(this.role).getLevel());
					if (p1 == p2) {
						return r1.getName().compareTo(r2.getName());
					} else if (p1 > p2) {
						return 1;
					} else {
						return -1;
					}
				}
			}

			// Reached when both resources are compatible but there is no level list, or an empty
			// one.
			return r1.getName().compareTo(r2.getName());
		}
	}

	/**
	 * Never returns null; a null requirement or null resource list gives an empty list.
	 */
	private static List<IResourceRequirementRelation> getChildren(final AbstractRequirement element) {
		final List<IResourceRequirementRelation> list = new ArrayList<IResourceRequirementRelation>();
		if (element != null) {
			final List<ResourceSet> sets = element.getPotentialMatchingResources();

			if (sets != null) {
				// Collections.sort reorders the list object that the requirement returned, not a
				// copy made here.
				Collections.sort(sets, new ResourceSort(element));
				for (final ResourceSet rs : sets) {
					// Null entries are dropped after sorting, so they only affect the ordering
					// step.
					if (rs != null) {
						list.add(new ResourceRequirementRelation(rs, element));
					}
				}
			}
		}
		return list;
	}

	private static boolean isRoleResource(final AbstractRequirement req) {
		if (req != null) {
			if (!req.isDeleted()) {
				final Role role = req.getRole();
				if (role instanceof RoleResource) {
					return true;
				}
			}
		}
		return false;
	}

	public TaskDetailsTableContentProvider() {
		logger.info("creates a TaskDetailsTableContentProvider");
	}

	@Override
	public Object[] getChildren(final Object parentElement) {
		Object[] objects = null;
		if (parentElement != null) {
			if (parentElement instanceof AbstractRequirement) {
				final AbstractRequirement ar = (AbstractRequirement) parentElement;

				// Role resource requirements are not taken into account
				if (isRoleResource(ar)) {
					return null;
				}

				if (!ar.isDeleted()) {
					final List<IResourceRequirementRelation> list = getChildren((AbstractRequirement) parentElement);
					if (list != null) {
						objects = list.toArray();
					}
				}
			}
		}
		return objects;
	}

	@Override
	public Object getParent(final Object element) {
		Object parent = null;
		if (element != null) {
			if (element instanceof IResourceRequirementRelation) {
				parent = ((IResourceRequirementRelation) element).getRequirement();
			}
		}
		return parent;
	}

	@Override
	public boolean hasChildren(final Object element) {
		boolean b = false;
		if (element != null) {
			if (element instanceof AbstractRequirement) {
				final AbstractRequirement ar = (AbstractRequirement) element;

				// Role resource requirements are not taken into account
				if (isRoleResource(ar)) {
					return b;
				}

				if (!ar.isDeleted()) {
					final List<ResourceSet> list = ar.getPotentialMatchingResources();
					if (list != null) {
						if (!list.isEmpty()) {
							b = true;
						}
					}
				}
			}
		}
		return b;
	}
}
