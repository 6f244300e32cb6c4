package com.teldenex.services.facade.factory;

import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Level;
import com.teldenex.services.facade.Role;
import com.teldenex.services.facade.Skill;
import com.teldenex.services.facade.SkillFolder;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.exception.ServiceException;

/* ---------------------------------------------------------------------------
 *
 * Interface SkillFactory
 *
 * Skill factory for the user side. Most of the setters operations done
 * inside this factory must update the parent of the created object i.e. that
 * its {@link AbstractSkill#pull()} must be called at some point of the
 * operation.
 *
 * --------------------------------------------------------------------------- */

public interface SkillFactory {

    /**
     * Creates and returns a new skill object associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public Skill createSkill() throws ServiceException;

    /**
     * Creates and returns a new role associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public Role createRole() throws ServiceException;

    /**
     * Creates and returns a new skill folder associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public SkillFolder createSkillGroup() throws ServiceException;

    /**
     * Creates and returns a new level associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public Level createLevel() throws ServiceException;

    /**
     * Creates and returns a new skill level set object associated with the
     * current user.
     *
     * @throws ServiceException if the service fails
     *
     */

    public SkillLevelSet createSkillLevelSet() throws ServiceException;

    /**
     * Retrieves the skill or the skill folder that correspond
     * to the given identifier. As a reminder, the identifier must be
     * prefixed by {@link SkillFolder#PREFIX_ID} if it corresponds
     * to a skill folder.
     *
     * @param id the valid identifier
     *
     * @return the corresponding skill object
     *
     */

    public AbstractSkill retrieveSkillById (String id);
}
