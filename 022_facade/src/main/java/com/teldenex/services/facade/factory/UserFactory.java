package com.teldenex.services.facade.factory;

import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.RecordedAction;
import com.teldenex.services.facade.User;
import com.teldenex.services.facade.UserRole;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.List;

import org.joda.time.DateTime;

/* ---------------------------------------------------------------------------
 *
 * Interface UserFactory
 *
 * Factory for the users present in the system.
 *
 * --------------------------------------------------------------------------- */

public interface UserFactory {

    /**
     * Creates and returns a new user associated with the
     * current user.
     *
     * @param login the login of the user
     * @param password the password of the user
     *
     * @throws ServiceException if the service fails
     *
     */

    public User createUser (String login, String password) throws ServiceException, ValidationException;

    /**
     * Creates and returns a new user role associated with the current user.
     *
     * @param name the name of the role
     * @param accessLevel the actual access level of the role
     *
     * @throws ServiceException if the service fails
     *
     */

    public UserRole createUserRole(String name, int accessLevel) throws ServiceException;

    /**
     * Returns the list of recorded users.
     *
     */

    public List<User> getUsers();

    /**
     * Returns the list of all currently connected users.
     *
     */

    public List<User> getConnectedUsers();

    /**
     * Returns the list of recorded users roles.
     *
     */

    public List<UserRole> getUserRoles();

    /**
     * Retrieves the actions that correspond to both the
     * given action type and the specified date.
     *
     * @param date the date of the actions
     * @param action the action to match
     *
     */

    public List<RecordedAction> getRelatedActions(DateTime date, ActionType action);
}
