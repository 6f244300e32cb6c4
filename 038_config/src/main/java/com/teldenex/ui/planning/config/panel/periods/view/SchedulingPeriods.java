/*
 * Builds an SWT panel where the user sets three ordered boundary numbers that split planning into
 * four coloured bands: quarter-day, day, week and month. Each band row shows where it starts and,
 * except the last, an editable number where it ends, and each later row starts with a read-only
 * copy of the previous row's end. The constructor builds the widgets first, then a
 * SchedulingPeriodsController that reaches them through an ISchedulingPeriodsView adapter; model
 * loading, saving and the Period getters are passed to that controller. Key-release handlers keep
 * the copies in step and raise later boundaries that a typed value passes, and leaving an editable
 * field fires a global PLANNING_GRANULARITIES update carrying its parsed value.
 */
package com.teldenex.ui.planning.config.panel.periods.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.IntegerVerifyListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.ui.ressources.SchedulingPeriodsDic;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.ressources.TImage;
import com.teldenex.rcp.simulations.ui.ressources.TimeUnitDic;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.periods.controller.ISchedulingPeriodsController;
import com.teldenex.ui.planning.config.panel.periods.controller.SchedulingPeriodsController;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.joda.time.Period;

/**
 * Widgets live in fields so the anonymous view, the listeners and the getMX methods can reach them
 * after initGUI returns; every one of them is null until initGUI has created it.
 */
public class SchedulingPeriods extends Composite implements ISchedulingPeriods {

	/**
	 * The logger
	 */
	private final static Logger logger = Logger
			.getLogger(SchedulingPeriods.class);

	/** All the GUI Objects */
	private Composite quartDayOptionComposite;
	private Composite firstOptionComposite;
	private Composite secondOptionComposite;
	private Composite thirdOptionComposite;
	/**
	 * The three editable boundaries, in increasing order: quartDayOptionText ends the quarter-day
	 * band, firstOptionText ends the day band and secondOptionText ends the week band.
	 */
	private Text quartDayOptionText;
	private Text firstOptionText;
	/**
	 * Read-only mirrors that open the next row: quartDayOptionCopyText starts the day row,
	 * firstOptionCopyText the week row and secondOptionCopyText the month row.
	 */
	private Text quartDayOptionCopyText;
	private Text firstOptionCopyText;
	private Text secondOptionText;
	private Text secondOptionCopyText;
	private Label quartDayPrecisionLabel;
	private Label firstPrecisionLabel;
	private Label quartDayMonthCopyLabel;
	private Label firstMonthCopyLabel;
	private Label quartDayMonthLabel;
	private Label firstMonthLabel;
	private Label secondMonthCopyLabel;
	private Label secondMonthLabel;
	private Label startLabel;
	private Label periodsLabel;
	private Label precisionLabel;
	private Composite headerComposite;
	private Label endLabel;
	private Label toLabel3;
	private Label monthLabel;
	private Label toLabel2;
	private Label weekLabel;
	private Label toLabel0;
	private Label toLabel1;
	/**
	 * Plain labels used only as 10 by 10 colour swatches, one per band, filled with the matching
	 * scheduling colour.
	 */
	private Label quartDayColorLb;
	private Label daysColorLb;
	private Label weeksColorLb;
	private Label monthsColorLb;
	private Composite optionsGroup;
	
	/** Its controller */
	private ISchedulingPeriodsController controller;

	/**
	 * Lets the anonymous view return this panel, because inside that anonymous class the keyword
	 * this means the view object, not the Composite.
	 */
	private Composite getThis() {
		return this;
	}

