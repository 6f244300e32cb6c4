/*
 * Creates and lists users and roles for the facade layer. New objects come from the core dao
 * UserFactory and listings from the QueryCaller singleton. Every core result is wrapped through
 * FacadeObject.FACTORY and copied into a fresh ArrayList, and core failures during creation become
 * ServiceException. getRelatedActions limits its query to the references the current user has
 * locked.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.check.Assert;
import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.user.Role;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.user.CurrentUser;
import com.teldenex.services.facade.RecordedAction;
import com.teldenex.services.facade.User;
import com.teldenex.services.facade.UserRole;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.factory.UserFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class FacadeUserFactory implements UserFactory {

    @Override
    public User createUser(String login, String password) throws ServiceException, ValidationException {
        try {
            // The core user is built first and only then wrapped; a CoreException from the core
            // factory is rethrown as ServiceException.
            return FacadeObject.FACTORY.createFacadeUser(com.teldenex.services.core.dao.factory.UserFactory.createUser(login, password));
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public UserRole createUserRole(String name, int validationLevel) throws ServiceException {
        try {
            return FacadeObject.FACTORY.createFacadeUserRole(com.teldenex.services.core.dao.factory.UserFactory.createRole(name));
        } catch (CoreException e) {
            throw new ServiceException(e);
        }
    }

    @Override
    public List<UserRole> getUserRoles() {
        return new ArrayList<>(FacadeObject.FACTORY.createFacadeUserRoleList(QueryCaller.getInstance().getList(Role.class, true)));
    }

    @Override
    public List<User> getUsers() {
        return new ArrayList<>(FacadeObject.FACTORY.createFacadeUserList(QueryCaller.getInstance().getList(com.teldenex.services.core.bo.user.User.class, true)));
    }

    @Override
    public List<User> getConnectedUsers() {
        return new ArrayList<>(FacadeObject.FACTORY.createFacadeUserList(QueryCaller.getInstance().getConnectedUsers()));
    }

    @Override
    public List<RecordedAction> getRelatedActions(DateTime since, ActionType type) {
        Assert.notNull(since, type);

        // The current user's locked references bound the query; with none locked, an empty list is
        // returned without querying.
        Set<String> references = CurrentUser.user().getLockedReferences();
        if(references.isEmpty()) {
            return new ArrayList<>(0);
        }

        // Fetches the actions since the given time and of the given type, limited to those
        // references, and then wraps them.
        List<com.teldenex.services.core.bo.user.RecordedAction> coreActions = QueryCaller.getInstance().getRelatedActions(since, type, references);
        return new ArrayList<>(FacadeObject.FACTORY.createFacadeRecordedActions(coreActions));
    }
}
