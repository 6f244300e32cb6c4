/*
 * Builds a composite that stacks a toolbar above a table in a one-column grid, then hands both
 * widgets to a TaskDetailsController through a small view object. The constructor creates the
 * widgets first and the controller second. The model, the help action and refresh requests are all
 * forwarded to that controller. Both dispose() and a dispose listener unregister the controller
 * when the widget goes away, and the static showGUI opens the composite on its own in a shell for
 * standalone runs.
 */
package com.teldenex.ui.task.panel.requirements.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.task.panel.requirements.controller.ITaskDetailsController;
import com.teldenex.ui.task.panel.requirements.controller.TaskDetailsController;
import com.teldenex.ui.task.panel.requirements.model.ITaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.table.toolbar.view.TaskDetailsTableToolBar;
import com.teldenex.ui.task.panel.requirements.table.view.TaskDetailsTable;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TaskDetails extends Composite implements ITaskDetails
{

	private final static Logger logger = Logger.getLogger( TaskDetails.class );

	// SWT Widgets
	private TaskDetailsTable taskDetailsTable;
	private TaskDetailsTableToolBar taskDetailsTableToolBar;

	// Controller
	private ITaskDetailsController controller;

	// Methods for creating all the aggregated elements of TaskDetails
	private ITaskDetailsView createView()
	{
		// The returned view reads the fields on each call rather than copying them, so it always
		// reflects whatever widgets initGUI stored.
		return new ITaskDetailsView() { 

			public TaskDetailsTableToolBar getToolBar() {
				return taskDetailsTableToolBar;
			};
			
			public TaskDetailsTable getTable() {
				return taskDetailsTable;
			};
		};
	}
	
	private void createController()
	{
		logger.info( "creates the controller" );
		// Runs after initGUI in the constructor, so the view's getters give the controller the
		// already-created toolbar and table instead of null.
		controller = new TaskDetailsController( createView() );
	}

	// GUI-related methods
	private void initGUI()
	{
		try
		{
			logger.info( "initGUI" );
			GridLayout thisLayout = new GridLayout();
			// Zero margins let the toolbar and table reach the composite's edges; with one column,
			// the toolbar sits on top and the table below, in creation order.
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout( thisLayout );
			// showGUI later reads this fixed size: because it is not zero, showGUI sizes the shell
			// around a 692 by 351 client area.
			this.setSize( 692, 351 );
			{
				final GridData gridData = new GridData();
				// The toolbar fills the width only and keeps its own height.
				gridData.horizontalAlignment = GridData.FILL;
				gridData.grabExcessHorizontalSpace = true;
				taskDetailsTableToolBar = new TaskDetailsTableToolBar( this, SWT.NONE );
				taskDetailsTableToolBar.setLayoutData( gridData );
			}
			{
				final GridData gridData1 = new GridData();
				gridData1.horizontalAlignment = GridData.FILL;
				gridData1.grabExcessHorizontalSpace = true;
				// The table fills both directions, so it takes all the space the toolbar leaves.
				gridData1.verticalAlignment = GridData.FILL;
				gridData1.grabExcessVerticalSpace = true;
				taskDetailsTable = new TaskDetailsTable( this, SWT.NONE );
				taskDetailsTable.setLayoutData( gridData1 );
			}
			// Link action of toolbar to the actions of the table
			taskDetailsTableToolBar.setController( taskDetailsTable.getController() );
			this.layout();
		}
		catch ( final Exception e )
		{
			// Failures are logged, printed and shown in a dialog but not rethrown, so the
			// constructor still goes on to create the controller.
			logger.error( "exception error", e );
			e.printStackTrace();
			ExceptionHandler.showDialog( e, e.getMessage() );
		}
	}

	// Constructors
	public TaskDetails( final Composite parent, final int style )
	{
		super( parent, style );
		logger.info( "creates a TaskDetails" );
		initGUI();
		createController();
		// This listener also handles disposal that comes through the parent rather than a direct
		// dispose() call on this widget.
		addDisposeListener( new DisposeListener() { 
			public void widgetDisposed( DisposeEvent e ) {
				if ( controller != null )
					controller.unregister();
			}
		} );
	}

	@Override
	public void dispose()
	{
		// The isDisposed check keeps a call on an already disposed widget from unregistering the
		// controller again.
		if ( !isDisposed() )
			if ( controller != null )
				controller.unregister();
		super.dispose();
	}

	public static void main( final String[] args )
	{
		TaskDetails.showGUI();
	}

	/**
	 * Opens a shell containing a TaskDetails and runs the event loop until it is closed.
	 */
	public static void showGUI()
	{
		final Display display = Display.getDefault();
		final Shell shell = new Shell( display );
		final TaskDetails inst = new TaskDetails( shell, SWT.NULL );
		final Point size = inst.getSize();
		shell.setLayout( new FillLayout() );
		shell.layout();
		// A zero size means the composite was never sized, so it is packed to its preferred size;
		// otherwise computeTrim adds the shell's borders and title bar to the stored size.
		if ( size.x == 0 && size.y == 0 )
		{
			inst.pack();
			shell.pack();
		}
		else
		{
			final Rectangle shellBounds = shell.computeTrim( 0, 0, size.x, size.y );
			shell.setSize( shellBounds.width, shellBounds.height );
		}
		shell.open();
		// The standard SWT event loop dispatches pending events and sleeps when none are queued,
		// until the user closes the shell.
		while ( !shell.isDisposed() )
		{
			if ( !display.readAndDispatch() )
				display.sleep();
		}
		shell.dispose();
	}

	// Methods related to the interface
	/**
	 * @param helpActionParam the helpAction
	 */
    public void setHelpAction( final Action helpActionParam )
	{
		// Delegates to the controller, which exists once the constructor has returned; this
		// accessor and the others below rely on that order.
		controller.setHelpAction( helpActionParam );
	}
	
	/**
	 * @return the helpAction
	 */
    public Action getHelpAction()
	{
		return controller.getHelpAction();
	}
	
	/**
	 * Asks the controller to refresh the widgets hold by this view.
	 */
	@Override
    public void refreshUI()
	{
		controller.refreshUI();
	}

	/**
	 * Link the model to the viewer.
	 * 
	 * @param modelParam
	 *            an TaskDetailsModel
	 */
	@Override
    public void setModel( final ITaskDetailsModel modelParam )
	{
		controller.setModel( modelParam );
	}

	@Override
    public ITaskDetailsModel getModel()
	{
		return controller.getModel();
	}
}
