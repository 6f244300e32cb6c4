/*
 * Adds nothing to UniqueTask's state; it only implements DAOMilestone.
 */
package com.teldenex.core.model.task;

import com.teldenex.services.persistence.dao.task.DAOMilestone;

public class Milestone extends UniqueTask implements DAOMilestone {

}
