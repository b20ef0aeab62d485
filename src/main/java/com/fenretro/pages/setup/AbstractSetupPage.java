package com.fenretro.pages.setup;

import com.fenretro.core.AbstractPage;
import com.fenretro.core.PageFrame;
import com.fenretro.core.PageFrameListener;
import com.fenretro.lib.components.TPButtonEvent;
import com.fenretro.lib.components.TPButtonListener;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.connections.MainCEDPHandler;
import com.fenretro.lib.util.PDLGenerator;
import com.fenretro.lib.util.RestartUtility;
import com.fenretro.lib.util.sequenceexecution.SequenceExecutionPage;
import com.fenretro.lib.util.sequenceexecution.SequenceItem;
import com.fenretro.lib.util.sequenceexecution.SequenceItemCRCPA;
import com.fenretro.lib.util.sequenceexecution.SequenceItemSysCall;
import com.fenretro.pages.commondialog.PageMessage;
import com.fenretro.tp.MainPanel;

import java.util.Vector;

/**
 * Base for setup pages: function keys 7, 8 and 6 (indices 6, 7, 5) map to OK, Cancel and Apply.
 * Subclasses supply the save operations, the PDL file name and its assignments.
 */
public abstract class AbstractSetupPage extends AbstractPage {
	/**
	 * Subclasses set this on edits; it is cleared only after the save sequence ends with status 2.
	 */
	protected boolean isModified = false;
	private boolean restartRequired = false;
	
	private static final String ID_OK = "DEFAULT_OK";
	private static final String ID_CANCEL = "DEFAULT_CANCEL";
	private static final String ID_APPY = "DEFAULT_APPLY";

	public AbstractSetupPage() {
		super();
		
		/* Ascolta la pressione dei tasti di funzione sulla finestra */
		TPButtonListener TPbl = new TPButtonListener() {
			@Override
			public void onButtonEvent(TPButtonEvent e) {
				// Only event types 3 and 4 trigger an action; all other button events are ignored.
				if(e.getEventType() == 3 || e.getEventType() == 4){
					String ac = e.getActionCommand();
					if(ac.equals(ID_OK)){onOK();}
					else if(ac.equals(ID_CANCEL)){onCancelButton();}
					else if(ac.equals(ID_APPY)){onApply();}
				}
			}
		};
		
		defaultMenuData.setCommand(6, ID_OK, TPbl);
		defaultMenuData.setCommand(7, ID_CANCEL, TPbl);
		defaultMenuData.setCommand(5, ID_APPY, TPbl);
		
	}

	
	/**
	 * @param operations Vettore con la sequenza di operazioni da eseguire
	 * @param doClose  Indica se chiudere la pagina al termine dell'esecuzione
	 */
	private void doSave(Vector<SequenceItem> operations, final boolean doClose) {
		
		// An empty vector does nothing; onOK and onApply already skip null or empty ones.
		if (!operations.isEmpty()) {
			SequenceItem[] siOperations;

			siOperations = new SequenceItem[operations.size()];
			for (int i = 0; i < siOperations.length; i++) {
				siOperations[i] = operations.get(i);
			}
			
			// Steps are chained: each one starts only when the previous frame closes. The order is
			// save, then PDL, then CSA, then an optional CCRC.
			PageFrame frame = execCommands(siOperations,null);
			frame.addFrameListener(new PageFrameListener() {
				@Override
				public void onFrameOpen(PageFrame f) {}
				@Override
				public void onFrameClosed(PageFrame f) {
					SequenceExecutionPage sep =  (SequenceExecutionPage)(f.getPageAt(0));
					// Any status other than 2 stops the chain, leaving isModified set and the page
					// open.
					if (sep.getStatus()==2){
						isModified = false;
						saveOperationPerformed();
						/* Se è definito il file PDL */
						if (getPDLFileName() != null) {
							/* Creo un nuovo PDLGenerator */
							PDLGenerator pg = new PDLGenerator(
									"UD:/SYS/CNFG/PDL/",
									getPDLFileName());
							pg.setPrivilegedAccess(true);
							pg.setHoldable(false);
							pg.setStack("5000");
							
							// The PDL is written only when both the file name and the assignments
							// are non-null.
							Vector<String> ass = getAssignment();
							if (ass != null) {
								/*
								 * Se ci sono assegnamenti da fare li appendo al
								 * pdl
								 */
								for (int i = 0; i < ass.size(); i++) {
									pg.addAssegnazione(ass.elementAt(i));
								}
								/* Genero il PDL */
								pg.writeFile();
							} else {
								getLogger().info(
										"getAssignment() is null");
							}
						} else {
							getLogger().info("getPDLFileName() is null");
						}
						// CSA runs even when no PDL was written.
						final PageFrame pageFrame = execCommands(new SequenceItemSysCall("CSA"), get("DEFAULT_QUESTION_CSA"));
						pageFrame.addFrameListener(new PageFrameListener() {
							@Override
							public void onFrameOpen(PageFrame fcsa) {}

							@Override
							public void onFrameClosed(PageFrame fcsa) {
								SequenceExecutionPage sepCsa = (SequenceExecutionPage) fcsa.getPageAt(0);
								if (sepCsa.getStatus() == 2) {
									if (isCCRCRequired()) {
										Controller co = MainCEDPHandler.getSystemConnection();
										SequenceItemSysCall command = new SequenceItemSysCall("E", "SYS_ACCESS(103, 1, 'QSTM', 196)");
										command.enableLogIssueCommand(false);
										// The system call sits between the CRCPA items with 1 and
										// 0; keep this order.
										SequenceItem[] si = new SequenceItem[] { 
												new SequenceItemCRCPA(co, 1), 
												command, 
												new SequenceItemCRCPA(co, 0) };
										// Nothing waits on this sequence, so the CCRC question
										// opens at once rather than after it ends.
										execCommands(si, null);
										
										
										showMessage(get("DEFAULT_QUESTION_CCRC"),2,new PageFrameListener() {
											@Override
											public void onFrameOpen(PageFrame fccrc) {}
											@Override
											public void onFrameClosed(PageFrame fccrc) {
												PageMessage pm = (PageMessage)fccrc.getPageAt(0);
												// Exit code 104 restarts through CCRC. Otherwise
												// only OK (doClose) closes the page; Apply keeps it
												// open.
												if (pm.getExitCode() == 104) {
													RestartUtility.doCCRC(AbstractSetupPage.this);
												} else if (doClose) {
													closeMe();
												}
											}	
										});
									}
									else if (doClose) {
										closeMe();
									}
								} else if (sepCsa.getStatus() == 4) {
									if (doClose) {
										
										closeMe();
									}
								}
								
							}
							
						});
					}
				}
			});
		}
		
	}

