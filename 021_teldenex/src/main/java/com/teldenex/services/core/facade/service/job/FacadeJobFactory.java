/*
 * Wraps a job so its results pass through a converter, keeping its kind: folders become
 * FacadeJobFolder, single jobs FacadeSingleJob; anything else, null included, gives null.
 */
package com.teldenex.services.core.facade.service.job;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;

public class FacadeJobFactory {

	public static <E, F> Job<F> createFacadeJob(Job<E> job, Convertor<E, F> converter) {
		if(job instanceof JobFolder) {
			return new FacadeJobFolder<F,E>( (JobFolder<E>) job, converter );
		}
		if(job instanceof SingleJob) {
			return new FacadeSingleJob<F,E>( (SingleJob<E>) job, converter );
		}

		return null;
	}

}
