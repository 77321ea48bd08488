package com.fenvibex.gui.verification;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import com.fenvibex.res.IconItem;
import com.fenvibex.res.LanguageManager;
import com.fenvibex.xml.attribute.Certificate2;
import com.fenvibex.xml.attribute.TimestampInfo;

/**
 * A tab of a signature's or certificate's details: rows of a label (a text key, or an IconItem
 * with its icon) and a value (a text, a Vector of its cell and detail text, or of lines); the
 * selected row's detail is shown in full below the table (a value that is a text key shows its
 * text). The tab may stand for a detail node (an OCSP response, a time stamp) that
 * the "more details" action opens.
 */
public class OcspResponseTab extends javax.swing.JPanel implements ChainItem {

	private LanguageManager texts = null;
	private DefaultTableModel model = null;
	private JTable table = null;
	private JTextArea valueArea = null;
	private Certificate2 certificate = null;
	private Object nodeObject = null;
	private Vector<String> details = new Vector<String>();
	private int sequenceNumber = 0;
	private String contentType = "";

	public OcspResponseTab(DetailsController context) {
		super(new BorderLayout());
		texts = context.getLanguageManager();
		model = new DefaultTableModel(new Object[] { texts.getText("ID_TXT_FIELD"), texts.getText("ID_TXT_VALUE") }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		table = new JTable(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(0).setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int col) {
				JLabel label = (JLabel) super.getTableCellRendererComponent(t, value, selected, focus, row, col);
				label.setIcon(value instanceof IconItem ? (Icon) ((IconItem) value).getIcon() : null);
				label.setText(value instanceof IconItem ? texts.getText(String.valueOf(((IconItem) value).getValue())) : String.valueOf(value));
				return label;
			}
		});
		valueArea = new JTextArea(4, 30);
		valueArea.setEditable(false);
		valueArea.setLineWrap(true);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int row = table.getSelectedRow();
				valueArea.setText(row < 0 || row >= details.size() ? "" : details.get(row));
			}
		});
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(valueArea));
		split.setResizeWeight(0.7);
		add(split, BorderLayout.CENTER);
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
	}

	/**
	 * Replaces the rows; each is an Object[] of label and value, a null value shows as empty.
	 */
	public synchronized void setRows(Vector rows) {
		model.setRowCount(0);
		details.clear();
		valueArea.setText("");
		if (null == rows) {
			return;
		}
		for (Object entry : rows) {
			if (entry instanceof Object[] && ((Object[]) entry).length >= 2) {
				Object[] row = (Object[]) entry;
				Object label = row[0] instanceof IconItem ? row[0] : texts.getText(String.valueOf(row[0]));
				model.addRow(new Object[] { label, translate(cell(row[1])) });
				details.add(translate(text(row[1])));
			}
		}
		if (model.getRowCount() > 0) {
			table.setRowSelectionInterval(0, 0);
		}
	}

	/** A value that is a text key (an OCSP response's or certificate's status) in the current language. */
	private String translate(String value) {
		return value.startsWith("ID_TXT_") ? texts.getText(value) : value;
	}

	/** The table's text of a value: a Vector's first element (its cell), else the value. */
	private static String cell(Object value) {
		if (value instanceof Vector && !((Vector) value).isEmpty()) {
			return String.valueOf(((Vector) value).firstElement());
		}
		return text(value);
	}

	/**
	 * The detail text of a value: a Vector of two is a row's cell and its detail text (the
	 * detail shown), a longer one lines.
	 */
	private static String text(Object value) {
		if (value instanceof Vector && ((Vector) value).size() == 2) {
			return String.valueOf(((Vector) value).elementAt(1));
		}
		if (null == value) {
			return "";
		}
		if (value instanceof Vector) {
			StringBuffer lines = new StringBuffer();
			for (Object line : (Vector) value) {
				if (lines.length() > 0) {
					lines.append('\n');
				}
				lines.append(line);
			}
			return lines.toString();
		}
		return String.valueOf(value);
	}

	public void setCertificate(Certificate2 certificate) {
		this.certificate = certificate;
	}

	public Certificate2 getCertificate() {
		return certificate;
	}

	/** The time stamp this tab shows; its details open from it. */
	public void setTimestampInfo(TimestampInfo info) {
		nodeObject = info;
	}

	public void setNodeObject(Object node, int sequenceNumber, String contentType) {
		this.nodeObject = node;
		this.sequenceNumber = sequenceNumber;
		this.contentType = contentType;
	}

	public Object getNodeObject() {
		return nodeObject;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public String getContentType() {
		return contentType;
	}

	/** The tab opens no windows of its own; it drops its rows. */
	public void close() {
		model.setRowCount(0);
	}
}
