/*
 * Immutable link that adds a lag duration to origin, destination and type, and shows the lag in
 * readable form in its text only when the lag is not zero.
 */
package com.teldenex.biz.link;

import com.teldenex.commons.HumanTime;
import com.teldenex.commons.enums.TaskLink;

import org.joda.time.Duration;

class LagLink<E> extends Link<E> implements ILagLink<E> {

	private final Duration lag;

	LagLink(E orig, E dest, TaskLink type, Duration lag) {
		super(orig, dest, type);
		this.lag = lag;
	}

	@Override
	public Duration getLag() {
		return this.lag;
	}

	@Override
	public String toString() {
		if (this.lag.getMillis() == 0) {
			return super.toString();
		}
		return super.toString() + " [" + HumanTime.exactly(this.lag) + "]";
	}

}
