/*
 * Declares a Financial entry that ties a Task to a ProgressSession, with an id, an editable
 * description and a delete returning a set of strings.
 */
package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;
import com.teldenex.services.facade.exception.StorageException;

import java.util.Set;

public interface TaskProgress extends Financial {

	public String getId();

	public Task getTask();

	public ProgressSession getSession();

	public Set<String> delete() throws ServiceException;

	public String getDescription();

	public void setDescription(String description) throws StorageException;
}
