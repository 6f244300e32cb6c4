/*
 * Collects help video addresses as named String constants, one per screen or feature. The groups
 * are plan manager, current plan, dashboards, simulation activities, resources, scheduling,
 * results, calendars, categories, modal views, and numbered or coefficient variants.
 */
package com.teldenex.ui.commons.resources.video;

/**
 * Interface fields are implicitly public, static and final, so each value is a compile-time
 * constant that callers can reach without an instance. Because such constants are inlined where
 * they are used, changing a value means recompiling the classes that read it. Each value is a
 * plain String of the kind that the url parameters of the video buttons and actions in this
 * package accept. All the filled-in addresses share one base address and differ only in the id
 * query parameter.
 */
public interface HelpVideoUrl {

  /**
   * Plan manager screens: plans, the simulations manager, the Gantt comparison, the status manager
   * and resource achievements. Each id roughly mirrors the end of its constant's name.
   */
  final static String PROGRAM_MANAGER_PLAN_MANAGER_PLANS ="http://help.example/videosoft/show.php?id=Plans";
  final static String PROGRAM_MANAGER_PLAN_MANAGER_SIMULATIONS_MANAGER  = "http://help.example/videosoft/show.php?id=Simulation_manager";
  final static String PROGRAM_MANAGER_PLAN_MANAGER_SIMULATIONS_GANTT_COMPARATOR ="http://help.example/videosoft/show.php?id=Simulation_Gantt_comparison";
  final static String PROGRAM_MANAGER_PLAN_MANAGER_STATUS_MANAGER  = "http://help.example/videosoft/show.php?id=Status_manager";
  final static String PROGRAM_MANAGER_PLAN_MANAGER_RESOURCE_ACHIEVEMENTS ="http://help.example/videosoft/show.php?id=Resource_achievement";

  /**
   * Current plan screens: the plan tracker, program progress and the resource portfolio.
   */
  final static String PROGRAM_MANAGER_CURRENT_PLAN_PLAN_TRACKER  = "http://help.example/videosoft/show.php?id=Plan_tracker";
  final static String PROGRAM_MANAGER_CURRENT_PLAN_PROGRAM_PROGRESS  = "http://help.example/videosoft/show.php?id=Program_progress";
  final static String PROGRAM_MANAGER_CURRENT_PLAN_RESOURCE_PORTFOLIO  = "http://help.example/videosoft/show.php?id=Resource_portfolio";
  
  // TODO: Missing URL
  final static String PROGRAM_MANAGER_DASHBOARD_ACTIVITIES_DASHBOARD  = "";
  final static String PROGRAM_MANAGER_DASHBOARD_RESOURCES_DASHBOARD  = "";
  final static String PROGRAM_MANAGER_DASHBOARD_GRAPHIC_DASHBOARD  = "";

  /**
   * Simulation activity screens: projects, the task manager, the WBS Gantt and task details. The
   * task detail id also covers roles and potential tasks.
   */
  final static String SIMULATIONS_ACTIVITIES_PROJECTS  = "http://help.example/videosoft/show.php?id=Projects";
  final static String SIMULATIONS_ACTIVITIES_TASK_MANAGER  = "http://help.example/videosoft/show.php?id=Task_Manager";
  final static String SIMULATIONS_ACTIVITIES_WBS_GANTT  = "http://help.example/videosoft/show.php?id=WBS_Gantt";
  final static String SIMULATIONS_ACTIVITIES_TASK_DETAIL  = "http://help.example/videosoft/show.php?id=Task_detail_role_potential_tasks";
  
  // TODO: Missing URL
  final static String SIMULATIONS_ACTIVITIES_GROUP_DETAIL  =  "";
  final static String SIMULATIONS_ACTIVITIES_TASK_DEPENDENCIES =  "";
  final static String SIMULATIONS_ACTIVITIES_TASK_CALENDAR = "";
  final static String SIMULATIONS_ACTIVITIES_TASK_DESCRIPTION = "";

  /**
   * Resource screens. The constant named PEOPLE points at the generic Resources id rather than one
   * named after people.
   */
  final static String SIMULATIONS_RESOURCE_PEOPLE  = "http://help.example/videosoft/show.php?id=Resources";
  final static String SIMULATIONS_RESOURCE_RESOURCE_MANAGER  = "http://help.example/videosoft/show.php?id=Resource_manager";
  final static String SIMULATIONS_RESOURCE_CAPACITY_CURVES  = "http://help.example/videosoft/show.php?id=Capacity_curves";
  // TODO: Missing URL
  final static String SIMULATIONS_RESOURCE_POTENTIAL_TASK  ="";
  final static String SIMULATIONS_RESOURCE_RESOURCE_CALENDAR="";

