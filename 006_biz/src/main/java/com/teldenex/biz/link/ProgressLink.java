/*
 * Link whose progress value is stored as given; its range is not checked, so any double is kept.
 */
package com.teldenex.biz.link;

import com.teldenex.commons.enums.TaskLink;

class ProgressLink<E> extends Link<E> implements IProgressLink<E>{

	private final double progress;
	
	ProgressLink(E orig, E dest, TaskLink ltype, double prg) {
		super(orig, dest, ltype);
		this.progress = prg;
	}

	/** {@inheritDoc} **/
	@Override
	public double getProgress() {
		return progress;
	}
	
}
