/*
 * Wraps an AWT Font with metrics taken from a new Canvas and caches its ascent. VP2FontRepository
 * raises and lowers the use count, which starts at 1, and hashCode returns the value of the EDPint
 * passed in, which the repository also uses as its table key.
 */
package com.fenretro.lib.vp2;

import com.fenretro.lib.network.cedp.EDPint;

import java.awt.Canvas;
import java.awt.Font;
import java.awt.FontMetrics;

public class VP2Font {

    public Font			m_Font;
    public FontMetrics		m_Metrics;
    public int			m_Ascent;
    private int			m_NumUsed = 1;
    private EDPint		m_HashCode;


    public VP2Font(String z_Name, int z_Style, int z_Size, EDPint z_HashCode) {
	m_Font        = new Font(z_Name, z_Style, z_Size);
	Canvas c      = new Canvas();
	m_Metrics     = c.getFontMetrics(m_Font);
	m_Ascent      = m_Metrics.getAscent();
	m_HashCode    = z_HashCode;
    }


    public int VP2IncrementUsed() {
	m_NumUsed++;
	return m_NumUsed;
    }

    public int VP2DecrementUsed() {
	m_NumUsed--;
	return m_NumUsed;
    }

    public int hashCode() {
	return m_HashCode.value;
    }

}
