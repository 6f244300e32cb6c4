/*
 * Writes plain-text diagnostic reports of a scheduling run into one output directory, one file per
 * report kind: profiles, tasks, allocation results, margins, candidate solutions, timings and
 * parameters. Each public print method first asks its static isPrint switch, which the shared
 * printAll flag overrides. It then builds a PrintFile from the directory in rep plus a fixed base
 * name and the ".eng" suffix, opens it, writes lines and terminates it before returning, so no
 * file stays open between calls. Private helpers lay out solution indicators, skills, intervals
 * and assignment details, and turn milliseconds and ratios into rounded text. The switches are
 * static and shared by every instance, while rep belongs to each instance; setRep must run before
 * the print calls that should use the new directory, and deleteResultDirectory removes that
 * directory recursively.
 */
package com.teldenex.processes.other;

import com.teldenex.commons.ToolKit;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.processes.coefficient.ProfileCoefficient;
import com.teldenex.processes.coefficient.TaskCoefficient;
import com.teldenex.processes.comparator.profile.CompProfileName;
import com.teldenex.processes.comparator.profile.ComparatorProfileNecessary;
import com.teldenex.processes.comparator.task.CompTaskName;
import com.teldenex.processes.config.main.AbstractConfig;
import com.teldenex.processes.config.set.SetConfigStandard;
import com.teldenex.processes.data.UsedQuantity;
import com.teldenex.processes.facade.config.IConfigCombination;
import com.teldenex.processes.facade.config.IConfigMultiSolution;
import com.teldenex.processes.facade.config.IConfigOneSolution;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.interval.IIntervalAssignment;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.PriorityProfileType;
import com.teldenex.processes.facade.scheduler.ISchedulerProcess;
import com.teldenex.processes.facade.task.IProject;
import com.teldenex.processes.facade.task.ITask;
import com.teldenex.processes.facade.task.PriorityTaskType;
import com.teldenex.processes.facade.task.TypeGoal;
import com.teldenex.processes.fictitious.FictitiousMovement;
import com.teldenex.processes.gate.timeprocessing.TimeProcessing;
import com.teldenex.processes.graph.edge.EdgeList;
import com.teldenex.processes.graph.main.AbstractGraphList;
import com.teldenex.processes.graph.main.GraphListTask;
import com.teldenex.processes.graph.node.NodeTask;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.indicator.profile.AbstractProfileAvailableIndicator;
import com.teldenex.processes.interval.IntervalAssignment;
import com.teldenex.processes.interval.IntervalScheduleTask;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.planner.AbstractCheckAllocation;
import com.teldenex.processes.profile.distance.ProfileQualitySkillUsed;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfile;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.set.client.SetIntervalClient;
import com.teldenex.processes.set.decisiontree.DynamicSortedSetTasks;
import com.teldenex.processes.set.decisiontree.TaskLeaf;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.profile.MapProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.set.skill.SortedSkill;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.skill.AbstractSkill;
import com.teldenex.processes.task.data.AssignmentDataTask;
import com.teldenex.processes.task.main.AbstractProcessTask;
import com.teldenex.processes.task.main.TaskFixedLoad;
import com.teldenex.processes.timeSplitter.AbstractTimeSplitter;
import com.teldenex.processes.toolkit.ProfileToolkit;
import com.teldenex.processes.toolkit.TaskToolkit;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Apart from the directory in rep, each instance has no state of its own, so two instances pointed
 * at the same rep write to the same report files.
 */
public class DebugObject {

	/**
	 * Master switch: when true, every isPrint method returns true whatever its own flag holds, and
	 * SystemOut logs its text; when false, each report depends on its own flag below.
	 */
	private static boolean printAll 										= false;
	
	/**
	 * Per-report switches, each read by exactly one isPrint method and only when printAll is
	 * false.
	 */
	private static boolean printProfileDescription 							= false;
	private static boolean printTaskDescription 							= false;
	private static boolean printResultProcess 								= false;
	private static boolean printResultProcessMoveTask 						= false;
	private static boolean printStaticMargin 								= false;
	private static boolean printSortedTask 									= false;
	private static boolean printEvaluationProfileAvailable 					= false;
	private static boolean printGlobalCheck 								= false;
	private static boolean printMultiSolution 								= false;
	private static boolean printCombinatorySolution 						= false;
	private static boolean printChoosenSolution 							= false;
	private static boolean printTimeProcessing								= false;
	private static boolean printGoals 										= false;
	private static boolean printFictitious 									= false;
	private static boolean printFictitiousMovement 							= false;
	private static boolean printConfigCombinatory 							= false;
	private static boolean printParameters 									= false;
	

	/**
	 * Indentation unit of five spaces, repeated to nest report lines; it also serves as the
	 * separator between values printed on one row.
	 */
	private static String tab =  "     ";
	
	/**
	 * Used only by SystemOut; every report goes to a PrintFile rather than through this logger.
	 */
	private static final Logger logger = Logger.getLogger(DebugObject.class);

	// Directory for regulars files
	private String rep = "c:\\ProcessResult";
	
	/**
	 * Base names of the report files. Each is joined with getFileExtension and placed in rep, so
	 * every report kind always writes to the same file name inside the current directory.
	 */
	private static String fileProfileDescription						    = "PROFILE_DESCRIPTION";
	private static String fileTaskDescription						    	= "TASK_DESCRIPTION";
	private static String fileResultProcess								    = "RESULT_PROCESS";
	private static String fileResultProcessMoveTask							= "RESULT_PROCESS_MOVE_TASK";
	private static String fileStaticMargin									= "STATIC_MARGIN";
	private static String fileSortedTask									= "SORTED_TASK_ALLOCATED";
	private static String fileEvaluationProfileAvailable					= "EVALUATION_PROFILE_AVAILABLE";
	private static String fileGlobalCheck									= "GLOBAL_CHECK";
	private static String fileMultiSolution									= "MULTI_SOLUTION";
	private static String fileCombinatorySolution							= "COMBINATORY_SOLUTION";
	private static String fileChoosenSolution								= "CHOOSEN_SOLUTION";
	private static String fileTimeProcessingNumber							= "TIME_PROCESSING";
	private static String fileGoals											= "GOALS";
	private static String fileFictitious									= "FICTITIOUS";
	private static String fileFictitiousMovement							= "FICTITIOUS_MOVEMENT";
	private static String fileConfigCombinatory								= "CONFIG_COMBINATORY";
	private static String fileParameters									= "PARAMETERS";

	/**
	 * Builds an instance that writes into the default directory held in rep until setRep changes
	 * it.
	 */
	public DebugObject()
	{
	}
	
	/**
	 * close inputs/outputs
	 */
	public void terminate() {
	}
	
	/**
	 * Every report file shares this suffix, so changing it renames all outputs at once.
	 */
	private String getFileExtension()
	{
		return ".eng";
	}

	
	/**
	 * Write the string to log4j
	 * 
	 * @param string
	 */
	public void SystemOut(final String string) {
		
		// Only the master switch enables this text; none of the per-report flags does.
		if (printAll)
		{
			logger.log(Level.INFO,string);
		}
	}
	
	/**
	 * Writes one block per map entry. The block names the target profile by its skill IDs, then
	 * lists the coefficient of each movement in that entry.
	 */
	public void printFictitiousMovement(final Map<String,List<FictitiousMovement>> mapMovement)
	{
		if ( isPrintFictitiousMovement() )
		{
			// The file is created and opened before the null check, so a null map still leaves an
			// empty report file.
			PrintFile file 							= new PrintFile (rep,fileFictitiousMovement + getFileExtension());
			file.open();
			if ( mapMovement != null)
			{
				String name							= "";
				ProfileAvailable profileTarget		= null;
				SortedSkill listSkill				= null;
				for (List<FictitiousMovement> list : mapMovement.values())
				{
					if ( list != null )
					{
						// The target is read from the first movement only, so each non-null list
						// must hold at least one element and that first element must not be null.
						profileTarget				= list.get(0).getProfileTarget();
						// Entries whose target has no client profile are skipped entirely,
						// coefficients included.
						if ( profileTarget.getProfile() != null )
						{
							listSkill				= profileTarget.getSkills();
							name					= "";
							for ( AbstractSkill skill : listSkill )
							{
								if ( skill != null )
								{
									// Each ID is wrapped in spaces, so skills with IDs A and B
									// give the name " A  B " with a double space between them.
									name 			+= " " + skill.getUniqueID() + " ";
								}
							}
							file.addLine("Target : " + name + "\n" + "\n");
							for ( FictitiousMovement mov : list )
							{
								if ( mov != null )
								{
									file.addLine("Coefficient : " + mov.getCoefficient() + "\n");
								}
							}
						}
					}
				}
			}
			// Terminating the file inside the flag branch means nothing is written or left open
			// when the switch is off.
			file.terminate();
			file 										= null;
		}
	}
	
	/**
	 * print the config
	 * @param listTask
	 */
	public void printConfig(final List<ITask> listTask)
	{
		// Writes the unique ID of each task, each followed by a slash. Unlike most reports, the
		// file is created only when the list is non-null.
		if ( isPrintConfigCombinatory() )
		{
			if (listTask != null)
			{
				PrintFile file 							= new PrintFile (rep,fileConfigCombinatory + getFileExtension());
				file.open();
				for(ITask iTask : listTask)
				{
					file.addLine(iTask.getUniqueID() + "/");
				}
				file.terminate();
				file 										= null;
			}
			else
			{
				// A null list returns here without creating any file.
				return;
			}
		}
	}

