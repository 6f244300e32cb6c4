package com.teldenex.rcp.simulations.model.services.naming;

import com.teldenex.rcp.simulations.model.nl.NamingResources;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* <b>Note:</b> Internal Use Only.
* 
* 
*/
public class SnapshotNamingStrategy extends INamingStrategyImpl {

	/** Pseudo-Singleton pattern */
	private static SnapshotNamingStrategy singleton;
	
	public static SnapshotNamingStrategy getInstance() {
		if (singleton == null) {
			singleton = new SnapshotNamingStrategy();
		}
		return singleton;
	}
	
	/**
	* private constructor.
	*/
	private SnapshotNamingStrategy() {
	}	
	
	@Override
	public String getName(INamedEntity entity) {
		// A null entity or a null name gives an empty string, and no brothers are looked at.
		if (entity == null || entity.getName() == null) {
			return "";
		}
		// get brother entities
		List<INamedEntity> brothers = getBrothers(entity);
		// Default index is 0
		int index = 0;
		// Starting at 0 means the snapshot form is always produced, even when no brother matches.
		int max_index = index;
		String name = entity.getName();
		Pattern namePattern = getNamePattern(entity);
		Pattern prefixPattern = getPrefixPattern();
		
		// test all names of the brothers against the pattern
		for (INamedEntity brother : brothers) {
			// get existing index
			int existingIndex = getIndex(brother.getName(), name, prefixPattern, namePattern);
			// Example: brothers "X", "<SNAPSHOT_COPY> <SNAPSHOT_OF> X" and "<SNAPSHOT_COPY> (2)
			// <SNAPSHOT_OF> X" give 0, 1 and 3, so the result carries "(3)".
			if (existingIndex > max_index) {
				max_index = existingIndex;
			}
		}
		
		// name will be copy + original name always for snapshots
		
		StringBuilder builder = new StringBuilder();
		builder.append(NamingResources.SNAPSHOT_COPY);
		// Index 0 gives the form without a number.
		builder.append(max_index > 0 ? " (" + max_index + ") " : " ");
		builder.append(NamingResources.SNAPSHOT_OF);
		builder.append(" ");
		builder.append(name);
		return builder.toString();
	}
	
	/** 
	* Returns a regular pattern which returns a valid name of this entity.
	* Valid names have the form 
	* <pre>
	*	&lt;SNAPSHOT_COPY&gt;[ (&lt;INTEGER&gt;)] &lt;SNAPSHOT_OF&gt; &lt;OBJECT_NAME&gt;
	* </pre> 
	* 
	* @param entity The entity for which a name pattern will be returned
	* @return Returns a regular pattern which matches the name of this entity
	*/
	private Pattern getNamePattern(INamedEntity entity) {
		StringBuilder builder = new StringBuilder();
		builder.append('^');
		// SNAPSHOT_COPY and SNAPSHOT_OF are inserted as regex text. Only the entity name is quoted
		// with Pattern.quote.
		builder.append(NamingResources.SNAPSHOT_COPY);
		builder.append("\\s");
		builder.append("(\\(\\d+\\)\\s)?");
		builder.append(NamingResources.SNAPSHOT_OF);
		builder.append("\\s");
		builder.append(Pattern.quote(entity.getName()));
		builder.append('$');
		return Pattern.compile(builder.toString());
	}

	/** 
	* Returns a regular pattern which returns a valid name up to the index
	* Valid name prefixes have the form 
	* <pre>
	*	&lt;SNAPSHOT_COPY&gt;[ (&lt;INTEGER&gt;)] &lt;SNAPSHOT_OF&gt; 
	* </pre> 
	* 
	* @return Returns a regular pattern which matches the name of this entity up to the decimal
	*/
	private Pattern getPrefixPattern() {
		StringBuilder builder = new StringBuilder();
		builder.append('^');
		builder.append(NamingResources.SNAPSHOT_COPY);
		builder.append("\\s");
		builder.append("(\\(\\d+\\)\\s)?");
		builder.append(NamingResources.SNAPSHOT_OF);
		builder.append("\\s");
		return Pattern.compile(builder.toString());
	}
	
	/**
	* Identifies the decimal at the Copy-prefix of the name and returns it as an index.
	* <ul> 
	* <li> If the other name is <b>null</b> or equal to the name of the original entity, return 0. </li>
	* <li> If the other name is of the form &lt;COPY&gt; (d) of &lt;ORIGINAL&gt; 
	* return the decimal value of d + 1. 
	* E.g. &lt;COPY&gt; (5) of &lt;ORIGINAL&gt; => returns 6. </li>
	* <li> If the other name is of the form &lt;COPY&gt; of &lt;ORIGINAL&gt; 
	* return 1. 
	* E.g. &lt;COPY&gt; of &lt;ORIGINAL&gt; => returns 1. </li>
	* <li> If the other name does not have these forms return -1. </li>
	* </ul>
	* @param otherName Name of another entity in the same group of this entity
	* @param name Name of the entity for which the naming strategy must be applied
	* @param lookingAt 
	* @param pattern
	* @return Index of the naming strategy. May be -1, 0, 1 or an integer value >= 2.
	*/	
	private int getIndex(String otherName, String name, Pattern lookingAt, Pattern pattern) {
		// A brother with a null name, or with exactly the original name, counts as 0.
		if (otherName != null && !otherName.equals(name)) {
			Matcher matcher = pattern.matcher(otherName);
			if (!matcher.matches()) {
				return -1;
			}
			// else matcher.string looks like <SNAPSHOT_COPY> [ (<INTEGER>)] <SNAPSHOT_OF> <OBJECT_NAME>
			// get string up to the decimal
			matcher = lookingAt.matcher(otherName);
			// This cannot fail after the full match above, because the name pattern starts with
			// this prefix pattern. The prefix ends before the entity name, so digits in the name
			// are not read as the count.
			if (!matcher.lookingAt()) {
				return -1;
			}			
			String prefix = matcher.group();
			
			Pattern intPattern = Pattern.compile("\\d+");
			StringBuilder builder = new StringBuilder();
			builder.append("\\Q");
			builder.append(prefix);
			builder.append("\\E");
			
			matcher = intPattern.matcher(builder.toString());
			// The first digit run in the prefix is taken. A run beyond int range is ignored,
			// since no generated name can reach it.
			if (matcher.find()) {
				// <SNAPSHOT_COPY> (<INTEGER>) <SNAPSHOT_OF>
				try {
					return Integer.parseInt(matcher.group()) + 1;
				} catch (NumberFormatException e) {
					return -1;
				}
			}
			else {
				// <SNAPSHOT_COPY> <SNAPSHOT_OF>
				return 1;
			}
		}
		return 0;
	}	
}
