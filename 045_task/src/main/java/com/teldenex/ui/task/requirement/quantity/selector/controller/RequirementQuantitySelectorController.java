/*
 * Binds three SWT text fields, supplied by a view, to a requirement's maximum quantity, minimum
 * quantity and step. The constructor checks that the fields exist, attaches numeric-input
 * listeners to them, and then enables or clears them depending on whether a model with a
 * requirement is set. setModel fills the fields from the requirement, re-runs that enable step and
 * selects the max text. The getters parse the current text, reading a comma as a dot and returning
 * 0 when the text or a widget is missing; getQuantitySet bundles all three into one snapshot.
 */
package com.teldenex.ui.task.requirement.quantity.selector.controller;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleSeparatorKeyListener;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleVerifyListener;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.ui.task.requirement.quantity.selector.model.IQuantitySet;
import com.teldenex.ui.task.requirement.quantity.selector.model.IRequirementQuantitySelectorModel;
import com.teldenex.ui.task.requirement.quantity.selector.view.IRequirementQuantitySelectorView;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Text;

/*****************************************************************************************
 * Controller of the {@link IRequirementQuantitySelector}
 *
 ****************************************************************************************/
public class RequirementQuantitySelectorController implements IRequirementQuantitySelectorController {

	private final static Logger logger = Logger.getLogger(RequirementQuantitySelectorController.class);

	/**
	 * Set once by the constructor and possibly null; in that case isValid fails and every quantity
	 * getter returns 0.
	 */
	private final IRequirementQuantitySelectorView view;
	/**
	 * Stays null until setModel receives a non-null model; a null argument never overwrites it.
	 */
	private IRequirementQuantitySelectorModel model;

	/**
	 * Commas are replaced with dots before parsing, so "2,5" reads as 2.5.
	 */
	private final static char comma = ',';
	private final static char dot = '.';
	
	/**
	 * Trims, swaps commas for dots and parses: " 3,5 " becomes "3.5" and yields 3.5, while "" or
	 * "abc" throws NumberFormatException and yields 0.0.
	 */
	private static double getDoubleValue(Text text) {
		
		if((text != null)) {
			
			String s = text.getText().trim();
			s = s.replace(comma, dot);
			
			try {
				return Double.parseDouble(s);
			}
			catch(NumberFormatException e) {
				// Unparsable text gives 0.0, which a caller cannot tell apart from an entered
				// zero.
				return 0.0;
			}
		}
		else {
			logger.error("text component == null");
			return 0;
		}
		

	}

	/**
	 * Checks each widget separately so that every missing one is logged; returns false if the view
	 * or any of the three fields is null.
	 */
	private boolean isValid() {

		boolean valid = true;

		if(view != null) {

			if(view.getMaxQtyText() == null) {
				logger.error("max qty text component == null");
				valid = false;
			}

			if(view.getMinQtyText() == null) {
				logger.error("min qty text component == null");
				valid = false;
			}

			if(view.getStepText() == null) {
				logger.error("step text component == null");
				valid = false;
			}
		}
		else {
			logger.error("view == null");
			valid = false;
		}

		// -----------------------------------------------------------------------------

		return valid;
	}

	/**
	 * Active only when a model is set and its input requirement is non-null; it reads through
	 * getModel into a local that shadows the field.
	 */
	private boolean isActive() {

		boolean active = true;

		final IRequirementQuantitySelectorModel model = this.getModel();
		if (model != null) {

			if (model.getInput() == null) {
				active = false;
			}

		} else {
			active = false;
		}

		// ---------------------------------------------------------------------------------------

		return active;
	}

	/**
	 * Dereferences the widgets without null checks, so it relies on isValid having passed; both
	 * callers, init and setModel, check that first.
	 */
	private void autoActivate() {

		final Text maxQtyText = view.getMaxQtyText();
		final Text minQtyText = view.getMinQtyText();
		final Text stepText = view.getStepText();

		final boolean active = isActive();

		if (!active) {

			// Double.toString gives "0.0" with a dot; when inactive, all three fields get it and
			// are disabled, and when active their text is left as is.
			final String s = Double.toString(0.000);

			maxQtyText.setText(s);
			minQtyText.setText(s);
			stepText.setText(s);
		}

		// ---------------------------------------------------------------------------------------

		maxQtyText.setEnabled(active);
		minQtyText.setEnabled(active);
		stepText.setEnabled(active);
	}

