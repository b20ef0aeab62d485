package com.fenretro.lib.vp2.components;

import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.vp2.VP2ComponentListener;
import com.fenretro.lib.vp2.VP2Graphics;
import com.fenretro.lib.vp2.VP2KeyEvent;
import com.fenretro.lib.vp2.VP2ScreenUpdatingListener;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

@SuppressFBWarnings(value="NM_CLASS_NAMING_CONVENTION", justification="lower case name required as instatantiated by reflection")
public class vp2treenode extends VP2Container implements VP2ScreenUpdatingListener, VP2ComponentListener
{
    public static final String VP2_COMPONENT_VERSION = "1.0";
    private static final int HORIZONTAL_INDENT = 20;
    private static final int LINE_INDENT = 10;
    private static final int VERTICAL_INDENT = 5;

    private int value_int;
    private static final int value_int_def = 0;
    private int oldvalue;
    private int value_handle;

    private Vector/*vp2treenode*/	childNodes;		//might be better to use hash table to lookup if we have specific one
    private VP2Component thecomponent;	//the GUI component to display NB must be our child
    private vp2treenode nodeParent = null;
    private vp2treenodebutton button;	//reference to our button that renders the open/closed box and handles events
    /**
     * Starts as this, so a fresh node is its own root. VP2Add points each added child at the
     * adder's root, which holds the shared updateTree flag.
     */
    private vp2treenode root = this;
    private int depth = 0;
    private boolean bounds_debug = false;
    /**
     * Only ever read on the root. Any node sets it through this.root so the whole tree is laid out
     * again once the screen finishes updating.
     */
    private boolean updateTree = false;


    public vp2treenode()
    {
        super();
        this.childNodes = new Vector();
        this.setComponent_type(1);
    }
    
    public void VP2RegisterProperties()
    {
        this.value_handle = this.VP2RegisterProperty("value");
    }
    public boolean isRoot(){
    	return this.root==this;
    }
    /**
     * Returns a reused instance to a standalone, childless, closed root with no component or
     * button.
     */
    public void VP2Init()
    {
        super.VP2Init();
        this.button = null;
        this.childNodes.removeAllElements();
        this.root = this;
        this.thecomponent = null;
        this.depth = 0;
        this.nodeParent = null;
        this.value_int = vp2treenode.value_int_def;
        this.updateTree = false;
        this.nodeParent = null;
        this.oldvalue = vp2treenode.value_int_def;
        this.depth = 0;
    }

    public void VP2NewData(boolean first_time)
    {
        // The previous value is kept so a change in open state can be pushed down to the child
        // nodes below.
        this.oldvalue = this.value_int;
        this.value_int = VP2GetIntValue(this.value_handle,this.value_int);

        if(first_time)
        {
            // The button is created only on the first data. It starts hidden and disabled because
            // a new node has no children yet.
            button = (vp2treenodebutton)awtPane.VP2CreateComponent("vp2treenodebutton",true, this);
            button.VP2SetParent(this);	//set our button as child of this node
            button.VP2SetNewDataGui(true);
            button.VP2SetAWTPane(awtPane);
            button.VP2SetHashCode(minus_one);
            button.VP2SetGuiData(0,0,10,10,BLACK_BACK_COLOR, WHITE_BORDER_COLOR,this.id_int);
            button.VP2LocalSetCallback(VP2GetCallback());
            button.VP2SetVariableName(VP2GetVariableName());
            super.VP2Add(button);
            VP2AddInternalComponent(button);
            button.VP2AddMouseListener(this);	//button press listens to us to pass click on
            button.VP2AddKeyListener(this);
            button.VP2SetInternalComponentAndMousePressDelegate(true, button);//ie mouse presses on the button are handled by the button
            button.VP2SetEnabledGui(false);		//initially disabled as no children
            button.VP2SetVisibleGui(false);		//initially hidden as no children
        }
        else if(this.isRoot() && this.thecomponent != null)
        {
            button.VP2SetEnabledGui(this.VP2GetEnabledInt());
        }

        this.setPosition(this.VP2GetX(), this.VP2GetY(), 0, 0);

        if (!first_time){
            // Later data may change the component's size, so the root is flagged for a full layout
            // pass after the screen update.
            this.root.updateTree = true;	//need to check whether open/closed and re-adjust size and pos of nodes
            //e.g. if its open and internal comp size changes since last update
            this.setUpInternals();	//org comp position and button position
            //may be that on add we dont know width yet so rely on update of data
            if(this.oldvalue != this.value_int)
            {
                //value/state has changed so may need to toggle
                for(int i=0;i<this.childNodes.size();i++)
                {
                    ((vp2treenode)this.childNodes.elementAt(i)).setTreeState(this.value_int==1);
                }
            }
        }
        this.oldvalue = this.value_int;
    }

