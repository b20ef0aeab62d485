/*
 * Two callbacks, run and error, each given an EDPValue and an attachment.
 */
package com.fenretro.lib.network.cedp;

public interface CEDPRunnable{

    void run(EDPValue data,Object attachment);
    void error(EDPValue data,Object attachment);
}
