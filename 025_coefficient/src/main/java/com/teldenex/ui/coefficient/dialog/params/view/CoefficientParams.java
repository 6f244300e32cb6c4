/*
 * Builds an SWT panel for editing a coefficient's parameters: a name text, period and interval
 * combos, a row with a period count and a cyclic checkbox, and a row with an application-interval
 * chooser and start and end date pickers. The constructor builds the widgets first, then fills and
 * wires the interval chooser, then creates a controller over an anonymous view adapter that
 * exposes those widgets. Almost every public accessor forwards to that controller, so the
 * constructor must finish before they are called. The chooser's selected index decides which date
 * pickers are enabled. A disabled picker makes its date getter return null.
 */
package com.teldenex.ui.coefficient.dialog.params.view;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.widgets.ImageCombo;
import com.teldenex.rcp.simulations.model.services.coefficient.StaticCoefficient;
import com.teldenex.ui.coefficient.dialog.model.ICoefficientFactoryParams;
import com.teldenex.ui.coefficient.dialog.params.controller.CoefficientParamsController;
import com.teldenex.ui.coefficient.dialog.params.controller.ICoefficientParamsController;
import com.teldenex.ui.coefficient.dialog.view.CoefficientDic;
import com.teldenex.ui.commons.resources.Icons;

import java.util.Date;

import org.apache.log4j.Logger;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Provides an edit panel for curves
 */
public class CoefficientParams extends Composite implements ICoefficientParams {

	static public final Logger logger = Logger.getLogger(CoefficientParams.class);

	private Composite nameComposite;
	private Text nameText;
	private Label periodLabel;
	private DateChooserCombo dateChooserComboCalendarEnd;
	private Label labelTo;
	private DateChooserCombo dateChooserComboCalendarStart;
	private Label labelFrom;
	private Composite compositeDatesCalendar;
	private ImageCombo imageComboIntervalChooser;
	private Label labelInterval;
	private Composite applicationDateComposite;
	private Button buttonCyclic;
	/**
	 * Holds the listener that initImageCombo attaches to the interval chooser. Each selection runs
	 * updateIntervalInput.
	 */
	private SelectionListener imageComboSelectionAdapter;

	private Label acyclicLabel;
	private Combo periodCombo;
	private Text periodCountText;
	private Label periodCountLabel;
	private Composite cycleComposite;

	private Combo intervalCombo;
	private Label intervalLabel;
	private Composite intervalComposite;
	private Composite periodComposite;
	private Label nameLabel;

	/**
	 * Set last in the constructor. Every delegating method below dereferences it.
	 */
	private ICoefficientParamsController controller;

	/**
	 * The adapter reads the widget fields each time a getter is called, so it returns the widgets
	 * built by initGUI rather than copies. Its date getters apply the same null-when-disabled rule
	 * as the public getters. Its setIntervalDates goes through updateIntervalDates, so a date
	 * pushed in by the controller also moves the chooser selection and the enabled states.
	 */
	private ICoefficientParamsView createView() {
		return new ICoefficientParamsView() {
			public Text getPeriodCountText() {
				return periodCountText;
			}

			public Combo getPeriodCombo() {
				return periodCombo;
			}

			public Text getNameText() {
				return nameText;
			}

			public Combo getIntervalCombo() {
				return intervalCombo;
			}

			public Label getAcyclicLabel() {
				return acyclicLabel;
			}

			public Label getPeriodCountLabel() {
				return periodCountLabel;
			}

			public Button getCyclicCheckButton() {
				return buttonCyclic;
			}

			public Date getEndDate() {
				// A disabled end picker means the chosen interval kind has no end bound, so null
				// is returned instead of the picker's stale value.
				if (!dateChooserComboCalendarEnd.getEnabled()) {
					return null;
				}

				return dateChooserComboCalendarEnd.getValue();
			}

			public Date getStartDate() {
				if (!dateChooserComboCalendarStart.getEnabled()) {
					return null;
				}

				return dateChooserComboCalendarStart.getValue();
			}

			public void setIntervalDates(Date startDate, Date endDate) {
				updateIntervalDates(startDate, endDate);
			}
		};
	}

	private void createController() {

		logger.info("creates the controller");

		// Runs after initGUI and initImageCombo, so the controller receives an adapter whose
		// fields are already populated.
		controller = new CoefficientParamsController(createView());
	}

