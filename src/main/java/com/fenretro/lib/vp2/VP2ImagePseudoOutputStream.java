/*
 * Collects bytes in a growable array and exposes that live buffer through getBytes, so callers
 * pair it with getSize to know how many bytes are valid. Only write(byte[],int,int) stores data;
 * flush and the other two write overloads throw IOException, and close does nothing.
 */
package com.fenretro.lib.vp2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class is a conceptual match to ByteArrayOutputstream. It is different
 * in that the actual data buffer is accessible.
 *
 */
public class VP2ImagePseudoOutputStream extends OutputStream {
	public static final int BLOCK_SIZE = 10;


	private int m_ImageSize=0;

	private	int m_BufferSize = BLOCK_SIZE;
	private byte m_ImageData[] = new byte[BLOCK_SIZE];

	/**
	 * Returns the buffer itself, which is usually longer than the data; bytes past getSize hold
	 * nothing written.
	 */
	public byte[] getBytes() {
		return m_ImageData;
	}

	public int getSize() {
		return m_ImageSize;
	}

	public VP2ImagePseudoOutputStream() {
	}
	/**
	 * @see java.io.OutputStream#close()
	 */
	public void close() throws IOException {

	}

	/**
	 * @see java.io.OutputStream#flush()
	 */
	public void flush() throws IOException {
		throw new IOException("Method not implemented");
	}

	/**
	 * @see java.io.OutputStream#write(byte[],int,int)
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		if((len+m_ImageSize) > m_BufferSize) {
			// Grows by the incoming length plus BLOCK_SIZE of slack, copying only the valid bytes.
			// For example, holding 4 bytes in a 10-byte buffer and writing 9 more gives a buffer
			// of 10+9+10=29.
			m_BufferSize += (len + BLOCK_SIZE);
			byte[] new_image_data = new byte[m_BufferSize];

			System.arraycopy(m_ImageData,0,new_image_data,0,m_ImageSize);
			m_ImageData = new_image_data;
		}

		System.arraycopy(b,off,m_ImageData,m_ImageSize,len);
		m_ImageSize += len;
	}

	/**
	 * @see java.io.OutputStream#write(byte[])
	 */
	public void write(byte[] b) throws IOException {
		throw new IOException("Method not implemented");
	}

	/**
	 * @see java.io.OutputStream#write(int)
	 */
	public void write(int b) throws IOException {
		throw new IOException("Method not implemented");
	}

	public static void main(String[] args) {
		try {
			VP2ImagePseudoOutputStream	dd = new VP2ImagePseudoOutputStream();
			dd.write(new byte[] {1,2,3,4},0,4);
			dd.write(new byte[] {5,6,7,8,9,10,11,12,13},0,9);
			dd.write(new byte[] {0,0,0,0,14,15,16,17,18},4,5);

			dd.close();
		}
		catch(Throwable t) {

		}
	}

}