	/**
	 * Adapter handed to the controller. Each getter reads its field at call time, so it sees
	 * whatever initGUI built; each setter writes the same number to an editable field and to its
	 * read-only copy in the next row, skipping any field that is still null.
	 */
	private ISchedulingPeriodsView createView() {
		return new ISchedulingPeriodsView() {

			@Override
			public Text getSecondOptionText() {
				return secondOptionText;
			}

			@Override
			public Text getFirstOptionText() {
				return firstOptionText;
			}

			@Override
			public Text getQuartDayOptionText() {
				return quartDayOptionText;
			}

			@Override
			public Composite getComposite() {
				return getThis();
			}

			@Override
			public Text getQuartDayOptionCopyText() {
				return quartDayOptionCopyText;
			}

			@Override
			public Text getFirstOptionCopyText() {
				return firstOptionCopyText;
			}

			@Override
			public Text getSecondOptionCopyText() {
				return secondOptionCopyText;
			}

			@Override
			public void setQuarterDayOption(int period) {
				// Writing both keeps the start of the day row equal to the end of the quarter-day
				// row; setText raises no key events, so the raising of later boundaries done by
				// the key handler does not happen here.
				if (quartDayOptionText != null)
					quartDayOptionText.setText("" + period);
				if (quartDayOptionCopyText != null)
					quartDayOptionCopyText.setText("" + period);
			}

			@Override
			public void setFirstPeriodOption(int period) {
				if (firstOptionText != null)
					firstOptionText.setText("" + period);
				if (firstOptionCopyText != null)
					firstOptionCopyText.setText("" + period);
			}

			@Override
			public void setSecondPeriodOption(int period) {
				if (secondOptionText != null)
					secondOptionText.setText("" + period);
				if (secondOptionCopyText != null)
					secondOptionCopyText.setText("" + period);
			}

		};
	}

	/**
	 * Create the controller.
	 */
	private void createController() {
		logger.info("creates the controller");
		// Runs after initGUI in the constructor, so the view passed here already returns built
		// widgets rather than null.
		controller = new SchedulingPeriodsController(createView());
	}

