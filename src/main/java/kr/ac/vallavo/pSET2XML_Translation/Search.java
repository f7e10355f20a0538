package kr.ac.vallavo.pSET2XML_Translation;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/*
 * Custom dialog to search text
 */
class Search extends JDialog implements ActionListener, KeyListener {
    JPanel content, bottom, left, right, confirm, conbo;
    JLabel sc;
    JTextField insc;
    JCheckBox cs;
    ButtonGroup group;
    JRadioButton orup, orbo;
    JButton next, cancel;
    MainWindow owner;
    /**
     * Caret offset at the last search; after a hit it holds the end of the match.
     */
    int caret = 0;
    public Search(MainWindow owner, String title, boolean modal){
        super(owner, title, modal);
        this.owner = owner;
        Container cp = getContentPane();
        cp.setLayout(new FlowLayout());
        content = new JPanel();
        bottom = new JPanel();
        left = new JPanel();
        right = new JPanel();
        confirm = new JPanel(new GridLayout(2,1,10,10));
        conbo = new JPanel(new BorderLayout());
        sc = new JLabel("찾을 내용(N):      ");
        insc = new JTextField(15);
        cs = new JCheckBox("대/소문자 구분(C)");
        group = new ButtonGroup();
        orup = new JRadioButton("위쪽(U)");
        orbo = new JRadioButton("아래쪽(D)");
        orbo.setSelected(true);
        group.add(orup); group.add(orbo);
        next = new JButton("다음찾기");
        cancel = new JButton("취소");
        insc.addKeyListener(this);
        cs.addActionListener(this);
        orup.addActionListener(this);
        orbo.addActionListener(this);
        next.addActionListener(this);
        cancel.addActionListener(this);
        content.add(sc);
        content.add(insc);
        conbo.add(content, BorderLayout.NORTH);
        left.add(cs);
        right.add(orup);
        right.add(orbo);
        right.setBorder(new TitledBorder("방향"));
        bottom.add(left);
        bottom.add(right);
        conbo.add(bottom, BorderLayout.CENTER);
        confirm.add(next);
        confirm.add(cancel);
        cp.add(conbo); cp.add(confirm);
    }
    public void keyPressed(KeyEvent e){
        // Enter runs "다음찾기" and Escape runs "취소" from the text field, through the buttons' own
        // listeners.
        if(e.getKeyCode() == KeyEvent.VK_ENTER) next.doClick();
        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) cancel.doClick();
    }
    public void keyTyped(KeyEvent e){}
    public void keyReleased(KeyEvent e){}
    public void actionPerformed(ActionEvent e){
        String cmd = e.getActionCommand();
        // Dispatch is by the button label text, so renaming a button breaks this. Checkbox and
        // radio clicks carry their own labels and match neither branch.
        if(cmd.equals("다음찾기")){
            int index = 0; String text = owner.verilogTextArea.getText();
            String input = insc.getText();
            // Down searches from the live caret, so a caret moved by hand is honoured. Selecting a
            // match leaves the caret at its end, so repeated clicks move forward. Up searches the
            // text before the selection from its end backward, so repeated clicks move back.
            caret = owner.verilogTextArea.getCaretPosition();
            boolean up = orup.isSelected();
            int start = up ? 0 : caret;
            // Offsets below are relative to start and are shifted back when stored.
            text = up ? text.substring(0, owner.verilogTextArea.getSelectionStart()) : text.substring(caret);
            int find = -1;
            for(int k = 0; k < text.length(); k++){
                int i = up ? text.length() - 1 - k : k, j, match;
                // The loop stops at the end of the text, so a partial match at the tail leaves j
                // short and is rejected. An empty input matches at the first position tried if
                // there is any text to search.
                for(match = i, j = 0; j < input.length() && match < text.length(); match++, j++){
                    if(cs.isSelected()) {
                        if(text.charAt(match) != input.charAt(j)) break;
                    }
                    else{
                        // Case-insensitive mode compares one character at a time as one-character
                        // strings.
                        String temp1 = text.charAt(match) + ""; 
                        String temp2 = input.charAt(j) + "";
                        if(!temp1.equalsIgnoreCase(temp2)) break;
                    }
                }
                // find is the absolute end offset, e.g. start 10, i 3, input length 4 gives find
                // 17 and selects 13..17.
                if(j >= input.length()) {find = start + i + input.length(); break;}
            }
            if(find != -1){
                index = find - input.length();
                caret = find;
                owner.verilogTextArea.requestFocus();
                owner.verilogTextArea.setSelectionStart(index);
                owner.verilogTextArea.setSelectionEnd(find);
            }
            else JOptionPane.showMessageDialog(this, "더이상 "+input+" 문자(열)을 찾지 못했습니다.");
        }
        else if(cmd.equals("취소")){
            // Cancel puts the caret back at the end of the last match, or at the last search
            // start.
            owner.verilogTextArea.setCaretPosition(caret);
            System.out.println("caret pos  : " + owner.verilogTextArea.getCaretPosition());
            setVisible(false);
        }
    } 
}
