/*
 * Declares a named, identified set of skill levels held as an ordered list, with a default level
 * for resources and a default level range for requirements. Mutators can throw ServiceException,
 * delete returns a set of strings, and isDeletable reports whether deletion applies.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.range.Range;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;
import java.util.Set;

public interface SkillLevelSet {

    public String getId();

    public String getName();

    public void setName(String name) throws ServiceException;

    public List<Level> getLevels();

    public boolean addLevel(Level level) throws ServiceException;

    /**
     * Takes an int position into the level list, while addLevel instead returns a boolean.
     */
    public void insertLevelAt(Level level, int i) throws ServiceException;

    public boolean removeLevel(Level level) throws ServiceException;

    public Level getResourceDefaultLevel();

    public void setResourceDefaultLevel(Level level) throws ServiceException;

    public Range<Level> getRequirementDefaultLevelRange();

    public void setRequirementDefaultLevelRange(Range<Level> range) throws ServiceException;

    public Set<String> delete() throws ServiceException;

    public boolean isDeletable();

    public Context getContext();
}