	/**
	 * print the fictitious
	 * @param mapProfile
	 */
	public void printFictitious(final MapProfile mapProfile)
	{
		if ( isPrintFictitious() )
		{
			PrintFile file 							= new PrintFile (rep,fileFictitious + getFileExtension());
			file.open();
			if ( mapProfile != null)
			{
				// Copying into a TreeSet ordered by CompProfileName sorts the profiles by that
				// comparator; profiles the comparator finds equal collapse into one entry.
				NavigableSet<ProfileAvailable> lp	= new  TreeSet<ProfileAvailable>(new CompProfileName() );
				lp.addAll( mapProfile.values() );
				// The profiles are written by the same routine that printSetProfileAvailable uses,
				// so both files share one layout.
				printProfileAvailable(lp, file);
			}
			file.terminate();
			file 										= null;
		}
	}
	
	/**
	 * Print all combinatory solution
	 * @param listConfig
	 */
	public void printAllSolutionCombinatory(final List<IConfigCombination> listConfig )
	{
		if ( isPrintCombinatorySolution() )
		{
			// The header reports the size of the list, null entries included, even though null
			// entries are skipped in the loop below.
			PrintFile file 										= new PrintFile (rep,fileCombinatorySolution + getFileExtension());
			file.open();
			if ( listConfig != null)
			{
				file.addLine("Combinatory-Solution" + "\n" + "\n");
				file.addLine("Number of solution : " + listConfig.size() + "\n" + "\n");
				for (IConfigCombination config : listConfig)
				{
					if ( config != null )
					{
						// Combinatory solutions use the short indicator layout: name, goals,
						// completed tasks, length and load done, with no delays or priorities.
						printOneLineIndicator2(file, config);
						file.addLine("\n");
					}
				}
				file.addLine("\n");
			}
			file.terminate();
			file 												= null;
			return;
		}
	}
	
	/**
	 * print all standard solution
	 * @param setConfig
	 * @param listConfig
	 */
	public void printAllSolutionStandard(final SetConfigStandard  setConfig, final List<IConfigMultiSolution> listConfig )
	{
		if ( isPrintMultiSolution() )
		{
			// The count and the entries both come from setConfig; the file still gets created when
			// setConfig is null, only without content.
			PrintFile file 										= new PrintFile (rep,fileMultiSolution + getFileExtension());
			file.open();
			if ( setConfig != null)
			{
				file.addLine("Multi-Solution" + "\n" + "\n");
				file.addLine("Number of solution : " + setConfig.size() + "\n");
				file.addLine("\n" + "\n" + "\n");
				for (IConfigMultiSolution config : setConfig)
				{
					if ( config != null )
					{
						// Standard solutions use the full layout: task and profile priorities,
						// granularity, favoured project, all indicator values, and the goals per
						// project and per task.
						printOneLineIndicatorStandard(file, config);
						file.addLine("\n\n");
					}
				}
				file.addLine("\n");
			}
			file.terminate();
			file 												= null;
		}
	}
	
	/**
	 * print all choose solution
	 * @param listConfig
	 */
	public void printAllChoosenSolution(final List<IConfigMultiSolution> listConfig )
	{
		if ( isPrintChoosenSolution() )
		{
			// Chosen solutions are written in the same short layout as the combinatory ones, so
			// the two files can be compared line by line.
			PrintFile file 										= new PrintFile (rep,fileChoosenSolution + getFileExtension());
			file.open();
			if ( listConfig != null)
			{
				file.addLine("Choosen-Solution" + "\n" + "\n");
				file.addLine("Number of solution : " + listConfig.size() + "\n" + "\n");
				for (IConfigMultiSolution config : listConfig)
				{
					if ( config != null )
					{
						printOneLineIndicator2(file, config);
						file.addLine("\n");
					}
				}
				file.addLine("\n");
			}
			file.terminate();
			file 												= null;
			return;
		}
	}
	
	/**
	 * print one solution
	 * @param config
	 */
	public void printOneSolution(final AbstractConfig config )
	{
		// This report is gated by the goals switch and written to the goals file, not to a file of
		// its own.
		if ( isPrintGoals() )
		{
			
			PrintFile file 										= new PrintFile (rep,fileGoals + getFileExtension());
			file.open();
			if ( config != null)
			{
				file.addLine("**************************************************************************\n");
				file.addLine("**************************************************************************\n");
				file.addLine(tab+tab+tab+"One Solution" + "\n" + "\n");
				// Writes the six headline indicators of the one configuration between two banner
				// blocks of asterisks.
				printOneConfig(file, config);
				file.addLine("**************************************************************************\n");
				file.addLine("**************************************************************************\n");
				file.addLine("\n");
			}
			file.terminate();
			file 												= null;
		}
	}
	
	/**
	 * print selected solution
	 * @param listConfig
	 * @param file
	 */
	private void printSelectedSolution(final  List<IConfigMultiSolution> listConfig, PrintFile file)
	{
		file.addLine("\n");
		file.addLine("**************************************************************************\n");
		file.addLine("**************************************************************************\n");
		file.addLine(tab+tab+tab+"Selected Solution" + "\n" + "\n");
		// With a null list, only the banners and the title are written.
		if (listConfig != null)
		{
			for (IConfigMultiSolution config : listConfig)
			{
				// Each solution gets the header layout below: name, priorities, granularity and
				// favoured project on one line, then values and goals.
				printOneLineIndicator(file, config);
				file.addLine("\n");
			}
		}
		file.addLine("**************************************************************************\n");
		file.addLine("**************************************************************************\n");
		file.addLine("\n");
	}
	
	/**
	 * print one solution
	 * @param file
	 * @param config
	 */
	private void printOneLineIndicator(final PrintFile file, final IConfigMultiSolution config)
	{
		String 											line						= "";
		Map<IProject,Map<TypeGoal,Long>>				listProjectGoal			= null;
		Map<TypeGoal,Long>								goals					= null;
		
		String name										= config.getName();
		long delayProject								= config.getValueIndicator(TypeIndicatorSolution.DELAY_PROJECT);
		long goalProject								= config.getValueIndicator(TypeIndicatorSolution.GOALS_PROJECT);
		long delayTask									= config.getValueIndicator(TypeIndicatorSolution.DELAY_TASK);
		long goalTask									= config.getValueIndicator(TypeIndicatorSolution.GOALS_TASK);
		long task										= config.getValueIndicator(TypeIndicatorSolution.COMPLETED_TASK);
		long length										= config.getValueIndicator(TypeIndicatorSolution.LENGTH_PLANNING);
		
		// The header is built by appending. For a solution "S1" with priorities A and B, no
		// granularity and no favoured project, it becomes "S1 ( A -- B --   --  No Granularity )
		// ".
		line											= name + " ( ";
		List<PriorityTaskType> listPriorityTaskType		= config.getPriorityTaskType();
		
		TimeUnit typeAllocationGranularity			= config.getTypeAllocationGranularity();
		IProject projectFavour						= null;
		projectFavour								= config.getProjectFavour();
		
		if (listPriorityTaskType != null)
		{
			for (PriorityTaskType priorityTaskType : listPriorityTaskType)
			{
				line									+= priorityTaskType.name() + " -- "  ;
			}
		}
		
		if (typeAllocationGranularity != null)
		{
			line									+= "  --  " + typeAllocationGranularity.name;
		}
		else
		{
			line									+= "  --  No Granularity";
		}
		
		if (projectFavour != null)
		{
			line									+= "   --  Project favour : " + projectFavour.getName() + " ) ";
		}
		else
		{
			line									+= " ) ";
		}
		
		line									+= "\n";
		file.addLine(line);
		
		file.addLine(tab+"Values : ");
		file.addLine(tab+tab+"Delay project: " + delayProject);
		file.addLine(tab+tab+"Goals project reached : " + goalProject);
		file.addLine(tab+tab+"Delay com.teldenex.processes.facade.task: " + delayTask);
		file.addLine(tab+tab+"Goals com.teldenex.processes.facade.task reached : " + goalTask);
		file.addLine(tab+tab+"Completed tasks : " + task);
		file.addLine(tab+tab+"length : " + length);
		file.addLine("\n");
		listProjectGoal									=  config.getProjectGoals();
		
		file.addLine(tab+tab+tab+"Goals : ");
		// A null goal map writes "no goals" after the heading rather than leaving the heading
		// empty.
		if (  listProjectGoal != null )
		{
			file.addLine("\n");
			
			for (IProject p : listProjectGoal.keySet())
			{
				if ( p != null )
				{
					file.addLine(tab+tab+tab+"Project : " + p.getName());
					goals									= listProjectGoal.get(p);
					// For each non-null project key, its goal map is read without a null check, so
					// every such key must map to a non-null map.
					for ( TypeGoal type : goals.keySet() )
					{
						// Besides the value of the current goal type, each row also repeats the
						// whole collection of that project's goal values.
						file.addLine(tab+type.name() + " : " + goals.get(type)+ " : " +goals.values() + " ");
					}
				}
			}
		}
		else
		{
			file.addLine("no goals\n");
		}
		
		file.addLine("\n");
		return;
	}
	
