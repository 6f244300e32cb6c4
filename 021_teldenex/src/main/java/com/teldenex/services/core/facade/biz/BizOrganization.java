/*
 * Decorates a BaseFolder as an organization node of the simulation tree. Identity, name and export
 * profiles come from the wrapped folder. Parent and children are built on each call through the
 * BizFactory helpers. The progress and achievement parts hold no data: they return an empty list
 * and null, and the setter ignores its argument.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.model.simulation.IOrganization;
import com.teldenex.biz.model.simulation.ModelPfdExportProfile;
import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.services.core.bo.context.BaseFolder;

import java.util.ArrayList;
import java.util.List;

public class BizOrganization
implements IOrganization, Decorator<BaseFolder> {

    private BaseFolder org;

    BizOrganization(BaseFolder ctxt) {
        this.org = ctxt;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        if( !(o instanceof BizOrganization) ) {
            return false;
        }
        return org.equals(((BizOrganization)o).org);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return org.hashCode();
    }

    /** {@inheritDoc} */
    public void flush() {
        // After this call, every method that reads the folder throws NullPointerException,
        // including equals and hashCode.
        org = null;
    }

    /** {@inheritDoc} */
    @Override
    public BaseFolder getDecorated() {
        return org;
    }

    /** {@inheritDoc} */
    public String getId() {
        return org.getId();
    }

    public String getName() {
        return org.getName();
    }

    public ModelSimulationNode getParentSimulation() {
        // The parent may be a simulation or another organization. Any other kind of context, or no
        // parent, gives null.
        return BizFactory.createSimulationNode(org.getParent());
    }

    public List<ModelSimulationNode> getChildrenSimulations() {
        return BizFactory.createSimulationNodes(org.getChildren());
    }

    public List<ModelPfdExportProfile> getModelPfdExportProfiles() {
        // The profiles are copied into a new list, so a caller can change the list without
        // touching the folder's own collection.
        return new ArrayList<ModelPfdExportProfile>(org.getPfdExportProfiles());
    }

    public List<IProgressSession> getProgressList() {
        return new ArrayList<IProgressSession>(0);
    }

    /** {@inheritDoc} */
    public IResourceAchievementCluster getResourceAchievementCluster() {
        return null;
    }

    /** {@inheritDoc} */
    public IResourceAchievementCluster getModelResourceAchievementCluster() {
        return getResourceAchievementCluster();
    }

    public void setResourceAchievementCluster(IResourceAchievementCluster cluster) {

    }
}
