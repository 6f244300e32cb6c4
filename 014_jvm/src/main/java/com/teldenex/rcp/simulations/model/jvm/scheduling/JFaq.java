/*
 * Converts diagnosis questions from model to facade, and answers from facade to model, by wrapping
 * each one in an anonymous implementation of the matching interface on the other side. The branch
 * is picked by instanceof, and an unknown kind gives null, which the list overload then drops;
 * JDiagnosisPlanner.getAnswers goes through that overload. Tasks, resource sets and requirements
 * are converted through JFacade or JFactory once, when the wrapper is built. The day of a question
 * is instead read from the model question on each call.
 */
package com.teldenex.rcp.simulations.model.jvm.scheduling;

import com.teldenex.commons.data.AllocationInfo;
import com.teldenex.commons.enums.QuestionValidationError;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Answer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.InvalidQuestionAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.NoProfileAvailableAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.NullCapacityProfileAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.NullResourceCapacityAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.PredecessorsFinishedTooLateAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.PredecessorsNotFinishedAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.Question;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceOnTaskQuestion;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourcePercentageQuestion;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.ResourceWorkingElsewhereAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.TaskStartQuestion;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.UnavailableResourceAnswer;
import com.teldenex.rcp.simulations.model.services.scheduling.faq.UsedByOtherTaskAnswer;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateMidnight;

/**
 * Turns the screens' diagnosis questions into facade questions, and the facade answers into
 * model answers. The facade and the model hold the same kinds of questions and answers.
 */
final class JFaq {

	/**
	 * Only static conversions are offered, so no instance is ever made.
	 */
	private JFaq() {
	}

	/**
	 * @return the facade question asking the same, or null for an unknown kind
	 */
	static com.teldenex.services.facade.faq.Question toFacade(Question question) {
		// The facade task and resource set are looked up once, here, and kept in the wrapper.
		// getDay, by contrast, asks the model question each time, so a later change of day on it
		// shows through.
		if (question instanceof ResourceOnTaskQuestion) {
			final ResourceOnTaskQuestion q = (ResourceOnTaskQuestion) question;
			final com.teldenex.services.facade.SingleTask task = JFacade.getFacadeSingleTask(q.getTask());
			final com.teldenex.services.facade.ResourceSet resource = JFacade.getFacadeResourceSet(q.getResource());
			return new com.teldenex.services.facade.faq.ResourceOnTaskQuestion() {
				public com.teldenex.services.facade.SingleTask getTask() {
					return task;
				}

				public com.teldenex.services.facade.ResourceSet getResource() {
					return resource;
				}

				public DateMidnight getDay() {
					return q.getDay();
				}
			};
		}
		// Built the same way as the resource-on-task branch: task and resource resolved now, day
		// read through.
		if (question instanceof ResourcePercentageQuestion) {
			final ResourcePercentageQuestion q = (ResourcePercentageQuestion) question;
			final com.teldenex.services.facade.SingleTask task = JFacade.getFacadeSingleTask(q.getTask());
			final com.teldenex.services.facade.ResourceSet resource = JFacade.getFacadeResourceSet(q.getResource());
			return new com.teldenex.services.facade.faq.ResourcePercentageQuestion() {
				public com.teldenex.services.facade.ResourceSet getResource() {
					return resource;
				}

				public com.teldenex.services.facade.SingleTask getTask() {
					return task;
				}

				public DateMidnight getDay() {
					return q.getDay();
				}
			};
		}
		// This kind holds any task, not only a single task, so it is resolved with getFacadeTask.
		if (question instanceof TaskStartQuestion) {
			final TaskStartQuestion q = (TaskStartQuestion) question;
			final com.teldenex.services.facade.Task task = JFacade.getFacadeTask(q.getTask());
			return new com.teldenex.services.facade.faq.TaskStartQuestion() {
				public com.teldenex.services.facade.Task getTask() {
					return task;
				}

				public DateMidnight getDay() {
					return q.getDay();
				}
			};
		}
		// Any other question kind gives null, and callers must check for it.
		return null;
	}

	/**
	 * Converts every answer with the single-answer overload and keeps only those it recognises.
	 */
	static List<Answer> toModel(List<com.teldenex.services.facade.faq.Answer> answers) {
		List<Answer> modelAnswers = new LinkedList<Answer>();
		// A null input gives an empty, modifiable list rather than null.
		if (answers == null)
			return modelAnswers;
		for (com.teldenex.services.facade.faq.Answer answer : answers) {
			// Unknown kinds come back as null and are skipped, so the result can be shorter than
			// the input: three facade answers, one of an unknown kind, give two model answers.
			Answer modelAnswer = toModel(answer);
			if (modelAnswer != null)
				modelAnswers.add(modelAnswer);
		}
		return modelAnswers;
	}

