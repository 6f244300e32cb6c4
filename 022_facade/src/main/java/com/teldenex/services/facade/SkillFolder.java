package com.teldenex.services.facade;

/**
 * Skill folder
 * 
 */
public interface SkillFolder extends AbstractSkill {

}
