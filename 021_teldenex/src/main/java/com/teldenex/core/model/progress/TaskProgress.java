/*
 * Base record for one progress report on a task: it ties a task to a progress session, keeps a
 * description and the reporting user, and stores expected and real cost and income figures for the
 * period plus expected totals. The private task field is assigned only by setTask here, which the
 * subclass overloads reach through super. Getters and setters pass values straight through with no
 * arithmetic, so nothing keeps the period figures in step with the totals.
 */
package com.teldenex.core.model.progress;

import com.teldenex.biz.meta.MDField;
import com.teldenex.biz.meta.MDOneOneRelation;
import com.teldenex.core.model.task.Task;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.progress.DAOProgressSession;
import com.teldenex.services.persistence.dao.progress.DAOTaskProgress;
import com.teldenex.services.persistence.dao.task.DAOTask;
import com.teldenex.services.persistence.dao.user.DAOUser;

public class TaskProgress extends ModelObject implements DAOTaskProgress {

    @MDField
    private String id;

    /**
     * Held as the concrete ProgressSession; setSession casts, so any other DAOProgressSession
     * implementation throws ClassCastException while null clears the link.
     */
    @MDOneOneRelation(opposite = "taskProgresses")
    private ProgressSession session;

    @MDOneOneRelation(opposite = "progressions")
    private Task task;

    @MDField
    private String description;

    /**
     * The money figures are boxed Long values, so null marks a figure never set and differs from
     * an explicit 0; unboxing an unset one into a long throws NullPointerException.
     */
    @MDField
    private Long periodExpectedCost;

    @MDField
    private Long periodExpectedIncome;

    @MDField
    private Long totalExpectedCost;

    @MDField
    private Long totalExpectedIncome;

    /**
     * Real figures are kept for the period only; unlike the expected ones there is no total
     * counterpart.
     */
    @MDField
    private Long periodRealCost;

    @MDField
    private Long periodRealIncome;

    @Override
    public String getId() {
        return this.id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public DAOTask getTask() {
        return task;
    }

    @Override
    public DAOProgressSession getSession() {
        return session;
    }

    @Override
    public void setSession(DAOProgressSession session) {
        this.session = (ProgressSession) session;
    }

    @Override
    public Long getPeriodExpectedCost() {
        return periodExpectedCost;
    }

    @Override
    public Long getPeriodExpectedIncome() {
        return periodExpectedIncome;
    }

    @Override
    public Long getTotalExpectedCost() {
        return totalExpectedCost;
    }

    @Override
    public Long getTotalExpectedIncome() {
        return totalExpectedIncome;
    }

    @Override
    public Long getPeriodRealCost() {
        return periodRealCost;
    }

    @Override
    public Long getPeriodRealIncome() {
        return periodRealIncome;
    }

    @Override
    public void setPeriodExpectedCost(Long cost) {
        this.periodExpectedCost = cost;
    }

    @Override
    public void setPeriodExpectedIncome(Long income) {
        this.periodExpectedIncome = income;
    }

    @Override
    public void setTotalExpectedCost(Long cost) {
        this.totalExpectedCost = cost;
    }

    @Override
    public void setTotalExpectedIncome(Long income) {
        this.totalExpectedIncome = income;
    }

    @Override
    public void setPeriodRealCost(Long cost) {
        this.periodRealCost = cost;
    }

    @Override
    public void setPeriodRealIncome(Long income) {
        this.periodRealIncome = income;
    }

    @Override
    public void setTask(DAOTask task) {
        // A DAOTask that is not a Task throws ClassCastException here, including when it arrives
        // through a subclass overload.
        this.task = (Task) task;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Users have no class of this model, so the user is only held.
     */
    private DAOUser user;

    @Override
    public DAOUser getUser() {
        return user;
    }

    @Override
    public void setUser(DAOUser aUser) {
        this.user = aUser;
    }
}
