/*
 * Adapts one recorded action into a table line. The constructor copies the user, date and action,
 * and takes the named entity from the project or the resource depending on the action's subtype.
 * The getters turn absent values into a fallback or null. A null action leaves every field null.
 */
package com.teldenex.rcp.simulations.status.monitoring.details.history.model;

import com.teldenex.commons.enums.user.UserAction;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.user.RecordedAction;
import com.teldenex.rcp.simulations.model.services.user.RecordedProjectAction;
import com.teldenex.rcp.simulations.model.services.user.RecordedResourceAction;
import com.teldenex.rcp.simulations.model.services.user.User;

import org.joda.time.DateTime;

/**
 * The Modification log line.
 */
public class ModificationLogLine implements IModificationLogLine {

	private User user = null;

	private DateTime date = null;

	private UserAction action = null;

	/**
	 * Holds the project or resource whose name is shown. It stays null for any other action
	 * subtype.
	 */
	private INamedEntity dataName = null;

	public ModificationLogLine(RecordedAction recordedAction) {
		if (	recordedAction != null) {
			 user = recordedAction.getUser();
			 date = recordedAction.getDate();
			 this.action = recordedAction.getAction();
			 // Project actions are checked first. An action of neither subtype keeps a null
			 // entity, so getDataName returns null for it.
			 if (recordedAction instanceof RecordedProjectAction) {
				 RecordedProjectAction action = (RecordedProjectAction) recordedAction;
				 dataName = action.getProject() ;
			 } else if (recordedAction instanceof RecordedResourceAction) {
				 RecordedResourceAction action = (RecordedResourceAction) recordedAction;
				 dataName = action.getResource();
			 }
		}
	}


	@Override
	public String getUserName() {
		if (user != null) {
			return user.getLogin();
		}
		// Fallback shown when the action carried no user.
		return "Unknow";
	}

	@Override
	public DateTime getDate() {
		return date ;
	}

	@Override
	public UserAction getAction() {
		return action;
	}

	@Override
	public String getDataName() {
		if (dataName != null) {
			return dataName.getName();
		}
		return null;
	}

	/**
	 * Returns the same fixed text for every line, whatever the entity.
	 */
	public String getDataNameTooltips() {
		return "Data tooltips";
	}
}
