/*
 * Holds build constants; as static final primitives they are compiled into each caller.
 */
package com.fenretro.lib.network.cedp.protocol;

public final class epde_build_id {
public static final int EPL_CDP_EPL_BUILD_ID = 0x5B3CCA04;
public static final float EPL_CDP_TTL_VERSION = 3.11f;
public static final float EPL_CDP_TTL_BUILD_NUM = 1f;
}
