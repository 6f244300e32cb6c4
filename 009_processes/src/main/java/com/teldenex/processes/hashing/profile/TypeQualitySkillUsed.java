/*
 * Lists the skill-usage categories with fixed integer codes 0 to 3, matching their declaration
 * order; getTypeQualitySkillUsed turns a code back into its constant.
 */
package com.teldenex.processes.hashing.profile;

public enum TypeQualitySkillUsed{

	FIRST_SKILL_NOT_ADDITIONAL_SKILL(0), 
	
	FIRST_SKILL_ADDITIONAL_SKILL(1), 
	
	NOT_FIRST_SKILL_ADDITIONAL_SKILL(2), 
	
	UNDO(3); 
	
	
	private int value = 0;

	private TypeQualitySkillUsed(int value){
		this.value = value;
	}

	public int getValue() { 
		return this.value; 
	}

	public String getName(){
		return this.toString();
	}

	public static int getSize() { 
		return SIZE;
	}
	
	/**
	 * Hard-coded count of the constants; it must be updated by hand when a constant is added,
	 * since values().length is not used.
	 */
	private static final int SIZE = 4;
	
	/**
	 * Returns null for any index outside 0 to 3.
	 */
	public static TypeQualitySkillUsed getTypeQualitySkillUsed(int index){
		TypeQualitySkillUsed type = null;
		if (index==0){
			type = FIRST_SKILL_NOT_ADDITIONAL_SKILL;
		}
		else if (index==1){
			type = FIRST_SKILL_ADDITIONAL_SKILL;
		}
		else if (index==2){
			type = NOT_FIRST_SKILL_ADDITIONAL_SKILL;
		}
		else if (index==3){
			type = UNDO;
		}
		return type;
	}
	
	
}
