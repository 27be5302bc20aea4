package cn.cyvarex.sdp.bean;

import java.io.Serializable;

/**
 * Base of entities identified by a numeric id.
 */
public abstract class AbstractIntEntity implements Serializable {
    /**
     * 0 when built with the no-argument constructor; only the other constructor sets it.
     */
    private long id;

    public AbstractIntEntity() {
    }

    public AbstractIntEntity(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
