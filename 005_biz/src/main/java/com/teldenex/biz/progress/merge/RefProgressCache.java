/*
 * Keeps, for one target session, the task progress and financial data already created in it, keyed
 * by task reference, so the merger can skip references it has handled. Each add asks the session
 * to create the entry first and records it only if creation returns without throwing. The
 * is-methods are the lookups the merger calls before adding.
 */
package com.teldenex.biz.progress.merge;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.model.progress.ProgressService;
import com.teldenex.commons.rules.ValidationException;

import java.util.HashMap;
import java.util.Map;

class RefProgressCache
{
    private final IProgressMergeProgressSession session;

    /**
     * Both maps are keyed by the reference the entry was created under. put replaces any earlier
     * entry under the same key, so callers check the matching is-method first.
     */
    private final Map<String, ITaskProgress> progressMap;
    private final Map<String, ITaskFinancialData> finMap;

    RefProgressCache(IProgressMergeProgressSession progress)
    {
        this.session = progress;
        this.progressMap = new HashMap<String, ITaskProgress>();
        this.finMap = new HashMap<String, ITaskFinancialData>();
    }

    void addProgress(ITaskProgress progress) throws ApplicationException
    {
        // Keeps the source's own reference, while the overload below files the entry under a new
        // one.
        ITaskProgress newProgress = this.session.createProgressFrom(progress,
                progress.getTaskReference());

        this.progressMap.put(progress.getTaskReference(), newProgress);
    }

    void addProgress(ITaskProgress progress, String newReference) throws ApplicationException
    {
        // The new reference is both passed to the session and used as the key, so a later
        // isProgress(newReference) finds the entry.
        ITaskProgress newProgress = this.session.createProgressFrom(progress, newReference);

        this.progressMap.put(newReference, newProgress);
    }

    boolean isProgress(String reference)
    {
        return this.progressMap.containsKey(reference);
    }

    void addFinancialData(ITaskFinancialData data) throws ApplicationException,
            ValidationException
    {
        ITaskFinancialData newData = this.session.createFinancialDataFrom(
                ProgressService.getIncomeRecord(data), ProgressService.getCostRecord(data),
                data.getTaskReference());

        this.finMap.put(data.getTaskReference(), newData);
    }

    void addFinancialData(ITaskFinancialData data, String newReference)
            throws ApplicationException, ValidationException
    {
        ITaskFinancialData newData = this.session.createFinancialDataFrom(
                ProgressService.getIncomeRecord(data), ProgressService.getCostRecord(data),
                newReference);

        this.finMap.put(newReference, newData);
    }

    boolean isFinancialData(String reference)
    {
        return this.finMap.containsKey(reference);

    }

    @Override
    public String toString()
    {
        // Reports only the progress count; financial data is counted separately through
        // getFinancialDataCount.
        return new StringBuilder("Session '").append(this.session.getInterval()).append("' with ")
                .append(this.progressMap.size()).append(" task progress").toString();
    }

    int getFinancialDataCount()
    {
        return this.finMap.size();
    }

    int getProgressDataCount()
    {
        return this.progressMap.size();
    }
}
