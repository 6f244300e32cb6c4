/*
 * A schedule node type that adds nothing to the parent, children and other properties it inherits
 * from DAOAbstractSchedule.
 */
package com.teldenex.services.persistence.dao.schedule;

public interface DAOScheduleFolder extends DAOAbstractSchedule {
}
