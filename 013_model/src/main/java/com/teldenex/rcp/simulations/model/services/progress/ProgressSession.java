package com.teldenex.rcp.simulations.model.services.progress;

import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.financial.Financial;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.validators.IValidateable;

import org.apache.commons.collections.Predicate;
import org.joda.time.DateMidnight;

public interface ProgressSession extends INode<ProgressSession>, IValidateable,
		Financial, Restricted {

	/**
	 * Reserved session name string; keep regular session names from taking this value.
	 */
	public static final String HIDDEN_SESSION = "__hidden__";

	/**
	 * 
	 * @return midnight aligned date
	 */
	public DateMidnight getStartDate();

	/**
	 * 
	 * @return midnight aligned date
	 */
	public DateMidnight getEndDate();

	public Context getContext();

	/**
	 * Progress of one task within this session, the per-task entry of the session.
	 */
	public TaskProgress getTaskProgress(Task task);

	public boolean isHidden();

	/**
	 * Typed Predicate from commons-collections, so session filters can be declared apart from
	 * other predicates.
	 */
	public interface ProgressSessionPredicate extends Predicate {
	}

	/**
	 * Delete the progress session.
	 * 
	 * @param force
	 *            if the progress session is under restriction (level 3) and force
	 *            is set to false, an exception will be thrown
	 * @throws ModelException
	 */
	public void delete(boolean force) throws ModelException;

	/**
	 * gets the global task progress at the end of the session
	 */
	public Progress getGlobalTaskProgress(Task task) throws ModelException;

}
