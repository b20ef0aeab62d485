/*
 * Collects a dotted four-part address in four formatted text fields separated by dot labels. Each
 * field gets a document filter that admits only digits, up to three characters. Each also gets a
 * key listener that moves focus between fields on arrows, backspace, '.' and digits, and a
 * document listener that jumps to the next field once three characters are present. getIPAddress
 * joins the four texts with dots, and setIpAddress splits a dotted string into them. The fields
 * array is built after initComponents, and every listener looks up its field in it by index.
 */
package com.fenretro.lib.components;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class IPTextField extends JPanel {

	private JFormattedTextField jftfIPAddress1,jftfIPAddress2,jftfIPAddress3,jftfIPAddress4;
	private JLabel label1,label2,label3;

	private final static int MAX_DIGIT = 3;
	/**
	 * Ordered left to right; moveToPrevious and moveToNext rely on index plus or minus one.
	 */
	private final JFormattedTextField[] fields;

	public IPTextField() {
		initComponents();
		fields = new JFormattedTextField [] {jftfIPAddress1, jftfIPAddress2, jftfIPAddress3, jftfIPAddress4};
		for (int i =0; i < fields.length; i++) {
			// Copied into a final local so each anonymous listener captures its own field index.
			final int count = i;

			fields[count].addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_LEFT || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
						// Left or backspace at caret 0 moves to the end of the previous field; the
						// first field stays put.
						if (fields[count].getCaretPosition() == 0 && count > 0) {
							moveToPrevious(count);
						}
					}
					else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
						// Right at the end of the text moves to the start of the next field, with
						// nothing selected.
						if (fields[count].getCaretPosition() == fields[count].getText().length()) {
							moveToNext(count,false);
						}
					}
					else if (e.getKeyChar() == '.') {
						// '.' moves on only when the field has text, and it selects the next
						// field's text so typing replaces it.
						if (fields[count].getText().length() > 0)
							moveToNext(count,true);
					}
					else if (Character.isDigit(e.getKeyChar())) {
						int selectionCounter = fields[count].getSelectionEnd()-fields[count].getSelectionStart();
						if (fields[count].getText().length()>= MAX_DIGIT && selectionCounter < 0) {
							moveToNext(count,true);
						}
					}
				}
			});

			((AbstractDocument)fields[count].getDocument()).setDocumentFilter(new LimitDigitDocumentFilter(MAX_DIGIT));
			fields[count].getDocument().addDocumentListener(new DocumentListener() {

				public void removeUpdate(DocumentEvent e) {}

				public void insertUpdate(DocumentEvent e) {
					// Runs after each accepted insert: typing 1, 9, 2 reaches three characters and
					// jumps on with the next field selected. In the last field the focus stays.
					if (e.getDocument().getLength() >= MAX_DIGIT) {
						moveToNext(count,true);
					}
				}

				public void changedUpdate(DocumentEvent e) {}
			});
		}
	}

	private void moveToPrevious(int position) {
		if (position > 0) {
			fields[position-1].requestFocus();
			fields[position-1].setCaretPosition(fields[position-1].getText().length());
		}
	}

	/**
	 * Does nothing on the last field. With underline, the caret goes to 0 and is then dragged to
	 * the end, selecting the whole text.
	 */
	private void moveToNext(int position, boolean underline) {
		if (position < fields.length-1) {
			fields[position+1].requestFocus();
			fields[position+1].setCaretPosition(0);
			if (underline) {
				fields[position+1].moveCaretPosition(fields[position+1].getText().length());
			}
		}
	}

	public String getIPAddress() {
		// Texts are joined as they are, so an empty second field gives "10..0.1".
		return jftfIPAddress1.getText()+"."+jftfIPAddress2.getText()+"."+jftfIPAddress3.getText()+"."+jftfIPAddress4.getText();
	}
	
	public void setIpAddress(String ipAddress) {
		// StringTokenizer skips empty tokens, so "10..0.1" fills the first three fields with 10, 0
		// and 1. Tokens past four are ignored, and fields without a token keep their text. Each
		// setText goes through the digit filter, and a full three-digit token also fires the focus
		// jump.
		StringTokenizer strToken = new StringTokenizer(ipAddress,".");
		int i = 0;
		while (strToken.hasMoreTokens() && i < fields.length ) {
			fields[i].setText(strToken.nextToken());
			i++;
		} 
	}

	@Override
	public synchronized void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		// Adds the listener to the panel and to every field, so keys typed inside the fields reach
		// it too.
		for (JFormattedTextField field : fields) {
			field.addKeyListener(l);
		}
	}



	private class LimitDigitDocumentFilter extends DocumentFilter {

		private int limit;
		/**
		 * Also matches the empty string; the length check below keeps empty text from being
		 * inserted.
		 */
		private Pattern regEx = Pattern.compile("\\d*");

		public LimitDigitDocumentFilter(int limit) {
			if (limit <= 0) {
				throw new IllegalArgumentException("Limit can not be <= 0");
			}
			this.limit = limit;
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {

			Matcher matcher = regEx.matcher(text);
			if(!matcher.matches()){
				return;
			}
			int currentLength = fb.getDocument().getLength();
			// The replaced span frees room. With "12" present and nothing selected, inserting "45"
			// gives 2+2-3-0=1 over the limit, so only "4" is kept.
			int overLimit = (currentLength + text.length()) - limit - length;
			if(overLimit > 0) {
				text = text.substring(0, text.length() - overLimit);
			}
			if (text.length() > 0) {
				// A full field with nothing selected ends up here with empty text, so extra digits
				// are ignored.
				super.replace(fb, offset, length, text, attrs);
			}
		}
	}

    private void initComponents() {
        jftfIPAddress1 = new JFormattedTextField();
        label1 = new JLabel();
        jftfIPAddress2 = new JFormattedTextField();
        label2 = new JLabel();
        jftfIPAddress3 = new JFormattedTextField();
        label3 = new JLabel();
        jftfIPAddress4 = new JFormattedTextField();

        setBackground(Color.white);

        // Each field and dot uses its current font in bold, ten points larger.
        jftfIPAddress1.setFont(jftfIPAddress1.getFont().deriveFont(jftfIPAddress1.getFont().getStyle() | Font.BOLD, jftfIPAddress1.getFont().getSize()+10f));
        jftfIPAddress1.setBorder(null);
        jftfIPAddress1.setHorizontalAlignment(JTextField.CENTER);
        jftfIPAddress1.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        label1.setText(".");
        label1.setFont(label1.getFont().deriveFont(label1.getFont().getStyle() | Font.BOLD, label1.getFont().getSize()+10f));
        label1.setHorizontalAlignment(SwingConstants.CENTER);

        jftfIPAddress2.setFont(jftfIPAddress2.getFont().deriveFont(jftfIPAddress2.getFont().getStyle() | Font.BOLD, jftfIPAddress2.getFont().getSize()+10f));
        jftfIPAddress2.setBorder(null);
        jftfIPAddress2.setHorizontalAlignment(JTextField.CENTER);

        label2.setText(".");
        label2.setFont(label2.getFont().deriveFont(label2.getFont().getStyle() | Font.BOLD, label2.getFont().getSize()+10f));
        label2.setHorizontalAlignment(SwingConstants.CENTER);

        jftfIPAddress3.setFont(jftfIPAddress3.getFont().deriveFont(jftfIPAddress3.getFont().getStyle() | Font.BOLD, jftfIPAddress3.getFont().getSize()+10f));
        jftfIPAddress3.setBorder(null);
        jftfIPAddress3.setHorizontalAlignment(JTextField.CENTER);

        label3.setText(".");
        label3.setFont(label3.getFont().deriveFont(label3.getFont().getStyle() | Font.BOLD, label3.getFont().getSize()+10f));
        label3.setHorizontalAlignment(SwingConstants.CENTER);

        jftfIPAddress4.setFont(jftfIPAddress4.getFont().deriveFont(jftfIPAddress4.getFont().getStyle() | Font.BOLD, jftfIPAddress4.getFont().getSize()+10f));
        jftfIPAddress4.setBorder(null);
        jftfIPAddress4.setHorizontalAlignment(JTextField.CENTER);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Fields prefer a width of 75 and dots 15, with zero gaps between them; all can grow
        // without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addComponent(jftfIPAddress1, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(label1,GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jftfIPAddress2, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(label2, GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jftfIPAddress3, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(label3, GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jftfIPAddress4, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
        );

        // All seven components share one row; the dots prefer a height of 40.
        layout.setVerticalGroup(
                layout.createParallelGroup()
                .addComponent(jftfIPAddress1)
                .addComponent(label1,GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addComponent(jftfIPAddress2)
                .addComponent(label2,GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addComponent(jftfIPAddress3)
                .addComponent(label3,GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addComponent(jftfIPAddress4)
        );
    }
}
