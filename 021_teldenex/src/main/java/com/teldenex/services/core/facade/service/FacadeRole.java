package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.facade.Role;

/**
 * A simple skill facade exposed under the Role interface, with no behaviour added.
 */
public class FacadeRole extends FacadeSimpleSkill implements Role {
    protected FacadeRole(final Skill sk) {
        super(sk);
    }
}
