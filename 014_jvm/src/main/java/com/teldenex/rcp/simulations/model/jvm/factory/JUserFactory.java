/*
 * Answers both user queries with a new empty ArrayList of capacity zero, whatever the arguments,
 * so no connected users or recorded actions are ever returned.
 */
package com.teldenex.rcp.simulations.model.jvm.factory;

import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.rcp.simulations.model.services.factory.UserFactory;
import com.teldenex.rcp.simulations.model.services.user.RecordedAction;
import com.teldenex.rcp.simulations.model.services.user.User;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class JUserFactory implements UserFactory {
	
    public List<User> getConnectedUsers() {
    	return new ArrayList<User>(0);
    }
 
    public List<RecordedAction> getRelatedActions(DateTime from, ActionType type) {
    	return new ArrayList<RecordedAction>(0);
    }  
}
