package com.garravan.kemro.jni;

/**
 * Holder that pcbReadBrandlabelInfo fills in place. No Java code reads it, so it declares no
 * fields of its own.
 */
public class TypePltBrandlabelInfo {

}
