package com.teldenex.services.core.rules.field;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.BOField;

/**
 * Immutable Event object fired by an action on a field of a target
 *
 * @see FieldTarget
 */
public class FieldEvent extends FieldTarget {

	private final ModelObject mo;
	private final Object value;

	/**
	 * mo is the object whose field is touched, and value is what rules read through getFieldValue,
	 * for example the date being set.
	 */
	public FieldEvent(ModelObject mo, BOField field, FieldAction action, Object value) {
		super(field, action);
		this.mo = mo;
		this.value = value;
	}

	public ModelObject getTarget() {
		return this.mo;
	}

	public Object getFieldValue() {
		return this.value;
	}

}