	/**
	 * print one solution
	 * @param file
	 * @param config
	 */
	private void printOneLineIndicator2(final PrintFile file, final IConfigOneSolution config)
	{
		String 											line						= "";
				
		String name										= config.getName();
		long goalProject								= config.getValueIndicator(TypeIndicatorSolution.GOALS_PROJECT);
		long goalTask									= config.getValueIndicator(TypeIndicatorSolution.GOALS_TASK);
		long taskCompleted								= config.getValueIndicator(TypeIndicatorSolution.COMPLETED_TASK);
		long length										= config.getValueIndicator(TypeIndicatorSolution.LENGTH_PLANNING);
		// The indicator value is widened to double here, so load done prints with a decimal point
		// while the other values print as whole numbers.
		double loadDone									= config.getValueIndicator(TypeIndicatorSolution.LOAD_DONE);
		
		line										= "Name : " + name;
		// Values are separated by tabs rather than newlines, so the whole block forms one row per
		// solution if addLine does not add line breaks of its own.
		file.addLine(line + tab);
		file.addLine("Goals project reached : " + goalProject +  tab + tab);
		file.addLine("Goals task reached : " + goalTask +  tab + tab + tab);
		file.addLine("Completed tasks : " + taskCompleted + tab + tab + tab);
		file.addLine("length : " + length + tab + tab + tab);
		file.addLine("Load Done : " + loadDone + "\n");
				
		file.addLine("\n");
		return;
	}
	
	/**
	 * print one solution
	 * @param file
	 * @param config
	 */
	private void printOneLineIndicatorStandard(final PrintFile file, final IConfigMultiSolution config)
	{
		String 											line						= "";
				
		String name										= config.getName();
		long delayProject								= config.getValueIndicator(TypeIndicatorSolution.DELAY_PROJECT);
		long delayProjectExtended						= config.getValueIndicator(TypeIndicatorSolution.DELAY_PROJECT_EXTENDED);
		long goalProject								= config.getValueIndicator(TypeIndicatorSolution.GOALS_PROJECT);
		long delayTask									= config.getValueIndicator(TypeIndicatorSolution.DELAY_TASK);
		long delayTaskExtended							= config.getValueIndicator(TypeIndicatorSolution.DELAY_TASK_EXTENDED);
		long goalTask									= config.getValueIndicator(TypeIndicatorSolution.GOALS_TASK);
		long taskCompleted								= config.getValueIndicator(TypeIndicatorSolution.COMPLETED_TASK);
		long length										= config.getValueIndicator(TypeIndicatorSolution.LENGTH_PLANNING);
		double loadDone									= config.getValueIndicator(TypeIndicatorSolution.LOAD_DONE);
		
		// The name is indented by four tabs to act as a heading for the blocks that follow.
		line											= tab + tab + tab + tab + name;
		file.addLine(line + "\n");
		
		List<PriorityTaskType> listPriorityTaskType		= config.getPriorityTaskType();
		
		TimeUnit typeAllocationGranularity				= config.getTypeAllocationGranularity();
		IProject projectFavour							= null;
		projectFavour									= config.getProjectFavour();
		
		line											= tab + tab + "Task Priority : " + "\n";
		if (listPriorityTaskType != null)
		{
			for (PriorityTaskType priorityTaskType : listPriorityTaskType)
			{
				// Each task priority is written with the direction the configuration uses for it,
				// and all of them build up into a single line.
				line									+= priorityTaskType.name() + " " +
															config.getPriorityTaskDirection(priorityTaskType) + tab;
			}
		}
		file.addLine(line + "\n" + "\n");
		
		List<PriorityProfileType> listPriorityProfileType =null;
		listPriorityProfileType							= config.getPriorityProfileType();
		
		line 											= "";
		line = tab + tab + "Profile Priority : " + "\n";
		file.addLine(line);
		if (listPriorityProfileType != null)
		{
			for ( PriorityProfileType p : listPriorityProfileType )
			{
				// Profile priorities, unlike task priorities, are written one call per priority,
				// and each line holds its name and direction.
				line									= p.name() + " " +
															config.getPriorityProfileDirection(p) + tab;
				file.addLine(line);
			}
		}
		
		file.addLine("\n" + "\n");
		
		line =											tab + tab + "Granularity : " + "\n";
		file.addLine(line);
		// A null granularity means no time unit was set, and it prints as "No Granularity".
		if (typeAllocationGranularity != null)
		{
			line											= typeAllocationGranularity.name;
		}
		else
		{
			line											= "No Granularity";
		}
		file.addLine(line + "\n" + "\n");
		
		// The favoured project prints by name. When there is none, a fixed text is written
		// instead, so the section is never empty.
		if (projectFavour != null)
		{
			line											= "Project favour : " + projectFavour.getName() + " ) ";
					
		}
		else
		{
			line											= "No Project favour";
		}
		line											= line + "\n" + "\n";
		file.addLine(line);
		
		file.addLine(tab+tab+"Values : " + "\n" );
		file.addLine("Goals project reached : " + goalProject +  tab + tab);
		file.addLine("Delay project: " + delayProject +  tab + tab + tab);
		file.addLine("Delay project Extended : " + delayProjectExtended + "\n");
		
		file.addLine("Goals task reached : " + goalTask +  tab + tab + tab);
		file.addLine("Delay task : " + delayTask +  tab + tab + tab);
		file.addLine("Delay task Extended : " + delayTaskExtended + "\n");
		file.addLine("Completed tasks : " + taskCompleted + tab + tab + tab);
		file.addLine("length : " + length + tab + tab + tab);
		file.addLine("Load Done : " + loadDone + "\n");
				
		file.addLine("\n");
		
		Map<IProject,Map<TypeGoal,Long>>				listProjectGoal	        = null;
		listProjectGoal									=  config.getProjectGoals();
		
		file.addLine(tab+tab+"Goals : ");
		
		Map<TypeGoal,Long>								goals					= null;
		if (  listProjectGoal != null )
		{
			file.addLine("\n");
			
			for (IProject p : listProjectGoal.keySet())
			{
				if ( p != null )
				{
					file.addLine("Project : " + p.getName());
					goals									= listProjectGoal.get(p);
					// As with projects, the goal map of each non-null project must itself be
					// non-null, since it is read without a check.
					for ( TypeGoal type : goals.keySet() )
					{
						file.addLine(tab+type.name() + " : " + goals.get(type) + "\n");
					}
				}
			}
		}
		else
		{
			file.addLine("no project goals\n");
		}
		
		Map<ITask,Map<TypeGoal,Long>>					listTaskGoal	        = null;
		// Task goals follow project goals in the same file and use the same per-type layout, keyed
		// by task name instead of project name.
		listTaskGoal									=  config.getTaskGoals();
		
		if (  listTaskGoal != null )
		{
			file.addLine("\n");
			
			for (ITask p : listTaskGoal.keySet())
			{
				if ( p != null )
				{
					file.addLine("Task : " + p.getName());
					goals									= listTaskGoal.get(p);
					// The goal map of each non-null task key is read without a check and must be
					// non-null.
					for ( TypeGoal type : goals.keySet() )
					{
						file.addLine(tab+type.name() + " : " + goals.get(type) + "\n");
					}
				}
			}
		}
		else
		{
			file.addLine("no task goals\n");
		}
		
		file.addLine("\n");
		return;
	}
	
	/**
	 * print one config
	 * @param file
	 * @param config
	 */
	private void printOneConfig(final PrintFile file, final IConfigOneSolution config)
	{
		// Writes a blank line, then six indicators each on its own line. It has no header, because
		// printOneSolution supplies the title.
		String 											line				= "";
		Map<IProject,Map<TypeGoal,Long>>				listProjectGoal		= null;
		Map<ITask,Map<TypeGoal,Long>>					listTaskGoal	    = null;
		Map<TypeGoal,Long>								goals				= null;
		
		long delayProject								= config.getValueIndicator(TypeIndicatorSolution.DELAY_PROJECT);
		long goalProject								= config.getValueIndicator(TypeIndicatorSolution.GOALS_PROJECT);
		long delayTask									= config.getValueIndicator(TypeIndicatorSolution.DELAY_TASK);
		long goalTask									= config.getValueIndicator(TypeIndicatorSolution.GOALS_TASK);
		long task										= config.getValueIndicator(TypeIndicatorSolution.COMPLETED_TASK);
		long length										= config.getValueIndicator(TypeIndicatorSolution.LENGTH_PLANNING);
		
		line											+= "\n";
		file.addLine(line);
		
		file.addLine(tab+"Delay project : " + delayProject + "\n");
		file.addLine(tab+"Goals project reached : " + goalProject + "\n");
		file.addLine(tab+"Delay task : " + delayTask + "\n");
		file.addLine(tab+"Goals task reached : " + goalTask + "\n");
		file.addLine(tab+"Completed tasks : " + task + "\n");
		file.addLine(tab+"length : " + length + "\n");
		file.addLine("\n");
		file.addLine("\n");
		
		return;
	}
	