    public void VP2Add(VP2Component comp)
    {
        // Any addition changes the tree shape, so the root must lay everything out again.
        this.root.updateTree = true;

        if(comp instanceof vp2treenode)
        {
            vp2treenode nodeComp = (vp2treenode)comp;
            // The child gets our root rather than us, so every level shares the same root and
            // flag.
            nodeComp.setRoot(this.root);
            this.children.addElement(nodeComp);
            this.childNodes.addElement(nodeComp);
            // Depth drives all indents. For example, depth 2 puts the component at x = 20*3 = 60.
            nodeComp.depth = this.depth+1;
            nodeComp.nodeParent = this;
            nodeComp.VP2SetInternalComponentAndMousePressDelegate(true, this.root);//ie mouse events on children if enabled redirected to root
            // Only the root's button is synced here. The buttons of nested nodes are driven by
            // setTreeState.
            if(this == this.root)
            {
                this.button._VP2SetVisibleGui(this.VP2GetVisibleGui());
                this.button._VP2SetEnabledGui(this.VP2GetEnabledGui());
            }
        }
        else
        {
            //ASSUMPTION IS THAT ALL NON-NODES ARE THE ONLY NON-NODE CHILD!
            this.children.addElement(comp);
            // Only one non-node child is expected. A later one replaces the component used for the
            // line and the layout.
            this.thecomponent = comp;	//to find the actual gui component to use
            this.thecomponent.VP2AddComponentListener(this);
            this.thecomponent.VP2SetInternalComponentAndMousePressDelegate(true, this);//so mouse events on it (if enabled) redirected to here
            this.setUpInternals();
        }
        comp.VP2SetParent(this);
        comp.VP2SetScrollpane(VP2GetScollingAncestor());
        awtPane.VP2StoreNewComponent(comp);
    }

    /**
     * The node height is the component height plus 5, and the button is centred on the first line.
     * For example, a 20-high component and a 10-high button give height 25 and button y 10-5 = 5.
     * Does nothing until a component is set.
     */
    private void setUpInternals()
    {
        if(this.thecomponent == null)
            return;

        this.thecomponent.setY(0);	//first line y=0
        this.setHeight(this.thecomponent.VP2GetHeight()+VERTICAL_INDENT);	//extra pixels below the first line

        // need to position button so that in middle of line as thats where our parent thinks its appearing
        int button_y = this.thecomponent.VP2GetHeight()/2-this.button.VP2GetHeight()/2;
        this.button.setY(button_y);
    }

    private void setRoot(vp2treenode root)
    {
        this.root = root;
    }

    public vp2treenode getRoot()
    {
        return this.root;
    }

    public static String VP2GetVersion()
    {
        return VP2_COMPONENT_VERSION;
    }

