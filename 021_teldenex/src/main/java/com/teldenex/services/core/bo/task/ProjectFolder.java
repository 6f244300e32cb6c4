/*
 * Folder node in the task tree that holds nested folders and projects. All of its behaviour comes
 * from TaskContainer, built on a DAOProjectFolder.
 */
package com.teldenex.services.core.bo.task;

import com.teldenex.services.core.annotation.NodeDescriptor;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.task.DAOProjectFolder;

@NodeDescriptor(children = {ProjectFolder.class, Project.class})
@MDClass(abbreviation = "PrjFld")
public class ProjectFolder extends TaskContainer {

    public ProjectFolder(final DAOProjectFolder dao) {
        super(dao);
    }

}
