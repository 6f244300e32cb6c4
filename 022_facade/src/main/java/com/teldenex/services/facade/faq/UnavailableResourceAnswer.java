package com.teldenex.services.facade.faq;

/**
 * <p>Answer to the question about resource allocation on specified task and
 * day - if resource doesn't work on task, because ALL of it's instances are
 * unable to work due to other tasks / reasons.</p>
 */
public interface UnavailableResourceAnswer extends Answer
{
    // Marker interface
}
