package com.teldenex.biz.command;

import com.teldenex.biz.rule.Fault;
import com.teldenex.biz.rule.RulesEnforcer;
import com.teldenex.commons.rules.ValidationException;

import java.util.List;
import java.util.Set;

/**
 * Base implementation of a command, adds a default validity assertion throwing an
 * 
 * @link ValidationException if the command violates some rules.
 */
public abstract class AbstractCommand implements Command {

    @Override
    public void assertValidity() throws ValidationException {

        // No faults means the command is valid and the method returns normally.
        Set<Fault> faults = RulesEnforcer.getInstance().detectCommandFaults(this);
        if (faults.isEmpty())
            return;

        StringBuilder message = new StringBuilder();
        message.append(getFailureMessage());
        message.append("\n\n");

        // Several faults get a plural heading and numbering from 1 in set iteration order. A
        // single fault is shown unnumbered.
        if (faults.size() != 1) {
            int index = 1;
            message.append(Messages.getString("AbstractCommand.reasons")).append(" :\n");
            for (Fault fault : faults) {
                message.append("\n\n").append(index++).append(". ").append(fault.getReason());
                message.append(buildAdvicesMessage(fault));
            }
        } else {
            message.append(Messages.getString("AbstractCommand.reason")).append(" :\n\n ");
            // The set holds exactly one fault here, so both next() calls return the same one.
            message.append(faults.iterator().next().getReason());
            message.append(buildAdvicesMessage(faults.iterator().next()));
        }
        throw new ValidationException(message.toString());
    }

    private StringBuilder buildAdvicesMessage(Fault fault) {
        StringBuilder sb = new StringBuilder();

        List<String> advices = fault.getAdvices();
        // Faults without advices add nothing, not even the blank line.
        if (advices.isEmpty())
            return sb;

        sb.append("\n\n");
        if (advices.size() != 1) {
            sb.append(Messages.getString("AbstractCommand.advices")).append(" :");
            for (String advice : advices)
                sb.append("\n\t - ").append(advice);
        } else {
            sb.append(Messages.getString("AbstractCommand.advice")).append(" : ").append(advices.get(0));
        }
        return sb;
    }

    /**
     * @return the message associated to an failure of this command.
     */
    public abstract String getFailureMessage();

    /**
     * Utility method to fill a message with vars.<br>
     * Vars are in the form : <%1>, <%2> etc
     * 
     * @return the filled message
     */
    protected String fillMessage(String var, Object... args) {
        // Placeholders are 1-based: "<%1>" takes args[0]. "Task <%1> late" with "A" gives "Task A
        // late". Replacements run in order, so text inserted for one placeholder can be replaced
        // by a later one. Unmatched placeholders stay literal, and a null argument throws
        // NullPointerException.
        String message = var;
        for (int i = 0; i < args.length; i++)
            message = message.replace("<%" + (i + 1) + ">", args[i].toString());
        return message;
    }

}
