package com.teldenex.processes.pool.main;

import com.teldenex.processes.combinatory.ChoiceElemCombination;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.task.TypeTask;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalDaySchedule;
import com.teldenex.processes.interval.IntervalProcess;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.schedule.ScheduleDayProfile;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
* Classe utilitaire permettant de retourner des nouveaux objets du poolObject.
 */
public final class PoolObject {
    
    /**
     * This message is printed to standard output, once for every call made without a factory.
     */
    private final static String mess = "PoolObject null";
    
    /**
     * Retourne un ChoiceElemCombination du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param typeTask (TypeTask) le type de la tâche
     * @param completed (boolean) indicateur de complétude
     * @param pos (int) la position dans le graphe des tâches
     * @return ChoiceElemCombination le nouveau ChoiceElemCombination
     */
    public static ChoiceElemCombination getNewChoiceElemCombination(FactoryPoolObject factoryPoolObject, TypeTask typeTask, 
                                                                    boolean completed, int pos) {
        // With a factory the object comes from it; with none, the message is printed and a plain
        // instance is built, so callers always get an object without pooling.
        ChoiceElemCombination result = null;
        if (factoryPoolObject != null) {
            result = factoryPoolObject.getFactoryChoiceElemCombination().getNewChoiceElemCombination(typeTask, completed);
        }else {
            // The fallback prints to standard output rather than a logger, once per call.
            System.out.println(mess);
            result = new ChoiceElemCombination(typeTask, completed);
        }
        // The graph position is set after either path, so the factory call never needs pos.
        result.setPosInGraphTask(pos);
        return result;
    } // fin getNewChoiceElemCombination

    /**
     * Retourne un IntervalProcess du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param begin (long) le début de l'intervalle
     * @param end (long) la fin de l'intervalle
     * @return IntervalProcess le nouvel IntervalProcess
     */
    public static IntervalProcess getNewIntervalProcess(FactoryPoolObject factoryPoolObject, long begin, long end) {
        // With a null factory this prints the message and builds the interval directly.
        IntervalProcess interval = null;
        if (factoryPoolObject != null) {
            interval = factoryPoolObject.getFactoryIntervalProcess().getNewIntervalProcess(begin, end);
        }else {
            System.out.println(mess);
            interval = new IntervalProcess(begin, end);
        }
        return interval;
    } // fin getNewIntervalProcess

    /**
     * Retourne un IntervalAssignment du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param allocateStartDate (long) la date de début d'allocation
     * @param allocateEndDate (long) la date de fin d'allocation
     * @param quantity la quantité d'allocation allouée à la période
     * @param task (AbstractProcessTask) la tâche associée à l'intervalle
     * @param profileTarget (AbstractProfile) le profil cible
     * @return IntervalAssignment le nouvel IntervalAssignment
     */
    public static IntervalAssignment getNewIntervalAssignment(FactoryPoolObject factoryPoolObject,
                                                              long allocateStartDate, long allocateEndDate, 
                                                              double quantity, AbstractProcessTask task, 
                                                              AbstractProfile profileTarget) {
        // With a null factory this prints the message and builds the assignment directly, passing
        // the same five values.
        IntervalAssignment interval = null;
        if (factoryPoolObject != null) {
            interval = factoryPoolObject.getFactoryIntervalAssignment().getNewIntervalAssignment(allocateStartDate, allocateEndDate, 
                                                                                                quantity, task, profileTarget);
        }else {
            System.out.println(mess);
            interval = new IntervalAssignment(allocateStartDate, allocateEndDate, 
                                              quantity, task, profileTarget);
        }
        return interval;
    } // fin getNewIntervalAssignment
    
    /**
     * Retourne un IntervalWork du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param begin (long) le début de l'intervalle
     * @param end (long) la fin de l'intervalle
     * @return IntervalWork le nouvel IntervalWork
     */
    public static IntervalWork getNewIntervalWork(FactoryPoolObject factoryPoolObject, long begin, long end) {
        // With a null factory this prints the message and builds the interval directly.
        IntervalWork interval = null;
        if (factoryPoolObject != null) {
            interval = factoryPoolObject.getFactoryIntervalWork().getNewIntervalWork(begin, end);
        }else {
            System.out.println(mess);
            interval = new IntervalWork(begin, end);
        }
        return interval;
    } // fin getNewIntervalWork

