/*
 * Holds the two mode strings that getMode on a curves model returns.
 */
package com.teldenex.ui.gantt.curves.model;

public interface ICurvesGanttMode {
	
	public static String INPUT = "input";
	public static String OUTPUT = "output";

}
