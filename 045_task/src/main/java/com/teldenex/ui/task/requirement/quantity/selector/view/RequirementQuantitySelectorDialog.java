/*
 * Shows a RequirementQuantitySelector in a modal JFace dialog with OK and Cancel buttons, placing
 * the shell at the mouse cursor. The model given to the constructor is stored and passed to the
 * selector when the dialog area is built. close takes a quantity snapshot from the selector before
 * the widgets are disposed, and the getters then read that snapshot. Since JFace routes both OK
 * and Cancel through close, the snapshot is taken either way, and open's return code tells which
 * one closed the dialog.
 */
package com.teldenex.ui.task.requirement.quantity.selector.view;

import com.teldenex.ui.task.requirement.quantity.selector.model.IQuantitySet;
import com.teldenex.ui.task.requirement.quantity.selector.model.IRequirementQuantitySelectorModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/*****************************************************************************************
 * Allows to select a quantity to assign to a task's requirement. The minimum and the maximum selectable quantities define its bounds.
 *
 ****************************************************************************************/
public class RequirementQuantitySelectorDialog extends Dialog implements IRequirementQuantitySelector {
	
	private static final Logger logger = Logger.getLogger(RequirementQuantitySelectorDialog.class);

	// -----------------------------------------------------------------------------------------------------------------
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.std.requirement.quantity.selector.view.RequirementQuantitySelectorDialog"; //$NON-NLS-1$
	
	// -----------------------------------------------------------------------------------------------------------------
	
	private IRequirementQuantitySelectorModel model;
	
	/**
	 * Created in createDialogArea; if it is still null at close, no snapshot is taken.
	 */
	private RequirementQuantitySelector selector;
	
	/**
	 * Null until close runs, so the quantity getters return 0 before then.
	 */
	private IQuantitySet quantitySet;
	
	// -----------------------------------------------------------------------------------------------------------------
	
	private void setQuantitySet(IQuantitySet quantitySet) {
		this.quantitySet = quantitySet;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		
		// The parent Dialog's area is expected to be a Composite; otherwise no selector is created
		// and close takes no snapshot.
		final Control control = super.createDialogArea(parent);
		
		if(control instanceof Composite) {
			
			final Composite composite = (Composite)control;
			
			final IRequirementQuantitySelectorModel model = this.getModel();
			
			selector = new RequirementQuantitySelector(composite, SWT.NONE);
			selector.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			// A null model skips setModel, so the selector's fields stay zeroed and disabled.
			if(model != null) {
				selector.setModel(model);
			}
			
		}
		
		// -----------------------------------------------------------------------------------------------------------------
			
		return control;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
	
		// OK is the default button, so Enter presses it.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);

		// ----------------------------------------------------------------------------------------------

	}
	
	// -----------------------------------------------------------------------------------------------------------------

	/**
	 * Creates a new quantity selector dialog.
	 * 
	 * @param parentShell The parent shell.
	 * @param model The model of the selector.
	 */
	public RequirementQuantitySelectorDialog(Shell parentShell, IRequirementQuantitySelectorModel model) {
		
		super(parentShell);

		// The dialog is application-modal, and blocking on open makes the caller wait until it
		// closes.
		this.setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER);
		this.setBlockOnOpen(true);
	
		// setModel ignores null, so a null argument leaves the model unset.
		this.setModel(model);
	}

	@Override
	public void create() {

		// The shell exists only after super.create, so it must be positioned afterwards; its
		// top-left corner goes to the current cursor location.
		super.create();

		final Shell shell = this.getShell();
		
		if (shell != null) {
			
			final Shell parent = this.getParentShell();
			
			if (parent != null) {
				
				final Display display = parent.getDisplay();
				
				if (display != null) {
					
					final Point point = display.getCursorLocation();
					
					shell.setLocation(point);
					
				}
				
			}
			
			
		}

	}

	@Override
	public boolean close() {

		logger.info("close"); //$NON-NLS-1$

		// ----------------------------------------------------------------------------------------------

		if(selector != null) {
		
			// This must run before super.close, which disposes the selector's text widgets so they
			// can no longer be read.
			this.setQuantitySet(selector.getQuantitySet());
			
		}
				
		return super.close();
	}
	
	// -----------------------------------------------------------------------------------------------------------------
	
	@Override
	public void setModel(IRequirementQuantitySelectorModel model) {
		
		// A null model is logged and ignored, keeping any earlier one.
		if(model != null) {			
			this.model = model;
		} 
		else {			
			logger.error("model == null"); //$NON-NLS-1$
		}
		
	}
	
	@Override
	public double getCurrentStep() {
		
		double step = 0.0;
		
		// Reads the snapshot taken at close rather than the live widgets, which are gone by then.
		final IQuantitySet quantitySet = this.getQuantitySet();
		
		if(quantitySet != null) {
			step = quantitySet.getStep();
		}
		
		// ---------------------------------------------------------------------------------------
		
		return step;
	}

	@Override
	public double getMaxQuantity() {
		
		double max_qty = 0;
		
		final IQuantitySet quantitySet = this.getQuantitySet();
		
		if(quantitySet != null) {
			max_qty = quantitySet.getMaxResourceQuantity();
		}
		
		// ---------------------------------------------------------------------------------------
		
		return max_qty;
	}

	@Override
	public double getMinQuantity() {
		
		double min_qty = 0;
		
		final IQuantitySet quantitySet = this.getQuantitySet();
		
		if(quantitySet != null) {
			min_qty = quantitySet.getMinResourceQuantity();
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
		return quantitySet;
	}
	
	// -----------------------------------------------------------------------------------------------------------------
	
}
