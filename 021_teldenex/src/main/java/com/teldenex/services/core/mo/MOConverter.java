/*
 * Single-method contract mapping one ModelObject to another ModelObject.
 */
package com.teldenex.services.core.mo;

import com.teldenex.services.core.bo.ModelObject;

public interface MOConverter {

	ModelObject convert(ModelObject modelObject) ;

	
}
