/*
 * Builds the XML document that a BIRT report reads, using the results held by one scheduling
 * planner. buildXML first stores the wizard's planner in the single planner field that every
 * builder reads. It then writes a dictionary of localized labels and, for each section the wizard
 * enables, appends one subtree: scenario summary, monthly cash flow, goals, resource usage, weekly
 * resource planning, task planning or scheduling, and KPIs. Task, project, calendar, coefficient
 * and resource trees are walked recursively and flattened into tags. Dates go through
 * LocaleHelper, and durations become hours or days according to the user's time-unit preference.
 * The finished tag tree is serialized behind a UTF-8 declaration into a byte array.
 */
package com.teldenex.ui.planning.results.panel.reports.model;

import com.teldenex.commons.collection.Ensemble;
import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.profile.CurveProfile;
import com.teldenex.commons.curve.profile.CurveProfileFactory;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.CurrencyCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.enums.AllocationNature;
import com.teldenex.commons.enums.AllocationStatus;
import com.teldenex.commons.enums.FinancialOperationType;
import com.teldenex.commons.enums.math.BooleanOperator;
import com.teldenex.commons.unit.number.Currency;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.calendar.CalendarFolder;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.ResourceCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.SimpleCoefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.filter.CurveFilter;
import com.teldenex.rcp.simulations.model.services.filter.TaskFilter;
import com.teldenex.rcp.simulations.model.services.kpi.GoalsKPI;
import com.teldenex.rcp.simulations.model.services.kpi.IDoubleKPI;
import com.teldenex.rcp.simulations.model.services.kpi.LostDaysKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ProjectCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.ResourceUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.RoleUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.SkillUsageKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskCountKPI;
import com.teldenex.rcp.simulations.model.services.kpi.TaskVolumeKPI;
import com.teldenex.rcp.simulations.model.services.kpi.VelocityKPI;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskAllocation;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;
import com.teldenex.rcp.simulations.model.services.task.TaskIncome;
import com.teldenex.rcp.simulations.report.birt.BirtMessages;
import com.teldenex.services.manager.planner.KPIsManager;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizardModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

/**
 * Instances are made only through create. The planner held here is replaced at the start of every
 * buildXML call, so getPlanner and getContext report the planner of the most recent report
 * request.
 */
public class ReportModelImpl implements ReportModel
{
   private static final Logger   logger                        = Logger.getLogger(ReportModelImpl.class);

   /**
    * The one source of data for all section builders. It may be null: hasPlanner then returns
    * false and buildXML emits only the dictionary.
    */
   private        ResourcePlanner planner;

   /**
    * Length of one day taken from TimeUnit.DAY. Millisecond spans and instants are divided by it
    * to get day counts. With long division the remainder is dropped, so a span of one and a half
    * days counts as 1.
    */
   private static final long          MILLISECONDS_PER_DAY = TimeUnit.DAY.length();


   /**
    * Private so that callers go through the static create factory. The planner is stored through
    * the same updatePlanner path that buildXML uses.
    */
   private ReportModelImpl(ResourcePlanner planner)
   {
      updatePlanner(planner);
   }

   /**
    * Returns the implementation behind the ReportModel interface. The planner passed here is only
    * a starting value, because buildXML overwrites it with the wizard's planner.
    */
   public static ReportModel create(ResourcePlanner planner)
   {
      return new ReportModelImpl(planner);
   }

   /**
    * Delegates to the current planner, so the answer changes after each buildXML call that brings
    * in a different planner.
    */
   public Context getContext()
   {
      return planner.getContext();
   }

   /**
    * True only when a planner is set and that planner reports it holds results. A planner that
    * exists but has no results yields false.
    */
   public boolean hasPlanner()
   {
      if (planner != null && planner.isResults()) {
         return true;
      }
      return false;
   }

   /**
    * Produces the complete report input in one pass. The wizard model supplies the planner and the
    * section switches, plus per-section options: usage granularity, resource list, interval,
    * category and KPI manager. The tags are appended to the root in a fixed order, which is the
    * order they appear in the output.
    */
   public byte[] buildXML(ReportWizardModel reportWizardModel)
   {
      // Start time for the generation-duration log line written after all sections are built.
      long logTime = System.currentTimeMillis();

      // Must run before any section builder, because every builder reads the planner field and not
      // the wizard's planner directly.
      updatePlanner(reportWizardModel.getPlanner());

      //--- the XML file output
      XMLTag rootTag = new XMLTag("context-report");

      // The dictionary is written even when no planner is available, so the report always has its
      // label lookup.
      XMLTag tag = new XMLTag("dictionary");
      buildDictionaryEntries(tag);
      rootTag.addSubTag(tag);

      // With a null planner the output holds only the dictionary. Each section below is added only
      // when its wizard switch is on.
      if (planner != null) {

         if (reportWizardModel.getShowSection(ReportSectionEnum.SCENARIO)) {
            tag = new XMLTag("context");
            buildContextTag(tag);
            rootTag.addSubTag(tag);
         }

         if (reportWizardModel.getShowSection(ReportSectionEnum.CASH_FLOW)) {
            tag = new XMLTag("cash-flow");
            buildCashFlowTag(tag);
            rootTag.addSubTag(tag);
         }

         if (reportWizardModel.getShowSection(ReportSectionEnum.GOALS)) {
            tag = new XMLTag("goals");
            buildGoalsTag(tag);
            rootTag.addSubTag(tag);
         }

         if (reportWizardModel.getShowSection(ReportSectionEnum.RESOURCE_USAGE)) {
            tag = new XMLTag("resource-usage");
            // The section header carries the results interval as two locale-formatted dates joined
            // by " - ", plus the scenario name.
            Interval interval = planner.getResultsInterval();
            tag.setAttribute("results-interval", ((LocaleHelper.formatDate(interval.getStart())) + " - " + (LocaleHelper.formatDate(interval.getEnd()))));
            tag.setAttribute("simulation_name", planner.getContext().getName());
            List<Resource> resourceList = planner.getResources();
            for (Resource resource : resourceList) {
               // Each top-level resource is expanded recursively into one "resource" tag per leaf
               // ResourceSet. The granularity is passed along with each call.
               buildResourceUsageTags(tag, resource, reportWizardModel.getResourceUsageGranularity());
            }
            rootTag.addSubTag(tag);
         }

         if (reportWizardModel.getShowSection(ReportSectionEnum.RESOURCE_PLANNING)) {
            tag = new XMLTag("resource-planning");
            // The resource-planning tag is added even when the wizard gives no resource list or no
            // interval; in that case it stays empty.
            List<ResourceSet> resourceList = reportWizardModel.getResourceList();
            Interval interval = reportWizardModel.getInterval();
            if (resourceList != null) {
               for (ResourceSet resourceSet : resourceList) {
                  if (resourceList != null && interval != null) {
                     buildResourcePlanningTags(tag, resourceSet, interval);
                  }
               }
            }
            rootTag.addSubTag(tag);
         }

         // One "planning" subtree serves both sections. When SCHEDULING is on, buildPlanningTag
         // adds the per-requirement schedule under each single task.
         if (reportWizardModel.getShowSection(ReportSectionEnum.PLANNING) ||
                 reportWizardModel.getShowSection(ReportSectionEnum.SCHEDULING)) {
            tag = new XMLTag("planning");
            buildNonHierarchicalPlanningTags(reportWizardModel, tag);
            rootTag.addSubTag(tag);
         }

         if (reportWizardModel.getShowSection(ReportSectionEnum.KPIS)) {
            tag = new XMLTag("kpis");
            // The KPI manager is used only by the lost-days block. The other KPI blocks read from
            // the planner alone.
            buildKPIsTags(tag, reportWizardModel.getKPIsManager());
            rootTag.addSubTag(tag);
         }
      }

      // Logs the milliseconds spent building the tag tree; serialization time is not included.
      logger.info("XML generation : " + (System.currentTimeMillis() - logTime) + " ms");

      //--- converts the XML file to a stream for BIRT.
      ByteArrayOutputStream xmlStream = new ByteArrayOutputStream();
      try {
         // The XML declaration is written as raw bytes before the tree, so it heads the stream
         // that the report engine parses.
         String header = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
         xmlStream.write(header.getBytes());
         rootTag.produceXML(xmlStream);
      }
      catch (IOException e) {
         // On an I/O failure the exception is logged, and whatever bytes were already written are
         // still returned.
         logger.error("Exception",e);
      }

      return xmlStream.toByteArray();
   }


   /**
    * Flattens the project hierarchy into the given list. Folders are descended into. A ProjectTask
    * is added without visiting its children, so projects nested inside a project are not
    * collected. Single tasks and every other task type add nothing.
    */
   private void buildProjectTaskList(final List<ProjectTask> flatTaskList, final Task potentialProjectTask)
   {
      // Single tasks are tested before the folder and project cases, so a single task is never
      // added.
      if(potentialProjectTask instanceof SingleTask)
      {
         return;
      }
      else    if (potentialProjectTask instanceof ProjectFolder) {
         final ProjectFolder projectFolder = (ProjectFolder)potentialProjectTask;

         for (Task previousChild: projectFolder.getChildren()) {
            buildProjectTaskList(flatTaskList, previousChild);
         }
         return;
      }
      else  if (potentialProjectTask instanceof ProjectTask) {
         final ProjectTask projectTask = (ProjectTask)potentialProjectTask;
         flatTaskList.add(projectTask);
         return;
      }
      else {
         return;
      }
   }

