/*
 * Contract for a duplicate-free list of skills that can also act as a filter.
 */
package com.teldenex.rcp.simulations.ui.views.skills.model;

import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.ui.filter.IFilter;

import java.util.List;

public interface ISkillsList extends IFilter {

	void addSkill(SimpleSkill skill);

	List<SimpleSkill> getList();

	boolean isEmpty();

}
