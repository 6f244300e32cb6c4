/*
 * Builds one instance of each of eight object factories at construction and gives access to them
 * through getters. clearAll and terminate are forwarded to every factory that is still set. After
 * terminate, every field is null, so the getters return null and both clearAll and a second
 * terminate do nothing.
 */
package com.teldenex.processes.pool.factory;

/**
 * Object that create all factory used for data management
 */
public class FactoryPoolObject {

    /**
     * Each factory field is null only before construction finishes or after terminate.
     */
    private FactoryIntervalWorkProfile factoryIntervalWorkProfile = null;
    private FactoryIntervalAssignment factoryIntervalAssignment = null;
    private FactoryIntervalProcess factoryIntervalProcess = null;
    private FactoryIntervalWork factoryIntervalWork = null;
    private FactoryScheduleDayProfile factoryScheduleDay = null;
    private FactoryChoiceElemCombination factoryChoiceElemCombination = null;

    private FactoryIntervalDaySchedule factoryIntervalDaySchedule = null;

    private FactoryDataMirror factoryDataMirror = null;

    
    
    /**
     * lengthGranularity is used only by the schedule-day factory.
     */
    public FactoryPoolObject(long lengthGranularity) {
        factoryIntervalAssignment = new FactoryIntervalAssignment();
        factoryIntervalProcess = new FactoryIntervalProcess();
        factoryIntervalWork = new FactoryIntervalWork();
        factoryIntervalWorkProfile = new FactoryIntervalWorkProfile();
        // This owner is passed in before the choice, day-schedule and data-mirror factories exist.
        // If FactoryScheduleDayProfile reads from it during its own construction, only the
        // assignment, process, work and work-profile factories are set at that point.
        factoryScheduleDay = new FactoryScheduleDayProfile(this, lengthGranularity);
        factoryChoiceElemCombination = new FactoryChoiceElemCombination();
        factoryIntervalDaySchedule = new FactoryIntervalDaySchedule();
        factoryDataMirror = new FactoryDataMirror();
    }

    /**
     * Terminate and release all factories
     */
    public void terminate() {
        if ( factoryIntervalAssignment != null ) {
            factoryIntervalAssignment.terminate();
        }
        // Nulling the field after terminating it makes the getter return null from then on, and
        // makes a repeated terminate skip this factory.
        factoryIntervalAssignment = null;
        
        if ( factoryIntervalProcess != null ) {
            factoryIntervalProcess.terminate();
        }
        factoryIntervalProcess = null;
        
        if ( factoryIntervalWork != null ) {
            factoryIntervalWork.terminate();
        }
        factoryIntervalWork = null;
        
        if ( factoryIntervalWorkProfile != null ) {
            factoryIntervalWorkProfile.terminate();
        }
        factoryIntervalWorkProfile = null;
        
        if ( factoryScheduleDay != null ) {
            factoryScheduleDay.terminate();
        }
        factoryScheduleDay = null;
        
        if ( factoryChoiceElemCombination != null ) {
            factoryChoiceElemCombination.terminate();
        }
        factoryChoiceElemCombination = null;
        
        if ( factoryIntervalDaySchedule != null ) {
            factoryIntervalDaySchedule.terminate();
        }
        factoryIntervalDaySchedule = null;
        
        if ( factoryDataMirror != null ) {
            factoryDataMirror.terminate();
        }
        factoryDataMirror = null;
    }

    /**
     * Clear all data
     */
    public void clearAll() {
        // Unlike terminate, this keeps every factory in place so it can still be used afterwards.
        // The null checks turn the call into a no-op once terminate has run. The
        // choice-combination factory is cleared last here but terminated sixth in terminate.
        if ( factoryIntervalAssignment != null ) {
            factoryIntervalAssignment.clearAll();
        }
        if ( factoryIntervalProcess != null ) {
            factoryIntervalProcess.clearAll();
        }
        if ( factoryIntervalWork != null ) {
            factoryIntervalWork.clearAll();
        }
        if ( factoryIntervalWorkProfile != null ) {
            factoryIntervalWorkProfile.clearAll();
        }
        if ( factoryScheduleDay != null ) {
            factoryScheduleDay.clearAll();
        }
        if ( factoryIntervalDaySchedule != null ) {
            factoryIntervalDaySchedule.clearAll();
        }
        if ( factoryDataMirror != null ) {
            factoryDataMirror.clearAll();
        }
        if ( factoryChoiceElemCombination != null ) {
            factoryChoiceElemCombination.clearAll();
        }
    }

    /**
     * @return FactoryIntervalAssignment
     */
    public FactoryIntervalAssignment getFactoryIntervalAssignment() {
        // Returns null after terminate; a reference obtained before then still points to the
        // terminated factory.
        return this.factoryIntervalAssignment;
    }

    /**
     * @return FactoryIntervalProcess
     */
    public FactoryIntervalProcess getFactoryIntervalProcess() {
        return this.factoryIntervalProcess;
    }

    /**
     * @return FactoryIntervalWork
     */
    public FactoryIntervalWork getFactoryIntervalWork() {
        return this.factoryIntervalWork;
    }
    
    /**
     * @return FactoryIntervalDaySchedule
     */
    public FactoryIntervalDaySchedule getFactoryIntervalDaySchedule() {
        return this.factoryIntervalDaySchedule;
    }
    
    
    /**
     * @return FactoryIntervalWorkProfile
     */
    public FactoryIntervalWorkProfile getFactoryIntervalWorkProfile() {
        return this.factoryIntervalWorkProfile;
    }
    
    /**
     * @return FactoryScheduleDayProfile
     */
    public FactoryScheduleDayProfile getFactoryScheduleDay() {
        return this.factoryScheduleDay;
    }

    /**
     * @return FactoryChoiceElemCombination
     */
    public FactoryChoiceElemCombination getFactoryChoiceElemCombination() {
        return this.factoryChoiceElemCombination;
    }
    
    /**
     * @return FactoryDataMirror
     */
    public FactoryDataMirror getFactoryDataMirror() {
        return this.factoryDataMirror;
    }
}
