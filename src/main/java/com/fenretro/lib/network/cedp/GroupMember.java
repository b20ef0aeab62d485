package com.fenretro.lib.network.cedp;

/**
 * An object that can be enabled, disabled and closed with a Group.
 */
public interface GroupMember{
    void setGroupID(int group_id) throws CEDPSoftException;
}
