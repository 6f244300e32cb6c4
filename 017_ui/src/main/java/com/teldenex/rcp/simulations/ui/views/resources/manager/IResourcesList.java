/*
 * Contract for a resource collection that pairs a list of resources with one selected resource. It
 * also exposes the skills, calendars, coefficients, categories and roles gathered from those
 * resources, and clear empties everything and drops the selection.
 */
package com.teldenex.rcp.simulations.ui.views.resources.manager;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;

import java.util.List;

public interface IResourcesList {

	void clear();

	void setResource(Resource resource);

	Resource getResource();

	List<Skill> getSkills();

	List<Calendar> getCalendars();

	List<Coefficient> getCoefficients();

	List<AbstractCategory> getCategories();

	List<Resource> getList();

	List<SimpleSkill> getRoles();

	boolean isEmpty();


}
