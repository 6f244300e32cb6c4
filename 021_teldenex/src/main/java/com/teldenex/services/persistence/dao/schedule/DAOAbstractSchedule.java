/*
 * Base for schedules: a named item in one DAOContext with a source string, nested in a tree
 * through a parent and an ordered child list. Both ends are typed to the abstract schedule, so any
 * implementation may sit at either end.
 */
package com.teldenex.services.persistence.dao.schedule;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.List;

public interface DAOAbstractSchedule extends DAOModelObject, DAOSource {

    public String getName();

    public void setName(String name);

    public DAOContext getContext();

    public void setContext(DAOContext context);

    public String getSource();

    public void setSource(String source);

    public DAOAbstractSchedule getParent();

    public void setParent(DAOAbstractSchedule parent);

    public List<DAOAbstractSchedule> getChildren();

    public void setChildren(List<DAOAbstractSchedule> children);
}
