/*
 * Converts between the facade and core forms of the planner question-and-answer model. Facade
 * questions come in and are turned into core questions by unwrapping their tasks and resources.
 * Core answers go back out wrapped in anonymous facade answer classes, each of which keeps the
 * core answer and converts its tasks, requirements and resources through FacadeObject.FACTORY on
 * every getter call, returning a fresh collection each time. Type dispatch in both directions is
 * an ordered instanceof chain.
 */
package com.teldenex.services.core.facade.service;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.commons.enums.QuestionValidationError;
import com.teldenex.services.core.bo.requirement.AbstractRequirement;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.planner.faq.Answer;
import com.teldenex.services.core.planner.faq.InvalidQuestionAnswer;
import com.teldenex.services.core.planner.faq.NoProfileAvailableAnswer;
import com.teldenex.services.core.planner.faq.NullCapacityProfileAnswer;
import com.teldenex.services.core.planner.faq.NullResourceCapacityAnswer;
import com.teldenex.services.core.planner.faq.PredecessorsFinishedTooLateAnswer;
import com.teldenex.services.core.planner.faq.PredecessorsNotFinishedAnswer;
import com.teldenex.services.core.planner.faq.Question;
import com.teldenex.services.core.planner.faq.ResourcePercentageAnswer;
import com.teldenex.services.core.planner.faq.ResourceWorkingElsewhereAnswer;
import com.teldenex.services.core.planner.faq.UnavailableResourceAnswer;
import com.teldenex.services.core.planner.faq.UsedByOtherTaskAnswer;
import com.teldenex.services.facade.Requirement;
import com.teldenex.services.facade.ResourceSet;
import com.teldenex.services.facade.Task;
import com.teldenex.services.facade.faq.ResourceOnTaskQuestion;
import com.teldenex.services.facade.faq.ResourcePercentageQuestion;
import com.teldenex.services.facade.faq.TaskStartQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqFactory {

    /**
     * Dispatches on the facade question type in the order shown, and the first match wins. Any
     * other type raises IllegalArgumentException; a null question fails every test and throws
     * NullPointerException from getClass.
     */
    public static Question createQuestion(com.teldenex.services.facade.faq.Question question) {
        if(question instanceof TaskStartQuestion) {
            return createTSQuestion((TaskStartQuestion) question);
        } else if(question instanceof ResourceOnTaskQuestion) {
            return createROTQuestion((ResourceOnTaskQuestion) question);
        } else if(question instanceof ResourcePercentageQuestion) {
            return createRPQuestion((ResourcePercentageQuestion) question);
        } else {
            throw new IllegalArgumentException("Unexpected question type : " + question.getClass());
        }
    }

    private static com.teldenex.services.core.planner.faq.TaskStartQuestion createTSQuestion(TaskStartQuestion q) {
        // The task must be a FacadeTask; the day is passed through unchanged.
        return new com.teldenex.services.core.planner.faq.TaskStartQuestion(((FacadeTask) q.getTask()).getInnerObject(), q.getDay());
    }

    private static com.teldenex.services.core.planner.faq.ResourceOnTaskQuestion createROTQuestion(ResourceOnTaskQuestion q) {
        // Here the task must be a FacadeSingleTask and the resource a FacadeSimpleResource; other
        // implementations fail the casts with ClassCastException.
        return new com.teldenex.services.core.planner.faq.ResourceOnTaskQuestion(
                        ((FacadeSingleTask) q.getTask()).getInnerObject(),
                        ((FacadeSimpleResource) q.getResource()).getInnerObject(),
                        q.getDay());
    }

    private static com.teldenex.services.core.planner.faq.ResourcePercentageQuestion createRPQuestion(ResourcePercentageQuestion q) {
        // The task is optional, so a null facade task becomes a null core task; the resource is
        // always unwrapped and must be present.
        SingleTask task = (q.getTask() == null ? null : ((FacadeSingleTask) q.getTask()).getInnerObject());

        return new com.teldenex.services.core.planner.faq.ResourcePercentageQuestion(
                ((FacadeSimpleResource) q.getResource()).getInnerObject(), task, q.getDay());
    }

    /**
     * Keeps the order and size of the core list; an answer of an unrecognised type becomes a null
     * element rather than being dropped.
     */
    public static List<com.teldenex.services.facade.faq.Answer> createAnswers(List<Answer> coreAnswers) {
        List<com.teldenex.services.facade.faq.Answer> result = new ArrayList<>(coreAnswers.size());
        for(Answer answer : coreAnswers) {
            result.add(createAnswer(answer));
        }
        return result;
    }

    /**
     * Wraps a core answer in the matching facade answer type, testing the core classes in the
     * order shown so the first match wins. The invalid-question wrapper reads the error from the
     * core answer each time it is asked. The null-capacity and unavailable-resource cases carry no
     * data and are empty anonymous implementations.
     */
    public static com.teldenex.services.facade.faq.Answer createAnswer(final Answer coreAnswer) {
        if(coreAnswer instanceof InvalidQuestionAnswer) {
            return new com.teldenex.services.facade.faq.InvalidQuestionAnswer() {
                @Override
                public QuestionValidationError getError() {
                    return ((InvalidQuestionAnswer)coreAnswer).getError();
                }
            };
        }  else if(coreAnswer instanceof PredecessorsFinishedTooLateAnswer) {
            return createPFTLAnswer((PredecessorsFinishedTooLateAnswer) coreAnswer);
        } else if(coreAnswer instanceof PredecessorsNotFinishedAnswer) {
            return createPNFAnswer((PredecessorsNotFinishedAnswer) coreAnswer);
        } else if(coreAnswer instanceof UsedByOtherTaskAnswer) {
            return createUBOTAnswer((UsedByOtherTaskAnswer) coreAnswer);
        } else if(coreAnswer instanceof NoProfileAvailableAnswer) {
            return createNPAAnswer((NoProfileAvailableAnswer) coreAnswer);
        } else if(coreAnswer instanceof NullCapacityProfileAnswer) {
            return createNCPAnswer((NullCapacityProfileAnswer) coreAnswer);
        } else if(coreAnswer instanceof ResourceWorkingElsewhereAnswer) {
            return createRWEAnswer((ResourceWorkingElsewhereAnswer) coreAnswer);
        } else if(coreAnswer instanceof NullResourceCapacityAnswer) {
            return new com.teldenex.services.facade.faq.NullResourceCapacityAnswer(){};
        } else if(coreAnswer instanceof UnavailableResourceAnswer) {
            return new com.teldenex.services.facade.faq.UnavailableResourceAnswer(){};
        } else if(coreAnswer instanceof ResourcePercentageAnswer) {
            return createRPAnswer((ResourcePercentageAnswer) coreAnswer);
        }   else {
            //Unknown answer type
            return null;
        }
    }

    /**
     * The returned wrapper holds the core answer, and getPredecessors wraps the core predecessor
     * tasks anew into a new ArrayList on each call.
     */
    public static com.teldenex.services.facade.faq.PredecessorsFinishedTooLateAnswer createPFTLAnswer(final PredecessorsFinishedTooLateAnswer a) {
        return new com.teldenex.services.facade.faq.PredecessorsFinishedTooLateAnswer() {
            @Override
            public List<Task> getPredecessors() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeTasksList(a.getPredecessors()));
            }
        };
    }

    /**
     * Same pattern as createPFTLAnswer, reading the predecessors of this answer type.
     */
    public static com.teldenex.services.facade.faq.PredecessorsNotFinishedAnswer createPNFAnswer(final PredecessorsNotFinishedAnswer a) {
        return new com.teldenex.services.facade.faq.PredecessorsNotFinishedAnswer() {
            @Override
            public List<Task> getPredecessors() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeTasksList(a.getPredecessors()));
            }
        };
    }

    /**
     * Converts the core tasks on every getTasks call, so the result reflects the core answer's
     * list at that moment.
     */
    public static com.teldenex.services.facade.faq.UsedByOtherTaskAnswer createUBOTAnswer(final UsedByOtherTaskAnswer a) {
        return new com.teldenex.services.facade.faq.UsedByOtherTaskAnswer() {
            @Override
            public List<Task> getTasks() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeTasksList(a.getTasks()));
            }
        };
    }

    /**
     * Requirements are wrapped as facade abstract requirements on each getRequirements call.
     */
    public static com.teldenex.services.facade.faq.NoProfileAvailableAnswer createNPAAnswer(final NoProfileAvailableAnswer a) {
        return new com.teldenex.services.facade.faq.NoProfileAvailableAnswer() {
            @Override
            public List<Requirement> getRequirements() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeAbstractRequirementsList(a.getRequirements()));
            }
        };
    }

    /**
     * Same conversion as createNPAAnswer, over this answer's requirements.
     */
    public static com.teldenex.services.facade.faq.NullCapacityProfileAnswer createNCPAnswer(final NullCapacityProfileAnswer a) {
        return new com.teldenex.services.facade.faq.NullCapacityProfileAnswer() {
            @Override
            public List<Requirement> getRequirements() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeAbstractRequirementsList(a.getRequirements()));
            }
        };
    }

    /**
     * Tasks are rewrapped on every getTasks call, as in createUBOTAnswer.
     */
    public static com.teldenex.services.facade.faq.ResourceWorkingElsewhereAnswer createRWEAnswer(final ResourceWorkingElsewhereAnswer a) {
        return new com.teldenex.services.facade.faq.ResourceWorkingElsewhereAnswer() {
            @Override
            public List<Task> getTasks() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeTasksList(a.getTasks()));
            }
        };
    }

    /**
     * Exposes four views of the core percentage answer, each rebuilt from the core data on every
     * call.
     */
    public static com.teldenex.services.facade.faq.ResourcePercentageAnswer createRPAnswer(final ResourcePercentageAnswer a) {
        return new com.teldenex.services.facade.faq.ResourcePercentageAnswer() {
            @Override
            public List<com.teldenex.services.facade.SingleTask> getTasks() {
                return new ArrayList<>(FacadeObject.FACTORY.createFacadeSingleTasks(a.getTasks()));
            }

            @Override
            public Map<Requirement, List<ResourceSet>> getRequirementResources() {
                Map<Requirement, List<ResourceSet>> map = new HashMap<>();
                // Each core requirement becomes a facade requirement, and its list of simple
                // resources becomes a list of facade resource sets; iteration order of the result
                // follows HashMap, not the core map.
                for(Map.Entry<AbstractRequirement, List<SimpleResource>> entry : a.getRequirementResources().entrySet()) {
                    map.put(FacadeObject.FACTORY.createFacadeRequirement(entry.getKey()),
                            new ArrayList<>(FacadeObject.FACTORY.createFacadeResourceSetsList(entry.getValue()))
                    );
                }
                return map;
            }

            @Override
            public Map<com.teldenex.services.facade.SingleTask, AllocationInfo> getResourceInfos() {
                // Allocation info keyed by facade single tasks, copied into a new HashMap.
                return new HashMap<>(FacadeObject.FACTORY.createFacadeSingleTasksMap(a.getResourceInfos()));
            }

            @Override
            public Map<ResourceSet, AllocationInfo> getTaskInfos() {
                // Allocation info keyed by facade resource sets, also copied into a new HashMap.
                return new HashMap<>(FacadeObject.FACTORY.createFacadeResourceSetsMap(a.getTaskInfos()));
            }
        };
    }
}
