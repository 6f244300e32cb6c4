package com.teldenex.services.facade;

import com.teldenex.commons.enums.user.ConnectionType;
import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.commons.enums.user.Rights;
import com.teldenex.commons.exception.user.AuthentificationException;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Map;
import java.util.Set;

/**
 * User with login, role and per-Moderated rights. Privileges come from the role, while rights are
 * held here.
 */
public interface User {

    /**
     * @return the user id
     */
    public String getId();

    /**
     * @return the user login
     */
    public String getLogin();

    /**
     * @return the user full name
     */
    public String getFullName();

    /**
     * Only StorageException is declared, unlike setLogin, which can also fail validation.
     */
    public void setFullName(String fullName) throws StorageException;

    /**
     * Teste si un privilege donné est associé au role de l'utilisateur
     * 
     * @param privilege
     *            privilege à tester
     * @return true si l'user a le privilege, false sinon
     */
    public boolean hasPrivilege(Privilege privilege);

    /**
     * Delete the current user
     */
    public Set<String> delete() throws ServiceException;

    public UserRole getRole();

    /**
     * Changing the role changes what hasPrivilege answers, since privileges are tested against the
     * role.
     */
    public void setRole(UserRole role) throws ServiceException;

    /**
     * The login can be rejected by validation as well as failing with a ServiceException.
     */
    public void setLogin(String login) throws ServiceException, ValidationException;

    /**
     * 
     * @param newPassword
     * @param oldPassword
     * @throws AuthentificationException
     */
    public void updatePassword(String newPassword, String oldPassword) throws ServiceException, AuthentificationException;

    /**
     * Renvoie les droits associés au modérable
     * 
     * @param moderated
     *            le modérable à tester
     * @return un objet Rights contenant les droits associés
     */
    public Rights getRights(Moderated moderated);

    /**
     * Associe des droits au modérable
     * 
     * @param moderated
     *            le modérable considéré
     * @param rights
     *            les droits à positioner
     */
    public void setRights(Moderated moderated, Rights rights) throws ServiceException;

    /**
     * @return un set de contextes verouillés par l'utilisateur en cours
     */
    public Set<Context> getLockedContexts();

    /**
     * Renvoie les droits de l'utilisateur en cours sur tous les modérés
     * 
     * @return l'ensemble des droits
     */
    public Map<AbstractContext, Rights> getContextRights();

    /**
     * Permet de récupérer l'ensemble des conflits rencontrés à l'activation
     * d'un contexte
     * 
     * @param target
     *            le contexte à activer
     * @return les modérés en conflit, par contexte
     */
    public Map<Context, Set<Moderated>> getConflicts(Context target);

    /**
     * Paired with delete, which returns a set of strings and can throw ServiceException.
     */
    public boolean isDeletable();

    /**
     * The ConnectionType enum says how this user connects.
     */
    public ConnectionType getConnectionType();
}
