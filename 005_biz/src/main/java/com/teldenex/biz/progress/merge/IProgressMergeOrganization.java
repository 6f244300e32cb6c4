/*
 * Supplies a ProgressMerger with the progress sessions to merge into and the resource achievement
 * cluster that backs its cache.
 */
package com.teldenex.biz.progress.merge;

import com.teldenex.biz.model.progress.IResourceAchievementCluster;

import java.util.List;

public interface IProgressMergeOrganization {

	public abstract List<? extends IProgressMergeProgressSession> getProgressList();

	public abstract IResourceAchievementCluster getModelResourceAchievementCluster();

}
