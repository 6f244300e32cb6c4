/*
 * Persisted user account with a login, one DAORole and a connected flag. The sets list what is
 * attached to the user elsewhere: result allocations, permissions, locks, recorded actions and
 * task progressions. None of these sets has a setter here.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.results.DAOResultAllocation;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

public interface DAOUser extends DAOModelObject {

    String getLogin();

    void setLogin(String login) throws PersistenceException;

    DAORole getRole();

    void setRole(DAORole role) throws PersistenceException;

    Set<DAOResultAllocation> getResults();

    Set<DAOPermission> getPermissions();

	Set<DAOLock> getLocks();

    boolean isConnected();

    void setConnected(final boolean connected) throws PersistenceException;

    Set<DAORecordedAction> getRecordedActions();

    Set<DAOTaskProgress> getTaskProgressions();

}
