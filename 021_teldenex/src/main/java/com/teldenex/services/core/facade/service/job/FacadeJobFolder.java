/*
 * Presents a folder job under another result type. Its name and sub-jobs are taken from the
 * wrapped folder when built, and each result it reads or executes is converted again on every
 * call.
 */
package com.teldenex.services.core.facade.service.job;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.JobFolder;

public class FacadeJobFolder<F, E> extends JobFolder<F> {
	private final JobFolder<E> innerJob;
	private final Convertor<E, F> converter;

	public FacadeJobFolder(JobFolder<E> innerJob, Convertor<E, F> converter) {
		super(innerJob.getName(), innerJob.getSubJobs());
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
