/*
 * Marker type shared by every kind of reply to a scheduling question.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

public interface Answer
{
    // Marqueur
}
