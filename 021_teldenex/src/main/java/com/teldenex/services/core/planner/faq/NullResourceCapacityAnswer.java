package com.teldenex.services.core.planner.faq;

/**
 * Answer returned when the base has no resource assigned (and no resource to
 * possibly be assigned)
 * 
 */
public class NullResourceCapacityAnswer extends Answer {
}
