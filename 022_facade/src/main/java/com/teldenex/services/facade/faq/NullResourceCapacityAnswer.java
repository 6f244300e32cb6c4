package com.teldenex.services.facade.faq;

/**
 * <p>Answer to the question about resource allocation on specified task and
 * day - if resource doesn't work on specified task due zero fixed capacity.</p>
 */
public interface NullResourceCapacityAnswer extends Answer
{
    // Marker interface
}
