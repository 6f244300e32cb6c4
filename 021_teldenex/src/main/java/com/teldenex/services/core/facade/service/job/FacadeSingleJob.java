/*
 * Presents a single job under another result type. The name is taken from the wrapped job when
 * built, and getResult and execute delegate to it, converting the result anew on every call.
 */
package com.teldenex.services.core.facade.service.job;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.SingleJob;

public class FacadeSingleJob<F, E> extends SingleJob<F> {
	private final SingleJob<E> innerJob;
	private final Convertor<E, F> converter;

	public FacadeSingleJob(SingleJob<E> innerJob, Convertor<E, F> converter) {
		super(innerJob.getName());
		this.innerJob = innerJob;
		this.converter = converter;
	}

	@Override
	public F getResult() {
		return converter.to(innerJob.getResult());
	}

	@Override
	public F execute() {
		return converter.to(innerJob.execute());
	}

}
