/*
 * Builds a tabbed container. Tab buttons added through addPage are kept in listBut. loadMapButton
 * splits them into width-limited groups, and repaintTab shows one group in a centered strip with
 * "<<" and ">>" buttons that move between groups. A tab click with event type 3 or 4 goes through
 * onButtonEvent and showPage to setPage. setPage notifies the change-tab listener, hides the
 * previous page, opens and shows the new one, and flips the CardLayout to its card. Pages join the
 * card panel only when first shown, each under a generated numeric name, while pageActive,
 * labActive and activeGroup track the current page, tab label and visible group.
 */
package com.fenretro.appl.lib.components;

import com.fenretro.appl.lib.AbstractApplPage;
import com.fenretro.appl.lib.ChangeTabListener;
import com.fenretro.lib.components.FenretroColors;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class ApplTPTabSheet extends JPanel implements TPButtonListener,
		ChangeTabListener {

	private Font fontSheet = null;
	private JPanel panelNav = new JPanel();
	private JPanel panelPage = new JPanel();
	private JPanel panButton = new JPanel();
	private CardLayout cardLayPage = new CardLayout();
	private ApplTPButton bPrev = null;
	private ApplTPButton bNext = null;
	/**
	 * Maps each group index to the buttons of that group; loadMapButton clears and rebuilds it on
	 * every call.
	 */
	private Map<Integer, ArrayList<ApplTPButton>> mapBut = new HashMap<Integer, ArrayList<ApplTPButton>>();
	private ArrayList<ApplTPButton> listBut = new ArrayList<ApplTPButton>();
	private String title = "";
	private ImageIcon imageIcon = null;
	/**
	 * Starts at -1 so that the first generated card name is "0".
	 */
	private int countName = -1;
	private Map<AbstractApplPage, String> mapNameObj = new HashMap<AbstractApplPage, String>();
	private AbstractApplPage pageActive = null;
	/**
	 * Changed only by the nav buttons' pre-increment and pre-decrement; addPage repaints using its
	 * current value.
	 */
	private int activeGroup = 0;

	public ApplTPTabSheet() {
		super();
		Font f = this.getFont();
		this.fontSheet = new Font(f.getName(), Font.BOLD, 19);
		this.panelNav.setLayout(new BorderLayout(5, 0));
		this.panelNav.setBorder(new MatteBorder(5, 0, 0, 0,
				FenretroColors.DEFAULT_BACKGROUND));
		this.panelPage.setOpaque(true);
		this.panelPage.setBackground(Color.BLUE);
		this.panelPage.setLayout(this.cardLayPage);
		this.setLayout(new BorderLayout(0, 0));
		this.add(this.panelNav, BorderLayout.PAGE_START);
		this.add(this.panelPage, BorderLayout.CENTER);
	}

	/**
	 * Packs buttons greedily, in insertion order, into groups whose padded text widths add up to
	 * no more than wMax, and returns the number of groups.
	 */
	private int loadMapButton() {
		int distB = 5;
		// This leaves room for the two 55-pixel nav buttons and their gaps: 730 - (55 + 5) * 2 =
		// 610.
		int wMax = 730 - (55 + distB) * 2;
		int wCur = 0;
		int gruppo = 0;
		mapBut.clear();
		ArrayList<ApplTPButton> listB = new ArrayList<ApplTPButton>();
		for (ApplTPButton b : listBut) {
			String s = b.getText();
			// Only the literal <html> wrapper is removed before measuring, so those tags are not
			// counted in the width.
			s = s.replace("<html>", "");
			s = s.replace("</html>", "");
			int w = this.panelNav.getFontMetrics(b.getFont())
					.stringWidth(s);

			w += distB * 2;
			wCur += w;
			// Example: padded widths 310, 260 and 110 give running totals of 310, 570 and 680.
			// Since 680 > 610, group 0 holds the first two buttons and group 1 starts with wCur =
			// 110.
			if (wCur > wMax) {
				this.mapBut.put(gruppo, listB);
				wCur = w;
				gruppo++;
				listB = new ArrayList<ApplTPButton>();
			}
			b.setHorizontalAlignment(SwingConstants.CENTER);
			b.setIcon(null);
			listB.add(b);
		}
		// The last group is always stored, so the map holds at least one entry, even when listBut
		// is empty.
		this.mapBut.put(gruppo, listB);
		return gruppo + 1;
	}

	/**
	 * With exactly one tab, the nav strip is hidden and that tab's page is shown directly.
	 * Otherwise the buttons are regrouped and panButton is refilled with group gruppo. gruppo must
	 * be an existing group index, because mapBut.get would otherwise return null and lb.size()
	 * would throw.
	 */
	public void repaintTab(int gruppo) {
		if (this.listBut.size() == 1) {
			panelNav.setVisible(false);
			ApplTPButton b = this.listBut.get(0);
			this.showPage(b);
		} else {
			panelNav.setVisible(true);
			int nGruppi = this.loadMapButton();
			if (nGruppi > 1) {
				TPButtonListener bNavListener = new TPButtonListener() {

					@Override
					public void onButtonEvent(TPButtonEvent e) {
						// Each nav click of event type 3 or 4 moves activeGroup by one and
						// repaints with it. The enabling at the end of this branch keeps the index
						// inside 0..nGruppi-1.
						if ((e.getEventType() == 3)
								|| (e.getEventType() == 4)) {
							if (e.getSource() == ApplTPTabSheet.this.bNext) {
								ApplTPTabSheet.this
										.repaintTab(++ApplTPTabSheet.this.activeGroup);
							} else if (e.getSource() == ApplTPTabSheet.this.bPrev) {
								ApplTPTabSheet.this
										.repaintTab(--ApplTPTabSheet.this.activeGroup);
							}
						}
					}
				};
				Dimension d = new Dimension(55, 25);
				// The nav buttons are created and attached only once, and later calls just toggle
				// their visibility and enabled state.
				if (this.bPrev == null) {
					this.bPrev = new ApplTPButton("<<", null, null);
					this.bPrev.setFont(this.fontSheet.deriveFont(20.0f));
					this.bPrev.setBackground(FenretroColors.APPLColorButton);
					this.bPrev.setForeground(FenretroColors.WHITE);
					this.bPrev.setPreferredSize(d);
					this.bPrev.setHorizontalAlignment(SwingConstants.CENTER);
					this.bPrev.addListener(bNavListener);
					panelNav.add(this.bPrev, BorderLayout.LINE_START);
				}
				if (this.bNext == null) {
					this.bNext = new ApplTPButton(">>", null, null);
					this.bNext.setFont(this.fontSheet.deriveFont(20.0f));
					this.bNext.setBackground(FenretroColors.APPLColorButton);
					this.bNext.setForeground(FenretroColors.WHITE);
					this.bNext.setPreferredSize(d);
					this.bNext.setHorizontalAlignment(SwingConstants.CENTER);
					this.bNext.addListener(bNavListener);
					panelNav.add(this.bNext, BorderLayout.LINE_END);
				}
				bPrev.setVisible(true);
				bNext.setVisible(true);
				// Example: with 3 groups, group 0 enables only ">>", group 2 enables only "<<",
				// and group 1 enables both.
				bPrev.setEnabled(gruppo > 0);
				bNext.setEnabled(gruppo < nGruppi - 1);
			} else {
				if (bPrev != null)
					bPrev.setVisible(false);
				if (bNext != null)
					bNext.setVisible(false);
			}
			if (this.panButton == null) {
				this.panButton = new JPanel();
			}
			// Clears the previous group's buttons and dividers before this group's buttons are
			// added.
			this.panButton.removeAll();
			this.panButton.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
			this.panButton.setOpaque(true);
			this.panButton.setBackground(FenretroColors.APPLColorButton);
			ArrayList<ApplTPButton> lb = this.mapBut.get(gruppo);
			for (int i = 0; i < lb.size(); i++) {
				ApplTPButton b = lb.get(i);
				this.panButton.add(b);
				if (i < lb.size() - 1) {// non metto la riga di divisione a fine
					// gruppo
					JLabel l = new JLabel("");
					l.setOpaque(true);
					l.setBackground(FenretroColors.DEFAULT_BACKGROUND);
					// Each divider is a 2x20 label in the default background color, placed between
					// adjacent buttons.
					l.setPreferredSize(new Dimension(2, 20));
					this.panButton.add(l);
				}
			}
			this.panButton.revalidate();
			this.panButton.repaint();
			// BorderLayout keeps one component per region, so re-adding the same panel to CENTER
			// simply keeps it there.
			this.panelNav.add(this.panButton, BorderLayout.CENTER);
		}
	}

	/**
	 * Drops the page's existing listeners and registers this sheet, so that its clicks reach
	 * onButtonEvent. The tab is then appended and the current group repainted.
	 */
	public void addPage(ApplTPTabSheetPage page) {
		page.setFont(this.fontSheet);
		page.removeAllListeners();
		page.addListener(this);
		this.listBut.add(page);
		this.repaintTab(this.activeGroup);
	}

	/**
	 * Same as the other addPage, for XML-linked buttons.
	 */
	public void addPage(ApplTPButtonXML page) {
		page.setFont(this.fontSheet);
		page.removeAllListeners();
		page.addListener(this);
		this.listBut.add(page);
		this.repaintTab(this.activeGroup);
	}

	/**
	 * Ignores a null page and otherwise returns true. The listener is told of the switch first,
	 * with a null old page on the first call. getUniqueName then registers the card before
	 * CardLayout is asked to show it.
	 */
	private boolean setPage(AbstractApplPage obj) {
		boolean res = true;
		if (obj != null) {
			this.onChangedTab(pageActive, obj);
			String n = this.getUniqueName(obj);
			if (pageActive != null) {
				pageActive.internalHide();
			}
			// The old page is hidden before the new one is opened and shown, and the card flip
			// comes last.
			obj.internalOpen();
			obj.internalShow();
			cardLayPage.show(panelPage, n);
			pageActive = obj;
		}
		return res;
	}

	private JLabel labActive = null;

	/**
	 * Removes the underline from the previously selected label and sets it white again, then
	 * underlines the new label and gives it the selected-button color.
	 */
	private void changeSelection(JLabel lab) {
		if (labActive != null) {
			Font f = lab.getFont();
			Map attributes = f.getAttributes();
			attributes.remove(TextAttribute.UNDERLINE);
			labActive.setFont(f.deriveFont(attributes));
			labActive.setForeground(FenretroColors.WHITE);
		}
		if (lab != null) {
			Font f = lab.getFont();
			Map attributes = f.getAttributes();
			attributes.put(TextAttribute.UNDERLINE,
					TextAttribute.UNDERLINE_ON);
			lab.setFont(f.deriveFont(attributes));
			lab.setForeground(FenretroColors.APPLColorButtonSel);
		}
		labActive = lab;
	}

	public boolean showPage(ApplTPButtonPAG b) {
		this.changeSelection(b);
		return this.setPage(b.getLinkPage());
	}

	public boolean showPage(ApplTPButtonXML b) {
		this.changeSelection(b);
		return this.setPage(b.getLinkPage());
	}

	/**
	 * Dispatches to the typed showPage by runtime class and prints an error line for any other
	 * object.
	 */
	private boolean showPage(Object obj) {
		boolean res = false;
		if (obj instanceof ApplTPButtonPAG) {
			this.showPage((ApplTPButtonPAG) obj);
		} else if (obj instanceof ApplTPButtonXML) {
			this.showPage((ApplTPButtonXML) obj);
		} else {
			System.err.println("Error: ");
		}
		return res;
	}

	/**
	 * The first call for a page assigns the next counter value as its card name and adds the page
	 * to panelPage. Later calls reuse that name, so each page is added once: the first page
	 * becomes "0", the next "1".
	 */
	private String getUniqueName(AbstractApplPage obj) {
		String res = null;
		if (obj != null) {
			res = this.mapNameObj.get(obj);
			if (res == null) {
				res = String.valueOf(++countName);
				this.mapNameObj.put(obj, res);
				this.panelPage.add(obj, res);
			}
		}
		return res;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ImageIcon getImageIcon() {
		return imageIcon;
	}

	public void setImageIcon(ImageIcon imageIcon) {
		this.imageIcon = imageIcon;
	}

	@Override
	public void onButtonEvent(TPButtonEvent e) {
		if ((e.getEventType() == 3)
				|| (e.getEventType() == 4)) {
			// The source is the clicked tab button, which addPage registered.
			this.showPage(e.getSource());
		}
	}

	// //// CHANGE TAB GESTITO ////
	private ChangeTabListener ct = null;
	/**
	 * Holds a single listener, and adding a new one replaces the previous one.
	 */
	public void addChangeTabListener(ChangeTabListener listener){
		this.ct = listener;
	}
	public void removeChangeTabListener(ChangeTabListener listener){
		if (this.ct == listener)
			this.ct = null ;
	}
	
	@Override
	public void onChangedTab(AbstractApplPage oldValue,
			AbstractApplPage newValue) {
		// Relays the switch reported by setPage to the registered listener, if there is one.
		if (this.ct != null)
			ct.onChangedTab(oldValue, newValue);
	}
	// //////////////////////// FINE GESTIONE

	public AbstractApplPage getPageActive() {
		// Shows the first tab when no page is active yet. listBut must not be empty, because
		// get(0) throws on an empty list.
		if (pageActive == null) {
			ApplTPButton p = listBut.get(0);
			if (p != null) {
				this.showPage(p);
			}
		}
		return pageActive ;
	}

	/**
	 * Calls internalClose on each tab's linked page that getLinkPageAlsoNULL returns as non-null,
	 * and prints an error for any other button type.
	 */
	public void CloseAll() {
		for(ApplTPButton obj: listBut){
			if (obj instanceof ApplTPButtonPAG){
				AbstractApplPage page = ((ApplTPButtonPAG)obj).getLinkPageAlsoNULL();
				if (page!=null)
					page.internalClose() ;
			}else if (obj instanceof ApplTPButtonXML){
				AbstractApplPage page = ((ApplTPButtonXML)obj).getLinkPageAlsoNULL();
				if (page!=null)
					page.internalClose() ;
			}else{
				System.err.println("Error: ");
			}
		}
	}

}
