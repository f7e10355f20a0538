/*
 * A small replacement for the completion library that no registry serves, written from
 * CERenderer's calls: it ties a text component to a model and a mode.
 */
package org.xnap.commons.gui.completion;

import javax.swing.text.JTextComponent;

/**
 * Completion of names from a model in a text component.
 */
public class Completion {
	JTextComponent text;
	DefaultCompletionModel model;

	/**
	 * The flag is taken only to fit CERenderer's call, which passes false; it is not used.
	 */
	public Completion(JTextComponent text, DefaultCompletionModel model, boolean flag) {
		this.text = text;
		this.model = model;
	}

	/**
	 * Installs mode on the text component.
	 */
	public void setMode(AutomaticDropDownCompletionMode mode) {
		mode.install(text, model);
	}
}
