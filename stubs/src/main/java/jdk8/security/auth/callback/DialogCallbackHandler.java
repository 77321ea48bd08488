/*
 * Stand-in for com.sun.security.auth.callback.DialogCallbackHandler, which the JDK dropped after
 * Java 8. Its old package belongs to the module jdk.security.auth, where a class of the class path
 * is not seen, so the stand-in lives here. Like the old class it asks in a Swing dialog for what
 * the Name, Password and TextOutput callbacks want.
 */
package jdk8.security.auth.callback;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class DialogCallbackHandler implements CallbackHandler {

    private final Component parentComponent;

    public DialogCallbackHandler() {
        this(null);
    }

    public DialogCallbackHandler(Component parentComponent) {
        this.parentComponent = parentComponent;
    }

    public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
        List<Object> messages = new ArrayList<Object>();
        List<Runnable> results = new ArrayList<Runnable>();
        int messageType = JOptionPane.QUESTION_MESSAGE;

        for (Callback cb : callbacks) {
            if (cb instanceof TextOutputCallback) {
                TextOutputCallback tc = (TextOutputCallback) cb;
                messages.add(tc.getMessage());
                if (tc.getMessageType() == TextOutputCallback.ERROR) {
                    messageType = JOptionPane.ERROR_MESSAGE;
                } else if (tc.getMessageType() == TextOutputCallback.WARNING) {
                    messageType = JOptionPane.WARNING_MESSAGE;
                }
            } else if (cb instanceof NameCallback) {
                final NameCallback nc = (NameCallback) cb;
                final JTextField field = new JTextField(nc.getDefaultName() == null ? "" : nc.getDefaultName(), 20);
                messages.add(new JLabel(nc.getPrompt()));
                messages.add(field);
                results.add(() -> nc.setName(field.getText()));
            } else if (cb instanceof PasswordCallback) {
                final PasswordCallback pc = (PasswordCallback) cb;
                final JPasswordField field = new JPasswordField(20);
                if (!pc.isEchoOn()) {
                    field.setEchoChar('*');
                }
                messages.add(new JLabel(pc.getPrompt()));
                messages.add(field);
                results.add(() -> pc.setPassword(field.getPassword()));
            } else {
                // A ConfirmationCallback ends up here and is rejected, unlike the JDK 8
                // DialogCallbackHandler, which turned it into the dialog's option buttons and
                // stored the chosen option.
                throw new UnsupportedCallbackException(cb, "Unrecognized Callback");
            }
        }

        int answer = JOptionPane.showConfirmDialog(parentComponent, messages.toArray(), "Confirmation",
                JOptionPane.OK_CANCEL_OPTION, messageType);
        if (answer == JOptionPane.OK_OPTION) {
            for (Runnable r : results) {
                r.run();
            }
        }
    }
}
