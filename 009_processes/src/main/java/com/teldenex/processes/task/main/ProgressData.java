package com.teldenex.processes.task.main;

/**
 * Accumulator for a group link's predecessors: the span of their dates (min, max) and the sums of
 * load and duration used to derive lag or progress. It holds state across calls, so it must be
 * reset with restoreValue before a new pass.
 */
public class ProgressData
{
    //indique le min de la date à calculer
    private long min;

    //indique le max de la date à calculer
    private long max;


    //Pour le lag
    /**
     * Somme des charges des précédents déjà placées
     */
    private double currentLoad;

    /**
     * Somme des charges des précédents
     */
    private double totalLoad;

    /**
     * Pourcentage du lag =lagDuration/totalDuration calculé à partir du lag et de la durée des précédents
     */
    private double lagRate;

    /**
     * Durée du lag
     */
    private long lagDuration;

    /**
     * Somme des durées des précédents
     */
    private long totalDuration;

    /**
     * Durée totale des enfants : max - min
     */
    private long currentProgressDuration;

    /**
     * Charge totale des enfants : currentLoad/totalLoad
     */
    private double currentProgressRate;




    public ProgressData()
    {
        // The sentinels make the first Math.min/Math.max call take the first interval as it is.
        // Read min and max only after one value has been merged: with the sentinels still in
        // place, max - min wraps around.
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;
        currentLoad = 0D;
        totalLoad = 0D;
        lagRate = 0D;
        lagDuration  = 0L;
        totalDuration = 0L;
        currentProgressDuration = 0L;
        currentProgressRate = 0D;
    }

    /**
     * Sets exactly the same values as the constructor. When adding a field, reset it in both
     * places, or a second pass inherits the first pass's span and sums.
     */
    public void restoreValue()
    {
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;
        currentLoad = 0D;
        totalLoad = 0D;
        lagRate = 0D;
        lagDuration  = 0L;
        totalDuration = 0L;
        currentProgressDuration = 0L;
        currentProgressRate = 0D;
    }

    /**
     * Returns the min.
     *
     * @return the long
     */
    public long getMin()
    {
        return min;
    }

    /**
     * Set the min to min.
     *
     * @param min - The min to set.
     */
    public void setMin(long min)
    {
        this.min = min;
    }

    /**
     * Returns the max.
     *
     * @return the long
     */
    public long getMax()
    {
        return max;
    }

    /**
     * Set the max to max.
     *
     * @param max - The max to set.
     */
    public void setMax(long max)
    {
        this.max = max;
    }

    /**
     * Returns the currentLoad.
     *
     * @return the double
     */
    public double getCurrentLoad()
    {
        return currentLoad;
    }

    /**
     * Set the currentLoad to currentLoad.
     *
     * @param currentLoad - The currentLoad to set.
     */
    public void setCurrentLoad(double currentLoad)
    {
        this.currentLoad = currentLoad;
    }

    /**
     * Returns the totalLoad.
     *
     * @return the double
     */
    public double getTotalLoad()
    {
        return totalLoad;
    }

    /**
     * Set the totalLoad to totalLoad.
     *
     * @param totalLoad - The totalLoad to set.
     */
    public void setTotalLoad(double totalLoad)
    {
        this.totalLoad = totalLoad;
    }

    /**
     * Returns the lagRate.
     *
     * @return the double
     */
    public double getLagRate()
    {
        return lagRate;
    }

    /**
     * Set the lagRate to lagRate.
     *
     * @param lagRate - The lagRate to set.
     */
    public void setLagRate(double lagRate)
    {
        this.lagRate = lagRate;
    }

    /**
     * Returns the lagDuration.
     *
     * @return the long
     */
    public long getLagDuration()
    {
        return lagDuration;
    }

    /**
     * Set the lagDuration to lagDuration.
     *
     * @param lagDuration - The lagDuration to set.
     */
    public void setLagDuration(long lagDuration)
    {
        this.lagDuration = lagDuration;
    }

    /**
     * Returns the totalDuration.
     *
     * @return the long
     */
    public long getTotalDuration()
    {
        return totalDuration;
    }

    /**
     * Set the totalDuration to totalDuration.
     *
     * @param totalDuration - The totalDuration to set.
     */
    public void setTotalDuration(long totalDuration)
    {
        this.totalDuration = totalDuration;
    }


    /**
     * Returns the currentProgressDuration.
     *
     * @return the long
     */
    public long getCurrentProgressDuration()
    {
        return currentProgressDuration;
    }

    /**
     * Set the currentProgressDuration to currentProgressDuration.
     *
     * @param currentProgressDuration - The currentProgressDuration to set.
     */
    public void setCurrentProgressDuration(long currentProgressDuration)
    {
        this.currentProgressDuration = currentProgressDuration;
    }

    /**
     * Returns the currentProgressRate.
     *
     * @return the double
     */
    public double getCurrentProgressRate()
    {
        return currentProgressRate;
    }

    /**
     * Set the currentProgressRate to currentProgressRate.
     *
     * @param currentProgressRate - The currentProgressRate to set.
     */
    public void setCurrentProgressRate(double currentProgressRate)
    {
        this.currentProgressRate = currentProgressRate;
    }



}
