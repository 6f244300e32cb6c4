package com.teldenex.biz.data.mpp;

/**
 * Assignment for milestones in MS Projects.
 * This assignments are not linked to resources.
 *
 */
public class MppMilestoneAssignment extends MppAssignment {

}