  /**
   * Scheduling screens: the selection step and the ideal Gantt.
   */
  final static String SIMULATIONS_SCHEDULING_SELECTION  = "http://help.example/videosoft/show.php?id=Scheduling_selection";
  final static String SIMULATIONS_SCHEDULING_IDEAL_GANTT  = "http://help.example/videosoft/show.php?id=Ideal_Gantt";

  /**
   * Simulation result screens, one id per output view: Gantt, progress, allocations, cash flows,
   * resource usage, KPIs and reports. The roles and skills entries that follow sit outside the
   * result views.
   */
  final static String SIMULATIONS_RESULTS_OUTPUT_GANTT  = "http://help.example/videosoft/show.php?id=Output_Gantt";
  final static String SIMULATIONS_RESULTS_PROGRESS  = "http://help.example/videosoft/show.php?id=Progress_output";
  final static String SIMULATIONS_RESULTS_ALLOCATION  = "http://help.example/videosoft/show.php?id=Allocations";
  final static String SIMULATIONS_RESULTS_CASH_FLOW  = "http://help.example/videosoft/show.php?id=Cash_flows";
  final static String SIMULATIONS_RESULTS_RESOURCE_USAGE  = "http://help.example/videosoft/show.php?id=Resource_usage";
  final static String SIMULATIONS_RESULTS_KPI  = "http://help.example/videosoft/show.php?id=KPIs";
  final static String SIMULATIONS_RESULTS_REPORTS  = "http://help.example/videosoft/show.php?id=Reports";
  final static String SIMULATIONS_ROLES ="http://help.example/videosoft/show.php?id=Roles";
  final static String SIMULATIONS_SKILLS ="http://help.example/videosoft/show.php?id=Skills";

  /**
   * Calendar and category pages. The task calendar uses the bare Calendar id, while resource
   * calendars have their own.
   */
  final static String SIMULATIONS_TASK_CAPACITIES_CALENDAR="http://help.example/videosoft/show.php?id=Calendar";
  final static String SIMULATIONS_RESOURCE_CAPACITIES_CALENDAR="http://help.example/videosoft/show.php?id=Resources_calendars";
  final static String SIMULATIONS_CATEGORIES="http://help.example/videosoft/show.php?id=Categories";
  // TODO: Missing URL
  final static String MODAL_VIEW_COEFFICIENTS = "";
  final static String MODAL_VIEW_INPUT_DIANOSIS = "";
  final static String MODAL_VIEW_OUTPUT_DIANOSIS = "";
  final static String MODAL_VIEW_MULTI_SOLUTIONS = "";
  
  /**
   * The program-level KPI page has an id separate from the simulation KPIs id above.
   */
  final static String PROGRAM_MANAGER_PLAN_MANAGER_KPI = "http://help.example/videosoft/show.php?id=KPIS_Program";
  /**
   * The numbered constants point at distinct pages whose ids end in the same _2 or _3 suffix as
   * the name, so the base constant and its numbered siblings open different videos.
   */
  final static String PROGRAM_MANAGER_PLAN_MANAGER_SIMULATIONS_MANAGER2 = "http://help.example/videosoft/show.php?id=Simulation_manager_2";
  final static String PROGRAM_MANAGER_PLAN_MANAGER_SIMULATIONS_MANAGER3 = "http://help.example/videosoft/show.php?id=Simulation_manager_3";

  final static String SIMULATIONS_ACTIVITIES_PROJECTS2 = "http://help.example/videosoft/show.php?id=Projects_2";
  final static String SIMULATIONS_ACTIVITIES_TASK_MANAGER2 = "http://help.example/videosoft/show.php?id=Task_Manager_2";
  final static String SIMULATIONS_ACTIVITIES_WBS_GANTT2 = "http://help.example/videosoft/show.php?id=WBS_Gantt_2";
  /**
   * Coefficient pages for tasks and resources, parallel to the two capacity calendar constants
   * above.
   */
  final static String SIMULATIONS_TASK_CAPACITIES_COEFFICIENT ="http://help.example/videosoft/show.php?id=Task_coefficient";
  final static String SIMULATIONS_RESOURCE_CAPACITIES_COEFFICIENT ="http://help.example/videosoft/show.php?id=Resource_coefficient";
}
