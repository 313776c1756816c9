/*
 * Mutable holder of two peer-to-peer settings, an enable flag and a peer limit, with bean-style
 * getters and setters.
 */
package com.zaltatro.common.filemanager.downloadengine;

/**
 * Peer-to-peer settings of the download engine.
 */
public class P2PParam {

    public boolean enableP2P;
    public int peerLimit;

    public boolean isEnableP2P() {
        return enableP2P;
    }

    public void setEnableP2P(boolean enableP2P) {
        this.enableP2P = enableP2P;
    }

    public int getPeerLimit() {
        return peerLimit;
    }

    public void setPeerLimit(int peerLimit) {
        this.peerLimit = peerLimit;
    }
}
