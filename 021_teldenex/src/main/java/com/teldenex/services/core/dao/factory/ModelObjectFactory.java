/*
 * Empty generic class bounded by ModelObject; declares no fields or methods.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.ModelObject;

public class ModelObjectFactory<E extends ModelObject> {

	
}