	private void init() {

		if (this.isValid()) {

			Text maxQtyText = view.getMaxQtyText();
			Text minQtyText = view.getMinQtyText();
			Text stepText = view.getStepText();
			
			// The same pair of listeners from the commons input-verifier package goes on each
			// field, with false as the second verify-listener argument for all three.
			maxQtyText.addListener(SWT.Verify, new DoubleVerifyListener(maxQtyText, false));
			maxQtyText.addKeyListener(new DoubleSeparatorKeyListener(maxQtyText));

			minQtyText.addListener(SWT.Verify, new DoubleVerifyListener(minQtyText, false));
			minQtyText.addKeyListener(new DoubleSeparatorKeyListener(minQtyText));

			stepText.addListener(SWT.Verify, new DoubleVerifyListener(stepText, false));
			stepText.addKeyListener(new DoubleSeparatorKeyListener(stepText));

			// ---------------------------------------------------------------------------------------
			this.autoActivate();
		}

	}

	// -----------------------------------------------------------------------------------------------------------------

	/****************************************************************************
	 *
	 * @param view
	 ***************************************************************************/
	public RequirementQuantitySelectorController(IRequirementQuantitySelectorView view) {

		logger.info("creates a RequirementQuantitySelectorController");

		this.view = view;

		// The view must be assigned before init, which reads it; since no model exists yet, init's
		// autoActivate clears and disables the fields until setModel is called.
		this.init();
	}

	// -----------------------------------------------------------------------------------------------------------------

	@Override
	public void setModel(IRequirementQuantitySelectorModel model) {

		if (model != null) {

			// Stored before the view check, so getModel returns it even when the widgets are
			// missing.
			this.model = model;

			if (this.isValid()) {

				final Text maxQtyText = view.getMaxQtyText();
				final Text minQtyText = view.getMinQtyText();
				final Text stepText = view.getStepText();

				final AbstractRequirement requirement = model.getInput();

				// With a null requirement the text is left untouched, and the autoActivate below
				// then zeroes and disables the fields, because isActive is false.
				if (requirement != null) {

					// Each value is formatted with argument 1 to LocaleHelper.formatDouble; if the
					// result uses a comma separator, getDoubleValue turns it back into a dot when
					// reading.
					final double max_qty = requirement.getResourceMaxQuantity();
					final double min_qty = requirement.getUsedProfileMinQuantity();
					final double step = requirement.getResourceUsageStep();

					// ---------------------------------------------------------------------------------------

					maxQtyText.setText(LocaleHelper.formatDouble(max_qty, 1));
					minQtyText.setText(LocaleHelper.formatDouble(min_qty, 1));
					stepText.setText(LocaleHelper.formatDouble(step, 1));

				} else {
					logger.warn("requirement == null");
				}

				// Runs after the text is filled, so an active requirement ends with all three
				// fields enabled.
				this.autoActivate();

				// Selecting the max text means the first keystroke replaces its value.
				maxQtyText.selectAll();

			}

		} else {
			logger.error("model == null");
		}
	}

	@Override
	public double getCurrentStep() {

		double step = 0.0;

		if (this.isValid()) {
			step = getDoubleValue(view.getStepText());
		}

		// ---------------------------------------------------------------------------------------

		return step;
	}

	@Override
	public double getMaxQuantity() {

		double max_qty = 0;

		if(this.isValid()) {

			final Text maxQtyText = view.getMaxQtyText();

			max_qty = getDoubleValue(maxQtyText);

		}

		// ---------------------------------------------------------------------------------------

		return max_qty;
	}

	@Override
	public double getMinQuantity() {

		double min_qty = 0;

		if(this.isValid()) {

			final Text minQtyText = view.getMinQtyText();

			min_qty = getDoubleValue(minQtyText);

		}

		// ---------------------------------------------------------------------------------------

		return min_qty;
	}

	@Override
	public IRequirementQuantitySelectorModel getModel() {
		return model;
	}

	@Override
	public IQuantitySet getQuantitySet() {
		
		// Each field is parsed once into finals, so the returned set is a snapshot that later
		// edits do not change.
		final double step = this.getCurrentStep();
		final double minQty = this.getMinQuantity();
		final double maxQty = this.getMaxQuantity();
		
		return new  IQuantitySet() {

			public double getStep() {
				return step;
			}

			public double getMinResourceQuantity() {
				return minQty;
			}

			public double getMaxResourceQuantity() {
				return maxQty;
			}
			
		};
		
	}

	// -----------------------------------------------------------------------------------------------------------------

}
