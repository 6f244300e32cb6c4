/*
 * A skill node type that adds nothing to the parent, children, level set and other properties it
 * inherits from DAOAbstractSkill.
 */
package com.teldenex.services.persistence.dao.skill;

public interface DAOSkillFolder extends DAOAbstractSkill {
}
