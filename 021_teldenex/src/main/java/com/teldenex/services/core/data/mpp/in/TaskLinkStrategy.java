/*
 * Turns the links setting of an MS Project import into the action taken for each link between two
 * imported tasks: NONE ignores every link, while LINK_AND_LAG adds the link, with its type, lag
 * and percentage, to the source task.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.msproject.in.TaskLinks;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.exception.CoreException;

import org.apache.log4j.Logger;
import org.joda.time.Duration;

public enum TaskLinkStrategy {
    NONE {
        @Override
        void apply(Task source, Task destination, TaskLink type, float percentage, Duration duration) {
        }
    },

    LINK_AND_LAG {
        @Override
        void apply(Task source, Task destination, TaskLink type, float percentage, Duration duration) throws CoreException {
            // A link whose source or destination task is missing is dropped without notice.
            if (source != null && destination != null) {
                try {
                    source.addTaskConstraintLink(type, duration, percentage, destination);
                } catch (ValidationException e) {
                    // A rejected link is logged and skipped, so one bad link does not stop the
                    // import.
                    logger.error(e);
                }
            }
        }
    };

    public static final Logger logger = Logger.getLogger(TaskLinkStrategy.class);

    static TaskLinkStrategy getStrategy(TaskLinks tl) {
        // A missing setting and any value other than LINKS_LAGS both give NONE.
        if (tl==null) {
            return NONE;
        }
        switch (tl) {
        case LINKS_LAGS:
            return LINK_AND_LAG;
        default:
            return NONE;
        }
    }

    abstract void apply(Task source, Task destination, TaskLink type, float percentage, Duration duration) throws CoreException;
}
