/*
 * Declares a ladder body as lists of the element types it shares with FBD (blocks, in-variables
 * and out-variables), plus contacts, coils and both kinds of power rail. Each getter returns a
 * list, so a body can hold any number of each element, rails included.
 */
package garmelio.inf.type.body;

import java.util.List;

import garmelio.inf.type.IBody;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IOutVariable;
import garmelio.inf.type.group.ld.ICoil;
import garmelio.inf.type.group.ld.IContact;
import garmelio.inf.type.group.ld.ILeftPowerRail;
import garmelio.inf.type.group.ld.IRightPowerRail;

/**
 * A ladder diagram body: rails, contacts and coils, with the FBD elements it may hold.
 */
public interface ILD extends IBody {
	public static final String ID_LD = "LD";

	public List<IBlock> getBlocks();

	public List<ICoil> getCoils();

	public List<IContact> getContacts();

	public List<IInVariable> getInVariables();

	public List<ILeftPowerRail> getLeftPowerRail();

	public List<IOutVariable> getOutVariables();

	public List<IRightPowerRail> getRightPowerRail();
}
