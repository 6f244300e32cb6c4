package com.teldenex.services.core.command;

import com.teldenex.biz.command.CommandAction;

import java.util.Arrays;
import java.util.List;

/**
 * Implémentation de l'interface CommandAction
 *
 */
public class CommandActionImpl implements CommandAction {
    private final String message;
    private final List<String> causes;
    private final String targetId;

    /**
     * Constructor.
     * @param message the message.
     * @param causes the causes.
     * @param targetId the target.
     */
    public CommandActionImpl(final String message, final List<String> causes, final String targetId) {
        super();
        this.message = message;
        // The list is kept as passed, not copied, so later changes by the caller show through
        // getCauses().
        this.causes = causes;
        this.targetId = targetId;
    }
    /**
     * Constructor.
     * @param message the message.
     * @param cause the cause.
     * @param targetId the target.
     */
    public CommandActionImpl(final String message, final String cause, final String targetId) {
        super();
        this.message = message;
        // Arrays.asList wraps the single cause in a fixed-size list of one element; a null cause
        // gives a list holding one null.
        this.causes = Arrays.asList(cause);
        this.targetId = targetId;
    }

    public String getMessage() {
        return message;
    }

    public List<String> getCauses() {
        return causes;
    }

    public String getTargetId() {
        return targetId;
    }
}
