/*
 * Plain data record for one side of a connection: the referenced local id, the parameter, type,
 * name, position and negation flag.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import garmelio.type.Position;

class From implements IFromTo {
	public long refLocalId;
	public String formalParameter;
	public String type;
	public String name;
	public Position pos;
	public boolean negated;
}