	/**
	 * print profileNecessary
	 * @param listProfile
	 * @param file
	 */
	public void printProfileNecessary(final SetProfileNecessary  listProfile, final PrintFile file)
	{
		// Takes an already open file and never opens or terminates it, so the caller owns the
		// file's lifecycle. printTaskDescription uses it to nest profile details under each task.
		if ( listProfile != null )
		{
			// Sorting through ComparatorProfileNecessary fixes the print order; profiles that this
			// comparator finds equal appear only once.
			NavigableSet<ProfileNecessaryTask> lp				= new  TreeSet<ProfileNecessaryTask>(new ComparatorProfileNecessary() );
			lp.addAll(listProfile);
			SortedSkill sortedSkill 							= null;
			
			SortedLinkNecessaryAvailable link					= null;
			
			for (ProfileNecessaryTask profile : lp )
			{
				if ( profile != null )
				{
				
					file.addLine("\n");
					// The client profile behind each necessary profile must be non-null, because
					// its name is read directly.
					file.addLine("Profile : " + profile.getProfile().getName() + "\n" );
					file.addLine("\t Drop Quantity : " + profile.getQuantityDrop() + "\n" );
					printSkill(profile,file);
					file.addLine("\n");
					// The level range comes from the profile's sorted skills and prints only when
					// they exist.
					sortedSkill										= profile.getSkills();
					if ( sortedSkill != null )
					{

						file.addLine(tab+tab+ "Level From : " + sortedSkill.getValueFrom());
						file.addLine(tab + "Level To : " + sortedSkill.getValueTo() + "\n");
						file.addLine("\n");
					}
					file.addLine("\n");
					
					// The link set is iterated without a null check, so every necessary profile
					// must carry a non-null set of links to available profiles.
					link														= profile.getListLinkWithAvailable();
					file.addLine(tab+"Profile Available : " + "\n");
					file.addLine(tab + tab + tab);
					 for (LinkNecessaryAvailable e : link)
					 {
						 if ( e != null )
						 {
							 // Lists the names of the available profiles that this necessary
							 // profile is linked to, separated by tabs.
							 file.addLine(e.getProfileTarget().getName() + tab);
						 }
					 }
					 file.addLine("\n");
					 
					 file.addLine("\n");
				}
			}
			return;
		}
		return;
	}
	
	/**
	 * print the description of the available profiles
	 * @param listProfile
	 */
	public void printSetProfileAvailable(final  SetProfileAvailable  listProfile)
	{
		if ( isPrintProfileDescription() )
		{
			List<ProfileAvailable> list						= null;
			// The assignment compiles because SetProfileAvailable is a List of ProfileAvailable;
			// the null test guards the set itself.
			list = listProfile;
			if (  list != null )
			{
				NavigableSet<ProfileAvailable> lp			= new  TreeSet<ProfileAvailable>(new CompProfileName() );
				lp.addAll(listProfile);
				
				// The file is created only for a non-null set, so a null set leaves no profile
				// description file at all.
				PrintFile file 								= new PrintFile (rep,fileProfileDescription + getFileExtension());
				file.open();
				printProfileAvailable(lp, file);
				file.terminate();
				file 										= null;
			}
		}
		return;
	}
	
	/**
	 * print the list of profile available
	 * @param lp
	 * @param file
	 */
	private void printProfileAvailable(final NavigableSet<ProfileAvailable> lp, final PrintFile file)
	{
		// Prints each profile with its skills and its capacity intervals, plus the effectiveness
		// of each interval. Afterwards it writes the summed initial quantity and the average per
		// interval.
		SetIntervalWork listInterval								= null;
		double profileCapacity							= 0;
		int countInterval								= 0;
		double effectiveness							= 0;
		
		Map<String,Double> map							= null;
		ProfileCoefficient profileCoefficient			= null;
		for (ProfileAvailable profile : lp)
		{
			if ( profile != null)
			{
				// The counters are reset for each profile, so the totals never carry over from the
				// previous one.
				profileCapacity								= 0;
				countInterval								= 0;
				file.addLine("\n");
				file.addLine("Profile : " + profile.getName() + "\n");
				printSkill(profile,file);
				listInterval								= profile.getCapacityCurve();
				
				if ( listInterval != null )
				{
					
					countInterval							= listInterval.size();
					file.addLine(tab+"Number Of Intervals : " + countInterval + "\n");
					for ( IntervalWork intervalProfile : listInterval)
					{
						if ( intervalProfile != null )
						{
							String line						= "";
							// Each interval row holds its begin, end and initial quantity,
							// followed by its effectiveness values.
							line							= tab + tab + intervalProfile.getBegin() + "-" + intervalProfile.getEnd() + " - " + intervalProfile.getInitialQuantity() + " - Effectiveness : ";
							map								= null;
							// Effectiveness is looked up per profile and interval. When the
							// toolkit returns no coefficient or no map, the row shows a fixed "1"
							// in place of per-ID values.
							profileCoefficient				= ProfileToolkit.getProfileEffectiveness(profile, intervalProfile);
							if (profileCoefficient != null) 
							{
								map							= profileCoefficient.getMapEffectiveness();
							}
							if (map != null)
							{
								// Each entry prints as an ID followed by its effectiveness, so an
								// interval with several entries gets several pairs on the same
								// row.
								for (String id : map.keySet())
								{
									effectiveness			= map.get(id);
									line					= line + tab + id + " : " + effectiveness ;
								}
							}
							else
							{
								line						= line + tab + "1";
							}
							line							= line + "\n";
							file.addLine(line);
							// Capacity sums initial quantities, not used ones. Intervals of 8, 8
							// and 4 give a capacity of 20.
							profileCapacity					= profileCapacity + intervalProfile.getInitialQuantity();
						}
					}
				}
			}
			file.addLine("\n\n" + "Profile Capacity : " + profileCapacity + "\n");
			// Double division: 20 over 3 intervals prints 6.666…; with no intervals, 0.0 divided
			// by 0 gives NaN in Java double arithmetic.
			file.addLine("Average Interval : " + profileCapacity / countInterval + "\n");
		}
	}
	
