/*
 * Marker subtype of single-task progress; it adds no members, only a distinct type.
 */
package com.teldenex.services.persistence.dao.progress;

public interface DAORecurrentTaskProgress extends DAOSingleTaskProgress {

}
