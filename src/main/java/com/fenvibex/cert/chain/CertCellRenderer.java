/*
 * Draws each certificate node of a path tree with an icon that reflects the certificate's status
 * and quality. The constructor loads the icons and installs defaults for the base renderer. For
 * every cell, getTreeCellRendererComponent lets the base renderer set text and the default icon,
 * then reads the Certificate2 held in the node. The revoked flag, the warning flag and the frame's
 * check-enabled state decide the status, and the quality string decides whether the certificate
 * counts as qualified. The icon is then picked by selection, expansion and leaf state, with
 * revoked first, then warning, then qualified.
 */
package com.fenvibex.cert.chain;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.fenvibex.logging.Log;
import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.xml.attribute.Certificate2;

/**
 * Just draws the JTree's nodes with user defined icons.
 *
 */
public class CertCellRenderer extends DefaultTreeCellRenderer 
{    
    
    /**
     * Certificate icons for JTree
     *
     */
    private ImageIcon certIcon = null; 
    /**
     * Several of these fields load the same image file and differ only by name; certIcon,
     * closedIcon, validIcon and plainIcon all come from one file, and revokedIcon and
     * revokedOpenIcon from another.
     */
    private ImageIcon closedIcon = null;
    private ImageIcon plainIcon = null; 
    private ImageIcon disabledIcon = null; 
    private ImageIcon validIcon = null;
    private ImageIcon revokedOpenIcon = null;
    private ImageIcon warningIcon = null;
    private ImageIcon revokedIcon = null;
    private ImageIcon warningOpenIcon = null;
    private ImageIcon qualifiedIcon= null;
         
    
    // frame and resources
    private VerificationFrame context = null;    
    private SwingUiHelper resources = null;
     
    
    /**
     * Creates a new instance
     *
     */
    protected CertCellRenderer(VerificationFrame context) 
    { 
        this.context = context;
        this.resources = this.context.getImageLoader();
        
        this.certIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
        this.revokedIcon = SwingUiHelper.loadImageIcon("SperrstatusGesperrt_32x32.png");
        
        this.closedIcon= SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");
        this.validIcon = SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");        
        this.revokedOpenIcon = SwingUiHelper.loadImageIcon("SperrstatusGesperrt_32x32.png");
        this.plainIcon= SwingUiHelper.loadImageIcon("Zertifikat_32x32.png");        
              
        this.warningOpenIcon = SwingUiHelper.loadImageIcon("SperrstatusWarnung_32x32.png");
        this.warningIcon = SwingUiHelper.loadImageIcon("SperrstatusWarnung_32x32.png");
        this.qualifiedIcon = SwingUiHelper.loadImageIcon("ZertifikatQualifiziert_32x32.png");
        
        // These defaults are what the base renderer applies in its own call, so they stay on any
        // node that the branches below leave alone.
        this.setOpenIcon(this.certIcon);
        this.setClosedIcon(this.closedIcon);
        this.setLeafIcon(this.certIcon);
    }
    
    
    /**
     * Sets the value of the current tree cell to value. 
     * If selected is true, the cell will be drawn as if selected. 
     * If expanded is true the node is currently expanded and
     * if leaf is true the node represents a leaf and if hasFocus is true
     * the node currently has focus. tree is the JTree the receiver is being 
     * configured for. Returns the Component that the renderer uses to draw the value.
     *
     * @return the component used to draw the value.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, 
            boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        // Called first so that text, colours and the default icon are set; every setIcon below
        // then overrides only the icon.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);         

        // The fixed height of 35 matches the row height that CertChainView.buildTree sets on the
        // tree.
        this.setMinimumSize(new Dimension(450,35));
        this.setPreferredSize(new Dimension(450,35));       
        
        boolean revoked = false;
        boolean warning = false;
        boolean qualified = false;
        // The node must be a DefaultMutableTreeNode whose user object is a Certificate2, otherwise
        // these casts throw ClassCastException.
        DefaultMutableTreeNode pathNode = (DefaultMutableTreeNode) value;      
        Certificate2 certificate = (Certificate2)pathNode.getUserObject();
        
        // The flags are strings compared to "true" without case, so "TRUE" counts, and the first
        // true flag stops the chain, making revoked win over warning.
        if (certificate.isRevoked().equalsIgnoreCase("true")) 
        {
            revoked = true;
        } 
        else if (certificate.isWarning().equalsIgnoreCase("true")) 
        {
            warning = true;            
        }
        else if (false == this.context.isCheckEnabled()) {
            warning = true;
        }
        
        String certQuality = certificate.getQuality();
        Log.debug("certificate details: certificate's quality - " + certQuality);
        
        // "qualified" and "accredited" both set the flag; "advanced", any other value and null
        // leave it false.
        if (certQuality != null) {
            if (certQuality.equalsIgnoreCase("qualified")) { 
                qualified = true;
            } else if (certQuality.equalsIgnoreCase("advanced")) { 
                //-- without icon 
                qualified = false;
            } else if (certQuality.equalsIgnoreCase("accredited")) { 
                qualified = true;
            }
        }
 
        // selected node
        if (selected) { 
            // A selected leaf and a selected expanded node use the same order: revoked, warning,
            // qualified, then valid.
            if (leaf) {             
                if (revoked == true) {
                    this.setIcon(this.revokedOpenIcon);                
                } else if (warning == true) {
                    this.setIcon(this.warningIcon);                              
                } else if (qualified == true) {
                    this.setIcon(qualifiedIcon);                              
                } else {
                   this.setIcon(this.validIcon);
                }
            } 
                                
            else if (expanded){                  
                if (revoked == true) {
                    this.setIcon(this.revokedOpenIcon);
                } else if (warning == true) {
                    this.setIcon(this.warningIcon);                  
                } else if (qualified == true) {
                    this.setIcon(qualifiedIcon);                  
                } else {
                    this.setIcon(this.validIcon);
                }
            } 
                        
            else { 
                // A selected collapsed inner node ignores revoked and warning and shows only
                // qualified or plain.
                if (qualified == true) {
                    this.setIcon(qualifiedIcon);
                }
                else {
                    this.setIcon(this.plainIcon);
                }
            }
        } 
        else { 
            
            // Unselected nodes use revokedIcon and warningOpenIcon instead of the selected
            // variants; when no flag is set, the default icon from the base renderer stays.
            if (expanded) {                
                if (revoked == true) {
                    this.setIcon(this.revokedIcon);
                } else if (warning == true) {
                    this.setIcon(this.warningOpenIcon);                
                } else if (qualified == true) {
                    this.setIcon(qualifiedIcon);
                }
            } 
            
            else { 
               if (qualified == true) {
                    this.setIcon(qualifiedIcon);
                }               
            }
            
            // This runs after the expanded check, so for a leaf it overrides it; for example, an
            // unselected collapsed leaf that is qualified and warned first gets qualifiedIcon,
            // then warningOpenIcon.
            if (leaf) {
                if (revoked == true) {  
                    this.setIcon(this.revokedIcon);
                } else if (warning == true) {
                    this.setIcon(this.warningOpenIcon);
                } else if (qualified == true) {
                    this.setIcon(qualifiedIcon);                              
                }
            }
        }        
        return this;
    }
}
