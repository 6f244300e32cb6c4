/*
 * Specializes the dynamic field for fields owned by a task. A typed DAOTaskDynField reference to
 * the same DAO lets getDataObject return the narrower type. The task relation is read through the
 * persistence wrapper and written inside a StoreTransaction, and the task doubles as the field's
 * container.
 */
package com.teldenex.services.core.bo.field;

import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.dao.PersistenceWrapper;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.field.DynFieldContainer;
import com.teldenex.services.core.transaction.Store;
import com.teldenex.services.core.transaction.StoreTransaction;
import com.teldenex.services.persistence.annotation.RelationModifier;
import com.teldenex.services.persistence.annotation.model.MDClass;
import com.teldenex.services.persistence.dao.field.DAOTaskDynField;
import com.teldenex.services.persistence.enums.RelationOperation;
import com.teldenex.services.persistence.exception.PersistenceException;

@MDClass(abbreviation="TskDynFld")
public class TaskDynField extends DynField {

	private final DAOTaskDynField taskDao;
	
	public TaskDynField(DAOTaskDynField dao) {
		super(dao);
		this.taskDao = dao;
	}

	@Override
	public DAOTaskDynField getDataObject() {
		return taskDao;
	}

	@RelationModifier(relation="task", operation = RelationOperation.GETTER)
	public Task getTask(){
		// The wrapper turns the DAO's task into a Task model object before it is returned.
		return PersistenceWrapper.getWrapper().wrap(taskDao.getTask());
	}
	
	@RelationModifier(relation="task", operation = RelationOperation.SETTER)
	public void setTask(final Task task) throws CoreException{
		try {
			Store.process(new StoreTransaction("Setting TaskDynField.task") {
				
				@Override
				public void run() throws PersistenceException {
					// Null clears the link. A non-null task contributes its DAO, and the task is
					// also handed to Store.process together with this field.
					taskDao.setTask(task == null ? null : task.getDataObject());
				}
			}, this, task);
		} catch (PersistenceException e) {
			throw new CoreException(e);
		}
	}

	@Override
	public DynFieldContainer getContainer() {
		return getTask();
	}
}
