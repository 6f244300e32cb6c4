package com.teldenex.services.persistence.dao.results;

import com.teldenex.services.persistence.dao.block.DAOAllocationBlock;
import com.teldenex.services.persistence.exception.PersistenceException;

/**
 * Allocation block that carries cost and income. Both are held as long integers, not floating
 * point.
 */
public interface DAOResultBlock extends DAOAllocationBlock {
    /**
     * @return Returns the cost.
     */
    long getCost();

    /**
     * @param cost
     *            The cost to set.
     */
    void setCost(final long cost) throws PersistenceException;

    /**
     * @return Returns the income.
     */
    long getIncome();

    /**
     * @param income
     *            The income to set.
     */
    void setIncome(final long income) throws PersistenceException;
}
