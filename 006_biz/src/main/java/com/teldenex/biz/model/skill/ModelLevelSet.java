/*
 * A business object that exposes its levels as an ordered list.
 */
package com.teldenex.biz.model.skill;

import com.teldenex.biz.model.IBizObject;

import java.util.List;

public interface ModelLevelSet extends IBizObject {

	List<ModelLevel> getLevelList();

}
