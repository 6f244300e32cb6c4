/*
 * Base persisted progress record that ties one DAOTask to the DAOProgressSession it belongs to,
 * with a description and six money figures.
 */
package com.teldenex.services.persistence.dao.progress;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.task.DAOTask;

public interface DAOTaskProgress extends DAOModelObject {

    public DAOProgressSession getSession();

    public void setSession(DAOProgressSession session);

    public DAOTask getTask();
    public void setTask(DAOTask task);

    public String getDescription();
    public void setDescription(String description);

    /**
     * The figures form two groups of three, total expected, period expected and period real, one
     * group for cost and one for income. They are boxed Long, so each can hold null, which is not
     * the same as zero.
     */
    public Long getTotalExpectedCost();
    public void setTotalExpectedCost(Long totalExpectedCost);

    public Long getPeriodExpectedCost();
    public void setPeriodExpectedCost(Long periodExpectedCost);

    public Long getPeriodRealCost();
    public void setPeriodRealCost(Long periodRealCost);

    public Long getTotalExpectedIncome();
    public void setTotalExpectedIncome(Long totalExpectedIncome);

    public Long getPeriodExpectedIncome();
    public void setPeriodExpectedIncome(Long periodExpectedIncome);

    public Long getPeriodRealIncome();
    public void setPeriodRealIncome(Long periodRealIncome);
}
