/*
 * Builds an SWT panel for editing closing periods: a row with start and end date pickers and a
 * circumstance text field, a two-column tree listing the closings, and a column holding add and
 * remove buttons. The constructor first creates every widget in initGUI, then wraps them in an
 * anonymous IBankHolidaysView and passes that view with the model to a BankHolidaysController.
 * Each public method of IBankHollidays only forwards to that controller. The composite itself
 * holds no closing data and no listeners; the model and the listener registrations are reached
 * only through the controller.
 */
package com.teldenex.ui.schedule.views.holiday.view;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.schedule.views.holiday.controller.BankHolidaysController;
import com.teldenex.ui.schedule.views.holiday.controller.IBankHolidaysController;
import com.teldenex.ui.schedule.views.holiday.model.BankHolidaysModel;
import com.teldenex.ui.schedule.views.holiday.model.IBankHolidaysModel;
import com.teldenex.ui.schedule.views.holiday.model.IClosing;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Implementation of a BankHolidays GUI view. <br>
 * To handle changes, @see IBankHollidays.
 */
@SuppressWarnings("nls")
public class BankHolidaysComposite extends Composite implements IBankHollidays {

	private static final Logger logger = Logger.getLogger(BankHolidaysComposite.class);

	/** The end date label. */
	private Label endDateLabel;

	/** The left composite. */
	private Composite compositeLeft;

	/** The right composite. */
	private Composite compositeRight;

	/** The add composite. */
	private Composite addComposite;

	/** The circumstance text */
	private Text circumstanceText;

	/** The circumstance label. */
	private Label circumstanceLabel;

	/** The main circumstance composite. */
	private Composite circumstanceComposite;

	/** The "Circumstance" tree column. */
	private TreeColumn circumstancesTreeColumn;

	/** The "Dates" tree column. */
	private TreeColumn dateTreeColumn;

	/** The remove closing button. */
	private Button removeButton;

	/** The remove composite. */
	private Composite removeComposite;

	/** The tree viewer containing the list of closings */
	private TreeViewer treeViewer;

	/** The main inner composite. */
	private Composite innerComposite;

	/** The add closing button. */
	private Button addButton;

	/** The end date. */
	private DateTimeCombo endDateText;

	/** The start date label. */
	private Label startDateLabel;

	/** The end date composite. */
	private Composite endDateComposite;

	/** The start date. */
	private DateTimeCombo startDateText;

	/** The start date composite. */
	private Composite startDateComposite;

	/** The interval date picker composite. */
	private Composite intervalDatePickerComposite;

	/**
	 * Assigned once by createController in the constructor and never replaced; setModel changes
	 * the controller's model, not the controller itself.
	 */
	private IBankHolidaysController controller;

	/**
	 * Each getter reads its field when it is called, not when the view is created, so the
	 * controller gets whatever widget the field holds at that moment, or null if initGUI failed
	 * before that widget was built.
	 */
	private IBankHolidaysView createView() {
		return new IBankHolidaysView() {

			@Override
			public TreeViewer getTreeViewer() {
				return treeViewer;
			}

			@Override
			public DateTimeCombo getStartDatePicker() {
				return startDateText;
			}

			@Override
			public Button getRemoveButton() {
				return removeButton;
			}

			@Override
			public DateTimeCombo getEndDatePicker() {
				return endDateText;
			}

			@Override
			public Button getAddButton() {
				return addButton;
			}

			@Override
			public Text getCircumstanceText() {
				return circumstanceText;
			}

			@Override
			public Label getEndDateLabel() {
				return endDateLabel;
			}

			@Override
			public Label getStartDateLabel() {
				return startDateLabel;
			}
		};
	}

	/**
	 * Must run after initGUI so that the widget fields returned by the view are already set when
	 * the controller is built from it.
	 */
	private void createController(final IBankHolidaysModel model) {
		controller = new BankHolidaysController(createView(), model);
	}

