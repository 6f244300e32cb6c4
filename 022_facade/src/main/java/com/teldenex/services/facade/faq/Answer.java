package com.teldenex.services.facade.faq;

/**
 * <p>Base interface for all answers to user questions.</p>
 */
public interface Answer
{
    // Marker interface
}
