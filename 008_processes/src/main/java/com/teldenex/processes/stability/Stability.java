/*
 * Tracks the quantity allocated to one necessary and turns it into an integer percent of the
 * necessary's initial quantity (progressHashCode). Each setQtyAllocatedAvailableOneNecessary call
 * recomputes that percent and, while imposition is inactive, asks DynamicImpose whether it passes
 * the limit. When it does, the flag is also set on the task, and every other link of the necessary
 * is put temporarily out. restoreValue resets both quantities to the initial allocation and clears
 * imposition. setLinkNecessaryAvailable must run before progress can cross the limit.
 */
package com.teldenex.processes.stability;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

public class Stability extends AbstractStability {

	/**
	 * Quantity complete of the necessary in all availables that the necessary
	 * has linked
	 */
	private double qtyAllocatedAvailableAllNecessary = 0;

	/**
	 * Quantity complete when the quantity assigned is for one necessary
	 */
	private double qtyAllocatedAvailableOneNecessary = 0;

	/**
	 * Initial completed quantity for the necessary for the part
	 */
	private double initialQtyAllocated = 0;

	/**
	 * Progress quantity allocated
	 */
	private int progressHashCode = 0;

	/**
	 * Assigned only through setImposeActivated, which keeps the task's flag equal to it.
	 */
	private boolean imposeActivated = false;

	/**
	 * Dynamic imposition info
	 */
	private DynamicImpose dynamicImpose = null;

	public Stability(AbstractProfileNecessary profileNecessary, AbstractProcessTask task) {
		super(profileNecessary, task);
		// New DynamicImpose starts with limit 100 and impose off. The next call requires a
		// non-null task.
		this.dynamicImpose = new DynamicImpose();
		setImposeActivated(false);
	}

	/**
	 * Set new imposition value to imposeActivated
	 * 
	 * @param imposeActivated
	 *            new value of imposeActivated
	 */
	private void setImposeActivated(boolean imposeActivated) {
		this.imposeActivated = imposeActivated;
		task.setImposeActivated(imposeActivated);
	}

	@Override
	public void setQtyAllocatedAvailableAllNecessary(double quantityAllocated) {
		this.qtyAllocatedAvailableAllNecessary = quantityAllocated;
	}

	@Override
	public void addQtyAllocatedForStability(ProfileAvailable profileAvailable, double qtyAdded) {
		// Stores the quantity in the available profile, keyed by the task's stability group id and
		// this necessary.
		profileAvailable.updateStabilityProfile(task.getIdGroupTaskStability(), profileNecessary, qtyAdded);
	}

	/**
	 * Update quantity allocated when all necessary are completed
	 */
	@Override
	public void updateProgressAllocated() {

		updateProgressHashCode();

		// Once active, imposition stays on until restoreValue; later updates only recompute the
		// percent.
		if (this.imposeActivated == false) {
			if (dynamicImpose != null) {

				// Check dynamic imposition. If the progress allocated is
				// greater than the dynamic imposition limit, activate
				// imposition
				if (dynamicImpose.checkImpose(progressHashCode)) {
					setImposeActivated(true);
					SortedLinkNecessaryAvailable listLinkNecessaryAvailable = null;
					listLinkNecessaryAvailable = profileNecessary.getListLinkWithAvailable();

					if (listLinkNecessaryAvailable != null) {
						// Put out temporal to other link
						for (LinkNecessaryAvailable link : listLinkNecessaryAvailable) {
							// Links are matched by their toString text, so linkNecessaryAvailable
							// must already be set here.
							if (link.toString().compareTo(linkNecessaryAvailable.toString()) != 0) {
								link.setTemporaryOut(true);
							}
						}
					}
				} else {
					setImposeActivated(false);
				}
			}
		}
	}

	/**
	 * Calculate progress quantity allocated
	 */
	private void updateProgressHashCode() {
		double initialQtyNecessary = 0;

		initialQtyNecessary = profileNecessary.getQuantityInitial();

		// A zero initial quantity would divide by zero, so progress is 0 in that case.
		if (initialQtyNecessary != 0 && qtyAllocatedAvailableOneNecessary != 0) {
			// The percent is truncated: 30 allocated of 40 gives 75, and 0.5 of 200 gives 0.
			this.progressHashCode = (int) (qtyAllocatedAvailableOneNecessary * 100 / initialQtyNecessary);
		} else {
			this.progressHashCode = 0;
		}
	}

	@Override
	public void restoreValue() {
		if (dynamicImpose != null) {
			dynamicImpose.restoreValue();
		}

		// Both quantities restart from the initial allocation, so the percent is recomputed from
		// it.
		qtyAllocatedAvailableAllNecessary = initialQtyAllocated;
		qtyAllocatedAvailableOneNecessary = initialQtyAllocated;
		updateProgressHashCode();
		// Clears imposition here and on the task. Links put temporarily out earlier are left as
		// they are.
		setImposeActivated(false);
	}

	@Override
	public double getInitialQuantityAllocated() {
		return initialQtyAllocated;
	}

	@Override
	public double getQtyAllocatedAvailableAllNecessary() {
		return qtyAllocatedAvailableAllNecessary;
	}

	@Override
	public void setInitialQuantityAllocated(double qty) {
		this.initialQtyAllocated = qty;
	}

	@Override
	public int getProgressHashCode() {
		return this.progressHashCode;
	}

	/**
	 * False when there is no DynamicImpose.
	 */
	@Override
	public boolean isTemporaryOut() {
		boolean result = false;
		if (dynamicImpose != null) {
			result = dynamicImpose.isTemporaryOut();
		}
		return result;
	}

	@Override
	public void setLinkNecessaryAvailable(LinkNecessaryAvailable linkNecessaryAvailable) {
		this.linkNecessaryAvailable = linkNecessaryAvailable;
	}

	@Override
	public void setTemporaryOut(boolean temporaryOut) {
		if (dynamicImpose != null) {
			dynamicImpose.setTemporaryOut(temporaryOut);
		}
	}

	@Override
	public void setLimit(int value) {
		if (dynamicImpose != null) {
			dynamicImpose.setLimit(value);
		}
	}

	@Override
	public void setImpose(boolean flag) {
		if (dynamicImpose != null) {
			dynamicImpose.setImpose(flag);
		}
	}

	@Override
	public boolean isImposeActivated() {
		return imposeActivated;
	}

	@Override
	public double getQtyAllocatedAvailableOneNecessary() {
		return qtyAllocatedAvailableOneNecessary;
	}

	@Override
	public void setQtyAllocatedAvailableOneNecessary(double qtyAllocatedAvailableOneNecessary) {
		this.qtyAllocatedAvailableOneNecessary = qtyAllocatedAvailableOneNecessary;
		// Only this setter triggers the imposition check; setting the all-necessary quantity does
		// not.
		updateProgressAllocated();
	}
}
