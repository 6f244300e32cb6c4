/*
 * Stability variant that does nothing: every setter and mutator is empty, and every getter returns
 * 0 or false. A task holding it adds no quantity to any available profile, reports progress 0, and
 * never reports imposition as active or temporarily out.
 */
package com.teldenex.processes.stability;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class NoStability extends AbstractStability {

	/**
	 * The profile and task are stored in the base fields, but no method here reads them.
	 */
	public NoStability(AbstractProfileNecessary profileNecessary, AbstractProcessTask task) {
		super(profileNecessary, task);
	}

	/**
	 * Leaves the available profile untouched. Stability instead writes the quantity into it under
	 * the task's stability group.
	 */
	@Override
	public void addQtyAllocatedForStability(ProfileAvailable profileAvailable, double qtyAdded) {
		return;
	}

	@Override
	public void updateProgressAllocated() {

	}

	@Override
	public double getInitialQuantityAllocated() {
		return 0;
	}

	@Override
	public void restoreValue() {

	}

	@Override
	public void setQtyAllocatedAvailableAllNecessary(double quantityAllocated) {

	}

	@Override
	public void setTemporaryOut(boolean temporaryOut) {

	}

	@Override
	public void setLimit(int value) {

	}

	@Override
	public void setImpose(boolean flag) {

	}

	@Override
	public void setLinkNecessaryAvailable(LinkNecessaryAvailable linkNecessaryAvailable) {

	}

	/**
	 * Always 0, so no imposition limit is ever crossed through this object.
	 */
	@Override
	public int getProgressHashCode() {
		return 0;
	}

	@Override
	public double getQtyAllocatedAvailableAllNecessary() {
		return 0;
	}

	@Override
	public void setInitialQuantityAllocated(double initialQuantityAllocated) {

	}

	@Override
	public boolean isTemporaryOut() {
		return false;
	}

	@Override
	public boolean isImposeActivated() {
		return false;
	}

	@Override
	public double getQtyAllocatedAvailableOneNecessary() {
		return 0;
	}

	@Override
	public void setQtyAllocatedAvailableOneNecessary(double qtyAllocatedAvailableOneNecessary) {

	}

}
