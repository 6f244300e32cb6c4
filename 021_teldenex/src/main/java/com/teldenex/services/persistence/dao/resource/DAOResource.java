/*
 * Persisted resource: a named, described quantity in one DAOContext, arranged in a tree through a
 * parent and an ordered child list. It also carries schedules, resource coefficients, matching
 * rules and DAOResourceDynField entries.
 */
package com.teldenex.services.persistence.dao.resource;

import com.teldenex.services.persistence.dao.DAODynFieldContainer;
import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.coefficient.DAOResourceCoefficient;
import com.teldenex.services.persistence.dao.context.DAOContext;
import com.teldenex.services.persistence.dao.field.DAOResourceDynField;
import com.teldenex.services.persistence.dao.schedule.DAOSchedule;
import com.teldenex.services.persistence.dao.task.DAOMatchingRule;

import java.util.List;
import java.util.Set;

public interface DAOResource extends DAOModelObject, DAOSource, DAODynFieldContainer {

    public double getQuantity();
    public void setQuantity(double quantity);

    public String getName();
    public void setName(String name);

    public DAOContext getContext();
    public void setContext(DAOContext context);

    public Set<DAOSchedule> getSchedules();

    /**
     * Nothing here ties setParent to setChildren, so each side of the parent and child link is set
     * on its own.
     */
    public DAOResource getParent();
    public void setParent(DAOResource parent);

    /**
     * Children are held in a List, so their order is kept and repeats are possible, while every
     * other collection here is a Set, which keeps no order and drops entries that are equal.
     */
    public List<DAOResource> getChildren();
    public void setChildren(List<DAOResource> children);

    public Set<DAOResourceCoefficient> getResourceCoefficients();

    public String getDescription();
    public void setDescription(String description);

    public Set<DAOMatchingRule> getMatchingRules();

    public String getSource();
    public void setSource(String source);

    public Set<DAOResourceDynField> getDynFields();
}
