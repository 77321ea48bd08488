/*
 * Builds a read-only, scrolling text panel from the session's stored time-stamp responses. The
 * constructor reads the list that AppContext.setTspResponses stored, picks one response by index
 * and writes three labelled values into the pane. If the list was never set, every value shows the
 * not-defined text.
 */
package com.fenvibex.timestamp;

import com.fenvibex.res.LanguageManager;
import com.fenvibex.ui.ContrastTextPane;
import com.fenvibex.xml.cert.ResponseHandler;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * Summary tab of the time-stamp details dialog: the response status, the TSA and the issuer of the
 * signer certificate of the response at tspIndex of controller.getTspResponses().
 */
@SuppressWarnings("serial")
public class MessageSource extends JPanel {

  public MessageSource(AppContext controller, int tspIndex) {
    LanguageManager messages = controller.getMessages();
    Vector<ResponseHandler> responses = controller.getTspResponses();
    String notDefined = messages.getText("ID_TXT_NOT_DEFINED");
    String status = notDefined;
    String tsa = notDefined;
    String issuer = notDefined;
    // A missing list or an index outside 0..size-1 keeps all three values at the not-defined text;
    // for example, index 2 of a two-element list shows no response data.
    if ((null != responses) && (tspIndex >= 0) && (tspIndex < responses.size())) {
      ResponseHandler response = responses.elementAt(tspIndex);
      // When there is no status text, the status code is shown instead, so unlike tsa and issuer
      // the status does not fall back to the not-defined text.
      status = (null != response.getStatusText()) ? response.getStatusText() : response.getStatusCode();
      tsa = (null != response.getTsaName()) ? response.getTsaName() : notDefined;
      issuer = (null != response.getIssuer()) ? response.getIssuer() : notDefined;
    }
    JTextPane text = new ContrastTextPane();
    text.setEditable(false);
    text.setBorder(new EmptyBorder(5, 5, 5, 5));
    text.setText(messages.getText("ID_TXT_TSP_RESPONSE_STATUS") + ":\n    " + status + "\n\n"
        + messages.getText("ID_TXT_TSA") + "\n    " + tsa + "\n\n"
        + messages.getText("ID_TXT_ISSUER_SIGNER_CERT") + ":\n    " + issuer + "\n");
    setLayout(new BorderLayout());
    add(new JScrollPane(text), BorderLayout.CENTER);
  }
}
