package com.teldenex.rcp.simulations.model.services.naming;

import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.CoefficientFolder;
import com.teldenex.rcp.simulations.model.services.coefficient.DisruptionCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.IllnessCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.QualityCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.StockCoefficient;
import com.teldenex.rcp.simulations.model.services.coefficient.VacationCoefficient;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.ContextFolder;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.ProjectFolder;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.model.services.task.TaskGroup;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* <b>Note:</b> Internal Use Only.
* 
* 
*/
public class CreateNamingStrategy extends INamingStrategyImpl {
	
	/** Pseudo-Singleton pattern */
	private static CreateNamingStrategy singleton;
	
	public static CreateNamingStrategy getInstance() {
		if (singleton == null) {
			singleton = new CreateNamingStrategy();
		}
		return singleton;
	}
	
	/**
	* private constructor.
	*/
	private CreateNamingStrategy() {
	}
	
	@Override
	public String getName(INamedEntity entity) {
		// For a null entity, getBrothers returns an empty list and the overload returns "".
		return getName(entity, getBrothers(entity));
	}

	/**
	* Returns a default name for the entity that is unique among the given brothers.
	* @param entity Entity for which a name should be created
	* @param brothers Entities whose names must not be reused
	* @return Returns default name of the entity
	*/
	public String getName(INamedEntity entity, List<INamedEntity> brothers) {
		// brothers must not be null, and neither may any element in it, since each element is
		// dereferenced in the loop.
		if (entity == null) {
			return "";
		}
		// Default index is -1
		int index = -1;
		// Contexts and bases start at 1, so they always get a number. With no matching brother the
		// result is "<CREATE_CONTEXT> 1".
		if (entity instanceof Base || entity instanceof Context) {
			index = 1;
		}
		// get name prefix without index
		String namePrefix = getNamePrefix(entity);
		// get name pattern
		Pattern namePattern = getNamePattern(entity, namePrefix);
		
		// test all names of the brothers against the pattern
		for (INamedEntity brother : brothers) {
			// get existing index
			int existingIndex = getIndex(brother.getName(), namePattern);
			// Example for other types: brothers "New Project" and "New Project (4)" give 1 and 5,
			// so the result is "New Project (5)". A brother with a null name gives 0, which still
			// keeps the plain prefix.
			if (existingIndex > index) {
				index = existingIndex;
			}
		}
		
		// we are done if default name is unused
		if (index == -1) {
			// Only types other than contexts and bases reach this line. -1 means no brother uses
			// the prefix in either form.
			return namePrefix;
		}
		
		// otherwise return name with number suffix
		if (entity instanceof Base || entity instanceof Context) {
			// Contexts and bases get a bare number after a space, which matches the pattern built
			// for them.
			return namePrefix  + (index > 0 ? " " + index : "");
		}
		// Index 0 keeps the plain prefix; a higher index is appended in parentheses.
		return namePrefix + (index > 0 ? " (" + index + ")" : "");
	}
		
	/**
	* @param entity Entity for which a name should be created
	* @return Returns default name of the entity
	*/
	private String getNamePrefix(INamedEntity entity) {
		// The checks run top to bottom and the first match wins. An entity that matches none of
		// them gets an empty prefix, and its pattern then matches an empty name or a bare " (n)".
		if (entity instanceof AbstractContext) {
			if (entity instanceof Context) {
				return NamingResources.CREATE_CONTEXT;
			}
			else if (entity instanceof Base) {
				return NamingResources.CREATE_BASE;
			}
			else if (entity instanceof ContextFolder) {
				return NamingResources.CREATE_CONTEXTFOLDER;
			}
		}
		if (entity instanceof Resource) {
			if (entity instanceof ResourceSet) {
				return NamingResources.CREATE_RESOURCESET;
			}
			else if (entity instanceof ResourceGroup) {
				return NamingResources.CREATE_RESOURCEGROUP;
			}
		}
		if (entity instanceof AbstractSkill) {
			if (entity instanceof Role) {
				return NamingResources.CREATE_ROLE;
			}
			else if (entity instanceof Skill) {
				return NamingResources.CREATE_SKILL;
			}
			else if (entity instanceof SkillFolder) {
				// The folder prefix depends on whether the folder holds roles.
				return ((SkillFolder)entity).containsRoles() ? 
						NamingResources.CREATE_ROLEFOLDER : NamingResources.CREATE_SKILLFOLDER;
			}
		}
		if (entity instanceof Task) {
			if (entity instanceof ProjectFolder) {
				ProjectFolder projFolder = (ProjectFolder)entity;
				Context context = projFolder.getContext();
				// A folder without a context, or whose context has no projects, is named as a
				// template folder. Only folders below the context's projects get the
				// project-folder prefix.
				Task projects = context != null ? context.getProjects() : null;
				return projects != null && projects.isAncestorOf(projFolder) ? 
						NamingResources.CREATE_PROJECTFOLDER : NamingResources.CREATE_TEMPLATEFOLDER;
			}
			else if (entity instanceof ProjectTask) {
				ProjectTask projTask = (ProjectTask)entity;
				Context context = projTask.getContext();
				Task projects = context != null ? context.getProjects() : null;
				// Tasks follow the same rule: the project prefix applies only below the context's
				// projects, and the template prefix applies otherwise.
				return projects != null && projects.isAncestorOf(projTask) ? 
						NamingResources.CREATE_PROJECT : NamingResources.CREATE_TEMPLATE;
			}
			else if (entity instanceof SingleTask) {
				return NamingResources.CREATE_SINGLETASK;
			}
			else if (entity instanceof Milestone) {
				return NamingResources.CREATE_MILESTONE;
			}
			else if (entity instanceof TaskGroup) {
				return NamingResources.CREATE_TASKGROUP;
			}
		}
		if (entity instanceof Calendar) {
			return NamingResources.CREATE_CALENDAR;
		}
		if (entity instanceof Coefficient) {
			if (entity instanceof CoefficientFolder) {
				return NamingResources.CREATE_COEFFICIENTFOLDER;
			}
			else if (entity instanceof IllnessCoefficient) {
				return NamingResources.CREATE_ILLNESSCOEFFICIENT;
			}
			else if (entity instanceof EfficiencyCoefficient) {
				return NamingResources.CREATE_EFFICIENCYCOEFFICIENT;
			}
			else if (entity instanceof QualityCoefficient) {
				return NamingResources.CREATE_QUALITYCOEFFICIENT;
			}
			else if (entity instanceof StockCoefficient) {
				return NamingResources.CREATE_STOCKCOEFFICIENT;
			}
			else if (entity instanceof VacationCoefficient) {
				return NamingResources.CREATE_VACATIONCOEFFICIENT;
			}
			else if (entity instanceof DisruptionCoefficient) {
				return NamingResources.CREATE_DISRUPTIONCOEFFICIENT;
			}
		}
		if (entity instanceof AbstractCategory) {
			if (entity instanceof Category) {
				return NamingResources.CREATE_CATEGORY;
			}
			else if (entity instanceof CategoryFolder) {
				return NamingResources.CREATE_CATEGORYFOLDER;
			}
		}
		if (entity instanceof SkillLevelSet) {
			return NamingResources.CREATE_SKILLLEVELSET;
		}
		if (entity instanceof Level) {
			return NamingResources.CREATE_LEVEL;
		}
		return "";
	}
	
