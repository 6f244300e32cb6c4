/*
 * Base for profile set factories: it reports a process status through IProcessStatus, and its
 * constructor gives each instance its own FactorySkill, which subclasses reach through
 * factorySkill.
 */
package com.teldenex.processes.factory.profile;

import com.teldenex.processes.factory.skill.AbstractFactorySkill;
import com.teldenex.processes.factory.skill.FactorySkill;
import com.teldenex.processes.gate.main.IProcessStatus;

public abstract class AbstractFactorySetProfile implements IProcessStatus {

	protected AbstractFactorySkill factorySkill;

	public AbstractFactorySetProfile() {

		factorySkill = new FactorySkill();
	}

}
