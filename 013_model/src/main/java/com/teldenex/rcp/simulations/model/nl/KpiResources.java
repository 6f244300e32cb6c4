package com.teldenex.rcp.simulations.model.nl;

import java.util.ResourceBundle;

/**
 * A set of constants to represent a KPI in a specific natural language.
 */
public abstract class KpiResources {

  /**
   * Loaded once, when the class initializes, from the kpi properties files in this package for the
   * JVM default locale at that moment. A later locale change does not alter any constant below.
   * This field must stay above every constant. Static initializers run in source order, so a
   * constant declared before it would call getText while the bundle is still null and fail with a
   * NullPointerException. If no matching bundle exists, getBundle throws MissingResourceException
   * and the class fails to initialize. After that, every later use of KpiResources throws
   * NoClassDefFoundError.
   */
  private static ResourceBundle bundle = ResourceBundle.
    getBundle("com/teldenex/rcp/simulations/model/nl/kpi");

  /**
   * Every constant below is resolved through this call during class initialization, one after
   * another in source order. A key absent from the selected bundle and all its parent bundles
   * throws MissingResourceException. That aborts initialization of the whole class rather than
   * leaving just one constant empty. So a new constant needs its key in the bundle chain for every
   * locale the application runs in, which the base properties file covers as the shared parent.
   * Keys are matched exactly as written, so a constant's name and its key need not agree, and
   * renaming one does not rename the other. Because the values come from a method call, these are
   * not compile-time constants. Other classes read them from this class at run time instead of
   * copying a literal into their own code. The range constants, such as the margin, velocity,
   * goals and performance groups, are only display text; nothing here computes or checks the
   * bounds their names mention.
   */
  private static String getText(String key) {
    return bundle.getString(key);
  }

  /** The total number of tasks that cannot be scheduled. */
  public static final String TASK_COUNT_NOT_SCHEDULED = getText("task.count.not.scheduled");

  /** The total number of projects that cannot be scheduled. */
  public static final String PROJECT_COUNT_NOT_SCHEDULED = getText("project.count.not.scheduled");

  /** Indicator for a range related to the margin criterion. */
  public static final String MARGIN_50_75 = getText("margin.50.75");

  /** Indicator for a range related to the margin criterion. */
  public static final String MARGIN_0_25 = getText("margin.0.25");

  /** Volume of tasks that cannot be scheduled. */
  public static final String TASK_VOLUME_NOT_SCHEDULED = getText("task.volume.not.scheduled");

  /** Volume of incomplete tasks. */
  public static final String TASK_VOLUME_INCOMPLETE = getText("task.volume.incomplete");

  /** Index of matching. */
  public static final String INDEX_MATCHING = getText("index.matching");

  /** Indicator for a range related to the margin criterion. */
  public static final String MARGIN_25_50 = getText("margin.25.50");

  /** Index of max duration overriding. */
  public static final String INDEX_MAX_DURATION_OVERRIDING = getText("index.max.duration.overriding");

  /** Index of the ratio between selected and available. */
  public static final String INDEX_RATIO_SELECTED_AVAILABLE = getText("index.ratio.selected.available");

  /** Volume of complete tasks. */
  public static final String TASK_VOLUME_COMPLETE = getText("task.volume.complete");

  /** Volume of achieved tasks. */
  public static final String TASK_VOLUME_ACHIEVED = getText("task.volume.achieved");

  /** Indicator for a range related to the margin criterion. */
  public static final String MARGIN_75_100 = getText("margin.75.100");

  /** The total number of complete projects. */
  public static final String PROJECT_COUNT_COMPLETE = getText("project.count.complete");

  /** The total number of incomplete projects. */
  public static final String PROJECT_COUNT_INCOMPLETE = getText("project.count.incomplete");

  /** The total number of achieved projects. */
  public static final String PROJECT_COUNT_ACHIEVED = getText("project.count.achieved");

  /** The total number of complete tasks. */
  public static final String TASK_COUNT_COMPLETE = getText("task.count.complete");

  /** The total number of incomplete tasks. */
  public static final String TASK_COUNT_INCOMPLETE = getText("task.count.incomplete");

  /** The total number of achieved tasks. */
  public static final String TASK_COUNT_ACHIEVED = getText("task.count.achieved");

  /** Description of the index criterion. */
  public static final String INDEX = getText("index");

  /** Description of the margin criterion. */
  public static final String MARGIN = getText("margin");

  /** Description of the projectCount criterion. */
  public static final String PROJECT_COUNT = getText("project.count");

  /** Description of the taskCount criterion. */
  public static final String TASK_COUNT = getText("task.count");

  /** Description of the taskVolume criterion. */
  public static final String TASK_VOLUME = getText("task.volume");

  /** The name of units related to the index criterion. */
  public static final String INDEX_UNIT = getText("index.unit");

  /** The name of units related to the margin criterion. */
  public static final String MARGIN_UNIT = getText("margin.unit");

  /** The name of units related to the projectCount criterion. */
  public static final String PROJECT_COUNT_UNIT = getText("project.count.unit");

  /** The name of units related to the taskCount criterion. */
  public static final String TASK_COUNT_UNIT = getText("task.count.unit");

  /** The name of units related to the taskVolume criterion. */
  public static final String TASK_VOLUME_UNIT = getText("task.volume.unit");

