package com.teldenex.services.facade.faq;

import com.teldenex.services.facade.Requirement;

import java.util.List;

/**
 * <p>Answer to the question about resource allocation on specified task and
 * day - if resource has no capacity profile available for specified task.</p>
 */
public interface NoProfileAvailableAnswer extends Answer
{
    /**
     * Returns requirements that cannot provide capacity profile data for
     * specified task.
     *
     * @return requirements that cannot use specified task
     */
    public List<Requirement> getRequirements();
}
