package com.teldenex.rcp.simulations.model.services.factory;

import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.List;

/**
 * Factory for skill engine , role and skill entities
 * 
 *
 */
public interface SkillFactory
{
   /**
    * Creates a new skill
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The skill
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the skill
    */
   public Skill createSkill(SkillFolder parent) throws ModelException;
   
   /**
    * Creates a new role
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The role
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the role
    */
   public Role createRole(SkillFolder parent) throws ModelException;
   
   /**
    * Creates a new skill/role folder
    * 
    * @param parent
    *        The parent node
    * @return 
    *         The skill/role folder
    * @throws
    *       ModelException Thrown when the parent is not allowed to access the folder
    */
   public SkillFolder createSkillFolder(SkillFolder parent) throws ModelException;

   /**
    * Accessor for an {@link AbstractSkill} instance by its identifier
    *
    * @param id
    *       The identifier of the {@link AbstractSkill} to retrieve
    * @return
    *      The {@link AbstractSkill} instance matching the identifier (null if not found)
    *@throws ModelException
    *     If the current node is not allowed to access the skill
    */
   public AbstractSkill retrieveSkillById(String id) throws ModelException;

	/**
	 * Accessor for the roles extracted from a list of {@link Task} instances
	 * 
	 * @param tasks
	 * 			The tasks for which roles are to be extracted
	 * @return
	 * 			The list of roles present in the list of {@link Task} instances
	 */
	public List<Role> getTasksRoles(List<Task> tasks) throws ModelException;
	
	/**
	 * Accessor for the roles extracted from a list of {@link Resource} instances
	 * 
	 * @param resources
	 * 			The resources for which roles are to be extracted
	 * @return
	 * 			The list of roles present in the list of {@link Resource} instances
	 */
	public List<Role> getResourcesRoles(List<Resource> resources) throws ModelException;
	
	/**
	 * Creates a new level instance from the provided level set
	 * 
	 * @param parent
	 *        The parent node of the new level
	 * @return
	 *        The new level
	 * @throws ModelException
	 *        Thrown when the parent is not allowed to access the level
	 */
	public Level createLevel(SkillLevelSet parent) throws ModelException;
	
	/**
	 * Creates a new {@link SkillLevelSet} instance from the provided context
	 * 
	 * @param parent
	 *        The parent node of the new level set
	 * @return
	 *        The new level set
	 * @throws ModelException
	 *        Thrown when the parent is not allowed to access the level set
	 */
	public SkillLevelSet createLevelSet(Context parent) throws ModelException;
}
