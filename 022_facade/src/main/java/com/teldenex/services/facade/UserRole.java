package com.teldenex.services.facade;

import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

/**
 * Cette classe implémente les différentes rôles d'un utilisateur. Un rôle
 * est composé d'un ensemble de privilèges, et n'a pas de notion de droits.
 */
public interface UserRole {

    /**
     * 
     * @return l'id du rôle
     */
    public String getId();

    /**
     * 
     * @return le nom du rôle
     */
    public String getName();

    /**
     * 
     * @param name
     *            le nom à donner au rôle
     * @throws StorageException
     */
    public void setName(String name) throws StorageException;

    /**
     * Supprime l'instance de rôle
     * 
     * @throws ServiceException
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Renvoie la liste des privilèges associés au rôle
     * 
     * @return l'ensemble des privilèges
     */
    public Set<Privilege> getPrivileges();

    /**
     * Teste si un privilege est associé au rôle
     * 
     * @param privilege
     *            le privilege à tester
     * @return true si l'instance a le privilege, false sinon
     */
    public boolean hasPrivilege(Privilege privilege);

    /**
     * Ajoute un privilège
     * 
     * @param privilege
     *            le privilège à ajouter
     * @throws StorageException
     *             si le privilege n'a pas pu être ajouter
     */
    public void addPrivilege(Privilege privilege) throws StorageException;

    /**
     * Retire un privilège
     * 
     * @param privilege
     *            le privilège à retirer
     * @throws StorageException
     *             si le privilege n'a pas pu être retiré
     */
    public void removePrivilege(Privilege privilege) throws StorageException;

    /**
     * Validation level is a plain int with no range stated here. UniqueTask exposes an int of the
     * same name.
     */
    public int getValidationLevel();

    /**
     * Only StorageException is declared, so no validation error is declared for any int value
     * passed in.
     */
    public void setValidationLevel(int validationLevel) throws StorageException;
}
