/*
 * Copies task progress, financial data and resource achievements from several sources into target
 * sessions and creates each entry at most once per target. The caller's interval selects the
 * session and its RefProgressCache, while all achievements go to the single
 * ResourceAchievementCache. pathMap maps a source task path to the reference chosen for it and is
 * shared by every session and every kind of data; resourcePathMap does the same for resources.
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

/*
 * Merge progress sessions or reference progress sessions to 1 progress session.
 * 
 * Merge process is done by:
 * 		1 - Task path
 * 		2 - Resource path
 * 
 * Task path is used to know if a task progress (or financial data) has already been transferred (and keep file path data)
 * The same with resource.
 */
public class ProgressMerger
{
    private final List<? extends IProgressMergeProgressSession> progressList;

    /**
     * Keyed by the session objects themselves, so lookups depend on their equals and hashCode.
     */
    private final Map<IProgressMergeProgressSession, RefProgressCache> map;

    private final ResourceAchievementCache raCache;

    private final Map<String, String> pathMap;

    private final Map<String, String> resourcePathMap;

    public ProgressMerger(IProgressMergeOrganization organization)
    {
        this.progressList = organization.getProgressList();

        this.map = new HashMap<IProgressMergeProgressSession, RefProgressCache>();
        this.pathMap = new HashMap<String, String>();
        this.resourcePathMap = new HashMap<String, String>();

        this.raCache = new ResourceAchievementCache(organization.getResourceAchievementCluster());

        for (IProgressMergeProgressSession ps : organization.getProgressList())
            this.map.put(ps, new RefProgressCache(ps));
    }

    private RefProgressCache getCache(Interval itv)
    {
        for (IProgressMergeProgressSession ps : progressList)
        {
            // Matches on interval equality and returns the first matching session. An interval
            // that no session has raises IllegalStateException.
            if (ps.getInterval().equals(itv)) { return this.map.get(ps); }
        }
        throw new IllegalStateException("Unknow session with " + itv);
    }

    public void addProgress(Interval itv, ITaskProgress progress, String path)
            throws ApplicationException
    {
        // nothing to add
        if (ProgressService.isEmpty(progress)) { return; }

        RefProgressCache pc = getCache(itv);

        // Unlike the other adders, this overwrites any reference already held for the path. The
        // cache is then checked by the progress's own reference, not through pathMap.
        this.pathMap.put(path, progress.getTaskReference());

        if (pc.isProgress(progress.getTaskReference())) { return; }

        pc.addProgress(progress);
    }

    public void addProgress(Interval itv, ITaskProgress progress, String path, String newReference)
            throws ApplicationException
    {
        // nothing to add
        if (ProgressService.isEmpty(progress)) { return; }

        // update path map

        if (!this.pathMap.containsKey(path))
        {
            this.pathMap.put(path, newReference);
        }

        // update progress cache

        String reference = this.pathMap.get(path);

        // The first reference recorded for the path wins. If path "p" was first stored as "T1", a
        // later call with "T2" still files the progress under "T1", and nothing happens when the
        // session already holds "T1". The path is recorded before the session lookup, so an
        // unknown interval still leaves it in pathMap.
        RefProgressCache pc = getCache(itv);

        if (pc.isProgress(reference)) { return; }

        pc.addProgress(progress, reference);
    }

    public void addFinancialData(Interval itv, ITaskFinancialData data, String path)
            throws ApplicationException, ValidationException
    {
        // nothing to add
        if (ProgressService.isEmpty(data)) { return; }

        // update progress cache

        RefProgressCache pc = getCache(itv);

        // update path cache map

        if (!this.pathMap.containsKey(path))
        {
            // The path keeps its first reference, yet the check and add below use the data's own
            // reference, whatever pathMap holds.
            this.pathMap.put(path, data.getTaskReference());
        }

        // if nothing to do
        if (pc.isFinancialData(data.getTaskReference())) { return; }

        pc.addFinancialData(data);
    }

    public void addFinancialData(Interval itv, ITaskFinancialData data, String path,
            String newReference) throws ApplicationException, ValidationException
    {
        // nothing to add
        if (ProgressService.isEmpty(data)) { return; }

        // update path cache map

        if (!this.pathMap.containsKey(path))
        {
            this.pathMap.put(path, newReference);
        }
        // As in the renaming addProgress, the first reference stored for the path decides where
        // the data goes, and it is checked against the financial map of the chosen session.
        String reference = this.pathMap.get(path);

        // update session cache

        RefProgressCache pc = getCache(itv);

        if (pc.isFinancialData(reference)) { return; }

        pc.addFinancialData(data, reference);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("Progress merger for ");

        sb.append(this.progressList.size()).append(" sessions :");

        for (IProgressMergeProgressSession session : this.progressList)
        {
            RefProgressCache rpc = this.map.get(session);

            sb.append("\n\t").append(session.getInterval());
            // Each session prints as its interval followed by [progress count/financial data
            // count].
            sb.append(" [").append(rpc.getProgressDataCount()).append("/");
            sb.append(rpc.getFinancialDataCount()).append("]");
        }
        if (this.raCache != null)
        {
            sb.append("\n ResourceAchievement cluster [");
            sb.append(this.raCache.getDataCount()).append("]");

        }
        return sb.toString();
    }

    public void addResourceAchievement(IResourceAchievement ra, String resourcePath,
            String newResourceReference, String taskPath, String newTaskReference)
            throws ApplicationException
    {
        // nothing to add
        if (ProgressService.isEmpty(ra)) { return; }

        // update path cache maps

        if (!this.resourcePathMap.containsKey(resourcePath))
        {
            this.resourcePathMap.put(resourcePath, newResourceReference);
        }

        if (!this.pathMap.containsKey(taskPath))
        {
            this.pathMap.put(taskPath, newTaskReference);
        }

        // Resource and task paths each keep their first reference independently, and the
        // achievement's index is the third part of the key. No interval is needed because every
        // achievement goes to the one cluster.
        String tref = this.pathMap.get(taskPath);
        String rref = this.resourcePathMap.get(resourcePath);

        // if nothing to do
        if (this.raCache.isAchievement(rref, tref, ra.getIndex())) { return; }

        // update cache

        this.raCache.addResourceAchievement(ra, rref, tref);

    }
}
