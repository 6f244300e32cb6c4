/*
 * Picks the progress tag class that matches the runtime type of a TaskProgress, and falls back to
 * the plain TaskProgressTag for any other type.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.progress.MilestoneProgress;
import com.teldenex.services.core.bo.progress.OccurrenceProgress;
import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;
import com.teldenex.services.core.bo.progress.SingleTaskProgress;
import com.teldenex.services.core.bo.progress.TaskProgress;

public class TaskProgressTagFactory {

    public TaskProgressTag createTaskProgressTag(TaskProgress tp) {
        // The instanceof tests run in order, so if one progress class extends another, the subtype
        // must be tested first or it gets the parent's tag. A null argument fails every test and
        // reaches the fallback constructor.
        if (tp instanceof OccurrenceProgress)
            return new OccurrenceProgressTag((OccurrenceProgress)tp);
        else if (tp instanceof RecurrentTaskProgress)
            return new RecurrentTaskProgressTag((RecurrentTaskProgress)tp);
        else if (tp instanceof SingleTaskProgress)
            return new SingleTaskProgressTag((SingleTaskProgress)tp);
        else if (tp instanceof MilestoneProgress)
            return new MilestoneProgressTag((MilestoneProgress)tp);
        return new TaskProgressTag(tp);
    }
}
