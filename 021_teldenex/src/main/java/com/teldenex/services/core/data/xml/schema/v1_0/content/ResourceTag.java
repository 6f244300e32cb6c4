/*
 * Builds one ResourceSet from the values of a resource tag. The constructor creates the resource,
 * and each setter or add method passes one parsed value into it. Schedules and skills are looked
 * up by id through the shared XMLContext. A CoreException from the resource is recorded in the
 * XMLContext instead of thrown, so one bad value does not stop the parse. Schedule references only
 * resolve if the schedule was registered under its prefixed id before this tag refers to it.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.schedule.StandardWeeklySchedule;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

import org.joda.time.DateMidnight;

public class ResourceTag {

	/** Object Fields **/
	private final ResourceSet	resource;

	/**
	 * @throws CoreException
	 * 
	 */
	public ResourceTag() throws CoreException {
		this.resource = DomainFactory.createResourceSet();
	}

	/** Subtags **/
	public void setId(String id) {
		// Passes the resource and its id to XMLContext.objectCreated without a prefix, so other
		// tags look it up by the bare id.
		XMLContext.getXMLContext().objectCreated(this.resource, id);
	}

	public void setName(String name) {
		try {
			this.resource.setName(name);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void setQuantity(double qtt) {
		try {
			this.resource.setQuantity(qtt);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}

	}

	public void setWeeklySchedule(String id) {
		if (id == null)
			return;

		// The "GS-" prefix matches WeeklyScheduleTag.setId, so id "3" is looked up as "GS-3". An
		// unknown id yields null and is skipped without recording an error.
		StandardWeeklySchedule schedule = XMLContext.getXMLContext().getModelObject(StandardWeeklySchedule.class, "GS-" + id);

		if (schedule != null) {
			try {
				this.resource.addSchedules(schedule);
			} catch (CoreException e) {
				XMLContext.getXMLContext().addException(e);
			}
		}
	}

	public void setNonWorkingSchedule(String id) {
		if (id == null)
			return;

		// Uses the "NWS-" prefix but adds the result through the same addSchedules call as the
		// weekly schedule.
		StandardWeeklySchedule schedule = XMLContext.getXMLContext().getModelObject(StandardWeeklySchedule.class, "NWS-" + id);

		if (schedule != null) {
			try {
				this.resource.addSchedules(schedule);
			} catch (CoreException e) {
				XMLContext.getXMLContext().addException(e);
			}
		}
	}

	public void setAvailableFrom(String value) {
		if (resource == null)
			return;

		try {
			this.resource.setContractStartDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).toDateTime());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void setAvailableTo(String value) {

		if (resource == null)
			return;

		try {
			// Adding one day puts the contract end at the midnight after the given day, so that
			// whole day is included. For example, a resource available to day D ends at the start
			// of day D+1.
			this.resource.setContractEndDate(XMLContext.getXMLContext().getDateConvertor().backTo(value).plusDays(1).toDateTime());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	/** Attributes **/
	public void setRoles(String roles) {
		// Roles and skills both go through addSkill, so the resource stores them the same way.
		for (String id : XMLContext.getXMLContext().parseIDs(roles))
			addSkill(id);
	}

	public void setSkills(String roles) {
		for (String id : XMLContext.getXMLContext().parseIDs(roles))
			addSkill(id);
	}

	private void addSkill(String id) {
		// A skill missing from the context is ignored without recording an error.
		Skill skill = XMLContext.getXMLContext().getModelObject(Skill.class, id);

		if (skill != null) {
			try {
				this.resource.addSkill(skill, null);
			} catch (CoreException e) {
				XMLContext.getXMLContext().addException(e);
			}
		}
	}

	/** Getters **/
	ResourceSet getResource() {
		return resource;
	}

	public void addProfileSkill(ProfileSkillTag skill) {

		if (resource == null || skill.getSkill() == null)
			return;

		try {
			this.resource.addSkill(skill.getSkill(), null);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}
	
	public void addScheduleException(ScheduleExceptionTag except) {
		if (resource == null || except.getRule() == null)
			return;

		try {
			// Each exception becomes a rule in the resource's valid rule container, not a
			// schedule.
			this.resource.getValidRuleContainer().addRules(except.getRule());
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
		
	}
}
