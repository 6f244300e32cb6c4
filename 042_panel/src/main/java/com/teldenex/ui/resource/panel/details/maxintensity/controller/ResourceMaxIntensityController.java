/*
 * Drives the maximum intensity controls of a resource set: a check button, a quantity text, a
 * period combo and an optional period label. The constructor fills the combo with week, month and
 * year, wires the listeners and then sets which controls are enabled. setModel copies the set's
 * maximum capacity into the text, and when the set has a period unit it checks the button and
 * selects that unit. autoActive then enables the text, label and combo only while the button is
 * checked.
 */
package com.teldenex.ui.resource.panel.details.maxintensity.controller;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleSeparatorKeyListener;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleVerifyListener;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.commons.jface.provider.ComboTimeUnitLabelProvider;
import com.teldenex.ui.resource.panel.details.maxintensity.view.IResourceMaxIntensityView;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;

import java.text.ParseException;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Class ResourceMaxIntensityController is the controller of a resource maximum
 * intensity.<p>
 *
 */
public class ResourceMaxIntensityController implements IResourceMaxIntensityController {

    private static final Logger logger = Logger.getLogger(ResourceMaxIntensityController.class);

    private final IResourceMaxIntensityView view;
    private IResourceDetailsModel model;

    /**
     * Built once in the constructor as WEEK, MONTH and YEAR in that order; it is both the combo
     * input and the source of the default unit.
     */
    private final TimeUnit[] timeUnits;

    private TimeUnit[] getTimeUnits() {
	return this.timeUnits;
    }

    /**
     * With the array from createTimeUnits this returns WEEK; the WEEK fallback applies only if the
     * array is null or empty, which is logged.
     */
    private TimeUnit getFirstTimeUnit() {
	TimeUnit timeUnit = TimeUnit.WEEK;
	TimeUnit[] array = getTimeUnits();
	if (array != null) {
	    if (array.length > 0) {
		timeUnit = array[0];
	    } else {
		logger.error("timeUnits.length == 0");
	    }
	} else {
	    logger.error("timeUnits == null");
	}
	return timeUnit;
    }

    private static TimeUnit[] createTimeUnits() {
	TimeUnit[] timeUnits = new TimeUnit[3];
	timeUnits[0] = TimeUnit.WEEK;
	timeUnits[1] = TimeUnit.MONTH;
	timeUnits[2] = TimeUnit.YEAR;
	return timeUnits;
    }

    /**
     * Button, text and combo are required; a missing period label is only logged and keeps the
     * view valid, which is why autoActive checks the label for null.
     */
    private boolean isValid() {
	boolean flag = true;
	if (this.view != null) {
	    if (this.view.getMaxQtyButton() == null) {
		logger.info("max quantity button == null");
		flag = false;
	    }
	    if (this.view.getMaxQtyText() == null) {
		logger.info("max quantity text == null");
		flag = false;
	    }
	    if (this.view.getPeriodLabel() == null) {
		logger.info("period label == null");
	    }
	    if (this.view.getPeriodCombo() == null) {
		logger.info("period combo viewer == null");
		flag = false;
	    }
	} else {
	    logger.error("view == null");
	    flag = false;
	}
	return flag;
    }

    private ResourceSet getResourceSet() {
	IResourceDetailsModel model = getModel();
	if (model != null) {
	    return model.getResourceSet();
	}
	return null;
    }

    /**
     * Returns -1 both when the view is invalid and when the trimmed text cannot be parsed by
     * LocaleHelper.
     */
    private double getCurrentMaxQuantity() {
	double value = -1;
	if (isValid()) {
	    String text = this.view.getMaxQtyText().getText().trim();
	    try {
		value = LocaleHelper.parseDouble(text);
	    } catch (ParseException e) {
		// nothing
	    }
	}
	return value;
    }

    private void autoActive() {
	if (isValid()) {
	    Button maxQtyButton = this.view.getMaxQtyButton();
	    Text maxQtyText = this.view.getMaxQtyText();
	    Label periodLabel = this.view.getPeriodLabel();
	    ComboViewer periodCombo = this.view.getPeriodCombo();
	    ResourceSet resourceSet = getResourceSet();
	    // The button's check state is the single switch: checked enables the text, label and
	    // combo, unchecked disables all three.
	    boolean flag = maxQtyButton.getSelection();
	    maxQtyText.setEnabled(flag);
	    if (periodLabel != null) {
		periodLabel.setEnabled(flag);
	    }
	    periodCombo.getControl().setEnabled(flag);
	}
    }

    private void init() {
	if (isValid()) {
	    Button maxQtyButton = this.view.getMaxQtyButton();
	    Text maxQtyText = this.view.getMaxQtyText();
	    ComboViewer periodCombo = this.view.getPeriodCombo();
	    // listeners
	    maxQtyButton.addSelectionListener(new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
		    autoActive();
		}
	    });
	    maxQtyText.addListener(SWT.Verify, new DoubleVerifyListener(maxQtyText, false));
	    maxQtyText.addKeyListener(new DoubleSeparatorKeyListener(maxQtyText));
	    // content provider
	    periodCombo.setContentProvider(new ComboContentProvider());
	    periodCombo.setLabelProvider(new ComboTimeUnitLabelProvider());
	    // apply input
	    periodCombo.setInput(getTimeUnits());
	    periodCombo.setSelection(new StructuredSelection(getFirstTimeUnit()));
	}
    }

    public ResourceMaxIntensityController(IResourceMaxIntensityView view) {
	logger.info("creates a ResourceMaxIntensityController");
	this.view = view;
	// timeUnits must exist before init, since init feeds them to the combo; autoActive runs last
	// so the initial enablement follows the button's state.
	this.timeUnits = createTimeUnits();
	init();
	autoActive();
    }

    // IResourceMaxIntensityController

    @Override
    public void setModel(IResourceDetailsModel model) {
	// A null model is logged and ignored, keeping the previous model and controls; a model without
	// a resource set leaves the controls as they are but still reapplies enablement.
	if (model != null) {
	    this.model = model;
	    if (isValid()) {
		ResourceSet resourceSet = getResourceSet();
		if (resourceSet != null) {
		    Button maxQtyButton = this.view.getMaxQtyButton();
		    ComboViewer periodCombo = this.view.getPeriodCombo();
		    TimeUnit timeUnit = resourceSet.getPeriodUnit();
		    // apply maximum quantity
		    this.view.getMaxQtyText().setText(LocaleHelper.formatDouble(resourceSet.getMaxCapacity(), 2));
		    // apply period
		    if (timeUnit != null) {
			// A set with a period unit such as MONTH checks the button and selects that unit; with
			// no unit the button is unchecked and the combo falls back to WEEK, so autoActive
			// disables the inputs.
			maxQtyButton.setSelection(true);
			periodCombo.setSelection(new StructuredSelection(timeUnit));
		    } else {
			maxQtyButton.setSelection(false);
			periodCombo.setSelection(new StructuredSelection(getFirstTimeUnit()));
		    }
		}
	    }
	    autoActive();
	} else {
	    logger.error("model == null");
	}
    }

    @Override
    public IResourceDetailsModel getModel() {
	return this.model;
    }
}
