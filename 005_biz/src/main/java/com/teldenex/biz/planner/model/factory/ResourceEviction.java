/*
 * Reasons a resource is dropped from the input before models are built.
 */
package com.teldenex.biz.planner.model.factory;

public enum ResourceEviction {
	CONTRACT_START_DATE,
	CONTRACT_END_DATE
}
