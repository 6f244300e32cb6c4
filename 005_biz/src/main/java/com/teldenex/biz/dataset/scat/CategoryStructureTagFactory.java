package com.teldenex.biz.dataset.scat;

import com.teldenex.biz.filter.NullObjectFilter;
import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.category.ModelCategory;
import com.teldenex.biz.model.category.ModelCategoryFolder;
import com.teldenex.biz.model.simulation.ISimulation;
import com.teldenex.commons.xml.XMLTag;

import java.util.Set;

/**
 * This class helps creating the model category structure tag (XMLTag)
 *
 *
 */
public class CategoryStructureTagFactory {

    /**
     * Never null: setFilter replaces null with a new default filter.
     */
    private ObjectFilter<ModelAbstractCategory> filter = new NullObjectFilter<>();

    /**
     * Passing null restores the default filter instead of leaving the field null.
     */
    public void setFilter(ObjectFilter<ModelAbstractCategory> model) {
        if (model == null) {
            filter = new NullObjectFilter<>();
        } else {
            filter = model;
        }
    }

    /**
     * Creates the <code>XMLTag</code> structure associated to
     * <code>simulation</code>.
     *
     * @param simulation concrete data object to tag.
     * @return the object representation as tag.
     */
    public XMLTag createSimulationTag(ISimulation simulation) {
        XMLTag tag = new XMLTag("simulation-data");

        Set<ModelAbstractCategory> categs = simulation.getModelCategoryRoots();
        // With no roots, the categories element is omitted entirely.
        if (categs.isEmpty()) {
            // No category structure here.
        } else {
            // When roots exist but all are rejected by the filter, an empty categories element is
            // still written.
            XMLTag cTag = new XMLTag("categories");
            // Root order follows the set's iteration order.
            for (ModelAbstractCategory categ : categs) {
                addCategoryTag(cTag, categ);
            }
            tag.addSubTag(cTag);
        }
        return tag;
    }

    /**
     * Adds a tag for the category <code>categ</code> at the end of
     * <code>parentTag</code> sub tag list.
     *
     * @param parentTag tag of the parent category, or categories tag when no
     * parent.
     * @param categ current category
     */
    private void addCategoryTag(final XMLTag parentTag, final ModelAbstractCategory categ) {

        // A rejected category drops its whole subtree, since children are reached only through
        // their folder.
        if (!filter.filter(categ)) {
            return;
        }

        XMLTag cTag;
        // Any subtype that is neither a folder nor a category is skipped silently.
        if (categ instanceof ModelCategoryFolder) {
            cTag = createCategoryFolderTag((ModelCategoryFolder) categ);
            parentTag.addSubTag(cTag);
        } else if (categ instanceof ModelCategory) {
            cTag = createCategoryTag((ModelCategory) categ);
            parentTag.addSubTag(cTag);
        }
    }

    /**
     * Populates the tag with model category (id, name, source).
     *
     * @param tag tag to populate
     * @param ac category providing the attributes
     */
    private void populateAbstractCategoryTag(final XMLTag tag, final ModelAbstractCategory ac) {
        // Folders and plain categories carry the same three attributes.
        tag.setAttribute("id", ac.getId());
        tag.setAttribute("name", ac.getName());
        tag.setAttribute("source", ac.getSource());
    }

    private XMLTag createCategoryTag(final ModelCategory category) {

        XMLTag tag = new XMLTag("category");
        /* Sets attributes */
        populateAbstractCategoryTag(tag, category);

        return tag;
    }

    private XMLTag createCategoryFolderTag(final ModelCategoryFolder folder) {
        XMLTag tag = new XMLTag("category-folder");

        populateAbstractCategoryTag(tag, folder);

        // Empty folders get no sub-categories element.
        if (folder.getModelChildren().isEmpty()) {
            // nothing to do.
        } else {
            XMLTag sub = new XMLTag("sub-categories");
            // Recursion depth equals the folder nesting depth.
            for (ModelAbstractCategory child : folder.getModelChildren()) {
                addCategoryTag(sub, child);
            }
            tag.addSubTag(sub);
        }
        return tag;
    }
}
