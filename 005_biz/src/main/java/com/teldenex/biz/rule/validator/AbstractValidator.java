package com.teldenex.biz.rule.validator;

import com.teldenex.biz.command.Command;
import com.teldenex.biz.rule.Fault;
import com.teldenex.biz.rule.RuleValidator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * This class implements the <code>RuleValidator</code> interface as an abstract class to provide a common management of
 * command types.
 */
abstract class AbstractValidator implements RuleValidator
{

   /**
    * Command types this validator handles; subclasses of them match too.
    */
   private final Set<Class<? extends Command>> commands;


   /**
    * Create a new <code>AbstractValidator</code> listening to the given list of command types.
    * 
    * @param commands the list of <code>Command</code> types that are listen by this listener
    */
   AbstractValidator(Class<? extends Command>... commands)  //NOPMD
   {
      // Store the given command types
      this.commands = new HashSet<Class<? extends Command>>(Arrays.asList(commands));
   }


   @Override
   public boolean isListeningTo(Class<? extends Command> type)
   {
      // Iterate on each commande types that are listened to by this listener and compare with the given type
      for (Class<? extends Command> klass : this.commands)
      {
         // isAssignableFrom matches the listed type and any subclass or implementation of it.
         if (klass.isAssignableFrom(type))
         {
            // The given type match at least one command type that is listened to by this listener
            return true;
         }
      }

      // The given type does not match any command type that is listened to by this listener
      return false;
   }


   /**
    * Always returns a non-null set, empty when addFaults adds nothing.
    */
   @Override
   public Set<Fault> validateCommand(Command command)
   {
      Set<Fault> faults = new HashSet<Fault>();

      // A fresh set per call keeps faults from carrying over between commands.
      this.addFaults(faults, command);

      return faults;
   }


   /**
    * This method is called by <code>validateCommand</code> method and given faults and command as parameters. Then the
    * implementations must fill the faults set according to the given command rule validation process.
    * 
    * @param faults the set of faults that must be filled
    * @param command the command to validate
    */
   abstract void addFaults(Set<Fault> faults, Command command);

}
