package com.teldenex.rcp.simulations.model.services.naming;

import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;

import java.util.LinkedList;
import java.util.List;

/**
* <b>Note:</b> Internal Use Only.
* 
* 
*/
abstract class INamingStrategyImpl implements INamingStrategy {
	
	/**
	* @param parent
	* @return Returns all contexts below the parent (recursively) or an empty list if parent is <b>null</b>.
	*/
	private List<AbstractContext> getChildren(AbstractContext parent) {
		// Only Context instances are collected, but every child is descended into. This includes
		// contexts nested in folders at any depth.
		List<AbstractContext> list = new LinkedList<AbstractContext>();
		if (parent != null) {
			for (AbstractContext child : parent.getChildren()) {
				if (child instanceof Context) {
					list.add(child);
				}
				list.addAll(getChildren(child));
			}
		}		
		return list;
	}	
	
	/**
	* Returns all brothers of the given entity. Brothers are defined as other entities that 
	* share the same parent as the given one.
	* @param entity
	* @return Returns a list of the given elements brothers.
	*/
	protected List<INamedEntity> getBrothers(INamedEntity entity) {
		List<INamedEntity> brothers = new LinkedList<INamedEntity>();
		if (entity != null) {
			// Contexts are handled before the generic node case. Their brothers are all visible
			// contexts anywhere under the base, not only those that share a parent.
			if (entity instanceof Context) {
				Context context = (Context)entity;
				// A context without a parent gets no brothers.
				if (context.getParent() != null) {
					// get all visible contexts of the base
					List<AbstractContext> children = getChildren(context.getBase());
					if (children != null && !children.isEmpty()) {
						for (AbstractContext child : children) {
							if (child instanceof Context && ((Context)child).isHidden()) {
								continue;
							}
							brothers.add(child);
						}
						// remove drops the first element equal to the entity.
						brothers.remove(entity);
					}
				}
			}
			else {
				// Entities that are not nodes get brothers only if they are skill level sets or
				// levels. Any other type gets an empty list.
				if (entity instanceof INode) {
					INode node = (INode)entity;
					INode parent = node.getParent();
					if (parent != null) {
						brothers.addAll(parent.getChildren());
						brothers.remove(node);
					}
				}
				else if (entity instanceof INamedEntity) {
					// skill level sets are brothers within their context
					if (entity instanceof SkillLevelSet) {
						Context context = ((SkillLevelSet)entity).getContext();
						if (context != null) {
							brothers.addAll(context.getSkillLevelSets());
							brothers.remove(entity);
						}
					}
					// levels are brothers within their level set
					if (entity instanceof Level) {
						Level level = (Level)entity;
						SkillLevelSet set = level.getLevelSet();
						if (set != null) {
							brothers.addAll(set.getLevels());
							brothers.remove(level);
						}
					}
				}
			}
		}
		return brothers;
	}
}
