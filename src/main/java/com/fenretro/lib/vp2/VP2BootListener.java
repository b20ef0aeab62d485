package com.fenretro.lib.vp2;

/**
 * VP2BootListener implements the behaviour of a BootStrap.
 * It must updates progress of the bootstrap.
 *
 */
public interface VP2BootListener {

    /**
     * VP2BootUpdateProgress updates progress of the bootstrap.
     * @param percents the progress of the boot.
     * @param boottask the task of the starter.
     */
    public void VP2BootUpdateProgress(int percents, String boottask);

}
