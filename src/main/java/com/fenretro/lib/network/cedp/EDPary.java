package com.fenretro.lib.network.cedp;

/**
 * Base for 1D and 2D arrays; asize2 == 0 marks a 1D array, and the external row and col indexes
 * are one based.
 */
public abstract class EDPary extends EDPValue
{
	public int asize1; // the first dimension
	public int asize2; // the second dimension
	public int sm_ele_size; 

	public EDPary()
	{
	}
	
	public abstract EDPValue getElement(int row, int col);
	protected abstract EDPValue getArrayElement(int z_array_element);

	public abstract void setElement(int row, int col, EDPValue ele);

	public abstract void edp_allocate_array(int array_length);
	public abstract String toString( int element );


	/**
	 * Moves the stream so each element takes exactly z_seq_len positions, whatever it wrote.
	 * Example: in starts at 100, the element writes 6, z_seq_len is 10, so in ends at 110.
	 */
	void edp_encode_element(EDPStream is, int z_array_element, int z_seq_len)
	{
		int srt_enc = is.in;

		getArrayElement(z_array_element).edp_encode_field(is);

		is.in += (z_seq_len - (is.in - srt_enc));
	}

	/**
	 * Same padding as encoding, so the next element is read from its fixed slot.
	 */
	public void edp_decode_element(EDPStream s, int elementidx, int z_seq_len) throws CEDPSoftException
	{
		int srt_dec = s.out;

		this.getArrayElement(elementidx).edp_decode_field(s);
		s.out += (z_seq_len - (s.out-srt_dec));
	}
	
	/** 
	 * Converts a zero based index into a one based {row, col} pair.
	 * @param index  zero based index
	 * @param asize1 first dimension
	 * @param asize2 second dimension (0 for 1D arrays)
	 * @return {row, col}; col is 0 for 1D arrays
	 */
	public static int[] get2DIndex(int index, int asize1, int asize2)
	{
		int asize;
		if (asize2==0){  // 1D array
			if (index>=asize1)
				throw new ArrayIndexOutOfBoundsException();
			return new int[] {index+1, 0};
		}
		asize = asize1*asize2;
		if (index>=asize)
			throw new ArrayIndexOutOfBoundsException();
		// Example: asize2 = 4, index 9 gives {3, 2}.
		int remain = index%asize2;
		return new int[] { (index/asize2)+1,  1+remain};
	}
			
	@SuppressWarnings("null")
	/** @warning Remember array index starts from 1*/
	public int getIndex(int row, int col) {
		int asize2_tmp ;
			// For 1D arrays col must be 0 and is treated as column 1. Example for 2D with asize2 =
			// 4: row 3, col 2 gives index 9.
			if (asize2==0){
				if (row<1 || col!=0){
					throw new ArrayIndexOutOfBoundsException();
				}
				asize2_tmp=1;
				col=1;
			}else{
				if (row<1 || col<1){
					throw new ArrayIndexOutOfBoundsException();
				}
				asize2_tmp = asize2;
			}
			return (row-1)*asize2_tmp+col-1;
		}
	
	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		if (asize2==0){  // 1D array
			s.append("[");
			for(int j=1;j<=asize1;j++){
				// toString(int) takes the zero-based index that getIndex returns.
				s.append(toString(getIndex(j, 0)));
				s.append(" ");
			}
			s.append("]" + "\n");
		}else{ // 2D array
			s.append("{");
			for(int i=1;i<=asize1;i++){
				s.append("[");
				for(int j=1;j<=asize2;j++){
					s.append(toString(getIndex(i, j)));
					s.append(" ");
				}
				s.append("]");
				if (i<asize1) s.append(",");
				s.append("\n");
			}
			s.append("}" + "\n");
		}
		return s.toString();
	}
	
	
	@Override
	public EDPary getAry()
	{
		return this;
	}

}
