package com.teldenex.processes.profile.skillvalue;

/**
 * Object which represents a skill step.
 */
public class SkillValue extends AbstractSkillValue {
	
	/**
	 * Lists are created empty; fill them with addValuePart before comparing.
	 */
	public SkillValue(int size) {
		super.createValue(size);
	}
	
}
