/*
 * Names the four states of loading further pages of a list.
 */
package cn.cyvarex.sdp.bean;

public enum LoadMoreState {
    loadMoreComplete, loadMoreFail, loadMoreEnd, loadMoreIng
}
