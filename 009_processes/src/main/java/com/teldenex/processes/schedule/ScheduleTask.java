package com.teldenex.processes.schedule;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.set.client.SetIntervalClient;

import java.util.LinkedList;

/**
 * Class treating version of agendas.
 */
public class ScheduleTask {

    /**
     * The task agenda.
     */
    private SetIntervalClient scheduleASC = null;

    /**
     * Complete constructor.
     * 
     * @param listIntervalClient
     *        list of intervals.
     */
    public ScheduleTask(LinkedList<IInterval> listIntervalClient) {

        scheduleASC = new SetIntervalClient( listIntervalClient );
    }

    /**
     * Deletes references.
     */
    public void terminate() {

        // The null check makes a second terminate do nothing.
        if ( scheduleASC != null ) {

            scheduleASC.terminate();
        }

        scheduleASC = null;
    }

    /**
     * Gets the schedule ascendant.
     * 
     * @return the schedule of the task.
     */
    public SetIntervalClient getScheduleASC() {

        return scheduleASC;
    }

    /**
     * Frees task-schedule.
     */
    public void freeSchedule() {
    }

    /**
     * Tests if a schedule exists.
     * 
     * @return <code>true</code> if a schedule exists.
     */
    public boolean isScheduleExist() {

        boolean result = false;

        // False both after terminate and when the set is empty.
        if ( scheduleASC != null && scheduleASC.size() > 0 ) {

            result = true;
        }

        return result;
    }

    /**
     * Restores initial value.
     */
    public void restoreValue() {

        // freeSchedule has no statements, so scheduleASC is left as it is.
        freeSchedule();
    }

    /**
     * Retourne la liste des allocations de période de la t&acirc;che.
     * 
     * @return la liste des allocations de période de la t&acirc;che.
     */
    public SetIntervalClient getListIntervalAllocationPeriod() {

        // Same object as getScheduleASC, and null after terminate.
        return getScheduleASC();
    }

}
