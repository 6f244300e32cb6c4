/*
 * Defines the target session a merge writes into: it reports the time interval that ProgressMerger
 * uses to find it, and it creates new task progress and financial data entries under a reference
 * it is given.
 */
package com.teldenex.biz.progress.merge;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;

import org.joda.time.Interval;

public interface IProgressMergeProgressSession
{
    public Interval getInterval();

    public ITaskProgress createProgressFrom(ITaskProgress progress, String reference) throws ApplicationException;

    public ITaskFinancialData createFinancialDataFrom(FinancialRecord income, FinancialRecord cost, String reference) throws ApplicationException, ValidationException;
}
