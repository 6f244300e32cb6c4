/*
 * Model-side profile selection manager over a facade one. The constructor builds seven
 * JObjectSelection wrappers once, each pairing one of the facade manager's selections with a
 * BidiConvertor. Each convertor maps model objects to facade ones with JFacade and facade objects
 * back to model ones with JFactory. The getters hand out these same wrappers, while selectAll and
 * unselectAll go straight to the facade manager.
 */
package com.teldenex.rcp.simulations.model.jvm.manager.io;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.manager.io.ProfileSelectionManager;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.services.facade.AbstractSchedule;

public class JProfileSelectionManager implements ProfileSelectionManager {
    /**
     * Kept for selectAll and unselectAll, which act on the facade manager directly; the per-type
     * selections are reached through the wrappers below.
     */
    private final com.teldenex.services.manager.io.ProfileSelectionManager psm;
    /**
     * All seven wrappers are assigned once in the constructor and never replaced.
     */
    private final JObjectSelection<Task, com.teldenex.services.facade.Task> taskSelection;
    private final JObjectSelection<AbstractSkill, com.teldenex.services.facade.AbstractSkill> skillSelection;
    private final JObjectSelection<AbstractCategory, com.teldenex.services.facade.AbstractCategory> categorySelection;
    private final JObjectSelection<Coefficient, com.teldenex.services.facade.Coefficient> coefficientSelection;
    private final JObjectSelection<AbstractCalendar, AbstractSchedule> calendarSelection;
    private final JObjectSelection<Resource, com.teldenex.services.facade.Resource> resourceSelection;
    private final JObjectSelection<SkillLevelSet, com.teldenex.services.facade.SkillLevelSet> levelSetSelection;


