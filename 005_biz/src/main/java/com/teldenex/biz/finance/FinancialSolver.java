/*
 * Nets an Economic object's financial operations per IncomeType, subtracting costs and adding
 * incomes.
 */
package com.teldenex.biz.finance;

import com.teldenex.commons.enums.IncomeType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FinancialSolver {

	private final Set<FinancialOperation> operations;

	public FinancialSolver(Economic object) {
		Set<FinancialOperation> set = object.getFinancialOperations();
		// Replacing a null set with an empty one lets getOperationsMap and isOperations run
		// without null checks.
		operations = set == null ? new HashSet<FinancialOperation>() : set;
	}

	public Map<IncomeType, Long> getOperationsMap() {
		Map<IncomeType, Long> map = new HashMap<IncomeType, Long>();
		for (FinancialOperation fo : operations) {
			// Each target seen gets an entry starting at 0, and operations of other types leave it
			// unchanged. For example, an income of 100 and a cost of 30 on one target give 70.
			if (!map.containsKey(fo.getFinancialTarget()))
				map.put(fo.getFinancialTarget(), new Long(0));
			switch (fo.getFinancialType()) {
			case COST:
				map.put(fo.getFinancialTarget(),
						map.get(fo.getFinancialTarget()) - fo.getFinancialValue());
				break;
			case INCOME:
				map.put(fo.getFinancialTarget(),
						map.get(fo.getFinancialTarget()) + fo.getFinancialValue());
				break;
			}
		}
		return map;
	}

	public boolean isOperations() {
		return !operations.isEmpty();
	}
}
