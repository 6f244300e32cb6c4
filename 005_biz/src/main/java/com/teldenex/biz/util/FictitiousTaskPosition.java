/*
 * Lists the two positions, START and END.
 */
package com.teldenex.biz.util;

public enum FictitiousTaskPosition {
	START, END;
}
