/*
 * FBD body subtype that adds only constructors, one taking a parent element and one taking an
 * existing FBD.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import garmelio.inf.model.IPLCElement;
import garmelio.inf.type.body.IFBD;
import garmelio.type.body.FBD;

public class FBDContainer extends FBD {

	public FBDContainer(IPLCElement parent) {
		super(parent);
	}

	public FBDContainer(IFBD fbd) {
		super(fbd);
	}

}
