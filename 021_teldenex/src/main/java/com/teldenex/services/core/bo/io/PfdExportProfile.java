/*
 * Wraps a persisted PDF export profile record as a model object, passing every read and write
 * straight to the data access object it is built with. The name, description, path and id live
 * only in that object, and so do the sets of task, resource, skill, schedule, coefficient,
 * category and level-set reference strings. The label shown for the profile is simply its name.
 */
package com.teldenex.services.core.bo.io;

import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.biz.model.simulation.ModelPfdExportProfile;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.persistence.dao.io.DAOPfdExportProfile;

import java.util.Set;

@MDClass(abbreviation = "PfdExpPrfl")
public class PfdExportProfile implements ModelObject, ModelPfdExportProfile {
    /**
     * Sole state of the wrapper, fixed at construction; no value is cached here, so each getter
     * reflects the data object's current contents.
     */
    private final DAOPfdExportProfile dao;

    public PfdExportProfile(final DAOPfdExportProfile dao) {
        this.dao = dao;
    }

    @Override
    public DAOPfdExportProfile getDataObject() {
        return dao;
    }

    /**
     * Reuses the name as the label, so renaming the profile through setName also changes how it is
     * labelled.
     */
    @Override
    public String getLabel() {
        return getName();
    }

    public String getName() {
        return dao.getName();
    }

    public void setName(String value) {
        dao.setName(value);
    }

    public String getDescription() {
        return dao.getDescription();
    }

    public void setDescription(String desc) {
        dao.setDescription(desc);
    }

    public String getPath() {
        return dao.getPath();
    }

    public void setPath(String path) {
        dao.setPath(path);
    }

    /**
     * Each reference getter hands back the set the data object returns, with no copy made in this
     * class.
     */
    public Set<String> getTaskReferences() {
        return dao.getTaskReferences();
    }

    public Set<String> getResourceReferences() {
        return dao.getResourceReferences();
    }

    public Set<String> getSkillReferences() {
        return dao.getSkillReferences();
    }

    public Set<String> getScheduleReferences() {
        return dao.getScheduleReferences();
    }

    public Set<String> getCoefficientReferences() {
        return dao.getCoefficientReferences();
    }

    public Set<String> getCategoryReferences() {
        return dao.getCategoryReferences();
    }

    public Set<String> getLevelSetReferences() {
        return dao.getLevelSetReferences();
    }

    /**
     * The id is read-only here, and no setter is offered through this wrapper.
     */
    public String getId() {
        return dao.getId();
    }

    /**
     * Each reference setter passes the given set to the data object unchanged, replacing what it
     * held for that kind of reference.
     */
    public void setTaskReferences(Set<String> set) {
        dao.setTaskReferences(set);
    }

    public void setResourceReferences(Set<String> set) {
        dao.setResourceReferences(set);
    }

    public void setSkillReferences(Set<String> set) {
        dao.setSkillReferences(set);
    }

    public void setScheduleReferences(Set<String> set) {
        dao.setScheduleReferences(set);
    }

    public void setCoefficientReferences(Set<String> set) {
        dao.setCoefficientReferences(set);
    }

    public void setCategoryReferences(Set<String> set) {
        dao.setCategoryReferences(set);
    }

    public void setLevelSetReferences(Set<String> set) {
        dao.setLevelSetReferences(set);
    }
}