   // This method enables to retrieve the count of some elements of a model.
   private void buildContextTag(XMLTag parentTag)
   {
      // Builds the scenario summary: name, description, the planning and results periods, the
      // planning length in days, and one "project" entry per collected project.
      final Context context = planner.getContext();
      // Getting count of project tasks, allocated resources, allocated tasks, etc.
      XMLTag tag = new XMLTag("name");
      tag.setContent(context.getName());
      parentTag.addSubTag(tag);


      tag = new XMLTag("description");
      tag.setContent(context.getDescription());
      parentTag.addSubTag(tag);


      tag = new XMLTag("planning-start-date");
      tag.setContent(LocaleHelper.formatDate(context.getDefaultSchedulingInterval().getStart()));
      parentTag.addSubTag(tag);

      tag = new XMLTag("planning-end-date");
      tag.setContent(LocaleHelper.formatDate(context.getDefaultSchedulingInterval().getEnd()));
      parentTag.addSubTag(tag);


      tag = new XMLTag("results-start-date");
      tag.setContent(LocaleHelper.formatDate(planner.getResultsInterval().getStart()));
      parentTag.addSubTag(tag);

      tag = new XMLTag("results-end-date");
      tag.setContent(LocaleHelper.formatDate(planner.getResultsInterval().getEnd()));
      parentTag.addSubTag(tag);


      tag = new XMLTag("duration");
      // The planning interval length in whole days, using long division. An interval of ten and a
      // half days gives "10".
      tag.setContent(""+context.getDefaultSchedulingInterval().toDurationMillis()/MILLISECONDS_PER_DAY);
      parentTag.addSubTag(tag);


      final List<Task> rootTaskList =        planner.getTasks();
      final List<ProjectTask> projectTaskList = new LinkedList<ProjectTask>();

      // The project list is filled only when the planner has exactly one root task. With no roots
      // or several roots, the "projects" tag is written with no entries.
      if (rootTaskList.size() == 1) {

         final Task potentialProjectTaskList = rootTaskList.get(0);

         buildProjectTaskList(projectTaskList ,  potentialProjectTaskList);

      }


      final XMLTag projectTaskListsTag = new XMLTag("projects");
      for (ProjectTask projectTask: projectTaskList) {

         final XMLTag projectTaskTag = new XMLTag("project");

         final int projectTaskId = projectTask.getIndex();
         final XMLTag idTag= new XMLTag("id");
         idTag.setContent(""+projectTaskId);
         projectTaskTag.addSubTag(idTag);


         final String projectName = projectTask.getName();
         final XMLTag projectTaskNameTag= new XMLTag("name");
         projectTaskNameTag.setContent(projectName);
         projectTaskTag.addSubTag(projectTaskNameTag);


         final double achievedRate = projectTask.getAchievedRate();
         final XMLTag achievedRateTag= new XMLTag("achieved-rate");
         // The achieved rate is a fraction scaled to a percentage, so 0.25 is written as "25.0".
         achievedRateTag.setContent(""+ 100*achievedRate);
         projectTaskTag.addSubTag(achievedRateTag);


         // Remaining income is the income of the project's unfinished single tasks plus the income
         // of its milestones that are not over. For example, open tasks worth 500 and 300 plus an
         // open milestone worth 200 give "1000". Milestones that are over, or that have no income,
         // add nothing.
         final long remainingIncomePerProject = getIncomePerProject(projectTask);
         long remainingIncomePerMilestones = 0;
         for(Task milestone: projectTask.getMilestones()) {

            // Finished milestones are skipped, so only income still to come is counted.
            if(planner.isOver(milestone) == true) {
               continue;
            }

            TaskIncome income = milestone.getIncome();

            if(income != null)
            {
               remainingIncomePerMilestones += income.getValue();
            }
         }
         final XMLTag incomeTag= new XMLTag("income");
         incomeTag.setContent("" + (remainingIncomePerProject + remainingIncomePerMilestones));
         projectTaskTag.addSubTag(incomeTag);


         // The remaining load, in milliseconds, is converted to hours when the preference is HOUR
         // and to days otherwise. This matches the unit label that the dictionary appends to
         // "remaining-effort".
         double durationInMillis = (projectTask.getTotalRemainingLoad().getMillis());
         double durationInDays;
         if( CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            durationInDays = DurationUnit.convertToUnit(durationInMillis, DurationUnit.HOUR);
         }
         else
         {
            durationInDays = DurationUnit.convertToUnit(durationInMillis, DurationUnit.DAY);
         }
         final XMLTag durationTag= new XMLTag("effort");
         durationTag.setContent("" + durationInDays);
         projectTaskTag.addSubTag(durationTag);


         // Written as "unfinished / total". For example, 3 open tasks out of 8 gives "3 / 8".
         final long taskCount = projectTask.getSingleTaskCount();
         final long unfinishedTaskPerProject = getUnfinishedTaskCountPerProject(projectTask);
         final XMLTag taskCountTag= new XMLTag("task-count");
         taskCountTag.setContent( unfinishedTaskPerProject + " / " + taskCount);
         projectTaskTag.addSubTag(taskCountTag);


         projectTaskListsTag.addSubTag(projectTaskTag);
      }
      parentTag.addSubTag(projectTaskListsTag);
   }

   /**
    * Adds up income recursively over the task tree. A SingleTask leaf contributes its income only
    * while it is not over, and 0 when it has no income. Every other node returns the sum of its
    * children, so a node with no children gives 0.
    */
   private long  getIncomePerProject(Task task) {


      // The recursion stops at single tasks and never asks them for children.
      if (task instanceof SingleTask) {
         if(planner.isOver(task) == true) {
            return 0;
         }
         final  TaskIncome income = task.getIncome();
         if(income != null) {
            return  income.getValue();
         }
         return 0;
      }

      // Non-leaf nodes carry no income of their own here; only their descendants count.
      long income = 0;
      for (Task child : task.getChildren()) {
         income += getIncomePerProject(child);
      }
      return income;
   }


   /**
    * Counts the SingleTask leaves that are not over. It recurses the same way as
    * getIncomePerProject, with each unfinished leaf counting 1.
    */
   private long  getUnfinishedTaskCountPerProject(Task task) {

      if (task instanceof SingleTask) {

         if(planner.isOver(task) == true) {
            return 0;
         }

         return 1;
      }
         long count  = 0;
         for (Task child : task.getChildren()) {
            count += getUnfinishedTaskCountPerProject(child);
         }
         return count;
      }





    /**
     * Writes one "entry" per month of the results interval. Each entry holds the month label, the
     * month's balance and the running balance. Each figure is split into a non-negative field and
     * a negative field, so a chart can draw gains and losses as separate series.
     */
    private void buildCashFlowTag(XMLTag parentTag)
   {
      // A monthly profile sets the entries to one per calendar month across the results interval.
      final CurveProfile profile = CurveProfileFactory.createCurveProfile(planner.getResultsInterval(), TimeUnit.MONTH);

      // Balance figures across the whole model; the empty filter array applies no filtering.
      final CurrencyCurve cashFlow = planner.getCurrencyCurve(profile, FinancialOperationType.BALANCE, new CurveFilter[0]);

      XMLTag tag = null;

      // Month labels are the short month name followed by a space and a two-digit year.
      final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
      builder.appendMonthOfYearShortText();
      builder.appendLiteral(' ');
      builder.appendYearOfCentury(2, 2);
      final DateTimeFormatter formatter = builder.toFormatter();


      // The running total carries from one month to the next in entry order, so it depends on the
      // curve listing entries chronologically.
      double cumulatedValue = 0;
      for (Curve.Entry entry : (List<Curve.Entry>) (List) cashFlow.getEntriesList()) {

         // Starting the new node
         tag = new XMLTag("entry");
         // The entry tag is attached before its children are added; the children are filled in on
         // the same object.
         parentTag.addSubTag(tag);

         final XMLTag dateTag = new XMLTag("date");
         dateTag.setContent(formatter.print(entry.getInterval().getStart()));
         tag.addSubTag(dateTag);


         // "value"
         final double value = ((Currency) entry.getValue()).getValue();

         // Exactly one of value and value-neg is non-zero. A month of -250 gives value "0" and
         // value-neg "-250.0". A month of exactly 0 gives "0.0" and "0".
         final XMLTag valueTag = new XMLTag("value");
         if (value >= 0.0) {
            valueTag.setContent("" + value);
         }
         else {
            valueTag.setContent("0");
         }
         tag.addSubTag(valueTag);


         // "value-neg"
         final XMLTag valueNegTag = new XMLTag("value-neg");
         if (value >= 0.0) {
            valueNegTag.setContent("0");
         }
         else {
            valueNegTag.setContent("" + value);
         }
         tag.addSubTag(valueNegTag);


         // Adds the same month value that was split above. With months of 100 then -250, the
         // second entry's cumulated-value is "0" and its cumulated-value-neg is "-150.0".
         cumulatedValue += ((Currency) entry.getValue()).getValue();

         // "cumulated-value"
         final XMLTag cumulatedValueTag = new XMLTag("cumulated-value");
         // The running total is split by sign in the same way as the monthly value.
         if (cumulatedValue >= 0.0) {
            cumulatedValueTag.setContent("" + cumulatedValue);
         }
         else {
            cumulatedValueTag.setContent("0");
         }
         tag.addSubTag(cumulatedValueTag);

         // "cumulated-value-neg"
         final XMLTag cumulatedValueNegTag = new XMLTag("cumulated-value-neg");
         if (cumulatedValue >= 0.0) {
            cumulatedValueNegTag.setContent("0");
         }
         else {
            cumulatedValueNegTag.setContent("" + cumulatedValue);
         }
         tag.addSubTag(cumulatedValueNegTag);
      }
   }

