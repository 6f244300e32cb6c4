/*
 * Four constants, ENABLED, LINKED, DISABLED and EVICTED, with no fields or methods.
 */
package com.teldenex.biz.planner.model.data.activity;

public enum ActivityBehavior {

	ENABLED, LINKED, DISABLED, EVICTED;
}
