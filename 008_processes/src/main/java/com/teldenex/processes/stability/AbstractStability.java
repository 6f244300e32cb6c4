package com.teldenex.processes.stability;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Links a task and its necessary profile to the dynamic imposition rules. NoStability ignores
 * every call, while Stability tracks allocated quantities and can switch imposition on.
 */
public abstract class AbstractStability {

	protected AbstractProcessTask task = null;

	/**
	 * Stays null until setLinkNecessaryAvailable is called. Stability reads it with toString when
	 * imposition activates, so it must be set before that point.
	 */
	protected LinkNecessaryAvailable linkNecessaryAvailable = null;

	protected AbstractProfileNecessary profileNecessary = null;

	/**
	 * Add quantity in the temporal profile of the necessary that has available
	 * 
	 * @param profileAvailable
	 *            profile available add quantity
	 * @param addedQty
	 *            quantity to add in the profile
	 */
	public abstract void addQtyAllocatedForStability(ProfileAvailable profileAvailable, double addedQty);

	/**
	 * Update quantity allocated when all necessary are completed
	 */
	public abstract void updateProgressAllocated();

	/**
	 * Get initial quantity allocated
	 * 
	 * @return the initial quantity allocated
	 */
	public abstract double getInitialQuantityAllocated();

	/**
	 * Restore value of object to original
	 */
	public abstract void restoreValue();

	/**
	 * Set quantity allocated for all necessary
	 * 
	 * @param quantityAllocated
	 *            new quantity allocated
	 */
	public abstract void setQtyAllocatedAvailableAllNecessary(double quantityAllocated);

	/**
	 * Set temporary out of dynamic imposition. When there is a task using the
	 * resource for current day.
	 * 
	 * @param value
	 *            true out, false not out
	 */
	public abstract void setTemporaryOut(boolean value);

	/**
	 * Set limit number of dynamic imposition
	 * 
	 * @param value
	 *            new percent of dynamic imposition
	 */
	public abstract void setLimit(int value);

	/**
	 * Set if have dynamic imposition
	 * 
	 * @param flag
	 */
	public abstract void setImpose(boolean flag);

	/**
	 * Set current link
	 * 
	 * @param linkNecessaryAvailable
	 *            current link
	 */
	public abstract void setLinkNecessaryAvailable(LinkNecessaryAvailable linkNecessaryAvailable);

	/**
	 * Get progress allocated as hashCode
	 * 
	 * @return progress allocated as hashCode
	 */
	public abstract int getProgressHashCode();

	/**
	 * Get current quantity earned from the necessary
	 * 
	 * @return current quantity earned
	 */
	public abstract double getQtyAllocatedAvailableAllNecessary();

	/**
	 * Set initial quantity
	 * 
	 * @param initialQuantityAllocated
	 *            new quantity
	 */
	public abstract void setInitialQuantityAllocated(double initialQuantityAllocated);

	/**
	 * Get if imposition is temporal out because of there is a task using the
	 * resource for the current day
	 * 
	 * @return true out, false not out
	 */
	public abstract boolean isTemporaryOut();

	/**
	 * Get if current network is activated by dynamic imposition value
	 * 
	 * @return true activated, false not activated
	 */
	public abstract boolean isImposeActivated();

	/**
	 * Get current quantity earned from the necessary
	 * 
	 * @return current quantity earned
	 */
	public abstract double getQtyAllocatedAvailableOneNecessary();

	/**
	 * Set quantity allocated for one necessary
	 * 
	 * @param qtyAllocatedAvailableOneNecessary
	 *            new qty allocated
	 */
	public abstract void setQtyAllocatedAvailableOneNecessary(double qtyAllocatedAvailableOneNecessary);

	/**
	 * Both references are stored as given. Stability calls methods on task from its constructor,
	 * so task must not be null for that subclass.
	 */
	public AbstractStability(AbstractProfileNecessary profileNecessary, AbstractProcessTask task) {
		this.profileNecessary = profileNecessary;
		this.task = task;
	}

}
