/*
 * Assembles the MS Project import as one job folder. The parsing job's ProjectFile feeds a
 * post-parsing fix-up, then resource and task imports. Their maps feed the link, affectation,
 * schedule and achievement jobs, and the achievement cluster feeds the task and resource
 * achievement jobs. Jobs receive one another as result providers, and the folder lists each job
 * after the jobs whose results it reads. The reference date is taken from the context once, when
 * the folder is built.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.ToolKit;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.resource.ResourceSet;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.mpp.ParsingJob;
import com.teldenex.services.core.data.mpp.StandardCalendarStrategy;

import java.util.Map;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;

public class ImporterJobFactory {

	public static final Logger logger = Logger.getLogger(ImporterJobFactory.class);
	
	public Job<Boolean> createMSProjectImportJob(
			byte[] data, final ImportOptions options) {

		AchievementOptions ao = options.getAchievementOptions();
		final Context context = options.getGeneralOptions().getContext();
		// Computed here, before ConfigJob runs, so dates that ConfigJob later writes into the
		// context do not change it.
		DateMidnight referenceDate = getReferenceDate(context);

		
		final Job<ProjectFile> parsingJob 								= new ParsingJob(data, options.getGeneralOptions().getFileType());
		final PostParsingJob postParsingJob 								= new PostParsingJob(parsingJob);
		final Job<Map<Integer,ResourceSet>> resourceJob = new ResourceImportJob(options.getResourceOptions(), parsingJob);
		final Job<Map<Integer,Task>> taskJob 			= new TaskImportJob(options.getTaskOptions(),parsingJob);
		final RunnableJob linksJob 		= new LinksImportJob(taskJob, parsingJob, options.getTaskOptions());
		final RunnableJob affectationsJob  			= new AffectationImportJob(parsingJob, options.getAffectationOptions(), taskJob, resourceJob);
		// Without resource options the schedule import uses the NEW creation strategy.
		final RunnableJob schedulesJob 	= new ScheduleImportJob(parsingJob,options.getScheduleOptions(),taskJob,resourceJob, options.getGeneralOptions().getContext(),options.getResourceOptions() == null ? ResourceCreationStrategy.NEW : options.getResourceOptions().getCreationStrategy());
		final Job<ResourceAchievementCluster> clusterJob = new AchievementJob(parsingJob,ao,resourceJob,taskJob, referenceDate);
		// Null achievement options give both achievement jobs a null strategy.
		final RunnableJob taskAchievementJob 			= new TaskAchievementJob(context,clusterJob,ao==null?null:ao.getTaskAchievementStrategy());
		final RunnableJob resourceAchievementJob 		= new ResourceAchievementJob(context,clusterJob,ao==null?null:ao.getResourceAchievementStrategy());
		final RunnableJob configJob 					= new ConfigJob(context,parsingJob,options.getGeneralOptions().isConfig());
		
		JobFolder<Boolean> folder = new JobFolder<Boolean>("Ms Project import", parsingJob, postParsingJob, resourceJob, taskJob, linksJob, affectationsJob, schedulesJob, clusterJob,taskAchievementJob,resourceAchievementJob,configJob);	
		
		return folder;			
	}
	
	
	/**
	 * Brings an MPXJ file into the shape the later jobs expect, and applies a standard calendar
	 * matching the project's working hours.
	 */
	private static class PostParsingJob extends RunnableJob {
		
		private final DataProvider<ProjectFile> provider;
		
		private PostParsingJob(DataProvider<ProjectFile> provider) {
			super("Post parsing process");
			this.provider = provider;
		}

		@Override
		protected void proceed() throws Exception {
			// MPXJ gives an MPX file neither the project summary task 0, under which the task
			// import takes the tasks, nor a Max Units the file leaves out: as MS Project files have them
			ProjectFile file = provider.getData();
			if (file.getTaskByID(0) == null) {
				net.sf.mpxj.Task summary = file.addTask();
				summary.setID(0);
				summary.setUniqueID(0);
				summary.setOutlineLevel(0);
				// Rebuilds the task hierarchy so the new level-0 task becomes the parent of the
				// top-level tasks.
				file.updateStructure();
			}
			for (Resource resource : file.getAllResources())
				if (resource.getMaxUnits() == null)
					resource.setMaxUnits(100);
			// Integer division of minutes by 60: 480 gives 8 and 450 gives 7. Any other length of
			// day applies no standard calendar.
			int hours = provider.getData().getProjectHeader().getMinutesPerDay().intValue()/60;
			switch(hours) {
				case 7: StandardCalendarStrategy.CAL_7_HOURS.apply(provider.getData());break;
				case 8: StandardCalendarStrategy.CAL_8_HOURS.apply(provider.getData());break;
			}
		}
		
	}
	
	/**
	 * Détermine la date de référence :
	 * début de l'intervalle de planification s'il existe,
	 * sinon date de début du contexte s'il n'a pas de contexte de base,
	 * sinon la plus tardive entre la date du contexte de base et la date de début du contexte.
	 */
	private DateMidnight getReferenceDate(Context context) {
		if(context.getSchedulingConfig() != null) {
			return context.getSchedulingConfig().getSchedulingInterval().getStart().toDateMidnight();
		} else if(context.getBaseContext() == null) {
			return context.getStartDate();
		} else {
			return ToolKit.max(context.getBaseContext().getDate().toDateMidnight(),context.getStartDate());
		}
	}
}
