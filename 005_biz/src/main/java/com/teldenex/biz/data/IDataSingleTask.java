package com.teldenex.biz.data;

/**
 * Marker interface for a single data task.
 */
public interface IDataSingleTask {

}