	/**
	 * print the skills of a profile
	 * @param profile
	 * @param file
	 */
	private void printSkill(final AbstractProfile profile, final PrintFile file )
	{
		// Lists each non-null skill with its unique ID, starting value and priority under a
		// heading.
		file.addLine("\n");
		file.addLine(tab + "Skills Description : " + "\n");
		SortedSkill sortedSkill							= null;
		sortedSkill										= profile.getSkills();
		
		if ( sortedSkill != null )
		{
			for (AbstractSkill skill : sortedSkill)
			{
				if ( skill != null )
				{
					file.addLine(tab+tab+"uniqueID : " + skill.getUniqueID() + tab + "Value : " + skill.getFromValue());
					file.addLine(tab+ "Priority : " + skill.getPriority());
				}
			}
		}
		
		file.addLine("\n");
	}
	
	
	/**
	 * Print the evaluation of ProfileAvailable
	 * @param pa
	 */
	public void printReportProfileAvailable(final SetProfileAvailable pa)
	{
		// Reports how much capacity each available profile used, both in total and per interval.
		// The ratios are in percent, rounded by formatPercentage, and a per-type breakdown of
		// allocation quality follows.
		if ( isPrintEvaluationProfileAvailable() )
		{
			if (pa != null) 
			{
				
				NavigableSet<ProfileAvailable> lp		= new  TreeSet<ProfileAvailable>(new CompProfileName() );
				lp.addAll(pa);
				
				PrintFile file									= new PrintFile (rep,fileEvaluationProfileAvailable + getFileExtension());
				file.open();
				
				
				AbstractProfileAvailableIndicator evaluation	= null;
				double SCT										= 0;
				String stringSC									= "";
				
				double UCT										= 0;
				String stringUCT								= "";
				String stringUCSU								= "";
				
				// Capacité totale
				double TC										= 0;
				String stringTC									= "";
				String stringUCTC								= "";	
				
				double SC										= 0;
				
				// UC par interval
				double maxUC									= 0;
				double UC										= 0;
				int i											= 0;
				double UCTSCT									= 0;
				double UCTTC									= 0;
				double UCSC										= 0;
				
				String columnSC									= "";
				String columnUC									= "";
				String columnUCUCT								= "";
				String columnUCSC								= "";
				String columnUCSCT								= "";
				String columnMax								= "";
				
				// length
				long TLC											= 0;
				long TLUC											= 0;
				long LUC											= 0;
				
				// The first width aligns the totals block and the second aligns the per-interval
				// columns; createColumn pads text up to these widths.
				int columnWidth									= 50;
				int columnWidth2								= 25;
				
				for ( ProfileAvailable p : lp )
				{
					if (p != null) 
					{	
						file.addLine("\n");
						file.addLine("Profile : " + p.getProfile().getName() + "\n");
						
						// Capacités Remplies
						evaluation									= p.getEvaluation();
						// SCT, UCT and TC come from the profile's evaluation and from the profile
						// itself. All three are doubles, so the ratios below use floating
						// division.
						SCT											= evaluation.getQtyInitial();
						stringSC									= "SCT (selected capacity total) : " + SCT;
						UCT											= evaluation.getQtyUsed();
						TC											= p.getTotalQuantity();
						
						stringUCT									= "UCT (used capacity total) : " + UCT;
						// Example: 30 units used out of a selected total of 120 gives 30*100/120 =
						// 25.0, which prints as "25.0%".
						UCTSCT										= UCT*100/SCT;
						stringUCSU									= formatPercentage(UCTSCT) + "%";
						stringTC									= "TC (total capacity) : " + TC;
						UCTTC										= UCT*100/TC;
						stringUCTC									= formatPercentage(UCTTC) + "%";
						
						// Padding an empty string to 50 columns shifts the UCT label right,
						// placing it over the column that holds the percentages.
						file.addLine(createColumn("",columnWidth) + stringUCT + "\n");
						file.addLine(stringSC);
						file.addLine(createColumn(stringSC,columnWidth) + stringUCSU + "\n");
						
						file.addLine(stringTC);
						file.addLine(createColumn(stringTC,columnWidth) + stringUCTC  + "\n\n");
						
						SC											= 0;
						UC											= 0;
						i											= 0;
						
						// Utilisation des capacités
						maxUC										= evaluation.getMaxQtyUsedTotal();
						// length
						TLC											= evaluation.getTotalLengthCapacity();
						file.addLine("TLC (Total length Capacity) : " + TLC + "\n");
						
						TLUC										= evaluation.getTotalLengthUsedCapacity();
						file.addLine("TLUC (Total length Used Capacity) : " + TLUC + "\n");
						
						// TLC and TLUC are longs, so the ratio is whole-number division: TLUC 7
						// and TLC 9 give 700/9 = 77, printed as "77.0%". The test keeps a zero TLC
						// from dividing.
						if (TLC != 0)
						{
							file.addLine("TLUC/TLC : " + formatPercentage(TLUC*100/TLC) + "%" + "\n");
						}
						
						file.addLine("\n");
						List<UsedQuantity> listQty					= evaluation.getListQty();
						if ( listQty != null )
						{
						for (UsedQuantity uq : listQty)
						{
							i++;
							SC										= uq.getQtyInitial();
							UC										= uq.getQtyUsed();
							
							// Compares by exact double equality, so each interval whose used
							// quantity ties with the maximum gets the marker.
							if (UC == maxUC)
							{
								columnMax								= "    <-------- MAXIMUM";
							}
							else
							{
								columnMax								= "";
							}
							
							// Example: SC 10, UC 4, UCT 20, SCT 40 gives UC/SC 40%, UC/UCT 20% and
							// UC/SCT 10% on this row.
							UCSC									= UC*100/SC;
							columnSC								= i + " : " + "SC : " + SC;
							columnUC								= "UC : " + UC;
							columnUCSC								= "UC/SC : " + formatPercentage(UCSC)  + "%";
							columnUCUCT								= "UC/UCT : " + formatPercentage(UC*100/UCT) + "%";
							columnUCSCT								= "UC/SCT : " + formatPercentage(UC*100/SCT) + "%";
							
							// Each column is padded to 25 characters after its text, so text of 25
							// characters or more gets no padding and pushes the next column along.
							file.addLine(columnSC + createColumn(columnSC,columnWidth2) + columnUC  + createColumn(columnUC,columnWidth2) + 
								columnUCUCT + createColumn(columnUCUCT,columnWidth2) + 
								columnUCSC + createColumn(columnUCSC,columnWidth2) +
								
								columnUCSCT + columnMax +
							"\n");
							
							// length Used
							LUC										= uq.getlength();
							// The used length is treated as milliseconds and rounded to whole
							// days.
							file.addLine("\tLUC (length Used capacity): " + formatDurationDayRound(LUC) + "\n");
							// These ratios use long arithmetic, so the division truncates before
							// formatPercentage rounds.
							file.addLine("\tLUC / TLUC : " + formatPercentage(LUC*100/TLUC) + "%" + "\n");
							file.addLine("\tLUC / TLC : " + formatPercentage(LUC*100/TLC) + "%" + "\n\n");
						}}
						
						file.addLine("\n");
						
						// Task allocation quality
						
						ProfileQualitySkillUsed profileQualitySkillUsed 	= null;
						profileQualitySkillUsed								= evaluation.getQualitySkillUsed();
						if ( profileQualitySkillUsed != null )
						{
							int size								= 0;
							List<Double> list						= null;
							// The loop indexes the list from 0 to size-1, so the list must hold at
							// least size entries. TypeQualitySkillUsed maps each index to its
							// label.
							size									= profileQualitySkillUsed.getSize();
							double qty								= 0;
							double totQty							= 0;
							list									= profileQualitySkillUsed.getListQtyUsed();
							totQty									= profileQualitySkillUsed.getTotalQtyUsed();
							file.addLine("Quality Skill Used" + "\n" );
							for (int j = 0 ; j < size ; j++)
							{
								qty									= (double) list.get(j);
								// calculatePercentage returns 0 when the total is 0, so a profile
								// with no used quantity prints 0.0% rather than NaN.
								file.addLine(tab + TypeQualitySkillUsed.getTypeQualitySkillUsed(j) + "  --- Quantity : " + qty + "  --- % : " + formatPercentage(calculatePercentage(qty,totQty)) + "\n"  );
							}
						}
						
						file.addLine("--------------------------------------------------------------------------------------" + "\n");
						file.addLine("--------------------------------------------------------------------------------------" + "\n");
					}
				}
				
				file.addLine("\n");
				file.addLine("\n");
				// The grand total comes from the evaluation that covers all profiles, not from
				// summing the rows above.
				file.addLine("Total Used Qty : " + pa.getEvaluationAllProfileAvailable().getTotalUsedQty() + "\n");
				file.terminate();
				file 										= null;
				return;
			}
		}
		return;
	}
	
	public void printGlobalCheck(final AbstractCheckAllocation check)
	{
		// The null check comes before the switch, so a null check object never creates the file.
		if ( check != null) 
		{
			if ( isPrintGlobalCheck() )
			{
				PrintFile file 								= new PrintFile (rep,fileGlobalCheck + getFileExtension());
				file.open();
				
				// Load Remain
				file.addLine("LOAD" + "\n");
				file.addLine("----" + "\n");
				// Load, capacity and allocation figures are read from the check object as it
				// computed them; this method only labels them.
				file.addLine("Total Load Dropped : " + "\t" + check.getTotalLoadDropped() + "\n");
				file.addLine("Total Load : " + "\t\t\t" + check.getTotalLoad() + "\n");
				file.addLine("Total Load Remain : " + "\t" + check.getTotalLoadRemain() + "\n");
				file.addLine("\n\n");
				
				// Capacity
				file.addLine("CAPACITY" + "\n");
				file.addLine("--------" + "\n");
				file.addLine("Total Capacity Used : " + check.getTotalCapacityUsed() + "\n");
				file.addLine("\n\n");
				
				// Allocation
				file.addLine("ALLOCATION" + "\n");
				file.addLine("----------" + "\n");
				file.addLine("Effectiveness Profile & Task Quality Allocated : " + "\t" + check.getLostQuantityAllocated() + "\n");
				file.addLine("Total Task Allocated : " + "\t\t\t\t" + check.getSimpleTaskAllocated() + "\n");
				file.addLine("\n\n");
				
				
				file.addLine("CHECK" + "\n");
				file.addLine("-----" + "\n");
				// The check section prints the three values the check object derives, with labels
				// that give the formula each stands for, and then its overall result.
				file.addLine("Total Load - Load Remain - Load Dropped : " + "\t\t\t\t\t\t\t\t\t\t\t"
							+ check.getCheckValue1() 
							+ "\n");
				file.addLine("Total Capacity Used + Effectiveness Profile Allocated + Quality Task Allocated : " + "\t" 
							+ check.getCheckValue2() 
							+ "\n");
				file.addLine("Task Allocated : " + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
							+ check.getCheckValue3() 
							+ "\n");
				file.addLine("Result : " + check.isResult() + "\n");
				file.terminate();
				file 										= null;
			}
		}
	}
	
