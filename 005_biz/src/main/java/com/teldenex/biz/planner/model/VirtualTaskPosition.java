/*
 * Two constants, START and END, with no fields or methods.
 */
package com.teldenex.biz.planner.model;

public enum VirtualTaskPosition {
	START, END
}
