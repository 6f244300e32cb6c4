package com.teldenex.services.core.data.xml.tag;

import com.teldenex.biz.data.pfd.InternalDynFieldValueTag;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.field.DynField;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.field.DynFieldManager;

import java.util.Set;

/**
 * This Class manages the "dynamic-field-values" part of a Planning Force XML file.
 * 
 * It provides a static method to add this part to a parent tag from the
 * dynamic fields of a container.
 * It also provides a static method to set values to fields from the internal dynamic field
 * value tags as they are digested by the Digester.
 */
public abstract class DynamicFieldValuesTag extends XMLTag {
	
	/**
	 * Writes nothing when the container has no dynamic fields, so no empty dynamic-field-values
	 * element appears.
	 */
	public static void addDynamicFieldValuesTag(DynFieldContainer container, XMLTag parent) {
		Set<? extends DynField> fields = container.getDynFields();
		if(fields.isEmpty())
			return;
		XMLTag tag = new XMLTag("dynamic-field-values");
		parent.addSubTag(tag);
		for(DynField field : fields) {
			// Each field becomes one child carrying fieldId and value attributes, in the set's
			// iteration order.
			XMLTag sub = new XMLTag("internal-dynamic-field-value");
			sub.setAttribute("fieldId", field.getField());
			sub.setAttribute("value", field.getValue());
			tag.addSubTag(sub);
		}
	}
	
	/**
	 * Reading direction: a CoreException is reported to the DigesterContext instead of being
	 * thrown, so digestion goes on.
	 */
	public static void addDynamicFieldValuesTag(DynFieldContainer container, InternalDynFieldValueTag tag) {
		try {
			DynFieldManager.setFieldValue(container, tag.getField(), tag.getValue());
		} catch (CoreException e) {
			DigesterContext.getInstance().error(e);
		}
	}

}
