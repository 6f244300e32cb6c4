package com.teldenex.services.core.data.xml.tag.v1_1;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.planner.ResourceOption;
import com.teldenex.services.core.bo.resource.SimpleResource;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.tree.NodeUtils;
import com.teldenex.services.core.util.DigesterUtils;

// ************************************************************************************************************ //
//                                                 RESOURCE OPTION                                              //
// ************************************************************************************************************ //
/** ResourceOption tag. */
public class ResourceOptionTag extends XMLTag {

	// ================================================================================================================
	// ATTRIBUTES

	/** Resource option resulting from the reading process. */
	private ResourceOption option;

	/** ResourceOption's resource path. */
	private String path;

	// ================================================================================================================
	// INITIALIZATION

	/**
	 * Constructor for the digester.
	 */
	public ResourceOptionTag() {
		ResourceOption ro = null;
		try {
			ro = DomainFactory.createResourceOption();
			// A new option starts selected, so it stays selected when the file has no selected
			// attribute.
			ro.setSelected(true);
			DigesterContext.getInstance().objectCreated(ro);
		} catch (CoreException e) {
			DigesterContext.getInstance().error("Exception while creating a resource option", e);
		}
		option = ro;
	}

	/**
	 * (De)serialization constructor.
	 * 
	 * @param ro resource option to serialize
	 */
	public ResourceOptionTag(ResourceOption ro) {
		super("resource");
		// The resource id is written as the path, and setContext accepts either an id or a
		// slash-separated path.
		this.option = ro;

		// Generate tag attributes to persist --> parent/<resource>/selected/priority
		setAttribute("priority", option.getPriority() + "");
		// Priority is written as text through string concatenation.
		setAttribute("selected", option.isSelected());

		// Generate link tag to resource
		setAttribute("path", ro.getResource().getId());
	}

	// ================================================================================================================
	// INTERNAL METHODS

	/**
	 * Set the resource path.
	 * 
	 * @param p the resource path to attach
	 */
	public void setPath(String p) {
		// The path is only stored here. The lookup happens in setContext, so the path must be set
		// before the context.
		this.path = p;
	}

	/**
	 * Set the option's selection state (true=selected/false=unselected).
	 * 
	 * @param selection selected boolean
	 */
	public void setSelected(boolean selection) {
		// The option is null once it was deleted by setContext or was never created.
		if (option == null) {
			return;
		}
		try {
			option.setSelected(selection);
		} catch (CoreException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while setting selected [").append(selection)
							.append("] to resource option [").append(option).append("]").toString(), e);
		}
	}

	/**
	 * Set the option's priority.
	 * 
	 * @param p option priority
	 */
	public void setPriority(int p) {
		if (option == null) {
			return;
		}
		try {
			option.setPriority(p);
		} catch (CoreException e) {
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while setting priority [").append(p)
							.append("] to resource option [").append(option).append("]").toString(), e);
		}
	}

	/**
	 * Set the option's linked resource with the original task due to context.
	 * 
	 * @param c context used to retrieve the corresponding resource
	 */
	public void setContext(Context c) {
		// Does nothing once the option was deleted or never created.
		if (option == null) {
			return;
		}
		try {

			// --> normalize resource path
			// Path can contain an id
			// --> resource path as id
			SimpleResource rs = null;
			// An id resolves through the digester context. Otherwise the path is split on '/' and
			// walked from the context's resource roots.
			if (DigesterUtils.isId(path)) {
				rs = (SimpleResource) DigesterContext.getInstance().getObject(path);
			} else {
				// --> resource path normal (/root1/.../rootn-1/resource)
				rs = (SimpleResource) NodeUtils.getNode(c.getResourceRoots(), path.split("/"));
			}

			// --> throw exception for not found resource
			if (rs == null) {
				// Sends a missing resource to the same cleanup as a failed lookup.
				throw new IllegalArgumentException("Resource not found");
			}

			// --> update resource option
			option.updateResource(rs);

		} catch (IllegalArgumentException e) {
			try {
				// --> if resource not found, deleting this option in digester context with cascade of children
				Deleter.delete(option);
				option = null;
			} catch (CoreException e1) {
				DigesterContext.getInstance().error("Exception ", e1);
			}
		} catch (CoreException e) {
			// Other failures are logged, and the option is kept.
			DigesterContext.getInstance()
					.error(new StringBuilder("Exception while setting resource [").append(path)
							.append("] to resource option [").append(option).append("]").toString(), e);
		}
	}

	// ================================================================================================================
	// ACCESSORS

	/**
	 * Get the resulting resource option object
	 * 
	 * @return the resource option
	 */
	/**package**/ResourceOption getResourceOption() {
		return option;
	}

}
