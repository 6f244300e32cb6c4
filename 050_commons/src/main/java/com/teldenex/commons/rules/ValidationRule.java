/*
 * Lists the rules that a change to the model can break, each with the English text shown when it
 * is broken. fault() wraps a rule into a new ValidationError whose message is that text. A
 * ValidationException built from such faults joins their messages, one per line. getMessage() is
 * package-private, so code outside this package reaches the text only through the fault's message.
 */
package com.teldenex.commons.rules;

/**
 * The validation rules of the model, each with the message shown when a change breaks it.
 */
public enum ValidationRule {

	ACHIEVED_DURATION_EXCESS("The achieved duration cannot exceed the duration of the task."),
	COMMIT_INCOMPATIBLE_CONFIGS("The scheduling configurations of the source and the target are not compatible."),
	DURATION_NOT_COMPATIBLE_WITH_DATE_CONSTRAINTS("The duration of the task does not fit between its date constraints."),
	INVALID_TASK_CONSTRAINTS("The earliest start of the task must be before its latest end."),
	LINK_DEST_IS_GROUP("A link to the end of a group task is not allowed."),
	LINK_SOURCE_IS_GROUP("A link from the start of a group task is not allowed."),
	MATCHING_RULE_EXCLUSIVE_DEMAND("Demand matching rules cannot be combined with other matching rules."),
	MATCHING_RULE_UNIQUE_RESOURCE("A resource cannot have more than one matching rule."),
	PROGRESS_SESSION_COHERENCE("The dates of the progress sessions must follow each other."),
	PROGRESS_SESSION_START_DATE("The start of the first progress session must be before the start of the next one."),
	PROGRESS_SESSION_UNIQUE_PROGRESS("This task already has a progress in the progress session."),
	RECURRENT_TASK_END("The end of the recurrent task cannot be before its recorded progress."),
	RECURRENT_TASK_LIMIT("The limit type of the recurrent task cannot change once progress is recorded."),
	RECURRENT_TASK_LOADLIMIT("The load limit of the recurrent task cannot be below its achieved load."),
	RECURRENT_TASK_OCCURRENCELIMIT("The occurrence limit of the recurrent task cannot be below its achieved occurrences."),
	RECURRENT_TASK_PERIOD("The recurrent task cannot start before the achievement date."),
	RECURRENT_TASK_PROGRESSION("A recurrent task cannot have a progress duration."),
	RECURRENT_TASK_START("The start of the recurrent task cannot change once progress is recorded."),
	TASK_LINK_CYCLE("The task links make a cycle."),
	TASK_PROGRESS_DATES_COHERENCE("The start of the progress must be before its end."),
	TASK_PROGRESS_HIERARCHY_SUM("The value cannot be below the sum of the sub tasks' values."),
	USED_LOGIN("This login is already used.");

	/**
	 * Set once by the constructor; ValidationError passes it to its superclass as the fault's
	 * message.
	 */
	private final String message;

	private ValidationRule(String message) {
		this.message = message;
	}

	/**
	 * Package-private: ValidationError(ValidationRule) reads it, and other callers read it through
	 * the fault.
	 */
	String getMessage() {
		return message;
	}

	/**
	 * @return a new error for this rule
	 */
	public ValidationFault fault() {
		// Each call gives a new error object. Example: faults of TASK_LINK_CYCLE and USED_LOGIN
		// put into one ValidationException give a two-line message, "The task links make a cycle."
		// then "This login is already used."
		return new ValidationError(this);
	}
}
