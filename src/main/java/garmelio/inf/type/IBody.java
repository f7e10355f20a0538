package garmelio.inf.type;

import garmelio.inf.model.IPLCElement;

/**
 * The body of a POU, action or transition in one of the five languages.
 */
public interface IBody extends IPLCElement {
	public static final String ID_BODY = "body";
}
