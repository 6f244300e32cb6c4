/*
 * Callbacks an extension implements, in an SWT shell, to edit a named static coefficient or create
 * one from a suggested name and a coefficient.
 */
package com.teldenex.rcp.simulations.model.ext.coefficient;

import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;

import org.eclipse.swt.widgets.Shell;

public interface CoefficientManager
{

	public void editCoefficient(Shell shell, String name, StaticCoefficient coeff);

	public void createCoefficient(Shell shell, String suggestedName, Coefficient c);
}
