package com.teldenex.services.persistence.dao.condition;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.requirement.DAOSkillRequiredProfile;
import com.teldenex.services.persistence.dao.resource.DAOSimpleResource;
import com.teldenex.services.persistence.dao.skill.DAOLevel;
import com.teldenex.services.persistence.dao.skill.DAOSkill;

/**
 * Restricts which resources fit a required profile for a given skill. It combines a resource, a
 * skill, an efficiency and a range of levels from getMinLevel to getMaxLevel. With isAny true, the
 * skill conditions placed on the same level act as alternatives, like an or, and any one of them
 * is enough. With isAny false, every condition has to be met. Efficiency is a plain double that is
 * typically between 0 and 1. This interface enforces neither that range nor that the minimum level
 * is not above the maximum level.
 */
public interface DAOCondition extends DAOModelObject
{
    /**
     * Retrieves the restriction's skill
     *
     * @return the skill
     */
    DAOSkill getSkill();

    /**
     * Sets the restriction's skill
     *
     * @param skill the skill
     */
    void setSkill(DAOSkill skill);

    /**
     * Retrieves the resource to which the restriction is applied
     *
     * @return the resource
     */
    DAOSimpleResource getResource();

    /**
     * Sets the resource to which the restriction is applied
     *
     * @param resource the resource
     */
    void setResource(DAOSimpleResource resource);

    /**
     * Retrieves the required profile
     *
     * @return the target profile
     */
    DAOSkillRequiredProfile getRequiredProfile();

    /**
     * Sets the required profile
     *
     * @param skillRequiredProfile the target profile
     */
    void setRequiredProfile(DAOSkillRequiredProfile skillRequiredProfile);

    /**
     * Retrieves the efficiency coefficient (typically between 0 and 1) of the resource
     *
     * @return the efficiency
     */
    double getEfficiency();

    /**
     * Sets the efficiency coefficient (typically between 0 and 1) of the resource
     *
     * @param efficiency the efficiency
     */
    void setEfficiency(double efficiency);

    /**
     * Retrieves the minimum level required to fit the target profile
     *
     * @return the minimum level
     */
    DAOLevel getMinLevel();

    /**
     * Sets the minimum level required to fit the target profile
     *
     * @param skillLevel the minimum level
     */
    void setMinLevel(DAOLevel skillLevel);

    /**
     * Retrieves the maximum level required to fit the target profile
     *
     * @return the maximum level
     */
    DAOLevel getMaxLevel();

    /**
     * Sets the maximum level required to fit the target profile
     *
     * @param skillLevel the maximum level
     */
    void setMaxLevel(DAOLevel skillLevel);

    /**
     * Indicates whether the restriction is satisfied by any of the specified skills, or if this skill has to be
     * verified in all cases
     *
     * @return <code>true</code> if the resource can be allocated if it has any of the specified skills,
     *         <code>false</code> if all the skills have to be verified
     */
    boolean isAny();

    /**
     * Sets whether the restriction is satisfied by any of the specified skills, or if this skill has to be
     * verified in all cases<p>
     * <i>e.g.</i> if it is set to <code>true</code>, put all your block skill requirements on the same level and they
     * will work like an <code>or</code> operator</p>
     *
     * @param any <code>true</code> if the resource can be allocated if it has any of the specified skills,
     *            <code>false</code> if all the skills have to be verified
     */
    void setAny(boolean any);

}