	/**
	 * Returns only the spaces needed to reach maxColumn. "UC : 4.0" has 8 characters, so a width
	 * of 25 gives 17 spaces; a string longer than maxColumn makes the count negative and yields an
	 * empty string.
	 */
	private String  createColumn(final String s, final int maxColumn)
	{
		String line											= "";
		
		int count											= maxColumn - s.length();
		for(int i = 0; i < count; i++)
		{
			line											= line + " ";
		}
		
		return line;
		
	}

	
	/**
	 * Get the predecessors and the successors of a ProcessTask
	 * @param task
	 * @param file
	 * @param graphTask
	 */
	private void printLink(final AbstractProcessTask task, PrintFile file, GraphListTask graphTask)
	{
		// One TreeSet ordered by CompTaskName serves both passes, so predecessor and successor
		// names print sorted, and tasks that compare equal print once.
		NavigableSet<AbstractProcessTask> lp 			= new  TreeSet<AbstractProcessTask>(new CompTaskName() );
		int indiceNextNode								= -1;
		NodeTask currentElem							= null;
		NodeTask nextElem								= null;
		List<EdgeList> successorList					= null;
		List<EdgeList> predecessorList					= null;
		
		AbstractProcessTask nextTask					= null;
		
		if ((task != null) && (graphTask != null))
		{
			// The task must have a graph node, because its edge lists are read without a check.
			currentElem									= task.getNodeTask();
			predecessorList								= currentElem.getPredecessorList();
			
			lp.clear();
			
			file.addLine("\n\n");
			file.addLine("Predecessors : ");
			if ((predecessorList != null) && (predecessorList.size() > 0))
			{
			    for (EdgeList elemAdjList : predecessorList)
			    {
			    	// Each edge stores only the index of the node at its far end. That node is
			    	// fetched from the graph and cast to NodeTask, so every node the edges reach
			    	// must be a NodeTask.
			    	indiceNextNode							= elemAdjList.getIndiceNextNode();
			    	
			    	// Construction du node suivant
			    	nextElem								= (NodeTask) graphTask.getNode(indiceNextNode);
			    	nextTask								= nextElem.getTask();
			    	if (nextTask != null)
			    	{
			    		lp.add(nextTask);
			    	}
			    	
			    }
			  
			    for (AbstractProcessTask t : lp)
			    {
			    	file.addLine( t.getClientTask().getName() + "\t\t" );
			    }
			}
			
			successorList								= currentElem.getSuccessorList();
			
			// Clearing the set here keeps predecessors from showing up again in the successor
			// list.
			lp.clear();
			file.addLine("\n\n");
			file.addLine("Successors : ");
			
			if ((successorList != null) && (successorList.size() > 0))
			{	
			    for (EdgeList elemAdjList : successorList)
			    {
			    	indiceNextNode							= elemAdjList.getIndiceNextNode();
			    	// Construction du node suivant
			    	nextElem								= (NodeTask) graphTask.getNode(indiceNextNode);
			    	nextTask								= nextElem.getTask();
			    	if (nextTask != null)
			    	{
			    		lp.add(nextTask);
			    	}
			    }
			    for ( AbstractProcessTask t : lp)
			    {
			    	file.addLine( t.getClientTask().getName() + "\t\t" );
			    }
			}
			
			file.addLine("\n\n");
		}
			
	}
	
	/**
	 * Writes straight to standard output and ignores every switch. The leaf and its sorted set
	 * must be non-null.
	 */
	public void seeInside(final String title, final TaskLeaf leaf)
	{
		DynamicSortedSetTasks set					= null;
		set											= leaf.getSortedSetTask();
		
		System.out.println(title + " -----------------------------------------");
		for (AbstractProcessTask task : set)
		{

			// Each line shows the task name, whether it is free of link constraints, and its user
			// priority.
			System.out.println( task.getName() + " - Link : " +  task.isFreeLinkConstraint() + " - User : " + task.getUserPriority());
		}
	}
	
	
	/**
	 * print construct data TASK DESCRIPTION
	 * @param setTask
	 */
	public void printTaskDescription(final ISetProcessTask setTask)
	{
		if (isPrintTaskDescription())
		{
		    NavigableSet<AbstractProcessTask> lp			= new  TreeSet<AbstractProcessTask>(new CompTaskName() );
		    // setTask must be non-null when this report is enabled, since its task list is read
		    // directly.
		    lp.addAll(setTask.getListTask());
		    PrintFile file			= new PrintFile (rep, fileTaskDescription + getFileExtension());
		    file.open();
		    TaskCoefficient taskCoefficient								= null;
		    // A single schedule interval object is reused for every client interval to avoid
		    // allocating one per row.
		    IntervalScheduleTask intervalScheduleTask					= new IntervalScheduleTask();
		    
		    for ( AbstractProcessTask task : lp )
		    {
			    if ( task != null )
			    {
			    	file.addLine("\n\n");
			    	file.addLine("----Task : " + task.getClientTask().getName() + "----"  + "\n\n");
				    	    // ** Predecessor and successor
				    	    printLink(task, file, setTask.getGraphTask());
				    file.addLine(tab + "Min. Duration  : " + task.getMinDuration() + "\n");
				    file.addLine(tab + "Total Load  : " + task.getTotalLoad() + "\n");
		    		file.addLine(tab + "Constraint start date  : " + task.getNodeTask().getConstraintStartDate() + "\n");
			    	file.addLine(tab + "Constraint end date  : " + task.getNodeTask().getConstraintEndDate() + "\n");
			    	file.addLine(tab + "Earliest start date  : " + task.getEarliestStartDate() + "\n");
			    	file.addLine(tab + "Earliest end date  : " + task.getLatestEndDate() + "\n");
			    
			        // Nests the necessary profiles of this task in the same open file;
			        // printProfileNecessary does not close it.
			        printProfileNecessary(task.getSetProfileNecessary(), file);
			        
			        file.addLine(tab+"Task schedule : " + "\n");
					SetIntervalClient  scheduleTaskASC 		= null;
					scheduleTaskASC							= task.getScheduleTaskASC();
					if ( scheduleTaskASC != null )
					{
						
						for (IInterval clientInterval  : scheduleTaskASC.getClientList())
						{
							if ( clientInterval != null )
							{
								// The client interval must be set before getTaskCoefficient runs,
								// because the coefficient and the begin and end printed below all
								// read from this reused object.
								intervalScheduleTask.setClientInterval(clientInterval);
								// The coefficient is used without a null check, so the toolkit
								// must return one for every scheduled interval.
								taskCoefficient = TaskToolkit.getTaskCoefficient(task, intervalScheduleTask);
								file.addLine(tab
											+ tab 
											+ "Begin : " 
											+ intervalScheduleTask.getBegin() 
											+ "\t" 
											+ "End : " 
											+ intervalScheduleTask.getEnd() 
											+ " Quality : " + taskCoefficient.getQuality() 
											+ " Intensity : " + taskCoefficient.getIntensity()
											+ "\n");
								
							}
						}
					}
					file.addLine("\n");
			    }
			    
			}
		    file.terminate();
		    file 												= null;
	    	return;
		}
	}
	
	/**
	 * Shares printAllocData with printAllocIntervalMoveTask; the two differ only in switch and
	 * target file.
	 */
	public void printAllocInterval(final ISetProcessTask setTask )
	{
		if (isPrintResultProcess()) 
		{
			printAllocData(setTask,fileResultProcess);
		}
	}
	
	public void printSortedTask(final List<String> sortedTask, final int direction, final AbstractTimeSplitter granularity)
	{
		if (isPrintSortedTask()) 
		{
			PrintFile file 													= new PrintFile (rep,fileSortedTask + getFileExtension());
			file.open();
			if ( sortedTask != null)
			{
				TimeUnit timeUnit											= null;
				// Only the value 1 means forward; any other direction value is reported as
				// backward.
				if (direction == 1)// Forward
				{
					file.addLine("Direction : Forward" + "\n");
				}
				else // Backward
				{
					file.addLine("Direction : Backward" + "\n");
				}
				// A null splitter, or one with no time unit, counts as serial allocation; only a
				// splitter with a time unit is reported as parallel, with the unit's name.
				if (granularity == null)
				{
					file.addLine("Granularity : Serial" + "\n");
				}
				else
				{
					timeUnit								= granularity.getTimeUnit();
					if ( timeUnit != null )
					{
						file.addLine("Granularity : Parallel - " + timeUnit.getName() + "\n");	
					}
					else
					{
						file.addLine("Granularity : Serial" + "\n");
					}
				}
				file.addLine("\n");
				for ( String string : sortedTask )
				{
					if (string != null)
					{
						file.addLine(string + "\n");
					}
				}
				file.addLine("");
				file.addLine("");
			}
			file.terminate();
			file 												= null;
		}
	}

