/*
 * Holds four int counters, each with a plain getter and setter and no checks. Because they are
 * primitives, any counter never set reads 0 rather than null, so callers can add or show them
 * directly.
 */
package cn.cyvarex.sdp.bean;

import java.io.Serializable;

public class MessageCountInfo implements Serializable {
    private int auditCount;
    private int clientCount;
    private int clueCount;
    private int withdrawCount;

    public int getWithdrawCount() {
        return withdrawCount;
    }

    public void setWithdrawCount(int withdrawCount) {
        this.withdrawCount = withdrawCount;
    }

    public int getClientCount() {
        return clientCount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getClueCount() {
        return clueCount;
    }

    public void setClueCount(int clueCount) {
        this.clueCount = clueCount;
    }

    public int getAuditCount() {
        return auditCount;
    }

    public void setAuditCount(int auditCount) {
        this.auditCount = auditCount;
    }
}
