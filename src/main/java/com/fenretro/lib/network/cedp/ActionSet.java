package com.fenretro.lib.network.cedp;

/**
 This class manages the "opening" of and operations upon a set of actions
 with a Raise, Lower, and RaiseLong method.
 */
public class ActionSet extends CEDPBase implements GroupMember {
    /**
     * Controller-assigned action ID, where 0 means no action is open. The reply to open sets it
     * and the reply to close clears it. close, raise, lower and raiseLong send it as-is, so before
     * a successful open they send 0.
     */
    int m_ActionID;
    private Action m_Raise;
    private Action m_RaiseLong;
    private Action m_Lower;

    /**
     * Starts in the unopened state with m_ActionID at 0. The three Action objects are kept as
     * given and each is encoded only by open.
     */
    ActionSet(CEDPBase parent, Controller root, Action raise,
              Action raise_long, Action lower) {
        m_Parent = parent;
        m_Name = new EDPstr("ActionSet");
        m_Root = root;
        m_Raise = raise;
        m_RaiseLong = raise_long;
        m_Lower = lower;
        m_ActionID = 0;
    }

    /**
     * Close the action
     *
     * @param mp The MessageParameters applied to the operation
     * @return The EDPValue returned by the operation
     */
    public EDPValue close(MessageParameters mp) {
        /**
         * A small class whose purpose in life is to re-direct the
         * decoding function back to this ActionSet's decode function.
         */
        class action_glue extends CEDPBase {
            ActionSet m_ActionSet;

            public action_glue(ActionSet action_set) {
                m_ActionSet = action_set;
                m_Parent = ActionSet.this;
                m_Root = ActionSet.this.m_Root;
            }

            void encode(MessageObject mo) {
            }

            void decode(MessageObject mo) throws CEDPSoftException {
                // Simple re-direction
                m_ActionSet.decode(mo);
                // Cleared only after decode returns. If decode throws, the ID is kept, so the set
                // still counts as open and setGroupID keeps refusing.
                m_ActionSet.m_ActionID = 0;
            }
        }
        // Construct the appropriate return message overrides.
        MessageObject mo = MessageObject.MessageObjectFactory(mp,
                new action_glue(this), EDPvoid.EDPvoidFactory());
        mo.m_TxStream.edp_encode_int(513); // Response beginning
        mo.m_TxStream.edp_encode_int(1); // Sending a single value
        mo.m_TxStream.edp_encode_int(m_ActionID); // The ID for the Action
        mo.m_TxStream.edp_encode_int(589); // Close the action
        mo.m_TxStream.edp_encode_int(531); // Response end

        // Transmit
        return m_Root.transmit(mo);
    }

