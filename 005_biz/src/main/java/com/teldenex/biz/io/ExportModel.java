package com.teldenex.biz.io;

import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.coefficient.ModelStaticCoefficient;
import com.teldenex.biz.model.resource.ISimpleResource;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.skill.ModelSkill;
import com.teldenex.biz.task.ModelUniqueTask;

import java.util.Set;

/**
 * The model to export extends the projects selection model : 
 * [root]<--->projects selection
 */
public interface ExportModel
	extends SubSelection
{
	
	/**
	 * @param res a selected resource
	 * @return the categories used by the resource 
	 */
	Set<ModelCategory> getUsedCategories(ISimpleResource res);

	/**
	 * @param res a selected resource
	 * @return the coefficients used by the resource 
	 */
	Set<ModelStaticCoefficient> getUsedCoefficients(ISimpleResource res);
	
	/**
	 * @param res a selected resource
	 * @return the schedule used by the resource
	 */
	Set<ModelSchedule> getUsedSchedules(ISimpleResource res);
	
	/**
	 * @param res a selected resource
	 * @return the skills used by the resource 
	 */
	Set<ModelSkill> getUsedSkills(ISimpleResource res);
	
	/**
	 * @param uniqueTask a selected task
	 * @return the categories used by the task 
	 */
	Set<ModelCategory> getUsedCategories(ModelUniqueTask uniqueTask);
	
	/**
	 * @param uniqueTask a selected task
	 * @return the coefficients used by the task
	 */
	Set<ModelStaticCoefficient> getUsedCoefficients(ModelUniqueTask uniqueTask);
	
	/**
	 * @param uniqueTask a selected task
	 * @return the schedules used by the task
	 */
	Set<ModelSchedule> getUsedSchedules(ModelUniqueTask uniqueTask);

}
