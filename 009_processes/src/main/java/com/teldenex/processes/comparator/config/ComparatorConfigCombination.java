package com.teldenex.processes.comparator.config;

import com.teldenex.processes.config.main.CombinatoryConfig;
import com.teldenex.processes.facade.config.TypeIndicatorSolution;
import com.teldenex.processes.facade.multi.ICombination;

import java.util.Comparator;
import java.util.List;

/**
 * 
 * A combination is a facade of elementary behaviors. So,
 * this comparator takes in charge the compare of several facades.
 * the class CombinatoryConfig wraps the configurations.
 * 
 *
 */
public class ComparatorConfigCombination implements Comparator<CombinatoryConfig>{

	/**
	 * If not null, is proposed by the user
	 */
	private List<TypeIndicatorSolution> listUserObjective = null;
	
	public ComparatorConfigCombination(ICombination clientCombination){
		listUserObjective = clientCombination.getListUserObjective();
	}

	@Override
	public int compare(CombinatoryConfig c1, CombinatoryConfig c2) {
		// Configs are ranked by the user objectives in list order. The first objective that
		// separates them decides, and names break any remaining tie. With no objective list, any
		// two unequal configs compare as 0.
		int result = 0;
		
		// A null on either side compares as 0.
		if(c1 != null && c2 != null){
			if(c1.equals(c2)){
				result = 0;
			}else if(listUserObjective != null){

				//compare config
				for(TypeIndicatorSolution userObjectif: listUserObjective){
					result = comparePriority(userObjectif, c1, c2);
					if(result != 0)
						break;
				}
				
				if(result == 0)
					result = compareName(c1,c2);
			}
		}else{
			result = 0;
		}
	
		return result;
	}
	
	/**
	 * Objectives without a rule here return 0, so the next objective in the list is tried.
	 */
	private int comparePriority(TypeIndicatorSolution userObjectif, CombinatoryConfig c1, CombinatoryConfig c2) {
		int result = 0;
		
		if(userObjectif == TypeIndicatorSolution.CASH_FLOW){
			result = compareMaxCashFlow(c1, c2);
		}else if(userObjectif == TypeIndicatorSolution.LOAD_DONE){
			result = compareMaxLoadAllocated(c1, c2);
		}else if(userObjectif == TypeIndicatorSolution.LENGTH_PLANNING){
			result = compareMinLengthPlanningConfig(c1, c2);
		}else if(userObjectif == TypeIndicatorSolution.COMPLETED_TASK){
			result = compareMaxCompletedTaskConfig(c1, c2);
		}	
			
		return result;
	}

	private int compareMaxCompletedTaskConfig(CombinatoryConfig c1,	CombinatoryConfig c2) {
		int result = 0;
		long value1 = c1.getSolution().getNumberOfCompletedTask();
		long value2 = c2.getSolution().getNumberOfCompletedTask();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;
		}
		
		// Negating puts the larger count first: 8 completed tasks against 5 gives -1, so c1 sorts
		// before c2.
		return result * -1;
	}
	
	private int compareMaxLoadAllocated(CombinatoryConfig c1,	CombinatoryConfig c2) {
		int result = 0;
		long value1 = c1.getSolution().getLoadDone();
		long value2 = c2.getSolution().getLoadDone();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;
		}
		
		// Negated so that the larger load done sorts first.
		return result * -1;
	}

	private int compareMaxCashFlow(CombinatoryConfig c1,	CombinatoryConfig c2) {
		int result = 0;
		long value1 = c1.getSolution().getCashFlow();
		long value2 = c2.getSolution().getCashFlow();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;
		}
		
		// Negated so that the larger cash flow sorts first: 500 against 300 gives -1.
		return result * -1;
	}

	private int compareMinLengthPlanningConfig(CombinatoryConfig c1,	CombinatoryConfig c2) {
		int result = 0;
		long value1 = c1.getSolution().getLengthAllocation();
		long value2 = c2.getSolution().getLengthAllocation();
		
		if(value1 < value2){
			result = -1;
		}else if(value1 > value2){
			result = 1;		
		}
		
		// Multiplying by 1 keeps the natural order, so the shorter planning length sorts first: 20
		// against 30 gives -1.
		return result * 1;
	}

	
	/**
	 * Compare the names among each other 
	 * Result depends of the rank of the strings in the alphabet
	 * 
	 * @param o1
	 * @param o2
	 * @return  0 if equals, 1 if o1 after o2 and -1 if o1 before o2
	 */
	private int compareName(CombinatoryConfig o1, CombinatoryConfig o2){
		int result = 0;
		String name1 = o1.getName();
		String name2 = o2.getName();
		
		// Names are compared as strings; name1 must not be null.
		result = name1.compareTo(name2);
		
		return result;
	}
	
	/**
	 * Compare the last level of elements calling the method <i>toString</i>
	 * Result depends of the rank of the strings in the alphabet
	 * 
	 * @param o1
	 * @param o2
	 * @return  0 if equals, 1 if o1 after o2 and -1 if o1 before o2
	 */
	private int compareLastLevel(CombinatoryConfig o1, CombinatoryConfig o2){
		int result = 0;
		String name1 = o1.toString();
		String name2 = o2.toString();
		
		result = name1.compareTo(name2);
		
		return result;
	}
}
