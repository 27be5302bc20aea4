package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper's multi-type row: only the members this app calls. */
public interface MultiItemEntity {
    int getItemType();
}
