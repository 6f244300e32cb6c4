package com.teldenex.services.core.rules.field;

/**
 * Action which can be performed on a field of a ModelObject
 *
 * @see BOField
 * @see FieldTarget
 * @see FieldEvent
 */
public enum FieldAction {

	/** Getter method for the BOField */
	GET,
	/** Setter method for the BOField */
	SET
}
