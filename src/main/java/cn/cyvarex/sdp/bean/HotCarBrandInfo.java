package cn.cyvarex.sdp.bean;

/**
 * Hot car brand entry of the home data.
 */
public class HotCarBrandInfo {
}
