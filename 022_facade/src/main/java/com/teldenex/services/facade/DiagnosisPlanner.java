package com.teldenex.services.facade;

import com.teldenex.services.facade.faq.Answer;

import java.util.List;

/** Définit un planificateur propre à reproduire un diagnostic. */
public interface DiagnosisPlanner {

    /** Renvoie l'id de cet objet diagnosis. */
    public String getId();

    /** Renvoie l'ensemble de questions / réponses générés par cette diagnosis. */
    public List<Answer> getAnswers();
}
