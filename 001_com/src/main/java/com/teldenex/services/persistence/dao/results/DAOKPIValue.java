package com.teldenex.services.persistence.dao.results;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * One KPI result that belongs to a planner. Both the KPI name and its value are stored as strings,
 * so any numeric meaning is left to the caller. Each entry appears in the planner's getKPIValues
 * set.
 */
public interface DAOKPIValue extends DAOModelObject {
    /**
     * @return Returns the kpi.
     */
    String getKPI();

    /**
     * @param kpi
     *            The kpi to set.
     */
    void setKPI(String kpi) throws PersistenceException;

    /**
     * @return Returns the value.
     */
    String getValue();

    /**
     * @param value
     *            The value to set.
     */
    void setValue(String value) throws PersistenceException;

    /**
     * @return Returns the planner.
     */
    DAOPlanner getPlanner();

    /**
     * @param planner
     *            The planner to set.
     */
    void setPlanner(DAOPlanner planner) throws PersistenceException;
}
