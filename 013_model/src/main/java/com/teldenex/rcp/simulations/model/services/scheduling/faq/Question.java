/*
 * Marker type shared by every kind of scheduling question.
 */
package com.teldenex.rcp.simulations.model.services.scheduling.faq;

public interface Question
{
    // Marqueur
}
