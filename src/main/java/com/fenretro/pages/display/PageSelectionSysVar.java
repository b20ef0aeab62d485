/*
 * A modal picker for system variables that offers two ways to choose: a tree where each variable
 * is filed under its first letter, inside keypad-style groups such as "A-B-C", or a typed name
 * entered through a free-edit input dialog. createNodes builds the tree from varList once, in the
 * constructor. Tree selection and clicks drive the enabled state of menu slot 6 and the default OK
 * action. A typed name that matches stores a variable in freeEditVar and closes the dialog.
 * Callers then read getSelectedVar, which returns freeEditVar before the tree selection.
 */
package com.fenretro.pages.display;

import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.components.tables.TPTable;
import com.fenretro.lib.components.tables.tptree.TPTree;
import com.fenretro.lib.components.tables.tptree.TPTreeModel;
import com.fenretro.lib.components.tables.tptree.TPTreeNode;
import com.fenretro.lib.util.TPImageIcon;
import com.fenretro.pages.commondialog.AbstractTPDialog;
import com.fenretro.pages.commondialog.PageInputString;

import java.util.Locale;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

public class PageSelectionSysVar extends AbstractTPDialog
{
    /**
     * Menu slot used for the free-edit button; its icons, empty text and command are all set at
     * this index in the constructor.
     */
    private static final int POS_FREE_EDIT = 0;
    
    /**
     * Kept as passed in. The tree shows only the entries that createNodes admits, but the
     * free-edit lookup searches every entry.
     */
    private Vector<SysVar> varList;
    /**
     * Set only by a successful free-edit lookup and never cleared afterwards, so once set it
     * overrides any tree selection in getSelectedVar.
     */
    private SysVar freeEditVar = null;
    
    public PageSelectionSysVar(Vector<SysVar> varList)
    {
        // Must run before createNodes and the treeVars calls below, because it creates treeVars.
        initComponents();
        this.varList = varList;
        createNodes();
        TableModel model = treeVars.getModel();
        if (model instanceof TPTreeModel) {
            ((TPTreeModel)model).setColumnNames(new String[]{"Variables"});
        }
        treeVars.addTableListener(this);
        // Slot 6 starts disabled and is enabled only when selectionChanged lands on a variable
        // leaf.
        defaultMenuData.setEnabled(6, false);
        
        defaultMenuData.setIconReleased(POS_FREE_EDIT, TPImageIcon.SKFreeEditReleased);
        defaultMenuData.setIconPressed(POS_FREE_EDIT, TPImageIcon.SKFreeEditPressed);
        defaultMenuData.setIconDisabled(POS_FREE_EDIT, TPImageIcon.SKFreeEditDisabled);
        defaultMenuData.setTextNoI18N(POS_FREE_EDIT, "");
        defaultMenuData.setCommand(POS_FREE_EDIT, null, new TPButtonListener()
        {
            public void onButtonEvent(TPButtonEvent e)
            {
                // Only event types 3 and 4 open the input dialog; other button events on this slot
                // do nothing.
                if (e.getEventType() == 3 ||
                        e.getEventType() == 4)
                {
                    final PageInputString pis = new PageInputString();
                    pis.setMessage(PageSelectionSysVar.this.get("INSERT_VAR"));
                    pis.setAutomaticEdit(true);
                    PageSelectionSysVar.this.showDialog(pis, new PageFrameListener()
                    {
                        public void onFrameOpen(PageFrame frame) {}
                        
                        public void onFrameClosed(PageFrame frame)
                        {
                            // Closes of the input dialog with any exit code other than 104 are
                            // ignored, leaving this dialog open and unchanged.
                            if (pis.getExitCode() == 104)
                            {
                                // Surrounding spaces and one leading "$" are removed, so " $abc "
                                // becomes "abc", which then matches a variable named "ABC" because
                                // the comparison ignores case.
                                String insertedValue = pis.getValue().trim();
                                if (insertedValue.startsWith("$")) {
                                    insertedValue = insertedValue.substring(1);
                                }
                                

                                // The first case-insensitive match wins. Entries hidden from the
                                // tree, such as those with a null msve, can still be found here.
                                for (SysVar sysVar : PageSelectionSysVar.this.varList) {
                                    if (sysVar.getName().equalsIgnoreCase(insertedValue))
                                    {
                                        PageSelectionSysVar.this.setFreeEditVar(sysVar);
                                        break;
                                    }
                                }
                                // On a match this dialog closes with exit code 104. Otherwise a
                                // message is shown and the dialog stays open for another attempt.
                                if (PageSelectionSysVar.this.freeEditVar != null)
                                {
                                    PageSelectionSysVar.this.exitCode = 104;
                                    PageSelectionSysVar.this.closeMe();
                                }
                                else
                                {
                                    PageSelectionSysVar.this.showMessage(PageSelectionSysVar.this.get("VAR_NOT_FOUND"), 3);
                                }
                            }
                        }
                    });
                }
            }
        });
    }
    
