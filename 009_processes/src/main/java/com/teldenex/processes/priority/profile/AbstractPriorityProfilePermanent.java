package com.teldenex.processes.priority.profile;

import com.teldenex.processes.facade.profile.PriorityProfileType;

/**
* An abstract Profile Priority Permanent. All
* classes defining a specific priority must extend this one.
* It's used for internal ordering in order to avoid useless
* computation of state. So this criteria will be unmutable
* and then something has been computed once. 
*/
public abstract class AbstractPriorityProfilePermanent extends AbstractPriorityProfile {
		/**
		 * Constructor
		 * 
		 * @param type Type of profile priority.
		 */
		public AbstractPriorityProfilePermanent(PriorityProfileType type) {
			// Adds no behaviour of its own. Subclasses compare only permanent values of the target
			// profile: length, start date or used state.
			super(type);
		}
}
