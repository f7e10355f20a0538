/*
 * Builds a DOM tree from the model and then serializes it. writeToXML creates an empty document.
 * project then appends the root with the optional file and content headers, the types section with
 * its empty data types and the POUs, and an instances section. A Transformer writes the tree
 * indented by two spaces. add creates each element in the TC6 namespace and appends it to its
 * parent, so the output order follows the order of the calls. attr skips null values and the point
 * and position writers skip null objects, so a part the model does not hold leaves no element or
 * attribute.
 */
package garmelio.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import garmelio.inf.model.ICoordinationInfo;
import garmelio.inf.model.IContentHeader;
import garmelio.inf.model.IFileHeader;
import garmelio.inf.model.IGraphicElement;
import garmelio.inf.model.IPLCProject;
import garmelio.inf.model.IPOU;
import garmelio.inf.model.IVariable;
import garmelio.inf.type.EdgeModifierType;
import garmelio.inf.type.IBody;
import garmelio.inf.type.IConnection;
import garmelio.inf.type.IConnectionPointIn;
import garmelio.inf.type.IConnectionPointOut;
import garmelio.inf.type.IPosition;
import garmelio.inf.type.IValue;
import garmelio.inf.type.IVariableList;
import garmelio.inf.type.StorageModifierType;
import garmelio.inf.type.body.IFBD;
import garmelio.inf.type.body.ILD;
import garmelio.inf.type.group.fbd.IBlock;
import garmelio.inf.type.group.fbd.IInVariable;
import garmelio.inf.type.group.fbd.IInVariableInBlock;
import garmelio.inf.type.group.fbd.IOutVariable;
import garmelio.inf.type.group.fbd.IOutVariableInBlock;
import garmelio.inf.type.group.ld.ICoil;
import garmelio.inf.type.group.ld.IContact;
import garmelio.inf.type.group.ld.ILeftPowerRail;
import garmelio.inf.type.group.ld.IRightPowerRail;
import garmelio.model.POUInterface;

/**
 * Writes a model as PLCopen TC6 XML, indented. Parts the model does not hold are left out.
 */
public class XMLWriter {
	/**
	 * Every element made by add gets this namespace. Attributes are set without a namespace.
	 */
	public static final String NAMESPACE = "http://www.plcopen.org/xml/tc6.xsd";

	/**
	 * The one document that all the builder methods append to. A new writer is created for each
	 * output document.
	 */
	private final Document doc;

	private XMLWriter(Document doc) {
		this.doc = doc;
	}

