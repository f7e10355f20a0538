/*
 * Declares a task with a name, documentation, an interval of type Time, an int priority, a String
 * single value and a list of POU instances; it does not extend IPLCElement.
 */
package garmelio.inf.model;

import java.util.List;

import garmelio.inf.type.IPOUInstance;
import garmelio.inf.type.Time;

public interface IPLCTask {
	public static final String ID_DOCUMENTATION = "documentation";
	public static final String ID_INTERVAL		= "interval";
	public static final String ID_NAME			= "name";
	public static final String ID_PRIORITY		= "priority";
	public static final String ID_SINGLE		= "single";
	/**
	 * Key for the task element itself, separate from the keys of its attributes.
	 */
	public static final String ID_TASK			= "task";

	public String getDocumentation();

	public Time getInterval();

	public String getName();

	public List<IPOUInstance> getPOUInstances();

	public int getPriority();

	public String getSingle();

	public void setDocumentation(String documentation);

	public void setInterval(Time interval);

	public void setName(String name);

	public void setPOUInstances(List<IPOUInstance> pouInstance);

	public void setPriority(int priority);

	public void setSingle(String single);
}
