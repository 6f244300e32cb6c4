package com.teldenex.services.facade.factory;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.Milestone;
import com.teldenex.services.facade.MilestoneProgress;
import com.teldenex.services.facade.ProgressSession;
import com.teldenex.services.facade.RecurrentTask;
import com.teldenex.services.facade.SingleTask;
import com.teldenex.services.facade.SingleTaskProgress;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.TaskProgress;
import com.teldenex.services.facade.exception.StorageException;

import org.joda.time.DateMidnight;

/**
 * Creates progress objects bound to a progress session. A session is built from a context and its
 * begin and end dates; task, milestone and occurrence progress each take a session. Only milestone
 * creation declares no ValidationException. Occurrence progress takes the recurrent task and an
 * occurrence number, and returns a SingleTaskProgress.
 */
public interface ProgressFactory {
    
    /** Creates a new progressSession **/
    public ProgressSession createProgressSession(Context context, DateMidnight begin, DateMidnight end) throws StorageException, ValidationException;
    /** Creates a new single task progress for the given progression session **/
    public SingleTaskProgress createSingleTaskProgress(ProgressSession progressSession, SingleTask singleTask) throws StorageException, ValidationException;   
    /** Creates a new milestone progress for the given progression session **/
    public MilestoneProgress createMilestoneProgress(ProgressSession progressSession, Milestone milestone) throws StorageException; 
    /** Creates a new TaskProgress Object **/
    public TaskProgress createTaskProgress(ProgressSession progressSession, Task task) throws StorageException, ValidationException;
    /** Creates a new Occurrence Progression Object for a recurrent Task **/
    public SingleTaskProgress createOccurrenceProgress(RecurrentTask task, int number, ProgressSession progressSession) throws StorageException, ValidationException;
    /** Creates a new progress Object for a recurrent Task, for the given progression session **/
    public SingleTaskProgress createRecurrentTaskProgress(ProgressSession progressSession, RecurrentTask task) throws StorageException, ValidationException;
}
