package cn.cyvarex.sdp.bean;

/**
 * Special sale entry of the home data.
 */
public class SpecialSaleInfo {
}