	/**
	 * @return the model answer saying the same, or null for an unknown kind
	 */
	static Answer toModel(com.teldenex.services.facade.faq.Answer answer) {
		// The checks run in this order and the first match wins, so a facade answer that
		// implements several of these interfaces takes the earliest branch. Each branch reads the
		// facade data once and keeps the converted values.
		if (answer instanceof com.teldenex.services.facade.faq.InvalidQuestionAnswer) {
			final QuestionValidationError error = ((com.teldenex.services.facade.faq.InvalidQuestionAnswer) answer).getError();
			return new InvalidQuestionAnswer() {
				public QuestionValidationError getError() {
					return error;
				}
			};
		}
		if (answer instanceof com.teldenex.services.facade.faq.NoProfileAvailableAnswer) {
			final List<Requirement> requirements = JFactory.createRequirements(((com.teldenex.services.facade.faq.NoProfileAvailableAnswer) answer).getRequirements());
			return new NoProfileAvailableAnswer() {
				public List<Requirement> getRequirements() {
					return requirements;
				}
			};
		}
		if (answer instanceof com.teldenex.services.facade.faq.NullCapacityProfileAnswer) {
			final List<Requirement> requirements = JFactory.createRequirements(((com.teldenex.services.facade.faq.NullCapacityProfileAnswer) answer).getRequirements());
			return new NullCapacityProfileAnswer() {
				public List<Requirement> getRequirements() {
					return requirements;
				}
			};
		}
		// This kind carries no data, so an empty anonymous implementation is enough; the next kind
		// is the same.
		if (answer instanceof com.teldenex.services.facade.faq.NullResourceCapacityAnswer)
			return new NullResourceCapacityAnswer() {
			};
		if (answer instanceof com.teldenex.services.facade.faq.UnavailableResourceAnswer)
			return new UnavailableResourceAnswer() {
			};
		// The predecessors are converted to model tasks once; the next three branches follow this
		// pattern with their own getters.
		if (answer instanceof com.teldenex.services.facade.faq.PredecessorsFinishedTooLateAnswer) {
			final List<Task> tasks = JFactory.createTasks(((com.teldenex.services.facade.faq.PredecessorsFinishedTooLateAnswer) answer).getPredecessors());
			return new PredecessorsFinishedTooLateAnswer() {
				public List<Task> getPredecessors() {
					return tasks;
				}
			};
		}
		if (answer instanceof com.teldenex.services.facade.faq.PredecessorsNotFinishedAnswer) {
			final List<Task> tasks = JFactory.createTasks(((com.teldenex.services.facade.faq.PredecessorsNotFinishedAnswer) answer).getPredecessors());
			return new PredecessorsNotFinishedAnswer() {
				public List<Task> getPredecessors() {
					return tasks;
				}
			};
		}
		if (answer instanceof com.teldenex.services.facade.faq.ResourceWorkingElsewhereAnswer) {
			final List<Task> tasks = JFactory.createTasks(((com.teldenex.services.facade.faq.ResourceWorkingElsewhereAnswer) answer).getTasks());
			return new ResourceWorkingElsewhereAnswer() {
				public List<Task> getTasks() {
					return tasks;
				}
			};
		}
		if (answer instanceof com.teldenex.services.facade.faq.UsedByOtherTaskAnswer) {
			final List<Task> tasks = JFactory.createTasks(((com.teldenex.services.facade.faq.UsedByOtherTaskAnswer) answer).getTasks());
			return new UsedByOtherTaskAnswer() {
				public List<Task> getTasks() {
					return tasks;
				}
			};
		}
		// This kind carries several maps, so it is converted by the private overload below.
		if (answer instanceof com.teldenex.services.facade.faq.ResourcePercentageAnswer)
			return toModel((com.teldenex.services.facade.faq.ResourcePercentageAnswer) answer);
		return null;
	}

	/**
	 * Builds the three maps of the model answer, converting tasks, requirements and resource sets
	 * through JFactory. The AllocationInfo values are shared types and are put in as they come,
	 * without conversion.
	 */
	private static ResourcePercentageAnswer toModel(com.teldenex.services.facade.faq.ResourcePercentageAnswer answer) {
		final List<SingleTask> tasks = JFactory.createSingleTasks(answer.getTasks());
		// Keyed by model requirement: if two facade keys convert to equal model keys, the later
		// put overwrites the earlier one. The HashMap does not keep the facade map's iteration
		// order.
		final Map<Requirement, List<ResourceSet>> requirementResources = new HashMap<Requirement, List<ResourceSet>>();
		for (Map.Entry<com.teldenex.services.facade.Requirement, List<com.teldenex.services.facade.ResourceSet>> entry : answer.getRequirementResources().entrySet())
			requirementResources.put(JFactory.createRequirement(entry.getKey()), JFactory.createResourceSets(entry.getValue()));
		// Keys here are single tasks, while in taskInfos below they are resource sets; the names
		// are kept as the model interface has them.
		final Map<SingleTask, AllocationInfo> resourceInfos = new HashMap<SingleTask, AllocationInfo>();
		for (Map.Entry<com.teldenex.services.facade.SingleTask, AllocationInfo> entry : answer.getResourceInfos().entrySet())
			resourceInfos.put(JFactory.createSingleTask(entry.getKey()), entry.getValue());
		final Map<ResourceSet, AllocationInfo> taskInfos = new HashMap<ResourceSet, AllocationInfo>();
		for (Map.Entry<com.teldenex.services.facade.ResourceSet, AllocationInfo> entry : answer.getTaskInfos().entrySet())
			taskInfos.put(JFactory.createResourceSet(entry.getKey()), entry.getValue());
		// Each getter hands out the same list or map instance on every call, so a change made by
		// one caller is seen by later ones.
		return new ResourcePercentageAnswer() {
			public List<SingleTask> getTasks() {
				return tasks;
			}

			public Map<Requirement, List<ResourceSet>> getRequirementResources() {
				return requirementResources;
			}

			public Map<SingleTask, AllocationInfo> getResourceInfos() {
				return resourceInfos;
			}

			public Map<ResourceSet, AllocationInfo> getTaskInfos() {
				return taskInfos;
			}
		};
	}
}
