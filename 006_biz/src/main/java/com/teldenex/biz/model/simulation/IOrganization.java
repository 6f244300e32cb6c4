/*
 * An organization used for progress merging that restates its progress list as IProgressSession
 * entries and accepts a resource achievement cluster.
 */
package com.teldenex.biz.model.simulation;

import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.biz.progress.merge.IProgressMergeOrganization;

import java.util.List;

public interface IOrganization extends IProgressMergeOrganization {

    @Override
    List<IProgressSession> getProgressList();

    void setResourceAchievementCluster(IResourceAchievementCluster iResourceAchievementCluster);

}
