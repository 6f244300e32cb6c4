/*
 * Builds the decorators that expose core business objects through the biz model interfaces. Each
 * constant is a factory for one core type. The SimpleFactory constants pair a core class with its
 * decorator class. LINK and SINGLE_TASK pick a decorator subtype by inspecting their input. The
 * AbstractFactory constants combine narrower factories into UNIQUE_TASK, TASK_CONTAINER and TASK.
 * Static fields are set in declaration order, so each combined factory must stay below the
 * factories it groups, or it would receive nulls. The two static helpers turn contexts into
 * simulation tree nodes for BizSimulation and BizOrganization.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.convert.AbstractFactory;
import com.teldenex.biz.convert.Factory;
import com.teldenex.biz.convert.SimpleFactory;
import com.teldenex.biz.model.simulation.ModelSimulationNode;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.bo.context.BaseContext;
import com.teldenex.services.core.bo.context.BaseFolder;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.requirement.SkillRequiredProfile;
import com.teldenex.services.core.bo.task.MatchingRule;
import com.teldenex.services.core.bo.task.Milestone;
import com.teldenex.services.core.bo.task.Project;
import com.teldenex.services.core.bo.task.ProjectFolder;
import com.teldenex.services.core.bo.task.RecurrentTask;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.bo.task.SingleTask;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.bo.task.TaskContainer;
import com.teldenex.services.core.bo.task.TaskGroup;
import com.teldenex.services.core.bo.task.UniqueTask;
import com.teldenex.services.core.util.FictitiousTask;

import java.util.ArrayList;
import java.util.List;

public class BizFactory {

    /**
     * Chooses the link decorator by kind: a progress-rate link becomes a BizProgressLink, and any
     * other link becomes a BizLagLink. A null link gives null. getInner unwraps a decorator back
     * to its TaskConstraintLink.
     */
    public static final Factory<TaskConstraintLink, BizLink> LINK =
        new Factory<TaskConstraintLink, BizLink>() {

            /** {@inheritDoc} */
            @Override
            public BizLink create(TaskConstraintLink link) {
                if( link == null ) {
                    return null;
                }
                if( link.isProgressRate() ) {
                    return new BizProgressLink(link);
                }
                else {
                    return new BizLagLink(link);
                }
            }

            /** {@inheritDoc} */
            public Class<TaskConstraintLink> getType() { return TaskConstraintLink.class; }

            /** {@inheritDoc} */
            @Override public TaskConstraintLink getInner(BizLink decorator) { return decorator.getDecorated(); }
    };

    /**
     * Each SimpleFactory below pairs a core type with the decorator class that wraps it, and is
     * declared with the same two classes as its type arguments.
     */
    public static final Factory<MatchingRule, BizMatchingRule> MATCHING_RULE =
        new SimpleFactory<MatchingRule, BizMatchingRule>(
            MatchingRule.class, BizMatchingRule.class);

    public static final Factory<SkillRequiredProfile, BizSkillRequiredProfile> SKILL_REQUIRED_PROFILE =
        new SimpleFactory<SkillRequiredProfile, BizSkillRequiredProfile>(
            SkillRequiredProfile.class, BizSkillRequiredProfile.class);

    public static final Factory<FictitiousTask, BizFictitiousTask> FICTITIOUS_TASK =
        new SimpleFactory<FictitiousTask, BizFictitiousTask>(
            FictitiousTask.class, BizFictitiousTask.class);

    public static final Factory<Milestone, BizMilestone> MILESTONE =
        new SimpleFactory<Milestone, BizMilestone>(
            Milestone.class, BizMilestone.class);

    public static final Factory<RecurrentTask, BizRecurrentTask> RECURRENT_TASK =
        new SimpleFactory<RecurrentTask, BizRecurrentTask>(
            RecurrentTask.class, BizRecurrentTask.class);

    public static final Factory<Project, BizProject> PROJECT =
        new SimpleFactory<Project, BizProject>(
            Project.class, BizProject.class);

    public static final Factory<ProjectFolder, BizProjectFolder> PROJECT_FOLDER =
        new SimpleFactory<ProjectFolder, BizProjectFolder>(
            ProjectFolder.class, BizProjectFolder.class);

    public static final Factory<TaskGroup, BizTaskGroup> TASK_GROUP =
        new SimpleFactory<TaskGroup, BizTaskGroup>(
            TaskGroup.class, BizTaskGroup.class);

    public static final Factory<RootContainer, BizRootContainer> ROOT_CONTAINER =
        new SimpleFactory<RootContainer, BizRootContainer>(
            RootContainer.class, BizRootContainer.class);

    /**
     * Recurrent tasks are routed to RECURRENT_TASK so that they get the BizRecurrentTask decorator
     * with its recurrence accessors. Every other single task is wrapped in a plain BizSingleTask.
     * A null task gives null. RECURRENT_TASK is declared above, so it is already set when this
     * factory is built.
     */
    public static final Factory<SingleTask, BizSingleTask<?>> SINGLE_TASK =
        new Factory<SingleTask, BizSingleTask<?>>() {

            /** {@inheritDoc} */
            @Override
            public BizSingleTask<?> create(SingleTask m) {
                if( m == null ) {
                    return null;
                }
                if( m instanceof RecurrentTask ) {
                    return RECURRENT_TASK.create((RecurrentTask)m);
                }
                else {
                    return new BizSingleTask<SingleTask>(m);
                }
            }

            /** {@inheritDoc} */
            public Class<SingleTask> getType() { return SingleTask.class; }

            /** {@inheritDoc} */
            @Override public SingleTask getInner(BizSingleTask<?> decorator) { return decorator.getDecorated(); }

    };

    /**
     * Groups the factories for the unique task kinds. FICTITIOUS_TASK, MILESTONE and SINGLE_TASK
     * are declared above, so they are non-null at this point.
     */
    public static final Factory<UniqueTask, BizUniqueTask<?>> UNIQUE_TASK =
        new AbstractFactory<UniqueTask, BizUniqueTask<?>>(
            UniqueTask.class,
            FICTITIOUS_TASK, MILESTONE, SINGLE_TASK);

    /**
     * Groups the four container factories. TASK below groups this factory again together with
     * UNIQUE_TASK.
     */
    @SuppressWarnings("unchecked")
    public static final Factory<TaskContainer, BizTaskContainer<?>> TASK_CONTAINER =
        new AbstractFactory<TaskContainer, BizTaskContainer<?>>(
            TaskContainer.class,
            PROJECT_FOLDER, PROJECT, TASK_GROUP, ROOT_CONTAINER);

    /**
     * The top-level task factory, covering both containers and unique tasks. BizLink uses it to
     * decorate both ends of a link.
     */
    @SuppressWarnings("unchecked")
    public static final Factory<Task, BizTask<?>> TASK =
        new AbstractFactory<Task, BizTask<?>>(
            Task.class,
            TASK_CONTAINER, UNIQUE_TASK);

    /**
     * SIMULATION and ORGANIZATION are the two factories used by createSimulationNode.
     */
    public static Factory<Context, BizSimulation> SIMULATION =
        new SimpleFactory<Context, BizSimulation>(Context.class, BizSimulation.class);

    public static Factory<BaseFolder, BizOrganization> ORGANIZATION =
        new SimpleFactory<BaseFolder, BizOrganization>(BaseFolder.class, BizOrganization.class);

    public static final Factory<BaseContext, BizPlan> PLAN =
        new SimpleFactory<BaseContext, BizPlan>(BaseContext.class, BizPlan.class);

    /**
     * The node of the simulation tree for a context: a simulation or an organization, null for
     * any other context.
     */
    static ModelSimulationNode createSimulationNode(AbstractContext context) {
        // Context is tested before BaseFolder. A value that matches neither type, including null,
        // yields null.
        if( context instanceof Context ) {
            return SIMULATION.create((Context) context);
        }
        if( context instanceof BaseFolder ) {
            return ORGANIZATION.create((BaseFolder) context);
        }
        return null;
    }

    /**
     * The simulation tree nodes among the contexts, in their order.
     */
    static List<ModelSimulationNode> createSimulationNodes(List<AbstractContext> contexts) {
        // Contexts that map to no node are dropped, so the result can be shorter than the input.
        // For example, the list [simulation, other context, folder] gives two nodes, in that
        // order.
        List<ModelSimulationNode> list = new ArrayList<ModelSimulationNode>();
        for( AbstractContext context : contexts ) {
            ModelSimulationNode node = createSimulationNode(context);
            if( node != null ) {
                list.add(node);
            }
        }
        return list;
    }
}
