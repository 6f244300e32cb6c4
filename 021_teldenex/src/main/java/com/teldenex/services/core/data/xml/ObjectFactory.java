/*
 * Serves as a Commons Digester creation factory. For each matched element it reads the id and
 * source attributes and creates a persistent model object of the class named by the id's prefix.
 * It then returns the tag that DigesterMatcher pairs with that object's class, built around the
 * object. The abbreviation map is read from the DigesterContext version when the factory is
 * constructed, so that version must already be set. Context objects get extra setup before
 * wrapping.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.biz.pfd.version.Version;
import com.teldenex.biz.pfd.version.XMLVersion;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.RootContainer;
import com.teldenex.services.core.dao.DomainFactory;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.data.codec.context.ContextImportReading;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.metadata.MetaDataCache;
import com.teldenex.services.persistence.enums.TacticalLayer;
import com.teldenex.services.persistence.enums.TaskNature;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.apache.commons.digester.AbstractObjectCreationFactory;
import org.joda.time.DateTime;
import org.xml.sax.Attributes;

/**
 * Creates objects using reflexion
 */
public class ObjectFactory extends AbstractObjectCreationFactory {
	private final Map<String, Class<? extends ModelObject>> map = AbbrevMapping.getMapping(DigesterContext
			.getInstance().getVersion());

	private ModelObject createModelObject(String id, String source)
			throws CoreException {

		// Everything after the second dash is dropped when the id is rebuilt: "A-1-2" keeps only
		// "1". An id without a dash makes array[1] fail once its prefix is found in the map.
		String array[] = id.split("-");

		if (map.containsKey(array[0])) {
			Class<? extends ModelObject> klass = map.get(array[0]);
			// The prefix is mapped to its class, and the id is rebuilt with that class's current
			// abbreviation in front of the part after the first dash.
			String newId = MetaDataCache.getInstance().getClassAbbreviation(klass)
					+ "-" + array[1];
			return createPersistentObject(klass, newId, source);
		}

		// A prefix unknown to the version map is resolved against the domain layer's
		// abbreviations, and the id is kept unchanged.
		Class<? extends ModelObject> klass = (Class<? extends ModelObject>) MetaDataCache.getInstance()
				.getAbbreviationClass(array[0], TacticalLayer.DOMAIN);
		return createPersistentObject(klass, id, source);
	}

	/**
	 * While a file is imported into the model, an ID that a stored object already holds is replaced
	 * by a fresh one, and the import reading maps the file's ID to it.
	 */
	private static ModelObject createPersistentObject(Class<? extends ModelObject> klass, String id,
			String source) throws CoreException {
		DigesterContext dc = DigesterContext.getInstance();
		// The id is replaced only while reading an import and only when an object with this id
		// already exists; otherwise the file's id is kept.
		if (dc instanceof ContextImportReading && QueryCaller.getInstance().getObject(id) != null) {
			ModelObject mo = DomainFactory.createPersistentObject(klass, null, true, true, source);
			((ContextImportReading) dc).addMapping(id, mo.getId());
			return mo;
		}
		return DomainFactory.createPersistentObject(klass, id, true, true, source);
	}

	@Override
	public Object createObject(Attributes attributes) throws Exception {

		// Gets the ID
		String id = attributes.getValue("id");

		// Every created element must carry an id.
		if (id == null) {
			throw new IllegalStateException("Missing ID in XML");
		}

		String source = attributes.getValue("source");
		// The reference attribute is only a fallback; if both attributes are absent, source stays
		// null.
		if (source == null) {
			source = attributes.getValue("reference");
		}

		ModelObject mo = createModelObject(id, source);

		if (mo == null) {
			throw new IllegalStateException("Illegal ID in XML : " + id);
		}

		if (mo instanceof Context) {
			boolean roots = true;

			XMLVersion v = DigesterContext.getInstance().getVersion();

			// Warning we distinguish if the XMLVersion is an instance of Version
			if (v instanceof Version) {
				// Versions whose data already holds root containers skip creating them; an
				// XMLVersion that is not a Version always gets them.
				roots = !((Version) v).isRootContainers();
			}

			Context c = (Context) mo;
			c.setCreationDate(new DateTime());
			c.setLock(false);

			if (roots) {
				// Add roots
				for (TaskNature nature : TaskNature.values()) {
					// One root container per TaskNature value, linked both ways to the context.
					RootContainer rc = DomainFactory.createRootContainer();
					rc.setName(nature.toString());
					rc.setTaskNature(nature);
					c.addTask(rc);
					rc.setContext(c);
				}
			}

			c.setLazyLoading(false);
		}

		Class<?> tagClass = DigesterMatcher.getInstance().getTagClass(mo);

		if (tagClass == null) {
			throw new IllegalStateException("Class " + mo.getClass().getName()
					+ " not present in DigesterMatcher");
		}

		// Each mapped tag class needs a public constructor taking ModelObject; getConstructor
		// throws NoSuchMethodException when there is none.
		Constructor<?> constructor = tagClass.getConstructor(ModelObject.class);

		if (constructor == null) {
			throw new IllegalStateException("Missing constructor for "
					+ tagClass.getName());
		}

		try {
			return (XMLTag) constructor.newInstance(mo);
		} catch (Exception e) {
			// A failing tag constructor is recorded as an error on the digester context instead of
			// being thrown, and null is returned for this element.
			DigesterContext.getInstance().error(
					"Error while calling constructor for tag class "
							+ tagClass.getName(), e);
			return null;
		}
	}
}
