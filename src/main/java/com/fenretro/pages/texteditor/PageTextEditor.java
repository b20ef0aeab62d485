/*
 * Shows a controller file as a table of text rows, one row per line, and lets the user edit,
 * insert, cut, copy, paste, delete, find and jump to lines, then save. Binary files are first
 * printed by an "FP/FO" system call to a temporary text file on TD:, which is then loaded. Saving
 * writes that temporary file and moves it back with "FT/O". Other files are read and written
 * directly. Dialogs report back in onFrameClosed, where handlers act only on exit code 104. The
 * changeRequested flag, set by edits and cleared by saves, decides whether closing asks first.
 */
package com.fenretro.pages.texteditor;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.popupmenu.TPJPopupMenu;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.TPTableListener;
import com.fenretro.lib.files.TPCEDPFile;
import com.fenretro.lib.network.cedp.AsciiCharConverter;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageInputFileName;
import com.fenretro.pages.commondialog.PageInputNumber;
import com.fenretro.pages.commondialog.PageInputPDL2;
import com.fenretro.pages.commondialog.PageInputString;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PageTextEditor extends AbstractPage implements TPButtonListener, TPTableListener
{
	private static final String NAME_BUNDLE= "PageTextEditor";

	/**
	 * Softkey slots in defaultMenuData that hold the File and Edit popups.
	 */
	private static final int POS_FILE = 0;
	private static final int POS_EDIT = 1;

	private static final String ID_RELOAD = "DEFAULT_RELOAD";
	private static final String ID_SAVE = "DEFAULT_SAVE";
	private static final String ID_SAVEAS = "DEFAULT_SAVEAS";

	private static final String ID_COPY = "DEFAULT_COPY";
	private static final String ID_PASTE = "DEFAULT_PASTE";
	private static final String ID_CUT = "DEFAULT_CUT";
	private static final String ID_GOTO = "DEFAULT_GOTO";
	private static final String ID_FIND = "DEFAULT_FIND";
	private static final String ID_FIND_NEXT = "DEFAULT_FIND_NEXT";
	private static final String ID_FIND_REPLACE = "DEFAULT_FIND_REPLACE";
	private static final String ID_DELETE_LINES = "DELETE_LINES";
	private static final String ID_INSERT_LINE = "INSERT_LINE";

	private TPCEDPFile origFile= null;
	private boolean isReadOnlyFile = false;
	
	/**
	 * Action commands of the File popup, matched by onButtonEvent.
	 */
	private String [] fileMenuItems = new String [] { 
			ID_RELOAD, ID_SAVE, ID_SAVEAS
		};

	private String [] editMenuItems = new String [] { 
		ID_COPY, ID_PASTE, ID_CUT,ID_GOTO, ID_FIND, ID_FIND_NEXT, ID_INSERT_LINE,ID_DELETE_LINES
	};
	
	private TPJPopupMenu menuFile; 
	private TPJPopupMenu menuEdit;

	/**
	 * Row where the next search starts; it is moved past each match so that repeated Find next
	 * goes on to later rows.
	 */
	private int findNextLastRow = 0;
	/**
	 * Text being searched; an empty string would match every row, since indexOf("") returns 0.
	 */
	private String findNextLastText = "";

	/**
	 * Lines waiting to be pasted, or null when there are none; the Paste item is enabled only
	 * while this is non-null.
	 */
	private String [] copiedLines = null;

	/**
	 * Set from outside; when true, closing without unsaved changes shows a reload reminder before
	 * the page closes.
	 */
	private boolean rememberLoad = false;

	/**
	 * Set by every change of the lines (edit, insert, cut, paste, delete), cleared by each save.
	 * While it is set, closing asks for confirmation.
	 */
	private boolean changeRequested = false;

	/**
	 * Costruttore standard
	 */
	public PageTextEditor ()
	{
		super ();
		initComponents();

		initSoftkeys();
	}

	private void initSoftkeys ()
	{
		defaultMenuData.setBundle(NAME_BUNDLE);
		
		menuFile = createPopup (NAME_BUNDLE, this, fileMenuItems);
		defaultMenuData.setMenu(POS_FILE, menuFile, false);
		defaultMenuData.setCommand(POS_FILE, "DEFAULT_FILE", this);

		menuEdit = createPopup (NAME_BUNDLE, this, editMenuItems);
		// copiedLines is still null here, so Paste starts disabled.
		menuEdit.setEnabled(ID_PASTE, copiedLines != null);
		defaultMenuData.setMenu(POS_EDIT, menuEdit, false);
		defaultMenuData.setCommand(POS_EDIT, "DEFAULT_EDIT", this);
	}
	/**
	 * Costruttore standard
	 * @param file il file da editare
	 */
	public PageTextEditor (TPCEDPFile file)
	{
		this ();
		// this() has already built fileName and editor, so they can be used here.
		origFile= file;

		fileName.setText(file.getFullPathName());

		// Binaries and program text get the PDL renderer; other files keep the plain one.
		if(origFile.isFenretroBinary() || origFile.isProgramText())
		{
			editor.setPDLRenderer();
		}
	}

	/**
	 * Returns false and leaves closing to onMenuClose, which calls closeMe itself once any
	 * confirmation is given.
	 */
	public boolean onCloseButton ()
	{
		onMenuClose();		
		return false;
	}

	private void onMenuClose()
	{
		if(changeRequested)
		{
			// With unsaved changes, the page closes only if the message page exits with 104;
			// closeMe is deferred with invokeLater until the message frame has finished closing.
			showMessage(get("EXIT_WITHOUT_SAVE"), 2, new PageFrameListener() {
				public void onFrameOpen(PageFrame frame) {}
				public void onFrameClosed(PageFrame frame) 
				{
					AbstractPage page= frame.getPageAt(0);

					if ((page instanceof PageMessage) && (((PageMessage)page).getExitCode() == 104)){
						SwingUtilities.invokeLater(new Runnable(){public void run(){closeMe();}});
					}
				}
			});
		}
		else
		{
			if(isRememberLoad())
			{
				showMessage(get("REMEMBER_RELOAD"), 1);
			}
			closeMe();
		}
	}

	/**
	 * Decodes the bytes with AsciiCharConverter and splits on LF or CRLF, so "a\r\nb\n" gives rows
	 * "a" and "b"; String.split drops trailing empty strings, so blank lines at the end are not
	 * kept. Files of 1363148 bytes or more are refused, and the page closes after the message.
	 */
	private void readContent(TPCEDPFile file)
	{
		if (file != null)
		{
			if(file.length() < 1363148)
			{
				String regexExpression = "\\r?\\n";

				Vector<String> vContent = new Vector<String>();
				AsciiCharConverter acc= new AsciiCharConverter();
				String s = acc.getString(file.getContent());

				if(s.length() > 0)
				{
					String[] tokens = s.split(regexExpression);

					for (String item : tokens){
						vContent.add(item);
					}
				}

				// Empty content still clears the table, but no row is selected because there are
				// no rows.
				editor.setText(vContent);

				if (vContent.size() > 0)
				{
					editor.setRowSelectionInterval(0, 0);
				}
			}
			else
			{
				showMessage(get("FILE_TOO_BIG"), 3, new PageFrameListener() {
					public void onFrameOpen(PageFrame frame) {}
					public void onFrameClosed(PageFrame frame) 
					{
						closeMe();
					}
				});				
			}
		}
	}

	/**
	 * TD: path of the printed text, reused by saveContent as the file to write before moving it
	 * back; it stays empty until a binary has been opened.
	 */
	private String temporaryFileName = "";
	/**
	 * For binaries, the extension of the temporary file is .PDL for program binaries, .LSV for
	 * variable binaries and .TXT otherwise, so a program binary named MAIN prints to
	 * "TD:\MAIN.PDL". Then FP/FO runs with the source and temporary paths. On status 2 the
	 * temporary file is loaded; on any other status the page closes.
	 */
	private void filerPrintAndOpen()
	{
		if(origFile.isFenretroBinary())
		{
			final Vector params = new Vector();
			params.add(origFile.getFullPathName());

			//FP (File Print) The command file the .BIN binary files in a printable format (.PDL, .LSV or .TXT)

			if (origFile.isProgramBin())
			{
				temporaryFileName = "TD:\\" + origFile.getNameNoExtension() + ".PDL";
			}
			else if (origFile.isVariableBin())
			{
				temporaryFileName = "TD:\\" + origFile.getNameNoExtension() + ".LSV";
			}
			else							
			{
				temporaryFileName = "TD:\\" + origFile.getNameNoExtension() + ".TXT";
			}

			params.add(temporaryFileName);

			SequenceItemSysCall sisc = new SequenceItemSysCall("FP/FO", params);
			sisc.setIgnoreErrorCodes(new int[]{32985215});
			final SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getSystemConnection(), sisc);		
			PageFrame pf = new PageFrame(sqe, "");
			pf.addFrameListener(new PageFrameListener() 
			{
				public void onFrameOpen(PageFrame frame) {}
				public void onFrameClosed(PageFrame frame) 
				{
					if(sqe.getStatus() == 2)
					{
						//file print was success

						TPCEDPFile tFile = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), (String) params.elementAt(1));

						// Printed text is editable only when the original has a .COD or .VAR
						// extension; Save As stays disabled for all binaries.
						if (origFile.getExtension().equalsIgnoreCase(".COD") ||
								origFile.getExtension().equalsIgnoreCase(".VAR") )
						{
							isReadOnlyFile = false;
						}
						else
						{
							isReadOnlyFile = true;
						}						

						menuFile.setEnabled(ID_SAVE, !isReadOnlyFile);
						menuFile.setEnabled(ID_SAVEAS, false);

						menuEdit.setEnabled(ID_COPY, !isReadOnlyFile);
						menuEdit.setEnabled(ID_CUT, !isReadOnlyFile);
						menuEdit.setEnabled(ID_DELETE_LINES, !isReadOnlyFile);
						menuEdit.setEnabled(ID_INSERT_LINE, !isReadOnlyFile);
						menuEdit.setEnabled(ID_COPY, !isReadOnlyFile);

						editor.setReadOnly(isReadOnlyFile);

						readContent(tFile);
					}
					else
					{
						closeMe();
					}
				}
			});		
			MainPanel.pagePanel.open(pf, 2);
		} 
		else
		{
			// Non-binary files are always editable and are read straight from the original.
			isReadOnlyFile = false;

			menuFile.setEnabled(ID_SAVE, true);
			menuFile.setEnabled(ID_SAVEAS, true);
			editor.setReadOnly(isReadOnlyFile);

			readContent(origFile);
		}
	}
	public void onShow()
	{
		// Loading is deferred with invokeLater so that the page is shown first; the table listener
		// added here is removed again in onHide.
		SwingUtilities.invokeLater(new Runnable(){public void run(){filerPrintAndOpen();}});
		editor.addTableListener(this);

	} 

	public void onHide()
	{
		editor.removeTableListener(this);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		fileName = new JLabel();
		scrollPane = new JScrollPane();
		editor = new TextEditorTable();

		setLayout(new BorderLayout(0, 15));

		fileName.setText("File:");
		add(fileName, BorderLayout.NORTH);

		// With auto-resize off, columns keep their own widths and the scroll pane can scroll
		// horizontally.
		editor.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		editor.setRowHeight(21);
		editor.setIntercellSpacing(new Dimension(0, 0));
		scrollPane.setViewportView(editor);

		add(scrollPane, BorderLayout.CENTER);
	}

	public void onButtonEvent(TPButtonEvent e) 
	{
		// Only event types 3 and 4 dispatch a menu command; all other event types are ignored.
		if(e.getEventType() == 3 || e.getEventType() == 4)
		{
			String ac = e.getActionCommand();

			if(ID_SAVE.equals(ac))
			{
				saveContent();
			}
			else if(ID_SAVEAS.equals(ac))
			{
				saveContentAs();
			}
			else if(ID_RELOAD.equals(ac))
			{
				reloadFile();
			}
			else if (ID_COPY.equals(ac))
			{
				copy ();
			}
			else if (ID_PASTE.equals(ac))
			{
				paste ();
			}
			else if (ID_CUT.equals(ac))
			{
				cut ();
			}
			else if (ID_GOTO.equals(ac))
			{
				gotoLine ();
			}
			else if (ID_FIND.equals(ac))
			{
				findText ();
			}
			else if (ID_FIND_REPLACE.equals(ac))
			{
				searchReplaceTextInTable ();
			}
			else if (ID_FIND_NEXT.equals(ac))
			{
				searchTextInTable ();
			}
			else if (ID_INSERT_LINE.equals(ac))
			{
				insertLine ();
			}
			else if (ID_DELETE_LINES.equals(ac))
			{
				deleteSelectedLines ();
			}
		}
	}


	private void searchReplaceTextInTable()
	{
		// The search/replace page receives the whole text joined by getEditorText, plus the same
		// PDL renderer choice as the editor.
		final PageSearchReplace page= new PageSearchReplace();

		page.setText(getEditorText());

		if(origFile.isFenretroBinary() || origFile.isProgramText())
		{
			page.setPDLRenderer();
		}

		PageFrame pageFrame= new PageFrame(page, "", new PageFrameListener()
		{
			public void onFrameOpen(PageFrame frame) {}

			public void onFrameClosed(PageFrame frame) {}
		});
		MainPanel.pagePanel.open(pageFrame, 2);
	}
	/**
	 * For binaries, the text is encoded into the temporary file, which is temporaryFileName or
	 * else TD:\name.TXT. FT/O then moves it onto the original, and on status 2 the flag is cleared
	 * and filerPrintAndOpen reloads the re-printed text. Other files are written directly and the
	 * flag is cleared at once.
	 */
	private void saveContent()
	{
		if(origFile.isFenretroBinary())
		{
			AsciiCharConverter acc= new AsciiCharConverter();
			byte[] bytes = acc.getBytes(getEditorText());

			//FT (File To(utput)) Command writes a text file from the controller to a robot file.
			
			//Need to save data in a tmp file then the FT will move
			TPCEDPFile tempSavedFile = null;

			if (temporaryFileName != null && !("".equals(temporaryFileName)))
			{
				tempSavedFile = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), temporaryFileName);
			}
			else
			{
				tempSavedFile = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), "TD:\\" + origFile.getNameNoExtension() + ".TXT");
			}

			tempSavedFile.setContent(MainCEDPHandler.getSystemConnection(), bytes);

			final Vector params = new Vector();
			params.add(tempSavedFile.getFullPathName());
			params.add(origFile.getFullPathName());

			SequenceItemSysCall sisc = new SequenceItemSysCall("FT/O", params);
			sisc.setIgnoreErrorCodes(new int[]{32985215,
					32982172,
					32982173});
			final SequenceExecutionPage sqe = new SequenceExecutionPage(MainCEDPHandler.getSystemConnection(), sisc);		
			PageFrame pf = new PageFrame(sqe, "");
			pf.addFrameListener(new PageFrameListener() 
			{
				public void onFrameOpen(PageFrame frame) {}
				public void onFrameClosed(PageFrame frame) 
				{
					if(sqe.getStatus() == 2)
					{
						//file save was success

						changeRequested = false;
						filerPrintAndOpen();
					}
				}
			});		
			MainPanel.pagePanel.open(pf, 2);
		} 
		else
		{
			AsciiCharConverter acc= new AsciiCharConverter();
			byte[] bytes = acc.getBytes(getEditorText());

			origFile.setContent(MainCEDPHandler.getSystemConnection() ,bytes);

			changeRequested = false;
		}    	
	}

	/**
	 * Joins column 1 of every row, each followed by "\n", so rows "A" and "B" give "A\nB\n" and no
	 * rows give "".
	 */
	private String getEditorText()
	{
		StringBuffer sb= new StringBuffer();

		for (int i = 0; i < editor.getRowCount(); i++)
		{
			sb.append (editor.getValueAt (i, 1)).append("\n");
		}
		return sb.toString();
	}

	/**
	 * Works only for non-binary files. On exit code 104 with a non-empty path it creates the new
	 * file and writes the text to it. That file then becomes origFile, so later saves go there; a
	 * null file shows an error instead.
	 */
	private void saveContentAs()
	{
		if(!origFile.isFenretroBinary())
		{
			final PageInputFileName pis= new PageInputFileName();

			pis.setInitialValues(origFile);
			PageFrame inputFrame= new PageFrame(pis, get("DEFAULT_FILE_NAME"));

			inputFrame.addFrameListener(new PageFrameListener()
			{
				public void onFrameOpen(PageFrame frame) {}

				public void onFrameClosed(PageFrame frame)
				{
					if ((pis.getExitCode() == 104) && (pis.getFullPathName().length() > 0))
					{
						TPCEDPFile newFile = TPCEDPFile.createFile(MainCEDPHandler.getSystemConnection(), pis.getPathNameWithDevice(), pis.getFileNameWithExtension());

						if (newFile == null)
						{
							showMessage(get("DEFAULT_ERR_FILENAME_MISSING"), 3);
							getLogger().severe("creazione del file non riuscita");
						}
						else
						{
							AsciiCharConverter acc= new AsciiCharConverter();
							byte[] bytes = acc.getBytes(getEditorText());
							newFile.setContent(MainCEDPHandler.getSystemConnection(), bytes);

							origFile = newFile;
							fileName.setText(origFile.getFullPathName());

							changeRequested = false;
						}
					}
				}
			});

			MainPanel.pagePanel.open(inputFrame, 2);
		}
	}

	private void insertLine()
	{
		if(!isReadOnlyFile)
		{
			final PageInputPDL2 pip2= new PageInputPDL2 ();

			pip2.setAutomaticEdit(true);
			pip2.setMessage(get("LINE") + " " + Integer.toString(editor.getSelectedRow() + 1));

			PageFrame frm= new PageFrame(pip2, "PDL");
			frm.addFrameListener(new PageFrameListener()
			{
				public void onFrameOpen(PageFrame frame) {}

				public void onFrameClosed(PageFrame frame)
				{
					if((pip2.getExitCode() == 104) && (pip2.getValue() != null))
					{
						String newLine = pip2.getValue();

						changeRequested = true;
						editor.insertLineAt(newLine, editor.getSelectedRow() + 1);
					}
				}
			});
			MainPanel.pagePanel.open(frm, 2);
		}
	}

	/**
	 * Every deletion uses selRow[0] because the later rows shift up after each removal; with rows
	 * 3, 4 and 5 selected, row 3 is deleted three times. Afterwards row 3 is selected, or the last
	 * row if fewer rows remain.
	 */
	private void deleteSelectedLines ()
	{
		int[] selRow = editor.getSelectedRows();
		if (selRow != null && selRow.length > 0)
		{
			for (int i = 0; i < selRow.length; i++)
			{
				editor.deleteLine(selRow [0]);
			}
			changeRequested = true;
			// After the last line is removed, the line that is now last is selected.
			int row = Math.min(selRow [0], editor.getRowCount() - 1);
			if (row >= 0)
			{
				editor.setRowSelectionInterval(row, row);
			}
		}
	}

	/**
	 * Confirmed non-empty text restarts the search from row 0; confirmed empty text resets both
	 * the search text and the start row.
	 */
	private void findText()
	{
		final PageInputString page= new PageInputString();

		page.setMessage(get("DEFAULT_FIND"));
		page.setAutomaticEdit(true);

		showDialog(page, new PageFrameListener ()
		{
			public void onFrameOpen(PageFrame frame) {}

			public void onFrameClosed(PageFrame frame)
			{
				if(page.getExitCode() == 104)
				{
					if ((page.getValue()!= null) && (page.getValue().length() > 0))
					{
						findNextLastRow = 0;
						findNextLastText = page.getValue();
						searchTextInTable();
					}
					else
					{
						findNextLastRow = 0;
						findNextLastText = "";
					}
				}
			}
		});
	}

	/**
	 * Checks each row at most once, starting at findNextLastRow and wrapping to row 0. With 5
	 * rows, a start of 3 and a match in row 1, it checks rows 3, 4, 0 and 1, and the next search
	 * starts at 2. With no rows the loop never runs and "not found" is shown.
	 */
	private void searchTextInTable()
	{
		boolean txtFound = false;

		// restart from the top when the last match was on the last row
		if (findNextLastRow >= editor.getRowCount())
		{
			findNextLastRow = 0;
		}

		for (int i=0; i < editor.getRowCount(); i++)
		{
			String txtline = (String) editor.getValueAt(findNextLastRow, 1);

			if (txtline.indexOf(findNextLastText) < 0)
			{
				if(findNextLastRow == editor.getRowCount() - 1)
				{
					findNextLastRow = 0;
				}
				else
				{
					findNextLastRow++;
				}
			}
			else
			{
				editor.scrollRectToVisible(editor.getCellRect(findNextLastRow, 0, true));
				editor.setRowSelectionInterval(findNextLastRow, findNextLastRow);

				//set pos to the next row after the found one otherwise this will be found again next time the 
				//find text is pressed
				findNextLastRow++;

				txtFound = true;
				break;
			}
		}

		if(!txtFound)showMessage(get("TEXT_NOT_FOUND"), 1);
	}

	/**
	 * Accepts 1 to the row count and converts the 1-based number to a 0-based row, so entering 10
	 * selects and scrolls to row 9.
	 */
	private void gotoLine()
	{
		PageInputNumber pin= new PageInputNumber(false);

		pin.setMin(1);
		pin.setMax(editor.getRowCount());
		pin.setStepLarge(5);
		pin.setStepSmall(1);

		pin.setMessage(get("DEFAULT_GOTO"));
		pin.setAutomaticEdit(true);

		showDialog(pin, new PageFrameListener ()
		{
			public void onFrameOpen(PageFrame frame) {}

			public void onFrameClosed(PageFrame frame)
			{
				if(pin.getExitCode() == 104)
				{
					int lineNum = pin.getValue().intValue() - 1;

					editor.scrollRectToVisible(new Rectangle(editor.getCellRect(lineNum, 0, true)));
					editor.setRowSelectionInterval(lineNum, lineNum);
				}        
			}
		});
	}

	/**
	 * Works like deleteSelectedLines, but each row at selRow[0] is copied into copiedLines before
	 * it is deleted, so the lines keep their order.
	 */
	private void cut ()
	{
		int[] selRow = editor.getSelectedRows();
		if (selRow == null || selRow.length == 0)
		{
			return;
		}
		copiedLines = new String [selRow.length];
		for (int i = 0; selRow != null && i < selRow.length; i++)
		{
			copiedLines[i]= (String)editor.getValueAt(selRow[0], 1);
			editor.deleteLine(selRow [0]);
		}
		changeRequested = true;
		// After the last line is removed, the line that is now last is selected.
		int row = Math.min(selRow [0], editor.getRowCount() - 1);
		if (row >= 0)
		{
			editor.setRowSelectionInterval(row, row);
		}

		menuEdit.setEnabled(ID_PASTE, copiedLines != null);
	}

	/**
	 * Inserts the lines at the selected row and pushes the existing rows down; with row 2
	 * selected, two copied lines become rows 2 and 3. The buffer is then cleared, so each copy or
	 * cut can be pasted once.
	 */
	private void paste ()
	{
		int pastLine = editor.getSelectedRow ();
		for (int i = 0; i < copiedLines.length; i++) 
		{
			editor.insertLineAt(copiedLines[i], pastLine + i);
		}
		changeRequested = true;
		copiedLines = null;

		menuEdit.setEnabled(ID_PASTE, copiedLines != null);
	}

	/**
	 * Reads the selected rows in their order. An empty selection still leaves a zero-length array
	 * rather than null, so Paste becomes enabled.
	 */
	private void copy ()
	{
		int[] selRow = editor.getSelectedRows();
		copiedLines = new String [selRow.length];
		for (int i = 0; selRow != null && i < selRow.length; i++)
		{
			copiedLines [i]= (String)editor.getValueAt(selRow [i], 1);
		}

		menuEdit.setEnabled(ID_PASTE, copiedLines != null);
	}

	private void reloadFile()
	{
		filerPrintAndOpen();
	}

	public void selectionChanged (TPTable source, int newRow, int newCol)
	{}

	/**
	 * Click type 1 opens the line editor for the selected row, shown with its 1-based number.
	 */
	public void itemClicked (TPTable source, int row, int col, int type)
	{
		if (type == 1)
		{
			editLine((String) editor.getValueAt(editor.getSelectedRow(), 1), editor.getSelectedRow() + 1);
		}
	}

	/**
	 * The row is replaced only when the confirmed text differs from the original text, and it is
	 * written to the row selected when the dialog closes.
	 */
	private void editLine (final String text, int numLine)
	{
		if(!isReadOnlyFile)
		{
			final PageInputPDL2 pip2= new PageInputPDL2 ();

			if (text != null)
			{
				pip2.setInitialValue(text);
			}

			pip2.setAutomaticEdit(true);
			pip2.setMessage(get("LINE") + " " + numLine);

			PageFrame frm= new PageFrame(pip2, "PDL");
			frm.addFrameListener(new PageFrameListener()
			{
				public void onFrameOpen(PageFrame frame) {}

				public void onFrameClosed(PageFrame frame)
				{
					if((pip2.getExitCode() == 104) && (pip2.getValue() != null))
					{
						String newLine = pip2.getValue();

						if(!newLine.equals(text))
						{
							changeRequested = true;
							editor.setLine(newLine, editor.getSelectedRow());
						}
					}
				}
			});

			MainPanel.pagePanel.open(frm, 2);
		}
	}

	/**
	 * @return stato del rememberLoad
	 * */
	public boolean isRememberLoad(){
		return rememberLoad;
	}

	/**
	 * @param val letto alla chiusura della pagina.
	 * */
	public void setRememberLoad(boolean val){
		rememberLoad = val;
	}

	private JLabel fileName;
	private JScrollPane scrollPane;
	private TextEditorTable editor;
	/**
	 * @see com.fenretro.core.AbstractPage#getTitle()
	 */
	@Override
	public String getTitle() {
		return "TextEditor";
	}
}