	/**
	 * print the allocation result of the tasks
	 * @param setTask
	 * @param fileResult The fileName
	 */
	private void printAllocData(final ISetProcessTask setTask, final String fileResult) 
	{
		
    		// Lists every task with its completion state, its allocable dates and the intervals
    		// assigned to each profile. It then writes the totals of load, remaining and dropped
    		// quantity, along with the assigned amount derived from them.
    		PrintFile file 													= new PrintFile (rep,fileResult + getFileExtension());
    		file.open();
    		List<AbstractProfile> listProfile 								= null;
    		
    		// The task count includes every task in the list, whether or not it gets completed.
    		int numberOfTask												= setTask.getListTask().size();
    		int numberOfTaskCompleted =  0;
    		int numberOfTaskCompletedByInfiniteCapacity = 0;
    		boolean completed = false; 
        	boolean completedByInfiniteCapacity = false;
    		file.addLine("Number of Tasks : " + numberOfTask);
        	double totalRemaining											= 0;
        	double totalDropped												= 0;
        	double totalLoad													= 0;
	    		// Sorting through CompTaskName makes the per-task blocks appear in name order;
	    		// tasks that compare equal appear once.
	    		NavigableSet<AbstractProcessTask> lp 				= new  TreeSet<AbstractProcessTask>(new CompTaskName() );
	    	    lp.addAll(setTask.getListTask());
	    	    
	    	    SetProfileNecessary		listProfileNecessary		= null;
	    	    
	    	    for ( AbstractProcessTask task : lp )
	    	    {
	    	    	if ( task != null ) // normalement inutile
	    	    	{
	    	    		// pour calculer le nombre de tâches terminées
	    	    		totalLoad									+= task.getTotalLoad();
	    	    		listProfileNecessary						= task.getListProfileNecessary();
	    	    		if ( listProfileNecessary != null )
	    	    		{
	    	    			// Remaining and dropped quantities are summed from each task's
	    	    			// necessary profiles, and only when that set exists.
	    	    			totalRemaining							+=  listProfileNecessary.getRemainQty();
	    	    			totalDropped							+=  listProfileNecessary.getDroppedQty();
	    	    		}
	    	    		file.addLine("\n\n\n\n\n");
	    	    		
	    	    		completed 									= task.isComplete();
	    	    		completedByInfiniteCapacity					= task.isCompletedByInfiniteCapacity();
	    	    		
	    	    		// Completion by infinite capacity is counted first. Other completed tasks
	    	    		// are counted only when they are TaskFixedLoad instances, so completed
	    	    		// tasks of other kinds add to neither counter.
	    	    		if (completedByInfiniteCapacity)
	    	    		{
	    	    			numberOfTaskCompletedByInfiniteCapacity++;
	    	    		}
	    	    		else
	    	    		{
	    	    			if (completed)
		    	    		{
		    	    			if(task instanceof TaskFixedLoad)
		    	    			{
		    	    				numberOfTaskCompleted++;
		    	    			}
		    	    		}
	    	    		}
	    	    		
	    	    		// Only a task completed without infinite capacity gets the plain label.
	    	    		// Every other task gets the infinite-capacity label, followed by its
	    	    		// actual completed flag.
	    	    		if (completed && ( !completedByInfiniteCapacity))
	    	    		{
	    	    			file.addLine("Task : " + task.getClientTask().getName() + " COMPLETED : " + completed + "\n" );
	    	    		}
	    	    		
	    	    		else
	    	    		{
	    	    			file.addLine("Task : " + task.getClientTask().getName() + " COMPLETED BY INFINITE CAPACITY: " + completed + "\n" );
	    	    		}
	    	    		
	        	    	file.addLine("\n");
	    	    		file.addLine("Earliest Allocable Date: " + task.getEarliestAllocableStartDate() + "\n");
	    	    		file.addLine("Latest Allocable Date: " + task.getLatestAllocableDate() + "\n");
	        	    	file.addLine("\n");
	        	    	AssignmentDataTask setProfileAssignment				= task.getListProfileAssignment();
	    	    		
	    	    		if (setProfileAssignment != null)
	    	    		{
	    	    			// The position advances for null profiles as well, keeping it aligned
	    	    			// with the interval lists that getListInterval returns by index.
	    	    			int posProfile											= 0;
				    		listProfile												= setProfileAssignment.getListProfile();
				    		if (listProfile != null)
				    		{
				    			IProfile profileClient								= null;
				    			for (AbstractProfile profile: listProfile)
				    			{
				    				if (profile != null)
				    				{
				    					profileClient								= profile.getProfile();
				    					file.addLine("    Profile : " + profileClient.getName() 
				    									+ "(" + profileClient.getUniqueID() + ")" + "\n");
				    					List<IIntervalAssignment> listInterval				= setProfileAssignment.getListInterval(posProfile);
				    					printOneListInterval(listInterval,file);
				    				}
				    				else
				    				{
				    					file.addLine("    Profile : null" + "\n");
				    				}
				    				posProfile++;
				    			}
				    		}
				    		// Intervals that are not tied to a profile print under a heading with
				    		// an empty profile name.
				    		List<IIntervalAssignment> listInterval						= setProfileAssignment.getListIntervalSimple();
				    		if (listInterval != null) 
				    		{
				    			file.addLine("    Profile : " + "\n");
				    			printOneListInterval(listInterval,file);
							}
	    	    		}
	    	    	}
	    	    }
	    	    
	    	    // Print the information global
	    	    file.addLine("\n\n\n\n\n");
	    	    file.addLine("Number of Tasks Completed : " + numberOfTaskCompleted + "\n");
	    	    file.addLine("Number of Tasks Not Completed : " + numberOfTaskCompletedByInfiniteCapacity + "\n");
	    	    file.addLine("\n");
	    	    file.addLine("Total Load : " + totalLoad + "\n");
	    	    file.addLine("Total Remaining : " + totalRemaining + "\n");
	    	    file.addLine("Total Dropped : " + totalDropped + "\n");
	    	    file.addLine("\n");
	    	    file.addLine("\n");
	    	    // The assigned amount is what is left of the load after the remaining and dropped
	    	    // quantities: a load of 100 with 20 remaining and 5 dropped prints 75.
	    	    file.addLine("Total Assignment : " + (totalLoad-totalRemaining-totalDropped) + "\n");
	    	    
    	    file.terminate();
    	    file 											= null;
	}
	
	public void printAllocIntervalMoveTask(final ISetProcessTask setTask )
	{
		if (isPrintResultProcessMoveTask()) 
		{
			printAllocData(setTask,fileResultProcessMoveTask);
		}
	}
	
	/**
	 * Writes the interval count and then each interval. A null list or a null file writes nothing.
	 */
	private void printOneListInterval(final List<IIntervalAssignment> listInterval, final PrintFile file)
	{
		String stringProfile			= "";
		if ((listInterval != null) && ( file != null))
		{
			file.addLine(tab + "Number Of Intervals : " + listInterval.size() + "\n");
			for (IIntervalAssignment interval : listInterval  )
			{
				if ( interval != null )
				{
					// Every non-null interval must be an IntervalAssignment, since it is cast
					// here. Degenerate intervals are counted in the header but get no row.
					if (! ((IntervalAssignment)interval).isDegenerate())
					{
						if (interval.getClientProfileNecessary() != null) 
						{
							stringProfile			= interval.getClientProfileNecessary().getName();
						}
						// The row gives begin, end and capacity, then the client profile name, and
						// finally the effectiveness, quality and combined coefficient of the
						// task-profile relationship.
						file.addLine("         IntervalProcess : " + interval.getBegin() + " - " + interval.getEnd() + 
								" - " + interval.getCapacity() + 
								" -- Profile RC : " + stringProfile + 
								" - Eff : " + interval.getRelationshipTaskProfile().getEffectivenessProfile() + 
								" - Qual : " + interval.getRelationshipTaskProfile().getTaskQuality() +
								" - Coeff : " + interval.getRelationshipTaskProfile().getRelationshipCoefficient() +
								"\n");
						printDetailAssignment(file,interval);
					}
				}
				else
				{
					file.addLine("         IntervalProcess : null" + "\n");
				}
			}
			file.addLine("");
			file.addLine("");
			file.addLine("");
			return;
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Print the details of the assignment (for more readable)
	 * @param file
	 * @param interval
	 */
	private void printDetailAssignment(final PrintFile file, final IIntervalAssignment interval)
	{
		// Like the caller, this casts the interval to IntervalAssignment, and it prints the begin,
		// end and capacity of each detail interval under the parent row.
		List<IInterval>  listAssignmentDetail						= ((IntervalAssignment) interval).getListAssignmentDetail();
		if (listAssignmentDetail != null)
		{
			for(IInterval intrvl : listAssignmentDetail )
			{
				file.addLine("         \t\tDetail : " + intrvl.getBegin() + " - " + intrvl.getEnd() + " - " + intrvl.getCapacity() + "\n");
			}
			return;
		}
		return;
	}
	
	public void printStaticMargin(final AbstractGraphList graphListTask, final List<AbstractProcessTask> listTasks)
	{

		if (isPrintStaticMargin()) 
		{
			PrintFile file 									= new PrintFile (rep,fileStaticMargin + getFileExtension());
			file.open();
			int i											= 0;
			NodeTask node									= null;
			ITask clientTask								= null;
			if (( graphListTask != null ) && (listTasks != null) && (listTasks.size() > 0))
			{
				NavigableSet<AbstractProcessTask> lp 		= new  TreeSet<AbstractProcessTask>(new CompTaskName() );
				lp.addAll(listTasks);
				for ( AbstractProcessTask currentTask : lp)
				{
					// The graph node is found through the index the task stores, so that index
					// must point to a NodeTask in this graph.
					i										= currentTask.getIndiceNodeInGraph();
					node									= (NodeTask) graphListTask.getNode(i);
					clientTask								= currentTask.getClientTask();
					// Tasks with no client task are skipped, because their name could not be
					// printed.
					if ( clientTask != null )
					{
						file.addLine("Task : " + clientTask.getName() + "\n");
						file.addLine("\tConstraint Start Date: " + node.getConstraintStartDate()  + "\n");
						file.addLine("\tConstraint End Date: " + node.getConstraintEndDate() + "\n");
						file.addLine("\tEarliest Start Date: " + node.getEarliestStartDate() + "\n");
						file.addLine("\tEarliest End Date: " + node.getEarliestEndDate() + "\n");
						file.addLine("\tLatest Start Date: " + node.getLatestStartDate() + "\n");
						file.addLine("\tLatest End Date: " + node.getLatestEndDate() + "\n");
						// The margin is the gap between the latest and earliest start dates: a
						// latest start of 50 and an earliest start of 30 give 20.
						file.addLine("\tMargin : " + (node.getLatestStartDate() - node.getEarliestStartDate()) + "\n\n");
					}
				}
			}
			node											= null;
			file.terminate();
			file 											= null;
		}
	}
	

	/**
	 * Format the milli
	 * @param milli
	 * @return The string time format
	 */
	private String formatDurationISO(final double milli)
	{
		// The cast to long drops any fraction of a millisecond before ToolKit formats the
		// duration.
		return ToolKit.printDuration((long)milli);
	}
	
	/**
	 * Format the milli
	 * @param milli
	 * @return The string time format
	 */
	private String formatDurationRound(final double milli)
	{
		// Math.rint rounds half to even, so 5,400,000 ms (1.5 h) gives "2.0 h" and 9,000,000 ms
		// (2.5 h) also gives "2.0 h". Zero and negative inputs give "0.0 h".
		double hour = 0;
		String result 		= "";
		if (milli > 0)
		{
			hour = Math.rint(milli/(3600000));
		}
		else
		{
			hour = 0;
		}
		
		result = hour + " h";
		return result;
	}
	
	/**
	 * Format the milli
	 * @param milli
	 * @return The string time format
	 */
	private String formatDurationDayRound(final double milli)
	{
		double hour = 0;
		String result 		= "";
		if (milli > 0)
		{
			// Divides by the milliseconds in a day with the same half-even rounding: 129,600,000
			// ms (1.5 d) gives "2.0 d". Negative lengths print "0.0 d".
			hour = Math.rint(milli/86400000);
		}
		else
		{
			hour = 0;
		}
		
		result = hour + " d";
		return result;
	}

	/**
	 * format a number percentage
	 * @param milli
	 * @return the rounded value as a string
	 */
	private String formatPercentage(final double milli)
	{
		double exact = 0;
		String result 		= "";
		// Rounds to a whole number, half to even, and keeps the decimal point: 37.5 gives "38.0"
		// and 12.5 gives "12.0".
		exact = Math.rint(milli);
		
		result = Double.toString(exact);
		return result;
	}
	
	public void printTimeProcessing(final TimeProcessing timeProcessing)
	{
		if (isPrintTimeProcessing()) 
		{
			PrintFile file 											= new PrintFile (rep,fileTimeProcessingNumber + getFileExtension());
			file.open();

			// timeProcessing must be non-null when this report is on. Each figure is labeled in
			// seconds as the object returns it, and no conversion happens here.
			file.addLine("Profile Time : " + timeProcessing.getProfileTime() + " s" + "\n");		
			file.addLine("Task Time : " + timeProcessing.getTaskTime() + " s" + "\n");
			file.addLine("Task Coefficient : " + timeProcessing.getCoefficientTime() + " s" + "\n");
			file.addLine("Margin Time : " + timeProcessing.getMarginTime() + " s" + "\n");
			file.addLine("Perfect Scheduling Time : " + timeProcessing.getPerfectSchedulerTime()+ " s" + "\n");
			file.addLine("Scheduling Time : " + timeProcessing.getSchedulingTime()+ " s" + "\n");
			file.addLine("Sending Time : " + timeProcessing.getSendingTime()+ " s" + "\n");
			
			file.addLine("\n" + "Total Time : " + timeProcessing.getGlobalTime()+ " s" + "\n");
			
			file.terminate();
			file 												= null;
		}
		
	}
	
	
	/**
	 * @return the rep
	 */
	public String getRep() {
		return rep;
	}
	
	/**
	 * @param rep the rep to set
	 */
	public void setRep(String rep) {
		// Changes only where later files are written and what deleteResultDirectory removes; files
		// already written stay where they are.
		this.rep = rep;
	}
	
	/**
	 * Each isPrint method follows this pattern: printAll forces true, and otherwise its own flag
	 * decides.
	 */
	public static boolean isPrintTaskDescription() 
	{
		if (printAll) 
		{
			return true;
		}
		return printTaskDescription;
	}
	
	public static boolean isPrintResultProcess() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printResultProcess;
	}
	
	public static boolean isPrintResultProcessMoveTask() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printResultProcessMoveTask;
	}
	
