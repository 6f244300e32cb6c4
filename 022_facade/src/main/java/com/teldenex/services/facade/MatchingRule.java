package com.teldenex.services.facade;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/** Permet de filtrer les des ressources dans lesquelles piocher. */
public interface MatchingRule {

    /** Renvoie l'id de cette matching rule. */
    public String getId();

    /**
     * Suppression de cette matching rule. La hiérarchie de filles de cette skill est préservée.
     * 
     * @return Les identifiants des entités qui ont été modifiées pour supporter cette suppression
     */
    public Set<String> delete() throws ServiceException;

    /** Renvoie le type associé à cette règle. */
    public MatchingRuleType getType();

    /**
     * Modifie le type associé à cette règle. Gère les conflicts du type : {@link EXCLUDED_RESOURCE}
     * over {@link INCLUDED_RESOURCE}
     */
    public void setType(MatchingRuleType type) throws ServiceException;

    /** Renvoie la ressource associé à cette règle. */
    public Resource getResource();

    /** Modifie la ressource associé à cette règle. */
    public void setResource(Resource resource) throws ServiceException;
}
