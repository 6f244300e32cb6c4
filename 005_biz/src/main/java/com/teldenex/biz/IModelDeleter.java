package com.teldenex.biz;

import com.teldenex.biz.model.IBizObject;

/**
 * Contract for deleting a model object; failures surface as ModelException.
 */
public interface IModelDeleter {

	/**
	 * Delete a model object.
	 *
	 * @param obj the object to delete
	 */
	public void delete(IBizObject obj) throws ModelException;

}
