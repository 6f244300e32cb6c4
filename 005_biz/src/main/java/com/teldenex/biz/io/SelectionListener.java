/*
 * Receives one added and one removed callback per kind of selectable content. The Selection
 * subclasses call them on each listener the SimulationContentSelection holds, right after an
 * object enters or leaves their set and before any dependencies are cascaded.
 */
package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.coefficient.ModelAbstractCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelAbstractSchedule;
import com.teldenex.biz.model.skill.ModelAbstractSkill;
import com.teldenex.biz.model.skill.ModelLevelSet;
import com.teldenex.biz.task.ModelProject;

public interface SelectionListener
{
	
	/**
	 * LevelSetSelection calls this only when a level set is newly added. Selecting it again does
	 * not repeat the call.
	 */
	void levelSetAdded(ModelLevelSet obj);
	
	void levelSetRemoved(ModelLevelSet obj);

	void skillAdded(ModelAbstractSkill obj);
	
	void skillRemoved(ModelAbstractSkill obj);
	
	void scheduleAdded(ModelAbstractSchedule obj);
	
	void scheduleRemoved(ModelAbstractSchedule obj);
	
	void coefficientAdded(ModelAbstractCoefficient obj);
	
	void coefficientRemoved(ModelAbstractCoefficient obj);
	
	void categoryAdded(ModelAbstractCategory obj);
	
	void categoryRemoved(ModelAbstractCategory obj);
	
	void resourceAdded(ISimpleResource obj);
	
	void resourceRemoved(ISimpleResource obj);
	
	void projectAdded(ModelProject obj);
	
	void projectRemoved(ModelProject obj);
	
}
