/*
 * Wraps coefficient creation as an action. run() gets the selection provider from the handler
 * stored at construction and forwards its current selection to createCoefficient.
 */
package com.teldenex.rcp.simulations.ui.std.actions.capacity;

import com.teldenex.rcp.simulations.ui.actions.Action;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.res.CapacityResources;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionProvider;

public class CreateCoefficientAction extends Action {

	/**
	 * The logger
	 */
	private final static Logger logger = Logger.getLogger(CreateCoefficientAction.class);

	/**
	 * The handler
	 */
	private final ICapacityActionsHandler handler;

	private ICapacityActionsHandler getHandler() {
		return handler;
	}

	public CreateCoefficientAction(ICapacityActionsHandler handler) {
		super(CapacityResources.ACTION_CREATE_COEFFICIENT);
		logger.info("creates a CreateCoefficientAction");
		// The icon goes through the base class's setIcon, which is called outside any try block,
		// so this constructor has no IOException fallback.
		this.setIcon(TIcon.COEFFICIENT_ADD);
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		ICapacityActionsHandler handler = getHandler();
		// A null handler or a null selection provider makes run() return without doing anything,
		// instead of throwing a NullPointerException.
		if (handler != null) {
			ISelectionProvider provider = handler.getSelectionProvider();
			if (provider != null)
				handler.createCoefficient(provider.getSelection());
		}
	}

}
