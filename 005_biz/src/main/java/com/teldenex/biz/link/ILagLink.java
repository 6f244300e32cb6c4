/*
 * Link between two endpoints that also carries a time lag as a Joda Duration.
 */
package com.teldenex.biz.link;

import org.joda.time.Duration;

public interface ILagLink<E> extends ILink<E>{

	Duration getLag();
}
