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
public class CloneNamingStrategy extends INamingStrategyImpl {

	/** Pseudo-Singleton pattern */
	private static CloneNamingStrategy singleton;
	
	public static CloneNamingStrategy getInstance() {
		if (singleton == null) {
			singleton = new CloneNamingStrategy();
		}
		return singleton;
	}
	
	/**
	* private constructor.
	*/
	private CloneNamingStrategy() {
	}	
	
	@Override
	public String getName(INamedEntity entity) {
		// A null entity or a null name gives an empty string, and no brothers are looked at.
		if (entity == null || entity.getName() == null) {
			return "";
		}
		// get brother entities
		List<INamedEntity> brothers = getBrothers(entity);
		// Default index is -1
		int index = -1;
		// Starting at -1 means the name comes back unchanged when no brother matches the original
		// or a copy of it.
		int max_index = index;
		String name = entity.getName();
		Pattern namePattern = getNamePattern(entity);
		Pattern prefixPattern = getPrefixPattern();
		
		// test all names of the brothers against the pattern
		for (INamedEntity brother : brothers) {
			// get existing index
			int existingIndex = getIndex(brother.getName(), name, prefixPattern, namePattern);
			// Example: brothers "Banana", "Copy of Banana" and "Copy (3) of Banana" give 0, 1 and
			// 4, so the result is "Copy (4) of Banana".
			if (existingIndex > max_index) {
				max_index = existingIndex;
			}
		}
		
		// we are done if default index
		if (max_index == -1) {
			return entity.getName();
		}
		StringBuilder builder = new StringBuilder();
		builder.append(NamingResources.CLONE_COPY);
		// Index 0 means only the original name is taken, and it gives the form without a number.
		builder.append(max_index > 0 ? " (" + max_index + ") " : " ");
		builder.append(NamingResources.CLONE_OF);
		builder.append(" ");
		builder.append(name);
		return builder.toString();
	}
	
	/** 
	* Returns a regular pattern which returns a valid name of this entity.
	* Valid names have the form 
	* <pre>
	*	&lt;CLONE_COPY&gt;[ (&lt;INTEGER&gt;)] &lt;CLONE_OF&gt; &lt;OBJECT_NAME&gt;
	* </pre> 
	* E.g.: <i>Copy (4) of Banana</i>
	* 
	* @param entity The entity for which a name pattern will be returned
	* @return Returns a regular pattern which matches the name of this entity
	*/
	private Pattern getNamePattern(INamedEntity entity) {
		StringBuilder builder = new StringBuilder();
		builder.append('^');
		// CLONE_COPY and CLONE_OF are inserted as regex text. Only the entity name is quoted with
		// Pattern.quote, so only the name is matched literally.
		builder.append(NamingResources.CLONE_COPY);
		builder.append("\\s");
		builder.append("(\\(\\d+\\)\\s)?");
		builder.append(NamingResources.CLONE_OF);
		builder.append("\\s");
		builder.append(Pattern.quote(entity.getName()));
		builder.append('$');
		return Pattern.compile(builder.toString());
	}
	
	/** 
	* Returns a regular pattern which returns a valid name up to the index
	* Valid name prefixes have the form 
	* <pre>
	*	&lt;CLONE_COPY&gt;[ (&lt;INTEGER&gt;)] &lt;CLONE_OF&gt; 
	* </pre> 
	* E.g.: <i>Copy (4) of</i>
	* 
	* @return Returns a regular pattern which matches the name of this entity up to the decimal
	*/
	private Pattern getPrefixPattern() {
		StringBuilder builder = new StringBuilder();
		builder.append('^');
		builder.append(NamingResources.CLONE_COPY);
		builder.append("\\s");
		builder.append("(\\(\\d+\\)\\s)?");
		builder.append(NamingResources.CLONE_OF);
		builder.append("\\s");
		return Pattern.compile(builder.toString());
	}
	
	/**
	* Identifies the decimal at the Copy-prefix of the name and returns it as an index.
	* <ul> 
	* <li> If the other name is <b>null</b> or equal to the name of the cloned entity, return 0. </li>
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
		// A brother with a null name, or with exactly the original name, counts as 0. This makes
		// the first clone drop the number.
		if (otherName != null && !otherName.equals(name)) {
			Matcher matcher = pattern.matcher(otherName);
			if (!matcher.matches()) {
				return -1;
			}
			// else matcher.string looks like <CLONE_COPY> [ (<INTEGER>)] <CLONE_OF> <OBJECT_NAME>
			// get string up to the decimal
			matcher = lookingAt.matcher(otherName);
			// This cannot fail after the full match above, because the name pattern starts with
			// this prefix pattern. The prefix stops before the entity name, so digits inside the
			// name are never read as the count.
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
				// <CLONE_COPY> (<INTEGER>) <CLONE_OF>
				try {
					return Integer.parseInt(matcher.group()) + 1;
				} catch (NumberFormatException e) {
					return -1;
				}
			}
			else {
				// <CLONE_COPY> <CLONE_OF>
				return 1;
			}
		}
		return 0;
	}	
}
