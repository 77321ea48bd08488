package com.fenvibex.cert.form;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.fenvibex.log.Logger2;
import com.fenvibex.res.UiSettings;
import com.fenvibex.xml.cert.CertificateInfo2;

/**
 * Used to render each of the tree cells of the certification path. 
 * Within the tree, each certificate is referred as an individual portion of data.
 * Different kinds of certificates are indicated using:
 * <ul>
 * <li>Revocation status</li>
 * <li>Warning status</li>
 * <li>Qualified certificates</li>
 * </ul>
 */
public class CertTreeCellRenderer extends DefaultTreeCellRenderer {
   
    /**
     * The icon used for open nodes and leaves.
     */
   private ImageIcon certificateIcon = null;
   
   /**
    * The icon used for closed nodes.
    */
   private ImageIcon closedIcon = null;
   
   /**
    * Reference to plain certificate icon.
    * Used for a selected collapsed node if the certificate is not qualified.
    */
   private ImageIcon plainCertIcon = null;

   /** Reference to default icon. */
   private ImageIcon defaultIcon = null;
   
   /**
    * Reference to selected certificate icon.
    * It is shown if the certificate is neither revoked, nor has a warning, nor is qualified.
    */
   private ImageIcon selectedCertIcon = null;
   
  /**
   * Reference to selected revoked certificate icon.
   * Shown if selected certificate has status "Revoked".
   */
   private ImageIcon selectedRevokedIcon = null;
   
   /**
    * Reference to selected warning certificate icon.
    */
   private ImageIcon selectedWarningIcon = null;
   
   /**
    * Reference to revoked certificate icon.
    * It is shown if certificate has status "Revoked".
    */
   private ImageIcon revokedIcon = null;
   
   /**
    * Reference to warning certificate icon.
    */
   private ImageIcon warningIcon = null;

   /**
    * Icon that shows qualified certificates.
    */
   private ImageIcon qualifiedIcon = null;
   
   /** Reference to the main application class. */
   private VerifyFrame context = null;
   
   /**
    * Reference to the application's settings container.
    */
    private UiSettings settings = null;

    /**
     * Constructor of the class used for initialization of reference to VerifyFrame instance.
     * Assigns icons to class attributes.
     * @param context The application's main frame.
     */
   protected CertTreeCellRenderer(VerifyFrame context) {
       this.context = context;
       this.settings = this.context.getResources();
       // The same certificate image serves as the default open, closed and leaf icon. Several
       // fields load identical files.
       this.certificateIcon = UiSettings.loadIcon("Zertifikat_32x32.png");
       this.revokedIcon = UiSettings.loadIcon("SperrstatusGesperrt_32x32.png");
       this.closedIcon = UiSettings.loadIcon("Zertifikat_32x32.png");
       this.selectedCertIcon = UiSettings.loadIcon("Zertifikat_32x32.png");
       this.selectedRevokedIcon = UiSettings.loadIcon("SperrstatusGesperrt_32x32.png");
       this.plainCertIcon = UiSettings.loadIcon("Zertifikat_32x32.png");
       this.warningIcon = UiSettings.loadIcon("SperrstatusWarnung_32x32.png");
       this.selectedWarningIcon = UiSettings.loadIcon("SperrstatusWarnung_32x32.png");
       this.qualifiedIcon = UiSettings.loadIcon("ZertifikatQualifiziert_32x32.png");
       setOpenIcon(this.certificateIcon);
       setClosedIcon(this.closedIcon);
       // The state of a child node.
       setLeafIcon(this.certificateIcon);
   }

