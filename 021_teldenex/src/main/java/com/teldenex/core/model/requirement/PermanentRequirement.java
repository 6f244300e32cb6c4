/*
 * Requirement owned by a project rather than a single task, linked with cascading declared off.
 */
package com.teldenex.core.model.requirement;

import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.task.Project;
import com.teldenex.services.persistence.dao.requirement.DAOPermanentRequirement;
import com.teldenex.services.persistence.dao.task.DAOProjectTask;

public class PermanentRequirement extends AbstractRequirement implements
        DAOPermanentRequirement {
    @MDOneOneRelation(opposite = "permanentRequirements", cascade = false)
    private Project project;

    @Override
    public DAOProjectTask getProject() {
        return project;
    }

    @Override
    public void setProject(DAOProjectTask task) {
        // Casts to Project, so a DAOProjectTask of another class throws ClassCastException; null
        // clears the link.
        this.project = (Project) task;
    }
}
