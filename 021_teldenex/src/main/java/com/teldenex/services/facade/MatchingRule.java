/*
 * Declares one rule used in resource matching. It has an identifier, a rule type and the Resource
 * it points at. setType can reject a type with ValidationException.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

/**
 * Element de compilation de matching de ressources
 *
 */
public interface MatchingRule {

    String getId();

    Set<String> delete() throws ServiceException;

    MatchingRuleType getType();

    void setType(MatchingRuleType ruleType) throws ServiceException, ValidationException;

    Resource getResource();

}
