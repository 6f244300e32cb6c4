/*
 * Declares a constraint link from a source task to a destination task, carrying a link type, a
 * progress value and a Joda Duration lag, plus an id and a delete that returns a set of strings.
 */
package com.teldenex.services.facade;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

import org.joda.time.Duration;

public interface TaskConstraintLink {

    public String getId();

    /**
     * @return la tache source
     */
    public Task getSourceTask();

    /**
     * @return la tache destination
     */
    public Task getDestTask();

    /**
     * @return le type du lien
     */
    public TaskLink getLinkType();

    /**
     * Declares ValidationException as well as StorageException, so a type change can be rejected
     * on validation.
     */
    public void setLinkType(TaskLink linkType) throws StorageException, ValidationException;

    /**
     * Supprime le lien
     */
    public Set<String> delete() throws ServiceException;

    /**
     * Written without the public modifier, yet public like every interface method, as are the
     * setters and getProgress below.
     */
    void setSourceTask(Task t) throws ServiceException;

    void setDestTask(Task t) throws ServiceException;

    double getProgress();

    void setProgress(double progress) throws ServiceException;

    public Duration getLag();

    public void setLag(Duration lag) throws ServiceException;
}