  /** Description of the velocity criterion. */
  public static final String VELOCITY = getText("velocity");

  /** The name of units related to the velocity criterion. */
  public static final String VELOCITY_UNIT = getText("velocity.unit");

  /** Indicator for a range related to the velocity criterion. */
  public static final String VELOCITY_0_1 = getText("velocity.0.1");

  /** Indicator for a range */
  public static final String VELOCITY_1_2 = getText("velocity.1.2");

  /** Indicator for a range */
  public static final String VELOCITY_2_3 = getText("velocity.2.3");

  /** Indicator for a range */
  public static final String VELOCITY_3_4 = getText("velocity.3.4");

  /** Indicator for a range */
  public static final String VELOCITY_2_4 = getText("velocity.2.4");

  /** Indicator for a range */
  public static final String VELOCITY_4_INF = getText("velocity.4.inf");

  /** Description of the goal criterion. */
  public static final String GOALS = getText("goals");

  /** The name of units related to the goal criterion. */
  public static final String GOALS_UNIT = getText("goals.unit");

  /** Indicator for a range related to the goal criterion. */
  public static final String GOALS_MINUS_INF_MINUS_10 = getText("goals.minf.m10");

  /** Indicator for a range related to the goal criterion. */
  public static final String GOALS_MINUS_10_MINUS_3 = getText("goals.m10.m3");

  /** Indicator for a range related to the goal criterion. */
  public static final String GOALS_MINUS_3_PLUS_3 = getText("goals.m3.p3");

  /** Indicator for a range related to the goal criterion. */
  public static final String GOALS_PLUS_3_PLUS_10 = getText("goals.p3.p10");

  /** Indicator for a range related to the goal criterion. */
  public static final String GOALS_PLUS_10_PLUS_INF = getText("goals.p10.ping");

  /** Description of the performance criterion. */
  public static final String PERFORMANCE = getText("performance");

  /** The name of units related to the performance criterion. */
  public static final String PERFORMANCE_UNIT = getText("performance.unit");

  /** Indicator for a range related to the performance criterion. */
  public static final String PERFORMANCE_neg_0 = getText("performance.neg.0");

  /** Indicator for a range related to the performance criterion. */
  public static final String PERFORMANCE_0_1 = getText("performance.0.1");

  /** Indicator for a range related to the performance criterion. */
  public static final String PERFORMANCE_1_2 = getText("performance.1.2");

  /** Indicator for a range related to the performance criterion. */
  public static final String PERFORMANCE_2_4 = getText("performance.2.4");

  /** Indicator for a range related to the performance criterion. */
  public static final String PERFORMANCE_4_INF = getText("performance.4.inf");

  /** Description of the roleUsage criterion */
  public static final String ROLE_USAGE = getText("role.usage");

  /** The name of units related to the roleUsage criterion. */
  public static final String ROLE_USAGE_UNIT = getText("role.usage.unit");

  /** Description of the resourceUsage criterion */
  public static final String RESOURCE_USAGE = getText("resource.usage");

  /** The name of units related to the resourceUsage criterion. */
  public static final String RESOURCE_USAGE_UNIT = getText("resource.usage.unit");

  /** Specific part of the resourceUsage criterion. */
  public static final String RESOURCE_USAGE_ALLOCATED = getText("resource.usage.allocated");

  /** Specific part of the resourceUsage criterion. */
  public static final String RESOURCE_USAGE_LOST = getText("resource.usage.lost");

  /** Specific part of the resourceUsage criterion. */
  public static final String RESOURCE_USAGE_UNUSED = getText("resource.usage.unused");

  /** Specific part of the resourceUsage criterion. */
  public static final String RESOURCE_USAGE_INEFFECTIVE = getText("resource.usage.ineffective");

  /** Description of the skillUsage criterion. */
  public static final String SKILL_USAGE = getText("skill.usage");

  /** The name of units related to the skillUsage criterion. */
  public static final String SKILL_USAGE_UNIT = getText("skill.usage.unit");

  /** Description of the lost day criterion. */
  public static final String LOST_DAYS = getText("lost.days");

  /** The name of units related to the lost day criterion. */
  public static final String LOST_DAYS_UNIT = getText("lost.days.unit");

  /** Description of the planningDates criterion */
  public static final String PLANNING_DATES = getText("planning.dates");

  /** Description of the planningDates criterion */
  public static final String PLANNING_DATES_PLANNING_END_DATE = getText("planning.dates.planningenddate");

  /** Description of the planningDates criterion */
  public static final String PLANNING_DATES_INF_CAPACITY_END_DATE = getText("planning.dates.infcapacityenddate");

  /** Description of the planningDates criterion */
  public static final String PLANNING_DATES_BUFFER = getText("planning.dates.buffer");

  /** Description of the planningDates criterion */
  public static final String PLANNING_DATES_MAKESPAN = getText("planning.dates.makespan");

  /** Description of the planningDates criterion */
  public static final String PLANNING_DATES_CASHFLOW = getText("planning.dates.cashflow");

  /** The name of units for dates */
  public static final String PLANNING_DATES_UNIT_DATE = getText("planning.dates.unit.date");

  /** The name of units for day */
  public static final String PLANNING_DATES_UNIT_DAY = getText("planning.dates.unit.day");

  /** The name of units for money */
  public static final String PLANNING_DATES_UNIT_MONEY = getText("planning.dates.unit.money");
}
