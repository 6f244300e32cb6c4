package com.teldenex.biz.rule;

import com.teldenex.biz.command.Command;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RulesEnforcer
{
   /**
    * Single instance, created on the first call to getInstance.
    */
   private static RulesEnforcer HIGHLANDER = null;

   private final Map<Class<? extends Command>, Set<RuleValidator>> commandMap =
         new HashMap<Class<? extends Command>, Set<RuleValidator>>();

   /**
    * Checking starts enabled; while disabled, detectCommandFaults returns an empty set.
    */
   private boolean enabled = true;


   /**
    * Return the single instance of <code>RulesEnforcer</code> that is used by the application. If the instance does
    * not exist, it is created.
    * 
    * @return the instance of <code>RulesEnforcer</code>
    */
   public static RulesEnforcer getInstance()
   {
      if (HIGHLANDER == null)
      {
         HIGHLANDER = new RulesEnforcer();
      }
      return HIGHLANDER;
   }


   private RulesEnforcer()
   {
   }


   /**
    * Enable the checking of commands.
    */
   public void enable()
   {
      this.enabled = true;
   }


   /**
    * Disable the checking of commands.
    */
   public void disable()
   {
      this.enabled = false;
   }


   /**
    * Collects the faults of every validator listening to the command's class; the set is empty
    * when checking is disabled or no rule applies.
    */
   public Set<Fault> detectCommandFaults(Command command)
   {
      Set<Fault> faults = new HashSet<Fault>();

      // If the checking is disabled, returns an empty set of faults
      if (!enabled) { return faults; }

      Set<RuleValidator> validators = getValidators(command);

      for (RuleValidator validator : validators)
      {
         Set<Fault> detectedFaults = validator.validateCommand(command);
         // Faults from all validators merge into one set; identical reasons stay separate entries.
         faults.addAll(detectedFaults);
      }
      return faults;
   }


   private Set<RuleValidator> getValidators(Command command)
   {
      // If the command type is unknown, retrieve the instances of validators that are able to treat it
      if (!this.commandMap.containsKey(command.getClass()))
      {
         // Validator sets are cached per concrete command class, so rules are matched once per
         // class.
         this.commandMap.put(command.getClass(), retrieveValidators(command));
      }
      return this.commandMap.get(command.getClass());
   }


   private Set<RuleValidator> retrieveValidators(Command command)
   {
      Set<RuleValidator> set = new HashSet<RuleValidator>();

      // Store the validator of rules that listen to the type of the given command
      for (Rule rule : Rule.values())
      {
         // isListeningTo also accepts subclasses, so a command subclass picks up its parent's
         // rules.
         if (rule.getValidator().isListeningTo(command.getClass()))
         {
            set.add(rule.getValidator());
         }
      }

      return set;
   }
}
