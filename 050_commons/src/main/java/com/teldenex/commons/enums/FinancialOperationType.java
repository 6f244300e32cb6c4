package com.teldenex.commons.enums;

/**
 * Kind of money flow: a cost, an income, or the balance of both.
 */
public enum FinancialOperationType {
	COST, INCOME, BALANCE
}
