/*
 * Adds nothing to the shared skill state; it only implements DAOSkillFolder.
 */
package com.teldenex.core.model.skill;

import com.teldenex.services.persistence.dao.skill.DAOSkillFolder;

public class SkillFolder extends AbstractSkill implements DAOSkillFolder {

}
