package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Requirement;

import java.util.List;

/**
 * <p>Answer to the question about resource allocation on specified task and
 * day - if resource doesn't work on specified task due to full not working
 * profile.</p>
 */
public interface NullCapacityProfileAnswer extends Answer
{
    /**
     * Returns requirements that cannot provide usable capacity profiles.
     *
     * @return requirements that cannot provide usuable capacity profiles data.
     */
    public List<Requirement> getRequirements();
}
