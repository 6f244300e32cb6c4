/*
 * Reduces the progress rate and the lag of a task constraint link by the share of its source task
 * that is already achieved or validated. Load figures come from the scheduler's load manager when
 * one is given, otherwise from a load manager built on each call.
 */
package com.teldenex.services.core.planner.links;

import com.teldenex.biz.load.LoadManager;
import com.teldenex.biz.load.LoadManagerFactory;
import com.teldenex.biz.model.validation.ValidationService;
import com.teldenex.biz.progress.PlanProgress;
import com.teldenex.biz.task.ModelTask;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.planner.ITaskScheduler;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

public class ImposedLinkProcessor extends LinkProcessor {
  private final ITaskScheduler scheduler;

  public ImposedLinkProcessor(ITaskScheduler scheduler) {
    this.scheduler = scheduler;
  }

  public ImposedLinkProcessor() {
    this.scheduler = null;
  }

  /**
   * Returns achieved plus validated load on the same scale as link progress, e.g. 0.2 achieved and
   * 0.1 validated give 0.3.
   */
  private double getImposedPercentage(UniqueTask task) {
    LoadManager lm =
        scheduler != null ? scheduler.getLoadManager(task)
            : LoadManagerFactory.createLoadManager(
                (ModelTask) BizFactory.UNIQUE_TASK.create(task), new PlanProgress());
    return lm.getAchievedLoadPercentage() + lm.getValidatedLoadPercentage();
  }

  @Override
  public void clear() {
    // NOOP
  }

  @Override
  double processRate(TaskConstraintLink link) {
    // A zero rate is returned before the load lookup is made.
    if (link.getProgress() == 0) {
      return link.getProgress();
    }
    double imposedPercentage = getImposedPercentage((UniqueTask) link.getSourceTask());
    if (imposedPercentage == 0) {
      return link.getProgress();
    }
    double progressRate = link.getProgress();
    // Example: progress 0.6 minus imposed 0.25 gives 0.35, while imposed 0.8 would go negative and
    // is clamped to 0.
    double res = Math.max(0, progressRate - imposedPercentage);
    if (res != progressRate) {
      logger.info("Link '" + link + "' weight updated from " + progressRate * 100 + "% to"
          + res * 100 + "%");
      progressRate = res;
    }
    return progressRate;
  }

  @Override
  Duration processWeight(TaskConstraintLink link, DateTime schedulingStartDate) {
    // A null or zero lag is returned as is, and a nonzero lag is shortened only when the source
    // task has imposed load.
    if (link.getLag() == null) {
      return null;
    }
    if (link.getLag().getMillis() == 0) {
      return link.getLag();
    }
    double imposedPercentage = getImposedPercentage((UniqueTask) link.getSourceTask());
    if(imposedPercentage == 0) {
      return link.getLag();
    }
    long weight = link.getLag().getMillis();
    DateTime fromDate = null;
    Interval imposedInterval =
        ValidationService.getValidatedInterval(link.getSourceTask().getValidatedAllocation());
    if (imposedInterval == null) {
      logger.error("OUCH ??");
      return new Duration(weight);
    }
    // End-based precedence types measure from the end of the validated interval, start-based ones
    // from its start.
    switch (link.getPrecedenceType()) {
      case END_TO_END:
      case END_TO_START:
        fromDate = imposedInterval.getEnd();
        break;
      case START_TO_END:
      case START_TO_START:
        fromDate = imposedInterval.getStart();
        break;
      default:
        break;
    }
    DateTime toDate = schedulingStartDate;
    // If scheduling starts before the reference date, the full lag is returned and the destination
    // scaling below is skipped.
    if (fromDate == null || toDate.isBefore(fromDate)) {
      return new Duration(weight);
    }
    Duration duration = new Duration(fromDate, toDate);
    // Example: a 10-day lag measured from a reference date 3 days before scheduling start leaves 7
    // days, and a longer elapsed span clamps it to 0.
    long res = Math.max(0, weight - duration.getMillis());
    if (res != weight) {
      logger.info("Link '" + link + "' weight updated from " + weight / TimeUnit.DAY.length()
          + "d to" + res / TimeUnit.DAY.length() + "d");
      weight = res;
    }
    Task task = link.getDestTask();
    // For a single destination task the remaining lag is scaled by its unimposed share, so 7 days
    // with 0.5 imposed becomes 3.5 days.
    if (task instanceof SingleTask) {
      double imposedRate = getImposedPercentage((SingleTask) link.getDestTask());
      weight = (long) (weight * (1 - imposedRate));
    }

    return new Duration(weight);
  }

}
