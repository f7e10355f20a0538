package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EtchedBorder;

import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;

/**
 * GUI Main Window.
 * 
 */
public class MainWindow extends JFrame implements ActionListener {
	/** Application title string */
	public final static String appTitle = "PLCVerifier";

	/** Application version string */
	public final static String appVer = "0.40  (build 20071121)";

	/** Reference to model checking instance */
	PLCInstance instance;

	/** Configuration manager and dialog window */
	ConfManager conf = new ConfManager(this);

	/**
	 * main method
	 */
	public static void main(String[] args) {
		// Most of Swing programs should be ran in AWT event dispatching thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				/* Set look and feels */
				try {
					// Only frames created after this call are decorated, so it must come before
					// new MainWindow().
					JFrame.setDefaultLookAndFeelDecorated(true);

				} catch (Exception x) {
					x.printStackTrace();
				}
				new MainWindow();
			}
		});
	}

	/**
	 * GUI Main Window
	 */
	public MainWindow() {
		super(appTitle);

		this.setLayout(new BorderLayout());

		// Menu
		this.setJMenuBar(createMenuBar());

		// The menu bar is created first because clearContents calls setUIStatus, which uses
		// menuTrans and menuSMV assigned in createMenuBar. The views created here are also read by
		// closeCE.
		initDockingWindows();
		initContentsPanel();

		// Clears UIs
		clearContents();

		// RootWindow
		this.add(rootWindow, BorderLayout.CENTER);

		// Status panel
		statusLabel.setMinimumSize(new Dimension(400, 25));
		statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.LINE_AXIS));
		statusPanel.add(statusLabel);
		this.add(statusPanel, BorderLayout.PAGE_END);

		// Terminate on window close event
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Window size
		this.setPreferredSize(new Dimension(1000, 700));
		// pack runs after setPreferredSize so the frame opens at 1000 x 700.
		this.pack();

		// Show window
		this.setVisible(true);

		// Override closing event
		this.addWindowListener(new WindowAdapter() {
			// Closing goes through actionExit so the configuration is written before System.exit
			// ends the JVM.
			public void windowClosing(WindowEvent e) {
				actionExit();
			}
		});
	}

	/*
	 * Constants
	 */
	/** Extension of XML, LDA, ST, verilog, out */
	static public String EXT_XML = ".xml", EXT_LDA = ".ld", EXT_ST = ".st",
			EXT_V = ".v", EXT_OUT = ".out";

	/** Verilog keywords to be highlighted */
	static public String[] V_KEYWORDS = { "module", "endmodule", "assign",
			"input", "output", "reg", "wire", "initial", "always", "begin",
			"end", "posedge", "negedge", "if", "endif" };

	/** Verilog keywords to be highlighted, non-bold */
	static public String[] V_KEYWORDS2 = { "assert" };

	// GUI components
	/** Icons */
	final static ImageIcon iconOpen = new ImageIcon("icons/open.gif");

	final static ImageIcon iconSave = new ImageIcon("icons/save.gif");

	final static ImageIcon iconClose = new ImageIcon("icons/close.gif");

	final static ImageIcon iconExit = new ImageIcon("icons/exit.png");

	final static ImageIcon iconVerilog = new ImageIcon("icons/v.png");

	final static ImageIcon iconST = new ImageIcon("icons/fb.png");

	final static ImageIcon iconOpenSTBig = new ImageIcon(
			"icons/folder_out.png");

	final static ImageIcon iconOpenVerilogBig = new ImageIcon(
			"icons/folder_out_v.png");

	final static ImageIcon iconVerilogBig = new ImageIcon("icons/trans.png");

	final static ImageIcon iconSMVBig = new ImageIcon("icons/mc.png");

	final static ImageIcon iconAbout = new ImageIcon("icons/about.png");

	/** Action listener for menu and toolbar */
	ActionListener actionListener = new MenuEventHandler();

	/** FBD/LD tab panel containing st text and toolbar */
	JPanel stPanel = new JPanel(new BorderLayout());

	/** Verilog tab panel containing v text and toolbar */
	JPanel verilogPanel = new JPanel(new BorderLayout());

	/** Path of loaded ST file */
	JTextField stPathField = new JTextField();

	/** Path of loaded or saved Verilog file */
	JTextField verilogPathField = new JTextField();

	/** FBD/LD text area, non-editable */
	JTextArea stTextArea = new JTextArea();

	/** Verilog text area */
	JTextPane verilogTextArea = new JTextPane();

	/*
	 * The buttons that open ST file
	 */
	JButton buttonST = createButton(iconOpenSTBig, "Open FBD/LD", OPEN);

	/*
	 * The button that open verilog file
	 */
	JButton buttonVerilog = createButton(iconOpenVerilogBig, "Open Verilog",
			OPENV);

	/*
	 * The button that translates ST into verilog file
	 */
	JButton buttonTrans = createButton(iconVerilogBig, "Translate to Verilog",
			TRANS);

	/*
	 * The button that saves Verilog and runs SMV
	 */
	JButton buttonSMV = createButton(iconSMVBig,
			"Save Verilog & SMV Model Checking", SMV);

	/** Status panel */
	JPanel statusPanel = new JPanel();

	/** Status label */
	JLabel statusLabel = new JLabel();

	/** 화일의 소스를 담은 문자열 */
	String verilogText = null;

	/*
	 * 1. Undo menu
	 */
	JMenuItem undo;

	/*
	 * 2. Cut menu
	 */
	JMenuItem cut;

	/*
	 * 3. Copy menu
	 */
	JMenuItem copy;

	/*
	 * 4. Paste menu
	 */
	JMenuItem paste;

	/*
	 * 5. Delete menu
	 */
	JMenuItem delete;

	/*
	 * 6. Search menu
	 */
	JMenuItem search;

	/*
	 * 7. NextSearch menu
	 */
	JMenuItem nextSearch;

	/*
	 * 8. Change menu
	 */
	JMenuItem change;

	/*
	 * 9. Move menu
	 */
	JMenuItem move;

	/*
	 * 10. ALL Select menu
	 */
	JMenuItem selectAll;

	/*
	 * 11. Time menu
	 */
	JMenuItem time;

	/*
	 * Search dialog
	 */
	Search smf;

	public void actionPerformed(ActionEvent e) {
		String mi = e.getActionCommand();
		try {
			// Branches are tested top to bottom, so a command string matching two branches is
			// handled by the first. Exceptions from any branch are dropped.
			if (mi.equals("Undo") || mi.equals("(U)")) {

			} else if (mi.equals("Cut") || mi.equals("(T)")) {
				verilogTextArea.cut();
			} else if (mi.equals("Copy") || mi.equals("(C)")) {
				verilogTextArea.copy();
			} else if (mi.equals("Paste") || mi.equals("(P)")) {

			} else if (mi.equals("Delete") || mi.equals("(D)")) {
				verilogTextArea.replaceSelection("");
			} else if (mi.equals("Search") || mi.equals("(S)")) {
				int caretPos = 0; // 현재 캐릭터 위치 초기화
				// The search dialog is created on first use and reused afterwards.
				if (smf == null) { // main frame 아직 생성되지 않았을 경우
					System.out.println("New Search");

					smf = new Search(this, "(S)", false);
				} else {
					caretPos = verilogTextArea.getCaretPosition();
				}
				smf.pack();
				smf.setResizable(false);
				smf.setLocation(300, 300);
				smf.setVisible(true);
				System.out.println("Search");

			} else if (mi.equals("Next Search") || mi.equals("(N)")) {
				if (smf == null) {
					System.out.println("New Search");

					smf = new Search(this, "(N)", false);
				}
				smf.pack();
				smf.setTitle(" ");
				smf.setLocation(300, 300);
				smf.setResizable(false);
				smf.setVisible(true);
			} else if (mi.equals("Change") || mi.equals("(H)")) {
				String to = JOptionPane.showInputDialog(this, "", "Change", JOptionPane.INFORMATION_MESSAGE);
				// Cancel gives null, which replaceSelection would take as "" and so delete the
				// selection.
				if (to != null) verilogTextArea.replaceSelection(to);
			} else if (mi.equals("Move") || mi.equals("(M)")) {
				String line;
				if(mi.equals("Move")) {
					line = JOptionPane.showInputDialog(this, "", "Line skip", JOptionPane.INFORMATION_MESSAGE);
				} else {
					line = JOptionPane.showInputDialog(this, "", "(I)", JOptionPane.INFORMATION_MESSAGE);
				}
				// Line n of the view, numbered from 0, is element n of the document root. Cancel,
				// a non-number or a line out of range throws, and the catch below drops it.
				verilogTextArea.setCaretPosition(verilogTextArea.getDocument().getDefaultRootElement()
						.getElement(Integer.parseInt(line)).getStartOffset());
				verilogTextArea.requestFocus();
			} else if (mi.equals("Time") || mi.equals("(T)")) {
				verilogTextArea.replaceSelection(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			}
		} catch (Exception ev) {

		}
	}

	/**
	 * 컴포넌트들 초기화
	 */
	void initContentsPanel() {

		// Fix toolbar button size
		int y = 28;
		buttonST.setPreferredSize(new Dimension(y, y));
		buttonVerilog.setPreferredSize(new Dimension(y, y));
		buttonTrans.setPreferredSize(new Dimension(50, 46));
		buttonSMV.setPreferredSize(new Dimension(50, 46));
		stPathField.setEditable(false);
		verilogPathField.setEditable(false);
		stTextArea.setFont(new Font("Courier New", Font.PLAIN, 15));

		verilogTextArea.setFont(new Font("Courier New", Font.PLAIN, 15));
		stTextArea.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		verilogTextArea.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		buttonTrans.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

		buttonSMV.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

		JPanel upPanel = new JPanel(new BorderLayout());
		JPanel downPanel = new JPanel();
		upPanel.add(buttonST, BorderLayout.LINE_START);
		upPanel.add(stPathField, BorderLayout.CENTER);
		downPanel.add(buttonTrans);
		stPanel.add(upPanel, BorderLayout.PAGE_START);
		stPanel.add(new JScrollPane(stTextArea), BorderLayout.CENTER);
		stPanel.add(downPanel, BorderLayout.PAGE_END);

		JPanel upPanel2 = new JPanel(new BorderLayout());
		JPanel downPanel2 = new JPanel();
		upPanel2.add(buttonVerilog, BorderLayout.LINE_START);
		upPanel2.add(verilogPathField, BorderLayout.CENTER);
		downPanel2.add(buttonSMV);
		verilogPanel.add(upPanel2, BorderLayout.PAGE_START);
		verilogPanel.add(new JScrollPane(verilogTextArea), BorderLayout.CENTER);
		verilogPanel.add(downPanel2, BorderLayout.PAGE_END);

		/* Verilog 키워드 강조를 위해 HighlightingStyledDocument 사용*/
		HighlightingStyledDocument style = new HighlightingStyledDocument();
		// Words in V_KEYWORDS are registered as keywords and those in V_KEYWORDS2 as environment
		// words, matching the bold and non-bold split noted on the fields.
		for(int i=0; i<V_KEYWORDS.length; i++) {
			style.addKeyword(V_KEYWORDS[i]);
		}
		for(int i=0; i<V_KEYWORDS2.length; i++) {
			style.addEnvironmentWord(V_KEYWORDS2[i]);
		}
		verilogTextArea.setStyledDocument(style);
	}

	/**
	 * Clears contents
	 */
	void clearContents() {
		// Create new instance
		instance = new PLCInstance(this);

		// Each clear replaces instance with a new PLCInstance, discarding the previous one.
		msgStatus("Ready");
		setUIStatus(S_EMPTY);
		stPathField.setText("");
		verilogPathField.setText("");
		stTextArea.setText("");
		verilogTextArea.setText("");
		closeCE();
	}

	/**
	 * Create a pane button
	 */
	JButton createButton(Icon icon, String toolTipText, int actionCommand) {
		JButton button = new JButton();
		button.setToolTipText(toolTipText);
		// The int command travels as its decimal string, for example TRANS becomes "100", and
		// MenuEventHandler parses it back.
		button.setActionCommand((new Integer(actionCommand)).toString());
		// actionListener is declared above the button fields because field initializers run in
		// declaration order. Declaring it below them would give the buttons built by createButton
		// a null listener.
		button.addActionListener(actionListener);
		button.setIcon(icon);
		return button;
	}

	/*
	 * Docking windows
	 */
	/** Properties of Docking window */
	RootWindowProperties properties = new RootWindowProperties();

	DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();

	/**
	 * Index 0 is the PLC view, 1 the Verilog view and 2 the counterexample. closeCE also closes
	 * index 3.
	 */
	View views[] = new View[4]; // PLC, Verilog and counterexample views

	/** Docking window */
	ViewMap viewMap = new ViewMap();

	/** Rootwindow for Docking window */
	RootWindow rootWindow;

	/** Tabs for FBD/LD and Verilog */
	TabWindow stTab, verilogTab;

	JMenuItem menuTrans;

	JMenuItem menuSMV;

	/* models checking status */
	/** FBD not loaded */
	public final static int S_EMPTY = 0;
	/** FBD/LD loaded */
	public final static int S_STLOADED = 1;
	/** Verilog translated */
	public final static int S_TRANSLATED = 2;
	/** Only Verilog loaded */
	public final static int S_VONLY = 10;

	/**
	 * Initializes docking windows
	 */
	void initDockingWindows() {

		// Views
		views[0] = createView("PLC", iconST, stPanel);

		views[1] = createView("Verilog", iconVerilog, verilogPanel);

		viewMap.addView(0, views[0]);
		viewMap.addView(1, views[1]);

		// Creates rootWindow with viewMap
		rootWindow = DockingUtil.createRootWindow(viewMap, false);
		// The theme properties become the parent of properties, which becomes the parent of the
		// root window's own. Values set on properties therefore override the theme.
		properties.addSuperObject(currentTheme.getRootWindowProperties());
		rootWindow.getRootWindowProperties().addSuperObject(properties);

		stTab = createTabWindow();
		verilogTab = createTabWindow();

		// Tabs
		stTab.addTab(views[0]);
		verilogTab.addTab(views[1]);

		// RootWindow contents
		rootWindow.setWindow(new SplitWindow(true, .45f, stTab, verilogTab));

	}

	/**
	 * Wraps View
	 */
	View createView(String viewTitle, Icon icon, Component component) {
		View view = new View(viewTitle, icon, component);

		// Forbid draging and closing
		view.getWindowProperties().setDragEnabled(false);
		view.getWindowProperties().setCloseEnabled(false);
		return view;
	}

	/**
	 * Creates tab window for tabbed PLCs
	 */
	TabWindow createTabWindow() {
		TabWindow tab = new TabWindow();

		// Hide close button, forbid dragging
		tab.getTabWindowProperties().getCloseButtonProperties().setVisible(
				false);
		tab.getWindowProperties().setDragEnabled(false);
		return tab;
	}

	/**
	 * Creates menu bar
	 */
	JMenuBar createMenuBar() {
		JMenuBar menu = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu editMenu = new JMenu("Edit");
		JMenu verifyMenu = new JMenu("Verify");
		JMenu helpMenu = new JMenu("Help");

		// File menu
		fileMenu.add(createMenuItem(iconOpen, "Open FBD/LD", OPEN));
		fileMenu.add(createMenuItem(iconVerilog, "Open Verilog", OPENV));
		fileMenu.add(createMenuItem(iconSave, "Save ST", SAVE));
		fileMenu.add(createMenuItem(iconClose, "Close", CLOSE));
		fileMenu.addSeparator();
		fileMenu.add(createMenuItem("Settings", SET));
		fileMenu.addSeparator();
		fileMenu.add(createMenuItem(iconExit, "Exit", EXIT));

		// Edit menu
		editMenu.setMnemonic(KeyEvent.VK_E);

		undo = new JMenuItem("Undo", KeyEvent.VK_U);
		cut = new JMenuItem("Cut", KeyEvent.VK_T);
		copy = new JMenuItem("Copy", KeyEvent.VK_C);
		paste = new JMenuItem("Paste", KeyEvent.VK_P);
		delete = new JMenuItem("Delete", KeyEvent.VK_D);
		search = new JMenuItem("Search", KeyEvent.VK_S);
		nextSearch = new JMenuItem("Next Search", KeyEvent.VK_N);
		change = new JMenuItem("Change", KeyEvent.VK_H);
		move = new JMenuItem("Move", KeyEvent.VK_M);
		selectAll = new JMenuItem("SelectAll", KeyEvent.VK_A);
		time = new JMenuItem("Time", KeyEvent.VK_T);

		/*
		 * Short Key
		 */
		{// 1. Undo
			undo.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z,
					InputEvent.CTRL_MASK));
			// 2. Cut
			cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
					InputEvent.CTRL_MASK));
			// 3. Copy
			copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
					InputEvent.CTRL_MASK));
			// 4. Paste
			paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
					InputEvent.CTRL_MASK));
			// 5. Delete
			delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B,
					InputEvent.CTRL_MASK));
			// 6. Search
			search.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
					InputEvent.CTRL_MASK));
			// 7. NextSearch
			nextSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W,
					InputEvent.CTRL_MASK));
			// 8. Change
			change.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R,
					InputEvent.CTRL_MASK));
			// 9. Move
			move.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,
					InputEvent.CTRL_MASK));
			// 10. SelectAll
			selectAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,
					InputEvent.CTRL_MASK));
			// 11. Time
			time.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
					InputEvent.CTRL_MASK));
		}

		// Add Menu to EditMenu
		{ // group separation line
			// 1. Undo
			editMenu.add(undo);

			editMenu.addSeparator();

			// 2. Cut
			editMenu.add(cut);
			// 3. Copy
			editMenu.add(copy);
			// 4. Paste
			editMenu.add(paste);
			// 5. Delete
			editMenu.add(delete);

			editMenu.addSeparator();

			// 6. Search
			editMenu.add(search);
			// 7. NextSearch
			editMenu.add(nextSearch);
			// 8. Change
			editMenu.add(change);
			// 9. Move
			editMenu.add(move);

			editMenu.addSeparator();

			// 10. SelectAll
			editMenu.add(selectAll);
			// 11. Time
			editMenu.add(time);

		}

		undo.setEnabled(false);// undo menu disable
		paste.setEnabled(false);// paste menu disable

		// Edit Menu Actions
		{// undo Action
			undo.addActionListener(/* Undo = 현재 작업을 취소 및 표시 */this);
			// cut Action
			cut.addActionListener(/* Cut = 현재 선택된 텍스트 및 그림을 복사 후 삭제 */this);
			// copy Action
			copy.addActionListener(/* Copy = 현재 가리키는 위치의 문자 or 그림을 복사 */this);
			// paste Action
			paste.addActionListener(/* Paste = 선택된 텍스트 또는 그림을 삽입 */this);
			// delete Action
			delete.addActionListener(/* Delete = 현재 선택되는 정보를 삭제 */this);
			// search Action
			search.addActionListener(/* Search = Word(문자열)를 검색하고 위치이동 */this);
			// nextSearch Action
			nextSearch.addActionListener(/* nextSearch = search의 연속검색 */this);
			// change Action
			change.addActionListener(/* change = 현재 검색된 문자를 다른 문자로 바꿈 */this);
			// move Action
			move.addActionListener(/* Move = 현재 가리키는 위치를 이동 */this);
			// selectAll Action
			selectAll.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { /*
																 * SelectAll =
																 * 현재 문서의 모든
																 * 내용을 선택
																 */
					verilogTextArea.requestFocus();
					// Selects the whole Verilog text, line-number prefixes included. Focus is
					// requested first so the selection is drawn.
					verilogTextArea.selectAll();
				}
			});
			// time Action
			time.addActionListener(/* Time = 현재 시간을 삽입 */this);
		}

		// Verification menu
		menuTrans = createMenuItem("Translate to Verilog", TRANS);
		verifyMenu.add(menuTrans);
		menuSMV = createMenuItem("Save Verilog & SMV Model checking", SMV);
		verifyMenu.add(menuSMV);

		// Help menu
		helpMenu.add(createMenuItem(iconAbout, "About", ABOUT));

		menu.add(fileMenu);
		menu.add(editMenu);
		menu.add(verifyMenu);
		menu.add(helpMenu);
		return menu;
	}

	/**
	 * Creates menu item with string
	 */
	JMenuItem createMenuItem(String itemText, int actionCommand) {
		JMenuItem menu = new JMenuItem(itemText);
		menu.setActionCommand((new Integer(actionCommand)).toString());
		menu.addActionListener(actionListener);
		return menu;

	}

	/**
	 * Creates menu item with icon
	 */
	JMenuItem createMenuItem(Icon icon, String itemText, int actionCommand) {
		JMenuItem menu = createMenuItem(itemText, actionCommand);
		menu.setIcon(icon);
		return menu;
	}

	/*
	 * Menu actions
	 */
	/** Current UI state */
	int UIstatus = S_EMPTY;

	/** Open file */
	public final static int OPEN = 10;

	/** Open verilog file */
	public final static int OPENV = 11;

	/** Close file */
	public final static int CLOSE = 20;

	/** Save file */
	public final static int SAVE = 30;

	/** Application settings */
	public final static int SET = 90;

	/** Exits application */
	public final static int EXIT = 0;

	/** Translates loaded st file to Verilog model */
	public final static int TRANS = 100;

	/** Saves Verilog model and runs SMV */
	public final static int SMV = 110;

	/** Displays about dialog */
	public final static int ABOUT = 1;

	/**
	 * GUI의 상태를 설정한다.
	 * 
	 * @param stat
	 *            S_EMPTY, S_STLOADED, S_TRANSLATED, S_VONLY
	 */
	public void setUIStatus(int stat) {
		// Components
		stTextArea.setEditable(false);

		// An unknown stat returns before UIstatus is updated, leaving every control as it was.
		// Only S_TRANSLATED and S_VONLY make the Verilog text editable and enable SMV. Translation
		// is enabled only in S_STLOADED and S_TRANSLATED.
		switch (stat) {
		case S_EMPTY:
			menuTrans.setEnabled(false);
			menuSMV.setEnabled(false);
			buttonTrans.setEnabled(false);
			buttonSMV.setEnabled(false);
			verilogTextArea.setEditable(false);
			break;
		case S_STLOADED:
			menuTrans.setEnabled(true);
			menuSMV.setEnabled(false);
			buttonTrans.setEnabled(true);
			buttonSMV.setEnabled(false);
			verilogTextArea.setEditable(false);
			break;
		case S_TRANSLATED:

			menuTrans.setEnabled(true);
			menuSMV.setEnabled(true);
			buttonTrans.setEnabled(true);
			buttonSMV.setEnabled(true);
			verilogTextArea.setEditable(true);
			break;
		case S_VONLY:

			menuTrans.setEnabled(false);
			menuSMV.setEnabled(true);
			buttonTrans.setEnabled(false);
			buttonSMV.setEnabled(true);
			verilogTextArea.setEditable(true);
			break;
		default:
			return;
		}
		UIstatus = stat;
	}

	/**
	 * Menu event handler
	 */
	class MenuEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			// Every command reaching here must be a decimal string set by createButton or
			// createMenuItem. Any other text throws NumberFormatException.
			int cmd = Integer.parseInt(event.getActionCommand());
			switch (cmd) {
			case EXIT:
				actionExit();
				break;
			case ABOUT:
				actionAbout();
				break;
			case OPEN:
				actionOpen();
				break;
			case OPENV:
				actionVerilogOpen();
				break;
			case CLOSE:
				actionClose();
				break;
			case SAVE:
				actionSave();
				break;
			case SET:
				actionSettings();
				break;
			case TRANS:
				actionTranslate();
				break;
			case SMV:
				actionSMV();
				break;
			default:
				System.err.println("No such actinon: " + cmd);
				break;
			}
		}
	}

	/**
	 * Open file
	 */
	void actionOpen() {
		String[] exts = { EXT_LDA, EXT_ST };
		String filePath = getFileNameFromFileChooser(this, "Open FBD/LD", false,
				exts);
		if (filePath == null) return;

		// Readability is checked before clearContents, so a failed pick keeps the current
		// contents.
		if (!(new File(filePath)).canRead()) {
			msgStatus("Cannot read " + filePath);
			return;
		}

		// Close and clear
		clearContents();

		msgStatus("Loading...");

		// Load file
		if(!ExtFilter.matchExt(filePath, EXT_ST)) {
			// Any path that does not match EXT_ST is treated as an LD file. An .st file is not
			// parsed, yet the UI still moves to S_STLOADED.
			LDAParser parser = new LDAParser(filePath);
			parser.loadLDA();
			instance.loadLDA(filePath);
			setSTText(instance.printST());
		} else {
			msgStatus(filePath + " loaded (not implemented yet).");
		}

		// Set path
		stPathField.setText(filePath);

		// Set UI status
		setUIStatus(S_STLOADED);
	}

	/**
	 * Open verilog file
	 */
	void actionVerilogOpen() {
		String filePath = getFileNameFromFileChooser(this, "Open Verilog", false,
				EXT_V);
		if (filePath == null)
			return;
		if (!(new File(filePath)).canRead()) {
			msgStatus("Cannot read " + filePath);
			return;
		}
		// Close and clear
		clearContents();

		// Set path
		verilogPathField.setText(filePath);

		// Read file
		setVerilogText(readFile(filePath));

		msgStatus(filePath + " loaded.");
		setUIStatus(S_VONLY);
		verilogTextArea.setCaretPosition(0);
		verilogTextArea.requestFocus();
	}

	/**
	 * Close file
	 */
	void actionClose() {
		clearContents();
	}

	/**
	 * Saves ST file
	 */
	void actionSave() {
		String filePath = getFileNameFromFileChooser(this, "Save ST", true,
				EXT_ST);
		if (filePath == null)
			return;
		filePath = writeFile(filePath, stTextArea.getText(), EXT_ST);
		if (filePath == null)
			return;
		msgStatus(filePath + " saved.");
	}

	/**
	 * Application configuration
	 */
	void actionSettings() {
		conf.showDialog();
	}

	/**
	 * Exits application
	 */
	void actionExit() {
		// The configuration is written before the window is disposed and the JVM exits.
		conf.writeConfFile();
		dispose();
		System.exit(0);
	}

	/**
	 * ST파일에서 Verilog로 Translate 하는 동작
	 */
	void actionTranslate() { // Logic Diagram 을 Translation  하는 method

		msgStatus("Translating...");

		String v = instance.translateVerilog();

		// An empty result from translateVerilog means the translation was canceled, and the
		// Verilog text and UI state are left as they were.
		if (v.equals("")) {
			msgStatus("Translation canceled.");
			return;
		}

		/* Line 번호를 붙여 주기 위해서 Line 별로 자름. */
		String strTemp1 = "";
		String strTemp2 = "";
		String strLineNumber = "";
		int lineNumber = 0;
		int i, beginIndex = 0;
		
		for (i = 0; i < v.length(); i++) {
			// Each line is copied with its '\n'. Text after the last line feed gets no number and
			// is not kept, so the shown Verilog ends at the last complete line.
			if (v.charAt(i) == '\n') { // Line Feed 를 찾을때 까지.
				strTemp1 = v.substring(beginIndex, i + 1);
				strLineNumber = (new Integer(lineNumber)).toString();
				// Line 번호 5 자리 수 고정으로 (단, 6자리 이상인 경우는 그냥 표시)
				strTemp1 = paddingString(strLineNumber) + " : " + strTemp1;
				strTemp2 = strTemp2 + strTemp1;
				lineNumber++;
				beginIndex = i + 1;
			}
		}

		// 최종적으로 조합된 String 값으로 대치.
		v = strTemp2;

		setVerilogText(v);
		msgStatus("Verilog model is generated.");
		setUIStatus(S_TRANSLATED);
		verilogTextArea.setCaretPosition(0);
		verilogTextArea.requestFocus();
	}

	/**
	 * Runs SMV
	 * 1. SMV로 입력으로 사용할 Verilog 파일을 저장
	 * 2. conf에 지정된 명령과 verilog를 이용해서 SMV 실행시킨 후 결과 __.out 파일 생성
	 * 3. .out 파일을 읽어들여서 에러 트레이스 reporting
	 * 
	 * TODO 어떤 속성이 FALSE인지 표시 필요
	 */
	void actionSMV() {
		String filePath = verilogPathField.getText();
		// With no Verilog path, the name is derived from the FBD/LD path, so "/plc/tank.ld"
		// becomes "/plc/tank.v". A name with no known extension just gets ".v" appended. The
		// extension check is case-sensitive.
		if (filePath.equals("")) { //Verilog 경로 지정 안 되어있는 경우
			String stPath = stPathField.getText();

			// 소문자 단순 비교
			if (stPath.endsWith(EXT_LDA)) {
				// EXT_LDA 확장자를 EXT_V로 변환
				filePath = stPath.substring(0, stPath.length()
						- EXT_LDA.length())
						+ EXT_V;
			} else if (stPath.endsWith(EXT_ST)) {
				// EXT_ST 확장자를 EXT_V로 변환
				filePath = stPath.substring(0, stPath.length()
						- EXT_ST.length())
						+ EXT_V;
			} else {
				// 일단 EXT_V를 붙임
				filePath = stPath + EXT_V;
			}
		}

		/* Line 번호를 제거하고 저장 */
		String verilog = verilogTextArea.getText();
		// A last line typed without a line feed is ended with one, so it is kept too.
		if (!verilog.equals("") && !verilog.endsWith("\n"))
			verilog = verilog + "\n";
		String strTemp = "";
		int beginIndex = 0;
		for (int i = 0; i < verilog.length(); i++) {
			if (verilog.charAt(i) == '\n') { // Line Feed 를 찾을때 까지.
				// Drops the 8-character prefix that paddingString and actionTranslate put on each
				// line: 5 padded digits plus " : ". For example "   12 : assign a = b;\n" is saved
				// as "assign a = b;\n". A line the user added without the prefix, or an empty
				// one, is saved whole.
				String line = verilog.substring(beginIndex, i + 1);
				strTemp = strTemp + (line.matches("(?s)[ 0-9]{4}[0-9]+ : .*") ? line.substring(8) : line);
				beginIndex = i + 1;
			}
		}
		verilog = strTemp;
		// writeFile may return a different path picked by the user. It returns null if the user
		// cancels or the file cannot be written, and then SMV is not run.
		filePath = writeFile(filePath, verilog, EXT_V);
		if (filePath == null)
			return;
		verilogPathField.setText(filePath);
		msgStatus("Running SMV");

		try { // SMV 실행
			
			// Any counterexample tab from an earlier run is closed before the new run.
			closeCE();
			// The configured command quotes its paths as a Windows command line does: each quoted
			// or bare part of it is one argument, and the file name is the last one. The process
			// runs in the Verilog file's directory, which is why the bare name is enough.
			ArrayList<String> cmd = new ArrayList<String>();
			Matcher part = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(conf.getSMVCMD());
			while (part.find())
				cmd.add(part.group(1) != null ? part.group(1) : part.group(2));
			cmd.add(new File(filePath).getName());
			System.out.println("Running: " + cmd);
			Runtime runtime = Runtime.getRuntime(); // 런타임 객체를 얻어옴
			Process smvp = runtime.exec(cmd.toArray(new String[0]), null, new File(filePath)
					.getParentFile());

			BufferedReader ri = new BufferedReader(new InputStreamReader(smvp
					.getInputStream())); // 입력 파이프
			BufferedReader re = new BufferedReader(new InputStreamReader(smvp
					.getErrorStream())); // 에러 파이프

			// The pipes are read and SMV waited for on a worker thread, so the window keeps
			// painting while SMV runs, and done() shows the result on the event thread. SMV is
			// offered again once the run has ended.
			final String path = filePath, v = verilog;
			menuSMV.setEnabled(false);
			buttonSMV.setEnabled(false);
			new SwingWorker<Integer, Object>() {
				protected Integer doInBackground() throws Exception {
					String outi;
					// Standard error is copied on a thread of its own while standard output is
					// read here, so SMV cannot block on a full pipe.
					new Thread(() -> re.lines().forEach(System.err::println)).start();
					while ((outi = ri.readLine()) != null) { // 파이프에서 읽은 결과를 화면으로
						System.out.println(outi);
					}
					return smvp.waitFor();
				}

				protected void done() {
					setUIStatus(UIstatus);
					try {
						int exitvalue = get();
						msgStatus("SMV ended with code " + exitvalue);

						// __.out 파일 경로. A name without EXT_V keeps all its characters.

						String outfile = (path.endsWith(EXT_V) ? path.substring(0, path.length()
								- EXT_V.length()) : path)
								+ EXT_OUT;
						if (exitvalue == 0 && (new File(outfile)).canRead()) {// out 파일 정상 생성

							CERenderer ce = new CERenderer(MainWindow.this, outfile, v, instance);

							// An empty counterexample means every property held, so the renderer is
							// closed and no tab is added.
							if (ce.isEmpty()) {
								ce.onClose();

								msgStatus("All properties are verified as TRUE");
								return;
							}

							ce.display();
							// views[2] holds the counterexample view so that closeCE can close it
							// later.
							views[2] = createView(" CE from " + ce.getLabel(),
									null, ce);

							// Add
							stTab.addTab(views[2]);
							// Index 1 is the tab just added after the PLC view, so the
							// counterexample is shown at once.
							stTab.setSelectedTab(1);

						}
					} catch (Exception e) {
						e.printStackTrace();
						msgStatus(e.getMessage());
					}
				}
			}.execute();
		} catch (Exception e) {
			e.printStackTrace();
			msgStatus(e.getMessage());
		}
	}

	/** Close counterexample viewer tabs */
	public void closeCE() {
		// Either counterexample slot may be empty, and null entries are skipped.
		if (views[2] != null)
			views[2].close();
		if (views[3] != null)
			views[3].close();
	}

	/**
	 * 버전 정보를 표시한다.
	 */
	void actionAbout() {
		javax.swing.JOptionPane.showMessageDialog(this, "Version " + appVer
				+ "\n" + "dev1@lab.example\n"
				+ "dev2@lab.example\n" + "Copyleft (c) 2007\n"
				+ "Verification Tools Team", appTitle, JOptionPane.PLAIN_MESSAGE); 
	}

	/* Functionalities */
	/** Puts status message */
	public void msgStatus(String msg) {
		statusLabel.setText(msg);
	}

	/** Sets text of st */
	public void setSTText(String str) {
		stTextArea.setText(str);
	}

	/** Add text to st */
	public void addSTText(String str) {
		stTextArea.append(str + "\n");
	}

	/**
	 * Sets verilog view text
	 * @param str Text of verilog file
	 */
	public void setVerilogText(String str) {
		verilogTextArea.setText(str);
	}

	/* Verilog 화일을 읽어온다. */
	public String readFile(String filePath) {
		String str = "";
		int lineNumber = 0;
		String strLineNumber = "";
		String src = "";

		try (BufferedReader reader = new BufferedReader(new FileReader(new File(filePath)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				strLineNumber = (new Integer(lineNumber)).toString();
				// Line 번호 5 자리 수 고정으로 (단, 6자리 이상인 경우는 그냥 표시)
				str = str + paddingString(strLineNumber) + " : " + line + "\n";
				lineNumber++;
				src = src + line + "\n";
			}
		} catch (IOException e) {
			msgStatus(e.getMessage());
		}
		// verilogText keeps the unnumbered source, and the returned numbered string is what is
		// shown. After an IOException both hold the lines read before the failure.
		verilogText = src;
		return str;
	}

	// 앞을 공백으로 채운 String 을 리턴한다. (line 번호를 위해서)
	public String paddingString(String src) {
		int size = 5; // String size
		int len = size - src.length();
		String strReturn = "";
		// Left-pads to 5 characters, so "42" becomes "   42". When src already has 5 or more
		// characters, len is zero or negative, the loop does not run and src is returned
		// unchanged. Line 123456 therefore takes 6 columns, and the 8-character strip in actionSMV
		// leaves one extra leading space on that line.
		for (int i = 0; (len >= 0) && (i < len); i++) {
			strReturn = " " + strReturn;
		}
		return strReturn + src;
	}

	/* 화일을 기록한다. */
	public String writeFile(String filePath, String content, String ext) { // 1. 입력 받은 내용을
		// 2. 문자열로
		// 3. 입력 받은 경로에
		// 4. 기록한다.

		File file = new File(filePath);
		// An existing readable file triggers an overwrite prompt. Anything other than OK opens a
		// save chooser for a new name, and canceling that returns null without writing.
		if (file.canRead()) {

			int ok = javax.swing.JOptionPane
					.showConfirmDialog(this, file.getName()
							+ " exists. Overwrite?\nCancel to rename.",
							"Confirm dialog", JOptionPane.OK_CANCEL_OPTION);
			if (ok != JOptionPane.OK_OPTION) {
				filePath = getFileNameFromFileChooser(this, "Load FBD", true,
						ext);
				if (filePath == null)
					return null;
			}
		}

		try (FileWriter fw = new FileWriter(filePath)) {
			fw.write(content, 0, content.length());
			fw.flush();
		} catch (IOException e) {
			// A write failure is reported in the status bar, and null is returned as nothing was
			// saved.
			msgStatus(e.getMessage());
			return null;
		}
		return filePath;
	}

	/**
	 * Parameter 이름을 얻기 위한 화일선택 dialog를 구현한다.
	 */
	public String getFileNameFromFileChooser(Component parent, String title,
			boolean isSave, String ext) {
		String[] exts = new String[1];
		exts[0] = ext;
		return getFileNameFromFileChooser(parent, title, isSave, exts);
	}

	/**
	 * 확장자가 exts에 포함된 화일 이름을 얻기 위한 JFileChooser
	 */
	public String getFileNameFromFileChooser(Component parent, String title,
			boolean isSave, String[] exts) {
		/* 화일선택 객체 생성 */
		JFileChooser fileChooser = new JFileChooser(conf.getPWD());
		fileChooser.setDialogTitle(title);

		/* 필터 설정 */
		ExtFilter defaultFilter = new ExtFilter(exts[0]);
		// The first extension becomes the selected filter, and the rest are only offered as
		// choices.
		for(int i=1; i<exts.length; i++) {
			fileChooser.addChoosableFileFilter(new ExtFilter(exts[i]));
		}
		fileChooser.setFileFilter(defaultFilter);
		/* 창 설치 */
		int userCommand;
		if (isSave) {
			// fileChooser.showSaveDialog() : 저장을 위한 대화상자를 생성
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
			userCommand = fileChooser.showSaveDialog(parent);
		} else {
			// fileChooser.showOpenDialog() : 열기를 위한 대화상자를 생성
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			userCommand = fileChooser.showOpenDialog(parent);
		}

		// Only an explicit cancel returns null. Otherwise the chosen file's directory is
		// remembered as the next starting directory.
		if (userCommand == JFileChooser.CANCEL_OPTION) {
			return null;
		}
		conf.setPWD(fileChooser.getSelectedFile().getParent());

		String filename = fileChooser.getSelectedFile().getAbsolutePath();
			/* 확장자는 변하지 않음 */
		String ext = fileChooser.getFileFilter().getDescription();
		// Both branches return the path as chosen, so no extension is appended when the name lacks
		// one.
		if (filename.toLowerCase().endsWith(ext)) {
			return filename;
		}
		return filename;
	}
}
