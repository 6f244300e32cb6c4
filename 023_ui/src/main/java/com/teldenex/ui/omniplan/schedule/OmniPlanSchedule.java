package com.teldenex.ui.omniplan.schedule;

import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterDaysEnum;
import com.teldenex.ui.importer.data.ImporterData;
import com.teldenex.ui.importer.data.ImporterSchedule;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterReader;
import com.teldenex.ui.importer.schedule.ImporterDay;
import com.teldenex.ui.importer.schedule.ImporterStartEndTime;

import java.util.Hashtable;
import java.util.List;

/**
 * Project working schedule. Every per-day setter and getter here works on entry 0 of the
 * ImporterSchedule only, so one week pattern is written and read through this class. The day
 * constants are used as ImporterDaysEnum names them, including THRUSDAY.
 */
public class OmniPlanSchedule extends ImporterData
{
    /**
     * the schedule data
     */
    private ImporterSchedule schedule;

    /**
     * the key for reading the object
     */
    private final String SCHEDULE = "schedule";

    /**
     * the key for the start time
     */
    public final static String STARTTIME = "startTime";

    /**
     * the key for the end time
     */
    public final static String ENDTIME = "endTime";

    /**
     * the omni plan schedule data constructor
     * 
     * @param reader an importer reader
     */
    public OmniPlanSchedule(IImporterReader reader)
    {
        // The reader is handed to ImporterData and used later by readData.
        super(reader);

        // Created empty here, so getSchedule() and the day methods never see a null schedule
        // object. Until days are set, the figures derived from it come only from what
        // ImporterSchedule holds by default.
        schedule = new ImporterSchedule();
    }

    /**
     * Read and store a schedule
     * 
     * @param jsonSt the importer structure
     *
     * @throws Exception If a problem occur
     */
    public void readData(ImporterStructure jsonSt) throws Exception
    {
        // Only passes the "schedule" key to the reader. This method does not write the schedule
        // field itself. Days are filled through the setMonday to setSunday methods.
        reader.readSchedule(jsonSt, SCHEDULE);
    }

    /**
     * Set the list of monday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setMonday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.MONDAY, startEndTimeList);
    }

    /**
     * Set the list of tuesday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setTuesday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.TUESDAY, startEndTimeList);
    }

    /**
     * Set the list of wednesday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setWednesday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.WEDNESDAY, startEndTimeList);
    }

    /**
     * Set the list of thursday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setThursday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.THRUSDAY, startEndTimeList);
    }

    /**
     * Set the list of friday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setFriday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.FRIDAY, startEndTimeList);
    }

    /**
     * Set the list of saturday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setSaturday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.SATURDAY, startEndTimeList);
    }

    /**
     * Set the list of sunday start/end time
     * 
     * @param startEndTimeList a list of start/endtime
     */
    public void setSunday(List<ImporterStartEndTime> startEndTimeList)
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        schedule.setDay(0, ImporterDaysEnum.SUNDAY, startEndTimeList);
    }

    /**
     * get the monday list of work period
     * 
     * @return the start and end time of the monday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getMonday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.MONDAY);
    }

    /**
     * get the tuesday list of work period
     * 
     * @return the start and end time of the tuesday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getTuesday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.TUESDAY);
    }

    /**
     * get the wednesday list of work period
     * 
     * @return the start and end time of the wednesday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getWednesday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.WEDNESDAY);
    }

    /**
     * get the thursday list of work period
     * 
     * @return the start and end time of the thursday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getThursday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.THRUSDAY);
    }

    /**
     * get the friday list of work period
     * 
     * @return the start and end time of the friday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getFriday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.FRIDAY);
    }

    /**
     * get the saturday list of work period
     * 
     * @return the start and end time of the saturday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getSaturday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.SATURDAY);
    }

    /**
     * get the sunday list of work period
     * 
     * @return the start and end time of the sunday day
     * 
     * @throws Exception If a problem occur
     */
    public ImporterDay getSunday() throws Exception
    {
        // use only the first day ( normally, there is only one by day, so no problem)
        return schedule.getDay(0, ImporterDaysEnum.SUNDAY);
    }

    /**
     * get the working hours percent by day
     * 
     * @return the working hours percent list
     * 
     * @throws Exception If a problem occur
     */
    public Hashtable<ImporterDaysEnum, Float> getWorkingHoursPercentList() throws Exception
    {
        // Computed by ImporterSchedule from the day entries set so far. Call it after all seven
        // days are set, or the missing days are left out of the figures.
        return schedule.getWorkingHoursPercentList();
    }

    /**
     * get the minimum gaps between two days
     * 
     * @return the minimum gaps
     * 
     * @throws Exception If a problem occur
     */
    public float getMinGapBetweenDay() throws Exception
    {
        // Like the percent list, this is derived from the stored days and reflects only the days
        // set before the call.
        return schedule.getMinGapBetweenDay();
    }

    /**
     * get the maximum gaps between two days
     * 
     * @return the maximum gaps
     * 
     * @throws Exception If a problem occur
     */
    public float getMaxGapBetweenDay() throws Exception
    {
        // Same rule as getMinGapBetweenDay: the result depends on which days have been set.
        return schedule.getMaxGapBetweenDay();    }

    /**
     * get the project schedule
     * 
     * @return the project schedule
     * 
     */
    public ImporterSchedule getSchedule()
    {
        // Returns the live instance. Later calls to the day setters change what holders of this
        // reference see.
        return schedule;
    }
}
