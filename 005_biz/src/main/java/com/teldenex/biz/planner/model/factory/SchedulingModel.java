/*
 * Marker type returned by ModelFactory and implemented by SchedulingInputModel.
 */
package com.teldenex.biz.planner.model.factory;

public interface SchedulingModel {
}
