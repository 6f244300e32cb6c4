package com.teldenex.services.core.facade.service;

import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.SingleTask;

/**
 * A simple skill facade exposed under the Role interface, with no behaviour added.
 */
public class FacadeRole extends FacadeSimpleSkill implements Role {
    protected FacadeRole(final Skill sk) {
        super(sk);
    }

    /**
     * Sum of the quantities of the task's skill requirements that require this role.
     */
    public double getRequiredQuantity(final SingleTask task) {
        return ((FacadeSingleTask) task).getInnerObject().getSkillRequiredQuantity(getInnerObject());
    }
}
