package com.fenretro.lib.network.cedp;

/**
 * This class is responsible for the field entry item.
 * 
 */
public class FieldEntry extends VariableEntry
{
    /**
     * Create a FieldEntry 
     */
    protected FieldEntry() {}

    /**
     * Create a field entry monitor
     * 
     * @param mop MonitorParameters
     * @return Monitor
     */
    public Monitor createMonitor(MonitorParameters mop)
    {
        // the value encoding should occur up the
        // FieldEntry exclusively.
        CEDPBase variable_entry = getVariableEntry(m_Parent);

        /**
         * MonitorGlue
         * 
         * 
         */
        class MonitorGlue extends CEDPBase
        {
            /**
             * The variable entry found by walking up from the field's parent; it may be null if no
             * ancestor is exactly a VariableEntry.
             */
            CEDPBase m_Variable;

            /**
             * Create an instance of <code>MnitorGlue</code>
             * 
             * @param parent
             * @param z_variable_entry
             */
            public MonitorGlue(CEDPBase parent, CEDPBase z_variable_entry)
            {
                m_Variable = z_variable_entry;
                m_Parent = parent;
            }

            /**
             * encode
             * 
             * @param mo MessageOject
             */
            void encode(MessageObject mo)
            {
                // Order matters: the owning variable entry is written first, then m_Parent, which
                // createMonitor sets to the field entry itself.
                m_Variable.encode(mo);
                m_Parent.encode(mo);
            }
        }

        // The glue stands in for this field so the monitor encodes the owning variable entry
        // followed by the field.
        return new Monitor(new MonitorGlue(this, variable_entry), m_Root, mop);
    }

    /**
     * Get the variable entry of a CEDPBase
     * 
     * @param current CEDPBase
     * @return CEDPBase
     */
    private CEDPBase getVariableEntry(CEDPBase current)
    {
        if (current == null) return null;

        // Compares exact class names, so subclasses such as FieldEntry do not match and the walk
        // keeps climbing.
        if (current.getClass().getName().compareTo(VariableEntry.class.getName()) == 0) return current;

        return getVariableEntry(current.m_Parent);
    }

}
