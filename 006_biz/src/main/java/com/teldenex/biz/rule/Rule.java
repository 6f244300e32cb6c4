package com.teldenex.biz.rule;

import com.teldenex.biz.rule.validator.PositiveRemainingSingleTaskLoad;

/**
 * This class list the rules that must be followed to generate valid planning models.
 */
public enum Rule
{
   /**
    * The remaining load of a single task must be positive.
    */
   POSITIVE_REMAINING_SINGLETASK_LOAD(new PositiveRemainingSingleTaskLoad());

   /**
    * One validator instance per rule, shared by every lookup through RulesEnforcer.
    */
   private final RuleValidator validator;


   /**
    * Create a rule checked by the given validator.
    * 
    * @param validator the validator of the rule
    */
   private Rule(RuleValidator validator)
   {
      // Called once per constant when the enum class loads.
      this.validator = validator;
   }


   /**
    * Get the validator that checks operations on models to reject invalid ones. The validator is a command listener
    * that check the consistency of the modifications that are performed on the models.
    * 
    * @return the listener implementing the rule
    */
   public RuleValidator getValidator()
   {
      return validator;
   }
}
