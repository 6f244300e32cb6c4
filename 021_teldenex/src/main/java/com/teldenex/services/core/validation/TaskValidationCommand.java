package com.teldenex.services.core.validation;

import com.teldenex.biz.command.AbstractCommand;
import com.teldenex.biz.command.CommandAction;
import com.teldenex.biz.command.CommandResult;
import com.teldenex.biz.command.CommandResultImpl;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.task.Task;

import java.util.List;

import org.joda.time.Interval;

/**
 * The Class TaskValidationCommand.
 */
class TaskValidationCommand extends AbstractCommand {

	/** The manager. */
	private final ScheduledTaskValidator manager;
  
	/** The task. */
	private final Task task;
	
	/** The interval. */
	private final Interval interval;

	
	/**
	 * Instantiates a new task validation command.
	 * 
	 * @param manager the manager
	 * @param task the task
	 * @param interval the interval
	 */
	TaskValidationCommand(ScheduledTaskValidator manager, Task task, Interval interval) {
		super();
		this.manager = manager;
		this.task = task;
		this.interval = interval;
	}


	/* (non-Javadoc)
	 * @see com.teldenex.biz.command.Command#getName()
	 */
	@Override
	public String getName() {
		return null;
	}
	

	/* (non-Javadoc)
	 * @see com.teldenex.biz.command.Command#getFailureMessage()
	 */
	@Override
	public String getFailureMessage() {
		return null;
	}


	/* (non-Javadoc)
	 * @see com.teldenex.biz.command.Command#assertValidity()
	 */
	@Override
	public void assertValidity() throws ValidationException {		
		// Checks the same condition that validateTask checks, so the command is rejected before it
		// runs.
		if (!manager.getScheduler().hasResults(task)) {
			throw new ValidationException(
					com.teldenex.services.core.planner.Messages.getString("ValidationManagerImpl.no_results"));
		} 
	}
		
		
	/* (non-Javadoc)
	 * @see com.teldenex.biz.command.AbstractCommand#executeCommand()
	 */
	@Override
	protected CommandResult executeCommand() throws ValidationException {
		// Runs validateTask. The report's tasks become the command's actions.
		ValidationReport report = manager.validate(task, interval);
		List<CommandAction> list = report.getCommandActions();
		CommandResultImpl res = new CommandResultImpl();
		if (!actions.isEmpty()) {
			res.setActions(com.teldenex.services.core.planner.Messages.getString("TaskValidationCommand.action.type"),list);
		}
		return res;
	}
}
