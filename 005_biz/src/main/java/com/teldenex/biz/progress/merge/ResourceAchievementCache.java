/*
 * Creates resource achievements in one achievement cluster and remembers each created one under
 * its resource reference, task reference and index, so the merger can skip combinations already
 * created.
 */
package com.teldenex.biz.progress.merge;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.progress.IResourceAchievementCluster;
import com.teldenex.commons.collection.TripleKeyMap;

class ResourceAchievementCache
{
    private final IResourceAchievementCluster cluster;

    private final TripleKeyMap<String, String, Integer, IResourceAchievement> map;

    ResourceAchievementCache(IResourceAchievementCluster cluster)
    {
        this.cluster = cluster;
        this.map = new TripleKeyMap<String, String, Integer, IResourceAchievement>();
    }

    void addResourceAchievement(IResourceAchievement ra, String resourceReference,
            String taskReference) throws ApplicationException
    {
        IResourceAchievement newRA = this.cluster.createResourceAchievement(ra, resourceReference,
                taskReference);

        // The keys are read back from the created achievement, not taken from the arguments, so
        // isAchievement finds it under whatever references and index that object reports.
        this.map.put(newRA.getResourceReference(), newRA.getTaskReference(), newRA.getIndex(),
                newRA);
    }

    boolean isAchievement(String resourceReference, String taskReference, int index)
    {
        return this.map.containsKey(resourceReference, taskReference, index);
    }

    int getDataCount()
    {
        return this.map.size();
    }
}
