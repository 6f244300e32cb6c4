/*
 * Facade for a core skill, adding no behaviour beyond FacadeSimpleSkill.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.services.facade.Skill;

public class FacadeSkill extends FacadeSimpleSkill implements Skill {

	private FacadeSkill(com.teldenex.services.core.bo.skill.Skill sk) {
		super(sk);
	}
}
