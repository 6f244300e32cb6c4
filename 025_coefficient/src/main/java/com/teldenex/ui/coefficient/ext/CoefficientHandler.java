/*
 * Opens the coefficient editor dialog to edit or create a coefficient, then announces the result
 * through the global EventDispatcher. On creation, a coefficient with no curve first gets a
 * default year-month curve. Holiday and disruption types also get a default total duration. If
 * building that curve throws or yields null, the coefficient is deleted and no dialog opens. After
 * the creation dialog returns, a CreationEvent is fired only if the coefficient has not been
 * deleted.
 */
package com.teldenex.ui.coefficient.ext;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.ext.coefficient.CoefficientManager;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.curve.CoefficientCurve;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.ui.coefficient.dialog.controller.CoefficientEditorMode;
import com.teldenex.ui.coefficient.dialog.model.CoefficientDataFactory;
import com.teldenex.ui.coefficient.dialog.model.CoefficientEditorModel;
import com.teldenex.ui.coefficient.dialog.model.CoefficientFormModel;
import com.teldenex.ui.coefficient.dialog.view.SingleCoefficientEditorDialog;

import org.eclipse.swt.widgets.Shell;
import org.joda.time.Duration;

public class CoefficientHandler implements CoefficientManager
{

	/**
	 * Read once, when the class is initialised, from CoefficientFormModel.
	 */
	private static final int DEFAULT_NUMBER_DAYS = CoefficientFormModel.getNonWorkedDaysNumber();

	/**
	 * Edit a coefficient.
	 * 
	 * @param coeff
	 *            the coefficient to edit.
	 */
	@Override
	public void editCoefficient(Shell shell, String viewId, StaticCoefficient coeff)
	{

		final SingleCoefficientEditorDialog dialog = new SingleCoefficientEditorDialog(shell, new CoefficientEditorModel(coeff), coeff.getName(), CoefficientEditorMode.EDITION);
		// A NAME property event with an empty old value is always fired after open returns,
		// whether or not the name actually changed.
		dialog.open();
		// coefficient name may have been changed
		EventDispatcher.getInstance().fireGlobalEvent(
				new PropertyUpdateEvent(viewId, coeff.getContext(), coeff, PropertyType.NAME.toString(), "", coeff.getName()));

	}

	/**
	 * Create a coefficient.
	 * 
	 * @param coefficient
	 *            the coefficient to create.
	 */
	@Override
	public void createCoefficient(Shell shell, String viewId, Coefficient coefficient)
	{

		boolean creationFlag = false;
		// Every coefficient passed in must be a StaticCoefficient, otherwise the cast throws
		// ClassCastException.
		StaticCoefficient currCoefficient = (StaticCoefficient) coefficient;
		if (null != currCoefficient.getCurve())
		{
			// already a curve : just show dialog
			creationFlag = true;
		}
		else
		{
			// Create default curve
			CoefficientEditorModel.CoefficientEditorType coefficientType = CoefficientEditorModel.getCoefficientType(currCoefficient);
			// Starts true and is cleared only by a null curve or an exception below.
			creationFlag = true;
			try
			{
				// Efficiency and quality targetters start with a flat curve of 1; every other type
				// starts at 0.
				CoefficientCurve<Double> curve = CoefficientDataFactory.createYearMonthCurve((coefficient.isResourceEfficiencyTargetter() || coefficient.isTaskQualityTargetter())? 1d : 0d);
				switch (coefficientType)
				{
					// Holiday and disruption coefficients get a total duration of
					// DEFAULT_NUMBER_DAYS whole days, converted to milliseconds.
					case Holiday:
						((VacationCoefficient) coefficient).setTotalDuration(new Duration(TimeUnit.DAY.convertInMilliseconds(DEFAULT_NUMBER_DAYS)));						
						break;
					case TaskDisruption:
						((DisruptionCoefficient) coefficient).setTotalDuration(new Duration(TimeUnit.DAY.convertInMilliseconds(DEFAULT_NUMBER_DAYS)));
						break;
					case ResourceEfficiency:
					case TaskQuality:
					default:
						break;
				}
				
				if (null!=curve)
				{
					currCoefficient.setCurve(curve);
				}
				else
				{
					creationFlag = false;
				}
			}
			catch (Exception ex)
			{
				creationFlag = false;
				ExceptionHandler.showDialog(ex);
			}

			// Removes the partly built coefficient. A failed delete is only reported in a dialog,
			// and the editor still does not open.
			if (!creationFlag)
			{
				try
				{
					currCoefficient.delete();
				}
				catch (ModelException e)
				{
					ExceptionHandler.showDialog(e);
				}
			}

		}

		if (creationFlag)
		{
			SingleCoefficientEditorDialog dialog = new SingleCoefficientEditorDialog(shell, new CoefficientEditorModel(currCoefficient), coefficient.getName(),
					CoefficientEditorMode.CREATION);
			// If the coefficient was deleted while the dialog was open, no creation event is sent.
			dialog.open();
			// Notify for the coefficient creation
			if (!coefficient.isDeleted())
				EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent(viewId, coefficient.getContext(), coefficient));
		}

	}
}