   /**
    * Describes the state of a tree node.
    * @param tree Reference to the tree to which the nodes belong.
    * @param value Value of the node.
    * @param sel True if the node is selected, otherwise is false.
    * @param expanded True if the node is expanded, otherwise is false.
    * @param leaf True if the node is a leaf node, otherwise is false.
    * @param row Value, which shows the display row, where the node is resolved.
    * @param hasFocus True if the node has the focus, otherwise is false.
    * @return The Component, which renders the value.
    */
   @Override
   public Component getTreeCellRendererComponent(
                       JTree tree,
                       Object value,
                       boolean sel,
                       boolean expanded,
                       boolean leaf,
                       int row,
                       boolean hasFocus) {
      super.getTreeCellRendererComponent(
                          tree, value, sel,
                          expanded, leaf, row,
                          hasFocus);
		// Every cell has a fixed size of 450x35, matching the tree row height of 35.
		setMinimumSize(new Dimension(450, 35));
		setPreferredSize(new Dimension(450, 35));
        
        boolean revoked = false;
        boolean warning = false;
        boolean qualified = false;
      
      // Defines the current tree node from the node's value.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
      // Retrieves the data of the certificate using the data object of the node.
      CertificateInfo2 info = (CertificateInfo2)node.getUserObject();
      // Checks if the certificate has been revoked.
      if ((info.getRevokedFlag()).equalsIgnoreCase("true")) {
    	  revoked = true;
      }
      else {
      	// Even without a warning flag, a certificate gets the warning state whenever the main
      	// frame does not show details.
      	if (info.getWarningFlag().equalsIgnoreCase("true")) 
      	   warning = true;
      	else 
  		  if (false  == this.context.isShowDetails()) 
  		     warning = true; 
  		  else 
  		     warning = false;
      }
      String quality =  null;
      quality = info.getQuality();
      Logger2.logDebug("certificate details: certificate's quality - " + quality);
      // The match ignores case. "qualified" and "accredited" count as qualified; any other value,
      // or null, does not.
      if ( null != quality ) {
	      if (quality.equalsIgnoreCase("qualified")) 
    		  qualified = true;
	      else if (quality.equalsIgnoreCase("advanced")) 
    		  qualified = false;
	      else if (quality.equalsIgnoreCase("accredited")) 
    		  qualified = true;
      }
	  
	  // Selection state.
      if ( sel ) {
         // The order of precedence is revoked, then warning, then qualified, then plain.
         if( leaf ) {
        	 if (revoked == true) {
        	     setIcon(this.selectedRevokedIcon);
        	 } else if (warning == true) {
	             setIcon(this.selectedWarningIcon);
    	 	   } else if (qualified == true) 
    	 	   	      setIcon(this.qualifiedIcon);
				   else  {
	            	setIcon(this.selectedCertIcon);
        	   }
         }
         else {
	             if (expanded) {
	                 if (revoked == true) {
    	    	         setIcon(this.selectedRevokedIcon);
	    	         } else if (warning == true) {
        	                setIcon(this.selectedWarningIcon);
    	 	         } else if (qualified == true) 
 	    	 	   	      	setIcon(this.qualifiedIcon);
				       else {
            	 	        setIcon(this.selectedCertIcon);
	    	 	      }
	    	     }
	    	     else {
      	    	    // A selected, collapsed inner node ignores the revoked and warning states.
      	    	    if (qualified == true) 
    	 	   	      	 setIcon(this.qualifiedIcon);
				    else {
        	           	setIcon(this.plainCertIcon);
            	 	}
             	}
         }  
      } 
      else {
      	     // For unselected nodes, when no state applies, the icon set by the first super call
      	     // is kept.
      	     if (expanded) {
        		 if (revoked == true) {
        		     setIcon(this.revokedIcon);
	    		 } else if (warning == true) {
        		     setIcon(this.warningIcon);
	    		 } else if (qualified == true) {
            	     setIcon(this.qualifiedIcon);
                 }
    	    }  
			else {
 	   		      	if (qualified == true) {
        	         	setIcon(this.qualifiedIcon);
                  	}
            }
    	  
    		// For an unselected leaf, this check runs after the expanded check and overrides its
    		// choice.
    		if (leaf == true) {
		    	 if (revoked == true) {
			         setIcon(this.revokedIcon);
        		 } else if (warning == true) {	
			         setIcon(this.warningIcon);
			     } else if (qualified == true) {
        	          setIcon(this.qualifiedIcon);
			     }
    	    }
  	  }    
       return this;
   }
}