   /**
    * Writes a flat list of "task" tags, milestones first and then allocated single tasks. Each tag
    * carries ordering keys derived from the earliest allocated start of its project.
    */
   private void buildNonHierarchicalPlanningTags(ReportWizardModel model, XMLTag parentTag)
   {
      Category category = model.getCategory();
      if (category != null) {
         // The category filter is set on the shared planner, and nothing here removes it
         // afterwards. It therefore shapes the allocated-task queries below and any later queries
         // made on the same planner.
         planner.setTaskFilter(BooleanOperator.AND, new TaskFilter[]{category});
      }

      // Maps each project id to the earliest allocation start among its allocated single tasks.
      // The first dated task seen sets the entry, and later tasks replace it only with a strictly
      // earlier start. Tasks with no allocation or no start date are ignored.
      HashMap<String, DateTime> projectListDateMap = new HashMap<String, DateTime>();
      for (SingleTask st : planner.getAllocatedTasks()) {
         final String id = st.getProject().getId();
         if (projectListDateMap.containsKey(id)) {
            DateTime previousDate = projectListDateMap.get(id);
            TaskAllocation ta = planner.getTaskAllocation(st);
            if (ta != null) {
               DateTime currentDate = ta.getStartDate();
               if (currentDate != null && currentDate.getMillis() < previousDate.getMillis()) {
                  projectListDateMap.put(id, currentDate);
               }
            }
         }
         else {
            TaskAllocation ta = planner.getTaskAllocation(st);
            if (ta != null) {
               DateTime currentDate = ta.getStartDate();
               if (currentDate != null) {
                  projectListDateMap.put(id, currentDate);
               }
            }
         }
      }

      // Milestones are gathered from every root task through the planner's child lookup.
      List<Milestone> milestones = new ArrayList<Milestone>();
      for (Task task: planner.getTasks()) {
         buildMilstoneList(milestones, task, planner);
      }

      // First we display the milestones
      for (Task milestone : milestones) {
         // Milestones are emitted before tasks, so they come first in document order whatever
         // their dates.
         buildPlanningTag(milestone, projectListDateMap, model, parentTag);
      }

      // Then the tasks
      for (SingleTask task : planner.getAllocatedTasks()) {
         // The planner is asked for its allocated tasks a second time here, so the category filter
         // set above applies again.
         buildPlanningTag(task, projectListDateMap, model, parentTag);
      }
   }

   // Collects only the milestones, walking through all other children
   private void buildMilstoneList(List<Milestone> milestones, Task parent, ResourcePlanner planner)
   {
      // Walks the planner's view of the tree. A milestone is added without looking at its
      // children; any other child is descended into.
      for (Task child: planner.getChildren(parent)) {

         if(child instanceof  Milestone) {
            milestones.add( (Milestone) child);
         }
         else {
            buildMilstoneList(milestones,  child,   planner);
         }
      }
   }

   /**
    * Emits one "task" tag for a milestone or task. Allocated tasks other than milestones and
    * recurrent tasks are dropped unless their status is COMPLETE. Tasks with no allocation are
    * kept, but they get no status, dates or duration.
    */
   private void  buildPlanningTag(Task task, HashMap<String, DateTime> projectDateMap, ReportWizardModel model, XMLTag parentTag)
   {
      TaskAllocation allocation = planner.getTaskAllocation(task);

      // Allocated tasks that are not completely planned are skipped; milestones and recurrent tasks are always kept
      if (!(task instanceof RecurrentTask) && !(task instanceof Milestone)) {
         // An unallocated task passes this check, because the status test applies only when an
         // allocation exists.
         if (allocation != null && planner.getStatus(task) != AllocationStatus.COMPLETE) {
            return;
         }
      }

      final XMLTag xmlTaskTag = new XMLTag("task");

      // project-order and date-order are derived from dates and used for sorting


      // Project path
      xmlTaskTag.setAttribute("project-id", task.getProject().getIndex());
      xmlTaskTag.setAttribute("project-path", getPath(task.getProject()));
      xmlTaskTag.setAttribute("project-name", task.getProject().getName());

      xmlTaskTag.setAttribute("project", task.getProject().getName());

      if (projectDateMap.containsKey(task.getProject().getId())) {
         // project-order is the earliest allocated start of the project, expressed in minutes
         // since the epoch (milliseconds divided by 60000). It is 0 when the project has no dated
         // allocation, which sorts such projects first.
         xmlTaskTag.setAttribute("project-order", (((projectDateMap.get(task.getProject().getId())).getMillis()) / 60000));
      }
      else {
         xmlTaskTag.setAttribute("project-order", 0);
      }

      xmlTaskTag.setAttribute("path", this.getPathToProject(task));

      xmlTaskTag.setAttribute("name", task.getName());
      // Velocity comes from the planner, with the same true flag that the KPI reads pass.
      xmlTaskTag.setAttribute("velocity", "" + planner.getTaskVelocity(task, true));

      if(task instanceof  SingleTask) {
         // Only single tasks carry a load. It is converted to hours or days by the same preference
         // test used for the other durations.
         final Duration load = ((SingleTask)task).getLoad();
         final double durationInMillis = load.getMillis();
         double durationAttrValue;

         if( CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            durationAttrValue = DurationUnit.convertToUnit(durationInMillis, DurationUnit.HOUR);
         }
         else {
            durationAttrValue = DurationUnit.convertToUnit(durationInMillis, DurationUnit.DAY);
         }
         xmlTaskTag.setAttribute("load", ""+durationAttrValue);
      }




      xmlTaskTag.setAttribute("task-id", task.getIndex());


      // Status labels use the same message keys that the dictionary exposes as planned, started,
      // achieved and not-started. Any status not listed falls to the not-started label.
      if (allocation != null) {

         AllocationStatus status = planner.getStatus(task);
         String labelStatus = null;
         switch (status) {
            case ACHIEVED:
               labelStatus = Messages.getString("Output_Achieved");
               break;
            case COMPLETE:
               labelStatus = Messages.getString("Output_Planned");
               break;
            case INCOMPLETE:
               labelStatus = Messages.getString("Output_Started");
               break;
            default:
               labelStatus = Messages.getString("Output_NotStarted");
         }

         xmlTaskTag.setAttribute("status", labelStatus);

         // startDate
         DateTime startDate = allocation.getStartDate();

         // start-date is the human-readable date. The next two attributes are numeric forms of the
         // same instant, used for ordering.
         xmlTaskTag.setAttribute("start-date", LocaleHelper.formatDate(startDate));
         // Whole days since the epoch, using long division.
         xmlTaskTag.setAttribute("start-date-days", ( startDate.getMillis()/(MILLISECONDS_PER_DAY)));


         // Minutes since the epoch, the same scale as project-order, so both keys can be compared
         // when sorting.
         xmlTaskTag.setAttribute("date-order", ((startDate.getMillis()) / 60000));


         //endDate
         DateTime endDate = allocation.getEndDate();

         xmlTaskTag.setAttribute("end-date", LocaleHelper.formatDate(endDate));
         xmlTaskTag.setAttribute("end-date-days",(endDate.getMillis())/ (MILLISECONDS_PER_DAY));


         // Duration is the span of the allocation, from start to end. It is not the task's load,
         // so idle time inside that span is included.
         double durationInMillis = (endDate.getMillis() - startDate.getMillis());
         double durationAttrValue;
         if( CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            durationAttrValue = DurationUnit.convertToUnit(durationInMillis, DurationUnit.HOUR);
         }
         else {
            durationAttrValue = DurationUnit.convertToUnit(durationInMillis, DurationUnit.DAY);
         }
         xmlTaskTag.setAttribute("duration", ""+durationAttrValue);
      }

      // The schedule breakdown is added only for single tasks, and only when the SCHEDULING
      // section is requested.
      if (task instanceof SingleTask && model.getShowSection(ReportSectionEnum.SCHEDULING)) {
         buildScheduleTags((SingleTask) task, xmlTaskTag);
      }

      parentTag.addSubTag(xmlTaskTag);
   }




   /**
    * Writes one "task" tag for each allocated node in the project tree that has a target end date.
    * Each tag carries the gap between the target and the planned end, a clamped dial value and an
    * achieved flag. Nothing is written when the planner has no context.
    */
   private void buildGoalsTag(XMLTag parentTag)
   {
      final Context context = planner.getContext();
      if (context == null) {
         return;
      }

      // The same earliest-start-per-project map as in the planning section, built again here for
      // project-order.
      HashMap<String, DateTime> projectMap = new HashMap<String, DateTime>();
      for (SingleTask st : planner.getAllocatedTasks()) {
         String projectId = st.getProject().getId();
         if (projectMap.containsKey(projectId)) {
            DateTime previousDate = projectMap.get(projectId);
            final TaskAllocation ta = planner.getTaskAllocation(st);
            if (ta != null) {
               DateTime currentDate = ta.getStartDate();
               if (currentDate != null && currentDate.getMillis() < previousDate.getMillis()) {
                  projectMap.put(projectId, currentDate);
               }
            }
         }
         else {
            final TaskAllocation ta = planner.getTaskAllocation(st);
            if (ta != null) {
               DateTime currentDate = ta.getStartDate();
               if (currentDate != null) {
                  projectMap.put(projectId, currentDate);
               }
            }
         }
      }

      // Flattens the whole project tree, folders and groups included. This differs from the
      // planning section, which starts from the planner's allocated tasks.
      final Task projects = context.getProjects();

      List<Task> taskList = new LinkedList<Task>();

      buildFlatTaskList(taskList, projects);

      for (Task task : taskList) {
         final TaskAllocation allocation = planner.getTaskAllocation(task);

         final XMLTag xmlTaskTag = new XMLTag("task");

         // A node with no project gets no project or path attributes, but it can still be emitted.
         if (task.getProject() != null) {
            xmlTaskTag.setAttribute("project-id", task.getProject().getIndex());
            xmlTaskTag.setAttribute("project-path", getPath(task.getProject()));
            xmlTaskTag.setAttribute("project-name", task.getProject().getName());

            xmlTaskTag.setAttribute("project", task.getProject().getName());


            if (projectMap.containsKey(task.getProject().getId())) {
               xmlTaskTag.setAttribute("project-order", (((projectMap.get(task.getProject().getId())).getMillis()) / 60000));
            }
            else {
               xmlTaskTag.setAttribute("project-order", 0);
            }



            xmlTaskTag.setAttribute("path", this.getPathToProject(task));
         }

         xmlTaskTag.setAttribute("name", task.getName());
         xmlTaskTag.setAttribute("task-id", task.getIndex());


         // The tag is added to the parent only inside this branch, after the target check.
         // Unallocated tasks therefore produce no output.
         if (allocation != null) {

            // startDate
            DateTime startDate = allocation.getStartDate();

            xmlTaskTag.setAttribute("start-date", LocaleHelper.formatDate(startDate));
            xmlTaskTag.setAttribute("start-date-days", ( startDate.getMillis()/(MILLISECONDS_PER_DAY)));
            xmlTaskTag.setAttribute("date-order", ((startDate.getMillis()) / 60000));

            //endDate
            DateTime endDate = allocation.getEndDate();

            xmlTaskTag.setAttribute("end-date", LocaleHelper.formatDate(endDate));
            xmlTaskTag.setAttribute("end-date-days", (endDate.getMillis())/ (MILLISECONDS_PER_DAY));


            // Long division happens before the value is widened to float, so the duration is whole
            // days. A span of 2.9 days becomes "2.0".
            float duration = ((endDate.getMillis() - startDate.getMillis()) / (MILLISECONDS_PER_DAY));

            xmlTaskTag.setAttribute("duration", ""+duration);


            //---target end date
            DateMidnight targetEndDate = task.getTargetEndDate();
            // Skipping here discards the tag, so tasks without a target end date are left out of
            // the goals section.
            if (targetEndDate == null) {
               continue;
            }

            xmlTaskTag.setAttribute("target-end-date", LocaleHelper.formatDate(targetEndDate.toDateTime()));

            // Sets end-date again with the same value already written above.
            xmlTaskTag.setAttribute("end-date", LocaleHelper.formatDate(endDate));


            // Positive when the planned end falls before the target. A target three days after the
            // end gives a daysDiff of 3.0, and a target two days before it gives -2.0.
            final double msDiff = targetEndDate.getMillis() - endDate.getMillis();

            final double daysDiff = msDiff / MILLISECONDS_PER_DAY;

            xmlTaskTag.setAttribute("goal-days-difference", daysDiff);


            // dial (with limits)
            double dial = daysDiff;
            // Values beyond 15 in either direction are pushed to -16 or 16, and values within
            // [-15, 15] stay unchanged. For example, -20 gives -16, 15.5 gives 16, and 15 stays
            // 15.
            if (dial < -15) {
               dial = -16;
            }
            else if (dial > 15) {
               dial = 16;
            }
            xmlTaskTag.setAttribute("goal-dial", dial);

            // Clamping never changes the sign, so the flag is 1 exactly when the task ends on or
            // before its target.
            final boolean isAchieved = dial >= 0;

            xmlTaskTag.setAttribute("isAchieved", isAchieved ? 1 : 0);

            parentTag.addSubTag(xmlTaskTag);
         }
      }

   }


