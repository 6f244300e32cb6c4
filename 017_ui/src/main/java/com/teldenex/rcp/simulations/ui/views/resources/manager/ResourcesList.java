/*
 * Collects resources and, from each resource set reached through them, the roles, skills,
 * calendars, coefficients and categories they reference, keeping every list free of duplicates.
 * Constructors feed resources through addResource, which records a new top-level resource and then
 * walks it with fillLists, descending recursively into group children. One resource is kept as the
 * selection, separate from the lists. The getters hand back the internal lists themselves, and
 * four of them sort those lists in place on each call.
 */
package com.teldenex.rcp.simulations.ui.views.resources.manager;

import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.ui.commons.filter.FilterUtils;

import java.util.ArrayList;
import java.util.List;

public class ResourcesList implements IResourcesList {

	/**
	 * Only resources passed to addResource land here; children reached through groups contribute
	 * to the other lists but are not added to this one.
	 */
	private final List<Resource> resources = new ArrayList<Resource>();
	private final List<SimpleSkill> profiles = new ArrayList<SimpleSkill>();
	private final List<Skill> skills = new ArrayList<Skill>();
	private final List<Calendar> calendars = new ArrayList<Calendar>();
	private final List<Coefficient> coefficients = new ArrayList<Coefficient>();
	private final List<AbstractCategory> categories = new ArrayList<AbstractCategory>();

	/**
	 * Independent of resources: setResource stores any value, including one that is not in the
	 * list, and clear resets it to null.
	 */
	private Resource selectedResource;

	/**
	 * Works depth-first: a group's children are visited before the resource itself is checked as a
	 * set, so a group with two set children adds the first child's entries, then the second's.
	 * Null entries and entries already present (by contains, that is, equals) are skipped.
	 */
	private void fillLists(Resource resource) {

		if (resource == null)
			return;

		if (resource instanceof ResourceGroup) {
			ResourceGroup group = (ResourceGroup) resource;
			List<Resource> children = group.getChildren();
			if (children != null) {
				for (Resource child : children) {
					fillLists(child);
				}
			}
		}

		if (resource instanceof ResourceSet) {
			ResourceSet resourceSet = (ResourceSet) resource;
			List<Role> roles = resourceSet.getRoles();
			// These locals shadow the fields of the same name, which is why the fields below are
			// qualified with this.
			List<Skill> skills = resourceSet.getSkills();
			List<Calendar> calendars = resourceSet.getCalendars();
			List<ResourceCoefficient> coefficients = resourceSet.getCoefficients();
			List<Category> categories = resourceSet.getCategories();

			if (profiles != null) {
				for (Role profile : roles) {
					if (profile != null && !profiles.contains(profile)) {
						profiles.add(profile);
					}
				}
			}

			if (this.skills != null) {
				for (Skill skill : skills) {
					if (skill != null && !this.skills.contains(skill)) {
						this.skills.add(skill);
					}
				}
			}
			if (this.calendars != null) {
				for (Calendar calendar : calendars) {
					if (calendar != null && !this.calendars.contains(calendar)) {
						this.calendars.add(calendar);
					}
				}
			}
			if (this.coefficients != null) {
				for (ResourceCoefficient coefficient : coefficients) {
					if (coefficient != null && !this.coefficients.contains(coefficient)) {
						this.coefficients.add(coefficient);
					}
				}
			}
			if (this.categories != null) {
				for (Category category : categories) {
					if (category != null && !this.categories.contains(category)) {
						this.categories.add(category);
					}
				}
			}

		}

	}

	private void addResource(Resource resource) {
		// A resource already in the list is neither added again nor rescanned, so passing the same
		// resource twice leaves every list unchanged.
		if (resource != null && !resources.contains(resource)) {
			resources.add(resource);
			fillLists(resource);
		}
	}

	public ResourcesList() {

	}

	public ResourcesList(Resource resource) {
		this();
		// A null resource adds nothing, leaving every list empty and the selection null.
		addResource(resource);
		setResource(resource);
	}

	public ResourcesList(java.util.List<Resource> resources) {
		this();
		// A null or empty argument leaves everything empty and the selection null; otherwise the
		// first element becomes the selected resource.
		if (resources == null || resources.isEmpty())
			return;
		for (Resource resource : resources) {
			addResource(resource);
		}
		setResource(resources.get(0));
	}

	@Override
	public void clear() {
		resources.clear();
		profiles.clear();
		skills.clear();
		calendars.clear();
		coefficients.clear();
		categories.clear();
		setResource(null);
	}

	@Override
	public void setResource(Resource resource) {
		selectedResource = resource;
	}

	@Override
	public List<Resource> getList() {
		return resources;
	}

	@Override
	public List<SimpleSkill> getRoles() {
		// Sorts the stored list in place, so any holder of a reference returned earlier also sees
		// the new order.
		FilterUtils.sortSimpleSkills(profiles);
		return profiles;
	}

	@Override
	public List<AbstractCategory> getCategories() {
		FilterUtils.sortCategories(categories);
		return categories;
	}

	@Override
	public List<Calendar> getCalendars() {
		FilterUtils.sortCalendars(calendars);
		return calendars;
	}

	@Override
	public List<Coefficient> getCoefficients() {
		FilterUtils.sortCoefficients(coefficients);
		return coefficients;
	}

	@Override
	public boolean isEmpty() {
		return resources.isEmpty();
	}

	@Override
	public Resource getResource() {
		return selectedResource;
	}

	@Override
	public List<Skill> getSkills() {
		// Returned in insertion order, without the in-place sort the other list getters apply.
		return skills;
	}

}
