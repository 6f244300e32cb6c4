/*
 * Reply listing the requirements whose profile has a null capacity.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

import com.teldenex.rcp.simulations.model.services.task.Requirement;

import java.util.List;

public interface NullCapacityProfileAnswer extends Answer
{
    List<Requirement> getRequirements();
}