	private void initGUI() {
		
		
		
		// An exception while building the widgets is logged, printed and shown in an error dialog
		// instead of propagating. The constructor then still goes on to initImageCombo and
		// createController.
		try {
			
			logger.info("initGUI");
			
			GridLayout thisLayout = new GridLayout();
			// GridLayout defaults to one column, so each sub-composite below becomes its own
			// stacked row that fills the width.
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// This fixed 498x352 size is nonzero, so showGUI sizes its shell from it instead of
			// packing.
			this.setSize(498, 352);
			{
				// The name row is a two-column grid: a fixed-width label followed by the text
				// field.
				nameComposite = new Composite(this, SWT.NONE);
				GridLayout nameCompositeLayout = new GridLayout();
				nameCompositeLayout.numColumns = 2;
				nameCompositeLayout.marginHeight = 0;
				GridData nameCompositeLData = new GridData();
				nameCompositeLData.horizontalAlignment = GridData.FILL;
				nameCompositeLData.grabExcessHorizontalSpace = true;
				nameComposite.setLayoutData(nameCompositeLData);
				nameComposite.setLayout(nameCompositeLayout);
				{
					nameLabel = new Label(nameComposite, SWT.NONE);
					GridData nameLabelLData = new GridData();
					nameLabelLData.widthHint = 50;
					nameLabelLData.heightHint = 13;
					nameLabel.setLayoutData(nameLabelLData);
					nameLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_NAME);
				}
				{
					nameText = new Text(nameComposite, SWT.BORDER);
					GridData nameTextLData = new GridData();
					nameTextLData.widthHint = 148;
					nameTextLData.heightHint = 13;
					nameText.setLayoutData(nameTextLData);
				}
			}
			{
				periodComposite = new Composite(this, SWT.NONE);
				GridLayout periodCompositeLayout = new GridLayout();
				periodCompositeLayout.numColumns = 2;
				periodCompositeLayout.marginHeight = 0;
				GridData periodCompositeLData = new GridData();
				periodCompositeLData.horizontalAlignment = GridData.FILL;
				periodCompositeLData.grabExcessHorizontalSpace = true;
				periodComposite.setLayoutData(periodCompositeLData);
				periodComposite.setLayout(periodCompositeLayout);
				{
					periodLabel = new Label(periodComposite, SWT.NONE);
					GridData periodLabelLData = new GridData();
					periodLabelLData.widthHint = 50;
					periodLabelLData.heightHint = 13;
					periodLabel.setLayoutData(periodLabelLData);
					periodLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_PERIOD);
				}
				{
					GridData periodComboLData = new GridData();
					periodComboLData.widthHint = 61;
					periodComboLData.heightHint = 21;
					// READ_ONLY limits the user to existing items. No items are added in this
					// class; the combo reaches the controller through getPeriodCombo.
					periodCombo = new Combo(periodComposite, SWT.READ_ONLY);
					periodCombo.setLayoutData(periodComboLData);
					periodCombo.setSize(61, 21);
				}
			}
			{
				intervalComposite = new Composite(this, SWT.NONE);
				GridLayout intervalCompositeLayout = new GridLayout();
				intervalCompositeLayout.numColumns = 2;
				intervalCompositeLayout.marginHeight = 0;
				GridData intervalCompositeLData = new GridData();
				intervalCompositeLData.horizontalAlignment = GridData.FILL;
				intervalCompositeLData.grabExcessHorizontalSpace = true;
				intervalComposite.setLayoutData(intervalCompositeLData);
				intervalComposite.setLayout(intervalCompositeLayout);
				{
					intervalLabel = new Label(intervalComposite, SWT.NONE);
					GridData intervalLabelLData = new GridData();
					intervalLabelLData.widthHint = 50;
					intervalLabelLData.heightHint = 13;
					intervalLabel.setLayoutData(intervalLabelLData);
					intervalLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_INTERVAL);
				}
				{
					GridData intervalComboLData = new GridData();
					intervalComboLData.widthHint = 61;
					intervalComboLData.heightHint = 21;
					// Like the period combo, it is read-only and has no items here; the controller
					// gets it through getIntervalCombo.
					intervalCombo = new Combo(intervalComposite, SWT.READ_ONLY);
					intervalCombo.setLayoutData(intervalComboLData);
					intervalCombo.setSize(61, 21);
				}
			}
			{
				// Four columns place the count label, count text, checkbox and explanatory label
				// on one line.
				cycleComposite = new Composite(this, SWT.NONE);
				GridLayout cycleCompositeLayout = new GridLayout();
				cycleCompositeLayout.marginHeight = 0;
				cycleCompositeLayout.numColumns = 4;
				GridData cycleCompositeLData = new GridData();
				cycleCompositeLData.horizontalAlignment = GridData.FILL;
				cycleCompositeLData.grabExcessHorizontalSpace = true;
				cycleComposite.setLayoutData(cycleCompositeLData);
				cycleComposite.setLayout(cycleCompositeLayout);
				{
					periodCountLabel = new Label(cycleComposite, SWT.NONE);
					periodCountLabel.setText(CoefficientDic.COEFFICIENT_EDITOR_NUMBER_PERIODS);
				}
				{
					GridData cycleCountTextLData = new GridData();
					cycleCountTextLData.widthHint = 23;
					cycleCountTextLData.heightHint = 13;
					periodCountText = new Text(cycleComposite, SWT.BORDER);
					periodCountText.setLayoutData(cycleCountTextLData);
					periodCountText.setSize(23, 13);
				}
				{
					// The checkbox has no text of its own; acyclicLabel next to it carries the
					// wording, and the controller can reach both through the adapter.
					buttonCyclic = new Button(cycleComposite, SWT.CHECK | SWT.LEFT);
				}
				{
					acyclicLabel = new Label(cycleComposite, SWT.NONE);
					GridData acyclicLabelLData = new GridData();
					acyclicLabelLData.widthHint = 198;
					acyclicLabelLData.heightHint = 13;
					acyclicLabel.setLayoutData(acyclicLabelLData);
					// The literal is marked NON-NLS, so string externalization tooling leaves it
					// out of the message bundle.
					acyclicLabel.setText("(this coefficient is (a)cyclic)"); //$NON-NLS-1$
				}
			}
			{
				// This row holds the interval label, the interval-kind chooser, and a nested
				// composite with the From/To date pickers.
				applicationDateComposite = new Composite(this, SWT.NONE);
				GridLayout applicationDateCompositeLayout = new GridLayout();
				applicationDateCompositeLayout.numColumns = 5;
				GridData applicationDateCompositeLData = new GridData();
				applicationDateCompositeLData.heightHint = 32;
				applicationDateCompositeLData.horizontalAlignment = SWT.BEGINNING;
				applicationDateCompositeLData.verticalAlignment = SWT.BEGINNING;
				applicationDateComposite.setLayoutData(applicationDateCompositeLData);
				applicationDateComposite.setLayout(applicationDateCompositeLayout);
				{
					labelInterval = new Label(applicationDateComposite, SWT.NONE);
					labelInterval.setText(Messages.CoefficientParams_tr);
					GridData labelIntervalLData = new GridData();
					labelIntervalLData.horizontalAlignment = SWT.BEGINNING;
					labelIntervalLData.grabExcessHorizontalSpace = true;
					labelIntervalLData.heightHint = 18;
					labelInterval.setLayoutData(labelIntervalLData);
				}
				{
					// Left empty here; initImageCombo adds its four items, whose order fixes the
					// indexes used by updateIntervalInput.
					imageComboIntervalChooser = new ImageCombo(applicationDateComposite, SWT.BORDER);
					imageComboIntervalChooser.setVisibleItemCount(3);
					GridData imageComboIntervalChooserLData = new GridData();
					imageComboIntervalChooserLData.verticalAlignment = SWT.BEGINNING;
					imageComboIntervalChooserLData.horizontalAlignment = SWT.BEGINNING;
					imageComboIntervalChooserLData.widthHint = 112;
					imageComboIntervalChooserLData.heightHint = 20;
					imageComboIntervalChooser.setLayoutData(imageComboIntervalChooserLData);
				}
				{
					// Four columns lay out From label, start picker, To label and end picker side
					// by side.
					compositeDatesCalendar = new Composite(applicationDateComposite, SWT.NONE);
					GridLayout compositeDatesCalendarLayout = new GridLayout();
					compositeDatesCalendarLayout.numColumns = 4;
					compositeDatesCalendarLayout.verticalSpacing = 0;
					compositeDatesCalendarLayout.marginHeight = 0;
					compositeDatesCalendar.setLayout(compositeDatesCalendarLayout);
					GridData compositeDatesCalendarLData = new GridData();
					compositeDatesCalendarLData.verticalAlignment = SWT.BEGINNING;
					compositeDatesCalendarLData.horizontalAlignment = SWT.BEGINNING;
					compositeDatesCalendarLData.widthHint = 281;
					compositeDatesCalendarLData.heightHint = 22;
					compositeDatesCalendar.setLayoutData(compositeDatesCalendarLData);
					{
						labelFrom = new Label(compositeDatesCalendar, SWT.NONE);
						labelFrom.setText(Messages.CoefficientParams_from);
						GridData labelFromLData = new GridData();
						labelFromLData.verticalAlignment = SWT.BEGINNING;
						labelFromLData.horizontalAlignment = SWT.BEGINNING;
						labelFrom.setLayoutData(labelFromLData);
					}
					{
						dateChooserComboCalendarStart = new DateChooserCombo(compositeDatesCalendar, SWT.BORDER);
						// Starts disabled, but the real enabled state is set when initImageCombo
						// calls updateIntervalInput.
						dateChooserComboCalendarStart.setEnabled(false);
						GridData dateChooserComboCalendarStartLData = new GridData();
						dateChooserComboCalendarStartLData.verticalAlignment = SWT.BEGINNING;
						dateChooserComboCalendarStartLData.horizontalAlignment = SWT.BEGINNING;
						dateChooserComboCalendarStartLData.widthHint = 78;
						dateChooserComboCalendarStartLData.heightHint = 15;
						dateChooserComboCalendarStart.setLayoutData(dateChooserComboCalendarStartLData);
					}
					{
						labelTo = new Label(compositeDatesCalendar, SWT.NONE);
						labelTo.setText(Messages.CoefficientParams_to);
						GridData labelToLData = new GridData();
						labelToLData.verticalAlignment = SWT.BEGINNING;
						labelToLData.horizontalAlignment = SWT.BEGINNING;
						labelTo.setLayoutData(labelToLData);
					}
					{
						dateChooserComboCalendarEnd = new DateChooserCombo(compositeDatesCalendar, SWT.BORDER);
						GridData dateChooserComboCalendarEndLData = new GridData();
						dateChooserComboCalendarEndLData.verticalAlignment = SWT.BEGINNING;
						dateChooserComboCalendarEndLData.horizontalAlignment = SWT.BEGINNING;
						dateChooserComboCalendarEndLData.widthHint = 83;
						dateChooserComboCalendarEndLData.heightHint = 15;
						dateChooserComboCalendarEnd.setLayoutData(dateChooserComboCalendarEndLData);
					}
				}
			}
			// Lays out the children now that all rows exist.
			layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * The order matters: initImageCombo needs the widgets from initGUI, and createController must
	 * see a fully wired panel.
	 */
	public CoefficientParams(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a CoefficientParams");
		initGUI();
		initImageCombo();
		createController();
	}

	/**
	 * The add order fixes the indexes: 0 open, 1 closed, 2 start only, 3 end only. Both
	 * updateIntervalInput and updateIntervalDates depend on them, so a reorder must be mirrored in
	 * both.
	 */
	private void initImageCombo() {
		imageComboIntervalChooser.add(Messages.CoefficientParams_none, Icons.INTERVAL_OPEN.image());
		imageComboIntervalChooser.add(Messages.CoefficientParams_close, Icons.INTERVAL_CLOSED.image());
		imageComboIntervalChooser.add(Messages.CoefficientParams_start, Icons.INTERVAL_BEGIN.image());
		imageComboIntervalChooser.add(Messages.CoefficientParams_finish, Icons.INTERVAL_END.image());
		imageComboSelectionAdapter = createIntervalListener();
		imageComboIntervalChooser.addSelectionListener(imageComboSelectionAdapter);
		imageComboIntervalChooser.setVisibleItemCount(3);
		// Index 0 (open) is the initial kind. updateIntervalInput is then called directly, so the
		// pickers' enabled state matches index 0 without depending on the listener firing.
		imageComboIntervalChooser.select(0);

		// Both pickers are seeded with the current date, so enabling one later shows a value. With
		// index 0 both stay disabled, and both getters return null.
		dateChooserComboCalendarStart.setValue(new Date());
		dateChooserComboCalendarEnd.setValue(new Date());

		updateIntervalInput();
	}

	private SelectionListener createIntervalListener() {
		return new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				updateIntervalInput();
			}

			// Default selection (such as Enter) is ignored. Only ordinary selection changes update
			// the pickers.
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
	}

	/**
	 * Enables the start and end date choosers according to the selected interval kind.
	 */
	protected void updateIntervalInput() {
		// sf and ef are the enabled flags for the start and end pickers. Both stay false unless a
		// case sets them.
		boolean sf = false;
		boolean ef = false;

		// Example: index 2 sets only sf, so getStartDate returns the picker value and getEndDate
		// returns null. Index 0, or -1 when nothing is selected, falls to default and disables
		// both.
		switch (imageComboIntervalChooser.getSelectionIndex()) {
		case 1:
			sf = true;
			ef = true;
			break;
		case 2:
			sf = true;
			break;
		case 3:
			ef = true;
			break;
		default:
			break;

		}

		dateChooserComboCalendarStart.setEnabled(sf);
		// Each label is greyed together with its picker so the row shows which bounds apply.
		labelFrom.setEnabled(sf);

		dateChooserComboCalendarEnd.setEnabled(ef);
		labelTo.setEnabled(ef);
	}

	/**
	 * Lets the panel run standalone in its own window through showGUI.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this Composite inside a new Shell.
	 */
	public static void showGUI() {
		// Creates a shell on the default display and places a fresh panel in it.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		CoefficientParams inst = new CoefficientParams(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// Packing is the fallback only for a 0x0 panel. Since initGUI sets 498x352, the else
		// branch normally runs, and computeTrim adds the shell decorations around that client
		// size.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}

		shell.open();
		// Standard SWT event loop: dispatch pending events, sleep when none, and stop once the
		// user closes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	/**
	 * This and the following interface methods hand the call straight to the controller, which
	 * reads the widgets through the view adapter.
	 */
	public void setModel(StaticCoefficient coefficient) {
		controller.setModel(coefficient);
	}

	public void reloadCurveParameters() {
		controller.reloadCurveParameters();
	}

	public void addPeriodComboSelectionListener(SelectionListener listener) {
		controller.addPeriodComboSelectionListener(listener);
	}

	public void removePeriodComboSelectionListener(SelectionListener listener) {
		controller.removePeriodComboSelectionListener(listener);
	}

	public void addIntervalComboSelectionListener(SelectionListener listener) {
		controller.addIntervalComboSelectionListener(listener);
	}

	public void removeIntervalComboSelectionListener(SelectionListener listener) {
		controller.removeIntervalComboSelectionListener(listener);
	}

	public void addPeriodCountTextKeyListener(KeyListener listener) {
		controller.addPeriodCountTextKeyListener(listener);
	}

	public void removePeriodCountTextKeyListener(KeyListener listener) {
		controller.removePeriodCountTextKeyListener(listener);
	}

	public StaticCoefficient getModel() {
		return controller.getModel();
	}

	public TimeUnit getInterval() {
		return controller.getInterval();
	}

	public String getCoefficientName() {
		return controller.getCoefficientName();
	}

	public TimeUnit getPeriod() {
		return controller.getPeriod();
	}

	public int getPeriodCount() {
		return controller.getPeriodCount();
	}

	public boolean isCyclic() {
		return controller.isCyclic();
	}

	public ICoefficientFactoryParams createCoefficientFactoryParams(String defaultValue) {
		return controller.createCoefficientFactoryParams(defaultValue);
	}

	/**
	 * Returns the same checkbox the adapter exposes through getCyclicCheckButton.
	 */
	public Button getButtonCyclic(Composite parent) {
		return buttonCyclic;
	}

	/**
	 * Null when the chooser is at index 0 or 2, the kinds that disable the end picker.
	 */
	public Date getEndDate() {
		if (!dateChooserComboCalendarEnd.getEnabled()) {
			return null;
		}

		return dateChooserComboCalendarEnd.getValue();
	}

	/**
	 * @return the start date, null if there isn't any
	 */
	public Date getStartDate() {
		// Null when the chooser is at index 0 or 3, the kinds that disable the start picker.
		if (!dateChooserComboCalendarStart.getEnabled()) {
			return null;
		}
		return dateChooserComboCalendarStart.getValue();
	}

	/**
	 * Updates the interval component from null values
	 */
	private void updateIntervalDates(Date sd, Date ed) {
		dateChooserComboCalendarStart.setValue(sd);
		dateChooserComboCalendarEnd.setValue(ed);

		if (sd == null && ed == null) {
			imageComboIntervalChooser.select(0);
		}

		if (sd != null && ed != null) {
			imageComboIntervalChooser.select(1);
		}

		if (sd != null && ed == null) {
			imageComboIntervalChooser.select(2);
		}

		if (sd == null && ed != null) {
			imageComboIntervalChooser.select(3);
		}

		// Called explicitly to bring the enabled states in line with the index just selected, so
		// the getters report the dates that were set.
		updateIntervalInput();
	}
}