    /**
     * Open function
     *
     * @param mp The MessageParameters applied to the operation.
     * @return The EDPValue returned by the operation
     */
    public EDPValue open(MessageParameters mp) {
        /**
         * The preferred action identifier
         */
        int action_id = m_Root.unsolicitedMessageNumberFactory();
        /**
         * A small class whose purpose in life is to re-direct the decoding
         * function back to this ActionSet's decode function.
         */
        class action_glue extends CEDPBase {
            ActionSet m_ActionSet;

            public action_glue(ActionSet action_set) {
                m_ActionSet = action_set;
                m_Parent = ActionSet.this;
                m_Root = ActionSet.this.m_Root;
            }

            void encode(MessageObject mo) {
            }

            void decode(MessageObject mo) throws CEDPSoftException {
                // Redirect to the action set decode
                m_ActionSet.decode(mo);
                // Inspects the type that the decode above left in mo.m_Value.
                switch (mo.m_Value.m_Type) {
                    // Standard response, expect the integer response
                    case 1:
                    /**
                     * The 'attained' action identifier
                     */
                        int received_id = mo.m_Value.getInt().value;
                        // Set the action to the given value
                        m_ActionSet.m_ActionID = received_id;
                        // Redirect with a void update
                        mo.m_Value = EDPvoid.EDPvoidFactory();
                        break;
                    // Status response: no action opened
                    case 272:
                        // A 272 reply leaves the set unopened without raising an exception.
                        m_ActionSet.m_ActionID = 0;
                        break;
                    // Everything else is a
                    // failure.
                    default:
                        // Reset before throwing so a failed open never leaves a stale ID behind.
                        m_ActionSet.m_ActionID = 0;
                        throw new CEDPSoftException(32975863);
                }
            }
        }
        // Create the action wrapper
        MessageObject mo = MessageObject.MessageObjectFactory(mp, new action_glue(this), EDPint.EDPintFactory());
        // Encode the 3 types (Lower, RaiseLong, Raise)
        m_Lower.encode(mo);
        // Lower was written just above, then RaiseLong and Raise follow in this fixed order ahead
        // of the ID block. Swapping these calls changes which slot each action occupies in the
        // message.
        m_RaiseLong.encode(mo);
        m_Raise.encode(mo);
        // Start the response
        mo.m_TxStream.edp_encode_int(513);
        mo.m_TxStream.edp_encode_int(1);
        // Set the ID for this action
        mo.m_TxStream.edp_encode_int(action_id);
        // Open request, expected result and end of message
        mo.m_TxStream.edp_encode_int(585);
        mo.m_TxStream.edp_encode_int(538);
        mo.m_TxStream.edp_encode_int(531);
        // Transmit the whole body, where it gets sent.
        return m_Root.transmit(mo);
    }

    /**
     * Raise action
     *
     * @param mp The MessageParameters applied to the operation.
     * @return The EDPValue returned by the operation
     */
    public EDPValue raise(MessageParameters mp) {
        // raise, lower and raiseLong differ only in the operation code they pass: 586, 588 and
        // 587.
        return action(mp, 586);
    }

    /**
     * Lower action
     *
     * @param mp The MessageParameters applied to the operation
     * @return The EDPValue returned by the operation
     */
    public EDPValue lower(MessageParameters mp) {
        return action(mp, 588);
    }

    /**
     * RaiseLong action
     *
     * @param mp The MessageParameters applied to the operation
     * @return The EDPValue returned by the operation
     */
    public EDPValue raiseLong(MessageParameters mp) {
        return action(mp, 587);
    }

    /** a common function for the various ActionSet operations. */
    private EDPValue action(MessageParameters mp, int action) {
        // Embed the update into the standard epde_soft framework, with a void
        // return
        MessageObject mo = MessageObject.MessageObjectFactory(mp, this,
                EDPvoid.EDPvoidFactory());

        mo.m_TxStream.edp_encode_int(513); // Start response
        mo.m_TxStream.edp_encode_int(1); // "update"
        mo.m_TxStream.edp_encode_int(m_ActionID); // The Action ID
        // The operation code picked by raise, raiseLong or lower. Everything else in the message
        // is identical for all three.
        mo.m_TxStream.edp_encode_int(action);
        mo.m_TxStream.edp_encode_int(531); // close the update+message

        // Transmit the whole body
        return m_Root.transmit(mo);
    }

    public void setGroupID(int group_id) throws CEDPSoftException {
        // Refused while an action is open (non-zero ID). An unopened set accepts the call.
        if (m_ActionID != 0)
            throw new CEDPSoftException(32975419);
    }

    /**
     * get the action that corresponds to the Raise operation.
     *
     * @return the Action class.
     */
    public Action getRaise() {
        return m_Raise;
    }

    /**
     * get the action that corresponds to the RaiseLong operation.
     *
     * @return the Action class.
     */
    public Action getRaiseLong() {
        return m_RaiseLong;
    }

    /**
     * get the action that corresponds to the Lower operation.
     *
     * @return the Action class.
     */
    public Action getLower() {
        return m_Lower;
    }
}
