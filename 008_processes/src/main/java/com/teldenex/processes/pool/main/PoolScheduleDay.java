/*
 * Pool of ScheduleDayProfile objects that keeps a factory and a granularity length. When cleanAll
 * returns an instance to the free list, the instance is reset and then rebuilt with these two
 * values, so reused instances carry this pool's settings.
 */
package com.teldenex.processes.pool.main;

import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.schedule.ScheduleDayProfile;

import java.util.LinkedList;

public class PoolScheduleDay extends AbstractPoolObject<ScheduleDayProfile>{

    /**
     * Passed to createScheduleDay on every reset. It may be null, and it is stored without a
     * check.
     */
    private FactoryPoolObject factoryPoolObject = null;
    private long lengthGranularity = 0;
    // Constructeur
	public PoolScheduleDay(FactoryPoolObject factoryPoolObject, long lengthGranularity) {
      super();
      free = new LinkedList<>();
      locked = new LinkedList<>();
      this.factoryPoolObject = factoryPoolObject;
      this.lengthGranularity = lengthGranularity;
    }

    /**
	 * Creation d'un nouveau ScheduleDay.
	 */
	public ScheduleDayProfile createNewObject() {
		ScheduleDayProfile scheduleDay = null;
		scheduleDay = new ScheduleDayProfile();
		return scheduleDay;
	} // fin createNewObject

	/**
	 * Réinitialisation des valeurs du ScheduleDay.
	 */
	protected void restoreValue(ScheduleDayProfile scheduleDay) {
		scheduleDay.restoreValue();
        // This runs after the reset so the rebuild starts from cleared values. A fresh instance
        // from createNewObject skips this step.
        scheduleDay.createScheduleDay(factoryPoolObject, lengthGranularity);
	} // fin restoreValue
	
    /**
     * Getter
     * @return lengthGranularity a {@link #lengthGranularity}
     */
    public long getLengthGranularity() {
        return lengthGranularity;
    }
	
} // fin classe PoolScheduleDay
