package com.teldenex.biz.planner.model.factory.task;

import com.teldenex.biz.model.condition.ICondition;
import com.teldenex.biz.model.requirement.ModelRequirement;
import com.teldenex.biz.model.requirement.ModelResourceRequirement;
import com.teldenex.biz.model.requirement.ModelSkillRequirement;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.skill.ModelSkill;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Comparator of resources and skill requirements.
 * 
 * Enable a sort of the requirements, to skills then to resources.
 */
public class RequirementComparator implements Comparator<ModelRequirement> {

	/**
	 * Comparator of two arrays of integer. Compares successive values, stops at
	 * the first mismatch
	 */
	static class ArrayComparator implements Comparator<int[]> {
		/** Performs comparison */
		public int compare(int[] o1, int[] o2) {
			// Runs until both arrays are exhausted, and a strict prefix sorts first. For example,
			// [1,2] comes before [1,2,0], and [1,3] comes after [1,2,5].
			for (int index = 0; o1.length != index || o2.length != index; index++) {
				if (o1.length == index) {
					return -1;
				}
				if (o2.length == index) {
					return 1;
				}
				// The values are list positions and never negative, so the difference cannot
				// overflow.
				int res = o1[index] - o2[index];
				if (res != 0) {
					return res;
				}
			}

			return 0;
		}
	}

	/** Specific resource requirements comparator */
	class ResourceRequirementComparator implements Comparator<ModelResourceRequirement> {

		/** Performs comparison */
		public int compare(ModelResourceRequirement o1, ModelResourceRequirement o2) {
			// Compares the ascending positions of the requirements' resources in the reference
			// resource list.
			int[] a1 = getIndices(resources, o1.getModelResources());
			int[] a2 = getIndices(resources, o2.getModelResources());

			return ARRAY_COMP.compare(a1, a2);
		}
	}

	/** Specific skill requirements comparator */
	class SkillRequirementComparator implements Comparator<ModelSkillRequirement> {

		/** Performs comparison */
		public int compare(ModelSkillRequirement o1, ModelSkillRequirement o2) {
			// Only the skills of the qualifications count. Qualifications on the same skill
			// collapse into one entry.
			int[] a1 = getIndices(skills, getSkills(o1.getQualifications()));
			int[] a2 = getIndices(skills, getSkills(o2.getQualifications()));

			return ARRAY_COMP.compare(a1, a2);
		}

		/** Converts qualifications into a set of skills */
		private Set<ModelSkill> getSkills(Set<ICondition> qualifications) {
			Set<ModelSkill> set = new HashSet<>();
			for (ICondition qualif : qualifications) {
				set.add(qualif.getSkill());
			}
			return set;
		}
	}

	/** Static comparator used to generate the final result */
	static final ArrayComparator ARRAY_COMP = new ArrayComparator();

	/** List of resources specifying the ModelRequirement order */
	final List<ISimpleResource> resources;

	/** List of skills specifying the ModelRequirement order */
	final List<ModelSkill> skills;

	/**
	 * Creates a RequirementComparator.
	 * 
	 * @param resources
	 *            reference list of resources, specify resources order
	 * @param skills
	 *            reference list of skills, specify skills order
	 */
	public RequirementComparator(List<ISimpleResource> resources, List<ModelSkill> skills) {
		this.resources = resources;
		this.skills = skills;
	}

	/** Performs comparison */
	public int compare(ModelRequirement o1, ModelRequirement o2) {
		// Skill requirements sort before resource requirements. A pair in which either side is of
		// another type compares equal.
		if (o1 instanceof ModelSkillRequirement
				&& o2 instanceof ModelResourceRequirement) {
			return -1;
		} else if (o1 instanceof ModelResourceRequirement
				&& o2 instanceof ModelSkillRequirement) {
			return 1;
		} else if (o1 instanceof ModelResourceRequirement
				&& o2 instanceof ModelResourceRequirement) {
			return new ResourceRequirementComparator().compare(
					(ModelResourceRequirement) o1,
					(ModelResourceRequirement) o2);
		} else if (o1 instanceof ModelSkillRequirement
				&& o2 instanceof ModelSkillRequirement) {
			return new SkillRequirementComparator().compare(
					(ModelSkillRequirement) o1, (ModelSkillRequirement) o2);
		} else {
			return 0;
		}
	}

	/** Convert a set in a sorted array, depending on list order */
	<E> int[] getIndices(List<E> list, Set<E> set) {
		// The TreeSet sorts positions ascending and drops duplicates; for example, elements at
		// positions 4 and 1 give [1,4]. An element missing from the list throws
		// IllegalArgumentException. An empty set gives an empty array, which sorts first.
		Set<Integer> ts = new TreeSet<>();
		for (E element : set) {
			int index = list.indexOf(element);
			if (index == -1) {
				throw new IllegalArgumentException();
			} else {
				ts.add(index);
			}
		}
		int[] array = new int[ts.size()];
		int index = 0;
		for (Integer element : ts) {
			array[index++] = element;
		}
		return array;
	}
}
