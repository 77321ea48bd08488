package com.fenvibex.signing.wizard;

import com.fenvibex.res.SwingUiHelper;
import com.fenvibex.signature.wizard.SignatureWizard;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * <p>This panel is a component of the wizard. It shows a vertically 
 * layouted set of components, which enable the user to learn about
 * the document's location, the reason and the contact address.</p>
 *
 */
public class ReasonPanel extends JPanel implements Persistable
{
	/**
	 * <br>Holds the SignatureWizard, just a link to the underlying
	 * instance.
	 */
	private SignatureWizard  context = null;
	
	private LabeledField     reason  = null;
	private LabeledField     location  = null;
	private LabeledField     contact   = null;
	private SwingUiHelper   uiFactory = null;
	
	
	/**
	 * <p>Constructor takes one mandatory argument: a 
	 * <code>SignatureWizard</code>.</p>
	 * @param context the signature context
	 */
	public ReasonPanel(SignatureWizard context)
	{
		this.context   = context;
		this.uiFactory = this.context.getResources();

		this.setLayout(new BorderLayout());

		// build the panel's central form
		JPanel p = buildForm();
		add(p,BorderLayout.CENTER);
	} // public ReasonPanel ...
	
	
	/**
	 * <p>This panel shows the fields for the reason, the location and
	 * the contact, initialized from the signature info.</p>
	 * @return <code>JPanel</code> the panel to show.
	 */
	private JPanel buildForm()
	{
		// builds up the UserReasonPanel
		JPanel pn = new JPanel();

		pn.setLayout( new BoxLayout(pn, BoxLayout.Y_AXIS) );
		
		SignatureInfo props = this.context.getSignatureInfo();
		
		// The initial values are read from the signature info when the panel is built; reload
		// reads them again. Each LabeledField writes edits back under these same keys.
		String a = props.getInfo("reason");
		String b = props.getInfo("location");
		String c = props.getInfo("contact");

		this.reason = new LabeledField(this.context, a , "ID_TXT_REASON"    , "reason");
		this.location = new LabeledField(this.context, b , "ID_TXT_REASON_LOC" , "location");
		this.contact  = new LabeledField(this.context, c , "ID_TXT_REASON_CON" , "contact");

		JSeparator m = new JSeparator();
		JSeparator n = new JSeparator();
		
		pn.add( Box.createVerticalStrut(1) );
		
		// add the reason to the panel
		pn.add( this.reason.getPanel() );

		pn.add( Box.createVerticalStrut(2) );
		pn.add( m );
		pn.add( Box.createVerticalStrut(2) );

		// add the location to the panel
		pn.add( this.location.getPanel() );

		pn.add( Box.createVerticalStrut(2) );
		pn.add( n );
		pn.add( Box.createVerticalStrut(2) );

		// add the contact address to the panel
		pn.add( this.contact.getPanel() );

		pn.add( Box.createVerticalStrut(1) );

		return pn;
	} // private JPanel buildForm ...
	

	public String getSignatureLocation()
	{
		String result = null;

		if (null != this.location)
		{
			// fetches the value entered by the user
			result = this.location.getValue();
			
			if (true == this.context.isNonBlank(result))
			{
				return result;
			} // if ...
		} // if ...

		return result;
	} // public String getLocation() 

	
	public String getReason()
	{
		String result = null;

		if (null != this.reason)
		{
			result =  this.reason.getValue();
			if (true == this.context.isNonBlank(result))
			{
				return result;
			}
		} // if ...
		return result;
	} // public String getReason()

	
	public String getContact()
	{
		String result = null;

		if (null != this.contact)
		{
			result = this.contact.getValue();
			if (true == this.context.isNonBlank(result))
			{
				return result;
			}
		} // if ...
		
		return result;
	} // public String getContact()
	
	
	/**
	 * <p>Store the currently selected reason details.</p>
	 */
	public void save()
	{
		// LabeledField.getValue never returns null. Once the fields exist, each parameter is
		// therefore written on every save, empty text included.
		if (null != this.getReason())
		{
			this.context.putProperty("SigApp_Reason", getReason()) ;
		} // if ...
		
		if (null != this.getContact())
		{
			this.context.putProperty("SigApp_Contact", getContact()) ;
		} // if ...
		
		if (null != this.getSignatureLocation())
		{
			this.context.putProperty("SigApp_Location", getSignatureLocation()) ;
		} // if ...
	} // public void save ...


	public void reload()
	{
		// gets the current property
		SignatureInfo props = this.context.getSignatureInfo();
		
		String a = props.getInfo("reason");
		String b = props.getInfo("location");
		String c = props.getInfo("contact");
		
		// setValue turns null into empty text and then shows the placeholder icon instead of a
		// tool tip.
		this.location.setValue(b);
		this.reason.setValue(a);
		this.contact.setValue(c);
	} // public void reload ...
	
} // public class ReasonPanel extends JPanel implements Persistable
