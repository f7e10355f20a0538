/*
 * Loads a counterexample file into one list of values per variable, then shows it in a Swing panel
 * in four ways: as raw text, as reduced text that groups variables with identical value sequences,
 * and as two clickable timing graphs. The constructor parses the file at once, and display() must
 * follow. display() builds the text areas, reads the Verilog main module to sort names into
 * inputs, registers, outputs, constants and assertion variables, merges equal traces, draws the
 * graphs and lays out the tabs. The shared filter map decides whether each name is drawn in the
 * main graph or the sliced one. Right clicks, the checkboxes and the monitor box change that state
 * and redraw. Closing deletes the output file and its sibling files.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.awt.image.RasterFormatException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

import org.xnap.commons.gui.completion.AutomaticDropDownCompletionMode;
import org.xnap.commons.gui.completion.Completion;
import org.xnap.commons.gui.completion.DefaultCompletionModel;

public class CERenderer extends JPanel {
    MainWindow ui;
    /**
     * Path of the counterexample file. With MainWindow.EXT_OUT cut off its end, it gives the base
     * name used for the .smv, .expl, .stats, .update and .warn siblings.
     */
    String outfile;
    String verilog;

    // Original counterexample
    TreeMap<String, ArrayList<Integer>> ce;
    // Refined counterexample
    TreeMap<Trace, TreeSet<VarForPrint>> ce2;
    // Monitoring variables
    TreeMap<String, ArrayList<Integer>> monitors;
    /**
     * Maps each variable or monitor name to true when it is drawn in the main timing graph, or
     * false when it is drawn in the sliced graph. refineCE fills it with true for every name
     * without a dot, and addMonitorVariable adds an entry for each monitor.
     */
    TreeMap<String, Boolean> filter;

    // constants variables
    TreeMap<String, Integer> constants;
    /**
     * Names used in the assertion that matches assertLabel. They are drawn in the larger italic
     * font.
     */
    ArrayList<String> assertVars;
    ArrayList<String> inputs;
    ArrayList<String> regs;
    ArrayList<String> outputs;

    /**
     * Number of the last state header read by parse. Once parsing is done, it is the expected
     * length of every record in ce and the number of cycles drawn.
     */
    int state;
    String prog;
    /**
     * Text found after the identifier marker in the description block. It is read before refineCE,
     * which uses it to pick the matching assert line.
     */
    String assertLabel;
    PLCInstance instance;

    // GUI fields
    JTabbedPane tabbedPane;
    JTextArea textualCE;
    JTextArea textualCE2;
    JTextArea warningMsg;
    /**
     * Both viewers share one redraw path. A right click in either viewer flips the clicked name's
     * filter entry, so the name moves to the other graph.
     */
    ImageViewer graphViewer = new ImageViewer("Right click to slice a variable");
    ImageViewer slicedGraphViewer = new ImageViewer("Right click to restore a variable");

    /**
     * Runs parse() immediately, so ce, state and assertLabel are filled before the caller checks
     * isEmpty() or calls display().
     */
    public CERenderer(MainWindow ui, String outfile, String verilog, PLCInstance instance) {
        super(new BorderLayout());
        // Default values
        ce = new TreeMap<String, ArrayList<Integer>>();
        ce2 = new TreeMap<Trace, TreeSet<VarForPrint>>();
        monitors = new TreeMap<String, ArrayList<Integer>>();
        filter = new TreeMap<String, Boolean>();
        constants = new TreeMap<String, Integer>();
        assertVars = new ArrayList<String>();
        inputs = new ArrayList<String>();
        regs = new ArrayList<String>();
        outputs = new ArrayList<String>();
        state = 0;
        prog = "";

        this.ui = ui;
        this.outfile = outfile;
        this.verilog = verilog;
        this.instance = instance;
        parse();
    }

    void onClose() {
        // Removes the EXT_OUT suffix to get the base shared by the files deleted below. The result
        // of each delete is ignored, so missing files are skipped silently.
        String base = outfile.substring(0, outfile.length() - MainWindow.EXT_OUT.length());
        del(outfile);
        del(base+".smv");
        del(base+".expl");
        del(base+".stats");
        del(base+".update");
        del(base+".warn");
        ui.closeCE();
    }

    /**
     * Only a SecurityException is caught. A file that cannot be deleted for another reason just
     * makes File.delete return false, and that return value is discarded.
     */
    void del(String file) {
        try {
            (new File(file)).delete();
        } catch (SecurityException exc) {
            System.err.println(exc.getMessage());
        }
    }

    public boolean isEmpty() {
        // True when nothing was parsed, for example when the file had no state blocks or could not
        // be read.
        if (ce == null || ce.isEmpty())
            return true;
        return false;
    }

    /**
     * The order matters. refineCE fills ce2, filter and the variable classes that drawText2 and
     * drawCEGraph read, and drawWarning must create warningMsg before layoutPanes checks its text.
     */
    public void display() {
        drawText();

        refineCE();
        drawText2();
        drawCEGraph();
        drawWarning();

        layoutPanes();

        // Show
        setVisible(true);
    }

    /**
     * Every tab's content must already exist. The Warnings tab is added only when the .warn file
     * had text, so tab index 4 exists only in that case. Index 2 selects the timing graph on open.
     */
    void layoutPanes() {
        // Setup GUI
        setLayout(new BorderLayout());
        tabbedPane = new JTabbedPane();
        tabbedPane.add("Original CE", new JScrollPane(textualCE));
        tabbedPane.add("Reduced form", new JScrollPane(textualCE2));
        tabbedPane.add("Timing graph", new JScrollPane(graphViewer));
        tabbedPane.add("Sliced vars", new JScrollPane(slicedGraphViewer));
        if (!warningMsg.getText().trim().equals(""))
            tabbedPane.add("Warnings", new JScrollPane(warningMsg));
        add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.setSelectedIndex(2);

        // Add buttons
        makeButtons();
        // Add monitoring panel
        makeMonitorPanel();
    }

    boolean showInput = true;
    boolean showReg = true;
    boolean showOutput = true;
    /**
     * Brace nesting levels that parse walks through: top, description, counterexample body, and
     * inside one state block.
     */
    static final int LV_TOP = 0;
    static final int LV_DESC = 1;
    static final int LV_CE = 2;
    static final int LV_STATE = 3;
    /**
     * Each checkbox stores its flag and calls updateCE, which redraws the reduced text and both
     * graphs with the same flags. The close button calls onClose, which deletes the generated
     * files.
     */
    void makeButtons() {
        JPanel subPanel = new JPanel(new BorderLayout());

        JPanel lp = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
        JCheckBox binput = new JCheckBox("", true);
        binput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractButton b = (AbstractButton) e.getSource();
                showInput = b.getModel().isSelected();
                updateCE();
            }
        });
        JCheckBox breg = new JCheckBox("", true);
        breg.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractButton b = (AbstractButton) e.getSource();
                showReg = b.getModel().isSelected();
                updateCE();
            }
        });
        JCheckBox boutput = new JCheckBox("", true);
        boutput.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                AbstractButton b = (AbstractButton) e.getSource();
                showOutput = b.getModel().isSelected();
                updateCE();
            }
        });
        lp.add(new JLabel("Displaying veriable: "));
        lp.add(new JLabel(new ImageIcon("icons/vinput.png")));
        lp.add(binput);
        lp.add(new JLabel(new ImageIcon("icons/vreg.png")));
        lp.add(breg);
        lp.add(new JLabel(new ImageIcon("icons/voutput.png")));
        lp.add(boutput);

        JPanel rp = new JPanel(new FlowLayout(FlowLayout.RIGHT,0,0));
        JButton buttonCopy = new JButton(new ImageIcon("icons/copy_16.png"));
        buttonCopy.setToolTipText("Copy to clipboard");
        buttonCopy.setPreferredSize(new Dimension(28,28));
        buttonCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                copyClipboard();
            }
        });
        JButton buttonClose = new JButton(new ImageIcon("icons/x.png"));
        buttonClose.setToolTipText("Close Counter Example");
        buttonClose.setPreferredSize(new Dimension(28,28));
        buttonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClose();
            }
        });
        rp.add(buttonCopy);
        rp.add(buttonClose);

        subPanel.add(lp, BorderLayout.LINE_START);
        subPanel.add(rp, BorderLayout.LINE_END);
        add(subPanel, BorderLayout.NORTH);
    }

    void makeMonitorPanel() {
        JPanel monitorPanel = new JPanel(new BorderLayout());
        JLabel label = new JLabel("Monitoring variable ");
        String tooltip =
                "Supported operators:\n"+
                        " (  ) *  /  +  -  &&  ||  ==  !=  <  <=  >  >="
                ;
        label.setToolTipText(tooltip);
        monitorPanel.add(label, BorderLayout.LINE_START);
        JComboBox combobox = new JComboBox();
        combobox.setToolTipText(tooltip);
        ((JLabel)combobox.getRenderer()).setToolTipText("Select item to remove");
        combobox.setEditable(true);

        // Setup autocompletion for the editable combo box
        DefaultCompletionModel cm = new DefaultCompletionModel();
        // Completion offers every counterexample variable name and every constant name parsed from
        // assign lines, so the suggestions only work when refineCE ran before this.
        cm.insert(ce.keySet().toArray());
        cm.insert(constants.keySet().toArray());
        Completion comp = new Completion((JTextComponent) combobox.getEditor().getEditorComponent(), cm, false);
        comp.setMode(new AutomaticDropDownCompletionMode());

        // The blank first item takes index 0. Text the user types that matches no item gives index
        // -1, which means add a monitor; choosing any later item (index above 0) means remove it.
        combobox.addItem("");
        combobox.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand().equals("comboBoxChanged")) {
                    JComboBox cb = (JComboBox)e.getSource();
                    int i = cb.getSelectedIndex();
                    String expr = (String)cb.getSelectedItem();
                    // The expression becomes a list item only if every cycle evaluates, so a
                    // failed parse never leaves an item that has no monitor behind it.
                    if (i == -1 && addMonitorVariable(expr)) {
                        cb.addItem(expr);
                    }
                    else if (i > 0 && removeMonitorVariable(expr)) {
                        cb.removeItem(expr);
                    }
                }
            }
        });
        monitorPanel.add(combobox, BorderLayout.CENTER);
        add(monitorPanel, BorderLayout.SOUTH);
    }

    boolean addMonitorVariable(String expr) {
        // Evaluates the expression once per cycle in an environment built from each variable's
        // value at that cycle plus the constants. Constants are put in second, so they override a
        // variable with the same name. Every record in ce must have at least state entries for
        // get(cycle) to succeed.
        ArrayList<Integer> monitor = new ArrayList<Integer>(state);
        for (int cycle = 0; cycle < state; cycle++) {
            Map<String,Integer> env = new TreeMap<String,Integer>();
            for(Iterator<Map.Entry<String,ArrayList<Integer>>> i = ce.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String,ArrayList<Integer>> en = i.next();
                env.put(en.getKey(), en.getValue().get(cycle));
            }
            for(Iterator<Map.Entry<String,Integer>> i = constants.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String,Integer> en = i.next();
                env.put(en.getKey(), en.getValue());
            }

            try {
                monitor.add(cycle, MonitorExpr.calc(env, expr, cycle));
            }
            catch (Exception e) {
                // One failing cycle discards the whole monitor. Nothing is stored and no redraw
                // happens.
                JOptionPane.showMessageDialog(this,
                        "Parse error:\n" + e.getMessage());
                return false;
            }
        }
        monitors.put(expr, monitor);
        // New monitors start in the main graph. A monitor named like an existing variable
        // overwrites that variable's filter entry.
        filter.put(expr, new Boolean(true));
        updateCE();
        return true;
    }

    boolean removeMonitorVariable(String expr) {
        int ok = JOptionPane.showConfirmDialog(this,
                "Remove '"+expr+"'?", "Remove Monitoring Variable",
                JOptionPane.OK_CANCEL_OPTION);
        // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so this detects the OK button of
        // the OK/Cancel dialog.
        if (ok == JOptionPane.YES_OPTION) {
            monitors.remove(expr);
            // A monitor named as a variable shares that variable's filter entry, which stays.
            if (!ce.containsKey(expr))
                filter.remove(expr);
            updateCE();
            return true;
        }
        return false;
    }

    /**
     * Only the reduced text and the graphs depend on the checkboxes, monitors and filter. The
     * original text does not, so it is not rebuilt.
     */
    void updateCE() {
        updateText2();
        drawCEGraph();
    }

    /**
     * Because ce is a TreeMap, names come out sorted. Plain names are listed first, then names
     * with a dot (fields folded in by parse) after an extra gap.
     */
    void drawText() {
        textualCE = new JTextArea();
        textualCE.setEditable(false);
        for(Iterator<Map.Entry<String,ArrayList<Integer>>> i = ce.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String,ArrayList<Integer>> en = i.next();
            String var = en.getKey();
            if (!var.contains("."))
                textualCE.append(var+"\n"+printRecord(en.getValue())+"\n\n");
        }
        textualCE.append("\n\n");
        for(Iterator<Map.Entry<String,ArrayList<Integer>>> i = ce.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String,ArrayList<Integer>> en = i.next();
            String var = en.getKey();
            if (var.contains(".")) {
                textualCE.append(var+"\n"+printRecord(en.getValue())+"\n\n");
            }
        }
    }

    void drawText2() {
        textualCE2 = new JTextArea();
        textualCE2.setEditable(false);
        updateText2();
    }
    void updateText2() {
        // Groups whose variables are all hidden by the checkboxes are skipped. Each group that is
        // shown prints its visible names, with TreeSet brackets removed, above the shared value
        // row. For example, an input a and a register r with the same trace print as "[a] , {r} ".
        // Monitors are listed after the groups regardless of filter.
        textualCE2.setText("// [Input]  {Reg}  Output\n\n");
        for(Iterator<Map.Entry<Trace,TreeSet<VarForPrint>>> i = ce2.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Trace,TreeSet<VarForPrint>> en = i.next();
            TreeSet<VarForPrint> ts = new TreeSet<VarForPrint>();
            for(Iterator<VarForPrint> ii = en.getValue().iterator(); ii.hasNext(); ) {
                VarForPrint v = ii.next();
                if ((v.isInput() && showInput) ||
                        (v.isReg() && showReg) ||
                        (v.isOutput() && showOutput))
                    ts.add(v);
            }
            if (!ts.isEmpty()) {
                String vars = ts.toString();
                textualCE2.append(vars.substring(1,vars.length()-1)+"\n");
                textualCE2.append(printRecord(en.getKey().trace)+"\n\n");
            }
        }

        textualCE2.append("\n");
        for(Iterator<Map.Entry<String,ArrayList<Integer>>> i = monitors.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String,ArrayList<Integer>> en = i.next();
            textualCE2.append(en.getKey()+"\n"+printRecord(en.getValue())+"\n\n");
        }
    }

    void drawWarning() {
        warningMsg = new JTextArea();
        warningMsg.setEditable(false);
        // The warnings file shares the base name of the output file. If it is missing or
        // unreadable, the IOException leaves the area empty, so layoutPanes omits the Warnings
        // tab.
        String warningfile = outfile.substring(0,outfile.length()-MainWindow.EXT_OUT.length())+".warn";
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(warningfile)))) {
            String line;
            while((line = reader.readLine()) != null) {
                warningMsg.append(line);
            }
        } catch (IOException exc) {}
    }

    void copyClipboard() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The case numbers follow the tab order set in layoutPanes. The image viewers implement
        // Transferable and go on the clipboard directly as images, while the text tabs use
        // StringSelection.
        switch (tabbedPane.getSelectedIndex()) {
            case 0:
                clipboard.setContents(new StringSelection(textualCE.getText()), null);
                break;
            case 1:
                clipboard.setContents(new StringSelection(textualCE2.getText()), null);
                break;
            case 2:
                clipboard.setContents(graphViewer, null);
                break;
            case 3:
                clipboard.setContents(slicedGraphViewer, null);
                break;
            case 4:
                clipboard.setContents(new StringSelection(warningMsg.getText()), null);
                break;
            default:
                return;
        }
    }

    public String getLabel() {
        return assertLabel;
    }
    public String getST() {
        return prog;
    }

    /**
     * Both markers are searched from the start of src, and the text between them is returned
     * trimmed. Returns "" when either marker is missing. For example, extract("[3]", "[", "]")
     * gives "3".
     */
    String extract(String src, String prefix, String postfix) {
        int prefixIndex = src.indexOf(prefix);
        int postfixIndex = src.indexOf(postfix);
        if (prefixIndex >= 0 && postfixIndex >= 0) {
            return src.substring(prefixIndex+prefix.length(), postfixIndex).trim();
        }
        return "";
    }

    /**
     * Keeps at most the first five space-separated tokens. Slots past the last token found stay
     * null.
     */
    String[] tokenize(String line) {
        String[] tokens = new String[5];
        StringTokenizer st = new StringTokenizer(line, " ");
        for (int i = 0; i < 5 && st.hasMoreTokens(); i++) {
            tokens[i] = st.nextToken();
        }
        return tokens;
    }

    void parse() {
        // Read Counterexample
        try (BufferedReader reader = new BufferedReader(new FileReader(outfile))) {
            // level counts lone "{" and "}" lines. A state header carries its own "{" at the end,
            // so the LV_CE case raises level by hand to enter LV_STATE, and the state's closing
            // "}" drops it back.
            int level = LV_TOP;
            String line;
            int no = 0;
            while((line = reader.readLine()) != null) {
                no++;
                if (line.equals("")) {
                }
                else if (line.trim().equals("{")) {
                    level++;
                }
                else if (line.trim().equals("}")) {
                    level--;
                }
                else {
                    switch (level) {
                        case LV_TOP: // Counterexample top
                            break;
                        case LV_DESC: // Counterexample Description
                            // Description lines hold the assertion label after the identifier
                            // marker and its backslash, closed by "}". Lines without the marker
                            // leave assertLabel unchanged.
                            String label = extract(line, "/* identifier  */ {\\", "}");
                            if (!label.equals(""))
                                assertLabel = label;
                            break;
                        case LV_CE: // Counterexample
                            String stateStr = extract(line, "/* state ","*/{");
                            if (!stateStr.equals("")) {
                                try {
                                    state = Integer.parseInt(stateStr);
                                    level++;
                                } catch (NumberFormatException exc) {
                                    System.err.println("At line "+no+": "+exc.getMessage());
                                }
                            }
                            break;
                        case LV_STATE: // State of the loop
                            if (line.startsWith("\\")) {
                                String expr;
                                if (line.endsWith(","))
                                    expr = line.substring(1, line.length()-1);
                                else
                                    expr = line.substring(1);
                                String[] info = tokenize(expr);
                                String name;
                                int bit;
                                int val;
                                name = info[0];
                                bit = 0;
                                val = 0;
                                // Layouts handled once the leading backslash and trailing comma
                                // are removed: "name = v", "name [b] = v", "name .\field = v" and
                                // "name .\field [b] = v". A field is folded into the name as
                                // "name.field". Without a bit index, bit stays 0 and the value
                                // is taken whole.
                                if (info[1].startsWith(".\\")) {
                                    // The field token starts with ".\", so substring(2) drops
                                    // those two characters before the field is joined to the name
                                    // with a dot.
                                    name += "."+info[1].substring(2);
                                    if (info[3].equals("=")) {
                                        bit = readInt(extract(info[2], "[", "]"), no);
                                        val = readInt(info[4], no);
                                    }
                                    else if (info[2].equals("=")) {
                                        bit = 0;
                                        val = readInt(info[3], no);
                                    }
                                }
                                else {
                                    if (info[2].equals("=")) {
                                        bit = readInt(extract(info[1], "[", "]"), no);
                                        val = readInt(info[3], no);
                                    }
                                    else if (info[1].equals("=")) {
                                        bit = 0;
                                        val = readInt(info[2], no);
                                    }
                                }
                                if (!ce.containsKey(name)) {
                                    ce.put(name, new ArrayList<Integer>());
                                }
                                ArrayList<Integer> record = ce.get(name);
                                // Bits of a wide variable arrive on separate lines of one state,
                                // each as a bit index and a bit value. The first line creates the
                                // slot at state-1 and later lines add val*2^bit into it.
                                // Example: "\x [0] = 1" then "\x [2] = 1" in state 3 leave 1 + 4 =
                                // 5 at index 2. States must arrive in order 1, 2, 3 ..., so that
                                // index state-1 is either the next free slot or an existing one.
                                if (record.size() >= state) {
                                    int cur = record.remove(state-1).intValue();
                                    record.add(state-1, new Integer(cur + val*(int)Math.pow(2,bit)));
                                }
                                else {
                                    record.add(state-1, new Integer(val*(int)Math.pow(2,bit)));
                                }
                            }
                            break;
                        default:
                            System.err.println("Wrong level at line "+no+": "+level);
                    }
                }
            }
        } catch (IOException exc) {
            // On a read failure the files are deleted and the CE view is closed through
            // ui.closeCE. Execution then continues with whatever was parsed.
            exc.printStackTrace();
            ui.msgStatus(exc.getMessage());
            onClose();
        }
        // When any record has the wrong length, the whole parsed trace is dumped to stderr.
        if (!selfTest())
            System.err.println(print());

        // prog holds whatever PLCInstance.printOutputs returns for the parsed names. getST returns
        // it.
        prog = instance.printOutputs(ce.keySet());
    }

    /**
     * Any unparsable number is logged with the input line number and counted as 0, so a bad value
     * never stops the parse.
     */
    int readInt(String str, int no) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException exc) {
            System.err.println("Bad number "+exc.getMessage()+" at line "+no);
            return 0;
        }
    }

    /**
     * Fails when any variable has a different number of values than the final state count. An
     * example is a variable that appeared in only some states. trimToSize only frees spare
     * capacity.
     */
    boolean selfTest() {
        for (Iterator<ArrayList<Integer>> i = ce.values().iterator(); i.hasNext(); ) {
            ArrayList<Integer> record = i.next();
            record.trimToSize();
            if (record.size() != state)
                return false;
        }
        return true;

    }

    String print() {
        String ret = state+" length trace:\n\n";
        for (Iterator<String> i = ce.keySet().iterator(); i.hasNext(); ) {
            String name = i.next();
            ret = ret + name + "\t" + printRecord(ce.get(name)) + "\n";
        }
        return ret;
    }

    /**
     * Each value is followed by a tab, and the row starts with a single space, so the values line
     * up in columns in the text areas.
     */
    String printRecord(ArrayList<Integer> record) {
        String ret = " ";
        for (Iterator<Integer> i = record.iterator(); i.hasNext(); ) {
            int n = i.next().intValue();
            ret = ret + n + "\t";
        }
        return ret;
    }


    /**
     * Returns the second token, or the third when the second starts with "[" (a width such as
     * "[7:0]"), with any trailing semicolon removed. For example, "reg [3:0] cnt;" gives "cnt",
     * and "assign x = 5;" gives "x".
     */
    String varname(String line) {
        StringTokenizer st = new StringTokenizer(line);
        st.nextToken();
        String var = st.nextToken();
        if (var.startsWith("["))
            var = st.nextToken();
        if (var.endsWith(";"))
            return var.substring(0, var.length()-1);
        else
            return var;
    }

    /**
     * Only the assert line whose label matches assertLabel is used. The text between the first ":"
     * and the first ";" is split on whitespace and operator characters, and tokens starting with a
     * digit are dropped. For example, "assert p1: a + 3 > b;" adds a and b.
     */
    void varsFromExpr(String assertion) {
        if (!assertion.matches(".*assert *"+assertLabel+" *\\:.*"))
            return;
        String expr = extract(assertion, ":", ";");
        StringTokenizer st = new StringTokenizer(expr, "\t =<>!+-*/%^&|()");
        while (st.hasMoreTokens()) {
            String var = st.nextToken();
            if (!var.matches("^[0-9].*"))
                assertVars.add(var);
        }
    }

    /**
     * Stores the value only when the right-hand side between "=" and ";" is all digits. An empty
     * value passes the pattern but fails the parse, which is caught and printed.
     */
    void parseConstant(String name, String line) {
        String assignment = line.substring(line.indexOf(name) + name.length());
        String val = extract(assignment, "=", ";");
        if (val.matches("[0-9]*")) {
            try {
                constants.put(name, new Integer(val));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    // Refine counterexample
    final int offset_reg = 10000;
    final int offset_output = 20000;
    int offset_other = 30000;
    static final int W = 700;
    /**
     * Example: the third register has index 2 and gets 10002, so isReg is true. Each unclassified
     * name takes a fresh value from offset_other, which keeps the values unique, but such names
     * fall in the output band above 20000.
     */
    int offset(String var) {
        int ii = inputs.indexOf(var);
        int ri = regs.indexOf(var);
        int oi = outputs.indexOf(var);
        if (ii != -1)
            return ii;
        else if (ri != -1)
            return ri + offset_reg;
        else if (oi != -1)
            return oi + offset_output;
        else
            return offset_other++;
    }
    /**
     * Only lines from "module main" up to "endmodule" are read. Lines are matched by prefix, and
     * any other line that contains "assert" is checked for the assertion.
     */
    void refineCE() {
        // Parse Verilog

        StringTokenizer st = new StringTokenizer(verilog,"\n");
        boolean main = false;
        while(st.hasMoreTokens()) {
            String line = st.nextToken().trim();
            if (!main) {
                if (line.startsWith("module main"))
                    main = true;
                else
                    continue;
            }

            if (line.startsWith("endmodule"))
                break;
            if (line.startsWith("input"))
                inputs.add(varname(line));
            else if (line.startsWith("reg"))
                regs.add(varname(line));
            else if (line.startsWith("assign")) {
                String name = varname(line);
                outputs.add(name);
                parseConstant(name, line);
            }
            else if (line.contains("assert")) {
                varsFromExpr(line);
            }
        }

        // Merge variables with a same timing graph
        TreeMap<Trace,TreeSet<VarForPrint>> tmpce2 = new TreeMap<Trace,TreeSet<VarForPrint>>();
        for(Iterator<Map.Entry<String,ArrayList<Integer>>> i = ce.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String,ArrayList<Integer>> en = i.next();
            String name = en.getKey();
            // Dotted field names are left out of grouping and filtering, so they appear only in
            // the original text.
            if (name.contains("."))
                continue;

            ArrayList<Integer> record = en.getValue();
            Trace trace = new Trace(record);
            VarForPrint var = new VarForPrint(name, offset(name));
            TreeSet<VarForPrint> vars = tmpce2.get(trace);
            if (vars == null) {
                vars = new TreeSet<VarForPrint>();
                vars.add(var);
                tmpce2.put(trace,vars);
            }
            else {
                vars.add(var);
            }
            filter.put(en.getKey(), new Boolean(true));
        }
        // Sort by the smallest offset
        for(Iterator<Map.Entry<Trace,TreeSet<VarForPrint>>> i = tmpce2.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<Trace,TreeSet<VarForPrint>> en = i.next();
            Trace trace = en.getKey();
            TreeSet<VarForPrint> vars = en.getValue();
            trace.score = vars.first().pos;
            ce2.put(trace, vars);
        }
    }

    /**
     * Orders traces by score, then by length, then by the first differing value.
     */
    class Trace implements Comparable {
        public ArrayList<Integer> trace;
        public int score;
        public Trace(ArrayList<Integer> trace) {
            this.score = 0;
            this.trace = trace;
        }
        public int compareTo(Object o) throws ClassCastException {
            if (!(o instanceof Trace))
                throw new ClassCastException();
            Trace t = (Trace)o;
            if (score == t.score)
                return complist(trace, t.trace);
            else
                return (score < t.score) ? -1 : 1;
        }
        int complist(ArrayList<Integer> l1, ArrayList<Integer> l2) {
            int i1 = l1.size();
            int i2 = l2.size();
            if (i1 != i2)
                return compint(i1, i2);
            for (int i = 0; i < l1.size(); i++) {
                int v1 = l1.get(i).intValue();
                int v2 = l2.get(i).intValue();
                if (v1 != v2)
                    return compint(v1,v2);
            }
            return 0;
        }
        int compint(int i1, int i2) {
            if (i1 == i2)
                return 0;
            else
                return (i1 > i2) ? 1 : -1;
        }
        public String toString() {
            return "\nTrace "+score+"    "+trace+"\n";
        }
    }

    class VarForPrint implements Comparable {
        public String name;
        public int pos;
        public VarForPrint(String name, int pos) {
            this.name = name;
            this.pos = pos;
        }
        /**
         * Equal names compare as 0. Otherwise the lower position comes first, and two different
         * names with the same position always compare as 1.
         */
        public int compareTo(Object o) throws ClassCastException {
            if (!(o instanceof VarForPrint))
                throw new ClassCastException();
            VarForPrint v = (VarForPrint) o;
            if (name.equals(v.name)) {
                return 0;
            }
            else {
                return (pos < v.pos) ? -1 : 1;
            }
        }
        /**
         * The class is derived from the position bands set by offset. Anything at or above
         * offset_output counts as an output, including unclassified names.
         */
        public boolean isInput() {
            if (pos < offset_reg)
                return true;
            return false;
        }
        public boolean isReg() {
            if (offset_reg <= pos && pos < offset_output)
                return true;
            return false;
        }
        public boolean isOutput() {
            if (!isInput() && !isReg())
                return true;
            return false;
        }
        public String toString() {
            if (isInput())
                return "["+name+"] ";
            else if (isReg())
                return "{"+name+"} ";
            else
                return name + " ";
        }
    }

    // Draw counterexample
    int initX;
    int initY;
    /**
     * The canvas gets a generous size: 80 px per cycle plus W, and 200 px per group plus W.
     * drawCEImage then works out the area actually used, and setImage crops to it. Both graphs are
     * redrawn, since a filter change moves a name between them.
     */
    void drawCEGraph() {
        initX = 80*(state+1) + W;
        initY = 200*ce2.size() + W;

        drawCEGraph(graphViewer, true);
        drawCEGraph(slicedGraphViewer, false);
    }
    /**
     * drawCEImage sets X and Y as a side effect, and they are then read for the crop and the
     * preferred size. locmap collects the name boxes used for right-click hit tests.
     */
    void drawCEGraph(ImageViewer viewer, boolean filtered) {
        BufferedImage graph = new BufferedImage(initX, initY, BufferedImage.TYPE_4BYTE_ABGR);
        TreeMap<String,Rect> locmap = new TreeMap<String,Rect>();
        drawCEImage(graph.createGraphics(), locmap, filtered);
        viewer.setImage(graph, X, Y);
        viewer.setPreferredSize(new Dimension(X, Y));
        viewer.setMap(locmap);
    }

    /**
     * Layout constants: margin is padding, x is the pixel width of one cycle, and h is the text
     * row height. The pulse height and the fonts are derived from h.
     */
    final int margin = 6;
    final int x = 60;
    final int y = 30;
    final int h = 18;

    BasicStroke stroke = new BasicStroke(1f);
    BasicStroke wideStroke = new BasicStroke(4f);
    Font smallFont = new Font("Arial",Font.PLAIN,h-7);
    Font smallBoldFont = new Font("Arial",Font.BOLD,h-7);
    Font lv1Font = new Font("Arial",Font.PLAIN,h-6);
    Font lv2Font = new Font("Arial",Font.BOLD,h-6);
    Font lv3Font = new Font("Arial Black",Font.ITALIC,h-5);

    Color caxis = new Color(0,0,0,50);
    Color ctiming = new Color(20,120,20,160);
    Color cinput = Color.black;
    Color creg = new Color(140,60,60);
    Color coutput = new Color(60,40,140);
    Color cmonitor = new Color(0,80,0);

    /**
     * Hit box of a drawn name. contains uses strict bounds, so points on the edge do not count.
     */
    class Rect {
        int x0, y0, x1, y1;
        public Rect(int x0, int y0, int x1, int y1) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
        }
        public boolean contains(int x, int y) {
            if (x0 < x && x < x1 &&
                    y0 < y && y < y1)
                return true;
            else
                return false;
        }
        public String toString() {
            return x0+", "+y0+",  "+x1+", "+y1;
        }
    }

    /**
     * Drawing cursor and final size, shared by drawCEImage, horizontalWrite, drawTrace and
     * drawAxis. Each of these moves curx or cury, so the calls must happen in the order
     * drawCEImage makes them.
     */
    int X, Y;
    int curx, cury;
    void drawCEImage(Graphics g, TreeMap<String,Rect> locmap, boolean filtered) {
        Graphics2D g2 = (Graphics2D)g;
        g2.setPaint(Color.white);
        g2.fillRect(0,0,initX,initY);

        // The width is at least W and grows to fit state+1 cycles. For example, with state 10 it
        // is max(700, 660) = 700, which horizontalWrite uses as its wrap limit.
        X = (W > x*(state+1) ? W : x*(state+1));
        Y = 100*ce2.size();
        cury = h*1;
        int ay = cury;
        for(Iterator<Map.Entry<Trace,TreeSet<VarForPrint>>> ci = ce2.entrySet().iterator(); ci.hasNext(); ) {
            Map.Entry<Trace,TreeSet<VarForPrint>> en = ci.next();
            curx = margin;
            for(Iterator<VarForPrint> vi = en.getValue().iterator(); vi.hasNext(); ) {
                VarForPrint v = vi.next();
                // Only names whose filter value equals the requested flag are drawn. The main
                // graph passes true and the sliced graph passes false.
                if (!filter.get(v.name).equals(filtered))
                    continue;
                Color color = null;
                if (v.isInput() && showInput)
                    color = cinput;
                else if (v.isReg() && showReg)
                    color = creg;
                else if (v.isOutput() && showOutput)
                    color = coutput;
                else
                    continue;
                // Assertion variables use the large italic font, names containing "__" use the
                // plain font, and all others use bold.
                Font font = lv2Font;
                if (assertVars.contains(v.name))
                    font = lv3Font;
                else if (v.name.contains("__"))
                    font = lv1Font;
                horizontalWrite(g2, v.name, color, font, locmap);
            }
            // A trace is drawn only when at least one of its names was written, so groups that are
            // fully hidden or sliced take no space.
            if (curx != margin) {
                curx = margin;
                cury += margin + h*1;
                drawTrace(g2, en.getKey().trace);
            }
        }
        // The axis spans from the first name row down to the last trace, and across to the final
        // column of the traces.
        drawAxis(g2, margin,ay,margin+x*state,cury);

        // Monitoring variables
        curx = margin;
        cury += h*1;
        int by = cury;
        // Monitors are filtered the same way as the groups and drawn in their own color below the
        // first axis. That block gets its own axis only when monitors exist.
        for (Iterator<Map.Entry<String,ArrayList<Integer>>> i = monitors.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry<String,ArrayList<Integer>> en = i.next();
            if (!filter.get(en.getKey()).equals(filtered))
                continue;
            curx = margin;
            horizontalWrite(g2, en.getKey(), cmonitor, lv2Font, locmap);
            curx = margin;
            cury += margin + h*1;
            drawTrace(g2, en.getValue());
        }
        if (!monitors.isEmpty())
            drawAxis(g2, margin,by,curx,cury);

        // Revise final size
        Y = cury + margin;
    }

    /**
     * Wraps to a new row when the name would pass X. The name's box is recorded under its text for
     * mouse hits, and curx then moves past the name plus a 12 px gap (h*2/3).
     */
    void horizontalWrite(Graphics2D g, String str, Color color, Font font, TreeMap<String,Rect> locmap) {
        FontRenderContext frc = g.getFontRenderContext();
        TextLayout layout = new TextLayout(str, font, frc);
        // Get bounding box
        int strwidth = (int)layout.getBounds().getWidth();
        if (curx+strwidth > X) {
            curx = margin;
            cury += h*1;
        }
        g.setFont(font);
        g.setPaint(color);
        g.drawString(str, curx, cury+h*1);
        locmap.put(str, new Rect(curx, cury, curx+strwidth, cury+h*1));
        curx += strwidth + h*2/3;
    }

    /**
     * Draws a square wave with one 60 px step per cycle. A value above 0 is high at cury, and 0 or
     * below is low at cury+30 (h*5/3). A vertical edge is added where the level changes. For
     * example, [0,1,1,0] draws low, a rise, high, then a fall.
     */
    void drawTrace(Graphics2D g2, ArrayList<Integer> trace) {
        g2.setStroke(wideStroke);
        g2.setPaint(ctiming);
        boolean lastsw = false;
        boolean boolonly = true;
        for(Iterator<Integer> ti = trace.iterator(); ti.hasNext(); ) {
            int i = ti.next().intValue();
            if (boolonly && i > 1)
                boolonly = false;
            boolean sw = (i>0);
            if (lastsw && sw) {
                g2.drawLine(curx,cury,curx+x,cury);
            }
            else if (lastsw && !sw) {
                g2.drawLine(curx, cury, curx, cury+h*5/3);
                g2.drawLine(curx, cury+h*5/3, curx+x, cury+h*5/3);
            }
            else if (!lastsw && sw) {
                g2.drawLine(curx, cury, curx, cury+h*5/3);
                g2.drawLine(curx, cury, curx+x, cury);
            }
            else {
                g2.drawLine(curx, cury+h*5/3, curx+x, cury+h*5/3);
            }
            lastsw = sw;
            curx += x;
        }
        cury += h*5/3;
        g2.setStroke(stroke);
        g2.setPaint(caxis);
        g2.drawLine(margin,cury+margin,curx,cury+margin);

        // If every value is at most 1, the trace is treated as boolean and no number labels are
        // drawn.
        if (boolonly)
            return;

        // Draw values
        curx = margin;
        int lastValue = 0;
        g2.setPaint(Color.black);
        for(Iterator<Integer> ti = trace.iterator(); !boolonly && ti.hasNext(); ) {
            Integer i = ti.next();
            // A value that differs from the previous one is labeled in bold. lastValue starts at
            // 0, so a first value other than 0 is also bold.
            if (lastValue == i.intValue())
                g2.setFont(smallFont);
            else
                g2.setFont(smallBoldFont);
            g2.drawString(i.toString(), curx+h/9, cury-h/9);
            lastValue = i.intValue();
            curx += x;
        }
        cury += margin;
    }

    /**
     * Draws a line at each cycle boundary from i = 0 to state. Number i is drawn 30 px left of its
     * line, inside the column it ends. For example, with x0 6, cycle 1's line is at 66 and its
     * label at 36.
     */
    void drawAxis(Graphics2D g2, int x0, int y0, int x1, int y1) {
        g2.setStroke(stroke);
        g2.setPaint(caxis);
        g2.drawLine(x0, y0, x1, y0);
        g2.setFont(smallFont);
        for(int i=0; i <= state; i++) {
            int ax = x0+i*x;
            g2.drawLine(ax, y0, ax, y1);
            if (i == 0)
                g2.drawString("Cycle", ax, y0);
            else
                g2.drawString((new Integer(i)).toString(), ax-h*5/3, y0);
        }
    }

    // Inner class for image viewer
    public class ImageViewer extends JComponent implements Transferable, MouseListener {
        Image image;
        TreeMap<String,Rect> locmap;
        public ImageViewer(String tooltip) {
            addMouseListener(this);
            setToolTipText(tooltip);
        }
        /**
         * Crops the oversized canvas to the used area. If the crop does not fit inside the canvas,
         * the full canvas is kept instead.
         */
        public void setImage(BufferedImage image, int X, int Y) {
            try {
                this.image = image.getSubimage(0,0,X,Y);
            } catch (RasterFormatException e) {
                System.out.println("RasterFormatException: ("+image.getWidth()+
                        ", "+image.getHeight()+") -crop->"+
                        "("+X+", "+Y+")");
                this.image = image;
            }
            repaint();
            setSize(X, Y);
        }
        public void setMap(TreeMap<String,Rect> locmap) {
            this.locmap = locmap;
        }
        public Image getImage() {
            return image;
        }
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            ((Graphics2D)g). setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g.drawImage(image, 0, 0, this);
        }
        // Clipboard interface
        public Object getTransferData(DataFlavor flavor)
                throws UnsupportedFlavorException {
            if (!flavor.equals(DataFlavor.imageFlavor)) {
                throw new UnsupportedFlavorException(flavor);
            }
            return image;
        }
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return flavor.equals(DataFlavor.imageFlavor);
        }
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.imageFlavor };
        }
        // Mouse events
        public void mouseClicked(MouseEvent e) {
            if (e.getButton() != MouseEvent.BUTTON3)
                return;
            for (Iterator<Map.Entry<String,Rect>> i = locmap.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry<String,Rect> en = i.next();
                if (en.getValue().contains(e.getX(), e.getY())) {
                    String var = en.getKey();
                    System.out.println("Clicked: "+var);
                    if (filter.containsKey(var)) {
                        boolean shown = filter.get(var).booleanValue();
                        filter.put(var, new Boolean(!shown));
                        drawCEGraph();
                    }
                }
            }
        }
        public void mousePressed(MouseEvent e) {}
        public void mouseReleased(MouseEvent e) {}
        public void mouseEntered(MouseEvent e) {}
        public void mouseExited(MouseEvent e) {}
    }
}
