/*
 * Builds a category folder while XML is read, and links nested folders and categories under it.
 * The no-argument constructor creates the folder through the category factory and registers it
 * with the digester context. The other constructor casts a given model object and registers it.
 * Name, source and children are then applied by setter calls. Each setter returns early when the
 * folder is null, and reports any CoreException to the digester context instead of throwing it.
 */
package com.teldenex.services.core.data.xml.tag.v1_3;

import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.category.AbstractCategory;
import com.teldenex.services.core.bo.category.CategoryFolder;
import com.teldenex.services.core.dao.factory.CategoryFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;

/**
 * Category folder tag.
 */
public class CategoryFolderTag extends AbstractCategoryTag {

    /** Category folder object. */
    private final CategoryFolder folder;

    /**
     * Constructor. Create inner category folder.
     */
    public CategoryFolderTag() {
        // Stays null if the factory call fails, so the final field is assigned exactly once on
        // either path.
        CategoryFolder tmp = null;
        try {
            tmp = CategoryFactory.createCategoryFolder(null, null);
            DigesterContext.getInstance().objectCreated(tmp);
        } catch (final CoreException e) {
            // The error is reported rather than thrown, so the tag is still built and later
            // setters see a null folder.
            DigesterContext.getInstance().error("Exception while creating a category folder", e);
        }
        this.folder = tmp;
    }

    /**
     * Constructor with inner category folder.
     * 
     * @param mo
     *            inner object, must be a category folder
     */
    public CategoryFolderTag(final ModelObject mo) {
        this.folder = (CategoryFolder) mo;
        DigesterContext.getInstance().objectCreated(this.folder);
    }

    /**
     * Set name of category folder.
     * 
     * @param name
     *            name of category folder
     */
    public void setName(final String name) {
        if (this.folder == null) {
            return;
        }
        try {
            this.folder.setName(name);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while setting name [").append(name).append(
                                    "] to category folder [").append(this.folder).append("]").toString(), e);
        }
    }

    /**
     * Add category folder into category folder.
     * 
     * @param ctg
     *            category folder to add
     */
    public void addCategoryFolder(final CategoryFolderTag ctg) {
        if (this.folder == null) {
            return;
        }
        try {
            // Linking runs both ways: the child is added to this folder's children, then its
            // parent is set to this folder. The other tag's private field can be read directly
            // because both tags are the same class.
            this.folder.addChild(ctg.folder);
            ctg.folder.setParent(this.folder);
        } catch (final CoreException e) {
            DigesterContext
                    .getInstance()
                    .error(
                            new StringBuilder("Exception while adding child [").append(ctg.folder).append(
                                    "] to category folder [").append(this.folder).append("]").toString(), e);
        }
    }

    /**
     * Add category into category folder.
     * 
     * @param ctg
     *            category to add
     */
    public void addCategory(final CategoryTag ctg) {
        if (this.folder == null) {
            return;
        }
        try {

            // This is the same two-way link as for folders, but it reaches the category through
            // its accessor.
            this.folder.addChild(ctg.getInnerCategory());
            ctg.getInnerCategory().setParent(this.folder);
        } catch (final CoreException e) {
            DigesterContext.getInstance().error(
                    new StringBuilder("Exception while adding sub-category [").append(ctg.getInnerCategory()).append(
                            "] to category folder [").append(this.folder).append("]").toString(), e);
        }
    }

    /**
     * @return the folder
     */
    @Override
    public AbstractCategory getInnerCategory() {
        return this.folder;
    }
}
