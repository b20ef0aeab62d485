/*
 * Holds an array of EDPmpo port entries under type tag 313 and counts as uninitialized while the
 * array is null. Decoding checks the tag and delegates to edp_decode_mapo, while encoding writes
 * nothing. equals compares the arrays element by element.
 */
package com.fenretro.lib.network.cedp;

public class EDPmapo extends EDPValue {

	public EDPmapo () {
		m_Type = 313;
	}

	public boolean isUninit () { return (m_al_portStat == null); }

	void edp_encode (EDPStream os) {}
	void edp_encode_field (EDPStream os) {}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
	        if (is.edp_decode_int() != 313) {
	            throw new CEDPSoftException(32975822);
	        }
	        return is.edp_decode_mapo(this);
	    }
	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
	        return is.edp_decode_mapo(this);
	    }

	public EDPValue EDPValueFactory () { return new EDPmapo(); }
	static public EDPmapo EDPmapoFactory () { return new EDPmapo(); }
	public EDPmapo getMapo () { return this; }
	

	public String toString () {
		// Returns the fixed text "EDPmapo" when no array is present; otherwise it prints one entry
		// per line.
		if(isUninit()) return "EDPmapo";
		else{
			StringBuffer tmp = new StringBuffer();	
			for(int i = 0; i < this.m_al_portStat.length; i++){
				tmp.append(m_al_portStat[i]);
				tmp.append("\n");
			}
			return tmp.toString();	
		}
	}
	public boolean equals(Object other) {
		if(! (other instanceof EDPmapo)) 
			return false;
		EDPmapo tmpped = (EDPmapo) other;
		
		// Two null arrays count as equal; one null array and one present array do not.
		if(m_al_portStat == null || tmpped.m_al_portStat == null)
			return (m_al_portStat == null) && (tmpped.m_al_portStat == null);
		
		if(m_al_portStat.length != tmpped.m_al_portStat.length)
			return false;
		for(int i = 0; i < m_al_portStat.length; i++)
			if(!m_al_portStat[i].equals(tmpped.m_al_portStat[i]))
				return false;
		return true;
	}
	/**
	 * A constant hash keeps instances that are equal under equals hashing alike, but every
	 * instance shares one bucket.
	 */
	public int hashCode() {
		return 0;
	}

	public EDPmpo[] m_al_portStat;
}
