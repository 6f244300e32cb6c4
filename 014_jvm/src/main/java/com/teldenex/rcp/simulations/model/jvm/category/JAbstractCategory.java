/*
 * Wraps a service-facade category node so the model layer can read and rearrange the category
 * tree. Each tree operation maps the model categories it receives to facade nodes through JFacade,
 * changes the facade tree, and wraps facade results back into model objects through JFactory.
 * Categories that implement Category are leaves: they take no children and cannot be chosen as a
 * parent, and the three facade roots are never moved under another node. Structural changes end
 * with CategoryIndexer.refresh(this) in a finally block, so the index is rebuilt even when the
 * facade throws.
 */
package com.teldenex.rcp.simulations.model.jvm.category;

import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.adapter.ClassAdapterPatternPredicate;
import com.teldenex.rcp.simulations.model.jvm.entity.JDeletableEntity;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryIndexer;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.validators.ValidationResult;
import com.teldenex.rcp.simulations.model.validators.category.AbstractCategoryValidator;
import com.teldenex.services.facade.exception.ServiceException;

import java.util.ArrayList;
import java.util.List;

public abstract class JAbstractCategory extends JDeletableEntity implements AbstractCategory {
  public JAbstractCategory(com.teldenex.services.facade.AbstractCategory category) throws ModelException {
    super(category);

    // The model id is copied from the facade node once, at construction.
    setId(category.getId());
  }

  public Context getContext() {
    com.teldenex.services.facade.Context facadeContext = getInnerObject().getContext();
    // Returns the model Context already adapted for the facade context, or adapts it now if none
    // exists yet.
    Context context = (Context)getAdapterPattern().getOneAdapterOrAdaptFacility(new ClassAdapterPatternPredicate(Context.class), facadeContext);
    
    return context;
  }

  @Override
  public int indexOfChild(AbstractCategory child) {
    List<com.teldenex.services.facade.AbstractCategory> list = getInnerObject().getChildren();
    com.teldenex.services.facade.AbstractCategory facadeChild = JFacade.getFacadeAbstractCategory(child);

    // Gives -1 both when the child has no facade node and, through List.indexOf, when it is not
    // among this node's children.
    return (facadeChild != null) ? list.indexOf(facadeChild) : -1;
  }

  /**
   * Add a child to the category.
   * 
   * @param child
   *            : child to be added
   * 
   */
  @Override
  public void addChild(AbstractCategory child) throws ModelException {
    // Leaf categories silently ignore new children.
    if(this instanceof Category) {
      
      return;
    }
    com.teldenex.services.facade.AbstractCategory c2 = JFacade.getFacadeAbstractCategory(child);
    com.teldenex.services.facade.AbstractCategory category;

    // A child without a facade node, or any of the three facade roots, is ignored rather than
    // moved.
    if((c2 == null) || (JFacade.isFacadeCategoryRoot(c2)) || (JFacade.isFacadeTaskCategoryRoot(c2)) || (JFacade.isFacadeResourceCategoryRoot(c2))) {
      return;
    }

    category = c2;

    try {
      // Choix du noeud
      com.teldenex.services.facade.AbstractCategory parent = category.getParent();

      // The node is detached from its current parent first, so it is never listed under two
      // parents; if that parent is this node, the child ends up last.
      if(parent != null) {
        parent.removeChild(category);
      }

      getInnerObject().addChild(category);
    }
    catch (ServiceException e) {
      throw (new ModelException(e));
    }
    catch (IllegalArgumentException e) {
      throw (new ModelException(e));
    }
    finally {
      // Runs even when detaching or adding fails, so the index reflects whatever state the tree
      // was left in.
      CategoryIndexer.refresh(this);
    }
  }

  /**
   * Add a child to the category at position index.
   * 
   * @param index
   *            : position in parent list
   * @param child
   *            : category to be added
   * @exception ModelException
   */
  @Override
  public void addChild(int index, AbstractCategory child) throws ModelException {
    if(this instanceof Category) {
      return; // Aucun fils n'est possible
    }

    com.teldenex.services.facade.AbstractCategory c2 = JFacade.getFacadeAbstractCategory(child);
    com.teldenex.services.facade.AbstractCategory category;

    if((c2 == null) || (JFacade.isFacadeCategoryRoot(c2)) || (JFacade.isFacadeTaskCategoryRoot(c2)) || (JFacade.isFacadeResourceCategoryRoot(c2))) {
      return;
    }

    category = c2;

    try {
      // Choix du noeud
      com.teldenex.services.facade.AbstractCategory parent = category.getParent();

      if(parent != null) {
        // Removing a child of this category first shifts its later siblings down by one.
        if(parent.equals(getInnerObject()) && (parent.getChildren().indexOf(category) < index)) {
          // Example: with children [A, B, C], moving A to index 2 finds A at 0 < 2, so index
          // becomes 1; after removal the list is [B, C], and inserting at 1 gives [B, A, C].
          index--;
        }
        parent.removeChild(category);
      }

      getInnerObject().insertChildAt(category, index);
    }
    catch (IllegalArgumentException e) {
      throw (new ModelException(e));
    }
    catch (ServiceException e) {
      throw (new ModelException(e));
    }
    finally {
      CategoryIndexer.refresh(this);
    }
  }

