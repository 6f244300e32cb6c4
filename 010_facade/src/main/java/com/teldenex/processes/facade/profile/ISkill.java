/*
 * Names a skill and links it to an ILevel and an integer priority.
 */
package com.teldenex.processes.facade.profile;

public interface ISkill {

	public String getName();
	public String getUniqueID();
	public ILevel getLevel();
	public int getPriority();
}
