package com.fenretro.lib.network.cedp;

/**
 * Converts the characters of the strings in EDPStream; one byte per character.
 */
public interface CEDPCharSetConverter{
    public String getString(byte[] b, int off, int len);
    public byte[] getBytes(String s);
}