	/**
	 * The whole tree is built in memory before the file is opened, so an error while building
	 * never creates the file. The finally block closes the stream even when transform fails.
	 */
	public static void writeToXML(IPLCProject project, File file) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		new XMLWriter(doc).project(project);

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// INDENT turns on line breaks. This property, which the JDK's default transformer
		// understands, sets the indent to two spaces per level.
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		OutputStream out = new FileOutputStream(file);
		try {
			transformer.transform(new DOMSource(doc), new StreamResult(out));
		} finally {
			out.close();
		}
	}

	private Element add(Node parent, String name) {
		// An unprefixed name with a namespace puts the element in the default namespace. When the
		// parent is the Document itself, the element becomes the root.
		Element element = doc.createElementNS(NAMESPACE, name);
		parent.appendChild(element);
		return element;
	}

	/**
	 * Sets the attribute from the value's text; a null value sets nothing.
	 */
	private static void attr(Element element, String name, Object value) {
		// Booleans and numbers go through toString, so true is written as "true" and a height of
		// 20 as "20".
		if (value != null) {
			element.setAttribute(name, value.toString());
		}
	}

	private void project(IPLCProject project) {
		Element root = add(doc, IPLCProject.ID_PROJECT);
		IFileHeader fh = project.getFileHeader();
		if (fh != null) {
			Element e = add(root, IFileHeader.ID_FILEHEADER);
			attr(e, IFileHeader.ID_COM_NAME, fh.getCompanyName());
			attr(e, IFileHeader.ID_COM_URL, fh.getCompanyURL());
			attr(e, IFileHeader.ID_PRO_NAME, fh.getProductName());
			attr(e, IFileHeader.ID_PRO_VER, fh.getProductVersion());
			attr(e, IFileHeader.ID_PRO_REL, fh.getProductRelease());
			// The creation date is written through toString, whatever type the header returns.
			attr(e, IFileHeader.ID_DATE, fh.getCreationDateTime());
			attr(e, IFileHeader.ID_DESCRIPTION, fh.getContentDescription());
		}
		IContentHeader ch = project.getContentHeader();
		if (ch != null) {
			Element e = add(root, IContentHeader.ID_CONTENTHEADER);
			attr(e, IContentHeader.ID_NAME, ch.getName());
			attr(e, IContentHeader.ID_AUTHOR, ch.getAuthor());
			ICoordinationInfo ci = ch.getCoordinationInfo();
			if (ci != null) {
				Element info = add(e, IContentHeader.ID_COORDINATEINFO);
				scaling(info, ICoordinationInfo.ID_FBDSCALING, ci.getFBDScaling());
				scaling(info, ICoordinationInfo.ID_LDSCALING, ci.getLDScaling());
				scaling(info, ICoordinationInfo.ID_SFCSCALING, ci.getSFCScaling());
			}
		}
		// types, dataTypes and pous are always written, with dataTypes empty, even for a project
		// with no POUs.
		Element types = add(root, IPLCProject.ID_TYPES);
		add(types, IPLCProject.ID_DATATYPES);
		Element pous = add(types, IPLCProject.ID_POUS);
		for (IPOU pou : project.getPOUs()) {
			pou(pous, pou);
		}
		// instances holds only an empty configurations element.
		add(add(root, IPLCProject.ID_INSTANCES), IPLCProject.ID_CONFIGURATIONS);
	}

	/**
	 * A null scaling writes no element for that language. Otherwise the named element holds a
	 * scaling child with x and y.
	 */
	private void scaling(Element info, String name, IPosition scaling) {
		if (scaling != null) {
			position(add(info, name), ICoordinationInfo.ID_SCALING, scaling);
		}
	}

	private void position(Element parent, String name, IPosition position) {
		if (position != null) {
			Element e = add(parent, name);
			attr(e, IPosition.ID_X, position.getX());
			attr(e, IPosition.ID_Y, position.getY());
		}
	}

	private void pou(Element pous, IPOU pou) {
		Element e = add(pous, IPOU.ID_POU);
		attr(e, IPOU.ID_NAME, pou.getName());
		// The POU type is written through toString.
		attr(e, IPOU.ID_POUTYPE, pou.getPouType());
		POUInterface pi = pou.getInterface();
		// The interface element appears only when the POU has one. Its variable lists are written
		// in the order input, output, in-out, local.
		if (pi != null) {
			Element iface = add(e, IPOU.ID_INTERFACE);
			varLists(iface, POUInterface.ID_INPUTVARS, pi.getInputVars());
			varLists(iface, POUInterface.ID_OUTPUTVARS, pi.getOutputVars());
			varLists(iface, POUInterface.ID_INOUTVARS, pi.getInOutVars());
			varLists(iface, POUInterface.ID_LOCALVARS, pi.getLocalVarLists());
		}
		IBody body = pou.getBody();
		// LD is tested first. A body that is neither LD nor FBD, or a null body, writes no body
		// element.
		if (body instanceof ILD) {
			ILD ld = (ILD) body;
			Element b = add(add(e, IBody.ID_BODY), ILD.ID_LD);
			// Rails come first, then contacts, then coils, then the block and variable elements.
			// So the children of the ld element are grouped by kind, not sorted by local ID.
			for (ILeftPowerRail rail : ld.getLeftPowerRail()) {
				Element r = graphic(b, ILeftPowerRail.ID_LEFTPOWERRAIL, rail);
				for (IConnectionPointOut out : rail.getConnectionPointOutParams()) {
					pointOut(r, out);
				}
			}
			for (IRightPowerRail rail : ld.getRightPowerRail()) {
				Element r = graphic(b, IRightPowerRail.ID_RIGHTPOWERRAIL, rail);
				for (IConnectionPointIn in : rail.getConnectionPointIns()) {
					pointIn(r, in);
				}
			}
			for (IContact contact : ld.getContacts()) {
				Element c = graphic(b, IContact.ID_CONTACT, contact);
				// negated is always written. edge is written only when it is non-null.
				attr(c, IContact.ID_NEGATED, contact.isNegated());
				attr(c, EdgeModifierType.ID_EDGE, contact.getEdge());
				pointIn(c, contact.getConnectionPointIn());
				pointOut(c, contact.getConnectionPointOut());
				// The variable text is added after the points, so it is the last child of each
				// contact and coil.
				add(c, IContact.ID_VARIABLE).setTextContent(contact.getVariable());
			}
			for (ICoil coil : ld.getCoils()) {
				Element c = graphic(b, ICoil.ID_COIL, coil);
				attr(c, ICoil.ID_NEGATED, coil.isNegated());
				attr(c, EdgeModifierType.ID_EDGE, coil.getEdge());
				attr(c, StorageModifierType.ID_STORAGE, coil.getStorage());
				pointIn(c, coil.getConnectionPointIn());
				pointOut(c, coil.getConnectionPointOut());
				add(c, ICoil.ID_VARIABLE).setTextContent(coil.getVariable());
			}
			fbdElements(b, ld.getBlocks(), ld.getInVariables(), ld.getOutVariables());
		} else if (body instanceof IFBD) {
			IFBD fbd = (IFBD) body;
			Element b = add(add(e, IBody.ID_BODY), IFBD.ID_FBD);
			fbdElements(b, fbd.getBlocks(), fbd.getInVariables(), fbd.getOutVariables());
		}
	}

	/**
	 * Each list becomes its own element with the given name, so two input lists give two inputVars
	 * elements.
	 */
	private void varLists(Element parent, String name, List<IVariableList> lists) {
		for (IVariableList list : lists) {
			Element e = add(parent, name);
			if (list.isConstant()) {
				// constant is written only when it is true; a false value is left out rather than
				// written as "false".
				attr(e, IVariableList.ID_CONSTANT, true);
			}
			for (IVariable variable : list.getVariables()) {
				Element v = add(e, IVariable.ID_VARIABLE);
				attr(v, IVariable.ID_NAME, variable.getName());
				// The type element is always added. The type's name becomes an empty child element
				// named after it, for example INT. A missing name leaves the type element empty.
				Element type = add(v, IVariable.ID_TYPE);
				if (variable.getType() != null && variable.getType().getName() != null) {
					add(type, variable.getType().getName());
				}
				IValue value = variable.getInitialValue();
				if (value != null) {
					// The initial value nests as initialValue, then simpleValue, with the value
					// held in an attribute.
					attr(add(add(v, IVariable.ID_INITVALUE), IValue.ID_SIMPLEVALUE), IValue.ID_VALUE, value.getValue());
				}
			}
		}
	}

	/**
	 * Blocks come first, then in-variables, then out-variables. Each block always gets its
	 * inputVariables and outputVariables containers, even when they are empty.
	 */
	private void fbdElements(Element body, List<IBlock> blocks, List<IInVariable> inVariables,
			List<IOutVariable> outVariables) {
		for (IBlock block : blocks) {
			Element b = graphic(body, IBlock.ID_BLOCK, block);
			attr(b, IBlock.ID_TYPENAME, block.getTypeName());
			attr(b, IBlock.ID_INSTANCENAME, block.getInstanceName());
			Element ins = add(b, IBlock.ID_INPUTVARIABLES);
			for (IInVariableInBlock in : block.getInVariables()) {
				Element v = add(ins, IInVariableInBlock.ID_VARIABLE);
				attr(v, IInVariableInBlock.ID_FORMALPARAMETER, in.getFormalParameter());
				// negated is always written for each pin. A pin's point is written only when it is
				// non-null.
				attr(v, IInVariableInBlock.ID_NEGATED, in.isNegated());
				pointIn(v, in.getConnectionPointIn());
			}
			Element outs = add(b, IBlock.ID_OUTPUTVARIABLES);
			for (IOutVariableInBlock out : block.getOutVariables()) {
				Element v = add(outs, IOutVariableInBlock.ID_VARIABLE);
				attr(v, IOutVariableInBlock.ID_FORMALPARAMETER, out.getFormalParameter());
				attr(v, IOutVariableInBlock.ID_NEGATED, out.isNegated());
				pointOut(v, out.getConnectionPointOut());
			}
		}
		// In-variables and out-variables share one layout except for the point: an in-variable
		// writes an output point, an out-variable an input point. The expression text comes last
		// in both.
		for (IInVariable in : inVariables) {
			Element v = graphic(body, IInVariable.ID_INVARIABLE, in);
			attr(v, IInVariable.ID_NEGATED, in.isNegated());
			attr(v, EdgeModifierType.ID_EDGE, in.getEdge());
			attr(v, StorageModifierType.ID_STORAGE, in.getStorage());
			pointOut(v, in.getConnectionPointOut());
			add(v, IInVariable.ID_EXPRESSION).setTextContent(in.getExpression());
		}
		for (IOutVariable out : outVariables) {
			Element v = graphic(body, IOutVariable.ID_OUTVARIABLE, out);
			attr(v, IOutVariable.ID_NEGATED, out.isNegated());
			attr(v, EdgeModifierType.ID_EDGE, out.getEdge());
			attr(v, StorageModifierType.ID_STORAGE, out.getStorage());
			pointIn(v, out.getConnectionPointIn());
			add(v, IOutVariable.ID_EXPRESSION).setTextContent(out.getExpression());
		}
	}

	/**
	 * Adds the element with its local ID, size and position.
	 */
	private Element graphic(Element parent, String name, IGraphicElement element) {
		Element e = add(parent, name);
		attr(e, IGraphicElement.ID_LOCALID, element.getLocalID());
		attr(e, IGraphicElement.ID_HEIGHT, element.getSize().getHeight());
		attr(e, IGraphicElement.ID_WIDTH, element.getSize().getWidth());
		// A null position writes no position element, because position() checks for null.
		position(e, IGraphicElement.ID_POSITION, element.getPosition());
		return e;
	}

	private void pointIn(Element parent, IConnectionPointIn point) {
		// A null point writes nothing, so the element is left without that child.
		if (point == null) {
			return;
		}
		Element e = add(parent, IConnectionPointIn.ID_CONNECTIONPOINTIN);
		position(e, IConnectionPointIn.ID_RELPOSITION, point.getRelativePosition());
		for (IConnection connection : point.getConnections()) {
			Element c = add(e, IConnection.ID_CONNECTION);
			attr(c, IConnection.ID_REFLOCALID, connection.getRefLocalID());
			// An empty formal parameter is treated like null and is not written.
			if (connection.getFormalParam() != null && !connection.getFormalParam().equals("")) {
				attr(c, IConnection.ID_FORMALPARAMETER, connection.getFormalParam());
			}
			// Bend positions are written in list order, which is the order PLCModel reads them
			// back in.
			for (IPosition position : connection.getPositions()) {
				position(c, IConnection.ID_POSITION, position);
			}
		}
	}

	private void pointOut(Element parent, IConnectionPointOut point) {
		// An output point writes only its relative position, which is all PLCModel reads back for
		// one.
		if (point != null) {
			Element e = add(parent, IConnectionPointOut.ID_CONNECTIONPOINTOUT);
			position(e, IConnectionPointOut.ID_RELPOSITION, point.getRelativePosition());
		}
	}
}
