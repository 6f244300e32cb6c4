/*
 * Wraps the selector in a blocking modal JFace dialog with OK and Cancel buttons. The constructor
 * stores the model, createDialogArea builds the selector inside the dialog area and passes that
 * model on, create packs the shell and centres it on the screen, and close reads the chosen level
 * from the selector before the widgets are disposed. After open returns, getCurrentLevel gives
 * that saved level, which is null until close has run.
 */
package com.teldenex.ui.skill.resource.level.selector.view;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;

import java.awt.Dimension;
import java.awt.Toolkit;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The Class ResourceLevelSelectorDialog.
 */
public class ResourceLevelSelectorDialog extends Dialog implements IResourceLevelSelector {

	/** The Constant logger. */
	private static final Logger logger=Logger.getLogger(ResourceLevelSelectorDialog.class);
	
	/** The Constant ID. */
	public static final String ID = "com.teldenex.rcp.simulations.ui.std.levelset.form.view.ResourceLevelSelectorDialog";
	
	/** The selector. */
	private ResourceLevelSelector selector;
	
	/** The model. */
	private ILevelSelectorModel model;
	
	/** The result. */
	private Level result;
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected Control createDialogArea(Composite parent) {

		// The selector is added only when the parent's dialog area is a Composite; otherwise
		// selector stays null and close records no level.
		Control control = super.createDialogArea(parent);

		if (control instanceof Composite) {
			Composite composite = (Composite) control;
			selector = new ResourceLevelSelector(composite, SWT.NONE);
			selector.setLayoutData(new GridData(GridData.FILL_BOTH));
			// This local shadows the field; getModel returns the field, which keeps the last
			// non-null model passed to setModel.
			ILevelSelectorModel model = getModel();
			if (model != null) {
				selector.setModel(model);
			}

		}

		return control;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Instantiates a new resource level selector dialog.
	 *
	 * @param shell the shell
	 * @param model the model
	 */
	public ResourceLevelSelectorDialog(Shell shell, ILevelSelectorModel model) {
		super(shell);
		// The shell is modal for the whole application, and setBlockOnOpen makes open wait until
		// the dialog closes.
		setShellStyle(SWT.BORDER | SWT.APPLICATION_MODAL);
		setBlockOnOpen(true);
		setModel(model);
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#create()
	 */
	@Override
	public void create() {
	        super.create();
	        Shell shell = getShell();
	        if (shell != null) {
	                Toolkit kit = Toolkit.getDefaultToolkit();
	                // Packing before reading the size lets the centring use the preferred size;
	                // for example a 1920 by 1080 screen and a 300 by 600 shell give offsets 1620
	                // and 480, placing the shell at 810, 240.
	                shell.pack();
	                if (kit != null) {
	                        Dimension dim = kit.getScreenSize();
	                        Point shellSize = shell.getSize();
	                        int shellOffsetX = dim.width - shellSize.x;
	                        int shellOffsetY = dim.height - shellSize.y;
	                        shell.setLocation(shellOffsetX / 2, shellOffsetY / 2);
	                }
	        }
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#close()
	 */
	@Override
	public boolean close() {
		logger.info("close");
		
		if (selector != null) {
			// Read while the selector still exists, since super.close disposes the widgets; this
			// runs for OK and Cancel alike, so only the return code of open tells them apart.
			result = selector.getCurrentLevel();
		}
		return super.close();
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.ui.skill.resource.level.selector.view.IResourceLevelSelector#getCurrentLevel()
	 */
	@Override
	public Level getCurrentLevel() {
		return result;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.skill.resource.level.selector.view.IResourceLevelSelector#getModel()
	 */
	@Override
	public ILevelSelectorModel getModel() {
		return model;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.ui.skill.resource.level.selector.view.IResourceLevelSelector#setModel(com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel)
	 */
	@Override
	public void setModel(ILevelSelectorModel value) {
		// A null value is ignored, so the previous model is kept.
		if(value != null){
			model=value;
		}
	}

}
