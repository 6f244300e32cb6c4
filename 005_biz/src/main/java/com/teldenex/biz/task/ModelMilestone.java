/*
 * Marks a unique task as a milestone without adding any member.
 */
package com.teldenex.biz.task;

public interface ModelMilestone extends ModelUniqueTask {

}
