package com.teldenex.commons.unit;

/**
 * Kind of quantity a value measures: a duration, an allocated or a required volume of work (all
 * three in milliseconds), or a plain count.
 */
public enum UnitType {
	DURATION, ALLOCATION, LOAD, COUNT;
}
