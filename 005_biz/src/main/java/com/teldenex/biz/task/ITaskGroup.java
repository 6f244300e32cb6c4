package com.teldenex.biz.task;

/**
 * A group of tasks represents a node of the WBS.
 * 
 */
public interface ITaskGroup extends ITaskContainer {

}
