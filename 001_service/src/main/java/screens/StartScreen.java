/*
 * Builds a start panel that shows the same preparation notice in five languages, one per row, with
 * a row holding a single asterisk between each pair. Each text comes from the passed Dictionary
 * under the key vorbereitung_hinweis plus a language tag, in the order de-DE, en-US, es-ES, fr-FR,
 * ru-RU. All nine labels use 30-point plain Arial and are centred horizontally.
 */
package screens;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.xml.xpath.XPathExpressionException;

import service.Dictionary;

/**
 * Als StartScreen wird derjenige Bildschirmhinweis bezeichnet, der zum Start
 * angezeigt wird und den Vorbereitungshinweis in mehreren Sprachen zeigt.
 */
public class StartScreen extends javax.swing.JPanel {
	
	JLabel intro_de, intro_us, intro_es, intro_fr, intro_ru;
	JLabel asteriscus1, asteriscus2, asteriscus3, asteriscus4;
	
    /**
     * Read only in the constructor; the label texts are set once there.
     */
    Dictionary dic;

    public StartScreen(Dictionary dic) throws XPathExpressionException {
    	
    	this.dic = dic;
    	
    	intro_de = new JLabel();
    	intro_us = new JLabel();
    	intro_es = new JLabel();
    	intro_fr = new JLabel();
    	intro_ru = new JLabel();
    	
    	asteriscus1 = new JLabel();
    	asteriscus2 = new JLabel();
    	asteriscus3 = new JLabel();
    	asteriscus4 = new JLabel();
    	
    	// Nine rows with no gaps: five language labels alternate with four asterisk rows. The add
    	// calls below fix which row each label takes, so reordering them reorders the screen.
    	setLayout(new GridLayout(9, 1, 0,0));
    	add(intro_de);
    	add(asteriscus1);
    	add(intro_us);
    	add(asteriscus2);
    	add(intro_es);
    	add(asteriscus3);
    	add(intro_fr);
    	add(asteriscus4);
    	add(intro_ru);
    	
    	intro_de.setText(dic.getValue("vorbereitung_hinweis", "de-DE"));
    	intro_de.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	intro_de.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	// Separator labels get the same font and alignment as the notices, so every row has the
    	// same style.
    	asteriscus1.setText("*");
    	asteriscus1.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	asteriscus1.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	intro_us.setText(dic.getValue("vorbereitung_hinweis", "en-US"));
    	intro_us.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	intro_us.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	asteriscus2.setText("*");
    	asteriscus2.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	asteriscus2.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	intro_es.setText(dic.getValue("vorbereitung_hinweis", "es-ES"));
    	intro_es.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	intro_es.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	asteriscus3.setText("*");
    	asteriscus3.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	asteriscus3.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	intro_fr.setText(dic.getValue("vorbereitung_hinweis", "fr-FR"));
    	intro_fr.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	intro_fr.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	asteriscus4.setText("*");
    	asteriscus4.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	asteriscus4.setHorizontalAlignment(SwingConstants.CENTER);
    	
    	intro_ru.setText(dic.getValue("vorbereitung_hinweis", "ru-RU"));
    	intro_ru.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	intro_ru.setHorizontalAlignment(SwingConstants.CENTER);
    	
    }

}
