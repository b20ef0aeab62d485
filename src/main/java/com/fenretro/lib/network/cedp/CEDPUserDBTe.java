package com.fenretro.lib.network.cedp;

public class CEDPUserDBTe implements CEDPTeStore{

    /**
     * Indices into the field list below; e.g. VHDW_USRDB_REC_USERNAME, 3, is ac_username.
     */
    public static final int VHDW_USRDB_REC_USERID    = 0;
    public static final int VHDW_USRDB_REC_ATTRIB    = 1;
    public static final int VHDW_USRDB_REC_TYPEMASK  = 2;
    public static final int VHDW_USRDB_REC_USERNAME  = 3;
    public static final int VHDW_USRDB_REC_GROUPNAME = 4;
    public static final int VHDW_USRDB_REC_REMIGHTS  = 5;
    public static final int VHDW_USRDB_REC_ACCRIGHTS = 6;

    private EDPstr name = new EDPstr("vhdw_usrdb_rec");
    private EDPfe [] fields = null;
    
    /**
     * The field list depends on the server version, read once here. Version 10 and above gets a
     * tenth field, sm_appl_rights, at index 9; older servers get nine fields. A version change
     * after construction is not reflected.
     */
    public CEDPUserDBTe(){
        if(EDPStream.getCEDPServerVersion()>=10){
            // The first nine entries must stay identical to the older list so the index constants
            // hold for both versions.
            fields = new EDPfe [] {
                new EDPfe("sm_userid", new EDPint()) ,  //int sm_userid;
                new EDPfe("sm_attrib", new EDPint()) ,  //int sm_attrib;
                new EDPfe("sm_type_mask", new EDPint()) ,  //int sm_type_mask;
                new EDPfe("ac_username", new EDPstr()) ,  //char ac_username[VHDW_MAX_FULLNAME+1];
                new EDPfe("ac_groupname", new EDPstr()) ,  //char ac_groupname[VHDW_MAX_FULLNAME+1];
                
                new EDPfe("am_rem_saved_rights", new EDPaint()) ,  //char am_rem_saved_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                new EDPfe("bm_acc_saved_rights", new EDPaint()) ,  //char bm_acc_saved_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                new EDPfe("am_rem_active_rights", new EDPaint()) ,  //char am_rem_active_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                new EDPfe("bm_acc_active_rights", new EDPaint()) ,  //char bm_acc_active_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                
                new EDPfe("sm_appl_rights", new EDPint()) ,
            };
        }else{
                fields = new EDPfe [] {
                    new EDPfe("sm_userid", new EDPint()) ,  //int sm_userid;
                    new EDPfe("sm_attrib", new EDPint()) ,  //int sm_attrib;
                    new EDPfe("sm_type_mask", new EDPint()) ,  //int sm_type_mask;
                    new EDPfe("ac_username", new EDPstr()) ,  //char ac_username[VHDW_MAX_FULLNAME+1];
                    new EDPfe("ac_groupname", new EDPstr()) ,  //char ac_groupname[VHDW_MAX_FULLNAME+1];
                
                    new EDPfe("am_rem_saved_rights", new EDPaint()) ,  //char am_rem_saved_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                    new EDPfe("bm_acc_saved_rights", new EDPaint()) ,  //char bm_acc_saved_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                    new EDPfe("am_rem_active_rights", new EDPaint()) ,  //char am_rem_active_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                    new EDPfe("bm_acc_active_rights", new EDPaint()) ,  //char bm_acc_active_rights[VHDW_USRDB_REC_RIGHTS_SIZE];
                };
        }
    }

    /** Method that returns the name of the field from the given index. */
    public EDPstr name(int hash,int value){
        // null for hash 0; value must be 0..fields.length-1.
        if(hash==0)return null;
        return fields[value].name;
    }
    
    /** From the index, get the value of the field in the Table element.*/
    public EDPValue value(int hash,int value){
        if(hash==0)return null;
        return fields[value];
    }
    
    /** Returns the number of fields in the Table element. */
    public int numFields(int hash){
        // -1 for hash 0; otherwise 10 or 9 depending on the server version.
        if(hash==0)return -1;
        return fields.length;
    }
    
    /** Creates the fields from the Table Element to populate the recordset with. */
    public EDPValue [] createFields(int hash){
        // Every hash yields fields: EDPuserdb builds its record under hash 0, and a record from
        // the controller carries its own nonzero TE hash.
        EDPValue [] value = new EDPValue[fields.length];
        for(int i=0;i<fields.length;i++)
            value[i] = fields[i].value.EDPValueFactory();
        return value;
    }

    /** Matches every hashcode against this Table Element. */
    public boolean match(int hash){
        return true;
    }

    /** Returns the name of the Table Element*/
    public EDPstr name(int hash){
        return name;
    }

    /** Returns the index of the field with the given name */
    public int index(int hash,EDPstr z_name){
        // -1 for hash 0 or for a name that is not listed.
        if(hash==0)return -1;
        for(int i=0;i<fields.length;i++){
            if(z_name.equals(fields[i].name))return i;
        }
        return -1;
    }
    
    /** Returns the index of the field with the given name */
    public int index(int hash,String z_name){
        if(hash==0)return -1;
        for(int i=0;i<fields.length;i++){
            // Matches the plain string against each field name's ad_value.
            if(z_name.equals(fields[i].name.ad_value))return i;
        }
        return -1;
    }
}
