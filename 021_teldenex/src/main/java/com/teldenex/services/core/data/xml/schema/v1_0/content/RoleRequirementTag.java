/*
 * Builds a SkillRequiredProfile that holds the skills a task needs and a quantity. The role
 * attribute, the skills attribute and nested profile skill tags each add a skill.
 * SingleTaskTag.addRoleRequirement reads the profile through getRequiredProfile and turns it into
 * a requirement of the task. CoreExceptions are recorded in the XMLContext.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.xml.schema.XMLContext;
import com.teldenex.services.core.exception.CoreException;

public class RoleRequirementTag {

	/**
	 * Object fields
	 */
	public final SkillRequiredProfile	req;

	/**
	 * @throws CoreException
	 * 
	 */
	public RoleRequirementTag() throws CoreException {
		this.req = DomainFactory.createSkillRequiredProfile();
	}

	/** Subtags **/
	public void setQuantity(double qtt) {
		if (this.req == null)
			return;

		try {
			this.req.setQuantity(qtt);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	/** Attributes **/
	public void setRole(String value) {
		if (this.req == null)
			return;

		try {
			// The looked-up skill is passed on directly, without the null check that
			// ResourceTag.addSkill makes.
			this.req.addSkill(XMLContext.getXMLContext().getModelObject(Skill.class, value), null, null);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

	public void setSkills(String value) {
		if (this.req == null)
			return;

		// Each parsed id is added on its own, so a failure on one id is recorded and the remaining
		// ids are still added.
		for (String id : XMLContext.getXMLContext().parseIDs(value))
			try {
				this.req.addSkill(XMLContext.getXMLContext().getModelObject(Skill.class, id), null, null);
			} catch (CoreException e) {
				XMLContext.getXMLContext().addException(e);
			}
	}

	/** Getters **/
	SkillRequiredProfile getRequiredProfile() {
		return req;
	}

	public void addProfileSkill(ProfileSkillTag skill) {

		if (this.req == null || skill.getSkill() == null)
			return;

		try {
			this.req.addSkill(skill.getSkill(), null, null);
		} catch (CoreException e) {
			XMLContext.getXMLContext().addException(e);
		}
	}

}
