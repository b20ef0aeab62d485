/*
 * A panel placed directly inside an AbstractPage that receives the page's lifecycle, data-refresh,
 * focus and edit events, and hands dialog, command, text and logging requests up to that page. The
 * page fills in the link to itself the first time it opens, by scanning its direct children. The
 * delegating methods are meant for use after that.
 */
package com.fenretro.core;

import com.fenretro.lib.components.TPComponent;
import com.fenretro.lib.network.cedp.EDPstatus;
import com.fenretro.lib.util.logger.LogManager;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;

import java.awt.Component;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Pannelli custom da aggiungere alle pagine. Offre un comportamento simile alle pagine.
 *
 */
public class AbstractPagePanel extends JPanel
{
   /**
    * Null until the owning page opens and finds this panel; most delegating methods dereference it
    * directly.
    */
   AbstractPage pageContainer = null;

   /**
    * Uses the AbstractPage logger name, so panel messages share one logger with the pages.
    */
   protected static final Logger abstractLogger = LogManager.getLogger(AbstractPage.class.getName());


   /**
    * Searches and returns the panel containig the passed component.
    * Null if none.
    * @param comp
    * @return
    */
   static public AbstractPagePanel getPanelOf(Component comp)
   {
       // Walks up the parent chain and stops at the first match, so the innermost enclosing panel
       // wins; a panel passed in returns itself.
       while(comp!=null)
       {
           if(comp instanceof AbstractPagePanel)
           {
               return (AbstractPagePanel)comp;
           }
           comp= comp.getParent();
       }
       return null;
   }





   /**
    * Called by the owning page when it looks up its custom panels
    * @param pageContainer
    */
   public final void setPageContainer(AbstractPage pageContainer)
   {
       this.pageContainer = pageContainer;
   }


   public final AbstractPage getPageContainer()
   {
        return this.pageContainer;
   }

   // Redirect to page container
   public final void showMessage(String message, EDPstatus st)
   {
       pageContainer.showMessage( message, st);
   }
   public final PageFrame execCommands(SequenceItem[] cmds, String confirmationMessage)
   {
       return pageContainer.execCommands( cmds, confirmationMessage);
   }

   public PageFrame getPageFrame()
   {
       return pageContainer.getPageFrame();
   }

   public String get(String string)
   {
        return pageContainer.get(string);
   }
    public String get(String nameBundle, String string)
   {
        // Before the panel is attached it returns an empty string.
        if(pageContainer!=null) {
            return pageContainer.get(nameBundle, string);
        }
        return "";
   }
   public Logger getLogger()
   {
       return pageContainer.getLogger();
   }
   public void closeMe()
   {
       pageContainer.closeMe();
   }









   //Override the following
   public void onOpen()  {}
   /**
    * The owning page calls each hook on every child panel before its own hook of the same name;
    * edit and focus hooks reach only the panel enclosing the component.
    */
   public void onShow()  {}
   public void onHide()  {}
   public void onClose() {}
   public void onActivate()   {}
   public void onDeactivate() {}
   public void requestData() {}
   public void onEnterEdit(TPComponent comp) {}
   public void onExitEdit(TPComponent comp) {}
   public void onCancelEdit(TPComponent comp) {}
   public void onSelectComponent(Component c) {}

   //Gestione menu
   MenuData menuData  = null;
   protected void setMenuData(MenuData newMenuData)
   {
       MenuData oldMenuData  = menuData;
       menuData = newMenuData;
       // The first call finds no previous menu and notifies nothing.
       if(oldMenuData!=null) {
           oldMenuData.change(oldMenuData, newMenuData);
       }
   }
   public MenuData getMenuData()
   {
       return menuData;
   }
}