   /**
    * Adds nodes in pre-order, each parent before its children. Single tasks and milestones are
    * added as leaves without asking for children.
    */
   private void buildFlatTaskList(final List<Task> taskList, final Task task) {


      // Leaves are checked first, so getChildren is never called on a single task or a milestone.
      if ( (task instanceof SingleTask) || (task instanceof Milestone)) {
         taskList.add(task);
         return;
      }

      // Folders, groups and projects are added too, so every level of the tree is listed.
      taskList.add(task);

      for(Task child:  task.getChildren() ) {
         buildFlatTaskList(taskList,child);
      }

   }


   /**
    * Adds one element whose name is the lookup key and whose text is the label.
    */
   private void addDictionaryEntry(XMLTag parentTag, String label, String value) {
      XMLTag xmlTag = new XMLTag(label);
      xmlTag.setContent(value);
      parentTag.addSubTag(xmlTag);
   }



   /**
    * Writes the label lookup that the report uses for its headings. Each element name is a key,
    * and its text is a localized message. Labels for measured quantities have the current
    * time-unit label appended in parentheses, so headings match the hours or days used in the data
    * sections.
    */
   private void buildDictionaryEntries(XMLTag parentTag) {
      addDictionaryEntry(parentTag, "scenario", BirtMessages.SECTION_SCENARIO);
      addDictionaryEntry(parentTag, "overview", BirtMessages.SECTION_OVERVIEW);
      addDictionaryEntry(parentTag, "cashflow", BirtMessages.SECTION_CASHFLOW);
      addDictionaryEntry(parentTag, "kpis", BirtMessages.SECTION_KPIS);
      addDictionaryEntry(parentTag, "planning", BirtMessages.SECTION_PLANNING);
      addDictionaryEntry(parentTag, "resource-usage", BirtMessages.SECTION_RESOURCEUSAGE);
      addDictionaryEntry(parentTag, "scheduling", BirtMessages.SECTION_SCHEDULING);
      addDictionaryEntry(parentTag, "daily-scheduling", BirtMessages.SECTION_DAILYSCHEDULING);
      addDictionaryEntry(parentTag, "description", BirtMessages.LABEL_DESCRIPTION);
      addDictionaryEntry(parentTag, "planning-period", BirtMessages.LABEL_PLANNINGPERIOD);
      addDictionaryEntry(parentTag, "results-period", BirtMessages.LABEL_RESULTSPERIOD);
      addDictionaryEntry(parentTag, "estimated-income", BirtMessages.LABEL_ESTIMATEDINCOME);
      addDictionaryEntry(parentTag, "project", BirtMessages.LABEL_PROJECT);
      addDictionaryEntry(parentTag, "projects", BirtMessages.LABEL_PROJECTS);
      addDictionaryEntry(parentTag, "task", BirtMessages.LABEL_TASK);
      addDictionaryEntry(parentTag, "tasks", BirtMessages.LABEL_TASKS);
      addDictionaryEntry(parentTag, "id", BirtMessages.LABEL_ID);
      addDictionaryEntry(parentTag, "achieved-rate", BirtMessages.LABEL_ACHIEVEDRATE);
      addDictionaryEntry(parentTag, "remaining-income", BirtMessages.LABEL_REMAININGINCOME);
      // The appended unit must match the conversion used for "effort" in the scenario section,
      // which follows the same preference.
      addDictionaryEntry(parentTag, "remaining-effort", BirtMessages.LABEL_REMAININGEFFORT + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      addDictionaryEntry(parentTag, "unfinished-tasks", BirtMessages.LABEL_UNFINISHEDTASKS);
      addDictionaryEntry(parentTag, "interval", BirtMessages.LABEL_INTERVAL);
      addDictionaryEntry(parentTag, "value", BirtMessages.LABEL_VALUE);
      addDictionaryEntry(parentTag, "cumulated-value", BirtMessages.LABEL_CUMULATEDVALUE);
      addDictionaryEntry(parentTag, "volume", BirtMessages.LABEL_VOLUME);
      addDictionaryEntry(parentTag, "extension-ratio", BirtMessages.LABEL_EXTENSIONRATIO);
      addDictionaryEntry(parentTag, "lost-days", BirtMessages.LABEL_LOSTDAYS);
      addDictionaryEntry(parentTag, "role-usage", BirtMessages.LABEL_ROLEUSAGE);
      addDictionaryEntry(parentTag, "skill-usage", BirtMessages.LABEL_SKILLUSAGE);
      addDictionaryEntry(parentTag, "project-group-task", BirtMessages.LABEL_PROJECTGROUPTASK);
      addDictionaryEntry(parentTag, "start-date", BirtMessages.LABEL_STARTDATE);
      addDictionaryEntry(parentTag, "end-date", BirtMessages.LABEL_ENDDATE);
      addDictionaryEntry(parentTag, "duration", BirtMessages.LABEL_DURATION + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      addDictionaryEntry(parentTag, "ext-ratio", BirtMessages.LABEL_EXTRATIO);
      addDictionaryEntry(parentTag, "status", BirtMessages.LABEL_STATUS);
      addDictionaryEntry(parentTag, "summary", BirtMessages.LABEL_SUMMARY);
      addDictionaryEntry(parentTag, "resource", BirtMessages.LABEL_RESOURCE);
      addDictionaryEntry(parentTag, "resources", BirtMessages.LABEL_RESOURCES);
      addDictionaryEntry(parentTag, "nominal-capacity", BirtMessages.LABEL_NOMINALCAPACITY + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      addDictionaryEntry(parentTag, "real-capacity", BirtMessages.LABEL_REALCAPACITY + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      addDictionaryEntry(parentTag, "usage", BirtMessages.LABEL_USAGE + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      addDictionaryEntry(parentTag, "usage-ineff", BirtMessages.LABEL_USAGE_INEFF + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      // The only entry whose text is a literal string rather than a localized message.
      addDictionaryEntry(parentTag, "ineffective", "ineffective");
      addDictionaryEntry(parentTag, "remaining-capacity", BirtMessages.LABEL_REMAININGCAPACITY + " (" + CommonsActivator.getTimeUnitLabel() + ")");
      addDictionaryEntry(parentTag, "role-skills", BirtMessages.LABEL_ROLESKILLS);

      // Intensity is in hours under the HOUR preference and in percent otherwise. This matches
      // buildWeekTags, which multiplies day fractions by 100 when the preference is not HOUR.
      String timeUnit = "";
      if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
         timeUnit = CommonsActivator.getTimeUnitLabel();
      }
      else {
         timeUnit = "%";
      }

      addDictionaryEntry(parentTag, "intensity", BirtMessages.LABEL_INTENSITY + " (" + timeUnit + ")");
      addDictionaryEntry(parentTag, "monthly-cash-flow", BirtMessages.CHART_TITLE_MONTHLYCASHFLOW);
      addDictionaryEntry(parentTag, "monthly-cumulated-cash-flow", BirtMessages.CHART_TITLE_MONTHLYCUMULATEDCASHFLOW);
      addDictionaryEntry(parentTag, "load", BirtMessages.LABEL_LOAD);
      addDictionaryEntry(parentTag, "success", BirtMessages.LABEL_SUCCESS);
      addDictionaryEntry(parentTag, "total", BirtMessages.LABEL_TOTAL);
      addDictionaryEntry(parentTag, "date", BirtMessages.LABEL_DATE);
      addDictionaryEntry(parentTag, "quantity", BirtMessages.LABEL_QUANTITY);
      // The same message keys that buildPlanningTag uses for status values, so the report can
      // match statuses against these labels.
      addDictionaryEntry(parentTag, "planned", Messages.getString("Output_Planned"));
      addDictionaryEntry(parentTag, "started", Messages.getString("Output_Started"));
      addDictionaryEntry(parentTag, "achieved", Messages.getString("Output_Achieved"));
      addDictionaryEntry(parentTag, "not-started", Messages.getString("Output_NotStarted"));


      addDictionaryEntry(parentTag, "goals", BirtMessages.LABEL_GOALS);
      addDictionaryEntry(parentTag, "target-end", BirtMessages.LABEL_TARGETEND);
      addDictionaryEntry(parentTag, "days-difference", BirtMessages.LABEL_DAYSDIFFERENCE);
      addDictionaryEntry(parentTag, "accomplished-goals", BirtMessages.LABEL_ACCOMPLISHEDGOALS);
      addDictionaryEntry(parentTag, "from", BirtMessages.LABEL_FROM);
      addDictionaryEntry(parentTag, "to", BirtMessages.LABEL_TO);
      addDictionaryEntry(parentTag, "path", BirtMessages.LABEL_PATH);
      addDictionaryEntry(parentTag, "role", BirtMessages.LABEL_ROLE);
      addDictionaryEntry(parentTag, "tasks-description", BirtMessages.LABEL_TASKS_DESCRIPTION);
   }

   private void buildProjectCountKPITag(XMLTag parentTag)
   {
      // Create tag for allocations
      XMLTag kpiTag = new XMLTag("project-allocations");
      // One "values" entry per enum constant. name shows the value cut to an int in parentheses,
      // and value holds the full double. A value of 12.7 gives "Name (12)" and "12.7". The KPI is
      // evaluated twice per constant.
      for (ProjectCountKPI kpi : ProjectCountKPI.values()) {
         XMLTag priorityTag = new XMLTag("values");

         XMLTag name = new XMLTag("name");
         name.setContent(kpi.getName() + " (" + (int) kpi.getValue(planner, true) + ")");
         priorityTag.addSubTag(name);

         XMLTag value = new XMLTag("value");
         value.setContent(Double.toString(kpi.getValue(planner, true)));
         priorityTag.addSubTag(value);

         kpiTag.addSubTag(priorityTag);
      }
      parentTag.addSubTag(kpiTag);
   }

   private void buildTaskCountKPITag(XMLTag parentTag)
   {
      // Create tag for allocations
      XMLTag kpiTag = new XMLTag("task-allocations");
      // Built the same way as the project counts, but over the task-count constants.
      for (TaskCountKPI kpi : TaskCountKPI.values()) {
         XMLTag priorityTag = new XMLTag("values");

         XMLTag name = new XMLTag("name");
         name.setContent(kpi.getName() + " (" + (int) kpi.getValue(planner, true) + ")");
         priorityTag.addSubTag(name);

         XMLTag value = new XMLTag("value");
         value.setContent(Double.toString(kpi.getValue(planner, true)));
         priorityTag.addSubTag(value);

         kpiTag.addSubTag(priorityTag);
      }
      parentTag.addSubTag(kpiTag);
   }

   private void buildTaskVolumeKPITag(XMLTag parentTag)
   {
      XMLTag kpiTag = new XMLTag("task-allocation-volumes");
      // Volumes are multiplied by the hours-per-day preference when the preference is HOUR. With 8
      // hours per day, 2.5 becomes 20.0, and the name shows "(20)".
      for (TaskVolumeKPI kpi : TaskVolumeKPI.values()) {
         XMLTag priorityTag = new XMLTag("values");

         XMLTag name = new XMLTag("name");
         double value = kpi.getValue(planner, true);
         // The scaled value is used for both the name and the value, so the two fields always
         // agree.
         if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            value = value * CommonsActivator.getHourInDayPreference();
         }
         name.setContent(kpi.getName() + " (" + (int) value + ")");
         priorityTag.addSubTag(name);
         XMLTag valueTag = new XMLTag("value");
         valueTag.setContent(Double.toString(value));
         priorityTag.addSubTag(valueTag);
         kpiTag.addSubTag(priorityTag);
      }
      parentTag.addSubTag(kpiTag);
   }

   private void buildExtensionRationKPITag(XMLTag parentTag)
   {
      XMLTag kpiTag = new XMLTag("extension-ratio");
      // Same layout as the count KPIs, with no unit scaling applied.
      for (VelocityKPI kpi : VelocityKPI.values()) {
         XMLTag priorityTag = new XMLTag("values");

         XMLTag name = new XMLTag("name");
         name.setContent(kpi.getName() + " (" + (int) kpi.getValue(planner, true) + ")");
         priorityTag.addSubTag(name);


         XMLTag value = new XMLTag("value");
         value.setContent(Double.toString(kpi.getValue(planner, true)));
         priorityTag.addSubTag(value);

         kpiTag.addSubTag(priorityTag);
      }
      parentTag.addSubTag(kpiTag);
   }

   private void buildResourceUsageKPITag(XMLTag parentTag)
   {
      XMLTag kpiTag = new XMLTag("resource-usage");
      // Same hour scaling as the task volume block.
      for (ResourceUsageKPI kpi : ResourceUsageKPI.values()) {
         XMLTag priorityTag = new XMLTag("values");

         XMLTag name = new XMLTag("name");

         double value = kpi.getValue(planner, true);
         if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            value = value * CommonsActivator.getHourInDayPreference();
         }

         name.setContent(kpi.getName() + " (" + (int) value + ")");
         priorityTag.addSubTag(name);


         XMLTag valueTag = new XMLTag("value");
         valueTag.setContent(Double.toString(value));
         priorityTag.addSubTag(valueTag);

         kpiTag.addSubTag(priorityTag);
      }
      parentTag.addSubTag(kpiTag);
   }

   /**
    * One entry per allocated role, skipping inner roles, ordered from highest to lowest usage. The
    * tag is still added, empty, when there is no planner.
    */
   private void buildRoleUsageKPITag(XMLTag parentTag)
   {

      final XMLTag xmlTag = new XMLTag("role-usage");

      if (planner != null) {

         final List<IDoubleKPI> kpiList = new LinkedList<IDoubleKPI>();

         final List<Role> roles = planner.getAllocatedRoles(new CurveFilter[0]);

         for (Role role : roles) {

            // Inner roles are left out, both from the list and from the sorting.
            if(role.isInner()) {
               continue;
            }

            kpiList.add(new RoleUsageKPI(planner,role));
         }

         // The sort uses unscaled values; hour scaling is applied afterwards and keeps the order.
         final List<IDoubleKPI> sortedKpiList = sortKPIList(kpiList);

         for (IDoubleKPI kpi : sortedKpiList) {
            final XMLTag priorityTag = new XMLTag("values");

            final XMLTag nameTag = new XMLTag("name");

            double value = kpi.getValue(planner, true);

            if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
               value = value * CommonsActivator.getHourInDayPreference();
            }

            nameTag.setContent(kpi.getName() + " (" + (int) value + ")");

            priorityTag.addSubTag(nameTag);


            final  XMLTag valueTag = new XMLTag("value");
            valueTag.setContent(Double.toString(value));

            priorityTag.addSubTag(valueTag);

            xmlTag.addSubTag(priorityTag);
         }
      }

      parentTag.addSubTag(xmlTag);
   }


   /**
    * Insertion sort into descending order. Each KPI is placed before the first element whose value
    * is less than or equal to its own. Equal values therefore end up with the later one first.
    * Inputs 3, 5a, 5b give [3], then [5a, 3], then [5b, 5a, 3].
    */
   private LinkedList<IDoubleKPI> sortKPIList(final List<IDoubleKPI> kpiList) {

      final LinkedList<IDoubleKPI> sortedKpiList = new LinkedList<IDoubleKPI>();

      for(IDoubleKPI kpi : kpiList) {

         final double value = kpi.getValue(planner, true);

         // i stops at the first element not greater than the new value. If none is found, i
         // reaches the list size and the KPI goes to the end.
         int i = 0;
         for (; i < sortedKpiList.size(); i++) {
            if (sortedKpiList.get(i).getValue(planner, true) <= value) {
               break;
            }
         }

         // Values are recomputed through getValue at every comparison rather than cached.
         sortedKpiList.add(i, kpi);
      }

      return sortedKpiList;
   }




   /**
    * One entry per allocated skill, sorted and scaled as in the role block. Unlike roles, no skill
    * is filtered out.
    */
   private void buildSkillUsageKPITag(XMLTag parentTag)
   {
      XMLTag kpiTag = new XMLTag("skill-usage");

      if (planner != null) {
         final List<IDoubleKPI> kpiList = new LinkedList<IDoubleKPI>();

         final List<Skill> skills = planner.getAllocatedSkills(new CurveFilter[0]);

         // Every allocated skill is kept; no inner test is made as there is for roles.
         for (Skill skill : skills) {
            kpiList.add(new SkillUsageKPI(planner, skill));
         }

         final List<IDoubleKPI> sortedKpiList = sortKPIList(kpiList);

         for (IDoubleKPI kpi : sortedKpiList) {
            final XMLTag priorityTag = new XMLTag("values");

            final XMLTag nameTag = new XMLTag("name");

            double value = kpi.getValue(planner, true);

            if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
               value = value * CommonsActivator.getHourInDayPreference();
            }

            nameTag.setContent(Double.toString(value));
            nameTag.setContent(kpi.getName() + " (" + (int) value + ")");

            priorityTag.addSubTag(nameTag);


            XMLTag valueTag = new XMLTag("value");
            valueTag.setContent(Double.toString(value));
            priorityTag.addSubTag(valueTag);

            kpiTag.addSubTag(priorityTag);
         }
      }

      parentTag.addSubTag(kpiTag);
   }



   /**
    * Goal KPIs are written without hour scaling, whatever the time-unit preference.
    */
   private void buildGoalsKPITag(XMLTag parentTag)
   {
      XMLTag goalsTag = new XMLTag("goals");
      for (GoalsKPI kpi : GoalsKPI.values()) {
         XMLTag values = new XMLTag("values");

         XMLTag name = new XMLTag("name");
         final double value = kpi.getValue(planner, true);
         name.setContent(kpi.getName() + " (" + (int) value + ")");
         values.addSubTag(name);


         XMLTag valueTag = new XMLTag("value");
         valueTag.setContent(Double.toString(value));
         values.addSubTag(valueTag);

         goalsTag.addSubTag(values);
      }
      parentTag.addSubTag(goalsTag);
   }

   private void buildLostDaysKPITag(XMLTag parentTag, KPIsManager manager)
   {
      // Resource coefficient entries come first, then one entry per calendar, each built from a
      // LostDaysKPI that uses the wizard's KPI manager.
      XMLTag kpiTag = new XMLTag("lost-days");
      if (planner != null) {
         final Context context = planner.getContext();

         // Resource Coefficients
         final CoefficientFolder resourceCoefficients = context.getResourceCoefficients();

         // Then get the resource coefficients
         List<ResourceCoefficient> rcoefList = new ArrayList<ResourceCoefficient>();
         // Flattens the coefficient folder tree and keeps resource coefficients only.
         fillResourceCoefficientList(resourceCoefficients, rcoefList);

         // Build the coefficients lines
         for (ResourceCoefficient rc : rcoefList) {
            addLostDaysEntry(kpiTag, rc, manager);
         }


         // Calendars
         final AbstractCalendar calendars = context.getCalendars();

         // Iterate on calendars
         List<Calendar> calList = new ArrayList<Calendar>();
         // Flattens the calendar folder tree into its leaf calendars.
         fillCalendarList(calendars, calList);

         for (Calendar c : calList) {
            addLostDaysEntry(kpiTag, c, manager);
         }
      }

      parentTag.addSubTag(kpiTag);
   }

   /**
    * The subject is either a ResourceCoefficient or a Calendar, as the two callers pass. The KPI
    * manager is handed to the KPI together with the planner.
    */
   private void addLostDaysEntry(XMLTag parentTag, Object object, KPIsManager manager) {

      final LostDaysKPI kpi = new LostDaysKPI(planner, object, manager);
      final XMLTag priorityTag = new XMLTag("values");
      // Hour scaling matches the other day-based KPI blocks.
      double value = kpi.getValue(planner, true);
      if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
         value = value * CommonsActivator.getHourInDayPreference();
      }

      XMLTag name = new XMLTag("name");
      name.setContent(kpi.getName() + " (" + (int) value + ")");
      priorityTag.addSubTag(name);


      XMLTag valueTag = new XMLTag("value");
      valueTag.setContent(Double.toString(value));
      priorityTag.addSubTag(valueTag);

      parentTag.addSubTag(priorityTag);
   }

