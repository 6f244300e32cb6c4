/*
 * Link between two endpoints that also carries a progress value as a double.
 */
package com.teldenex.biz.link;

public interface IProgressLink <E> extends ILink<E> {

	double getProgress();
}
