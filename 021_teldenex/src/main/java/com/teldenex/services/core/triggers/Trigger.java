/*
 * Base for reactions to changes of business-object fields: the constructor records the watched
 * fields and registers the instance with TriggerCollector, and TriggerEngine calls trigger only
 * when isListeningTo matches the event's field.
 */
package com.teldenex.services.core.triggers;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.BOField;

public abstract class Trigger {

	protected final BOField[] fields;
	
	protected Trigger(BOField ... field) {
		this.fields = field;
		TriggerCollector.getInstance().add(this);
	}
	
	boolean isListeningTo(BOField field) {
		for (BOField f : fields) {
			if (f.equals(field)) {
				return true;
			}
		}
		return false;
	}
	
	protected abstract void trigger(TriggerEvent<? extends ModelObject> event) throws CoreException;

}
