/*
 * Collects the outcome of one validation pass: three sets of tasks that could not be validated,
 * grouped by cause, plus a running count of validated blocks. Callers add tasks and block counts
 * while walking a task's children. The result is then read either as message strings or as command
 * actions, both built from the same message keys.
 */
package com.teldenex.services.core.validation;

import com.teldenex.biz.command.CommandAction;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.command.CommandActionImpl;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ValidationReport {

	/**
	 * Holds tasks lacking usable scheduling results. Being a set, it lists a task once even when
	 * several intervals report it.
	 */
	private final Set<Task> noResultTasks;
	
	private final Set<Task> noReqTasks;	
	
	private final Set<Task> forbiddenTasks;
	
	/**
	 * Sum of all counts passed to blocksValidated, starting at 0.
	 */
	private int validatedBlocks;
	
	public ValidationReport() {
		noResultTasks = new HashSet<Task>();
		noReqTasks = new HashSet<Task>();
		forbiddenTasks = new HashSet<Task>();
		validatedBlocks = 0;
	}
	
	public void addNoReqTask(Task task) {
		noReqTasks.add(task);
	}
	
	public void addUnscheduledTask(Task task) {
		noResultTasks.add(task);
	}
	
	public void addForbiddenTask(Task task) {
		forbiddenTasks.add(task);
	}
	
	/**
	 * Lines are grouped by cause in a fixed order: unscheduled, then no requirements, then
	 * forbidden. Order within a group follows HashSet iteration, which is not defined.
	 */
	public List<String> getMessages() {
		List<String> list = new LinkedList<String>();
		for (Task task : noResultTasks) {
			list.add(String.format(Messages.getString("TaskValidationCommand.action.name"), task.getName())
			+" : "+Messages.getString("TaskValidationCommand.action.cause.unscheduled"));
		}
		
		for (Task task : noReqTasks) {
			list.add(String.format(Messages.getString("TaskValidationCommand.action.name"), task.getName())
					+" : "+Messages.getString("TaskValidationCommand.action.cause.noreq"));
		}
		
		for (Task task : forbiddenTasks) {
			list.add(String.format(Messages.getString("TaskValidationCommand.action.name"), task.getName())
					+" : "+Messages.getString("TaskValidationCommand.action.cause.forbidden"));
		}		
				
		return list;
	}
	
	/**
	 * Uses the same grouping as getMessages, but keeps the name, cause and task id separate in
	 * each action.
	 */
	public List<CommandAction> getCommandActions() {
		List<CommandAction> list = new LinkedList<CommandAction>();
		
		for (Task task : noResultTasks) {
			list.add(new CommandActionImpl(
					String.format(Messages.getString("TaskValidationCommand.action.name"), task.getName())
					, Messages.getString("TaskValidationCommand.action.cause.unscheduled")
					, task.getId()));
		}
		
		for (Task task : noReqTasks) {
			list.add(new CommandActionImpl(
					String.format(Messages.getString("TaskValidationCommand.action.name"), task.getName())
					, Messages.getString("TaskValidationCommand.action.cause.noreq")
					, task.getId()));		}
		
		for (Task task : forbiddenTasks) {
			list.add(new CommandActionImpl(
					String.format(Messages.getString("TaskValidationCommand.action.name"), task.getName())
					, Messages.getString("TaskValidationCommand.action.cause.forbidden")
					, task.getId()));					
		}		
				
		return list;
	}	
	
	/**
	 * Adds to the count rather than replacing it, so 2 then 3 gives 5.
	 */
	public void blocksValidated(int nb) {
		validatedBlocks+= nb;
	}
	
	public int getValidatedBlocks() {
		return validatedBlocks;
	}
}
