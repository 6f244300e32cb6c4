/*
 * For each task in a resource achievement cluster, this sums the achieved load from that task's
 * filtered curve and divides it by the task's total load. It hands the ratio, the first achieved
 * start and, only when the task is complete, the last achieved end to the strategy. After all
 * tasks it calls the strategy's post-processing with the context. Nothing runs when the strategy
 * is void or the provider yields no cluster.
 */
package com.teldenex.services.core.data.mpp.in;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.curve.smart.GenericUnitCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.data.ResourceAchievementData;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.services.core.block.CompositeResourceAchievementFilter;
import com.teldenex.services.core.block.FilteredResourceAchievementCluster;
import com.teldenex.services.core.bo.block.ResourceAchievementCluster;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.data.strategy.TaskAchievementStrategy;

import java.util.List;

import org.joda.time.DateTime;

public class TaskAchievementJob extends RunnableJob{

	private final TaskAchievementStrategy strategy;
	private final DataProvider<ResourceAchievementCluster> clusterProvider;
	private final Context context;

	public TaskAchievementJob(Context c, DataProvider<ResourceAchievementCluster> cluster, TaskAchievementStrategy strat){
		super("Processing achievements");
		this.context = c;
		this.clusterProvider = cluster;
		this.strategy = strat;
	}
	
	@Override
	protected void proceed() throws Exception {
		// A void strategy returns before the provider is asked for data.
		if (strategy.isVoid()) return;
		
		ResourceAchievementCluster cluster = clusterProvider.getData();
		if (cluster == null) return;
		// The filtered wrapper yields one curve per task, selected by a composite filter built
		// from that task.
		FilteredResourceAchievementCluster frac = new FilteredResourceAchievementCluster(cluster);
			for(SingleTask task: cluster.getTasks()){
				GenericUnitCurve<ResourceAchievementData> curve = frac.getCurve(new CompositeResourceAchievementFilter(task));
				
				long totalLoad = task.getTotalLoad().getMillis();
				double achievedLoad = curve.sum().getQuantity();
				// The ratio is the summed curve quantity over the total load in milliseconds. For
				// example, 7,200,000 achieved against 14,400,000 gives 0.5, and the end date stays
				// null.
				double ratio = achievedLoad/totalLoad;
				
				List<SimpleCurve.Entry<ResourceAchievementData>> entries = curve.getNotNullEntries();
				
				// The start is the first non-null entry's interval start, or null when nothing has
				// been achieved.
				DateTime start = entries.isEmpty() ? null : entries.get(0).getInterval().getStart();
				DateTime end = null;
				
				// The end is set only when the ratio is exactly 1 by floating-point equality,
				// taken from the last non-null entry.
				if (ratio == 1)
					end = entries.get(entries.size()-1).getInterval().getEnd();
				
				strategy.addAchievement(task, ratio, start, end);
			}
			
		// Runs once after the loop, even when the cluster has no tasks.
		strategy.postProcess(context);
	}
	

}
