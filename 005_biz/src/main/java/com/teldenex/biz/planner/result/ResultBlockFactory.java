package com.teldenex.biz.planner.result;

import com.teldenex.biz.model.validation.IValidationBlock;
import com.teldenex.commons.unit.volume.Allocation;

import org.joda.time.Interval;

/**
 * Result block factory
 * 
 */
public abstract class ResultBlockFactory {

	/**
	 * Creates a result block for validation input
	 * @param block the validation block
	 * @return the result block
	 */
	public static ValidatedResultBlock createValidatedResultBlock(IValidationBlock block) {
		// Quantity and both dates are copied as they are, with no check that start comes before
		// end. A null block throws NullPointerException.
		final ValidatedResultBlockImpl vblock = new ValidatedResultBlockImpl();
		vblock.setQuantity(block.getQuantity());
		vblock.setEndDate(block.getEndDate());
		vblock.setStartDate(block.getStartDate());
		return vblock;
	}

	/**
	 * Creates a result block for achieved input
	 * @param interval time interval
	 * @param quantity achieved quantity
	 * @return the achieved result block
	 */
	public static AchievedResultBlock createAchievedResultBlock(final Interval interval, final Allocation quantity) {
		final AchievedResultBlockImpl ablock = new AchievedResultBlockImpl();
		// Only the allocation's volume is kept. The interval's bounds become the start and end
		// dates. A null interval or quantity throws NullPointerException.
		ablock.setQuantity(quantity.getVolume());
		ablock.setStartDate(interval.getStart());
		ablock.setEndDate(interval.getEnd());
		return ablock;
	}
}
