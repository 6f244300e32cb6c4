/*
 * Creates skills, skill folders, level sets and levels through DomainFactory. A skill can be
 * placed in a level set and in a folder tree, and folder links are set both ways. Level sets are
 * built either from names, where the first name names the set and the rest become levels, or from
 * existing Level objects. In both cases each level gets a back link to its set.
 */
package com.teldenex.services.core.dao.factory;

import com.teldenex.services.core.bo.skill.Level;
import com.teldenex.services.core.bo.skill.Skill;
import com.teldenex.services.core.bo.skill.SkillFolder;
import com.teldenex.services.core.bo.skill.SkillLevelSet;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.exception.CoreException;

import java.util.ArrayList;
import java.util.List;

public class SkillFactory {

	//-----------------------------------------------------------------------------
	// Skills
	//-----------------------------------------------------------------------------

	public static Skill createSkill(String name) throws CoreException {
		// Defaults the priority to 1, with no level set and no folder.
		return createSkill(name, 1, null, null);
	}

	public static  SkillFolder createSkillFolder(String name, SkillFolder parent) throws CoreException {
		SkillFolder s = DomainFactory.createSkillFolder();
		s.setName(name);
		if (parent != null) {
			parent.addChild(s);
			s.setParent(parent);
		}
		return s;
	}

	public static Skill createSkill(String name, int priority) throws CoreException {
		return createSkill(name, priority, null, null);
	}

	
	public static Skill createSkill(String name, int priority, SkillLevelSet ls,  SkillFolder parent) throws CoreException {
		Skill s = DomainFactory.createSkill();
		s.setName(name);
		s.setPriority(priority);
		if (ls != null) {
			ls.addSkills(s);
		}
		if (parent != null) {
			parent.addChild(s);
			s.setParent(parent);
		}

		return s;
	}

	//------------------------------------------------------------------------------
	//Level sets
	//------------------------------------------------------------------------------

	public static SkillLevelSet createSkillLevelSet(String...names) throws CoreException {
		SkillLevelSet sls = DomainFactory.createSkillLevelSet();
		// With no names the set stays unnamed and empty. For example, ("Grades", "Low", "High")
		// gives a set named Grades with two levels, Low then High.
		if (names.length > 0) {
			sls.setName(names[0]);
		}
		// Starts at 1 because index 0 holds the set's own name.
		for (int i =1; i<names.length; i++) {
			Level lvl = DomainFactory.createLevel();
			lvl.setName(names[i]);
			lvl.setSkillLevelSet(sls);
			sls.addLevel(lvl);
		}
		return sls;
	}
	
	public static SkillLevelSet createSkillLevelSet(String name, Level... levels) throws CoreException {
		SkillLevelSet sls = DomainFactory.createSkillLevelSet();
		sls.setName(name);
		for (Level lvl: levels) {
			lvl.setSkillLevelSet(sls);
			sls.addLevel(lvl);
		}
		return sls;
	}
	
	public static Level createLevel(String name) throws CoreException {
		Level l = DomainFactory.createLevel();
		l.setName(name);
		return l;
	}
	
	
	/**
	 * Create a default SkillLevelSet 
	 */
	public static SkillLevelSet createDefaultSkillLevelSet() throws CoreException {

		// Passes false to DomainFactory, unlike the other creators in this class; DomainFactory
		// defines what the flag controls.
		SkillLevelSet sls = DomainFactory.createSkillLevelSet(false);
		sls.setName("##GLOBAL## Default Level Set");

		List<Level> ll = new ArrayList<Level>(10);
		// The loop runs once, so the list holds a single level named "0". The capacity of 10 is
		// only the list's initial size.
		for (int i=0; i < 1; i++) {
			Level level = DomainFactory.createLevel(false);
			level.setName(i + "");
			ll.add(level);
		}

		// The whole list is set at once. Unlike the other level-set methods, no back link to the
		// set is placed on the level.
		sls.setLevels(ll);

		return sls;
	}
	
}
