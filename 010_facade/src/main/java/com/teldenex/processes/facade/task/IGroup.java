/*
 * Exposes a named group, identified by a unique ID, that holds a list of process tasks.
 */
package com.teldenex.processes.facade.task;

import java.util.List;

public interface IGroup {


    public String getUniqueID();

    public String getName();

    public List<ITaskProcess> getListTask();
}
