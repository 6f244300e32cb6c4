/*
 * Non-modal, resizable dialog that hosts the results panel and its controller for one planner.
 * Window.create builds the contents: createDialogArea makes the view, then a controller bound to
 * that view and the planner, then links the view back to the controller. createContents then sets
 * the shell icon and title. create finally sizes the shell to 700 by 400 and centres it on the
 * screen, with Close as the only button.
 */
package com.teldenex.ui.planning.config.multisolution.solutions.view;

import com.teldenex.rcp.simulations.model.services.scheduling.MultiPlanner;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.planning.config.multisolution.options.model.Indicator;
import com.teldenex.ui.planning.config.multisolution.solutions.controller.MultiSolutionResultsController;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class MultiSolutionResultsDialog extends Dialog {

	/** the dialog id */
	public static String ID = "com.teldenex.ui.planning.config.multisolution.results.view.MultiSolutionResultsDialog"; //$NON-NLS-1$

	
	private IMultiSolutionResultsView view;
	private MultiSolutionResultsController controller;
	private boolean cancellable;
	private List<Indicator> indicators;
	private MultiPlanner mp;
	private String title;

	/**
	 * Create the dialog
	 * @param parentShell
	 */
	public MultiSolutionResultsDialog(Shell parentShell, boolean cancellable, List<Indicator> indicators, MultiPlanner mp, String title) {
		super(parentShell);
		this.cancellable = cancellable;
		this.indicators = indicators;
		//border, minimize, close & resizable
		setShellStyle(SWT.BORDER|SWT.MIN|SWT.CLOSE|SWT.RESIZE);
		// open() returns at once instead of running an event loop until the dialog closes, so the
		// caller keeps running while the dialog is shown.
		setBlockOnOpen(false);	
		this.mp=mp;
		this.title = title;
	}

	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
    @Override
    protected Control createDialogArea(Composite parent) {
    	Composite area = (Composite)super.createDialogArea(parent);
		if (area != null) {
			area.setBackgroundMode(SWT.INHERIT_FORCE);
	        // Guards against building a second panel and controller if the area is created again.
	        if( view == null ) {
	        	//Create the results composite
	        	view = new MultiSolutionResultsComposite(area,SWT.NULL,indicators);
				view.getComposite().setLayoutData(new GridData(GridData.FILL_BOTH));
				// create controller
				controller = new MultiSolutionResultsController(view, mp);
				// link the view to the controller;
				view.setController(controller);
	        }

		}
	    return area;
	}
	
    
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#createContents(org.eclipse.swt.widgets.Composite)
	 */
    @Override
    protected Control createContents(Composite parent) {
    	// The super call builds the dialog area and button bar first, so the shell settings below
    	// apply to a fully built window.
    	Control contents = super.createContents(parent);
    	
    	if (parent != null) {
    		Shell shell = parent.getShell();
    		if (shell != null) {	    		    		
    			shell.setImage(TIcon.MULTI_SOLUTION.image());    			
    			shell.setText(title);

    		}
    	}
    	
    	return contents;
    }
    
    
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Dialog's default button handling acts only on OK and Cancel ids, so the listener below
		// is what closes the window for CLOSE_ID. Passing true makes it the default button.
		Button closeButton = createButton(parent, IDialogConstants.CLOSE_ID, IDialogConstants.CLOSE_LABEL, true);
		closeButton.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				close();
			}
		});
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#create()
	 */
	@Override
	public void create() {
		super.create();		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();		
		getShell().setSize(700, 400);
		// Reads back the size the shell actually took, rather than reusing 700 by 400.
		Point shellSize=getShell().getSize();		
		int diffWidth = screenSize.width - shellSize.x;
	    int diffHeight = screenSize.height - shellSize.y;
	    // Centres the shell: on a 1920 by 1080 screen, (1920-700)/2 = 610 and (1080-400)/2 = 340.
	    getShell().setLocation(diffWidth / 2, diffHeight / 2);
	}
	
}
