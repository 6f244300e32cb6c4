/*
 * Top node of the task tree, which may hold folders, projects, task groups and unique tasks. It
 * also records a task nature on its data object. The nature is read straight from the record and
 * written through a Store transaction.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAORootContainer;
import com.teldenex.services.persistence.enums.TaskNature;
import com.teldenex.services.persistence.exception.PersistenceException;

@NodeDescriptor(children = {ProjectFolder.class, Project.class, TaskGroup.class, UniqueTask.class})
@MDClass(abbreviation = "RtCtn")
public class RootContainer extends TaskContainer {

    // Keeps the constructor's DAORootContainer typed, so the nature accessors need no cast.
    private final DAORootContainer container;

    public RootContainer(DAORootContainer dao) {
        super(dao);
        container = dao;
    }

    public TaskNature getTaskNature() {
        return container.getTaskNature();
    }

    public void setTaskNature(final TaskNature nature) throws CoreException {
        try {
             Store.process(new StoreTransaction() {
                 public void run() throws PersistenceException {
                     container.setTaskNature(nature);
                 }
             }, this);
         } catch (PersistenceException e) {
            // A persistence failure during the write is rethrown as a CoreException that keeps the
            // original cause.
            throw new CoreException(e);
        }
    }
}
