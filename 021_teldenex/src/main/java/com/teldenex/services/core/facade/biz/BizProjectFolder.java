/*
 * Decorates a ProjectFolder as a task container, exposing it through IProjectFolder and
 * ModelProjectFolder with no extra behaviour.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.task.IProjectFolder;
import com.teldenex.biz.task.ModelProjectFolder;
import com.teldenex.services.core.bo.task.ProjectFolder;

public class BizProjectFolder
extends BizTaskContainer<ProjectFolder>
implements IProjectFolder, ModelProjectFolder {

    public BizProjectFolder(ProjectFolder task) {
        super(task);
    }
}
