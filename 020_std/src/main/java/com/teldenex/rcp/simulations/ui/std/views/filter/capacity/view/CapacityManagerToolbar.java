/*
 * Builds a flat, horizontal strip of three SWT tool bars (calendar, coefficient and a common one)
 * followed by two help-video buttons. The calendar and coefficient bars start hidden and excluded
 * from the RowLayout, and the show methods toggle both flags and re-layout. Tool items do nothing
 * until setController binds each one to an action from the controller's factory and keeps its
 * enabled state in step with that action. The help item exists only when the current product has
 * help turned on, and on click it runs whatever action setHelpAction last stored.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.CapacityActionsFactory;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller.CapacityManagerController;
import com.teldenex.rcp.simulations.ui.std.views.filter.capacity.res.CapacityResources;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class CapacityManagerToolbar extends Composite {

	/**
	 * Holds only the create-calendar item; its RowData is the one showCalendarToolBar later reads
	 * back through getLayoutData.
	 */
	private ToolBar calendarToolBar;
	private RowData calendarRowData;
	private ToolItem newCalendarItem;
	private ToolItem deleteItem;
	/**
	 * Stays null when the current product has help turned off, because it is then never created.
	 */
	private org.eclipse.swt.widgets.ToolItem helpItem;
	private ToolItem newCoefficientFolderItem;
	private ToolBar commonToolBar;
	private ToolItem newCoefficientItem;
	private ToolBar coefficientToolBar;
	private RowData coefficientRowData;
	/**
	 * Read at click time rather than bound at build time, so it can be set after construction;
	 * while it is null a click on the help item does nothing.
	 */
	private Action helpAction;
	private HelpVideoSWTButton helpVideoButton;
	private HelpVideoSWTButton helpVideoButton2;
	

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		CapacityManagerToolbar inst = new CapacityManagerToolbar(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// The constructor always sets a 350x22 size, so the else branch runs and computeTrim grows
		// that client area by the shell's borders and title.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	public CapacityManagerToolbar(Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	private void initGUI() {
		try {
			// RowLayout places children in creation order, so the calendar, coefficient, common
			// bars and the two video buttons appear in that order left to right.
			RowLayout thisLayout = new RowLayout(org.eclipse.swt.SWT.HORIZONTAL);
			// Zero spacing and margins keep the separate tool bars flush, so they read as one bar.
			thisLayout.spacing = 0;
			thisLayout.marginBottom = 0;
			thisLayout.marginRight = 0;
			thisLayout.marginLeft = 0;
			thisLayout.marginTop = 0;
			this.setLayout(thisLayout);
			this.setSize(350, 22);
			{
				calendarToolBar = new ToolBar(this, org.eclipse.swt.SWT.FLAT);
				// Hiding alone would leave an empty gap in the row; exclude (set below) also makes
				// the layout skip the bar, so both are needed until showCalendarToolBar flips
				// them.
				calendarToolBar.setVisible(false);
				calendarRowData = new RowData();
				calendarToolBar.setLayoutData(calendarRowData);
				{
					newCalendarItem = new ToolItem(calendarToolBar, org.eclipse.swt.SWT.NONE);
					newCalendarItem.setImage(TIcon.CALENDAR_ADD.image());
					newCalendarItem.setToolTipText(CapacityResources.ACTION_CREATE_CALENDAR);
				}
				calendarRowData.exclude = true;
			}
			{
				coefficientToolBar = new ToolBar(this, org.eclipse.swt.SWT.FLAT);
				coefficientToolBar.setVisible(false);
				coefficientRowData = new RowData();
				coefficientToolBar.setLayoutData(coefficientRowData);
				{
					newCoefficientFolderItem = new ToolItem(coefficientToolBar, org.eclipse.swt.SWT.NONE);
					newCoefficientFolderItem.setImage(TIcon.FOLDER_ADD_PNG.image());
					newCoefficientFolderItem.setToolTipText(CapacityResources.ACTION_CREATE_COEFFICIENTFOLDER);
				}
				{
					newCoefficientItem = new ToolItem(coefficientToolBar, org.eclipse.swt.SWT.NONE);
					newCoefficientItem.setImage(TIcon.COEFFICIENT_ADD.image());
					newCoefficientItem.setToolTipText(CapacityResources.ACTION_CREATE_COEFFICIENT);
				}
				coefficientRowData.exclude = true;
			}
			{
				RowData commonToolBarData = new RowData();
				commonToolBar = new ToolBar(this, org.eclipse.swt.SWT.FLAT);
				commonToolBar.setLayoutData(commonToolBarData);
				{
					deleteItem = new ToolItem(commonToolBar, org.eclipse.swt.SWT.NONE);
					deleteItem.setImage(TIcon.DELETE.image());
					deleteItem.setToolTipText(General.DELETE);
				}
				// The separator and help item are created together, so without help the common bar
				// holds only the delete item.
				if (TeldeNex.getCurrentProduct().isHelp()) {
					new org.eclipse.swt.widgets.ToolItem(commonToolBar, org.eclipse.swt.SWT.SEPARATOR);
				
					helpItem = new org.eclipse.swt.widgets.ToolItem(commonToolBar, org.eclipse.swt.SWT.NONE);
					helpItem.setImage(TIcon.HELP_PNG.image());
					helpItem.setToolTipText(Messages.ACTION_HELP);
					helpItem.addSelectionListener(new SelectionAdapter() {

						public void widgetSelected(SelectionEvent e) {
							// Looks the action up on each click, so a later setHelpAction takes
							// effect without re-adding listeners.
							Action action = getHelpAction();
							if (action != null) {
								action.run();
							}
						}
					});
				}
			}
			helpVideoButton = new HelpVideoSWTButton (this, SWT.NONE,"http://www.helpvideos.example/show.php?id=Calendar");
			helpVideoButton2 = new HelpVideoSWTButton (this, SWT.NONE,"http://www.helpvideos.example/show.php?id=Task_coefficient");
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
		}
	}
	
	/**
	 * Does nothing if either argument is null, leaving the item enabled and inert. The item first
	 * copies the action's current enabled state, and the listener then mirrors later changes. Each
	 * call adds new listeners, so binding the same item twice makes one click run the action
	 * twice.
	 */
	private void setAction(ToolItem toolItem, Action action) {
		if (toolItem != null && action != null) {
			toolItem.setEnabled(action.isEnabled());
			toolItem.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) {
					action.run();
				}
			});
			action.addPropertyChangeListener(new IPropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent event) {
					// Only the enabled property is mirrored; text, image or tooltip changes on the
					// action are not copied to the item.
					if (Action.ENABLED.equals(event.getProperty())) {
						toolItem.setEnabled((Boolean) event.getNewValue());
					}
				}
			});
		}
	}

	/**
	 * A null controller or a null factory leaves all four items unbound. The help item is not
	 * bound here; it goes through setHelpAction.
	 */
	public void setController(CapacityManagerController controller) {
		if (controller != null) {
			CapacityActionsFactory factory = controller.getActions();
			if (factory != null) {
				setAction(newCalendarItem, factory.getCreateCalendarAction());
				setAction(newCoefficientItem, factory.getCreateCoefficientAction());
				setAction(newCoefficientFolderItem, factory.getCreateCoefficientFolderAction());
				setAction(deleteItem, factory.getDeleteAction());
			}
		}
	}

	public void setHelpAction(Action helpAction) {
		this.helpAction = helpAction;
	}

	public void showCalendarToolBar(boolean show) {
		((RowData) calendarToolBar.getLayoutData()).exclude = !show;
		calendarToolBar.setVisible(show);
		layout();
	}

	public void showCoefficientToolBar(boolean show) {
		((RowData) coefficientToolBar.getLayoutData()).exclude = !show;
		coefficientToolBar.setVisible(show);
		layout();
	}

	@Override
	public void pack() {
		// Only delegates to the Composite size computation.
		super.pack();
	}
	public Action getHelpAction() {
		return helpAction;
	}
}
