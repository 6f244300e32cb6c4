package com.teldenex.services.persistence.dao.skill;

import com.teldenex.services.persistence.dao.DAOModelObject;
import com.teldenex.services.persistence.dao.DAOSource;
import com.teldenex.services.persistence.dao.context.DAOContext;

import java.util.List;

/**
 * DAO of SkillFolder.
 * 
 */
public interface DAOAbstractSkill extends DAOModelObject, DAOSource {

	/**
	 * Get the parent of this item if there is one, null if this item is a top
	 * level item
	 * 
	 * @return the parent or <code>null</code>
	 */
	public DAOAbstractSkill getParent();

	/**
	 * Set the parent of this skill
	 * 
	 * @param parent
	 *            The parent to set.
	 */
	public void setParent(final DAOAbstractSkill parent);

	/**
	 * Get the children of this skill if it is a folder
	 * 
	 * @return This skill folder's children
	 */
	public List<DAOAbstractSkill> getChildren();

	/**
	 * Set the children of this skill
	 * 
	 * @param children
	 *            The children to set (must be either only Skill or only
	 *            SkillFolder)
	 */
	public void setChildren(final List<DAOAbstractSkill> children);

	/**
	 * Get this skill folder's name
	 * 
	 * @return This skill's name
	 */
	public String getName();

	/**
	 * Set the skill group's name
	 * 
	 * @param name
	 *            This skill's name
	 */
	public void setName(final String name);

	
	/**
	 * Get the level set
	 * @return the levelSet
	 */
	public DAOSkillLevelSet getLevelSet();


	/**
	 * Set the level set
	 * @param levelSet the levelSet to set
	 */
	public void setLevelSet(DAOSkillLevelSet levelSet);

	
	/**
	 * Get the context
	 * @return the context
	 */
	public DAOContext getContext();


	/**
	 * Set the context
	 * @param context the context to set
	 */
	public void setContext(DAOContext context);


	
	/**
	 * Get source
	 * @return the source
	 */
	@Override
	public String getSource();


	/**
	 * Set source
	 * @param source the source to set
	 */
	@Override
	public void setSource(String source);	

}
