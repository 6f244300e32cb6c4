/*
 * Edits one role column of a resource table: the cell shows the level a ResourceSet holds in that
 * role, or an auto marker. An edit toggles membership: a resource that has the role loses it, with
 * a yes/no prompt first for groups, and one that lacks it gains it at the level picked in the
 * combo. ResourceSet rows are changed directly; other resources are changed through the leaf sets
 * returned by ServiceRequest.getLeaves. Each set actually changed fires a global PROFILE update
 * event, and the viewer is refreshed after every applied edit.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.ui.ressources.ServiceRequest;
import com.teldenex.rcp.simulations.ui.util.column.editor.ResourceAbstractSkillLevelCellEditor;

import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

public class ResourceRoleES extends AbstractResourceSkillES {

	private static final Logger logger = Logger.getLogger(ResourceRoleES.class);

	/**
	 * Returns null when the column's skill is missing or is not a Role, which makes getCellEditor
	 * and setValue do nothing.
	 */
	protected Role getCorrespondingRole() {
		AbstractSkill skill = getSkill();
		if (skill != null && skill instanceof Role) {
			return (Role) skill;
		}
		return null;
	}

	/**
	 * Builds a fixed snapshot relation. A null level falls back to getDefaultLevel(role), and
	 * efficiency is 1.0 when neither gives a level. For example, level null with default level L
	 * holds L and L's efficiency. Returns null only when role is null.
	 */
	private static ResourceRoleRelation createResourceRoleRelation(
			final ResourceSet resourceSet, final Role role, final Level level) {

		if (role == null) {
			return null;
		}

		final ResourceSet iResourceSet = resourceSet;
		final Role irole = role;
		final Level iLevel = level != null ? level : getDefaultLevel(role);
		final double efficiency = iLevel != null ? iLevel.getEfficiency() : 1.0;

		return new ResourceRoleRelation() {

			@Override
			public Role getRole() {
				return irole;
			}

			@Override
			public Level getLevel() {
				return iLevel;
			}

			@Override
			public double getEfficiency() {
				return efficiency;
			}

			@Override
			public ResourceSet getResourceSet() {
				return iResourceSet;
			}
		};
	}

	/**
	 * Adds only when hasRole is anything other than TRUE. The plain addRole(role) form is used
	 * only when no relation was built, which here means a null role.
	 */
	private void addRole(final ResourceSet r, final Role role,
			final Level level) throws ModelException {
		if (r.hasRole(role) != TriValue.TRUE) {
			ResourceRoleRelation rrr = createResourceRoleRelation(r, role, level);
			if (rrr != null) {
				r.addRole(rrr);
			} else {
				r.addRole(role);
			}
			// Reached only after the add succeeded; a ModelException skips the event.
			fireRoleAdded(r, role);
		}
	}

	private void removeRole(final ResourceSet r, final Role role)
			throws ModelException {
		// Removes only when hasRole is exactly TRUE, so the event is not fired for a set without
		// the role.
		if (r.hasRole(role) == TriValue.TRUE) {
			r.removeRole(role);
			fireRoleRemoved(r, role);
		}
	}

	/**
	 * The added event has null as old value and the role as new value; the removed event below
	 * uses the reverse order.
	 */
	private void fireRoleAdded(final ResourceSet r, final Role role) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", r
						.getContext(), r, PropertyType.PROFILE.toString(),
						null, role));
	}

	private void fireRoleRemoved(final ResourceSet r, final Role role) {
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController", r
						.getContext(), r, PropertyType.PROFILE.toString(),
						role, null));
	}

	/**
	 * A non-set resource is expanded to its leaf sets; a null leaf set, or a null entry in it, is
	 * skipped. A ModelException stops the loop, leaving sets already handled changed.
	 */
	private void addRole(final Resource resource, final Role role,
			final Level level) throws ModelException {
		if (resource instanceof ResourceSet) {
			addRole((ResourceSet) resource, role, level);
		} else {
			Set<ResourceSet> rsl = ServiceRequest.getLeaves(resource);
			if (rsl != null) {
				for (ResourceSet r : rsl) {
					if (r != null) {
						addRole(r, role, level);
					}
				}
			}
		}
	}

	/**
	 * Mirrors addRole: sets are changed directly, other resources through their non-null leaf
	 * sets.
	 */
	private void removeRole(final Resource resource, final Role role)
			throws ModelException {
		if (resource instanceof ResourceSet) {
			removeRole((ResourceSet) resource, role);
		} else {
			Set<ResourceSet> rsl = ServiceRequest.getLeaves(resource);
			if (rsl != null) {
				for (ResourceSet r : rsl) {
					if (r != null) {
						removeRole(r, role);
					}

				}
			}
		}
	}

	/**
	 * Shows a modal yes/no box naming the role and the group and returns true only for YES. A null
	 * group or role returns false without asking.
	 */
	private boolean askRemoveRole(final ResourceGroup resource, final Role role) {
		if (resource == null) {
			return false;
		}
		if (role == null) {
			return false;
		}
		MessageBox box = new MessageBox(getShell(), SWT.APPLICATION_MODAL
				| SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		StringBuffer sb = new StringBuffer(
				Messages.ResourceRoleES_remove_role_part1 + " '");
		sb.append(role.getName());
		sb.append("'\n" + Messages.ResourceRoleES_remove_role_part2 + " (");
		sb.append(resource.getName());
		sb.append(") ?");
		box.setMessage(sb.toString());
		box.setText(Messages.ResourceRoleES_confirmation);
		return box.open() == SWT.YES;
	}

	@Override
	protected CellEditor getCellEditor(final Object element) {
		Resource resource = getInput(element);
		if (resource == null) {
			return null;
		}
		Role role = getCorrespondingRole();
		if (role != null) {
			if (!resource.hasRole(role).toBoolean()) {
				SkillLevelSet levelSet = role.getLevelSet();
				if (levelSet != null) {
					return createComboCellEditor(getControlComposite(),
							levelSet);
				}
			}
			return new ResourceAbstractSkillLevelCellEditor();
		}
		return null;
	}

	@Override
	protected Object getValue(final Object element) {
		Resource resource = getInput(element);
		if (resource != null && resource instanceof ResourceSet) {
			ResourceRoleRelation rrr = ((ResourceSet) resource)
					.getRoleRelation(getCorrespondingRole());
			if (rrr != null) {
				Level level = rrr.getLevel();
				return getComboLevelsUtils().getLevelIndex(level);
			}
		}
		return ResourceAbstractSkillLevelCellEditor.getAuto();
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		if (element == null) {
			return;
		}
		if (value == null) {
			return;
		}
		Role role = getCorrespondingRole();
		if (role == null) {
			return;
		}
		Resource resource = getInput(element);
		if (resource == null) {
			return;
		}
		try {
			if (resource.hasRole(role) == TriValue.TRUE) {
				boolean remove = true;
				if (resource instanceof ResourceGroup) {
					remove = askRemoveRole((ResourceGroup) resource, role);
				}
				if (remove) {
					removeRole(resource, role);
				}
			} else {
				if (value instanceof Integer) {
					Integer index = (Integer) value;
					Level level = getComboLevelsUtils().getLevel(
							index.intValue());
					addRole(resource, role, level);
				}
			}
			refreshViewer();
		} catch (ModelException e) {
			logger.error("model exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * The skill is handed to the parent, where getSkill reads it back for getCorrespondingRole.
	 */
	public ResourceRoleES(final AbstractSkill skill, final ColumnViewer viewer) {
		super(skill, viewer);
		logger.info("creates a ResourceRoleES");
	}

}
