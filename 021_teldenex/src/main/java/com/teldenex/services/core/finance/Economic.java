package com.teldenex.services.core.finance;

import java.util.Set;

/**
 * This interface is implemented by object containing financial operations.
 * It mainly concerns Task and its constituents.
 *
 */
public interface Economic {

    /**
     * Return all FinancialOperations that are directly contained by this Object.
     *
     * @return all directly contained FinancialOperations
     */
    Set<FinancialOperation> getFinancialOperations();

}
