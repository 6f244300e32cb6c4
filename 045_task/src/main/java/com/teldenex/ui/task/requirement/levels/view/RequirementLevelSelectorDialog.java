/*
 * Wraps the level selector in a modal JFace dialog with OK and Cancel buttons. The model and range
 * are kept in fields before opening and passed to a new RequirementLevelSelector in
 * createDialogArea. On close the selector's range is copied back, so getCurrentRange gives the
 * chosen range after open returns.
 */
package com.teldenex.ui.task.requirement.levels.view;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class RequirementLevelSelectorDialog extends Dialog implements IRequirementLevelSelector {

	static final private Logger logger = Logger.getLogger(RequirementLevelSelectorDialog.class);

	public static final String ID = "com.teldenex.rcp.simulations.ui.std.levelset.form.view.RequirementLevelSelectorDialog";

	private RequirementLevelSelector selector;
	private ILevelSelectorModel model;
	private Range<Level> currentRange;
	
	@Override
	protected Control createDialogArea(Composite aParent) {
		Control contents = super.createDialogArea(aParent);
		// If the dialog area were not a Composite, no selector would be built and close would
		// leave the stored range unchanged.
		if (contents instanceof Composite) {
			Composite dialogAreaComposite = (Composite) contents;
			Range<Level> currentRange = getCurrentRange();
			ILevelSelectorModel model =  getModel();
	
			selector = new RequirementLevelSelector(dialogAreaComposite, SWT.NONE);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			selector.setLayoutData(gridData);
			// The model is passed only when present, but the range is passed even when null.
			if (model != null) {
				selector.setModel(model);
			}
			selector.setRange(currentRange);
		}
		return contents;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	public RequirementLevelSelectorDialog(Shell parentShell, ILevelSelectorModel model) {
		super(parentShell);
		setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER);
		// open() then blocks until the dialog closes, so the caller can read getCurrentRange right
		// after it.
		setBlockOnOpen(true);
		setModel(model);
	}

	@Override
	public void create() {
		super.create();
		Shell shell = getShell();
		if (shell != null) {
			Shell parentShell = getParentShell();
			if (parentShell != null) {
				Display display = parentShell.getDisplay();
				if (display != null) {
					// Puts the dialog's top-left corner at the mouse pointer.
					shell.setLocation(display.getCursorLocation());
				}
			}
		}
	}

	@Override
	public boolean close() {
		logger.info("close");

		// Read before super.close() disposes the widgets; this runs on Cancel as well as OK, so
		// cancelling also keeps the selector's range.
		if (selector != null) {
			currentRange = selector.getCurrentRange();
		}
		
		return super.close();
	}

	@Override
	public void setModel(ILevelSelectorModel model) {
		// Null is logged and ignored, so any earlier model stays in place.
		if (model != null) {
			this.model = model;
		} else {
			logger.error("model == null");
		}		
	}

	@Override
	public ILevelSelectorModel getModel() {
		return model;
	}

	@Override
	public Range<Level> getCurrentRange() {
		return currentRange;
	}

	@Override
	public void setRange(Range<Level> currentRange) {
		this.currentRange = currentRange;		
	}

}
