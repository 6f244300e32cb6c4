package com.teldenex.processes.allocator.structure;

import com.teldenex.processes.interval.AbstractIntervalProcess;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;

/**
 * One match found for a necessary profile: the intersection interval, the quantity that fits
 * before the limit date, and the chosen available profile and pool object. Each field stays null,
 * or 0.0 for the quantity, until its setter runs, so readers must handle unset values.
 */
public class AssignmentDataProfileNecessary {

    // Variables ----------------------------------------------------------------

    /** Interval Intersection */
    private AbstractIntervalProcess intrvlIntrsctn = null;

    /** Quantity within limit date */
    private double qty = 0.0;

    /** Matched Profile to profile necessary */
    private ProfileAvailable profileAvailable = null;

    /** Matched factory pool object */
    private FactoryPoolObject factoryPoolObject = null;

    // Methods ----------------------------------------------------------------

    /**
     * Get the interval intersection
     * @return
     */
    public AbstractIntervalProcess getIntrvlIntrsctn() {
        return intrvlIntrsctn;
    }

    /**
     * Set the interval intersection
     * @param intrvlIntrsctn
     */
    public void setIntrvlIntrsctn(AbstractIntervalProcess intrvlIntrsctn) {
        this.intrvlIntrsctn = intrvlIntrsctn;
    }

    /**
     * Get Quantity within limit date
     * @return
     */
    public double getQty() {
        return qty;
    }

    /**
     * Set the quantity within limit date
     * @param qty
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    /**
     * Get the profile which has been allocated to the ProfileNecessary
     * @return
     */
    public ProfileAvailable getProfileAvailable() {
        return profileAvailable;
    }

    /**
     * Set the profile Matched
     * @param profileAvailable
     */
    public void setProfileAvailable(ProfileAvailable profileAvailable) {
        this.profileAvailable = profileAvailable;
    }

    /**
     * Get the factory pool object
     * @return
     */
    public FactoryPoolObject getFactoryPoolObject() {
        return factoryPoolObject;
    }

    /**
     * Set the factory pool object
     * @param factoryPool
     */
    public void setFactoryPoolObject(FactoryPoolObject factoryPool) {
        // The object is stored as given, with no copy and no null check; passing null clears the
        // match.
        this.factoryPoolObject = factoryPool;
    }

    /**
     * Back to the state of a new object, for reuse
     */
    public void restoreValue() {
        intrvlIntrsctn = null;
        qty = 0.0;
        profileAvailable = null;
        factoryPoolObject = null;
    }

 }
