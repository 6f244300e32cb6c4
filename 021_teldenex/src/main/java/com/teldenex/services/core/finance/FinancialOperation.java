package com.teldenex.services.core.finance;

import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.IncomeType;

/**
 * The value's sign is applied by FinancialSolver: COST values are subtracted and INCOME values are
 * added.
 */
public interface FinancialOperation {

    /**
     *
     * @return the financial value
     */
    public abstract long getFinancialValue();

    /**
     *
     * @return the financial target (the place where is executed the operation)
     */
    public abstract IncomeType getFinancialTarget();

    /**
     *
     * @return the financial type (if it is a cost, an income or a balance)
     */
    public abstract FinancialOperationType getFinancialType();

}
