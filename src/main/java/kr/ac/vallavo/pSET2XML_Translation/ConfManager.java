/*
 * Holds three settings for launching the external tool: the install path SMV_PATH, whether GUI
 * mode is used, and a working directory. The constructor loads them from PLCVerifier.ini in the
 * process's current directory, where each value sits on the line after its bracketed tag, and
 * missing values fall back to defaults. showDialog opens a modal dialog whose OK copies the edited
 * path and mode into the fields and saves all three through writeConfFile. getSMVCMD builds the
 * quoted command prefix from the current field values.
 */
package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ConfManager {
	final static String CONF_FILE = "PLCVerifier.ini";
	
	final static String DEFAULT_SMV_PATH = "C:\\Program Files\\SMV";
	final static String DEFAULT_PWD = ".";
	final static boolean DEFAULT_SMV_GUI = false;
	
	final static String ID_SMV_PATH = "[SMV_PATH]";
	final static String ID_SMV_GUI = "[SMV_GUI]";
	final static String ID_PWD = "[PWD]";
	
	final static String SMV_CMD = "\\bin\\smv.exe";
	final static String SMV_GUI_CMD = "\\bin\\wish83.exe";
	final static String SMV_LIB = "\\lib\\vw";
	final static String SMV_VL2SMV = "\\bin\\vl2smv.exe";
	
	JFrame owner;
	String SMV_PATH = null;
	boolean SMV_GUI = false;
	String PWD = null;
	
	
	public ConfManager(JFrame owner){
		this.owner = owner;
		readConfFile();
	}
	
	/**
	 * Every line is scanned, and a tag line takes the next line as its value, so tags may appear
	 * in any order and a repeated tag overrides an earlier one. A missing or unreadable file is
	 * only reported on stderr, and the defaults below then apply.
	 */
	void readConfFile(){
		try(BufferedReader br = new BufferedReader(new FileReader(CONF_FILE))){
			String line;
			
			while((line=br.readLine()) != null){
				if(line.equalsIgnoreCase(ID_SMV_PATH)){
					SMV_PATH = br.readLine();
				}
				if(line.equalsIgnoreCase(ID_SMV_GUI)){
					line = br.readLine();
					// Any value other than true, compared case-insensitively, selects console
					// mode.
					if(line.equalsIgnoreCase("true")){
						SMV_GUI = true;
					}
					else{
						SMV_GUI = false;
					}
				}
				if(line.equalsIgnoreCase(ID_PWD)){
					PWD = br.readLine();
				}
			}
		}
		catch(IOException e){
			System.err.println(e.getMessage());
		}
		// Runs even after a read failure, so SMV_PATH and PWD are non-null once loading ends.
		if(SMV_PATH==null){
			SMV_PATH = DEFAULT_SMV_PATH;
		}
		if(PWD==null){
			PWD = DEFAULT_PWD;
		}
	}
	
	/**
	 * Both paths are canonicalized first, so for example "." is saved as the absolute current
	 * directory. If that fails, both fields are reset to their defaults before saving.
	 */
	void writeConfFile(){
		try {
			SMV_PATH = new File(SMV_PATH).getCanonicalPath();
			PWD = new File(PWD).getCanonicalPath();

		} catch (IOException e) {
			System.err.println(e.getMessage());
			SMV_PATH = DEFAULT_SMV_PATH;
			PWD = DEFAULT_PWD;
		}
		
		// This uses the same tag-then-value layout that readConfFile parses, with SMV_GUI written
		// as true or false.
		String conf = ID_SMV_PATH+"\n"+SMV_PATH+"\n"
					+ ID_SMV_GUI+"\n"+SMV_GUI+"\n"
					+ ID_PWD+"\n"+PWD+"\n";
		
		try {
			// Overwrites the whole file; a write error is only printed, and the in-memory values
			// stay as they are.
			FileWriter fw = new FileWriter(CONF_FILE);
			fw.write(conf, 0, conf.length());
			
			fw.flush();
			fw.close();
		} catch (IOException e) {
			System.err.println(e.getMessage());
		}
	}
	
	/**
	 * Changes memory only; the value is saved the next time writeConfFile runs, which the dialog's
	 * OK triggers.
	 */
	public void setPWD(String pwd){
		PWD = pwd;
	}
	public String getPWD(){
		return PWD;
	}
	public String getSMVPATH(){
		return SMV_PATH;
	}
	/**
	 * GUI mode returns the quoted GUI launcher followed by the quoted library path. Console mode
	 * returns the quoted executable with -force; for example, with SMV_PATH set to C:\X the result
	 * is "C:\X\bin\smv.exe" -force. Both forms end with a space.
	 */
	public String getSMVCMD(){
		if(SMV_GUI){
			return "\""+SMV_PATH+SMV_GUI_CMD+"\" "
					+ "\""+SMV_PATH+SMV_LIB+"\" ";
		}
		else{
			return "\""+SMV_PATH+SMV_CMD+"\" -force ";
		}
	}
	@SuppressWarnings("serial")
	class ConfDialog extends JDialog{
		JTextField pathField;
		JRadioButton r0, r1;
		
		public ConfDialog(JFrame owner){
			super(owner, "Settings", true);
			// Shows the current SMV_PATH; the working directory cannot be edited here.
			pathField = new JTextField(SMV_PATH);
			r0 = new JRadioButton("Console");
			r1 = new JRadioButton("GUI");
			
			// layout
			int x0 = 80, x1 = 200, y = 30;
			JPanel p1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
			JLabel l1 = new JLabel("SMV Path");
			l1.setPreferredSize(new Dimension(x0, y));
			pathField.setPreferredSize(new Dimension(x1, y));
			p1.add(l1);
			p1.add(pathField);
			
			JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
			JLabel l2 = new JLabel("SMV run in");
			l2.setPreferredSize(new Dimension(x0, y));
			ButtonGroup group = new ButtonGroup();
			group.add(r0);
			group.add(r1);
			if(SMV_GUI)
				r1.setSelected(true);
			else
				r0.setSelected(true);
			p2.add(l2);
			p2.add(r0);
			p2.add(r1);
			
			JPanel p3 = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 1));
			JButton b1 = new JButton("OK");
			b1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					actionOK();
				}
			});
			JButton b2 = new JButton("Cancel");
			b2.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					dispose();
				}
			});
			b1.setPreferredSize(new Dimension(x0, y));
			b2.setPreferredSize(new Dimension(x0, y));
			p3.add(b1);
			p3.add(b2);
			
			setLayout(new BorderLayout());
			add(p1, BorderLayout.NORTH);
			add(p2, BorderLayout.CENTER);
			add(p3, BorderLayout.SOUTH);
			
			setResizable(false);
			pack();
			setVisible(true);
		}
		/**
		 * The outer fields must be updated before writeConfFile, which saves them along with the
		 * current PWD.
		 */
		void actionOK(){
			SMV_PATH = pathField.getText();
			if(r0.isSelected()) SMV_GUI=false;
			if(r1.isSelected()) SMV_GUI=true;
			
			writeConfFile();
			
			dispose();
		}
	}
	public void showDialog(){
		new ConfDialog(owner);
	}
}
