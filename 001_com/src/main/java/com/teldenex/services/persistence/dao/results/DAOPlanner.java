package com.teldenex.services.persistence.dao.results;

import com.teldenex.services.persistence.dao.block.DAOBlockCluster;
import com.teldenex.services.persistence.exception.PersistenceException;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * Stored planning run built on a block cluster. The date is a full DateTime, while schedules and
 * rules use DateMidnight. Profile data and process config are kept as plain strings. Results are
 * kept as a raw byte array. Allocations and KPI values have getters only; no setter for either set
 * is declared here.
 */
public interface DAOPlanner extends DAOBlockCluster {
    /**
     * @return Returns the date.
     */
    DateTime getDate();

    /**
     * @param date
     *            The date to set.
     */
    void setDate(DateTime date) throws PersistenceException;

    /**
     * @return Returns the inputProfileData.
     */
    String getInputProfileData();

    /**
     * @param inputProfileData
     *            The inputProfileData to set.
     */
    void setInputProfileData(String inputProfileData) throws PersistenceException;

    /**
     * @return Returns the outputProfileData.
     */
    String getOutputProfileData();

    /**
     * @param outputProfileData
     *            The outputProfileData to set.
     */
    void setOutputProfileData(String outputProfileData) throws PersistenceException;

    /**
     * @return Returns the resultProfileData.
     */
    String getResultProfileData();

    /**
     * @param resultProfileData
     *            The resultProfileData to set.
     */
    void setResultProfileData(String resultProfileData) throws PersistenceException;

    /**
     * @return Returns the processConfig.
     */
    String getProcessConfig();

    /**
     * @param processConfig
     *            The processConfig to set.
     */
    void setProcessConfig(String processConfig) throws PersistenceException;

    /**
     * @return Returns the allocations.
     */
    Set<DAOResultAllocation> getAllocations();

    /**
     * @return Returns the kpiValues.
     */
    Set<DAOKPIValue> getKPIValues();

    /**
     * @return Returns the results.
     */
    byte[] getResults();

    /**
     * @param results
     *            The results to set.
     */
    void setResults(byte[] results) throws PersistenceException;
}
