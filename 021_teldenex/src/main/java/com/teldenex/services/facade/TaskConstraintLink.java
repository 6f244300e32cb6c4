/*
 * Describes a directed link between a source task and a destination task, with a link type, a
 * progress value and a lag duration. Either end can be re-pointed, and the link can be deleted.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.Set;

import org.joda.time.Duration;

public interface TaskConstraintLink {
    String getId();

    Task getSourceTask();

    Task getDestTask();

    TaskLink getLinkType();

    /**
     * The only setter here that declares ValidationException; the others declare ServiceException.
     */
    void setLinkType(TaskLink linkType) throws ValidationException;

    Set<String> delete() throws ServiceException;

    void setSourceTask(Task sourceTask) throws ServiceException;

    void setDestTask(Task destTask) throws ServiceException;

    double getProgress();

    void setProgress(double progress) throws ServiceException;

    Duration getLag();

    void setLag(Duration lag) throws ServiceException;
}
