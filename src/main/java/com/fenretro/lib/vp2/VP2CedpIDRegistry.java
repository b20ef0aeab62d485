/*
 * Pairs a message number with a display name and keeps a fixed table of 33 entries for VP2 CEDP
 * messages. hashCode returns the number, so code that switches on an id object's hashCode, such as
 * VP2CedpReceiver.run, sees these numbers; toString returns the name. The table is ordered so that
 * each entry's index equals its id, which lets get(index) act as a lookup by id.
 */
package com.fenretro.lib.vp2;

// Provides in case of need conversion between Integer and VP2 Cedp Ids

public class VP2CedpIDRegistry implements VP2mIDs
{
    int id;
    String name;
    
    @Override
    public int hashCode() { return id; }
    
    public VP2CedpIDRegistry(int _id, String _name)
    {
        id      = _id;
        name    = _name;
    }
    
    @Override
    public String toString()
    {
        return name;
    }
    
    // Returns the registry entry at the given index of messageIDs
    public static final VP2CedpIDRegistry get(int index)
    {
        return messageIDs[index];
    }
    
    /**
     * Most ids from 0 to 23 come in pairs, a Sync name followed by an Async one; from 24 onward
     * every entry is Async.
     */
    public static final VP2CedpIDRegistry[] messageIDs = {
        	// VP2 Defined Cedp Ids
        	new VP2CedpIDRegistry(0,"LoginSync"),
        	new VP2CedpIDRegistry(1,"LoginAsync"),
        	new VP2CedpIDRegistry(2,"SetDataSync"),
        	new VP2CedpIDRegistry(3,"SetDataAsync"),
        	new VP2CedpIDRegistry(4,"SendSigSync"),
        	new VP2CedpIDRegistry(5,"SendSigAsync"),
        	new VP2CedpIDRegistry(6,"RecvRecSync"),
        	new VP2CedpIDRegistry(7,"RecvRecAsync"),
        	new VP2CedpIDRegistry(8,"OpenScrSync"),
        	new VP2CedpIDRegistry(9,"OpenScrAsync"),
        	new VP2CedpIDRegistry(10,"SetFieldSync"),
        	new VP2CedpIDRegistry(11,"SetFieldAsync"),
        	new VP2CedpIDRegistry(12,"WritePipeAsync"),
        	new VP2CedpIDRegistry(13,"WritePipeAsync"),
        	new VP2CedpIDRegistry(14,"OpenPipeSync"),
        	new VP2CedpIDRegistry(15,"OpenPipeAsync"),
        	new VP2CedpIDRegistry(16,"ListSrnSync"),
        	new VP2CedpIDRegistry(17,"ListSrnAsync"),
        	new VP2CedpIDRegistry(18,"ClosePipeSync"),
        	new VP2CedpIDRegistry(19,"ClosePipeAsync"),
        	new VP2CedpIDRegistry(20,"ProgErrorSync"),
        	new VP2CedpIDRegistry(21,"ProgErrorAsync"),
        	new VP2CedpIDRegistry(22,"ContErrorSync"),
        	new VP2CedpIDRegistry(23,"ContErrorAsync"),
        	new VP2CedpIDRegistry(24,"ProgramEventAsync"),
        	new VP2CedpIDRegistry(25,"ScreenListAddAsync"),
        	new VP2CedpIDRegistry(26,"ScreenOpenAsync"),
        	new VP2CedpIDRegistry(27,"ScreenManAckAsync"),
        	new VP2CedpIDRegistry(28,"GetTEAsync"),
        	new VP2CedpIDRegistry(29,"ScreenManAsync"),
        	new VP2CedpIDRegistry(30,"ScreenListAvailAsync"),
        	new VP2CedpIDRegistry(31,"VP2TuneAsync"),
        	new VP2CedpIDRegistry(32,"ClearErrPipeAsync")
        	};

}