    public void selectionChanged(TPTable source, int newRow, int newCol)
    {
        super.selectionChanged(source, newRow, newCol);
        // Group and letter nodes have children and disable slot 6. A childless node that is not a
        // SysVar, such as an empty keypad group, leaves the slot as it was.
        if ((source instanceof TPTree))
        {
            TPTreeNode n = ((TPTree)source).getNodeAtRow(newRow);
            if (n.hasChildren())
            {
                defaultMenuData.setEnabled(6, false);
            }
            else if ((n instanceof SysVar)) {
                defaultMenuData.setEnabled(6, true);
            }
        }
    }
    
    public void itemClicked(TPTable source, int row, int col, int type)
    {
        // Only click type 1 on a variable leaf acts. It builds a "DEFAULT_OK" event and feeds it
        // to this dialog's own onButtonEvent, so it takes the same path as the default OK button.
        if ((type == 1) &&
                ((source instanceof TPTree)))
        {
            TPTreeNode n = ((TPTree)source).getNodeAtRow(row);
            if ((!n.hasChildren()) && ((n instanceof SysVar)))
            {
                TPButtonEvent e = new TPButtonEvent(this, 1001, "DEFAULT_OK", 3);
                onButtonEvent(e);
            }
        }
    }
    
    private void createNodes()
    {
        // Hidden root passed to treeVars.setData. Its children are the "#" bucket, when non-empty,
        // followed by the eight keypad groups.
        TPTreeNode data = new TPTreeNode("node", "", null);
        
        TPTreeNode others = new TPTreeNode("#", "", null);
        TPTreeNode abc = new TPTreeNode("A-B-C", "", null);
        TPTreeNode def = new TPTreeNode("D-E-F", "", null);
        TPTreeNode ghi = new TPTreeNode("G-H-I", "", null);
        TPTreeNode jkl = new TPTreeNode("J-K-L", "", null);
        TPTreeNode mno = new TPTreeNode("M-N-O", "", null);
        TPTreeNode pqrs = new TPTreeNode("P-Q-R-S", "", null);
        TPTreeNode tuv = new TPTreeNode("T-U-V", "", null);
        TPTreeNode wxyz = new TPTreeNode("W-X-Y-Z", "", null);
        
        TPTreeNode a = new TPTreeNode("A", "", null);
        TPTreeNode b = new TPTreeNode("B", "", null);
        TPTreeNode c = new TPTreeNode("C", "", null);
        TPTreeNode d = new TPTreeNode("D", "", null);
        TPTreeNode e = new TPTreeNode("E", "", null);
        TPTreeNode f = new TPTreeNode("F", "", null);
        TPTreeNode g = new TPTreeNode("G", "", null);
        TPTreeNode h = new TPTreeNode("H", "", null);
        TPTreeNode i = new TPTreeNode("I", "", null);
        TPTreeNode j = new TPTreeNode("J", "", null);
        TPTreeNode k = new TPTreeNode("K", "", null);
        TPTreeNode l = new TPTreeNode("L", "", null);
        TPTreeNode m = new TPTreeNode("M", "", null);
        TPTreeNode n = new TPTreeNode("N", "", null);
        TPTreeNode o = new TPTreeNode("O", "", null);
        TPTreeNode p = new TPTreeNode("P", "", null);
        TPTreeNode q = new TPTreeNode("Q", "", null);
        TPTreeNode r = new TPTreeNode("R", "", null);
        TPTreeNode s = new TPTreeNode("S", "", null);
        TPTreeNode t = new TPTreeNode("T", "", null);
        TPTreeNode u = new TPTreeNode("U", "", null);
        TPTreeNode v = new TPTreeNode("V", "", null);
        TPTreeNode w = new TPTreeNode("W", "", null);
        TPTreeNode x = new TPTreeNode("X", "", null);
        TPTreeNode y = new TPTreeNode("Y", "", null);
        TPTreeNode z = new TPTreeNode("Z", "", null);
        
        // Only variables with a non-null msve whose m_sd_undoc flag is false enter the tree.
        for (SysVar var : this.varList) {
            if ((var.getMsve() != null) && (!var.getMsve().m_sd_undoc))
            {
                // Uses Locale.ENGLISH so that case mapping does not depend on the default locale.
                // With a Turkish default, for instance, "i" would not become "I", and such a
                // variable would fall through to the "#" bucket.
                String name = var.getName().toUpperCase(Locale.ENGLISH);
                switch (name.charAt(0)) {
                case 'A':
                    a.add(var);
                    break;
                case 'B':
                    b.add(var);
                    break;
                case 'C':
                    c.add(var);
                    break;
                case 'D':
                    d.add(var);
                    break;
                case 'E':
                    e.add(var);
                    break;
                case 'F':
                    f.add(var);
                    break;
                case 'G':
                    g.add(var);
                    break;
                case 'H':
                    h.add(var);
                    break;
                case 'I':
                    i.add(var);
                    break;
                case 'J':
                    j.add(var);
                    break;
                case 'K':
                    k.add(var);
                    break;
                case 'L':
                    l.add(var);
                    break;
                case 'M':
                    m.add(var);
                    break;
                case 'N':
                    n.add(var);
                    break;
                case 'O':
                    o.add(var);
                    break;
                case 'P':
                    p.add(var);
                    break;
                case 'Q':
                    q.add(var);
                    break;
                case 'R':
                    r.add(var);
                    break;
                case 'S':
                    s.add(var);
                    break;
                case 'T':
                    t.add(var);
                    break;
                case 'U':
                    u.add(var);
                    break;
                case 'V':
                    v.add(var);
                    break;
                case 'W':
                    w.add(var);
                    break;
                case 'X':
                    x.add(var);
                    break;
                case 'Y':
                    y.add(var);
                    break;
                case 'Z':
                    z.add(var);
                    break;
                // Any first character outside A–Z, such as a digit or "_", files the variable
                // under "#".
                default: 
                    others.add(var);
                }
            }
            
        }
        // A letter node is attached only if it received at least one variable, so the tree shows
        // no empty letters.
        if (a.hasChildren()) {
            abc.add(a);
        }
        if (b.hasChildren()) {
            abc.add(b);
        }
        if (c.hasChildren()) {
            abc.add(c);
        }
        if (d.hasChildren()) {
            def.add(d);
        }
        if (e.hasChildren()) {
            def.add(e);
        }
        if (f.hasChildren()) {
            def.add(f);
        }
        if (g.hasChildren()) {
            ghi.add(g);
        }
        if (h.hasChildren()) {
            ghi.add(h);
        }
        if (i.hasChildren()) {
            ghi.add(i);
        }
        if (j.hasChildren()) {
            jkl.add(j);
        }
        if (k.hasChildren()) {
            jkl.add(k);
        }
        if (l.hasChildren()) {
            jkl.add(l);
        }
        if (m.hasChildren()) {
            mno.add(m);
        }
        if (n.hasChildren()) {
            mno.add(n);
        }
        if (o.hasChildren()) {
            mno.add(o);
        }
        if (p.hasChildren()) {
            pqrs.add(p);
        }
        if (q.hasChildren()) {
            pqrs.add(q);
        }
        if (r.hasChildren()) {
            pqrs.add(r);
        }
        if (s.hasChildren()) {
            pqrs.add(s);
        }
        if (t.hasChildren()) {
            tuv.add(t);
        }
        if (u.hasChildren()) {
            tuv.add(u);
        }
        if (v.hasChildren()) {
            tuv.add(v);
        }
        if (w.hasChildren()) {
            wxyz.add(w);
        }
        if (x.hasChildren()) {
            wxyz.add(x);
        }
        if (y.hasChildren()) {
            wxyz.add(y);
        }
        if (z.hasChildren()) {
            wxyz.add(z);
        }
        // The "#" bucket is added only when it has children, whereas the eight groups below are
        // always added, even with no letters under them.
        if (others.hasChildren()) {
            data.add(others);
        }
        data.add(abc);
        data.add(def);
        data.add(ghi);
        data.add(jkl);
        data.add(mno);
        data.add(pqrs);
        data.add(tuv);
        data.add(wxyz);
        treeVars.setData(data);
        
        // The only column is set 800 wide, which is wider than the 710 preferred width of the
        // scroll pane.
        treeVars.setColWidth(0, 800);
    }
    
