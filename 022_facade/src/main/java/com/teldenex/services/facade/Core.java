package com.teldenex.services.facade;

import com.teldenex.commons.enums.user.ConnectionType;
import com.teldenex.commons.exception.user.UserException;
import com.teldenex.services.facade.exception.ServiceException;

/**
 * Facade du core. Expose la logique métier gérant les instances, les connexions etc.
 * 
 * <p>
 * Le core n'a pas accès en écriture à la BDD afin de protéger le service de tout
 * corromptage par corruption de méta modèle.
 * </p>
 */
public interface Core {
    /**
     * Vérifie si la persistence du core est accessible.
     * 
     * @return Si la persistence n'est pas initialisée
     */
    public boolean checkPersistence();

    /**
     * Crée une session avec le nom d'utilisateur et le mot de passe donné. Ceux-ci seront retenus
     * pour authentifier chaque traitement.
     * 
     * <p>
     * Un objet Utilisateur correspondant au user connecté est renvoyé.
     * </p>
     */
    public User connect(String login, String password, ConnectionType type) throws ServiceException,
            UserException;

    /**
     * Déconnecte proprement la session.
     * 
     * @return Vrai si tout s'est bien passé. Faux sinon.
     */
    public boolean disconnect() throws ServiceException;

    /**
     * Renvoie l'utilisateur courant. Lance une exception s'il n'est pas connecté.
     */
    public User getCurrentUser();
}