	public static boolean isPrintStaticMargin() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printStaticMargin;
	}
	
	public static boolean isPrintSortedTask() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printSortedTask;
	}

	public static boolean isPrintEvaluationProfileAvailable() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printEvaluationProfileAvailable;
	}

	public static boolean isPrintGlobalCheck() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printGlobalCheck;
	}

	public static boolean isPrintMultiSolution() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printMultiSolution;
	}

	/**
	 * Private, unlike most switches, so only this class can ask whether profile descriptions are
	 * printed.
	 */
	private static boolean isPrintProfileDescription() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printProfileDescription;
	}
	
	public static boolean isPrintGoals() 
	{
		if (printAll) 
		{
			return true;
		}
		
		return printGoals;
	}
	
	/**
	 * 
	 * @param val
	 * @param totalVal
	 * @return percentage between val and totalVal
	 */
	private double calculatePercentage(final double val, final double totalVal)
	{
		// Returns 0 for a zero total rather than dividing. For 30 out of 120 it returns 25.0.
		double result										= 0;
		
		if (totalVal != 0 )
		{
			result											= (100.0 * ( val / totalVal));
		}	
		return result;
		
	}

	/**
	 * @return the printFictitiousMovement
	 */
	private static boolean isPrintFictitiousMovement() {
		if (printAll) 
		{
			return true;
		}
		
		
		return printFictitiousMovement;
	}

	/**
	 * @return the printFictitious
	 */
	private static boolean isPrintFictitious() {
		if (printAll) 
		{
			return true;
		}
		
		
		return printFictitious;
	}

	public static boolean isPrintCombinatorySolution() {
		if (printAll) 
		{
			return true;
		}
		
		
		return printCombinatorySolution;
	}

	/**
	 * @return the printChoosenSolution
	 */
	public static boolean isPrintChoosenSolution() {
		if (printAll) 
		{
			return true;
		}
		
		return printChoosenSolution;
	}

	/**
	 * @return the printConfigCombinatory
	 */
	public static boolean isPrintConfigCombinatory() {
		
		if (printAll) 
		{
			return true;
		}
		
		return printConfigCombinatory;
	}
	
	/**
	 * @return the printParameters
	 */
	public static boolean isPrintParameters() {
		
		if (printAll) 
		{
			return true;
		}
		
		return printParameters;
	}
	
	
	/**
	 * Removes the current rep directory and everything in it. The boolean result of the delete is
	 * discarded.
	 */
	public void deleteResultDirectory()
	{
		File directory							= new File(rep);
		deleteDirectory(directory);
	}
	
	private boolean deleteDirectory(File path) 
	{
	    boolean resultat 					= true;
	    File[] files						= null;
	    int i								= 0;
	    File f								= null;
	    // A path that does not exist skips the listing and falls through to the final delete.
	    if(path.exists()) 
	    {
	    	files							= path.listFiles();
	    	// listFiles returns null for a plain file or on I/O error
	    	if (files != null)
	    	{
	    	for (i = 0; i < files.length; i++) 
	    	{
	    	    f							= files[i];
	    	    if (f.isDirectory()) 
	    	    {
	    	    	// Subdirectories are emptied recursively before their own delete, since a
	    	    	// directory can only be deleted once it is empty.
	    	    	resultat				= deleteDirectory(f);
	    	    } 
	    	    else 
	    	    {
	    	    	resultat				= f.delete();
	    	    }
	    	}
	    	}
	    }
	    // The path itself is deleted last, and only this delete decides the returned value;
	    // results from the children are overwritten.
	    resultat					= path.delete();
	    return resultat;
	}

	public void printParameters(final ISchedulerProcess schedulerProcess)
	{
		if (isPrintParameters()) 
		{
			
			PrintFile file 								= new PrintFile (rep,fileParameters + getFileExtension());
			file.open();
			if (schedulerProcess != null)
			{
				// Each task priority and each profile priority is written with the direction the
				// scheduler uses for it. A null scheduler still leaves an empty parameters file.
				List<PriorityTaskType> listPriorityTask	= schedulerProcess.getPriorityTaskList();
				if ( listPriorityTask != null  )
				{
					file.addLine("\n" + "Priority Task : "  + "\n");
					for (PriorityTaskType p : listPriorityTask)
					{
						if ( p != null )
						{
							file.addLine("\t" + p.name() + " : " + schedulerProcess.getPriorityTaskDirectionUse(p) + "\n");
						}
					}
					file.addLine("\n");
				}
				List<PriorityProfileType> listPriorityProfile	= schedulerProcess.getPriorityProfileList();
				if ( listPriorityProfile != null )
				{
					file.addLine("\n" + "Priority profile : "  + "\n");
					for (PriorityProfileType p : listPriorityProfile)
					{
						if ( p != null )
						{
							file.addLine("\t" + p.name() + " : " + schedulerProcess.getPriorityProfileDirectionUse(p) + "\n");
						}
					}
					file.addLine("\n");
				}
			}
			file.terminate();
			file 										= null;
		}
	}
	
	public String createRepName(final ISchedulerProcess cs)
	{
		String name						= "";
		// Joins the task priority names, each followed by "--": priorities A and B give "A--B--".
		// A null list gives an empty name, and cs must be non-null.
		List<PriorityTaskType> list		= cs.getPriorityTaskList();
		if ( list != null )
		{
			for (PriorityTaskType p : list)
			{
				if ( p != null )
				{
					name					= name + p.name() + "--";
				}
			}
		}
		else
		{
			return name;
		}
		return name;
	}

	/**
	 * @return the printTimeProcessing
	 */
	public static boolean isPrintTimeProcessing() {
		if (printAll) 
		{
			return true;
		}
		
		return printTimeProcessing;
	}

	/**
	 * set the static field
	 * @param printingResult
	 */
	public void setPrintingResult(boolean printingResult)
	{
		printAll = false;
	}
}
