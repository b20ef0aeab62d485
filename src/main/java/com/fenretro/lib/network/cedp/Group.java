package com.fenretro.lib.network.cedp;

/**
 * The task of the class is to allow the configuration and control of a group.
 * 
 */

public class Group extends CEDPBase

{
    /**
     * Group ID
     */
    public int m_GroupID;

    /**
     * Creates an instance of <code>Group</code> invoked by outside class.
     * 
     * @param parent - CEDPBase object.
     * @param root - Controller instance
     * @param group_id GroupID
     */
    public Group(CEDPBase parent, Controller root, int group_id)
    {
        m_Parent = parent; // where we want to decode
        m_Name = new EDPstr("Group");
        m_Root = root;
        m_GroupID = group_id;

    }

    /**
     * Add group member.
     * 
     * @param gm GroupMember
     * @throws CEDPSoftException
     */
    public void add(GroupMember gm) throws CEDPSoftException
    {
        // Membership is recorded only on the member as its group id; Group keeps no list of
        // members.
        gm.setGroupID(m_GroupID);
    }

    /**
     * Delete group member.
     * 
     * @param gm GroupMember
     * @throws CEDPSoftException
     */
    public void del(GroupMember gm) throws CEDPSoftException
    {
        // Group id 0 is what removal writes to the member.
        gm.setGroupID(0);
    }

    /**
     * Closes the group.
     * 
     * @param mp MessageParameters
     * @return EDPValue
     */
    public EDPValue close(MessageParameters mp)
    {
        /**
         * Glue for close method.
         * 
         */
        class close_glue extends CEDPBase
        {
            Group m_Group;

            /**
             * Create an instance of <code>close_glue</code> invoked by public class.
             */
            public close_glue()
            {
                m_Group = Group.this;
                m_Parent = Group.this;
                m_Root = Group.this.m_Root;
            }

            /**
             * CEDPBase method.
             * 
             * @param mo MessageObject
             */
            void encode(MessageObject mo)
            {
                // Nothing to code specifically
            }

            /**
             * CEDPBase method.
             * 
             * @param mo MessageObject
             * @throws CEDPSoftException
             */
            void decode(MessageObject mo) throws CEDPSoftException
            {
                // The group decodes first; type 259 carries a list of message ids to close, 272
                // needs no further work, and any other type throws.
                m_Group.decode(mo);
                switch (mo.m_Value.m_Type)
                {
                    case 259:

                        unexpect(mo.m_Value.getList().value, mo.m_MessageManager);
                        // NOTE: Intentional fall through, nothing else to do
                    case 272:
                        break;

                    default:
                        throw new CEDPSoftException(32975863);
                }
            }

            /**
             * Closes the server to client objects of the messages whose ids are listed.
             * 
             * @param list EDPValue[]
             * @param mm MessageManager
             */
            public void unexpect(EDPValue[] list, MessageManager mm)
            {
                MessageObject mo = new MessageObject();

                // Only entries of type 1 are read as message ids; one MessageObject is reused as
                // the lookup key, with only its id changed for each entry.
                for (int i = 0; i < list.length; i++)
                    if (list[i].m_Type == 1)
                    {
                        mo.m_MessageId = list[i].getInt().value;
                        MessageObject m_MonevObject = mm.getRx(mo);

                        if (m_MonevObject != null)
                        {
                            Server2ClientObject server2client = m_MonevObject.m_Originator.getServer2ClientObject();
                            // Messages that have no pending receive entry, or no server-to-client
                            // object, are skipped.
                            if (server2client != null) server2client.close();
                        }
                    }
            }
        }

        // Close decodes its reply through the glue into a list, while enable and disable decode
        // through the group into a boolean.
        MessageObject mo = MessageObject.MessageObjectFactory(mp, new close_glue(),
            EDPlist.EDPlistFactory());

        // Close, enable and disable send the same six integers; only the fourth (552, 553 or 554)
        // differs, and the third is this group's id.
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1); // one
        mo.m_TxStream.edp_encode_int(m_GroupID);
        mo.m_TxStream.edp_encode_int(552); // close
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);

        return m_Root.transmit(mo);
    }

    /**
     * Enables the group.
     * 
     * @param mp MessageParameters
     * @return EDPValue
     */
    public EDPValue enable(MessageParameters mp)

    {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPboo.EDPbooFactory());

        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1); // one
        mo.m_TxStream.edp_encode_int(m_GroupID);
        mo.m_TxStream.edp_encode_int(553); // enable
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);

        return m_Root.transmit(mo);

    }

    /**
     * Disables the group.
     * 
     * @param mp MessageParameters
     * @return EDPValue
     */
    public EDPValue disable(MessageParameters mp)

    {
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this, EDPboo.EDPbooFactory());

        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1); // one
        mo.m_TxStream.edp_encode_int(m_GroupID);
        mo.m_TxStream.edp_encode_int(554); // disable
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);

        return m_Root.transmit(mo);

    }
}
