package com.teldenex.biz.command;

import com.teldenex.commons.rules.ValidationException;

/**
 * Commands should be used as static and immutable objects to call methods from the model layer.<br>
 * Commands can set rules that must be respected to be used.
 */
public interface Command {

    /**
     * @return the command name.
     */
    public String getName();

    /**
     * Expected to throw ValidationException when the command breaks a rule and to return normally
     * otherwise.
     */
    public void assertValidity() throws ValidationException;
}
