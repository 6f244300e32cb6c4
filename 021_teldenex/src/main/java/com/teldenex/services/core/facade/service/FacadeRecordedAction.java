/*
 * Presents one core RecordedAction as both a project action and a resource action. getProject and
 * getResource ask the same record for a target of class Project or SimpleResource respectively.
 * Every accessor except getInnerObject, getContext and breakCoreReferences first passes the record
 * to FacadeUtils.checkObject with the label "Recorded Action".
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.user.RecordedAction;
import com.teldenex.services.facade.Context;
import com.teldenex.services.facade.ProjectTask;
import com.teldenex.services.facade.RecordedProjectAction;
import com.teldenex.services.facade.RecordedResourceAction;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.User;

import org.joda.time.DateTime;

public class FacadeRecordedAction implements RecordedProjectAction, RecordedResourceAction, TrackedFacadeObject {
	
	private RecordedAction ra;
	
	private FacadeRecordedAction(final RecordedAction mo) {
		this.ra = mo;
	}
	
	@Override
	public ProjectTask getProject() {
		
		FacadeUtils.checkObject(this.ra, "Recorded Action");
		// The target is looked up by class. Which of getProject and getResource gives a useful
		// result depends on what the record's target is.
		return FACTORY.createFacadeProjectTask(this.ra.getTarget(Project.class));
	}
	
	@Override
	public UserAction getAction() {
		
		FacadeUtils.checkObject(this.ra, "Recorded Action");
		return this.ra.getAction();
	}
	
	@Override
	public DateTime getDate() {
		
		FacadeUtils.checkObject(this.ra, "Recorded Action");
		return this.ra.getDate();
	}
	
	@Override
	public User getUser() {
		
		FacadeUtils.checkObject(this.ra, "Recorded Action");
		return FACTORY.createFacadeUser(this.ra.getUser());
	}
	
	@Override
	public ResourceSet getResource() {		
		
		FacadeUtils.checkObject(this.ra, "Recorded Action");
		return FACTORY.createFacadeSimpleResource(this.ra.getTarget(SimpleResource.class));
	}

	@Override
	public void breakCoreReferences() {
		this.ra = null;
	}

	@Override
	public String getId() {
		FacadeUtils.checkObject(this.ra, "Recorded Action");
		
		return this.ra.getId();		
	}

	@Override
	public RecordedAction getInnerObject() {
		return this.ra;
	}

	@Override
	public Context getContext() {
		// This object has no context; callers always get null.
		return null;
	}
}
