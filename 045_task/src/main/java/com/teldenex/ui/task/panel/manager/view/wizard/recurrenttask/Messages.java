/*
 * Holds the localized labels, messages and error texts for the recurrent task wizard, loaded from
 * its properties bundle into the public static String fields when the class is first loaded.
 * Fields are grouped by the prefix of their key.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.messages"; //$NON-NLS-1$

	/**
	 * Each field name must match a key in the bundle exactly, because NLS fills the fields by
	 * reflection.
	 */
	public static String DurationRecurrentTaskComposite_duration;

	public static String LoadRecurrentTaskComposite_from;
	public static String LoadRecurrentTaskComposite_load;

	public static String RecurrentTaskComposite_end;
	public static String RecurrentTaskComposite_period_label;
	public static String RecurrentTaskComposite_start;

	/**
	 * Texts for the recurrent task model, covering its duration period, maximum load and start
	 * date settings, plus its invalid type, invalid task group, model and mutation errors.
	 */
	public static String RecurrentTaskModel_duration_period;
	public static String RecurrentTaskModel_invalid_taskgroup;
	public static String RecurrentTaskModel_invalid_type;
	public static String RecurrentTaskModel_max_load;
	public static String RecurrentTaskModel_model_error;
	public static String RecurrentTaskModel_mutation_error;
	public static String RecurrentTaskModel_start_Date;
	public static String RecurrentTaskModel_start_date_greate_zero_msg;
	public static String RecurrentTaskModel_undef;

	public static String RecurrentTaskWizard_title;
	public static String RecurrentTaskWizardPage_desc;
	/**
	 * Wizard page texts, including its description and its error messages about the date,
	 * interval, period, repetition and duration settings.
	 */
	public static String RecurrentTaskWizardPage_duration_not_compatible_msg;
	public static String RecurrentTaskWizardPage_error_date;
	public static String RecurrentTaskWizardPage_error_interval;
	public static String RecurrentTaskWizardPage_error_period;
	public static String RecurrentTaskWizardPage_error_rep;
	public static String RecurrentTaskWizardPage_msg;

	public static String RepetitionRecurrentTaskComposite_from;
	public static String RepetitionRecurrentTaskComposite_repetitions;

	/**
	 * initialize messages.
	 */
	static {
		// $JL-NLS$
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instantiation, because the class only holds static strings.
	 */
	private Messages() {
	}
}
