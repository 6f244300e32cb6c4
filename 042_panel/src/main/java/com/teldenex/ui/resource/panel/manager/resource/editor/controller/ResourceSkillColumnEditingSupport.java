/*
 * Serves one column for any AbstractSkill by forwarding each editing call to a role delegate or a
 * skill delegate, picked from the runtime type of getSkill(). Both delegates are built once in the
 * constructor with the same skill and viewer, and every later call reuses them. A null element, or
 * a skill that is neither a Role nor a Skill, gives null or no change.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;

public class ResourceSkillColumnEditingSupport extends AbstractResourceSkillES {

	private static final Logger logger = Logger.getLogger(ResourceSkillColumnEditingSupport.class);
	private final ResourceRoleES resourceRoleES;
	private final ResourceSkillES resourceSkillES;

	@Override
	protected CellEditor getCellEditor(final Object element) {
		if (element == null) {
			return null;
		}
		AbstractSkill skill = this.getSkill();
		if (skill instanceof Role) {
			return this.resourceRoleES.getCellEditor(element);
		} else if (skill instanceof Skill) {
			return this.resourceSkillES.getCellEditor(element);
		}
		return null;
	}

	@Override
	protected Object getValue(final Object element) {
		if (element == null) {
			return null;
		}
		AbstractSkill skill = this.getSkill();
		if (skill instanceof Role) {
			return this.resourceRoleES.getValue(element);
		} else if (skill instanceof Skill) {
			return this.resourceSkillES.getValue(element);
		}
		return null;
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		if (element == null) {
			return;
		}
		AbstractSkill skill = this.getSkill();
		if (skill instanceof Role) {
			this.resourceRoleES.setValue(element, value);
		} if (skill instanceof Skill) {
			this.resourceSkillES.setValue(element, value);
		}
	}

	public ResourceSkillColumnEditingSupport(final AbstractSkill skill,
			final ColumnViewer viewer) {
		super(skill, viewer);
		
		// Both delegates receive the same skill and viewer as this instance, and each logs its own
		// creation.
		this.resourceRoleES = new ResourceRoleES(skill, viewer);
		this.resourceSkillES = new ResourceSkillES(skill, viewer);
		
		logger.info("creates a ResourceSkillColumnEditingSupport");
	}

}
