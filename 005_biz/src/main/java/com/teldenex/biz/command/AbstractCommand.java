/*
 * Base for commands that run at most once: execute validates according to the mode, calls the
 * subclass's executeCommand and keeps the outcome as the result. Validation asks RulesEnforcer for
 * faults on this command and builds a text from the failure message, each fault's reason and its
 * advices. Subclasses supply the name, failure message and executeCommand, and may hook forced
 * validation, model updates and undo.
 */
package com.teldenex.biz.command;

import com.teldenex.biz.rule.Fault;
import com.teldenex.biz.rule.RulesEnforcer;
import com.teldenex.commons.rules.ValidationException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public abstract class AbstractCommand implements Command {

	public static final Logger logger = Logger.getLogger(AbstractCommand.class);
	/**
	 * A HashSet, so adding the same listener twice registers it once, and the notification order
	 * is not defined.
	 */
	private final Set<CommandListener> listeners = new HashSet<CommandListener>();
	/**
	 * Null until execute stores an outcome; once it is non-null, a later execute throws.
	 */
	private CommandResult result;
	private CommandMode mode;
	protected final Map<String, List<CommandAction>> actions = new HashMap<String, List<CommandAction>>();

	protected AbstractCommand() {
		mode = CommandMode.EXECUTE_IF_VALID;
	}

	@Override
	public void setMode(CommandMode m) {
		mode = m;
	}

	@Override
	public void assertValidity() throws ValidationException {
		// Throws with the composed message only when the enforcer reports at least one fault.
		Set<Fault> faults = RulesEnforcer.getInstance().detectCommandFaults(this);
		if (faults.isEmpty()) {
			return;
		}
		String message = createInvalidMessage(faults);
		throw new ValidationException(message.toString());
	}

	protected String createInvalidMessage(Set<Fault> faults) {
		StringBuilder message = new StringBuilder();
		message.append(getFailureMessage());
		message.append("\n\n");
		// Callers pass a non-empty set, so this branch numbers two or more faults, e.g. "1.
		// reasonA" then "2. reasonB", each followed by its advices.
		if (faults.size() != 1) {
			int index = 1;
			message.append(Messages.getString("AbstractCommand.reasons")).append(" :\n"); //$NON-NLS-1$
			for (Fault fault : faults) {
				message.append("\n\n").append(index++).append(". ").append(fault.getReason()); //$NON-NLS-1$ //$NON-NLS-2$
				message.append(buildAdvicesMessage(fault));
			}
		} else {
			message.append(Messages.getString("AbstractCommand.reason")).append(" :\n\n "); //$NON-NLS-1$ //$NON-NLS-2$
			message.append(faults.iterator().next().getReason());
			message.append(buildAdvicesMessage(faults.iterator().next()));
		}
		return message.toString();
	}

	private StringBuilder buildAdvicesMessage(Fault fault) {
		StringBuilder sb = new StringBuilder();
		List<String> advices = fault.getAdvices();
		if (advices.isEmpty()) {
			return sb;
		}
		sb.append("\n\n"); //$NON-NLS-1$
		// Several advices become a tab-indented dash list under a label; a single advice goes on
		// the same line as its label.
		if (advices.size() != 1) {
			sb.append(Messages.getString("AbstractCommand.advices")).append(" :"); //$NON-NLS-1$ //$NON-NLS-2$
			for (String advice : advices) {
				sb.append("\n\t - ").append(advice); //$NON-NLS-1$
			}
			return sb;
		}
		sb.append(Messages.getString("AbstractCommand.advice")).append(" : ").append(advices.get(0)); //$NON-NLS-1$ //$NON-NLS-2$
		return sb;
	}

	public abstract String getFailureMessage();

	protected String fillMessage(String message, Object... args) {
		String msg = message;
		// Replaces each <%n> with the n-th argument's toString, e.g. ("Unlink <%1>", "T1") gives
		// "Unlink T1"; a null argument throws NullPointerException.
		for (int i = 0; i < args.length; i++) {
			msg = msg.replace("<%" + (i + 1) + ">", args[i].toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return msg;
	}

	/**
	 * Runs the same check as assertValidity but returns an INVALID result instead of throwing, or
	 * null when there are no faults, so subclasses can call it from executeCommand.
	 */
	protected CommandResult checkValidationFaults() {
		Set<Fault> faults = RulesEnforcer.getInstance().detectCommandFaults(this);
		if (!faults.isEmpty()) {
			String message = createInvalidMessage(faults);
			return new CommandResultImpl(CommandStatus.INVALID, message);
		}
		return null;
	}

	@Override
	public void addListener(CommandListener listener) {
		listeners.add(listener);
	}

	protected void fireProgressUpdate(CommandProgress progress) {
		for (CommandListener listener : listeners) {
			listener.progressUpdated(progress);
		}
	}

	@Override
	public CommandResult getResult() {
		return result;
	}

	@Override
	public final CommandResult execute() {
		if (result != null) {
			throw new IllegalStateException("Command already executed");
		}
		switch (mode) {
			case EXECUTE_IF_VALID:
				try {
					assertValidity();
					result = executeCommand();
				} catch (ValidationException ve) {
					result = new CommandResultImpl(ve);
				} catch (Exception e) {
					result = new CommandResultImpl(e);
				}
				break;
			case FORCE_EXECUTE:
				try {
					// Performs custom rule validation if necessary.
					assertValidityIfForced();
				} catch (ValidationException e) {
					result = new CommandResultImpl(e);
					// A forced run still stops on a custom validation failure, before the model is
					// updated.
					return result;
				} catch (Exception e) {
					result = new CommandResultImpl(e);
				}
				// If the rules validation passes or doesn't exist, then we
				// execute the command.
				updateModel();
				try {
					// Only ValidationException is caught here, so other exceptions from
					// executeCommand reach the caller.
					result = executeCommand();
				} catch (ValidationException e) {
					logger.error("Exception ", e); //$NON-NLS-1$
					result = new CommandResultImpl(e);
				}
				break;
		}
		return result;
	}

	/**
	 * Used to validate the command in the context force execute mode.
	 * 
	 * @throws ValidationException
	 */
	protected void assertValidityIfForced() throws ValidationException {

	}

	/**
	 * Used to update the model with new settings.
	 */
	protected void updateModel() {

	}

	protected abstract CommandResult executeCommand() throws ValidationException;

	/**
	 * Returns false by default, so undo throws unless a subclass enables it and supplies revert.
	 */
	protected boolean isUndo() {
		return false;
	}

	public void undo() {
		if (isUndo()) {
			revert();
		} else {
			throw new UnsupportedOperationException("Undo not supported");
		}
	}

	protected void revert() {

	}

}
