/*
 * A thread that carries a caller-supplied hash, which hashCode returns in place of the identity
 * hash and setHashCode can replace.
 */
package com.fenretro.lib.network.cedp;

public class CEDPThread extends Thread{
    
    private int m_Hash;

    public CEDPThread(Runnable r,int hash){
        super(r);
        m_Hash = hash;
    }

    public int hashCode(){
        return m_Hash;
    }

    public void setHashCode(int hash){
        m_Hash = hash;
    }
        
}
