package cn.cyvarex.sdp.event;

/**
 * Tells the withdraw list to reload.
 */
public class WithdrawRefreshEvent {
}
