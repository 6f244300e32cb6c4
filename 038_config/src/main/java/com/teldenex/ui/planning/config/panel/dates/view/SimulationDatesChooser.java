/*
 * Builds an SWT composite with label and picker pairs for the initial, start and end dates in a
 * two-column grid, then creates its controller on an anonymous view adapter that hands out those
 * widgets. setModel and getModel delegate to the controller, which fills and validates the
 * pickers. The order in the constructor matters: initGUI must create the widgets before
 * createController, because the controller checks them and attaches listeners as soon as it is
 * built. The class also counts the months between the chosen start and end dates and has a
 * standalone test harness.
 */
package com.teldenex.ui.planning.config.panel.dates.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.ui.planning.config.panel.dates.controller.ISimulationDatesChooserController;
import com.teldenex.ui.planning.config.panel.dates.controller.SimulationDatesChooserController;
import com.teldenex.ui.planning.config.panel.dates.model.ISimulationDatesChooserModel;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;
import org.joda.time.Period;

public class SimulationDatesChooser extends Composite implements
		ISimulationDatesChooser {

	private static final Logger logger = Logger
			.getLogger(SimulationDatesChooser.class);

	private Label initialDateLabel;
	private DateTimeCombo endDateTimeCombo;
	private Label endDateLabel;
	private DateTimeCombo startDateTimeCombo;
	private Label startDateLabel;
	private DateTimeCombo initialDateTimeCombo;

	private ISimulationDatesChooserController controller;

	/**
	 * Lets the anonymous adapter return the enclosing composite, since this inside the adapter
	 * would refer to the adapter itself.
	 */
	private Composite getThis() {
		return this;
	}

	private ISimulationDatesChooserView createView() {
		// The adapter reads the fields each time it is called, so it returns whatever widgets
		// exist at that moment.
		return new ISimulationDatesChooserView() {

			@Override
			public DateTimeCombo getStartDateTimeCombo() {
				return startDateTimeCombo;
			}

			@Override
			public DateTimeCombo getInitialDateTimeCombo() {
				return initialDateTimeCombo;
			}

			@Override
			public DateTimeCombo getEndDateTimeCombo() {
				return endDateTimeCombo;
			}

			@Override
			public Composite getComposite() {
				return getThis();
			}
			
			/**
			 * sets the initial date visibility
			 */
			@Override
			public void setInitialDateVisibility(boolean value) {
				// The label and the picker are hidden together; with no exclude flag in their
				// GridData, hidden widgets keep their grid cells.
				initialDateLabel.setVisible(value);
				initialDateTimeCombo.setVisible(value);
			}
		};
	}

	private void createController() {
		logger.info("creates the controller");
		// If initGUI failed and some widgets are null, the controller logs them and attaches no
		// listeners.
		controller = new SimulationDatesChooserController(createView());
	}

	private void initGUI() {
		// Any failure while building widgets is logged and shown in a dialog, and construction
		// goes on with whatever widgets were created.
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			// With two columns, each label followed by its picker forms one row, so the creation
			// order sets the rows: initial, start, end.
			thisLayout.numColumns = 2;
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginBottom = 5;
			this.setLayout(thisLayout);
			// showGUI uses this fixed size, plus the shell trim, as the window size.
			this.setSize(324, 312);
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			{
				GridData initialDateLabelLData = new GridData();
				initialDateLabelLData.horizontalAlignment = GridData.FILL;
				initialDateLabelLData.grabExcessHorizontalSpace = true;
				initialDateLabel = new Label(this, SWT.NONE);
				initialDateLabel.setLayoutData(initialDateLabelLData);
				initialDateLabel
						.setText(SimulationDatesChooserDic.LABEL_INITIAL_DATE);
				initialDateLabel
						.setToolTipText(SimulationDatesChooserDic.LABEL_INITIAL_DATE_TOOLTIP);
			}
			{
				GridData initialDateTimeComboLData = new GridData();
				// The hints drive the grid layout; the setSize call below sets the same 95 by 15.
				initialDateTimeComboLData.widthHint = 95;
				initialDateTimeComboLData.heightHint = 15;
				initialDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				initialDateTimeCombo.setDateFormat(LocaleHelper
						.getDatePattern());
				initialDateTimeCombo.setLayoutData(initialDateTimeComboLData);
				initialDateTimeCombo.setSize(95, 15);
				initialDateTimeCombo
						.setBackground(TColor.WHITE.color());
				initialDateTimeCombo
						.setToolTipText(SimulationDatesChooserDic.LABEL_INITIAL_DATE_TOOLTIP);
			}
			{
				GridData startDateLabelLData = new GridData();
				startDateLabelLData.horizontalAlignment = GridData.FILL;
				startDateLabelLData.grabExcessHorizontalSpace = true;
				startDateLabel = new Label(this, SWT.NONE);
				startDateLabel.setLayoutData(startDateLabelLData);
				startDateLabel
						.setText(SimulationDatesChooserDic.LABEL_START_DATE);
				startDateLabel
						.setToolTipText(SimulationDatesChooserDic.LABEL_START_DATE_TOOLTIP);
			}
			{
				GridData startDateTimeComboLData = new GridData();
				startDateTimeComboLData.widthHint = 95;
				startDateTimeComboLData.heightHint = 15;
				startDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				startDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				startDateTimeCombo.setLayoutData(startDateTimeComboLData);
				startDateTimeCombo.setSize(95, 15);
				startDateTimeCombo
						.setBackground(TColor.WHITE.color());
				startDateTimeCombo
						.setToolTipText(SimulationDatesChooserDic.LABEL_START_DATE_TOOLTIP);
			}
			{
				GridData endDateLabelLData = new GridData();
				endDateLabelLData.horizontalAlignment = GridData.FILL;
				endDateLabelLData.grabExcessHorizontalSpace = true;
				endDateLabel = new Label(this, SWT.NONE);
				endDateLabel.setLayoutData(endDateLabelLData);
				endDateLabel.setText(SimulationDatesChooserDic.LABEL_END_DATE);
				endDateLabel
						.setToolTipText(SimulationDatesChooserDic.LABEL_END_DATE_TOOLTIP);
			}
			{
				GridData endDateTimeComboLData = new GridData();
				endDateTimeComboLData.widthHint = 95;
				endDateTimeComboLData.heightHint = 15;
				endDateTimeCombo = new DateTimeCombo(this, SWT.BORDER);
				endDateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				endDateTimeCombo.setLayoutData(endDateTimeComboLData);
				endDateTimeCombo.setSize(95, 15);
				endDateTimeCombo
						.setBackground(TColor.WHITE.color());
				endDateTimeCombo
						.setToolTipText(SimulationDatesChooserDic.LABEL_END_DATE_TOOLTIP);
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("exception error", e);
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * @param parent
	 * @param style
	 */
	public SimulationDatesChooser(Composite parent, int style) {
		// initGUI runs before createController so that the controller finds the widgets when it is
		// built.
		super(parent, style);
		logger.info("creates a SimulationsDateChooser");
		initGUI();
		createController();
	}

	/**
	 * Main method for testing purpose only.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Graphical user interface for testing purpose only.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		SimulationDatesChooser inst = new SimulationDatesChooser(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// Because initGUI sets a size of 324 by 312, the else branch is normally taken and the
		// shell is sized to that area plus its trim.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Dispatches events until the user closes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void setModel(ISimulationDatesChooserModel model) {
		// The controller always exists at this point, because the constructor creates it.
		controller.setModel(model);
	}

	@Override
	public ISimulationDatesChooserModel getModel() {
		return controller.getModel();
	}
	
	/**
	 * Retrieve the numbers of months between start date and end date 
	 * 
	 * @return the numbers of months between start date and end date 
	 */
	public int getNbMonths() {
		// Returns -1 when either picker is missing or disposed.
		if (startDateTimeCombo == null || startDateTimeCombo.isDisposed() || endDateTimeCombo == null || endDateTimeCombo.isDisposed()) {
			return -1;
		}

		DateTime start = startDateTimeCombo.getDateTime();
		DateTime end = endDateTimeCombo.getDateTime();
		
		// Also returns -1 when either date is null or start is not strictly before end, so equal
		// dates give -1.
		if (start == null || end == null || start.isBefore(end) == false) {
			return -1;
		}
		
		Period p = new Period(start, end);
		// Only whole years and months count: dates 2 months and 15 days apart give 2, and dates 1
		// year and 3 months apart give 15.
		int nbMonths = (p.getYears() * 12) + (p.getMonths());
		
		// A range shorter than one month, such as 10 days, is rounded up to 1, so a valid range
		// never yields 0.
		if (nbMonths == 0) {
			nbMonths = 1;
		}
		return nbMonths;
	}
	
}