  /**
   * Add a list of children to the category at position index.
   * 
   * @param index
   *            : position in parent list (clamped to the bounds of the children list)
   * @param children
   *            : category to be added
   * 
   */
  public void addChildren(int index, List<AbstractCategory> children) throws ModelException {
    if(this instanceof Category) {
      return; // Aucun fils n'est possible
    }

    if(children == null) {
      return;
    }

    // The clamp uses the child count taken before any child moves. Example: with three children,
    // index 7 becomes 3 and index -2 becomes 0, so out-of-range positions append or prepend
    // instead of failing.
    int startIndex = getChildren().size();
    int currentIndex;

    if(index < 0) {
      currentIndex = 0;
    }
    else {
      currentIndex = index;
    }

    if(currentIndex > startIndex) {
      currentIndex = startIndex;
    }

    try {
      for(AbstractCategory child : children) {
        com.teldenex.services.facade.AbstractCategory c2 = JFacade.getFacadeAbstractCategory(child);
        com.teldenex.services.facade.AbstractCategory category;

        if((c2 == null) || (JFacade.isFacadeCategoryRoot(c2)) || (JFacade.isFacadeTaskCategoryRoot(c2)) || (JFacade.isFacadeResourceCategoryRoot(c2))) {
          continue;
        }

        category = c2;

        // Choix du noeud
        AbstractCategory parent = child.getParent();

        if(parent != null) {
          if(parent.equals(this)) {
            // Same shift as in addChild(int, AbstractCategory), applied per child: taking an
            // earlier sibling out of this list frees a slot before currentIndex.
            if(parent.indexOfChild(child) < currentIndex) {
              currentIndex--;
            }
          }

          category.getParent().removeChild(category);
        }

        // The post-increment keeps the children in list order: inserting [X, Y] at 1 into [A, B,
        // C] gives [A, X, Y, B, C].
        getInnerObject().insertChildAt(category, currentIndex++);
      }
    }
    catch (ServiceException e) {
      throw (new ModelException(e));
    }
    finally {
      CategoryIndexer.refresh(this);
    }
  }

  /**
   * Add a list of children to the category.
   * 
   * @param children
   *            : category to be added
   */
  public void addChildren(List<AbstractCategory> children) throws ModelException {
    if(this instanceof Category) {
      return; // Aucun fils n'est possible
    }

    if(children == null) {
      return;
    }

    try {
      // Each usable child is detached and appended in list order; skipped entries do not stop the
      // loop.
      for(AbstractCategory child : children) {
        com.teldenex.services.facade.AbstractCategory c2 = JFacade.getFacadeAbstractCategory(child);
        com.teldenex.services.facade.AbstractCategory category;

        if((c2 == null) || (JFacade.isFacadeCategoryRoot(c2)) || (JFacade.isFacadeTaskCategoryRoot(c2)) || (JFacade.isFacadeResourceCategoryRoot(c2))) {
          continue;
        }

        category = c2;

        // Choix du noeud
        com.teldenex.services.facade.AbstractCategory parent = category.getParent();

        if(parent != null) {
          parent.removeChild(category);
        }

        getInnerObject().addChild(category);
      }
    }
    catch (ServiceException e) {
      throw (new ModelException(e));
    }
    finally {
      CategoryIndexer.refresh(this);
    }
  }

  /**
   * @return the List of children for the category
   */
  public List<AbstractCategory> getChildren() {
    // A fresh list is built on each call, so changing it does not add or remove children of the
    // facade node.
    List<AbstractCategory> list = new ArrayList<AbstractCategory>();
    List<com.teldenex.services.facade.AbstractCategory> children = getInnerObject().getChildren();

    list.addAll(JFactory.createAbstractCategories(children));

    return list;
  }

  /**
   * @return the name of the category
   */
  public String getName() {
    return getInnerObject().getName();
  }

  /**
   * @return the parent of the category
   */
  @Override
  public AbstractCategory getParent() {
    com.teldenex.services.facade.AbstractCategory facadeParent = getInnerObject().getParent();

    // The facade parent is wrapped anew through JFactory on every call.
    return JFactory.createAbstractCategory(facadeParent);
  }

  /**
   * Return if the category is an ancestor of the specified child.
   * 
   * @param child
   *            : child to test
   */
  @Override
  public boolean isAncestorOf(AbstractCategory child) {
    com.teldenex.services.facade.AbstractCategory c2 = JFacade.getFacadeAbstractCategory(child);
    com.teldenex.services.facade.AbstractCategory category;

    // A model category with no facade node cannot be a descendant.
    if(c2 == null) {
      return false;
    }

    category = c2;

    return getInnerObject().isAncestorOf(category);
  }

