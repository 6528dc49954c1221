package service;

/**
 * DBConnect, der als Modell im MVC-Prinzip dienen soll.
 */
public class DBConnect {

	
	/**
	 * Returns fixed text; no database is contacted.
	 */
	public String GetInfo() {
		
		return "Hello World. I was here.";
		
	}
	
	
}
