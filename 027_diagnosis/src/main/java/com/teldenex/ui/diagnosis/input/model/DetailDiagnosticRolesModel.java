/*
 * Builds the roles-and-skills part of the diagnosis from a context. It walks the role folder and
 * then the skill folder, listing every simple skill whose isUsed() is false and tagging it with a
 * role or a skill message. With nothing unused a single placeholder row is added; a null context
 * leaves the list empty.
 */
package com.teldenex.ui.diagnosis.input.model;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.ui.diagnosis.input.model.data.EmptyDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.IDiagnosisData;
import com.teldenex.ui.diagnosis.input.model.data.RoleDiagnosisData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class DetailDiagnosticRolesModel implements IDetailDiagnosisModel {

	private static final String ROLE_NOT_USED = Messages.DetailDiagnosticRolesModel_role_not_used;

	private static final String SKILL_NOT_USED = Messages.DetailDiagnosticRolesModel_skill_not_use;

	private List<IDiagnosisData> list = new LinkedList<IDiagnosisData>();

	/**
	 * Reads the context without a null check; it is only called from the constructor after that
	 * check.
	 */
	private void addNotUsedSkills(Context context) {
		SkillFolder skillFolder = context.getSkills();
		if (skillFolder != null) {
			findNotUsedRoles(skillFolder.getChildren(), SKILL_NOT_USED);
		}
	}

	private void addNotUsedRoles(Context context) {
		SkillFolder roleFolder = context.getRoles();
		if (roleFolder != null) {
			findNotUsedRoles(roleFolder.getChildren(), ROLE_NOT_USED);
		}
	}

	/**
	 * Simple skills are leaves; any other skill node is recursed into through getChildren(), and
	 * no duplicate-id check is made.
	 */
	private void findNotUsedRoles(List<AbstractSkill> children, String msg) {

		for (AbstractSkill abstractSkill : children) {
			if (abstractSkill instanceof SimpleSkill) {
				if (!abstractSkill.isUsed())
					list.add(new RoleDiagnosisData(abstractSkill, msg));
			} else
				this.findNotUsedRoles(abstractSkill.getChildren(), msg);
		}
	}

	public DetailDiagnosticRolesModel(Context context) {

		if (context != null) {

			this.addNotUsedRoles(context);

			this.addNotUsedSkills(context);

			if (list.size() == 0)
				list.add(new EmptyDiagnosisData(Messages.DetailDiagnosticRolesModel_roles_skills, Messages.DetailDiagnosticRolesModel_all_roles_skills_valid));
		}
	}

	@Override
	public Object[] getElements() {
		// Sorting here reorders the rows, so the roles-then-skills fill order is not kept.
		Collections.sort(list, new IDiagnosisDataComparator());
		return list.toArray();
	}

	@Override
	public boolean isEmpty() {
		return list.isEmpty();
	}
}
