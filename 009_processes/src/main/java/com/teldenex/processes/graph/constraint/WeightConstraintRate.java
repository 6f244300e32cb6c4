/*
 * Weights an edge by a fraction of a duration: the rate is clamped to [-1, 1], and the weight is
 * rate times minDuration. Once a progress update meets the rate, a latched dynamic weight replaces
 * that static one in getWeight.
 */
package com.teldenex.processes.graph.constraint;

public class WeightConstraintRate extends WeightConstraint {

	private double rate;
	private long 	 minDuration;
	private long 	 weightDynamic; //weight calculate in real time
	private boolean isWeightDynamicExist;


	public WeightConstraintRate(final double rate, final long duration) {
		super();
		this.rate = 1.0;
		minDuration = duration;
		isWeightDynamicExist = false;
		weightDynamic=0;
		setRate(rate);
	}

	public long getMinDuration() {
		return minDuration;
	}

	
	/**
	 * default value : 1.0
	 * @return the rate
	 */
	@Override
	public double getRate() {
		return rate;
	}


	private void setRate( double rate )
	{
		// Clamps out-of-range rates, so rate 1.5 with duration 7 becomes 1.0 and weight 7.
		if( rate < -1.0 )
		{
			rate = (float) -1.0;
		}
		else if (rate > 1.0 )
		{
			rate = (float) 1.0;
		}
		this.rate = rate;
		isProgressRate = true;
		updateWeight();
	}

	private void updateWeight()
	{
		// The long cast truncates toward zero: rate 0.5 and duration 7 give 3, and rate -0.5 gives
		// -3.
		this.weight = (long) (this.rate * minDuration);
	}

	/* (non-Javadoc)
	 * @see com.teldenex.processes.graph.constraint.WeightConstraint#getWeight()
	 */
	@Override
	public long getWeight()
	{
		long result = weight;

		if( isWeightDynamicExist )
		{
			result = weightDynamic;
		}
		return result;
	}
	
	public void updateProgressRate( final double currentProgressRate, final long progressDuration )
	{
		// Latches only once, and later calls change nothing; a zero rate latches weight 0 at once.
		if( isWeightDynamicExist==false)
		{
			if( this.rate == 0.0 )
			{
				isWeightDynamicExist = true;
				weightDynamic=0;
			}
			else
			{
				if( currentProgressRate >= this.rate )
				{
					isWeightDynamicExist = true;
					weightDynamic = progressDuration;
				}
			}

		}
	}
	
	public void updateProgressRateIC( final double currentProgressRate, final long progressDuration )
	{
		if( isWeightDynamicExist==false)
		{
			if( this.rate == 0.0 )
			{
				isWeightDynamicExist = true;
				weightDynamic=0;
			}
			else
			{
				// With rate 0.5, progress 0.6 and progressDuration 8, this latches 4 where
				// updateProgressRate would latch 8.
				if( currentProgressRate >= this.rate )
				{
					isWeightDynamicExist = true;
					weightDynamic =  (long)(progressDuration * this.rate );
				}
			}

		}
	}
	
	
}
