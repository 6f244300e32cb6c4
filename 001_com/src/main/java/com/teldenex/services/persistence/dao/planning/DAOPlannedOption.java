/*
 * Common base for planned task and resource options, holding a selection flag and an integer user
 * priority that DAOPlannedTaskOption and DAOPlannedResourceOption both inherit.
 */
package com.teldenex.services.persistence.dao.planning;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Represents the managed object relative to the 'PlannedOption' concept
 */
public interface DAOPlannedOption extends DAOModelObject {

    public boolean isSelected();

    public void setSelected(boolean selected) throws PersistenceException;

    public int getUserPriority();

    public void setUserPriority(int userPriority) throws PersistenceException;

}