	/** Initializes the GUI. */
	private void initGUI() {
		// Any exception while building the widgets is caught here, so the constructor still goes
		// on to create the controller; widgets after the failing step stay null.
		try {
			logger.info("initGUI");
			final GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// Initial size only; the parent's layout may give this composite a different size.
			this.setSize(643, 443);

			{
				// ---- innerComposite : contains the left part and the
				// add/remove buttons ------------
				innerComposite = new Composite(this, SWT.NONE);
				// Two columns: compositeLeft (pickers and tree) in the first, compositeRight
				// (buttons) in the second; zero margins except 10 pixels at the top.
				final GridLayout layout = new GridLayout();
				layout.marginHeight = 0;
				layout.marginWidth = 0;
				layout.marginTop = 10;
				layout.numColumns = 2;
				final GridData gridData = new GridData();
				gridData.verticalAlignment = GridData.FILL;
				gridData.horizontalAlignment = GridData.FILL;
				gridData.grabExcessHorizontalSpace = true;
				gridData.grabExcessVerticalSpace = true;
				innerComposite.setLayoutData(gridData);
				innerComposite.setLayout(layout);
			}

			{
				// ---- the left part of the multiple composite
				// ------------------------------
				compositeLeft = new Composite(innerComposite, SWT.NONE);
				// Default single column, so the picker row sits above the tree.
				final GridLayout composite1Layout = new GridLayout();
				composite1Layout.marginHeight = 0;
				composite1Layout.marginWidth = 0;
				final GridData compositeData = new GridData();
				compositeData.grabExcessHorizontalSpace = true;
				compositeData.grabExcessVerticalSpace = true;
				compositeData.verticalAlignment = GridData.FILL;
				compositeData.horizontalAlignment = GridData.FILL;
				compositeLeft.setLayoutData(compositeData);
				compositeLeft.setLayout(composite1Layout);
			}

			{
				// ---- intervalDatePickerComposite : contains all the elements
				// (label, date picker field) --------------------------
				intervalDatePickerComposite = new Composite(compositeLeft, SWT.NONE);
				final GridLayout intervalDatePickerLayout = new GridLayout();
				// Three columns put the start date, end date and circumstance composites side by
				// side in one row.
				intervalDatePickerLayout.numColumns = 3;
				intervalDatePickerLayout.marginHeight = 0;
				intervalDatePickerLayout.marginWidth = 0;
				final GridData intervalDatePickerData = new GridData();
				intervalDatePickerData.grabExcessHorizontalSpace = true;
				intervalDatePickerData.horizontalAlignment = GridData.FILL;
				intervalDatePickerComposite.setLayoutData(intervalDatePickerData);
				intervalDatePickerComposite.setLayout(intervalDatePickerLayout);

				{
					// ---- startDateComposite : contains the start date label
					// and date picker -----------------
					startDateComposite = new Composite(intervalDatePickerComposite, SWT.NONE);
					final GridLayout startDatePickerLayout = new GridLayout();
					startDatePickerLayout.marginHeight = 0;
					startDatePickerLayout.marginWidth = 0;
					startDatePickerLayout.numColumns = 2;
					final GridData startDatePickerData = new GridData();
					// Fixed 122-pixel width for the label plus picker pair; the end date composite
					// uses the same width, so both pickers line up equally.
					startDatePickerData.widthHint = 122;
					startDatePickerData.verticalAlignment = GridData.BEGINNING;
					startDateComposite.setLayoutData(startDatePickerData);
					startDateComposite.setLayout(startDatePickerLayout);

					{

						startDateLabel = new Label(startDateComposite, SWT.NONE);
						final GridData startDateLabelData = new GridData();
						// The label is fixed at 35 by 13 pixels; the "To" label below uses 34 by
						// 13.
						startDateLabelData.heightHint = 13;
						startDateLabelData.widthHint = 35;
						startDateLabel.setLayoutData(startDateLabelData);
						// Label texts come from the Messages bundle, so they follow the locale's
						// properties file.
						startDateLabel.setText(Messages.BankHolidays_From);
					}
					{
						final GridData fDProviderData = new GridData();
						fDProviderData.grabExcessHorizontalSpace = true;
						fDProviderData.heightHint = 15;
						fDProviderData.horizontalAlignment = GridData.FILL;

						startDateText = new DateTimeCombo(startDateComposite, SWT.BORDER);
						// Uses the date pattern from LocaleHelper; the end picker uses the same
						// call, so both fields show dates in one format.
						startDateText.setDateFormat(LocaleHelper.getDatePattern());
						startDateText.setLayoutData(fDProviderData);
					}
				}
				{
					endDateComposite = new Composite(intervalDatePickerComposite, SWT.NONE);
					final GridLayout endDatePickerLayout = new GridLayout();
					endDatePickerLayout.marginHeight = 0;
					endDatePickerLayout.marginWidth = 0;
					endDatePickerLayout.numColumns = 2;
					final GridData endDatePickerData = new GridData();
					endDatePickerData.widthHint = 122;
					endDatePickerData.verticalAlignment = GridData.BEGINNING;
					endDateComposite.setLayoutData(endDatePickerData);
					endDateComposite.setLayout(endDatePickerLayout);
					{

						endDateLabel = new Label(endDateComposite, SWT.NONE);
						// Despite its name, this layout data belongs to the end date label.
						final GridData startDateLabelData = new GridData();
						startDateLabelData.heightHint = 13;
						startDateLabelData.widthHint = 34;
						endDateLabel.setLayoutData(startDateLabelData);
						endDateLabel.setText(Messages.BankHolidays_To);
					}

					{
						final GridData tDProviderData = new GridData();
						tDProviderData.grabExcessHorizontalSpace = true;
						tDProviderData.horizontalAlignment = GridData.FILL;

						endDateText = new DateTimeCombo(endDateComposite, SWT.BORDER);
						endDateText.setDateFormat(LocaleHelper.getDatePattern());
						endDateText.setLayoutData(tDProviderData);
					}
				}
				{
					circumstanceComposite = new Composite(intervalDatePickerComposite, SWT.NONE);
					final GridLayout composite7Layout = new GridLayout();
					composite7Layout.marginHeight = 0;
					composite7Layout.marginWidth = 0;
					composite7Layout.numColumns = 2;
					final GridData composite7Data = new GridData();
					// The 19-pixel height hint keeps the circumstance row close to the height of
					// the date picker composites beside it.
					composite7Data.heightHint = 19;
					composite7Data.grabExcessHorizontalSpace = true;
					composite7Data.horizontalAlignment = GridData.FILL;
					circumstanceComposite.setLayoutData(composite7Data);
					circumstanceComposite.setLayout(composite7Layout);
					{
						circumstanceLabel = new Label(circumstanceComposite, SWT.NONE);
						final GridData circumstancesLabel1Data = new GridData();
						circumstancesLabel1Data.grabExcessHorizontalSpace = true;
						final GridData circumstanceLabelData = new GridData();
						circumstanceLabelData.heightHint = 13;
						// Wider than the date labels (68 against 35 and 34 pixels) to fit the
						// longer circumstance caption.
						circumstanceLabelData.widthHint = 68;
						circumstanceLabel.setLayoutData(circumstanceLabelData);
						circumstanceLabel.setText(Messages.BankHolidays_Circumstance);
					}
					{

						final GridData circumstanceTextData = new GridData();
						circumstanceTextData.heightHint = 13;
						circumstanceTextData.grabExcessHorizontalSpace = true;
						circumstanceTextData.horizontalAlignment = GridData.FILL;

						// Plain bordered Text; this composite reads nothing from it, only the
						// controller, through getCircumstanceText.
						circumstanceText = new Text(circumstanceComposite, SWT.BORDER);
						circumstanceText.setLayoutData(circumstanceTextData);
					}
				}
			}
			{
				// --------------- treeViewer : contains the list of closing
				// --------------------------------
				final GridData tableData = new GridData();
				tableData.verticalAlignment = GridData.FILL;
				tableData.grabExcessVerticalSpace = true;
				tableData.horizontalAlignment = GridData.FILL;
				tableData.grabExcessHorizontalSpace = true;

				// The viewer is placed in compositeLeft, below the picker row. SWT.MULTI lets
				// several rows be selected at once, and FULL_SELECTION highlights the whole row
				// rather than only the first cell.
				this.treeViewer = new TreeViewer(compositeLeft, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL);

				treeViewer.getControl().setLayoutData(tableData);

				final Tree tree = treeViewer.getTree();
				// Headers must be visible for the column titles set below to show.
				tree.setHeaderVisible(true);
				tree.setLinesVisible(true);

				// create date column
				dateTreeColumn = new TreeColumn(treeViewer.getTree(), SWT.NONE);
				// The first column added, so it is column index 0 of the tree; the circumstance
				// column becomes index 1.
				dateTreeColumn.setText(Messages.BankHolidays_Dates);
				// Fixed width; with the 321-pixel circumstance column the two columns take 472
				// pixels, and neither can be resized or moved by the user.
				dateTreeColumn.setWidth(151);
				dateTreeColumn.setMoveable(false);
				dateTreeColumn.setResizable(false);

				// create circumstance column
				circumstancesTreeColumn = new TreeColumn(treeViewer.getTree(), SWT.NONE);
				circumstancesTreeColumn.setText(Messages.BankHolidays_Circumstances);
				// Together with the date column's 151 pixels, this gives the 472-pixel total.
				circumstancesTreeColumn.setWidth(321);
				circumstancesTreeColumn.setMoveable(false);
				circumstancesTreeColumn.setResizable(false);

			}
			{
				compositeRight = new Composite(innerComposite, SWT.NONE);
				final GridLayout buttonLayout = new GridLayout();
				// The button column keeps the default of one column, so the add and remove
				// composites stack vertically, add first.
				buttonLayout.makeColumnsEqualWidth = true;
				buttonLayout.marginHeight = 0;
				final GridData buttonContainerData = new GridData();
				// A 52 by 102 pixel box, aligned to the right (END) of the second column of
				// innerComposite and anchored at the top.
				buttonContainerData.widthHint = 52;
				buttonContainerData.heightHint = 102;
				buttonContainerData.verticalAlignment = GridData.BEGINNING;
				buttonContainerData.grabExcessVerticalSpace = true;
				buttonContainerData.horizontalAlignment = GridData.END;
				compositeRight.setLayoutData(buttonContainerData);
				compositeRight.setLayout(buttonLayout);

				{
					// add button composite
					addComposite = new Composite(compositeRight, SWT.NONE);
					final GridLayout addCompositeLayout = new GridLayout();
					addCompositeLayout.makeColumnsEqualWidth = true;
					addCompositeLayout.marginHeight = 0;
					addCompositeLayout.marginWidth = 0;
					final GridData composite1Data = new GridData();
					composite1Data.horizontalAlignment = GridData.CENTER;
					composite1Data.grabExcessHorizontalSpace = true;
					composite1Data.verticalAlignment = GridData.BEGINNING;
					// Each button sits in its own 32-pixel-wide box; add is 29 pixels high and
					// remove is 28.
					composite1Data.widthHint = 32;
					composite1Data.heightHint = 29;
					addComposite.setLayoutData(composite1Data);
					addComposite.setLayout(addCompositeLayout);

					{
						// add button
						final GridData addButtonData = new GridData();
						addButtonData.verticalAlignment = GridData.BEGINNING;
						addButtonData.horizontalAlignment = GridData.CENTER;
						addButton = new Button(addComposite, SWT.PUSH | SWT.CENTER);
						addButton.setLayoutData(addButtonData);
						// Icon only, with no text; the controller obtains this button through
						// getAddButton.
						addButton.setImage(TIcon.ADD.image());
					}
				}
				{
					// remove button
					removeComposite = new Composite(compositeRight, SWT.NONE);
					final GridLayout removeCompositeLayout = new GridLayout();
					removeCompositeLayout.makeColumnsEqualWidth = true;
					removeCompositeLayout.marginHeight = 0;
					removeCompositeLayout.marginWidth = 0;
					final GridData composite1Data = new GridData();
					composite1Data.horizontalAlignment = GridData.CENTER;
					composite1Data.grabExcessHorizontalSpace = true;
					composite1Data.heightHint = 28;
					composite1Data.verticalAlignment = GridData.BEGINNING;
					composite1Data.widthHint = 32;
					removeComposite.setLayoutData(composite1Data);
					removeComposite.setLayout(removeCompositeLayout);

					{
						final GridData removeButtonData = new GridData();
						removeButtonData.horizontalAlignment = GridData.CENTER;
						removeButton = new Button(removeComposite, SWT.PUSH | SWT.CENTER);
						removeButton.setLayoutData(removeButtonData);
						// Icon only, with no text; the controller obtains this button through
						// getRemoveButton.
						removeButton.setImage(TIcon.MINUS.image());
					}
				}
			}
			// Lays out the children again now that all widgets and layout data exist.
			this.layout();
		} catch (final Exception e) {
			// The error is both logged and printed; construction then continues with whatever
			// widgets were built.
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}

	/**
	 * Creates a BankHolidaysComposite with an empty model.
	 * @param parent - the parent composite.
	 * @param swtOptions - the SWT options.
	 */
	public BankHolidaysComposite(final Composite parent, final int swtOptions) {
		// Starts with a new BankHolidaysModel, which begins with no closing dates.
		this(parent, swtOptions, new BankHolidaysModel());
	}

	/**
	 * Creates a BankHolidaysComposite with an existing model.
	 * @param parent - the parent composite.
	 * @param swtOptions - the SWT options.
	 * @param model - the model holding the closings.
	 */
	public BankHolidaysComposite(final Composite parent, final int swtOptions, final IBankHolidaysModel model) {
		// The order is fixed: super registers the composite with its parent, initGUI creates the
		// widgets, and only then is the controller built over them.
		super(parent, swtOptions);
		logger.info("creates a BankHolidaysComposite");
		initGUI();
		createController(model);
	}

	/** {@inheritDoc} */
	@Override
	public void setModel(final IBankHolidaysModel model) {
		// Forwards to the controller; any refresh of the tree or notification of listeners happens
		// there.
		controller.setModel(model);
	}

	/** {@inheritDoc} */
	@Override
	public void setClosingDates(final List<IClosing> closings) {
		// Forwards to the controller; nothing is stored in this composite.
		controller.setClosingDates(closings);
	}

	/** {@inheritDoc} */
	@Override
	public IBankHolidaysModel getModel() {
		// Returns whatever model the controller currently holds, which may be the one passed to
		// setModel rather than the one given at construction.
		return controller.getModel();
	}

	/** {@inheritDoc} */
	@Override
	public List<IClosing> getClosingDates() {
		// Forwards to the controller; with a BankHolidaysModel the returned list is the model's
		// own sorted list.
		return controller.getClosingDates();
	}

	/** {@inheritDoc} */
	@Override
	public void addHolidaysChangedListener(final HolidaysChangedListener listener) {
		// Listeners are registered on the controller, which decides when to fire
		// HolidaysChangedEvent.
		controller.addHolidaysChangedListener(listener);
	}

	/** {@inheritDoc} */
	@Override
	public void removeHolidaysChangedListener(final HolidaysChangedListener listener) {
		// Forwards to the controller.
		controller.removeHolidaysChangedListener(listener);
	}
}
