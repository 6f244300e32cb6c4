/*
 * Adapts a pattern whose target is a service-facade context or base into a pattern holding the
 * matching model object built by JFactory. It then rejects the result when the caller's predicate
 * fails.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPattern;
import com.teldenex.rcp.simulations.model.jvm.adapter.AdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.services.facade.BaseContext;

public class JAdapterFactrory implements AdapterFactory {

	@SuppressWarnings("unchecked")
	@Override
	public <T> AdapterPattern<T> adapt(AdapterPatternPredicate<T> aPredicate,  AdapterPattern<?> aPattern) {
		// Stays null when the target is neither type; the pattern is then created from null and
		// the predicate check below is skipped.
		AbstractContext adaptable = null;
		Object target = aPattern.getTarget();

		if (target instanceof com.teldenex.services.facade.AbstractContext) {
			adaptable = JFactory.createAbstractContext((com.teldenex.services.facade.AbstractContext) target);
		} else if (target instanceof BaseContext) {
			adaptable = JFactory.createBase((BaseContext) target);
		}
		AdapterPattern<T> result = (AdapterPattern<T>) ((AdapterPattern<T>) aPattern).create(adaptable);

		// The predicate is tested only when something was adapted; a failing test throws with the
		// pattern's string form in the message.
		if(adaptable != null && !aPredicate.test(result)) {
			throw new RuntimeException(new StringBuilder("do not found an adequate adapter for ")
					.append(aPattern).toString());
		}
		
		return result;
	}
}
