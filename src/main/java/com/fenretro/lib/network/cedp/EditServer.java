package com.fenretro.lib.network.cedp;

import com.fenretro.lib.network.cedp.protocol.epde_eccmds;

/**
 * An edit session of the IDE. Opening it registers two unsolicited streams: the display
 * (EDPesd values, m_EsdMp) and the dialogs (EDPesdialog values, m_PromptMp). Every other method
 * sends one epde_eccmds command: its arguments are pushed after the session id, then their
 * count, the command code and EDIT_COMMAND.
 */
public class EditServer extends CEDPMonEv
{
	private EditServerParameters m_Esp;
	private int m_SessionID;
	private Server2ClientObject m_PromptObj;

	EditServer(CEDPBase parent, Controller root, EditServerParameters esp)
	{
		m_Parent = parent;
		m_Root = root;
		m_Esp = esp;
		m_Name = new EDPstr("EditServer");
	}

	public EDPValue open(MessageParameters mp)
	{
		final int esd_id = m_Root.unsolicitedMessageNumberFactory();
		final int prompt_id = m_Root.unsolicitedMessageNumberFactory();

		class open_glue extends CEDPBase
		{
			open_glue()
			{
				m_Parent = EditServer.this;
				m_Root = EditServer.this.m_Root;
			}
			void encode(MessageObject mo)
			{
			}
			void decode(MessageObject mo) throws CEDPSoftException
			{
				EditServer.this.decode(mo);
				if (mo.m_Value.m_Type != 1)
					throw new CEDPSoftException(32975863);
				m_SessionID = mo.m_Value.getInt().value;
				m_MonitorID = esd_id;
				m_MonitorObj = new Server2ClientObject(EditServer.this, EditServer.this.m_Root, esd_id, mo.m_MessageManager, new EDPesd(), m_Esp.m_EsdMp);
				m_PromptObj = new Server2ClientObject(EditServer.this, EditServer.this.m_Root, prompt_id, mo.m_MessageManager, new EDPesdialog(), m_Esp.m_PromptMp);
				mo.m_Value = EDPvoid.EDPvoidFactory();
			}
		}
		MessageObject mo = MessageObject.MessageObjectFactory(mp, new open_glue(), EDPint.EDPintFactory());
		push(mo, m_Esp.m_TotalRows);
		push(mo, m_Esp.m_VisibleRows);
		push(mo, esd_id);
		push(mo, prompt_id);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.EDIT_OPEN);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	public EDPValue close(MessageParameters mp)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPvoid.EDPvoidFactory());
		push(mo, m_SessionID);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.EDIT_CLOSE);
		mo.m_TxStream.edp_encode_int(531);
		close();
		return m_Root.transmit(mo);
	}

	protected void close()
	{
		super.close();
		if (m_PromptObj != null)
		{
			m_PromptObj.unexpect();
			m_PromptObj = null;
		}
	}

	/**
	 * Sends command code with its arguments; the reply is decoded into val.
	 */
	private EDPValue command(EDPValue val, int code, MessageParameters mp, EDPValue... args)
	{
		MessageObject mo = MessageObject.MessageObjectFactory(mp, this, val);
		push(mo, m_SessionID);
		for (EDPValue a : args)
		{
			mo.m_TxStream.edp_encode_int(513);
			a.edp_encode(mo.m_TxStream);
		}
		push(mo, args.length);
		push(mo, code);
		mo.m_TxStream.edp_encode_int(CEDPOpcodes.EDIT_COMMAND);
		mo.m_TxStream.edp_encode_int(538);
		mo.m_TxStream.edp_encode_int(531);
		return m_Root.transmit(mo);
	}

	private EDPValue command(int code, MessageParameters mp, EDPValue... args)
	{
		return command(null, code, mp, args);
	}

	private static void push(MessageObject mo, int value)
	{
		mo.m_TxStream.edp_encode_int(513);
		mo.m_TxStream.edp_encode_int(1);
		mo.m_TxStream.edp_encode_int(value);
	}

	private static EDPint i(int v) { return new EDPint(v); }
	private static EDPstr s(String v) { return new EDPstr(v); }

	/** Import kinds, first argument of EPL_CDP_ECL_I_IMPORT. */
	private static final int IMPORT_ROUTINE = 1, IMPORT_PROGRAM = 2, IMPORT_TYPE = 3, IMPORT_VARIABLE = 4;

	/** Asks for a new display, with the commands allowed now (EDPesd.sll_kando). */
	public EDPValue kando(MessageParameters mp) { return command(0, mp); }
	/** Start, or step backwards when back is true. */
	public EDPValue start(MessageParameters mp, boolean back) { return command(back ? epde_eccmds.EPL_CDP_ECL_I_BACK : epde_eccmds.EPL_CDP_ECL_I_START, mp); }
	public EDPValue startRelease(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_START_RELEASE, mp); }
	public EDPValue hold(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_HOLD, mp); }
	public EDPValue toT1(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_TO_T1, mp); }
	public EDPValue toT2(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_TO_T2, mp); }
	public EDPValue toAuto(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_TO_AUTO, mp); }
	public EDPValue toRemote(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_TO_REMOTE, mp); }
	public EDPValue deactivate(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_DEACTIVATE, mp); }
	public EDPValue activate(String program, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_ACTIVATE, mp, s(program)); }
	public EDPValue attachArm(int arm, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_ATTACH_ARM, mp, i(arm)); }
	public EDPValue detachArm(MessageParameters mp, int arm) { return command(epde_eccmds.EPL_CDP_ECL_I_DETACH_ARM, mp, i(arm)); }
	public EDPValue detachInquiry(MessageParameters mp, int arm) { return command(epde_eccmds.EPL_CDP_ECL_I_DETACH_INQ, mp, i(arm)); }
	public EDPValue gotoPC(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_GOTO_PC, mp); }
	public EDPValue removeUnusedVariables(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_REMOVE_UNUSED, mp); }
	public EDPValue cursorUp(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_CRSR_UP, mp); }
	public EDPValue cursorDown(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_CRSR_DOWN, mp); }
	public EDPValue pageUp(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_PAGE_UP, mp); }
	public EDPValue pageDown(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_PAGE_DOWN, mp); }
	public EDPValue getVariables(EDPValue val, int row, int column, MessageParameters mp) { return command(val, epde_eccmds.EPL_CDP_ECL_I_GET_VARS, mp, i(row), i(column)); }
	public EDPValue importRoutine(String program, String routine, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_IMPORT, mp, i(IMPORT_ROUTINE), s(program), s(routine)); }
	public EDPValue importProgram(EDPastr programs, MessageParameters mp) { programs.align(); return command(epde_eccmds.EPL_CDP_ECL_I_IMPORT, mp, i(IMPORT_PROGRAM), programs); }
	public EDPValue importType(String type, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_IMPORT, mp, i(IMPORT_TYPE), s(type)); }
	public EDPValue importVariable(String program, String variable, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_IMPORT, mp, i(IMPORT_VARIABLE), s(program), s(variable)); }
	public EDPValue renameIdentifier(String from, String to, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_RENAME, mp, s(from), s(to)); }
	public EDPValue replaceLine(String line, int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_REPLACE_LINE, mp, s(line), i(row)); }
	public EDPValue insertLine(String line, int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_INS_LINE, mp, s(line), i(row)); }
	public EDPValue deleteLine(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_DEL_LINE, mp, i(row)); }
	public EDPValue undeleteLine(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_UNDEL_LINE, mp, i(row)); }
	public EDPValue declare(String declaration, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_DECLARE, mp, s(declaration)); }
	/** Answers the dialog with one of its buttons. */
	public EDPValue dialogResponse(EDPesdialog dialog, int response, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_SUB_ANSWER, mp, i(dialog.m_ReplyID), i(response)); }
	public EDPValue resetAlarm(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_RESET_ALARM, mp); }
	public EDPValue setStep(int step, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_SET_STEP, mp, i(step)); }
	public EDPValue setPC(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_SET_PC, mp, i(row)); }
	public EDPValue abort(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_CTRLC, mp); }
	public EDPValue toggleBreak(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_TOGGLE_BRK, mp); }
	public EDPValue mark(boolean on, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_MARK, mp, new EDPboo(on)); }
	public EDPValue copy(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_COPY, mp); }
	public EDPValue cut(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_CUT, mp, i(row)); }
	public EDPValue paste(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_PASTE, mp, i(row)); }
	public EDPValue gotoEnd(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_GOTO_END, mp); }
	public EDPValue gotoBegin(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_GOTO_BEGIN, mp); }
	public EDPValue gotoLine(int line, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_GOTO_LINE, mp, i(line)); }
	public EDPValue rec(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_REC, mp, i(row)); }
	public EDPValue checkRec(int row, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_REC_CHECK, mp, i(row)); }
	public EDPValue checkMod(int index, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_MOD_CHECK, mp, i(index)); }
	public EDPValue abortMod(MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_ABORT_MOD, mp); }
	public EDPValue applyMod(int index, MessageParameters mp) { return command(epde_eccmds.EPL_CDP_ECL_I_APPLY_MOD, mp, i(index)); }
	public EDPValue mod(EDPValue val, int row, MessageParameters mp) { return command(val, epde_eccmds.EPL_CDP_ECL_I_MOD, mp, i(row)); }
}