	/**
	 * Initializes the GUI.
	 **/
	private void initGUI() {
		// An exception while building is logged and shown in a dialog instead of being thrown, so
		// the constructor still goes on to create the controller even if some widgets were never
		// created; the view setters' null checks allow for that.
		try {
			logger.info("initGUI");
			
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;			
			this.setLayout(thisLayout);
			// Fixed starting size of 556 by 334; showGUI sees this non-zero size and fits its
			// shell to it instead of packing.
			this.setSize(556, 334);
			
			{
				// One-column holder that stacks the header and the four band rows top to bottom
				// and stretches to the full width.
				optionsGroup = new Composite(this, SWT.NONE);
				GridLayout optionsGroupLayout = new GridLayout();
				optionsGroupLayout.makeColumnsEqualWidth = true;
				optionsGroupLayout.marginHeight = 0;
				optionsGroupLayout.marginWidth = 0;
				optionsGroup.setLayout(optionsGroupLayout);
				GridData optionsGroupLData = new GridData();
				optionsGroupLData.horizontalAlignment = GridData.FILL;
				optionsGroupLData.grabExcessHorizontalSpace = true;
				optionsGroup.setLayoutData(optionsGroupLData);
			}
			{
				// Two-column header with the bold titles above the unit names and the period
				// values.
				headerComposite = new Composite(optionsGroup, SWT.NONE);

				{
					GridLayout headerCompositeLayout = new GridLayout();
					headerCompositeLayout.marginHeight = 0;
					headerCompositeLayout.marginWidth = 0;
					headerCompositeLayout.numColumns = 2;
					GridData headerCompositeLData = new GridData();
					headerCompositeLData.horizontalAlignment = GridData.FILL;
					headerCompositeLData.grabExcessHorizontalSpace = true;
					headerComposite.setLayoutData(headerCompositeLData);
					headerComposite.setLayout(headerCompositeLayout);
				}
				{
					precisionLabel = new Label(headerComposite, SWT.NONE);
					GridData precisionLabelLData = new GridData();
					// Width 65 matches the unit-name labels in the band rows below so the titles
					// line up with them.
					precisionLabelLData.widthHint = 65;
					precisionLabelLData.heightHint = 13;
					precisionLabel.setLayoutData(precisionLabelLData);
					precisionLabel.setText(SchedulingPeriodsDic.PRECISION_NAME);
					precisionLabel.setFont(TFont.BOLD.font());
				}
				{
					periodsLabel = new Label(headerComposite, SWT.NONE);
					periodsLabel
							.setText(SchedulingPeriodsDic.PERIODS_IN_MONTH);
					periodsLabel.setFont(TFont.BOLD.font());
				}
			}
			{
				// Each band row is its own seven-column grid, so rows share no column widths; only
				// the fixed width hints (10 for the swatch, 65 for the unit name, 18 for numbers)
				// keep the same kind of cell the same size from row to row. This first row and the
				// month row place six widgets, the two middle rows seven.
				quartDayOptionComposite = new Composite(optionsGroup, SWT.NONE);
				GridLayout quartDayOptionCompositeLayout = new GridLayout();
				quartDayOptionCompositeLayout.numColumns = 7;
				quartDayOptionCompositeLayout.marginHeight = 0;
				quartDayOptionCompositeLayout.marginWidth = 0;
				GridData quartDayOptionCompositeLD = new GridData();
				quartDayOptionCompositeLD.horizontalAlignment = GridData.FILL;
				quartDayOptionCompositeLD.grabExcessHorizontalSpace = true;
				quartDayOptionComposite.setLayoutData(quartDayOptionCompositeLD);
				quartDayOptionComposite.setLayout(quartDayOptionCompositeLayout);
			}
			{
				// The swatch is pushed down 4 pixels so it sits level with the text beside it.
				quartDayColorLb = new Label(quartDayOptionComposite, SWT.NONE);
				GridData daysColorLbLData = new GridData();
				daysColorLbLData.verticalIndent = 4;
				daysColorLbLData.widthHint = 10;
				daysColorLbLData.heightHint = 10;
				quartDayColorLb.setLayoutData(daysColorLbLData);
				quartDayColorLb.setBackground(TColor.SCHEDULING_QUARTER_DAY.color());
			}
			{
				quartDayPrecisionLabel = new Label(
						quartDayOptionComposite, SWT.NONE);
				GridData quartDayPrecisionLabelLD = new GridData();
				quartDayPrecisionLabelLD.widthHint = 65;
				quartDayPrecisionLabelLD.heightHint = 13;
				quartDayPrecisionLabel.setLayoutData(quartDayPrecisionLabelLD);
				quartDayPrecisionLabel.setText(TimeUnitDic.TIME_UNIT_HOUR_NAME);
			}
			{
				// The first band has no earlier boundary, so a start label stands where later rows
				// show a copy text.
				startLabel = new Label(quartDayOptionComposite, SWT.NONE);
				GridData startLabelLData = new GridData();
				startLabelLData.widthHint = 43;
				startLabelLData.heightHint = 13;
				startLabel.setLayoutData(startLabelLData);
				startLabel.setText(SchedulingPeriodsDic.PERIOD_START);
			}
			{
				toLabel0 = new Label(quartDayOptionComposite, SWT.NONE);
				toLabel0.setImage(TImage.LONG_RIGHT_ARROW.image());
			}
			{
				quartDayOptionText = new Text(quartDayOptionComposite,
						SWT.BORDER);
				GridData quartDayOptionTextLD = new GridData();
				quartDayOptionTextLD.widthHint = 18;
				quartDayOptionTextLD.heightHint = 13;
				quartDayOptionText.setLayoutData(quartDayOptionTextLD);
				// Defaults are 3, 3 and 6 for the three boundaries; initGUI itself leaves the
				// three copy texts empty.
				quartDayOptionText.setText("3");
				quartDayOptionText.addListener(SWT.KeyDown,
						new IntegerVerifyListener(quartDayOptionText, false));

				quartDayOptionText.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// On leaving the field, publishes its value as a PLANNING_GRANULARITIES
						// update with a null old value and this Text as source; an empty or
						// non-numeric field sends -1 because of getQuantity.
						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent(

										"com.teldenex.ui.planning.config.panel.main",
										quartDayOptionText,
										PropertyType.PLANNING_GRANULARITIES.toString(),

										null,
										getQuantity(quartDayOptionText)));
					}
				});

				quartDayOptionText.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						if (e == null)
							return;
						// Only digits, Delete and Backspace start the sync, so arrows, Tab or a
						// shortcut like Ctrl+V leave the copy and later boundaries unchanged until
						// another such key is released.
						if (isCharacterValid(e.character)) {
							// Il faut mettre à jour les valeurs des autres
							// périodes.
							int initialQuantity = getQuantity(quartDayOptionText);
							int endQuantity = getQuantity(firstOptionText);
							int endQuantity2 = getQuantity(secondOptionText);

							String currentValue = quartDayOptionText.getText();
							// The copy follows even when the field has just been cleared to empty
							// text.
							quartDayOptionCopyText.setText(currentValue);

							// Raises each later boundary this value passes. Example with 3, 3, 6:
							// the field becomes 5, so 5 > 3 sets the day boundary and its copy to
							// 5, while 5 > 6 fails and the week boundary stays 6. Cleared text
							// parses to -1 and raises nothing, but an empty later field also
							// counts as -1 and is overwritten by any typed number.
							if (initialQuantity > endQuantity) {
								firstOptionText.setText(currentValue);
								firstOptionCopyText.setText(currentValue);
							}
							if (initialQuantity > endQuantity2) {
								secondOptionText.setText(currentValue);
								secondOptionCopyText.setText(currentValue);
							}
						}
					}

				});
			}
			{
				quartDayMonthLabel = new Label(quartDayOptionComposite,
						SWT.NONE);
				quartDayMonthLabel
						.setText(SchedulingPeriodsDic.PERIOD_INTERMEDIATE_UNIT);
			}
			{
				// Day band: starts at the read-only copy of the quarter-day boundary and ends at
				// the editable firstOptionText.
				firstOptionComposite = new Composite(optionsGroup, SWT.NONE);
				GridLayout firstOptionCompositeLayout = new GridLayout();
				firstOptionCompositeLayout.numColumns = 7;
				firstOptionCompositeLayout.marginHeight = 0;
				firstOptionCompositeLayout.marginWidth = 0;
				GridData firstOptionCompositeLData = new GridData();
				firstOptionCompositeLData.horizontalAlignment = GridData.FILL;
				firstOptionCompositeLData.grabExcessHorizontalSpace = true;
				firstOptionComposite.setLayoutData(firstOptionCompositeLData);
				firstOptionComposite.setLayout(firstOptionCompositeLayout);
			}
			{
				daysColorLb = new Label(firstOptionComposite, SWT.NONE);
				GridData daysColorLbLData = new GridData();
				daysColorLbLData.verticalIndent = 4;
				daysColorLbLData.widthHint = 10;
				daysColorLbLData.heightHint = 10;
				daysColorLb.setLayoutData(daysColorLbLData);
				daysColorLb.setBackground(TColor.SCHEDULING_DAYS.color());
			}
			{
				firstPrecisionLabel = new Label(
						firstOptionComposite, SWT.NONE);
				GridData firstPrecisionLabelLData = new GridData();
				firstPrecisionLabelLData.widthHint = 65;
				firstPrecisionLabelLData.heightHint = 13;
				firstPrecisionLabel.setLayoutData(firstPrecisionLabelLData);
				firstPrecisionLabel.setText(TimeUnitDic.TIME_UNIT_DAY_NAME);
			}
			{
				// Read-only and grey so it shows the quarter-day boundary rather than taking
				// input; it is written by the quarter-day key handler and by setQuarterDayOption.
				GridData quartDayOptionCopyTextLData = new GridData();
				quartDayOptionCopyTextLData.widthHint = 18;
				quartDayOptionCopyTextLData.heightHint = 13;
				quartDayOptionCopyText = new Text(firstOptionComposite,
						SWT.BORDER);
				quartDayOptionCopyText.setLayoutData(quartDayOptionCopyTextLData);
				quartDayOptionCopyText.setEditable(false);
				quartDayOptionCopyText.setBackground(TColor.GRAY_L5.color());
				quartDayOptionCopyText.addListener(SWT.KeyDown,
						new IntegerVerifyListener(quartDayOptionCopyText,
								false));
			}
			{
				quartDayMonthCopyLabel = new Label(
						firstOptionComposite, SWT.NONE);
				quartDayMonthCopyLabel
						.setText(SchedulingPeriodsDic.PERIOD_INTERMEDIATE_UNIT);
			}
			{
				toLabel1 = new Label(firstOptionComposite, SWT.NONE);
				toLabel1.setImage(TImage.LONG_RIGHT_ARROW.image());
			}
			{
				GridData firstOptionTextLData = new GridData();
				firstOptionTextLData.widthHint = 18;
				firstOptionTextLData.heightHint = 13;

				firstOptionText = new Text(firstOptionComposite, SWT.BORDER);
				firstOptionText.setLayoutData(firstOptionTextLData);
				// Same default as the quarter-day boundary, so with defaults getMDays returns 3 -
				// 3 = 0.
				firstOptionText.setText("3");
				firstOptionText.addListener(SWT.KeyDown, new IntegerVerifyListener(
						firstOptionText, false));
				// Same event as the quarter-day field, with firstOptionText as source.
				firstOptionText.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent(

										"com.teldenex.ui.planning.config.panel.main",
										firstOptionText,
										PropertyType.PLANNING_GRANULARITIES.toString(),

										null,
										getQuantity(firstOptionText)));
					}
				});
				firstOptionText.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {

						if (e == null)
							return;
						if (isCharacterValid(e.character)) {
							int firstQuantity = getQuantity(firstOptionText);
							int secondQuantity = getQuantity(secondOptionText);

							String currentValue = firstOptionText.getText();
							firstOptionCopyText.setText(currentValue);

							// Same rule one level down: only the week boundary can be raised from
							// here, and the quarter-day boundary is left as it is even if this
							// value drops below it.
							if (firstQuantity > secondQuantity) {
								secondOptionText.setText(currentValue);
								secondOptionCopyText.setText(currentValue);
							}
						}
					}

				});
			}
			{
				firstMonthLabel = new Label(firstOptionComposite, SWT.NONE);
				firstMonthLabel
						.setText(SchedulingPeriodsDic.PERIOD_INTERMEDIATE_UNIT);
			}
			{
				// Week band: starts at the read-only copy of the day boundary and ends at the
				// editable secondOptionText.
				secondOptionComposite = new Composite(optionsGroup, SWT.NONE);
				GridLayout secondOptionCompositeLayout = new GridLayout();
				secondOptionCompositeLayout.numColumns = 7;
				secondOptionCompositeLayout.marginWidth = 0;
				secondOptionCompositeLayout.marginHeight = 0;
				GridData secondOptionCompositeLData = new GridData();
				secondOptionCompositeLData.horizontalAlignment = GridData.FILL;
				secondOptionCompositeLData.grabExcessHorizontalSpace = true;
				secondOptionComposite.setLayoutData(secondOptionCompositeLData);
				secondOptionComposite
						.setLayout(secondOptionCompositeLayout);
			}
			{
				weeksColorLb = new Label(secondOptionComposite, SWT.NONE);
				GridData weeksColorLbLData = new GridData();
				weeksColorLbLData.verticalIndent = 4;
				weeksColorLbLData.widthHint = 10;
				weeksColorLbLData.heightHint = 10;
				weeksColorLb.setLayoutData(weeksColorLbLData);
				weeksColorLb.setBackground(TColor.SCHEDULING_WEEKS.color());
			}
			{
				weekLabel = new Label(secondOptionComposite,
						SWT.NONE);
				GridData weekLabelLData = new GridData();
				weekLabelLData.widthHint = 65;
				weekLabelLData.heightHint = 13;
				weekLabel.setLayoutData(weekLabelLData);
				weekLabel.setText(TimeUnitDic.TIME_UNIT_WEEK_NAME);
			}
			{
				GridData firstOptionCopyTextLData = new GridData();
				firstOptionCopyTextLData.widthHint = 18;
				firstOptionCopyTextLData.heightHint = 13;
				firstOptionCopyText = new Text(
						secondOptionComposite, SWT.BORDER);
				firstOptionCopyText.setLayoutData(firstOptionCopyTextLData);
				firstOptionCopyText.setEditable(false);
				firstOptionCopyText.setBackground(TColor.GRAY_L5.color());
				firstOptionCopyText.addListener(SWT.KeyDown,
						new IntegerVerifyListener(firstOptionCopyText,
								false));
			}
			{
				firstMonthCopyLabel = new Label(
						secondOptionComposite, SWT.NONE);
				firstMonthCopyLabel
						.setText(SchedulingPeriodsDic.PERIOD_INTERMEDIATE_UNIT);
			}
			{
				toLabel2 = new Label(secondOptionComposite, SWT.NONE);
				toLabel2.setImage(TImage.LONG_RIGHT_ARROW.image());
			}
			{
				secondOptionText = new Text(secondOptionComposite,
						SWT.BORDER);
				GridData secondOptionTextLData = new GridData();
				secondOptionTextLData.widthHint = 18;
				secondOptionTextLData.heightHint = 13;

				secondOptionText.setLayoutData(secondOptionTextLData);
				// With the day default of 3, getMWeeks returns 6 - 3 = 3.
				secondOptionText.setText("6");
				secondOptionText.addListener(SWT.KeyDown, new IntegerVerifyListener(
						secondOptionText, false));
				// Same event as the other editable fields, with secondOptionText as source.
				secondOptionText.addFocusListener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						EventDispatcher.getInstance().fireGlobalEvent(
								new PropertyUpdateEvent(

										"com.teldenex.ui.planning.config.panel.main",
										secondOptionText,
										PropertyType.PLANNING_GRANULARITIES.toString(),

										null,
										getQuantity(secondOptionText)));
					}
				});
				secondOptionText.addKeyListener(new KeyAdapter() {
					@Override
					public void keyReleased(KeyEvent e) {
						if (e == null)
							return;

						// Last editable boundary: nothing after it can be raised, so only the
						// month row's copy is updated.
						if (isCharacterValid(e.character)) {

							String currentValue = secondOptionText.getText();
							secondOptionCopyText.setText(currentValue);
						}

					}

				});
			}
			{
				secondMonthLabel = new Label(secondOptionComposite, SWT.NONE);
				secondMonthLabel
						.setText(SchedulingPeriodsDic.PERIOD_INTERMEDIATE_UNIT);
			}
			{
				// Month band: starts at the copy of the week boundary and has no editable end; an
				// end label closes the row.
				thirdOptionComposite = new Composite(optionsGroup, SWT.NONE);
				GridLayout thirdOptionCompositeLayout = new GridLayout();
				thirdOptionCompositeLayout.marginWidth = 0;
				thirdOptionCompositeLayout.marginHeight = 0;
				thirdOptionCompositeLayout.numColumns = 7;
				GridData thirdOptionCompositeLData = new GridData();
				thirdOptionCompositeLData.horizontalAlignment = GridData.FILL;
				thirdOptionCompositeLData.grabExcessHorizontalSpace = true;
				thirdOptionComposite.setLayoutData(thirdOptionCompositeLData);
				thirdOptionComposite.setLayout(thirdOptionCompositeLayout);
			}
			{
				monthsColorLb = new Label(thirdOptionComposite, SWT.NONE);
				GridData monthsColorLbLData = new GridData();
				monthsColorLbLData.verticalIndent = 4;
				monthsColorLbLData.widthHint = 10;
				monthsColorLbLData.heightHint = 10;
				monthsColorLb.setLayoutData(monthsColorLbLData);
				monthsColorLb.setBackground(TColor.SCHEDULING_MONTHS.color());
			}
			{
				monthLabel = new Label(thirdOptionComposite,
						SWT.NONE);
				GridData monthLabelLData = new GridData();
				monthLabelLData.widthHint = 65;
				monthLabelLData.heightHint = 13;
				monthLabel.setLayoutData(monthLabelLData);
				monthLabel.setText(TimeUnitDic.TIME_UNIT_MONTH_NAME);
			}
			{
				GridData secondOptionCopyTextLData = new GridData();
				secondOptionCopyTextLData.widthHint = 18;
				secondOptionCopyTextLData.heightHint = 13;
				secondOptionCopyText = new Text(
						thirdOptionComposite, SWT.BORDER);
				secondOptionCopyText.setLayoutData(secondOptionCopyTextLData);
				secondOptionCopyText.setEditable(false);
				secondOptionCopyText.setBackground(TColor.GRAY_L5.color());
				secondOptionCopyText.addListener(SWT.KeyDown,
						new IntegerVerifyListener(secondOptionCopyText,
								false));
			}
			{
				secondMonthCopyLabel = new Label(
						thirdOptionComposite, SWT.NONE);
				secondMonthCopyLabel
						.setText(SchedulingPeriodsDic.PERIOD_INTERMEDIATE_UNIT);
			}
			{
				toLabel3 = new Label(thirdOptionComposite, SWT.NONE);
				toLabel3.setImage(TImage.LONG_RIGHT_ARROW.image());
			}
			{
				endLabel = new Label(thirdOptionComposite, SWT.NONE);
				GridData endLabelLData = new GridData();
				endLabelLData.widthHint = 35;
				endLabelLData.heightHint = 13;
				endLabel.setLayoutData(endLabelLData);
				endLabel.setText(SchedulingPeriodsDic.PERIOD_END);
			}
			// Lays out the children once every row exists, so the grids take the width hints into
			// account.
			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Order matters: initGUI fills the widget fields before createController hands the view to the
	 * controller.
	 */
	public SchedulingPeriods(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a SchedulingPeriods");

		initGUI();
		createController();
	}

	public static void main(String args[]) {
		showGUI();
	}

	/**
	 * Standalone preview: hosts the panel in a new shell with no model set and runs the SWT event
	 * loop until the shell is closed.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		SchedulingPeriods inst = new SchedulingPeriods(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// initGUI set 556 by 334, so normally the else branch runs and computeTrim grows the shell
		// so its client area fits that size; packing only happens when the size stayed 0 by 0.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// readAndDispatch returns false when no event is waiting, and sleep then blocks until one
		// arrives instead of spinning.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void setModel(IConfigurationModel model) {
		// All model handling is done by the controller; the panel keeps no model of its own.
		controller.setModel(model);
	}

	@Override
	public boolean save() {
		return controller.save();
	}

	@Override
	public IConfigurationModel getModel() {
		return controller.getModel();
	}

	/** logic and state of the GUI are managed so delegated */

	@Override
	public Period getDayPeriod() {
		// Periods come from the controller rather than being parsed from these fields here.
		return controller.getDayPeriod();
	}

	@Override
	public Period getFirstPeriod() {
		return controller.getFirstPeriod();
	}

	@Override
	public Period getSecondPeriod() {
		return controller.getSecondPeriod();
	}

	/**
	 * @return the controller
	 */
	public ISchedulingPeriodsController getController() {
		return controller;
	}

	/**
	 * @return the MQuartDays
	 */
	public int getMQuartDays() {
		// Returns -1 when the field is missing or its text is not a whole number, for example
		// empty text.
		if (quartDayOptionText != null) {
			try {
				return Integer.parseInt(quartDayOptionText.getText());
			} catch (Exception ex) {
				return -1;
			}
		} else
			return -1;
	}

	/**
	 * @return the MDays
	 */
	public int getMDays() {
		if (firstOptionText != null) {
			try {
				// Width of the day band as the difference of its two boundaries, e.g. 3 - 3 = 0
				// with the defaults. A null quarter-day field or unparsable text in either field
				// ends in the catch and gives -1.
				return Integer.parseInt(firstOptionText.getText())
						- Integer.parseInt(quartDayOptionText.getText());
			} catch (Exception ex) {
				return -1;
			}
		} else
			return -1;
	}

	/**
	 * @return the MWeeks
	 */
	public int getMWeeks() {
		if (secondOptionText != null) {
			try {
				// Width of the week band, e.g. 6 - 3 = 3 with the defaults; failure cases give -1
				// as in getMDays.
				return Integer.parseInt(secondOptionText.getText())
						- Integer.parseInt(firstOptionText.getText());
			} catch (Exception ex) {
				return -1;
			}
		} else
			return -1;
	}

	/**
	 * Gets the quantity of the text field in the config panel without
	 * exceptions.
	 * 
	 * @param text
	 *            The text field from which the string will be converted
	 * 
	 * @return The integer value of which should be a number in the current
	 *         condition. If the conversion failed, returns -1.
	 */
	private static int getQuantity(Text text) {

		// Checks for a disposed widget before getText, since SWT throws when a disposed widget is
		// read; null, disposed and empty all fall through to -1.
		if (text != null && !text.isDisposed()) {
			String quantityString = text.getText();
			if (!quantityString.isEmpty()) {
				try {
					// Text such as "12a" or a value beyond int range throws NumberFormatException
					// and gives -1.
					return Integer.parseInt(quantityString);
				} catch (NumberFormatException e) {
					return -1;
				}
			}
		}

		return -1;
	}

	/**
	 * Checks whether the character returned by a key event is a valid
	 * character for a number field.
	 * 
	 * @param c
	 *            The character returned by the key event.
	 * 
	 * @return true if it's a digit, delete or backspace, false otherwise.
	 */
	private boolean isCharacterValid(char c) {
		// SWT reports Delete and Backspace as the characters SWT.DEL and SWT.BS; keys with no
		// character, such as arrows, report 0 and fail both tests.
		boolean isDelete = c == SWT.DEL || c == SWT.BS;
		boolean isNumber = c >= '0' && c <= '9';

		if (isDelete || isNumber) {
			return true;
		} else {
			return false;
		}
	}

}
