package com.teldenex.biz.model.simulation;

import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.progress.merge.IProgressMergeOrganization;

import java.util.List;

/**
 * Cette interface est implémentée par l'ensemble des objets métiers
 * associées à la Simulation Organisation.
 */
public interface IOrganization extends IProgressMergeOrganization, ModelSimulationNode {

    /**
     * Redeclared from IProgressMergeOrganization with IProgressSession elements; a List, so
     * sessions keep their order.
     */
    @Override
	public List<IProgressSession> getProgressList();

    /**
     * Créé les achivements attachés à une organisation.
     *
     * @param resourceAchievementCluster Cluster d'achivement.
     */
    void setResourceAchievementCluster(IResourceAchievementCluster resourceAchievementCluster);
	
	/**
	 * @return la liste des profils d'export pfd.
	 */
	public List<ModelPfdExportProfile> getModelPfdExportProfiles();
}
