/*
 * Holds the localized strings used by the diagnosis answer classes. The static initializer calls
 * NLS.initializeMessages, which reads the properties bundle named by BUNDLE_NAME when the class
 * loads and assigns each public static String field the value whose key equals the field's name.
 * Renaming a field without renaming its key in the bundle therefore loses that text.
 */
package com.teldenex.ui.diagnosis.results.model.answer.type;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

	/**
	 * Base name of the properties file in this package; locale-specific variants are resolved from
	 * it, and the NON-NLS marker excludes this literal from translation.
	 */
	private static final String	BUNDLE_NAME	= "com.teldenex.ui.diagnosis.results.model.answer.type.messages"; //$NON-NLS-1$

	/**
	 * These fields are not final because NLS assigns them by reflection; callers only read them.
	 */
	public static String		DiagnosisInvalidQuestionAnswer_error;
	public static String		DiagnosisInvalidQuestionAnswer_task_over;
	public static String		DiagnosisInvalidQuestionAnswer_task_not_planned;
	public static String		DiagnosisInvalidQuestionAnswer_taks_in_progress;
	public static String		DiagnosisInvalidQuestionAnswer_res_already_working;
	public static String		DiagnosisInvalidQuestionAnswer_task_not_planned_day;
	public static String		DiagnosisInvalidQuestionAnswer_res_not_working;
	public static String		DiagnosisPredecessorsFinishedTooLateAnswer_mes;
	public static String		DiagnosisPredecessorsNotFinishedAnswer_predecessor_not_finish;
	public static String		DiagnosisUnavailableResourceAnswer_mes;
	public static String		DiagnosisUsedByOtherTaskAnswer_mes;
	public static String		DiagnosisNullCapacityProfileAnswer_mes;
	public static String		DiagnosisNullResourceCapacityAnswer_mes;
	public static String		DiagnosisNoProfileAvailableAnswer_msg;
	public static String		DiagnosisResourceWorkingElsewhereAnswer_res_working_elsewhere_message;
	public static String		DiagnosisResourcePercentageAnswer_task_order_part1;
	public static String		DiagnosisResourcePercentageAnswer_task_order_part2;
	public static String		DiagnosisResourcePercentageAnswer_requirement_list_p1;
	public static String		DiagnosisResourcePercentageAnswer_requirement_list_p2;
	public static String		DiagnosisResourcePercentageAnswer_task;
	public static String		DiagnosisResourcePercentageAnswer_res_eff;
	public static String		DiagnosisResourcePercentageAnswer_res_usage;
	public static String		DiagnosisResourcePercentageAnswer_unit;
	public static String		DiagnosisResourcePercentageAnswer_res_detail_p1;
	public static String		DiagnosisResourcePercentageAnswer_res_detail_p2;
	public static String		DiagnosisResourcePercentageAnswer_need;
	public static String		DiagnosisResourcePercentageAnswer_coef_task_title;
	public static String		DiagnosisResourcePercentageAnswer_coef_res_title;
	public static String		DiagnosisResourcePercentageAnswer_no_coef;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private, so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
