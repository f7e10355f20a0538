/*
 * Connection subclass holding From and To endpoints, each starting as a new object; its setters
 * always return true.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import garmelio.type.Connection;

public class ConnectionInfo extends Connection{
	
	From from = new From();
	To to = new To();
	
	public boolean setFrom(From f){
		this.from = f;
		return true;
	}
	
	public boolean setTo(To t){
		this.to = t;
		return true;
	}
	
	public From getFrom(){
		return this.from;
	}
	
	public To getTo(){
		return this.to;
	}
}
