/*
 * Collects every key passed as a string literal to getValue in the main sources. It then requires
 * a non-blank text for each key in all five languages, and the [LIMIT] placeholder in the two
 * time-limit texts. A second test checks that the version string has a URL-friendly form and that
 * the release data is HTML containing it.
 */
package service;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

public class DictionaryTest
{
	static final String[] LANGUAGES = { "de-DE", "en-US", "es-ES", "fr-FR", "ru-RU" };

	@Test
	void everyKeyTheCodeAsksForHasATextInAllFiveLanguages() throws Exception
	{
		Set<String> keys = new TreeSet<String>();
		// A relative path, so the tests must run with the module directory as the working
		// directory.
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java")))
		{
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator)
			{
				// Only calls whose first argument is a literal key are found. Keys built at
				// runtime are not covered by this check.
				Matcher m = Pattern.compile("getValue\\(\"(\\w+)\"").matcher(Files.readString(file));
				while (m.find())
					keys.add(m.group(1));
			}
		}
		// Fails when the scan finds almost nothing, for example after a wrong working directory,
		// instead of passing with an empty key set.
		assertTrue(keys.size() > 30, keys.toString());
		Dictionary dic = new Dictionary();
		for (String key : keys)
			for (String lang : LANGUAGES)
				assertFalse(dic.getValue(key, lang).isBlank(), key + " " + lang);
		for (String lang : LANGUAGES)
		{
			assertTrue(dic.getValue("freie_nutzung", lang).contains("[LIMIT]"), lang);
			assertTrue(dic.getValue("abmeldung_shutdown", lang).contains("[LIMIT]"), lang);
		}
	}

	@Test
	void versionGoesIntoAUrlAndReleaseDataIsHtml() throws Exception
	{
		Dictionary dic = new Dictionary();
		// Only word characters, dots and hyphens are allowed, since the version goes into a URL.
		assertTrue(dic.GetSoftwareVersion().matches("[\\w.-]+"));
		assertTrue(dic.GetReleaseData().startsWith("<html>") && dic.GetReleaseData().contains(dic.GetSoftwareVersion()));
	}
}
