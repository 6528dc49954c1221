package service;

import java.util.List;
import java.util.Vector;

/**
 * Sammelt die Debug-Nachrichten des Clienten; der Debug-Bildschirm zeigt sie aneinandergehaengt,
 * deshalb endet jede gespeicherte Nachricht mit einem Zeilenumbruch.
 */
public class Debug
{
	private List<String> messages = new Vector<String>();

	public void addMessage(String text, String level)
	{
		messages.add(level + ": " + text + "\n");
	}

	public List<String> getMessages()
	{
		return messages;
	}
}