    public void VP2Paint(VP2Graphics g)
    {
        if(this.thecomponent == null)
            return;	//not set up yet or not being shown
        if(bounds_debug){
            g.setColor(RED_BACK_COLOR);
            g.drawRect(0,0,this.vp2_bounds.width,this.vp2_bounds.height);
        }

        g.setColor(BLACK_BACK_COLOR);
        //draw line from left of line to x pos of button
        g.drawLine(this.thecomponent.VP2GetX(),(this.thecomponent.VP2GetHeight()/2), this.button.VP2GetX()+(this.button.VP2GetWidth()/2), (this.thecomponent.VP2GetHeight()/2));
        if(this.childNodes.size() >0 && this.value_int==1){
            //draw vert line down to bottom
            int stubIndent = HORIZONTAL_INDENT*(this.depth+1) + LINE_INDENT;
            g.drawLine(stubIndent,(this.thecomponent.VP2GetHeight()), stubIndent, this.VP2GetHeight());
        }

        if(this.depth>0){
            // Carries the parent's vertical stub through this node at its own button centre. The
            // last child stops at mid-line so the line ends in an elbow.
            int indent =  HORIZONTAL_INDENT *(this.depth) + LINE_INDENT;
            //if last child got to draw vert line at level up to middle line only
            if(this.nodeParent.childNodes.indexOf(this)==this.nodeParent.childNodes.size()-1)
                g.drawLine(indent,0,indent,this.thecomponent.VP2GetHeight()/2);
            else
                g.drawLine(indent,0,indent,this.VP2GetHeight());
        }
        // Draws the lines of ancestors that still have later siblings, for depth-1 ancestors. For
        // example, at depth 3 the parent (depth 2) and the grandparent (depth 1) are checked.
        if(this.depth>1){
            vp2treenode ancestor = this.nodeParent;
            for(int i=ancestor.nodeParent.depth;i>=0;i--){
                if(!ancestor.isLastChild()){
                    int ancestorIndent = (ancestor.nodeParent.depth+1)*HORIZONTAL_INDENT +LINE_INDENT;
                    g.drawLine(ancestorIndent,0,ancestorIndent,this.VP2GetHeight());
                }
                ancestor = ancestor.nodeParent;
            }
        }
    }

    public int VP2GetInternalValue()
    {
        // The button reads this to choose its glyph, so it must change before the repaint.
        return this.value_int;	//used by button to test so when a click goes to us it updates
    }

    public String getCompText(){
        // Valid only after a non-node component has been added; otherwise thecomponent is null.
        return this.thecomponent.VP2GetText();
    }

    public void VP2MousePressed(MouseEvent me){
        this.handleEvent();
    }

    /**
     * Only Enter toggles the node; other keys are ignored.
     */
    public void VP2KeyPressed(final VP2KeyEvent ke){
        switch(ke.VP2GetKeyEvent().getKeyCode()){
            case KeyEvent.VK_ENTER:
                this.handleEvent();
                break;
            default:
        }
    }


    // open and shut case, iterate through tree disabling all children, and topmost children are invisible too
    private void setTreeState(boolean open)
    {
        this.__VP2SetEnabledGui(open);	//enabling here just causes repaint of those comps
        this.__VP2SetVisibleGui(open);
        //need to update the button too but this is only for components with one or more kids
        if(this.childNodes.size() >0 && open)
        {
            this.button.VP2SetEnabledGui(VP2GetEnabledInt());
            this.button.VP2SetFocusableGui(VP2GetFocusableInt());
            this.button.VP2SetVisibleGui(VP2GetVisibleInt());
        }
        else
        {
            this.button.VP2SetEnabledGui(false);
            this.button.VP2SetVisibleGui(false);
            this.button.VP2SetFocusableGui(VP2GetFocusableInt());
        }
        for(int i=0;i<childNodes.size();i++)
        {
            vp2treenode node = (vp2treenode)childNodes.elementAt(i);
            if(!open)
            {
                node.setTreeState(false);//so all children set to false
            }
            else
            {
                node.setTreeState(this.value_int == 1);//so children can be visible if childrens value==1
            }
        }
    }
    /**
     * Toggles open/closed, then lays out the tree and repaints from the root. The new value is
     * either sent to the field or only marked modified, depending on function attribute 16384.
     */
    private void handleEvent()
    {
        if(this.value_int == 1)
        {
            this.value_int = 0;
            //iterate through kids and shut them
            for(int i=0;i<this.childNodes.size();i++)
            {
                ((vp2treenode)this.childNodes.elementAt(i)).setTreeState(false);
            }


        }
        else
        {
            this.value_int = 1;
            //open state so can now iterate through kids and open them
            for(int i=0;i<this.childNodes.size();i++)
            {
                ((vp2treenode)this.childNodes.elementAt(i)).setTreeState(true);
            }
        }
        this.root.setTreePositions(0);
        this.root.VP2GetParent().VP2Repaint(0);
        if (!this.VP2IsFuncAttributeSet (16384))
        {
            this.VP2UpdateField(this.value_handle,
                    new com.fenretro.lib.network.cedp.EDPint(this.value_int));
        }
        else{
            this.VP2SetModified(true);
        }
        this._VP2ActionPerformed(Integer.toString(this.value_int));


    }
    /**
     * Focus goes to the button when the primary id matches or primary is -1.
     */
    public Vector VP2FindFirstFocus(int primary)
    {
        if((this.VP2GetFirstFocusID() == primary) || (primary==-1)){
            Vector val = new Vector();
            val.addElement(this.button);
            return val;
        }
        else
            return null;
    }