	/**
	 * Viene chiamato alla pressione del testo Cancel
	 */
	protected void onCancelButton() {
		// An unmodified page closes without asking.
		if (isModified){
			/* Finestra di messaggio per conferma di uscita */
			PageMessage pageMessage = new PageMessage(
					get("DEFAULT_EXIT_AFFIRMATIVE_MESSAGE"),2);
			pageMessage.setMenuMode(3);
			PageFrame pageFrame = new PageFrame(pageMessage, "", new PageFrameListener(){
				@Override
				public void onFrameOpen(PageFrame frame) {}

				@Override
				public void onFrameClosed(PageFrame frame) {
					PageMessage pm = (PageMessage)(frame.getPageAt(0));
					// 106 saves through onOK, which closes only if the save chain completes. 107
					// discards changes, and 105 keeps the page open.
					if (pm.getExitCode()==106){
						
						/* Esci e Salva */
						onOK();
					}else if(pm.getExitCode()==107){
						/* Esci senza Salvare */
						closeMe();
					}
					else if(pm.getExitCode()==105){
						
						/* non uscire */
						return;
					}
				}
				
			});
			MainPanel.pagePanel.open(pageFrame, 2);
			// The page stays open here; closing happens only from the dialog's choice.
			return;
		} else {
			closeMe();
		}
	}

	/**
	 * Viene chiamato alla pressione del tasto OK
	 */
	protected void onOK() {
		// If validation fails or there are no operations, OK does nothing and the page stays open.
		if (validateData()) {
			Vector<SequenceItem> operations = getSaveOperations();
			if (operations != null && operations.size()>0) {
				doSave(operations,true);
			}
		}
	}

	/**
	 * Viene chiamato alla pressione del tasto Apply
	 */
	protected void onApply() {
		if (validateData()) {
			Vector<SequenceItem> operations = getSaveOperations();
			if (operations != null && operations.size()>0) {
				doSave(operations,false);
			}
		}
	}

	
	/**
	 * Il metodo deve restituire una stringa apparete il il nome del pdl
	 * da generare
	 * 
	 * @return Restituisce il nome del file pdl
	 */
	protected abstract String getPDLFileName();
	
	/**
	 * Il metodo deve restituire il vettore con gli assegnamenti di
	 * sistema da fare al pdl
	 * 
	 * @return Lista degli assegnamenti da fare al pdl
	 */
	protected abstract Vector<String> getAssignment();
	
	/**
	 * Il metodo deve restituire il vettore con le operazioni per 
	 * memorizzare i dati della pagina
	 * 
	 * @return Lista di operazioni da eseguire
	 */
	protected abstract Vector<SequenceItem> getSaveOperations();
	
	/**
	 * Il metodo può essere usato per controllare i dati della pagina
	 * 
	 * @return  Restituisce true se i dati sono validi
	 */
	protected boolean validateData() {
		// The default accepts all data; override it to block a save.
		return true;
	}

	
	/**
	 * Viene chiamato quando avviene il salvataggio dei dati
	 */
	protected void saveOperationPerformed(){}

	
	/** 
	 * @return Restituisce false perchè per questa pagina non è possibile uscire se non 
	 * cliccando sul tasto Cancel
	 */
	@Override
	public boolean onCloseButton() {
		/* NON permetto di uscire con la X */
		onCancelButton();
		// Returning false stops the frame from closing itself, so the X button goes through the
		// unsaved-changes prompt.
		return false;
	}
	
	/**
	 * Il metodo permette di impostare se al salvataggio è necessario proporre il riavvio (CCRC)
	 * @param restartRequired
	 */
	protected void setCCRCRequired(boolean restartRequired){
		// This is read only after CSA succeeds, so it can still change while the save chain runs.
		this.restartRequired = restartRequired;
	}
	
	/** 
	 * @return Restituisce true se è necessario proporre il riavvio (CCRC)
	 */
	private boolean isCCRCRequired(){
		return this.restartRequired;
	}
	
}
