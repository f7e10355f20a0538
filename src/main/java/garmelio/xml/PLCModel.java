/*
 * Reads a PLCopen file through DOM. readFromXML makes one POU for each pou element in the
 * document. It gives the POU an LD body if the body holds an ld element, otherwise an FBD body if
 * it holds an fbd element, otherwise no body. Both kinds of body go through readElements, which
 * reads the in-variables, then the out-variables, then the blocks into the body's lists. Small
 * helpers build the graphic data, the connection points and the positions. child and children
 * match direct children only, comparing the full node name.
 */
package garmelio.xml;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import garmelio.inf.model.IGraphicElement;
import garmelio.inf.model.IPLCProject;
import garmelio.inf.model.IPOU;
import garmelio.inf.type.IBody;
import garmelio.inf.type.IConnection;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.IPosition;
import garmelio.inf.type.POUType;
import garmelio.inf.type.body.IFBD;
import garmelio.inf.type.body.ILD;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IInVariableInBlock;
import garmelio.inf.type.group.fbd.IOutVariable;
import garmelio.inf.type.group.fbd.IOutVariableInBlock;
import garmelio.model.POU;
import garmelio.model.ProjectImpl;
import garmelio.type.Connection;
import garmelio.type.ConnectionPointInImpl;
import garmelio.type.ConnectionPointOutImpl;
import garmelio.type.Position;
import garmelio.type.body.FBD;
import garmelio.type.body.LD;
import garmelio.type.group.poubody.BlockImpl;
import garmelio.type.group.poubody.FBDObjectImpl;
import garmelio.type.group.poubody.GraphicElementImpl;
import garmelio.type.group.poubody.VariableImplInBlock;

/**
 * Reads a PLCopen TC6 XML file into a model: each POU's name, type and LD or FBD body with its
 * input and output variables, blocks and connections.
 */
public class PLCModel {

	public static IPLCProject readFromXML(File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		ProjectImpl project = new ProjectImpl();
		// getElementsByTagName searches the whole tree, so pou elements at any depth are read, in
		// document order.
		NodeList pous = doc.getElementsByTagName(IPOU.ID_POU);
		for (int i = 0; i < pous.getLength(); i++) {
			Element e = (Element) pous.item(i);
			POU pou = new POU(project);
			pou.setName(e.getAttribute(IPOU.ID_NAME));
			// getAttribute returns an empty string for a missing attribute, so a missing POU type
			// is wrapped as empty text.
			pou.setPouType(new POUType(e.getAttribute(IPOU.ID_POUTYPE)));
			Element body = child(e, IBody.ID_BODY);
			// LD is tested first, so a body that holds both ld and fbd is read as LD only. A body
			// with neither, or no body at all, leaves the POU without a body.
			if (body != null && child(body, ILD.ID_LD) != null) {
				LD ld = new LD(pou);
				readElements(child(body, ILD.ID_LD), ld.getBlocks(), ld.inVariables, ld.outVariables);
				pou.setBody(ld);
			} else if (body != null && child(body, IFBD.ID_FBD) != null) {
				FBD fbd = new FBD(pou);
				readElements(child(body, IFBD.ID_FBD), fbd.getBlocks(), fbd.inVariables, fbd.outVariables);
				pou.setBody(fbd);
			}
			// Each POU is added to the project, even when it got no body.
			project.getPOUs().add(pou);
		}
		return project;
	}

	/**
	 * Fills the three given lists in place, in document order within each kind. An absent kind
	 * adds nothing.
	 */
	private static void readElements(Element body, List<IBlock> blocks, List<IInVariable> inVariables,
			List<IOutVariable> outVariables) {
		for (Element e : children(body, IInVariable.ID_INVARIABLE)) {
			FBDObjectImpl in = variable(e);
			// An in-variable gets only an output point, and an out-variable gets only an input
			// point.
			in.setConnectionPointOut(pointOut(child(e, IConnectionPointOut.ID_CONNECTIONPOINTOUT)));
			inVariables.add(in);
		}
		for (Element e : children(body, IOutVariable.ID_OUTVARIABLE)) {
			FBDObjectImpl out = variable(e);
			out.setConnectionPointIn(pointIn(child(e, IConnectionPointIn.ID_CONNECTIONPOINTIN)));
			outVariables.add(out);
		}
		for (Element e : children(body, IBlock.ID_BLOCK)) {
			BlockImpl block = new BlockImpl();
			graphic(e, block);
			block.setTypeName(e.getAttribute(IBlock.ID_TYPENAME));
			block.setInstanceName(e.getAttribute(IBlock.ID_INSTANCENAME));
			// child finds the inputVariables container, and children then lists the variable
			// elements inside it.
			for (Element v : children(child(e, IBlock.ID_INPUTVARIABLES), IInVariableInBlock.ID_VARIABLE)) {
				VariableImplInBlock in = new VariableImplInBlock();
				in.setFormalParameter(v.getAttribute(IInVariableInBlock.ID_FORMALPARAMETER));
				// Boolean.parseBoolean is true only for "true" in any case, so an empty or missing
				// attribute gives false.
				in.setNegated(Boolean.parseBoolean(v.getAttribute(IInVariableInBlock.ID_NEGATED)));
				in.setConnectionPointIn(pointIn(child(v, IConnectionPointIn.ID_CONNECTIONPOINTIN)));
				block.getInVariables().add(in);
			}
			for (Element v : children(child(e, IBlock.ID_OUTPUTVARIABLES), IOutVariableInBlock.ID_VARIABLE)) {
				VariableImplInBlock out = new VariableImplInBlock();
				out.setFormalParameter(v.getAttribute(IOutVariableInBlock.ID_FORMALPARAMETER));
				out.setNegated(Boolean.parseBoolean(v.getAttribute(IOutVariableInBlock.ID_NEGATED)));
				out.setConnectionPointOut(pointOut(child(v, IConnectionPointOut.ID_CONNECTIONPOINTOUT)));
				block.getOutVariables().add(out);
			}
			blocks.add(block);
		}
	}

