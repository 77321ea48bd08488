/*
 * Builds the dialog that shows an OCSP query's outcome, with the OcspModel frame as its owner and
 * source of translated texts. The message keys are translated and stacked in an HTML label on top.
 * The values of one response fill a two-column field/value table. A TableSelectionListener shares
 * the table, its model and a read-only text area, so the selected row's text appears below. The
 * close button and the window's own close both dispose the dialog.
 */
package com.fenvibex.ocsp;

import com.fenvibex.model.table.CellRenderer;
import com.fenvibex.model.table.ResultTableModel;
import com.fenvibex.model.table.TableComponentFactory;
import com.fenvibex.res.IconEntry;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.cert.OcspResponse;
import com.fenvibex.xml.cert.OcspResponses;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

/**
 * The OCSP result window: the query's messages on top, the values of the first OCSP response in a
 * table with the selected row's text below, and a close button.
 */
@SuppressWarnings("serial")
public class OcspFrame extends JDialog {

	public OcspFrame(OcspModel model, OcspResponses response, Vector messages) {
		super(model);
		LanguageManager texts = model.getMessages();
		setTitle(texts.getText("ID_TXT_ONLINE_STATUS"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		StringBuilder header = new StringBuilder("<html>");
		// A null message list skips the loop and leaves an empty label; each element is cast to
		// String and used as a text key.
		for (int i = 0; null != messages && i < messages.size(); i++) {
			header.append(texts.getText((String) messages.elementAt(i))).append("<br>");
		}
		JLabel headerLabel = new JLabel(header.append("</html>").toString());
		headerLabel.setBorder(new EmptyBorder(5, 5, 5, 5));
		TableComponentFactory builder = new TableComponentFactory(texts);
		ResultTableModel tableModel = builder.createModel();
		Vector<String> columns = new Vector<String>();
		columns.add(texts.getText("ID_TXT_FIELD"));
		columns.add(texts.getText("ID_TXT_VALUE"));
		tableModel.setColumnNames(columns);
		// Only the entry with the lowest key in the TreeMap is shown; a null response or an empty
		// map leaves the table without rows.
		TreeMap<String, OcspResponse> map = (null == response) ? null : response.getOcspResponses();
		if (null != map && !map.isEmpty()) {
			tableModel.setItems(map.get(map.firstKey()).getInfoLines());
		}
		JTable table = builder.createTable();
		table.setModel(tableModel);
		CellRenderer renderer = builder.createRenderer();
		// Both IconEntry and String cells use the one renderer, so icon columns and text columns
		// are drawn alike.
		table.setDefaultRenderer(IconEntry.class, renderer);
		table.setDefaultRenderer(String.class, renderer);
		JTextArea detailArea = new JTextArea();
		detailArea.setEditable(false);
		TableSelectionListener selection = new TableSelectionListener(tableModel, table, detailArea, texts);
		// The listener is registered for both keys and mouse, so a row chosen either way updates
		// the detail area.
		table.addKeyListener(selection);
		table.addMouseListener(selection);
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(detailArea));
		split.setDividerLocation(250);
		JButton closeButton = new JButton(texts.getText("ID_TXT_CLOSE"));
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		setLayout(new BorderLayout());
		add(headerLabel, BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(closeButton);
		add(buttonPanel, BorderLayout.SOUTH);
		setSize(new Dimension(500, 450));
		// A null component centres the dialog on the screen.
		setLocationRelativeTo(null);
	}

	public void showWindow(boolean show) {
		setVisible(show);
	}

	public void close() {
		// With DISPOSE_ON_CLOSE set above, the window's close box has the same effect as this
		// button.
		dispose();
	}
}
