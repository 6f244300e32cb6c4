/*
 * Does-nothing version of AbstractInProgressMinQty: every check returns true and every update,
 * setter and clear ignores its arguments. Callers can therefore use it where no in-progress
 * minimum quantity is enforced, and no data is kept.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.interval.IntervalWork;

import java.util.Map;

public class NoInProgressMinQty extends AbstractInProgressMinQty {

	@Override
	public void terminate() {

	}

	@Override
	public boolean isProfileAvailableOK(String idProfileAvailable) {
		return true;
	}

	@Override
	public boolean checkMinQuantity(
			Map<String, IntervalWork> mapProfileAvailableIntervalCapacity) {

		return true;

	}

	@Override
	public void clearPartialData() {

	}

	@Override
	public void clearAllData() {

	}

	@Override
	public void updateTotalQty(String idProfile, double qty) {

	}

	@Override
	public void setMinQty(String key, double minQty) {

	}

	@Override
	public boolean isProfileAvailableConstraintOK(String idProfile) {
		return true;
	}

}
