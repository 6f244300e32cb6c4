/*
 * Wraps a TaskConstraintLink as an ILink over decorated tasks. Each call to getOrigin or
 * getDestination builds a new task decorator through BizFactory.TASK. Equality and hash code
 * delegate to the wrapped link, so two decorators of the same link compare equal.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.Decorator;
import com.teldenex.biz.link.ILink;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.enums.TaskLink;
import com.teldenex.services.core.bo.task.TaskConstraintLink;

public class BizLink implements ILink<ITask>, Decorator<TaskConstraintLink> {


    protected TaskConstraintLink link;

    public BizLink(TaskConstraintLink link) {
        this.link = link;
    }

    @Override
    public ITask getDestination() {
        return BizFactory.TASK.create(link.getDestTask());
    }

    @Override
    public ITask getOrigin() {
        return BizFactory.TASK.create(link.getSourceTask());
    }

    @Override
    public TaskLink getType() {
        return link.getPrecedenceType();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BizLink)) {
            return false;
        }

        return link.equals(((BizLink) o).link);
    }

    @Override
    public int hashCode() {
        return link.hashCode();
    }

    /**
     * After this call, getDecorated returns null, and every other method that reads the link
     * throws NullPointerException.
     */
    public void flush() {
        link = null;
    }

    @Override
    public TaskConstraintLink getDecorated() {
        return link;
    }

    /**
     * Makes the same choice as BizFactory.LINK, but a null argument throws NullPointerException
     * instead of returning null.
     */
    public BizLink createTaskLink(TaskConstraintLink taskLink) {
        if (taskLink.isProgressRate()) {
            return new BizProgressLink(taskLink);
        } else {
            return new BizLagLink(taskLink);
        }
    }
}
