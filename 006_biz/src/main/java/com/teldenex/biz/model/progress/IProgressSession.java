/*
 * Progress session that holds task progress and task financial data for one interval and creates
 * new entries. It can copy progress to another task reference, build financial data from cost and
 * income FinancialRecords, create fresh progress for a task, and update the progress of one
 * occurrence, chosen by index, of a recurrent task. It also takes part in merging through
 * IProgressMergeProgressSession.
 */
package com.teldenex.biz.model.progress;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.progress.merge.IProgressMergeProgressSession;
import com.teldenex.biz.task.IRecurrentTask;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;

import java.util.Set;

import org.joda.time.Duration;
import org.joda.time.Interval;

public interface IProgressSession extends IBizObject, IProgressMergeProgressSession {
	
	public Interval getInterval();
	
	public Set<ITaskProgress> getTaskProgress();
	
	public Set<ITaskFinancialData> getTaskFinancialDatas();
	
	public ITaskProgress createProgressFrom(ITaskProgress taskProgress, String targetTaskReference) throws ApplicationException;
	
	public ITaskFinancialData createFinancialDataFrom(FinancialRecord financialDataCost, FinancialRecord financialDataIncome, String taskReference) throws ApplicationException, ValidationException;

	public ITaskProgress createProgress(ITask task) throws ApplicationException;
	
	public IOccurrenceProgress updateOccurrenceProgress(IRecurrentTask recurrentTask, int index, Duration newProgress) throws ValidationException, ApplicationException;

}
