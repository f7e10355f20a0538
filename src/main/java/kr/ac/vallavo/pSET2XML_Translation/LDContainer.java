/*
 * Adds nothing to the library LD type; each constructor passes its argument to the matching base
 * constructor.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import garmelio.inf.model.IPLCElement;
import garmelio.inf.type.body.ILD;
import garmelio.type.body.LD;

public class LDContainer extends LD {

	public LDContainer(IPLCElement parent) {
		super(parent);
	}
	public LDContainer(ILD ld){
		super(ld);
	}
}