	/** 
	* Returns a regular pattern which returns a valid name of this entity.
	* Valid names have the form <pre>&lt;CREATE_???&gt;[ (&lt;INTEGER&gt;)]</pre> 
	* or, for contexts and bases, <pre>&lt;CREATE_???&gt;[ &lt;INTEGER&gt;]</pre>
	* E.g.: <i>New Project (4)</i>
	* 
	* @param entity The entity for which a name pattern will be returned
	* @param namePrefix 
	* @return Returns a regular pattern which matches the name of this entity
	*/
	private Pattern getNamePattern(Object entity, String namePrefix) {
		StringBuilder builder = new StringBuilder();
		builder.append('^');
		builder.append(namePrefix);	// namePrefix may contain characters that need to be escaped...
		// special rule for contexts & bases
		if (entity instanceof Base || entity instanceof Context) {
			// Contexts and bases use a bare number ("<prefix> 3"). All other types use a number in
			// parentheses ("<prefix> (3)").
			builder.append("(\\s\\d+)?");
		}
		else {
			builder.append("(\\s\\(\\d+\\))?");
		}
		builder.append('$');
		return Pattern.compile(builder.toString());
	}
	
	/**
	* Identifies the decimal at the end of the name and returns it as an index.
	* <ul> 
	* <li> If the name is <b>null</b>, return 0. </li>
	* <li> If the name is of the form &lt;CREATE_???&gt; [(d)] 
	* return the decimal value of d + 1. 
	* E.g. &lt;CREATE_???&gt; (5) => returns 6. </li>
	* <li> If the name is of the form &lt;CREATE_???&gt; 
	* return 1. 
	* E.g. &lt;CREATE_???&gt; => returns 1. </li>
	* <li> If the name does not have these forms return -1. </li>
	* </ul>
	* @param name Name of another entity in the same group of this entity
	* @param pattern
	* @return Index of the naming strategy. May be -1, 0, 1 or an integer value >= 2.
	*/	
	private int getIndex(String name, Pattern pattern) {
		if (name == null) {
			// name is null  =>  treat name as valid but unused name
			return 0;
		}
		Matcher matcher = pattern.matcher(name);
		if (matcher.matches()) {
			// group() is the whole matched name, so the count is the first digit run anywhere in
			// that name.
			String orgPrefix = matcher.group();
			// escape orgPrefix
			Pattern intPattern = Pattern.compile("\\d+");
			StringBuilder builder = new StringBuilder();
			builder.append("\\Q");
			builder.append(orgPrefix);
			builder.append("\\E");
			
			matcher = intPattern.matcher(builder.toString());
			// Example: "New Project (4)" gives 5. A count beyond int range is ignored, since no
			// generated name can reach it.
			if (matcher.find()) {
				// <namePrefix> (<INTEGER>)
				try {
					return Integer.parseInt(matcher.group()) + 1;
				} catch (NumberFormatException e) {
					return -1;
				}
			}
			else {
				// <namePrefix>
				return 1;
			}
		}
		return -1;
	}	

}
