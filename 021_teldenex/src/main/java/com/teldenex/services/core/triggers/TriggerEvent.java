/*
 * Immutable pairing of the field that changed with the object it changed on; each trigger casts
 * the target to the type that its watched fields belong to.
 */
package com.teldenex.services.core.triggers;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.metadata.BOField;

public class TriggerEvent<E extends ModelObject> {

	private final BOField field;
	
	private final E object;
	
	public TriggerEvent(BOField fld, E obj) {
		this.field  = fld;
		this.object = obj;
	}
	
	public BOField getField() {
		return field;
	}
	
	public E getTarget() {
		return object;
	}
	
}
