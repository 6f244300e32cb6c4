/*
 * Supplies the operations that FinancialSolver nets, and the solver treats a null set as empty.
 */
package com.teldenex.biz.finance;

import java.util.Set;

public interface Economic {
	
	public Set<FinancialOperation> getFinancialOperations();

}
