/*
 * Fills the whole panel with one label that shows the given text in 30-point plain Arial, centred
 * horizontally.
 */
package screens;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.xml.xpath.XPathExpressionException;

/**
 * Als LockedScreen wird derjenige Bildschirmhinweis bezeichnet, der einen
 * übergebenen Hinweistext zentriert anzeigt.
 */
public class LockedScreen extends javax.swing.JPanel {
    
    JLabel info_label = new JLabel(); 
    
    public LockedScreen(String info) throws XPathExpressionException {
    	
    	// A 1x1 grid stretches the label over the full panel, so the centring applies to the whole
    	// screen.
    	setLayout(new GridLayout(1,1));
    	add(info_label);
    	
    	info_label.setText(info);
    	info_label.setFont(new java.awt.Font("Arial", 
    			java.awt.Font.PLAIN, 30));
    	info_label.setHorizontalAlignment(SwingConstants.CENTER);
    	
    }

}