   // Fonction destinée à remplir une liste des coefficients de ressource uniquement
   private void fillResourceCoefficientList(Coefficient coef, List<ResourceCoefficient> list) {
      // Folders are walked depth-first. Non-folder entries are kept only when they are simple
      // coefficients.
      if (coef instanceof CoefficientFolder) {
         for (Coefficient child : ((CoefficientFolder) coef).getChildren()) {
            fillResourceCoefficientList(child, list);
         }
      }
      else if (coef instanceof SimpleCoefficient) {
         final SimpleCoefficient sc = (SimpleCoefficient) coef;
         // Efficiency coefficients are excluded even though they pass the ResourceCoefficient
         // test.
         if (sc instanceof ResourceCoefficient && !(sc instanceof EfficiencyCoefficient)) {
            list.add((ResourceCoefficient) sc);
         }
      }
   }

   private void fillCalendarList(AbstractCalendar coef, List<Calendar> list) {
      // Depth-first through calendar folders. Only Calendar leaves are collected, and any other
      // AbstractCalendar kind is dropped.
      if (coef instanceof CalendarFolder) {
         for (AbstractCalendar child : ((CalendarFolder) coef).getChildren()) {
            fillCalendarList(child, list);
         }
      }
      else if (coef instanceof Calendar) {
         list.add((Calendar) coef);
      }
   }



