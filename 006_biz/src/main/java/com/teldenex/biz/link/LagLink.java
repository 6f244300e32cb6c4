/*
 * Link whose lag Duration is stored as given, built only within this package, for example by
 * ILinkFactory.
 */
package com.teldenex.biz.link;

import com.teldenex.commons.enums.TaskLink;

import org.joda.time.Duration;

class LagLink<E> extends Link<E> implements ILagLink<E>{

	private final Duration lag;
	
	LagLink(E orig, E dest, TaskLink ltype, Duration lagDuration) {
		super(orig, dest, ltype);
		this.lag = lagDuration;
	}
	
	/** {@inheritDoc} **/
	@Override
	public Duration getLag() {
		return lag;
	}
}
