/*
 * Wraps one Java int as a wire value with type tag 1 and size 4. EDPStream serializes it either
 * with a leading tag (edp_encode and edp_decode) or as the bare value inside an enclosing
 * structure (the _field variants). Integer.MIN_VALUE is the uninitialized marker: the no-arg
 * constructor and both factories set it, and isUninit tests for it. Equality and hashCode both use
 * the raw value, so two instances holding 7 compare equal and both hash to 7.
 */
package com.fenretro.lib.network.cedp;

public class EDPint extends EDPValue {

	/**
	 * Produces Java source text that rebuilds this value, e.g. "new EDPint(42)" for a value of 42.
	 */
	public String toConstructor(){ return "new EDPint("+value+")"; }
	
	/*
	 * CONSTRUCTORS WITH NO PARAMS
	 */
	public EDPint () {
		m_Type = 1;
		m_Size = 4;
		this.value = Integer.MIN_VALUE;
	}
	
	/*
	 * COPY CONSTRUCTOR
	 */
	public EDPint (EDPint object) {
		m_Type = 1;
		m_Size = 4;
		this.value = object.value;
	}
	
	public Object copy () {
		return new EDPint(this);
	}
	
	/*
	 * CONSTRUCTOR
	 */
	public EDPint (int value) {
		m_Size = 4;
		m_Type = 1;
		this.value = (value);
	}
	
	/**
	 * Stores the argument's hashCode, not the object itself, so new EDPint(s) for a String s holds
	 * s.hashCode(); a null argument throws NullPointerException.
	 */
	public EDPint (Object object) {
		m_Size = 4;
		m_Type = 1;
		this.value = (object.hashCode());
	}
	
	public boolean equals (EDPint toComparePlaceHolder) {
		return ((toComparePlaceHolder != null) && (this.value == toComparePlaceHolder.value));
	}
	
	public boolean equals (Object toCompareObject) {
		if (toCompareObject == null)
			return (false);
		if (toCompareObject == this)
			return (true);
		if (toCompareObject instanceof EDPint) {
			return (((EDPint) toCompareObject).value == this.value);
		}
		// A non-EDPint argument matches when its own hashCode equals this value, e.g. an Integer
		// holding 5 equals an EDPint holding 5.
		return (toCompareObject.hashCode() == this.value);
	}
	
	/*
	* IS UNINIT
	* */
	public boolean isUninit () {
		return (this.value == Integer.MIN_VALUE);
	}
	
	/*
	 * SET METHODS FOR PRIMITIVE VARIABLES
	 */
	public void setValue (int value) {
		this.value = (value);
	}

	void edp_encode (EDPStream os) {
		os.edp_encode_int(1);
		os.edp_encode_int(value);
	}
	
	void edp_encode_field (EDPStream os) {
		os.edp_encode_int(value);
	}
	
	EDPValue edp_decode (EDPStream is) throws CEDPSoftException {
		// The tag is read and checked before the value, so on a mismatch the exception is thrown
		// and value keeps its previous content.
		if (is.edp_decode_int() != 1) {
			throw new CEDPSoftException(32975822);
		} else {
			value = is.edp_decode_int();
		}
		return (this);
	}

	EDPValue edp_decode_field (EDPStream is) throws CEDPSoftException {
		value = is.edp_decode_int();
		return (this);
	}

	/*
	 * EDPValueFactory
	 */
	public EDPValue EDPValueFactory () {
		return new EDPint();
	}
	/*
	 * EDPint EDPintFactory
	 */
	static public EDPint EDPintFactory () {
		return new EDPint();
	}
	
	public String toString () {
		return (value+"");
	}

	public int value;
	/*
	 * GET METHODS FOR PRIMITIVE VARIABLES
	 */
	public EDPint getInt () {
		return (this);
	}
	
	public int hashCode () {
		return (value);
	}
	
}