    /*
     * set the tree positions for all kids recursing down tree, returns the height taken up
     */
    private int setTreePositions(int ypos)
    {
        if(!this.isRoot())
        {
            this.setY(ypos);
            //scroll to fit in scrollpane
            if(this.VP2GetScollingAncestor()!=null){
                ((vp2pane)this.VP2GetScollingAncestor()).VP2ScrollBounds(this);
            }
        }
        this.repositionChildren = true;

        if(this.childNodes.size() == 0 || this.value_int == 0)
            return this.VP2GetHeight();
        int thisheight = this.VP2GetHeight();	//height gets added to y to get next one
        for(int i=0;i<this.childNodes.size();i++)
        {
            thisheight += (((vp2treenode)this.childNodes.elementAt(i)).setTreePositions(thisheight));
        }
        return thisheight;
    }



    /*
     * once the screen has finished updating, the root node lays out the whole tree again
     * if anything has changed: widths, x positions, open/closed state and y positions
     */
    public void VP2ScreenUpdatingStateChanged(boolean z_screen_now_updating)
    {
        // Only the root acts, only once updating has finished, and only when something flagged a
        // change.
        if(this.depth != 0 || z_screen_now_updating || !this.root.updateTree)
            return;

        this.setWidthXpos();//sets x positions, widths and internal comp x pos
        //now need to adjust the positions
        boolean isOpen = (this.value_int == 1);
        for(int i=0;i<this.childNodes.size();i++)
        {
            vp2treenode childnode = (vp2treenode)this.childNodes.elementAt(i);
            // Open state is applied again because sizes may have changed since the last pass.
            childnode.setTreeState(isOpen);	//ie shut down or shift us up by one line
        }
        this.setTreePositions(0);
        //done processing so clear flag
        this.root.updateTree = false;
        this.root.VP2GetParent().VP2Repaint(0);
    }

    /*
     * traverse through tree and set widths and x positions of all kids depending on own depth,
     * width is the width of our component plus the indent
     */
    private void setWidthXpos()
    {
        this.VP2SetBgColor(this.VP2GetParent().VP2GetBackground());
        if(this.thecomponent == null)
        {
            return;
        }
        if(this.depth == 0)
        {
            // The root keeps its own x and y. Its width covers the component at x 20.
            this.setWidth(this.thecomponent.VP2GetWidth() + HORIZONTAL_INDENT);
        }
        else
        {
            this.setX(0);
            this.setY(0);
            if(this.nodeParent.thecomponent!=null)
                this.setWidth(this.thecomponent.VP2GetWidth() + HORIZONTAL_INDENT * (this.depth+1));
        }
        this.thecomponent.setX(HORIZONTAL_INDENT*(this.depth+1));
        this.button.setX(HORIZONTAL_INDENT *(this.depth)+LINE_INDENT-this.button.VP2GetWidth()/2);

        //then do kids
        for(int i=0;i<this.childNodes.size();i++)
        {
            ((vp2treenode)this.childNodes.elementAt(i)).setWidthXpos();
        }
    }

