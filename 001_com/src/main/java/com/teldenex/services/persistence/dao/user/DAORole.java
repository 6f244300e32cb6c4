/*
 * Named role that holds a set of Privilege values and the users assigned to it.
 */
package com.teldenex.services.persistence.dao.user;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

public interface DAORole extends DAOModelObject {

    String getName();

    void setName(String name) throws PersistenceException;

    /**
     * Only a getter is declared here; DAOUser.setRole is the setter this code offers for the link
     * between user and role.
     */
    Set<DAOUser> getUsers();

    Set<Privilege> getPrivileges();

    void setPrivileges(Set<Privilege> privileges) throws PersistenceException;

}
