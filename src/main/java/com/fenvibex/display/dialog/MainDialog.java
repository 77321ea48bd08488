/*
 * Runs one message dialog from a map of string parameters and reports the user's answer back
 * through native commit calls. The constructor loads localized texts and dialog styling before
 * loadParameters, because parsing needs both. loadParameters stores the session, message ID, icon
 * type, decoded addon and extra texts and button IDs, then resolves dialogKind. The object is then
 * handed to a DialogLoader on a new thread, and display() picks one of five flows by dialogKind.
 * The flows end by calling sendOk, sendCancel, sendSelectedId or sendFilePath, which commit a
 * command for the stored session; sendOk and sendCancel then close open dialogs.
 */
package com.fenvibex.display.dialog;

import com.fenvibex.converters.Base642;
import com.fenvibex.gui.jni.data.NativeCommandBuilder;
import com.fenvibex.logging.Log;
import com.fenvibex.res.font.FileDialogs;
import com.fenvibex.res.font.FileFilter;
import com.fenvibex.res.font.IfdParser;
import com.fenvibex.gui.jni.data.OLSC_NativeData;

import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class MainDialog {

	private MessageResources messages = null;
	private DialogStyle style = null;
	private JDialog dialog = null;
	/**
	 * timer and choice hold the dialog that was shown, so cleanup() can close it after the answer
	 * is committed.
	 */
	private TimerDialog timer = null;
	private ChoiceDialog choice = null;

	/**
	 * Session identifier passed to the native command built by each of the four send methods.
	 */
	private String session = null;
	private String messageId = null;
	private String iconType = null;
	private String addon = null;
	private String extra = null;
	private String iconKey = null;
	private String iconFile = null;
	private String dialogType = null;
	private int dialogKind = 0; // 0= alert, 1 = confirm, 2 = confirm with
								// timer, 3 = confirm save_as, 4 = flexible
	private String button0Id = null;
	private String button1Id = null;
	private String button2Id = null;
	private String button3Id = null;
	private String title = null;
  
  /**
   * Set when the message ID is in DialogStyle's card list or contains CARD; a card-related addon
   * is then passed through IfdParser.parse once all parameters are read.
   */
  private boolean cardRelated = false;

	public MainDialog(Map<String, String> parameters) {
		if (true == Log.isDebugEnabled()) {
			Log.debug("constructor");
		}

		// Messages and style must exist before loadParameters, which localizes ID_TXT_ values and
		// asks the style whether a message ID is card-related.
		messages = new MessageResources();
		messages.load();

		style = new DialogStyle();
		style.initialize();

		loadParameters(parameters);

		// Parameters are fully parsed before the loader thread starts, so the thread sees the
		// resolved dialogKind.
		startLoader();
	}

	protected void startLoader() {
		new Thread(new DialogLoader(this)).start();
	}

	/**
	 * Dispatches on the dialogKind set by resolveDialogKind; a value outside 0 to 4 falls back to
	 * the alert dialog. Only the file-chooser flow is wrapped, so an exception there is logged
	 * instead of leaving display().
	 */
	protected void display() {
		switch (dialogKind) {
		case 0:
			Log.debug("display alert dialog");
			showAlertDialog();
			break;
		case 1:
			Log.debug("display confirm dialog");
			showConfirmDialog();
			break;
		case 2:
			Log.debug("display confirm  dialog with timer");
			showTimerDialog();
			break;
		case 3:
			Log.debug("display confirm dialog with a file chooser ");
			try {
			  showFileChooser();
			} catch (Exception e) {
				Log.error(e.toString(), e);				
			}
			break;
		case 4:
			Log.debug("display from kernel flexible configured confirm dialog ");
			showFlexibleDialog();
			break;
		default:
			Log.debug("default: display alert dialog");
			showAlertDialog();
			break;
		}
	}

	protected MessageResources getMessages() {
		return messages;
	}

	protected String getMessageId() {
		return messageId;
	}

	protected String getIconType() {
		return iconType;
	}

	protected String getAddon() {
		return addon;
	}

	protected String getIconKey() {
		return iconKey;
	}

	protected String getIconFile() {
		return iconFile;
	}

	/**
	 * Keys match case-insensitively and unknown keys are ignored; a null map leaves every field
	 * unset, which gives an alert with no message. The card parsing and dialog-kind steps run
	 * after the loop, so msg, type and addon may come from the map in any order.
	 */
	protected void loadParameters(Map<String, String> parameters) {
		if (null != parameters) {
			for (Map.Entry<String, String> entry : parameters.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();

				if (key.equalsIgnoreCase(DialogStyle.SESSION_KEY)) {
					session = value;
				} else if (key.equalsIgnoreCase(DialogStyle.MESSAGE_KEY)) {
					messageId = value;
					if (true == style.isCardMessage(messageId)) {
						cardRelated = true;
					} else if ((messageId.contains("CARD")) || (messageId.contains("CARDREADER"))) {
						cardRelated = true;
					}
				} else if (key.equalsIgnoreCase(DialogStyle.TYPE_KEY)) {
					iconType = value;
				} else if (key.equalsIgnoreCase(DialogStyle.ADDON_KEY)) {
					// Blank or whitespace-only addons are skipped and leave addon null.
					if (true == hasText(value)) {
						Log.debug("parameter addon >" + value + "<");
						byte[] decodedAddonByte = null;
						String decodedAddon = null;
						// The value is treated as Base64; if decoding throws or yields null or no
						// bytes, the raw value is used unchanged further down.
						try {
							decodedAddonByte = Base642.decode(value);
						} catch (Exception e) {
							Log.error(e.toString(), e);
						}
						if (null != decodedAddonByte) {
							if (decodedAddonByte.length > 0) {
								// The bytes become a String in the platform default charset.
								decodedAddon = new String(decodedAddonByte);
							} else {
								Log.debug("length of the decoded byte array is 0!");
							}
						}

						// set decoded parameter if it is possible, otherwise
						// value
						if (null == decodedAddon) {
							decodedAddon = value;
						}

						Log.debug("decoded parameter addon >" + decodedAddon + "<");

						// A decoded value that is itself a message ID is replaced by its localized
						// text, which is an empty string when the ID has no entry.
						if (decodedAddon.startsWith("ID_TXT_")) {
							String localisationAddon = messages.getMessage(decodedAddon);
							Log.debug("localisation addon >" + localisationAddon + "<");
							decodedAddon = localisationAddon;
						}

						addon = decodedAddon;

						// With isWindows() true, a value holding a backslash is cut to the text
						// after the last one, e.g. C:\out\sig.p7s becomes sig.p7s.
						if (true == style.isWindows()) {
							Log.debug("parameter addon >" + decodedAddon + "<");

							if (true == decodedAddon.contains("\\")) {
								String justTheFileName = null;

								int idxOfLastSeparator = decodedAddon.lastIndexOf("\\");

								if (idxOfLastSeparator != -1) {
									justTheFileName = decodedAddon.substring(idxOfLastSeparator + 1);
								} else {
									Log.debug("with separator...");

									try {
										justTheFileName = decodedAddon.replace("\\", "\\\\");
										Log.debug("parameter addon new >" + justTheFileName + "<");
									} catch (Exception e) {
										Log.error(e.toString(), e);
									}
								}
								if (null != justTheFileName) {
									addon = justTheFileName;
								} else {
									addon = decodedAddon;
								}
								Log.debug("parameter addon >" + addon + "<");
							} else {
								addon = decodedAddon;
							}
						}
					}
				} else if (key.equalsIgnoreCase(DialogStyle.EXTRA_KEY)) {
					Log.debug("parameter extra >" + value + "<");

					// extra goes through the same Base64-then-raw fallback and ID_TXT_
					// localization as addon, but keeps any path whole; buildMessage uses it for
					// the %2% placeholder.
					if (true == hasText(value)) {
						byte[] decodedAddonByte = null;
						String decodedAddon = null;

						try {
							decodedAddonByte = Base642.decode(value);
						} catch (Exception e) {
							Log.error(e.toString(), e);
						}
						if (null != decodedAddonByte) {
							if (decodedAddonByte.length > 0) {
								decodedAddon = new String(decodedAddonByte);
							} else {
								Log.debug("length of the decoded byte array is 0!");
							}
						}

						// set decoded parameter if it is possible, otherwise
						// value
						if (null == decodedAddon) {
							decodedAddon = value;
						}

						if (decodedAddon.startsWith("ID_TXT_")) {
							decodedAddon = messages.getMessage(decodedAddon);
						}

						Log.debug("decoded parameter extra >" + decodedAddon + "<");
						extra = decodedAddon;
					}
				} else if (key.equalsIgnoreCase(DialogStyle.ICON_KEY)) {
					if (true == hasText(value)) {
						iconKey = value;
					}
				} else if (key.equalsIgnoreCase(DialogStyle.PROMPTED_TYPE_KEY)) {
					setDialogType(value);
				} else if (key.equalsIgnoreCase(DialogStyle.BUTTON0_KEY)) {
					if (true == hasText(value)) {
						button0Id = value;
					}
				} else if (key.equalsIgnoreCase(DialogStyle.BUTTON1_KEY)) {
					// button1 is stored even when blank; any non-null button ID becomes a button
					// in showFlexibleDialog.
					button1Id = value;
				} else if (key.equalsIgnoreCase(DialogStyle.BUTTON2_KEY)) {
					if (true == hasText(value)) {
						button2Id = value;
					}
				} else if (key.equalsIgnoreCase(DialogStyle.BUTTON3_KEY)) {
					if (true == hasText(value)) {
						button3Id = value;
					}
				} else if (key.equalsIgnoreCase(DialogStyle.TITLE_KEY)) {
					if (true == hasText(value)) {
						title = value;
					}
				}

			} // for

		}

		if ((true == cardRelated) && (null != addon)) {
			addon = IfdParser.parse(addon);
		}

		resolveDialogKind();
	}

	protected String getTitle() {
		return title;
	}

	/**
	 * 
	 * @param kind
	 *            kind of dialog to present
	 */
	protected void setDialogType(String kind) {
		Log.debug("dialog-type >" + kind + "<");
		dialogType = kind;
	}

	protected String getDialogType() {
		return dialogType;
	}

	/**
	 * A PROMPTED_TYPES row for the message ID wins over the prompted_dialog_type parameter; type
	 * names match case-insensitively and an absent or unknown type gives the alert (0). E.g. msg
	 * ID_TXT_FILE_OVERWRITE yields confirm_saveas and kind 3 even if the parameter says flexible.
	 */
	protected void resolveDialogKind() {
		String messageIdType = null;

		if (null != messageId) {
			Log.debug("used dialog type an according MessageID");
			messageIdType = lookupPromptedType(messageId);
		}

		if (null == messageIdType) {
			Log.debug("used dialog type from input parameter");
			messageIdType = getDialogType();
		}

		if (null == messageIdType) {
			Log.debug("nothing defined, use default: alert");
			dialogKind = 0;
		} else if (messageIdType.equalsIgnoreCase(DialogStyle.FLEXIBLE_KEY)) {
			Log.debug("used flexible ");
			dialogKind = 4;
		} else if (messageIdType.equalsIgnoreCase(DialogStyle.CONFIRM_KEY)) {
			Log.debug("used confirm ");
			dialogKind = 1;
		} else if (messageIdType.equalsIgnoreCase(DialogStyle.CONFIRM_TIMER_KEY)) {
			Log.debug("use confirm with timer ");
			dialogKind = 2;
		} else if (messageIdType.equalsIgnoreCase(DialogStyle.CONFIRM_SAVEAS_KEY)) {
			Log.debug("use confirm with file chooser ");
			dialogKind = 3;
		} else {
			Log.debug("default - alert");
			dialogKind = 0;
		}
	}

	// looks up the dialog type of the current message ID
	protected String lookupPromptedType(String messageId) {
		String messageIdType = null;

		// Matches the stored messageId field case-insensitively against each row's first column
		// and returns the second column of the first match, or null.
		if (null != this.messageId) {
			for (int i = 0; i < DialogStyle.PROMPTED_TYPES.length; i++) {
				if (this.messageId.equalsIgnoreCase(DialogStyle.PROMPTED_TYPES[i][0])) {
					messageIdType = DialogStyle.PROMPTED_TYPES[i][1];
					Log.debug("MessageId found, promted dialog - " + messageIdType);
					break;
				}
			}
		}

		return messageIdType;
	}

	protected void showTimerDialog() {
		Log.debug("processing ...");
		timer = new TimerDialog(this);
		// Only JOptionPane.OK_OPTION from the timer dialog counts as acceptance; any other result
		// sends cancel.
		if (timer.showDialog() == JOptionPane.OK_OPTION) {
			Log.debug("send disposs by reason Ok ");
			sendOk();
		} else {
			Log.debug("send disposs by reason Cancel ");
			sendCancel();
		}

	}

	protected void showConfirmDialog() {
		// The OK label is the literal OK, not a localized text, which is why the answer is
		// compared with OK; a null answer means the window was closed and counts as cancel.
		String[] buttons = { "OK", messages.getMessage("ID_TXT_CANCEL") };

		choice = new ChoiceDialog(this);
		String returns = choice.showDialog(buttons);
		Log.debug("returns = " + returns);
		if (null != returns) {
			if (returns.equalsIgnoreCase("OK")) {
				Log.debug("send disposs by reason Ok ");
				sendOk();

			} else {
				Log.debug("send disposs by reason Cancel ");
				sendCancel();
			}
		} else {
			Log.debug("dialog was closed ");
			sendCancel();
		}
	}

  protected void showFileChooser() {

    // Buttons are the localized Yes and Cancel texts; a null answer or the Cancel text cancels,
    // and any other answer opens the save dialog.
    String[] buttons = {
        messages.getMessage("ID_TXT_YES"),
        messages.getMessage("ID_TXT_CANCEL") };

    choice = new ChoiceDialog(this);
    String returns = choice.showDialog(buttons);
    Log.debug("returns = " + returns);
    if ((null == returns) || returns.equalsIgnoreCase(messages.getMessage("ID_TXT_CANCEL"))) {
      Log.debug("send disposs by reason Cancel ");
      sendCancel();
    } else {
      // The save dialog offers p7s and p7m files; a null file name from it cancels, otherwise the
      // chosen path is committed through sendFilePath.
      FileFilter filter = new FileFilter("p7s",
          messages.getMessage("ID_TXT_FILES"));
      filter.addExtension("p7s");
      filter.addExtension("p7m");

      FileDialogs fd = new FileDialogs(null, null);
      String fileName = fd.showSaveDialog(filter, null);
      Log.debug("choosed file name >" + fileName + "<");
      if (null == fileName) {
        Log.debug("file-chooser dialog canceled, send disposs by reason Cancel ");
        sendCancel();
      } else {
        sendFilePath(fileName);
      }
    }
  }

	protected void showFlexibleDialog() {

		Vector<String> buttons = new Vector<String>();
		Vector<String> buttonsId = new Vector<String>();

		// Buttons appear in slot order 0 to 3, skipping unset slots, with their localized labels;
		// buttonsId keeps the matching ID at the same index.
		if (null != button0Id) {
			buttons.add(messages.getMessage(button0Id));
			buttonsId.add(button0Id);
		}
		if (null != button1Id) {
			buttons.add(messages.getMessage(button1Id));
			buttonsId.add(button1Id);
		}
		if (null != button2Id) {
			buttons.add(messages.getMessage(button2Id));
			buttonsId.add(button2Id);
		}
		if (null != button3Id) {
			buttons.add(messages.getMessage(button3Id));
			buttonsId.add(button3Id);
		}

		// With no button IDs given, a single localized OK button with the ID ID_TXT_OK is shown.
		if (true == buttons.isEmpty()) {
			Log.debug("no defined button\'s name-ID from kernel, used default.");

			buttons.add(messages.getMessage("ID_TXT_OK"));
			buttonsId.add("ID_TXT_OK");
		}

		if (false == buttons.isEmpty()) {
			String idToReturn = null;

			String[] allButtons = new String[buttons.size()];
			allButtons = buttons.toArray(allButtons);

			choice = new ChoiceDialog(this);
			String returns = choice.showDialog(allButtons);
			Log.debug("returns = " + returns);
			if (null != returns) {
				// The answer is a label, so each ID is localized again and compared
				// case-insensitively; the first match wins, so two IDs with the same text both
				// resolve to the earlier one. No match sends cancel.
				for (int i = 0; i < buttonsId.size(); i++) {
					String id = buttonsId.elementAt(i);
					String name = messages.getMessage(id);
					if (name.equalsIgnoreCase(returns)) {
						Log.debug("selected Message-ID " + id);
						idToReturn = id;
						break;
					}
				}
				Log.debug("ID to returns >" + idToReturn + "<");
				if (null != idToReturn) {
					sendSelectedId(idToReturn);
				} else {
					sendCancel();
				}
			} else {
				Log.debug("Dialog was closed!");
				sendCancel();
			}
		}

	}

	/**
	 * All four icons are loaded on every call; the icon type picks one case-insensitively, and a
	 * null or unknown type, or a failed load of the chosen icon, falls back to the error icon.
	 */
	protected ImageIcon getIcon() {
		ImageIcon icon = null;
		ImageIcon okIcon = style.loadIcon(DialogStyle.OK_ICON);
		ImageIcon nOkIcon = style.loadIcon(DialogStyle.NOT_OK_ICON);
		ImageIcon infoIcon = style.loadIcon(DialogStyle.INFO_ICON);
		ImageIcon warnIcon = style.loadIcon(DialogStyle.WARNING_ICON);

		String type = getIconType();
		if (null != type) {
			if (type.equalsIgnoreCase(DialogStyle.INFO_TYPE)) {
				icon = infoIcon;
			} else if (type.equalsIgnoreCase(DialogStyle.OK_TYPE)) {
				icon = okIcon;
			} else if (type.equalsIgnoreCase(DialogStyle.ERROR_TYPE)) {
				icon = nOkIcon;
			} else if (type.equalsIgnoreCase(DialogStyle.WARNING_TYPE)) {
				icon = warnIcon;
			}
		}

		if (null == icon) {
			icon = nOkIcon;
		}

		return icon;
	}

	protected String buildMessage() {
		String message = null;

		// The result stays null when no message ID is set.
		if (null != messageId) {
			message = messages.getMessage(messageId);
			Log.debug("message-ID >" + messageId + "<");
			Log.debug("message >" + message + "<");

			if (null == message) {
				messages.getMessage("ID_TXT_NOT_DEFINED");
			} else {
				// %2% is filled with extra, or with a space when extra is blank; quoteReplacement
				// keeps any $ or \ in extra literal for replaceAll.
				if (message.contains("%2%")) {
					String showMsg = null;

					if (true == hasText(extra)) {
						Log.debug("extra >" + extra + "<");
						showMsg = message.replaceAll("%2%", Matcher.quoteReplacement(extra));
					} else {
						showMsg = message.replaceAll("%2%", " ");
					}

					if (null != showMsg) {
						message = showMsg;
					}
				}

				// %1% takes the addon through a literal replace. Without %1%, a non-blank addon is
				// appended: one or two characters after a space, longer ones on a new line. E.g.
				// addon 42 gives "text 42", addon sig.p7s gives the text, a line separator, then
				// sig.p7s.
				if (message.contains("%1%")) {
					if (true == hasText(addon)) {
						Log.debug("going to replace %1% with >" + addon + "<");
						message = message.replace("%1%", addon);
					} else {
						message = message.replace("%1%", " ");
					}

				} else if (true == hasText(addon)) {
					if ((1 <= addon.length()) && (2 >= addon.length())) {
						message += " " + addon;
					} else {
						message += System.getProperty("line.separator") + addon;
					}

				}

			} // else message

		}

		// If %icon% remains and the icon key maps in ICON_TABLE, iconFile is set and the marker
		// stays in the text. Otherwise confirm (1) and flexible (4) dialogs switch to the nPA logo
		// key, whose lookup gives OLLogo_32x32.png, and other kinds blank the marker and wrap the
		// text in html tags.
		if ((null != message) && message.contains("%icon%")) {
			String name = findIconFile(message);

			if (null != name) {
				iconFile = name;
			} else {
				switch (dialogKind) {
				case 1:
				case 4:
					iconKey = DialogStyle.NPA_LOGO;
					iconFile = findIconFile(message);
					break;
				default:
					String showMsg = message.replaceAll("%icon%", " ");
					message = "<html>" + showMsg + "</html>";
					break;
				}
			}
		}

		return message;
	}

	private String findIconFile(String message) {
		if (message.contains("%icon%")) {
			// Reads the iconKey field through getIconKey, so the field assignment before the
			// second call in buildMessage is what lets that lookup succeed. Returns null without
			// %icon%, with a blank key, or with no table match.
			String iconKey = getIconKey();

			if (true == hasText(iconKey)) {				
				for (int i = 0; i < DialogStyle.ICON_TABLE.length; i++) {
					if (iconKey.equalsIgnoreCase(DialogStyle.ICON_TABLE[i][0])) {
						return DialogStyle.ICON_TABLE[i][1];
					}
				}
			}
		}

		return null;
	}

	protected void showAlertDialog() {
		Log.debug("processing ...");
		String[] buttons = { "OK" };

		choice = new ChoiceDialog(this);
		String returns = choice.showDialog(buttons);
		Log.debug("returns = " + returns);
		if (null != returns) {
			if (returns.equalsIgnoreCase("OK")) {
				Log.debug("send disposs by reason Ok ");
				sendOk();

			} else {
				Log.debug("send disposs by reason Cancel ");
				sendCancel();
			}
		} else {
			Log.debug("dialog was closed ");
			sendCancel();
		}
	}

	/**
	 * False for null, empty or whitespace-only input.
	 */
	public boolean hasText(String in) {
		if ((null != in) && (in.trim().length() > 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Commits the chosen button ID for the session, then also runs sendOk, so two commands go out:
	 * the choice and then the OK dismissal.
	 */
	protected void sendSelectedId(String idToReturn) {
		Log.debug("processing to send >" + idToReturn + "<");

		String message = NativeCommandBuilder.getInstance().userChoice(session,	idToReturn);
		Log.debug("message to send >" + message + "<");
		// An UnsatisfiedLinkError from the native call is logged and the flow continues, so the
		// dialogs are still closed.
		try {
			OLSC_NativeData.getInstance().doCommit(message);
		} catch (UnsatisfiedLinkError ex) {
			Log.error(ex.toString());			
		}

		sendOk();
	}

  protected void sendFilePath(String fileName) {
    Log.debug("processing...");

    String message = NativeCommandBuilder.getInstance().selectFileConfirm(
        session, fileName);

    try {
      OLSC_NativeData.getInstance().doCommit(message);
    } catch (UnsatisfiedLinkError ex) {
      Log.error(ex.toString());
    }

    // As with a selected ID, the file path is followed by an OK dismissal.
    sendOk();
  }

	protected void sendCancel() {
		Log.debug("processing...");
		String message = NativeCommandBuilder.getInstance().dismissCancel(session);

		try {
      OLSC_NativeData.getInstance().doCommit(message);
    } catch (UnsatisfiedLinkError ex) {
      Log.error(ex.toString());
    }

		cleanup();
	}

	protected void sendOk() {
		Log.debug("processing ...");
		String message = NativeCommandBuilder.getInstance().dismissOk(session);

		try {
			OLSC_NativeData.getInstance().doCommit(message);
		} catch (UnsatisfiedLinkError ex) {
			Log.error(ex.toString());			
		}

		cleanup();
	}

	/**
	 * Closes whichever of the timer and choice dialogs was created, then disposes the JDialog and
	 * its owner if one is set.
	 */
	public void cleanup() {
		if (null != timer) {
			timer.close();
		}

		if (null != choice) {
			choice.close();
		}

		disposeDialog();
	}

	public void disposeDialog() {
		if (null != dialog) {
			dialog.getOwner().dispose();
			dialog.dispose();
		}
		// cleanup memory
		System.gc();
	}


	// ---- for 002's ConfirmDialog, which this host drives under the name DialogHost ----

	/**
	 * The start message names no countdown; null gives the confirm dialog's default
	 * (DialogStyle.DEFAULT_LIMIT), the limit of this host's own TimerDialog.
	 */
	protected String getTimeoutText() {
		return null;
	}
}
