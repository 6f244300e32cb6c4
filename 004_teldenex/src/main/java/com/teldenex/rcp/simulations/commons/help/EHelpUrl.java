/*
 * Maps each help topic to a page path inside the current product's help plugin. get() builds the
 * full help reference by putting the plugin name in front of the stored path. Several constants
 * share one page or anchor, for example ACTIVITIES and PROJECTS_MANAGER, or ROLE_MANAGER and
 * ROLE_MANAGER_ACTIVITIES, so callers in different contexts can open the same help. Paths that end
 * in a "#..." fragment point to a section within a page.
 */
package com.teldenex.rcp.simulations.commons.help;

import com.teldenex.ui.commons.rcp.product.TeldeNex;

public enum EHelpUrl {
	TOC("/html/toc.html"),

	GLOSSARY("/html/Glossary/glossary.html"),

	PLAN_MANAGER("/html/ProgramManager/Plan_manager/intro.html"), PLANS(
			"/html/ProgramManager/Plan_manager/plans.html"), SIMULATION_MANAGER(
			"/html/ProgramManager/Plan_manager/simulation_manager.html"), KPIS_FILTER(
			"/html/ProgramManager/Plan_manager/simulation_manager.html#kpis"), RADAR_VIEW(
			"/html/ProgramManager/Plan_manager/simulation_manager.html#radar_view"), GANTT_SIMUATION_COMPARISON(
			"/html/ProgramManager/Plan_manager/simulation_gantt_comparison.html"), STATUS_MANAGER(
			"/html/ProgramManager/Plan_manager/status_manager.html"), RESOURCE_ACHIEVEMENT(
			"/html/ProgramManager/Plan_manager/resource_achievement.html"), CURRENT_PLAN(
			"/html/ProgramManager/Current_plan/intro.html"), PLAN_TRACKER(
			"/html/ProgramManager/Current_plan/plan_tracker.html"), PROGRAM_PROGRESS(
			"/html/ProgramManager/Current_plan/program_progress.html"), RESOURCES_PORTFOLIO(
			"/html/ProgramManager/Current_plan/resources_portfolio.html"),

	DASHBOARD("/html/ProgramManager/Dashboard/intro.html"), ACTIVITIES_DASHBOARD(
			"/html/ProgramManager/Dashboard/activities_dashboard.html"), RESOURCES_DASHBOARD(
			"/html/ProgramManager/Dashboard/resources_dashboard.html"), GRAPHIC_DASHBOARD(
			"/html/ProgramManager/Dashboard/graphic_dashboard.html"),

	LEVEL_MANAGER("/html/Activities/levelManager.html"), ROLE_MANAGER("/html/Activities/roleManager.html"), SKILL_MANAGER(
			"/html/Activities/skillManager.html"), CAPACITIES_MANAGER(
			"/html/Activities/capacityManager.html"), CATEGORIES_MANAGER(
			"/html/Activities/CategoryManager.html"),

	ACTIVITIES("/html/Activities/Activities.html"), PROJECTS_MANAGER(
			"/html/Activities/Activities.html"), TASK_MANAGER("/html/Activities/taskManager.html"), ROLE_MANAGER_ACTIVITIES(
			"/html/Activities/roleManager.html"), CAPACITIES_MANAGER_ACTIVITIES(
			"/html/Activities/capacityManager.html"), CATEGORIES_MANAGER_ACTIVITIES(
			"/html/Activities/CategoryManager.html"), TASK_DETAILS(
			"/html/Activities/taskDetails.html"), SKILL_MANAGER_ACTIVITIES(
			"/html/Activities/skillManager.html"), TASK_DEPENDENCIES(
			"/html/Activities/taskDepedencies.html"), INPUT_GANTT("/html/Activities/inputGantt.html"),

	RESOURCES("/html/Resources/resources.html"), RESOURCES_FILTER(
			"/html/Resources/resources.html"), RESOURCE_MANAGER("/html/Resources/resourcesManager.html"), ROLE_MANAGER_RESOURCES(
			"/html/Resources/roleManager.html"), SKILL_MANAGER_RESOURCES(
			"/html/Resources/skillManager.html"), CAPACITIES_MANAGER_RESOURCES(
			"/html/Resources/capacityManager.html"), CATEGORIES_MANAGER_RESOURCES(
			"/html/Resources/CategoryManager.html"), RESOURCE_DETAILS("/html/Resources/potentialTask.html"), INPUT_CURVES(
			"/html/Resources/potentialTask.html#3.9_Capacity_curves"),

	SCHEDULING("/html/Scheduling/scheduling.html"), SELECT_PROJECTS(
			"/html/Scheduling/scheduling.html#4.1_Select_projects"), SELECT_RESOURCES(
			"/html/Scheduling/scheduling.html#4.2_Select_resources"), RUN_SCHEDULING(
			"/html/Scheduling/automatic.html#4.5_Run_Scheduling"), MANUAL_GANTT(
			"/html/Scheduling/manual.html"),

	RESULTS("/html/Results/results.html"), OUTPUT_GANTT("/html/Results/results.html"), KPIS("/html/Results/kpi.html"), REPORTS(
			"/html/Results/kpi.html#5.5_Reports"), SCHEDULING_RESULT("/html/Results/resourcesAllocatiion.html"), RESOURCE_USAGE(
			"/html/Results/resourcesUsage.html"), CASH_FLOW("/html/Results/Progress.html#5.7_Cash-flow"),

	SKILLS("/html/Activities/skillManager.html"), DIAGNOSTICRESMANAGER(
			"/html/resources/diagnostic.html"), DIAGNOSTICTASKMANAGER("/html/projects/diagnostic.html");

	/**
	 * Path relative to the help plugin root. It always starts with "/" so it can be appended
	 * straight to the plugin name.
	 */
	private final String id;

	private EHelpUrl(final String id) {
		this.id = id;
	}

	/**
	 * The plugin is looked up on every call, so the result follows whichever product is current at
	 * call time. For example, if getHelpPlugin() returned "h", TOC would give "/h/html/toc.html"
	 * and KPIS_FILTER "/h/html/ProgramManager/Plan_manager/simulation_manager.html#kpis".
	 */
	public String get() {
		return "/" + TeldeNex.getCurrentProduct().getHelpPlugin() + this.id;
	}
}
