/*
 * Abstract source of a named resource with its own URL and stream; getBytes reads the whole stream
 * into an array and closes it afterwards.
 */
package com.fenretro.lib.vp2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.jar.Manifest;

public abstract class VP2Resource {
    public abstract String getName();

    public abstract URL getURL();

    public abstract URL getCodeSourceURL();

    public abstract InputStream getInputStream() throws IOException;

    public abstract int getContentLength() throws IOException;

    public byte getBytes()[] throws IOException {
	InputStream in = getInputStream();
	int len = getContentLength();
	try {
	    byte b[];
	    // With a known length the array is filled exactly, and a stream that ends early raises an
	    // IOException. A length of 0 gives an empty array.
	    if (len != -1) {
		b = new byte[len];
		int k;
		for (; len > 0; len -= k) {
		    k = in.read(b, b.length - len, len);
		    if (k == -1)
			throw new IOException("unexpected EOF");
		}

	    } else {
		// With an unknown length (-1) the buffer starts at 1024 bytes, doubles when full and is
		// trimmed at end of stream. For 1500 bytes it grows to 2048 after the first 1024, then is
		// cut to 1500.
		b = new byte[1024];
		int l = 0;
		int n;
		while ((n = in.read(b, l, b.length - l)) != -1) {
		    l += n;
		    if (l >= b.length) {
			byte temp[] = new byte[l * 2];
			System.arraycopy(b, 0, temp, 0, l);
			b = temp;
		    }
		}
		if (l != b.length) {
		    byte temp[] = new byte[l];
		    System.arraycopy(b, 0, temp, 0, l);
		    b = temp;
		}
	    }
	    return b;
	} finally {
	    in.close();
	}
    }

    /**
     * These defaults return null; subclasses may override them.
     */
    public Certificate[] getCertificates() {
	return null;
    }

    public Manifest getManifest() throws IOException {
	return null;
    }
}
