package com.teldenex.ui.skill.defaultrange.requirement.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.commons.range.RangeFactory;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.level.LevelManagerUtils;
import com.teldenex.ui.commons.jface.provider.ComboContentProvider;
import com.teldenex.ui.commons.jface.provider.ComboLevelLabelProvider;
import com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooserView;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;
import com.teldenex.ui.skill.levelvalues.event.ILevelList;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The Class RequirementDefaultRangeChooserController.
 * 
 */
public class RequirementDefaultRangeChooserController extends GlobalEventListenerAdapter implements
    IRequirementDefaultRangeChooserController {

  private static final Logger logger = Logger.getLogger(IRequirementDefaultRangeChooserController.class);

  /** The view */
  private final IRequirementDefaultRangeChooserView view;

  /** The model. */
  private ILevelManagerModel model;

  /** The white. */
  private final Color white;

  /** The current list. */
  private List<Level> currentList;

  /** Flag to unregister. */
  private boolean unregister = true;

  /** The range factory. */
  private static RangeFactory rangeFactory;


  /**
   * @return the active WHITE
   */
  private Color getActiveWhite() {
    return this.white;
  }

  /**
   * Gets the range factory.
   * 
   * @return the range factory
   */
  private static RangeFactory getRangeFactory() {
    if (rangeFactory == null) {
      rangeFactory = new RangeFactory();
    }
    return rangeFactory;
  }

  /**
   * Gets the range [from, to], or an empty range if the combos are invalid, nothing is selected or
   * all the levels are selected.
   * 
   * @return the range
   */
  private Range<Level> getRange() {
    if (isValid()) {
      getRangeFactory();
      // Stays empty when nothing is selected in the from combo, whatever the to combo holds.
      Range<Level> range = RangeFactory.createEmptyRange(Level.class);
      Level from = LevelManagerUtils.getSelectedLevel(this.view.getFromCombo());
      Level to = LevelManagerUtils.getSelectedLevel(this.view.getToCombo());
      if (from != null) {
        if (to != null) {
          final List<Level> levels = getCurrentList();
          if ((levels != null) && (!levels.isEmpty())) {
            final Level firstLevel = levels.get(0);
            final Level lastLevel = levels.get(levels.size() - 1);
            // A selection that covers every level, first to last, is stored as an empty range, so
            // the saved default means "all levels". For levels [A, B, C, D], A..D saves an empty
            // range and B..C saves [B, C]. initCombos reverses this by showing first and last for
            // an empty range.
            if (from.equals(firstLevel) && to.equals(lastLevel)) {
              range = RangeFactory.createEmptyRange(Level.class);
            } else {
              range = RangeFactory.createRange(from, to);
            }
          } else {
            // With no current list, the all-levels check cannot run, so the selection is stored as
            // given.
            range = RangeFactory.createRange(from, to);
          }
        } else {
          // Only a start level is selected, so the range covers that single level: [from, from].
          range = RangeFactory.createRange(from, from);
        }
      }
      return range;
    }
    return RangeFactory.createEmptyRange(Level.class);
  }

  /**
   * Gets the selected range.
   * 
   * @return the selected range
   */
  private Range<Level> getSelectedRange() {
    return getRange();
  }

  /**
   * Gets the skill level set.
   * 
   * @return the skill level set
   */
  private SkillLevelSet getSkillLevelSet() {
    final ILevelManagerModel model = getModel();
    if (model != null) {
      return model.getLevelSet();
    }
    return null;
  }

  /**
   * Saves the selected range in the level set of the model.
   */
  private void autoSave() {
    final SkillLevelSet set = getSkillLevelSet();
    if (set != null) {
      try {
        // The range is read from the combos at the moment of saving. If the combos are invalid, an
        // empty range, meaning all levels, is saved.
        set.setRequirementDefaultLevelRange(getSelectedRange());
      } catch (ModelException e) {
        logger.error("model exception error", e);
        e.printStackTrace();
        ExceptionHandler.showDialog(e, e.getMessage());
      }
    }
  }

  /**
   * Sets the flag to state if the controller should be unregistered or not.
   * 
   * @param unregister the new unregister status
   */
  private void setUnregisterStatus(boolean unregister) {
    this.unregister = unregister;
  }

  /**
   * @return the status of the flag for the unregistration of the controller
   */
  private boolean getUnregisterStatus() {
    return this.unregister;
  }

  /**
   * Sets the current list.
   * 
   * @param currentList the new current list
   */
  private void setCurrentList(List<Level> currentList) {
    this.currentList = currentList;
  }

  /**
   * Gets the current list.
   * 
   * @return the current list
   */
  private List<Level> getCurrentList() {
    return this.currentList;
  }

  /**
   * @return if the view is not corrupted
   */
  private boolean isValid() {
    boolean isValid = true;
    if (this.view != null) {
      if (this.view.getFromCombo() == null) {
        logger.error("combo of statrt value of range == null");
        isValid = false;
      }
      if (this.view.getToCombo() == null) {
        logger.error("combo of end of range == null");
        isValid = false;
      }
    } else {
      logger.error("view == null");
      isValid = false;
    }
    return isValid;
  }

  /**
   * Initialises the providers and the selection listeners of the combos.
   */
  private void init() {
    if (isValid()) {
      final ComboViewer fromCombo = this.view.getFromCombo();
      final ComboViewer toCombo = this.view.getToCombo();

      fromCombo.setContentProvider(new ComboContentProvider());
      fromCombo.setLabelProvider(new ComboLevelLabelProvider());
      // Every selection change, whether by the user or by setSelection, writes the range straight
      // back to the level set.
      fromCombo.addSelectionChangedListener(new ISelectionChangedListener() {

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
          autoSave();
        }
      });

      toCombo.setContentProvider(new ComboContentProvider());
      toCombo.setLabelProvider(new ComboLevelLabelProvider());
      toCombo.addSelectionChangedListener(new ISelectionChangedListener() {

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
          autoSave();
        }
      });

      refresh();
    }
  }

  /**
   * Sets the selection of both combo.
   * 
   * @param from the from
   * @param to the to
   */
  private void setSelection(Level from, Level to) {
    final ComboViewer fromCombo = this.view.getFromCombo();
    final ComboViewer toCombo = this.view.getToCombo();
    logger.info("fromCombo");
    // StructuredViewer.setSelection notifies the listeners added in init, so each of these calls
    // runs autoSave. The first save pairs the new from level with the still-old to level, and the
    // second save stores the final pair.
    fromCombo.setSelection(new StructuredSelection(from));
    logger.info("toCombo");
    toCombo.setSelection(new StructuredSelection(to));
  }

  /**
   * Gets a level that is in the list and which is equal (in terms of equals) with the specified
   * one. Returns null, if none.
   * 
   * @param compare the compare
   * @return the corresponding level
   */
  private Level getCorrespondingLevel(Level compare) {
    if (compare != null) {
      final List<Level> levels = getCurrentList();
      if (levels != null) {
        for (Level level : levels) {
          // Returns the first match in list order, compared with LevelManagerUtils.assertEquals.
          if (LevelManagerUtils.assertEquals(level, compare)) {
            return level;
          }
        }
      }
    } else {
      // A null range end gives null, so initCombos falls back to all levels.
      logger.warn("compare == null");
    }
    logger.warn("no corresponding level");
    return null;
  }

  /**
   * Selects the first and the last levels of the current list in the combos.
   */
  private void initCombosWithAllLevels() {
    final List<Level> levels = getCurrentList();
    if ((levels != null) && (!levels.isEmpty())) {
      // Relies on the list order: the first and last elements are taken as the ends of the full
      // range.
      final Level from = levels.get(0);
      final Level to = levels.get(levels.size() - 1);

      setSelection(from, to);
    }
  }

  /**
   * Init the combos from the range.
   * 
   * @param range the range
   */
  private void initCombos(Range<Level> range) {
    logger.info("initCombos");
    logRange(range);
    if (range != null) {
      if (range.isEmpty()) {
        initCombosWithAllLevels();
      } else {
        // The range ends are replaced by the matching instances from the current list, so that the
        // combos select elements of their own input.
        final Level from = getCorrespondingLevel(range.from());
        final Level to = getCorrespondingLevel(range.to());
        if (from != null && to != null) {
          logger.info("setSelection(from, to)");
          setSelection(from, to);
        } else {
          // If either end has no match in the current list, the combos show all levels.
          initCombosWithAllLevels();
        }
      }
    } else {
      initCombosWithAllLevels();
    }
  }

  /**
   * Inits the combos with the levels.
   * 
   * @param value the levels
   */
  private void setInput(List<Level> value) {
    logger.info("setInput");
    // The list is stored before the null check, so a null input clears the current list, and
    // isActive then reports false.
    setCurrentList(value);
    if (value != null) {
      if (isValid()) {
        final ComboViewer fromCombo = this.view.getFromCombo();
        final ComboViewer toCombo = this.view.getToCombo();
        final Object[] levels = value.toArray();
        final ILevelManagerModel model = getModel();
        // Both combos share the same array. The input must be set before initCombos, because
        // selections are resolved against these elements.
        fromCombo.setInput(levels);
        toCombo.setInput(levels);

        if (model != null) {
          final SkillLevelSet set = model.getLevelSet();
          if (set != null) {
            final Range<Level> range = set.getRequirementDefaultLevelRange();
            logRange(range);
            logger.info("setSelections [Combo s]");
            // With no model or no level set, the combos are filled but no selection is restored.
            initCombos(range);
          } else {
            logger.warn("levelSet == null");
          }
        } else {
          logger.error("model == null");
        }
      }
    } else {
      logger.error("levels == null");
    }
  }

  /**
   * @return true, if is active
   */
  private boolean isActive() {
    // Active only when there is a model, the model has a level set, and the current list is
    // non-empty.
    boolean isActive = true;
    if (this.model != null) {
      if (this.model.getLevelSet() != null) {
        final List<Level> value = getCurrentList();
        if (value != null) {
          if (value.isEmpty()) {
            isActive = false;
          }
        } else {
          isActive = false;
        }
      } else {
        isActive = false;
      }
    } else {
      isActive = false;
    }
    return isActive;
  }

  /**
   * Updates the state of the combo and their background color depending of their state. Refreshes
   * the viewers, also.
   */
  private void refresh() {
    if (isValid()) {
      final boolean active = this.isActive();
      final ComboViewer fromCombo = this.view.getFromCombo();
      final ComboViewer toCombo = this.view.getToCombo();
      final Control fromControl = fromCombo.getControl();
      final Control toControl = toCombo.getControl();
      fromControl.setEnabled(active);
      toControl.setEnabled(active);
      if (active) {
        fromControl.setBackground(this.getActiveWhite());
        toControl.setBackground(this.getActiveWhite());
      } else {
        final Composite parent = fromControl.getParent();
        // The disabled background is taken from the parent only when both combos share it;
        // otherwise the colours are left unchanged.
        if ((parent != null) && parent.equals(toControl.getParent())) {// coherence test
          final Color parentColor = parent.getBackground();
          fromControl.setBackground(parentColor);
          toControl.setBackground(parentColor);
        }
      }
      fromCombo.refresh();
      toCombo.refresh();
    }
  }

  private void logRange(Range<Level> range) {
    if (range != null) {
      final Level from = range.from();
      final Level to = range.to();
      final StringBuffer buff = new StringBuffer("range [");
      if (from != null) {
        buff.append(from.getName());
      } else {
        buff.append("null");
      }
      buff.append(", ");
      if (to != null) {
        buff.append(to.getName());
      } else {
        buff.append("null");
      }
      buff.append(']');
      logger.info(buff.toString());
    } else {
      logger.warn("range == null");
    }
  }

  /**
   * The Constructor.
   * 
   * @param view the view
   */
  public RequirementDefaultRangeChooserController(IRequirementDefaultRangeChooserView view) {
    super();
    logger.info("creates a RequirementDefaultRangeChooserController");
    this.view = view;
    // Kept so the combos can be set back to white when they become active again.
    this.white = TColor.WHITE.color();
    this.currentList = null;
    // init runs before any model is set, so this first refresh leaves both combos disabled.
    init();
    // Level-list creations replace the combo input, and level updates trigger a refresh.
    EventDispatcher.getInstance().registerListener(ILevelList.class, this);
    EventDispatcher.getInstance().registerListener(Level.class, this);
  }

  /**
   * The Constructor.
   * 
   * @param view the view
   * @param model the model
   */
  public RequirementDefaultRangeChooserController(IRequirementDefaultRangeChooserView view, ILevelManagerModel model) {
    this(view);
    this.setModel(model);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectCreated(com.
   * teldenex.rcp.simulations.model.event.CreationEvent)
   */
  public void objectCreated(CreationEvent event) {
    if (event != null) {
      Object target = event.getTarget();
      if (target != null) {
        if (target instanceof ILevelList) {
          logger.info("parsing of the current level list");
          final ILevelList value = (ILevelList) target;
          final ILevelManagerModel model = getModel();
          if (model != null) {
            SkillLevelSet set = model.getLevelSet();
            if (set != null) {
              // Lists that belong to another level set are ignored, but the refresh below still
              // runs.
              if (set.equals(value.getLevelSet())) {
                List<Level> levels = value.getLevels();
                if (levels != null) {
                  setInput(levels);
                }
              }
            }
          }
          // Runs for every created ILevelList that reaches this point, even when the input was not
          // replaced.
          refresh();
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectDeleted(com.
   * teldenex.rcp.simulations.model.event.DeletionEvent)
   */
  public void objectDeleted(DeletionEvent event) {
    // do nothing
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectSelected(com.
   * teldenex.rcp.simulations.model.event.SelectionEvent)
   */
  public void objectSelected(SelectionEvent event) {
    // do nothing
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter#objectUpdated(com.
   * teldenex.rcp.simulations.model.event.PropertyUpdateEvent)
   */
  public void objectUpdated(PropertyUpdateEvent event) {
    if (event != null) {
      Object target = event.getTarget();
      if (target != null) {
        if (target instanceof Level) {
          logger.info("parsing the current level");
          List<Level> currentList = getCurrentList();
          if (currentList != null) {
            // Membership is tested with equals. Updates to levels outside the current list are
            // ignored.
            if (currentList.contains(target)) {
              refresh();
            }
          }
        }
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.teldenex.ui.skill.defaultrange.requirement.controller.IRequirementDefaultRangeChooserController
   * #unregister()
   */
  public void unregister() {
    // The flag makes unregistering a one-time action: later calls do nothing, and nothing sets the
    // flag back to true.
    if (getUnregisterStatus()) {
      EventDispatcher.getInstance().unregisterListener(this);
      setUnregisterStatus(false);
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser#setModel
   * (com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel)
   */
  public void setModel(ILevelManagerModel model) {
    this.model = model;
    if (model != null) {
      SkillLevelSet set = model.getLevelSet();
      if (set != null) {
        // Reloads the combos from the level set and restores the saved default range.
        setInput(set.getLevels());
      } else {
        logger.warn("level set == null");
        // A model without a level set gets an empty list, which leaves the combos disabled.
        setInput(new ArrayList<Level>());
      }
    } else {
      // A null model keeps the previous current list, but isActive is false, so the combos are
      // disabled.
      logger.error("model == null");
    }

    refresh();
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser#getModel
   * ()
   */
  public ILevelManagerModel getModel() {
    return this.model;
  }

}
