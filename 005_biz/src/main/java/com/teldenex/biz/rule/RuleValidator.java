package com.teldenex.biz.rule;

import com.teldenex.biz.command.Command;

import java.util.Set;

/**
 * This interface must be implemented for each rule that must be followed to generate valid planning. The first role
 * of implementations of this interface is to check whether a command can be performed. The second role of
 * implementations of this interface is to validate the features of commands before actualy applying the command to
 * the model.
 * 
 * @see com.teldenex.biz.rule.Rule
 * 
 */
public interface RuleValidator
{
   /**
    * Tell whether computation is needed after the reception of a command.
    * 
    * @param type the type of the received command
    * @return true if the rule listens to the given command type
    */
   public boolean isListeningTo(Class<? extends Command> type);


   /**
    * Validate the given <code>Command</code> for the rule. Thi method is not called if the rule does not listen to the
    * given <code>Command</code>.
    * 
    * @param command the command that must be checked
    * @return a set of <code>Fault</code>, empty if no any because the command is valid for the rule
    */
   public Set<Fault> validateCommand(Command command);
}
