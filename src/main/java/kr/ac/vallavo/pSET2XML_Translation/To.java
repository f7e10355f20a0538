package kr.ac.vallavo.pSET2XML_Translation;

import garmelio.type.Position;

/**
 * class for dynamically chanced and effected remote link
 *
 */

class To implements IFromTo {
	/**
	 * Plain data holder; all fields are public and filled by callers.
	 */
	public long localId;
	public String formalParameter;
	public String name;
	public Position pos;
	public boolean negated;
	public String type;	// "boolean", "real", or "word"
}