    /**
     * Retourne un IntervalDaySchedule du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param begin (long) le début de l'intervalle
     * @param end (long) la fin de l'intervalle
     * @return IntervalDaySchedule le nouvel IntervalDaySchedule
     */
    public static IntervalDaySchedule getNewIntervalDaySchedule(FactoryPoolObject factoryPoolObject, long begin, long end) {
        // With a null factory this prints the message and builds the interval directly.
        IntervalDaySchedule interval = null;
        if (factoryPoolObject != null) {
            // The quantity is fixed at 0.0 on both paths; callers cannot choose it here.
            interval = factoryPoolObject.getFactoryIntervalDaySchedule().getNewIntervalDaySchedule(begin, end, 0.0);
        }else {
            System.out.println(mess);
            interval = new IntervalDaySchedule(begin, end, 0.0);
        }
        return interval;
    } // fin getNewIntervalDaySchedule

    /**
     * Retourne un IntervalWork du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param begin (long) le début de l'intervalle
     * @param end (long) la fin de l'intervalle
     * @param quantity la quantité de l'intensité
     * @return IntervalWork le nouvel IntervalWork
     */
    public static IntervalWork getNewIntervalWork(FactoryPoolObject factoryPoolObject, 
                                                  long begin, long end, double quantity) {
        // With a null factory this prints the message and builds the interval directly, with the
        // given quantity.
        IntervalWork interval = null;
        if (factoryPoolObject != null) {
            interval = factoryPoolObject.getFactoryIntervalWork().getNewIntervalWork(begin, end, quantity);
        }else {
            System.out.println(mess);
            interval = new IntervalWork(begin, end, quantity);
        }
        return interval;
    } // fin getNewIntervalWork

    /**
     * Retourne un IntervalWorkProfile du poolObject.
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param begin (long) le début de l'intervalle
     * @param end (long) la fin de l'intervalle
     * @param quantity la quantité de l'intensité
     * @return IntervalWorkProfile le nouvel IntervalWorkProfile
     */
    public static IntervalWorkProfile getNewIntervalWorkProfile(FactoryPoolObject factoryPoolObject, 
                                                  long begin, long end, double quantity) {
        IntervalWorkProfile interval = null;
        if (factoryPoolObject != null) {
            interval = factoryPoolObject.getFactoryIntervalWorkProfile().getNewIntervalWorkProfile(begin, end, quantity);
        }else {
            System.out.println(mess);
            interval = new IntervalWorkProfile(begin, end, quantity);
        }
        // These two fields are set after either path, so the returned object never keeps earlier
        // values in them, whether pooled or new.
        interval.setPositionCoefficient(-1);
        interval.setCounterPeriodicalIntensity(null);
        return interval;
    } // fin getNewIntervalWorkProfile
        
    /**
     * Retourne un ScheduleDayProfile du poolObject.
     * @param clientScheduleDay (List<IInterval>) l'objet client du scheduleDay
     * @param dayInterval (IntervalWork) l'intervalle du scheduleDay
     * @param factoryPoolObject (FactoryPoolObject) le poolObject
     * @param lengthGranularity (long) la longueur de granularité
     * @return ScheduleDayProfile le nouveau scheduleDay
     */
    public static ScheduleDayProfile getNewScheduleDayProfile(List<IInterval> clientScheduleDay, IntervalWork dayInterval, 
                                                              FactoryPoolObject factoryPoolObject, long lengthGranularity) {
        // With a null factory this prints the message and builds the schedule day directly.
        ScheduleDayProfile scheduleDay = null;
        if (factoryPoolObject != null) {
            // The factory passes itself along, so the schedule day is built with the same factory.
            scheduleDay = factoryPoolObject.getFactoryScheduleDay().getNewScheduleDayProfile(clientScheduleDay, dayInterval, 
                                                                                          factoryPoolObject, lengthGranularity);
        }else {
            System.out.println(mess);
            scheduleDay = new ScheduleDayProfile(clientScheduleDay, dayInterval);
            // On this path factoryPoolObject is null, so createScheduleDay receives a null
            // factory.
            scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
        }
        return scheduleDay;
    } // fin getNewScheduleDayProfile
    
} // fin classe PoolObject
