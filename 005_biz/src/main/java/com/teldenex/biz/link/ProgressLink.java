/*
 * Immutable link that carries a progress value and always appends it to the base text with a
 * percent sign, whatever its value.
 */
package com.teldenex.biz.link;

import com.teldenex.commons.enums.TaskLink;

class ProgressLink<E> extends Link<E> implements IProgressLink<E> {

	private final double progress;

	ProgressLink(E orig, E dest, TaskLink type, double progress) {
		super(orig, dest, type);
		this.progress = progress;
	}

	@Override
	public double getProgress() {
		return this.progress;
	}

	@Override
	public String toString() {
		return super.toString() + " [" + this.progress + "%]";
	}

}
