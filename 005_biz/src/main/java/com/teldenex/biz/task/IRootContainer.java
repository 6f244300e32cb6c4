package com.teldenex.biz.task;

/**
 * Task container bearing root project folder.
 * 
 */
public interface IRootContainer extends ITaskContainer {

}
