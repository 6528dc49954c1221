/*
 * Looks up this machine's provisioning record on a server by trying the hardware address of each
 * local network interface in turn. getPapFromServer asks RestCommunication once per address, with
 * one random UUID shared by every try. The first answer that carries an id is wrapped in a PAP and
 * used to build the DataManager; both go into the public fields. Those fields keep their old
 * values when no address gets an answer.
 */
package service;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import service.DTO.PAPdto;

public class InitializePAP
{
	public DataManager clientdata;
	public PAP pap;
	
	public Debug debug;

	public InitializePAP(Debug debug)
	{
		// Debugging
		this.debug = debug;
	}
	
	public PAPdto getPapFromServer(String version, String os, String status)
	{
		RestCommunication rc = new RestCommunication(debug);
		PAPdto result = new PAPdto();
		
		// Made once per call, so each address tried in this call sends the same uuid.
		String uuid = UUID.randomUUID().toString();
		for(String s : getMacAdresses())
		{
			result = rc.getPAP(s, uuid, version, os, status, new ConstantDefinition().getProvisioningURI(), debug);
			System.out.println("MAC: " +s);
			System.out.println("Software-Version: " +version);
			debug.addMessage("Software-Version: " +version, Messages.DEBUG_LEVEL_INFO);
			// A non-null id marks success and ends the loop. If no address succeeds, the last
			// failed answer is returned. If there are no addresses, the empty PAPdto from above is
			// returned.
			if(result.id != null)
			{
				// PAP-Objekt aus dem Ergebnis erzeugen
				this.pap = new PAP(result);

				clientdata = new DataManager(this.pap, new ConstantDefinition(), new RestCommunication(debug), debug);
				break;
			}
			// Wenn result keine Id enthaelt, wird Debug-Nachricht ausgegeben
			System.out.println("Kein Ergebnis f\ufffdr MAC-Adresse gefunden.");
			debug.addMessage("Kein Ergebnis f\ufffdr MAC-Adresse gefunden.", Messages.DEBUG_LEVEL_DEBUG);
		}
		return result;
	}
	
	private List<String> getMacAdresses()
	{
		List<String> result = new Vector<String>();
		// Any exception ends the scan, and the addresses gathered so far are returned.
		try
		{
			Enumeration<NetworkInterface> net = NetworkInterface.getNetworkInterfaces();

			while(net.hasMoreElements())
			{
				NetworkInterface element = net.nextElement();
				byte[] hwa = element.getHardwareAddress();
				String mac = "";
				if(hwa != null && hwa.length > 0)
				{
					for(int i = 0; i < hwa.length; i++)
					{
						// Each byte becomes two uppercase hex digits plus a hyphen; for bytes 0x0A
						// and 0xFF this gives "0A-FF-", and the substring below trims it to
						// "0A-FF".
						mac += String.format("%02X-", hwa[i]);
					}
					
					//Add to list
					result.add(mac.substring(0, mac.length() - 1));
				}
			}
		}
		catch (Exception e)
		{
		}
		return result;
	}
}
