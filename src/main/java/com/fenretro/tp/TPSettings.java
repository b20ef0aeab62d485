/*
 * Keeps two settings arrays, one of strings and one of integers, mirrored from the controller
 * variables $TP_SETTINGS_STR and $TP_SETTINGS_INT through one shared instance. init stores the
 * controller and requests both reads. The index-checked getters and setters then work on the local
 * arrays, and each setter writes its whole array back unless a transaction is open. Every request
 * goes out with m_Asynchronous set, this object as callback and an id string, which error uses to
 * recognise a failed read.
 */
package com.fenretro.tp;

import com.fenretro.lib.network.cedp.CEDPRunnable;
import com.fenretro.lib.network.cedp.Controller;
import com.fenretro.lib.network.cedp.EDPValue;
import com.fenretro.lib.network.cedp.EDPaint;
import com.fenretro.lib.network.cedp.EDPastr;
import com.fenretro.lib.network.cedp.EDPint;
import com.fenretro.lib.network.cedp.MessageParameters;
import com.fenretro.lib.util.logger.LogManager;

import java.util.logging.Logger;

public class TPSettings implements CEDPRunnable {
	
	private Logger log = null;
	private static final String ID_READ_SETTINGS_STR = "Read $TP_SETTINGS_STR"; //$NON-NLS-1$
	private static final String ID_WRITE_SETTINGS_STR = "Write $TP_SETTINGS_STR"; //$NON-NLS-1$
	private static final String ID_READ_SETTINGS_INT = "Read $TP_SETTINGS_INT"; //$NON-NLS-1$
	private static final String ID_WRITE_SETTINGS_INT = "Write $TP_SETTINGS_INT"; //$NON-NLS-1$
	private EDPastr tpSettingsStr = new EDPastr();
	private EDPaint tpSettingsInt = new EDPaint();
	private boolean transaction = false;
	
	Controller co;
	
	/**
	 * Shared instance returned by createTPSettings; the constructor is private, so all access goes
	 * through that method.
	 */
	static TPSettings tpSettingsInstance;	

	private TPSettings() {
		log = LogManager.getLogger(getClass().getName());
	}
	
	/**
	 * create a singleton object instance of  TPSettings
	 */
	public static TPSettings createTPSettings() {
		// The instance is created lazily on the first call. Later calls return the same object,
		// which keeps its controller and arrays.
		if(tpSettingsInstance==null){
			tpSettingsInstance = new TPSettings();
		}
		return tpSettingsInstance;

	}

	
	/**
	 * Must run before any setter, commit or rollback, since every read and write goes through co.
	 */
	public void init(Controller crc){
		co = crc;
		readStrSettings();
		readIntSettings();
	}
	
	private void readStrSettings(){
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = this;
		mp.m_Id = ID_READ_SETTINGS_STR;
		co.createVariableEntry("$TP_SETTINGS_STR").obtainValue(tpSettingsStr, mp);
	}
	
	private void writeStrSettings(){
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = this;
		mp.m_Id = ID_WRITE_SETTINGS_STR;
		// The buffer size for the write is taken from the local string array's m_Size.
		mp.m_StreamBufferSize = tpSettingsStr.m_Size;
		co.createVariableEntry("$TP_SETTINGS_STR").setValue(tpSettingsStr, mp);
	}
	
	private void readIntSettings(){
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = this;
		mp.m_Id = ID_READ_SETTINGS_INT;
		co.createVariableEntry("$TP_SETTINGS_INT").obtainValue(tpSettingsInt, mp);
	}
	
	private void writeIntSettings(){
		MessageParameters mp = new MessageParameters();
		mp.m_Asynchronous = true;
		mp.m_CallBack = this;
		mp.m_Id = ID_WRITE_SETTINGS_INT;
		co.createVariableEntry("$TP_SETTINGS_INT").setValue(tpSettingsInt, mp);
	}
	
	@Override
	public void error(EDPValue val, Object id) {
		
		log.severe("TPSettings.error ("+id+"): "+val);
		
		// on a failed read, reset to an empty value
		if (id==ID_READ_SETTINGS_INT)
			tpSettingsInt = new EDPaint();
		else if (id==ID_READ_SETTINGS_STR)
			tpSettingsStr = new EDPastr();
		
	}

	@Override
	public void run(EDPValue val, Object id) {
		
	}
	
	/**
	 * 
	 * @param index of the string to get
	 */
	public String getStr(int index){
			if (index>=0 && tpSettingsStr!=null && index<tpSettingsStr.asize1){
				return tpSettingsStr.value[index].ad_value;
			} else {
				log.severe("TPSettings.getStr: invalid index error ["+index+"]");
				return null;
			}
	}
	
	/**
	 * 
	 * @param index of the string, @param value to set
	 * 
	 */
	public void setStr(int index,String value){
			// The slot must exist and be non-null, because its value is changed in place rather
			// than replaced. A null value is stored as "".
			if (index>=0 && tpSettingsStr!=null && index<tpSettingsStr.asize1 && tpSettingsStr.value[index]!=null){
				if (value==null)
					value="";
				tpSettingsStr.value[index].setValue(value);
				if (!transaction)
					writeStrSettings();
			} else 
				log.severe("TPSettings.setStr: invalid index error ["+index+"]");			
	}
	/**
	 * 
	 * @param index of the int to get
	 */
	public int getInt(int index){
			if (index>=0 && tpSettingsInt!=null && index<tpSettingsInt.asize1){
				return tpSettingsInt.value[index].value;
			} else {
				log.severe("TPSettings.getInt: invalid index error ["+index+"]");
			}
			return -1;			
	}	
	
	/**
	 * 
	 * @param index of the int, @param value to set
	 * 
	 */
	public void setInt(int index,int value){
			if (index>=0 && tpSettingsInt!=null && index<tpSettingsInt.asize1){
				// Unlike setStr, the slot is replaced by a new EDPint holding the value.
				tpSettingsInt.value[index] = new EDPint(value);
				if (!transaction)
					writeIntSettings();
			} else 
				log.severe("TPSettings.setInt: invalid index error ["+index+"]");			
	}	
	
	/**
	 * While a transaction is open, setStr and setInt change only the local arrays; commit then
	 * sends both arrays in one go.
	 */
	public void beginTransaction(){
		transaction = true;
	}
	public void commit (){
		transaction = false;
		writeIntSettings();
		writeStrSettings();
	}
	/**
	 * Asks the controller for both arrays again and leaves transaction mode, so later setters
	 * write immediately.
	 */
	public void rollback (){
		readIntSettings();
		readStrSettings();
		transaction = false;
	}
}
