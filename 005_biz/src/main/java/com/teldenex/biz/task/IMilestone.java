package com.teldenex.biz.task;

/**
 * Models a milestone task within a project.
 * 
 * 
 */
public interface IMilestone extends IUniqueTask {

}
