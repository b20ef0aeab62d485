/*
 * Builds a Swing page with find and replace fields, three buttons, a wrap check box, a scrolling
 * text table and a status label, and searches the table's rows for the find text, ignoring case.
 * setText splits incoming text into lines and loads them into the table. Pressing the find button
 * stores the query and calls searchTextInTable. The search resumes from where the previous one
 * stopped through the shared fields findNextLastRow and findNextLastText. The layout is built
 * first, and the visible labels are filled in afterwards from a resource bundle.
 */
package com.fenretro.pages.texteditor;

import com.fenretro.core.AbstractPage;
import com.fenretro.lib.components.TPButton;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.TPCheckBox;
import com.fenretro.lib.components.TPTextField;
import com.fenretro.lib.network.cedp.AsciiCharConverter;
import com.fenretro.lib.util.TPResourceBundle;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class PageSearchReplace extends AbstractPage
{

	public PageSearchReplace()
	{
		super();
		// Every component field is created here, so the listeners and the search methods can rely
		// on them being non-null once construction finishes.
		initComponents();
	}

	private void initComponents()
	{
		btnFind = new TPButton();
		btnReplace = new TPButton();
		btnReplaceAll = new TPButton();
		find = new TPTextField();
		lblFind = new JLabel();
		lblReplace = new JLabel();
		replace = new TPTextField();
		scrollPane1 = new JScrollPane();
		editorTable = new TextEditorTable();
		status = new JLabel();
		checkWrap = new TPCheckBox();

		btnFind.setBorder(LineBorder.createBlackLineBorder());
		btnFind.setHorizontalAlignment(SwingConstants.CENTER);
		btnFind.addListener(new TPButtonListener()
		{
			public void onButtonEvent(TPButtonEvent e)
			{
				btnFindOnButtonEvent(e);
			}
		});

		btnReplace.setBorder(LineBorder.createBlackLineBorder());
		btnReplace.setHorizontalAlignment(SwingConstants.CENTER);
		btnReplace.addListener(new TPButtonListener()
		{
			public void onButtonEvent(TPButtonEvent e)
			{
				btnReplaceOnButtonEvent(e);
			}
		});

		btnReplaceAll.setBorder(LineBorder.createBlackLineBorder());
		btnReplaceAll.setHorizontalAlignment(SwingConstants.CENTER);
		btnReplaceAll.addListener(new TPButtonListener()
		{
			public void onButtonEvent(TPButtonEvent e)
			{
				btnReplaceAllOnButtonEvent(e);
			}
		});

		find.setRequestFocus(true);

		editorTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		editorTable.setIntercellSpacing(new Dimension(0, 0));
		editorTable.setRowHeight(21);
		scrollPane1.setViewportView(editorTable);

		status.setText(null);

		// Wrapping starts on, so a search that passes the last row continues from row 0.
		checkWrap.setSelected(true);

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
			.addGap(14, 14, 14)
			.addGroup(layout.createParallelGroup()
				.addGroup(layout.createSequentialGroup()
				.addComponent(lblFind, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
				.addGap(9, 9, 9)
				.addComponent(find, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
				.addGap(6, 6, 6)
				.addComponent(btnFind, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup()
				.addComponent(lblReplace, GroupLayout.DEFAULT_SIZE, 166, Short.MAX_VALUE)
				.addGap(9, 9, 9)
				.addComponent(replace, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE)
				.addGap(6, 6, 6)
				.addComponent(btnReplace, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
				.addGroup(layout.createSequentialGroup()
				.addComponent(checkWrap, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
				.addGap(332, 332, 332)
				.addComponent(btnReplaceAll, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE))
			.addComponent(scrollPane1, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE)
			.addComponent(status, GroupLayout.DEFAULT_SIZE, 702, Short.MAX_VALUE))
			.addGap(14, 14, 14))
		);

		// Forces the three buttons to share one width, whichever label text ends up longest.
		layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { btnFind, btnReplace,	btnReplaceAll });

		layout.setVerticalGroup(
			layout.createParallelGroup()
			.addGroup(layout.createSequentialGroup()
			.addGap(15, 15, 15)
			.addGroup(layout.createParallelGroup()
				.addComponent(lblFind, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
				.addComponent(find, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
				.addComponent(btnFind, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
			.addGap(9, 9, 9)
			.addGroup(layout.createParallelGroup()
				.addComponent(lblReplace, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
				.addComponent(replace, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
				.addComponent(btnReplace, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
			.addGap(6, 6, 6)
			.addGroup(layout.createParallelGroup()
				.addComponent(checkWrap, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
				.addGroup(layout.createSequentialGroup()
				.addGap(3, 3, 3)
				.addComponent(btnReplaceAll, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)))
			.addGap(18, 18, 18)
			.addComponent(scrollPane1, GroupLayout.PREFERRED_SIZE, 179, GroupLayout.PREFERRED_SIZE)
			.addGap(9, 9, 9)
			.addComponent(status, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE))
		);
        
        // Runs after the layout is built, so the bundle texts replace the empty labels on
        // components that already exist.
        initComponentsI18n();
	}

	/*
	 * (non-Javadoc)
	 * @see com.fenretro.core.AbstractPage#initComponentsI18n()
	 */
	@Override
	public void initComponentsI18n()
	{
		final ResourceBundle resourceBundle = TPResourceBundle.getBundle("com.fenretro.properties.PageSearchReplace");
		btnFind.setText(TPResourceBundle.get(resourceBundle, "SEARCH"));
	    btnReplace.setText(TPResourceBundle.get(resourceBundle, "REPLACE"));
	    btnReplaceAll.setText(TPResourceBundle.get(resourceBundle, "REPLACE_ALL"));
	    lblFind.setText(TPResourceBundle.get(resourceBundle, "FIND_WHAT"));
	    lblReplace.setText(TPResourceBundle.get(resourceBundle, "REPLACE_WITH"));
	    checkWrap.setText(TPResourceBundle.get(resourceBundle, "WRAP_SEARCH"));
	
	}
		
	/**
	 * Turns the text into bytes with the platform default charset and passes them through
	 * AsciiCharConverter. The result is split on LF or CRLF, one table row per line; for example
	 * "a\r\nb\n" gives the rows "a" and "b", because split drops trailing empty strings.
	 */
	public void setText(String editorText)
	{
	    String regexExpression = "\\r?\\n";
	    String [] vTokens;
	    Vector<String> vContent = new Vector<String>();

	   	AsciiCharConverter acc = new AsciiCharConverter();
	    String s = acc.getString(editorText.getBytes());

	    // Without this check an empty string would split into one empty token and give one blank
	    // row instead of an empty table.
	    if(s.length() > 0)
	    {
	    	vTokens = s.split(regexExpression);
	    	for (String token : vTokens)
			{
	    			vContent.add(token);
			}   
	    }
	    editorTable.setText(vContent);
	}
	
	public void setPDLRenderer()
	{
		editorTable.setPDLRenderer();
	}

	/**
	 * Row where the next search begins; after a match it points one past the matched row.
	 */
	private int findNextLastRow = 0;
	/**
	 * Query used by the latest search; it is compared in upper case against each row.
	 */
	private String findNextLastText = "";

	/**
	 * Scans at most getRowCount() rows starting at findNextLastRow, so each row is checked at most
	 * once per press. With 5 rows, a start at 3 and wrap on, rows 3, 4, 0, 1 and 2 are checked.
	 * With wrap off the index stops at the last row and the remaining passes re-check that row. An
	 * empty table sets the index to 0 and skips the loop.
	 */
	private void searchTextInTable()
	{
		// the last match may have been on the last row, or the table may have shrunk
		if(findNextLastRow >= editorTable.getRowCount())
			findNextLastRow = checkWrap.isSelected() ? 0 : Math.max(editorTable.getRowCount()-1, 0);

		for(int i=0; i<editorTable.getRowCount(); i++)
		{
			// Column 1 holds the line text; the search reads only that column.
			String txtline = (String) editorTable.getValueAt(findNextLastRow, 1);
			if(txtline.toUpperCase().indexOf(findNextLastText.toUpperCase())>=0)
			{
				editorTable.scrollRectToVisible(editorTable.getCellRect(findNextLastRow, 0, true));
				editorTable.setRowSelectionInterval(findNextLastRow, findNextLastRow);
				// Moves past the match so the next press does not stop on the same row again.
				findNextLastRow++;
				break;
			} 
			else if(findNextLastRow == editorTable.getRowCount()-1 && checkWrap.isSelected())
			{
				findNextLastRow = 0;
			}
			else if(findNextLastRow < editorTable.getRowCount()-1)
			{
				findNextLastRow++;
			}
		}
	}


	private void btnFindOnButtonEvent(TPButtonEvent e)
	{
		// Only event types 3 and 4 trigger a search; any other button event is ignored.
		if(e.getEventType() == 3 || e.getEventType() == 4)
		{
			// The query is re-read on every press, but findNextLastRow is not reset, so a new
			// query continues from the previous position.
			findNextLastText = find.getText();
			// An empty query would match every row, because indexOf("") returns 0, so a status
			// message is shown instead.
			if(findNextLastText.length()==0)
				status.setText("Nothing to do");
			else
				searchTextInTable();
		}
	}

	private void btnReplaceOnButtonEvent(TPButtonEvent evt)
	{
	}

	private void btnReplaceAllOnButtonEvent(TPButtonEvent e)
	{
	}

	private TPButton btnFind;
	private TPButton btnReplace;
	private TPButton btnReplaceAll;
	private TPTextField find;
	private JLabel lblFind;
	private JLabel lblReplace;
	private TPTextField replace;
	private JScrollPane scrollPane1;
	private TextEditorTable editorTable;
	private JLabel status;
	/**
	 * Read at each search, so toggling it takes effect on the next press without resetting the
	 * position.
	 */
	private TPCheckBox checkWrap;
	
}
