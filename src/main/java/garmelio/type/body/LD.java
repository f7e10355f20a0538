/*
 * Implements the ladder body as seven element lists and a parent. Only inVariables and
 * outVariables are public; the other five lists are reached through their getters. Every getter
 * returns the live list, so additions go straight into the body.
 */
package garmelio.type.body;

import java.util.ArrayList;
import java.util.List;

import garmelio.inf.model.IPLCElement;
import garmelio.inf.type.body.ILD;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IOutVariable;
import garmelio.inf.type.group.ld.ICoil;
import garmelio.inf.type.group.ld.IContact;
import garmelio.inf.type.group.ld.ILeftPowerRail;
import garmelio.inf.type.group.ld.IRightPowerRail;

/**
 * A ladder diagram body. The variable lists are public, so callers add to them directly.
 */
public class LD implements ILD {
	public List<IInVariable> inVariables = new ArrayList<IInVariable>();
	public List<IOutVariable> outVariables = new ArrayList<IOutVariable>();
	private List<IBlock> blocks = new ArrayList<IBlock>();
	private List<IContact> contacts = new ArrayList<IContact>();
	private List<ICoil> coils = new ArrayList<ICoil>();
	private List<ILeftPowerRail> leftPowerRails = new ArrayList<ILeftPowerRail>();
	private List<IRightPowerRail> rightPowerRails = new ArrayList<IRightPowerRail>();
	private IPLCElement parent;

	/**
	 * The lists start empty; this constructor sets only the parent.
	 */
	public LD(IPLCElement parent) {
		this.parent = parent;
	}

	/**
	 * Copies the parent and the elements of ld; a null ld gives an empty body without parent.
	 */
	public LD(ILD ld) {
		// The copy is shallow: the same element objects are added to new lists. Changing an
		// element through either body shows in both, but adding or removing elements in one does
		// not affect the other.
		if (ld != null) {
			// The copy takes the source's parent rather than a new one, so call setParent to
			// attach the copy elsewhere.
			parent = ld.getParent();
			inVariables.addAll(ld.getInVariables());
			outVariables.addAll(ld.getOutVariables());
			blocks.addAll(ld.getBlocks());
			contacts.addAll(ld.getContacts());
			coils.addAll(ld.getCoils());
			leftPowerRails.addAll(ld.getLeftPowerRail());
			rightPowerRails.addAll(ld.getRightPowerRail());
		}
	}

	public IPLCElement getParent() {
		return parent;
	}

	public void setParent(IPLCElement parent) {
		this.parent = parent;
	}

	public List<IBlock> getBlocks() {
		return blocks;
	}

	public List<ICoil> getCoils() {
		return coils;
	}

	public List<IContact> getContacts() {
		return contacts;
	}

	public List<IInVariable> getInVariables() {
		return inVariables;
	}

	public List<ILeftPowerRail> getLeftPowerRail() {
		return leftPowerRails;
	}

	public List<IOutVariable> getOutVariables() {
		return outVariables;
	}

	public List<IRightPowerRail> getRightPowerRail() {
		return rightPowerRails;
	}
}
