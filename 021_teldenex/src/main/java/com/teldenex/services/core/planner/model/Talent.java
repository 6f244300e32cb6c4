/*
 * Scheduling counterpart of a skill, holding the skill's index path and the name of its tree root,
 * which together fix its sort order. The Sk- id is assigned by the model after sorting, so it is
 * null until then.
 */
package com.teldenex.services.core.planner.model;

import com.teldenex.services.core.bo.skill.AbstractSkill;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.compare.ObjectComparator;
import com.teldenex.services.core.compare.ObjectSorter;
import com.teldenex.services.core.tree.NodeUtils;

public class Talent implements SchedulingObject<Skill> {
	
	private final Path skillPath;
	private final String coreId;
	private String id;
	private final String rootName;
	
	static final ObjectComparator<Talent> COMPARATOR = new SkillComparator();
	
	static final ObjectSorter<Talent> SORTER = new ObjectSorter<Talent>(COMPARATOR);
	
	static final Factory<Skill, Talent> FACTORY = new Factory<Skill, Talent>() {

		@Override
		public Talent create(Skill object, SchedulingModel model) {

			return new Talent(object);
		}
	};
	
	Talent(Skill skill) {
		
		coreId = skill.getId();
		skillPath = new Path(NodeUtils.getIndexPath(skill));
		rootName = NodeUtils.getRoot(skill).getName();
	}
	
	public Path getSkillPath() {
		
		return skillPath;
	}
	
	
	
	public String getCoreId() {
		
		return coreId;
	}

	public String getId() {
		
		return id;
	}

	protected void setId(int index) {
		
		// The id is the prefix plus the position, for example index 3 gives Sk-3.
		id = new StringBuilder("Sk-").append(index).toString();
	}
	
	public void drop() {
		
		
	}
	
	public String getRootName() {
		
		return rootName;
	}

	private static class SkillComparator extends ObjectComparator<Talent> {

		SkillComparator() {
			
			// Sorts ascending by root name, then by index path, so skills from the same tree stay
			// together.
			super("+rootName", "+skillPath");
		}
	}
	
	public String getHTMLLog() { 
		
	    String out = "";

	    return out;
	  }
}