    /*
     * return true if last child of parent or no parent at all
     */
    private boolean isLastChild()
    {
        // The root counts as a last child, so no continuation line is drawn for it.
        if(this.depth == 0)
            return true;
        else
            return this.nodeParent.childNodes.indexOf(this)==this.nodeParent.childNodes.size()-1;
    }

    public boolean VP2IsScrollable()
    {
        return true;
    }

    /**
     * Takes the node out of its parent's child list. If the parent is left with no children, its
     * button is hidden. Then the tree is laid out again from the root.
     */
    public void VP2RemoveFromParent()
    {
        super.VP2RemoveFromParent();
        if(!this.isRoot())
        {
            //remove from the parent node then remove from parent gui of course
            int index = this.nodeParent.childNodes.indexOf(this);
            this.nodeParent.childNodes.removeElementAt(index);
            if(this.nodeParent.childNodes.size() == 0)
            {
                //now should disable the parent button and adjust positions
                this.nodeParent.button.__VP2SetEnabledGui(false);
                this.nodeParent.button.__VP2SetVisibleGui(false);
            }
            this.root.setTreePositions(0);
        }
    }

    public void _VP2SetEnabledGui(boolean b)
    {
        this.__VP2SetEnabledGui(b);
        if(this.thecomponent!=null)
            this.thecomponent.VP2SetEnabledGui(b);	//our gui component
        // Disabling always reaches the button, but enabling reaches it only when the node has
        // children.
        if(!b ||  b && this.childNodes.size() > 0)
            this.button.VP2SetEnabledGui(b);
    }

    public void _VP2SetVisibleGui(boolean b)
    {
        this.__VP2SetVisibleGui(b);
        if(this.thecomponent!=null)
            this.thecomponent.VP2SetVisibleGui(b);	//our gui component
        // The same rule applies to visibility: the button is never shown on a childless node.
        if(!b ||  b && this.childNodes.size() > 0)
            this.button.VP2SetVisibleGui(b);
    }

    public void VP2ComponentHidden(VP2Component source){	}
    public void VP2ComponentShown(VP2Component source) {}
    public void VP2ComponentResized(VP2Component source) {
        // Only a resize of the shown component moves the button, to keep it centred.
        if (source == this.thecomponent)
        {
            this.setUpInternals();
        }
    }


    /*
     * ensure whatever comes down it sets itself up to show up correctly
     * all children have been positioned and sized in their GDP calls
     */
    public void VP2ComponentUpdated(VP2Component source)
    {
        VP2Component comp =null;
        if(this.thecomponent==null || !this.thecomponent.VP2GetVisibleInt())
        {
            //if gui_comp is null choose next one
            this.thecomponent = null;
            //first move to the first visible gui comp at top level
            boolean found = false;
            for(int i=0;i<this.children.size() && !found;i++)
            {
                comp = (VP2Component)this.children.elementAt(i);
                if(!(comp instanceof vp2treenode) && !(comp instanceof vp2treenodebutton) && comp.VP2GetVisibleInt())
                {
                    this.thecomponent = comp;
                    found = true;
                }
            }
        }
        if(this.thecomponent!=null)
            this.thecomponent.VP2SetVisibleGui(true);

        //set every other non-node component invisible
        for(int j=0;j<this.children.size() ;j++)
        {
            comp = (VP2Component)this.children.elementAt(j);
            if(!(comp instanceof vp2treenode) && !(comp instanceof vp2treenodebutton) && comp!=this.thecomponent)
            {
                comp.VP2SetVisibleGui(false);
            }
        }
        this.setUpInternals();
        this.root.updateTree = true;
    }
    /**
     * Sends the current value regardless of attribute 16384.
     */
    public void VP2SendValueToController(){
        this.VP2UpdateField(this.value_handle, new com.fenretro.lib.network.cedp.EDPint(this.value_int));
    }
    /**
     * Resizing is never accepted.
     */
    public boolean setResizing(Point p){
        return false;
    }
}