  /**
   * Remove a child of the category.
   * 
   * @param child
   *            : child to remove
   */
  @Override
  public void removeChild(AbstractCategory child) throws ModelException {
    if(child == null) {
      return;
    }

    com.teldenex.services.facade.AbstractCategory c2 = JFacade.getFacadeAbstractCategory(child);
    com.teldenex.services.facade.AbstractCategory category;

    if(c2 == null) {
      return;
    }

    category = c2;

    try {
      // The removed child is not left detached: it is then appended under the context's general
      // category root, through a fresh JCategoryRoot wrapper and the addChild path above.
      getInnerObject().removeChild(category);
      new JCategoryRoot(getInnerObject().getContext()).addChild(child);
    }
    catch (ServiceException e) {
      throw (new ModelException(e));
    }
    finally {
      CategoryIndexer.refresh(this);
    }
  }

  /**
   * Set the name of the category.
   * 
   * @param name
   *            : name of the category
   * @exception ModelException
   */
  public void setName(String name) throws ModelException {
    // The name is checked by the subclass validator before the facade is touched; an invalid name
    // throws with the validator's message and leaves the name unchanged.
    ValidationResult vr = ((AbstractCategoryValidator)(Object)getValidator()).validateName(name);

    if(!vr.isValid()) {
      throw new ModelException(vr.getErrorMessage());
    }

    try {
      getInnerObject().setName(name);
    }
    catch (ServiceException e) {
      throw new ModelException(e);
    }
  }

  @Override
  public void setParent(AbstractCategory parent) throws ModelException {
    // A leaf Category cannot become a parent, so the call does nothing.
    if(parent instanceof Category) {
      return;
    }

    try {
      // A null parent moves the node to the top: it is detached and appended under the context's
      // category root, if that root exists.
      if(parent == null) {
        com.teldenex.services.facade.AbstractCategory category1= getInnerObject().getParent();

        if(category1 != null) {
          category1.removeChild(getInnerObject());
        }

        com.teldenex.services.facade.AbstractCategory root = JFacade.getFacadeCategoryRoot(getInnerObject().getContext());

        if(root != null) {
          root.addChild(getInnerObject());
        }
      }
      else if(!parent.equals(getParent())) {
        com.teldenex.services.facade.AbstractCategory category = getInnerObject().getParent();

        if(category != null) {
          category.removeChild(getInnerObject());
        }

        com.teldenex.services.facade.AbstractCategory category2 = JFacade.getFacadeAbstractCategory(parent);

        if(category2 != null) {
          category2.addChild(getInnerObject());
        }
      }
    }
    catch (ServiceException e) {
      throw (new ModelException(e));
    }
    finally {
      CategoryIndexer.refresh(this);
    }
  }

  @Override
  public AbstractCategory copyTo(AbstractCategory target) throws ModelException {
    // Returns null without cloning when the target is a leaf.
    if(target instanceof Category) {
      return null;
    }

    // In JCategory and JCategoryFolder, createClone places the clone under this node's parent; a
    // non-null target then moves it there through addChild.
    AbstractCategory clone = createClone();

    if(target != null) {
      target.addChild(clone);
    }

    CategoryIndexer.refresh(this);

    return clone;
  }
  
  public AbstractCategory cutTo(AbstractCategory target) throws ModelException {
    return null;
  }
  
  /**
   * @return true if the category is in use
   */
  public boolean isUsed() {
    return getInnerObject().isUsed();
  }

  /**
   * Delete an Abstract Category
   * 
   * @exception ModelException
   */
  public void delete() throws ModelException {
    // Deletion is refused with the validator's message when validateForDelete fails; the indexer
    // is refreshed before the facade delete runs.
    ValidationResult vr = ((AbstractCategoryValidator)(Object)getValidator()).validateForDelete(this);

    if(!vr.isValid()) {
      throw new ModelException(vr.getErrorMessage());
    }

    CategoryIndexer.refresh(this);

    try {
      getInnerObject().delete();
    }
    catch (ServiceException e) {
      throw new ModelException(e);
    }
  }
  
  public int getIndex() {
    Integer i = CategoryIndexer.indexOf(this);
    int index;
    
    Context context = getContext();
    
    index = i;
    
    // The offset keeps positions from the two trees apart: indexer position 5 under the resource
    // categories gives 1000005, under the task categories 2000005, and elsewhere 5. The groups
    // stay separate while positions are below 1000000.
    if(context.getResourceCategories().isAncestorOf(this)) {
      index += 1000000;
    }
    else if(context.getTaskCategories().isAncestorOf(this)) {
      index += 2000000;
    }
    
    return index;
  }

  @Override
  public com.teldenex.services.facade.AbstractCategory getInnerObject() {
    // Narrows the wrapped facade object to the category facade type that the operations above work
    // on.
    return (com.teldenex.services.facade.AbstractCategory)getFacadeObject();
  }
}