   private void buildKPIsTags(XMLTag parentTag, KPIsManager manager)
   {
      // This call order fixes the order of the KPI blocks inside the "kpis" tag.
      buildProjectCountKPITag(parentTag);
      buildTaskCountKPITag(parentTag);
      buildTaskVolumeKPITag(parentTag);
      buildExtensionRationKPITag(parentTag);
      buildResourceUsageKPITag(parentTag);
      buildLostDaysKPITag(parentTag, manager);
      buildRoleUsageKPITag(parentTag);
      buildSkillUsageKPITag(parentTag);
      buildGoalsKPITag(parentTag);
   }

   /**
    * Hierarchical variant of the planning output. Each node's tag is nested under its parent's
    * tag, as "task", "task-group" or "project". Nodes of any other type are dropped together with
    * their whole subtree.
    */
   private void buildPlanningTags(final Task task, final XMLTag parentTag)
   {
      if (task == null) {
         return;
      }

      XMLTag xmlTaskTag = null;
      // Only single tasks get the schedule breakdown; groups and projects get no schedule
      // children.
      if (task instanceof SingleTask) {

         SingleTask singleTask = (SingleTask) task;
         xmlTaskTag = new XMLTag("task");

         buildScheduleTags(singleTask, xmlTaskTag);

      }
      else if (task instanceof TaskGroup) {
         xmlTaskTag = new XMLTag("task-group");
      }
      else if (task instanceof ProjectTask) {
         xmlTaskTag = new XMLTag("project");
      }
      else {
         return;
      }

      // task.getProject() must be non-null for every node reached here.
      xmlTaskTag.setAttribute("project-id", task.getProject().getIndex());

      final String projectPath = getPath(task.getProject());
      xmlTaskTag.setAttribute("project-path", projectPath);
      final String projectName = task.getProject().getName();
      xmlTaskTag.setAttribute("project-name", projectName);

      // The project attribute joins the path above the project with the project name, for example
      // "/Folder/Project". Both pieces are also written separately.
      xmlTaskTag.setAttribute("project", projectPath + "/" + projectName);



      xmlTaskTag.setAttribute("path", this.getPathToProject(task));
      xmlTaskTag.setAttribute("name", task.getName());
      // Groups and projects are given a fixed velocity of 1.0; only single tasks ask the planner.
      double velocity = 1.0;
      if (task instanceof SingleTask) {
         velocity = planner.getTaskVelocity(task, true);
      }
      xmlTaskTag.setAttribute("velocity", velocity);
      xmlTaskTag.setAttribute("task-id", task.getIndex());

      TaskAllocation allocation = planner.getTaskAllocation(task);

      if (allocation != null) {

         AllocationStatus status = planner.getStatus(task);
         String labelStatus = null;
         // Only COMPLETE and INCOMPLETE have their own labels here; every other status uses the
         // not-started label.
         switch (status) {
            case COMPLETE:
               labelStatus = Messages.getString("Output_Planned");
               break;
            case INCOMPLETE:
               labelStatus = Messages.getString("Output_Started");
               break;
            default:
               labelStatus = Messages.getString("Output_NotStarted");
         }

         xmlTaskTag.setAttribute("status", labelStatus);

         // startDate
         DateTime startDate = allocation.getStartDate();
         xmlTaskTag.setAttribute("start-date", LocaleHelper.formatDate(startDate));

         DateTime endDate = allocation.getEndDate();
         xmlTaskTag.setAttribute("end-date", LocaleHelper.formatDate(endDate));

         double durationInMillis = (endDate.getMillis() - startDate.getMillis());
         double durationAttrValue;
         if( CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            durationAttrValue = DurationUnit.convertToUnit(durationInMillis, DurationUnit.HOUR);
         }
         else {
            durationAttrValue = DurationUnit.convertToUnit(durationInMillis, DurationUnit.DAY);
         }
         xmlTaskTag.setAttribute("duration", ""+durationAttrValue);
      }

      parentTag.addSubTag(xmlTaskTag);

      // Recursion passes this node's tag as the parent, which produces the nesting.
      for (Task object : task.getChildren()) {


         buildPlanningTags(object, xmlTaskTag);
      }
   }

   /**
    * For each requirement of a single task, writes the role and skills plus, for each resource
    * allocated to it, the first and last dates of that resource's non-null allocation.
    */
   private void buildScheduleTags(SingleTask task, XMLTag parentTag)
   {
      // Creating first the tag named by "schedule"
      XMLTag scheduleTag = new XMLTag("schedule");

      // Getting all requirements related to the task
      List<Requirement> requirements = task.getRequirements();

      // Getting all information concerning each requirement
      for (int i = 0; i < requirements.size(); ++i) {
         XMLTag requirementTag = new XMLTag("requirement");

         // Building the attribute concerning the role + skills, or the skills alone for a
         // requirement that names no role
         String attribute = "";
         // The label takes the form "Role (Skill1, Skill2)". With no role it is just "Skill1,
         // Skill2", and with a role but no skills it is just "Role".
         Role role = (requirements.get(i)).getRole();
         attribute += role == null ? "" : role.getName();
         List<Skill> skills = (requirements.get(i)).getSkills();
         // The opening parenthesis is written before the first skill and the closing one after the
         // last, only when a role exists. Skills are always separated by ", ".
         for (int j = 0; j < skills.size(); ++j) {
            if (j == 0) {
               attribute += role == null ? "" : " (";
            }
            attribute += skills.get(j).getName();
            if (j == skills.size() - 1) {
               attribute += role == null ? "" : ")";
            }
            else {
               attribute += ", ";
            }
         }

         requirementTag.setAttribute("role-skills", attribute);

         // Each resource allocated to this requirement becomes one "resource" child.
         List<ResourceSet> resources = planner.getAllocatedResources(requirements.get(i));
         for (int j = 0; j < resources.size(); ++j) {
            XMLTag resourceTag = new XMLTag("resource");
            resourceTag.setAttribute("id", resources.get(j).getIndex());
            resourceTag.setAttribute("name", resources.get(j).getName());

            // Constructing the "resource-allocation" tag
            List<SimpleCurve.Entry> entries = (List) planner.getAllocationCurve(AllocationNature.RESOURCE,
                    new CurveFilter[]{(CurveFilter) resources.get(j), (CurveFilter) requirements.get(i)}).getNotNullEntries();
            // Reads the first entry, so each allocated resource must have at least one non-null
            // entry on the curve filtered by both resource and requirement.
            DateTime startDate = entries.get(0).getInterval().getStart();
            DateTime endDate = Ensemble.getLast(entries).getInterval().getEnd();
            XMLTag resourceAllocationTag = new XMLTag("resource-allocation");

            resourceAllocationTag.setAttribute("start-date", LocaleHelper.formatDate(startDate));
            // Minutes since the epoch, the same ordering scale used by the planning tags.
            resourceAllocationTag.setAttribute("date-order", ((startDate.getMillis()) / 60000));

            // Joda intervals exclude their end, so one millisecond is taken off to show the last
            // day actually covered.
            resourceAllocationTag.setAttribute("end-date", LocaleHelper.formatDate(endDate.minusMillis(1)));


            resourceTag.addSubTag(resourceAllocationTag);

            // Adding this to the requirement
            requirementTag.addSubTag(resourceTag);
         }

         scheduleTag.addSubTag(requirementTag);
      }

      parentTag.addSubTag(scheduleTag);
   }

