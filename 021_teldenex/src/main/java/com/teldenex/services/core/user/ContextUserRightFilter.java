/*
 * Rights filter for contexts in which a master Context always passes, whatever rights are asked
 * for; every other context goes to the inherited filter.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.Context;

class ContextUserRightFilter extends UserRightFilter<AbstractContext> {

	ContextUserRightFilter(Rights rights) {
		super(rights);
	}

	@Override
	public boolean filter(AbstractContext obj) {
		if (obj instanceof Context && ((Context)obj).isMaster()) {
			return true;
		}
		return super.filter(obj);
	}
	
	

}
