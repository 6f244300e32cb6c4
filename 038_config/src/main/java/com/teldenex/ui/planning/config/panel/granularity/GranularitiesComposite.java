/*
 * Builds an SWT panel with a scheduling-periods widget above a save button, then attaches a
 * GranularityController to those widgets. The constructor order matters: the controller reads the
 * widgets through getSchedulingPeriods and getSaveButton while it is being built. The day,
 * quarter-day and week getters read their values from the scheduling-periods widget, and setModel
 * passes the model through the controller to that widget's own controller.
 */
package com.teldenex.ui.planning.config.panel.granularity;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.ui.planning.config.panel.model.IConfigurationModel;
import com.teldenex.ui.planning.config.panel.periods.view.SchedulingPeriods;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class GranularitiesComposite extends Composite {

	/**
	 * The log4j Logger.
	 */
	private final static Logger logger = Logger.getLogger(GranularitiesComposite.class);

	/**
	 * The controller
	 */
	private GranularityController controller;

	/** the scheduling period */
	private SchedulingPeriods schedulingPeriods;

	/** save button */
	private Button saveBtn;

	/**
	 * Creates an instance of GranularitiesComposite.
	 * 
	 * @param parent
	 * @param style
	 */
	public GranularitiesComposite(Composite parent, int style) {
		super(parent, style);
		// initGUI must run before createController, because the controller looks up these widgets
		// once in its constructor and would find null fields and attach nothing otherwise.
		initGUI();
		createController();
	}

	/**
	 * Initialize the GUI.
	 */
	private void initGUI() {
		// A failure while building widgets is shown in a dialog instead of thrown, so construction
		// still finishes with some fields possibly null; the getters below check for that.
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginBottom = 0;
			this.setLayout(thisLayout);
			this.setSize(324, 312);
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			{
				GridData schedulingPeriodsChooserLData = new GridData();
				schedulingPeriodsChooserLData.horizontalAlignment = GridData.CENTER;
				schedulingPeriodsChooserLData.grabExcessVerticalSpace = true;
				schedulingPeriods = new SchedulingPeriods(this, SWT.NONE);
				schedulingPeriods.setLayoutData(schedulingPeriodsChooserLData);
			}
			{
				GridData saveBtnLData = new GridData();
				saveBtnLData.horizontalAlignment = GridData.END;
				saveBtn = new Button(this, SWT.NONE);
				saveBtn.setLayoutData(saveBtnLData);
				saveBtn.setText(Messages.GranularitiesComposite_save_button);
				// The button is created hidden, so its save listener cannot be triggered until
				// something makes it visible.
				saveBtn.setVisible(false);
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Create the controller
	 */
	private void createController() {
		logger.info("creates the controller");
		controller = new GranularityController(this);
	}

	/**
	 * @return the schedulingPeriods
	 */
	public SchedulingPeriods getSchedulingPeriods() {
		return schedulingPeriods;
	}

	/**
	 * @return the saveBtn
	 */
	public Button getSaveButton() {
		return saveBtn;
	}

	/**
	 * @return the number of days per quarter
	 */
	public int getMQuarterDays() {
		// A value of -1 means the scheduling-periods widget was never created, for example when
		// initGUI failed before it was built; the same holds for getMDays and getMWeeks.
		if (schedulingPeriods != null)
			return schedulingPeriods.getMQuartDays();
		return -1;
	}

	/**
	 * @return the number of days
	 */
	public int getMDays() {
		if (schedulingPeriods != null)
			return schedulingPeriods.getMDays();
		return -1;
	}

	/**
	 * @return the number of weeks
	 */
	public int getMWeeks() {
		if (schedulingPeriods != null)
			return schedulingPeriods.getMWeeks();
		return -1;
	}

	/**
	 * Set the configuration model
	 * 
	 * @param model
	 */
	public void setModel(IConfigurationModel model) {
		if (controller != null)
			controller.setModel(model);
	}

}
