/*
 * Declares an empty public class with no fields or methods.
 */
package com.teldenex.services.core.planner;

public class InputScheduler {
}
