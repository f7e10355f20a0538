package garmelio.exceptions;

/**
 * The message is not passed to Exception, so getMessage() stays null. Read getMsg() and
 * getLocation() instead.
 */
public class InvalidDocumentException extends Exception {
	private static final long serialVersionUID = -6594351158654799160L;
	private String location;
	private String msg;
	/**
	 * 유효하지 않은 노드 이름 정의
	 * 
	 * @param elementName
	 * 			노드 이름
	 * @param msg
	 * 			노드에 대한 예외 내용
	 * */
	public InvalidDocumentException(String elementName, String msg) {
		this.msg = msg;
		this.location = elementName;
	}
	
	public String getLocation() {
		return location;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
