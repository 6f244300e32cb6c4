/*
 * Base class for matching rules, each of which pairs a resource with a MatchingRuleType on top of
 * a DAOMatchingRule; concrete subclasses add the rest. Reads delegate to the data object. Writes
 * run through Store.process with this rule as participant, and any PersistenceException becomes a
 * CoreException. Equality and hashing use the id, and the natural order compares ids without
 * regard to case.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.commons.enums.MatchingRuleType;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.ReferencableComponent;
import com.teldenex.services.core.bo.resource.AbstractResource;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * The {@link MatchingRule} is an abstract class use for schedule algorithms.
 * The rule represents a resource allocation on a task.
 */
@MDClass(abbreviation = "AbsMtchRl")
public abstract class MatchingRule implements ModelObject, Comparable<MatchingRule>, ReferencableComponent {

    private final DAOMatchingRule rule;

    public MatchingRule(DAOMatchingRule dao) {
        rule = dao;
    }

    @Override
    public DAOMatchingRule getDataObject() {
        return rule;
    }

    @Override
    public String getId() {
        return rule.getId();
    }

    @Override
    public String toString() {
        // Renders the id in square brackets, for example "[7]".
        return new StringBuilder("[").append(getId()).append("]").toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MatchingRule)) {
            return false;
        }
        // Rules are equal exactly when their ids are equal, case included.
        return ((MatchingRule) obj).getId().equals(this.getId());
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    @Override
    public String getLabel() {
        // No label is provided; callers receive null, not an empty string.
        return null;
    }

    public MatchingRuleType getType() {
        return rule.getType();
    }

    public void setType(final MatchingRuleType type) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // The type change happens inside the store transaction rather than directly on
                    // the data object.
                    rule.setType(type);
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @RelationModifier(relation = "resource", operation = RelationOperation.GETTER)
    public AbstractResource getResource() {
        // The resource data object is wrapped back into its model object and cast to
        // AbstractResource.
        return (AbstractResource) (PersistenceWrapper.getWrapper().wrap(rule.getResource()));
    }

    @RelationModifier(relation = "resource", operation = RelationOperation.SETTER)
    public void setResource(final AbstractResource resource) throws CoreException {
        try {
            Store.process(new StoreTransaction() {

                @Override
                public void run() throws PersistenceException {
                    // A null resource clears the relation; otherwise the resource's data object is
                    // stored.
                    rule.setResource(resource == null ? null : resource.getDataObject());
                }
            }, this);
        } catch (PersistenceException e) {
            throw new CoreException(e);
        }
    }

    @Override
    public int compareTo(MatchingRule o) {
        // Ordering ignores case, so "abc" sorts before "ABD" because "abc" is compared with "abd".
        return this.getId().compareToIgnoreCase(o.getId());
    }
}
