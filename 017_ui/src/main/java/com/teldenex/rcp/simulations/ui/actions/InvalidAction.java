/*
 * Placeholder action whose label and tooltip say it is invalid, shown with the under-construction
 * icon.
 */
package com.teldenex.rcp.simulations.ui.actions;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;

/**
 * Invalid action dummy.
 */
public class InvalidAction extends Action {

	public InvalidAction() {

		super(Messages.InvalidAction_invalid);

		setIcon(TIcon.UNDER_CONSTRUCTION);
		setToolTipText(Messages.InvalidAction_invalid_tooltip);
	}
}
