package com.teldenex.processes.comparator.config;

import com.teldenex.processes.config.main.MultiConfigStandard;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.toolkit.DayLengthToolKit;

import java.util.Comparator;
import java.util.List;

/**
 * Ranks configurations by a caller-given priority list, then by name, then by toString text. With
 * a null list, unequal configs compare as 0.
 */
public class ComparatorConfigStandard implements Comparator<MultiConfigStandard>{

	List<TypeIndicatorSolution> listPriority = null;
	
	public ComparatorConfigStandard(List<TypeIndicatorSolution> listPriority){
		this.listPriority = listPriority;
	}
	
	@Override
	public int compare(MultiConfigStandard c1, MultiConfigStandard c2) {
		int result = 0;
		
		// A null on either side compares as 0.
		if(c1 != null && c2 != null){
			if(c1.equals(c2)){
				result = 0;
			}else if(listPriority != null){

				//compare config
				for(TypeIndicatorSolution priority: listPriority){
					// Priorities are tried in list order, and the first one that separates the two
					// configs decides.
					result = comparePriority(priority, c1, c2);
					if(result != 0)
						break;
				}
				
				if(result == 0)
					result = compareName(c1, c2);
				
				if(result == 0)
					result = compareLastLevel(c1, c2);
			}
		}else{
			result = 0;
		}
	
		return result;
	}
	
	private int comparePriority(TypeIndicatorSolution priority, MultiConfigStandard c1, MultiConfigStandard c2) {
		int result = 0;
		
		if(priority == TypeIndicatorSolution.LENGTH_PLANNING){
			result = compareMinLengthPlanningConfig(c1, c2);
		}else if(priority == TypeIndicatorSolution.COMPLETED_TASK){
			result = compareMaxCompletedTaskConfig(c1, c2);
		}else if(priority == TypeIndicatorSolution.GOALS_PROJECT){
			result = compareMaxProjectGoalReachedConfig(c1, c2);
		}else if(priority == TypeIndicatorSolution.DELAY_PROJECT){
			result = compareMinDelayProjectGoalConfig(c1, c2);
		}else if(priority == TypeIndicatorSolution.DELAY_TASK){
			result = compareMinDelayTaskGoalConfig(c1, c2);
		}else if(priority == TypeIndicatorSolution.GOALS_TASK){
			result = compareMaxTaskGoalReachedConfig(c1, c2);
		
		}else if(priority == TypeIndicatorSolution.LOAD_DONE){
			result = compareMaxLoadAllocated(c1, c2);
		}else{
			// Any priority without its own rule is skipped, so later priorities in the list
			// still apply.
			result = 0;
		}
			
		return result;
	}

	private int compareMaxLoadAllocated(MultiConfigStandard c1,	MultiConfigStandard c2) {
		int result = 0;
		long value1 = c1.getSolution().getLoadDone();
		long value2 = c2.getSolution().getLoadDone();
		long diff = 0;
		
		diff = value1 - value2;
		
		// Differences within the DayLengthToolKit tolerance on either side count as equal, so
		// near-identical loads fall through to the next priority.
		if(diff <= DayLengthToolKit.getDIFF(0.0) && 
				diff >= -1.0*DayLengthToolKit.getDIFF(0.0))
			diff = 0;
		
		if(diff < 0){
			result = -1;
		}else if(diff > 0){
			result = 1;
		}
		
		// Negated so that, outside the tolerance, the larger load done sorts first.
		return result * -1;
	}

	
	/**
	 * Delays: the smallest the better
	 * @param c1
	 * @param c2
	 */
	private int compareMinDelayProjectGoalConfig(MultiConfigStandard c1, MultiConfigStandard c2) {
		// Delays are compared exactly, and the smaller one sorts first: 2 against 5 gives -1.
		int result = 0;
		long value1 = c1.getDelayProjectGoal();
		long value2 = c2.getDelayProjectGoal();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;		
		}
		
		return result * 1;
	}
	
	/**
	 * Delays: the smallest the better
	 * @param c1
	 * @param c2
	 */
	private int compareMinDelayTaskGoalConfig(MultiConfigStandard c1, MultiConfigStandard c2) {
		int result = 0;
		long value1 = c1.getDelayTaskGoal();
		long value2 = c2.getDelayTaskGoal();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;		
		}
		
		return result * 1;
	}
	
	private int compareMaxProjectGoalReachedConfig(MultiConfigStandard c1,	MultiConfigStandard c2) {
		int result = 0;
		long value1 = c1.getNumberOfProjectGoalsReached();
		long value2 = c2.getNumberOfProjectGoalsReached();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;
		}
		
		// Negated so that more project goals reached sorts first.
		return result * -1;
	}
	
	private int compareMaxTaskGoalReachedConfig(MultiConfigStandard c1,	MultiConfigStandard c2) {
		int result = 0;
		long value1 = c1.getNumberOfTaskGoalsReached();
		long value2 = c2.getNumberOfTaskGoalsReached();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;
		}
		
		// Negated so that more task goals reached sorts first.
		return result * -1;
	}

	private int compareMinLengthPlanningConfig(MultiConfigStandard c1,	MultiConfigStandard c2) {
		int result = 0;
		long value1 = c1.getSolution().getLengthAllocation();
		long value2 = c2.getSolution().getLengthAllocation();
		long diff = 0;
		
		diff = value1 - value2;
		
		// Uses the same tolerance as load done; outside it, the shorter planning length sorts
		// first.
		if(diff <= DayLengthToolKit.getDIFF(0.0) && 
				diff >= -1.0*DayLengthToolKit.getDIFF(0.0))
			diff = 0;
		
		if(diff < 0){
			result = -1;
		}else if(diff > 0){
			result = 1;		
		}
		
		return result * 1;
	}
	
	private int compareMaxCompletedTaskConfig(MultiConfigStandard c1,	MultiConfigStandard c2) {
		int result = 0;
		long value1 = c1.getSolution().getNumberOfCompletedTask();
		long value2 = c2.getSolution().getNumberOfCompletedTask();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;
		}
		
		// Negated so that more completed tasks sorts first.
		return result * -1;
	}
	
	/**
	 * Compare the last level of elements calling the method <i>toString</i>
	 * Result depends of the rank of the strings in the alphabet
	 * 
	 * @param o1
	 * @param o2
	 * @return  0 if equals, 1 if o1 after o2 and -1 if o1 before o2
	 */
	private int compareLastLevel(MultiConfigStandard o1, MultiConfigStandard o2){
		int result = 0;
		String name1 = o1.toString();
		String name2 = o2.toString();
		
		result = name1.compareTo(name2);
		
		return result;
	}
	
	/**
	 * Compare the names among each other 
	 * Result depends of the rank of the strings in the alphabet
	 * 
	 * @param o1
	 * @param o2
	 * @return  0 if equals, 1 if o1 after o2 and -1 if o1 before o2
	 */
	private int compareName(MultiConfigStandard o1, MultiConfigStandard o2){
		int result = 0;
		String name1 = o1.getName();
		String name2 = o2.getName();
		
		// name1 must not be null.
		result = name1.compareTo(name2);
		
		return result;
	}


}
