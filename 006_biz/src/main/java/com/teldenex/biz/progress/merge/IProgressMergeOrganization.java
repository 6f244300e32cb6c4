package com.teldenex.biz.progress.merge;

import com.teldenex.biz.model.progress.IResourceAchievementCluster;

import java.util.List;

public interface IProgressMergeOrganization
{
    public List<? extends IProgressMergeProgressSession> getProgressList();

    public IResourceAchievementCluster getResourceAchievementCluster();
}
