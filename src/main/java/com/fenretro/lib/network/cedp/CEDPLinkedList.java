package com.fenretro.lib.network.cedp;

/**
 * A simple double linked list item with an included order member. 
 * When objects are added they are added in order based on their order member.
 */
public class CEDPLinkedList
{
	public CEDPLinkedList m_Prev;
	public CEDPLinkedList m_Next;
	public EDPValue m_Value;
	public int m_Order;

	public CEDPLinkedList(EDPValue val)
	{
		m_Value = val;
		m_Prev = null; m_Next = null;
		// An item without an explicit order gets -1.
		m_Order = -1;
	}

	public CEDPLinkedList(EDPValue val, int order)
	{
		m_Value = val;
		m_Prev = null; m_Next = null;
		m_Order = order;
	}

	public CEDPLinkedList first()
	{
		CEDPLinkedList current = this;
		while (current.m_Prev != null) current = current.m_Prev;
		return current;
	}

	public CEDPLinkedList last()
	{
		CEDPLinkedList current = this;
		while (current.m_Next != null) current = current.m_Next;
		return current;
	}

	public void add(EDPValue val) {
		add(new CEDPLinkedList(val));
	}

	public void add(EDPValue val, int order) {
		add(new CEDPLinkedList(val, order));
	}

	public void add(CEDPLinkedList list) {
		// The search runs forward from this node when the new order is larger, otherwise backward.
		// For nodes 1 and 3 with this = 1, adding 2 links it between them.
		if (list.m_Order > this.m_Order) {
			findForward(list);
		} else {
			findBackwards(list);
		}
	}

	public void findForward(CEDPLinkedList list)
	{
		CEDPLinkedList current = this;
		while (current.m_Next != null) {
			// Strict comparison: the new item goes before the first node with a larger order, so
			// equal orders land after the existing ones.
			if (list.m_Order < current.m_Next.m_Order) {
				add(current, current.m_Next, list);
				return;
			}
			current = current.m_Next;
		}
		// No larger order was found, so the item becomes the new tail.
		add(current, current.m_Next, list);
	}

	public void findBackwards(CEDPLinkedList list)
	{
		CEDPLinkedList current = this;
		while (current.m_Prev != null) {
			// The item goes after the first earlier node with a smaller order, so on this path
			// equal orders land before the existing ones.
			if (list.m_Order > current.m_Prev.m_Order) {
				add(current.m_Prev, current, list);
				return;
			}
			current = current.m_Prev;
		}
		// The head was reached, so the item becomes the new first node.
		add(current.m_Prev, current, list);
	}


	/**
	 * Links add between before and after.
	 * @param before the item to precede add, or null
	 * @param after the item to follow add, or null
	 * @param add the item to insert
	 */
	public void add(CEDPLinkedList before, CEDPLinkedList after, CEDPLinkedList add)
	{
		// Both neighbours are relinked. Either may be null at an end of the list.
		add.m_Next = after;
		add.m_Prev = before;
		if (after != null) after.m_Prev = add;
		if (before != null) before.m_Next = add;
	}

	/**
	 * Starts from the head whatever node it is called on, so the whole list is printed.
	 */
	public String toString()
	{
		StringBuffer tmp = new StringBuffer();
		CEDPLinkedList ll = first();
		do {
			tmp.append("Order: ");
			tmp.append(ll.m_Order);
			tmp.append(" Val: ");
			tmp.append(ll.m_Value);
			ll = ll.m_Next;
		} while (ll != null);
		return tmp.toString();
	}

}
