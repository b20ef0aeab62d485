/*
 * Describes the two-field table element "lidw_scrntbl": a user name string at index 0 and a screen
 * id integer at index 1. Per-field lookups answer only for hash 0, while match and name(hash)
 * answer for any hash.
 */
package com.fenretro.lib.network.cedp;

public class CEDPScreenTe implements CEDPTeStore{

    /**
     * Equals fields.length, the count that numFields returns for hash 0.
     */
    public static final int VHDW_USRDB_REC_NUM_FIELDS = 2;

    private EDPstr name = new EDPstr("lidw_scrntbl");
    /**
     * The trailing comma adds no element, so the array holds exactly two entries.
     */
    private EDPfe [] fields = new EDPfe [] {
        new EDPfe("pc_usrname", new EDPstr()) ,  
        new EDPfe("apl_scrnid" , new EDPint()) , // 1
    };

    public EDPstr name(int hash, int value){
        // Returns null for any hash other than 0; value must be a valid field index.
        if(hash!=0)return null;
            return fields[value].name;
    }

    public int numFields(final int hash){
        if(hash!=0)return -1;
        return fields.length;
    }

    public EDPValue value(int hash,int value){
        if(hash!=0)return null;
        // Returns the shared template, so callers needing their own value use createFields.
        return fields[value];
    }

    public EDPValue [] createFields(int hash){
        if(hash!=0)return null;
        EDPValue [] value = new EDPValue[fields.length];
        for(int i=0;i<fields.length;i++)
            value[i] = fields[i].value.EDPValueFactory();
        return value;
    }

    public boolean match(int hash){
        return true;
    }

    public EDPstr name(int hash){
        return name;
    }

    public int index(int hash,EDPstr z_name){
        // -1 for a hash other than 0 or for a name that is not listed.
        if(hash!=0)return -1;
        for(int i=0;i<fields.length;i++){
            if(z_name.equals(fields[i].name))return i;
        }
        return -1;
    }
    
    public int index(int hash,String z_name){
        if(hash!=0)return -1;
        for(int i=0;i<fields.length;i++){
            if(z_name.equals(fields[i].name.ad_value))return i;
        }
        return -1;
    }

}
