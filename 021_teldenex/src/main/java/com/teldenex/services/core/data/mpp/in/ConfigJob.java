/*
 * Creates a scheduling configuration for the context when asked to. The configuration's scheduling
 * interval and the context's start and end dates are set to two years from midnight of the
 * project's start date. It needs the parsing job's result, so it must run after parsing.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.SchedulingConfig;
import com.teldenex.services.core.dao.factory.SchedulingConfigFactory;

import net.sf.mpxj.ProjectFile;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;

class ConfigJob extends RunnableJob { 
	

	private final Job<ProjectFile> projectJob;
	private final Context context;
	private final boolean create;
	
	ConfigJob(Context context, Job<ProjectFile> projectJob, boolean create) {
		super("Creating scheduling configuration");
		this.context = context;
		this.projectJob = projectJob;
		this.create = create;
	}

	@Override
	protected void proceed() throws Exception {
		// With creation disabled the context and its dates are left untouched.
		if(!create) return;
		
		SchedulingConfig config = SchedulingConfigFactory.createConfig(context,true);
		ProjectFile projectFile = projectJob.getResult();
		DateMidnight dm= new DateMidnight(projectFile.getStartDate());
		
		
		// Applique un intervalle de planning de deux ans à partir du début du projet.
		config.setSchedulingInterval(new Interval(dm,dm.plusYears(2)));
		// The context dates repeat the interval set on the configuration, so both describe the
		// same two-year span.
		context.setStartDate(dm);
		context.setEndDate(dm.plusYears(2));
	}


}
