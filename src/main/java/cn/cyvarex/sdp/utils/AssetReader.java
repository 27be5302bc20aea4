/*
 * Reads an asset file into a String through CommonUtils.inputStreamToString; any exception, such
 * as a missing asset, yields an empty string.
 */
package cn.cyvarex.sdp.utils;

import android.content.Context;

import java.io.InputStream;

public class AssetReader {
    public static String readAssetText(Context c, String assetName){
        String ret = "";
        try {
            InputStream istr = c.getAssets().open(assetName);
            ret = CommonUtils.inputStreamToString(istr);
        } catch (Exception e) {

        }
        return ret;
    }
}
