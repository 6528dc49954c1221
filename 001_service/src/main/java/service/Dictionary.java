/*
 * Parses dictionary.xml from the classpath once in the constructor and answers every lookup with
 * XPath against that DOM. getValue selects the text for a key and a language, GetSoftwareVersion
 * reads the release element's version attribute, and GetReleaseData wraps version, date and
 * release text into HTML for a Swing label. A missing or malformed resource stops construction
 * with IllegalStateException.
 */
package service;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * Liest die Texte des Clienten aus der Ressource dictionary.xml: je Schluessel ein Text fuer
 * jede Sprache (de-DE, en-US, es-ES, fr-FR, ru-RU), dazu Version und Release-Daten.
 */
public class Dictionary
{
	private Document document;
	private XPath xpath = XPathFactory.newInstance().newXPath();

	public Dictionary()
	{
		try (InputStream in = Dictionary.class.getResourceAsStream("/dictionary.xml"))
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
		catch (Exception e)
		{
			throw new IllegalStateException("dictionary.xml kann nicht gelesen werden", e);
		}
	}

	public String getValue(String key, String lang) throws XPathExpressionException
	{
		// XPath string evaluation gives an empty string, not null, when no node matches.
		// DictionaryTest relies on this when it calls isBlank.
		return xpath.evaluate("/dictionary/entry[@key='" + key + "']/text[@lang='" + lang + "']", document);
	}

	public String GetSoftwareVersion() throws XPathExpressionException
	{
		return xpath.evaluate("/dictionary/release/@version", document);
	}

	public String GetReleaseData() throws XPathExpressionException
	{
		return "<html><p>BIBA - Client</p><p>Version: " + GetSoftwareVersion() + "<br/>Stand: "
				+ xpath.evaluate("/dictionary/release/@date", document) + "</p><p>"
				+ xpath.evaluate("/dictionary/release", document).trim() + "</p></html>";
	}
}
