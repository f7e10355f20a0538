/*
 * Modal dialog with one row per entry of the given map, showing type, name, bit size and initial
 * value, and skipping wires and names that start with a backtick. OK writes the fields back into
 * the same VerilogType objects and sets edited. Cancel only disposes. Reset asks for a default bit
 * count and applies it to the rows that have a positive size. Because the dialog is modal,
 * setVisible in the constructor blocks until it closes, so a caller can read edited as soon as
 * construction returns.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class TypeEditor extends JDialog
{
	// spacing guide
	static final int x0 = 35, x1 = 220, x2 = 70, x3 = 75, y = 20;
	/**
	 * Shown in the read-only size field for bitrange 0; getInt parses it as 0, so OK keeps such
	 * variables at bitrange 0.
	 */
	static final String BOOL = "boolean";

    /**
     * The caller's map; OK mutates its values in place rather than copying them.
     */
    TreeMap<String, VerilogType> vt;
	/**
	 * Rows in display order, each linking a map key to its two text fields.
	 */
	LinkedList<Entry> list = new LinkedList<Entry>();
	public boolean edited = false;
	
	public TypeEditor(Frame owner, TreeMap<String, VerilogType> verilogInputTable)
	{
		super(owner, true);
		vt = verilogInputTable;
		// A failure while building the dialog is only printed, and the dialog is still shown.
		try {
			initDialog();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		setVisible(true);
		toFront();
	}
	
	void initDialog()
	{
		JPanel panel =  new JPanel();
		JPanel subPanel = new JPanel();
		
		setTitle("Variable Type Editor");
		setLayout(new BorderLayout());
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		
		JPanel top = new JPanel(createFlowLayout());
		JLabel l0 = new JLabel(""), l1 = new JLabel("Variable"), l2 = new JLabel("Bit size"), l3 = new JLabel("Initial value");
		l0.setPreferredSize(new Dimension(x0, y));
		l1.setPreferredSize(new Dimension(x1, y));
		l2.setPreferredSize(new Dimension(x2, y));
		l3.setPreferredSize(new Dimension(x3, y));
		top.add(l0); top.add(l1); top.add(l2); top.add(l3);
		panel.add(top);
		
		int n = 3;
		Iterator<Map.Entry<String, VerilogType>> i = vt.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry<String, VerilogType> en = i.next();
			String input = en.getKey();
			VerilogType t = en.getValue();
			
			// Skipped entries get no row, so OK leaves them untouched.
			if (t.type.equalsIgnoreCase("wire") || input.startsWith("`")) continue;
			
			JPanel entry = new JPanel(createFlowLayout());
			JLabel pos = new JLabel(t.type), name = new JLabel(input);
			JTextField RangeField = new JTextField(), InitialField = new JTextField();
			if (t.bitrange == 0)
			{
				RangeField.setText(BOOL);
				RangeField.setEditable(false);
			}
			else RangeField.setText(t.bitrange + "");
			InitialField.setText(t.initValue);
			
			pos.setPreferredSize(new Dimension(x0, y));
			name.setPreferredSize(new Dimension(x1, y));
			RangeField.setPreferredSize(new Dimension(x2, y));
			InitialField.setPreferredSize(new Dimension(x3, y));
			entry.add(pos); entry.add(name); entry.add(RangeField); entry.add(InitialField);
			panel.add(entry);
			list.add(new Entry(input, RangeField, InitialField));
			n++;
		}
		
		// Height is 20 pixels per row plus three rows of slack, capped at 800: for example, 10
		// rows give 260 and 40 rows give 860, which becomes 800.
		n *= 20;
		if(n>800) n=800;
		
		JScrollPane sc = new JScrollPane(panel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		sc.setPreferredSize(new Dimension(480, n));
		add(sc, BorderLayout.CENTER);
		
		subPanel.setLayout(new GridLayout(1, 3, 15, 5));
		JButton buttonOK = new JButton("OK");
		buttonOK.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{ actionOK(); }});
		// Makes Enter trigger OK.
		getRootPane().setDefaultButton(buttonOK);

		JButton buttonCancel = new JButton("Cancel");
		buttonCancel.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{ dispose(); }});
			
		JButton buttonReset = new JButton("Reset");
		buttonReset.addActionListener(new ActionListener()
		{ public void actionPerformed(ActionEvent e)
			{ actionReset(); }});
						
		subPanel.add(buttonOK);
		subPanel.add(buttonCancel);
		subPanel.add(buttonReset);
						
		add(subPanel, BorderLayout.SOUTH);
	}
	
	static FlowLayout createFlowLayout()
	{
		return new FlowLayout(FlowLayout.LEFT, 10, 2);
	}
	
	void actionOK()
	{
		Iterator<Entry> i = list.iterator();
		while (i.hasNext())
		{
			Entry en = i.next();
			VerilogType t = vt.get(en.name);
			// A blank, non-numeric, zero or negative size, or "boolean", stores bitrange 0.
			t.bitrange = getInt(en.RangeField);
			t.initValue = en.InitialField.getText().trim();
		}
		edited = true;
		dispose();
	}
	
	void actionReset()
	{
		int bits = PLCInstance.DEFAULTBITS;
		try
		{
			// On Cancel the input dialog returns null, and parseInt then throws
			// NumberFormatException, so nothing changes. A value outside 1..999 keeps the current
			// default, but that default is still applied below.
			int i = Integer.parseInt(JOptionPane.showInputDialog(this, "Default bit range for non-boolean variables", bits + ""));
			if (i > 0 && i < 1000) bits = i;
		}
		catch (NumberFormatException exc)
		{
			return;
		}
		
		// The static default changes at once, so it stays changed even if the dialog is then
		// cancelled.
		PLCInstance.DEFAULTBITS = bits;
		Iterator<Entry> i = list.iterator();
		while (i.hasNext())
		{
			Entry en = i.next();
			// Rows at bitrange 0 keep showing "boolean".
			if (getInt(en.RangeField) > 0) en.RangeField.setText(bits + "");
		}
	}
	
	/**
	 * Clamps to 0 for any unparsable or non-positive text.
	 */
	int getInt(JTextField field)
	{
		try
		{
			int i = Integer.parseInt(field.getText());
			return (i > 0 ? i : 0);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
	
	class Entry
	{
		String name;
		JTextField RangeField, InitialField;
		
		public Entry(String name, JTextField RangeField, JTextField InitialField)
		{
			this.name = name;
			this.RangeField = RangeField;
			this.InitialField = InitialField;
		}
	}
}
