/*
 * Describes a fixed record named "prog attrib" with 16 integer fields, served through CEDPTeStore
 * lookups. Every per-field query answers only for hash 0 and returns -1 or null otherwise, while
 * match and name(hash) accept any hash. createFields turns each field's template into a fresh
 * value, so callers fill their own copies rather than the shared templates.
 */
package com.fenretro.lib.network.cedp;

public class CEDPProgAttrTe implements CEDPTeStore{

    private EDPstr name = new EDPstr("prog attrib");
    /**
     * The order of this array fixes the indices used by index, name and value; the trailing
     * comments mark positions 0, 4 and 9.
     */
    private EDPfe [] fields = new EDPfe [] {
        new EDPfe("sm_prg_size", new EDPint()) ,// 0
        new EDPfe("sb_ez" , new EDPint()) ,
        new EDPfe("sb_full" , new EDPint()) ,
        new EDPfe("sb_protected" , new EDPint()) ,
        new EDPfe("sb_priv_acc" , new EDPint()) , // 4
        new EDPfe("sb_arm_state" , new EDPint()) ,
        new EDPfe("sb_prog_type" , new EDPint()) ,
        new EDPfe("sb_priority" , new EDPint()) ,
        new EDPfe("sb_stksz" , new EDPint()) ,
        new EDPfe("sb_arm_fmt" , new EDPint()) , // 9
        new EDPfe("sb_alloc" , new EDPint()) ,
        new EDPfe("sd_priority" , new EDPint()),
        new EDPfe("sd_arm_num" , new EDPint()),
        new EDPfe("st_stk_size" , new EDPint()) ,
        new EDPfe("px_ipcb" , new EDPint()) ,
        new EDPfe("sm_last_line" , new EDPint())
    };
    
    CEDPProgAttrTe(){}

    public int numFields(int hash){
        if(hash==0)return fields.length;
        return -1;
    }

    public EDPstr name(int hash,int value){
        if(hash!=0)return null;
        // There is no bounds check, so a value outside 0..15 throws
        // ArrayIndexOutOfBoundsException.
        return fields[value].name;

    }

    public EDPValue value(int hash,int value){
        if(hash!=0)return null;
        // Returns the shared field descriptor itself, not a fresh value.
        return fields[value];
    }

    public EDPValue [] createFields(int hash){
        if(hash!=0)return null;
        EDPValue [] value = new EDPValue[fields.length];
        for(int i=0;i<value.length;i++)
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
        if(hash!=0)return -1;
        for(int i=0;i<fields.length;i++){
            // The EDPstr overload uses EDPstr.equals, and the String overload below compares
            // against the field name's ad_value; both return the first match.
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
