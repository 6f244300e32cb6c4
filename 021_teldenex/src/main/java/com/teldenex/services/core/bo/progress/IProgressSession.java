/*
 * Contract for a progress session, giving its end date and a list of SimpleProgress entries per
 * recurrent task.
 */
package com.teldenex.services.core.bo.progress;

import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.biz.progress.data.SimpleProgress;

import java.util.List;

import org.joda.time.DateMidnight;

public interface IProgressSession {
	
	public DateMidnight getEndDate();
	
	public List<SimpleProgress> getProgress(RecurrentTask rt);


}