    private void initComponents()
    {
        this.scrollPane1 = new JScrollPane();
        this.treeVars = new TPTree();
        
        // Each row is 32 pixels tall. Selection mode 0 is passed to the tree unchanged.
        this.treeVars.setRowHeight(32);
        this.treeVars.setSelectionMode(0);
        
        this.scrollPane1.setViewportView(this.treeVars);
        
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // -1 and 32767 are GroupLayout.DEFAULT_SIZE and Short.MAX_VALUE, so the scroll pane
        // prefers 710 by 340 but can grow without bound. Vertically it sits below a fixed 29-pixel
        // gap.
        layout.setHorizontalGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.scrollPane1, -1, 710, 32767).addContainerGap()));
        
        layout.setVerticalGroup(layout.createParallelGroup().addGroup(layout.createSequentialGroup().addGap(29, 29, 29).addComponent(this.scrollPane1, -1, 340, 32767).addContainerGap()));
    }
    
    public SysVar getSelectedVar()
    {
        // A free-edit match takes precedence. Otherwise the selected tree node is returned only if
        // it is a SysVar, so a group or letter row yields null.
        if (this.freeEditVar != null) {
            return this.freeEditVar;
        }
        if (this.treeVars.getSelectedRowCount() > 0)
        {
            TPTreeNode ret = this.treeVars.getSelectedNode();
            if ((ret != null) && ((ret instanceof SysVar))) {
                return (SysVar)ret;
            }
        }
        return null;
    }
    
    private void setFreeEditVar(SysVar freeEditVar)
    {
        this.freeEditVar = freeEditVar;
    }
    
    public String getTitle()
    {
        return "Select Var";
    }
    
    /**
     * Both are created in initComponents, which must run before any other use of them.
     */
    private JScrollPane scrollPane1;
    private TPTree treeVars;
}
