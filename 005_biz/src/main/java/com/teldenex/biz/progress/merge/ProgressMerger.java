/*
 * Merges task progress, financial data and resource achievements into an organization's progress
 * sessions. It skips empty items and any item whose reference the target cache already holds. Each
 * item goes to the session whose interval equals the given one. Paths are translated to references
 * through pathMap and resourcePathMap, which mostly keep the first reference registered for a
 * path. Later calls with the same path then reuse that reference, so items sharing a path across
 * sessions end up under one reference.
 */
package com.teldenex.biz.progress.merge;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.IResourceAchievement;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.model.progress.ProgressService;
import com.teldenex.commons.rules.ValidationException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.Interval;

public class ProgressMerger
{
    private final List<? extends IProgressMergeProgressSession> progressList;

    /**
     * Holds one reference cache per session, built in the constructor; getCache and toString look
     * sessions up here.
     */
    private final Map<IProgressMergeProgressSession, RefProgressCache> map;

    private final ResourceAchievementCache raCache;

    /**
     * Maps task paths to references; it is shared by all sessions and by resource achievements.
     */
    private final Map<String, String> pathMap;

    /**
     * Maps resource paths to references and is used only by addResourceAchievement.
     */
    private final Map<String, String> resourcePathMap;

    public ProgressMerger(IProgressMergeOrganization organization)
    {
        super();
        progressList=organization.getProgressList();
        map=new HashMap<IProgressMergeProgressSession, RefProgressCache>();
        pathMap=new HashMap<String, String>();
        resourcePathMap=new HashMap<String, String>();
        raCache=new ResourceAchievementCache(organization.getModelResourceAchievementCluster());
        for (IProgressMergeProgressSession ps : organization.getProgressList())
        {
            map.put(ps, new RefProgressCache(ps));
        }
    }

    /**
     * Searches linearly on interval equality. When two sessions share an interval, the first
     * listed wins, and an unmatched interval throws IllegalStateException.
     */
    private RefProgressCache getCache(Interval itv)
    {
        for (IProgressMergeProgressSession progress : progressList)
        {
            if (progress.getInterval().equals(itv))
            {
                return map.get(progress);
            }
        }
        throw new IllegalStateException("Unknow session with " + itv);
    }

    public void addProgress(Interval itv, ITaskProgress progress, String path) throws ApplicationException
    {

        if (ProgressService.isEmpty(progress))
        {
            return;
        }
        RefProgressCache pc=getCache(itv);
        // Unlike the other adders, this overwrites any earlier mapping for the path with the
        // progress's own reference, and the duplicate check below uses that reference directly.
        pathMap.put(path, progress.getTaskReference());
        if (!pc.isProgress(progress.getTaskReference()))
        {
            pc.addProgress(progress);
        }

    }

    public void addProgress(Interval itv, ITaskProgress progress, String path, String newReference)
            throws ApplicationException
    {

        if (ProgressService.isEmpty(progress))
        {
            return;
        }
        // The first registration wins: calling with path "a/b" and "R2", then "a/b" and "R3",
        // resolves both to "R2", so the second progress is skipped if the session already has one
        // for R2.
        if (!pathMap.containsKey(path))
        {
            pathMap.put(path, newReference);
        }
        String reference=pathMap.get(path);
        RefProgressCache pc=getCache(itv);
        if (!pc.isProgress(reference))
        {
            pc.addProgress(progress, reference);
        }

    }

    public void addFinancialData(Interval itv, ITaskFinancialData data, String path) throws ApplicationException,
            ValidationException
    {

        if (ProgressService.isEmpty(data))
        {
            return;
        }
        RefProgressCache pc=getCache(itv);
        if (!pathMap.containsKey(path))
        {
            pathMap.put(path, data.getTaskReference());
        }
        // The duplicate check and the stored item use the data's own reference, not the reference
        // mapped to the path.
        if (!pc.isFinancialData(data.getTaskReference()))
        {
            pc.addFinancialData(data);
        }
    }

    public void addFinancialData(Interval itv, ITaskFinancialData data, String path, String newReference)
            throws ApplicationException, ValidationException
    {

        if (ProgressService.isEmpty(data))
        {
            return;
        }
        if (!pathMap.containsKey(path))
        {
            pathMap.put(path, newReference);
        }
        String reference=pathMap.get(path);
        RefProgressCache pc=getCache(itv);
        if (!pc.isFinancialData(reference))
        {
            pc.addFinancialData(data, reference);
        }
    }

    @Override
    public String toString()
    {
        StringBuilder sb=new StringBuilder();
        sb.append("Progress merger for ").append(progressList.size()).append(" sessions :");
        for (IProgressMergeProgressSession session : progressList)
        {
            RefProgressCache rpc=map.get(session);
            sb.append("\n\t").append(session.getInterval());
            // Each session line reads interval [progress count/financial count].
            sb.append(" [").append(rpc.getProgressDataCount()).append("/");
            sb.append(rpc.getFinancialDataCount()).append("]");
        }
        if (raCache != null)
        {
            sb.append("\n ResourceAchievement cluster [").append(raCache.getDataCount()).append("]");
        }
        return sb.toString();
    }

    public void addResourceAchievement(IResourceAchievement ra, String resourcePath, String newResourceReference,
            String taskPath, String newTaskReference) throws ApplicationException
    {

        if (ProgressService.isEmpty(ra))
        {
            return;
        }

        if (!resourcePathMap.containsKey(resourcePath))
        {
            resourcePathMap.put(resourcePath, newResourceReference);
        }
        if (!pathMap.containsKey(taskPath))
        {
            pathMap.put(taskPath, newTaskReference);
        }
        String tref=pathMap.get(taskPath);
        String rref=resourcePathMap.get(resourcePath);
        // An achievement counts as a duplicate when the cache already has one for the same
        // resource reference, task reference and index.
        if (!raCache.isAchievement(rref, tref, ra.getIndex()))
        {
            raCache.addResourceAchievement(ra, rref, tref);
        }
    }

}
