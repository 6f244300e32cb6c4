/*
 * Implements the spreadsheet import model. Projects, task groups, single tasks and milestones are
 * created through TaskFactory, and each new task-side object is wrapped with the matching
 * BizFactory entry before it is returned. Parent arguments are wrapper objects and are unwrapped
 * by casting them to concrete wrapper classes. Task creation turns CoreException into
 * ApplicationException, while resource creation throws IllegalStateException. A static helper maps
 * a ResourceCreation mode to an XlsResourceCreationStrategy.
 */
package com.teldenex.services.core.facade.biz.xls;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.data.xls.IXlsModel;
import com.teldenex.biz.data.xls.XlsResourceCreationStrategy;
import com.teldenex.commons.msproject.in.ResourceCreation;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.resource.ResourceGroup;
import com.teldenex.services.core.dao.factory.ResourceFactory;
import com.teldenex.services.core.dao.factory.TaskFactory;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.facade.biz.BizProject;
import com.teldenex.services.core.facade.biz.BizProjectFolder;
import com.teldenex.services.core.facade.biz.BizTaskContainer;

public class BizXlsModel implements IXlsModel {
	@Override
	public UniqueTask createMilestone(String name, IXlsModel.TaskContainer parent)
			throws ApplicationException, ValidationException {
			try {
				// The parent must be a BizTaskContainer. Its decorated object is cast to the core
				// TaskContainer, the milestone is created under it, and the wrapper from
				// BizFactory.MILESTONE is cast to UniqueTask.
				return (UniqueTask) BizFactory.MILESTONE.create(TaskFactory
						.createMilestone(name, 
						 (com.teldenex.services.core.bo.task.TaskContainer) ( (BizTaskContainer<?>)parent).getDecorated() ));
			} catch (CoreException e) {
				throw new ApplicationException(e);
			}
	}

	@Override
	public IXlsModel.TaskContainer createProject(String name, IXlsModel.ProjectFolder folder)
			throws ApplicationException, ValidationException {
		try {
			// The folder must be a BizProjectFolder; the wrapper returned by BizFactory.PROJECT is
			// cast to TaskContainer.
			return (TaskContainer) BizFactory.PROJECT.create(TaskFactory
					.createProject(name, ((BizProjectFolder)folder).getDecorated()));
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public Resource createResource(String name, double maxRatePerDay, IXlsModel.ResourceFolder group) {
			try {
				// The group argument is cast directly to the core ResourceGroup rather than
				// unwrapped, and the factory result is returned as is, with no BizFactory wrapper.
				return  ResourceFactory.createResource(name, maxRatePerDay, (ResourceGroup) group);
			} catch (CoreException e) {
				// createResource declares no checked exceptions, so a creation failure surfaces as
				// IllegalStateException.
				throw new IllegalStateException(e);
			}
	}

	@Override
	public UniqueTask createSingleTask(String name, IXlsModel.TaskContainer parent)
			throws ApplicationException, ValidationException {
		try {
			return (UniqueTask) BizFactory.SINGLE_TASK.create(TaskFactory
					.createSingleTask(name, ( (BizTaskContainer<?>)parent).getDecorated()));
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	@Override
	public TaskContainer createTaskGroup(String value,
			IXlsModel.TaskContainer project) throws ApplicationException,
			ValidationException {
		try {
			// A task group is created under a project, so the argument must be a BizProject even
			// though the parameter accepts any TaskContainer.
			return (TaskContainer) BizFactory.TASK_GROUP.create(TaskFactory
					.createTaskGroup(value, ((BizProject)project).getDecorated()));
		} catch (CoreException e) {
			throw new ApplicationException(e);
		}
	}

	public static XlsResourceCreationStrategy getStrategy(ResourceCreation creationMode) {
		// A missing mode yields null rather than a default strategy.
		if ( creationMode == null) {
			return null;
		}
		switch (creationMode){
		case NEW : return XlsResourceCreationStrategy.NEW;
		case REUSE : return XlsResourceCreationStrategy.REUSE;
		// Any constant other than NEW and REUSE maps to NEW.
		default : return XlsResourceCreationStrategy.NEW;
		}
	}	

}
