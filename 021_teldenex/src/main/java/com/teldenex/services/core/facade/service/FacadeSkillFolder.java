/*
 * Wraps a core skill folder and keeps a typed reference, so getInnerSkill and getInnerObject
 * return the folder type without a cast. breakCoreReferences runs the parent's cleanup and then
 * drops that reference, after which both getters return null.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.SkillFolder;

public class FacadeSkillFolder extends FacadeAbstractSkill implements SkillFolder {
	
	private com.teldenex.services.core.bo.skill.SkillFolder skill;

	protected FacadeSkillFolder(com.teldenex.services.core.bo.skill.SkillFolder sk) {
		super(sk);
		skill = sk;
	}

	// Overriding
	
	@Override
	protected com.teldenex.services.core.bo.skill.SkillFolder getInnerSkill() {
		return skill;
	}
	
	@Override
	public com.teldenex.services.core.bo.skill.SkillFolder getInnerObject() {
		return skill;
	}
	
	@Override
	public void breakCoreReferences() {
		super.breakCoreReferences();
		skill = null;
	}

}
