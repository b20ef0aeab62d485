package com.fenretro.lib.network.cedp;

/**
 * This interface, if implemented, essentially ensures that this class does not implement
 * a list structure that maps from the EDP object to the CEDPVariableNode,
 * and the EDP value is simple stored in the object.
 * All subvalues must be accessed through the parent array or record node.
 * If this interface is not implemented, then an attempt to build a
 * list of values from the EDPVariableNode will be made;
 * This is most important for scalar values as for other entities
 * we require a link to the original value object in memory
 */
public interface CEDPVariableScalarNode extends CEDPVariableNode{
}
