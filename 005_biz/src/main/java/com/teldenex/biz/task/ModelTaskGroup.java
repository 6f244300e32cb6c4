package com.teldenex.biz.task;

/**
 * A group of tasks.
 * 
 * 
 */
public interface ModelTaskGroup extends ModelTaskContainer {

}
