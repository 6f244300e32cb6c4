/*
 * Callback that receives the id of a deleted model object.
 */
package com.teldenex.services.core.event;

public interface DeletionListener {

	void objectDeleted(String id);
}
