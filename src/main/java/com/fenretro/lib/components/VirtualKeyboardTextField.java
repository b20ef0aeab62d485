package com.fenretro.lib.components;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Password field for the virtual keyboard; a non-negative maxLen limits the number of characters.
public class VirtualKeyboardTextField extends JPasswordField {
  int maxLen = -1;

  public VirtualKeyboardTextField() {
    super();
    setDocument(new PlainDocument() {
      @Override
      public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {

        // A null insert is ignored.
        if (str == null) {
          return;
        }

        // All or nothing: with maxLen 8 and 6 characters present, inserting 3 drops all 3 instead
        // of keeping 2. maxLen 0 blocks all input.
        if (VirtualKeyboardTextField.this.maxLen < 0 || getLength() + str.length() <= VirtualKeyboardTextField.this.maxLen) {
          super.insertString(offset, str, attr);
        }
      }
    });

  }

  @Override
  public void setText(String t) {
    super.setText(t);
    // the document may hold less than t when maxLen rejected the insert
    setCaretPosition(getDocument().getLength());
  }

  public void setMaxLen(int maxLen) {

    this.maxLen = maxLen;
  }
}
