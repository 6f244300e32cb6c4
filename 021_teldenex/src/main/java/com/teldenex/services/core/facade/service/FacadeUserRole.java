/*
 * Wraps a core Role for the facade UserRole interface, forwarding name and privilege calls to it
 * and rethrowing CoreException from the setters as StorageException. The wrapped role is the only
 * state; breakCoreReferences clears it, after which forwarding calls would dereference null.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.facade.UserRole;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

public class FacadeUserRole implements TrackedFacadeObject, UserRole {
    /**
     * Core role that every call forwards to; null after breakCoreReferences.
     */
    private Role role;

    FacadeUserRole(Role role) {
        this.role = role;
    }

    @Override
    public void breakCoreReferences() {
        role = null;
    }

    @Override
    public String getId() {
        return role.getId();
    }

    @Override
    public Role getInnerObject() {
        return role;
    }

    @Override
    public Set<String> delete() throws ServiceException {
        // FacadeUtils.delete removes the role and returns the string ids of everything the delete
        // cascaded to.
        return FacadeUtils.delete(role);
    }

    @Override
    public String getName() {
        return role.getName();
    }

    @Override
    public void setName(String name) throws StorageException {
        try {
            role.setName(name);
        } catch (CoreException e) {
            throw new StorageException(e);
        }
    }

    @Override
    public int getValidationLevel() {
        //TODO what to do with this ?
        return 0;
    }

    @Override
    public void setValidationLevel(int validationLevel) {//do nothing
    }

    @Override
    public void addPrivilege(Privilege privilege) throws StorageException {
        try {
            role.addPrivilege(privilege);
        } catch (CoreException e) {
            throw new StorageException(e);
        }
    }

    @Override
    public Set<Privilege> getPrivileges() {
        // Returns whatever set the core role hands back; no copy is made here.
        return role.getPrivileges();
    }

    @Override
    public boolean hasPrivilege(Privilege privilege) {
        return role.hasPrivilege(privilege);
    }

    @Override
    public void removePrivilege(Privilege privilege) throws StorageException {
        try {
            role.removePrivilege(privilege);
        } catch (CoreException e) {
            throw new StorageException(e);
        }
    }
}
