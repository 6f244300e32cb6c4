/*
 * Describes one money movement: its amount, the IncomeType it targets, and whether it is a cost or
 * an income.
 */
package com.teldenex.biz.finance;

import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.IncomeType;

public interface FinancialOperation {

	public long getFinancialValue();

	public IncomeType getFinancialTarget();

	public FinancialOperationType getFinancialType();

}