    /**
     * Package-private: JPfdExportManager and JPfdImportManager build it around the facade manager
     * they obtain. Each facade selection is fetched from psm once here, so the wrappers keep those
     * first instances even if psm would later return others.
     */
    JProfileSelectionManager(com.teldenex.services.manager.io.ProfileSelectionManager psm) {
        this.psm = psm;
        // Tasks go to the facade with JFacade.getFacadeTask and come back from getUserSelection
        // through JFactory.createTask, so the returned objects come from the factory, not
        // necessarily the instances passed to select.
        this.taskSelection = new JObjectSelection<Task, com.teldenex.services.facade.Task>
                (psm.getTaskSelection(),
                        new BidiConvertor<Task, com.teldenex.services.facade.Task>() {
                            @Override
                            public com.teldenex.services.facade.Task to(Task e) {
                                return JFacade.getFacadeTask(e);
                            }

                            @Override
                            public Task backTo(com.teldenex.services.facade.Task e) {
                                return JFactory.createTask(e);
                            }
                        });
        // Resources follow the same pattern, using getFacadeResource outward and createResource
        // back.
        this.resourceSelection = new JObjectSelection<Resource, com.teldenex.services.facade.Resource>
                (psm.getResourceSelection(), new BidiConvertor<Resource, com.teldenex.services.facade.Resource>() {
                    @Override
                    public com.teldenex.services.facade.Resource to(Resource e) {
                        return JFacade.getFacadeResource(e);
                    }

                    @Override
                    public Resource backTo(com.teldenex.services.facade.Resource e) {
                        return JFactory.createResource(e);
                    }
                });
        // Calendars map to facade AbstractSchedule objects and draw on psm's schedule selection,
        // so calendar on the model side and schedule on the facade side name the same selection.
        calendarSelection = new JObjectSelection<AbstractCalendar, AbstractSchedule>
                (psm.getScheduleSelection(), new BidiConvertor<AbstractCalendar, AbstractSchedule>() {
                    @Override
                    public AbstractSchedule to(AbstractCalendar e) {
                        return JFacade.getFacadeAbstractSchedule(e);
                    }

                    @Override
                    public AbstractCalendar backTo(AbstractSchedule e) {
                        return JFactory.createAbstractCalendar(e);
                    }
                });
        // Categories use getFacadeAbstractCategory outward and createAbstractCategory back.
        this.categorySelection = new JObjectSelection<AbstractCategory, com.teldenex.services.facade.AbstractCategory>
                (psm.getCategorySelection(), new BidiConvertor<AbstractCategory, com.teldenex.services.facade.AbstractCategory>() {
                    @Override
                    public com.teldenex.services.facade.AbstractCategory to(AbstractCategory e) {
                        return JFacade.getFacadeAbstractCategory(e);
                    }

                    @Override
                    public AbstractCategory backTo(com.teldenex.services.facade.AbstractCategory e) {
                        return JFactory.createAbstractCategory(e);
                    }
                });

        // Coefficients use getFacadeCoefficient outward and createCoefficient back.
        this.coefficientSelection = new JObjectSelection<Coefficient, com.teldenex.services.facade.Coefficient>
                (psm.getCoefficientSelection(), new BidiConvertor<Coefficient, com.teldenex.services.facade.Coefficient>() {
                    @Override
                    public com.teldenex.services.facade.Coefficient to(Coefficient e) {
                        return JFacade.getFacadeCoefficient(e);
                    }

                    @Override
                    public Coefficient backTo(com.teldenex.services.facade.Coefficient e) {
                        return JFactory.createCoefficient(e);
                    }
                });
        // Skills use getFacadeAbstractSkill outward and createAbstractSkill back; level sets have
        // their own selection below rather than going through this one.
        this.skillSelection = new JObjectSelection<AbstractSkill, com.teldenex.services.facade.AbstractSkill>
                (psm.getSkillSelection(), new BidiConvertor<AbstractSkill, com.teldenex.services.facade.AbstractSkill>() {
                    @Override
                    public com.teldenex.services.facade.AbstractSkill to(AbstractSkill e) {
                        return JFacade.getFacadeAbstractSkill(e);
                    }

                    @Override
                    public AbstractSkill backTo(com.teldenex.services.facade.AbstractSkill e) {
                        return JFactory.createAbstractSkill(e);
                    }
                });

        // Level sets use getFacadeSkillLevelSet outward and createLevelSet back, the same factory
        // method the import job uses for facade level sets.
        this.levelSetSelection = new JObjectSelection<SkillLevelSet, com.teldenex.services.facade.SkillLevelSet>
                (psm.getLevelSetSelection(),
                        new BidiConvertor<SkillLevelSet, com.teldenex.services.facade.SkillLevelSet>() {
                            @Override
                            public com.teldenex.services.facade.SkillLevelSet to(SkillLevelSet e) {
                                return JFacade.getFacadeSkillLevelSet(e);
                            }

                            @Override
                            public SkillLevelSet backTo(com.teldenex.services.facade.SkillLevelSet e) {
                                return JFactory.createLevelSet(e);
                            }
                        });
    }

    /**
     * Each getter returns the wrapper built in the constructor, so repeated calls give the same
     * instance.
     */
    public ObjectSelection<Task> getTaskSelection() {
        return taskSelection;
    }

    public ObjectSelection<Resource> getResourceSelection() {
        return resourceSelection;
    }

    public ObjectSelection<Coefficient> getCoefficientSelection() {
        return coefficientSelection;
    }

    public ObjectSelection<AbstractCalendar> getCalendarSelection() {
        return calendarSelection;
    }

    public ObjectSelection<AbstractCategory> getCategorySelection() {
        return categorySelection;
    }

    public ObjectSelection<AbstractSkill> getSkillSelection() {
        return skillSelection;
    }

    public ObjectSelection<SkillLevelSet> getLevelSetSelection() {
        return levelSetSelection;
    }

    /**
     * No object crosses between model and facade here, so no convertor is needed; the call goes to
     * the facade manager as is.
     */
    public void selectAll() {
        psm.selectAll();
    }

    /**
     * Like selectAll, forwarded without conversion.
     */
    public void unselectAll() {
        psm.unselectAll();
    }

}
