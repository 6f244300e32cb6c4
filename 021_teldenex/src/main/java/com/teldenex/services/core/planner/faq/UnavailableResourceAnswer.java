package com.teldenex.services.core.planner.faq;

/**
 * Answer returned when the resource cannot take any supplementary task
 * 
 */
public class UnavailableResourceAnswer extends Answer {
}
