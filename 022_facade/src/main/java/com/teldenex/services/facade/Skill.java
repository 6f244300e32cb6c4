package com.teldenex.services.facade;

/**
 * 
 * <p>
 * Represents skills necessary to a resource so that it might work on a particular task.
 * <p>
 * 
 * <p>
 * For example : software development
 * <p>
 */
public interface Skill extends SimpleSkill {

}
