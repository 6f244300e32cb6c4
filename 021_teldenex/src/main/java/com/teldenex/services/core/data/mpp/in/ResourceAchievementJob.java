/*
 * A runnable job that hands the achievement cluster from a data provider to an achievement
 * strategy, along with the import context. The strategy decides whether the cluster is linked into
 * the model, and the job only guards against a missing cluster.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.context.Context;

public class ResourceAchievementJob extends RunnableJob {
    private final ResourceAchievementStrategy strategy;
    private final DataProvider<ResourceAchievementCluster> clusterProvider;
    private final Context context;

    public ResourceAchievementJob(final Context context, final DataProvider<ResourceAchievementCluster> clusterProvider,
            final ResourceAchievementStrategy strategy) {
        super("Processing achievements");
        this.context = context;
        this.clusterProvider = clusterProvider;
        this.strategy = strategy;
    }

    @Override
    protected void proceed() throws Exception {
        // A null cluster means there is nothing to apply, so the strategy is not called and the
        // context is left unchanged.
        if (clusterProvider.getData() != null) {
            strategy.applyAchievements(context, clusterProvider.getData());
        }
    }

}
