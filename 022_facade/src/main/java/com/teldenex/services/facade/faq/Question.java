package com.teldenex.services.facade.faq;

/**
 * <p>Base interface for all user questions from FAQ about resource
 * allocations.</p>
 */
public interface Question
{
    // Marker interface
}
