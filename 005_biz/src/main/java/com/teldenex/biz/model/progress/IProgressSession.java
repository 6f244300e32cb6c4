/*
 * Describes a progress session as a business object that also meets the progress-merge session
 * contract: it covers a time interval and holds sets of task progress and task financial data.
 */
package com.teldenex.biz.model.progress;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.progress.merge.IProgressMergeProgressSession;
import com.teldenex.biz.task.ModelRecurrentTask;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;

import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Sessions d'avancements.
 */
public interface IProgressSession extends IBizObject, IProgressMergeProgressSession {

	@Override
	public Interval getInterval();
	
	public Set<ITaskProgress> getTaskProgress();

    public Set<ITaskFinancialData> getTaskFinancialDatas();
    
    /**
     * Merge-side factory that builds progress for the task identified by idTask from an existing
     * progress record.
     */
    @Override
    public ITaskProgress createProgressFrom(ITaskProgress taskProgress, String idTask) throws ApplicationException;

	/**
	 * Builds financial data for a task id from a record and a separate precision record, and may
	 * reject input with ValidationException.
	 */
	@Override
	public ITaskFinancialData createFinancialDataFrom(FinancialRecord financialRecord, FinancialRecord precision, String idTask) throws ApplicationException, ValidationException;

    public ITaskProgress createProgress(ModelTask task) throws ApplicationException;

    /**
     * Updates progress for the occurrence at the given index of a recurrent task with a duration.
     */
    public IOccurrenceProgress updateOccurrenceProgress(ModelRecurrentTask task, int index, Duration duration)
            throws ValidationException, ApplicationException;
}
