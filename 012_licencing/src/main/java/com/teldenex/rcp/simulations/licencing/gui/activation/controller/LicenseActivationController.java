/*
 * Drives an activation view from a license model. The view holds the chosen action (activate or
 * deactivate) and method (online or offline). The controller keeps the description text and the
 * activation code's visibility in step with that choice. The constructor hides the code and
 * installs the selection listener, and only then calls setModel, which picks the initial state.
 * performActivationAction reads the view's current choice, calls the matching model operation and
 * shows the model's error text when it fails.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.controller;

import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationAction;
import com.teldenex.rcp.simulations.licencing.LicensingManager.ActivationMethod;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.ILicenseActivationModel;
import com.teldenex.rcp.simulations.licencing.gui.activation.view.ILicenseActivationView;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class LicenseActivationController
{

	ILicenseActivationModel model;

	ILicenseActivationView view;

	public LicenseActivationController(ILicenseActivationModel model, ILicenseActivationView view)
	{
		this.view = view;
		view.showActivationCode(false);
		setupView();
		setModel(model);
	}

	/**
	 * Creates the UI listener and passes it to the view.
	 */
	private void setupView()
	{
		SelectionAdapter optionChangeListener = new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Selection events that arrive before setModel find model null and are ignored,
				// since updateMethodDescription reads from the model.
				if (model != null)
				{
					updateMethodDescription();
				}
			}
		};
		view.setOptionChangeListener(optionChangeListener);
	}

	private void updateMethodDescription()
	{
		// The activation code is visible only for Activate with Offline; for example, Deactivate
		// with Online hides it.
		view.showActivationCode(view.getActivationAction() == ActivationAction.Activate
						&& view.getActivationMethod() == ActivationMethod.Offline);
		view.showActivationDescription(model.getMethodAndActionDescription(view.getActivationAction(), view
						.getActivationMethod()));
	}

	public void setModel(ILicenseActivationModel model)
	{
		this.model = model;
		// A license that can be deactivated is treated as already active: only deactivation is
		// enabled and Online/Deactivate is preselected. Otherwise only activation is enabled and
		// Online/Activate is preselected.
		boolean deActivateMethod = this.model.canDeactivate();
		view.setActivationCode(this.model.getLicenseActivationCode());
		view.enableDeactivation(deActivateMethod);
		view.enableActivation(!deActivateMethod);
		
		if (deActivateMethod) view.showActivationMainDescription(Messages.Licensing_Activation);
		
		if (deActivateMethod)
		{
			view.setActivationState(ActivationMethod.Online, ActivationAction.Deactivate);
		}
		else
		{
			view.setActivationState(ActivationMethod.Online, ActivationAction.Activate);
		}
		// Refreshes the description and code visibility for the state just set.
		updateMethodDescription();
	}

	/**
	 * Performs the selected online activation action.
	 * Returns TRUE if it succeeded.
	 */
	public boolean performActivationAction()
	{
		// Clears any earlier error before a new attempt.
		view.showActivationErrorMessage(null);
		
		if (view.getActivationAction() == ActivationAction.Activate
						&& view.getActivationMethod() == ActivationMethod.Online)
		{
			if (model.activateLicense())
			{
				return true;
			}
			else
			{
				view.showActivationErrorMessage(model.getActivationErrorMessage());
				return false;
			}
		}
		else if (view.getActivationAction() == ActivationAction.Deactivate
						&& view.getActivationMethod() == ActivationMethod.Online)
		{
			// If the user declines the confirmation, false is returned without calling the model
			// or showing an error.
			if (!view.requestDeactivationConfirmation())
			{
				return false;
			}
			if (model.deactivateLicense())
			{
				return true;
			}
			else
			{
				view.showActivationErrorMessage(model.getActivationErrorMessage());
				return false;
			}
		}
		// Offline choices reach this line and return false with no model call.
		return false;
	}

}
