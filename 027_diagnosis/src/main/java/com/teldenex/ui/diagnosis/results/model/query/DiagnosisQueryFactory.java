package com.teldenex.ui.diagnosis.results.model.query;

import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.results.model.query.type.DiagnosisResourceOnTaskQuestion;
import com.teldenex.ui.diagnosis.results.model.query.type.DiagnosisResourcePercentageQuestion;
import com.teldenex.ui.diagnosis.results.model.query.type.DiagnosisTaskStartQuestion;

import org.joda.time.DateTime;

/**
 * This class is based on singleton pattern.
 * 
 */
public class DiagnosisQueryFactory {

    /** The singleton instance */
    private static DiagnosisQueryFactory instance = null;

    private DiagnosisQueryFactory() {

    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static DiagnosisQueryFactory getInstance() {
        if (instance == null) {
            instance = new DiagnosisQueryFactory();
        }
        return instance;
    }

    /**
     * 
     * @param qIndex
     *  the query index
     * @param res
     *  the resource
     * @param task
     *  the task
     * @param date
     *  the date
     * @return the right query, or null for an unknown index
     */
    public Question createQuestion(int qIndex, Resource res, Task task, DateTime date) {
        // The index picks the question type: 0 for a task start, 1 for a resource on a task, 2 for
        // a resource percentage. Any other index returns null, so callers must check. Cases 1 and
        // 2 take task and resource in opposite constructor order.
        switch (qIndex) {
            case 0:
                return new DiagnosisTaskStartQuestion(task, date);
            case 1:
                return new DiagnosisResourceOnTaskQuestion(task, res, date);
            case 2:
                return new DiagnosisResourcePercentageQuestion(res, task, date);
            default:
                return null;
        }

    }
}