	/**
	 * Shared by in-variables and out-variables. It reads the negated attribute under IInVariable's
	 * name and takes the text of the expression child.
	 */
	private static FBDObjectImpl variable(Element e) {
		FBDObjectImpl variable = new FBDObjectImpl();
		graphic(e, variable);
		variable.setNegated(Boolean.parseBoolean(e.getAttribute(IInVariable.ID_NEGATED)));
		variable.setExpression(child(e, IInVariable.ID_EXPRESSION).getTextContent());
		return variable;
	}

	private static void graphic(Element e, GraphicElementImpl element) {
		// Long.parseLong throws NumberFormatException when localId is missing or not an integer,
		// and that ends the whole read.
		element.setLocalID(Long.parseLong(e.getAttribute(IGraphicElement.ID_LOCALID)));
		element.setInitialLocalID(element.getLocalID());
		// Height and width are read through number, so fractional sizes are truncated. Each setter
		// keeps the other side, so their order does not change the result.
		element.setSizeHeight(number(e, IGraphicElement.ID_HEIGHT));
		element.setSizeWidth(number(e, IGraphicElement.ID_WIDTH));
		element.setPosition(position(child(e, IGraphicElement.ID_POSITION)));
	}

	/**
	 * Builds an input point from its relative position and one Connection for each connection
	 * element. Each Connection gets its referenced local ID, an optional formal parameter and its
	 * bend positions in order.
	 */
	private static IConnectionPointIn pointIn(Element e) {
		ConnectionPointInImpl point = new ConnectionPointInImpl();
		point.setRelativePosition(position(child(e, IConnectionPointIn.ID_RELPOSITION)));
		for (Element c : children(e, IConnection.ID_CONNECTION)) {
			Connection connection = new Connection();
			connection.setRefLocalID(Long.parseLong(c.getAttribute(IConnection.ID_REFLOCALID)));
			// The formal parameter is set only when the attribute is present; otherwise the
			// Connection is left as constructed.
			if (c.hasAttribute(IConnection.ID_FORMALPARAMETER)) {
				connection.setFormalParam(c.getAttribute(IConnection.ID_FORMALPARAMETER));
			}
			for (Element p : children(c, IConnection.ID_POSITION)) {
				connection.getPositions().add(position(p));
			}
			point.getConnections().add(connection);
		}
		return point;
	}

	/**
	 * An output point carries only its relative position. Connections are read only on input
	 * points.
	 */
	private static IConnectionPointOut pointOut(Element e) {
		ConnectionPointOutImpl point = new ConnectionPointOutImpl();
		point.setRelativePosition(position(child(e, IConnectionPointOut.ID_RELPOSITION)));
		return point;
	}

	private static IPosition position(Element e) {
		// Both coordinates go through number, so x="12.5" becomes 12.
		return new Position(number(e, IPosition.ID_X), number(e, IPosition.ID_Y));
	}

	/**
	 * Reads a whole number; a decimal such as "240.0" is cut to 240.
	 */
	private static int number(Element e, String name) {
		// The cast truncates toward zero, so "-3.7" gives -3. A missing attribute is an empty
		// string, which throws NumberFormatException.
		return (int) Double.parseDouble(e.getAttribute(name));
	}

	private static Element child(Element parent, String name) {
		List<Element> found = children(parent, name);
		// Returns the first match in document order, or null when there is none.
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The direct child elements with that name, in document order.
	 */
	private static List<Element> children(Element parent, String name) {
		List<Element> found = new ArrayList<Element>();
		// Walks the direct children only. The Element check skips text and comment nodes, and
		// names are compared by the full node name.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(name)) {
				found.add((Element) n);
			}
		}
		return found;
	}
}
