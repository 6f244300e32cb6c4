/*
 * Turns a ContextList into a ContextResult. Each of its seven collections goes through the
 * matching FacadeObject.FACTORY list builder and is then copied into a fresh ArrayList held by a
 * private result type. A null input raises no error. It yields a result whose lists are all empty
 * and whose success flag is false, while any non-null input yields success true. Messages are
 * never carried over: every call to getMessages builds a new empty list.
 */
package com.teldenex.services.core.facade.service.convert;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.services.core.facade.service.FacadeObject;
import com.teldenex.services.core.util.ContextList;
import com.teldenex.services.facade.AbstractCategory;
import com.teldenex.services.facade.AbstractSchedule;
import com.teldenex.services.facade.AbstractSkill;
import com.teldenex.services.facade.Coefficient;
import com.teldenex.services.facade.ContextResult;
import com.teldenex.services.facade.Resource;
import com.teldenex.services.facade.SkillLevelSet;
import com.teldenex.services.facade.Task;

import java.util.ArrayList;
import java.util.List;

public class ResultConverter implements Convertor<ContextList, ContextResult> {
	@Override
	public ContextResult to( ContextList clist ) {
		// A null list is the only case reported as failure, and the caller still gets empty lists
		// rather than null, so the result's getters can be iterated without checks.
		if( clist == null )
			return new FacadeContextResult();
		return new FacadeContextResult(clist);
	}

	/**
	 * The fields are final, but the getters return these ArrayLists directly, so a caller that
	 * changes one changes what later callers of the same result see.
	 */
	private static class FacadeContextResult implements ContextResult {
		private final List<AbstractCategory>	categories;
		private final List<Coefficient>		coefficients;
		private final List<SkillLevelSet>		levelSets;
		private final List<Resource>			resources;
		private final List<AbstractSchedule>	schedules;
		private final List<AbstractSkill>		skills;
		private final List<Task>				tasks;

		private final boolean							success;

		private FacadeContextResult() {
			this.categories = new ArrayList<AbstractCategory>(0);
			this.coefficients = new ArrayList<Coefficient>(0);
			this.levelSets = new ArrayList<SkillLevelSet>(0);
			this.resources = new ArrayList<Resource>(0);
			this.schedules = new ArrayList<AbstractSchedule>(0);
			this.skills = new ArrayList<AbstractSkill>(0);
			this.tasks = new ArrayList<Task>(0);
			this.success = false;
		}

		private FacadeContextResult(ContextList clist) {
			// Each factory result is copied into a new ArrayList, so this object does not hold the
			// list the factory returned; the elements themselves are not copied.
			this.categories = new ArrayList<AbstractCategory>(
					FacadeObject.FACTORY.createFacadeCategoriesList(clist.getCategories()));
			this.coefficients = new ArrayList<Coefficient>(
					FacadeObject.FACTORY.createFacadeCoefficientsList(clist.getCoefficients()));
			this.levelSets = new ArrayList<SkillLevelSet>(
					FacadeObject.FACTORY.createFacadeSkillLevelSets(clist.getLevelSets()));
			this.resources = new ArrayList<Resource>(
					FacadeObject.FACTORY.createFacadeResourcesList(clist.getResources()));
			this.schedules = new ArrayList<AbstractSchedule>(
					FacadeObject.FACTORY.createFacadeAbstractSchedulesList(clist.getSchedules()));
			this.skills = new ArrayList<AbstractSkill>(
					FacadeObject.FACTORY.createFacadeSkillsList(clist.getSkills()));
			this.tasks = new ArrayList<Task>(
					FacadeObject.FACTORY.createFacadeTasksList(clist.getTasks()));
			this.success = true;
		}

		@Override
		public List<AbstractCategory> getCategories() {
			return categories;
		}

		@Override
		public List<Coefficient> getCoefficients() {
			return coefficients;
		}

		@Override
		public List<SkillLevelSet> getLevelSets() {
			return levelSets;
		}

		@Override
		public List<Resource> getResources() {
			return resources;
		}

		@Override
		public List<AbstractSchedule> getSchedules() {
			return schedules;
		}

		@Override
		public List<AbstractSkill> getSkills() {
			return skills;
		}

		@Override
		public List<Task> getTasks() {
			return tasks;
		}

		@Override
		public boolean isSuccess() {
			return success;
		}

		@Override
		public List<String> getMessages() {
			return new ArrayList<String>(0);
		}
	}
}
