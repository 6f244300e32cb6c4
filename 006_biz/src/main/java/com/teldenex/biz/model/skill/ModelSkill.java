/*
 * A named business object with an integer priority and a level set.
 */
package com.teldenex.biz.model.skill;

import com.teldenex.biz.model.IBizObject;

public interface ModelSkill extends IBizObject {

	int getPriority();

	String getName();

	ModelLevelSet getLevelSet();

}