   /**
    * Recursively writes one "resource" tag per leaf ResourceSet. Each tag holds identity, roles,
    * quantity, contract dates and five capacity figures. Resource groups contribute only their
    * children.
    */
   private void buildResourceUsageTags(XMLTag parentTag, Resource resource, TimeUnit unit)
   {
      // Groups produce no tag of their own; the tags of their members are added directly to the
      // parent.
      if (resource instanceof ResourceGroup) {
         for (Resource object : ((ResourceGroup) resource).getChildren()) {
            buildResourceUsageTags(parentTag, object, unit);
         }
      }
      else if (resource instanceof ResourceSet) {
         ResourceSet resourceSet = (ResourceSet) resource;
         final XMLTag xmlTag = new XMLTag("resource");
         addSubTag(xmlTag, "resource-id", resourceSet.getIndex() + "");

         final String resourcePath = getResourcePath(resource);
         addSubTag(xmlTag, "resource-path", resourcePath);
         addSubTag(xmlTag, "name", resourceSet.getName());

         // Building the related XML tag.
         final XMLTag rolesTag = new XMLTag("roles");
         // Role names are joined with newlines, with no separator before the first name.
         StringBuilder sb = new StringBuilder();
         for (Role role : resourceSet.getRoles()) {
            if (sb.length() > 0) {
               sb.append('\n');
            }
            sb.append(role.getName());
         }
         rolesTag.setContent(sb.toString());
         xmlTag.addSubTag(rolesTag);

         addSubTag(xmlTag, "quantity", resourceSet.getQuantity() + "");

         // The tag is written empty when there is no contract date, so the element is present for
         // every resource.
         final XMLTag contractStartDateTag = new XMLTag("start-date");
         if (resourceSet.getContractStartDate() != null) {
            contractStartDateTag.setContent(LocaleHelper.formatDate(resourceSet.getContractStartDate()));
         }
         xmlTag.addSubTag(contractStartDateTag);

         final XMLTag contractEndDateTag = new XMLTag("end-date");
         if (resourceSet.getContractEndDate() != null) {
            contractEndDateTag.setContent(LocaleHelper.formatDate(resourceSet.getContractEndDate()));
         }
         xmlTag.addSubTag(contractEndDateTag);

         // Building capacity curves : nominal capacity and real capacity
         final CapacityCurve nominalCapacity = planner.getCapacityCurve(resource, false, false);
         // The two boolean flags separate nominal capacity from real capacity. Only these two
         // combinations are used.
         final CapacityCurve realCapacity = planner.getCapacityCurve(resource, true, true);

         // Building the allocation curve inside task.
         final DetailedAllocationCurve allocationCurveTask = planner.getResourceAllocationCurve(AllocationNature.TASK, new CurveFilter[]{resource});

         // Building the allocation curve inside resource.
         final DetailedAllocationCurve allocationCurveResource = planner.getResourceAllocationCurve(AllocationNature.RESOURCE, new CurveFilter[]{resource});

         // Usage is the time allocated to tasks. Ineffective usage is the resource-side total
         // minus the task usage. Remaining capacity is the real capacity minus both. Example: real
         // 18, task usage 12, resource total 15 gives ineffective 3 and remaining 3.
         double bufferNominalCapacity = nominalCapacity.sum().getVolume();
         double bufferRealCapacity = realCapacity.sum().getVolume();
         double bufferUsage = allocationCurveTask.sum().getVolume();
         double bufferUsageIne = allocationCurveResource.sum().getVolume() - bufferUsage;
         double bufferRemainingCapacity = bufferRealCapacity - bufferUsage - bufferUsageIne;
         double value1 = 0;
         double value2 = 0;
         double value3 = 0;
         double value4 = 0;
         double value5 = 0;

         // All five figures are converted with the same unit, so they stay comparable within one
         // resource.
         if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
            value1 = DurationUnit.convertToUnit(bufferNominalCapacity, DurationUnit.HOUR);
            value2 = DurationUnit.convertToUnit(bufferRealCapacity, DurationUnit.HOUR);
            value3 = DurationUnit.convertToUnit(bufferUsage, DurationUnit.HOUR);
            value4 = DurationUnit.convertToUnit(bufferUsageIne, DurationUnit.HOUR);
            value5 = DurationUnit.convertToUnit(bufferRemainingCapacity, DurationUnit.HOUR);
         }
         else {
            value1 = DurationUnit.convertToUnit(bufferNominalCapacity, DurationUnit.DAY);
            value2 = DurationUnit.convertToUnit(bufferRealCapacity, DurationUnit.DAY);
            value3 = DurationUnit.convertToUnit(bufferUsage, DurationUnit.DAY);
            value4 = DurationUnit.convertToUnit(bufferUsageIne, DurationUnit.DAY);
            value5 = DurationUnit.convertToUnit(bufferRemainingCapacity, DurationUnit.DAY);
         }

         addSubTag(xmlTag, "nominal-capacity", "" + value1);
         addSubTag(xmlTag, "real-capacity", "" + value2);
         addSubTag(xmlTag, "resource-usage", "" + value3);
         addSubTag(xmlTag, "resource-usage-ineff", "" + value4);
         addSubTag(xmlTag, "remaining-capacity", "" + value5);

         parentTag.addSubTag(xmlTag);
      }
   }

   /**
    * Recursively writes one "resource" tag per leaf ResourceSet. Each tag holds a "planning" child
    * that splits the wizard interval into calendar weeks, with per-day allocation details.
    */
   private void buildResourcePlanningTags(XMLTag parentTag, Resource resource, Interval interval)
   {
      if (resource instanceof ResourceGroup) {
         for (Resource object : ((ResourceGroup) resource).getChildren()) {
            buildResourcePlanningTags(parentTag, object, interval);
         }
      }
      else if (resource instanceof ResourceSet) {
         final ResourceSet resourceSet = (ResourceSet) resource;
         final XMLTag xmlTag = new XMLTag("resource");
         addSubTag(xmlTag, "resource-id", resourceSet.getIndex() + "");

         final String resourcePath = getResourcePath(resource);
         addSubTag(xmlTag, "resource-path", resourcePath);
         addSubTag(xmlTag, "name", resourceSet.getName());

         // Building the related XML tag.
         final XMLTag rolesTag = new XMLTag("roles");
         StringBuilder sb = new StringBuilder();
         for (Role role : resourceSet.getRoles()) {
            if (sb.length() > 0) {
               sb.append('\n');
            }
            sb.append(role.getName());
         }
         rolesTag.setContent(sb.toString());
         xmlTag.addSubTag(rolesTag);

         addSubTag(xmlTag, "quantity", resourceSet.getQuantity() + "");

         final XMLTag contractStartDateTag = new XMLTag("start-date");
         if (resourceSet.getContractStartDate() != null) {
            contractStartDateTag.setContent(LocaleHelper.formatDate(resourceSet.getContractStartDate()));
         }
         xmlTag.addSubTag(contractStartDateTag);

         final XMLTag contractEndDateTag = new XMLTag("end-date");
         if (resourceSet.getContractEndDate() != null) {
            contractEndDateTag.setContent(LocaleHelper.formatDate(resourceSet.getContractEndDate()));
         }
         xmlTag.addSubTag(contractEndDateTag);

         // The requirement-side task allocation curve for this resource set. Weekly slices are cut
         // from it below.
         final DetailedAllocationCurve allocationCurveTask = planner.getRequirementAllocationCurve(AllocationNature.TASK, new CurveFilter[]{resourceSet});

         // Planning Tag on week greater granularity
         final XMLTag planningTag = new XMLTag("planning");
         // The planning tag is attached before it is filled; weeks are added to it during the
         // loop.
         xmlTag.addSubTag(planningTag);

         // Both interval bounds may fall anywhere inside a week.
         DateTime ini = interval.getStart();
         DateTime fin = interval.getEnd();

         // Joda numbers days from Monday as 1 to Sunday as 7. So 8 minus the day number is the
         // count of days to the next Monday: 5 from a Wednesday, and 7 from a Monday.
         int dayOfWeek = ini.getDayOfWeek();
         final int daysToFinishTheWeek = 8 - dayOfWeek;
         int counter = 0;
         DateTime beginning = ini;
         DateTime end;

         // The first chunk runs up to the next Monday and later chunks span seven days. The last
         // chunk is clipped to the interval end. A ten-day interval starting on a Wednesday gives
         // chunks of 5 and 5 days.
         while (beginning.isBefore(fin)) {
            if (counter == 0) {
               end = ini.plusDays(daysToFinishTheWeek);
            }
            else {
               end = beginning.plusDays(7);
            }

            // Keeps the final chunk from passing the requested interval.
            if (fin.isBefore(end)) {
               end = fin;
            }

            Interval week = new Interval(beginning, end);

            //--- If the subcurve on the given interval does not exist, an exception is thrown and the week is not output.
            try {
               // When a week is skipped, counter still advances, so the remaining week ids leave a
               // gap.
               final DetailedAllocationCurve subCurve = allocationCurveTask.subCurve(week, null);
               XMLTag weekTag = buildWeekTags(resourceSet, subCurve, counter);
               planningTag.addSubTag(weekTag);
            }
            catch (Exception e) {
            }

            // The step must match the chunk length chosen above, or the next chunk would overlap
            // or leave a gap.
            beginning = beginning.plusDays(counter == 0 ? daysToFinishTheWeek : 7);


            counter++;
         }

         parentTag.addSubTag(xmlTag);
      }
   }

   /**
    * Turns one weekly sub-curve into a "week" tag. The week tag has day children, and each day
    * child has one allocation child per requirement active that day.
    */
   private XMLTag buildWeekTags(ResourceSet resourceSet, DetailedAllocationCurve allocationCurveTask, int counter)
   {
      XMLTag weekTag = new XMLTag("week");
      // The week bounds come from the sub-curve itself, with the end moved back one millisecond to
      // give an inclusive date.
      weekTag.setAttribute("start", LocaleHelper.formatDate(allocationCurveTask.getStartDate()));
      // The id is the chunk counter, so the first, partial week is 0.
      weekTag.setAttribute("end", LocaleHelper.formatDate(allocationCurveTask.getEndDate().minusMillis(1)));
      weekTag.setAttribute("id", counter);

      for (SimpleCurve.Entry entry : (List<SimpleCurve.Entry>) allocationCurveTask.getSmartEntriesList()) {
         XMLTag dayTag = new XMLTag("day");

         Interval interval = entry.getInterval();
         // Entries longer than a day are skipped, so only single-day slices become day tags.
         if (interval.toDurationMillis() > TimeUnit.DAY.length()) {
            continue;
         }

         final int dow = interval.getStart().getDayOfWeek();

         // Joda day numbers 1 to 7 map to Monday through Sunday labels.
         switch (dow) {


            case 1:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_MONDAY);
               break;
            case 2:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_TUESDAY);
               break;
            case 3:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_WEDNESDAY);
               break;
            case 4:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_THURSDAY);
               break;
            case 5:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_FRIDAY);
               break;
            case 6:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_SATURDAY);
               break;
            case 7:
               dayTag.setAttribute("dayName", BirtMessages.LABEL_SUNDAY);
               break;
         }

         dayTag.setAttribute("dayOfWeek", interval.getStart().getDayOfWeek());


         DetailedAllocation allocation = (DetailedAllocation) entry.getValue();
         if (allocation != null) {
            Map<Requirement, Allocation> map = allocation.getDetails();
            // Allocation numbers restart at 1 for each day and follow the map's iteration order.
            int alloc_nb = 1;
            for (Requirement requirement: map.keySet()) {


               Allocation subAllocation = map.get(requirement);

               XMLTag allocationTag = new XMLTag("allocation");
               allocationTag.setAttribute("alloc-nb", alloc_nb++);
               // A requirement that names no role is named by its skills
               Role role = requirement.getRole();
               // A requirement with a role is named by the role alone. Otherwise it is named by
               // its skills joined with ", ", for example "Java, SQL".
               String name = role == null ? "" : role.getName();
               if (role == null) {
                  for (Skill skill : requirement.getSkills()) {
                     name += (name.isEmpty() ? "" : ", ") + skill.getName();
                  }
               }
               allocationTag.setAttribute("requirement", name);

               // The owning task supplies name, id, description and its path inside the project.
               final Task task = requirement.getTask();

               allocationTag.setAttribute("task", task.getName());

               allocationTag.setAttribute("task-id", task.getId());

               allocationTag.setAttribute("task-description", task.getDescription());

               final String taskPath = getTaskPath(requirement.getTask());

               allocationTag.setAttribute("task-path", taskPath);

               // In HOUR mode the intensity is the volume in hours. Otherwise it is the day
               // fraction times 100, so half a day gives 50.0, matching the "%" unit in the
               // dictionary.
               double value = subAllocation.getVolume();
               double value2;
               if (CommonsActivator.getTimeUnitPreference() == TimeUnit.HOUR) {
                  value2 = DurationUnit.convertToUnit(value, DurationUnit.HOUR);
               }
               else {
                  value2 = DurationUnit.convertToUnit(value, DurationUnit.DAY) * 100;
               }

               allocationTag.setAttribute("intensity", value2);

               dayTag.addSubTag(allocationTag);
            }
         }

         weekTag.addSubTag(dayTag);
      }

      return weekTag;
   }

   /**
    * Writes one "day" tag per non-null slice of a resource's allocation curve. Each day has one
    * child per task, giving that task's share in days and as a percentage of the slice total.
    */
   private void buildDailySchedule(XMLTag parentTag, Resource resource)
   {
      XMLTag xmlTag = new XMLTag("resource");
      xmlTag.setAttribute("name", resource.getName());
      xmlTag.setAttribute("id", resource.getIndex());

      // This uses the resource-side curve, so the slice total includes all of the resource's
      // allocation.
      DetailedAllocationCurve curve = planner.getResourceAllocationCurve(AllocationNature.RESOURCE, new CurveFilter[]{resource});
      for (SimpleCurve.Entry entry : (List<SimpleCurve.Entry>) curve.getNotNullEntries()) {
         Interval interval = entry.getInterval();

         DetailedAllocation da = (DetailedAllocation) entry.getValue();

         // The slice total, used below as the denominator for each task's percentage.
         long quantity = da.getVolume();

         Set<Map.Entry<Task, Allocation>> mapSet = da.getDetails().entrySet();

         XMLTag daySchedule = new XMLTag("day");

         // If the duration of the day is lower than 2 times the MILLISECONDS_PER_DAY, we just display the date
         // otherwise we have to display the interval
         if (interval.toDurationMillis() < MILLISECONDS_PER_DAY * 2) {
            // Slices shorter than two days show a single date. Longer ones show "start / end",
            // with the end moved back one millisecond to an inclusive date.
            daySchedule.setAttribute("date", LocaleHelper.formatDate(interval.getStart()));
         }
         else {
            daySchedule.setAttribute("date", (LocaleHelper.formatDate(interval.getStart()) + " / " + LocaleHelper.formatDate(interval.getEnd().minusMillis(1))));
         }

         // Minutes since the epoch, matching the other date-order attributes.
         daySchedule.setAttribute("date-order", ((interval.getStart().getMillis()) / 60000));

         xmlTag.addSubTag(daySchedule);

         for (Map.Entry<Task, Allocation> entry1 : mapSet) {
            Task task = entry1.getKey();

            // Detail entries with no task get no child tag.
            if (task == null) {
               continue;
            }

            // Make a tag for each Task that exists between these two dates.
            XMLTag subSchedule = new XMLTag("task");
            subSchedule.setAttribute("name", task.getName());
            subSchedule.setAttribute("id", task.getIndex());

            long value2 = entry1.getValue().getVolume();

            // Volume converted to fractional days, for example half a day's milliseconds gives
            // 0.5.
            subSchedule.setAttribute("quantity", ((double) value2 / MILLISECONDS_PER_DAY));

            // The task's share of the slice total. A task with 4 of 8 hours gives 50.0.
            subSchedule.setAttribute("percent", ((double) value2 / quantity * 100.0));

            daySchedule.addSubTag(subSchedule);
         }
      }

      parentTag.addSubTag(xmlTag);
   }


   /**
    * Adds a child element with the given name and text content, not an attribute.
    */
   private void addSubTag(XMLTag parentTag, String tagName, String tagContent)
   {
      XMLTag subTag = new XMLTag(tagName);
      subTag.setContent(tagContent);
      parentTag.addSubTag(subTag);
   }

   // This method enables us to get the path above the task concerned
   private String getPathToProject(Task task)
   {
      // Climbs from the task's parent up to the enclosing ProjectTask, building "/A/B" from the
      // outermost group down. The project itself is excluded, and "/" is returned for a task
      // placed directly in a project or folder.
      String path = "";
      Task parent = task.getParent();
      // When the parent is a ProjectFolder, the climb is skipped and the path stays empty.
      if (!(parent instanceof ProjectFolder)) {
         while (!(parent instanceof ProjectTask)) {
            path = "/" + parent.getName() + path;
            parent = parent.getParent();
         }
      }

      // An empty path becomes "/", so the attribute is never blank.
      if (path.length() == 0) {
         path = "/";
      }

      return path;
   }

   // This method enables us to get the path above the project concerned
   private String getPath(ProjectTask projectTask)
   {
      // Prefixes every ancestor name up to the root, so a project in folder F under folder R gives
      // "/R/F". A project with no parent gives "/".
      String path = "";
      Task parent = projectTask.getParent();
      while (parent != null) {
         path = "/" + parent.getName() + path;
         parent = parent.getParent();
      }

      if (path.length() == 0) {
         path = "/";
      }

      return path;
   }

   // This method enables us to get the path above the task concerned inside the project
   private String getTaskPath(Task task)
   {
      // Climbs until a ProjectFolder, so the project name is included, giving "/Project/Group".
      // This differs from getPathToProject, which stops below the project.
      String path = "";

      Task parent = task.getParent();
      while (!(parent instanceof ProjectFolder)) {
         path = "/" + parent.getName() + path;
         parent = parent.getParent();
      }

      if (path.length() == 0) {
         path = "/";
      }

      return path;
   }

   // This method enables us to get the path above the resource concerned
   private String getResourcePath(Resource task)
   {
      // Builds "/Parent/Child" from all ancestors of the resource up to the root. The resource's
      // own name is excluded, and a top-level resource gives "/".
      String path = "";

      Resource parent = task.getParent();
      while (parent != null) {
         path = "/" + parent.getName() + path;
         parent = parent.getParent();
      }

      if (path.length() == 0) {
         path = "/";
      }

      return path;
   }



   /**
    * The single place that replaces the planner; both the factory and buildXML go through it.
    */
   private void updatePlanner(ResourcePlanner planner) {
      this.planner = planner;
   }

   /**
    * Returns the planner last stored, which after buildXML is the wizard's planner.
    */
   @Override
   public ResourcePlanner getPlanner()
   {
      return planner;
   }

}
