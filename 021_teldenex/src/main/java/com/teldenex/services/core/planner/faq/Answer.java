package com.teldenex.services.core.planner.faq;

/**
 * Answer to a question: the way how the base explains what's happening and
 * could be improved
 * 
 *
 */
public abstract class Answer {
}
