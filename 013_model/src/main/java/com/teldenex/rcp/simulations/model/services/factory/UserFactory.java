package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.commons.enums.user.ActionType;
import com.teldenex.rcp.simulations.model.services.user.RecordedAction;
import com.teldenex.rcp.simulations.model.services.user.User;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Factory for user entities
 * 
 *
 */
public interface UserFactory
{
   /**
    * Computes the list of {@link User} instances identified as connected
    *
    * @return
    *       The list of connected users
    */
   public List<User> getConnectedUsers();

   /**
    * Computes the list of {@link RecordedAction} instances which are related
    * to a specified start date without upper limit
    *
    * @param since
    *         The start date after which to search for recorded actions
    * @param exceptType
    *         Optional type of action to exclude
    * @return
    *         The list of recorded actions related to the specified time span
    */
   public List<RecordedAction> getRelatedActions(DateTime since, ActionType exceptType);

}
