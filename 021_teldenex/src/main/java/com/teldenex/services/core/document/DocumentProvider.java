/*
 * Keeps a two-way, many-to-many index between documents and the string ids of the objects they are
 * linked to, held in one lazily created instance. Each new link registers this provider's clone
 * and deletion listeners with the event dispatcher for that id. A clone of a linked object then
 * receives the same documents, and a deleted object loses all its links. Once an id has no
 * document left, its listeners are unregistered. The getters return fresh sets, so callers never
 * hold the live maps.
 */
package com.teldenex.services.core.document;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.teldenex.services.core.bo.Documentable;
import com.teldenex.services.core.bo.ModelObject;
import com.teldenex.services.core.bo.document.Document;
import com.teldenex.services.core.event.CloneListener;
import com.teldenex.services.core.event.DeletionListener;
import com.teldenex.services.core.event.EventDispatcher;

import java.util.HashSet;
import java.util.Set;

public class DocumentProvider {
	
	private static DocumentProvider sInstance = null;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized DocumentProvider getUniqueInstance() {
		if(sInstance == null) {
			sInstance = new DocumentProvider();
		}
		return sInstance;
	}
	
	/**
	 * The two maps mirror each other, and every put or remove touches both.
	 */
	private final Multimap<String, Document> documentables;
	private final Multimap<Document, String> documents;
	
	private final CloneListener cloneListener = new DocumentCloneListener();
	private final DeletionListener deletionListener = new DocumentDeletionListener();
	
	private DocumentProvider() {
		super();
		documentables = HashMultimap.create();
		documents = HashMultimap.create();
	}
	
	/**
	 * HashMultimap ignores a duplicate pair, and the dispatcher's HashMultimap also absorbs a
	 * repeat registration of the same listener under one id.
	 */
	public void createLink(Document document, String id) {
		documents.put(document, id);
		documentables.put(id, document);
		
		EventDispatcher.getInstance().register(id, cloneListener);
		EventDispatcher.getInstance().register(id, deletionListener);
	}

	public void linkTo(Document document, Documentable documentable) {
		createLink(document, documentable.getId());
	}
	
	public void unlinkFrom(Document document, Documentable documentable) {
		documents.remove(document, documentable.getId());
		documentables.remove(documentable.getId(), document);
		
		// The listeners stay registered while any other document still links this id.
		if(documentables.containsKey(documentable.getId()) == false) {
			EventDispatcher.getInstance().unregister(documentable.getId(), cloneListener);
			EventDispatcher.getInstance().unregister(documentable.getId(), deletionListener);
		}
	}
	
	public Set<String> getLinks(Document doc) {
		if(documents.containsKey(doc) == false) return new HashSet<String>();
		return new HashSet<String>(documents.get(doc));
	}
	
	public boolean isLinked(Document doc) {
		return getLinks(doc).isEmpty() == false;
	}
	
	public Set<Document> getLinks(Documentable doc) {
		return getLinks(doc.getId());
	}
	
	private Set<Document> getLinks(String id) {
		if(documentables.containsKey(id) == false) return new HashSet<Document>();
		return new HashSet<Document>(documentables.get(id));
	}
	
	public boolean isLinked(Documentable doc) {
		return getLinks(doc).isEmpty() == false;
	}
	
	public Set<Document> getDocuments() {
		return new HashSet<Document>(documents.keySet());
	}
	
	@Override
	public boolean equals(Object o) {
		return o instanceof DocumentProvider;
	}
	
	
	
	private class DocumentCloneListener implements CloneListener {
		
		@Override
		public void objectCloned(ModelObject mo, Set<ModelObject> clones) {
			// Only Documentable sources are looked up, and each of their documents is linked to
			// every clone: 2 documents and 3 clones give 6 new links.
			if(mo instanceof Documentable == false) return;
			
			for(Document doc : getLinks((Documentable)mo)) {
				for(ModelObject mob : clones) {
					createLink(doc, mob.getId());
				}
			}
		}
	}
	
	private class DocumentDeletionListener implements DeletionListener {
		
		@Override
		public void objectDeleted(String moId) {
			// This is a copy, so the loop below can change both maps.
			Set<Document> docs = getLinks(moId);
			if(docs.isEmpty()) return;
			
			for(Document doc : docs) {
				documents.remove(doc, moId);
			}
			
			documentables.removeAll(moId);
			
			EventDispatcher.getInstance().unregister(moId, cloneListener);
			EventDispatcher.getInstance().unregister(moId, deletionListener);
		}
	}
}
