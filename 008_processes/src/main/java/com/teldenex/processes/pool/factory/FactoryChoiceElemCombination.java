/*
 * getNewChoiceElemCombination constructs a fresh ChoiceElemTaskCombination on every call from the
 * task type and completion flag, and takes nothing from a pool.
 */
package com.teldenex.processes.pool.factory;

import com.teldenex.processes.combinatory.task.ChoiceElemTaskCombination;
import com.teldenex.processes.facade.task.TypeTask;

public class FactoryChoiceElemCombination extends AbstractFactoryObject<ChoiceElemTaskCombination> {

    public ChoiceElemTaskCombination getNewChoiceElemCombination(final TypeTask typeTask, final boolean completed) {
        ChoiceElemTaskCombination result = null;
        result = new ChoiceElemTaskCombination(typeTask, completed);
        return result;
    }

}
