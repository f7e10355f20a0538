/*
 * A small replacement for the completion library that no registry serves, written from
 * CERenderer's calls: it holds the names that the drop-down offers.
 */
package org.xnap.commons.gui.completion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Sorted names without repeats.
 */
public class DefaultCompletionModel {
	TreeSet<String> names = new TreeSet<String>();

	/**
	 * Adds the text of each object to the names.
	 */
	public void insert(Object[] items) {
		for (int i = 0; i < items.length; i++)
			names.add(items[i].toString());
	}

	/**
	 * Names that start with prefix, in order.
	 */
	List<String> startingWith(String prefix) {
		List<String> ret = new ArrayList<String>();
		for (Iterator<String> i = names.iterator(); i.hasNext(); ) {
			String name = i.next();
			if (name.startsWith(prefix))
				ret.add(name);
		}
		return ret;
	}
}
