/*
 * Maps a diagnosis result and the goal of the question asked into a concrete Answer. The goal
 * picks the outer branch. Under TASK_NOT_STARTED and PROFILE_NOT_ON_TASK, the diagnostic value
 * picks the answer type. PROFILE_NOT_ENOUGH_ON_TASK builds a resource-percentage answer without
 * looking at the diagnostic value. Every goal and result pair not handled reaches an
 * IllegalArgumentException naming both. The private helpers ask the result to resolve its ids
 * against the scheduler's model.
 */
package com.teldenex.services.core.facade.process;

import com.teldenex.processes.facade.diagnostic.DiagnosticGoal;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.planner.DiagnosisScheduler;
import com.teldenex.services.core.planner.TaskScheduler;
import com.teldenex.services.core.planner.faq.Answer;
import com.teldenex.services.core.planner.faq.NoProfileAvailableAnswer;
import com.teldenex.services.core.planner.faq.NullCapacityProfileAnswer;
import com.teldenex.services.core.planner.faq.NullResourceCapacityAnswer;
import com.teldenex.services.core.planner.faq.PredecessorsFinishedTooLateAnswer;
import com.teldenex.services.core.planner.faq.PredecessorsNotFinishedAnswer;
import com.teldenex.services.core.planner.faq.ResourcePercentageAnswer;
import com.teldenex.services.core.planner.faq.ResourceWorkingElsewhereAnswer;
import com.teldenex.services.core.planner.faq.UnavailableResourceAnswer;
import com.teldenex.services.core.planner.faq.UsedByOtherTaskAnswer;

import java.util.ArrayList;
import java.util.List;

public class ProcessesAnswerFactory {

    public static Answer createAnswer(ProcessesDiagnosisResult result, DiagnosticGoal goal, DiagnosisScheduler scheduler) {
        // Two-level dispatch: the outer switch is on the goal, the inner ones on the diagnostic
        // value.
        switch( goal ) {
            case TASK_NOT_STARTED:
                switch( result.getResult() ) {
                    case PREDECESSOR_NOT_FINISHED:
                        return createPNFAnswer(result, scheduler);
                    case PREDECESSOR_FINISHED_TOO_LATE:
                        return createPFTLAnswer(result, scheduler);
                    case NO_PROFILE_AVAILABLE:
                        return createNPAAnswer(result, scheduler);
                    case PROFILE_AVAILABLE_WITH_NO_CAPACITY:
                        return createNCPAnswer(result, scheduler);
                    case PROFILE_AVAILABLE_ON_OTHER_TASK:
                        return createUBOTAnswer(result, scheduler);
                    // Unhandled diagnostics break out of both switches and end at the exception
                    // below.
                    default:
                        break;
                }
                break;
            case PROFILE_NOT_ON_TASK:
                switch( result.getResult() ) {
                    case PROFILE_AVAILABLE_WITH_NO_CAPACITY:
                        // Neither this answer nor the unavailable-resource answer carries any data
                        // from the result.
                        return new NullResourceCapacityAnswer();
                    case PROFILE_IS_NOT_AVAILABLE:
                        return new UnavailableResourceAnswer();
                    case PROFILE_NOT_USED_ON_THIS_TASK:
                        // The task comes from the scheduler's question and is cast to SingleTask;
                        // the raw List cast lets the task list fill the answer's parameter.
                        return new ResourceWorkingElsewhereAnswer(
                                (List)result.getOtherTaskUsedByResources((SingleTask)scheduler.getQuestion().getProcessesTask(), scheduler));
                    default:
                        break;
                }
                break;
            case PROFILE_NOT_ENOUGH_ON_TASK:
                // This branch fills one answer from four views of the same result.
                ResourcePercentageAnswer answer = new ResourcePercentageAnswer();
                // The question's resource is turned into the scheduler's id, the key under which
                // the result stores that resource's assignments.
                String rid = scheduler.getModel().getResources().getSOId(scheduler.getQuestion().getProcessesResource());
                answer.setResourceInfos(result.getResourceInfos(rid, scheduler.getUnitConverter(), scheduler));
                answer.setTaskInfos(result.getTaskInfos(scheduler.getUnitConverter(), scheduler));
                answer.setRequirementResources(result.getRequirementResources(scheduler));
                // Adds the tasks of that resource in the result's sorted assignment order.
                answer.addTasks(result.getTasks(rid, scheduler));

                return answer;
            default:
                break;
        }

        // Reached for any pair not matched above, for example TASK_NOT_STARTED with
        // PROFILE_IS_NOT_AVAILABLE.
        throw new IllegalArgumentException("Unexpected answer " + result.getResult() +
                        (" for question " + goal));
    }

    /**
     * Wraps the predecessors the result lists as partially completed, with fictitious tasks
     * resolved as in ProcessesDiagnosisResult.
     */
    private static PredecessorsNotFinishedAnswer createPNFAnswer(ProcessesDiagnosisResult result, TaskScheduler scheduler) {
        PredecessorsNotFinishedAnswer answer = new PredecessorsNotFinishedAnswer(
                result.getPartiallyCompletedPredecessors(scheduler));

        return answer;
    }

    /**
     * Wraps the predecessors the result lists as finished too late.
     */
    private static PredecessorsFinishedTooLateAnswer createPFTLAnswer(ProcessesDiagnosisResult result, TaskScheduler scheduler) {
        PredecessorsFinishedTooLateAnswer answer = new PredecessorsFinishedTooLateAnswer(
                result.getLatePredecessors(scheduler));

        return answer;
    }

    /**
     * Wraps the requirements whose profiles the result lists as unavailable.
     */
    private static NoProfileAvailableAnswer createNPAAnswer(ProcessesDiagnosisResult result, TaskScheduler scheduler) {
        NoProfileAvailableAnswer answer = new NoProfileAvailableAnswer(result.getUnavailableResourceRequirements(scheduler));

        return answer;
    }

    /**
     * Wraps the requirements whose profiles the result lists as having no capacity.
     */
    private static NullCapacityProfileAnswer createNCPAnswer(ProcessesDiagnosisResult result, TaskScheduler scheduler) {
        NullCapacityProfileAnswer answer = new NullCapacityProfileAnswer(result.getNullCapacityResourceRequirements(scheduler));

        return answer;
    }

    private static UsedByOtherTaskAnswer createUBOTAnswer(ProcessesDiagnosisResult result, TaskScheduler scheduler) {
        // The working tasks, already free of repeats, are copied into a new list for the answer.
        UsedByOtherTaskAnswer answer = new UsedByOtherTaskAnswer(new ArrayList<>(result.getWorkingTasks(scheduler)));

        return answer;
    }
}
