/*
 * Maps the import's achievement option to a behaviour for an achievement cluster. NONE leaves the
 * model untouched, while FULL links each block of the cluster to its task and resource and then
 * attaches the cluster to the context. Callers pick a constant through getStrategy, which maps a
 * null or unlisted option to NONE.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.services.core.bo.block.ResourceAchievement;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.exception.CoreException;

import org.apache.log4j.Logger;

enum ResourceAchievementStrategy {
    NONE {
        @Override
        void applyAchievements(final Context context, final ResourceAchievementCluster cluster) throws CoreException {
            // NoOp
        }
    },
    FULL {
        @Override
        void applyAchievements(final Context context, final ResourceAchievementCluster cluster) throws CoreException {
            // The context, tasks and resources all receive the same cluster and its blocks.
            for (final ResourceAchievement ra : cluster.getBlocks()) {
                // A block that lacks a task or a resource is still linked on the side that exists;
                // a block with neither can be reached only through the cluster.
                if (ra.getTask() != null) {
                    ra.getTask().addResourceAchievement(ra);
                }
                if (ra.getResource() != null) {
                    ra.getResource().addResourceAchievement(ra);
                }
            }
            // The cluster is bound to the context before it is stored as the context's cluster.
            cluster.setContext(context);
            context.setResourceAchievementCluster(cluster);
        }
    };
    public static final Logger logger = Logger.getLogger(ResourceAchievementStrategy.class);

    /**
     * Null and any option value not listed fall back to NONE, so an unset option never links
     * achievements.
     */
    static ResourceAchievementStrategy getStrategy(final com.teldenex.commons.msproject.in.ResourceAchievement ra) {
        if (ra == null) {
            return NONE;
        }
        switch (ra) {
            case NONE:
                return NONE;
            case FULL:
                return FULL;
            default:
                return NONE;
        }
    }

    /**
     * Each constant implements this. For FULL the cluster must be non-null, because its blocks are
     * iterated directly.
     */
    abstract void applyAchievements(final Context context, final ResourceAchievementCluster cluster) throws CoreException;
}
